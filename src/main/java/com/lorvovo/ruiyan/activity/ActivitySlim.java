/*
 * Shows and edits a customer's slimming record held in the shared app.contomerDetail. init fills
 * each TextView and MyViewGroup from that object after taking a JSON copy of it. Each click
 * handler then opens an mdialog dialog whose sure callback writes the new value both to its view
 * and to app.contomerDetail. The title bar's right action calls doNet, which sends the whole
 * detail through manager_cus.editConsumer on threadUtl and, on success, points the copy at the
 * edited object. finish always assigns the copy back to app.contomerDetail, so edits outlive the
 * screen only after a successful save.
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

/**
 * 瘦身档案的视图界面
 */
public class ActivitySlim extends ActivityBase {

    /**
     * Each TextView shows one field of app.contomerDetail, and its current text is also the
     * prefill for the next edit dialog on that field, so every handler updates view and model
     * together.
     */
    private TextView tv_weight, tv_slimto;
    private TextView tv_otherway;
    private TextView tv_fat_rate, tv_fat_count, tv_daixie;
    private TextView tv_blood_presue, tv_blood_suger, tv_blood_fat;
    private TextView tv_breakfast, tv_lunch, tv_dinner, tv_special;
    private TextView tv_fat_state, tv_weight_thin, tv_weight_fat;
    private TextView tv_timetofat;
    TopView topview;

