package com.lorvovo.ruiyan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView used for the editable summary / comment texts; callers only use the TextView API.
 */
public class MyTextView extends TextView
{
	public MyTextView(Context context)
	{
		super(context);
	}

	/**
	 * The two-argument constructor is the one used for XML inflation.
	 */
	public MyTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
