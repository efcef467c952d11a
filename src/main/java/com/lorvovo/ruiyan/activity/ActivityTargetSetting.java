/*
 * Lets the user edit eight target figures and send them to the server. The figures arrive as an
 * AdviserPerformce in the "object" extra and are copied into labels in init. Each label's click
 * handler opens a numeric edit dialog whose result is written to both the label and that same
 * object. Tapping the title bar's right text calls doNet, which posts the whole object with the
 * user's id through setTargetAdviser. A success message to handler closes the screen, while a
 * failure leaves it open with the edits intact.
 */
package com.lorvovo.ruiyan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvovo.ruiyan.entiy.IntentInfo;
import com.lorvovo.ruiyan.entiy.Response;
import com.lorvovo.ruiyan.json.entiy.AdviserPerformce;
import com.lorvovo.ruiyan.util.DlgInterface;
import com.lorvovo.ruiyan.util.PageIntentParams;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyan.view.TopViewPx;
import com.lorvovo.ruiyanadviser.R;

public class ActivityTargetSetting extends ActivityBase {

	TextView tv_point;
	TextView tv_point_person;
	TextView tv_point_prduct;

	TextView tv_cost;
	TextView tv_custom;
	TextView tv_new_custom;

	TextView tv_price;
	TextView tv_project;

	public TopViewPx topview;

	/**
	 * The object from the intent, edited in place by the dialog callbacks and sent as a whole by
	 * doNet.
	 */
	AdviserPerformce data;

	/**
	 * Shared by every edit handler; each click builds a fresh one before showing its dialog.
	 */
	IntentInfo info;

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {

				// Reached only after setTargetAdviser succeeds, so the screen closes only once the
				// figures are saved.
				finshByAnim();

			} else {

			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewGroup vg = ViewTool.inflateLayoutPixels(this,
				R.layout.layout_target_setting, width, height);
		setContentView(vg);
		init();
	}

	private void init() {

		// When the extra is missing the screen is closed straight away, and no label, title text
		// or title-bar listener is set up.
		data = (AdviserPerformce) getIntent().getSerializableExtra("object");

		if (data == null) {
			finshByAnim();
			mdialog.showToast("\u83b7\u53d6\u76ee\u6807\u5931\u8d25");
		} else {

			tv_point = (TextView) findViewById(R.id.tv_point);
			tv_point.setText(data.getPointIncome());
			tv_point_person = (TextView) findViewById(R.id.tv_point_person);
			tv_point_person.setText(data.getHandWork());
			tv_point_prduct = (TextView) findViewById(R.id.tv_point_prduct);
			tv_point_prduct.setText(data.getProduct());

			tv_cost = (TextView) findViewById(R.id.tv_cost);
			tv_cost.setText(data.getSpend());

			tv_custom = (TextView) findViewById(R.id.tv_custom);
			tv_custom.setText(data.getGuestFlow());
			tv_new_custom = (TextView) findViewById(R.id.tv_new_custom);
			tv_new_custom.setText(data.getNewGuestAmount());

			tv_price = (TextView) findViewById(R.id.tv_price);
			tv_price.setText(data.getGusetPrice());

			tv_project = (TextView) findViewById(R.id.tv_project);
			tv_project.setText(data.getItemAmount());

			topview = (TopViewPx) findViewById(R.id.title_bar);
			topview.setTitle("\u8bbe\u7f6e\u4e0b\u6708\u76ee\u6807");
			topview.setRightText("\u8bbe\u7f6e");
			topview.setAddClick(new TopViewPx.onAddClck() {

				@Override
				public void add() {

					// The right-hand title text acts as the save button; every figure in data is
					// sent, whether edited or not.
					doNet();

				}

				@Override
				public void back() {

					finish();
					overridePendingTransition(R.anim.rightin, R.anim.rightout);
				}
			});

		}
	}

	/**
	 * Each On...Click handler is named in the layout. The dialog is seeded with the field's
	 * current text and TYPE_EDIT_NUMBER; confirming updates both the label and the matching field
	 * of data, so edits reach the server only through data.
	 */
	public void OnPointClick(View v) {
		info = new IntentInfo("\u70b9\u6570\u6536\u5165", tv_point.getText().toString(), PageIntentParams.TYPE_EDIT_NUMBER);
		mdialog.showEditDlg(info, new DlgInterface() {

			@Override
			public void sure(Object obj) {

				// The dialog must hand back a String here; the cast fails on any other type.
				tv_point.setText((String) obj);
				data.setPointIncome((String) obj);
			}

			@Override
			public void cancle(Object obj) {

			}
		});
	}

