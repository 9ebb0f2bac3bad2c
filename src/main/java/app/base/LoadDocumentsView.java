package app.base;

import app.mvp.BaseView;

/**
 * View side of the already-loaded documents screen (AlreadyLoadedDocumentsActivity); a plain MVP
 * view marker.
 */
public interface LoadDocumentsView extends BaseView {
}
