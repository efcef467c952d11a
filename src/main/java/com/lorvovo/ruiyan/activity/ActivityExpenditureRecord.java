/*
 * Shows the user's expenditure records. onCreate inflates the layout, and init finds the list
 * view. onCreateServlet requests ActionExpenditureRecord with the org, merchant and user ids, from
 * index 0 with page size 10, and on success wraps the parsed rows in a new
 * AdapterExpenditureRecord on that list. A failed response only shows its error text.
 */
package com.lorvovo.ruiyan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lorvovo.ruiyan.adapter.AdapterExpenditureRecord;
import com.lorvovo.ruiyan.config.ActionConfig;
import com.lorvovo.ruiyan.json.entiy.LastTurnoverData;
import com.lorvovo.ruiyan.util.JsonUtil;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyanadviser.R;
import com.quamevo.androidservlet.upload.ActionRequestHandler;

import java.util.HashMap;
import java.util.Map;

    /**
     * 支出记录
     *
     */
    public class ActivityExpenditureRecord extends ActivityBase {
      /**
       * Set by init during onCreate; the response handler uses it to show the rows.
       */
      ListView listView;

      /**
       * Expenditure record screen: lists the records ActionExpenditureRecord returns for the scope.
       */
      @Override
      protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = ViewTool.inflateLayoutPixels(this, R.layout.layout_expenditure_record, this.width, this.height);
        setContentView(view);
        init();
      }

      public void onGoBackClick(View view) {
        // Closes with the right-slide transition.
        finish();
        overridePendingTransition(R.anim.rightin, R.anim.rightout);
      }

      public void init() {
        listView = (ListView) findViewById(R.id.listview);
      }

      @Override
      public void onCreateServlet() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("orgId", app.orgId);
        params.put("merchantId", app.merchantId);
        params.put("userId", app.user.userId);
        params.put("startIndex", "0");
        // One fixed page: from index 0, ten rows.
        params.put("pageSize", "10");
        actionRequestHandler.doRequest(ActionConfig.ActionExpenditureRecord, params, new ActionRequestHandler.ActionResponseHandler() {
          @Override
          public void onResponse(String response) {
            // The response is parsed as LastTurnoverData, whose objList holds the row data.
            LastTurnoverData data = JsonUtil.getInstance().fromJson(response, LastTurnoverData.class);
            if (data.isSuccess()) {
              // Each response gets a new adapter, which replaces any earlier one instead of
              // updating it.
              listView.setAdapter(new AdapterExpenditureRecord(ActivityExpenditureRecord.this, data.objList));
            } else {
              // On failure the list keeps whatever adapter it had, none on the first load.
              mdialog.showToast(data.getErrMsg());
            }
          }
        });
      }
    }
