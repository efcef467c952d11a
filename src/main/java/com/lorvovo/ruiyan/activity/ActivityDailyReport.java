/*
 * Loads the current customer's nursing log once, behind a loading dialog, and lists it. onCreate
 * inflates the screen, and init builds the list with a SimpleAdapter over contents and sets up the
 * title bar. getNursingJournal then runs the request in the doThread callback. The result is
 * stored in the list field, and message 2 tells the handler to rebuild contents from list.objList
 * and refresh the adapter. So list is written by the request and read by the handler. Paging comes
 * from key after getDefault, and only that one page is requested.
 */
package com.lorvovo.ruiyan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.lorvovo.ruiyan.consumer.entiy.ConsumerReport;
import com.lorvovo.ruiyan.entiy.SearchKey;
import com.lorvovo.ruiyan.util.DlgInterface;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyan.view.PullToRefreshView;
import com.lorvovo.ruiyan.view.TopViewPx;
import com.lorvovo.ruiyanadviser.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Daily report screen: the current customer's nursing log (CustomerManager.getNursingJournal),
 * shown in a pull-to-refresh list.
 */
public class ActivityDailyReport extends ActivityBase {
    PullToRefreshView refreshview;
    ListView listview;
    SimpleAdapter adapter;
    TopViewPx topview;
    /**
     * The adapter holds this same list object, so it is cleared and refilled in place rather than
     * replaced.
     */
    List<Map<String, Object>> contents = new ArrayList<Map<String, Object>>();
    LinearLayout main_ll;
    SearchKey key = new SearchKey();
    /**
     * Last journal result; the handler reads it after message 2.
     */
    ConsumerReport list = new ConsumerReport();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = ViewTool.inflateLayoutPixels(this,
                R.layout.layout_target_see, width, height);
        setContentView(view);
        init();
        getNursingJournal();
    }

    /**
     * 获取顾客的护理日志
     */
    public void getNursingJournal() {
        mdialog.showLoading("\u62fc\u547d\u52a0\u8f7d\u4e2d..");
        threadUtl.doThread(new DlgInterface() {

            @Override
            public void sure(Object obj) {
                // Takes the consumer id from app.contomerDetail, so that must be set before this
                // screen loads.
                list = manager_cus.getNursingJournal(app.contomerDetail.getConsumerId(), key.pageIndex, key.pageSize);
                if (list.isSuccess()) {
                    // The message carries no data; the handler reads the field list.
                    handler.sendEmptyMessage(2);
                } else {
                    // On failure contents is not touched, so the list keeps what it showed before.
                    mdialog.showToastHandler(list.getErrMsg());
                }
                // The dialog is closed on success and on failure alike.
                mdialog.dismissLoading();
            }

            @Override
            public void cancle(Object obj) {
                // The cancel object is shown as a toast string.
                mdialog.showToast((String) obj);
                mdialog.dismissLoading();
            }
        });
    }

    Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                // Cleared first so a second load does not double the rows.
                contents.clear();
                for (ConsumerReport.ReportDetail detail : list.objList) {
                    // One map per ReportDetail; its keys must be spelled exactly as in the
                    // adapter's from-array.
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("time", detail.time);
                    map.put("custom", detail.consumerName);
                    map.put("project", detail.productName);
                    map.put("empolye", detail.serverName);
                    map.put("report", detail.talkAbout);
                    map.put("pingjia", detail.evaluation);
                    contents.add(map);
                }
                // Tells the list to redraw from the rebuilt contents.
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * 初始一些东西和参数
     */
    private void init() {
        key.getDefault();
        main_ll = (LinearLayout) findViewById(R.id.ll_main);
        View viewz = LayoutInflater.from(this).inflate(
                R.layout.layout_refreshlistview, null);
        refreshview = (PullToRefreshView) viewz.findViewById(R.id.refreshview);
        listview = (ListView) viewz.findViewById(R.id.listview);

        // Keys and view ids pair by position: "time" to tv_time, "custom" to tv_custom, "project"
        // to tv_project, "empolye" to tv_employe, "report" to tv_detail and "pingjia" to
        // tv_pingjia. A key the handler's maps lack leaves that view blank.
        adapter = new SimpleAdapter(this, contents,
                R.layout.list_item_dailyreport, new String[]{"time",
                "custom", "project", "empolye", "report", "pingjia"},
                new int[]{R.id.tv_time, R.id.tv_custom,
                        R.id.tv_project, R.id.tv_employe, R.id.tv_detail,
                        R.id.tv_pingjia});

        // No divider between report rows.
        listview.setDivider(null);
        listview.setAdapter(adapter);
        // The inflated refresh list is placed inside ll_main.
        main_ll.addView(viewz);
        topview = (TopViewPx) this.findViewById(R.id.title_bar);

        // Fixed title and an empty right-hand text; add() does nothing.
        topview.setTitle("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u05be");
        topview.setRightText("");
        topview.setAddClick(new TopViewPx.onAddClck() {
            @Override
            public void add() {

            }

            @Override
            public void back() {
                // Closes with the right-slide transition.
                finish();
                overridePendingTransition(R.anim.rightin, R.anim.rightout);
            }
        });
    }

}
