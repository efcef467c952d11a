package com.lorvovo.ruiyan.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lorvovo.ruiyan.adapter.AdapterStoresTheTargetLayout;
import com.lorvovo.ruiyan.calendar.entiy.PermissionApplicationItem;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyan.view.PullToRefreshView;
import com.lorvovo.ruiyanadviser.R;
import com.quamevo.androidservlet.upload.ActionRequestHandler;

import java.util.List;

public class ActivityStoresTheTarget extends ActivityBase {
    private PullToRefreshView pullToRefreshView;
    private ListView storesTheTargetListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup vg = (ViewGroup) ViewTool.inflateLayoutPixels(this,
                R.layout.layout_stores_the_target, width, height);
        setContentView(vg);

        init();
        // The progress dialog stays up until the first response arrives in actionRequest.
        showProgressDialog("", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd...");
    }

    @Override
    public void onCreateServlet() {
        // A null view marks the initial load: no refresh header to complete and no toast, only the
        // progress dialog is closed.
        actionRequest(null);
    }

    public void init() {
        pullToRefreshView = (PullToRefreshView) findViewById(R.id.pullToRefreshView);

        storesTheTargetListView = (ListView) findViewById(R.id.storesTheTargetListView);
        storesTheTargetListView
                .setAdapter(new AdapterStoresTheTargetLayout(this));

        pullToRefreshView
                .setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
                    @Override
                    public void onHeaderRefresh(PullToRefreshView view) {
                        // Pull-to-refresh passes its own view so the header can be reset when the
                        // response comes back.
                        actionRequest(view);
                    }
                });
    }

    public void refreshListView(List<PermissionApplicationItem> applications) {

    }

    /**
     * 网络请求操作
     */
    public void actionRequest(final PullToRefreshView view) {
        actionRequestHandler.doRequest("servlet:"
                        + "PermissionApplicationListAction" + "", "111",
                new ActionRequestHandler.ActionResponseHandler() {
                    @Override
                    public void onResponse(String actionResponseXmls) {
                        if (view != null) {
                            view.onHeaderRefreshComplete("");
                            mdialog.showToast("\u02e2\ufffd\u00b3\u0279\ufffd");
                        }
                        // This runs for both the initial load and a refresh, so the progress
                        // dialog never stays open after a response.
                        cancelProgressDialog();
                    }
                });
    }

    @Override
    public void onGoBackClick(View view) {
        finish();
        this.overridePendingTransition(R.anim.rightin, R.anim.rightout);
    }
}
