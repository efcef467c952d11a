/*
 * Walks the app's entry path with Robolectric. It covers the welcome screen's timed hand-off,
 * login through TestApp.login against the in-memory server, and the cases that stop a login: bad
 * password, no store, empty fields and a forced newer version. It also covers the SMS password
 * reset and the point bar of the dashboard. Tests change server.store before acting so the app's
 * next request meets that data, and they read the session back from the BaseApplication that login
 * fills.
 */
package com.lorvovo.ruiyan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvovo.ruiyan.TestApp;
import com.lorvovo.ruiyan.view.ViewRectLayout_Land;
import com.lorvovo.ruiyanadviser.BaseApplication;
import com.lorvovo.ruiyanadviser.R;

import java.time.Duration;
import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;
import server.StubServer;

/** The way in: welcome, login, version check, password reset, and the dashboard it lands on. */
@RunWith(RobolectricTestRunner.class)
public class WayInTest {

	/**
	 * Set anew before each test; its store and request count are read and edited by the tests.
	 */
	private StubServer server;

	@Before
	public void seed() throws Exception {
		server = TestApp.server();
		// as after the welcome screen, which later screens send the user back to otherwise
		app().APP_Error = 1;
	}

	/**
	 * The application object is where the screens keep the session: user, orgId and merchantId.
	 */
	private BaseApplication app() {
		return (BaseApplication) RuntimeEnvironment.getApplication();
	}

	@Test
	public void welcomeOpensTheGuideOnTheFirstRunAndLoginAfter() throws Exception {
		TestApp.start(ActivityWelcome.class, new Intent());
		// Runs the main looper through two seconds of virtual time so the welcome screen's delayed
		// hand-off fires; TestApp.next() then returns the activity it started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(TestApp.next() instanceof ActivityGuide);

		// The second start, within the same test, meets the state the first run left, so the two
		// starts must stay in this order.
		TestApp.start(ActivityWelcome.class, new Intent());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(TestApp.next() instanceof ActivityLogin);
	}

	@Test
	public void loginKeepsTheSessionOfAdviserAndBoss() throws Exception {
		assertTrue(TestApp.login("lina", "123456") instanceof ActivityMain);
		// The adviser's session holds the user, store and merchant ids the server returned.
		assertEquals("2", app().user.userId);
		assertEquals("101", app().orgId);
		assertEquals("1", app().merchantId);

		assertTrue(TestApp.login("boss", "123456") instanceof ActivityMain);
		// The boss gets an empty orgId, which the server's data uses for someone who sees every
		// store of the merchant.
		assertEquals("", app().orgId);
		assertEquals("1", app().merchantId);
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() throws Exception {
		// A null result means the app stayed on the login screen; the toast carries the server's
		// message text.
		assertNull(TestApp.login("lina", "wrong"));
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aLoginWithNoStoreClosesTheLoadingAndSaysSo() throws Exception {
		// With no stores on the server, the login request itself fails, and the loading dialog
		// must not be left open.
		server.store.orgs.clear();
		assertNull(TestApp.login("boss", "123456"));
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void emptyFieldsAreRefusedWithoutARequest() throws Exception {
		// server.requests counts requests received; an unchanged count proves both refusals
		// happened on the device side.
		int before = server.requests;
		assertNull(TestApp.login("", "123456"));
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
		assertNull(TestApp.login("lina", ""));
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		assertEquals(before, server.requests);
	}

	@Test
	public void aNewerForcedVersionShowsTheUpdatePromptInsteadOfLoggingIn() throws Exception {
		// A version code above the app's own, with isForce set to 1, should stop the login at the
		// update prompt.
		server.store.appVersion.code = 99;
		server.store.appVersion.isForce = 1;
		assertNull(TestApp.login("lina", "123456"));
		assertNotNull(TestApp.updatePrompt());
		// userId stays empty because the login never completed.
		assertEquals("", app().user.userId);
	}

	@Test
	public void passwordResetWithTheSmsCode() throws Exception {
		Activity screen = TestApp.start(ActivityChangePassWord.class, new Intent());
		((EditText) screen.findViewById(R.id.login_name)).setText("lina");
		((EditText) screen.findViewById(R.id.login_tel)).setText("13800000002");
		// Waiting on the server's code map shows the SMS request reached the server.
		screen.findViewById(R.id.bt_getmsn).performClick();
		assertTrue(TestApp.waitFor(() -> server.store.smsCodes.containsKey("13800000002")));

		((EditText) screen.findViewById(R.id.login_newpwd)).setText("654321");
		((EditText) screen.findViewById(R.id.login_yz)).setText("000000".equals(server.store.smsCodes.get("13800000002").code) ? "111111" : "000000");
		screen.findViewById(R.id.add).performClick();
		// A wrong code gives this toast and leaves the screen open.
		assertTrue(TestApp.waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast())));

		((EditText) screen.findViewById(R.id.login_yz)).setText(server.store.smsCodes.get("13800000002").code);
		screen.findViewById(R.id.add).performClick();
		assertTrue(TestApp.waitFor(screen::isFinishing));
		// Afterwards the old password is refused and the new one works.
		assertNull(TestApp.login("lina", "123456"));
		assertTrue(TestApp.login("lina", "654321") instanceof ActivityMain);
	}

	/** the 点数 bar of the dashboard: "real/target" */
	private String pointBar() throws Exception {
		// The decor view lets the search cover every text in the window.
		View screen = TestApp.start(ActivityTabMain.class, new Intent()).getWindow().getDecorView();
		assertTrue(TestApp.waitFor(() -> TestApp.find(screen, "点数") != null));
		View bar = TestApp.find(screen, "点数");
		// Climbs from the 点数 label up to the enclosing ViewRectLayout_Land, whose tv_number holds
		// the "real/target" figures.
		while (!(bar instanceof ViewRectLayout_Land)) {
			bar = (View) bar.getParent();
		}
		return ((TextView) bar.findViewById(R.id.tv_number)).getText().toString();
	}

	@Test
	public void dashboardShowsTheAdvisersFiguresAndFollowsTheSales() throws Exception {
		TestApp.login("lina", "123456");
		String[] before = pointBar().split("/");
		// The target half of the bar comes from the seeded monthly target.
		assertEquals("990", before[1]);

		// A new sale today for consultant 2 at store 101, worth 500 points.
		Store.Sale sale = new Store.Sale();
		sale.consumerId = 1;
		sale.consultantId = "2";
		sale.orgId = "101";
		sale.productId = "1";
		sale.cashAmount = 380;
		sale.pointIncome = 500;
		sale.time = LocalDate.now().toString();
		server.store.sales.add(sale);
		// pointBar starts a fresh dashboard, so the figures are fetched again; the real half must
		// rise by exactly 500 while the target stays the same.
		String[] after = pointBar().split("/");
		assertEquals(Integer.parseInt(before[0]) + 500, Integer.parseInt(after[0]));
		assertEquals("990", after[1]);
	}
}
