/*
 * Main screen where a RadioGroup picks which fragment fills main_ll. init creates three fragments,
 * one per radio button by index; choosing the first swaps in its fragment, while the other two
 * only show a toast. Back must be pressed twice within two seconds to finish the activity.
 */
package com.lorvovo.ruiyan.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.lorvovo.ruiyan.fragment.FragmentHome;
import com.lorvovo.ruiyan.fragment.FragmentPerfmance;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyan.view.TopViewPx;
import com.lorvovo.ruiyanadviser.R;

import java.util.ArrayList;
import java.util.List;

//主页面（3个fragment）
public class ActivityTabMain extends ActivityFragmentBase implements
		RadioGroup.OnCheckedChangeListener {
	/**
	 * Time of the last accepted back press in ms; zero until the first one.
	 */
	long time_now;
	/**
	 * Index i belongs to the radio button at child index i.
	 */
	List<Fragment> views = new ArrayList<Fragment>();

	LinearLayout main_ll;
	RadioGroup radioGroup;

	FragmentTransaction ft;

	public TopViewPx topview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewGroup vg = ViewTool.inflateLayoutPixels(this,
				R.layout.layout_tab_main, width, height);
		setContentView(vg);
		init();
	}

	private void init() {

		views.add(new FragmentPerfmance());
		views.add(new FragmentHome());
		views.add(new FragmentHome());
		this.main_ll = (LinearLayout) findViewById(R.id.main_ll);
		radioGroup = (RadioGroup) findViewById(R.id.rg);
		// The listener is set before the first button is checked, so that check runs
		// onCheckedChanged and loads fragment 0.
		radioGroup.setOnCheckedChangeListener(this);
		radioGroup.check(radioGroup.getChildAt(0).getId());
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (group == radioGroup) {
			for (int i = 0; i < radioGroup.getChildCount(); i++) {
				if (radioGroup.getChildAt(i).getId() == checkedId) {
					// the second and third tabs are not available yet
					if (i == 1 || i == 2) {
						mdialog.showToast("暂未开放 敬请期待");
						return;
					}
					ft = manager.beginTransaction();
					// A new transaction each time; replace drops whichever fragment main_ll held.
					ft.replace(R.id.main_ll, views.get(i));
					ft.commit();
					break;
				}
			}
		}
	}

	public void onBirth(View view) {
		intentTo(ActivityBirthday.class);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean flag = true;

		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {

			// a second back press within 2 seconds exits
			double time = System.currentTimeMillis() - time_now;
			// Example: the first press, with time_now 0, shows the toast; a press 1500 ms later
			// finishes; one 2500 ms later shows the toast again and restarts the window.
			if ((time > 2000) || time_now == 0) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				time_now = System.currentTimeMillis();
			} else {
				this.finish();
			}
		} else {
			// Other keys go to the default handling, while a handled back press returns true so
			// the system does not also close the screen.
			flag = super.onKeyDown(keyCode, event);
		}

		return flag;
	}
}
