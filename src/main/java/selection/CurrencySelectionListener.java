/*
 * Shared by every row of the currency list: a tap gives the row's text, which is the code, to the
 * sheet's holder and then dismisses the sheet.
 */
package selection;

import android.view.View;
import android.widget.TextView;

import app.converter.CurrencyBottomSheet;

/**
 * Reports the tapped currency code to the sheet's holder and closes the sheet.
 */
public final class CurrencySelectionListener implements View.OnClickListener {

    public final CurrencyBottomSheet sheet;

    public CurrencySelectionListener(final CurrencyBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onClick(final View view) {
        sheet.settings.setCurrency(((TextView) view).getText().toString());
        sheet.dismiss();
    }
}
