/*
 * Drives the income screens under Robolectric against the seeded StubServer and checks what they
 * show against figures recomputed from server.store. Each test starts with seed(), which takes the
 * server and sets APP_Error on the application. Helpers add sales to the store, log in, open
 * screens by tapping their rows and wait for the expected text before reading figures. Expected
 * commissions never come from the app: linasSales filters this month's sales of consultant "2" by
 * product kind, and commission applies that kind's cash and card rates, so the assertions hold
 * whatever sales the seed already has.
 */
package com.lorvovo.ruiyan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvovo.ruiyan.TestApp;
import com.lorvovo.ruiyan.json.entiy.AdviserSalaryDetail;
import com.lorvovo.ruiyanadviser.BaseApplication;
import com.lorvovo.ruiyanadviser.R;

import java.time.Duration;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Store;
import server.StubServer;

/** Income, commissions and expenditure: dashboard → 我的收入 → 总提成 → 手工提成 / 销售提成, and 支出记录. */
@RunWith(RobolectricTestRunner.class)
public class IncomeTest {

	private StubServer server;

	@Before
	public void seed() throws Exception {
		// Every test reads and changes the store of this server, so figures recomputed from
		// server.store can be set against the screens.
		server = TestApp.server();
		((BaseApplication) RuntimeEnvironment.getApplication()).APP_Error = 1;
	}

	/** a sale of lina's today */
	private void sell(String productId, double cash, double card) {
		// Dated today for consumer 1, consultant "2" and org "101". Cash and card-deduct amounts
		// stay apart because commission() applies a different rate to each.
		Store.Sale sale = new Store.Sale();
		sale.consumerId = 1;
		sale.consultantId = "2";
		sale.orgId = "101";
		sale.productId = productId;
		sale.cashAmount = cash;
		sale.cardDeductAmount = card;
		// The ISO yyyy-MM-dd text begins with YearMonth.now().toString(), so linasSales counts
		// this sale as this month's.
		sale.time = LocalDate.now().toString();
		server.store.sales.add(sale);
	}

	/** lina's sales of this month of a product kind */
	private List<Store.Sale> linasSales(String kind) {
		List<Store.Sale> sales = new ArrayList<Store.Sale>();
		for (Store.Sale s : server.store.sales) {
			// A sale must meet all three conditions: consultant "2", a time whose prefix is the
			// current yyyy-MM, and a product of the given kind.
			if (s.consultantId.equals("2") && s.time.startsWith(YearMonth.now().toString()) && server.store.product(s.productId).kind.equals(kind)) {
				sales.add(s);
			}
		}
		return sales;
	}

	/** the seed's commission of lina's sales of this month of a kind: cash part, card part, total */
	private double[] commission(String kind) {
		Store.CommissionRate rate = null;
		for (Store.CommissionRate r : server.store.commissionRates) {
			// The last rate of the kind wins if there are several; with none, rate stays null and
			// the loop below throws as soon as a sale of that kind exists.
			rate = r.kind.equals(kind) ? r : rate;
		}
		double cash = 0, card = 0;
		for (Store.Sale s : linasSales(kind)) {
			cash += s.cashAmount * rate.cashRate;
			card += s.cardDeductAmount * rate.cardRate;
		}
		// Example: one sale of 200 cash and 100 card at rates 0.1 and 0.05 gives {20, 5, 25}.
		return new double[] { cash, card, cash + card };
	}

	private static double number(Activity screen, int id) {
		// The whole text is parsed, so a figure shown with a unit or a separator throws
		// NumberFormatException.
		return Double.parseDouble(((TextView) screen.findViewById(id)).getText().toString());
	}

	/** taps the row showing this text and starts the screen it opens, once it shows the text awaited */
	private static Activity open(Activity from, String row, String awaited) throws Exception {
		TestApp.click(from, row);
		Activity screen = TestApp.next();
		// Waiting for the awaited text, not just for the activity, means the screen's server reply
		// has been drawn before callers read its figures.
		assertTrue(TestApp.waitFor(() -> TestApp.find(screen.getWindow().getDecorView(), awaited) != null));
		return screen;
	}

	/** lina's 我的收入, reached from the dashboard */
	private static Activity salaryScreen() throws Exception {
		TestApp.login("lina", "123456");
		Activity dashboard = TestApp.start(ActivityTabMain.class, new Intent());
		// The dashboard fills its rows after loading, so the row is awaited before it is tapped.
		assertTrue(TestApp.waitFor(() -> TestApp.find(dashboard.getWindow().getDecorView(), "我的收入") != null));
		return open(dashboard, "我的收入", "实发工资");
	}

