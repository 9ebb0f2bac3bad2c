package mvp;

import app.mvp.BaseView;

/**
 * View of a transfer result screen (BetweenAccountSuccessActivity); no callbacks of its own.
 */
public interface ResultView extends BaseView {
}
