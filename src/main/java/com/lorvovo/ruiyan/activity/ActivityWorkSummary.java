/*
 * Shows one day's work summary passed in by the caller: the date, eight daily statistics rows, and
 * either the saved summary text or a prompt to write one. The AdviserWorkSummary arrives as the
 * "object" Serializable extra, and init builds the statistics rows through CreatView. Both edit
 * entry points open the same edit dialog. On confirm, the text goes into str_edit and request
 * saves it on a worker thread. Handler message 1 then switches the visible block on the UI thread,
 * based on str_edit.
 */
package com.lorvovo.ruiyan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvovo.ruiyan.entiy.IntentInfo;
import com.lorvovo.ruiyan.entiy.Response;
import com.lorvovo.ruiyan.json.entiy.AdviserWorkSummary;
import com.lorvovo.ruiyan.util.DlgInterface;
import com.lorvovo.ruiyan.util.PageIntentParams;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyan.view.MyTextView;
import com.lorvovo.ruiyan.view.TopViewPx;
import com.lorvovo.ruiyanadviser.R;

public class ActivityWorkSummary extends ActivityBase {

	TopViewPx topview;
	MyTextView tv_edit;
	LinearLayout ll_main;
	LinearLayout ll_gotosummary;
	LinearLayout ll_edit;
	AdviserWorkSummary data;
	TextView tv_date;
	/**
	 * Response of the most recent save, written on the worker thread.
	 */
	Response info;
	/**
	 * Text confirmed in the last edit dialog; handler reads it later to choose which block to
	 * show.
	 */
	String str_edit;
	/**
	 * Row labels, in the order CreatView's switch reads them; the array length sets how many rows
	 * init adds, so a label added here needs a matching case.
	 */
	final String[] title = { "当日点数", "当日手工", "当日产品", "当日实耗", "当日客流量", "当日客单价",
			"当日项目数", "当日新客数" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewGroup myview = ViewTool.inflateLayoutPixels(this,
				R.layout.layout_work_summary, this.width, this.height);
		setContentView(myview);
		init();
	}

	public void init() {
		// Precondition: the caller put an AdviserWorkSummary under "object". data.date and
		// data.workSummary are dereferenced below, so a null extra or null summary text throws
		// here.
		data = (AdviserWorkSummary) this.getIntent()
				.getSerializableExtra("object");
		tv_date = (TextView) findViewById(R.id.date);
		tv_date.setText(data.date);
		topview = (TopViewPx) findViewById(R.id.title_bar);
		topview.setTitle("我的工作总结");
		topview.setRightText("");
		topview.setAddClick(new TopViewPx.onAddClck() {

			@Override
			public void add() {

			}

			@Override
			public void back() {
				ActivityWorkSummary.this.finish();
				ActivityWorkSummary.this.overridePendingTransition(
						R.anim.rightin, R.anim.rightout);
			}

		});
		tv_edit = (MyTextView) findViewById(R.id.tv_edit);

		ll_gotosummary = (LinearLayout) findViewById(R.id.ll_gotosummary);
		ll_edit = (LinearLayout) findViewById(R.id.ll_edit);
		// A non-empty saved text shows the edit block with that text; an empty one shows only the
		// prompt to write a summary.
		if (!data.workSummary.isEmpty()) {
			ll_edit.setVisibility(View.VISIBLE);
			tv_edit.setText(data.workSummary);
			ll_gotosummary.setVisibility(View.GONE);
		} else {
			ll_gotosummary.setVisibility(View.VISIBLE);
			ll_edit.setVisibility(View.GONE);
		}

		ll_main = (LinearLayout) findViewById(R.id.main_ll);
		// One row per label, appended in title order.
		for (int i = 0; i < title.length; i++) {
			View item = CreatView(data, i);
			ll_main.addView(item);
		}
	}

