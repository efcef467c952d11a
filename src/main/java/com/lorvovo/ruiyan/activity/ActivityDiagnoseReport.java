/*
 * Shows the diagnosis report for the organisation and merchant over the period held in date.
 * onCreateServlet sends the org and merchant ids with date as the type, parses DiagnosisReportData
 * and hands it to init, which rebuilds five sections of rows. Each row comes from
 * createDiagnoseReportLayout, with a fixed title and up to two figures from the report.
 * onClickDate opens ActivityDiagnoseReportDate on the current period. A period picked there comes
 * back through onActivityResult, which stores it in date and sends the request again.
 */
package com.lorvovo.ruiyan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvovo.ruiyan.json.entiy.DiagnosisReportData;
import com.lorvovo.ruiyan.util.JsonUtil;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyanadviser.R;
import com.quamevo.androidservlet.upload.ActionRequestHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * 诊断报告
 * 
 */
public class ActivityDiagnoseReport extends ActivityBase {
	/** 报告时段, a PageIntentParams.map_search_data code: 当月 until another is picked */
	String date = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the layout is set here; the data arrives through onCreateServlet.
		setContentView(ViewTool.inflateLayoutPixels(this, R.layout.layout_diagnose_report, this.width, this.height));
	}

	@Override
	public void onCreateServlet() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("orgId", app.orgId);
		params.put("merchantId", app.merchantId);
		// The period code goes to the server as "type".
		params.put("type", date);
		// The action name is given here as a literal string rather than taken from ActionConfig.
		actionRequestHandler.doRequest("servlet:ActionDiagnosisReport", params, new ActionRequestHandler.ActionResponseHandler() {
			@Override
			public void onResponse(String response) {
				// Parsed before the success flag is checked.
				DiagnosisReportData listData = JsonUtil.getInstance().fromJson(response, DiagnosisReportData.class);
				if (listData.isSuccess()) {
					// Rows are only built on success; on failure the sections keep what they
					// showed.
					init(listData);
				} else {
					mdialog.showToast(listData.getErrMsg());
				}
			}
		});
	}

	/**
	 * Fills the report sections anew; each row keeps its title and shows the report's figure of
	 * its place, the customer counts both of theirs.
	 */
	public void init(DiagnosisReportData report) {
		LinearLayout personnelPracticalLayout = (LinearLayout) findViewById(R.id.personnelPracticalLayout);
		// Each section is emptied first, so reloading for another period replaces the rows instead
		// of adding a second set.
		personnelPracticalLayout.removeAllViews();
		// Personnel section: three rows, the first two with the PersonnelMatters contract and
		// count figures, the third with both figures blank.
		personnelPracticalLayout.addView(createDiagnoseReportLayout("\u0531\ufffd\ufffd\ufffd\ufffd\u05b0\ufffd\ufffd2\ufffd\ufffd", report.PersonnelMatters.contract, ""));
		personnelPracticalLayout.addView(createDiagnoseReportLayout("\ufffd\ufffd\u0475\ufffd\ufffd\ufffd\u03f8\ufffd1\ufffd\ufffd", report.PersonnelMatters.count, ""));
		personnelPracticalLayout.addView(createDiagnoseReportLayout("\u03b4\u01e9\ufffd\ufffd\u036c\ufffd\ufffd1\ufffd\ufffd", "", ""));

		LinearLayout customerEmotionalLayout = (LinearLayout) findViewById(R.id.customerEmotionalLayout);
		customerEmotionalLayout.removeAllViews();
		// The only row that fills both figures: CustomerManagement count1 in the first and count2
		// in the second.
		customerEmotionalLayout.addView(createDiagnoseReportLayout("\ufffd\ufffd\u0531\ufffd\ufffd\ufffd\ufffd:10\ufffd\ufffd    \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd5\ufffd\ufffd", report.CustomerManagement.count1, report.CustomerManagement.count2));
		// The next two customer rows carry titles only.
		customerEmotionalLayout.addView(createDiagnoseReportLayout("3-6\ufffd\ufffd\ufffd\u00bb\ufffd\u0531\u03b4\ufffd\ufffd\ufffd\ufffd\ufffd\u02a3\ufffd15%", "", ""));
		customerEmotionalLayout.addView(createDiagnoseReportLayout("6\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u03fb\ufffd\u0531\u03b4\ufffd\ufffd\ufffd\ufffd\ufffd\u02a3\ufffd15%", "", ""));

		LinearLayout operationLayout = (LinearLayout) findViewById(R.id.operationLayout);
		operationLayout.removeAllViews();
		// Operation section: eight rows, each showing one OperationManagement figure in the first
		// column and an empty second column.
		operationLayout.addView(createDiagnoseReportLayout("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ub8fa2000/3000", report.OperationManagement.pointIncome, ""));
		operationLayout.addView(createDiagnoseReportLayout("\ufffd\u05b9\ufffd\ufffd\ufffd12003/10000", report.OperationManagement.handWork, ""));
		operationLayout.addView(createDiagnoseReportLayout("\ufffd\ufffd\u01b7\ufffd\ufffd12000/10000", report.OperationManagement.itemAmount, ""));
		operationLayout.addView(createDiagnoseReportLayout("\u02b5\ufffd\u0123\ufffd2000/3000", report.OperationManagement.newGuestAmount, ""));
		operationLayout.addView(createDiagnoseReportLayout("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd1200/10000", report.OperationManagement.visitCount, ""));
		operationLayout.addView(createDiagnoseReportLayout("\ufffd\u00bf\ufffd\ufffd\ufffd12000/10000", report.OperationManagement.product, ""));
		operationLayout.addView(createDiagnoseReportLayout("\ufffd\u0375\ufffd\ufffd\u06e3\ufffd2000/3000", report.OperationManagement.orgidSpengDestination, ""));
		operationLayout.addView(createDiagnoseReportLayout("\ufffd\ufffd\u013f\ufffd\ufffd1200/10000", report.OperationManagement.orgidGusetPriceDestination, ""));

		LinearLayout inventoryLayout = (LinearLayout) findViewById(R.id.inventoryLayout);
		inventoryLayout.removeAllViews();
		// Inventory section: DenominationCard.inventoryCount in the first row; the second row has
		// a title only.
		inventoryLayout.addView(createDiagnoseReportLayout("\ufffd\ufffd\u01b7\ufffd\ufffd\ufffd\ufffd>=3\ufffd\ufffd\ufffd\ufffd", report.DenominationCard.inventoryCount, ""));
		inventoryLayout.addView(createDiagnoseReportLayout("\ufffd\ufffd\u01b7\u0231\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd2", "", ""));

		LinearLayout inventoryLayout1 = (LinearLayout) findViewById(R.id.inventoryLayout1);
		inventoryLayout1.removeAllViews();
		// Six rows, each showing one salaryPPoint figure.
		inventoryLayout1.addView(createDiagnoseReportLayout("\u01f7\ufffd\ufffd\ufffd\ue8fa2000", report.salaryPPoint.rate, ""));
		inventoryLayout1.addView(createDiagnoseReportLayout("\ufffd\ufffd\ufffd\ufffd\ufffd\u02a3\ufffd12%", report.salaryPPoint.salaryPPoint, ""));
		inventoryLayout1.addView(createDiagnoseReportLayout("\ufffd\ufffd\ufffd&\ufffd\u06fe\ufffd\u05a7\ufffd\ufffd/\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ub8fa20%", report.salaryPPoint.owed, ""));
		inventoryLayout1.addView(createDiagnoseReportLayout("\ufffd\ufffd\u01b7&\ufffd\ufffd\u013f\ufffd\u0271\ufffd/\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ub8fa15%", report.salaryPPoint.costPPoint, ""));
		inventoryLayout1.addView(createDiagnoseReportLayout("\ufffd\ufffd\u013f\ufffd\ufffd1200/10000", report.salaryPPoint.spendPPoint, ""));
		inventoryLayout1.addView(createDiagnoseReportLayout("\u043d\ufffd\ufffd\u05a7\ufffd\ufffd/\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ub8fa10%", report.salaryPPoint.depreciationPPoint, ""));
	}

	public View createDiagnoseReportLayout(String title, String count, String count1) {
		// Each row is a fresh list_item_diagnose_report, inflated with the screen's width and
		// height scaling.
		View customerView = ViewTool.inflateLayoutPixels(this, R.layout.list_item_diagnose_report, this.width, this.height);
		TextView title_text = (TextView) customerView.findViewById(R.id.title);
		title_text.setText(title);

		TextView count_text = (TextView) customerView.findViewById(R.id.count);
		// An empty string leaves that figure blank, as the title-only rows use.
		count_text.setText(count);

		TextView count1_text = (TextView) customerView.findViewById(R.id.count1);
		count1_text.setText(count1);
		return customerView;

	}

	/**
	 * Opens the history date picker on the period shown; the period picked there comes back to
	 * onActivityResult, which loads the report again.
	 */
	public void onClickDate(View view) {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), ActivityDiagnoseReportDate.class);
		// The current code goes with the request so the picker can mark that period.
		intent.putExtra("date", date);
		// Request code 0; onActivityResult does not check it.
		startActivityForResult(intent, 0);
		overridePendingTransition(R.anim.leftin, R.anim.leftout);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK changes the period; the picker's close and back buttons finish without a
		// result, so date stays and nothing is reloaded.
		if (resultCode == RESULT_OK) {
			date = data.getStringExtra("date");
			// Reloads with the new period; init then clears and refills every section.
			onCreateServlet();
		}
	}
}
