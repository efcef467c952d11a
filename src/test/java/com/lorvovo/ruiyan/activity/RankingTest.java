/*
 * Walks the ranking screens under Robolectric with the seeded server and checks the order of the
 * names they list. rankings() logs a user in and follows tab 4 to the ranking list. pick() opens a
 * drop-down by its header and taps an option by position. assertRanking waits for the expected
 * names and then asserts them, so a timeout reports the order actually shown. The performance
 * tests also check the adviser's place, and the answer to a metric picked while a reply is on its
 * way.
 */
package com.lorvovo.ruiyan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvovo.ruiyan.TestApp;
import com.lorvovo.ruiyanadviser.BaseApplication;
import com.lorvovo.ruiyanadviser.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The rankings, from tab 4's bar → 经营分析 → 排行榜, over the seed's last six months (近半年: every
 * seeded sale): each in the order of the metric or period picked.
 */
@RunWith(RobolectricTestRunner.class)
public class RankingTest {

	@Before
	public void seed() throws Exception {
		// The server is set up for each test, though its handle isn't kept here.
		TestApp.server();
		((BaseApplication) RuntimeEnvironment.getApplication()).APP_Error = 1;
	}

	/** logs in and goes tab 4 → 经营分析 → 排行榜 */
	private Activity rankings(String user) throws Exception {
		// The result of login is passed to tab, which opens tab "4".
		Activity personal = TestApp.tab(TestApp.login(user, "123456"), "4");
		TestApp.click(personal, "经营分析");
		TestApp.click(TestApp.next(), "排行榜");
		Activity list = TestApp.next();
		assertTrue(list instanceof ActivityRankingList);
		return list;
	}

	private Activity open(Activity from, String entry) throws Exception {
		TestApp.click(from, entry);
		return TestApp.next();
	}

	/** the names of a ranking's rows */
	private static List<String> names(Activity screen, int list) {
		List<String> names = new ArrayList<String>();
		ViewGroup rows = (ViewGroup) screen.findViewById(list);
		for (int i = 0; i < rows.getChildCount(); i++) {
			// The R.id.name text of each row, in child order, gives the ranking order.
			names.add(((TextView) rows.getChildAt(i).findViewById(R.id.name)).getText().toString());
		}
		return names;
	}

	/** waits for the top ten to list these names */
	private static void assertRanking(Activity screen, int list, String... expected) {
		// The result of waitFor is ignored, so the assertEquals below reports the names actually
		// shown.
		TestApp.waitFor(() -> List.of(expected).equals(names(screen, list)));
		assertEquals(List.of(expected), names(screen, list));
	}

