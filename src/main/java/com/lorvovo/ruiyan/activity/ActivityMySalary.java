/*
 * Shows the signed-in adviser's income as seven labelled rows. onCreate inflates the layout, wires
 * the title bar, then calls request(), which fetches the income on a worker thread through
 * threadUtl. On success the worker stores the reply in the shared info field and posts message 1
 * to the main-thread handler, which builds the rows from that field. On failure a toast appears.
 * The loading dialog is dismissed on every path.
 */
package com.lorvovo.ruiyan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvovo.ruiyan.json.entiy.AdviserMySalary;
import com.lorvovo.ruiyan.util.DlgInterface;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyan.view.TopViewPx;
import com.lorvovo.ruiyanadviser.R;

public class ActivityMySalary extends ActivityBase {
	LinearLayout ll_main;
	public TopViewPx topview;
	/**
	 * The order of titles must match the switch in CreatView: index 0 is base salary and index 6
	 * is the net pay. The view array is sized to the same seven entries.
	 */
	String[] titles = { "基本工资", "总提成", "奖金", "罚款", "补贴", "扣款", "实发工资" };
	View[] view = new View[7];
	AdviserMySalary info;
	/**
	 * Runs on the main thread, so it may add views. info is assigned by the worker before message
	 * 1 is sent, so it is set when this reads it. Each message appends seven more rows without
	 * clearing ll_main.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				for (int i = 0; i < titles.length; i++) {
					view[i] = CreatView(titles[i], info, i);
					ll_main.addView(view[i]);
				}
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewGroup viewgroup = ViewTool.inflateLayoutPixels(this,
				R.layout.layout_mysalary, width, height);
		setContentView(viewgroup);
		init();
		request();

	}

	private void init() {
		ll_main = (LinearLayout) findViewById(R.id.ll_main);
		topview = (TopViewPx) findViewById(R.id.title_bar);
		topview.setTitle("我的收入");
		topview.setRightText(""); 
		topview.setAddClick(new TopViewPx.onAddClck() {

			@Override
			public void add() {
				
			}

			@Override
			public void back() {
				ActivityMySalary.this.finish();
				overridePendingTransition(R.anim.rightin, R.anim.rightout);
			}
		});
	}

	/**
	 * Builds one row. index picks which field of info fills the value; an index outside 0..6
	 * leaves the value text unset. Only the commission row (index 1) keeps its arrow and opens
	 * ActivityCommision when tapped.
	 */
	public View CreatView(String key, AdviserMySalary info, int index) {
		ViewGroup viewgroup = ViewTool.inflateLayoutPixels(this,
				R.layout.target_item, width, height);
		viewgroup.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.list_item_click));
		TextView tv_key = (TextView) viewgroup.findViewById(R.id.tv_key); // 名字
		TextView tv_value = (TextView) viewgroup.findViewById(R.id.tv_value);
		tv_key.setText(key);
		tv_value.setTextColor(getResources().getColor(R.color.black));
		switch(index)
		{
			case 0:tv_value.setText(info.baseSalary);break;
			case 1:tv_value.setText(info.percentages);break;
			case 2:tv_value.setText(info.bonus);break;
			case 3:tv_value.setText(info.Fine);break;
			case 4:tv_value.setText(info.subsidies);break;
			case 5:tv_value.setText(info.deduction);break;
			case 6:tv_value.setText(info.realSalary);break;
		}
		 
		Button bt_arrow = (Button) viewgroup.findViewById(R.id.arrow);
		if (index != 1)
			bt_arrow.setVisibility(View.INVISIBLE);
		if (index == 1)
			viewgroup.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					intentTo(ActivityCommision.class);
				}
			});
		return viewgroup;
	}

	public void onImageShow(View v) {
		intentTo(ActivityCustomMain.class);
	}

	public void request() {
		mdialog.showLoading("拼命加载中..");
		threadUtl.doThread(new DlgInterface() {

			@Override
			public void sure(Object obj) {
				String user_id = app.user.userId;
				info = service_adviser.myIncome(user_id, app.orgId);//收入
				if (info.isSuccess()) {
					// Rows are built through the handler because this callback runs off the UI
					// thread, where views must not be touched.
					handler.sendEmptyMessage(1);

				} else {

					mdialog.showToastHandler(info.getErrMsg());
				}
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
