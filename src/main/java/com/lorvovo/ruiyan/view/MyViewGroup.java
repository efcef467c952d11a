/*
 * Lays out colored, rounded text tags, plus an optional add button, as wrapping rows packed from
 * the right edge by default or from the left. A setViews overload replaces the children with tags
 * built from strings or LoginInfo names. onMeasure measures each child at its natural size,
 * computes its box row by row and stores it in map; onLayout only places children by those stored
 * boxes. Tag taps report the tag text and an add-button tap reports an empty string, through the
 * onViewClck given to setClick. Flags and paddings that setViews reads must be set before it runs.
 */
package com.lorvovo.ruiyan.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvovo.ruiyan.activity.ActivityBase;
import com.lorvovo.ruiyan.uac.entiy.LoginInfo;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyanadviser.R;

import java.util.Hashtable;

public class MyViewGroup extends LinearLayout
{

	private onViewClck setclcik;
	private Context con;
	/**
	 * Tag backgrounds, used in turn by setViews and restarted at index 0 after the sixth tag.
	 */
	public int[] colors = {Color.argb(255, 64, 196, 245),
			Color.argb(255, 249, 189, 73), Color.argb(255, 255, 157, 104),
			Color.argb(255, 84, 216, 177), Color.argb(255, 203, 163, 243),
			Color.argb(255, 249, 150, 211)};
	GradientDrawable gd;
	final int roundRadius = 5;
	/**
	 * Read only inside setViews, so it must be set before that call for tags to get click
	 * listeners.
	 */
	boolean needitem_clcik;
	/**
	 * Tag text padding set by setViews; paddingleft serves both sides, and only the AttributeSet
	 * constructor gives nonzero defaults.
	 */
	private int paddingtop, paddingleft, paddingbottom;
	String[] strs;

	/**
	 * Box of one child in this view's coordinates, written by onMeasure and applied by onLayout.
	 */
	private class Position
	{
		int left;
		int top;
		int right;
		int bottom;
	}

	/**
	 * Working values for the child being placed; mTop and mBottom also carry the current row top
	 * and the last bottom between iterations.
	 */
	int mLeft;
	int mRight;
	int mTop;
	int mBottom;
	/** the width onMeasure is given, which the right-aligned rows start from */
	int mWidth;
	/**
	 * Entries are put per child on each measure, replacing that child's earlier box.
	 */
	Hashtable<View, Position> map = new Hashtable<View, Position>();

	ImageView iv_add;
	LayoutParams lp;
	boolean needAdd;
	/**
	 * true packs rows from the right edge; false packs from getPaddingLeft().
	 */
	boolean needRight = true;
	/**
	 * When set, onMeasure stops at the first child that would wrap, so that child and later ones
	 * get no box from that pass.
	 */
	boolean needSingleLine;

	public boolean isNeeditem_clcik()
	{
		return needitem_clcik;
	}

	public void setNeeditem_clcik(boolean needitem_clcik)
	{
		this.needitem_clcik = needitem_clcik;
	}

	public boolean isNeedSingleLine()
	{
		return needSingleLine;
	}

	public void setNeedSingleLine(boolean needSingleLine)
	{
		this.needSingleLine = needSingleLine;
	}

	public boolean isNeeAdd()
	{
		return needAdd;
	}

	/**
	 * Makes a new add button on every call whatever the flag; setViews adds iv_add only when
	 * needAdd is true, so call this first.
	 */
	public void setNeeAdd(boolean neeAdd)
	{
		needAdd = neeAdd;
		iv_add = new ImageView(con);
		iv_add.setImageResource(R.drawable.btn_charcter_add);
	}

	public void setPaddingtop(int paddingtop)
	{
		this.paddingtop = paddingtop;
	}

	public void setPaddingleft(int paddingleft)
	{
		this.paddingleft = paddingleft;
	}

	public MyViewGroup(Context context)
	{
		super(context);
		con = context;
	}

	public MyViewGroup(Context context, int horizontalSpacing, int verticalSpacing)
	{
		super(context);
		con = context;
	}

