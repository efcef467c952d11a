/*
 * Signs a user in from a name and password form, first asking the server for the latest app
 * version. The version check and the login run on a worker thread from threadUtl, and results come
 * back to the UI thread through handler. A newer version marked as forced shows an update prompt
 * instead of logging in. A successful login fills the shared app fields (user, merchantId, orgId)
 * that later screens read, loads a bundled city list into the user, and moves on to ActivityMain.
 * The remembered user name is read in init and written by the handler.
 */
package com.lorvovo.ruiyan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lorvovo.ruiyan.json.entiy.UpdateInfo;
import com.lorvovo.ruiyan.uac.entiy.City;
import com.lorvovo.ruiyan.uac.entiy.LoginVO;
import com.lorvovo.ruiyan.util.AppUpdate;
import com.lorvovo.ruiyan.util.DlgInterface;
import com.lorvovo.ruiyan.util.PageIntentParams;
import com.lorvovo.ruiyan.util.PreferenceUtils;
import com.lorvovo.ruiyan.util.SystemUtils;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyan.view.TopViewPx;
import com.lorvovo.ruiyanadviser.R;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class ActivityLogin extends ActivityNavigation {
	private EditText et_name;
	private EditText et_password;
	private TopViewPx topview;
	private CheckBox ck;
	private int version_code;

	UpdateInfo info;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewGroup view = ViewTool.inflateLayoutPixels(this,
				R.layout.layout_login, width, height);
		setContentView(view);
		init();

	}

	private void init() {

		// Read once here and sent to checkVersion, so the comparison uses the installed build's
		// code.
		version_code=SystemUtils.getAppVersionCode(ActivityLogin.this);
		ck = (CheckBox) findViewById(R.id.ck);
		et_name = (EditText) findViewById(R.id.login_name);
		et_password = (EditText) findViewById(R.id.login_password);
		
		topview = (TopViewPx) findViewById(R.id.title_bar);
		topview.setTitle("登录");
		topview.setRightText("");
		// The back arrow is hidden, but the callback still finishes with the right-slide animation
		// if it is ever fired.
		topview.setBackHide(true);
		topview.setAddClick(new TopViewPx.onAddClck() {

			@Override
			public void back() {
				finish();
				overridePendingTransition(R.anim.rightin, R.anim.rightout);
			}

			@Override
			public void add() {

			}
		});
		// A stored name means "remember me" was on last time, so the box starts checked. With no
		// stored name it stays unchecked and the field stays empty.
		String name=PreferenceUtils.getPrefString(this, "object", null);
		if(name!=null){
			et_name.setText(name);
			ck.setChecked(true);
		}
	}
	
	/**
	 * Empty name or password stops here with a toast and no request. Everything after the loading
	 * dialog runs off the UI thread, so UI changes go through handler or the dialog's
	 * handler-based toast.
	 */
	public void loginClick(View view) {
		if (TextUtils.isEmpty(et_name.getText().toString())) {
			mdialog.showToast("请输入用户名");
		}else if(TextUtils.isEmpty(et_password.getText().toString())) {
			mdialog.showToast("请输入密码");
		}else {
			mdialog.showLoading("正在登录");
			threadUtl.doThread(new DlgInterface() {
				
				@Override
				public void sure(Object obj) {
					try {
						 // Client type 2 is sent with the current version code. A thrown exception
						 // or a null result lands in the catch below, which shows the failure
						 // toast.
						 info=loginservice.checkVersion(version_code, 2);
						if(info.isSuccess()){
							// Only a newer and forced version blocks login. For example, installed
							// 5 and server 6 with isForce 1 gives the update prompt, while isForce
							// 0, or server 5, goes on to log in.
							if(info.code>version_code&&info.isForce==1){
								handler.sendEmptyMessage(2);
								// Returns without logging in, so the user can only update or exit
								// from the prompt.
								mdialog.dismissLoading();
							}else{

									LoginVO user = loginservice.login(et_name.getText()
											.toString(), et_password.getText().toString());

									if (user.isSuccess()) {
										// These app fields must be set before ActivityMain starts,
										// because later screens build their requests from
										// merchantId, orgId and user.
										app.user = user;
										if (user.isBoss) {
											// Only the first org entry is read; an empty org list
											// throws here and ends in the catch below.
											app.merchantId = user.org.get(0).merchantId;
											app.orgId = "";
										} else {
											app.merchantId = user.org.get(0).merchantId;
											app.orgId = user.org.get(0).orgId;
										}
										// Saves or clears the remembered name on the UI thread. It
										// runs only after a successful login.
										handler.sendEmptyMessage(1);
										PageIntentParams.initParams(user);
										// Must follow app.user = user, because the parsed city
										// list is stored on app.user.
										getCityJson();
										intentTo(ActivityMain.class);
										finish();

									} else {
										mdialog.showToastHandler(user.getErrMsg(user.getErrCode()));
									}

									mdialog.dismissLoading();

							}
						}else {
							LoginVO user = loginservice.login(et_name.getText()
									.toString(), et_password.getText().toString());

							if (user.isSuccess()) {
								app.user = user;
								if (user.isBoss) {
									app.merchantId = user.org.get(0).merchantId;
									app.orgId = "";
								} else {
									app.merchantId = user.org.get(0).merchantId;
									app.orgId = user.org.get(0).orgId;
								}
								handler.sendEmptyMessage(1);
								PageIntentParams.initParams(user);
								getCityJson();
								intentTo(ActivityMain.class);
								finish();

							} else {
								mdialog.showToastHandler(user.getErrMsg(user.getErrCode()));
							}

							mdialog.dismissLoading();						}
					} catch (Exception e) {

						e.printStackTrace();
						mdialog.dismissLoading();
						mdialog.showToastHandler("登录失败");
					}
				}
				
				@Override
				public void cancle(Object obj) {
					mdialog.dismissLoading();
					mdialog.showToast((String) obj);
				}
			});
		}
	}
	
	public void changepwdClick(View view) {
		intentTo(ActivityChangePassWord.class);

	}
	/**
	 * Created with the thread that constructs the activity, so handleMessage runs there. Message 1
	 * updates the remembered name and message 2 shows the forced-update prompt.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==1){
				if(ck.isChecked()){
					PreferenceUtils.setPrefString(ActivityLogin.this, "object", et_name.getText().toString());
				}else{
					// Storing null here means init will find no name and leave the box unchecked
					// next time.
					PreferenceUtils.setPrefString(ActivityLogin.this, "object", null);
				}
			}else if(msg.what==2){
				mdialog.showSureDialog(new DlgInterface() {
					
					@Override
					public void sure(Object obj) {
						// Uses the info field set by the worker thread before it sent message 2.
						new AppUpdate(ActivityLogin.this,info).start();
					}
					
					@Override
					public void cancle(Object obj) {
						// Refusing a forced update ends the whole process, not just this screen.
						System.exit(0);
					}
				}, "有最新版本 是否立即更新?");
			}
		}
	};
	
	/**
	 * A parse failure is only printed, leaving app.user.city unchanged.
	 */
	public void getCityJson() {
		String json = getFromAssets("city.txt");
		try {
			Gson gson = new Gson();
			app.user.city = gson.fromJson(json, City.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Concatenates lines without separators, so line breaks are dropped; on any read error
	 * whatever was read so far, possibly empty, is returned. The asset is closed either way.
	 */
	public String getFromAssets(String fileName) {
		String Result = "";
		BufferedReader bufReader = null;
		try {
			// Decoded as UTF-8.
			InputStreamReader inputReader = new InputStreamReader(getResources().getAssets().open(fileName),"utf-8");
			bufReader = new BufferedReader(inputReader);
			String line = "";
			while ((line = bufReader.readLine()) != null)
				Result += line;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (bufReader != null) bufReader.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return Result;
	}
	
}
