/*
 * Exercises the work-plan and work-summary screens: the dashboard's shortcuts, the list of days, a
 * day's plan of return visits with its editable note, a day's summary with its figures and
 * editable text, and the staff and summary lists. Helpers find rows and dialogs by their visible
 * text and wait for loads that finish on worker threads. Tests may add records to server.store
 * before logging in, because the screens fetch them when they start. The visits due come from
 * Store.load, which plans one return visit per sale that is not followed by another visit within
 * returnVisitInterval days.
 */
package com.lorvovo.ruiyan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.lorvovo.ruiyan.TestApp;
import com.lorvovo.ruiyan.util.SystemUtils;
import com.lorvovo.ruiyanadviser.BaseApplication;
import com.lorvovo.ruiyanadviser.R;

import java.time.Duration;
import java.time.YearMonth;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.Store;
import server.StubServer;

/** Work plans (the return visits due each day, with notes) and the daily summaries. */
@RunWith(RobolectricTestRunner.class)
public class WorkPlanTest {

	/**
	 * Set anew before each test; one test adds a return visit to its store, and another reads its
	 * request count.
	 */
	private StubServer server;

	@Before
	public void seed() throws Exception {
		server = TestApp.server();
		((BaseApplication) RuntimeEnvironment.getApplication()).APP_Error = 1;
	}

	private static List<String> texts(Activity screen) {
		// Every text in the screen's window, in view order.
		return TestApp.texts(screen.getWindow().getDecorView());
	}

	/** the dashboard of the user logged in, once its shortcuts show */
	private static Activity dashboard(String name) throws Exception {
		// Every seeded account shares this password.
		TestApp.login(name, "123456");
		Activity screen = TestApp.start(ActivityTabMain.class, new Intent());
		// The 工作计划 shortcut appears only once the dashboard has loaded, so later clicks find it.
		assertTrue(TestApp.waitFor(() -> texts(screen).contains("工作计划")));
		return screen;
	}

