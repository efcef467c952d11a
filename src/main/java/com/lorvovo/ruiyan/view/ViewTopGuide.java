/*
 * Shows a three-tab header whose labels switch a ViewPager and whose cursor image slides under the
 * selected tab. Tapping a label asks the pager for that page, and the page-change listener
 * recolors the labels and animates the cursor, so both routes end in onPageSelected. The cursor
 * geometry (bmpW, offset) is computed once in the attribute constructor, before setPager builds
 * the listener that reads it. Only the attribute constructor inflates the layout and wires the
 * labels.
 */
package com.lorvovo.ruiyan.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvovo.ruiyan.util.SystemUtils;
import com.lorvovo.ruiyanadviser.R;

public class ViewTopGuide extends LinearLayout {
	Context con;
	TextView tv_tag1,tv_tag2,tv_tag3;
	/**
	 * The cursor image that is translated horizontally under the selected tab.
	 */
	ImageView line;
	int color_selected,color_no_selected;
	ViewPager pager;
	public ViewTopGuide(Context context) {
		super(context);
		con=context;
	}
	public ViewTopGuide(Context context, AttributeSet attrs) {
		super(context, attrs);
		con=context; 
		LayoutInflater.from(context).inflate(R.layout.top_guide_bar, this, true);
		tv_tag1=(TextView)findViewById(R.id.tv_tag1);
		tv_tag2=(TextView)findViewById(R.id.tv_tag2);
		tv_tag3=(TextView)findViewById(R.id.tv_tag3);
		line=(ImageView)findViewById(R.id.cursor);
		tv_tag1.setOnClickListener(new MyOnClickListener(0));
		tv_tag2.setOnClickListener(new MyOnClickListener(1));
		tv_tag3.setOnClickListener(new MyOnClickListener(2));
		// The selected tab is drawn in app_red and the others in black; onPageSelected switches
		// between these two values.
		color_selected=con.getResources().getColor(R.color.app_red);
		color_no_selected=con.getResources().getColor(R.color.black);
		InitImageView();
	}
	public TextView getTv_tag1() {
		return tv_tag1;
	}
	public void setTv_tag1(String text) {
		this.tv_tag1.setText(text);
	}
	public TextView getTv_tag2() {
		return tv_tag2;
	}
	public void setTv_tag2(String text) {
		this.tv_tag2.setText(text);
	}
	public TextView getTv_tag3() {
		return tv_tag3;
	}
	public void setTv_tag3(String text) {
		this.tv_tag3.setText(text);
	}
	public ViewPager getPager() {
		return pager;
	}
	
	/**
	 * The page listener is created here, so its one and two distances use the bmpW and offset
	 * already set by InitImageView. Tab clicks call pager.setCurrentItem, so this must be called
	 * before the user can tap a tab.
	 */
	public void setPager(ViewPager pager) {
		this.pager = pager;
		pager.setOnPageChangeListener(new MyOnPageChangeListener());
	}
	


	
	/**
	 * 初始化动画
	 */
	private int bmpW;// 动画图片宽度
	private int offset = 0;// 动画图片偏移量
	/**
	 * Starts at 0 to match the cursor resting at the first tab's position.
	 */
	private int currIndex = 0;// 当前页卡编号

	private void InitImageView() {
		bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.guide_line).getWidth();// 获取图片宽度
		int screenW = SystemUtils.getDisplayWidth(con);// 获取分辨率宽度
		// Centers the cursor within one third of the screen, e.g. screenW 1080 and bmpW 120 give
		// (360 - 120) / 2 = 120.
		offset = (screenW /3 - bmpW) / 2;
	}

	/**
	 * 头标点击监听 
	 */
	public class MyOnClickListener implements OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		public void onClick(View v) {
			// When the page actually changes, ViewPager reports it through onPageSelected, which
			// handles colors and the cursor.
			pager.setCurrentItem(index);
		}
	};
	/**
	* 页卡切换监听
       */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Equals one tab's width: with offset 120 and bmpW 120 this is 360, a third of a 1080
		 * screen, and two is then 720.
		 */
		int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
		int two = one * 2;// 页卡1 -> 页卡3 偏移量
		@Override
		public void onPageScrollStateChanged(int arg0) {
		
		}
		
		public void onPageScrolled(int arg0, float arg1, int arg2) {		
			
		}
		
		/**
		 * The animation runs from the current tab's x to the new tab's x; tab 0's x is 0.
		 */
		public void onPageSelected(int position) {
			Animation animation = null;
			// Each animation starts at the old tab's x and ends at the new one's, with y fixed at
			// 0.
			switch (position) {
			case 0:
				if( currIndex == 1){
					animation = new TranslateAnimation(one, 0, 0, 0);
				}else if(currIndex == 2){
					animation = new TranslateAnimation(two, 0, 0, 0);
				}
				tv_tag1.setTextColor(color_selected);
				tv_tag2.setTextColor(color_no_selected);
				tv_tag3.setTextColor(color_no_selected);
				break;
			case 1:
				if( currIndex == 0){
					animation = new TranslateAnimation(0, one, 0, 0);
				}else if(currIndex == 2){
					animation = new TranslateAnimation(two, one, 0, 0);
				}
				tv_tag2.setTextColor(color_selected);
				tv_tag1.setTextColor(color_no_selected);
				tv_tag3.setTextColor(color_no_selected);
				break;
			case 2:
				if( currIndex == 0){
					animation = new TranslateAnimation(0, two, 0, 0);
				}else if(currIndex == 1){
					animation = new TranslateAnimation(one, two, 0, 0);
				}
				tv_tag3.setTextColor(color_selected);
				tv_tag1.setTextColor(color_no_selected);
				tv_tag2.setTextColor(color_no_selected);
				break;
			}
			// Updated only after the switch, since the switch needs the previous index as the
			// start point.
			currIndex = position;
			// Keeps the cursor at the end position instead of snapping back when the animation
			// finishes.
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(300);
			line.startAnimation(animation);
		}

	};

}
