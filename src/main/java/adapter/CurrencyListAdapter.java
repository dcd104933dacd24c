/*
 * Shows a list of currency codes as single text rows, tints the row whose code equals
 * selectedCode, and sends every tap to one shared CurrencySelectionListener, which reads the
 * tapped row's text. The list, the marked code and the listener are fixed at construction, so
 * marking another code needs a new adapter.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.jalvilio.unitconverter.R;

import selection.CurrencySelectionListener;

/**
 * The currency codes of the bottom sheet; the current one is marked and a tap goes to the listener.
 */
public final class CurrencyListAdapter extends RecyclerView.Adapter<CurrencyListAdapter.Holder> {

    public static final class Holder extends RecyclerView.ViewHolder {
        public Holder(final View view) {
            super(view);
        }
    }

    public final Context context;
    /**
     * This is a raw list, so each element must be a String or onBindViewHolder throws
     * ClassCastException.
     */
    public final ArrayList currencies;
    public final String selectedCode;
    public final CurrencySelectionListener listener;

    public CurrencyListAdapter(final Context context, final ArrayList currencies, final String selectedCode,
            final CurrencySelectionListener listener) {
        this.context = context;
        this.currencies = currencies;
        this.selectedCode = selectedCode;
        this.listener = listener;
    }

    @Override
    public final Holder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // The root of the item_list layout must be a TextView, because onBindViewHolder casts
        // itemView to it.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_list, parent, false));
    }

    @Override
    public final void onBindViewHolder(final Holder holder, final int position) {
        final TextView view = (TextView) holder.itemView;
        final String code = (String) currencies.get(position);
        view.setText(code);
        // Both colours are set on every bind, so a recycled row never keeps the mark of the code
        // it showed before; a null selectedCode marks no row.
        view.setBackgroundResource(code.equals(selectedCode) ? R.color.list_item_selected : R.color.list_item);
        view.setOnClickListener(listener);
    }

    @Override
    public final int getItemCount() {
        return currencies.size();
    }
}
