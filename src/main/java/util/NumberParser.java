/*
 * Any RuntimeException, whether from malformed text or a null string, gives 0.0; forms such as
 * "1e3" or "NaN" parse the way Java reads them.
 */
package util;

/**
 * Reads the numbers typed on the keypad or sent by the rates service. A partial entry such as "",
 * "-", "0." or "-0." reads as 0 or its value; nothing here throws.
 */
public final class NumberParser {

    public static double parse(final String text) {
        try {
            return Double.parseDouble(text);
        } catch (RuntimeException e) {
            return 0.0;
        }
    }

    public static float parseFloat(final String text) {
        // Narrowing to float turns values beyond about 3.4e38 into infinity.
        return (float) parse(text);
    }
}
