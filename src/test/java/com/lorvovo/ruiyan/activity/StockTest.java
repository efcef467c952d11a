/*
 * Drives the stock screens through Robolectric against the in-memory server that TestApp hands
 * out. Each test logs in as the adviser or the boss account, starts a screen, and waits until its
 * list holds an expected number of rows before comparing the row texts. The inventory screen is
 * checked in its brand view and in its supplier view. The shortage screen is checked before and
 * after a sale is added to the server's store, and again when the stock list fails. The
 * product-list action is called over ActionRequestHandler and its JSON reply parsed. The @Before
 * method must run first, since every test reads the server field and needs APP_Error set.
 */
package com.lorvovo.ruiyan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.lorvovo.ruiyan.TestApp;
import com.lorvovo.ruiyan.finance.entiy.ProductListVO;
import com.lorvovo.ruiyan.json.entiy.StockLackData;
import com.lorvovo.ruiyan.util.JsonUtil;
import com.lorvovo.ruiyanadviser.BaseApplication;
import com.lorvovo.ruiyanadviser.R;
import com.quamevo.androidservlet.upload.ActionRequestHandler;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.Store;
import server.StubServer;

/** Stock: brands and suppliers (ActivityInventory), the shortage list, and the product list on the bus. */
@RunWith(RobolectricTestRunner.class)
public class StockTest {

	/**
	 * Set anew before each test from TestApp.server(); tests edit server.store directly to change
	 * what the app's next request receives.
	 */
	private StubServer server;

	@Before
	public void seed() throws Exception {
		server = TestApp.server();
		// as after the welcome screen, which later screens send the user back to otherwise
		((BaseApplication) RuntimeEnvironment.getApplication()).APP_Error = 1;
	}

	/** the texts of the list shown, once it shows this many */
	private static List<String> listShowing(Activity screen, int listId, int count) {
		// Cleared and refilled on every poll, so the list returned is the single snapshot that
		// matched count, not an accumulation of earlier polls.
		List<String> texts = new ArrayList<String>();
		// The outcome of the wait is not checked here; if the count is never reached, the last
		// snapshot is returned and the caller's assertion reports it.
		TestApp.waitFor(() -> {
			texts.clear();
			ListView list = (ListView) screen.findViewById(listId);
			// On early polls the list may not be inflated yet; a missing view simply counts as no
			// rows.
			if (list != null) {
				texts.addAll(TestApp.texts(list));
			}
			// Exact equality: a list that grows past count never matches.
			return texts.size() == count;
		});
		return texts;
	}

	/** each text ends with the one expected in its place (the rows' labels are the code's own) */
	private static void assertEnds(List<String> texts, String... ends) {
		// The size is checked first, with the whole list as the message, so a short list fails
		// here rather than with an index error in the loop.
		assertEquals(texts.toString(), ends.length, texts.size());
		for (int i = 0; i < ends.length; i++) {
			// Only the suffix is compared, because each row puts its own label text before the
			// value; a row matches whatever label precedes the expected ": name" or "$amount".
			assertTrue(texts.get(i) + " / " + ends[i], texts.get(i).endsWith(ends[i]));
		}
	}

	@Test
	public void stockViewListsTheBrandsThenTheSuppliersPurchases() throws Exception {
		TestApp.login("lina", "123456");
		Activity screen = TestApp.start(ActivityInventory.class, new Intent());
		// 素韵: 12 + 10 in 东湖店 less its 4 sales there; 雅颜: 20 less its 15 sales there
		assertEquals(Arrays.asList("素韵", "18", "雅颜", "5"), listShowing(screen, R.id.listview, 4));

		// Opens the menu showing 库存 and picks 供应商, which refills the same ListView with supplier
		// rows: each supplier gives four rows, its name and then three $ amounts.
		TestApp.click(screen, "库存");
		TestApp.click(screen, "供应商");
		assertEnds(listShowing(screen, R.id.listview, 8),
				": 雅颜化妆品", "$2000", "$200", "$800",
				": 素韵生物", "$2900", "$0", "$1000");
	}

	@Test
	public void theRightDropDownPicksTheTypeBothViewsLoad() throws Exception {
		TestApp.login("boss", "123456");
		Activity screen = TestApp.start(ActivityInventory.class, new Intent());
		// The boss account covers every store of the merchant, so both brand totals are higher
		// than the adviser's 18 and 5.
		assertEquals(Arrays.asList("素韵", "26", "雅颜", "15"), listShowing(screen, R.id.listview, 4));

		// Picks 药品 from the type menu that starts on 全部; only brands with stock of that type stay,
		// so the list shrinks to one brand.
		TestApp.click(screen, "全部");
		TestApp.click(screen, "药品");
		assertEquals(Arrays.asList("素韵", "14"), listShowing(screen, R.id.listview, 2));

		TestApp.click(screen, "库存");
		TestApp.click(screen, "供应商");
		// The type chosen above carries over into the supplier view, leaving one supplier's four
		// rows.
		assertEnds(listShowing(screen, R.id.listview, 4), ": 素韵生物", "$500", "$0", "$1000");
	}

