package com.lorvovo.ruiyan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyanadviser.R;

/**
 * 诊断报告历史日期选择
 *
 */
public class ActivityDiagnoseReportDate extends ActivityBase {

    /**
     * The date row picked last, so its highlight can be cleared when a different row is picked.
     */
    public View oldDateSearchTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ViewTool.inflateLayoutPixels(this, R.layout.layout_diagnose_report_date, this.width, this.height));


        // The extra is read but not used on this screen.
        String date = getIntent().getStringExtra("date");

    }

    public void onClickFinish(View view) {
        finish();
        overridePendingTransition(R.anim.rightin, R.anim.rightout);
    }

    public void onGoBackClick(View view) {
        finish();
        overridePendingTransition(R.anim.rightin, R.anim.rightout);
    }

    public void onClickDate(View view) {

        // Clears the earlier selection first so only one row is highlighted.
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

        // Closes right after marking the row, and passes no result back to the screen that opened
        // it.
        finish();
        overridePendingTransition(R.anim.rightin, R.anim.rightout);
    }

}
