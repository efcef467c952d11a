package com.lorvovo.ruiyan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;

import com.lorvovo.ruiyan.activity.ActivityGuide;
import com.lorvovo.ruiyan.activity.ActivityLogin;
import com.lorvovo.ruiyan.activity.ActivityMain;
import com.lorvovo.ruiyan.activity.ActivityTabMain;
import com.lorvovo.ruiyan.activity.ActivityWelcome;
import com.lorvovo.ruiyanadviser.R;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

/**
 * The start: the stub server, then the launcher under Robolectric, which stands in for the device.
 * Splash, guide (first run), login as an adviser, the main tabs with the dashboard. Prints each
 * screen with its visible texts and saves the last one as target/start.png.
 * Run: mvn -q test -Dtest=StartDriver -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartDriver {

	@Test
	public void start() throws Exception {
		// server() runs before any app screen, so its URL is set as a system property before the
		// app loads HttpRequest.
		System.out.println("stub server: " + TestApp.server().url());
		Activity screen = TestApp.start(ActivityWelcome.class, new Intent());
		show(screen);

		// the splash waits two seconds
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// Starts the screen the splash asked for. The guide comes only on a first run.
		screen = TestApp.next();
		if (screen instanceof ActivityGuide) {
			ViewPager pager = (ViewPager) screen.findViewById(R.id.viewpager);
			// Steps to the last page without animation. The swipe that follows is what leaves the
			// guide, as the login assert checks.
			for (int page = 1; page < pager.getAdapter().getCount(); page++) {
				pager.setCurrentItem(page, false);
				shadowOf(Looper.getMainLooper()).idle();
			}
			show(screen);
			swipeLeft(screen);
			screen = TestApp.next();
		}
		assertTrue(screen instanceof ActivityLogin);
		show(screen);

		((EditText) screen.findViewById(R.id.login_name)).setText("lina");
		((EditText) screen.findViewById(R.id.login_password)).setText("123456");
		TestApp.click(screen, "登录");
		// The login reply arrives on a worker thread. peek leaves the intent queued for next() to
		// take.
		assertTrue(TestApp.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
		screen = TestApp.next();
		assertTrue(screen instanceof ActivityMain);
		show(screen);
		// the tab host runs the first tab's activity (Robolectric's TabHost only records it)
		TabHost tabs = (TabHost) screen.findViewById(R.id.tabhost);
		ShadowTabHost host = Shadow.extract(tabs);
		ShadowTabHost.ShadowTabSpec tab = Shadow.extract(host.getCurrentTabSpec());
		// Starting the tab's intent as its own activity is what shows the dashboard here.
		screen = TestApp.start(ActivityTabMain.class, tab.getContentAsIntent());
		View dashboard = screen.getWindow().getDecorView();
		// the dashboard's bars come from the server
		assertTrue(TestApp.waitFor(() -> TestApp.find(dashboard, "点数") != null));
		show(screen);
		save(screen, "target/start.png");
	}

	private static void show(Activity screen) {
		System.out.println("== " + screen.getClass().getSimpleName() + " ==");
		System.out.println(String.join(" | ", TestApp.texts(screen.getWindow().getDecorView())));
	}

	/** a quick leftward swipe across the screen */
	private static void swipeLeft(Activity screen) {
		long t = SystemClock.uptimeMillis();
		// Five points 200 px apart, 20 ms apart at a fixed y of 500: 800 px in 80 ms.
		float[] xs = { 900, 700, 500, 300, 100 };
		for (int i = 0; i < xs.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			// Every event shares the gesture's down time t.
			MotionEvent ev = MotionEvent.obtain(t, t + i * 20, action, xs[i], 500, 0);
			screen.dispatchTouchEvent(ev);
			ev.recycle();
		}
		// Runs what the swipe posted, including the start of the next screen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void save(Activity screen, String file) throws Exception {
		View root = screen.getWindow().getDecorView();
		// The decor view must have been laid out. createBitmap rejects a zero width or height.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved " + file);
	}
}
