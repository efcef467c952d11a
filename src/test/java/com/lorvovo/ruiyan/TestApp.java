package com.lorvovo.ruiyan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvovo.ruiyan.activity.ActivityLogin;
import com.lorvovo.ruiyanadviser.R;
import com.quamevo.androidservlet.service.ServletService;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/**
 * The host's part in tests: the stub server (started once per JVM on a free port, before the app's
 * HttpRequest is loaded), starting the activities and the service the app asks for, running the
 * main looper while worker threads finish, and reading a screen as a user does.
 */
public final class TestApp {

	private static StubServer server;
	private static Application servletApp;
	private static ServiceController<ServletService> servlet;

	/** the stub server with the seed's data */
	public static synchronized StubServer server() throws IOException {
		if (server == null) {
			// Port 0 lets the system pick a free port. The seed path is relative to the working
			// directory.
			server = new StubServer(0, Paths.get("stubs/server/seed.json"));
			server.start();
			// Must be set before the app reads it. Later calls reset the store instead, so every
			// test starts from the seed.
			System.setProperty("ruiyan.server", server.url());
		} else {
			server.reset();
		}
		return server;
	}

	/** starts an activity as the system does, then the services it asked for */
	public static <T extends Activity> T start(Class<T> cls, Intent intent) {
		// setup takes the activity through create, start, resume and visible.
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		// Serves the services the activity started in those callbacks.
		serveServices();
		return activity;
	}

	/** starts the activity the app asked for last, or returns null when it asked for none */
	public static Activity next() throws ClassNotFoundException {
		Intent intent = null, last;
		// Drains the queue. Every requested start is consumed, and only the last one is started.
		while ((last = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			intent = last;
		}
		if (intent == null) {
			return null;
		}
		// The intent must name an explicit component.
		return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
	}

	/** logs in through the login screen as a user does; returns the screen it lands on (null if none) */
	public static Activity login(String name, String password) throws ClassNotFoundException {
		Activity login = start(ActivityLogin.class, new Intent());
		((EditText) login.findViewById(R.id.login_name)).setText(name);
		((EditText) login.findViewById(R.id.login_password)).setText(password);
		// Clears older toasts, so the wait below reacts only to this login.
		ShadowToast.reset();
		click(login, "登录");
		// lands on the next screen, or tells why not
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
				|| ShadowToast.getLatestToast() != null || updatePrompt() != null);
		return next();
	}

	/** the version check's update prompt, when it shows */
	public static View updatePrompt() {
		return ShadowDialog.getLatestDialog() == null ? null
				: find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "有最新版本 是否立即更新?");
	}

	/** ServletService, created on the first start and given each start command */
	public static void serveServices() {
		Application app = RuntimeEnvironment.getApplication();
		// Each test gets a fresh Application. A controller from an earlier one is dropped, so the
		// service is created anew.
		if (servletApp != app) {
			servletApp = app;
			servlet = null;
		}
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			if (servlet == null) {
				// Created once, then every start intent goes to the same instance, as with a
				// running service.
				servlet = Robolectric.buildService(ServletService.class, intent).create();
			}
			servlet.withIntent(intent).startCommand(0, 1);
			// Runs what each command posted before the next command is handled.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** runs the main looper until the condition holds (10 s at most) */
	public static boolean waitFor(BooleanSupplier condition) {
		return waitFor(10000, condition);
	}

	public static boolean waitFor(long millis, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			// The looper is idled before each check. With millis 0 the condition is never checked
			// and the result is false.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				// Gives worker threads time to post their results.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		return false;
	}

	/** the texts a user sees in a view tree (a field's hint when it is empty) */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		// A hidden or gone view hides its whole subtree, so the walk should start at a root.
		if (view.getVisibility() != View.VISIBLE) {
			return texts;
		}
		if (view instanceof TextView) {
			TextView tv = (TextView) view;
			// An empty EditText shows its hint. An empty plain TextView adds nothing.
			CharSequence text = tv.getText().length() == 0 && view instanceof EditText ? tv.getHint() : tv.getText();
			if (text != null && text.length() > 0) {
				texts.add(text.toString());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			// Depth-first, so the list follows layout order, which tests compare against.
			for (int i = 0; i < group.getChildCount(); i++) {
				texts.addAll(texts(group.getChildAt(i)));
			}
		}
		return texts;
	}

	/** the visible views showing this text */
	public static List<View> findAll(View view, String text) {
		List<View> found = new ArrayList<View>();
		if (view.getVisibility() != View.VISIBLE) {
			return found;
		}
		// Only a whole, exact text match counts.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			found.add(view);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				found.addAll(findAll(group.getChildAt(i), text));
			}
		}
		return found;
	}

	public static View find(View view, String text) {
		List<View> found = findAll(view, text);
		return found.isEmpty() ? null : found.get(0);
	}

	/** taps the view showing this text (a button before a label), or the clickable row holding it */
	public static void click(Activity activity, String text) {
		click(activity.getWindow().getDecorView(), text);
	}

	/** the same within a view tree, e.g. a dialog's */
	public static void click(View root, String text) {
		List<View> found = findAll(root, text);
		if (found.isEmpty()) {
			throw new AssertionError("no \"" + text + "\" on " + root.getContext().getClass().getSimpleName());
		}
		View view = found.get(0);
		// Prefers a clickable match, such as a button sharing a label's text. Otherwise the first
		// match is used.
		for (View v : found) {
			if (v.isClickable()) {
				view = v;
				break;
			}
		}
		// Climbs to a clickable ancestor. At the root it clicks whatever it reached.
		while (!view.isClickable() && view.getParent() instanceof View) {
			view = (View) view.getParent();
		}
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** starts the activity of the main screen's tab with this tag (Robolectric's TabHost only records the tabs' intents) */
	public static Activity tab(Activity main, String tag) throws ClassNotFoundException {
		ShadowTabHost host = Shadow.extract(main.findViewById(R.id.tabhost));
		ShadowTabHost.ShadowTabSpec tab = Shadow.extract(host.getSpecByTag(tag));
		Intent intent = tab.getContentAsIntent();
		return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
	}

	/** hands the result of a screen that finished to the screen that opened it for one, as the system does */
	public static void result(Activity finished, Activity opener) {
		// The finished screen's own intent identifies the request this result answers.
		shadowOf(opener).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** runs the main looper until every servlet request has its answer (no screen waits for one) */
	public static boolean waitForReplies() {
		// Still waiting while any receiver listens for an action ending in "-ServletResponse".
		return waitFor(() -> {
			for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
				for (Iterator<String> actions = receiver.getIntentFilter().actionsIterator(); actions.hasNext();) {
					if (actions.next().endsWith("-ServletResponse")) {
						return false;
					}
				}
			}
			return true;
		});
	}
}
