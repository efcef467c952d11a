/*
 * Base activity that the app's screens extend; it builds the shared services, dialogs and request
 * handler in onCreate and starts the ActionServlet or reports that it is ready. It keeps the root
 * content view so that exit paths can strip backgrounds and list adapters from the view tree
 * before finishing. Navigation helpers open screens with a left slide and close them with a right
 * slide. Each onResume runs resumeUser, which can restart the application state and return to
 * ActivityWelcome. Small helpers turn LoginInfo arrays into string arrays and build ranking rows.
 */
package com.lorvovo.ruiyan.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvovo.ruiyan.consumer.entiy.ConsumerDetailTo;
import com.lorvovo.ruiyan.consumer.entiy.ConsumerListVO;
import com.lorvovo.ruiyan.service.AdviserService;
import com.lorvovo.ruiyan.service.CustomerManager;
import com.lorvovo.ruiyan.service.LoginService;
import com.lorvovo.ruiyan.service.WorkManageService;
import com.lorvovo.ruiyan.uac.entiy.LoginInfo;
import com.lorvovo.ruiyan.util.DlgInterface;
import com.lorvovo.ruiyan.util.JudgeMethods;
import com.lorvovo.ruiyan.util.Mdialog;
import com.lorvovo.ruiyan.util.ThreadUtil;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyanadviser.BaseApplication;
import com.lorvovo.ruiyanadviser.R;
import com.quamevo.androidservlet.action.ActionServlet;
import com.quamevo.androidservlet.upload.ActionRequestHandler;

import java.util.Map;

