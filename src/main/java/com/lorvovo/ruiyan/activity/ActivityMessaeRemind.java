/*
 * Shows three reminder lists in a swipeable pager: today's member birthdays, members awaiting a
 * follow-up visit, and today's appointments. ViewTopGuide is bound to the pager as its tab header.
 * The title bar's back action closes the screen with a right-slide animation.
 */
package com.lorvovo.ruiyan.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.lorvovo.ruiyan.adapter.AdapterViewPagerFragement;
import com.lorvovo.ruiyan.fragment.FragmentAppointment;
import com.lorvovo.ruiyan.fragment.FragmentInvest;
import com.lorvovo.ruiyan.fragment.FragmentMemberBitrth;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyan.view.TopViewPx;
import com.lorvovo.ruiyan.view.ViewTopGuide;
import com.lorvovo.ruiyanadviser.R;

import java.util.ArrayList;
import java.util.List;

public class ActivityMessaeRemind extends ActivityFragmentBase {
	List<Fragment> views = new ArrayList<Fragment>();
	FragmentTransaction ft;

	public TopViewPx topview;
	ViewPager pager;
	ViewTopGuide guide;
	PagerTabStrip pagerTabStrip;
	String[] tags;
	AdapterViewPagerFragement pagerAdapter;
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewGroup view = ViewTool.inflateLayoutPixels(this,
				R.layout.layout_message_remind, width, height);
		setContentView(view);
		init();
	}
	private void init() {
		topview=(TopViewPx) findViewById(R.id.title_bar);
		tags=getResources().getStringArray(R.array.remindtag);
		// The order of these fragments must match the guide labels set below, since page index and
		// label are linked only by position.
		views.add(new FragmentMemberBitrth());
		views.add(new FragmentInvest());
		views.add(new FragmentAppointment());
		pager = (ViewPager) findViewById(R.id.pager);
		guide=(ViewTopGuide) findViewById(R.id.guide);
		
		guide.setTv_tag1("今日会员生日");
		guide.setTv_tag2("待回访会员");
		guide.setTv_tag3("今日预约");
		// ViewPager raises any limit below 1 to 1, so the pages next to the current one are still
		// kept alive.
		pager.setOffscreenPageLimit(0);
		pager.setAdapter(new AdapterViewPagerFragement(getSupportFragmentManager(), views));
		// Called after the adapter is set, so the guide binds to a pager that already has pages.
		guide.setPager(pager);
		topview.setTitle("消息提醒");
		topview.setRightText("");
		topview.setAddClick(new TopViewPx.onAddClck() {

			@Override
			public void back() {
				finish();
				overridePendingTransition(R.anim.rightin, R.anim.rightout);
			}
			
			@Override
			public void add() {

			}
		});
	}
}
