package ui.mvp;

import android.content.Context;

import gh.a_2;
import gh.l_2;

import hh.k_2;

import app.push.MessageRepository;
import app.push.SimpleMessageData;

import java.util.concurrent.Callable;

import uf.o_2;

import ug.u_2;

import xf.b_2;
import xf.c_2;

/**
 * Keeps one attached view. Every subscription it starts goes into disposables, which detachView
 * handles before it drops the view.
 */
public class MessagePresenter<V extends MessageView> {
  private V view;
  private final b_2 disposables = new b_2();
  /**
   * loadAllMessages and subscribeMessages share this handler, so stored and live messages both
   * reach showMessage.
   */
  private final l_2<SimpleMessageData, u_2> messageHandler = new l_2() {
    public final void deliver(SimpleMessageData message) {
      k_2.f(message, "message");
      V currentView = MessagePresenter.this.getView();
      k_2.c(currentView);
      currentView.showMessage(message);
    }

    public Object e(Object message) {
      this.deliver((SimpleMessageData) message);
      return u_2.a;
    }
  };

  public final void attachView(V view) {
    k_2.f(view, "view");
    this.view = view;
  }

  public final void detachView() {
    disposables.e();
    this.view = null;
  }

  public final void loadMessages(final Context context) {
    k_2.f(context, "context");
    // Асинхронно проверяем историю сообщений
    c_2 disposable = o_2.j((Callable)(new Callable() {
      public final u_2 call() {
        MessagePresenter.this.requestAndSubscribe(context);
        return u_2.a;
      }
    })).p(qg.a_2.c()).k(wf.a_2.a()).m();
    // Kept so detachView can reach this work.
    disposables.a(disposable);
  }

  public final V getView() {
    return view;
  }

  private final void requestAndSubscribe(final Context context) {
    // retry starts the full load. showRetry only asks the view to offer a retry.
    a_2 retry = new a_2() {
      public final void onRetry() {
        MessagePresenter.this.performRequest(context);
      }

      public Object a() {
        this.onRetry();
        return u_2.a;
      }
    };
    a_2 showRetry = new a_2() {
      public final void onShowRetry() {
        V currentView = MessagePresenter.this.getView();
        k_2.c(currentView);
        currentView.showRetry();
      }

      public Object a() {
        this.onShowRetry();
        return u_2.a;
      }
    };
    MessageRepository.instance.checkHistory(context, retry, showRetry);
  }

  private final void performRequest(final Context context) {
    a_2 onError = new a_2() {
      public final void onError() {
        V currentView = MessagePresenter.this.getView();
        k_2.c(currentView);
        currentView.showError();
      }

      public Object a() {
        this.onError();
        return u_2.a;
      }
    };
    a_2 onSuccess = new a_2() {
      public final void onSuccess() {
        V currentView = MessagePresenter.this.getView();
        k_2.c(currentView);
        currentView.hideProgress();
        // Live updates are subscribed only after the full load succeeds, and they use the same
        // handler.
        c_2 lastDisposable = MessageRepository.subscribeMessages(MessageRepository.instance, context, MessagePresenter.this.messageHandler, 0, 4, (Object)null);
        MessagePresenter.this.disposables.a(lastDisposable);
      }

      public Object a() {
        this.onSuccess();
        return u_2.a;
      }
    };
    c_2 disposable = MessageRepository.instance.loadAllMessages(context, this.messageHandler, onError, onSuccess);
    V currentView = this.view;
    k_2.c(currentView);
    // Progress is shown after the load has started and is hidden in onSuccess.
    currentView.showProgress();
    this.disposables.a(disposable);
  }
}
