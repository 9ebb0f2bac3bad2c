/*
 * Bundles the settings of a wheel-based picker as public mutable fields that callers set directly
 * before the picker is built. Most fields carry defaults for colors, text sizes, line spacing and
 * visible rows, while context, container, listeners, callbacks and texts start null until
 * assigned. The constructor is the only code here, and it fixes gravityMode from its argument.
 */
package ui.picker;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import com.contrarywind.view.WheelView;

import app.res.ResIds;
import ui.picker.callback.RequestDialogFactory;
import ui.picker.callback.RequestErrorHandler;
import ui.picker.callback.RequestListener;

public class PickerConfig {

    public int gravity = 17;

    public String hint;

    /**
     * Six flags, with the first three on by default.
     */
    public boolean[] selectedFlags = {true, true, true, false, false, false};

    public boolean isLunar = false;
    public boolean linkage = false;


    public String label;

    public boolean isVisible = false;

    public boolean isEnabled = false;

    public boolean cyclic = false;

    /**
     * Holds a resource id picked by the constructor, not the raw mode value passed in.
     */
    public int gravityMode;
    /**
     * Colors here are 32-bit ARGB literals whose leading 0xff byte makes them fully opaque.
     */
    public int centerLabel = 0xff057dff;
    public int accentColor = 0xff057dff;
    public int textColor = 0xff000000;
    public int backgroundColor = 0xffFFFFFF;
    public int titleBackgroundColor = 0xfff5f5f5;
    public int buttonTextSize = 17;
    public int titleTextSize = 18;
    public int contentTextSize = 18;
    public int outerTextColor = 0xffA8A8A8;
    public int centerTextColor = 0xff2A2A2A;
    public int dividerColor = 0xffD5D5D5;
    public int wheelBackgroundColor = 0xffffffff;

    public int firstIndex;
    public int secondIndex;
    public int thirdIndex;
    public int firstOffset;
    public int secondOffset;
    public int thirdOffset;

    public float lineSpacing = 1.6f;

    public boolean isCancelable;

    public boolean showLabels = true;
    public boolean centerLabelOnly = false;


    public Typeface typeface = Typeface.MONOSPACE;

    public WheelView.DividerType dividerType = WheelView.DividerType.FILL;

    public int visibleItemCount = 9;
    public boolean alphaGradient = false;

    public boolean isDialog = false;

    public String titleText;

    public String submitText;

    public String cancelText;

    public Context context;

    public ViewGroup container;

    public View.OnClickListener clickListener;

    public RequestDialogFactory dividerStyle;

    public RequestErrorHandler itemFormatter;

    public RequestListener lineStyle;

    public String title;

    /**
     * An argument of exactly 1 selects ResIds.resourceSecond; every other value, for example 0 or
     * 2, selects ResIds.resourceThird.
     */
    public PickerConfig(int gravityMode) {
        this.gravityMode = (gravityMode == 1) ? ResIds.resourceSecond : ResIds.resourceThird;
    }

}
