/*
 * Reacts to edits of an amount field, chosen by mode: mode 0 resizes the host's amount view by its
 * length, and any other mode hands the edited text to the host's updateAmount.
 */
package app.converter;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.widget.TextView;

public final class AmountTextWatcher implements TextWatcher
{
	public final ConverterActivity host;
	public final int mode;
	
	public AmountTextWatcher(ConverterActivity host, int mode)
	{
		this.mode = mode;
		this.host = host;
	}
	
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after)	{
	}
	
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count)
	{
		
	}
	
	@Override
	public final void afterTextChanged(Editable s)
	{
		switch (this.mode)
		{
			case 0:
			{
				// Shrink the text as the amount gets longer
				TextView v = host.amountView;
				// Up to 9 characters stays at 28sp, 10 to 14 gives 24sp, and 15 or more gives
				// 20sp.
				float size = 28f;
				if (v.length() >= 10 && v.length() <= 14) size = 24f;
				else if (v.length() > 14) size = 20f;
				v.setTextSize(TypedValue.COMPLEX_UNIT_SP,size);
				
				break;
			}
			default:
			{
				// The whole current text is passed on every edit.
				host.updateAmount(s.toString());
				break;
			}
		}
	}
}
