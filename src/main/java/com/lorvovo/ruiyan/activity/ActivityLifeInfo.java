/*
 * Edits the lifestyle part of the consumer detail held in app.contomerDetail. init first takes a
 * JSON round-trip copy of that detail, then fills each TextView or MyViewGroup from it and sets up
 * the title bar. Each On* handler opens a dialog, and its sure callback writes the choice both to
 * the view and to the detail; the dialogs that allow extra free text deliver that text through
 * cancle. The title bar's right button runs doNet, which sends the whole detail through
 * editConsumer. finish writes the stored copy back, so the edits last only when a successful save
 * has replaced that copy.
 */
package com.lorvovo.ruiyan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorvovo.ruiyan.consumer.entiy.ConsumerDetailTo;
import com.lorvovo.ruiyan.entiy.IntentInfo;
import com.lorvovo.ruiyan.entiy.Response;
import com.lorvovo.ruiyan.uac.entiy.LoginInfo;
import com.lorvovo.ruiyan.util.DlgInterface;
import com.lorvovo.ruiyan.util.JsonUtil;
import com.lorvovo.ruiyan.util.PageIntentParams;
import com.lorvovo.ruiyan.view.MyViewGroup;
import com.lorvovo.ruiyan.view.TopView;
import com.lorvovo.ruiyanadviser.R;

public class ActivityLifeInfo extends ActivityBase {
	/**
	 * Plain text rows. Four of them (water, defecation rate, sport, makeup) show a label looked up
	 * from a stored code; the rest show the stored string as it is.
	 */
	private TextView tv_watereveryday, tv_eatbj, tv_sock, tv_fruit, tv_coffce,
			tv_lingyu, tv_bath, tv_smoke, tv_drink, tv_defecate_rate,
			tv_defecate_color, tv_defecate_shape, tv_sport, tv_makeup_habbit;
	/**
	 * Rows that show several picked items. setViews gets either text that getTxt builds from
	 * stored codes or the LoginInfo array a dialog returns, and getinfos reads the current items
	 * back to pass into the dialog that edits the row.
	 */
	private MyViewGroup vg_eathabbit, vg_sleephabbit, vg_bodystate,
			vg_menstruation, vg_day, vg_night, vg_cloth, vg_gem, vg_car;
	/**
	 * Holds the prompt, current text and input type of whichever edit dialog opened last; each
	 * text handler replaces it before showing its dialog.
	 */
	IntentInfo info;

	public TopView topview;

