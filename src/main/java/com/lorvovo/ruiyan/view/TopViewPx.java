/*
 * Title bar that inflates its layout in the AttributeSet constructor and routes taps on the back
 * area to back() and taps on the right text or the add area to add() of an onAddClck listener. The
 * single-argument constructor inflates nothing, so the view fields, and the setters using them,
 * need the AttributeSet constructor.
 */
package com.lorvovo.ruiyan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvovo.ruiyanadviser.R;

public class TopViewPx extends LinearLayout
{
	public Context con;
	public LinearLayout iv_back;
	public TextView tv_title;
	private onAddClck addclcik;
	public TextView tv_right;

	private LinearLayout ll_add;

	public TopViewPx(Context context)
	{
		super(context);
	}

	public TopViewPx(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		con = context;
		LayoutInflater.from(context).inflate(R.layout.title_bar_px, this, true);
		iv_back = (LinearLayout) findViewById(R.id.ll_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_right = (TextView) findViewById(R.id.add);
		ll_add = (LinearLayout) findViewById(R.id.ll_add);
		
		iv_back.setOnClickListener(onClickListener);
		tv_right.setOnClickListener(onClickListener);
		ll_add.setOnClickListener(onClickListener);
	}

	private OnClickListener onClickListener = new OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			// setAddClick must have been called before the first tap.
			switch (v.getId())
			{
			case R.id.ll_back:
				addclcik.back();
				break;
			case R.id.add:
				addclcik.add();
				break;
			case R.id.ll_add:
				addclcik.add();
				break;
			}
		}
	};

	public void setBackHide(boolean ishide)
	{
		// false leaves the back area as it is; INVISIBLE keeps its space in the bar.
		if (ishide)
		{
			iv_back.setVisibility(View.INVISIBLE);
		}
	}

	public void setAddClick(onAddClck click)
	{
		addclcik = click;
	}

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
