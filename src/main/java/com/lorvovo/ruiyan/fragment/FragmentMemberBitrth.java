/*
 * Shows a pull-to-refresh list of members' birthday records, fetched page by page. lazyLoad runs
 * init and the first fetch once the view exists and isVisible is set. doNet fetches on a worker
 * thread into list_data_temp and signals hd with an empty message. hd then replaces or extends
 * list_data.objList on the UI thread. Pull-down reloads from pageIndex 0, pull-up moves it on by
 * 10, and a failed pull moves it back.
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

public  class FragmentMemberBitrth extends FragmentBase implements OnFooterRefreshListener,
        OnHeaderRefreshListener {
    View view;
    AdapterMessageRemind adapter;
    ListView listview;
    ConsumerAppointmentListVO list_data = new ConsumerAppointmentListVO();
    /**
     * Hands each page from the worker thread to hd. sure writes the fetched page here before
     * sending message 1 or 2, which carry no payload, and hd reads it back from this field.
     */
    ConsumerAppointmentListVO list_data_temp = new ConsumerAppointmentListVO();
    SearchKey key = new SearchKey();
    PullToRefreshView refershview;
    // 1: replace the list, 2: append the next page, 3: refresh the adapter, 4: load failed
    Handler hd = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                list_data.objList = list_data_temp.objList;
                adapter.update(list_data.objList);
                refershview.showErrorPage();
                mdialog.dismissLoading();
            } else if (msg.what == 2) {
                // Appends onto the current list; e.g. a first page of 10 rows plus one pulled page
                // of 10 leaves 20 rows shown.
                list_data.objList.addAll(list_data_temp.objList);
                adapter.update(list_data.objList);
                refershview.showErrorPage();
                mdialog.dismissLoading();
            } else if (msg.what == 3) {
                adapter.notifyDataSetChanged();
            } else if (msg.what == 4) {
                refershview.showErrorPage();
            }
        }
    };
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

    private void init() {
        key.getDefault();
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

    @Override
    public void doNet(Object obj) {
        // obj must be a non-null Integer holding List_Init, List_Update or List_Pull, or this cast
        // fails.
        final int type = (int) obj;
        if (type == List_Init) {
            mdialog.showLoading("拼命加载中..");
        }
        threadUtl.doThread(new DlgInterface() {

            @Override
            public void sure(Object obj) {
                list_data_temp = custom_manager.getConsultantRecordsInfoBirthday(
                        app.user.userId, app.merchantId, key.pageIndex,
                        key.pageSize);
                if (list_data_temp.isSuccess()) {
                    // List_Pull appends through message 2, while List_Init and List_Update replace
                    // the list through message 1.
                    if (type == List_Pull) {
                        hd.sendEmptyMessage(2);
                    } else {
                        hd.sendEmptyMessage(1);
                    }
                } else {
                    // A pull-up page that failed is asked again by the next pull-up.
                    if (type == List_Pull) {
                        // E.g. a pull that moved pageIndex from 10 to 20 and then failed puts it
                        // back to 10, so the next pull asks for 20 again.
                        key.pageIndex = key.pageIndex - 10;
                    }
                    // Failed pulls and failed reloads both end here with message 4, which leaves
                    // the shown list unchanged.
                    hd.sendEmptyMessage(4);
                }
                mdialog.dismissLoading();
            }

            @Override
            public void cancle(Object obj) {
                // obj is cast to String, so whatever calls cancle must pass the message text.
                mdialog.showToast((String) obj);
                mdialog.dismissLoading();
            }
        });
    }

    @Override
    public void onHeaderRefresh(final PullToRefreshView view) {
        key.pageIndex = 0;
        // The fetch starts 500 ms later. onHeaderRefreshComplete runs once doNet has handed the
        // request to its thread, before the data arrives.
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
        // Advanced here on the UI thread before the fetch starts; sure undoes the step if that
        // fetch fails.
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
        // Both flags must hold, so init never runs before the view is inflated or before isVisible
        // is set.
        if (!isPrepared || !isVisible) {
            return;
        }
        init();
        doNet(List_Init);
    }

}
