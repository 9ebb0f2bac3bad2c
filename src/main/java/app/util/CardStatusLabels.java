/*
 * Turns a one-character card status symbol into a localized message from string resources.
 */
package app.util;

import android.content.Context;

import com.beltetro.android.R;

import kotlin.jvm.internal.Intrinsics;

public final class CardStatusLabels {

    public static final CardStatusLabels INSTANCE = new CardStatusLabels();

    private CardStatusLabels() {}

    // Function to map status symbols to messages
    public final String getStatusMessage(Context context, String symbol) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(symbol, "symbol");
        String strCardStatus;
        // A String switch compares with equals, so matching is case-sensitive: "p" or any unlisted
        // symbol returns an empty string instead of a resource.
        switch (symbol) {
            case "0":
                // Each case reads its string resource through the given Context, so the text
                // follows that Context's locale.
                strCardStatus = context.getString(R.string.card_satus_0_message);
                break;
            case "1":
                strCardStatus = context.getString(R.string.card_satus_1_message);
                break;
            case "P":
                strCardStatus = context.getString(R.string.card_satus_P_message);
                break;
            case "V":
                strCardStatus = context.getString(R.string.card_satus_V_message);
                break;
            case "C":
                strCardStatus = context.getString(R.string.card_satus_C_message);
                break;
            default:
                return "";
        }
        return strCardStatus;
    }

}
