/*
 * Shows the adviser's sales-target figures for the current user and org, reloading them on every
 * resume. request calls consultantSalesTargets inside threadUtl.doThread and keeps the result in
 * data. On success it posts message 1 so that setInfo writes eight values into the text views, and
 * on failure it shows the error message. The title bar's right action opens ActivityTargetSetting
 * with the loaded data, and OnMyCustomer opens the target customer list.
 */
package com.lorvovo.ruiyan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvovo.ruiyan.json.entiy.AdviserPerformce;
import com.lorvovo.ruiyan.util.DlgInterface;
import com.lorvovo.ruiyan.util.SystemUtils;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyan.view.TopViewPx;
import com.lorvovo.ruiyanadviser.R;

public class ActivitySalesTargetMain extends ActivityBase{
	TextView tv_point;
	TextView tv_point_person;
	TextView tv_point_prduct;
	TextView tv_cost;
	TextView tv_custom;
	TextView tv_new_custom;
	TextView tv_price;
	TextView tv_project;
	TopViewPx topview;
	AdviserPerformce data;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewGroup vg = ViewTool.inflateLayoutPixels(this,R.layout.layout_sales_target_first, width, height);
		setContentView(vg);
		init();
	}
	@Override
	protected void onResume() {
		super.onResume();
		request();
	}
	/**
	 * Created with the activity on the main thread, so handleMessage runs there; only what == 1
	 * acts.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				setInfo();
				break;

			default:
				break;
			}

		};
	};
	public void setInfo(){
		// getPointIncome alone guards all eight fields; when it is null the views keep their
		// previous text.
		if(data.getPointIncome()!=null){
			tv_point.setText(data.getPointIncome());
			tv_point_person.setText(data.getHandWork());
			tv_point_prduct.setText(data.getProduct());
			tv_cost.setText(data.getSpend());
			tv_custom.setText(data.getGuestFlow());
			tv_new_custom.setText(data.getNewGuestAmount());
			tv_price.setText(data.getGusetPrice());
			tv_project.setText(data.getItemAmount());
		}
		
	}
	private void init(){
		tv_point=(TextView) findViewById(R.id.tv_point);
		tv_point_person=(TextView) findViewById(R.id.tv_point_person);
		tv_point_prduct=(TextView) findViewById(R.id.tv_point_prduct);
		tv_cost=(TextView) findViewById(R.id.tv_cost);
		tv_custom=(TextView) findViewById(R.id.tv_custom);
		tv_new_custom=(TextView) findViewById(R.id.tv_new_custom);
		tv_price=(TextView) findViewById(R.id.tv_price);
		tv_project=(TextView) findViewById(R.id.tv_project);
		
		topview=(TopViewPx)findViewById(R.id.title_bar);
		topview.setTitle("销售目标");
		// Puts the current month from SystemUtils into the action label.
		topview.setRightText("设置"+SystemUtils.getMonth()+"目标");
		topview.setAddClick(new TopViewPx.onAddClck() {

			@Override
			public void add() {
				Intent it = new Intent(ActivitySalesTargetMain.this,
						ActivityTargetSetting.class);
				// Passes the latest response from request, so the setting screen starts from those
				// figures.
				it.putExtra("object", data);
				startActivity(it);

			}

			@Override
			public void back() {
				finish();
				overridePendingTransition(R.anim.rightin, R.anim.rightout);
			}
		});
	}
	public  void OnMyCustomer(View v) {
		Intent it=new Intent(this,ActivityTargetCustomList.class);
		startActivity(it);
		overridePendingTransition(R.anim.leftin, R.anim.leftout);
		
	}
	public void request(){
		mdialog.showLoading("拼命加载中..");
		threadUtl.doThread(new DlgInterface() {

			@Override
			public void sure(Object obj) {
				// The result is kept in the field that setInfo and the setting screen later read.
				data =service_adviser.consultantSalesTargets(app.user.userId, app.orgId);
				if(data.isSuccess()){
					handler.sendEmptyMessage(1);
				}else{
					mdialog.showToastHandler(data.getErrMsg());
				}
				// Reached after both branches, so the loading dialog closes whether or not the
				// request succeeded.
				mdialog.dismissLoading();

			}

			@Override
			public void cancle(Object obj) {
				mdialog.showToast(obj.toString());
				mdialog.dismissLoading();

			}
		});
	}
}
