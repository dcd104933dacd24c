/*
 * Shows a bottom sheet with a vertical, scrollable list of currencies. The list, the currently
 * selected code and the activity are given at construction. The view is inflated from a layout,
 * and its RecyclerView gets an adapter and a CurrencySelectionListener that is bound to this
 * sheet.
 */
package app.converter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import net.jalvilio.unitconverter.R;

import selection.CurrencySelectionListener;
import adapter.CurrencyListAdapter;

import java.util.ArrayList;

public final class CurrencyBottomSheet extends BottomSheetDialogFragment {

    /**
     * The activity is kept only through its SettingsHolder type.
     */
    public final SettingsHolder settings;
    /**
     * This is a raw ArrayList, so element types are not checked here; it is handed to the adapter
     * as is.
     */
    public final ArrayList currencies;
    public final String selectedCode;

    public CurrencyBottomSheet(
            final ConverterActivity app,
            final ArrayList currencies,
            final String selectedCode) {
        super();
        this.currencies = currencies;
        this.selectedCode = selectedCode;
        this.settings = app;
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.bottom_sheet_currency, container, false);

        // A new listener is made for each created view, and it holds this sheet instance.
        final CurrencySelectionListener listener = new CurrencySelectionListener(this);

        final RecyclerView recyclerView = view.findViewById(R.id.rvCurrencies);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        // Tells the RecyclerView that changes to its items do not change its own size, so it can
        // skip a full relayout.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(new CurrencyListAdapter(requireContext(), currencies, selectedCode, listener));

        return view;
    }
}
