package app.mvp;

/**
 * Marker for the views that presenters attach to (the MVP view side).
 */
public interface BaseView {
}
