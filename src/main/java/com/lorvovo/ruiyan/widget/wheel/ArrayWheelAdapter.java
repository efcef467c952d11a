/*
 * Wheel adapter that turns each array element into a single-line, centred TextView. For a City
 * element the text is its name; for any other element it is String.valueOf, so a null element
 * shows as "null". Views handed back by the wheel are reused, and only the text changes.
 */
package com.lorvovo.ruiyan.widget.wheel;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvovo.ruiyan.uac.entiy.City;

/**
 * Wheel adapter over an array: each item is a centered TextView, a City shows its name, anything
 * else its toString().
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter
{
	private Context context;
	private T[] items;
	private DataSetObservable observable = new DataSetObservable();

	public ArrayWheelAdapter(Context context, T[] items)
	{
		this.context = context;
		this.items = items;
	}

	@Override
	public int getItemsCount()
	{
		// The count is fixed to the array given at construction.
		return items.length;
	}

	@Override
	public View getItem(int index, View cachedView, ViewGroup parent)
	{
		T item = items[index];
		// The City check comes first, so only non-City elements fall back to String.valueOf.
		return getTextView(cachedView, item instanceof City ? ((City) item).name : String.valueOf(item));
	}

	@Override
	public View getEmptyItem(View cachedView, ViewGroup parent)
	{
		// Blank rows share the same styling as real items and only have empty text.
		return getTextView(cachedView, "");
	}

	private TextView getTextView(View cachedView, String text)
	{
		// A reused view is assumed to be a TextView this adapter created earlier.
		TextView tv = (TextView) cachedView;
		if (tv == null)
		{
			tv = new TextView(context);
			tv.setGravity(Gravity.CENTER);
			tv.setSingleLine();
			tv.setTextColor(Color.BLACK);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			// Eight density-independent pixels on every side, e.g. 16px at density 2. This padding
			// sets the height the wheel measures for its rows.
			int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
			tv.setPadding(pad, pad, pad, pad);
		}
		tv.setText(text);
		return tv;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer)
	{
		observable.registerObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer)
	{
		observable.unregisterObserver(observer);
	}
}
