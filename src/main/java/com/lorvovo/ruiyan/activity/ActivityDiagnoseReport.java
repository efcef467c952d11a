package com.lorvovo.ruiyan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyanadviser.R;

/**
 * 诊断报告
 * 
 */
public class ActivityDiagnoseReport extends ActivityBase {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ViewTool.inflateLayoutPixels(this, R.layout.layout_diagnose_report, this.width, this.height));

		init();
	}

	/**
	 * Fills the four report sections with fixed rows; each row shows only its title, and both
	 * count fields are empty.
	 */
	public void init() {
		LinearLayout personnelPracticalLayout = (LinearLayout) findViewById(R.id.personnelPracticalLayout);
		personnelPracticalLayout.addView(createDiagnoseReportLayout("\u0531\ufffd\ufffd\ufffd\ufffd\u05b0\ufffd\ufffd2\ufffd\ufffd", "", ""));
		personnelPracticalLayout.addView(createDiagnoseReportLayout("\ufffd\ufffd\u0475\ufffd\ufffd\ufffd\u03f8\ufffd1\ufffd\ufffd", "", ""));
		personnelPracticalLayout.addView(createDiagnoseReportLayout("\u03b4\u01e9\ufffd\ufffd\u036c\ufffd\ufffd1\ufffd\ufffd", "", ""));

		LinearLayout customerEmotionalLayout = (LinearLayout) findViewById(R.id.customerEmotionalLayout);
		customerEmotionalLayout.addView(createDiagnoseReportLayout("\ufffd\ufffd\u0531\ufffd\ufffd\ufffd\ufffd:10\ufffd\ufffd    \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd5\ufffd\ufffd", "", ""));
		customerEmotionalLayout.addView(createDiagnoseReportLayout("3-6\ufffd\ufffd\ufffd\u00bb\ufffd\u0531\u03b4\ufffd\ufffd\ufffd\ufffd\ufffd\u02a3\ufffd15%", "", ""));
		customerEmotionalLayout.addView(createDiagnoseReportLayout("6\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u03fb\ufffd\u0531\u03b4\ufffd\ufffd\ufffd\ufffd\ufffd\u02a3\ufffd15%", "", ""));

		LinearLayout operationLayout = (LinearLayout) findViewById(R.id.operationLayout);
		operationLayout.addView(createDiagnoseReportLayout("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ub8fa2000/3000", "", ""));
		operationLayout.addView(createDiagnoseReportLayout("\ufffd\u05b9\ufffd\ufffd\ufffd12003/10000", "", ""));
		operationLayout.addView(createDiagnoseReportLayout("\ufffd\ufffd\u01b7\ufffd\ufffd12000/10000", "", ""));
		operationLayout.addView(createDiagnoseReportLayout("\u02b5\ufffd\u0123\ufffd2000/3000", "", ""));
		operationLayout.addView(createDiagnoseReportLayout("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd1200/10000", "", ""));
		operationLayout.addView(createDiagnoseReportLayout("\ufffd\u00bf\ufffd\ufffd\ufffd12000/10000", "", ""));
		operationLayout.addView(createDiagnoseReportLayout("\ufffd\u0375\ufffd\ufffd\u06e3\ufffd2000/3000", "", ""));
		operationLayout.addView(createDiagnoseReportLayout("\ufffd\ufffd\u013f\ufffd\ufffd1200/10000", "", ""));

		LinearLayout inventoryLayout = (LinearLayout) findViewById(R.id.inventoryLayout);
		inventoryLayout.addView(createDiagnoseReportLayout("\ufffd\ufffd\u01b7\ufffd\ufffd\ufffd\ufffd>=3\ufffd\ufffd\ufffd\ufffd", "", ""));
		inventoryLayout.addView(createDiagnoseReportLayout("\ufffd\ufffd\u01b7\u0231\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd2", "", ""));

		LinearLayout inventoryLayout1 = (LinearLayout) findViewById(R.id.inventoryLayout1);
		inventoryLayout1.addView(createDiagnoseReportLayout("\u01f7\ufffd\ufffd\ufffd\ue8fa2000", "", ""));
		inventoryLayout1.addView(createDiagnoseReportLayout("\ufffd\ufffd\ufffd\ufffd\ufffd\u02a3\ufffd12%", "", ""));
		inventoryLayout1.addView(createDiagnoseReportLayout("\ufffd\ufffd\ufffd&\ufffd\u06fe\ufffd\u05a7\ufffd\ufffd/\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ub8fa20%", "", ""));
		inventoryLayout1.addView(createDiagnoseReportLayout("\ufffd\ufffd\u01b7&\ufffd\ufffd\u013f\ufffd\u0271\ufffd/\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ub8fa15%", "", ""));
		inventoryLayout1.addView(createDiagnoseReportLayout("\ufffd\ufffd\u013f\ufffd\ufffd1200/10000", "", ""));
		inventoryLayout1.addView(createDiagnoseReportLayout("\u043d\ufffd\ufffd\u05a7\ufffd\ufffd/\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ub8fa10%", "", ""));
	}

	/**
	 * Inflates one report row scaled to the screen size and fills its three text fields; called
	 * once for each row added, so no view is reused.
	 */
	public View createDiagnoseReportLayout(String title, String count, String count1) {
		View customerView = ViewTool.inflateLayoutPixels(this, R.layout.list_item_diagnose_report, this.width, this.height);
		TextView title_text = (TextView) customerView.findViewById(R.id.title);
		title_text.setText(title);

		TextView count_text = (TextView) customerView.findViewById(R.id.count);
		count_text.setText(count);

		TextView count1_text = (TextView) customerView.findViewById(R.id.count1);
		count1_text.setText(count1);
		return customerView;

	}

	/**
	 * Opens the history date picker without passing a date, so the picker reads its "date" extra
	 * as null.
	 */
	public void onClickDate(View view) {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), ActivityDiagnoseReportDate.class);
		startActivity(intent);
		overridePendingTransition(R.anim.leftin, R.anim.leftout);
	}
}
