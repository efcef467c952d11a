/*
 * Lets the user reset a password. Four fields are read from the layout: name, mobile, verification
 * code and new password. The top bar's right button sends them through LoginService on a worker
 * thread, and a separate click handler asks for an SMS code for the mobile number. The worker
 * thread never shows a toast itself; it stores the text in the shared toast field and posts
 * message 1, which the main-thread handler turns into a toast.
 */
package com.lorvovo.ruiyan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.lorvovo.ruiyan.entiy.Response;
import com.lorvovo.ruiyan.service.LoginService;
import com.lorvovo.ruiyan.util.CountDownButtonHelper;
import com.lorvovo.ruiyan.util.DlgInterface;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyan.view.TopViewPx;
import com.lorvovo.ruiyanadviser.R;

public class ActivityChangePassWord extends ActivityBase {
	private EditText et_name;
	private EditText et_mobile;
	private EditText et_msn;
	private EditText et_pwd;
	private LoginService loginservice;
	private Button bt_getmsn;
	/**
	 * Assigned on the worker thread and read by the handler, so it must be set before
	 * sendEmptyMessage(1) is posted.
	 */
	private String toast;
	public TopViewPx topview;
	CountDownButtonHelper helper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        ViewGroup view = ViewTool.inflateLayoutPixels(this, R.layout.layout_changepassword,width, height);
        setContentView(view);
	 	init();
	}
	private void init(){
		loginservice=new LoginService();
		et_name = (EditText) this.findViewById(R.id.login_name);
		et_mobile = (EditText) this.findViewById(R.id.login_tel);
		et_msn = (EditText) this.findViewById(R.id.login_yz);
		et_pwd = (EditText) this.findViewById(R.id.login_newpwd);
		bt_getmsn=(Button) this.findViewById(R.id.bt_getmsn);
		bt_getmsn.setText("\ufffd\ufffd\ufffd\ufffd\ufffd\u0221");
		topview = (TopViewPx) findViewById(R.id.title_bar);
		topview.setTitle("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
		
		topview.setRightText("\u0237\ufffd\ufffd");
		topview.setAddClick(new TopViewPx.onAddClck() {
			public void add() {
				
				// The loading dialog is dismissed in both the sure and cancle paths of the worker
				// callback.
				mdialog.showLoading("拼命加载中..");
				threadUtl.doThread(new DlgInterface() {
					public void sure(Object object) {
						Response vo = loginservice.changePassword(et_name.getText().toString(),et_mobile.getText().toString(), et_msn.getText().toString(),et_pwd.getText().toString());
						// An error code of 0 means the change succeeded and the activity closes;
						// any other code is mapped to its message through getErrMsg.
						if (vo.getErrCode() == 0) {
							finish();
							toast="\ufffd\u07b8\u0133\u0279\ufffd";
						}else{
							toast=vo.getErrMsg(vo.getErrCode());
						}
						handler.sendEmptyMessage(1);
						mdialog.dismissLoading();
					}
					public void cancle(Object object) {
						mdialog.dismissLoading();
						mdialog.showToast((String) object);
					}
				});
			}
			public void back() {
				finish();
				overridePendingTransition(R.anim.rightin, R.anim.rightout);
			}
		});
	}
	/**
	 * Runs on the thread that created the activity, which keeps the toast off the worker thread.
	 */
	Handler handler=new Handler(){
	    public void handleMessage(Message msg) {
	    	if(msg.what==1){
	    		 mdialog.showToast(toast);
	    	}
	    }   
	};
	public void onGetMsnClick(View v){
		// The number is checked first for being empty, then with judge.isPhoneNum; either failure
		// shows a toast and sends no request.
		if (et_mobile.getText().toString().equals("")) {
			mdialog.showToast("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u05bb\ufffd\ufffd");
			return;
		} else if (!judge.isPhoneNum(et_mobile.getText().toString())) {
			mdialog.showToast("\ufffd\u05bb\ufffd\u0178\ufffd\u02bd\ufffd\ufffd\ufffd\ufffd");
			return;
		}
		 // The countdown starts before the request goes out and runs whatever the request returns;
		 // when it ends, the listener restores the button's text, red background and text color.
		 helper = new CountDownButtonHelper(bt_getmsn, "\ufffd\ufffd\u0221\ufffd\ufffd", 10, 1);
		 helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
			public void finish() {
				
				bt_getmsn.setText("\ufffd\ufffd\ufffd\u00bb\ufffd\u0221");
				bt_getmsn.setBackgroundResource(R.drawable.bk_yanzheng_red);
				bt_getmsn.setTextColor(getResources().getColor(R.color.app_red));
				
			}
		   });
		helper.start();
		
		threadUtl.doThread(new DlgInterface() {
			public void sure(Object object) {
				// A failed send shows the server's reason (or the network error).
				Response vo = loginservice.sendSmsVerifyCode(et_mobile.getText().toString());
				if (!vo.isSuccess()) {
					mdialog.showToastHandler(vo.getErrMsg(vo.getErrCode()));
				}
			}
			public void cancle(Object object) {
				mdialog.showToast((String) object);
			}
		});
	}
}
