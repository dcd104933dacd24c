/*
 * Reacts to a new choice in a unit spinner, with one instance per spinner. On each selection it
 * recolors the spinner's first visible child, reruns the conversion on the current input text, and
 * saves the index in shared preferences. The preference key depends on the fixed direction:
 * last_from_unit for the source spinner, last_to_unit for the target.
 */
package app.converter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import net.jalvilio.unitconverter.R;

import androidx.core.content.ContextCompat;

public final class ConversionSelectedListener implements AdapterView.OnItemSelectedListener {

    /**
     * Set once at construction, it decides which preference key a selection is written to.
     */
    public final int direction;
    public final ConverterFragment converter;

    public ConversionSelectedListener(final ConverterFragment converter, final int direction) {
        this.direction = direction;
        this.converter = converter;
    }

    @Override
    public final void onItemSelected(final AdapterView<?> adapterView, final View view, final int index, final long id) {
        // Direction 0 is the source unit, anything else the target unit.
        switch (direction) {
            case 0: {
                // A spinner whose state is restored (the activity recreated) reports its selection
                // while it is measured, before it has a selected view to color.
                if (adapterView.getChildAt(0) != null)
                    ((TextView) adapterView.getChildAt(0)).setTextColor(ContextCompat.getColor(converter.requireContext(), R.color.display_result_text_color));
                // The current text is reread, so changing a unit updates the result without new
                // input.
                converter.convert(converter.inputField.getText().toString());
                // This is the same key that ConversionClickListener resets to 0 whenever the
                // conversion changes.
                converter.preferences.sharedPreferences.edit().putInt("last_from_unit", index).apply();
                break;
            }
            default: {
                // Same null guard as the source branch; without it the cast and color call would
                // fail during restore.
                if (adapterView.getChildAt(0) != null)
                    ((TextView) adapterView.getChildAt(0)).setTextColor(ContextCompat.getColor(converter.requireContext(), R.color.display_result_text_color));
                converter.convert(converter.inputField.getText().toString());
                // ConversionClickListener resets this key to 1 on a conversion change.
                converter.preferences.sharedPreferences.edit().putInt("last_to_unit", index).apply();
                break;
            }
        }
    }

    /**
     * Left empty, so a cleared selection keeps the last result and the stored indices.
     */
    @Override
    public final void onNothingSelected(final AdapterView<?> parent) {
    }
}
