package request;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

import ui.picker.PickerConfig;

/**
 * An options picker built by app.config.builder.RequestBuilder: a dialog at the bottom of the
 * screen with the caller's own layout on top (config.gravityMode, set by setRetry; its
 * RequestErrorHandler wires it, e.g. a "done" button that calls confirmSelection and dismiss)
 * and one wheel of items below it. confirmSelection hands the wheel's current position to the
 * builder's RequestDialogFactory; every settled scroll goes to its RequestListener.
 */
public class RequestHolder<T> {

    private final PickerConfig config;
    private final Dialog dialog;
    private final WheelView wheelView;
    private final View contentView;
    private List<T> items = new ArrayList<>();

    public RequestHolder(PickerConfig config) {
        this.config = config;
        Context context = config.context;

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(config.backgroundColor);
        if (config.gravityMode != 0) {
            View custom = LayoutInflater.from(context).inflate(config.gravityMode, content, false);
            content.addView(custom);
            if (config.itemFormatter != null) {
                config.itemFormatter.customLayout(custom);
            }
        }
        wheelView = new WheelView(context);
        wheelView.setCyclic(config.cyclic);
        wheelView.setTextSize(config.contentTextSize);
        wheelView.setDividerColor(config.dividerColor);
        wheelView.setTextColorCenter(config.centerTextColor);
        wheelView.setTextColorOut(config.outerTextColor);
        wheelView.setItemsVisibleCount(config.visibleItemCount);
        wheelView.setOnItemSelectedListener(index -> {
            if (config.lineStyle != null) {
                config.lineStyle.onOptionsSelectChanged(index, 0, 0);
            }
        });
        int wheelHeight = (int) (200 * context.getResources().getDisplayMetrics().density);
        content.addView(wheelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, wheelHeight));
        contentView = content;

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(config.isCancelable);
        Window window = dialog.getWindow();
        if (window != null && !config.isDialog) {
            // Not a centred dialog: a sheet along the bottom edge, as wide as the screen.
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** Replaces the wheel's items and selects the first one. */
    public void setItems(List<T> items) {
        this.items = items == null ? new ArrayList<>() : items;
        final List<T> shown = this.items;
        wheelView.setAdapter(new WheelAdapter<T>() {
            @Override
            public int getItemsCount() {
                return shown.size();
            }

            @Override
            public T getItem(int index) {
                return index >= 0 && index < shown.size() ? shown.get(index) : null;
            }

            @Override
            public int indexOf(T item) {
                return shown.indexOf(item);
            }
        });
        wheelView.setCurrentItem(0);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /** Reports the item now in the middle of the wheel to the builder's RequestDialogFactory. */
    public void confirmSelection() {
        if (config.dividerStyle != null && !items.isEmpty()) {
            config.dividerStyle.onOptionsSelect(wheelView.getCurrentItem(), 0, 0, contentView);
        }
    }
}
