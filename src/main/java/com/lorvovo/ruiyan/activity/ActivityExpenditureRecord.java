package com.lorvovo.ruiyan.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyanadviser.R;

    /**
     * 支出记录
     *
     */
    public class ActivityExpenditureRecord extends ActivityBase {
      /**
       * Expenditure record screen; it shows only the static layout, since init does nothing.
       */
      @Override
      protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = null;
        view = (ViewGroup) ViewTool.inflateLayoutPixels(this, R.layout.layout_expenditure_record, this.width, this.height);
        setContentView(view);
        init();
      }

      /**
       * Closes with the same slide-out animation as the other screens.
       */
      public void onGoBackClick(View view) {
        finish();
        overridePendingTransition(R.anim.rightin, R.anim.rightout);
      }

      public void init() {

      }
    }