	/**
	 * Builds one statistics row: the label with today's value, the month total, and the percent
	 * with a % sign. For index 0 with pointIncomeToday 12, pointIncomeMonth 300 and
	 * pointIncomePercent 4, the texts are "当日点数:12", "当月累计:300" and "4%". An index outside 0 to 7
	 * matches no case, so the row is returned with its layout texts unchanged.
	 */
	public View CreatView(AdviserWorkSummary info, int index) {
		ViewGroup myview = ViewTool.inflateLayoutPixels(this,
				R.layout.item_work_summary, this.width, this.height);
		TextView tv_cus = (TextView) myview.findViewById(R.id.tv_custom);
		TextView tv_rate = (TextView) myview.findViewById(R.id.tv_rate);
		TextView tv_total = (TextView) myview.findViewById(R.id.tv_total);
		switch (index) {
		case 0:
			tv_cus.setText(title[index] + ":" + info.pointIncomeToday);
			tv_total.setText("当月累计:" + info.pointIncomeMonth);
			tv_rate.setText(info.pointIncomePercent + "%");
			break;
		case 1:
			tv_cus.setText(title[index] + ":" + info.handWorkToday);
			tv_total.setText("当月累计:" + info.handWorkMonth);
			tv_rate.setText(info.handWorkPercent + "%");
			break;
		case 2:
			tv_cus.setText(title[index] + ":" + info.productToday);
			tv_total.setText("当月累计:" + info.productMonth);
			tv_rate.setText(info.productPercent + "%");
			break;
		case 3:
			tv_cus.setText(title[index] + ":" + info.spendToday);
			tv_total.setText("当月累计:" + info.spendMonth);
			tv_rate.setText(info.spendPercent + "%");
			break;
		case 4:
			tv_cus.setText(title[index] + ":" + info.guestFlowToday);
			tv_total.setText("当月累计:" + info.guestFlowMonth);
			tv_rate.setText(info.guestFlowPercent + "%");
			break;
		case 5:
			tv_cus.setText(title[index] + ":" + info.gusetPriceToday);
			tv_total.setText("当月累计:" + info.gusetPriceMonth);
			tv_rate.setText(info.gusetPricePercent + "%");
			break;
		case 6:
			tv_cus.setText(title[index] + ":" + info.itemAmountToday);
			tv_total.setText("当月累计:" + info.itemAmountMonth);
			tv_rate.setText(info.itemAmountPercent + "%");
			break;
		case 7:
			tv_cus.setText(title[index] + ":" + info.newGuestAmountToday);
			tv_total.setText("当月累计:" + info.newGuestAmountMonth);
			tv_rate.setText(info.newGuestAmountPercent + "%");
			break;
		}
		return myview;
	}

	public void OnGoToSummary(View v) {
		// Opens the edit dialog empty, for the day's first summary.
		IntentInfo info = new IntentInfo("我的总结", "", PageIntentParams.TYPE_EDIT);
		mdialog.showEditDlg(info, new DlgInterface() {
			@Override
			public void sure(Object obj) {
				str_edit = (String) obj;
				request(str_edit);
			}

			@Override
			public void cancle(Object obj) {
			}

		});

	}

	public void OnEditSummary(View v) {
		// Opens the dialog prefilled with the text currently shown, so the user edits it rather
		// than retyping it.
		IntentInfo info = new IntentInfo("我的总结", tv_edit.getText().toString(),
				PageIntentParams.TYPE_EDIT);
		mdialog.showEditDlg(info, new DlgInterface() {
			@Override
			public void sure(Object obj) {
				str_edit = (String) obj;
				request(str_edit);
			}

			@Override
			public void cancle(Object obj) {
			}

		});

	}

	/**
	 * Saves str for this user and data.date on threadUtl's worker. A successful save is handed to
	 * handler so the views change on the UI thread; a failed response shows its error through
	 * showToastHandler. The loading dialog is dismissed on both the success and failure paths, and
	 * cancle shows obj as a toast.
	 */
	public void request(final String str) {
		mdialog.showLoading("拼命加载中..");
		threadUtl.doThread(new DlgInterface() {
			@Override
			public void sure(Object obj) {
				info = service_adviser.consultantWorkSummaryAdd(
						app.user.userId, data.date, str);
				if (info.isSuccess()) {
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

	/**
	 * Runs on the thread that created the activity; message 1 means a save succeeded. An empty
	 * saved text returns the screen to the prompt state, otherwise the new text is shown;
	 * data.workSummary itself is left as it was.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				if(str_edit.isEmpty())
				{
					ll_gotosummary.setVisibility(View.VISIBLE);
					ll_edit.setVisibility(View.GONE);
				}
				else {
					ll_gotosummary.setVisibility(View.GONE);
					ll_edit.setVisibility(View.VISIBLE);
					tv_edit.setText(str_edit);
				}
			}
		}
	};
}
