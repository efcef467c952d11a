/*
 * Robolectric tests for the customer list on tab 2: its level filter, sort, paging, tag search and
 * the add-customer form, all against the stub server. Tests seed extra customers into the store,
 * log in through tab2, and then drive the screen by clicking visible labels, by real touch drags
 * for pull-to-refresh, and by pausing and resuming the activity to make the list reload. The names
 * helper reads the list by building every adapter row, so it sees rows that are off screen.
 * Request counts taken from the server show how many requests an action sent.
 */
package com.lorvovo.ruiyan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvovo.ruiyan.TestApp;
import com.lorvovo.ruiyanadviser.BaseApplication;
import com.lorvovo.ruiyanadviser.R;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import server.Store;
import server.StubServer;

/** My customers (tab 2): the list with its level filter, sorts and pages, the search, adding a customer. */
@RunWith(RobolectricTestRunner.class)
public class CustomersTest {

	/**
	 * Held so tests can seed customers, read stored fields and count requests.
	 */
	private StubServer server;

	@Before
	public void seed() throws Exception {
		server = TestApp.server();
		// as after the welcome screen, which later screens send the user back to otherwise
		app().APP_Error = 1;
	}

	private BaseApplication app() {
		return (BaseApplication) RuntimeEnvironment.getApplication();
	}

	/** logs in and opens tab 2, 我的顾客 */
	static ActivityCustomerQuery tab2(String user) throws Exception {
		// TestApp.login returns the main screen and tab finds the activity behind tag "2"; the
		// wait for a non-empty list is not asserted, so a list that never loads only fails in the
		// caller's later checks.
		ActivityCustomerQuery screen = (ActivityCustomerQuery) TestApp.tab(TestApp.login(user, "123456"), "2");
		TestApp.waitFor(() -> !names(screen).isEmpty());
		return screen;
	}

	/** the names the list shows, once they are these */
	static void shows(Activity screen, String... names) {
		// Waits for exactly this sequence, then asserts anyway, so a timeout fails with both the
		// expected and the shown names in the message.
		TestApp.waitFor(() -> names(screen).equals(List.of(names)));
		assertEquals(List.of(names), names(screen));
	}

