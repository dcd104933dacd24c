/*
 * Loads currency rates off the UI thread and shows them when done. onPreExecute starts an endless
 * spin on the host's refresh icon. doInBackground reuses the JSON cached in preferences unless it
 * is stale, empty or a refresh is forced; in that case it fetches anew and stores both the data
 * and the time. It then fills host.rates from the "data" object. onPostExecute shows the stored
 * update time, stops the spin and asks the host to refresh its views.
 */
package app.converter;

import android.os.AsyncTask;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import java.util.Calendar;
import java.util.Iterator;

import util.NumberParser;

import org.json.JSONException;
import org.json.JSONObject;

import common.DateFormats;

public final class RatesFetcher extends AsyncTask
{
	public final ConverterActivity host;
	public final boolean forceRefresh;
	
	public RatesFetcher(ConverterActivity host, boolean forceRefresh)
	{
		this.host = host;
		this.forceRefresh = forceRefresh;
	}
	
	@Override
	public final Object doInBackground(Object[] params)
	{
		Calendar now = Calendar.getInstance();
		long nowTime = now.getTimeInMillis();
		
		// An empty default means nothing is cached yet.
		String data = host.prefsHolder.preferences.getString("currency_data","");
		// Minutes since the last update
		int lastUpdate = (int)((nowTime - host.prefsHolder.preferences.getLong("currency_last_update",0)) / 60000);
				
		// 60/5 is 12, so data older than 12 minutes is fetched again; a missing timestamp reads as
		// 0, which makes the age huge.
		if (lastUpdate > 60/5 || data.equals("") || forceRefresh == true)
		{
			// Try each API key in turn until one answers
			data = ConverterActivity.fetchFromUrl("https://api.freecurrencyapi.com/v1/latest", "YOUR_API_KEY_1");
			if (data == null)
				data = ConverterActivity.fetchFromUrl("https://api.freecurrencyapi.com/v1/latest", "YOUR_API_KEY_2");
			if (data == null)
				data = ConverterActivity.fetchFromUrl("https://api.freecurrencyapi.com/v1/latest", "YOUR_API_KEY_3");
			
			if (data == null)
				data = ConverterActivity.fetchFromUrl("", "");
			// If every request failed, the cached data is kept and read again.
			if (data == null)
				data = host.prefsHolder.preferences.getString("currency_data","");
			// The time is stored even when every request failed, so a later run within 12 minutes
			// reuses the cache unless forced.
			host.prefsHolder.preferences.edit().putLong("currency_last_update",nowTime).apply();
			host.prefsHolder.preferences.edit().putString("currency_data",data).apply();
		}

		try
		{
			// Empty or malformed data throws here and is caught below, leaving host.rates
			// unchanged.
			JSONObject j = new JSONObject(data);
			j = j.getJSONObject("data");
			
			Iterator<String> keys = j.keys();
			while (keys.hasNext())
			{
				String key = keys.next();
				// A JSONException on one key skips only that key.
				try
				{
					float value = NumberParser.parseFloat(j.get(key).toString());
					host.rates.put(key,value);
				}
				catch (JSONException e)
				{
				}
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		return null;
	}
	
	@Override
	public final void onPostExecute(Object result)
	{
		super.onPostExecute(result);
		// The update time is read back from preferences, so it shows the last stored fetch.
		host.updatedView.setText(DateFormats.dateTimeFormat.format(host.prefsHolder.preferences.getLong("currency_last_update", 0)));
			
		// Stop refresh animation
		host.refreshIcon.setAnimation(null);
		host.refreshViews();
	}
	
	@Override
	public final void onPreExecute()
	{
		super.onPreExecute();
		
		Animation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setInterpolator(new LinearInterpolator());
		// It spins until onPostExecute clears the animation.
		rotate.setRepeatCount(Animation.INFINITE);
		rotate.setDuration(700);
		host.refreshIcon.startAnimation(rotate);
	}
}
