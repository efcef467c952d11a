/*
 * Lists adviser records showing customer evaluation, talk text, time, and customer name with
 * category, and lets the user edit a row's talk text. Tapping a row's tv_say opens an edit dialog.
 * Confirming shows a loading dialog and runs AdviserService.consultantTalkAbout through
 * ThreadUtil. On success, a code-1 message carrying the item and the new text goes to handler,
 * which stores the text and redraws; on failure, the error message is shown as a toast. The
 * dialog, thread helper, service and application object are built once in the constructor and
 * shared by all rows.
 */
package com.lorvovo.ruiyan.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvovo.ruiyan.activity.ActivityBase;
import com.lorvovo.ruiyan.entiy.IntentInfo;
import com.lorvovo.ruiyan.entiy.Response;
import com.lorvovo.ruiyan.json.entiy.AdviserInvest;
import com.lorvovo.ruiyan.service.AdviserService;
import com.lorvovo.ruiyan.util.DlgInterface;
import com.lorvovo.ruiyan.util.Mdialog;
import com.lorvovo.ruiyan.util.PageIntentParams;
import com.lorvovo.ruiyan.util.ThreadUtil;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyan.view.MyTextView;
import com.lorvovo.ruiyanadviser.BaseApplication;
import com.lorvovo.ruiyanadviser.R;

import java.util.List;

public class AdapterDailyPlanDetailsLayout extends BaseAdapter {
	List<AdviserInvest.Info> list;
	private Context context;
	Mdialog dialog;
	ThreadUtil thread;
	AdviserService service;
	BaseApplication app;

	public AdapterDailyPlanDetailsLayout(Context context,
			List<AdviserInvest.Info> list) {
		this.context = context;
		this.list = list;
		dialog = new Mdialog(context);
		thread = new ThreadUtil(context);
		service = new AdviserService();
		// The application context is cast to BaseApplication, and its user supplies the userId
		// sent with each saved text.
		app = (BaseApplication) context.getApplicationContext();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public void update(List<AdviserInvest.Info> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (convertView == null) {
			convertView = ViewTool.inflateLayoutPixels(context,
					R.layout.list_item_daily_plan_details, ActivityBase.width,
					ActivityBase.height);
			mHolder = new ViewHolder();
			mHolder.pj = (MyTextView) convertView.findViewById(R.id.pj);
			mHolder.tv_say = (TextView) convertView.findViewById(R.id.tv_say);
			mHolder.say = (MyTextView) convertView.findViewById(R.id.ss);
			mHolder.time = (TextView) convertView.findViewById(R.id.tv_time);
			mHolder.name = (TextView) convertView.findViewById(R.id.des);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		mHolder.pj.setText(list.get(position).consumer_evaluation);
		mHolder.say.setText(list.get(position).talk_about);
		mHolder.time.setText(list.get(position).createTime);
		mHolder.name.setText(list.get(position).consumerName + "  "
				+ list.get(position).categoryName);
		// Final copy so the click listener can reach this row's views.
		final ViewHolder holder = mHolder;
		// A new listener is set on every bind and replaces the one a recycled view carried, so the
		// button acts on the position now shown.
		mHolder.tv_say.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The edit dialog is pre-filled with the text currently shown in the say view and
				// opened in PageIntentParams.TYPE_EDIT mode.
				IntentInfo info = new IntentInfo("我要说说", holder.say.getText()
						.toString(), PageIntentParams.TYPE_EDIT);
				dialog.showEditDlg(info, new DlgInterface() {

					public void sure(Object obj) {
						final String str = (String) obj;
						dialog.showLoading("拼命加载中..");
						thread.doThread(new DlgInterface() {

							@Override
							public void sure(Object obj) {
								// Sends the record id, the typed text, the signed-in user's id and
								// the record's consumer and category ids. list.get(position) is
								// read when this call runs, not when the button was tapped.
								Response res = service.consultantTalkAbout(
										list.get(position).id, str,
										app.user.userId,
										list.get(position).consumerId,
										list.get(position).productCategoryId);
								if (res.isSuccess()) {
									Message mes = new Message();
									Bundle bd = new Bundle();
									bd.putString("say", str);
									// The item is passed to the handler because the list and its
									// views may only be touched on the main thread.
									mes.obj = list.get(position);
									mes.what = 1;
									mes.setData(bd);
									handler.sendMessage(mes);
								} else {
									dialog.showToastHandler(res.getErrMsg());
								}
								// The loading dialog is closed after the success branch and after
								// the error toast alike.
								dialog.dismissLoading();
							}

							@Override
							public void cancle(Object obj) {
								// ThreadUtil's failure path shows the passed object's text as a
								// toast and closes the loading dialog.
								dialog.showToast(obj.toString());
								dialog.dismissLoading();
							}

						});

					}

					// Cancelling the edit dialog does nothing, and no request is made.
					@Override
					public void cancle(Object obj) {

					}

				});
			}

		});

		return convertView;
	}

	public static class ViewHolder {
		public TextView time = null;
		public TextView name = null;
		public MyTextView pj = null;
		public MyTextView say = null;
		public TextView tv_say = null;
	}

	/**
	 * Created on the thread that builds the adapter, normally the main one, so its messages update
	 * views there. Message 1 writes the saved text into the item it carries and rebinds the rows;
	 * other codes are ignored.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				Bundle bd = msg.getData();
				((AdviserInvest.Info) msg.obj).talk_about = bd.getString("say");
				notifyDataSetChanged();
			} else {

			}
		}
	};
}
