/*
 * Robolectric tests for the article feed and the merchant screens, group chat and its settings,
 * the leave approvals list and the comment screen. Some tests log in first and reach screens
 * through the tab host; others start a screen directly with an empty intent. Small helpers read
 * the UI: tiles walks the chat settings' rows of tiles, tap and tick click list rows and read
 * their tick tags, and pick drives the person picker and hands its result back to the settings
 * screen by hand with receiveResult. pullDown sends a real touch drag through the activity's
 * window.
 */
package com.lorvovo.ruiyan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvovo.ruiyan.TestApp;
import com.lorvovo.ruiyan.fragment.FragmentHome;
import com.lorvovo.ruiyanadviser.BaseApplication;
import com.lorvovo.ruiyanadviser.R;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import server.Store;
import server.StubServer;

/** The feed and merchants, group chat, the leave approvals and the comment screen. */
@RunWith(RobolectricTestRunner.class)
public class FeedChatApprovalsTest {

	/**
	 * Held so tests can null out store collections to make the server fail, add leaves and count
	 * requests.
	 */
	private StubServer server;

	@Before
	public void seed() throws Exception {
		server = TestApp.server();
		// as after the welcome screen, which later screens send the user back to otherwise
		((BaseApplication) RuntimeEnvironment.getApplication()).APP_Error = 1;
	}

	@Test
	public void theFeedFromTab4ListsTheStoresArticlesAndLeadsToAMerchantsCase() throws Exception {
		Activity main = TestApp.login("lina", "123456");
		// The tab spec tagged "4" holds the intent for the personal screen, which is started here
		// on its own and used to reach the feed.
		ShadowTabHost tabs = Shadow.extract(main.findViewById(R.id.tabhost));
		ShadowTabHost.ShadowTabSpec personal = Shadow.extract(tabs.getSpecByTag("4"));
		TestApp.click(TestApp.start(ActivityPersonlSetting.class, personal.getContentAsIntent()), "资讯");
		Activity home = TestApp.next();
		assertTrue(home instanceof ActivityHome);
		View screen = home.getWindow().getDecorView();
		// Waiting on one title makes sure the feed has loaded before counting rows.
		assertTrue(TestApp.waitFor(() -> TestApp.find(screen, "春季补水护理的三个要点") != null));
		// the store's three articles after the two headers, newest first; the other store's are not there
		ListView list = (ListView) home.findViewById(R.id.homeListView);
		// 5 is the two headers plus the three articles of the logged-in user's store.
		assertEquals(5, list.getCount());
		// The title's direct parent is taken as the row holding the comment and visit counts.
		View row = (View) TestApp.find(screen, "春季补水护理的三个要点").getParent();
		assertEquals("12", ((TextView) row.findViewById(R.id.home_list_item_commentCount)).getText().toString());
		assertEquals("340", ((TextView) row.findViewById(R.id.home_list_item_visitCount)).getText().toString());
		List<String> texts = TestApp.texts(screen);
		// A larger index means a lower row, so this article is listed after the newer one.
		assertTrue(texts.indexOf("如何向顾客介绍疗程卡") > texts.indexOf("春季补水护理的三个要点"));
		assertFalse(texts.contains("祛斑疗程的术后护理"));

		TestApp.click(home, "商户");
		Activity merchants = TestApp.next();
		assertTrue(merchants instanceof ActivityMerchants);
		TestApp.click(merchants, "案例");
		Activity merchantsCase = TestApp.next();
		assertTrue(merchantsCase instanceof ActivityMerchantsCase);
		TestApp.click(merchantsCase, "返回");
		assertTrue(merchantsCase.isFinishing());
	}

	@Test
	public void theFeedFragmentLoadsWhenShown() throws Exception {
		TestApp.login("zhangmin", "123456");
		FragmentActivity dashboard = TestApp.start(ActivityTabMain.class, new Intent());
		FragmentHome feed = new FragmentHome();
		// Putting the fragment into the dashboard's main_ll and running the transaction at once
		// creates its view, which starts its load.
		dashboard.getSupportFragmentManager().beginTransaction().replace(R.id.main_ll, feed).commit();
		dashboard.getSupportFragmentManager().executePendingTransactions();
		assertTrue(TestApp.waitFor(() -> TestApp.find(feed.getView(), "祛斑疗程的术后护理") != null));
		// Two headers plus the two articles of the second user's store.
		assertEquals(2 + 2, ((ListView) feed.getView().findViewById(R.id.homeListView)).getCount());
	}