	public MyViewGroup(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		con = context;
		paddingtop = 10;
		paddingleft = 30;
		paddingbottom = 16;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		mWidth = MeasureSpec.getSize(widthMeasureSpec);
		int mCount = getChildCount();
		int mX = 0;
		int mY = 0;
		mLeft = 0;
		mRight = 0;
		mTop = 5;
		mBottom = 0;
		int j = 0;
		if (needRight)
		{
			mX = mWidth;
			for (int i = 0; i < mCount; i++)
			{
				View child = getChildAt(i);
				// Specs of 0 are UNSPECIFIED, so each child takes its natural size and its
				// LayoutParams play no part.
				child.measure(0, 0);
				int childw = child.getMeasuredWidth();
				int childh = child.getMeasuredHeight();
				mX -= childw;
				Position position = new Position();
				// j is the first child of the current row. With mWidth 500 and widths 100 then 80,
				// lefts are 500-100-12 = 388 and 388-80-12 = 296.
				mLeft = getPositionforRight(i - j, i, j);
				mRight = mLeft + child.getMeasuredWidth();
				// A negative left starts a new row: the child sits 12 px in from the right edge,
				// and the row top drops by its height plus 10.
				if (mLeft < 0)
				{
					if (needSingleLine)
					{
						break;
					}
					mX = mWidth;
					mY += childh;
					j = i;
					mLeft = mWidth - childw - 12;
					mRight = mLeft + childw;
					mTop = mY + 10;

				}
				mBottom = mTop + child.getMeasuredHeight();
				mY = mTop;
				position.left = mLeft;
				position.top = mTop + 3;
				position.right = mRight;
				position.bottom = mBottom;
				map.put(child, position);

			}
		}
		else
		{
			for (int i = 0; i < mCount; i++)
			{
				View child = getChildAt(i);
				child.measure(0, 0);
				int childw = child.getMeasuredWidth();
				int childh = child.getMeasuredHeight();
				mX += childw;
				Position position = new Position();
				mLeft = getPosition(i - j, i);
				mRight = mLeft + child.getMeasuredWidth();

				// The wrapped child starts the new row at x = 0, not at the left padding.
				if (mX >= mWidth || mRight > mWidth)
				{
					if (needSingleLine)
					{
						break;
					}
					mX = childw;
					mY += childh;
					j = i;
					mLeft = 0;
					mRight = mLeft + child.getMeasuredWidth();

					mTop = mY + 10;
				}
				mBottom = mTop + child.getMeasuredHeight();
				mY = mTop;
				position.left = mLeft;
				position.top = mTop + 3;
				position.right = mRight;
				position.bottom = mBottom;
				map.put(child, position);

			}
		}
		// Height is the bottom of the last placed child, so no children gives 0.
		setMeasuredDimension(mWidth, mBottom);

	}

	public boolean isNeedRight()
	{
		return needRight;
	}