    /**
     * Groups showing multi-choice selections; getinfos returns the items each currently shows,
     * which are passed back to the dialog as the preselected choices.
     */
    private MyViewGroup vg_slimway, vg_fatstate, vg_fatwhy;
    /**
     * Shared dialog descriptor; each edit handler builds a new one before opening its dialog, so
     * no handler relies on what an earlier one left here.
     */
    IntentInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_slimming);
        // init looks every view up by id, so the layout must be set first.
        init();
    }

    private void init() {
        // A copy captured before any edit, so leaving without a successful save can set
        // app.contomerDetail back to it; it must run before the handlers below change the detail.
        consumer_temp = JsonUtil.getInstance().fromJson(JsonUtil.getInstance().toJson(app.contomerDetail), ConsumerDetailTo.class);

        tv_weight = (TextView) findViewById(R.id.tv_weight);
        tv_weight.setText(app.contomerDetail.getLoseWeightFrom());
        tv_slimto = (TextView) findViewById(R.id.tv_slimto);
        tv_slimto.setText(app.contomerDetail.getLoseWeightTo());

        tv_otherway = (TextView) findViewById(R.id.tv_otherway);
        tv_otherway.setText(app.contomerDetail.getLoseWeightMethodElse());

        tv_fat_rate = (TextView) findViewById(R.id.tv_fatrate);
        tv_fat_rate.setText(app.contomerDetail.getFatPercentage());
        tv_fat_count = (TextView) findViewById(R.id.tv_fatcount);
        tv_fat_count.setText(app.contomerDetail.getFatMass());
        tv_daixie = (TextView) findViewById(R.id.tv_metabolism);
        tv_daixie.setText(app.contomerDetail.getBasalMetabolism());

        tv_blood_presue = (TextView) findViewById(R.id.tv_bloodpressure);
        tv_blood_presue.setText(app.contomerDetail.getBloodPressure());
        tv_blood_suger = (TextView) findViewById(R.id.tv_bloodglucose);
        tv_blood_suger.setText(app.contomerDetail.getBloodGlucose());
        tv_blood_fat = (TextView) findViewById(R.id.tv_bloodfat);
        tv_blood_fat.setText(app.contomerDetail.getBloodLipid());

        tv_breakfast = (TextView) findViewById(R.id.tv_breakfast);
        tv_breakfast.setText(app.contomerDetail.getDietBreakfast());
        tv_lunch = (TextView) findViewById(R.id.tv_lunch);
        tv_lunch.setText(app.contomerDetail.getDietLunch());
        tv_dinner = (TextView) findViewById(R.id.tv_dinner);
        tv_dinner.setText(app.contomerDetail.getDietDinner());
        tv_special = (TextView) findViewById(R.id.tv_sepical_point);
        tv_special.setText(app.contomerDetail.getSpecialCare());

        tv_fat_state = (TextView) findViewById(R.id.tv_weight_way);
        // Obesity level and weight-gain time are stored as codes; the PageIntentParams maps turn
        // them into labels, and a code absent from the map gives null, which TextView shows as
        // empty text.
        tv_fat_state.setText(PageIntentParams.map_obesityLevel
                .get(app.contomerDetail.getObesityLevel()));
        tv_weight_thin = (TextView) findViewById(R.id.tv_weight_thin);
        tv_weight_thin.setText(app.contomerDetail.getMinWeight());
        tv_weight_fat = (TextView) findViewById(R.id.tv_weight_fat);
        tv_weight_fat.setText(app.contomerDetail.getMaxWeight());
        tv_timetofat = (TextView) findViewById(R.id.tv_timetofat);
        tv_timetofat.setText(PageIntentParams.map_gainWeightStartTime.get(app.contomerDetail.getGainWeightStartTime()));

        vg_slimway = (MyViewGroup) findViewById(R.id.tv_silmway);
        // The lose-weight group gets both the coded choices, passed with map_loseWeightMethod to
        // getTxt, and the free-text extra method.
        vg_slimway.setViews(
                getTxt(app.contomerDetail.getLoseWeightMethod(), PageIntentParams.map_loseWeightMethod),
                app.contomerDetail.getLoseWeightMethodElse());
        vg_fatstate = (MyViewGroup) findViewById(R.id.tv_fatway);
        vg_fatstate.setViews(getTxt(app.contomerDetail.getFatType(), PageIntentParams.map_fatType));
        vg_fatwhy = (MyViewGroup) findViewById(R.id.tv_fat_resource);
        vg_fatwhy.setViews(getTxt(app.contomerDetail.getObesityReason(), PageIntentParams.obesityReason));

        topview = (TopView) findViewById(R.id.title_bar);
        topview.setTitle("瘦身档案");
        topview.setRightText("完成");
        // The right-hand "完成" action saves, and back leaves without saving. Edits already made
        // stay in app.contomerDetail until finish replaces them unless a save succeeded.
        topview.setAddClick(new TopView.onAddClck() {
            @Override
            public void add() {
                // Saving happens only through this action; edits made in the dialogs below are not
                // sent until then.
                doNet();
            }

            @Override
            public void back() {
                // The finish override runs here too, so backing out restores the pre-edit copy;
                // overridePendingTransition must follow finish to set the exit animation.
                finish();
                overridePendingTransition(R.anim.rightin, R.anim.rightout);
            }
        });
    }

    /**
     * Numeric edit for the starting weight: sure receives the entered text as a String and stores
     * it unparsed, while cancle leaves view and model untouched. The other showEditDlg handlers
     * follow the same pattern for their own field.
     */
    public void onwieghtClick(View view) {
        // The weight fields pass TYPE_EDIT_NUMBER plus a "kg" unit, and the free-text fields pass
        // TYPE_EDIT with no unit. Keep the same value when adding a field of the same kind.
        info = new IntentInfo("当前体重", tv_weight.getText().toString(), PageIntentParams.TYPE_EDIT_NUMBER, "kg");
        mdialog.showEditDlg(info, new DlgInterface() {
            @Override
            public void sure(Object obj) {
                // Updating the view keeps the next dialog's prefill in step with the model value
                // written on the following line.
                tv_weight.setText((String) obj);
                app.contomerDetail.setLoseWeightFrom((String) obj);
            }

            @Override
            public void cancle(Object obj) {
            }
        });
    }

    public void onslimtoClick(View view) {
        // Target weight uses the same numeric kg input as the starting weight; nothing compares
        // the two, so a target above the start is stored as entered.
        info = new IntentInfo("减到", tv_slimto.getText().toString(), PageIntentParams.TYPE_EDIT_NUMBER, "kg");
        mdialog.showEditDlg(info, new DlgInterface() {
            @Override
            public void sure(Object obj) {
                tv_slimto.setText((String) obj);
                app.contomerDetail.setLoseWeightTo((String) obj);
            }

            @Override
            public void cancle(Object obj) {
            }
        });
    }

    public void onotherwayClick(View view) {
        // Edits the same loseWeightMethodElse field that the cancel path of onsilmwayClick's
        // dialog can also set.
        info = new IntentInfo("请输入减肥方式", tv_otherway.getText().toString(), PageIntentParams.TYPE_EDIT);
        mdialog.showEditDlg(info, new DlgInterface() {
            @Override
            public void sure(Object obj) {
                tv_otherway.setText((String) obj);
                app.contomerDetail.setLoseWeightMethodElse((String) obj);
            }

            @Override
            public void cancle(Object obj) {
            }
        });
    }

    /**
     * Multi-select of lose-weight methods from app.user.loseWeightMethod, preselected with
     * vg_slimway's current items and prefilled with the stored extra text.
     */
    public void onsilmwayClick(View view) {
        mdialog.showMutiListDialogforElse(app.user.loseWeightMethod,
                new DlgInterface() {
                    @Override
                    public void sure(Object obj) {
                        // The dialog hands back the chosen items as a LoginInfo array; getCode
                        // turns them into the code value the detail stores.
                        LoginInfo[] infos = (LoginInfo[]) obj;
                        vg_slimway.setViews(infos);
                        app.contomerDetail.setLoseWeightMethod(getCode(infos));
                    }

                    @Override
                    public void cancle(Object obj) {
                        // In this dialog the cancel path carries the extra text typed in; null
                        // means there is nothing to keep, so the stored value stays.
                        String e = (String) obj;

                        if (e != null) {
                            app.contomerDetail.setLoseWeightMethodElse(e);
                        }
                    }
                }, "减肥方式", true, true, vg_slimway.getinfos(),
                app.contomerDetail.getLoseWeightMethodElse());
    }

    public void onfatwayClick(View view) {
        // Multi-select of fat types preselected from vg_fatstate; unlike the lose-weight dialog it
        // takes no extra text, and cancel changes nothing.
        mdialog.showMutiListDialog(app.user.fatType, new DlgInterface() {
            @Override
            public void sure(Object obj) {
                LoginInfo[] infos = (LoginInfo[]) obj;
                vg_fatstate.setViews(infos);
                app.contomerDetail.setFatType(getCode(infos));
            }

            @Override
            public void cancle(Object obj) {
            }
        }, "脂肪形态", false, true, vg_fatstate.getinfos());
    }

    public void onfatrateClick(View view) {
        // Fat rate, fat mass, metabolism, blood and meal fields are free text, so whatever string
        // the dialog returns is stored as given.
        info = new IntentInfo("脂肪率", tv_fat_rate.getText().toString(), PageIntentParams.TYPE_EDIT);
        mdialog.showEditDlg(info, new DlgInterface() {
            @Override
            public void sure(Object obj) {
                tv_fat_rate.setText((String) obj);
                app.contomerDetail.setFatPercentage((String) obj);
            }

            @Override
            public void cancle(Object obj) {
            }
        });
    }

    public void onfatcountClick(View view) {
        info = new IntentInfo("脂肪量", tv_fat_count.getText().toString(), PageIntentParams.TYPE_EDIT);
        mdialog.showEditDlg(info, new DlgInterface() {
            @Override
            public void sure(Object obj) {
                tv_fat_count.setText((String) obj);
                app.contomerDetail.setFatMass((String) obj);
            }

            @Override
            public void cancle(Object obj) {
            }
        });
    }

    public void onmetabolismClick(View view) {
        info = new IntentInfo("基础代谢", tv_daixie.getText().toString(), PageIntentParams.TYPE_EDIT);
        mdialog.showEditDlg(info, new DlgInterface() {
            @Override
            public void sure(Object obj) {
                tv_daixie.setText((String) obj);
                app.contomerDetail.setBasalMetabolism((String) obj);
            }

            @Override
            public void cancle(Object obj) {
            }
        });
    }

    public void onbloodpressureClick(View view) {
        info = new IntentInfo("血压", tv_blood_presue.getText().toString(), PageIntentParams.TYPE_EDIT);
        mdialog.showEditDlg(info, new DlgInterface() {
            @Override
            public void sure(Object obj) {
                tv_blood_presue.setText((String) obj);
                app.contomerDetail.setBloodPressure((String) obj);
            }

            @Override
            public void cancle(Object obj) {
            }
        });
    }

    public void onbloodglucoseClick(View view) {
        info = new IntentInfo("血糖", tv_blood_suger.getText().toString(), PageIntentParams.TYPE_EDIT);
        mdialog.showEditDlg(info, new DlgInterface() {
            @Override
            public void sure(Object obj) {
                tv_blood_suger.setText((String) obj);
                app.contomerDetail.setBloodGlucose((String) obj);
            }

            @Override
            public void cancle(Object obj) {
            }
        });
    }

    public void onbloodfatClick(View view) {
        info = new IntentInfo("血脂", tv_blood_fat.getText().toString(), PageIntentParams.TYPE_EDIT);
        mdialog.showEditDlg(info, new DlgInterface() {
            @Override
            public void sure(Object obj) {
                tv_blood_fat.setText((String) obj);
                app.contomerDetail.setBloodLipid((String) obj);
            }

            @Override
            public void cancle(Object obj) {
            }
        });
    }

    public void onbreakfastClick(View view) {
        info = new IntentInfo("早餐", tv_breakfast.getText().toString(), PageIntentParams.TYPE_EDIT);
        mdialog.showEditDlg(info, new DlgInterface() {
            @Override
            public void sure(Object obj) {
                tv_breakfast.setText((String) obj);
                app.contomerDetail.setDietBreakfast((String) obj);
            }

            @Override
            public void cancle(Object obj) {
            }
        });
    }

    public void onlunchClick(View view) {
        info = new IntentInfo("中餐", tv_lunch.getText().toString(), PageIntentParams.TYPE_EDIT);
        mdialog.showEditDlg(info, new DlgInterface() {
            @Override
            public void sure(Object obj) {
                tv_lunch.setText((String) obj);
                app.contomerDetail.setDietLunch((String) obj);
            }

            @Override
            public void cancle(Object obj) {
            }
        });
    }

    public void ondinnerClick(View view) {
        info = new IntentInfo("晚餐", tv_dinner.getText().toString(), PageIntentParams.TYPE_EDIT);
        mdialog.showEditDlg(info, new DlgInterface() {
            @Override
            public void sure(Object obj) {
                tv_dinner.setText((String) obj);
                app.contomerDetail.setDietDinner((String) obj);
            }

            @Override
            public void cancle(Object obj) {
            }
        });
    }

    public void onsepical_pointClick(View view) {
        // The switch-edit dialog offers the two choices given here and returns one string, stored
        // as-is in SpecialCare with no code lookup, unlike the list fields.
        mdialog.showSwithc_EditDlg(new String[]{"体重", "局部"}, new DlgInterface() {
            @Override
            public void sure(Object obj) {
                tv_special.setText((String) obj);
                app.contomerDetail.setSpecialCare((String) obj);
            }

            @Override
            public void cancle(Object obj) {
            }
        }, "特别在意哪一点", false);
    }

    public void onweightwayClick(View view) {
        // Single choice through the list dialog: only the first returned item counts.
        mdialog.showMutiListDialog(app.user.obesityLevel, new DlgInterface() {
            @Override
            public void sure(Object obj) {
                LoginInfo[] infos = (LoginInfo[]) obj;
                // Example: a result of one item named A with code c shows A and stores c; an empty
                // result blanks the label but keeps the previously stored level.
                tv_fat_state.setText(infos.length == 0 ? "" : infos[0].name);
                if (infos.length > 0) {
                    app.contomerDetail.setObesityLevel(infos[0].code);
                }
            }

            @Override
            public void cancle(Object obj) {
            }
        }, "肥胖程度", false, false);
    }

    public void onweightthinClick(View view) {
        info = new IntentInfo("最瘦时体重", tv_weight_thin.getText().toString(), PageIntentParams.TYPE_EDIT_NUMBER, "kg");
        mdialog.showEditDlg(info, new DlgInterface() {
            @Override
            public void sure(Object obj) {
                tv_weight_thin.setText((String) obj);
                app.contomerDetail.setMinWeight((String) obj);
            }

            @Override
            public void cancle(Object obj) {
            }
        });
    }

    public void onweightfatClick(View view) {
        info = new IntentInfo("最胖时体重", tv_weight_fat.getText().toString(), PageIntentParams.TYPE_EDIT_NUMBER, "kg");
        mdialog.showEditDlg(info, new DlgInterface() {
            @Override
            public void sure(Object obj) {
                tv_weight_fat.setText((String) obj);
                app.contomerDetail.setMaxWeight((String) obj);
            }

            @Override
            public void cancle(Object obj) {
            }
        });
    }

    public void ontimetofatClick(View view) {
        // Same single-choice handling as the obesity level, against app.user.gainWeightStartTime.
        mdialog.showMutiListDialog(app.user.gainWeightStartTime, new DlgInterface() {
            @Override
            public void sure(Object obj) {
                LoginInfo[] infos = (LoginInfo[]) obj;
                tv_timetofat.setText(infos.length == 0 ? "" : infos[0].name);
                if (infos.length > 0) {
                    app.contomerDetail.setGainWeightStartTime(infos[0].code);
                }
            }

            @Override
            public void cancle(Object obj) {
            }
        }, "何时开始肥胖", false, false);
    }

    public void onfatresourceClick(View view) {
        // Multi-select of obesity reasons, preselected from vg_fatwhy and stored as codes through
        // getCode, as for fat type.
        mdialog.showMutiListDialog(app.user.obesityReason, new DlgInterface() {
            @Override
            public void sure(Object obj) {
                LoginInfo[] infos = (LoginInfo[]) obj;
                vg_fatwhy.setViews(infos);
                app.contomerDetail.setObesityReason(getCode(infos));
            }

            @Override
            public void cancle(Object obj) {
            }
        }, "肥胖原因", false, true, vg_fatwhy.getinfos());
    }

    /**
     * Shows a loading dialog, then runs the save through threadUtl.doThread; sure performs the
     * request, and cancle receives a String that it shows as a toast.
     */
    private void doNet() {
        mdialog.showLoading("拼命加载中" + "..");
        threadUtl.doThread(new DlgInterface() {
            @Override
            public void sure(Object obj) {
                // Sends the whole shared detail, including every field edited on this screen.
                Response res = manager_cus.editConsumer(app.contomerDetail);
                if (res.isSuccess()) {
                    // Pointing the copy at the saved object means the finish override leaves the
                    // edits in place.
                    consumer_temp = app.contomerDetail;
                    mdialog.showToastHandler("修改成功 ");
                    finishHandler();
                } else {
                    // The edits stay in app.contomerDetail while the screen shows them, so a second
                    // "完成" sends what is shown; finish drops them by restoring the copy.
                    mdialog.showToastHandler("修改失败 ");
                }
                // Reached after either result, so the loading dialog closes whether the save
                // succeeded or failed.
                mdialog.dismissLoading();
            }

            @Override
            public void cancle(Object obj) {
                mdialog.showToast((String) obj);
                mdialog.dismissLoading();
            }
        });
    }

    /**
     * back() reaches this through finish(), so both ways out of the screen apply the restore
     * below.
     */
    @Override
    public void finish() {
        // Leaving without a successful save drops the edits from the shared customer.
        app.contomerDetail = consumer_temp;
        super.finish();
    }
}
