/*
 * Because this is a static field, the chosen tab lasts only as long as the process.
 */
package state;

/**
 * The tab that MainActivity shows: "converter" or "currency_converter".
 */
public final class DateFormats {

    public static String selectedScreen = "converter";
}
