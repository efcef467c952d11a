/*
 * Shows the current customer's consumption records as a pull-to-refresh list that is fetched page
 * by page. getCostRecordList runs the fetch through threadUtl, keeps the reply in list_add and
 * posts a message code to handler. handler is created with the activity on the main thread, so it
 * makes every view change. It either adopts the reply as list (code 2) or appends the reply's rows
 * to list (code 3). updateAdapter then turns the records into row maps in contents, which the
 * SimpleAdapter displays. key holds the paging position: a header pull resets it and a footer pull
 * advances it before fetching.
 */
package com.lorvovo.ruiyan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.lorvovo.ruiyan.consumer.entiy.ConsumerListVO;
import com.lorvovo.ruiyan.entiy.SearchKey;
import com.lorvovo.ruiyan.util.DlgInterface;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyan.view.PullToRefreshView;
import com.lorvovo.ruiyan.view.PullToRefreshView.OnFooterRefreshListener;
import com.lorvovo.ruiyan.view.PullToRefreshView.OnHeaderRefreshListener;
import com.lorvovo.ruiyan.view.TopViewPx;
import com.lorvovo.ruiyan.view.TopViewPx.onAddClck;
import com.lorvovo.ruiyanadviser.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消费记录
 *
 */
public class ActivityCostRecord extends ActivityBase implements OnHeaderRefreshListener, OnFooterRefreshListener {

    LinearLayout main_ll;
    ListView listview;
    PullToRefreshView refreshview;
    TopViewPx topview;

    SimpleAdapter adapter;

    /**
     * Paging state sent with every fetch; init and onHeaderRefresh reset it with getDefault, and
     * onFooterRefresh advances pageIndex.
     */
    SearchKey key = new SearchKey();


    /**
     * The adapter holds this same list object, so it is only cleared and appended in place, never
     * reassigned, and notifyDataSetChanged follows each change.
     */
    List<Map<String, Object>> contents = new ArrayList<Map<String, Object>>();

    /**
     * Records currently shown; list_add holds the latest fetched reply until handler adopts it or
     * merges it into this one.
     */
    ConsumerListVO list = new ConsumerListVO();
    ConsumerListVO list_add = new ConsumerListVO();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup view = ViewTool.inflateLayoutPixels(this, R.layout.layout_target_see, width, height);
        this.setContentView(view);


        init();

