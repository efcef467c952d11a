/*
 * Shows the current customer's remaining cards in three sections: membership, course and
 * stored-value. getCard loads the cards for app.contomerDetail on a worker thread; on success,
 * message 1 makes the handler build one CardLayout per card list and add all three to main_ll.
 * app.contomerDetail must already be set, as openConsumer in ActivityBase does before opening the
 * customer screen.
 */
package com.lorvovo.ruiyan.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvovo.ruiyan.consumer.entiy.ConsumerCard;
import com.lorvovo.ruiyan.util.DlgInterface;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyan.view.TopViewPx;
import com.lorvovo.ruiyanadviser.R;

import java.util.List;

public class ActivityCardDetail extends ActivityBase{
	TopViewPx topview;
	LinearLayout main_ll;
	/**
	 * Filled by the worker in getCard and read by the handler only after message 1.
	 */
	ConsumerCard list ;
	Handler handler =new Handler(){
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {
			if (msg.what==1) {
				CardLayout layout_vip = new CardLayout(
						ActivityCardDetail.this,"会员卡",list.vip);
				CardLayout layout_medical = new CardLayout(
						ActivityCardDetail.this, "疗程卡",list.medication);
				CardLayout layout_bank = new CardLayout(
						ActivityCardDetail.this, "面额卡",list.bankcard);
				// The sections are added in a fixed order: vip, then medication, then bankcard.
				main_ll.addView(layout_vip);
				main_ll.addView(layout_medical);
				main_ll.addView(layout_bank);
			}
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view  = ViewTool.inflateLayoutPixels(this,R.layout.layout_card_left, width, height);
		setContentView(view);
		init();
		// Runs after init so that main_ll exists when the handler adds the sections.
		getCard();
	}

	private void init() {
		main_ll = (LinearLayout) findViewById(R.id.main_ll);
		topview = (TopViewPx) findViewById(R.id.title_bar);
		topview.setTitle("剩余卡项");
		topview.setRightText("");
		topview.setAddClick(new TopViewPx.onAddClck() {
			@Override
			public void back() {
				finish();
				overridePendingTransition(R.anim.rightin, R.anim.rightout);
			}
			
			@Override
			public void add() {
				
			}
		});	
	}
	 /**
	  * Builds one card row: the name always comes from categoryName, and cate decides the
	  * description. Only course cards fill name_ex, and their productCategoryId picks the shown
	  * field: remaining count, expiry date or remaining uses. An unmatched cate or category leaves
	  * the description unset.
	  */
	 public View getCardLayout(ConsumerCard.Detail detail,String cate) {
		 View view = ViewTool.inflateLayoutPixels(this, R.layout.list_item_carddetail, width, height);
		 TextView tv_name = (TextView) view.findViewById(R.id.name);
		 tv_name.setText(detail.categoryName);
		 TextView tv_name_ex = (TextView) view.findViewById(R.id.name_ex);
		 TextView tv_name_descrbie = (TextView) view.findViewById(R.id.describe);
		 if ("会员卡".equals(cate)) {
			tv_name_descrbie.setText("卡内余额:"+detail.balance);
		}else if ("疗程卡".equals(cate)) {
			tv_name_ex.setText(detail.productCategoryId);
			if ("细分类".equals(detail.productCategoryId)) {
				tv_name_descrbie.setText("剩余总次数:"+detail.amount);
			}else if ("期限类".equals(detail.productCategoryId)) {
				tv_name_descrbie.setText("到期日期:"+detail.todays);
			}else if ("任选类".equals(detail.productCategoryId)) {
				tv_name_descrbie.setText("剩余次数:"+detail.amount);
			}
		}else if ("面额卡".equals(cate)) {
			tv_name_descrbie.setText("卡内余额:"+detail.balance);
		}
		 return view;
	}
	 public void getCard() {
		 mdialog.showLoading("拼命加载中..");
			threadUtl.doThread(new DlgInterface() {
				@Override
				public void sure(Object obj) {
					// The customer id comes from app.contomerDetail, which must be set before this
					// screen opens.
					list = manager_cus.getLastCard(app.contomerDetail.getConsumerId());
					if (list.isSuccess()) {
						handler.sendEmptyMessage(1);
					}else {
						// On failure a fixed message is shown instead of the server's error text.
						mdialog.showToastHandler("获取信息失败");
					}
					mdialog.dismissLoading();
				}
				@Override
				public void cancle(Object obj) {
					mdialog.showToast((String)obj);
					mdialog.dismissLoading();
				}
			});

	 }
	 
	 /**
	  * One section per card list. An empty list returns before anything is inflated, so an empty
	  * LinearLayout is still added to main_ll, and tv_title, title and list stay null.
	  */
	 class CardLayout extends LinearLayout{
		Context con;
		TextView tv_title;
		List<ConsumerCard.Detail> list ;
		String title;
		public CardLayout(Context context,String title,List<ConsumerCard.Detail> list){
			super(context);
			con = context;
			if (list.size()==0) {
				 return ;
			}
			LinearLayout view  = (LinearLayout) ViewTool.inflateLayoutPixels(con,R.layout.layout_card,width, height);
			tv_title = (TextView) view.findViewById(R.id.tv_title);
			this.title = title;
			this.list= list;
			tv_title.setText(title);
			// One row per card is appended below the title inside the inflated layout, in list
			// order.
			for (int i = 0; i < list.size(); i++) {
				 view.addView(getCardLayout(list.get(i),title));
			}
			addView(view);
		}
	}
}
