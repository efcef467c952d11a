/*
 * Lists the adviser's customers with pull-to-refresh paging and opens ActivityTargetCustomDetail
 * for a tapped row. request(type) fetches a page into list_vo_add, then posts messages so the
 * handler can merge it into list_vo, which is the list the adapter always reads. Types 1 (first
 * load, with a loading dialog) and 2 (header pull) replace the list and refresh the totals; type 3
 * (footer pull) appends. Paging state lives in key: a header pull resets it with getDefault, and a
 * footer pull advances pageIndex before asking for more.
 */
package com.lorvovo.ruiyan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvovo.ruiyan.entiy.SearchKey;
import com.lorvovo.ruiyan.json.entiy.AdviserSalesTarget;
import com.lorvovo.ruiyan.util.BitmapUtil;
import com.lorvovo.ruiyan.util.DlgInterface;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyan.view.PullToRefreshView;
import com.lorvovo.ruiyan.view.TopViewPx;
import com.lorvovo.ruiyanadviser.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ActivityTargetCustomList extends ActivityBase implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	AdapterTargetCustomList adapter;
	SearchKey key;
	PullToRefreshView refreshview;
	LinearLayout main_ll;
	TopViewPx topview;
	TextView tv_number,tv_total;
	ListView listview;

	/**
	 * Created up front so the adapter and the totals have an object to read before the first
	 * response arrives.
	 */
	AdviserSalesTarget list_vo = new AdviserSalesTarget();
	AdviserSalesTarget list_vo_add = new AdviserSalesTarget();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewGroup vg_main = ViewTool.inflateLayoutPixels(this,
				R.layout.layout_targert_custom, width, height);
		setContentView(vg_main);

		init();
		// Type 1 is the only type that shows the loading dialog; otherwise it takes the same
		// replace path as a header refresh.
		request(1);
	}

	private void init() {

		key = new SearchKey();
		key.getDefault();
		
		tv_number = (TextView) findViewById(R.id.tv_number);
		tv_total = (TextView) findViewById(R.id.tv_total);
		
		
		main_ll = (LinearLayout) findViewById(R.id.main_ll);
		// Inflated with no parent and attached to main_ll further down, after the listeners and
		// the adapter are set.
		View vg_main = LayoutInflater.from(this).inflate(
				R.layout.layout_refreshlistview, null);
		refreshview = (PullToRefreshView) vg_main
				.findViewById(R.id.refreshview);
		refreshview.setOnHeaderRefreshListener(this);
		refreshview.setOnFooterRefreshListener(this);

		listview = (ListView) vg_main.findViewById(R.id.listview);
		adapter = new AdapterTargetCustomList(this);
		listview.setDivider(null);
		listview.setAdapter(adapter);

		main_ll.addView(vg_main);

		topview = (TopViewPx) findViewById(R.id.title_bar);
		topview.setTitle("我的顾客");
		topview.setRightText("");
		topview.setAddClick(new TopViewPx.onAddClck() {

			@Override
			public void back() {
				finish();
				ActivityTargetCustomList.this.overridePendingTransition(R.anim.rightin, R.anim.rightout);
			}

			@Override
			public void add() {
				
			}
		});
	
		
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				Intent it = new Intent (ActivityTargetCustomList.this,ActivityTargetCustomDetail.class);
				// position indexes list_vo.objList directly, so the adapter and the list must stay
				// backed by the same list_vo.
				it.putExtra("value", list_vo.objList.get(position));
				startActivity(it);
				overridePendingTransition(R.anim.leftin, R.anim.leftout);
				
			}
		});

	}

	// 1: update totals, 2: replace list, 3: append next page, 4: error page only
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				tv_number.setText(list_vo.totalCount+"");
				tv_total.setText(list_vo.totalSum+"");
			} else if (msg.what == 2) {
				// The response object itself becomes the adapter's source; getCount reads
				// list_vo.objList on every call, so the new list is picked up.
				list_vo = list_vo_add;
				adapter.notifyDataSetChanged();
				refreshview.showErrorPage();
			} else if (msg.what == 3) {
				// Appends the new page to the existing list object instead of replacing it.
				list_vo.objList.addAll(list_vo_add.objList);
				adapter.notifyDataSetChanged();
				refreshview.showErrorPage();
			} else if (msg.what == 4) {
				refreshview.showErrorPage();
			}
		};
	};

	public void request(final int type) {
		if (type == 1) {
			mdialog.showLoading("拼命加载中..");
		}
		threadUtl.doThread(new DlgInterface() {

			@Override
			public void sure(Object o) {
				list_vo_add = service_adviser.consultantConsumerList(
						app.user.userId, key.pageIndex,
						key.pageSize);
				
				if (list_vo_add.isSuccess()) {
					// Messages are handled in the order sent, so 2 swaps in the new list_vo before
					// 1 reads its totals. A footer page updates only the rows, not the totals.
					if (type == 3)
						handler.sendEmptyMessage(3);
					else {
						handler.sendEmptyMessage(2);
						handler.sendEmptyMessage(1);
					}

				} else {
					// On failure no message is sent, so the list and the totals keep their
					// previous contents.
					mdialog.showToastHandler(list_vo_add.getErrMsg());
				}
				mdialog.dismissLoading();
			}

			@Override
			public void cancle(Object obj) {
				// The cancel path converts any object with toString, unlike the detail screen,
				// which casts to String.
				mdialog.showToast(obj.toString());
				mdialog.dismissLoading();
			}
		});
	}

	class AdapterTargetCustomList extends BaseAdapter {

		private Context context = null;

		public AdapterTargetCustomList(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return list_vo.objList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself; the click listener indexes list_vo directly instead of
			// calling getItem.
			return position;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder mHolder = null;
			// A new row view and holder are created only when no recycled view is offered;
			// otherwise the holder comes back from the tag.
			if (convertView == null) {
				convertView = ViewTool.inflateLayoutPixels(context,
						R.layout.list_item_target_customlist, width, height);
				mHolder = new ViewHolder();

				mHolder.name = (TextView) convertView
						.findViewById(R.id.tv_name);
				mHolder.total = (TextView) convertView
						.findViewById(R.id.tv_total);
				mHolder.barnd = (TextView) convertView
						.findViewById(R.id.tv_brand);
				mHolder.iv = (ImageView) convertView.findViewById(R.id.iv);

				convertView.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}
			
			mHolder.name.setText(list_vo.objList.get(position).name);
			mHolder.total.setText(list_vo.objList.get(position).totalSumConsumer);
			
			// Comma-separated brand names
			String band = "";
			// Joins brand names with commas and none after the last, for example A, B → "A,B". An
			// empty brandList gives "".
			for ( int i = 0 ; i < list_vo.objList.get(position).brandList.size() ; i++ ){
				if(i == list_vo.objList.get(position).brandList.size()-1)
					band +=list_vo.objList.get(position).brandList.get(i).brand;
				else 
					band +=list_vo.objList.get(position).brandList.get(i).brand+",";
			}
			mHolder.barnd.setText(band);
			
			ImageLoader.getInstance().displayImage(
					BitmapUtil.getPicPath(list_vo.objList.get(position).picturePath),
					mHolder.iv);
			
			return convertView;
		}

		public class ViewHolder {
			public TextView name = null;
			public TextView total = null;
			public TextView barnd = null;
			public ImageView iv = null;
		}
	}

	@Override
	public void onFooterRefresh(final PullToRefreshView view) {
		// Moved forward by 10 per footer pull, before the delayed request(3) reads it.
		key.pageIndex += 10;
		// The request starts 500 ms later, and the footer is marked complete right after
		// request(3) is called.
		view.postDelayed(new Runnable() {

			@Override
			public void run() {
				request(3);
				view.onFooterRefreshComplete(true);
			}
		}, 500);
	}

	@Override
	public void onHeaderRefresh(final PullToRefreshView view) {
		// Restores the starting paging values so that request(2) reloads from the beginning and
		// replaces the list.
		key.getDefault();
		view.postDelayed(new Runnable() {

			@Override
			public void run() {
				request(2);
				view.onHeaderRefreshComplete();
			}
		}, 500);

	}

}
