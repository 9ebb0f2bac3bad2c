// Stand-in for com.github.barteksc:android-pdf-viewer 3.x (FitPolicy), which no reachable registry
// serves.
package com.github.barteksc.pdfviewer.util;

/** How a page is scaled into the view. */
public enum FitPolicy {
    WIDTH, HEIGHT, BOTH
}
