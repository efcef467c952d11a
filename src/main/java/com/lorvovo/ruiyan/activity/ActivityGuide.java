/*
 * Shows a swipeable run of full-screen background pages with a row of dots beneath them, and
 * leaves for the login screen when the user flings left on the last page. onCreate inflates the
 * layout at the inherited width and height, then calls init to build one page and one dot for each
 * entry of iv_src. onPageSelected keeps current_index and the dots in step with the pager.
 * dispatchTouchEvent feeds every touch to a GestureDetector, whose onFling reads current_index to
 * decide whether to leave.
 */
package com.lorvovo.ruiyan.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorvovo.ruiyan.adapter.AdapterViewPager;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyan.view.PageViewControl;
import com.lorvovo.ruiyanadviser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导界面
 */
public class ActivityGuide extends ActivityBase implements ViewPager.OnPageChangeListener,GestureDetector.OnGestureListener
{

	/**
	 * Page backgrounds in display order. The length sets both the page count and the dot count,
	 * and its last index is the only page where onFling allows leaving.
	 */
	int[] iv_src = {R.drawable.bk_guide1,R.drawable.bk_guide2,R.drawable.bk_guide3,R.drawable.bk_guide4};
	ViewPager viewpager;
	AdapterViewPager adapter;
	List<View> list = new ArrayList<View>();//引导页面
	PageViewControl pageview;//导航页面
	GestureDetector gd;//手势监听
	int current_index;
	boolean misScrolled;//是否滑动过

	/**
	 * Pixel and pixels-per-second thresholds for onFling. For example, on the last page a left
	 * swipe from x=600 to x=450 at 800 px/s passes both tests, since 150 > 100 and 800 > 200.
	 */
	int fling_min_distance = 100;
	int fling_min_velocity = 200;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ViewGroup v = ViewTool.inflateLayoutPixels(this,R.layout.layout_guide,width,height);
		setContentView(v);
		init();
	}

	private void init()
	{

		gd = new GestureDetector(this);
		
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		viewpager.setOnPageChangeListener(this);
		pageview = (PageViewControl) findViewById(R.id.pageControl);
		
		LinearLayout iv ;
		
		/*初始化引导页面，设置背景*/
		for(int i = 0;i<iv_src.length;i++)
		{
			iv = new LinearLayout(this);
			iv.setBackgroundResource(iv_src[i]);
			list.add(iv);
		}
		
		adapter = new AdapterViewPager(list);	
		viewpager.setAdapter(adapter);
		
		/*初始化引导区域的小圆点*/
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(20, 0, 0, 0);
		// Only the first dot starts white, because the pager opens on page 0, which matches
		// current_index's initial value of 0.
		for (int i = 0; i < iv_src.length; i++)
		{
			ImageView point = new ImageView(this);
			if (i == 0)
			{
				point.setImageResource(R.drawable.point_white);
				point.setLayoutParams(lp);
			} else
			{
				point.setImageResource(R.drawable.point_gray);
				point.setLayoutParams(lp);
			}
			pageview.addView(point);
		}
		
	}

	@Override
	public void onPageScrollStateChanged(int arg0){}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2){}

	@Override
	public void onPageSelected(int position)
	{
		//更新导航区域的小圆点
		pageview.screenChange(position,iv_src.length);
		current_index = position;
	}



	@Override
	public boolean onDown(MotionEvent e)
	{
		return false;
	}



	/*在最后一页向左滑动之后进入应用程序登陆页面*/
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY)
	{
		if (current_index == iv_src.length - 1
				&& e1.getX() - e2.getX() > fling_min_distance
				&& Math.abs(velocityX) > fling_min_velocity
				)
		{
		  intentTo(ActivityLogin.class);
		  finish();
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e)
	{
		
	}



	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY)
	{
		return false;
	}



	@Override
	public void onShowPress(MotionEvent e)
	{
		
	}



	@Override
	public boolean onSingleTapUp(MotionEvent e)
	{
		return false;
	}
	
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// Every touch reaches the detector before normal dispatch. Unless the detector reports the
		// event as handled, it still goes on to the ViewPager, so page swiping keeps working
		// alongside fling detection.
		return gd.onTouchEvent(ev)?true:super.dispatchTouchEvent(ev);
	}


}
