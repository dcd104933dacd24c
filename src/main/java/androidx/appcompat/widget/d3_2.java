package androidx.appcompat.widget;

import android.text.Editable;
import android.text.TextWatcher;

import app.converter.ConverterFragment;

/**
 * Mode 2: hands the edited input to the unit converter, which shows the result.
 */
public final class d3_2 implements TextWatcher {

    public final int mode;
    public final ConverterFragment host;

    public d3_2(final int mode, final ConverterFragment host) {
        this.mode = mode;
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
        host.convert(s.toString());
    }
}
