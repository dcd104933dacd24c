/*
 * Has a single callback, which takes the code of the currency picked in the sheet.
 */
package app.converter;

/**
 * What the currency list reports the chosen currency code to.
 */
public interface SettingsHolder {

    void setCurrency(String code);
}
