/*
 * Base of the app's fragments: on activity creation it builds the shared helpers (application,
 * dialog, worker-thread utility, request handler and three service objects) that subclasses use in
 * doNet. It drives lazy loading: when the visible hint turns true while attached, it rebuilds
 * those helpers and calls lazyLoad through onVisible. It also offers activity launches with a
 * slide transition and, on resume, restarts the app at the welcome screen when APP_Error is 0.
 */
package com.lorvovo.ruiyan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvovo.ruiyan.activity.ActivityWelcome;
import com.lorvovo.ruiyan.service.AdviserService;
import com.lorvovo.ruiyan.service.CustomerManager;
import com.lorvovo.ruiyan.service.OperationAnalysisService;
import com.lorvovo.ruiyan.util.Mdialog;
import com.lorvovo.ruiyan.util.ThreadUtil;
import com.lorvovo.ruiyanadviser.BaseApplication;
import com.lorvovo.ruiyanadviser.R;
import com.quamevo.androidservlet.action.ActionServlet;
import com.quamevo.androidservlet.upload.ActionRequestHandler;

public abstract class FragmentBase extends Fragment{

	public BaseApplication app;
	public Mdialog mdialog;
	ThreadUtil threadUtl;
	public  ActionRequestHandler actionRequestHandler;
	private ActionServlet.CreateServletListener createServletListener;
	CustomerManager custom_manager;
	OperationAnalysisService operation_manager;
	AdviserService service_adviser;
	
	/**
	 * Design size in pixels that subclasses pass to ViewTool when inflating their layouts.
	 */
	public final int width=1080;
	public final int  height=1920;
	
	/**
	 * These are the list load modes that the paged fragments pass to doNet.
	 */
	final int List_Init=1;
	final int List_Update=2;
	final int List_Pull=3;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated( Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		app = (BaseApplication) getActivity().getApplication();
		service_adviser=new AdviserService();
		custom_manager = new CustomerManager();
		operation_manager = new OperationAnalysisService();
		// Keeps a dialog already made by setUserVisibleHint instead of replacing it.
		if (mdialog == null) {
			mdialog = new Mdialog(getActivity());
		}
		threadUtl = ThreadUtil.getIntance(getActivity());
		actionRequestHandler=new ActionRequestHandler(getActivity());
	 	createServletListener = new ActionServlet.CreateServletListener() {
			@Override
			public void onCreate() {
			}
		};
		// A page shown before it was attached gets its visible hint again now.
		setUserVisibleHint(getUserVisibleHint());
	}

	//fragment 懒加载  关键参数控制显示
	protected boolean needLazy=true;
	/**
	 * Set only in setUserVisibleHint; FragmentAppointment's lazyLoad checks it before loading.
	 */
	protected boolean isVisible;
	protected abstract void lazyLoad();
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The helpers are rebuilt here because this callback can fire before onActivityCreated has
		// set them, and the lazyLoad implementations use them. A hint that arrives before the
		// fragment is attached waits for onActivityCreated, which gives it again.
		if (needLazy && getActivity() != null) {
			if (getUserVisibleHint()) {
				app = (BaseApplication) getActivity().getApplication();
				mdialog = new Mdialog(getActivity());
				threadUtl = ThreadUtil.getIntance(getActivity());
				custom_manager = new CustomerManager();
				operation_manager = new OperationAnalysisService();
				isVisible = true;
				onVisible();
			} else {
				isVisible = false;
				onInvisible();
			}
		}
	}
	protected void onVisible() {
		lazyLoad();
	}
	/**
	 * Does nothing by default; subclasses may override it to react when the page is hidden.
	 */
	protected void onInvisible() {
	}
	
	//活动跳转
	  public void intentTo(Class mclass){
		     Intent it=new Intent(getActivity(),mclass);
		     startActivity(it);
		     getActivity().overridePendingTransition(R.anim.leftin, R.anim.leftout);	     
		    }
	    
		  /**
		   * Like intentTo, but also passes type as the string extra under "value".
		   */
		  public void intentToClass(Class classs, String type) {
			  Intent it = new Intent(getActivity(), classs);
			  it.putExtra("value", type);
			  startActivity(it);
			  getActivity().overridePendingTransition(R.anim.leftin,
					  R.anim.leftout);
			  
		  }
	@Override
	public void onResume() {
		super.onResume();
		// When APP_Error is 0 the application's onCreate is run again and the welcome screen is
		// opened.
		if (app.APP_Error == 0) {// 重置App
			app.onCreate();
			intentTo(ActivityWelcome.class);
			
		}
	}
	//封装获取数据的方法
	public abstract void doNet(final Object obj);
}
