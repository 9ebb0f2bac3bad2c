/*
 * A DatePickerDialog subclass that adds nothing. Its constructor passes every argument straight to
 * the platform dialog, where monthOfYear counts from zero.
 */
package app.util;

import android.app.DatePickerDialog;
import android.content.Context;

public final class CustomDatePickerDialog extends DatePickerDialog {

    public CustomDatePickerDialog(Context context,
                                  DatePickerDialog.OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        super(context, callBack, year, monthOfYear, dayOfMonth);
    }

}
