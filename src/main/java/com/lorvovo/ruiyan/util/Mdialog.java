/*
 * Builds and shows the app's modal dialogs: a date picker, a full-screen text editor, single- or
 * multi-choice lists over strings or LoginInfo objects, a search panel, an on/off switch with
 * optional text, a two-button prompt and a loading box, plus toasts. Screen sizes are read once in
 * the constructor and used to size each dialog's root layout. Every show method works as a toggle:
 * if its dialog field already holds a showing dialog, the call only dismisses it and builds
 * nothing. Otherwise it inflates a layout and wires the TopView "完成" and back actions. Results go
 * back through DlgInterface.sure, and in two places through cancle. editviewDlg is shared by the
 * edit and switch dialogs, and mutilistDlg by every list dialog.
 */
package com.lorvovo.ruiyan.util;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvovo.ruiyan.activity.ActivityBase;
import com.lorvovo.ruiyan.adapter.AdapterListMutiChoice;
import com.lorvovo.ruiyan.adapter.AdapterListMutiChoiceObject;
import com.lorvovo.ruiyan.adapter.AdapterSwitchEdit;
import com.lorvovo.ruiyan.entiy.IntentInfo;
import com.lorvovo.ruiyan.uac.entiy.LoginInfo;
import com.lorvovo.ruiyan.view.MyViewGroup;
import com.lorvovo.ruiyan.view.TopView;
import com.lorvovo.ruiyanadviser.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Mdialog {
	/**
	 * Bottom margin given to the ll_list container in every list dialog; the value comes from
	 * SystemUtils.getGudieHeight.
	 */
	int system_guide_height;
	/**
	 * Subtracted only in showSearchDlg, along with the caller's top_height, to shorten that panel.
	 */
	int system_state_height;
	/**
	 * Width and height given to the main_ll root of most dialogs, so those dialogs fill the
	 * measured display.
	 */
	int system_width;
	int system_height;
	/**
	 * Kept between messages so that repeated handler toasts replace the text of one toast instead
	 * of queuing new ones.
	 */
	Toast toast = null;
	private Context context;
	int selectedIndex = 0;
	Dialog editviewDlg;// 编辑对话框
	/**
	 * Shared by all four showMutiListDialog overloads, showMutiListDialogforElse and
	 * showSwithc_EditDlg. While any of them is showing, calling another only closes the current
	 * one.
	 */
	Dialog mutilistDlg;// 多选列表// 单选列表
	Dialog loadingDlg;// 加载中对话框（带文字）
	Dialog searchlistDlg;
	Dialog alertDialog;
	/**
	 * Cleared after a date is chosen, but only when a callback was given; cancelling leaves it
	 * set.
	 */
	DatePickerDialog pickerrdialg;
	/**
	 * The no-argument Handler binds to the looper of the thread that builds this Mdialog, so
	 * showToastHandler messages are shown on that thread. Messages with what == 1 must carry a
	 * String in obj.
	 */
	Handler hd = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				if (context != null) {
					if (toast == null) {
						toast = Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT);
					} else {
						toast.setText((String) msg.obj);
					}
					toast.show();
				}
			}

		}
	};
	/**
	 * Text view of the latest loading dialog, kept so that setLodingMessage can change its text
	 * while it is open.
	 */
	TextView loding_tv;
	/**
	 * The list adapters live in fields because the "完成" callbacks read them at click time, so they
	 * always get the adapter built by the most recent list dialog.
	 */
	AdapterListMutiChoice adapter;
	AdapterListMutiChoiceObject adapterobject;
	AdapterSwitchEdit adapter_switch;

	/**
	 * The four screen measures are read once here and reused by every dialog. A later change in
	 * display size is not seen until a new Mdialog is made.
	 */
	public Mdialog(Context context) {
		this.context = context;
		system_height = SystemUtils.getDisplayHeight(context);
		system_guide_height = SystemUtils.getGudieHeight(context);
		system_width = SystemUtils.getDisplayWidth(context);
		system_state_height = SystemUtils.getStatusBarHeight(context);
	}

	/**
	 * Views of the latest switch dialog; its button and switch listeners read these fields, so
	 * opening a new switch dialog redirects them to the new views.
	 */
	EditText et_edit = null;
	Switch tb = null;
	LinearLayout ll_edit = null;

	/**
	 * Opens a date picker. With type 1 it parses and returns month-day and hides the year column;
	 * otherwise it uses year-month-day. An empty datestr starts on today; a null one throws at
	 * equals. Text that fails to parse also starts on today, because date holds the fallback set
	 * just before parse. The chosen date goes to dlg.sure as text without zero padding. Cancelling
	 * or tapping outside does not call dlg.
	 */
	@SuppressLint({ "NewApi", "SimpleDateFormat" })
	public void showDateDialog(String title, String datestr, final int type, final DlgInterface dlg) {

		Date date = null;
		SimpleDateFormat sdf;
		if (datestr.equals("")) {
			date = new Date();
		} else {
			// A pattern without a year makes SimpleDateFormat fill in its default year, 1970. That
			// year is passed to the picker, whose year column is hidden in this mode.
			if (type == 1) {
				sdf = new SimpleDateFormat("MM-dd");
			} else {
				sdf = new SimpleDateFormat("yyyy-MM-dd");
			}
			try {
				// Fallback value: if parse throws, date keeps this current time, so the picker
				// opens on today instead of failing on a null date.
				date = new Date();
				date = sdf.parse(datestr);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		// Calendar.MONTH is zero-based, and it is passed to the picker unchanged, which also
		// counts months from zero.
		final Calendar mycalendar = Calendar.getInstance(Locale.CHINA);
		mycalendar.setTime(date);
		int year = mycalendar.get(Calendar.YEAR);
		int month = mycalendar.get(Calendar.MONTH);
		int day = mycalendar.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int mYear, int mMonth, int mDay) {
				if (dlg != null) {
					if (type == 1) {
						dlg.sure((mMonth + 1) + "-" + mDay);
					} else {
						dlg.sure(mYear + "-" + (mMonth + 1) + "-" + mDay);
					}
					// Reset only inside the null check, so with no callback the field keeps the
					// finished dialog.
					pickerrdialg = null;
				}
			}
		};

		pickerrdialg = new DatePickerDialog(context, android.R.style.Theme_Holo_Light_Dialog, onDateSetListener, year,
				month, day);
		// Hides the year by position: the first child of the first child of the picker's first
		// child. This depends on the child order of the picker's own layout under the
		// Holo_Light_Dialog theme.
		if (type == 1) {
			// 隐藏年份选择
			DatePicker dp = pickerrdialg.getDatePicker();
			if (dp != null) {
				((ViewGroup) ((ViewGroup) dp.getChildAt(0)).getChildAt(0)).getChildAt(0).setVisibility(View.GONE);
			}
		}
		pickerrdialg.setTitle(title);
		// An outside tap cancels the dialog without invoking onDateSetListener.
		pickerrdialg.setCanceledOnTouchOutside(true);
		pickerrdialg.show();

	}

	/**
	 * Opens a full-screen editor for one IntentInfo. It shows the key as title and label, with the
	 * unit in brackets when present. It prefills info.value and uses a numeric keyboard for
	 * TYPE_EDIT_NUMBER. "完成" returns the text plus the unit; both title-bar actions dismiss the
	 * dialog and clear editviewDlg. info must be non-null.
	 */
	public void showEditDlg(final IntentInfo info, final DlgInterface inter) {
		if (editviewDlg != null && editviewDlg.isShowing()) {
			editviewDlg.dismiss();
		} else {
			View view = LayoutInflater.from(context).inflate(R.layout.layout_edit, null);
			TextView tv_key = (TextView) view.findViewById(R.id.tv_key);
			if (!TextUtils.isEmpty(info.unit)) {
				tv_key.setText(info.key + "(" + info.unit + ")");
			} else {
				tv_key.setText(info.key);
			}
			// This local shadows the et_edit field, so the editor never changes the view used by
			// showSwitchDlg.
			final EditText et_edit = (EditText) view.findViewById(R.id.et_edit);
			if (!TextUtils.isEmpty(info.switch_hint)) {
				et_edit.setHint(info.switch_hint);
			}
			et_edit.setText(info.value);
			if (info.type == PageIntentParams.TYPE_EDIT_NUMBER) {
				et_edit.setInputType(InputType.TYPE_CLASS_NUMBER);
			}

			TopView topview = (TopView) view.findViewById(R.id.title_bar);
			topview.setTitle(info.key);
			topview.setRightText("完成");
			topview.setAddClick(new TopView.onAddClck() {

				@Override
				public void add() {
					if (inter != null) {
						// The unit is appended to what was typed, so typing 5 with unit "kg"
						// returns "5kg"; a null unit appends nothing.
						inter.sure(et_edit.getText().toString() + (info.unit == null ? "" : info.unit));
					}
					// Dropping the reference after dismiss lets the dialog's views be released;
					// the next call finds null and builds a fresh dialog.
					editviewDlg.dismiss();
					editviewDlg = null;
				}

				@Override
				public void back() {
					editviewDlg.dismiss();
					editviewDlg = null;
				}
			});
			editviewDlg = new Dialog(context, R.style.FullHeightDialog);
			editviewDlg.setContentView(view);
			Window window = editviewDlg.getWindow();
			window.setGravity(Gravity.CENTER);
			window.setWindowAnimations(R.style.DialogAnimtion);
			// Asks for the soft keyboard to open as soon as the dialog window takes focus, so the
			// user can type straight away.
			window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
			// The view was inflated with no parent, so its root gets no layout params. main_ll
			// therefore has to be a child inside the layout for getLayoutParams to return an
			// object to resize here.
			LinearLayout layout = (LinearLayout) view.findViewById(R.id.main_ll);
			ViewGroup.LayoutParams params = layout.getLayoutParams();
			params.width = system_width;
			params.height = system_height;
			layout.setLayoutParams(params);
			// Back or an outside tap closes the dialog without calling inter. Unlike the title-bar
			// actions, this keeps editviewDlg pointing at the closed dialog; it reports not
			// showing, so the next call still builds a new one.
			editviewDlg.setCanceledOnTouchOutside(true);
			editviewDlg.setCancelable(true);
			editviewDlg.show();
		}
	}

	/**
	 * String list dialog with preset checks taken from str_checked. In multi-choice mode "完成"
	 * sends adapter.getCheckStr() to inter. In single-choice mode the right text is blank, and a
	 * selection comes from the adapter's own callback, which also closes the dialog. When
	 * isneedEdit is false, the "其他" input row and its gap are hidden.
	 */
	public void showMutiListDialog(String[] items, final DlgInterface inter, String title, boolean isneedEdit,
			boolean isMutiChioce, String[] str_checked) {
		if (mutilistDlg != null && mutilistDlg.isShowing()) {
			mutilistDlg.dismiss();
		} else {
			View view = LayoutInflater.from(context).inflate(R.layout.layout_mutichoice, null);
			TextView tv_key = (TextView) view.findViewById(R.id.tv_key);
			ListView listview = (ListView) view.findViewById(R.id.listview);
			EditText et_edit = (EditText) view.findViewById(R.id.et_edit);
			tv_key.setText("其他");
			if (!isneedEdit) {
				((LinearLayout) view.findViewById(R.id.ll_et)).setVisibility(View.GONE);
				view.findViewById(R.id.ll_gap).setVisibility(View.GONE);
			}
			TopView topview = (TopView) view.findViewById(R.id.title_bar);
			topview.setTitle(title);
			topview.setRightText("完成");
			// Setting the right text again here makes the label depend only on the mode: "完成" for
			// multi-choice and blank for single-choice.
			if (isMutiChioce) {
				topview.setRightText("完成");
			} else {
				topview.setRightText("");
			}
			topview.setAddClick(new TopView.onAddClck() {

				@Override
				public void add() {
					if (inter != null) {
						// Reads the adapter field at click time; it is assigned further down,
						// before the dialog is shown.
						String[] result = adapter.getCheckStr();
						inter.sure(result);
					}
					mutilistDlg.dismiss();
				}

				@Override
				public void back() {
					mutilistDlg.dismiss();
				}
			});
			adapter = new AdapterListMutiChoice(context, items, isMutiChioce, str_checked);
			listview.setAdapter(adapter);
			// The adapter reports a choice itself as a String[], which is forwarded to inter; its
			// cancle is ignored.
			adapter.setInter(new DlgInterface() {

				@Override
				public void sure(Object obj) {
					if (inter != null) {
						String[] result = (String[]) obj;
						inter.sure(result);
					}
					mutilistDlg.dismiss();

				}

				@Override
				public void cancle(Object obj) {
				}
			});
			mutilistDlg = new Dialog(context, R.style.FullHeightDialog);
			mutilistDlg.setContentView(view);
			Window window = mutilistDlg.getWindow();
			// Anchored to the bottom with the root sized to the full display. The list container
			// gets system_guide_height of bottom margin, so its last rows end that far above the
			// display's bottom edge.
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.DialogAnimtion);
			LinearLayout layout = (LinearLayout) view.findViewById(R.id.main_ll);
			LinearLayout layout_list = (LinearLayout) view.findViewById(R.id.ll_list);
			// The casts require main_ll and ll_list to get MarginLayoutParams from their parents
			// in the inflated layout.
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
			params.width = system_width;
			params.height = system_height;
			layout.setLayoutParams(params);
			ViewGroup.MarginLayoutParams params1 = (ViewGroup.MarginLayoutParams) layout_list.getLayoutParams();
			params1.bottomMargin = system_guide_height;
			layout_list.setLayoutParams(params1);
			mutilistDlg.setCanceledOnTouchOutside(true);
			mutilistDlg.setCancelable(true);
			mutilistDlg.show();
		}
	}

	/**
	 * Same flow as the overload above, but the adapter is built without preset checks.
	 */
	public void showMutiListDialog(String[] items, final DlgInterface inter, String title, boolean isneedEdit,
			boolean isMutiChioce) {
		if (mutilistDlg != null && mutilistDlg.isShowing()) {
			mutilistDlg.dismiss();
		} else {
			View view = LayoutInflater.from(context).inflate(R.layout.layout_mutichoice, null);
			TextView tv_key = (TextView) view.findViewById(R.id.tv_key);
			ListView listview = (ListView) view.findViewById(R.id.listview);
			EditText et_edit = (EditText) view.findViewById(R.id.et_edit);
			tv_key.setText("其他");
			if (!isneedEdit) {
				((LinearLayout) view.findViewById(R.id.ll_et)).setVisibility(View.GONE);
				view.findViewById(R.id.ll_gap).setVisibility(View.GONE);
			}
			TopView topview = (TopView) view.findViewById(R.id.title_bar);
			topview.setTitle(title);
			topview.setRightText("完成");
			if (isMutiChioce) {
				topview.setRightText("完成");
			} else {
				topview.setRightText("");
			}
			topview.setAddClick(new TopView.onAddClck() {

				@Override
				public void add() {
					if (inter != null) {
						String[] result = adapter.getCheckStr();
						inter.sure(result);
					}
					mutilistDlg.dismiss();
				}

				@Override
				public void back() {
					mutilistDlg.dismiss();
				}
			});
			adapter = new AdapterListMutiChoice(context, items, isMutiChioce);
			listview.setAdapter(adapter);
			adapter.setInter(new DlgInterface() {

				@Override
				public void sure(Object obj) {
					if (inter != null) {
						String[] result = (String[]) obj;
						inter.sure(result);
					}
					mutilistDlg.dismiss();

				}

				@Override
				public void cancle(Object obj) {
				}
			});
			mutilistDlg = new Dialog(context, R.style.FullHeightDialog);
			mutilistDlg.setContentView(view);
			Window window = mutilistDlg.getWindow();
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.DialogAnimtion);
			LinearLayout layout = (LinearLayout) view.findViewById(R.id.main_ll);
			LinearLayout layout_list = (LinearLayout) view.findViewById(R.id.ll_list);
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
			params.width = system_width;
			params.height = system_height;
			layout.setLayoutParams(params);
			ViewGroup.MarginLayoutParams params1 = (ViewGroup.MarginLayoutParams) layout_list.getLayoutParams();
			params1.bottomMargin = system_guide_height;
			layout_list.setLayoutParams(params1);
			mutilistDlg.setCanceledOnTouchOutside(true);
			mutilistDlg.setCancelable(true);
			mutilistDlg.show();
		}
	}

	/**
	 * LoginInfo version of the list dialog. Preset checks are wrapped with Arrays.asList, so
	 * str_checked must not be null. Results reach inter as LoginInfo[] through adapterobject.
	 */
	public void showMutiListDialog(List<LoginInfo> list, final DlgInterface inter, String title, boolean isneedEdit,
			boolean isMutiChioce, LoginInfo[] str_checked) {
		if (mutilistDlg != null && mutilistDlg.isShowing()) {
			mutilistDlg.dismiss();
		} else {
			View view = LayoutInflater.from(context).inflate(R.layout.layout_mutichoice, null);
			TextView tv_key = (TextView) view.findViewById(R.id.tv_key);
			ListView listview = (ListView) view.findViewById(R.id.listview);
			EditText et_edit = (EditText) view.findViewById(R.id.et_edit);
			tv_key.setText("其他");
			if (!isneedEdit) {
				((LinearLayout) view.findViewById(R.id.ll_et)).setVisibility(View.GONE);
				view.findViewById(R.id.ll_gap).setVisibility(View.GONE);
			}
			TopView topview = (TopView) view.findViewById(R.id.title_bar);
			topview.setTitle(title);
			topview.setRightText("完成");
			if (isMutiChioce) {
				topview.setRightText("完成");
			} else {
				topview.setRightText("");
			}
			topview.setAddClick(new TopView.onAddClck() {

				@Override
				public void add() {
					if (inter != null) {
						LoginInfo[] result = adapterobject.getCheckStr();
						inter.sure(result);
					}
					mutilistDlg.dismiss();
				}

				@Override
				public void back() {
					mutilistDlg.dismiss();
				}
			});
			adapterobject = new AdapterListMutiChoiceObject(context, list, isMutiChioce, Arrays.asList(str_checked));
			listview.setAdapter(adapterobject);
			adapterobject.setInter(new DlgInterface() {

				@Override
				public void sure(Object obj) {
					if (inter != null) {
						LoginInfo[] result = (LoginInfo[]) obj;
						inter.sure(result);
					}
					mutilistDlg.dismiss();

				}

				@Override
				public void cancle(Object obj) {
				}
			});
			mutilistDlg = new Dialog(context, R.style.FullHeightDialog);
			mutilistDlg.setContentView(view);
			Window window = mutilistDlg.getWindow();
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.DialogAnimtion);
			LinearLayout layout = (LinearLayout) view.findViewById(R.id.main_ll);
			LinearLayout layout_list = (LinearLayout) view.findViewById(R.id.ll_list);
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
			params.width = system_width;
			params.height = system_height;
			layout.setLayoutParams(params);
			ViewGroup.MarginLayoutParams params1 = (ViewGroup.MarginLayoutParams) layout_list.getLayoutParams();
			params1.bottomMargin = system_guide_height;
			layout_list.setLayoutParams(params1);
			mutilistDlg.setCanceledOnTouchOutside(true);
			mutilistDlg.setCancelable(true);
			mutilistDlg.show();
		}
	}
	/**
	 * LoginInfo list dialog whose "其他" box is prefilled with elseStr when that is not null. On
	 * "完成", non-empty text is first passed as a String to inter.cancle. Then inter.sure gets the
	 * checked items plus one extra LoginInfo whose name is that text and whose code is null. With
	 * two items checked and "abc" typed, cancle("abc") comes first, then sure with three entries,
	 * the last named "abc". A choice reported by the adapter's own callback leaves out the typed
	 * text.
	 */
	public void showMutiListDialogforElse(List<LoginInfo> list, final DlgInterface inter, String title, boolean isneedEdit,
			boolean isMutiChioce, LoginInfo[] str_checked,String elseStr) {
		if (mutilistDlg != null && mutilistDlg.isShowing()) {
			mutilistDlg.dismiss();
		} else {
			View view = LayoutInflater.from(context).inflate(R.layout.layout_mutichoice, null);
			TextView tv_key = (TextView) view.findViewById(R.id.tv_key);
			ListView listview = (ListView) view.findViewById(R.id.listview);
			final EditText et_edit = (EditText) view.findViewById(R.id.et_edit);
			if(elseStr!=null){
				et_edit.setText(elseStr);
			}
			tv_key.setText("其他");
			if (!isneedEdit) {
				((LinearLayout) view.findViewById(R.id.ll_et)).setVisibility(View.GONE);
				view.findViewById(R.id.ll_gap).setVisibility(View.GONE);
			}
			TopView topview = (TopView) view.findViewById(R.id.title_bar);
			topview.setTitle(title);
			topview.setRightText("完成");
			if (isMutiChioce) {
				topview.setRightText("完成");
			} else {
				topview.setRightText("");
			}
			topview.setAddClick(new TopView.onAddClck() {

				@Override
				public void add() {
					if (inter != null) {
						LoginInfo[] result = adapterobject.getCheckStr();
						if(!et_edit.getText().toString().isEmpty()){
							// 将"其他"输入框的内容追加到选中结果末尾
							LoginInfo info = new LoginInfo();
							info.name = et_edit.getText().toString();
							info.code = null;
							inter.cancle(info.name);
							// The new array is one longer than result. The loop copies
							// result[0..n-1] in order and puts the typed entry in the final slot.
							LoginInfo[] result2 = new LoginInfo[result.length+1];
							for(int i=0;i<result2.length;i++){
								if(i==result2.length-1){
									result2[i]=info;
								}else{
									result2[i]=result[i];
								}
							}
							inter.sure(result2);
						}else{
						inter.sure(result);
						}
					}
					mutilistDlg.dismiss();
				}

				@Override
				public void back() {
					mutilistDlg.dismiss();
				}
			});
			adapterobject = new AdapterListMutiChoiceObject(context, list, isMutiChioce, Arrays.asList(str_checked));
			listview.setAdapter(adapterobject);
			adapterobject.setInter(new DlgInterface() {

				@Override
				public void sure(Object obj) {
					if (inter != null) {
						LoginInfo[] result = (LoginInfo[]) obj;
						inter.sure(result);
					}
					mutilistDlg.dismiss();

				}

				@Override
				public void cancle(Object obj) {
				}
			});
			mutilistDlg = new Dialog(context, R.style.FullHeightDialog);
			mutilistDlg.setContentView(view);
			Window window = mutilistDlg.getWindow();
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.DialogAnimtion);
			LinearLayout layout = (LinearLayout) view.findViewById(R.id.main_ll);
			LinearLayout layout_list = (LinearLayout) view.findViewById(R.id.ll_list);
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
			params.width = system_width;
			params.height = system_height;
			layout.setLayoutParams(params);
			ViewGroup.MarginLayoutParams params1 = (ViewGroup.MarginLayoutParams) layout_list.getLayoutParams();
			params1.bottomMargin = system_guide_height;
			layout_list.setLayoutParams(params1);
			mutilistDlg.setCanceledOnTouchOutside(true);
			mutilistDlg.setCancelable(true);
			mutilistDlg.show();
		}
	}
	/**
	 * LoginInfo list dialog with no preset checks; otherwise the same as the overload that takes
	 * str_checked.
	 */
	public void showMutiListDialog(List<LoginInfo> list, final DlgInterface inter, String title, boolean isneedEdit,
			boolean isMutiChioce) {
		if (mutilistDlg != null && mutilistDlg.isShowing()) {
			mutilistDlg.dismiss();
		} else {
			View view = LayoutInflater.from(context).inflate(R.layout.layout_mutichoice, null);
			TextView tv_key = (TextView) view.findViewById(R.id.tv_key);
			ListView listview = (ListView) view.findViewById(R.id.listview);
			EditText et_edit = (EditText) view.findViewById(R.id.et_edit);
			tv_key.setText("其他");
			if (!isneedEdit) {
				((LinearLayout) view.findViewById(R.id.ll_et)).setVisibility(View.GONE);
				view.findViewById(R.id.ll_gap).setVisibility(View.GONE);
			}
			TopView topview = (TopView) view.findViewById(R.id.title_bar);
			topview.setTitle(title);
			topview.setRightText("完成");
			if (isMutiChioce) {
				topview.setRightText("完成");
			} else {
				topview.setRightText("");
			}
			topview.setAddClick(new TopView.onAddClck() {

				@Override
				public void add() {
					if (inter != null) {
						LoginInfo[] result = adapterobject.getCheckStr();
						inter.sure(result);
					}
					mutilistDlg.dismiss();
				}

				@Override
				public void back() {
					mutilistDlg.dismiss();
				}
			});

			adapterobject = new AdapterListMutiChoiceObject(context, list, isMutiChioce);
			listview.setAdapter(adapterobject);
			adapterobject.setInter(new DlgInterface() {

				@Override
				public void sure(Object obj) {
					if (inter != null) {
						LoginInfo[] result = (LoginInfo[]) obj;
						inter.sure(result);
					}
					mutilistDlg.dismiss();

				}

				@Override
				public void cancle(Object obj) {
				}
			});
			mutilistDlg = new Dialog(context, R.style.FullHeightDialog);
			mutilistDlg.setContentView(view);
			Window window = mutilistDlg.getWindow();
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.DialogAnimtion);
			LinearLayout layout = (LinearLayout) view.findViewById(R.id.main_ll);
			LinearLayout layout_list = (LinearLayout) view.findViewById(R.id.ll_list);
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
			params.width = system_width;
			params.height = system_height;
			layout.setLayoutParams(params);
			ViewGroup.MarginLayoutParams params1 = (ViewGroup.MarginLayoutParams) layout_list.getLayoutParams();
			params1.bottomMargin = system_guide_height;
			layout_list.setLayoutParams(params1);
			mutilistDlg.setCanceledOnTouchOutside(true);
			mutilistDlg.setCancelable(true);
			mutilistDlg.show();
		}
	}

	/**
	 * Search panel with a text box and a group of tappable items built from the list. The keyboard
	 * search action sends non-empty text to inter and closes; empty text only shows a toast.
	 * Tapping an item sends its value and closes. inter is called with no null check, so callers
	 * must pass one.
	 */
	public void showSearchDlg(List<LoginInfo> items, final DlgInterface inter, int top_height) {
		if (searchlistDlg != null && searchlistDlg.isShowing()) {
			searchlistDlg.dismiss();
		} else {
			View view = LayoutInflater.from(context).inflate(R.layout.layout_search, null);
			MyViewGroup vg = (MyViewGroup) view.findViewById(R.id.vg);
			vg.setNeedRight(false);
			final EditText et_edit = (EditText) view.findViewById(R.id.et);
			et_edit.setFocusable(false);
			et_edit.setFocusableInTouchMode(true);
			 et_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			        @Override
			        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			            	String input=et_edit.getText().toString();
			            	if(!TextUtils.isEmpty(input)){
			            		inter.sure(input);
			            		searchlistDlg.dismiss();
			            	}else{
			            		showToast("请输入搜索内容");
			            	}
			            }
						// Returning false leaves the editor action unconsumed, so the default
						// handling also runs after a search.
						return false;
			        }
			    });
			vg.setNeeditem_clcik(true);
			vg.setViews(items.toArray(new LoginInfo[items.size()]));
			vg.setClick(new MyViewGroup.onViewClck() {
				@Override
				public void set(String value) {
					inter.sure(value);
					searchlistDlg.dismiss();
				}
			});

			searchlistDlg = new Dialog(context, R.style.FullHeightDialog);
			searchlistDlg.setContentView(view);
			Window window = searchlistDlg.getWindow();
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.DialogAnimtion);

			LinearLayout layout = (LinearLayout) view.findViewById(R.id.main_ll);
			ViewGroup.LayoutParams params = layout.getLayoutParams();
			params.width = system_width;
			// Panel height is the display height minus the status bar and the caller's top_height.
			// For example, 1920 - 60 - 150 = 1710, so the bottom-anchored panel stops that far
			// below the top of the display.
			params.height = system_height - system_state_height - top_height;
			layout.setLayoutParams(params);
			searchlistDlg.setCanceledOnTouchOutside(true);
			searchlistDlg.setCancelable(true);
			searchlistDlg.show();
		}
	}

	/**
	 * Switch dialog that shares editviewDlg with showEditDlg. switch_str[0] is the on label and
	 * switch_str[1] the off label. When needEdit is set, the start state comes from info.value:
	 * empty or equal to the off label means off; otherwise it is on with the value shown for
	 * editing. Then "完成" returns the off label or the typed text. Without needEdit it returns the
	 * on or off label, and the switch starts in its default state.
	 */
	public void showSwitchDlg(final IntentInfo info, final DlgInterface inter, final boolean needEdit) {
		if (editviewDlg != null && editviewDlg.isShowing()) {
			editviewDlg.dismiss();
		} else {
			View view = LayoutInflater.from(context).inflate(R.layout.layout_switch_edit, null);
			TopView topview = (TopView) view.findViewById(R.id.title_bar);
			TextView tv1 = (TextView) view.findViewById(R.id.tv_key);
			TextView tv_key = (TextView) view.findViewById(R.id.tv_key);
			// Stored in fields rather than locals so the anonymous listeners below can read them.
			et_edit = (EditText) view.findViewById(R.id.et_edit);
			tb = (Switch) view.findViewById(R.id.switch1);
			ll_edit = (LinearLayout) view.findViewById(R.id.ll_edit);
			topview.setTitle(info.key);
			tv_key.setText(info.key);
			topview.setRightText("完成");
			tb.setTextOn(info.switch_str[0]);
			tb.setTextOff(info.switch_str[1]);
			if (needEdit) {
				// info.value must be non-null here: "".equals(null) is false, and the next call
				// would then run on null. Example: with labels {"Yes","No"} and value "No", the
				// switch starts off.
				if ("".equals(info.value) || (info.value).equals(tb.getTextOff().toString())) {
					tb.setChecked(false);
				} else {
					ll_edit.setVisibility(View.VISIBLE);
					et_edit.setText(info.value);
					tb.setChecked(true);
				}
			}
			topview.setAddClick(new TopView.onAddClck() {

				@Override
				public void add() {
					if (inter != null) {
						if (needEdit) {
							if (!tb.isChecked()) {
								inter.sure(tb.getTextOff().toString());
							} else {
								inter.sure(et_edit.getText().toString());
							}
						} else {
							if (tb.isChecked()) {
								inter.sure(tb.getTextOn().toString());
							} else {
								inter.sure(tb.getTextOff().toString());
							}
						}
					}
					// Unlike showEditDlg, editviewDlg keeps this dialog after dismiss; it reports
					// not showing, so a later call still builds anew.
					editviewDlg.dismiss();
				}

				@Override
				public void back() {
					editviewDlg.dismiss();
				}
			});
			// Registered after the initial setChecked, so the start state does not fire it; the
			// edit row is shown directly in the else branch above.
			tb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						if (needEdit) {
							ll_edit.setVisibility(View.VISIBLE);
							// When the stored value means off, the hint is shown in place of
							// prefilled text, leaving the box empty for fresh input.
							if ("".equals(info.value) || (info.value).equals(tb.getTextOff().toString())) {
								et_edit.setHint(info.switch_hint);
							} else {
								et_edit.setText(info.value);
							}
						}
					} else {
						if (needEdit) {
							ll_edit.setVisibility(View.GONE);
						}
					}
				}
			});
			editviewDlg = new Dialog(context, R.style.FullHeightDialog);
			editviewDlg.setContentView(view);
			Window window = editviewDlg.getWindow();
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.DialogAnimtion);
			LinearLayout layout = (LinearLayout) view.findViewById(R.id.main_ll);
			ViewGroup.LayoutParams params = layout.getLayoutParams();
			params.width = system_width;
			params.height = system_height;
			layout.setLayoutParams(params);

			editviewDlg.setCanceledOnTouchOutside(true);
			editviewDlg.setCancelable(true);
			editviewDlg.show();
		}
	}

	/**
	 * Makes a new toast on each call and must run on a thread with a looper. Off such threads, use
	 * showToastHandler.
	 */
	public void showToast(String mes) {
		if (context != null) {
			Toast.makeText(context, mes, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Can be called from any thread. The message is queued to hd and shown on hd's thread, reusing
	 * the toast field.
	 */
	public void showToastHandler(String mes) {
		Message mess = new Message();
		mess.obj = mes;
		mess.what = 1;
		hd.sendMessage(mess);
	}

	/**
	 * Shows a centered loading box with text. Called while one is showing, it dismisses it
	 * instead; use setLodingMessage to change the text of an open box. Back can close it, an
	 * outside tap cannot.
	 */
	public void showLoading(String mes) {
		if (loadingDlg != null && loadingDlg.isShowing()) {
			loadingDlg.dismiss();
		} else {
			ViewGroup view = ViewTool.inflateLayoutPixels(context, R.layout.layout_loading, ActivityBase.width, ActivityBase.height);
			loadingDlg = new Dialog(context, R.style.FullHeightDialog);
			loadingDlg.setContentView(view);
			loadingDlg.getWindow().setGravity(Gravity.CENTER);
			loding_tv = (TextView) view.findViewById(R.id.tv);
			loding_tv.setText(mes);
			loadingDlg.setCancelable(true);
			loadingDlg.setCanceledOnTouchOutside(false);
			loadingDlg.show();
		}
	}

	/**
	 * Does nothing when no loading dialog exists or it is already hidden.
	 */
	public void dismissLoading() {
		if (loadingDlg != null && loadingDlg.isShowing()) {
			loadingDlg.dismiss();
		}
	}

	/**
	 * List dialog backed by AdapterSwitchEdit, with the "其他" row and gap always hidden. "完成"
	 * always shows and sends the adapter's single String result from getCheckStr.
	 */
	public void showSwithc_EditDlg(String[] items, final DlgInterface inter, String title, boolean isMutiChioce) {
		if (mutilistDlg != null && mutilistDlg.isShowing()) {
			mutilistDlg.dismiss();
		} else {
			View view = LayoutInflater.from(context).inflate(R.layout.layout_mutichoice, null);
			((LinearLayout) view.findViewById(R.id.ll_et)).setVisibility(View.GONE);
			view.findViewById(R.id.ll_gap).setVisibility(View.GONE);
			ListView listview = (ListView) view.findViewById(R.id.listview);
			TopView topview = (TopView) view.findViewById(R.id.title_bar);
			topview.setTitle(title);
			topview.setRightText("完成");
			topview.setAddClick(new TopView.onAddClck() {
				@Override
				public void add() {
					if (inter != null) {
						String result = adapter_switch.getCheckStr();
						inter.sure(result);
					}
					mutilistDlg.dismiss();
				}

				@Override
				public void back() {
					mutilistDlg.dismiss();
				}
			});
			adapter_switch = new AdapterSwitchEdit(context, items, isMutiChioce);
			listview.setAdapter(adapter_switch);
			mutilistDlg = new Dialog(context, R.style.FullHeightDialog);
			mutilistDlg.setContentView(view);
			Window window = mutilistDlg.getWindow();
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.DialogAnimtion);
			LinearLayout layout = (LinearLayout) view.findViewById(R.id.main_ll);
			LinearLayout layout_list = (LinearLayout) view.findViewById(R.id.ll_list);
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
			params.width = system_width;
			params.height = system_height;
			layout.setLayoutParams(params);
			ViewGroup.MarginLayoutParams params1 = (ViewGroup.MarginLayoutParams) layout_list.getLayoutParams();
			params1.bottomMargin = system_guide_height;
			layout_list.setLayoutParams(params1);
			mutilistDlg.setCanceledOnTouchOutside(true);
			mutilistDlg.setCancelable(true);
			mutilistDlg.show();
		}
	}

	/**
	 * Prompt showing mes with two buttons. It cannot be closed by back or outside taps, so one
	 * button must be pressed. bt_goon calls inter.cancle(null) and bt_cancel calls
	 * inter.sure(null). inter must be non-null.
	 */
	public void showSureDialog(final DlgInterface inter, String mes) {
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
		} else {
			View view = LayoutInflater.from(context).inflate(R.layout.layout_common_dlg, null);
			TextView tv_mes = (TextView) view.findViewById(R.id.tv_mes);
			tv_mes.setText(mes);
			Button bt_cancel = (Button) view.findViewById(R.id.bt_cancel);
			Button bt_goon = (Button) view.findViewById(R.id.bt_goon);
			bt_goon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					inter.cancle(null);
					alertDialog.dismiss();
				}
			});
			bt_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					inter.sure(null);
					alertDialog.dismiss();
				}
			});
			alertDialog = new Dialog(context, R.style.FullHeightDialog);
			alertDialog.setContentView(view);
			alertDialog.setCanceledOnTouchOutside(false);
			alertDialog.setCancelable(false);
			alertDialog.show();
		}
	}

	/**
	 * Updates the text only while the loading dialog is visible; at other times the message is
	 * ignored.
	 */
	public void setLodingMessage(String mes) {
		if (loadingDlg != null && loadingDlg.isShowing()) {
			loding_tv.setText(mes);
		}
	}
}
