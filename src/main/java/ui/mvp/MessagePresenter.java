/*
 * Loads push messages into a view. loadMessages moves requestAndSubscribe onto the io scheduler,
 * which hands MessageRepository.checkHistory two callbacks: one starts performRequest and the
 * other asks the view to show a retry control. performRequest starts loadAllMessages and shows
 * progress; its success callback hides progress and subscribes to the latest messages. Both loads
 * deliver each message through the shared messageHandler to view.showMessage. Every callback
 * fetches the view when it runs and fails through Intrinsics.checkNotNull if detachView has
 * already cleared it.
 */
package ui.mvp;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import app.push.MessageRepository;
import app.push.SimpleMessageData;

import java.util.concurrent.Callable;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class MessagePresenter<V extends MessageView> {
  private V view;
  private final CompositeDisposable disposables = new CompositeDisposable();
  /**
   * One handler instance is passed to both loadAllMessages and loadLastMessages, so messages from
   * either source reach the view the same way.
   */
  private final Function1<SimpleMessageData, Unit> messageHandler = new Function1() {
    public final void deliver(SimpleMessageData message) {
      Intrinsics.checkNotNullParameter(message, "message");
      V currentView = MessagePresenter.this.getView();
      Intrinsics.checkNotNull(currentView);
      currentView.showMessage(message);
    }

    // The Kotlin Function1 entry point: it casts the argument, delivers it and returns
    // Unit.INSTANCE as the function type requires.
    public Object invoke(Object message) {
      this.deliver((SimpleMessageData) message);
      return Unit.INSTANCE;
    }
  };

  public final void attachView(V view) {
    Intrinsics.checkNotNullParameter(view, "view");
    this.view = view;
  }

  public final void detachView() {
    disposables.clear();
    this.view = null;
  }

  public final void loadMessages(final Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    // Асинхронно проверяем историю сообщений
    Disposable disposable = Single.fromCallable(new Callable() {
      public final Unit call() {
        MessagePresenter.this.requestAndSubscribe(context);
        return Unit.INSTANCE;
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
    disposables.add(disposable);
  }

  /**
   * Callbacks call this when they fire, so they see the view attached at that moment, not the one
   * present when they were created.
   */
  public final V getView() {
    return view;
  }

  private final void requestAndSubscribe(final Context context) {
    // Passed to checkHistory; invoking it runs performRequest, which starts the full message load.
    Function0 retry = new Function0() {
      public final void onRetry() {
        MessagePresenter.this.performRequest(context);
      }

      public Object invoke() {
        this.onRetry();
        return Unit.INSTANCE;
      }
    };
    Function0 showRetry = new Function0() {
      public final void onShowRetry() {
        V currentView = MessagePresenter.this.getView();
        Intrinsics.checkNotNull(currentView);
        currentView.showRetry();
      }

      public Object invoke() {
        this.onShowRetry();
        return Unit.INSTANCE;
      }
    };
    MessageRepository.instance.checkHistory(context, retry, showRetry);
  }

  private final void performRequest(final Context context) {
    Function0 onError = new Function0() {
      public final void onError() {
        V currentView = MessagePresenter.this.getView();
        Intrinsics.checkNotNull(currentView);
        currentView.showError();
      }

      public Object invoke() {
        this.onError();
        return Unit.INSTANCE;
      }
    };
    Function0 onSuccess = new Function0() {
      public final void onSuccess() {
        V currentView = MessagePresenter.this.getView();
        Intrinsics.checkNotNull(currentView);
        currentView.hideProgress();
        // The latest-message subscription goes into the same container, so detachView cancels it
        // along with the full load.
        Disposable lastDisposable = MessageRepository.loadLastMessages$default(MessageRepository.instance, context, MessagePresenter.this.messageHandler, 0, 4, null);
        MessagePresenter.this.disposables.add(lastDisposable);
      }

      public Object invoke() {
        this.onSuccess();
        return Unit.INSTANCE;
      }
    };
    // The load is started before progress is shown; onSuccess later hides that progress.
    Disposable disposable = MessageRepository.instance.loadAllMessages(context, this.messageHandler, onError, onSuccess);
    V currentView = this.view;
    Intrinsics.checkNotNull(currentView);
    currentView.showProgress();
    this.disposables.add(disposable);
  }
}
