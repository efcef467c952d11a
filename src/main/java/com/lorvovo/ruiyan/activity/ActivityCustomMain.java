/*
 * Shows the current customer's profile from the shared app.contomerDetail and links to related
 * detail and record screens. onResume copies the fields into the views each time the screen comes
 * to the front, so any change made to app.contomerDetail while the user is away shows on return.
 * Personality tags are edited on this screen. The tag group opens a multi-select dialog, the
 * chosen tags are written back into app.contomerDetail, and doNet sends the whole object through
 * manager_cus.editConsumer.
 */
package com.lorvovo.ruiyan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvovo.ruiyan.entiy.Response;
import com.lorvovo.ruiyan.uac.entiy.LoginInfo;
import com.lorvovo.ruiyan.util.BitmapUtil;
import com.lorvovo.ruiyan.util.DlgInterface;
import com.lorvovo.ruiyan.view.MyViewGroup;
import com.lorvovo.ruiyan.view.MyViewGroup.onViewClck;
import com.lorvovo.ruiyan.view.RoundImageView;
import com.lorvovo.ruiyan.view.TopView;
import com.lorvovo.ruiyan.view.TopView.onAddClck;
import com.lorvovo.ruiyanadviser.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 顾客主界面
 *
 */
public class ActivityCustomMain extends ActivityBase {

    TopView topview;
    RoundImageView iv_icon;

    TextView tv_membername, tv_memberid, tv_birth, tv_mobile, tv_lasttime, tv_lastcost, tv_lastinvesttime, tv_rate, tv_price, tv_balance;
    MyViewGroup vg_charcter;

