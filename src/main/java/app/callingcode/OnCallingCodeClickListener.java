/*
 * Callback that receives the calling-code row a user tapped.
 */
package app.callingcode;

import com.beltetro.android.api.pojo.response.CallingCodesDictionaryRow;

public interface OnCallingCodeClickListener {
    void onCallingCodeSelected(CallingCodesDictionaryRow callingCode);
}
