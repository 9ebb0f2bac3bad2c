/*
 * Reformats amount text typed into a TextInputEditText. formatInput saves the caret, detaches the
 * caller's TextWatcher, groups digits through normalizeAmount and stripLeadingZeros, writes the
 * text back, places the caret and reattaches the watcher. The caret lives in the static
 * cursorPosition, which formatInput sets and normalizeAmount then shifts, so the two must run in
 * that order. parseAmount turns formatted text back into a BigDecimal.
 */
package app.util;

import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputEditText;

import java.math.BigDecimal;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

public final class AmountFormatter {

    public static final AmountFormatter INSTANCE = new AmountFormatter();

    private static int cursorPosition;
    private AmountFormatter() {}

    // Groups the integer part in threes separated by spaces and keeps the dot with at most two decimals
    private final String normalizeAmount(String str) {
        // Counts every space in the input, including any in the decimal part, as spaces that are
        // about to be removed.
        int oldFirstPartLen = 0;
        for (int i = 0; i < str.length(); i++) {
            if (Intrinsics.areEqual(String.valueOf(str.charAt(i)), " ")) {
                oldFirstPartLen += 1;
            }
        }

        Regex regex = new Regex("\\s");
        String cleanStr = regex.replace(str, "");

        String rightPart = "";

        // Only the first dot splits the text. rightPart keeps the dot and is cut to the dot plus
        // two digits, so "12.345" gives "12" and ".34".
        if (StringsKt.contains(cleanStr, ".", false)) {
            int dotIndex = StringsKt.indexOf(cleanStr, ".", 0, false);
            rightPart = cleanStr.substring(dotIndex, cleanStr.length());
            cleanStr = cleanStr.substring(0, dotIndex);
        }
        if (rightPart.length() >= 3) {
            rightPart = rightPart.substring(0, 3);
        }

        String cleanStr2 = StringsKt.reversed(cleanStr).toString();
        // Reversing before chunking puts the short group on the left. "1234567" chunks to 765, 432
        // and 1 and ends as "1 234 567", which moves the caret by 2 minus the old spaces. An empty
        // integer part gives no chunks and a shift of -1 minus the old spaces.
        List<String> list = StringsKt.chunked(cleanStr2, 3);
        // Shift the cursor by the spaces inserted minus the spaces that were removed
        cursorPosition += (list.size() == 1 ? 0 : list.size() - 1) - oldFirstPartLen;

        String finalStr = StringsKt.reversed(CollectionsKt.joinToString(list, " ", "", "", -1, "...", null)).toString();
        return stripLeadingZeros(finalStr + rightPart);
    }


    // Function to strip leading zeros after splitting and also remove leading spaces
    private final String stripLeadingZeros(String str) {
        if (str.length() == 0) {
            return str;
        }

        boolean onlyZerosAndSpaces = true;
        int length = str.length();
        for (int i = 0; i < length; i++) {
            if (!Intrinsics.areEqual(String.valueOf(str.charAt(i)), "0") && !Intrinsics.areEqual(String.valueOf(str.charAt(i)), " ")) {
                onlyZerosAndSpaces = false;
            }
        }
        // Text made only of zeros and spaces, such as "0 000", becomes "0". A dot anywhere sends
        // the text on to the trimming loop.
        if (onlyZerosAndSpaces)
            return "0";

        int i;
        int strLength = str.length();
        for (i = 0; i < strLength; i++) {
            if (!Intrinsics.areEqual(String.valueOf(str.charAt(i)), "0") && !Intrinsics.areEqual(String.valueOf(str.charAt(i)), " ")) {
                if (i - 1 <= str.length()) {
                    String substring = str.substring(i);
                    // Drop the leading zeros and spaces
                    Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String).substring(startIndex)");
                    str = substring;
                }
                break;
            }
        }

        // A result that starts with the dot gets a leading zero, so "00.5" trims to ".5" and
        // returns "0.5".
        return Intrinsics.areEqual(String.valueOf(str.charAt(0)), ".") ? "0".concat(str) : str;
    }


    /**
     * Whitespace is removed, so "1 234.50" parses as 1234.50. Anything left that is not a number,
     * such as "", makes the BigDecimal constructor throw NumberFormatException.
     */
    public final BigDecimal parseAmount(String amount) {
        Intrinsics.checkNotNullParameter(amount, "amount");
        Regex regex = new Regex("\\s");
        String cleandStr = regex.replace(amount, "");
        return new BigDecimal(cleandStr);
    }

    public final void formatInput(String charSequence, TextInputEditText textInputEditText, TextWatcher textWatcher) {
        Intrinsics.checkNotNullParameter(charSequence, "charSequence");
        Intrinsics.checkNotNullParameter(textInputEditText, "textInputEditText");
        Intrinsics.checkNotNullParameter(textWatcher, "textWatcher");
        // The caret is read before normalizeAmount, which shifts it only for spaces. Characters
        // that stripLeadingZeros drops are not counted, and a caret past the new text's end is
        // moved to the end by the check below.
        cursorPosition = textInputEditText.getSelectionStart();
         // The watcher is detached so that setText does not fire it for text this method wrote. It
         // is reattached last.
         textInputEditText.removeTextChangedListener(textWatcher);
        String cs = normalizeAmount(charSequence);
        textInputEditText.setText(cs);
        if (cursorPosition < 0) {
            cursorPosition = 0;
        }
        if (cs.length() > cursorPosition) {
            textInputEditText.setSelection(cursorPosition);
        } else {
            textInputEditText.setSelection(String.valueOf(textInputEditText.getText()).length());
        }
         textInputEditText.addTextChangedListener(textWatcher);
    }
}