        // First load shows the loading dialog and ends in message 2, so contents is rebuilt from
        // scratch.
        getCostRecordList(1);
    }

    /**
     * 获取顾客下的所有消费记录
     *
     * @param type 1:首次加载 2:刷新 3:获取更多
     */
    public void getCostRecordList(final int type) {
        if (type == 1) {
            mdialog.showLoading("\u62fc\u547d\u52a0\u8f7d\u4e2d..");
        }
        threadUtl.doThread(new DlgInterface() {

            @Override
            public void sure(Object obj) {
                // Uses the shared org, consumer and merchant ids with the current key page values;
                // the result is only stored here, and handler changes the views later.
                list_add = manager_cus.getCostRecordList(app.orgId, app.contomerDetail.getConsumerId(), app.merchantId, key.pageIndex, key.pageSize);
                // Failure gives a toast and message 4; success sends message 3 only for type 3, so
                // first load (1) and header refresh (2) both replace the whole list.
                if (list_add.isSuccess()) {
                    if (type == 3) {
                        handler.sendEmptyMessage(3);
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                } else {
                    mdialog.showToastHandler(list_add.getErrMsg());
                    handler.sendEmptyMessage(4);
                }
                // Runs after both outcomes, so the dialog from a type-1 load is closed either way.
                mdialog.dismissLoading();
            }

            @Override
            public void cancle(Object obj) {
                // obj is cast to String, so this path expects the error text as its argument.
                mdialog.showToast((String) obj);
                mdialog.dismissLoading();
            }

        });

    }

    /**
     * 更新listview列表
     *
     * @param init 新加载
     */
    void updateAdapter(boolean init) {
        if (init) {
            // Clearing resets contents.size() to 0, so the loop below rebuilds every row from
            // list.
            contents.clear();
        }
        // Only the rows of list not yet in contents are converted, so after a message-3 merge
        // just the new page is appended.
        for (int i = contents.size(); i < list.getData().size(); i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            // The keys time, store and cost must match the from-array given to SimpleAdapter in
            // init, or the row fields stay empty.
            map.put("time", list.getData().get(i).getTime());
            map.put("store", list.getData().get(i).getOrgName());
            map.put("cost", list.getData().get(i).getCashAmount() == null ? "\u672a\u77e5" : "\uffe5" + list.getData().get(i).getCashAmount());
            contents.add(map);
        }
    }

    private void init() {
        /**恢复默认*/
        key.getDefault();


        main_ll = (LinearLayout) findViewById(R.id.ll_main);

        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.layout_refreshlistview, null);
        refreshview = (PullToRefreshView) view.findViewById(R.id.refreshview);
        refreshview.setOnFooterRefreshListener(this);
        refreshview.setOnHeaderRefreshListener(this);
        listview = (ListView) view.findViewById(R.id.listview);
        // contents is emptied before the adapter is built, so the list has no rows until the first
        // fetch posts message 2.
        updateAdapter(true);
        // Binds each map's time, store and cost values to tv_time, tv_store and tv_cost by array
        // position.
        adapter = new SimpleAdapter(this, contents, R.layout.list_item_costrecord, new String[]{"time", "store", "cost"}, new int[]{R.id.tv_time, R.id.tv_store, R.id.tv_cost});
        listview.setAdapter(adapter);
        listview.setDivider(null);
        main_ll.addView(view);

        topview = (TopViewPx) findViewById(R.id.title_bar);
        topview.setTitle("\u6d88\u8d39\u8bb0\u5f55");
        topview.setRightText("");
        topview.setAddClick(new onAddClck() {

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


    @Override
    public void onFooterRefresh(final PullToRefreshView view) {
        // pageIndex moves by 10 on each pull, whatever pageSize is; starting from 0, two pulls
        // request index 20.
        key.pageIndex += 10;
        // After 500 ms the append fetch starts and the footer is marked complete at once, without
        // waiting for the reply; handler calls onFooterRefreshComplete(false) again when the data
        // arrives.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                getCostRecordList(3);
                view.onFooterRefreshComplete(true);
            }
        }, 500);

    }

    @Override
    public void onHeaderRefresh(final PullToRefreshView view) {
        // Resetting key first makes the type-2 fetch start from the default page, and its message
        // 2 replaces all rows.
        this.key.getDefault();
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                getCostRecordList(2);
                // The "HH" pattern gives a 24-hour clock, as no AM/PM marker is shown.
                SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm:ss"); //设置日期格式
                String date = df.format(new Date());
                // The header label joins a fixed prefix with the current month, day and time to
                // the second.
                view.onHeaderRefreshComplete("\u66f4\u65b0\u4e8e" + date);
            }
        }, 500);

    }


    Handler handler = new Handler() {

        public void handleMessage(Message msg) {

            if (msg.what == 2) {
                // Adopts the fetched object itself, so list and list_add refer to one VO until the
                // next fetch assigns a new object to list_add.
                list = list_add;
                updateAdapter(true);
                adapter.notifyDataSetChanged();
                refreshview.onFooterRefreshComplete(false);
            } else if (msg.what == 3) {
                // Appends the new page to list's data; updateAdapter(false) then converts only
                // those rows, because contents already holds the earlier ones.
                list.getData().addAll(list_add.getData());
                updateAdapter(false);
                adapter.notifyDataSetChanged();
                refreshview.onFooterRefreshComplete(false);

            } else if (msg.what == 4) {
                // Only switches the refresh view to its error page; list and contents keep their
                // previous rows.
                refreshview.showErrorPage();
            }
        }

    };
}
