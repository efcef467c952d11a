/*
 * Lists store targets fetched from the servlet action ActionStoresTheTarget. onCreate inflates the
 * layout scaled to the screen, binds the list to its adapter and shows a progress dialog.
 * onCreateServlet then makes the first request with no refresh view, and pulling the header down
 * repeats it with the view. Each reply is parsed into ShopTargetListData; a successful one
 * replaces the adapter rows, and the progress dialog is cancelled after any parsed reply.
 */
package com.lorvovo.ruiyan.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lorvovo.ruiyan.adapter.AdapterStoresTheTargetLayout;
import com.lorvovo.ruiyan.json.entiy.ShopTargetListData;
import com.lorvovo.ruiyan.util.JsonUtil;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyan.view.PullToRefreshView;
import com.lorvovo.ruiyanadviser.R;
import com.quamevo.androidservlet.upload.ActionRequestHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityStoresTheTarget extends ActivityBase {
    private PullToRefreshView pullToRefreshView;
    private ListView storesTheTargetListView;
    private AdapterStoresTheTargetLayout adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup vg = ViewTool.inflateLayoutPixels(this,
                R.layout.layout_stores_the_target, width, height);
        setContentView(vg);

        init();
        // Shown after init; cancelProgressDialog in the response callback closes it.
        showProgressDialog("", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd...");
    }

    @Override
    public void onCreateServlet() {
        // A null view marks the initial load, so the response skips the refresh-complete call and
        // the toast.
        actionRequest(null);
    }

    public void init() {
        pullToRefreshView = (PullToRefreshView) findViewById(R.id.pullToRefreshView);

        storesTheTargetListView = (ListView) findViewById(R.id.storesTheTargetListView);
        adapter = new AdapterStoresTheTargetLayout(this);
        storesTheTargetListView.setAdapter(adapter);

        pullToRefreshView
                .setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
                    @Override
                    public void onHeaderRefresh(PullToRefreshView view) {
                        actionRequest(view);
                    }
                });
    }

    /**
     * Hands the new rows to the adapter's list-taking notifyDataSetChanged.
     */
    public void refreshListView(List<ShopTargetListData.ShopTargetData> stores) {
        adapter.notifyDataSetChanged(stores);
    }

    /**
     * 网络请求操作
     */
    public void actionRequest(final PullToRefreshView view) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("orgId", app.orgId);
        params.put("merchantId", app.merchantId);
        params.put("userId", app.user.userId);
        // Every request asks for the first page of ten rows, so a pull refresh reloads the same
        // rows rather than the next page.
        params.put("startIndex", "0");
        params.put("pageSize", "10");
        actionRequestHandler.doRequest("servlet:"
                        + "ActionStoresTheTarget" + "", params,
                new ActionRequestHandler.ActionResponseHandler() {
                    @Override
                    public void onResponse(String response) {
                        ShopTargetListData obj = JsonUtil.getInstance().fromJson(response, ShopTargetListData.class);
                        // Only a good reply changes the list; on error the old rows stay.
                        if (obj.isSuccess()) {
                            refreshListView(obj.objList);
                        }
                        // Only a pull refresh passes a view, so only then is the header animation
                        // ended and a toast shown.
                        if (view != null) {
                            view.onHeaderRefreshComplete("");
                            mdialog.showToast("\u02e2\ufffd\u00b3\u0279\ufffd");
                        }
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