	@Test
	public void aFailingServerLeavesTheFeedEmptyAndTheScreenUp() throws Exception {
		TestApp.login("lina", "123456");
		// With no articles the feed request fails on the server.
		server.store.articles = null;
		int before = server.requests;
		ActivityHome home = TestApp.start(ActivityHome.class, new Intent());
		// both requests answered, and the replies handed back
		assertTrue(TestApp.waitFor(() -> server.requests == before + 2));
		TestApp.waitFor(500, () -> false);
		// Only the two header rows remain, and the screen stays open.
		assertEquals(2, ((ListView) home.findViewById(R.id.homeListView)).getCount());
		assertFalse(home.isFinishing());
	}

	@Test
	public void myGroupsOpenTheChatWhereTypedMessagesJoinTheConversation() throws Exception {
		ListView groups = (ListView) TestApp.start(ActivityMyCrowd.class, new Intent()).findViewById(R.id.myCrowdListView);
		// Takes the first laid-out child, so the list must already be on screen.
		groups.performItemClick(groups.getChildAt(0), 0, 0);
		Activity chat = TestApp.next();
		assertTrue(chat instanceof ActivityCharCrowd);
		ListView conversation = (ListView) chat.findViewById(R.id.chatCrowdListView);
		EditText field = (EditText) chat.findViewById(R.id.et_sendmessage);

		// nothing typed, or typed and cleared: the button sends nothing
		TestApp.click(chat, "发送");
		// Typing and then clearing the field checks that the button also ignores a field that was
		// emptied.
		field.setText("在");
		field.setText("");
		TestApp.click(chat, "发送");
		assertEquals(0, conversation.getCount());

		field.setText("明天十点开会");
		TestApp.click(chat, "发送");
		// One send adds one message, shows its text and empties the field.
		assertEquals(1, conversation.getCount());
		assertNotNull(TestApp.find(conversation, "明天十点开会"));
		assertEquals("", field.getText().toString());

		TestApp.click(chat, "设置");
		assertTrue(TestApp.next() instanceof ActivityChatSetting);
	}

	@Test
	public void aNewGroupTicksMembersAndClosesOnDone() throws Exception {
		Activity groups = TestApp.start(ActivityMyCrowd.class, new Intent());
		TestApp.click(groups, "新建");
		Activity add = TestApp.next();
		assertTrue(add instanceof ActivityAddCrowd);
		ListView people = (ListView) add.findViewById(R.id.addCrowdListView);
		tap(people, 0);
		tap(people, 1);
		// A second tap on row 1 takes its tick back, so only row 0 ends ticked: tag "1" against
		// "0".
		tap(people, 1);
		assertEquals("1", tick(people, 0));
		assertEquals("0", tick(people, 1));
		TestApp.click(add, "完成");
		assertTrue(add.isFinishing());
	}

