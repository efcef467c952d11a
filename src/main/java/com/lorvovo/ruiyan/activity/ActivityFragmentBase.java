/*
 * A base FragmentActivity that sets up the window in onCreate, along with an Mdialog helper, the
 * BaseApplication reference and the support fragment manager. It remembers the root content view
 * so that, after finishExit, onPause can clear backgrounds and detach ListView adapters across the
 * view tree. The back key and onGoBackClick both finish, and only the key adds a slide animation.
 * onResume reruns app.onCreate and opens ActivityWelcome whenever app.APP_Error is 0.
 */
package com.lorvovo.ruiyan.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lorvovo.ruiyan.util.Mdialog;
import com.lorvovo.ruiyanadviser.BaseApplication;
import com.lorvovo.ruiyanadviser.R;

public class ActivityFragmentBase extends FragmentActivity {

	private View view;

	
	private static Dialog loadingDialog;

	BaseApplication app;

					
	public Mdialog mdialog;
	
	public static int height = 1920;
	public static int width = 1080;
	
	private Intent it;

	private boolean isClose;
	FragmentManager manager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Features are requested here, before a subclass can call setContentView, because Android
		// refuses feature requests once content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);  //不显示程序的标题栏   
		this.requestWindowFeature(Window.FEATURE_PROGRESS);
		it = new Intent();
		mdialog = new Mdialog(this);
		app = ((BaseApplication) getApplication());
		
		manager = getSupportFragmentManager();
	}

	@Override
	public void setContentView(View view) {

		// A null argument is ignored, so both the remembered view and the window's content stay as
		// they were.
		if (view != null) {
			this.view = view;
			super.setContentView(view);
		}

	}

	@Override
	public void setContentView(int id) {
		// Inflating here instead of passing the id to super keeps a handle on the root for
		// onPause; with no parent given, the layout_ attributes of the root are not applied.
		view = LayoutInflater.from(this).inflate(id, null);
		setContentView(view);
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	/**
	 * Walks only the children of the given view, recursing into nested groups; onPause clears the
	 * root's own background itself.
	 */
	public void destroy(View Viewtree) {
		if (!(Viewtree instanceof ViewGroup)) {
			return;
		}
		ViewGroup viewGroup = (ViewGroup) Viewtree;
		for (int i = 0; i < viewGroup.getChildCount(); i++) {
			View view = viewGroup.getChildAt(i);
			Drawable d = view.getBackground();
			if (d != null) {
				d.clearColorFilter();
				d.setCallback(null);
				view.unscheduleDrawable(d);
				view.setBackgroundColor(Color.TRANSPARENT);
			}

			if (view instanceof ListView) {
				try {
					ListAdapter adapter = ((ListView) view).getAdapter();
					if (adapter instanceof BaseAdapter) {
						BaseAdapter ba = (BaseAdapter) adapter;
						ba.notifyDataSetChanged();
					}
					((ListView) view).setAdapter(null);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			if (view instanceof ViewGroup) {
				destroy(view);
			}
		}
	}

	@Override
	protected void onDestroy() {

		System.gc();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			// Cleanup runs only after finishExit; a plain finish leaves the view tree alone. A
			// view with no background skips only the drawable step.
			if (isClose) {
				Drawable d = view.getBackground();
				if (d != null) {
					d.setCallback(null);
					d.clearColorFilter();
				}
				destroy(view);
				setContentView(null);
				view = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void finishExit() {
		// The flag is set before finishing so that the onPause that follows runs the teardown;
		// calling super.finish() bypasses any finish override in subclasses.
		isClose = true;
		super.finish();
	}

	public void intentTo(Class activity) {
		Intent it = new Intent(this, activity);
		startActivity(it);
	}

	public void onGoBackClick(View ivGoBack) {
		finish();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the back key finishes here, yet every key event, back included, is still passed to
		// super and its result returned.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			this.overridePendingTransition(R.anim.rightin, R.anim.rightout);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The check runs on every resume, including the first one after onCreate.
		if (app.APP_Error == 0) {
			app.onCreate();
			intentTo(ActivityWelcome.class);
		}
	}

}