	/**
	 * Must run after setContentView, because every lookup below uses findViewById against
	 * layout_lifeinfo; onCreate keeps that order. It also reads app.contomerDetail at once, so
	 * that detail must be set before this screen opens.
	 */
	public void init() {
		// keep a copy of the original detail so leaving without a successful save can restore it
		consumer_temp = JsonUtil.getInstance().fromJson(JsonUtil.getInstance().toJson(app.contomerDetail), ConsumerDetailTo.class);
		tv_watereveryday = (TextView) findViewById(R.id.tv_watereveryday);

		// The water volume is stored as a code. The map turns it into the shown label, and
		// OnWatereveryday stores a chosen code back.
		tv_watereveryday.setText(PageIntentParams.map_dailyWaterVolume.get(app.contomerDetail
				.getDailyWaterVolume()));

		tv_eatbj = (TextView) findViewById(R.id.tv_eatbj);
		tv_eatbj.setText(app.contomerDetail.getHealthFood());

		tv_sock = (TextView) findViewById(R.id.tv_sock);
		tv_sock.setText(app.contomerDetail.getSnacks());
		tv_fruit = (TextView) findViewById(R.id.tv_fruit);
		tv_fruit.setText(app.contomerDetail.getFruits());
		tv_coffce = (TextView) findViewById(R.id.tv_coffce);
		tv_coffce.setText(app.contomerDetail.getDailyCoffeeVolume());
		tv_lingyu = (TextView) findViewById(R.id.tv_lingyu);
		tv_lingyu.setText(app.contomerDetail.getShowerTime());
		tv_bath = (TextView) findViewById(R.id.tv_bath);
		tv_bath.setText(app.contomerDetail.getBathTime());
		tv_smoke = (TextView) findViewById(R.id.tv_smoke);
		tv_smoke.setText(app.contomerDetail.getDailyCigaretteAmount());
		tv_drink = (TextView) findViewById(R.id.tv_drink);
		tv_drink.setText(app.contomerDetail.getDailyWineVolume());

		tv_defecate_rate = (TextView) findViewById(R.id.tv_defecate_rate);
		tv_defecate_rate.setText(PageIntentParams.map_stoolFrenquency.get(app.contomerDetail
				.getStoolFrenquency()));

		tv_defecate_color = (TextView) findViewById(R.id.tv_defecate_color);
		tv_defecate_color.setText(app.contomerDetail.getStoolColor());

		tv_defecate_shape = (TextView) findViewById(R.id.tv_defecate_shape);
		tv_defecate_shape.setText(app.contomerDetail.getStoolShape());
		tv_sport = (TextView) findViewById(R.id.tv_sport);
		tv_sport.setText(PageIntentParams.map_exerciseHabit.get(app.contomerDetail
				.getExerciseHabit()));
		tv_makeup_habbit = (TextView) findViewById(R.id.tv_makeup_habbit);
		tv_makeup_habbit.setText(PageIntentParams.map_favoriteCosmetic.get(app.contomerDetail
				.getFavoriteCosmetic()));

		vg_eathabbit = (MyViewGroup) findViewById(R.id.tv_eat_habbit);
		// The second argument is the free text entered beside the list, so the row shows both the
		// picked options and that text. The sleep, menstruation and morning/night cosmetic rows
		// have no such text.
		vg_eathabbit.setViews(
				getTxt(app.contomerDetail.getEatingHabit(),
						PageIntentParams.map_eatingHabit),
				app.contomerDetail.getEatingHabitElse());

		vg_sleephabbit = (MyViewGroup) findViewById(R.id.tv_sleep_habbit);
		vg_sleephabbit.setViews(getTxt(app.contomerDetail.getSleepingHabit(),
				PageIntentParams.map_sleepingHabit));

		vg_bodystate = (MyViewGroup) findViewById(R.id.tv_body_state);
		vg_bodystate.setViews(
				getTxt(	app.contomerDetail.getPhysicalStatus(),
						PageIntentParams.map_physicalStatus),
				app.contomerDetail.getPhysicalStatusElse());

		vg_menstruation = (MyViewGroup) findViewById(R.id.tv_menstruation);
		vg_menstruation.setViews(getTxt(app.contomerDetail.getMenstruation(),
				PageIntentParams.map_menstruation));

		vg_day = (MyViewGroup) findViewById(R.id.tv_day);

		vg_day.setViews(getTxt(app.contomerDetail.getMorningCosmetic(),
				PageIntentParams.map_morningCosmetic));

		vg_night = (MyViewGroup) findViewById(R.id.tv_night);
		vg_night.setViews(getTxt(app.contomerDetail.getNightCosmetic(),
				PageIntentParams.map_nightCosmetic));

		vg_cloth = (MyViewGroup) findViewById(R.id.tv_cloth);
		vg_cloth.setViews(
				getTxt(app.contomerDetail.getDressBrand(),
						PageIntentParams.map_dressBrand),
				app.contomerDetail.getDressBrandElse());

		vg_gem = (MyViewGroup) findViewById(R.id.tv_gem);
		vg_gem.setViews(getTxt(app.contomerDetail.getJewelryBrand(),
				PageIntentParams.map_jewelryBrand),
				app.contomerDetail.getJewelryBrandElse());

		vg_car = (MyViewGroup) findViewById(R.id.tv_car);
		vg_car.setViews(getTxt(app.contomerDetail.getFavoriteCarBrand(),
				PageIntentParams.map_favoriteCarBrand),
				app.contomerDetail.getFavoriteCarBrandElse());

		topview = (TopView) findViewById(R.id.title_bar);
		topview.setTitle("生活信息");
		topview.setRightText("完成");
		// back leaves without saving. add, shown as the right-hand text, starts the save.
		topview.setAddClick(new TopView.onAddClck() {

			@Override
			public void back() {
				// Calling finish first and then overridePendingTransition applies the slide-out
				// animation to this exit. Leaving by back discards the edits already written to
				// app.contomerDetail, as finish puts back the copy taken in init.
				finish();
				overridePendingTransition(R.anim.rightin, R.anim.rightout);
			}

			@Override
			public void add() {
				doNet();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.layout_lifeinfo);
		init();
	}

	/**
	 * Both the list choice and the free text can be edited here. The row's current items and the
	 * stored free text are passed in to seed the dialog.
	 */
	public void OnEatHabbit(View v) {
		mdialog.showMutiListDialogforElse(app.user.eatingHabit,
				new DlgInterface() {

					@Override
					public void sure(Object obj) {
						// The picked options replace the row's items and are stored as codes
						// through getCode.
						LoginInfo[] logininfos = (LoginInfo[]) obj;
						vg_eathabbit.setViews(logininfos);
						app.contomerDetail.setEatingHabit(getCode(logininfos));
					}

					@Override
					public void cancle(Object obj) {
						// In this dialog cancle carries the typed free text rather than an abort
						// signal. A null leaves the stored text as it was.
						String s = (String) obj;
						if (s != null)
							app.contomerDetail.setEatingHabitElse(s);
					}
				}, "饮食习惯", true, true, vg_eathabbit.getinfos(),
				app.contomerDetail.getEatingHabitElse());

	}

	/**
	 * Single-choice field: only the first returned item is used, both for the label and for the
	 * stored code.
	 */
	public void OnWatereveryday(View v) {
		mdialog.showMutiListDialog(app.user.dailyWaterVolume,
				new DlgInterface() {

					@Override
					public void sure(Object obj) {
						LoginInfo[] logininfos = (LoginInfo[]) obj;
						// For one pick named A with code 2, the row shows A and the detail stores
						// 2. For an empty pick, both become empty strings, which clears the field.
						tv_watereveryday
								.setText(logininfos.length == 0 ? "" : logininfos[0].name);
						app.contomerDetail
								.setDailyWaterVolume(logininfos.length == 0 ? ""
										: logininfos[0].code);
					}

					@Override
					public void cancle(Object obj) {

					}
				}, "每天喝水量", false, false);
	}

	public void OnEatbj(View v) {
		// The editor opens with the text the row shows now, not with the stored value read afresh.
		info = new IntentInfo("请输入保健品名", tv_eatbj.getText().toString(),
				PageIntentParams.TYPE_EDIT);
		mdialog.showEditDlg(info, new DlgInterface() {

			@Override
			public void sure(Object obj) {
				// The entered text goes both to the row and to the detail, so what is shown stays
				// equal to what doNet will send.
				tv_eatbj.setText((String) obj);
				app.contomerDetail.setHealthFood((String) obj);
			}

			@Override
			public void cancle(Object obj) {

			}
		});
	}

	public void OnSock(View v) {
		info = new IntentInfo("请输入零食", tv_sock.getText().toString(),
				PageIntentParams.TYPE_EDIT);
		mdialog.showEditDlg(info, new DlgInterface() {

			@Override
			public void sure(Object obj) {
				tv_sock.setText((String) obj);
				app.contomerDetail.setSnacks((String) obj);
			}

			@Override
			public void cancle(Object obj) {

			}
		});
	}

	public void OnFruit(View v) {
		info = new IntentInfo("请输入水果", tv_fruit.getText().toString(),
				PageIntentParams.TYPE_EDIT);
		mdialog.showEditDlg(info, new DlgInterface() {

			@Override
			public void sure(Object obj) {
				tv_fruit.setText((String) obj);
				app.contomerDetail.setFruits((String) obj);
			}

			@Override
			public void cancle(Object obj) {

			}
		});
	}

	public void OnCoffce(View v) {
		info = new IntentInfo("请输入咖啡量", tv_coffce.getText().toString(),
				PageIntentParams.TYPE_EDIT);
		mdialog.showEditDlg(info, new DlgInterface() {

			@Override
			public void sure(Object obj) {
				tv_coffce.setText((String) obj);
				app.contomerDetail.setDailyCoffeeVolume((String) obj);
			}

			@Override
			public void cancle(Object obj) {

			}
		});
	}

	public void OnLingyu(View v) {
		// Shower and bath take a number plus a minutes unit, while the other text fields are plain.
		info = new IntentInfo("淋浴", tv_lingyu.getText().toString(),
				PageIntentParams.TYPE_EDIT_NUMBER, "分钟");
		mdialog.showEditDlg(info, new DlgInterface() {

			@Override
			public void sure(Object obj) {
				tv_lingyu.setText((String) obj);
				app.contomerDetail.setShowerTime((String) obj);
			}

			@Override
			public void cancle(Object obj) {
			}
		});
	}

	public void OnBath(View v) {
		info = new IntentInfo("泡澡", tv_bath.getText().toString(),
				PageIntentParams.TYPE_EDIT_NUMBER, "分钟");
		mdialog.showEditDlg(info, new DlgInterface() {

			@Override
			public void sure(Object obj) {
				tv_bath.setText((String) obj);
				app.contomerDetail.setBathTime((String) obj);
			}

			@Override
			public void cancle(Object obj) {

			}
		});
	}

	public void OnSmoke(View v) {
		// The unit is given only in the prompt. The value is plain text, unlike shower and bath,
		// which use the number type.
		info = new IntentInfo("抽烟(根/天)", tv_smoke.getText().toString(),
				PageIntentParams.TYPE_EDIT);
		mdialog.showEditDlg(info, new DlgInterface() {

			@Override
			public void sure(Object obj) {
				tv_smoke.setText((String) obj);
				app.contomerDetail.setDailyCigaretteAmount((String) obj);
			}

			@Override
			public void cancle(Object obj) {

			}
		});
	}

	public void OnDrink(View v) {
		info = new IntentInfo("酒量(杯/天)", tv_drink.getText().toString(),
				PageIntentParams.TYPE_EDIT);
		mdialog.showEditDlg(info, new DlgInterface() {

			@Override
			public void sure(Object obj) {
				tv_drink.setText((String) obj);
				app.contomerDetail.setDailyWineVolume((String) obj);
			}

			@Override
			public void cancle(Object obj) {

			}
		});
	}

	public void OnSleep_habbit(View v) {
		// Unlike the cosmetic rows, this call passes no current items, so the dialog gets no
		// existing picks from the row.
		mdialog.showMutiListDialog(app.user.sleepingHabit, new DlgInterface() {

			@Override
			public void sure(Object obj) {
				LoginInfo[] logininfos = (LoginInfo[]) obj;
				vg_sleephabbit.setViews(logininfos);
				app.contomerDetail.setSleepingHabit(getCode(logininfos));
			}

			@Override
			public void cancle(Object obj) {

			}
		}, "睡眠习惯", false, true);
	}

	public void OnBody_state(View v) {
		mdialog.showMutiListDialogforElse(app.user.physicalStatus,
				new DlgInterface() {

					@Override
					public void sure(Object obj) {
						LoginInfo[] logininfos = (LoginInfo[]) obj;
						vg_bodystate.setViews(logininfos);
						app.contomerDetail.setPhysicalStatus(getCode(logininfos));
					}

					@Override
					public void cancle(Object obj) {
						String s = (String) obj;
						if (s != null)
							app.contomerDetail.setPhysicalStatusElse(s);
					}
				}, "身体状况", true, true, vg_bodystate.getinfos(),
				app.contomerDetail.getPhysicalStatusElse());
	}

	public void OnMenstruation(View v) {
		mdialog.showMutiListDialog(app.user.menstruation, new DlgInterface() {

			@Override
			public void sure(Object obj) {
				LoginInfo[] logininfos = (LoginInfo[]) obj;
				vg_menstruation.setViews(logininfos);
				app.contomerDetail.setMenstruation(getCode(logininfos));
			}

			@Override
			public void cancle(Object obj) {

			}
		}, "月经", false, true);
	}

	/**
	 * Same single-choice pattern as water volume, storing a stool-frequency code.
	 */
	public void OnDefecate_rate(View v) {
		mdialog.showMutiListDialog(app.user.stoolFrenquency,
				new DlgInterface() {

					@Override
					public void sure(Object obj) {
						LoginInfo[] logininfos = (LoginInfo[]) obj;
						tv_defecate_rate
								.setText(logininfos.length == 0 ? "" : logininfos[0].name);
						app.contomerDetail
								.setStoolFrenquency(logininfos.length == 0 ? ""
										: logininfos[0].code);
					}

					@Override
					public void cancle(Object obj) {

					}
				}, "排便频率", false, false);
	}

	public void OnDefecate_color(View v) {
		// Colour and shape are free text stored as entered, not codes looked up in a map.
		info = new IntentInfo("排便颜色", tv_defecate_color.getText().toString(),
				PageIntentParams.TYPE_EDIT);
		mdialog.showEditDlg(info, new DlgInterface() {

			@Override
			public void sure(Object obj) {
				tv_defecate_color.setText((String) obj);
				app.contomerDetail.setStoolColor((String) obj);
			}

			@Override
			public void cancle(Object obj) {

			}
		});
	}

	public void OnDefecate_shape(View v) {
		info = new IntentInfo("排便形状", tv_defecate_shape.getText().toString(),
				PageIntentParams.TYPE_EDIT);
		mdialog.showEditDlg(info, new DlgInterface() {

			@Override
			public void sure(Object obj) {
				tv_defecate_shape.setText((String) obj);
				app.contomerDetail.setStoolShape((String) obj);
			}

			@Override
			public void cancle(Object obj) {

			}
		});
	}

	/**
	 * Single choice: the label comes from the first item's name and the stored value from its
	 * code.
	 */
	public void OnSport(View v) {
		mdialog.showMutiListDialog(app.user.exerciseHabit, new DlgInterface() {

			@Override
			public void sure(Object obj) {
				LoginInfo[] logininfos = (LoginInfo[]) obj;
				tv_sport.setText(logininfos.length == 0 ? "" : logininfos[0].name);
				app.contomerDetail.setExerciseHabit(logininfos.length == 0 ? ""
						: logininfos[0].code);
			}

			@Override
			public void cancle(Object obj) {

			}
		}, "运动习惯", false, false);
	}

	/**
	 * The last argument passes the row's current items, so the dialog starts from the existing
	 * picks.
	 */
	public void Onday(View v) {
		mdialog.showMutiListDialog(app.user.morningCosmetic,
				new DlgInterface() {

					@Override
					public void sure(Object obj) {
						LoginInfo[] logininfos = (LoginInfo[]) obj;
						vg_day.setViews(logininfos);
						app.contomerDetail.setMorningCosmetic(getCode(logininfos));
					}

					@Override
					public void cancle(Object obj) {

					}
				}, "化妆品(早间)", false, true, vg_day.getinfos());
	}

	public void OnNight(View v) {
		mdialog.showMutiListDialog(app.user.nightCosmetic, new DlgInterface() {

			@Override
			public void sure(Object obj) {
				LoginInfo[] logininfos = (LoginInfo[]) obj;
				vg_night.setViews(logininfos);
				app.contomerDetail.setNightCosmetic(getCode(logininfos));
			}

			@Override
			public void cancle(Object obj) {

			}
		}, "化妆品(晚间)", false, true, vg_night.getinfos());
	}

	/**
	 * Single choice, unlike the morning and night cosmetics, which keep several picks.
	 */
	public void OnMakeup_habbit(View v) {
		mdialog.showMutiListDialog(app.user.favoriteCosmetic, new DlgInterface() {

			@Override
			public void sure(Object obj) {
				LoginInfo[] logininfos = (LoginInfo[]) obj;
				tv_makeup_habbit
						.setText(logininfos.length == 0 ? "" : logininfos[0].name);
				app.contomerDetail.setFavoriteCosmetic(logininfos.length == 0 ? ""
						: logininfos[0].code);
			}

			@Override
			public void cancle(Object obj) {

			}
		}, "化妆习惯", false, false);
	}

	/**
	 * Same list-plus-free-text pattern as eating habit, applied to clothing brands and their free
	 * text.
	 */
	public void OnCloth(View v) {
		mdialog.showMutiListDialogforElse(app.user.dressBrand,
				new DlgInterface() {

					@Override
					public void sure(Object obj) {
						LoginInfo[] logininfos = (LoginInfo[]) obj;
						vg_cloth.setViews(logininfos);
						app.contomerDetail.setDressBrand(getCode(logininfos));
					}

					@Override
					public void cancle(Object obj) {
						String s = (String) obj;
						if (s != null)
							app.contomerDetail.setDressBrandElse(s);
					}
				}, "服装", true, true, vg_cloth.getinfos(),
				app.contomerDetail.getDressBrandElse());
	}

	/**
	 * Jewellery brands use the same list-plus-free-text pattern; cancle stores the free text only
	 * when it is not null.
	 */
	public void OnGem(View v) {
		mdialog.showMutiListDialogforElse(app.user.jewelryBrand,
				new DlgInterface() {

					@Override
					public void sure(Object obj) {
						LoginInfo[] logininfos = (LoginInfo[]) obj;
						vg_gem.setViews(logininfos);
						app.contomerDetail.setJewelryBrand(getCode(logininfos));
					}

					@Override
					public void cancle(Object obj) {
						String s = (String) obj;
						if (s != null)
							app.contomerDetail.setJewelryBrandElse(s);
					}
				}, "珠宝", true, true, vg_gem.getinfos(),
				app.contomerDetail.getJewelryBrandElse());
	}

	/**
	 * Car brands follow the same pattern; the stored free text and the row's items seed the
	 * dialog.
	 */
	public void OnCar(View v) {
		mdialog.showMutiListDialogforElse(app.user.favoriteCarBrand,
				new DlgInterface() {

					@Override
					public void sure(Object obj) {
						LoginInfo[] logininfos = (LoginInfo[]) obj;
						vg_car.setViews(logininfos);
						app.contomerDetail.setFavoriteCarBrand(getCode(logininfos));
					}

					@Override
					public void cancle(Object obj) {
						String s = (String) obj;
						if (s != null)
							app.contomerDetail.setFavoriteCarBrandElse(s);
					}
				}, "汽车", true, true, vg_car.getinfos(),
				app.contomerDetail.getFavoriteCarBrandElse());
	}

	/**
	 * Shows a loading dialog, then hands the save to threadUtl.doThread. sure makes the request
	 * and cancle reports a message, and both dismiss the loading dialog afterwards.
	 */
	private void doNet() {

		mdialog.showLoading("拼命加载中..");
		threadUtl.doThread(new DlgInterface() {

			@Override
			public void cancle(Object obj) {
				// obj is cast and shown as the message, so whatever calls cancle must pass a
				// String.
				mdialog.showToast((String) obj);
				mdialog.dismissLoading();
			}

			@Override
			public void sure(Object obj) {
				// Sends the whole shared detail, so every edit made on this screen since init goes
				// out in one request.
				Response res = manager_cus.editConsumer(app.contomerDetail);
				if (res.isSuccess()) {
					// Pointing the copy at the live detail makes finish assign the same object
					// back, so the saved edits remain in app.contomerDetail.
					consumer_temp = app.contomerDetail;
					mdialog.showToastHandler("修改成功 ");
					finishHandler();
				} else {
					// On a failed save the edits stay in the shared detail and the screen stays
					// open, so a retry sends what is shown; finish puts back the copy from init().
					mdialog.showToastHandler("修改失败 ");
				}
				// Runs after both branches, so the loading dialog closes after either a success or
				// a failure toast.
				mdialog.dismissLoading();
			}
		});

	}

	@Override
	public void finish() {
		// Leaving without a successful save drops the edits from the shared detail.
		app.contomerDetail = consumer_temp;
		// The restore comes before super.finish, so the shared detail is settled whatever path
		// closes the screen. After a successful save it changes nothing, because consumer_temp
		// already is the live detail.
		super.finish();
	}
}