	@Test
	public void aChosenPersonBecomesATileAndTheGroupCanBeRenamed() throws Exception {
		ActivityChatSetting setting = TestApp.start(ActivityChatSetting.class, new Intent());
		// The ten tiles before any choice include the add tile at the end.
		assertEquals(10, tiles(setting).size());

		// done without a choice cancels
		pick(setting, null);
		assertEquals(10, tiles(setting).size());
		// so does a choice taken back by a second tap on its row
		pick(setting, new int[] { 1, 1 });
		assertEquals(10, tiles(setting).size());
		// a second tap moves the one choice to its row
		pick(setting, new int[] { 0, 2 });
		List<View> tiles = tiles(setting);
		assertEquals(11, tiles.size());
		assertNotNull(tiles.get(10).findViewById(R.id.chatSettingItemIcon));
		// The last tile is still the add tile with its click handler; the new person tile before
		// it has none.
		assertTrue(tiles.get(10).hasOnClickListeners());
		assertFalse(tiles.get(9).hasOnClickListeners());

		TestApp.click(setting, "群聊名称");
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_edit)).setText("周末活动群");
		View done = TestApp.find(dialog.getWindow().getDecorView(), "完成");
		// The done text itself may not be clickable, so the loop climbs to the nearest clickable
		// parent and clicks that.
		while (!done.isClickable()) {
			done = (View) done.getParent();
		}
		done.performClick();
		assertEquals("周末活动群", ((TextView) setting.findViewById(R.id.chatCrowdName)).getText().toString());
	}

	@Test
	public void theApprovalsListTheStoresApplicationsAndAPullShowsANewOne() throws Exception {
		TestApp.login("lina", "123456");
		Activity approvals = TestApp.start(ActivityAccessibility.class, new Intent());
		View screen = approvals.getWindow().getDecorView();
		ListView list = (ListView) approvals.findViewById(R.id.accessibilityListView);
		// Waits for the two leaves of the logged-in user's store.
		assertTrue(TestApp.waitFor(() -> list.getCount() == 2));
		// the store's own (the other store's 年假 is not there), newest first
		List<String> texts = TestApp.texts(screen);
		// The four texts from the one before the leave type to three after it are one row's name,
		// type, apply date and state, in that order.
		assertEquals(List.of("李娜", "事假", LocalDate.now().minusDays(1).toString(), "待审批"), texts.subList(texts.indexOf("事假") - 1, texts.indexOf("事假") + 3));
		assertTrue(texts.contains("已批准"));
		assertFalse(texts.contains("年假"));

		Store.Leave leave = new Store.Leave();
		// A new pending leave dated today from user "2", which is expected to show after the pull.
		leave.userId = "2";
		leave.type = "年假";
		leave.state = "待审批";
		leave.applyTime = LocalDate.now().toString();
		server.store.leaves.add(leave);
		// Resetting the toasts makes the wait below see only this pull's toast.
		ShadowToast.reset();
		pullDown(approvals, list);
		assertTrue(TestApp.waitFor(() -> "刷新成功".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(3, list.getCount());
		assertTrue(TestApp.texts(screen).contains("年假"));

		// a pull the server fails keeps the rows and says so
		server.store.leaves = null;
		ShadowToast.reset();
		pullDown(approvals, list);
		assertTrue(TestApp.waitFor(() -> ShadowToast.getLatestToast() != null));
		assertEquals("刷新失败", ShadowToast.getTextOfLatestToast());
		assertEquals(3, list.getCount());
	}

	@Test
	public void theCommentScreenClosesByEitherHandler() throws Exception {
		Activity comment = TestApp.start(ActivityComment.class, new Intent());
		TestApp.click(comment, "返回");
		assertTrue(comment.isFinishing());
		// A fresh screen, since the first has already finished.
		comment = TestApp.start(ActivityComment.class, new Intent());
		TestApp.click(comment, "完成");
		assertTrue(comment.isFinishing());
	}

	/** the member tiles and the add tile, in order */
	private static List<View> tiles(Activity setting) {
		List<View> tiles = new ArrayList<View>();
		// The tiles sit in rows, each row a layout of its own, so both levels are walked.
		ViewGroup rows = (ViewGroup) setting.findViewById(R.id.chatSettingAddLayout);
		for (int r = 0; r < rows.getChildCount(); r++) {
			ViewGroup row = (ViewGroup) rows.getChildAt(r);
			for (int i = 0; i < row.getChildCount(); i++) {
				tiles.add(row.getChildAt(i));
			}
		}
		return tiles;
	}

	/** the add tile opens the person picker; these rows are tapped, then 完成 hands the result back */
	private static void pick(Activity setting, int[] rows) throws Exception {
		List<View> tiles = tiles(setting);
		// The last tile is the add tile, which starts the person picker.
		tiles.get(tiles.size() - 1).performClick();
		// The start intent is read with peek before next takes it, as receiveResult needs it to
		// match the result to the request.
		Intent request = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		Activity person = TestApp.next();
		assertTrue(person instanceof ActivityAddChatPerson);
		ListView people = (ListView) person.findViewById(R.id.addCrowdListView);
		if (rows != null) {
			for (int row : rows) {
				tap(people, row);
			}
			// After the taps the first tapped row is unticked, and the last is ticked unless it is
			// the same row: {1, 1} gives "0" for row 1; {0, 2} gives "0" for row 0 and "1" for row
			// 2.
			assertEquals("0", tick(people, rows[0]));
			assertEquals(rows[0] == rows[rows.length - 1] ? "0" : "1", tick(people, rows[rows.length - 1]));
		}
		TestApp.click(person, "完成");
		assertTrue(person.isFinishing());
		// The picker's result is not delivered to the setting screen by itself, so its code and
		// intent are passed on by hand.
		shadowOf(setting).receiveResult(request, shadowOf(person).getResultCode(), shadowOf(person).getResultIntent());
	}

	private static void tap(ListView list, int row) {
		// Clicks the laid-out child at that position, so only rows on screen can be tapped.
		list.performItemClick(list.getChildAt(row), row, 0);
	}

	private static String tick(ListView list, int row) {
		// The icon's tag read as text; a missing tag gives "null".
		return String.valueOf(list.getChildAt(row).findViewById(R.id.addCrowdItemIcon).getTag());
	}

	/** a finger pulling the list down */
	private static void pullDown(Activity screen, View list) {
		int[] at = new int[2];
		// The list's position in the window, since events sent to the activity are in window
		// coordinates.
		list.getLocationInWindow(at);
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i <= 10; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			// Eleven events 20 ms apart, x 20 pixels inside the list's left edge, y starting 10
			// pixels below its top and moving 40 per step, so the finger travels 400 pixels down;
			// callers wait on the toast afterwards instead of idling the looper here.
			MotionEvent ev = MotionEvent.obtain(t, t + i * 20, action, at[0] + 20, at[1] + 10 + i * 40, 0);
			screen.dispatchTouchEvent(ev);
			ev.recycle();
		}
	}
}
