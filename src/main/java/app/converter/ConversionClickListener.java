/*
 * Handles a tap on a row of the conversion list. It sets the input field's keyboard to signed or
 * unsigned decimal, empties the field, and saves the chosen conversion with source and target
 * units reset to indices 0 and 1. It then rebuilds the unit spinners from that conversion's
 * catalog and records the row on the adapter so the list redraws.
 */
package app.converter;

import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;

import app.converter.adapter.NumberAdapter;

public final class ConversionClickListener implements AdapterView.OnItemClickListener {

    public final ConverterFragment converter;
    public final NumberAdapter adapter;

    public ConversionClickListener(final ConverterFragment converter, final NumberAdapter adapter) {
        this.converter = converter;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // The conversion at position 3 also accepts negative numbers.
        if (position == 3) {
            converter.inputField.setInputType(
                    InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL |
                            InputType.TYPE_CLASS_NUMBER);
        } else {
            converter.inputField.setInputType(
                    InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        }
        // The field is emptied before the units change, so a value typed for the previous
        // conversion is not carried into the new one.
        converter.inputField.setText("");
        converter.convert("");

        converter.preferences.sharedPreferences.edit().putInt("last_conversion", position).apply();
        // Indices saved for the previous conversion refer to its own unit list, so the first two
        // units of the new one become the defaults.
        converter.preferences.sharedPreferences.edit().putInt("last_from_unit", 0).apply();
        converter.preferences.sharedPreferences.edit().putInt("last_to_unit", 1).apply();

        converter.setupUnitSpinners(converter.conversions.catalogAt(position));
        // After the setText above the text is empty, so this converts the empty string again, now
        // against the rebuilt spinners.
        converter.convert(converter.inputField.getText().toString());

        // The adapter stores the tapped position, and notifyDataSetChanged rebinds every row, so
        // rows showing the old selection are refreshed too.
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
    }
}
