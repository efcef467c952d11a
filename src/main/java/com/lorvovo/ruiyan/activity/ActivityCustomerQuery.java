/*
 * Shows a customer list for the logged-in user and organization, filtered by a member level picked
 * in the left dropdown and ordered by a sort picked in the right one, with pull-down reload,
 * pull-up paging and a search dialog that opens a separate result screen. Every query goes through
 * getCustomerList, which reads the shared SearchKey key on a worker thread and posts the page to
 * handler, where message 2 replaces list_vo and message 3 appends to it before the adapter is
 * updated. The level and sort codes in key are looked up from the two labels' text through the
 * PageIntentParams maps, so onResume and each dropdown click rebuild key from those labels.
 * initKey must run before init, since init builds the left dropdown from level. A popup under
 * bt_more leads to adding a customer or to message reminders, and the back key needs two presses
 * to close the screen.
 */
package com.lorvovo.ruiyan.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvovo.ruiyan.adapter.AdapterCustomerQueryLayout;
import com.lorvovo.ruiyan.consumer.entiy.ConsumerListVO;
import com.lorvovo.ruiyan.entiy.SearchKey;
import com.lorvovo.ruiyan.util.DlgInterface;
import com.lorvovo.ruiyan.util.PageIntentParams;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyan.view.PullToRefreshView;
import com.lorvovo.ruiyan.view.ViewSearchLayoutPx;
import com.lorvovo.ruiyanadviser.R;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * Serves as the list's item-click listener and as both refresh listeners of the PullToRefreshView,
 * all registered in init.
 */
public class ActivityCustomerQuery extends ActivityNavigation implements AdapterView.OnItemClickListener,PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener{
	private View customer_query_search_left_tag;
	private TextView customer_query_search_left_text;
	private View customer_query_search_right_tag;
	private TextView customer_query_search_right_text;
	private ListView customer_query_listView;
	private ScrollView customerQuerySearchLayout;
	private ViewSearchLayoutPx customer_query_search_left_layout;
	private ViewSearchLayoutPx customer_query_search_right_layout;
	
	PullToRefreshView refreshview;
	
	/**
	 * Tracks which dropdown panel is open; the click handlers keep at most one of the two true,
	 * since opening one side clears the other.
	 */
	private boolean isSearchLeft;
	private boolean isSearchRight;
	
	PopupWindow popupWindow;
	View popview;
	/**
	 * Labels of the right dropdown; sorts[0] is the default sort in initKey, and each label is
	 * mapped to a sort code through PageIntentParams.map_search_type.
	 */
	String[] sorts={"按消费","按到店次数","按客单价","按评价","按欠款","按余额","按到店时间"};
	/**
	 * Labels of the left dropdown, filled in initKey from the values of
	 * PageIntentParams.map_level_type; level[0] is the default level.
	 */
	String[] level;
	Button bt_more;
	LinearLayout main_ll;
	FrameLayout layout_title;
	AdapterCustomerQueryLayout adapter;
	
	/**
	 * Applies results that getCustomerList sends from its worker thread: 1 shows the saved error
	 * text, 2 replaces the list with the page in obj, 3 appends that page, and 4 shows the refresh
	 * view's error page.
	 */
	Handler handler=new Handler(){
		@Override
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {
			if(msg.what==1)
				mdialog.showToast(toast);
			else if(msg.what==2){
				list_vo_add=(ConsumerListVO) msg.obj;
				list_vo=list_vo_add;
				adapter.update(list_vo.getData());
				refreshview.showErrorPage();
				refreshview.onFooterRefreshComplete(false);
			}else if(msg.what==3){
				list_vo_add=(ConsumerListVO) msg.obj;
				// Appending to list_vo's own list keeps the earlier pages; list_vo_add only ever
				// holds the latest page.
				list_vo.getData().addAll(list_vo_add.getData());
				adapter.update(list_vo.getData());
				refreshview.showErrorPage();
				refreshview.onFooterRefreshComplete(false);
			}else if(msg.what==4)
				refreshview.showErrorPage();
			}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewGroup vg=ViewTool.inflateLayoutPixels(this, R.layout.layout_customer_query, width, height);
		setContentView(vg);
		
		// initKey comes first because init builds the left dropdown from level, which initKey
		// fills.
		initKey();
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clearing the search word on every resume means returning from the search screen shows
		// the list without it again, by the level and sort the labels show (a search clears them
		// in key).
		key.searchWord=null;
		// Codes are read back from the labels, so the level and sort last picked survive a trip to
		// another screen; pageIndex 0 restarts at the first page, and type 1 replaces the list
		// just as type 2 does.
		key.vipLevel=PageIntentParams.map_search_level.get(customer_query_search_left_text.getText().toString());
		key.sort=PageIntentParams.map_search_type.get(customer_query_search_right_text.getText().toString());
		key.pageIndex=0;
		getCustomerList(true, key,1);
	}
	private void initKey(){
		Object[] objs=PageIntentParams.map_level_type.values().toArray();
		// Copies the map's values into a String array; toArray into a String[] throws
		// ArrayStoreException if any value is not a String.
		level=Arrays.asList(objs).toArray(new String[objs.length]);
		
		key.userId=app.user.userId;
		key.orgId=app.orgId;
		key.vipLevel=PageIntentParams.map_search_level.get(level[0]);
		key.sort=PageIntentParams.map_search_type.get(sorts[0]);
		key.searchWord="";
		key.getDefault();
	}
	
