/*
 * Pins the form index PluralRules picks: 0 for 1 and 21, 1 for 3 and 22, and 2 for 11, 14, 25,
 * zero and negatives.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PluralRulesTest {

    @Test
    public void picksOneFewManyByTheLastDigits() {
        PluralRules rules = PluralRules.INSTANCE;
        assertEquals(0, rules.pluralForm(1));
        assertEquals(0, rules.pluralForm(21));
        assertEquals(1, rules.pluralForm(3));
        assertEquals(1, rules.pluralForm(22));
        assertEquals(2, rules.pluralForm(11));
        assertEquals(2, rules.pluralForm(14));
        assertEquals(2, rules.pluralForm(25));
        assertEquals(2, rules.pluralForm(0));
        assertEquals(2, rules.pluralForm(-1));
    }
}
