/*
 * Picks a plural form index from the last one and last two digits of a count.
 */
package app.util;

public final class PluralRules {

    public static final PluralRules INSTANCE = new PluralRules();
    private PluralRules() {}

    /**
     Returns the plural form index (0 = one, 1 = few, 2 = many).
     */
    public final int pluralForm(int n) {
        final int n10 = n % 10;
        final int n100 = n % 100;
        // Teens are excluded: 21 gives 0, 11 gives 2, 22 gives 1, and both 12 and 25 give 2.
        if (n10 == 1 && n100 != 11) return 0;
        if (n10 >= 2 && n10 <= 4 && (n100 < 10 || n100 >= 20)) return 1;
        return 2;
    }
}
