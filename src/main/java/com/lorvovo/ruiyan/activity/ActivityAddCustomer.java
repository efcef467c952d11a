/*
 * Collects a new customer's details and submits them. Each field's click handler opens a dialog,
 * shows the chosen value in its TextView and copies it into the shared constomer object. The top
 * bar's right button checks the required fields, then hands constomer to manager_cus.addConsumer
 * through threadUtl. The outcome is reported by setting toast and messaging hd, and a successful
 * add closes the screen.
 */
package com.lorvovo.ruiyan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lorvovo.ruiyan.consumer.entiy.ConsumerDetailTo;
import com.lorvovo.ruiyan.entiy.IntentInfo;
import com.lorvovo.ruiyan.entiy.Response;
import com.lorvovo.ruiyan.uac.entiy.LoginInfo;
import com.lorvovo.ruiyan.util.DlgInterface;
import com.lorvovo.ruiyan.util.PageIntentParams;
import com.lorvovo.ruiyan.view.TopView;
import com.lorvovo.ruiyanadviser.R;

/**
 * 添加顾客
 */
public class ActivityAddCustomer extends ActivityBase {

    private TextView tv_name, tv_sex, tv_birth, tv_tel, tv_email, tv_way;

    public TopView topview;

    /**
     * Built up field by field by the click handlers and submitted as is by the top bar's add
     * action.
     */
    ConsumerDetailTo constomer;
    IntentInfo info;
    Response res;
    /**
     * Written just before hd is messaged, because handleMessage reads it when the message is
     * handled.
     */
    String toast = "";

