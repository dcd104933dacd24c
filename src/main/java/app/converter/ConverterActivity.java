/*
 * Runs the currency tab: it shows the typed amount, the two currency codes stored in shared
 * preferences, and the amount converted through a rate map that RatesFetcher fills. A fetch starts
 * when the view is created and again when the refresh icon is tapped. Tapping either code opens a
 * CurrencyBottomSheet listing every code that has a rate, and the choice returns through
 * setCurrency, which stores it and redraws.
 */
package app.converter;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import common.PreferenceHelper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import net.jalvilio.unitconverter.R;

import util.NumberParser;

/**
 * The currency converter tab: converts the amount between two currencies with the rates that
 * RatesFetcher loads, all relative to one base currency.
 */
public final class ConverterActivity extends Fragment implements SettingsHolder, View.OnClickListener {

    public PreferenceHelper prefsHolder;
    /**
     * Maps each currency code to its rate against the shared base. While the map is empty, the
     * sheet lists nothing and no result is shown.
     */
    public final Map<String, Float> rates = new ConcurrentHashMap<>();
    public double amount;
    /** Which side the open currency sheet chooses. */
    public boolean choosingFrom;
    public EditText amountView;
    public TextView fromView;
    public TextView toView;
    public TextView resultView;
    public TextView updatedView;
    public ImageView refreshIcon;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_currency, container, false);
        prefsHolder = PreferenceHelper.getInstance(requireContext());

        amountView = (EditText) root.findViewById(R.id.amount);
        fromView = (TextView) root.findViewById(R.id.from_currency);
        toView = (TextView) root.findViewById(R.id.to_currency);
        resultView = (TextView) root.findViewById(R.id.result);
        updatedView = (TextView) root.findViewById(R.id.updated);
        refreshIcon = (ImageView) root.findViewById(R.id.refresh);

        fromView.setOnClickListener(this);
        toView.setOnClickListener(this);
        refreshIcon.setOnClickListener(this);
        amountView.addTextChangedListener(new AmountTextWatcher(this, 0));
        amountView.addTextChangedListener(new AmountTextWatcher(this, 1));
        // Seeds amount from the text already in the field (0 when it is empty), because the
        // watchers only fire on later edits.
        amount = NumberParser.parse(amountView.getText().toString());

        new RatesFetcher(this, false).execute();
        return root;
    }

    public final void updateAmount(String text) {
        amount = NumberParser.parse(text);
        refreshViews();
    }

    @Override
    public final void setCurrency(String code) {
        // choosingFrom, set in onClick before the sheet opened, picks the key. apply() updates the
        // in-memory values at once, so refreshViews reads the new code.
        prefsHolder.preferences.edit().putString(choosingFrom ? "currency_from" : "currency_to", code).apply();
        refreshViews();
    }

    public final void refreshViews() {
        SharedPreferences preferences = prefsHolder.preferences;
        String from = preferences.getString("currency_from", "USD");
        String to = preferences.getString("currency_to", "EUR");
        fromView.setText(from);
        toView.setText(to);
        Float fromRate = rates.get(from);
        Float toRate = rates.get(to);
        // Until both rates are known there is no result to show.
        resultView.setText(fromRate == null || toRate == null ? ""
                : new DecimalFormat("#,##0.00").format(amount / fromRate * toRate));
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.refresh) {
            new RatesFetcher(this, true).execute();
            return;
        }
        // setCurrency later reads this flag to know which side to store.
        choosingFrom = view.getId() == R.id.from_currency;
        // The TreeSet sorts the codes and drops duplicates. The tapped view's current text is
        // passed along so the sheet can mark it.
        new CurrencyBottomSheet(this, new ArrayList<>(new TreeSet<>(rates.keySet())), ((TextView) view).getText().toString())
                .show(getChildFragmentManager(), "currencies");
    }

    /**
     * GETs url?apikey=apiKey and returns the body of a 200 answer, else null. The system property
     * rates.url, where set, takes the place of the given url.
     */
    public static String fetchFromUrl(String url, String apiKey) {
        try {
            // When the system property is unset, the url argument is used. The key is URL-encoded
            // as the single query parameter.
            HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("rates.url", url)
                    + "?apikey=" + URLEncoder.encode(apiKey, "UTF-8")).openConnection();
            if (connection.getResponseCode() != 200) {
                return null;
            }
            try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
                // The \A delimiter matches only at the start of the input, so the whole body is
                // read as one token; an empty body gives an empty string, not null.
                return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
            }
        } catch (Exception e) {
            // Any failure, from a malformed URL to a dropped connection, is reported as null, just
            // like a non-200 answer.
            return null;
        }
    }
}
