/*
 * Shows one row of customer statistics in ten text views. Views are looked up in init after the
 * activity exists; each time the page becomes visible, lazyLoad calls doNet, which fetches the
 * statistics on the worker utility and posts to hd. hd then copies count1 through count10 into the
 * views in field order. A failed fetch shows the service's error message instead and leaves the
 * views unchanged.
 */
package com.lorvovo.ruiyan.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvovo.ruiyan.analysis.CustomerAnalysis;
import com.lorvovo.ruiyan.util.DlgInterface;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyanadviser.R;

public class FragmentCustomSign extends FragmentBase {
	View view;
	Activity activity;
	TextView card_number;
	TextView
			newcustomer_number,
			total_number,
			active_number,
			often_number,
			lost_number,
			haslost_number,
			average_number,
			lostrate,
			raiserate;
	/**
	 * Replaced wholesale by each fetch; hd reads only its first row.
	 */
	CustomerAnalysis statistics = new CustomerAnalysis();
	// the one row of counts, in the order of the fields above
	Handler hd = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Requires at least one row in objList when the message arrives.
			CustomerAnalysis.CustomerAnalysisInfo info = statistics.objList.get(0);
			card_number.setText(info.count1);
			newcustomer_number.setText(info.count2);
			total_number.setText(info.count3);
			active_number.setText(info.count4);
			often_number.setText(info.count5);
			lost_number.setText(info.count6);
			haslost_number.setText(info.count7);
			average_number.setText(info.count8);
			lostrate.setText(info.count9);
			raiserate.setText(info.count10);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = ViewTool.inflateLayoutPixels(getActivity(),
				R.layout.layout_fragment_customersigned, width, height);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();
	}

	private void init() {
		activity = getActivity();
		card_number = (TextView) view.findViewById(R.id.card_number);
		newcustomer_number = (TextView) view
				.findViewById(R.id.newcustomer_number);
		total_number = (TextView) view.findViewById(R.id.total_number);
		active_number = (TextView) view.findViewById(R.id.active_number);
		often_number = (TextView) view.findViewById(R.id.often_number);
		lost_number = (TextView) view.findViewById(R.id.lost_number);
		haslost_number = (TextView) view.findViewById(R.id.haslost_number);
		average_number = (TextView) view.findViewById(R.id.average_number);
		raiserate = (TextView) view.findViewById(R.id.raiserate);
		lostrate = (TextView) view.findViewById(R.id.lostrate);
		
	}

	@Override
	public void doNet(Object obj) {
		threadUtl.doThread(new DlgInterface() {

			@Override
			public void sure(Object obj) {
				// Asks for offset 0 and size 10, though only the first row is shown.
				statistics = operation_manager.getCustomerStatistics(app.orgId, app.merchantId,
						app.user.userId, 0, 10);
				if (statistics.isSuccess()) {
					hd.sendEmptyMessage(1);
				} else {
					// On failure the error text is shown and the views keep their previous values.
					mdialog.showToastHandler(statistics.getErrMsg());
				}
			}

			@Override
			public void cancle(Object obj) {
				mdialog.showToast((String) obj);
			}
		});
	}

	@Override
	protected void lazyLoad() {
		doNet(null);
	}
}
