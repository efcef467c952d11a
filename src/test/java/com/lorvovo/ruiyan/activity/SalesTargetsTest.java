/*
 * Drives the sales-target screens under Robolectric and checks their figures and what the
 * StubServer's store keeps after edits. Helpers read a view's text, look for a text anywhere in a
 * window, fill and confirm the latest edit dialog, and tap a list row by climbing to its ListView.
 * salesTargets logs in and opens the targets screen from the dashboard shortcut, then waits for
 * the points figure. The tests cover setting next month's target, refusing a target that is not a
 * number, a customer's brand targets and deal method, paging the customer list, the target list
 * per metric, and each store's completion.
 */
package com.lorvovo.ruiyan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvovo.ruiyan.TestApp;
import com.lorvovo.ruiyan.view.PullToRefreshView;
import com.lorvovo.ruiyanadviser.BaseApplication;
import com.lorvovo.ruiyanadviser.R;

import java.time.Duration;
import java.time.LocalDate;
import java.time.YearMonth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;
import server.StubServer;

/** Sales targets: the adviser's, the customers' brand targets and deal methods, the target lists and the stores'. */
@RunWith(RobolectricTestRunner.class)
public class SalesTargetsTest {

	private StubServer server;

	@Before
	public void seed() throws Exception {
		server = TestApp.server();
		((BaseApplication) RuntimeEnvironment.getApplication()).APP_Error = 1;
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static boolean shows(Activity screen, String text) {
		return TestApp.find(screen.getWindow().getDecorView(), text) != null;
	}

	/** types into the open edit dialog and confirms it */
	private static void edit(String value) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_edit)).setText(value);
		View done = TestApp.find(dialog.getWindow().getDecorView(), "完成");
		// The 完成 text can sit in a view that takes no clicks, so the walk climbs to the first
		// clickable parent. idle() then runs the work the dialog posts.
		while (!done.isClickable()) {
			done = (View) done.getParent();
		}
		done.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** taps the list row showing this text */
	private static void clickRow(Activity screen, String text) {
		View row = TestApp.find(screen.getWindow().getDecorView(), text);
		// Climbs to the ListView's direct child, whose position the list can report.
		// performItemClick then acts like a tap on that row.
		while (!(row.getParent() instanceof ListView)) {
			row = (View) row.getParent();
		}
		ListView list = (ListView) row.getParent();
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** whether the dashboard tells that next month's targets are set */
	private static boolean nextMonthSet() {
		Activity dashboard = TestApp.start(ActivityTabMain.class, new Intent());
		// Each call starts a new dashboard and waits for 点数, so the flag row is read after
		// loading.
		assertTrue(TestApp.waitFor(() -> shows(dashboard, "点数")));
		return shows(dashboard, "下月销售目标已制定");
	}

	/** the dashboard's 销售目标 shortcut, as the adviser reaches it after logging in */
	private Activity salesTargets(String user) throws Exception {
		TestApp.login(user, "123456");
		Activity dashboard = TestApp.start(ActivityTabMain.class, new Intent());
		assertTrue(TestApp.waitFor(() -> shows(dashboard, "销售目标")));
		TestApp.click(dashboard, "销售目标");
		Activity screen = TestApp.next();
		assertTrue(screen instanceof ActivitySalesTargetMain);
		// An empty tv_point means the targets haven't loaded yet.
		assertTrue(TestApp.waitFor(() -> !text(screen, R.id.tv_point).isEmpty()));
		return screen;
	}

	@Test
	public void nextMonthsTargetsSetFromTheDashboardShowOnTheTargetScreens() throws Exception {
		Activity main = salesTargets("zhangmin");
		assertFalse(nextMonthSet());
		assertEquals("990", text(main, R.id.tv_point));
		assertEquals("550", text(main, R.id.tv_price));
		// Next month's number. In December, YearMonth.plusMonths wraps it to 1, giving 1月.
		String next = YearMonth.now().plusMonths(1).getMonthValue() + "月";
		TestApp.click(main, "设置" + next + "目标");
		Activity setting = TestApp.next();
		assertEquals("990", text(setting, R.id.tv_point));

		TestApp.click(setting, "点数收入");
		edit("1200");
		assertEquals("1200", text(setting, R.id.tv_point));
		// The escaped label is the button that submits the targets. The screen finishes once they
		// are saved.
		TestApp.click(setting, "\u8bbe\u7f6e");
		assertTrue(TestApp.waitFor(setting::isFinishing));

		// The dashboard now reports next month's targets as set, while this month's figure stays
		// at 990.
		assertTrue(nextMonthSet());
		// this month's stay
		Activity reopened = TestApp.start(ActivitySalesTargetMain.class, new Intent());
		assertTrue(TestApp.waitFor(() -> "990".equals(text(reopened, R.id.tv_point))));

		// the target review: the adviser's store's advisers, and one's eight targets
		Activity see = TestApp.start(ActivityTargetSee.class, new Intent());
		assertTrue(TestApp.waitFor(() -> shows(see, "张敏")));
		// Only advisers of the logged-in adviser's store are listed.
		assertFalse(shows(see, "李娜"));
		clickRow(see, "张敏");
		Activity detail = TestApp.next();
		assertTrue(TestApp.waitFor(() -> "1200".equals(text(detail, R.id.tv_point))));
		assertEquals("6600", text(detail, R.id.tv_point_person));
		assertEquals("550", text(detail, R.id.tv_price));
	}

	@Test
	public void aTargetThatIsNoNumberIsRefusedAndTheScreenStays() throws Exception {
		Activity main = salesTargets("zhangmin");
		TestApp.click(main, "设置" + YearMonth.now().plusMonths(1).getMonthValue() + "月目标");
		Activity setting = TestApp.next();
		TestApp.click(setting, "客流量");
		edit("很多");
		ShadowToast.reset();
		TestApp.click(setting, "\u8bbe\u7f6e");
		assertTrue(TestApp.waitFor(() -> "目标须为数字".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(setting.isFinishing());
		// No target is stored for user "3" for next month.
		assertNull(server.store.target("3", YearMonth.now().plusMonths(1).toString()));
	}

	@Test
	public void brandTargetsAndTheDealMethodOfACustomerAreSavedAndUpdated() throws Exception {
		Activity main = salesTargets("lina");
		TestApp.click(main, "我的顾客");
		Activity list = TestApp.next();
		assertTrue(TestApp.waitFor(() -> shows(list, "刘芳")));
		// The list shows three customers, a brand-target total, and the brands joined by a comma.
		assertEquals("3", text(list, R.id.tv_number));
		assertTrue(shows(list, "6500"));
		assertTrue(shows(list, "雅颜,素韵"));

		clickRow(list, "刘芳");
		// The intent that opened the detail is kept, so the same detail can be started again with
		// a fresh load.
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		Activity detail = TestApp.next();
		assertTrue(TestApp.waitFor(() -> shows(detail, "素韵")));
		assertEquals("1500", text(detail, R.id.tv_totail));
		assertEquals("去添加成交方法", ((EditText) detail.findViewById(R.id.tv_detail)).getHint().toString());

		TestApp.click(detail, "素韵");
		edit("800");
		detail.findViewById(R.id.tv_detail).performClick();
		edit("到店体验送小样");
		assertTrue(TestApp.waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast())));

		Activity again = TestApp.start(ActivityTargetCustomDetail.class, open);
		// The total rises from 1500 to 2300 after the brand's target is set to 800.
		assertTrue(TestApp.waitFor(() -> "2300".equals(text(again, R.id.tv_totail))));
		assertTrue(shows(again, "800"));
		assertEquals("到店体验送小样", text(again, R.id.tv_detail));

		// the second save changes the method the customer has
		ShadowToast.reset();
		again.findViewById(R.id.tv_detail).performClick();
		edit("疗程卡八折");
		assertTrue(TestApp.waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast())));
		Activity third = TestApp.start(ActivityTargetCustomDetail.class, open);
		assertTrue(TestApp.waitFor(() -> "疗程卡八折".equals(text(third, R.id.tv_detail))));
		// Saving a second time replaces consumer 2's one stored method rather than adding another.
		long methods = server.store.dealMethods.stream().filter(d -> d.consumerId == 2).count();
		assertEquals(1, methods);
		// a cleared method leaves the field empty, as it is stored
		ShadowToast.reset();
		third.findViewById(R.id.tv_detail).performClick();
		edit("");
		assertTrue(TestApp.waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("", text(third, R.id.tv_detail));
		assertEquals("去添加成交方法", ((EditText) third.findViewById(R.id.tv_detail)).getHint().toString());
		// A cleared method is stored as an empty string, not removed.
		assertTrue(server.store.dealMethods.stream().anyMatch(d -> d.consumerId == 2 && d.method.isEmpty()));

		// the picture opens the card of this customer, though none was opened before
		third.findViewById(R.id.image_icon).performClick();
		// Waits because the card is loaded from the server before it starts.
		assertTrue(TestApp.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
		Activity card = TestApp.next();
		assertTrue(card instanceof ActivityCustomMain);
		assertEquals("刘芳", text(card, R.id.tv_membername));
	}

	@Test
	public void anEmptyDealMethodConfirmedWhereTheDetailDidNotLoadSendsNothing() throws Exception {
		Activity main = salesTargets("lina");
		TestApp.click(main, "我的顾客");
		Activity list = TestApp.next();
		assertTrue(TestApp.waitFor(() -> shows(list, "刘芳")));
		// another adviser removed her meanwhile
		server.store.customers.removeIf(c -> c.consumerId == 2);
		ShadowToast.reset();
		clickRow(list, "刘芳");
		Activity detail = TestApp.next();
		// The detail fails to load. The toast, together with the closed progress dialog, marks the
		// end of the request.
		assertTrue(TestApp.waitFor(() -> "顾客不存在".equals(ShadowToast.getTextOfLatestToast())
				&& !ShadowDialog.getLatestDialog().isShowing()));

		detail.findViewById(R.id.tv_detail).performClick();
		// Confirming an empty method here sends nothing: the screen stays open, the toast is
		// unchanged and the store holds no method for consumer 2.
		edit("");
		assertFalse(detail.isFinishing());
		assertEquals("顾客不存在", ShadowToast.getTextOfLatestToast());
		assertTrue(server.store.dealMethods.stream().noneMatch(d -> d.consumerId == 2));
	}

	@Test
	public void theCustomerListLoadsTheNextPageWhenPulledUp() throws Exception {
		// Nine more customers of consultant "2" at org "101" bring the count to 12, which takes
		// two pages of ten rows.
		for (int i = 0; i < 9; i++) {
			Store.Customer c = new Store.Customer();
			c.consumerId = 100 + i;
			c.name = "新顾客" + i;
			c.consultantId = "2";
			c.orgId = "101";
			c.birthday = "1990-01-01";
			c.registerTime = "2020-01-01";
			server.store.customers.add(c);
		}
		TestApp.login("lina", "123456");
		ActivityTargetCustomList list = TestApp.start(ActivityTargetCustomList.class, new Intent());
		assertTrue(TestApp.waitFor(() -> "12".equals(text(list, R.id.tv_number))));
		assertEquals(10, list.listview.getAdapter().getCount());

		// The footer refresh asks for page two. idleFor runs its delayed work, so the last two
		// rows arrive.
		list.onFooterRefresh((PullToRefreshView) list.findViewById(R.id.refreshview));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertTrue(TestApp.waitFor(() -> list.listview.getAdapter().getCount() == 12));
	}

	@Test
	public void theTargetListShowsTheChosenMetricAndItsAddOpensNoSetting() throws Exception {
		TestApp.login("boss", "123456");
		Activity screen = TestApp.start(ActivityTargetMain.class, new Intent());
		assertTrue(TestApp.waitFor(() -> shows(screen, "张敏")));
		assertTrue(shows(screen, "李娜"));
		// Under the default metric both advisers show 990. After 客单价 is picked, both show 550.
		assertEquals(2, TestApp.findAll(screen.getWindow().getDecorView(), "990").size());

		TestApp.click(screen, "点数收入");
		TestApp.click(screen, "客单价");
		assertEquals(2, TestApp.findAll(screen.getWindow().getDecorView(), "550").size());

		// without the adviser's targets the setting screen has nothing to edit
		TestApp.click(screen, "2015-03");
		Activity setting = TestApp.next();
		assertTrue(setting.isFinishing());
		assertEquals("\u83b7\u53d6\u76ee\u6807\u5931\u8d25", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theStoreListShowsEachStoresTargetAndCompletion() throws Exception {
		// Sales are cleared, so the one sale below is the only completion counted.
		server.store.sales.clear();
		Store.Sale sale = new Store.Sale();
		sale.consumerId = 1;
		sale.consultantId = "2";
		sale.orgId = "101";
		sale.productId = "1";
		sale.cashAmount = 380;
		sale.pointIncome = 500;
		sale.time = LocalDate.now().toString();
		server.store.sales.add(sale);

		TestApp.login("boss", "123456");
		Activity screen = TestApp.start(ActivityStoresTheTarget.class, new Intent());
		assertTrue(TestApp.waitFor(() -> shows(screen, "西湖店")));
		// Point income of 500 against a target of 2000 gives 25%. The other store, with a target
		// of 1800 and no sales, shows 0%.
		assertTrue(shows(screen, "2000"));
		assertTrue(shows(screen, "25%"));
		assertTrue(shows(screen, "1800"));
		assertTrue(shows(screen, "0%"));

		// an adviser sees the own store
		TestApp.login("lina", "123456");
		Activity own = TestApp.start(ActivityStoresTheTarget.class, new Intent());
		// An adviser's list shows only the adviser's own store.
		assertTrue(TestApp.waitFor(() -> shows(own, "东湖店")));
		assertFalse(shows(own, "西湖店"));
	}
}