	public void OnPontPersonClick(View v) {
		// Same flow as OnPointClick, but it is seeded from tv_point_person and writes to that
		// label and to the hand-work figure in data.
		info = new IntentInfo("\u624b\u5de5\u70b9\u6570", tv_point_person.getText().toString(), PageIntentParams.TYPE_EDIT_NUMBER);
		mdialog.showEditDlg(info, new DlgInterface() {

			@Override
			public void sure(Object obj) {

				tv_point_person.setText((String) obj);
				data.setHandWork((String) obj);
			}

			@Override
			public void cancle(Object obj) {

			}
		});
	}

	public void OnProdcutClick(View v) {
		info = new IntentInfo("\u4ea7\u54c1\u70b9\u6570", tv_point_prduct.getText().toString(), PageIntentParams.TYPE_EDIT_NUMBER);
		mdialog.showEditDlg(info, new DlgInterface() {

			@Override
			public void sure(Object obj) {

				tv_point_prduct.setText((String) obj);
				data.setProduct((String) obj);
			}

			@Override
			public void cancle(Object obj) {

			}
		});
	}

	public void OnCostClick(View v) {
		info = new IntentInfo("\u5b9e\u8017", tv_cost.getText().toString(), PageIntentParams.TYPE_EDIT_NUMBER);
		mdialog.showEditDlg(info, new DlgInterface() {

			@Override
			public void sure(Object obj) {

				tv_cost.setText((String) obj);
				data.setSpend((String) obj);
			}

			@Override
			public void cancle(Object obj) {

			}
		});
	}

	public void OnCustomClick(View v) {
		info = new IntentInfo("\u5ba2\u6d41\u91cf", tv_custom.getText().toString(), PageIntentParams.TYPE_EDIT_NUMBER);
		mdialog.showEditDlg(info, new DlgInterface() {

			@Override
			public void sure(Object obj) {

				tv_custom.setText((String) obj);
				data.setGuestFlow((String) obj);
			}

			@Override
			public void cancle(Object obj) {

			}
		});
	}

	public void OnNewCustomClick(View v) {
		info = new IntentInfo("\u65b0\u5ba2\u6570", tv_new_custom.getText().toString(), PageIntentParams.TYPE_EDIT_NUMBER);
		mdialog.showEditDlg(info, new DlgInterface() {

			@Override
			public void sure(Object obj) {

				tv_new_custom.setText((String) obj);
				data.setNewGuestAmount((String) obj);
			}

			@Override
			public void cancle(Object obj) {

			}
		});
	}

	public void OnPriceClick(View v) {
		info = new IntentInfo("\u5ba2\u5355\u4ef7", tv_price.getText().toString(), PageIntentParams.TYPE_EDIT_NUMBER);
		mdialog.showEditDlg(info, new DlgInterface() {

			@Override
			public void sure(Object obj) {

				tv_price.setText((String) obj);
				data.setGusetPrice((String) obj);
			}

			@Override
			public void cancle(Object obj) {

			}
		});
	}

	public void OnProjectClick(View v) {
		info = new IntentInfo("\u9879\u76ee\u6570", tv_project.getText().toString(), PageIntentParams.TYPE_EDIT_NUMBER);
		mdialog.showEditDlg(info, new DlgInterface() {

			@Override
			public void sure(Object obj) {

				tv_project.setText((String) obj);
				data.setItemAmount((String) obj);
			}

			@Override
			public void cancle(Object obj) {

			}
		});
	}

	public void doNet() {
		mdialog.showLoading("\u62fc\u547d\u52a0\u8f7d\u4e2d..");
		threadUtl.doThread(new DlgInterface() {
			Response res;

			@Override
			public void sure(Object obj) {

				// The user id comes from the logged-in user held by app, not from data.
				res = workservice
						.setTargetAdviser(app.user.userId, data);

				if (res.isSuccess()) {

					mdialog.showToastHandler("\u8bbe\u7f6e\u6210\u529f");
					// The success toast is queued first, then handler closes the screen; on
					// failure no message is sent and the screen stays for another try.
					handler.sendEmptyMessage(1);

				} else {
					mdialog.showToastHandler(res.getErrMsg());

				}
				// Dismisses the loading dialog whatever the outcome.
				mdialog.dismissLoading();
			}

			@Override
			public void cancle(Object obj) {
				// Unlike the success path, the dialog is dismissed before the toast; obj is cast
				// to String, so the failure value must be one.
				mdialog.dismissLoading();
				mdialog.showToast((String) obj);

			}
		});
	}
}