	static List<String> names(Activity screen) {
		ListView list = (ListView) screen.findViewById(R.id.listview);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A null convertView makes the adapter build a fresh row for each position, so the
			// loop does not depend on which rows are laid out.
			View row = list.getAdapter().getView(i, null, list);
			names.add(((TextView) row.findViewById(R.id.name)).getText().toString());
		}
		return names;
	}

	/** the dialog showing last */
	static View dialog() {
		// Only the dialog opened last is reachable, so callers read it right after the click that
		// opened it.
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	/** pulls the list up by a drag, as far as the footer needs, and lets the delayed page request go */
	private static void pullUp(Activity screen) {
		ListView list = (ListView) screen.findViewById(R.id.listview);
		// Scrolling to the last row first puts the list at its bottom, where an upward drag
		// reaches the footer; idle lets the selection lay out before the drag.
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		// Finger down at 400, moved to 380 and 200, lifted at 0: an upward drag of 400 pixels.
		drag(screen, 400, 380, 200, 0, 0);
	}

	/** pulls the list down by a drag, as far as the header needs, and lets the delayed reload go */
	private static void pullDown(Activity screen) {
		// Finger down at 0, moved to 20 and 200, lifted at 400: a downward drag of 400 pixels.
		drag(screen, 0, 20, 200, 400, 400);
	}

	/** drags the list through these heights, then lets the delayed request go */
	private static void drag(Activity screen, int... ys) {
		View view = screen.findViewById(R.id.refreshview);
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < ys.length; i++) {
			// The first height is the press, the last the release and any between are moves; with
			// only two heights there is no move.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			// Every event shares the same down time t and comes 20 ms after the one before; x
			// stays at 100 and y is in the refresh view's own coordinates, since the events go
			// straight to that view.
			MotionEvent ev = MotionEvent.obtain(t, t + i * 20, action, 100, ys[i], 0);
			view.dispatchTouchEvent(ev);
			ev.recycle();
		}
		// The refresh view posts its request after the release; advancing the main looper by 500
		// ms lets it run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	/** a customer of lina's with no sales */
	private void addCustomer(int id) {
		// Added customers have no sales, so under the default sort by spending they follow the
		// seeded customers.
		Store.Customer c = new Store.Customer();
		c.consumerId = id;
		c.name = "顾客" + id;
		// For id 101 the phone is 1370000101.
		c.phone = "1370000" + id;
		c.level = "1";
		c.orgId = "101";
		c.merchantId = "1";
		c.consultantId = "2";
		c.registerTime = LocalDate.now().toString();
		server.store.customers.add(c);
	}

	@Test
	public void tab2ListsTheAdvisersCustomersByLevelAndSort() throws Exception {
		// 赵敏 first in the store, last by spending (陈静 6540, 刘芳 4700, 赵敏 4500)
		server.store.customers.add(0, server.store.customers.remove(2));
		ActivityCustomerQuery screen = tab2("lina");
		// by spending, the default sort
		shows(screen, "陈静", "刘芳", "赵敏");

		View choices = screen.findViewById(R.id.customer_query_search_layout);
		TestApp.click(screen, "所有级别");
		// The level choices appear inside the search layout, so the click is limited to it and
		// does not hit a label of the same text elsewhere.
		TestApp.click(choices, "银卡");
		shows(screen, "刘芳");
		// Once a level is picked, the left label shows it, so the menu is reopened by clicking
		// that label.
		TestApp.click(screen.findViewById(R.id.customer_query_search_left_text), "银卡");
		TestApp.click(choices, "所有级别");
		shows(screen, "陈静", "刘芳", "赵敏");

		// 刘芳 owes on two sales, 赵敏 on one
		TestApp.click(screen, "按消费");
		TestApp.click(choices, "按欠款");
		shows(screen, "刘芳", "赵敏", "陈静");
		// The right label takes the name of the chosen sort.
		assertEquals("按欠款", ((TextView) screen.findViewById(R.id.customer_query_search_right_text)).getText().toString());
	}

	@Test
	public void pullingUpAppendsTheNextPage() throws Exception {
		// Ten added plus three seeded customers make 13: the first page holds 10 rows and the pull
		// fetches the last 3.
		for (int id = 101; id <= 110; id++) {
			addCustomer(id);
		}
		ActivityCustomerQuery screen = tab2("lina");
		TestApp.waitFor(() -> names(screen).size() == 10);
		assertEquals(List.of("陈静", "刘芳", "赵敏"), names(screen).subList(0, 3));
		pullUp(screen);
		TestApp.waitFor(() -> names(screen).size() == 13);
		// The second page starts at row 10 with the customers added last, 108 to 110.
		assertEquals(List.of("顾客108", "顾客109", "顾客110"), names(screen).subList(10, 13));

		// a level picked after paging lists from the first row again
		TestApp.click(screen, "所有级别");
		TestApp.click(screen.findViewById(R.id.customer_query_search_layout), "银卡");
		shows(screen, "刘芳");
	}

	@Test
	public void aRowOpensTheCardWithThatCustomerLoaded() throws Exception {
		ActivityCustomerQuery screen = tab2("lina");
		shows(screen, "陈静", "刘芳", "赵敏");
		ListView list = (ListView) screen.findViewById(R.id.listview);
		// Clicks the second row; the application's current customer is set from that row before
		// the card opens.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		// peek leaves the started intent in place for get on the next line, which consumes it.
		assertTrue(TestApp.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
		assertEquals(ActivityCustomMain.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		assertEquals("刘芳", app().contomerDetail.getName());
		assertEquals("1000", app().contomerDetail.getBalance());
	}

	@Test
	public void aPersonalityTagFindsTheAdvisersCustomersWithIt() throws Exception {
		ActivityCustomerQuery screen = tab2("lina");
		// The search dialog offers tags; clicking one starts the result screen, which next
		// returns.
		TestApp.click(screen, "搜索");
		TestApp.click(dialog(), "开朗");
		Activity found = TestApp.next();
		assertTrue(found instanceof ActivityCharceterDetail);
		// 周婷 is 开朗 too, but zhangmin's
		shows(found, "陈静", "赵敏");
		assertTrue(TestApp.texts(found.getWindow().getDecorView()).contains("开朗"));

		// a pull-down lists them again from the first row, in place of the rows shown
		int before = server.requests;
		pullDown(found);
		assertTrue(TestApp.waitFor(() -> server.requests == before + 1));
		TestApp.waitFor(500, () -> false);
		// The same two names and not four show the reload replaced the rows instead of appending
		// them.
		assertEquals(List.of("陈静", "赵敏"), names(found));

		ListView list = (ListView) found.findViewById(R.id.listview);
		// Row 1 of the tag results opens the card for that customer.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		assertEquals("赵敏", app().contomerDetail.getName());
		assertEquals(ActivityCustomMain.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backFromASearchTheListKeepsItsLevel() throws Exception {
		ActivityCustomerQuery screen = tab2("lina");
		TestApp.click(screen, "所有级别");
		TestApp.click(screen.findViewById(R.id.customer_query_search_layout), "银卡");
		shows(screen, "刘芳");
		TestApp.click(screen, "搜索");
		TestApp.click(dialog(), "开朗");
		shows(TestApp.next(), "陈静", "赵敏");

		int before = server.requests;
		Instrumentation host = ShadowInstrumentation.getInstrumentation();
		// Pausing and resuming the list screen makes it reload, and the reload must keep the level
		// picked before the search.
		host.callActivityOnPause(screen);
		host.callActivityOnResume(screen);
		assertTrue(TestApp.waitFor(() -> server.requests == before + 1));
		TestApp.waitFor(500, () -> false);
		assertEquals(List.of("刘芳"), names(screen));
		assertEquals("银卡", ((TextView) screen.findViewById(R.id.customer_query_search_left_text)).getText().toString());
	}

	/** opens the add form from the "+" popup */
	private ActivityAddCustomer addForm(ActivityCustomerQuery screen) throws Exception {
		TestApp.click(screen, "+");
		// The "+" click shows a popup whose content view holds the add entry.
		assertTrue(screen.popupWindow.isShowing());
		TestApp.click(screen.popupWindow.getContentView(), "添加顾客");
		return (ActivityAddCustomer) TestApp.next();
	}

	/** types into a field's edit dialog and confirms it */
	static void type(Activity form, String field, String text) {
		// Clicking a field's label opens an edit dialog; the text goes into its et_edit field and
		// its done button confirms.
		TestApp.click(form, field);
		((EditText) dialog().findViewById(R.id.et_edit)).setText(text);
		TestApp.click(dialog(), "完成");
	}

	@Test
	public void anAddedCustomerShowsInTheList() throws Exception {
		ActivityCustomerQuery screen = tab2("lina");
		shows(screen, "陈静", "刘芳", "赵敏");
		ActivityAddCustomer form = addForm(screen);
		type(form, "姓名", "王芳");
		TestApp.click(form, "性别");
		TestApp.click(dialog(), "女");
		type(form, "电话", "13911112222");
		TestApp.click(form, "进店途径");
		TestApp.click(dialog(), "网络推广");
		// The form shows the phone masked to its first three and last four digits.
		assertTrue(TestApp.texts(form.getWindow().getDecorView()).containsAll(List.of("王芳", "女", "139****2222", "网络推广")));
		TestApp.click(form, "完成");
		// The form closes only after the server accepts the customer.
		assertTrue(TestApp.waitFor(form::isFinishing));
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

		// back on the list, which reloads
		Instrumentation host = ShadowInstrumentation.getInstrumentation();
		// The list reloads on resume, with the new customer last since the new customer has no
		// sales.
		host.callActivityOnPause(screen);
		host.callActivityOnResume(screen);
		shows(screen, "陈静", "刘芳", "赵敏", "王芳");
		Store.Customer added = server.store.customers.get(server.store.customers.size() - 1);
		// The picked sex and entry way are stored as codes "1" and "3"; the org and consultant ids
		// match those addCustomer uses for the seeded adviser's customers.
		assertEquals(List.of("1", "13911112222", "3", "101", "2"), List.of(added.sex, added.phone, added.inStoreWay, added.orgId, added.consultantId));
	}

	@Test
	public void theFormRefusesMissingFieldsABadPhoneAndTheServersRefusal() throws Exception {
		ActivityAddCustomer form = addForm(tab2("lina"));
		int before = server.requests;
		type(form, "电话", "13911112222");
		TestApp.click(form, "进店途径");
		TestApp.click(dialog(), "网络推广");
		TestApp.click(form, "性别");
		TestApp.click(dialog(), "女");
		TestApp.click(form, "完成");
		// The name was never typed, so the form refuses before any request.
		assertEquals("请输入完整信息", ShadowToast.getTextOfLatestToast());

		type(form, "电话", "1391111");
		// A seven-digit phone is refused when the dialog is confirmed.
		assertTrue(TestApp.waitFor(() -> "手机格式有误 请重新填写".equals(ShadowToast.getTextOfLatestToast())));
		// The field keeps the earlier valid phone, shown masked.
		assertTrue(TestApp.texts(form.getWindow().getDecorView()).contains("139****2222"));
		// An unchanged count shows neither refusal reached the server.
		assertEquals(before, server.requests);

		// 陈静's phone
		type(form, "姓名", "王芳");
		// This phone is already held by a seeded customer, so the server refuses the new one.
		type(form, "电话", "13900000001");
		TestApp.click(form, "完成");
		assertTrue(TestApp.waitFor(() -> "添加失败: 该电话的顾客已存在".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(form.isFinishing());
		// The form stays open and the store keeps its six customers.
		assertEquals(6, server.store.customers.size());
	}
}