	/** opens a drop-down by its header and picks the option at this place */
	private static void pick(Activity screen, String header, int option) {
		// Pending replies are let in first, so the click lands on a screen that has stopped
		// loading.
		TestApp.waitForReplies();
		TestApp.click(screen, header);
		// The options are children of the first child of querySearchLayout, taken by position. The
		// layout must be hidden once an option is picked.
		ViewGroup options = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.querySearchLayout)).getChildAt(0);
		options.getChildAt(option).performClick();
		assertEquals(View.GONE, screen.findViewById(R.id.querySearchLayout).getVisibility());
	}

	@Test
	public void staffAndStoreRankingsFollowTheMetricPicked() throws Exception {
		Activity list = rankings("boss");
		// For each screen: its entry, then the order expected for option 1 of 指标, then the order
		// for option 2.
		Object[][] screens = { { "顾问排行", new String[] { "李娜", "张敏" }, new String[] { "张敏", "李娜" } },
				{ "美容师排行", new String[] { "小美", "小雅", "小雪" }, new String[] { "小雪", "小雅", "小美" } },
				{ "门店排行", new String[] { "东湖店", "西湖店" }, new String[] { "西湖店", "东湖店" } } };
		for (Object[] s : screens) {
			Activity ranking = open(list, (String) s[0]);
			pick(ranking, "时段", 3);
			// 手工点数, then 产品点数
			pick(ranking, "指标", 1);
			assertRanking(ranking, R.id.rankingTop10Layout, (String[]) s[1]);
			pick(ranking, "指标", 2);
			assertRanking(ranking, R.id.rankingTop10Layout, (String[]) s[2]);
			// The full list must equal the top ten here, since each of these rankings has fewer
			// than ten rows.
			assertEquals(names(ranking, R.id.rankingTop10Layout), names(ranking, R.id.rankingTopAllLayout));
		}
	}

	@Test
	public void projectAndProductRankingsFollowThePeriodAndTheFigurePicked() throws Exception {
		Activity list = rankings("lina");
		// For each screen: its entry, the layout its rows go into (the project ranking has its
		// own), the default order, and the order after option 1 of 排序.
		Object[][] screens = { { "项目排行", R.id.rankingProjectTop10Layout, new String[] { "肩颈舒缓按摩", "深层清洁护理", "眼部紧致护理" },
				new String[] { "肩颈舒缓按摩", "眼部紧致护理", "深层清洁护理" } },
				{ "商品排行", R.id.rankingTop10Layout, new String[] { "玻尿酸保湿精华", "氨基酸洁面乳" }, new String[] { "氨基酸洁面乳", "玻尿酸保湿精华" } } };
		for (Object[] s : screens) {
			Activity ranking = open(list, (String) s[0]);
			Activity picker = open(ranking, "日期");
			TestApp.click(picker, "近半年");
			TestApp.waitForReplies();
			// TestApp.result hands the picker's result back to the ranking, which reloads for the
			// chosen period.
			TestApp.result(picker, ranking);
			// store 101's sales by turnover, then by the number sold
			assertRanking(ranking, (Integer) s[1], (String[]) s[2]);
			pick(ranking, "排序", 1);
			assertRanking(ranking, (Integer) s[1], (String[]) s[3]);
		}
	}

	@Test
	public void customerFilterNarrowsTheCustomerRanking() throws Exception {
		Activity ranking = open(rankings("boss"), "顾客排行");
		assertTrue(ranking instanceof ActivityRankingCustomer);
		// by point income
		Activity filter = open(ranking, "筛选");
		TestApp.click(filter, "近半年");
		TestApp.click(filter, "完成");
		TestApp.waitForReplies();
		TestApp.result(filter, ranking);
		// With only the period set, six customers are listed. Adding the 开朗 tag leaves three, and
		// 金卡 alone leaves one.
		assertRanking(ranking, R.id.rankingTop10Layout, "陈静", "刘芳", "赵敏", "周婷", "吴强", "孙丽");

		filter = open(ranking, "筛选");
		TestApp.click(filter, "近半年");
		TestApp.click(filter, "标签");
		TestApp.click(filter, "开朗");
		TestApp.click(filter, "完成");
		TestApp.waitForReplies();
		TestApp.result(filter, ranking);
		assertRanking(ranking, R.id.rankingTop10Layout, "陈静", "赵敏", "周婷");

		filter = open(ranking, "筛选");
		TestApp.click(filter, "近半年");
		TestApp.click(filter, "金卡");
		TestApp.click(filter, "完成");
		TestApp.waitForReplies();
		TestApp.result(filter, ranking);
		assertRanking(ranking, R.id.rankingTop10Layout, "陈静");
		// The remaining row's level text must be 金卡 as well.
		assertEquals("金卡", ((TextView) ((ViewGroup) ranking.findViewById(R.id.rankingTop10Layout)).getChildAt(0).findViewById(R.id.level)).getText());
	}

	@Test
	public void performanceRankingShowsTheAdvisersPlaces() throws Exception {
		TestApp.login("lina", "123456");
		Activity ranking = TestApp.start(ActivityRankingPerformance.class, new Intent());
		pick(ranking, "时段", 3);
		pick(ranking, "指标", 1);
		assertRanking(ranking, R.id.rankingTop10Layout, "李娜");
		// first of both stores' advisers by 手工点数, second by 产品点数
		assertTrue(TestApp.waitFor(() -> "9080".equals(((TextView) ranking.findViewById(R.id.tv_count)).getText().toString())));
		assertEquals("1", ((TextView) ranking.findViewById(R.id.peopleTop)).getText().toString());
		// tv_count shows the adviser's figure for the metric picked. peopleTop and shopTop show
		// the adviser's places.
		assertEquals("1", ((TextView) ranking.findViewById(R.id.shopTop)).getText().toString());
		pick(ranking, "指标", 2);
		assertTrue(TestApp.waitFor(() -> "5460".equals(((TextView) ranking.findViewById(R.id.tv_count)).getText().toString())));
		assertEquals("2", ((TextView) ranking.findViewById(R.id.shopTop)).getText().toString());
	}

	@Test
	public void aMetricPickedWhileThePlacesLoadStillReloadsTheRanking() throws Exception {
		TestApp.login("boss", "123456");
		Activity ranking = TestApp.start(ActivityRankingPerformance.class, new Intent());
		pick(ranking, "时段", 3);
		pick(ranking, "指标", 2);
		// Clicking the header opens the drop-down, which stays open while the ranking below is
		// awaited.
		TestApp.click(ranking, "指标");
		assertRanking(ranking, R.id.rankingTop10Layout, "张敏", "李娜");
		// this ranking sent the request for the places; 手工点数 is picked after their answer has come
		// back but before the screen has shown it
		Thread.sleep(500);
		((ViewGroup) ((ViewGroup) ranking.findViewById(R.id.querySearchLayout)).getChildAt(0)).getChildAt(1).performClick();
		TestApp.waitForReplies();
		// The order must switch to option 1's order even though the reply for the places came in
		// just before the tap.
		assertRanking(ranking, R.id.rankingTop10Layout, "李娜", "张敏");
	}

	@Test
	public void theBossHasNoPerformanceOfHerOwn() throws Exception {
		TestApp.login("boss", "123456");
		Activity ranking = TestApp.start(ActivityRankingPerformance.class, new Intent());
		pick(ranking, "时段", 3);
		assertRanking(ranking, R.id.rankingTop10Layout, "李娜", "张敏");
		// The boss login gets the ranking but no performance of its own, which the screen reports
		// in a toast.
		assertTrue(TestApp.waitFor(() -> "没有该顾问的绩效".equals(ShadowToast.getTextOfLatestToast())));
	}
}
