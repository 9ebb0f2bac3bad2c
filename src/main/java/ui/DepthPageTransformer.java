/*
 * Gives ViewPager pages a 3D hinge effect. Each page's position is clamped to -1..1 and its
 * transform properties are reset, then it is rotated about its vertical axis by up to 90 degrees.
 * Pages one page away or farther become fully transparent.
 */
package ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DepthPageTransformer implements ViewPager.PageTransformer {
    private final int maxDepth;

    private final float clampPosition(float position) {
        if(position<-1f) position=-1f;
        if(position>1f) position=1f;
        return position;
    }

    private final void resetPage(View view, float normalizedPosition) {
        view.setRotationX(0f);
        view.setRotationY(0f);
        view.setRotation(0f);
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setPivotX(0f);
        view.setPivotY(0f);
        view.setTranslationY(0f);
        view.setTranslationX(0f);
        view.setAlpha(normalizedPosition <= -1f || normalizedPosition >= 1f ? 0f : 1f);
        view.setEnabled(false);
    }

    private final void applyDepth(View view, float normalizedPosition) {
        // Camera distance scales with page width; for example, a page 1080 px wide with depth 20
        // gives 21600, which flattens the perspective.
        view.setCameraDistance(((float)view.getWidth() * maxDepth));
        // Pages left of center hinge on their right edge and pages to the right on their left; at
        // position -0.5 the page turns -45 degrees around its right edge.
        view.setPivotX((normalizedPosition < 0f) ? view.getWidth() : 0f);
        view.setPivotY(view.getHeight() * 0.5F);
        view.setRotationY(90f * normalizedPosition);
    }

    @Override
   public void transformPage(View page, float position) {
       float normalizedPosition = clampPosition(position);
        resetPage(page, normalizedPosition);
        applyDepth(page, normalizedPosition);
    }

    public DepthPageTransformer(int maxDepth) {
        this.maxDepth = maxDepth;
    }

    // Default-argument constructor: bit 0 of the mask selects the default depth of 20.
    public DepthPageTransformer(int maxDepth, int mask, DefaultConstructorMarker marker) {
       this((mask & 1) != 0 ?  20: maxDepth);
    }
}
