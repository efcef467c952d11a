/*
 * Title bar that inflates its own layout and sends taps to one callback. The back area goes to
 * back(), and both the right-hand text and its container go to add(). Callers set the title and
 * right text through the two setters.
 */
package com.lorvovo.ruiyan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvovo.ruiyanadviser.R;

/**
 * Title bar (R.layout.title_bar): back button, title and a right-hand action text. Same API as
 * TopViewPx.
 */
public class TopView extends LinearLayout
{
	private LinearLayout iv_back;
	private TextView tv_title;
	private TextView tv_right;
	private LinearLayout ll_add;
	private onAddClck addclcik;

	public TopView(Context context)
	{
		this(context, null);
	}

	public TopView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// Attaching to this view makes the layout's views children of this LinearLayout, so the
		// findViewById calls below search them.
		LayoutInflater.from(context).inflate(R.layout.title_bar, this, true);
		iv_back = (LinearLayout) findViewById(R.id.ll_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_right = (TextView) findViewById(R.id.add);
		ll_add = (LinearLayout) findViewById(R.id.ll_add);

		// One listener serves all three views and tells them apart by id.
		iv_back.setOnClickListener(onClickListener);
		tv_right.setOnClickListener(onClickListener);
		ll_add.setOnClickListener(onClickListener);
	}

	private OnClickListener onClickListener = new OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			// setAddClick must be called before the first tap
			if (v.getId() == R.id.ll_back)
			{
				addclcik.back();
			}
			else
			{
				addclcik.add();
			}
		}
	};

	public void setAddClick(onAddClck click)
	{
		addclcik = click;
	}

	/**
	 * Callback for the bar's two actions, set through setAddClick.
	 */
	public interface onAddClck
	{
		public void back();
		public void add();
	}

	public void setTitle(String title)
	{
		tv_title.setText(title);
	}

	public void setRightText(String text)
	{
		tv_right.setText(text);
	}

}
