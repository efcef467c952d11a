/*
 * Shows one day's plan entries for the adviser, under a header with the consultant's picture, name
 * and organisation. onCreate inflates the screen, and init wires the title bar and a
 * pull-to-refresh list whose adapter starts on list_vo.objList. doNet(1) then loads the first page
 * behind a loading dialog. Pulling down resets key and reloads through doNet(2); pulling up moves
 * key.pageIndex on by 10 and appends through doNet(3). Each request's page reaches the handler in
 * its message, which either replaces list_vo or appends to it before updating the adapter, so key
 * and list_vo are the state the gestures and the handler share.
 */
package com.lorvovo.ruiyan.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvovo.ruiyan.adapter.AdapterDailyPlanDetailsLayout;
import com.lorvovo.ruiyan.entiy.SearchKey;
import com.lorvovo.ruiyan.json.entiy.AdviserInvest;
import com.lorvovo.ruiyan.util.BitmapUtil;
import com.lorvovo.ruiyan.util.DlgInterface;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyan.view.PullToRefreshView;
import com.lorvovo.ruiyan.view.RoundImageView;
import com.lorvovo.ruiyan.view.TopViewPx;
import com.lorvovo.ruiyanadviser.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日程安排详情列表
 *
 */
public class ActivityDailyPlanDetailsList extends ActivityBase implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    /**
     * Host for the refresh-list layout that init inflates and adds here.
     */
    LinearLayout ll_main;

    AdapterDailyPlanDetailsLayout adapter;

    /**
     * The list the adapter shows: replaced by message 2 and grown in place by message 3.
     */
    AdviserInvest list_vo = new AdviserInvest();
    /**
     * The page carried by the latest message; for message 2 it becomes list_vo itself.
     */
    AdviserInvest list_vo_add = new AdviserInvest();

    PullToRefreshView refershview;
    /**
     * Paging sent with every request: reset by getDefault before the first load and on pull-down,
     * raised by 10 on pull-up.
     */
    SearchKey key = new SearchKey();

    ListView listView;

    /**
     * The day from the "value" extra, passed to customerReturnVisit as the day to list.
     */
    String createTime;

    /**
     * Header views filled from list_vo.consultant only by message 2, so they keep their first-page
     * values during pull-up loads.
     */
    TextView tv_name, tv_org;
    RoundImageView  iv;
    /**
     * The inflated refresh-list layout; onCreate's local view of the same name is the whole
     * screen, not this field.
     */
    View view;
    /**
     * Runs on the thread that created the activity, so list, adapter and header views are only
     * touched on the UI thread; doNet's worker thread only posts message codes here, each with
     * its own response.
     */
    Handler handler = new Handler() {

        // 更新界面
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {

            // Message 2 comes from the first load and from pull-down: the new page becomes the
            // whole list and the consultant header is refilled.
            if (msg.what == 2) {
                list_vo_add = (AdviserInvest) msg.obj;
                list_vo = list_vo_add;
                adapter.update(list_vo.objList);
                refershview.showErrorPage();
                refershview.onFooterRefreshComplete(false);
                ImageLoader.getInstance().displayImage(
                        BitmapUtil.getPicPath(list_vo.consultant.getPicturePath()),
                        iv);
                tv_name.setText(list_vo.consultant.getName());
                tv_org.setText(list_vo.consultant.getOrgName());
            } else if (msg.what == 3) {
                // Message 3 comes from pull-up: only the new page's rows are added after the rows
                // already shown, and the header is left alone.
                list_vo_add = (AdviserInvest) msg.obj;
                list_vo.objList.addAll(list_vo_add.objList);
                adapter.update(list_vo.objList);
                refershview.showErrorPage();
                refershview.onFooterRefreshComplete(false);
            } else if (msg.what == 4) {
                // Message 4 only shows the error page; list and header stay as they are.
                refershview.showErrorPage();
            }
        }
    };
    public TopViewPx topview;
    /**
     * Empty until init copies the "value" extra, so the title reads that day followed by "的计划".
     */
    String title="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = ViewTool.inflateLayoutPixels(this, R.layout.layout_daily_plan_details, width, height);
        setContentView(view);
        init();
        doNet(1);
    }

    public void init() {
        createTime = this.getIntent().getStringExtra("value");
        iv = (RoundImageView) this.findViewById(R.id.iv);
        tv_name = (TextView) this.findViewById(R.id.tv_name);
        tv_org = (TextView) this.findViewById(R.id.tv_org);
        this.title = this.getIntent().getStringExtra("value");
        ll_main = (LinearLayout) this.findViewById(R.id.ll_main);
        topview = (TopViewPx) this.findViewById(R.id.title_bar);
        // Sets the paging before doNet(1) reads it in onCreate.
        key.getDefault();

        topview.setTitle(this.title + "的计划");
        // Blank right-hand text, and add() below is empty, so the right slot does nothing.
        topview.setRightText("");
        topview.setAddClick(new TopViewPx.onAddClck() {
            @Override
            public void add() {

            }

            @Override
            public void back() {
                finish();
                // Closes with the right-slide transition that the other screens use for going
                // back.
                overridePendingTransition(R.anim.rightin, R.anim.rightout);
            }

        });


        // Inflated without a parent, so it gets no layout params until ll_main.addView at the end
        // of init.
        view = LayoutInflater.from(this).inflate(R.layout.layout_refreshlistview, null);
        listView = (ListView) view.findViewById(R.id.listview);
        // The adapter starts on the objList of the field's initial AdviserInvest; message 2 later
        // hands it the new page's list through update.
        adapter = new AdapterDailyPlanDetailsLayout(this, list_vo.objList);
        listView.setAdapter(adapter);
        listView.setDivider(getResources().getDrawable(R.color.line));
        // Divider height is 2 pixels in the line colour.
        listView.setDividerHeight(2);

        refershview = (PullToRefreshView) view.findViewById(R.id.refreshview);
        refershview.setOnHeaderRefreshListener(this);
        refershview.setOnFooterRefreshListener(this);
        ll_main.addView(view);
    }

    @Override
    public void onFooterRefresh(final PullToRefreshView view) {

        // Raised before the delayed run so doNet(3) reads the new index; for example, from an
        // index of 0 the first pull-up asks for 10 and the second for 20.
        key.pageIndex += 10;
        // The request starts 500 ms after the gesture, and the footer is closed as soon as the
        // request is handed off, not when the page arrives; the handler closes it again with
        // false.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {

                doNet(3);
                view.onFooterRefreshComplete(true);
            }
        }, 500);

    }

    @Override
    public void onHeaderRefresh(final PullToRefreshView view) {
        // Resets paging so the reload asks for the default page again rather than the last one
        // reached by pull-up.
        key.getDefault();
        view.postDelayed(new Runnable() {
            @Override
            public void run() {

                doNet(2);
                // Header caption: a fixed label followed by the current time in MM-dd HH:mm:ss
                // form.
                view.onHeaderRefreshComplete("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd"
                        + new SimpleDateFormat("MM-dd HH:mm:ss")
                        .format(new Date()));
            }
        }, 500);
    }

    /**
     * 分页加载计划列表及顾问信息
     */
    protected void doNet(final int type) {
        // Only the first load opens the loading dialog; pull-down and pull-up requests run without
        // it.
        if (type == 1) {
            mdialog.showLoading("拼命加载中..");
        }
        threadUtl.doThread(new DlgInterface() {

            @Override
            public void sure(Object obj) {
                // Runs on the worker thread; the result goes with its message and is only copied
                // or merged into list_vo by the handler.
                AdviserInvest page = service_adviser.customerReturnVisit(app.user.userId, app.orgId,
                        createTime, key.pageIndex, key.pageSize);
                // Types 1 and 2 both post message 2 and so replace the list; only type 3 posts
                // message 3 and appends.
                if (page.isSuccess()) {
                    if (type == 3)
                        handler.obtainMessage(3, page).sendToTarget();
                    else
                        handler.obtainMessage(2, page).sendToTarget();
                } else {
                    // On failure no message is posted, so the list and header keep what they
                    // showed.
                    mdialog.showToastHandler(page.getErrMsg());
                }
                // Dismissed after every result, also for types 2 and 3, where no dialog was
                // opened.
                mdialog.dismissLoading();
            }

            @Override
            public void cancle(Object obj) {
                // The cancel object is shown as a toast string and the dialog closed; no message
                // reaches the handler.
                mdialog.showToast((String) obj);
                mdialog.dismissLoading();
            }
        });
    }

}
