/*
 * Passes the whole current text of the input field to ConverterFragment.convert after every edit;
 * the callbacks before and during an edit do nothing.
 */
package androidx.appcompat.widget;

import android.text.Editable;
import android.text.TextWatcher;

import app.converter.ConverterFragment;

/**
 * Hands the edited input to the unit converter, which shows the result.
 */
public final class InputTextWatcher implements TextWatcher {

    public final ConverterFragment host;

    public InputTextWatcher(final ConverterFragment host) {
        this.host = host;
    }

    @Override
    public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }

    @Override
    public final void afterTextChanged(final Editable s) {
        // TextWatcher also fires on text set by code, so every keypad press recomputes the output.
        host.convert(s.toString());
    }
}
