/*
 * Keeps one attached DictionariesView; attachView replaces any earlier view and rejects null.
 */
package dictionary.ui;

import app.dictionaries.DictionariesView;
import kotlin.jvm.internal.Intrinsics;

import io.reactivex.disposables.CompositeDisposable;

public class DictionaryPresenter<V extends DictionariesView> {


   private final CompositeDisposable disposables = new CompositeDisposable();

   private V view;

   public final void attachView(V view) {
      Intrinsics.checkNotNullParameter(view, "view");
      this.view = view;
   }

}
