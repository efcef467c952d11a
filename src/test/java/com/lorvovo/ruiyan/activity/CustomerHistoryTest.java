/*
 * Robolectric tests for a customer's history screens and the reminder screens, run against the
 * stub server after a login in setUp. The open helper sets the application-wide current customer
 * to one carrying only an id, then starts the screen with an empty intent, so the screens read the
 * customer from the application and not from the intent. Checks wait for a known text to appear
 * before reading the rest of the screen. Paging tests call the refresh callbacks directly and
 * advance the main looper by 500 ms so the delayed page request can run. Reminder pages are
 * fragments read through the screen's views list.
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
import android.widget.ListView;

import com.google.gson.Gson;
import com.lorvovo.ruiyan.TestApp;
import com.lorvovo.ruiyan.consumer.entiy.ConsumerDetailTo;
import com.lorvovo.ruiyan.fragment.FragmentAppointment;
import com.lorvovo.ruiyan.view.PullToRefreshView;
import com.lorvovo.ruiyanadviser.BaseApplication;
import com.lorvovo.ruiyanadviser.R;

import java.time.Duration;
import java.time.LocalDate;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Store;
import server.StubServer;

/**
 * The customer's history, opened from the customer card (cost records, cards, appointments; the
 * nursing log started directly), and the reminders: the pager of tab 2's "+" popup and the
 * dashboard's birthday link. The adviser lina's customers: 陈静 (1), 刘芳 (2, birthday today),
 * 赵敏 (3, birthday in 10 days; her visit four days ago is due a call back today).
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerHistoryTest {

	/**
	 * Kept so tests can read the server's request count and swap or null out the store's
	 * collections.
	 */
	private StubServer server;

	@Before
	public void login() throws Exception {
		server = TestApp.server();
		// The flag is set before logging in; the other test classes set it in their setup for the
		// same screens.
		app().APP_Error = 1;
		TestApp.login("lina", "123456");
	}

	private BaseApplication app() {
		return (BaseApplication) RuntimeEnvironment.getApplication();
	}

	/** starts a screen of the customer card, with the customer as the card holds it */
	private <T extends Activity> T open(Class<T> screen, int consumerId) {
		// Gson fills only consumerId from this JSON; every other field keeps what the class gives
		// it without JSON, so a screen that reads more than the id sees no customer data here.
		app().contomerDetail = new Gson().fromJson("{\"consumerId\":" + consumerId + "}", ConsumerDetailTo.class);
		return TestApp.start(screen, new Intent());
	}

	private static List<String> texts(Activity screen) {
		return TestApp.texts(screen.getWindow().getDecorView());
	}

	private static boolean shows(Activity screen, String text) {
		// True once the text shows, false if the wait gives up, so assertTrue fails when the
		// screen never shows it.
		return TestApp.waitFor(() -> texts(screen).contains(text));
	}

	private static int rows(Activity screen) {
		// Counts adapter items rather than visible children, so rows scrolled off screen still
		// count.
		return ((ListView) screen.findViewById(R.id.listview)).getAdapter().getCount();
	}

	@Test
	public void costRecordsShowTheCustomersSalesAndAppendTheNextPage() throws Exception {
		ActivityCostRecord screen = open(ActivityCostRecord.class, 1);
		// Waiting on the date makes sure the first page has arrived before the other texts are
		// read once, without waiting.
		assertTrue(shows(screen, LocalDate.now().toString()));
		assertTrue(texts(screen).contains("东湖店"));
		assertTrue(texts(screen).contains("￥260"));
		assertFalse(texts(screen).contains("￥168"));
		assertEquals(10, rows(screen));

		// a pull at the list's foot: the next page loads after half a second
		screen.onFooterRefresh(screen.refreshview);
		// Runs the task the footer refresh posted with a half-second delay; without it the
		// next-page request never goes out.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertTrue(TestApp.waitFor(() -> rows(screen) != 10));
		// 18 and not 8 shows the second page was appended to the first 10 rows rather than put in
		// their place.
		assertEquals(18, rows(screen));
	}

	@Test
	public void cardsShowTheCustomersCardsByType() throws Exception {
		Activity screen = open(ActivityCardDetail.class, 1);
		assertTrue(shows(screen, "卡内余额:3200"));
		List<String> texts = texts(screen);
		assertTrue(texts.containsAll(List.of("会员卡", "金卡", "疗程卡", "祛斑疗程", "细分类", "剩余总次数:6")));
		assertFalse(texts.contains("面额卡"));
	}

	@Test
	public void appointmentRecordsShowTheCustomersAppointmentsOrTheEmptyPage() throws Exception {
		Activity screen = open(AppointmentRecordActivity.class, 1);
		assertTrue(shows(screen, "预约服务:深层清洁护理"));
		assertTrue(texts(screen).containsAll(List.of(LocalDate.now() + " 15:00", "东湖店", "时长:60分钟")));
		assertFalse(texts(screen).contains("预约服务:眼部紧致护理"));

		// Opening the same screen for customer 3 replaces the application's current customer, so
		// this screen asks for that customer's appointments and gets none.
		screen = open(AppointmentRecordActivity.class, 3);
		assertTrue(shows(screen, "暂时没有数据哦"));
		assertEquals(0, rows(screen));
	}

	@Test
	public void dailyReportListsTheCustomersNursingEntries() throws Exception {
		Activity screen = open(ActivityDailyReport.class, 1);
		assertTrue(shows(screen, "深层清洁护理"));
		List<String> texts = texts(screen);
		assertTrue(texts.containsAll(List.of("陈静", "小雅", "T区出油, 推荐氨基酸洁面乳", "清洁后皮肤清爽", "肩颈舒缓按摩")));
		// Texts come in view-tree order, so a smaller index means that entry is listed higher.
		assertTrue(texts.indexOf("深层清洁护理") < texts.indexOf("肩颈舒缓按摩"));
		assertFalse(texts.contains("眼部紧致护理"));
		assertEquals(2, rows(screen));
	}

	/** what a page of the reminders shows (nothing before the pager builds it) */
	private static List<String> page(ActivityMessaeRemind screen, int index) {
		// getView is null until the pager creates the fragment's view; the empty list then makes
		// contains checks false instead of throwing.
		View page = screen.views.get(index).getView();
		return page == null ? List.of() : TestApp.texts(page);
	}

	@Test
	public void remindersShowTodaysBirthdaysVisitsAndAppointmentsPageByPage() throws Exception {
		ActivityMessaeRemind screen = TestApp.start(ActivityMessaeRemind.class, new Intent());
		assertTrue(TestApp.waitFor(() -> page(screen, 0).contains("刘芳")));
		assertTrue(page(screen, 0).containsAll(List.of("总余额:1000", "所属门店:东湖店", "最近到店:" + LocalDate.now().minusDays(1), "银卡")));
		assertFalse(page(screen, 0).contains("陈静"));
		assertFalse(page(screen, 0).contains("赵敏"));
		// the next page is built beside the shown one but loads only when shown
		assertTrue(screen.views.get(1).getView() != null);
		assertFalse(page(screen, 1).contains("赵敏"));

		TestApp.click(screen, "待回访会员");
		assertTrue(TestApp.waitFor(() -> page(screen, 1).contains("赵敏")));
		assertFalse(page(screen, 1).contains("陈静"));
		assertFalse(page(screen, 1).contains("刘芳"));

		TestApp.click(screen, "今日预约");
		assertTrue(TestApp.waitFor(() -> page(screen, 2).contains("陈静")));
		assertTrue(page(screen, 2).containsAll(List.of("预约时间:" + LocalDate.now() + " 15:00", "服务项目:深层清洁护理", "服务人员:小美", "服务耗时:60")));
		assertFalse(page(screen, 2).contains("刘芳"));
		assertFalse(page(screen, 2).contains("周婷"));
	}

	@Test
	public void todaysAppointmentsPulledUpAfterAFailedFirstLoadKeepTheScreenUp() throws Exception {
		ActivityMessaeRemind screen = TestApp.start(ActivityMessaeRemind.class, new Intent());
		assertTrue(TestApp.waitFor(() -> page(screen, 0).contains("刘芳")));
		// The list is kept so it can be put back after the failure is provoked by setting it to
		// null.
		List<Store.Appointment> appointments = server.store.appointments;
		server.store.appointments = null;
		int before = server.requests;
		TestApp.click(screen, "今日预约");
		// Waiting for the request count only proves the server saw the request; the 500 ms wait
		// that follows, with a condition that is never true, gives the reply time to be handled.
		assertTrue(TestApp.waitFor(() -> server.requests > before));
		TestApp.waitFor(500, () -> false);
		assertTrue(page(screen, 2).contains("暂时没有数据哦"));

		// the server answers again; a pull at the list's foot asks the next page
		server.store.appointments = appointments;
		// Snapshot after the failure, so exactly one more request is expected from the footer
		// pull.
		int failed = server.requests;
		FragmentAppointment page = (FragmentAppointment) screen.views.get(2);
		PullToRefreshView list = (PullToRefreshView) page.getView().findViewById(R.id.refreshview);
		page.onFooterRefresh(list);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertTrue(TestApp.waitFor(() -> server.requests == failed + 1));
		TestApp.waitFor(500, () -> false);
		// After a failed first load, a footer pull must neither close the screen nor replace the
		// empty page.
		assertFalse(screen.isFinishing());
		assertTrue(page(screen, 2).contains("暂时没有数据哦"));

		// and a pull at its head lists today's appointments
		page.onHeaderRefresh(list);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertTrue(TestApp.waitFor(() -> page(screen, 2).contains("陈静")));
	}

	@Test
	public void dashboardsBirthdayLinkListsThisWeeksBirthdays() throws Exception {
		Activity dashboard = TestApp.start(ActivityTabMain.class, new Intent());
		assertTrue(TestApp.waitFor(() -> texts(dashboard).stream().anyMatch(t -> t.startsWith("本周有"))));
		// The link's text carries a count, so it is read from the screen rather than written out.
		String link = texts(dashboard).stream().filter(t -> t.startsWith("本周有")).findFirst().get();
		TestApp.click(dashboard, link);

		Activity screen = TestApp.next();
		assertTrue(screen instanceof ActivityBirthday);
		assertTrue(shows(screen, "刘芳"));
		assertFalse(texts(screen).contains("赵敏"));
		// The number in the link must match the rows of the birthday list it opens, e.g. one row
		// gives "本周有1位顾客生日".
		assertEquals(link, "本周有" + rows(screen) + "位顾客生日");
	}
}
