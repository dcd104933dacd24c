/*
 * Robolectric tests of the currency tab. Before each test a local rates server is started on a
 * free port, serving a temp JSON file, and its URL is put in the rates.url system property. Each
 * test then opens the tab through MainActivity's bottom navigation and waits for the fetch to end
 * by polling the refresh icon's animation. Tests rewrite the rates file between fetches and read
 * screen.rates or the shown result to see which answer the screen kept, including when a fetch
 * fails.
 */
package net.jalvilio.unitconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.converter.ConverterActivity;
import app.converter.RatesFetcher;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sun.net.httpserver.HttpServer;

import common.DateFormats;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import net.jalvilio.unitconverter.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rates.RatesServer;

@RunWith(RobolectricTestRunner.class)
public class CurrencyTest {

    private Path ratesFile;
    private HttpServer server;
    private String url;
    private ConverterActivity screen;

    @Before
    public void startRatesServer() throws Exception {
        ratesFile = Files.createTempFile("rates", ".json");
        // Expected results below follow from these rates: an amount of 100 against EUR gives
        // 92.00, and against GBP gives 80.00.
        rates("{\"USD\": 1, \"EUR\": 0.92, \"GBP\": 0.8}");
        // Port 0 lets the OS pick a free port, so the URL has to be built from the port the server
        // actually got.
        server = RatesServer.start(0, ratesFile);
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/v1/latest";
        // This must be set before open() starts the first fetch.
        System.setProperty("rates.url", url);
    }

    @After
    public void stopRatesServer() {
        server.stop(0);
    }

    private void rates(String json) throws Exception {
        // The server reads the file on every request, so the next fetch sees these rates without a
        // restart.
        Files.write(ratesFile, json.getBytes("UTF-8"));
    }

    private static void idle() {
        // Runs queued main-looper tasks and moves the looper clock one second forward, so delayed
        // posts fire too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Waits for the fetch under way: it ends when the refresh icon stops spinning. */
    private void fetched() throws InterruptedException {
        // Up to 200 rounds of 25 ms, about 5 s of real time. The sleep gives the background fetch
        // time to reach the server, and idle() runs the main-thread callbacks that stop the
        // animation.
        for (int i = 0; i < 200 && screen.refreshIcon.getAnimation() != null; i++) {
            Thread.sleep(25);
            idle();
        }
        assertNull(screen.refreshIcon.getAnimation());
    }

    private void open() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.currency_converter);
        // Lets the pending fragment transaction commit, so findFragmentById returns the currency
        // screen.
        idle();
        screen = (ConverterActivity) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        fetched();
    }

    @Test
    public void convertsWithFetchedRatesAndChosenCurrency() throws Exception {
        open();
        // The fetch stores its time in milliseconds, and the screen shows that time formatted.
        long updated = screen.prefsHolder.preferences.getLong("currency_last_update", 0);
        assertTrue(updated > 0);
        assertEquals(DateFormats.dateTimeFormat.format(updated), screen.updatedView.getText().toString());
        assertEquals("0.92", screen.resultView.getText().toString());
        screen.amountView.setText("100");
        assertEquals("92.00", screen.resultView.getText().toString());

        screen.toView.performClick();
        idle();
        DialogFragment sheet = (DialogFragment) screen.getChildFragmentManager().findFragmentByTag("currencies");
        RecyclerView list = sheet.getDialog().findViewById(R.id.rvCurrencies);
        // The sheet's list gets no layout pass by itself here. Measuring and laying it out creates
        // the view holders that findViewHolderForAdapterPosition needs; without this it returns
        // null. The test expects GBP at position 1.
        list.measure(0, 0);
        list.layout(0, 0, 400, 1000);
        TextView gbp = (TextView) list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("GBP", gbp.getText().toString());
        gbp.performClick();
        idle();
        assertEquals("GBP", screen.toView.getText().toString());
        assertEquals("80.00", screen.resultView.getText().toString());
        assertEquals("GBP", screen.prefsHolder.preferences.getString("currency_to", null));
        // Choosing a currency also closes the sheet.
        assertNull(screen.getChildFragmentManager().findFragmentByTag("currencies"));
    }

    @Test
    public void cachedRatesAreReusedUntilARefresh() throws Exception {
        open();
        rates("{\"USD\": 1, \"EUR\": 0.5}");
        // This fetch, built with false, leaves EUR at 0.92 although the file now says 0.5, so it
        // does not take the server's new answer.
        new RatesFetcher(screen, false).execute();
        fetched();
        assertEquals(0.92f, screen.rates.get("EUR"), 0.0001f);
        // A click on the refresh icon fetches anew and picks up 0.5.
        screen.refreshIcon.performClick();
        fetched();
        assertEquals(0.5f, screen.rates.get("EUR"), 0.0001f);
        // an answer that is not JSON keeps the rates there are
        rates("not json");
        screen.refreshIcon.performClick();
        fetched();
        assertEquals(0.5f, screen.rates.get("EUR"), 0.0001f);
    }

    @Test
    public void failedFetchesKeepTheRatesAndStoreTheTime() throws Exception {
        open();
        // With an empty second argument fetchFromUrl gives null.
        assertNull(ConverterActivity.fetchFromUrl(url, ""));
        server.stop(0);
        long before = screen.prefsHolder.preferences.getLong("currency_last_update", 0);
        // Ensures the clock moves on, so the time stored by the failing fetch is strictly greater
        // than before.
        Thread.sleep(5);
        screen.refreshIcon.performClick();
        fetched();
        assertEquals(0.92f, screen.rates.get("EUR"), 0.0001f);
        assertTrue(screen.prefsHolder.preferences.getLong("currency_last_update", 0) > before);
        // a new tab reads the kept rates from the cache
        open();
        assertEquals("0.92", screen.resultView.getText().toString());
    }
}