	/** taps the list row showing this text, once it shows */
	private static void clickRow(Activity screen, String text) {
		// Waits for the row to be bound, since the list fills from a worker thread.
		assertTrue(TestApp.waitFor(() -> TestApp.find(screen.getWindow().getDecorView(), text) != null));
		View row = TestApp.find(screen.getWindow().getDecorView(), text);
		// Climbs until the parent is the ListView, so that row is the item view that
		// performItemClick and getPositionForView expect.
		while (!(row.getParent() instanceof ListView)) {
			row = (View) row.getParent();
		}
		ListView list = (ListView) row.getParent();
		list.performItemClick(row, list.getPositionForView(row), 0);
		// Runs the posted work so the activity the click starts is queued before the caller calls
		// next().
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** types into the open edit dialog and taps 完成 */
	private static void typeInDialog(String text) {
		// The latest dialog is taken to be the edit dialog opened by the caller's last click.
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		((EditText) dialog.findViewById(R.id.et_edit)).setText(text);
		TestApp.find(dialog, "完成").performClick();
	}

	/** the screen the app opened, once a worker thread has asked for it */
	private static Activity opened() throws Exception {
		// The start is requested from a worker thread, so it is polled for; if it never comes,
		// next() is left to fail.
		TestApp.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return TestApp.next();
	}

	@Test
	public void aDaysPlanListsTheCustomersDueAndKeepsANote() throws Exception {
		Activity dashboard = dashboard("lina");
		// The dashboard's count of return visits due today.
		assertTrue(TestApp.waitFor(() -> texts(dashboard).contains("今日有1位顾客需要回访")));
		TestApp.click(dashboard, "工作计划");
		Activity days = TestApp.next();
		assertTrue(days instanceof ActivityWorkPlan);
		// Today's row in the list of days opens that day's plan.
		clickRow(days, SystemUtils.getDay());
		Activity plan = TestApp.next();
		// 赵敏 came four days ago (the seed's interval) and not since; the others came back sooner
		assertTrue(TestApp.waitFor(() -> texts(plan).contains("赵敏  身体护理")));
		assertEquals(1, ((ListView) plan.findViewById(R.id.listview)).getAdapter().getCount());
		assertTrue(texts(plan).containsAll(List.of(SystemUtils.getDay() + "的计划", "李娜", "东湖店")));

		// 我要说说 opens the note dialog; the note then shows in the plan.
		TestApp.click(plan, "我要说说");
		typeInDialog("约了周六来做护理");
		assertTrue(TestApp.waitFor(() -> texts(plan).contains("约了周六来做护理")));
		// pulling up for more binds the rows again, the note with them
		int before = server.requests;
		((ActivityDailyPlanDetailsList) plan).onFooterRefresh(((ActivityDailyPlanDetailsList) plan).refershview);
		// Half a second of looper time lets the reload that was posted start.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertTrue(TestApp.waitFor(() -> server.requests > before));
		// waitFor with a 2000 ms limit returns false if the note never disappears in that time:
		// the note must survive the rebinding.
		assertFalse(TestApp.waitFor(2000, () -> !texts(plan).contains("约了周六来做护理")));

		// the dashboard's 今日回访 opens today's plan again, with the note
		TestApp.click(dashboard, "今日回访");
		Activity again = TestApp.next();
		assertTrue(TestApp.waitFor(() -> texts(again).contains("约了周六来做护理")));
	}

	@Test
	public void aDaysPlanListsTheVisitsOfTheAdvisersStoreOnly() throws Exception {
		// 李娜 also served 吴强 at 西湖店 four days ago: that call is due today, but not in 东湖店
		Store.ReturnVisit other = new Store.ReturnVisit();
		// The next id after the list's size, the same way planReturnVisits numbers the visits it
		// adds.
		other.id = String.valueOf(server.store.returnVisits.size() + 1);
		other.consumerId = 6;
		other.consultantId = "2";
		other.orgId = "102";
		other.productCategoryId = "5";
		other.categoryName = "护肤品";
		other.createTime = SystemUtils.getDay();
		server.store.returnVisits.add(other);
		// Added before login so the plan's first request already sees it.
		Activity dashboard = dashboard("lina");
		TestApp.click(dashboard, "今日回访");
		Activity plan = TestApp.next();
		assertTrue(TestApp.waitFor(() -> texts(plan).contains("赵敏  身体护理")));
		assertFalse(texts(plan).contains("吴强  护肤品"));
		assertEquals(1, ((ListView) plan.findViewById(R.id.listview)).getAdapter().getCount());
	}

	@Test
	public void aDaysSummaryShowsItsResultsAndKeepsTheWrittenSummary() throws Exception {
		// Sums this month's points for consultant 2 from the store's sales, the figure the summary
		// shows as the monthly total; time starts with yyyy-MM.
		int month = 0;
		for (Store.Sale s : server.store.sales) {
			if (s.consultantId.equals("2") && s.time.startsWith(YearMonth.now().toString())) {
				// The cast drops any fraction of each sale's points before adding.
				month += (int) s.pointIncome;
			}
		}
		TestApp.click(dashboard("lina"), "工作总结");
		Activity days = TestApp.next();
		assertTrue(days instanceof ActivityWorkReport);
		clickRow(days, SystemUtils.getDay());
		// The summary is started from a worker thread, hence opened() rather than next().
		Activity summary = opened();
		assertTrue(summary instanceof ActivityWorkSummary);
		// The day's points, the monthly sum computed above, and the seeded summary text.
		assertTrue(texts(summary).containsAll(List.of("当日点数:26", "当月累计:" + month, "回访赵敏，约了下周做身体护理")));

		TestApp.click(summary, "编辑");
		typeInDialog("刘芳预约了周末");
		assertTrue(TestApp.waitFor(() -> texts(summary).contains("刘芳预约了周末")));

		// Clicking today's row again opens a fresh summary; it must show the new text in place of
		// the seeded one, so the edit was stored.
		clickRow(days, SystemUtils.getDay());
		Activity reopened = opened();
		assertTrue(texts(reopened).contains("刘芳预约了周末"));
		assertFalse(texts(reopened).contains("回访赵敏，约了下周做身体护理"));
	}

	@Test
	public void theDailyPlanListShowsTheStaffInScope() throws Exception {
		TestApp.login("boss", "123456");
		Activity all = TestApp.start(ActivityDailyPlanList.class, new Intent());
		// The boss account lists staff of both stores.
		assertTrue(TestApp.waitFor(() -> texts(all).containsAll(List.of("李娜", "东湖店", "张敏", "西湖店"))));

		TestApp.login("lina", "123456");
		Activity own = TestApp.start(ActivityDailyPlanList.class, new Intent());
		// The adviser account lists only its own row, not other staff.
		assertTrue(TestApp.waitFor(() -> texts(own).contains("李娜")));
		assertFalse(texts(own).contains("张敏"));
		clickRow(own, "李娜");
		Activity plan = TestApp.next();
		assertTrue(TestApp.waitFor(() -> texts(plan).contains("赵敏  身体护理")));
		assertTrue(texts(plan).contains(SystemUtils.getDay() + "的计划"));
	}

	@Test
	public void theSummaryListShowsTheWrittenSummariesAndOpensThem() throws Exception {
		TestApp.login("lina", "123456");
		Activity list = TestApp.start(ActivityWorkSummaryList.class, new Intent());
		assertTrue(TestApp.waitFor(() -> texts(list).containsAll(List.of(SystemUtils.getDay(), "回访赵敏，约了下周做身体护理"))));
		// This summary text must not be in the adviser's list.
		assertFalse(texts(list).contains("孙丽续买洁面乳"));
		clickRow(list, "回访赵敏，约了下周做身体护理");
		Activity summary = TestApp.next();
		// A row click opens that summary with its figures.
		assertTrue(texts(summary).contains("当日点数:26"));
	}
}
