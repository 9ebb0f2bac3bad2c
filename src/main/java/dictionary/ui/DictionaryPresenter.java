package dictionary.ui;

import kotlin.jvm.internal.Intrinsics;

import xf.b_2;

public class DictionaryPresenter<V extends DictionariesView> {


   private final b_2 disposables = new b_2();

   private V view;

   /**
    * Replaces any previously attached view. A null view is rejected.
    */
   public final void attachView(V view) {
      Intrinsics.checkNotNullParameter(view, "view");
      this.view = view;
   }

}