	public void init(){
		
		main_ll=(LinearLayout) this.findViewById(R.id.main_ll);
		// The pull-to-refresh list comes from a separate layout added to main_ll at full size;
		// once it is added, the activity's findViewById below reaches the same refreshview.
		View view=LayoutInflater.from(this).inflate(R.layout.layout_refreshlistview, null);
		refreshview=(PullToRefreshView) view.findViewById(R.id.refreshview);
		customer_query_listView=(ListView) view.findViewById(R.id.listview);
		customer_query_listView.setDivider(null);
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		main_ll.addView(view, lp);
		
		refreshview=(PullToRefreshView) this.findViewById(R.id.refreshview);
		refreshview.setOnHeaderRefreshListener(this);
		refreshview.setOnFooterRefreshListener(this);
		
		bt_more=(Button) this.findViewById(R.id.bt_more);
		
		setPopWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layout_title=(FrameLayout) this.findViewById(R.id.ll_title);
		
		customerQuerySearchLayout=(ScrollView) findViewById(R.id.customer_query_search_layout);
		customer_query_search_left_text=(TextView)findViewById(R.id.customer_query_search_left_text);
		customer_query_search_left_tag=findViewById(R.id.customer_query_search_left_tag);
		customer_query_search_right_text=(TextView)findViewById(R.id.customer_query_search_right_text);
		customer_query_search_right_tag=findViewById(R.id.customer_query_search_right_tag);
	
		// The adapter starts on the empty list of the initial list_vo; the handler later passes
		// each new data list through update.
		adapter=new AdapterCustomerQueryLayout(this, list_vo.getData());
		customer_query_listView.setAdapter(adapter);
		customer_query_search_left_layout=new ViewSearchLayoutPx(this);
		customer_query_search_left_layout.init(level);
		customer_query_search_left_layout.setOnItemClickListener(new ViewSearchLayoutPx.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int count) {
				// Picking a level keeps the sort shown on the right label and reloads from page 0.
				key.vipLevel=PageIntentParams.map_search_level.get(level[count]);
				key.sort=PageIntentParams.map_search_type.get(customer_query_search_right_text.getText().toString());
				customer_query_search_left_text.setText(level[count]);
				disappearLeft();
				key.pageIndex=0;
				getCustomerList(true, key,1);
			}
		});
		
		customer_query_search_right_layout=new ViewSearchLayoutPx(this);
		customer_query_search_right_layout.init(sorts);
		customer_query_search_right_layout.setOnItemClickListener(new ViewSearchLayoutPx.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int count) {
				// Picking a sort keeps the level shown on the left label and reloads from page 0.
				key.vipLevel=PageIntentParams.map_search_level.get(customer_query_search_left_text.getText().toString());
				key.sort=PageIntentParams.map_search_type.get(sorts[count]);
				customer_query_search_right_text.setText(sorts[count]);
				disappearRight();
				key.pageIndex=0;
				getCustomerList(true, key,1);
			}
		});
	
		customer_query_listView.setOnItemClickListener(this);
		refreshview.setTv_fail("暂时没有数据哦...");
	}

	public void onMoreClick(View view){
		// The screen coordinates of bt_more are passed on to showPopupWindow as the popup's
		// offsets.
		int [] location = new int [2];  
		bt_more.getLocationOnScreen(location);
		showPopupWindow(location[0], location[1]);
	}

	public void onClickSearchLeft(View view) {
		if(!isSearchLeft){
			isSearchLeft=true;
			if(isSearchRight){
				isSearchRight=false;
				customer_query_search_right_text.setTextColor(Color.BLACK);
				customer_query_search_right_tag.setBackgroundResource(R.drawable.customer_query_search_tag);
			}
			// The open tab is drawn in the highlight color with the alternate tag drawable; the
			// closed look is black text with the plain tag.
			customer_query_search_left_text.setTextColor(0xFFFF5A3A);
			customer_query_search_left_tag.setBackgroundResource(R.drawable.customer_query_search_tag1);
			
			// A ScrollView may hold only one direct child, so the panel is emptied before the
			// chosen dropdown is added.
			customerQuerySearchLayout.removeAllViews();
			customerQuerySearchLayout.setVisibility(View.VISIBLE);
			customerQuerySearchLayout.addView(customer_query_search_left_layout);
		}else{
			disappearLeft();
		}
	}
	
	public void onClickSearchRight(View view) {
		if(!isSearchRight){
			isSearchRight=true;
			if(isSearchLeft){
				isSearchLeft=false;
				customer_query_search_left_text.setTextColor(Color.BLACK);
				customer_query_search_left_tag.setBackgroundResource(R.drawable.customer_query_search_tag);
			}
			customer_query_search_right_text.setTextColor(0xFFFF5A3A);
			customer_query_search_right_tag.setBackgroundResource(R.drawable.customer_query_search_tag1);
			
			customerQuerySearchLayout.removeAllViews();
			customerQuerySearchLayout.addView(customer_query_search_right_layout);
			customerQuerySearchLayout.setVisibility(View.VISIBLE);
		}else{
			disappearRight();
		}
	}
	
	/**
	 * The typed word clears sort and level and starts at offset 0 with page size 10; key itself
	 * then goes to ActivityCharceterDetail under the extra name object.
	 */
	public void searchClick(View view){
		mdialog.showSearchDlg(app.user.personality, new DlgInterface() {
			@Override
			public void sure(Object obj) {
				key.searchWord=(String) obj;
				key.pageIndex=0;
				key.pageSize=10;
				key.sort="";
				key.vipLevel="";
				Intent intent=new Intent(ActivityCustomerQuery.this,ActivityCharceterDetail.class);
				intent.putExtra("object", key);
				startActivity(intent);
				overridePendingTransition(R.anim.leftin, R.anim.leftout);
			}

			@Override
			public void cancle(Object obj) {
			}
		},layout_title.getHeight());
	}
	
	public void onAddCustomerClick(View v){
		intentTo(ActivityAddCustomer.class);
		// The popup is closed after the next screen starts, so it is gone when the user comes
		// back.
		if(popupWindow.isShowing()){
			popupWindow.dismiss();
		}
		
	}
	public void onMessageRemindClick(View v){
		intentTo(ActivityMessaeRemind.class);
		if(popupWindow.isShowing()){
			popupWindow.dismiss();
		}
	}
	/**
	 * Parameters come in the order height then width; the only call passes WRAP_CONTENT for both.
	 */
	public void setPopWindow(int height,int width){
		popview = ViewTool.inflateLayoutPixels(this, R.layout.layout_dialog_add_customer,ActivityBase.width, ActivityBase.height);
		popupWindow = new PopupWindow(this);
		popupWindow.setAnimationStyle(R.style.AnimDialogAddCustomer);
		popupWindow.setHeight(height);// 设置显示的菜单的高和宽
		popupWindow.setWidth(width);
		// A background drawable together with outside-touchable and focusable lets a touch outside
		// the popup or the back key close it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setContentView(popview);
	
	}

	public void showPopupWindow(int x,int y) {
		try{
			// Any failure while showing only closes the popup if it is open; the exception is not
			// reported.
			popupWindow.showAsDropDown(bt_more, x, y-50);
			popupWindow.update();
		}catch(Exception e){
			if(popupWindow.isShowing()){
				popupWindow.dismiss();
			}
		}
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {
		if(parent==customer_query_listView){
			// The row position indexes list_vo's current data.
			openConsumer(list_vo.getData().get(position).getConsumerId()+"");
		}
	}
	
	@Override
	protected void onDestroy() {
		// Dismissing before super keeps the popup window from outliving its activity.
		if(popupWindow!=null&&popupWindow.isShowing()){
			popupWindow.dismiss();
		}
		super.onDestroy();
	}
	
	public void onClickQuerySearch(View view){
		customerQuerySearchLayout.setVisibility(View.GONE);
		customerQuerySearchLayout.removeAllViews();
		// Only one side is reset here: the right side if its flag is set, otherwise the left. Its
		// flag is cleared too, so the next tap on that tab opens it again.
		if(!isSearchRight){
			isSearchLeft=false;
			customer_query_search_left_text.setTextColor(Color.BLACK);
			customer_query_search_left_tag.setBackgroundResource(R.drawable.customer_query_search_tag);
		}else{
			isSearchRight=false;
			customer_query_search_right_text.setTextColor(Color.BLACK);
			customer_query_search_right_tag.setBackgroundResource(R.drawable.customer_query_search_tag);
		}
	}
	
	ConsumerListVO list_vo=new ConsumerListVO();
	ConsumerListVO list_vo_add=new ConsumerListVO();
	SearchKey key=new SearchKey();
	private String toast;
	/**
	 * Runs the list query on a worker thread and reports back through the handler. A type of 3
	 * appends the page to the current list, and any other type replaces it. Each result goes to
	 * the handler in its own message, so two overlapping calls do not share it.
	 */
	private void getCustomerList(boolean showloading,final SearchKey searchkey,final int type){
		if(showloading)
			mdialog.showLoading("拼命加载中..");
		threadUtl.doThread(new DlgInterface() {
			@Override
			public void sure(Object obj) {
				ConsumerListVO page=manager_cus.consultantConsumerListByPage(searchkey.userId, app.orgId,
						app.merchantId, searchkey.searchWord, searchkey.vipLevel, 
						searchkey.sort, searchkey.pageIndex, searchkey.pageSize);

				// 200 is the success code: type 3 appends and every other type replaces. On
				// failure the message is stored in toast before message 1 is sent, so the handler
				// reads it, and message 4 shows the error page.
				if(page.getErrCode()==200){
					if(type==3)
						handler.obtainMessage(3, page).sendToTarget();
					else
						handler.obtainMessage(2, page).sendToTarget();
				}else{
					toast=page.getErrMsg();
					handler.sendEmptyMessage(1);
					handler.sendEmptyMessage(4);
				}
				// Loading is dismissed after the message is queued, on success and failure alike.
				mdialog.dismissLoading();
			}
			@Override
			public void cancle(Object obj) {
				// The cancel path shows the text it receives and closes the loading indicator; no
				// message reaches the handler, so the refresh view is not updated here.
				mdialog.showToast((String)obj);
				mdialog.dismissLoading();
			}
		});
	}

	@Override
	public void onFooterRefresh(final PullToRefreshView view) {
		// Each pull-up advances pageIndex by 10, so it goes 0 after a reload, then 10, then 20;
		// the step happens at once, before the delayed query runs.
		key.pageIndex+=10;
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				getCustomerList(false, key,3);
				// The footer is marked complete right after the query starts, because
				// getCustomerList returns before the page arrives.
				view.onFooterRefreshComplete(true);
			}
		}, 500);
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void onHeaderRefresh(final PullToRefreshView view) {
		key.getDefault();
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Type 2 makes the reloaded first page replace the list instead of being appended.
				getCustomerList(false, key,2);
				// The header label shows the time of the reload as month-day and
				// hour:minute:second.
				view.onHeaderRefreshComplete("更新于"
						+ new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
			}
		}, 500);
	}
	
	/**
	 * Closes the left panel and returns its tab to the plain look; the right flag is left as it
	 * is.
	 */
	public void disappearLeft() {
		isSearchLeft=false;
		customer_query_search_left_text.setTextColor(Color.BLACK);
		customer_query_search_left_tag.setBackgroundResource(R.drawable.customer_query_search_tag);
		customerQuerySearchLayout.setVisibility(View.GONE);
		customerQuerySearchLayout.removeAllViews();
	}

	/**
	 * Same as disappearLeft for the right tab.
	 */
	public void disappearRight() {
		isSearchRight=false;
		customerQuerySearchLayout.setVisibility(View.GONE);
		customerQuerySearchLayout.removeAllViews();
		customer_query_search_right_text.setTextColor(Color.BLACK);
		customer_query_search_right_tag.setBackgroundResource(R.drawable.customer_query_search_tag);
	}
	
	long time_now;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b;
		// A second back press within 2000 ms closes the screen: a first press at time t shows a
		// hint and stores t, a press at t+1500 finishes, one at t+2500 shows the hint again and
		// stores the new time. A time_now of 0 means no earlier press.
		if(event.getKeyCode()==KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_DOWN){
    		long time_different=System.currentTimeMillis()-time_now;
    		if((time_different>2000.0)||time_now==0){
    			Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
    			time_now=System.currentTimeMillis();
    		}else{
    			finish();
    		}
    		// Returning true consumes the back key, so the base class does not also close the
    		// screen.
    		b=true;
		}else b=super.onKeyDown(keyCode, event);
		return b;
	}
}