    /**
     * Shows toast on the thread that created this handler, whichever thread runs the submit
     * callback.
     */
    Handler hd = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1)
                mdialog.showToast(toast);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_add_customer);
        init();
    }

    public void init() {
        constomer = new ConsumerDetailTo();
        // Preset values that the field dialogs never change: the register time from judge, an
        // empty password, and the org and merchant ids from app.
        constomer.setRegisterTime(judge.getDayNot());
        constomer.setPassword("");
        // An empty orgId is left unset, because Integer.valueOf cannot parse an empty string and
        // would throw NumberFormatException.
        if(!app.orgId.isEmpty()){
            constomer.setOrgId(Integer.valueOf(app.orgId));
        }
        constomer.setMerchantId(Integer.valueOf(app.merchantId));
        tv_name = (TextView) findViewById(R.id.addCustomerNameText);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_birth = (TextView) findViewById(R.id.tv_birth);
        tv_tel = (TextView) findViewById(R.id.tv_tel);
        tv_email = (TextView) findViewById(R.id.tv_email);
        tv_way = (TextView) findViewById(R.id.tv_way);
        topview = (TopView) findViewById(R.id.title_bar);
        topview.setTitle("添加顾客");
        topview.setRightText("完成");
        topview.setAddClick(new TopView.onAddClck() {
            @Override
            public void add() {
                // Name, sex, phone and in-store way are required; birthday and email may stay
                // blank.
                if (tv_name.getText().toString().isEmpty() || tv_sex.getText().toString().isEmpty() || tv_tel.getText().toString().isEmpty()
                        || tv_way.getText().toString().isEmpty()) {
                    mdialog.showToast("请输入完整信息");
                    return;
                }
                
                // The consultant is the logged-in user, set at submit time rather than in init.
                constomer.setConsultantId(app.user.userId);
                mdialog.showLoading("正在添加");
                threadUtl.doThread(new DlgInterface() {

                    @Override
                    public void sure(Object obj) {
                        res = manager_cus.addConsumer(constomer);
                        // On success the screen closes. On failure the toast carries the message
                        // for the returned error code, and the screen stays open for correction.
                        if (res.isSuccess()) {
                            toast = "添加成功";
                            hd.sendEmptyMessage(1);
                            finish();
                            overridePendingTransition(R.anim.rightin, R.anim.rightout);
                        } else {
                            toast = "添加失败: " + res.getErrMsg(res.getErrCode());
                            hd.sendEmptyMessage(1);
                        }
                        // The loading indicator is dismissed after either outcome.
                        mdialog.dismissLoading();
                    }

                    @Override
                    public void cancle(Object obj) {

                    }
                });
            }

            @Override
            public void back() {
                finish();
                overridePendingTransition(R.anim.rightin, R.anim.rightout);
            }
        });

    }

    public void onNameClick(View v) {
        // A plain edit box; the phone field uses the phone type instead.
        info = new IntentInfo("姓名", tv_name.getText().toString(), PageIntentParams.TYPE_EDIT);
        mdialog.showEditDlg(info, new DlgInterface() {
            @Override
            public void sure(Object obj) {
                tv_name.setText((String) obj);
                constomer.setName((String) obj);
            }

            @Override
            public void cancle(Object obj) {
            }
        });
    }

    public void onSexClick(View v) {
        mdialog.showMutiListDialog(PageIntentParams.Type_Sex, new DlgInterface() {

            @Override
            public void sure(Object obj) {
                String[] str = (String[]) obj;
                // Only the first selected label is used, and an empty selection clears the field.
                // The stored value is the map_sex entry for the label, not the label itself.
                tv_sex.setText((str.length == 0) ? "" : str[0]);
                constomer.setSex((str.length == 0) ? "" : PageIntentParams.map_sex.get(str[0]));
            }

            @Override
            public void cancle(Object obj) {
            }
        }, "性别", false, false, new String[] { tv_sex.getText().toString() });
    }

    public void onBirthClick(View v) {
        // Opens with the current birthday text; the chosen string is stored unchanged in both the
        // view and constomer.
        mdialog.showDateDialog("生日", tv_birth.getText().toString(), 0, new DlgInterface() {

            @Override
            public void sure(Object obj) {
                tv_birth.setText((String) obj);
                constomer.setBirthday((String) obj);
            }

            @Override
            public void cancle(Object obj) {

            }
        });
    }

    public void onTelClick(View v) {
        // Prefilled from constomer rather than tv_tel, because the TextView shows the setMobilePwd
        // form of the number while constomer keeps the raw input.
        info = new IntentInfo("电话", constomer.getPhone(), PageIntentParams.TYPE_EDIT_PHONE);
        mdialog.showEditDlg(info, new DlgInterface() {
            @Override
            public void sure(Object obj) {
                // If setMobilePwd throws, neither the display nor constomer changes, and a toast
                // asks for the number again.
                try {
                    tv_tel.setText(judge.setMobilePwd((String) obj));
                    constomer.setPhone((String) obj);
                } catch (Exception e) {
                    e.printStackTrace();
                    mdialog.showToastHandler("手机格式有误 请重新填写");
                }
            }

            @Override
            public void cancle(Object obj) {

            }
        });
    }

    public void onEmailClick(View v) {
        info = new IntentInfo("e-mail", tv_email.getText().toString(), PageIntentParams.TYPE_EDIT);
        mdialog.showEditDlg(info, new DlgInterface() {
            @Override
            public void sure(Object obj) {
                tv_email.setText((String) obj);
                constomer.setEmail((String) obj);
            }

            @Override
            public void cancle(Object obj) {

            }
        });
    }

    public void onWayClick(View v) {
        mdialog.showMutiListDialog(app.user.inStoreWay, new DlgInterface() {

            @Override
            public void sure(Object obj) {
                LoginInfo[] str = (LoginInfo[]) obj;
                // Options come from app.user.inStoreWay. The first choice's name is shown and its
                // code stored, and an empty selection clears both.
                tv_way.setText((str.length == 0) ? "" : str[0].name);
                constomer.setInStoreWay((str.length == 0) ? "" : str[0].code);
            }

            @Override
            public void cancle(Object obj) {

            }
        }, "进店途径", false, false);
    }

}
