/*
 * Rejects any edit that would leave a text field's text not fully matching a regular expression.
 * Two shared instances cover amount fields.
 */
package app.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Decimal input filter.
 *
 * @param pattern string regular expression.
 */
public final class DecimalInputFilter implements InputFilter {
    private Pattern pattern;

    public static final DecimalInputFilter.Companion Companion = new Companion(null);
    /**
     * Accepts up to seven digits with an optional dot and up to two decimals, or a lone dot. The
     * empty string also matches, so clearing the field is allowed. "1234567.89" passes and
     * "12345678" is refused.
     */
    private static final DecimalInputFilter shortAmountFilter = new DecimalInputFilter("^[0-9]{0,7}+(\\.[0-9]{0,2})?|(\\.)");
    /**
     * Same shape, but the integer part may hold up to nine digits and spaces, so "1 234 567" fits
     * and "12 345 678" does not.
     */
    private static final DecimalInputFilter longAmountFilter = new DecimalInputFilter("^[0-9 ]{0,9}+(\\.[0-9]{0,2})?|(\\.)");

    public DecimalInputFilter(String pattern) {
        super();
        Intrinsics.checkNotNullParameter(pattern, "pattern");
        Pattern compiled = Pattern.compile(pattern);
        Intrinsics.checkNotNullExpressionValue(compiled, "compile(pattern)");
        this.pattern = compiled;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(dest, "dest");
        Pattern currentPattern = this.pattern;
        // Rebuilds the text the edit would produce: the kept part before dstart, then the new
        // characters, then the kept part from dend.
        String before = dest.toString().substring(0, dstart);
        Intrinsics.checkNotNullExpressionValue(before, "this as java.lang.String…ing(startIndex, endIndex)");
        String inserted = String.valueOf(source.subSequence(start, end));
        String after = dest.toString().substring(dend, dest.length());
        Intrinsics.checkNotNullExpressionValue(after, "this as java.lang.String…ing(startIndex, endIndex)");
        // Under the InputFilter contract, returning "" drops the insertion and returning null
        // accepts it unchanged.
        return !currentPattern.matcher(before + inserted + after).matches() ? "" : null;
    }

    public static final class Companion {
        public final DecimalInputFilter getShortAmountFilter() {
            return DecimalInputFilter.shortAmountFilter;
        }

        public final DecimalInputFilter getLongAmountFilter() {
            return DecimalInputFilter.longAmountFilter;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
