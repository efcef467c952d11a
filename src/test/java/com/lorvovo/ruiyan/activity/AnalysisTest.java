package com.lorvovo.ruiyan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvovo.ruiyan.TestApp;
import com.lorvovo.ruiyanadviser.BaseApplication;
import com.lorvovo.ruiyanadviser.R;

import java.time.Duration;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.Store;
import server.StubServer;

/** Store analysis from tab 4's bar: the score, the diagnosis, the reports, the customer analysis. */
@RunWith(RobolectricTestRunner.class)
public class AnalysisTest {

	private StubServer server;

	@Before
	public void seed() throws Exception {
		// Resets the store to the seed for each test.
		server = TestApp.server();
		((BaseApplication) RuntimeEnvironment.getApplication()).APP_Error = 1;
	}

	/** logs in as lina (store 101) and goes tab 4 → the bar's 经营分析 */
	private Activity analysis() throws Exception {
		// login returns the main screen, and "4" is the tab's tag.
		Activity personal = TestApp.tab(TestApp.login("lina", "123456"), "4");
		TestApp.click(personal, "经营分析");
		Activity analysis = TestApp.next();
		assertTrue(analysis instanceof ActivityOperationAnalysis);
		return analysis;
	}

	private Activity open(Activity from, String entry) throws Exception {
		TestApp.click(from, entry);
		return TestApp.next();
	}

