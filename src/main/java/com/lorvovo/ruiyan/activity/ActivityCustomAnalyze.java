/*
 * Hosts four fragments in a ViewPager under a horizontally scrolling strip of four radio tabs,
 * with an image indicator that slides under the checked tab. The strip and the pager drive each
 * other. A selected page clicks the matching radio button. A checked button animates the indicator
 * from the offset kept in mCurrentCheckedRadioLeft, scrolls the strip and sets the pager page.
 * Each tab is a third of the display width wide, so three of the four tabs fit on screen at once.
 */
package com.lorvovo.ruiyan.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.lorvovo.ruiyan.adapter.AdapterViewPagerFragement;
import com.lorvovo.ruiyan.fragment.FragmentCustomDebt;
import com.lorvovo.ruiyan.fragment.FragmentCustomSign;
import com.lorvovo.ruiyan.fragment.FragmentCustomresAnalyze;
import com.lorvovo.ruiyan.fragment.FragmentDebt;
import com.lorvovo.ruiyan.util.SystemUtils;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyan.view.TopViewPx;
import com.lorvovo.ruiyan.view.TopViewPx.onAddClck;
import com.lorvovo.ruiyanadviser.R;

import java.util.ArrayList;
import java.util.List;

public class ActivityCustomAnalyze extends ActivityFragmentBase implements OnCheckedChangeListener {


    LinearLayout main_ll;
    FragmentTransaction ft;


    TopViewPx topview;


    AdapterViewPagerFragement pagerAdapter;
    ViewPager viewPager;


    /**
     * The order here fixes the tab mapping: pager positions 0 to 3 match btn1 to btn4 in
     * onPageSelected and onCheckedChanged.
     */
    List<Fragment> views = new ArrayList<Fragment>();


    private ImageView mImageView;
    private RadioButton mRadioButton1;
    private RadioButton mRadioButton2;
    private RadioButton mRadioButton3;
    private RadioButton mRadioButton4;
    private RadioGroup mRadioGroup;
    private HorizontalScrollView mHorizontalScrollView;
    /**
     * 当前选中项指示图片的左偏移
     */
    private float mCurrentCheckedRadioLeft;

    /**
     * 每个RadioButton的宽度
     */
    int screenW;

    /**
     * 标题名称
     */
    String[] titles = {"\ufffd\ufffd\ufffd\ufffd\u02ff\ufffd\u0373\ufffd\ufffd",
            "\ufffd\u02ff\u0378\ufffd\u056e\ufffd\ufffd\ufffd",
            "\ufffd\u02ff\ufffd\ufffd\ufffd\u0534\ufffd\ufffd\ufffd\ufffd", "\u01f7\ufffd\ufffd\u0373\ufffd\ufffd"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup view = ViewTool.inflateLayoutPixels(this, R.layout.layout_custom_analyze, width, height);
        this.setContentView(view);

        initGuide();

        init();

    }

    private void initGuide() {
        // Integer division; a 1080-pixel display gives 360 per tab, so the four tabs take 1440
        // pixels and the strip has to scroll.
        screenW = SystemUtils.getDisplayWidth(this) / 3;

        mRadioGroup = (RadioGroup) findViewById(R.id.radioGroup);

        mRadioButton1 = (RadioButton) findViewById(R.id.btn1);
        mRadioButton2 = (RadioButton) findViewById(R.id.btn2);
        mRadioButton3 = (RadioButton) findViewById(R.id.btn3);
        mRadioButton4 = (RadioButton) findViewById(R.id.btn4);


        mImageView = (ImageView) findViewById(R.id.img1);

        mHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
        // Registered before any button is checked, so every later check change reaches
        // onCheckedChanged.
        mRadioGroup.setOnCheckedChangeListener(this);

        // One LayoutParams instance is shared by all four buttons, giving each the same screenW
        // width and the group's full height.
        RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(screenW,
                RadioGroup.LayoutParams.MATCH_PARENT);
        mRadioButton1.setLayoutParams(lp);
        mRadioButton2.setLayoutParams(lp);
        mRadioButton3.setLayoutParams(lp);
        mRadioButton4.setLayoutParams(lp);
    }