	/** a pull on the list's refresh view, as a finger makes it */
	private static void pullDown(View view) {
		// All four events share this time as both down time and event time.
		long t = SystemClock.uptimeMillis();
		// At x 10 the finger goes down at y 10, moves to 60 and then to 1000, and lifts at 1000;
		// the long downward drag is what the refresh view takes as a pull.
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 60 },
				{ MotionEvent.ACTION_MOVE, 1000 }, { MotionEvent.ACTION_UP, 1000 } }) {
			// MotionEvent.obtain takes down time, event time, action, x, y and meta state, in that
			// order.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 10, e[1], 0));
		}
	}

	@Test
	public void shortageListShowsTheScopesProductsBelowTheirSafetyLevel() throws Exception {
		TestApp.login("lina", "123456");
		Activity screen = TestApp.start(ActivityMerchandiseInventory.class, new Intent());
		// The adviser's scope gives one short row as three texts: store, product, current count.
		assertEquals(Arrays.asList("东湖店", "氨基酸洁面乳", "5"), listShowing(screen, R.id.merchandiseInventoryListView, 3));
		// Once the list has loaded, the loading dialog must be closed.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// 西湖店's 氨基酸洁面乳 is at its safety level (10): not short until one more sale
		TestApp.login("boss", "123456");
		// The boss account sees a shortage row from a second store as well.
		screen = TestApp.start(ActivityMerchandiseInventory.class, new Intent());
		assertEquals(Arrays.asList("东湖店", "氨基酸洁面乳", "5", "西湖店", "玻尿酸保湿精华", "3"),
				listShowing(screen, R.id.merchandiseInventoryListView, 6));
		// One more sale of product 5 at store 102 takes that store's stock from its safety level
		// of 10 down to 9, below the level.
		Store.Sale sale = new Store.Sale();
		sale.consumerId = 4;
		sale.consultantId = "3";
		sale.orgId = "102";
		sale.productId = "5";
		sale.cashAmount = 168;
		// Sale times are ISO dates, so today's date places the sale after the stocktake.
		sale.time = LocalDate.now().toString();
		server.store.sales.add(sale);
		// Reloads through the pull gesture without restarting the screen; the new third row shows
		// 9, which is 10 less the one sale.
		pullDown(screen.findViewById(R.id.pullToRefreshView));
		assertEquals(Arrays.asList("东湖店", "氨基酸洁面乳", "5", "西湖店", "玻尿酸保湿精华", "3", "西湖店", "氨基酸洁面乳", "9"),
				listShowing(screen, R.id.merchandiseInventoryListView, 9));
	}

	@Test
	public void shortageListClosesItsProgressDialogWhenTheServerFails() throws Exception {
		TestApp.login("lina", "123456");
		// Nulling the stock list makes the shortage request fail; the screen must still dismiss
		// its progress dialog and leave the list empty.
		server.store.stock = null;
		Activity screen = TestApp.start(ActivityMerchandiseInventory.class, new Intent());
		assertTrue(TestApp.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
		assertEquals(0, ((ListView) screen.findViewById(R.id.merchandiseInventoryListView)).getCount());
	}

	@Test
	public void productListOnTheBusAnswersTheStoresStock() throws Exception {
		// login returns the screen it lands on; landing on ActivityMain means the session,
		// including app.orgId used below, is filled.
		assertTrue(TestApp.login("lina", "123456") instanceof ActivityMain);
		// A one-element array lets the callback lambda store the reply.
		String[] reply = new String[1];
		BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
		// The request goes over the bus by action name, scoped to the logged-in store's orgId.
		new ActionRequestHandler(app).doRequest("servlet:MerchandiseInventoryAction", Map.of("orgId", app.orgId),
				response -> reply[0] = response);
		assertTrue(TestApp.waitFor(() -> reply[0] != null));
		List<String> rows = new ArrayList<String>();
		// Each row is joined as "store product count", so the order of objList is checked along
		// with its contents.
		for (StockLackData p : JsonUtil.getInstance().fromJson(reply[0], ProductListVO.class).objList) {
			rows.add(p.orgName + " " + p.productName + " " + p.currentStock);
		}
		// The reply lists every stocked product of the store, not only the short ones: this
		// includes the item at 5 that the shortage screen shows.
		assertEquals(Arrays.asList("东湖店 玻尿酸保湿精华 9", "东湖店 氨基酸洁面乳 5", "东湖店 祛斑疗程 9"), rows);
	}
}
