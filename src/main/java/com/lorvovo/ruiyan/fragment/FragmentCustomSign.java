package com.lorvovo.ruiyan.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with pixel scaling against the 1080x1920 reference size from FragmentBase.
		view = (ViewGroup) ViewTool.inflateLayoutPixels(getActivity(),
				R.layout.layout_fragment_customersigned, width, height);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This must run after super so that the base helpers exist. view comes from onCreateView,
		// which runs earlier.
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
		

	}

	@Override
	protected void lazyLoad() {
		

	}
}