    private void init() {

        topview = (TopViewPx) findViewById(R.id.title_bar);
        // The title bar shows the first title and is not changed when tabs switch.
        topview.setTitle(titles[0]);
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

        views.add(new FragmentCustomSign());
        views.add(new FragmentCustomDebt());
        views.add(new FragmentCustomresAnalyze());
        views.add(new FragmentDebt());

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        pagerAdapter = new AdapterViewPagerFragement(getSupportFragmentManager(), views);
        viewPager.setAdapter(pagerAdapter);
        // Page 0 matches the indicator's starting offset, since mCurrentCheckedRadioLeft begins at
        // 0.
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                // performClick checks the matching button. RadioGroup reports only real changes,
                // so a page that matches the already-checked tab does not re-enter
                // onCheckedChanged.
                if (position == 0) {
                    mRadioButton1.performClick();
                } else if (position == 1) {
                    mRadioButton2.performClick();
                } else if (position == 2) {
                    mRadioButton3.performClick();
                } else if (position == 3) {
                    mRadioButton4.performClick();
                }

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each branch animates from the offset stored by the previous change to the new tab's
        // offset (index times screenW), then stores that offset; going from btn2 to btn4 with
        // screenW 360 slides from 360 to 1080.
        AnimationSet animationSet = new AnimationSet(true);
        if (checkedId == R.id.btn1) {
            TranslateAnimation translateAnimation = new TranslateAnimation(
                    mCurrentCheckedRadioLeft, 0f, 0f, 0f);
            animationSet.addAnimation(translateAnimation);
            animationSet.setFillBefore(false);
            // fillAfter keeps the image drawn at the end offset after the 100 ms run while its
            // layout position stays put, which is why every offset is measured from the first tab.
            animationSet.setFillAfter(true);
            animationSet.setDuration(100);
            mImageView.startAnimation(animationSet);
            mCurrentCheckedRadioLeft = 0f;
            viewPager.setCurrentItem(0);
        } else if (checkedId == R.id.btn2) {
            TranslateAnimation translateAnimation = new TranslateAnimation(
                    mCurrentCheckedRadioLeft, screenW, 0f, 0f);
            animationSet.addAnimation(translateAnimation);
            animationSet.setFillBefore(false);
            animationSet.setFillAfter(true);
            animationSet.setDuration(100);
            mImageView.startAnimation(animationSet);
            mCurrentCheckedRadioLeft = screenW;
            viewPager.setCurrentItem(1);
        } else if (checkedId == R.id.btn3) {
            TranslateAnimation translateAnimation = new TranslateAnimation(
                    mCurrentCheckedRadioLeft, 2 * screenW, 0f, 0f);
            animationSet.addAnimation(translateAnimation);
            animationSet.setFillBefore(false);
            animationSet.setFillAfter(true);
            animationSet.setDuration(100);
            mImageView.startAnimation(animationSet);
            // setCurrentItem may fire onPageSelected, whose performClick hits the already-checked
            // btn3 and so causes no second change.
            viewPager.setCurrentItem(2);
            mCurrentCheckedRadioLeft = screenW * 2;
        } else if (checkedId == R.id.btn4) {
            TranslateAnimation translateAnimation = new TranslateAnimation(
                    mCurrentCheckedRadioLeft, 3 * screenW, 0f, 0f);
            animationSet.addAnimation(translateAnimation);
            animationSet.setFillBefore(false);
            animationSet.setFillAfter(true);
            animationSet.setDuration(100);
            mImageView.startAnimation(animationSet);
            viewPager.setCurrentItem(3);
            mCurrentCheckedRadioLeft = screenW * 3;
        }
        // Scrolls so the checked tab starts 50 pixels from the left edge; for btn4 with screenW
        // 360 the target is 1030, and for btn1 the target of -50 is clamped to 0 by the scroll
        // view.
        mHorizontalScrollView.smoothScrollTo((int) mCurrentCheckedRadioLeft - 50, 0);
    }


}
