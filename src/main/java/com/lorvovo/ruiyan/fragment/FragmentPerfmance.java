/*
 * Shows the consultant's home dashboard: eight metric bars comparing actual amounts with targets,
 * a birthday count, a return-visit count, a next-target panel when flagged, and tiles that open
 * other screens. Loading starts in onActivityCreated, where init binds the views and calls doNet.
 * doNet fetches PerformanceData on a worker thread into data, and on success sends message 1 to
 * handler. handler then builds the bars through initRect and fills the texts on the UI thread.
 * lazyLoad does nothing here.
 */
package com.lorvovo.ruiyan.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvovo.ruiyan.activity.ActivityDailyPlanDetailsList;
import com.lorvovo.ruiyan.activity.ActivityMySalary;
import com.lorvovo.ruiyan.activity.ActivitySalesTargetMain;
import com.lorvovo.ruiyan.activity.ActivityWorkPlan;
import com.lorvovo.ruiyan.activity.ActivityWorkReport;
import com.lorvovo.ruiyan.adapter.AdapterCustomDebt;
import com.lorvovo.ruiyan.performance.entiy.PerformanceData;
import com.lorvovo.ruiyan.util.DlgInterface;
import com.lorvovo.ruiyan.util.SystemUtils;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyan.view.ViewRectLayout_Land;
import com.lorvovo.ruiyan.view.ViewRectLayout_Land.LandRate;
import com.lorvovo.ruiyanadviser.R;

