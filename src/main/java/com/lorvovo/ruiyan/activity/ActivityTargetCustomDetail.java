/*
 * Shows one customer's sales-target detail, starting from the AdviserSalesTarget.TargetInfo passed
 * in the intent under "value" and then loading the full TargetCustomer through service_adviser.
 * Each service call goes through threadUtl.doThread, and the detail result reaches the UI only
 * through the handler, which builds the per-brand rows. Tapping a brand row or the deal-method
 * field opens an edit dialog, and on confirm the new value goes back to the service. The data
 * field is null until request succeeds, and the method-edit path reads and updates it.
 */
package com.lorvovo.ruiyan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvovo.ruiyan.entiy.IntentInfo;
import com.lorvovo.ruiyan.entiy.Response;
import com.lorvovo.ruiyan.json.entiy.AdviserSalesTarget;
import com.lorvovo.ruiyan.json.entiy.TargetCustomer;
import com.lorvovo.ruiyan.util.BitmapUtil;
import com.lorvovo.ruiyan.util.DlgInterface;
import com.lorvovo.ruiyan.util.PageIntentParams;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyan.view.RoundImageView;
import com.lorvovo.ruiyan.view.TopViewPx;
import com.lorvovo.ruiyanadviser.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ActivityTargetCustomDetail extends ActivityBase{

	RoundImageView iv_icon;
	TextView tv_total,tv_ps;
	EditText tv_way;
	LinearLayout ll_brand;
	
	AdviserSalesTarget.TargetInfo getInfo;
	TargetCustomer data;
	public TopViewPx topview;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ViewGroup vg_main = ViewTool.inflateLayoutPixels(this,
				R.layout.layout_target_customr_detail, width, height);
		setContentView(vg_main);
		
		init();
	}


	private void init() {
		getInfo = (AdviserSalesTarget.TargetInfo) getIntent().getSerializableExtra("value");
		
		tv_way = (EditText) findViewById(R.id.tv_detail);
		ll_brand = (LinearLayout) findViewById(R.id.ll_brand);
		
		iv_icon = (RoundImageView) findViewById(R.id.image_icon);
		// The avatar and the starting total come from the intent's summary, so they show before
		// the detail request returns.
		ImageLoader.getInstance().displayImage(BitmapUtil.getPicPath(getInfo.picturePath),iv_icon);
		
		tv_total = (TextView) findViewById(R.id.tv_totail);
		// This is a placeholder; CreatView later overwrites it with data.totalCount.
		tv_total.setText(getInfo.totalSumConsumer);
		
		tv_ps = (TextView) findViewById(R.id.tv_detail);
		
		
		topview = (TopViewPx) findViewById(R.id.title_bar);
		topview.setTitle("顾客详情");
		topview.setRightText("");
		topview.setAddClick(new TopViewPx.onAddClck() {

			@Override
			public void back() {
				finish();
				ActivityTargetCustomDetail.this.overridePendingTransition(R.anim.rightin, R.anim.rightout);
			}

			@Override
			public void add() {
			
			}
		});
		
		// Runs last because the handler path writes into tv_total, tv_way and ll_brand, which must
		// already be bound.
		request();
	}
	
	
	// Builds the detail view once the background request has loaded the data
	Handler handler = new Handler () {
		public void handleMessage(Message msg) {
			// Only request sends what == 1, and only after a successful load, so data is set when
			// initView runs.
			if ( msg.what == 1 ) {
				initView ();
			}
		};
	};
	
	private void initView() {
		
		CreatView(data);
	}


	/**
	 * data.method is dereferenced without a null check, so it must be non-null here. An empty
	 * method leaves the field blank with a prompt hint. ll_brand is never cleared, so each call
	 * appends one more row per objList entry.
	 */
	public void CreatView(TargetCustomer data) {
		tv_total.setText(data.totalCount+"");
		if(data.method.isEmpty())
			tv_way.setHint("去添加成交方法");
		else 
			tv_way.setText(data.method);
			
		
		for ( int i = 0 ; i < data.objList.size() ; i++ ){
			// Final so each row's click listener captures its own entry rather than the loop
			// variable.
			final TargetCustomer.Info temp = data.objList.get(i);
			ViewGroup vg_main = ViewTool.inflateLayoutPixels(this,
					R.layout.target_item,width,height);
			
			TextView tv_key = (TextView) vg_main.findViewById(R.id.tv_key);
			final TextView tv_value = (TextView) vg_main
					.findViewById(R.id.tv_value);
			
			tv_key.setText(temp.brand);
			
			tv_value.setText(temp.amount);
			
			vg_main.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					IntentInfo info = new IntentInfo();
					// The dialog label is the brand name with the "(元)" suffix, and
					// TYPE_EDIT_NUMBER asks for a numeric editor.
					info.key = temp.brand+"(元)";
					info.value = temp.amount;
					info.type = PageIntentParams.TYPE_EDIT_NUMBER;
					mdialog.showEditDlg(info, new DlgInterface() {

						@Override
						public void sure(Object obj) {
							// The row shows the new amount before the server answers. A failed
							// save only shows the error toast and keeps the edited text.
							tv_value.setText((String) obj);
							// The consumer id comes from the intent summary; the row id and brand
							// id come from this brand entry.
							requestParam(temp.id,(String)obj,getInfo.consumerId,temp.brandId);
						}

						@Override
						public void cancle(Object obj) {
							
						}
					});
				}
			});
			
			ll_brand.addView(vg_main);
		}

		
	}
	public void onImageShow(View v){
		// Uses the consumer id from the intent, so it works even before the detail has loaded.
		openConsumer(getInfo.consumerId);
	}
	
	public void onWay(View v){
		IntentInfo info = new IntentInfo();
		info.key = "成交方法";
		// Pre-fills the dialog with whatever the field currently shows; an empty field with only
		// the hint gives "".
		info.value = tv_way.getText().toString();
		mdialog.showEditDlg(info, new DlgInterface() {
			
			@Override
			public void sure(final Object obj) {
				final String method = (String) obj;
				// Skips the request while the detail has not loaded, and when both the new and the
				// stored method are empty; clearing an existing method still sends the empty string.
				if(data != null && data.method != null && (!method.isEmpty() || !data.method.isEmpty())){
					// The stored method picks the service call. For example, stored "" with new
					// "cash" adds, while stored "cash" with new "" updates to the empty string.
					if(data != null && data.method.isEmpty())
						requestMethod(method, false);
					else if(data != null && !data.method.isEmpty())
						requestMethod(method, true);
					
					// After setText(""), the restored hint shows in the now-empty field. The text
					// changes before the server responds.
					if(method.isEmpty())
						tv_way.setHint("去添加成交方法");
					tv_way.setText((String)obj);
				}
			}
			
			@Override
			public void cancle(Object obj) {
				
			}
		});
	}
	public void request() {
		mdialog.showLoading("拼命加载中..");
		threadUtl.doThread(new DlgInterface() {

			@Override
			public void sure(Object obj) {
				// Assigned on the doThread path and read later by the handler and the onWay
				// callbacks.
				data = service_adviser.getTargetConsumerDetail(
						app.user.userId, getInfo.consumerId);
				if (data.isSuccess() ) {
					
					// Only the message is sent from here; the views are built in handleMessage.
					handler.sendEmptyMessage(1);
				} else {
					mdialog.showToastHandler(data.getErrMsg());
				}
				// Runs on both the success and the error branch, so the loading dialog never stays
				// up after a result.
				mdialog.dismissLoading();
			}

			@Override
			public void cancle(Object obj) {
				// The cancel path expects a String message object.
				mdialog.showToast((String) obj);
				mdialog.dismissLoading();
			}
		});
	}
	
	/**
	 * Adds the deal method, or with update changes the one the customer has; on success data
	 * holds it, so the next edit takes the update branch.
	 */
	public void requestMethod(final String method, final boolean update) {
		mdialog.showLoading("拼命加载中..");
		threadUtl.doThread(new DlgInterface() {

			@Override
			public void sure(Object obj) {
				// The update flag decides between updateTransactionMethod and addTransactionMethod
				// with the same arguments.
				Response res = update ? service_adviser.updateTransactionMethod(
						app.user.userId,getInfo.consumerId,method) : service_adviser.addTransactionMethod(
						app.user.userId,getInfo.consumerId,method);
				if (res.isSuccess() ) {
					// Changed only on success, so a failed add keeps the next edit on the add
					// branch. The same success text is shown for both add and update.
					data.method = method;
					mdialog.showToastHandler("添加成功");
				} else {
					mdialog.showToastHandler(res.getErrMsg());
				}
				mdialog.dismissLoading();
			}

			@Override
			public void cancle(Object obj) {
				mdialog.showToast((String) obj);
				mdialog.dismissLoading();
			}
		});
	}
	
	/**
	 * Saves one brand's target amount. Only failures are reported, and the row already shows the
	 * new value.
	 */
	public void requestParam(final String id,final String amount,final String consumerId,final String brandId) {
		mdialog.showLoading("拼命加载中..");
		threadUtl.doThread(new DlgInterface() {

			@Override
			public void sure(Object obj) {
				Response res = service_adviser.consultantConsumerTargets(
						id,amount,app.user.userId,consumerId,brandId);
				if (!res.isSuccess() ) {
					mdialog.showToastHandler(res.getErrMsg());
				}
				mdialog.dismissLoading();
			}

			@Override
			public void cancle(Object obj) {
				mdialog.showToast((String) obj);
				mdialog.dismissLoading();
			}
		});
	}
	
}