    RelativeLayout ll_personl,ll_family,ll_life,ll_hairdress,ll_slim;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_custom_maininfo);
        init();
    }

    @Override
    protected void onResume() {

        if (iv_icon != null)
            ImageLoader.getInstance().displayImage(BitmapUtil.getPicPath(app.contomerDetail.getPicturePath()), iv_icon);
        tv_membername.setText(app.contomerDetail.getName());
        tv_memberid.setText("No." + app.contomerDetail.getUserId());
        tv_birth.setText(app.contomerDetail.getBirthday());
        // Numbers that judge.isPhoneNum accepts are shown through judge.setMobilePwd; any other
        // value is shown unchanged.
        tv_mobile.setText(judge.isPhoneNum(app.contomerDetail.getPhone()) ? judge.setMobilePwd(app.contomerDetail.getPhone()) : app.contomerDetail.getPhone());
        tv_lasttime.setText(app.contomerDetail.getLastConsumerTime());
        tv_lastcost.setText(app.contomerDetail.getLastConsumerAmount());
        tv_rate.setText(app.contomerDetail.getToTheShopFrequency());
        // A null average gives an empty field; otherwise Double.valueOf parses the string,
        // throwing NumberFormatException on non-numeric text, and judge.getPointOne formats it.
        tv_price.setText(app.contomerDetail.getAverageCustomerPrice() == null ? "" : judge.getPointOne(Double.valueOf(app.contomerDetail.getAverageCustomerPrice())));
        tv_balance.setText(app.contomerDetail.getBalance());
        // Tags are reloaded from the stored personality on every resume.
        vg_charcter.setViews(app.contomerDetail.getPersonality());
        super.onResume();
    }

    private void init() {

        iv_icon = (RoundImageView) findViewById(R.id.image_icon);
        ImageLoader.getInstance().displayImage(BitmapUtil.getPicPath(app.contomerDetail.getPicturePath()), iv_icon);

        tv_membername = (TextView) findViewById(R.id.tv_membername);
        tv_memberid = (TextView) findViewById(R.id.tv_memberid);
        tv_birth = (TextView) findViewById(R.id.birth);
        tv_mobile = (TextView) findViewById(R.id.tel);
        tv_lasttime = (TextView) findViewById(R.id.lasttime);
        tv_lastcost = (TextView) findViewById(R.id.lastpay);
        tv_rate = (TextView) findViewById(R.id.lastrate);
        tv_price = (TextView) findViewById(R.id.average);
        tv_balance = (TextView) findViewById(R.id.balance);
        tv_lastinvesttime = (TextView) findViewById(R.id.lastinvest);
        vg_charcter = (MyViewGroup) findViewById(R.id.vg_charcter);
        vg_charcter.setNeedRight(false);

        ll_personl = (RelativeLayout) findViewById(R.id.ll_personlinfo);
        ll_family = (RelativeLayout) findViewById(R.id.ll_familyinfo);
        ll_life = (RelativeLayout) findViewById(R.id.ll_lifeinfo);
        ll_hairdress = (RelativeLayout) findViewById(R.id.ll_meirong);
        ll_slim = (RelativeLayout) findViewById(R.id.ll_shoushen);

        topview = (TopView) findViewById(R.id.title_bar);
        topview.setTitle("\u987e\u5ba2\u4fe1\u606f");
        topview.setRightText("");
        topview.setAddClick(new onAddClck() {

            @Override
            public void back() {

                finish();
                overridePendingTransition(R.anim.rightin, R.anim.rightout);
            }

            @Override
            public void add() {
            }
        });



        vg_charcter.setNeeAdd(true);
        vg_charcter.setClick(new onViewClck() {

            @Override
            public void set(String str) {

                // The options come from app.user.personality; the current tags from
                // vg_charcter.getinfos() and the stored free-text value are passed along too.
                mdialog.showMutiListDialogforElse(app.user.personality, new DlgInterface() {

                    @Override
                    public void sure(Object obj) {
                        // The confirm result is a LoginInfo array: it replaces the shown tags, is
                        // stored through getCodeStr as the personality, and then doNet saves the
                        // whole customer.
                        LoginInfo[] strs = (LoginInfo[]) obj;
                        vg_charcter.setViews(strs);
                        app.contomerDetail.setPersonality(getCodeStr(strs));
                        doNet();
                    }

                    @Override
                    public void cancle(Object obj) {
                        // The cancel path stores only non-null free text locally; nothing reaches
                        // the server until a later confirm runs doNet.
                        String str = (String) obj;
                        if (str != null)
                            app.contomerDetail.setPersonalityElse(str);
                    }
                }, "\u6027\u683c\u6807\u7b7e", true, true, vg_charcter.getinfos(), app.contomerDetail.getPersonalityElse());
            }
        });

    }

    /**
     * Each of these handlers ignores its View argument and opens one related screen through
     * intentTo.
     */
    public void OnPersonlClick(View v) {
        intentTo(ActivityPersonlInfo.class);
    }

    public void OnFamilyClick(View v) {
        intentTo(ActivityFamilyInfo.class);
    }

    public void OnLifeClick(View v) {
        intentTo(ActivityLifeInfo.class);
    }

    public void OnHairdressClick(View v) {
        intentTo(ActivityHairDress.class);
    }

    public void OnSlimClick(View v) {
        intentTo(ActivitySlim.class);
    }

    public void OnCostRecord(View v) {
        intentTo(ActivityCostRecord.class);
    }

    /**
     * Shows a fixed toast and opens no screen; OnConpare does the same.
     */
    public void OnDailyReport(View v) {
        mdialog.showToast("\u656c\u8bf7\u671f\u5f85");
    }

    public void OnCardLeft(View v) {
        intentTo(ActivityCardDetail.class);
    }

    public void OnAppoint(View v) {
        intentTo(AppointmentRecordActivity.class);
    }

    public void OnConpare(View v) {
        mdialog.showToast("\u656c\u8bf7\u671f\u5f85");
    }

    private void doNet() {
        mdialog.showLoading("\u62fc\u547d\u52a0\u8f7d\u4e2d..");
        threadUtl.doThread(new DlgInterface() {

            @Override
            public void sure(Object obj) {
                // Sends the full app.contomerDetail, so the tag change and any other edits held
                // there are saved together.
                Response res = manager_cus.editConsumer(app.contomerDetail);
                if (res.isSuccess()) {
                    mdialog.showToastHandler("\u4fee\u6539\u6210\u529f ");
                } else {
                    mdialog.showToastHandler("\u4fee\u6539\u5931\u8d25 ");
                }
                // Closed after either reply outcome; cancle closes the dialog as well.
                mdialog.dismissLoading();
            }

            @Override
            public void cancle(Object obj) {
                mdialog.showToast((String) obj);
                mdialog.dismissLoading();
            }

        });

    }


}
