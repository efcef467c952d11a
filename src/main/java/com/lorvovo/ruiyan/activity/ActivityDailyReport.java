package com.lorvovo.ruiyan.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyan.view.PullToRefreshView;
import com.lorvovo.ruiyan.view.TopViewPx;
import com.lorvovo.ruiyanadviser.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Daily report screen, shown in a pull-to-refresh list; the rows are built here as fixed sample
 * data.
 */
public class ActivityDailyReport extends ActivityBase {
    PullToRefreshView refreshview;
    ListView listview;
    SimpleAdapter adapter;
    TopViewPx topview;
    List<Map<String, Object>> contents = new ArrayList<Map<String, Object>>();
    LinearLayout main_ll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = null;
        view = (ViewGroup) ViewTool.inflateLayoutPixels(this,
                R.layout.layout_target_see, width, height);
        setContentView(view);
        init();
    }

    /**
     * 初始一些东西和参数
     */
    private void init() {
        main_ll = (LinearLayout) findViewById(R.id.ll_main);
        // The refresh list layout is inflated on its own and later added to ll_main, so its
        // children are found through viewz.
        View viewz = LayoutInflater.from(this).inflate(
                R.layout.layout_refreshlistview, null);
        refreshview = (PullToRefreshView) viewz.findViewById(R.id.refreshview);
        listview = (ListView) viewz.findViewById(R.id.listview);

        // Adds four identical sample rows; no request is made.
        for (int i = 0; i < 4; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("time", "2014-05-16 10:22");
            map.put("custom", "\ufffd\ufffd\u04f1");
            map.put("project", "\ufffd\ufffd\ufffd\u037f\ufffd\ufffd\ufffd");
            map.put("empolye", "\ufffd\uefa7\ufffd\ufffd");
            map.put("report",
                    "\ufffd\u02ff\u0377\ufffd\u04e6\u0427\ufffd\ufffd\u0732\ufffd\ufffd\ud8ec\u02f5\ufffd\u0732\ufffd\ufffd\ufffd \ufffd\u06b9\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u073a\ufffd \ufffd\ufffd \ufffd\u02ff\u0377\ufffd\u04e6\u0427\ufffd\ufffd\u0732\ufffd\ufffd\ud8ec\ufffd\ufffd\ufffd\ufffd\u073a\ufffd \ufffd\ufffd\ufffd\u02ff\u0377\ufffd\u04e6\u0427\ufffd\ufffd\u0732\ufffd\ufffd\ud8ec\u02f5\ufffd\u0732\ufffd\ufffd\ufffd \ufffd\u06b9\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u073a\ufffd");
            map.put("pingjia",
                    "\ufffd\u02ff\u0377\ufffd\u04e6\u0427\ufffd\ufffd\u0732\ufffd\ufffd\ud8ec\ufffd\ufffd\ufffd\ufffd\u073a\ufffd \ufffd\ufffd \ufffd\u02ff\u0377\ufffd\u04e6\u0427\ufffd\ufffd\u0732\ufffd\ufffd\ud8ec\ufffd\ufffd\ufffd\ufffd\u073a\ufffd \ufffd\ufffd\ufffd\u02ff\u0377\ufffd\u04e6\u0427\ufffd\ufffd\u0732\ufffd\ufffd\ud8ec\u02f5\ufffd\u0732\ufffd\ufffd\ufffd \ufffd\u06b9\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u073a\ufffd");
            contents.add(map);
        }
        // The key array and the view id array pair up by position, so both must be reordered
        // together.
        adapter = new SimpleAdapter(this, contents,
                R.layout.list_item_dailyreport, new String[]{"time",
                "custom", "project", "empolye", "report", "pingjia"},
                new int[]{R.id.tv_time, R.id.tv_custom,
                        R.id.tv_project, R.id.tv_employe, R.id.tv_detail,
                        R.id.tv_pingjia});

        // Rows carry their own spacing, so the list divider is turned off.
        listview.setDivider(null);
        listview.setAdapter(adapter);
        main_ll.addView(viewz);
        topview = (TopViewPx) this.findViewById(R.id.title_bar);

        topview.setTitle("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u05be");
        topview.setRightText("");
        // Only back is handled; the add action is left empty, so the right text is cleared.
        topview.setAddClick(new TopViewPx.onAddClck() {
            @Override
            public void add() {

            }

            @Override
            public void back() {
                finish();
                overridePendingTransition(R.anim.rightin, R.anim.rightout);
            }
        });
    }

}
