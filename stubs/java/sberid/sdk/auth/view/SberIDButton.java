/*
 * STAND-IN for the Sber ID SDK's login button (sberid.sdk.auth.view.SberIDButton), which no public
 * registry serves: a plain clickable view with a caption, inflatable from XML. The screen that holds
 * it sets the click listener.
 */
package sberid.sdk.auth.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SberIDButton extends FrameLayout {

    public SberIDButton(Context context) {
        this(context, null);
    }

    public SberIDButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SberIDButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setFocusable(true);
        TextView caption = new TextView(context);
        caption.setText("Войти по Сбер ID");
        caption.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        caption.setPadding(padding, padding, padding, padding);
        addView(caption, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