public  class FragmentPerfmance extends FragmentBase implements OnClickListener {
	TextView tv_title, tv_backinvest,tv_birth,tv_istarget;
	LinearLayout ll_invest,ll_sale,ll_plan,ll_report,ll_salary,ll_target,main_ll;
	ListView listview;
	View view;
	PerformanceData data;
	Activity activity;
	AdapterCustomDebt adapter;
	String[] titles = { "点数", "手工", "产品", "客流量", "实耗", "新客数", "客单价", "项目数" };
	/**
	 * initRect overwrites these starting values before the only code that reads them, so they are
	 * never drawn.
	 */
	int[] point = { 5300, 6439, 2800, 320, 430, 23, 365, 120 };
	int[] point_total = { 8000, 9377, 14000, 680, 687, 136, 564, 160 };
	int[] point_rate = { 8000, 9377, 14000, 680, 687, 136, 564, 160 };
	/**
	 * Holds one bar view per title. titles, the three arrays built in initRect and this array all
	 * have 8 entries and share the same index.
	 */
	ViewRectLayout_Land[] layout = new ViewRectLayout_Land[8];

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		view = ViewTool.inflateLayoutPixels(getActivity(),
				R.layout.layout_mywork_main, width, height);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Kept for initRect, which builds the bar views with it later, when handler runs.
		activity = getActivity();
		super.onActivityCreated(savedInstanceState);
		init();
	}

	public void init() {
		ll_invest = (LinearLayout) view.findViewById(R.id.ll_invest);
		ll_target = (LinearLayout) view.findViewById(R.id.ll_target);
		tv_birth = (TextView) view.findViewById(R.id.tv_birth);
		tv_backinvest = (TextView) view.findViewById(R.id.tv_backinvest);
		tv_istarget = (TextView) view.findViewById(R.id.tv_istarget);
		main_ll = (LinearLayout) view.findViewById(R.id.main_ll);
		ll_sale = (LinearLayout) view.findViewById(R.id.saletarget);
		ll_sale.setOnClickListener(this);
		ll_plan = (LinearLayout) view.findViewById(R.id.plan);
		ll_plan.setOnClickListener(this);
		ll_report = (LinearLayout) view.findViewById(R.id.report);
		ll_report.setOnClickListener(this);
		ll_salary = (LinearLayout) view.findViewById(R.id.salary);
		ll_salary.setOnClickListener(this);
		
		ll_invest.setOnClickListener(this);
		// doNet ignores its argument, so null is enough.
		doNet(null);
	}

	public void initRect() {

		// Cleared first, so a second successful load replaces the bars instead of adding eight
		// more.
		main_ll.removeAllViews();
		// The eight getters must stay in the same order as titles, since index i pairs a label
		// with its amounts.
		point = new int[]{data.getPointIncome().getRealAmount(),data.getHandWork().getRealAmount(),data.getProduct().getRealAmount(),data.getGuestFlow().getRealAmount(),
						data.getSpend().getRealAmount(),data.getNewGuestAmount().getRealAmount(),data.getGusetPrice().getRealAmount(),data.getItemAmount().getRealAmount()};
		point_total = new int[]{data.getPointIncome().getTargetAmount(),data.getHandWork().getTargetAmount(),data.getProduct().getTargetAmount(),data.getGuestFlow().getTargetAmount(),
				data.getSpend().getTargetAmount(),data.getNewGuestAmount().getTargetAmount(),data.getGusetPrice().getTargetAmount(),data.getItemAmount().getTargetAmount()};
		point_rate = new int[]{data.getPointIncome().getCompletionRate(),data.getHandWork().getCompletionRate(),data.getProduct().getCompletionRate(),data.getGuestFlow().getCompletionRate(),
				data.getSpend().getCompletionRate(),data.getNewGuestAmount().getCompletionRate(),data.getGusetPrice().getCompletionRate(),data.getItemAmount().getCompletionRate()};
		for (int i = 0; i < titles.length; i++) {
			LandRate landrate = new LandRate();
			landrate.title = titles[i];
			landrate.point = point[i];
			landrate.point_title = point_total[i];
			landrate.rate = point_rate[i];
			layout[i] = new ViewRectLayout_Land(activity, landrate);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, 90);
			lp.setMargins(0, 30, 0, 0);
			layout[i].setLayoutParams(lp);
			main_ll.addView(layout[i]);
		}
		ViewTool.initPixels(main_ll, width, height);
	}

	@Override
	public void onClick(View v) {
		// Compared by identity against the views bound in init, so only those five containers open
		// anything.
		if (v == ll_sale) {
			intentTo(ActivitySalesTargetMain.class);
		} else if (v == ll_plan) {
			intentTo(ActivityWorkPlan.class);
		} else if (v == ll_report) {
			intentTo(ActivityWorkReport.class);
		} else if (v == ll_salary) {
			intentTo(ActivityMySalary.class);
		} else if (v == ll_invest) {
			Intent it = new Intent(getActivity(),
					ActivityDailyPlanDetailsList.class);
			// Opens the plan details list with SystemUtils.getDay() passed as the "value" extra.
			// It uses its own slide animation rather than intentTo.
			it.putExtra("value", SystemUtils.getDay());
			startActivity(it);
			getActivity()
					.overridePendingTransition(R.anim.leftin, R.anim.leftout);
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the UI thread but reads data, which the worker thread wrote in sure just
			// before it sent this message.
			if (msg.what == 1) {
				initRect();
				tv_birth.setText("本周有"+data.getBirthdayAmount()+"位顾客生日");
				tv_backinvest.setText("今日有"+data.getReturnVisitAmount()+"位顾客需要回访");
				if(data.isNextTarget()){
					ll_target.setVisibility(View.VISIBLE);
				}else{
					ll_target.setVisibility(View.GONE);
				}
			}
		}
	};

	@Override
	public void doNet(Object obj) {
		mdialog.showLoading("拼命加载中..");
		threadUtl.doThread(new DlgInterface() {

			@Override
			public void sure(Object obj) {
				data = service_adviser.consultantHomePage(app.user.userId,
						app.orgId);
				// A response that is not successful sends no message and shows nothing, so the
				// dashboard keeps its previous contents.
				if (data.isSuccess()) {
					handler.sendEmptyMessage(1);
				}
				mdialog.dismissLoading();
			}

			@Override
			public void cancle(Object obj) {
				// toString is used here, so obj need not be a String.
				mdialog.showToast(obj.toString());
				mdialog.dismissLoading();
			}
		});
	}

	@Override
	protected void lazyLoad() {
		
	}
}