	/**
	 * @param needRight
	 *            the needRight to set
	 */
	public void setNeedRight(boolean needRight)
	{
		this.needRight = needRight;
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams()
	{
		// Children added without params get 1x1 params, which onMeasure ignores.
		return new LayoutParams(1, 1);
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		int count = getChildCount();
		for (int i = 0; i < count; i++)
		{
			View child = getChildAt(i);
			// Children with no stored box are not positioned.
			Position pos = map.get(child);
			if (pos != null)
			{
				child.layout(pos.left, pos.top, pos.right, pos.bottom);
			}
		}
	}

	/**
	 * Recurses back to the row's first child at the left padding; each later child starts 12 px
	 * after the previous one's right edge. Widths 100 then 80 with padding 0 give lefts 0 and 112.
	 */
	public int getPosition(int IndexInRow, int childIndex)
	{
		return IndexInRow > 0 ? getPosition(IndexInRow - 1, childIndex - 1)
				+ getChildAt(childIndex - 1).getMeasuredWidth() + 12
				: getPaddingLeft();
	}

	/**
	 * Right-aligned counterpart, measured from the width onMeasure is given, as getWidth() is 0
	 * before the first layout.
	 */
	public int getPositionforRight(int IndexInRow, int childIndex, int j)
	{
		// The row's first child j ends 12 px before mWidth; each later child ends 12 px left of
		// the previous child's left.
		return IndexInRow > 0 ? getPositionforRight(IndexInRow - 1,
				childIndex - 1, j) - getChildAt(childIndex).getMeasuredWidth()
				- 12 : mWidth
				- getChildAt(j).getMeasuredWidth() - 12;
	}

	@SuppressLint("NewApi")
	public void setViews(String[] strs)
	{
		if (getChildCount() != 0)
		{
			this.removeAllViews();
		}
		this.strs = strs;
		int y = 0;
		for (int i = 0; i < strs.length; i++)
		{
			// Skipped strings do not advance the color index, so {"a", "", "b"} colors its two
			// tags with colors[0] and colors[1].
			if (strs[i] == null || "".equals(strs[i]))
			{
				continue;
			}
			final TextView tv = new TextView(con);
			tv.setText(strs[i]);
			tv.setTextColor(Color.WHITE);
			tv.setPadding(paddingleft, paddingtop, paddingleft, paddingbottom);
			// Size is in raw pixels.
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36);
			if (y == colors.length)
			{
				y = 0;
			}
			tv.setBackgroundDrawable(getColorDrawable(colors[y]));
			if (needitem_clcik)
			{
				tv.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// setClick must have been called before the first tap.
						setclcik.set(tv.getText().toString());
					}
				});
			}
			y++;
			setGravity(Gravity.RIGHT);
			this.addView(tv);
		}
		if (needAdd)
		{
			iv_add.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Empty strings never become tags, so "" marks the add button.
					setclcik.set("");
				}
			});
			this.addView(iv_add);
		}
		ViewTool.initPixels(this, ActivityBase.width, ActivityBase.height);
	}

	@SuppressLint("NewApi")
	public void setViews(String[] strs, String elsestr)
	{
		if (getChildCount() != 0)
		{
			this.removeAllViews();
		}
		this.strs = strs;
		int y = 0;
		for (int i = 0; i < strs.length; i++)
		{
			if (strs[i] == null || "".equals(strs[i]))
			{
				continue;
			}
			final TextView tv = new TextView(con);
			tv.setText(strs[i]);
			tv.setTextColor(Color.WHITE);
			tv.setPadding(paddingleft, paddingtop, paddingleft, paddingbottom);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36);
			if (y == colors.length)
			{
				y = 0;
			}
			tv.setBackgroundDrawable(getColorDrawable(colors[y]));
			if (needitem_clcik)
			{
				tv.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						setclcik.set(tv.getText().toString());
					}
				});
			}
			y++;
			setGravity(Gravity.RIGHT);
			this.addView(tv);
		}
		// This tag always uses colors[3], has no click listener, and sits after the other tags but
		// before the add button.
		if (elsestr != null && (!"".equals(elsestr)))
		{
			final TextView tv = new TextView(con);
			tv.setText(elsestr);
			tv.setTextColor(Color.WHITE);
			tv.setPadding(paddingleft, paddingtop, paddingleft, paddingbottom);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36);
			tv.setBackgroundDrawable(getColorDrawable(colors[3]));

			setGravity(Gravity.RIGHT);
			this.addView(tv);
		}
		if (needAdd)
		{
			iv_add.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					setclcik.set("");
				}
			});
			this.addView(iv_add);
		}
		ViewTool.initPixels(this, ActivityBase.width, ActivityBase.height);
	}

	@SuppressLint("NewApi")
	public void setViews(LoginInfo[] list)
	{
		strs = new String[list.length];
		for (int i = 0; i < list.length; i++)
		{
			strs[i] = list[i].name;
		}
		if (getChildCount() != 0)
		{
			this.removeAllViews();
		}
		int y = 0;
		for (int i = 0; i < strs.length; i++)
		{
			// Only empty names are skipped here; null names are not tested, yet strs still holds
			// every name.
			if ("".equals(strs[i]))
			{
				continue;
			}
			final TextView tv = new TextView(con);
			tv.setText(strs[i]);
			tv.setTextColor(Color.WHITE);
			tv.setPadding(paddingleft, paddingtop, paddingleft, paddingbottom);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36);
			if (y == colors.length)
			{
				y = 0;
			}
			tv.setBackgroundDrawable(getColorDrawable(colors[y]));
			if (needitem_clcik)
			{
				tv.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						setclcik.set(tv.getText().toString());
					}
				});
			}
			y++;
			setGravity(Gravity.RIGHT);
			this.addView(tv);
		}
		if (needAdd)
		{
			iv_add.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					setclcik.set("");
				}
			});
			this.addView(iv_add);
		}
		ViewTool.initPixels(this, ActivityBase.width, ActivityBase.height);
	}

	public String[] getStrs()
	{
		return strs;
	}

	public LoginInfo[] getinfos()
	{
		// One new LoginInfo holding only a name per strs entry, empty ones included; strs must
		// have been set first.
		LoginInfo[] infos = new LoginInfo[strs.length];
		for (int i = 0; i < strs.length; i++)
		{
			LoginInfo info = new LoginInfo();
			info.name = strs[i];
			infos[i] = info;
		}
		return infos;
	}

	/**
	 * The shown tags are not rebuilt.
	 */
	public void setStrs(String[] strs)
	{
		this.strs = strs;
	}


	public GradientDrawable getColorDrawable(int color)
	{
		// A new drawable per call gives each tag its own; gd keeps only the latest.
		gd = new GradientDrawable();
		gd.setColor(color);
		gd.setCornerRadius(roundRadius);
		return gd;
	}

	public void setClick(onViewClck click)
	{
		setclcik = click;
	}

	public interface onViewClck
	{
		public void set(String value);
	}
}
