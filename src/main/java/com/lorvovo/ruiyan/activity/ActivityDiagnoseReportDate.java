/*
 * Lets the user pick a report period and returns it. The rows are the children of ll_main, each
 * with a searchTitle text and a tick_tag mark, and map_search_data turns a row's text into its
 * period code. onCreate marks the row whose code equals the "date" extra. onClickDate moves the
 * mark to the tapped row, returns its code with RESULT_OK and closes, while onClickFinish and
 * onGoBackClick close without a result.
 */
package com.lorvovo.ruiyan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvovo.ruiyan.util.PageIntentParams;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyanadviser.R;

/**
 * 诊断报告历史日期选择
 *
 */
public class ActivityDiagnoseReportDate extends ActivityBase {

    /**
     * The row currently marked; stays null if no row matched the incoming code.
     */
    public View oldDateSearchTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ViewTool.inflateLayoutPixels(this, R.layout.layout_diagnose_report_date, this.width, this.height));


        // The period the opening screen shows (a PageIntentParams.map_search_data code) is marked.
        String date = getIntent().getStringExtra("date");
        ViewGroup dates = (ViewGroup) findViewById(R.id.ll_main);
        for (int i = 0; i < dates.getChildCount(); i++) {
            TextView title = (TextView) dates.getChildAt(i).findViewById(R.id.searchTitle);
            // If more than one row matches, all are coloured and ticked but only the last is kept
            // in oldDateSearchTitle.
            if (PageIntentParams.map_search_data.get(title.getText().toString()).equals(date)) {
                oldDateSearchTitle = dates.getChildAt(i);
                // Marked rows use 0xffff5a3a text; onClickDate restores 0xff333333 when it moves
                // the mark.
                title.setTextColor(0xffff5a3a);
                oldDateSearchTitle.findViewById(R.id.tick_tag).setVisibility(View.VISIBLE);
            }
        }

    }

    public void onClickFinish(View view) {
        // No setResult, so the opener sees a cancelled result and keeps its period.
        finish();
        overridePendingTransition(R.anim.rightin, R.anim.rightout);
    }

    public void onGoBackClick(View view) {
        finish();
        overridePendingTransition(R.anim.rightin, R.anim.rightout);
    }

    public void onClickDate(View view) {

        // Unmarks the previous row first, so only one row carries the tick.
        if (oldDateSearchTitle != null) {
            ((TextView) oldDateSearchTitle.findViewById(R.id.searchTitle))
                    .setTextColor(0xff333333);
            oldDateSearchTitle.findViewById(R.id.tick_tag).setVisibility(
                    View.GONE);
        }

        oldDateSearchTitle = view;
        ((TextView) oldDateSearchTitle.findViewById(R.id.searchTitle))
                .setTextColor(0xffff5a3a);
        oldDateSearchTitle.findViewById(R.id.tick_tag).setVisibility(View.VISIBLE);

        // Closes right after marking the row, and hands the period's code back to the screen that
        // opened it.
        Intent result = new Intent();
        // The code comes from the tapped row's own text, looked up again in map_search_data.
        result.putExtra("date", PageIntentParams.map_search_data.get(
                ((TextView) view.findViewById(R.id.searchTitle)).getText().toString()));
        setResult(RESULT_OK, result);
        finish();
        overridePendingTransition(R.anim.rightin, R.anim.rightout);
    }

}
