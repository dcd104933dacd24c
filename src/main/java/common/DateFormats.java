/*
 * A single shared formatter for a short date and a short time, built with the default locale when
 * the class loads.
 */
package common;

import java.text.DateFormat;

/**
 * The format of the currency tab's last update time.
 */
public final class DateFormats {

    public static final DateFormat dateTimeFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
}