	private static View screen(Activity activity) {
		return activity.getWindow().getDecorView();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** a row of a section of the diagnosis */
	private static View row(Activity report, int section, int index) {
		return ((ViewGroup) report.findViewById(section)).getChildAt(index);
	}

	/** store 101's sales of a month */
	private List<Store.Sale> sales(YearMonth month) {
		List<Store.Sale> rows = new ArrayList<Store.Sale>();
		for (Store.Sale s : server.store.sales) {
			// YearMonth prints as year-month, so a time in that month starts with it.
			if (s.orgId.equals("101") && s.time.startsWith(month.toString())) {
				rows.add(s);
			}
		}
		return rows;
	}

	/**
	 * A sale whose product is missing from the store does not count as hand work.
	 */
	private boolean hand(Store.Sale s) {
		for (Store.Product p : server.store.products) {
			if (p.productId.equals(s.productId)) {
				return "hand".equals(p.kind);
			}
		}
		return false;
	}

	@Test
	public void tab4sBarOpensTheAnalysisWithTheStoresScore() throws Exception {
		// the seed's rating items over store 101's sales and new customers of this month
		double point = 0, hand = 0, newGuests = 0;
		Set<String> visits = new HashSet<String>();
		for (Store.Sale s : sales(YearMonth.now())) {
			point += s.pointIncome;
			// Hand work counts cash plus card deductions.
			hand += hand(s) ? s.cashAmount + s.cardDeductAmount : 0;
			// One customer at one time is one visit. For example, two lines of the same checkout
			// count once.
			visits.add(s.consumerId + "@" + s.time);
		}
		for (Store.Customer c : server.store.customers) {
			newGuests += c.orgId.equals("101") && c.registerTime.startsWith(YearMonth.now().toString()) ? 1 : 0;
		}
		Map<String, Double> real = Map.of("pointIncome", point, "handWork", hand, "guestFlow", (double) visits.size(), "newGuestAmount", newGuests);
		double score = 0;
		for (Store.RatingItem item : server.store.ratingItems) {
			// Each item gives weight × min(1, real/target), capped at its weight. For example,
			// weight 30 with real 50 against target 100 gives 15, and real 200 gives 30.
			score += item.weight * Math.min(1, real.get(item.metric) / item.target);
		}

		Activity analysis = analysis();
		// the chart counts up one step a frame
		TextView chart = (TextView) analysis.findViewById(R.id.viewBigPieChart);
		// Drawing on an offscreen canvas is what advances the count.
		Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
		String expected = String.valueOf(Math.round(score));
		TestApp.waitFor(() -> {
			chart.draw(canvas);
			// Each round draws a frame and moves the clock by 20 ms, so the step it scheduled
			// runs.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			return expected.equals(chart.getText().toString());
		});
		// The wait's result is ignored, so a mismatch is reported with the value reached.
		assertEquals(expected, chart.getText().toString());
		// at the score the count stops: a redraw asks for no further step
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		chart.draw(canvas);
		// A zero time means nothing is left queued on the main looper.
		assertTrue(shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero());
	}

	@Test
	public void theBarsHomeOpensTheDashboardFromTab4AndTheAnalysis() throws Exception {
		Activity main = TestApp.login("lina", "123456");
		TestApp.click(TestApp.tab(main, "4"), "首页");
		assertTrue(TestApp.next() instanceof ActivityMain);
		// analysis() logs in again and comes back through tab 4.
		TestApp.click(analysis(), "首页");
		assertTrue(TestApp.next() instanceof ActivityMain);
	}

	@Test
	public void diagnosisFollowsThePeriodPicked() throws Exception {
		Activity report = open(analysis(), "诊断报告");
		assertTrue(report instanceof ActivityDiagnoseReport);
		// store 101's customers: all of them, none sleeping
		assertTrue(TestApp.waitFor(() -> row(report, R.id.customerEmotionalLayout, 0) != null));
		assertEquals("3", text(row(report, R.id.customerEmotionalLayout, 0), R.id.count));
		assertEquals("0", text(row(report, R.id.customerEmotionalLayout, 0), R.id.count1));

		Activity picker = open(report, "日期");
		assertTrue(picker instanceof ActivityDiagnoseReportDate);
		TestApp.click(picker, "上月");
		// Picking a period finishes the picker. Its result is then handed over by hand.
		assertTrue(picker.isFinishing());
		TestApp.result(picker, report);
		// the first operation row: last month's point income
		double point = 0;
		for (Store.Sale s : sales(YearMonth.now().minusMonths(1))) {
			point += s.pointIncome;
		}
		// Rounded to a whole number. For example, 1234.6 shows as "1235".
		String expected = String.valueOf(Math.round(point));
		assertTrue(TestApp.waitFor(() -> expected.equals(text(row(report, R.id.operationLayout, 0), R.id.count))));

		// the picker opens on the period shown
		picker = open(report, "日期");
		assertEquals(View.VISIBLE, ((View) TestApp.find(screen(picker), "上月").getParent()).findViewById(R.id.tick_tag).getVisibility());
	}

	private static int height(Activity activity, int id) {
		// The grow animation sets the layout params' height, so that is what is read.
		return activity.findViewById(id).getLayoutParams().height;
	}

	/** waits for a bar to start growing (the reply arrived), then lets the bars grow */
	private static void grown(View bar) {
		assertTrue(TestApp.waitFor(() -> {
			// Moves the clock 40 ms a round, so the growth steps run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
			return bar.getLayoutParams().height > 0;
		}));
		// Ten seconds of clock lets every bar finish growing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
	}

	/** a bar's height once grown, within a step of it */
	private static void assertBar(int expected, int height) {
		// Allows one step. For example, 400 allows ±9 px.
		assertEquals(expected, height, expected / 50 + 1);
	}

	private double turnover(YearMonth month) {
		double total = 0;
		for (Store.Sale s : sales(month)) {
			total += s.cashAmount + s.cardDeductAmount;
		}
		return total;
	}

	@Test
	public void reportBarsAndProfitMonthsFollowTheSales() throws Exception {
		Activity report = open(analysis(), "经营报表");
		assertTrue(report instanceof ActivityOperationReport);
		// the cash and cheque takings against the turnover, the largest figure of this month's store 101
		double cash = 0, cheque = 0;
		for (Store.Sale s : sales(YearMonth.now())) {
			cash += "cash".equals(s.payment) ? s.cashAmount : 0;
			cheque += "cheque".equals(s.payment) ? s.cashAmount : 0;
		}
		long total = Math.round(turnover(YearMonth.now()));
		grown(report.findViewById(R.id.ACWPView));
		// The turnover is the largest figure, so its bar is full height. The others scale from it:
		// cash 3000 of 12000 gives 100.
		assertBar(400, height(report, R.id.ACWPView));
		assertBar((int) (Math.round(cash) * 400 / total), height(report, R.id.cashView));
		assertBar((int) (Math.round(cheque) * 400 / total), height(report, R.id.chequeView));

		// the switch opens the profit report: this month's turnover against the largest month's
		Activity profit = open(report, "利润");
		assertTrue(profit instanceof ActivityOperationReportProfit);
		double max = 0;
		for (int i = 0; i < 12; i++) {
			// The largest of this month and the 11 before, each rounded as shown.
			max = Math.max(max, Math.round(turnover(YearMonth.now().minusMonths(i))));
		}
		ViewGroup months = (ViewGroup) profit.findViewById(R.id.monthValueLayout);
		assertTrue(TestApp.waitFor(() -> months.getChildCount() == 12));
		// The twelfth column is the current month.
		View current = months.getChildAt(11);
		grown(current.findViewById(R.id.turnoverView));
		assertBar((int) (Math.round(turnover(YearMonth.now())) * 400 / max), current.findViewById(R.id.turnoverView).getLayoutParams().height);

		// by quarter: the columns are taken anew
		TestApp.click(profit, "筛选");
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		((View) TestApp.find(dialog, "按季度").getParent()).performClick();
		// Switching to quarters replaces the column views, so identity shows that new ones were
		// built.
		assertTrue(TestApp.waitFor(() -> months.getChildAt(11) != current));
		assertEquals(12, months.getChildCount());
	}

	/** the texts of a tab of the customer analysis once it shows this text */
	private static List<String> tab(ActivityCustomAnalyze analyze, String tab, int page, String shown) {
		TestApp.click(analyze, tab);
		View view = analyze.views.get(page).getView();
		assertTrue(TestApp.waitFor(() -> view != null && TestApp.texts(view).contains(shown)));
		return TestApp.texts(view);
	}

	/** the rows of a pull-to-refresh list */
	private static List<String> rows(List<String> texts) {
		// Rows lie between the header and the footer, and both labels must be present.
		return texts.subList(texts.indexOf("下拉刷新") + 1, texts.indexOf("上拉加载更多"));
	}

	@Test
	public void customerAnalysisTabsShowTheAdvisersCustomers() throws Exception {
		ActivityCustomAnalyze analyze = (ActivityCustomAnalyze) open(analysis(), "顾客分析");
		// 陈静, 刘芳 and 赵敏; the first two hold cards
		assertTrue(TestApp.waitFor(() -> "3".equals(((TextView) analyze.findViewById(R.id.total_number)).getText().toString())));
		assertEquals("2", ((TextView) analyze.findViewById(R.id.card_number)).getText().toString());

		// what the store owes them on their cards, largest first
		List<String> balances = tab(analyze, "顾客负债", 1, "陈静");
		// 3200 + 1000 = 4200.
		assertEquals(List.of("合计", "4200.0"), balances.subList(0, 2));
		assertEquals(List.of("陈静", "会员卡", "3200", "疗程卡", "0", "合计", "3200", "刘芳", "会员卡", "0", "疗程卡", "0", "合计", "1000"), rows(balances));

		// one customer came each way but 老客带新: the bars (their rates show once grown), then the list
		tab(analyze, "顾客来源", 2, "路过进店");
		// Four seconds lets the bars grow until their rates show.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		List<String> sources = TestApp.texts(analyze.views.get(2).getView());
		// One of three customers each: 1/3 shows as 33%.
		assertEquals(List.of("33%", "朋友介绍", "33%", "路过进店", "33%", "网络推广", "0%", "老客带新"), sources.subList(0, 8));
		assertEquals(List.of("朋友介绍", "人数", "1", "消费", "6540", "路过进店", "人数", "1", "消费", "4700", "网络推广", "人数", "1", "消费", "4500",
				"老客带新", "人数", "0", "消费", "0"), rows(sources));

		// those who owe, largest first
		List<String> debts = tab(analyze, "欠款统计", 3, "赵敏");
		// 400 + 120 = 520.
		assertEquals(List.of("合计", "520.0"), debts.subList(0, 2));
		assertEquals(List.of("刘芳", "欠款", "400", "笔数", "2", "赵敏", "欠款", "120", "笔数", "1"), rows(debts));
	}
}
