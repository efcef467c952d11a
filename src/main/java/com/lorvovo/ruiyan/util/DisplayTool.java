/*
 * Lazily created singleton that scales sizes from a reference layout of width by height to the
 * device's real pixels. The constructor reads the display metrics and adds the system navigation
 * bar's height so the ratio reflects the whole screen. inflateWidthPixels and inflateHeightPixels
 * then scale proportionally.
 */
package com.lorvovo.ruiyan.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DisplayTool {
	
	private static DisplayTool displayTool = null;
	
	/**
	 * Only the first call's context and sizes are used; later arguments are ignored.
	 */
	public static DisplayTool getInstance(Context context, int inWidth, int inHeight){
		if(displayTool == null){
			displayTool = new DisplayTool(context, inWidth, inHeight);
		}
		return displayTool;
	}
	
	/**
	 * Example: reference width 720, screen width 1080, input 100 gives 100 / 720 × 1080 = 150.
	 */
	public int inflateWidthPixels(int pxWidth){
		return (int) ((float)pxWidth/ (float)width * (float)widthPixels);
	}
	
	public int inflateHeightPixels(int pxHeight){
		return (int)((float)pxHeight/ (float)height * (float)heightPixels);
	}
	
	public int widthPixels = 0;
	public int heightPixels = 0;
	public int width = 0;
	public int height = 0;
	
	private DisplayTool(Context context,int width, int height){
		DisplayMetrics dm = new DisplayMetrics(); 
		((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm); 
		
		if(heightPixels <= 0){
			heightPixels = dm.heightPixels;
			widthPixels = dm.widthPixels;
		} 


		Resources res = context.getResources();
		float h = heightPixels;
		float w = widthPixels;
		
		// When the platform reports a navigation bar, its height is added to w or h.
		int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
		if (resourceId > 0) {
			boolean hasNavBar = res.getBoolean(resourceId); 

			if (hasNavBar) {   
				resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");  

				if (resourceId > 0) {
					//获取NavigationBar的高度   
					int navigationBarHeight = res.getDimensionPixelSize(resourceId);   
					
					// 判断方向，竖屏是h+bN，横屏是w+bN  
					boolean isScreenChange = ViewTool.isScreenChange(context); 
					
					if(isScreenChange)   w += navigationBarHeight;  
					else    h += navigationBarHeight;  
				}   				
			}  
		}

		// For an exact 9:16 or 10:16 screen, the reference width is recomputed from the reference
		// height.
		if (w/h == 0.5625){    //比率是16 : 9
			width =(int)(0.5625 * height);
		}
		
		else if (w/h == 0.625){  //比率是16 : 10
			width =(int)(0.625 * height);
		}
		
		this.width = width;
		this.height = height;
	}
	 
}
