/*
 * Shows a pull-to-refresh list of the consultant's members to visit, fetched page by page.
 * onCreateView marks the view ready and calls lazyLoad, which binds the views in init and starts
 * the first fetch only when isVisible is also true. doNet runs the request on a worker thread and
 * posts the fetched page to hd. hd replaces or extends list_data.objList and updates the adapter
 * on the UI thread. Pull-down resets key.pageIndex to 0 and reloads; pull-up advances it by 10 and
 * appends.
 */
package com.lorvovo.ruiyan.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lorvovo.ruiyan.adapter.AdapterMessageRemind;
import com.lorvovo.ruiyan.consumer.entiy.ConsumerAppointmentListVO;
import com.lorvovo.ruiyan.consumer.entiy.ConsumerAppointmentVO;
import com.lorvovo.ruiyan.entiy.SearchKey;
import com.lorvovo.ruiyan.util.DlgInterface;
import com.lorvovo.ruiyan.view.PullToRefreshView;
import com.lorvovo.ruiyan.view.PullToRefreshView.OnFooterRefreshListener;
import com.lorvovo.ruiyan.view.PullToRefreshView.OnHeaderRefreshListener;
import com.lorvovo.ruiyanadviser.R;

import java.util.ArrayList;

public  class FragmentInvest extends FragmentBase implements OnFooterRefreshListener,
        OnHeaderRefreshListener {
    View view;
    AdapterMessageRemind adapter;
    ListView listview;
    /**
     * Holds the rows the adapter shows. On message 1 hd replaces objList with the fetched page's
     * list, and on message 2 it appends to it.
     */
    ConsumerAppointmentListVO list_data = new ConsumerAppointmentListVO();
    ConsumerAppointmentListVO list_data_temp = new ConsumerAppointmentListVO();
    /**
     * Supplies pageIndex and pageSize to every request. The pull handlers change only pageIndex.
     */
    SearchKey key = new SearchKey();
    PullToRefreshView refershview;
    // 1: replace the list, 2: append the next page, 3: refresh the adapter
    Handler hd = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                list_data_temp = (ConsumerAppointmentListVO) msg.obj;
                list_data.objList = list_data_temp.objList;
                adapter.update(list_data.objList);
                refershview.showErrorPage();
                mdialog.dismissLoading();
            } else if (msg.what == 2) {
                list_data_temp = (ConsumerAppointmentListVO) msg.obj;
                // Appends onto the current list so earlier rows stay; e.g. a first page of 10 rows
                // plus one pulled page of 10 leaves 20 rows.
                list_data.objList.addAll(list_data_temp.objList);
                adapter.update(list_data.objList);
                refershview.showErrorPage();
                mdialog.dismissLoading();
            } else if (msg.what == 3) {
                adapter.notifyDataSetChanged();
            }
        }
    };
    /**
     * Set once onCreateView has inflated the view, so lazyLoad never reaches init before
     * findViewById has a view to search.
     */
    private boolean isPrepared;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_fragment_inventory, null);
        isPrepared = true;
        lazyLoad();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Runs on every lazyLoad call that passes its check, so the listeners and a new adapter over
     * list_data.objList are set up again each time.
     */
    private void init() {
        initKey();
        // The list starts empty, so a page pulled up after a failed first load has a list to join.
        if (list_data.objList == null) {
            list_data.objList = new ArrayList<ConsumerAppointmentVO>();
        }
        listview = (ListView) view.findViewById(R.id.listview);
        refershview = (PullToRefreshView) view.findViewById(R.id.refreshview);
        refershview.setOnHeaderRefreshListener(this);
        refershview.setOnFooterRefreshListener(this);
        adapter = new AdapterMessageRemind(getActivity(), list_data.objList);
        listview.setAdapter(adapter);
        refershview.setTv_fail("暂时没有数据哦");
    }

    private void initKey() {
        key.getDefault();
    }

    @Override
    public void doNet(Object obj) {
        // obj must be a non-null Integer holding List_Init, List_Update or List_Pull, or this cast
        // fails.
        final int type = (int) obj;
        if (type == List_Init) {
            // Only the first load shows the blocking dialog; pulls show none.
            mdialog.showLoading("拼命加载中..");
        }
        threadUtl.doThread(new DlgInterface() {

            @Override
            public void sure(Object obj) {
                // Runs off the UI thread, so the result is only applied to views through the
                // handler, in its own message.
                ConsumerAppointmentListVO page = custom_manager.getConsultantMembersToVisit(
                        app.user.userId, app.merchantId, key.pageIndex,
                        key.pageSize);
                if (page.isSuccess()) {
                    // List_Pull appends through message 2, while List_Init and List_Update both
                    // replace the list through message 1.
                    if (type == List_Pull) {
                        hd.obtainMessage(2, page).sendToTarget();
                    } else {
                        hd.obtainMessage(1, page).sendToTarget();
                    }
                } else {
                    // On failure the list is left as it was, and a pageIndex already advanced by
                    // onFooterRefresh stays advanced.
                    mdialog.showToastHandler(page.getErrMsg());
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

    @Override
    public void onHeaderRefresh(final PullToRefreshView view) {
        key.pageIndex = 0;
        // The fetch starts 500 ms later. onHeaderRefreshComplete runs as soon as doNet has handed
        // the request to its thread, so the header closes before the data arrives.
        view.postDelayed(new Runnable() {

            @Override
            public void run() {
                doNet(List_Update);
                view.onHeaderRefreshComplete("");
            }
        }, 500);

    }

    @Override
    public void onFooterRefresh(final PullToRefreshView view) {
        // Steps the offset by 10 per pull, so after the first page at 0, successive pulls request
        // 10, 20 and 30.
        key.pageIndex = key.pageIndex + 10;
        view.postDelayed(new Runnable() {

            @Override
            public void run() {
                doNet(List_Pull);
                view.onFooterRefreshComplete();
            }
        }, 500);
    }

    @Override
    protected void lazyLoad() {
        // Both flags must hold: isPrepared keeps init away from a missing view, and isVisible
        // holds the load back until that flag is set.
        if (!isPrepared || !isVisible) {
            return;
        }
        init();
        doNet(List_Init);
    }

}
