package app.resources2;

import com.beltetro.android.R;

/**
 * The styleable attribute arrays that the custom views read with obtainStyledAttributes (the
 * R.styleable arrays under the names the views use); the views read them by position.
 */
public final class ResourceStyleables {
    /** 0 title, 1 text. */
    public static final int[] doubleVerticalTextViewAttrs = R.styleable.DoubleVerticalTextView;
    /** 0 icon, 1 divider visible, 2 operation name. */
    public static final int[] operationViewAttrs = R.styleable.OperationView;
    /** 0 amount, 1 name, 2 number, 3 title, 4 arrow visible. */
    public static final int[] selectAccountViewAttrs = R.styleable.SelectAccountView;
    /** 0 inset foreground drawable. */
    public static final int[] scrimInsetsFrameLayout = R.styleable.AppScrimInsetsFrameLayout;

    /** 0 question (app.qualaria.view.QualariaFaqItemView). */
    public static final int[] qualariaFaqItemAttrs = R.styleable.QualariaFaqItemView;
    /** 0 question text (app.qualaria.view.QualariaQuestionView). */
    public static final int[] qualariaQuestionAttrs = R.styleable.QualariaQuestionView;

    private ResourceStyleables() {
    }
}
