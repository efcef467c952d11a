/*
 * Fetches one person's target figures for the current organisation and shows eight of them as
 * text. request() reads the person id from the launching intent, calls
 * workservice.shopTargetDetail, and posts the first entry of the result to handler, which fills
 * the labels found in init. init runs first so the labels exist when the message arrives. A
 * failure only shows a toast and leaves the labels as laid out.
 */
package com.lorvovo.ruiyan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvovo.ruiyan.json.entiy.TargetInfo;
import com.lorvovo.ruiyan.util.DlgInterface;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyan.view.TopViewPx;
import com.lorvovo.ruiyanadviser.R;

/**
 * Detail view of one person's targets: the userId comes in the "value" extra, the eight figures
 * from shopTargetDetail.
 */
public class ActivityTargetSeeDetail extends ActivityBase {

	TextView tv_point;
	TextView tv_point_person;
	TextView tv_point_prduct;
	TextView tv_cost;
	TextView tv_custom;
	TextView tv_new_custom;

	TextView tv_price;
	TextView tv_project;
	ImageView iv_icon;

	public TopViewPx topview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewGroup vg = ViewTool.inflateLayoutPixels(this, R.layout.layout_target_see_detail, width, height);
		setContentView(vg);
		init();
		request();
	}

	private void init() {

		iv_icon = (ImageView) findViewById(R.id.image_icon);

		tv_point = (TextView) findViewById(R.id.tv_point);
		tv_point_person = (TextView) findViewById(R.id.tv_point_person);
		tv_point_prduct = (TextView) findViewById(R.id.tv_point_prduct);

		tv_cost = (TextView) findViewById(R.id.tv_cost);

		tv_custom = (TextView) findViewById(R.id.tv_custom);
		tv_new_custom = (TextView) findViewById(R.id.tv_new_custom);

		tv_price = (TextView) findViewById(R.id.tv_price);

		tv_project = (TextView) findViewById(R.id.tv_project);

		topview = (TopViewPx) findViewById(R.id.title_bar);
		topview.setTitle("\ufffd\uefa7\ufffd\ufffd\ufffd\ufffd\u013f\ufffd\ufffd");
		topview.setRightText("");
		topview.setAddClick(new TopViewPx.onAddClck() {

			@Override
			public void add() {

			}

			@Override
			public void back() {

				finish();
				overridePendingTransition(R.anim.rightin, R.anim.rightout);
			}
		});

	}

	/**
	 * Expects msg.obj to be a TargetInfo.Info; each of its eight string fields goes to one label,
	 * e.g. spend to tv_cost and gusetPrice to tv_price.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				TargetInfo.Info info = (TargetInfo.Info) msg.obj;
				tv_point.setText(info.pointIncome);
				tv_point_person.setText(info.handWork);
				tv_point_prduct.setText(info.product);
				tv_cost.setText(info.spend);
				tv_custom.setText(info.guestFlow);
				tv_new_custom.setText(info.newGuestAmount);
				tv_price.setText(info.gusetPrice);
				tv_project.setText(info.itemAmount);
			}
		};
	};

	public void request() {
		mdialog.showLoading("拼命加载中..");
		threadUtl.doThread(new DlgInterface() {

			@Override
			public void sure(Object obj) {
				// The id is read from the intent's "value" extra on each call; getStringExtra
				// gives null when that extra is absent.
				TargetInfo res = workservice.shopTargetDetail(app.orgId, getIntent().getStringExtra("value"));
				if (res.isSuccess()) {
					// Only the first entry of objList is shown; a successful response is expected
					// to hold at least one.
					handler.obtainMessage(1, res.objList.get(0)).sendToTarget();
				} else {
					mdialog.showToastHandler(res.getErrMsg());
				}
				// Closes the loading dialog on both outcomes.
				mdialog.dismissLoading();
			}

			@Override
			public void cancle(Object obj) {
				mdialog.showToast(obj.toString());
				mdialog.dismissLoading();
			}
		});
	}

	/**
	 * Takes a View so it can be wired as a click handler; only the target class goes to intentTo,
	 * so no id from this screen is passed along.
	 */
	public void OnMyCustomClick(View v) {

		intentTo(ActivityTargetCustomList.class);
	}

}