public class ActivityBase extends Activity{
	public ConsumerDetailTo consumer_temp;	
	private  View view;
	/**
	 * A new non-cancelable spinner is built only when none is showing; while one is visible the
	 * call does nothing, so a second title and message are not shown. Any exception is printed and
	 * swallowed.
	 */
	public void showProgressDialog(String title,String content){
		try {
			if (pd == null||  !pd.isShowing()) {
				pd = new ProgressDialog(this);
				pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				pd.setCanceledOnTouchOutside(false);
				pd.setCancelable(false);
				pd.setTitle(title);
				pd.setMessage(content);
				pd.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Dismisses only a dialog that is showing, so calling it twice or before any show is harmless.
	 */
	public void cancelProgressDialog(){
		  try {
			  if (pd!=null&&pd.isShowing()){
				  pd.dismiss();
			  }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}		
	public  Mdialog mdialog;
	private ProgressDialog pd;
	AdviserService service_adviser;
	public LoginService loginservice;
	WorkManageService workservice;
	ThreadUtil threadUtl;
	CustomerManager manager_cus;
	/**
	 * Static design size that subclasses and rankingRow pass to ViewTool.inflateLayoutPixels;
	 * being static, one value is shared by every activity.
	 */
	public static  int width=1080,height=1920;
	public ActionRequestHandler actionRequestHandler;
	private ActionServlet.CreateServletListener createServletListener;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before content is set; subclasses call super.onCreate
		// before their own setContentView, which keeps this order.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		service_adviser =new AdviserService();
		threadUtl =ThreadUtil.getIntance(this);
		mdialog = new Mdialog(this);
		app =(BaseApplication) getApplication();
		loginservice = new LoginService();
		workservice = new WorkManageService();
		view_screen = getWindow().getDecorView();
		view_screen.buildDrawingCache();
		manager_cus=new CustomerManager();
		actionRequestHandler = new ActionRequestHandler(getApplicationContext());
		createServletListener = new ActionServlet.CreateServletListener() {

			@Override
			public void onCreate() {
				onCreateServlet();
			}
		};
		// If the servlet is already running, onCreateServlet runs right here inside
		// super.onCreate, before a subclass's own onCreate code after the super call; otherwise
		// the listener calls it later.
		ActionServlet servlet = ActionServlet.getInstance(this);
		if (!servlet.isRunServlet()) {
			ActionServlet.getInstance(this).createServlet(createServletListener);
		} else {
			onCreateServlet();
		}
	}
	/**
	 * Empty hook that subclasses override to act once the servlet exists.
	 */
	public void onCreateServlet() {
		
	}
	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * 得到正在运行的Activity名字
	 */
	private String getRunningActivityName(){
	    ActivityManager activityManager=(ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
	    return activityManager.getRunningTasks(1).get(0).topActivity.getClassName();
	}
	
	/**
	 * When app.APP_Error is 0, the application's onCreate is run again and the user is sent to
	 * ActivityWelcome.
	 */
	public void resumeUser(){
		if (app.APP_Error==0) {
			app.onCreate();
			intentTo(ActivityWelcome.class);
		}
	}

	BaseApplication app ;
	public int width_screen;
	public int height_screen;
	ImageView image_screen;

	/**窗口的DecorView*/
	View view_screen;

	/**
	 * Records the root view for later teardown; a null view is ignored, so
	 * setContentView((View)null) leaves the window content unchanged.
	 */
	@Override
	public void setContentView(View view) {
		if (view!=null) {
			this.view  = view;
			super.setContentView(view);
		}
	}
	/**
	 * Inflated with no parent and routed through the View overload so the root is recorded in
	 * view.
	 */
	@Override
	public void setContentView(int layoutResID) {
		view = LayoutInflater.from(this).inflate(layoutResID, null);
		setContentView(view);
	}
	/**销毁该view中所有子View的背景,并解除其中ListView的Adapter*/
	public  void  destroy(View views) {
        if (views instanceof ViewGroup) {
            ViewGroup viewgroup = (ViewGroup) views;
            for (int i = 0; i < viewgroup.getChildCount(); i++) {
            	View view_temp = viewgroup.getChildAt(i);
            	Drawable drawable_temp = view_temp.getBackground();
            	if (drawable_temp!=null) {
            		drawable_temp.clearColorFilter();
            		drawable_temp.setCallback(null);
            		view_temp.unscheduleDrawable(drawable_temp);
            		view_temp.setBackgroundColor(Color.TRANSPARENT);
				}
            	if (view_temp instanceof ListView) {
            		try {
						ListView listviews =  (ListView) view_temp;
						ListAdapter adapter = listviews.getAdapter();
						if (adapter instanceof BaseAdapter) {
							BaseAdapter baseAdapter = (BaseAdapter) adapter;
							baseAdapter.notifyDataSetChanged();
						}
						((ListView) view_temp).setAdapter(null);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
            	if (view_temp instanceof ViewGroup) {
            		destroy(view_temp);
				}
			}
        }
    }
	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}
	/**
	 * Set only by finishExit; it decides whether onPause tears the view tree down.
	 */
	private boolean isClose;
	@Override
	protected void onPause() {
		super.onPause();
		try {
			// isClose is set only by finishExit; a root view with no background skips only the
			// drawable step.
			if (isClose) {
				Drawable drawable_temp = view.getBackground();
				if (drawable_temp!=null) {
					drawable_temp.setCallback(null);
					drawable_temp.clearColorFilter();
				}
				destroy(view);
				setContentView((View)null);
				view = null;
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * what 1 tears down the recorded view tree and then finishes; what 2 performs an animated
	 * finish. The only message sent in this class is 2, from finishHandler.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (msg.what==1) {
				try {
					Drawable drawable_temp = view.getBackground();
					if (drawable_temp!=null) {
						drawable_temp.setCallback(null);
						drawable_temp.clearColorFilter();
					}
					destroy(view);
					setContentView((View)null);
					view = null;
					System.gc();
					// Calls Activity.finish directly, so any finish override in a subclass is
					// skipped.
					ActivityBase.super.finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else if (msg.what==2) {
				finshByAnim();
			}
		};
	};
	/**
	 * Posts through the handler so it can be called from a worker thread and still finish on the
	 * main thread.
	 */
	public void finishHandler(){
		handler.sendEmptyMessage(2);
	}

	public void finshByAnim(){
		finish();overridePendingTransition(R.anim.rightin, R.anim.rightout);
	}
	/**
	 * Sets isClose before finishing so that the following onPause clears backgrounds and adapters.
	 */
	public void finishExit() {
		isClose = true;
		super.finish();
		 
	}
	/**
	 * Opens a screen with the left-slide animation; the closing paths use the matching right
	 * slide.
	 */
	public void intentTo(Class mclass){
		Intent it = new Intent(this,mclass);
		startActivity(it);
		overridePendingTransition(R.anim.leftin, R.anim.leftout);
	}
	/**
	 * The string is passed under the extra key "value".
	 */
	public void intentToClass(Class classs,String value){
		it = new Intent(this,classs);
		it.putExtra("value", value);
		startActivity(it);
		overridePendingTransition(R.anim.leftin, R.anim.leftout);
	}
 
	/** loads the customer on the worker thread, then opens the card on it (ActivityCustomMain) */
	public void openConsumer(final String consumerId){
		mdialog.showLoading("拼命加载中..");
		threadUtl.doThread(new DlgInterface() {
			@Override
			public void sure(Object obj) {
				// Only the first object of a successful reply is kept as the current customer.
				ConsumerListVO contomerDetail=manager_cus.getConsumer(consumerId);
				if(contomerDetail.isSuccess()){
					app.contomerDetail=contomerDetail.objList.get(0);
					mdialog.dismissLoading();
					intentTo(ActivityCustomMain.class);
				}else{
					mdialog.showToastHandler(contomerDetail.getErrMsg());
					mdialog.dismissLoading();
				}
			}
			@Override
			public void cancle(Object obj) {
				// The cancel path gets its message as a String in obj.
				mdialog.showToast((String)obj);
				mdialog.dismissLoading();
			}
		});
	}
 
	private Intent it;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back finishes with the right-slide animation, and the event is still passed to super.
	    if (keyCode== KeyEvent.KEYCODE_BACK) {
	        this.finish();
	        overridePendingTransition(R.anim.rightin, R.anim.rightout);
	     }
	    return super.onKeyDown(keyCode, event);
	}
	/**
	 * The signature fits an XML onClick attribute; the view parameter is not used.
	 */
	public void onGoBackClick(View view){
		finish();
		overridePendingTransition(R.anim.rightin, R.anim.rightout);
	}
    protected void onResume() {
    	super.onResume();
       // This runs on every resume, not only the first.
       resumeUser();
    }
    /**
     * Request kinds that subclasses pass to doNet; ActivityBirthday also uses them as Handler
     * message codes.
     */
    public final int List_Init = 1,List_Update = 2,List_Pull = 3;
   
	JudgeMethods judge =new JudgeMethods();
	/**
	 * The result has the input's length, and entries with a null code stay null; for codes "A" and
	 * null it returns {"A", null}.
	 */
	public String[] getCode(LoginInfo[] item){
		String[] datas = new String[item.length];
		for (int i = 0; i < item.length; i++) {
			if (item[i].code!=null) {
				datas[i] = item[i].code;
			}
		}
		return datas;
	}
	/**
	 * Same shape as getCode, but the name is copied, and only for items whose code is not null.
	 */
	public String[] getCodeStr(LoginInfo[] item){
		String[] datas = new String[item.length];
		for (int i = 0; i < item.length; i++) {
			if (item[i].code!=null) {
				datas[i] = item[i].name;
			}
		}
		return datas;
	}
	/**
	 * Each key is looked up in the map; a key with no entry gives null at that index.
	 */
	public String[] getTxt(String[] item ,Map<String, String> map){
		String[] txt = new String[item.length];
		for (int i = 0; i < item.length; i++) {
			txt[i] =map.get(item[i]);
		}
		return txt;
	}

	/** 排行的一行 (list_item_ranking_*): 名次, 名称, 数额, 比例 */
	public View rankingRow(int layoutId, int index, String name, String count, String rate) {
		View row = ViewTool.inflateLayoutPixels(this, layoutId, width, height);
		((TextView) row.findViewById(R.id.tv_number)).setText(String.valueOf(index + 1));
		((TextView) row.findViewById(R.id.name)).setText(name);
		((TextView) row.findViewById(R.id.count)).setText(count);
		((TextView) row.findViewById(R.id.tv_rate)).setText(rate);
		return row;
	}

}
