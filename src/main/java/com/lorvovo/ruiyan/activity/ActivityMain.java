/*
 * Hosts the four bottom tabs after login, each backed by its own embedded activity through the
 * ActivityGroup's local activity manager. Tab tags "1" to "4" line up by index with the arrays of
 * drawables, labels and intents. Selecting the third tab sends the user back to the first. Each
 * change repaints every tab's icon and text color. On resume, an APP_Error of 0 restarts app setup
 * and opens the welcome screen.
 */
package com.lorvovo.ruiyan.activity;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.lorvovo.ruiyan.util.Mdialog;
import com.lorvovo.ruiyan.util.SystemUtils;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyanadviser.BaseApplication;
import com.lorvovo.ruiyanadviser.R;

/**
 * 主界面
 */
public class ActivityMain extends ActivityGroup implements TabHost.OnTabChangeListener {
	private TabHost mTabHost;
	View mainview, customview, mycrowdview, personlview;
	Intent intent_main, inent_customer, intent_mycrowd, intent_personlcenter;
	/**
	 * Built from fields that are still null. The loop in init fills these array slots with new
	 * views, not the named fields.
	 */
	View[] tabs = { mainview, customview, mycrowdview, personlview };
	int[] drawable = { R.drawable.bar_btn_home,
			R.drawable.icon_head,
			R.drawable.icon_mygroup,
			R.drawable.bar_btn_center};
	/**
	 * Selected icons, in the same order as drawable and tag.
	 */
	int[] drawable_select = { R.drawable.bar_btn_home_select,
			R.drawable.icon_head_down,
			R.drawable.icon_mygroup_down,
			R.drawable.bar_btn_center_select};
	Intent[] it;
	BaseApplication app;
	String[] tag = { "1", "2", "3", "4" };
	String[] tab_text = { "首页", "我的顾客", "我的群", "个人中心" };
	int tabindex;
	TabWidget tabWidget;
	Mdialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		super.onCreate(savedInstanceState);
		setTheme(android.R.style.Theme_Light_NoTitleBar);
		ViewGroup view = ViewTool.inflateLayoutPixels(this,
				R.layout.layout_main, ActivityBase.width, ActivityBase.height);
		setContentView(view);
		dialog=new Mdialog(this);
		app=(BaseApplication) getApplicationContext();
		init();
	}
	
	private void init(){
		intent_main = new Intent(this, ActivityTabMain.class);
		inent_customer = new Intent(this, ActivityCustomerQuery.class);
		// The third tab's intent points at the same activity as the first.
		intent_mycrowd = new Intent(this, ActivityTabMain.class);
		intent_personlcenter = new Intent(this, ActivityPersonlSetting.class);
		it = new Intent[] { intent_main, inent_customer, intent_mycrowd,
				intent_personlcenter };

		mTabHost = (TabHost) findViewById(R.id.tabhost);
		mTabHost.setOnTabChangedListener(this);
		mTabHost.setup();
		// The overload that takes the local activity manager is needed so that tab content given
		// as an Intent can be started inside this group.
		mTabHost.setup(this.getLocalActivityManager());
		// 创建Tab
		for (int i = 0; i < tabs.length; i++) {

			// Each tab is one quarter of the display width, for example 1080 px wide gives 270 px
			// per tab.
			tabs[i] = LayoutInflater.from(this).inflate(R.layout.tab_item, null);
			tabs[i].setLayoutParams(new LinearLayout.LayoutParams(SystemUtils
					.getDisplayWidth(this) / 4, LinearLayout.LayoutParams.WRAP_CONTENT));
			TextView text = (TextView) tabs[i].findViewById(R.id.tab_tv);
			text.setText(tab_text[i]);
			ImageView iv = (ImageView) tabs[i].findViewById(R.id.tab_iv);
			iv.setImageResource(drawable[i]);
			mTabHost.addTab(mTabHost
					.newTabSpec(tag[i])
					.setIndicator(tabs[i])
					.setContent(
							it[i].addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
		}
	}
	@Override
	public void onTabChanged(String tabId) {
		// The "3" tab never stays selected. The host is moved back to "1" and a "not open yet"
		// toast is shown.
		if(tabId.equals("3")){
			mTabHost.setCurrentTabByTag("1");
			dialog.showToast("尚未开放 敬请期待");
		}else{
			mTabHost.setCurrentTabByTag(tabId);
		}
		// Repaints all tabs after each change, so exactly one of them shows the selected icon and
		// color.
		updateTab(mTabHost);
	}
	
	private void updateTab(final TabHost tabHost) {
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			View view = tabHost.getTabWidget().getChildAt(i);
			TextView tv = (TextView) view.findViewById(R.id.tab_tv);
			ImageView iv = (ImageView) view.findViewById(R.id.tab_iv);
			if (tabHost.getCurrentTab() == i) {
				// Of each pair of setTextColor calls, the later one is the one that takes effect:
				// app_red when selected, deep_line otherwise.
				tv.setTextColor(getResources().getColorStateList(android.R.color.black));
				iv.setImageResource(drawable_select[i]);
				tv.setTextColor(getResources().getColor(R.color.app_red));
			} else {
				tv.setTextColor(getResources().getColorStateList(android.R.color.white));
				tv.setTextColor(getResources().getColor(R.color.deep_line));
				iv.setImageResource(drawable[i]);
			}
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// A zero APP_Error re-runs the application's onCreate and opens ActivityWelcome on top of
		// this screen.
		if(app.APP_Error==0){
			app.onCreate();
			intentTo(ActivityWelcome.class);
		}
	}
	
	public void intentTo(Class mclass){
		Intent it=new Intent(ActivityMain.this,mclass);
		startActivity(it);
		overridePendingTransition(R.anim.leftin, R.anim.leftout);
	}
}