	@Test
	public void salaryAndCommissionShowTheSeedsFiguresForTheAdviser() throws Exception {
		// A setMeal product with id "90" gives the fourth kind a sale this month; ids "4" and "6"
		// are taken from the seeded products.
		Store.Product setMeal = new Store.Product();
		setMeal.productId = "90";
		setMeal.name = "焕颜套餐";
		setMeal.categoryName = "套餐";
		setMeal.kind = "setMeal";
		server.store.products.add(setMeal);
		sell("4", 200, 100);
		sell("6", 500, 300);
		sell("90", 700, 500);

		Activity salary = salaryScreen();
		Store.Salary items = null;
		for (Store.Salary s : server.store.salaries) {
			// Keeps the last salary row for user "2" in the current month. It stays null if the
			// seed has none.
			items = s.userId.equals("2") && s.month.equals(YearMonth.now().toString()) ? s : items;
		}
		double commissions = commission("hand")[2] + commission("product")[2] + commission("medication")[2] + commission("setMeal")[2];
		View net = TestApp.find(salary.getWindow().getDecorView(), "实发工资");
		// The label and its figure share a parent, so tv_value is looked up from the label's
		// parent.
		String shown = ((TextView) ((View) net.getParent()).findViewById(R.id.tv_value)).getText().toString();
		// Expected net pay is base + subsidies + bonus + all four kinds' commission − deduction −
		// Fine, allowed to differ from the shown value by 0.05.
		assertEquals(items.baseSalary + items.subsidies + items.bonus + commissions - items.deduction - items.Fine, Double.parseDouble(shown), 0.05);

		Activity total = open(salary, "总提成", "销售提成");
		// There are three cells per kind. i / 3 picks product, medication or setMeal, and i % 3
		// picks cash, card or total. For example, tv5 (i = 4) is the medication card part.
		int[] cells = { R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6, R.id.tv7, R.id.tv8, R.id.tv9 };
		String[] kinds = { "product", "medication", "setMeal" };
		HashSet<String> texts = new HashSet<String>();
		for (int i = 0; i < cells.length; i++) {
			assertEquals(commission(kinds[i / 3])[i % 3], number(total, cells[i]), 0.05);
			texts.add(((TextView) total.findViewById(cells[i])).getText().toString());
		}
		// Nine distinct texts prove that no two cells show the same figure.
		assertEquals(9, texts.size());
	}

	@Test
	public void withoutTheMonthsSalaryItemsTheScreenShowsTheRefusal() throws Exception {
		// With no salary rows, the screen must toast the refusal and never draw the net-pay row.
		server.store.salaries.clear();
		TestApp.login("lina", "123456");
		Activity salary = TestApp.start(ActivityMySalary.class, new Intent());
		assertTrue(TestApp.waitFor(() -> "本月工资尚未核算".equals(ShadowToast.getTextOfLatestToast())));
		assertNull(TestApp.find(salary.getWindow().getDecorView(), "实发工资"));
	}

	/** the rows of a screen's list */
	private static ListAdapter lines(Activity list) {
		return ((ListView) list.findViewById(R.id.listview)).getAdapter();
	}

	@Test
	public void theCommissionListsPageThroughTheAdvisersLines() throws Exception {
		// Eleven sales each of products "1" and "5" push the hand and product lists past one page
		// of ten rows.
		for (int i = 0; i < 11; i++) {
			sell("1", 100 + i, 0);
			sell("5", 50 + i, 20);
		}
		// The counts come from the store and include any seeded sales this month, so the final
		// sizes don't assume an empty seed.
		int hand = linasSales("hand").size(), sales = linasSales("product").size();
		Activity total = open(salaryScreen(), "总提成", "销售提成");

		ActivityCommisionMt mt = (ActivityCommisionMt) open(total, "手工提成", "合计");
		assertTrue(TestApp.waitFor(() -> lines(mt).getCount() == 10));
		double amount = 0;
		for (Store.Sale s : linasSales("hand")) {
			amount += s.cashAmount + s.cardDeductAmount;
		}
		// tv_debtall is the cash plus card total of every hand sale this month, not only of the
		// ten rows shown.
		assertEquals(amount, number(mt, R.id.tv_debtall), 0.05);
		assertEquals(commission("hand")[2], number(mt, R.id.tv_debtall2), 0.05);
		// onFooterRefresh asks for the next page. idleFor then runs the work it posts, and after
		// that the full count is awaited.
		mt.onFooterRefresh(mt.refershview);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertTrue(TestApp.waitFor(() -> lines(mt).getCount() == hand));

		ActivityCommisionSales sold = (ActivityCommisionSales) open(total, "销售提成", "销售提成");
		assertTrue(TestApp.waitFor(() -> lines(sold).getCount() == 10));
		sold.onFooterRefresh(sold.refershview);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertTrue(TestApp.waitFor(() -> lines(sold).getCount() == sales));
		for (int i = 0; i < sales; i++) {
			// After paging, every row of the sales list must be typed 产品.
			assertEquals("产品", ((AdviserSalaryDetail.Info) lines(sold).getItem(i)).type);
		}
	}

	/** what 支出记录 shows, started directly as nothing opens it */
	private static List<String> expenditure() throws Exception {
		Activity screen = TestApp.start(ActivityExpenditureRecord.class, new Intent());
		// A null adapter means the reply hasn't arrived yet. Once it is set, the list's texts are
		// read.
		assertTrue(TestApp.waitFor(() -> lines(screen) != null));
		return TestApp.texts(screen.findViewById(R.id.listview));
	}

	@Test
	public void theExpenditureRecordListsTheScopesRecords() throws Exception {
		TestApp.login("lina", "123456");
		List<String> expected = new ArrayList<String>();
		for (Store.Expense e : server.store.expenses) {
			if (e.orgId.equals("101")) {
				// Each expense of org "101" adds four texts in row order: name, cash amount, the
				// store's name and time. The int cast drops any fraction, so 120.5 would read 120.
				expected.addAll(Arrays.asList(e.name, String.valueOf((int) e.cashAmount), "东湖店", e.time));
			}
		}
		assertEquals(expected, expenditure());

		TestApp.login("boss", "123456");
		// The boss login sees every store's expenses, four texts per record; for example, 5
		// records give 20 texts.
		assertEquals(server.store.expenses.size() * 4, expenditure().size());
	}
}
