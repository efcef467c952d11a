/*
 * Shows an adviser's commission totals for the month. onCreate binds the views through init() and
 * then calls request(), which fetches an AdviserMySalary on a worker thread through threadUtl. On
 * success the worker stores the result in the shared info field and sends message 1. The handler
 * then builds one tappable row per title and fills the product, medication and set-meal amount
 * fields. Tapping row 0 opens ActivityCommisionMt and tapping row 1 opens ActivityCommisionSales.
 */
package com.lorvovo.ruiyan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvovo.ruiyan.json.entiy.AdviserMySalary;
import com.lorvovo.ruiyan.util.DlgInterface;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyan.view.TopViewPx;
import com.lorvovo.ruiyanadviser.R;

public class ActivityCommision extends ActivityBase{
	
	/**
	 * The index of each title is the ckecktag that CreatView receives, so the order here decides
	 * which value and which target screen each row gets.
	 */
	String[] titles={"手工提成","销售提成"};
	/**
	 * The handler loop stores row i here for every index of titles, so this array must be at least
	 * as long as titles.
	 */
	View[] view=new View[2];
	
	public TopViewPx topview;
	AdviserMySalary info; 
	LinearLayout ll_main;
	TextView product_cashAmount,
	product_cardDeductAmount,product_totalSum,
	medication_cashAmount,medication_cardDeductAmoun,medication_totalSum,
	setMeal_cashAmount,setMeal_cardDeductAmoun,setMeal_totalSum;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// width and height are inherited from ActivityBase and passed through so the layout is
		// sized in pixels.
		ViewGroup RootView=ViewTool.inflateLayoutPixels(this,R.layout.layout_commision,width,height);
		setContentView(RootView);
		
		// init must run before request(), because the handler writes into the TextViews and
		// ll_main that init binds.
		init();
		request();
		
	}
	
	private void init() {
		
		product_cashAmount=(TextView) findViewById(R.id.tv1);
		product_cardDeductAmount=(TextView) findViewById(R.id.tv2);
		product_totalSum=(TextView) findViewById(R.id.tv3);
		
		medication_cashAmount=(TextView) findViewById(R.id.tv4);
		medication_cardDeductAmoun=(TextView) findViewById(R.id.tv5);
		medication_totalSum=(TextView) findViewById(R.id.tv6);
		
		setMeal_cashAmount=(TextView) findViewById(R.id.tv7);
		setMeal_cardDeductAmoun=(TextView) findViewById(R.id.tv8);
		setMeal_totalSum=(TextView) findViewById(R.id.tv9);
		
		ll_main=(LinearLayout)findViewById(R.id.ll_main);
		topview=(TopViewPx)findViewById(R.id.title_bar);
		topview.setTitle("总提成");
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
	 * ckecktag selects both the shown value and the click target: 0 uses handPercentage and
	 * ActivityCommisionMt, 1 uses productPercentage and ActivityCommisionSales. Any other value
	 * leaves tv_value empty and makes the click do nothing. info must be non-null.
	 */
	public View CreatView(String title, final AdviserMySalary info,final int ckecktag) {


		LinearLayout item= (LinearLayout) ViewTool.inflateLayoutPixels(this, R.layout.target_item,width,height);

		TextView tv_key=(TextView) item.findViewById(R.id.tv_key);
		TextView tv_value=(TextView) item.findViewById(R.id.tv_value);
		tv_key.setText(title);
		tv_value.setTextColor(getResources().getColor(R.color.black));

		if (ckecktag==0) {
			tv_value.setText(info.handPercentage);
		}
		if (ckecktag==1) {
			tv_value.setText(info.productPercentage);
		}

		item.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				switch (ckecktag) {
				case 0:
					intentTo(ActivityCommisionMt.class);
					break;
					
				case 1:
					intentTo(ActivityCommisionSales.class);
					break;
				}

			}
		});
		return item;
	}
	public void onImageShow(View view) {

			// Opens ActivityCustomMain whatever view is passed in.
			intentTo(ActivityCustomMain.class);

	}
	
	/**
	 * The Handler is created during construction on the main thread, so handleMessage runs there
	 * and may touch views.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (msg.what==1) {
				// Each message 1 appends a fresh set of rows to ll_main; existing rows are not
				// removed first.
				for(int i=0;i<titles.length;i++){
					view[i]=CreatView(titles[i],info,i);
					ll_main.addView(view[i]);
				}
				// Assumes that a successful response has non-null product, medication and setMeal
				// parts.
				product_cashAmount.setText(info.product.cashAmount);
				product_cardDeductAmount.setText(info.product.cardDeductAmount);
				product_totalSum.setText(info.product.totalSum);
				medication_cashAmount.setText(info.medication.cashAmount);
				medication_cardDeductAmoun.setText(info.medication.cardDeductAmount);
				medication_totalSum.setText(info.medication.totalSum);
				setMeal_cashAmount.setText(info.setMeal.cashAmount);
				setMeal_cardDeductAmoun.setText(info.setMeal.cardDeductAmount);
				setMeal_totalSum.setText(info.setMeal.totalSum);
			}
		};
	};
	/**
	 * get net
	 */
	public void request(){
		// The loading dialog is dismissed in both sure and cancle, whatever the outcome.
		mdialog.showLoading("拼命加载中..");
		threadUtl.doThread(new DlgInterface() {

			@Override
			public void sure(Object data) {
				// Runs on the worker. info is assigned before message 1 is sent, which is what
				// lets the handler read it.
				info= service_adviser.percentageTotalMonth(app.user.userId);
				if (info.isSuccess()) {
					handler.sendEmptyMessage(1);
				}else{
					mdialog.showToastHandler(info.getErrMsg());
				}
				mdialog.dismissLoading();
			}

			@Override
			public void cancle(Object data) {

				mdialog.showToast(data.toString());
				mdialog.dismissLoading();
			}
		});
	}

}
