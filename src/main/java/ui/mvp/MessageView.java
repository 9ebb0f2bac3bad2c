/*
 * Callbacks through which MessagePresenter reports progress, messages, errors and retry.
 */
package ui.mvp;

import app.push.SimpleMessageData;

public interface MessageView {
  void showProgress();

  void hideProgress();

  void showMessage(SimpleMessageData message);

  void showError();

  void showRetry();
}
