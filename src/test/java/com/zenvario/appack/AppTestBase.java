/*
 * Gives Robolectric test classes a shared harness. One API server runs for the whole class, and
 * its base URL is published as a system property. The session is reset before each test. Helpers
 * drive screens, services, dialogs and context menus the way a user or the system would. Replies
 * to background requests are posted to the main looper, so the helpers idle that looper, and
 * waitFor keeps idling and polling until a condition holds. Tests usually download the seed packs
 * or open the dashboard first, then log in or register through the settings screen, then check
 * toasts, dialogs and storage.
 */
package com.zenvario.appack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ListView;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zenvario.appack.mobile.android.logic.PackManager;
import com.zenvario.appack.mobile.android.system.AppPackApplication;
import com.zenvario.appack.mobile.android.system.PackCacheUpdaterService;
import com.zenvario.appack.mobile.android.system.UserSession;
import com.zenvario.appack.mobile.android.ui.R;
import com.zenvario.appack.mobile.android.ui.activities.DashboardActivity;
import com.zenvario.appack.mobile.android.ui.activities.SettingsActivity;
import com.zenvario.appack.server.ApiServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app against the API server replacement, which each test class starts before the
 * application is created.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	/**
	 * Shared by every test of a class: set in startServer and stopped in stopServer.
	 */
	protected static ApiServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = ApiServer.start();
		// The app's URL provider reads this property, so it has to be set before any test builds
		// an activity or service that talks to the server.
		System.setProperty("appk.api.url", server.getBaseUrl());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
		// Cleared so a later test class does not see the address of a server that has stopped.
		System.clearProperty("appk.api.url");
	}

	/** Each test is a fresh start of the app: no session is left from an earlier one. */
	@Before
	public void forgetTheSession() {
		// The session is a singleton, so it would otherwise carry over between tests. Without
		// this, the wait in openDashboard could pass at once on the previous test's
		// authentication.
		UserSession.getInstance().clear();
	}

	protected static AppPackApplication app() {
		return (AppPackApplication) RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper until the condition holds, as background requests come back. */
	protected static void waitFor(String what, BooleanSupplier condition) {
		// A wall-clock budget of 20 seconds, because replies come from real threads talking to a
		// real server.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			// The looper is idled before each check so that callbacks already posted by background
			// threads have run. A condition that is already true returns without any sleep.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			// fail throws, so this is the only way out of the loop other than success.
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for " + what);
			try {
				// A short pause gives the network threads time to post more work before the next
				// idle.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	protected static Intent nextStartedActivity() {
		return shadowOf(app()).getNextStartedActivity();
	}

	/** Opens the screen that the app just started, as the system would. */
	protected static <T extends Activity> T openStarted(Class<T> screen) {
		Intent intent = nextStartedActivity();
		// Checks the class name from the intent's component, so a wrong screen fails here rather
		// than as a cast or lookup error later. Reading the intent also takes it off the queue, so
		// each started intent can be opened only once.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// The screen is built with the recorded intent, so its extras reach onCreate.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Downloads the HELP and TEST packs that the first start queued. */
	protected static void downloadSeedPacks() {
		// Creates the service and delivers a single start command (flags 0, start id 1), as the
		// system would for the start that was queued.
		Robolectric.buildService(PackCacheUpdaterService.class, new Intent(app(), PackCacheUpdaterService.class)).create().startCommand(0, 1);
		// Polls local storage rather than the service, because the downloads finish off the main
		// thread. The wait ends only when both packs can be read back.
		waitFor("HELP and TEST", () -> PackManager.fetchPackByPackCode(app(), "TEST", false, false) != null
				&& PackManager.fetchPackByPackCode(app(), "HELP", false, false) != null);
	}

	/** Opens the dashboard, which signs the client in. */
	protected static DashboardActivity openDashboard() {
		DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
		// Building the dashboard starts the client sign-in, so the test waits for the session's
		// client flag before using it.
		waitFor("a session", () -> UserSession.getInstance().getSession().isClientAuthenticated());
		return dashboard;
	}

	protected static final String TEAM = "team@apppack.example";
	protected static final String TEAM_PASSWORD = "team-secret";

	/** Fills the login form that is showing and sends it. */
	protected static void submitLogin(String email, String password) {
		// Idles so that the dialog opened by the preceding click is showing before latestDialog
		// picks it up.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog form = latestDialog();
		((EditText) form.findViewById(R.id.editUsername)).setText(email);
		((EditText) form.findViewById(R.id.editPassword)).setText(password);
		// The reply to the sent form comes later, so the caller has to wait for its effect.
		form.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	/** Logs in from the settings screen, as a user would. */
	protected static SettingsActivity logIn(String email, String password) {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		settings.findViewById(R.id.btnLogin).performClick();
		submitLogin(email, password);
		// Both the stored local user and the session flag must be set. The email is trimmed before
		// it is compared, so the wait also holds for input typed with surrounding spaces.
		waitFor("the login", () -> email.trim().equals(app().getLocalUser().getEmail()) && UserSession.getInstance().getSession().isUserAuthenticated());
		return settings;
	}

	/** Registers a new user from the settings screen. */
	protected static SettingsActivity register(String name, String email, String password) {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		settings.findViewById(R.id.btnRegister).performClick();
		submitRegistration(name, email, password);
		// Unlike logIn, this does not wait, so each test can check the outcome itself, whether a
		// success or an error dialog.
		return settings;
	}

	/** Fills the registration form that is showing and sends it. */
	protected static void submitRegistration(String name, String email, String password) {
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog form = latestDialog();
		((EditText) form.findViewById(R.id.editFullName)).setText(name);
		((EditText) form.findViewById(R.id.editUsername)).setText(email);
		((EditText) form.findViewById(R.id.editPassword)).setText(password);
		form.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	protected static AlertDialog latestDialog() {
		// Only the most recently created alert dialog is returned, so a form must be the last
		// dialog opened when it is filled in.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Long-presses a row of a list and picks an item of the context menu that opens. */
	protected static void chooseFromContextMenu(ListView list, int position, int itemId) {
		shadowOf(Looper.getMainLooper()).idle();
		// getChildAt counts only the visible rows, so the adapter position is shifted by the first
		// visible one. For example, position 5 with row 3 at the top gives child 2. The assert
		// fails if no context menu opened.
		assertTrue(list.showContextMenuForChild(list.getChildAt(position - list.getFirstVisiblePosition())));
		// The context menu appears as an alert dialog whose list holds the menu items.
		ListView items = latestDialog().getListView();
		for (int i = 0; i < items.getAdapter().getCount(); i++) {
			if (((MenuItem) items.getAdapter().getItem(i)).getItemId() == itemId) {
				// Clicking by index fires the menu's selection handling, even though no row view
				// is passed.
				items.performItemClick(null, i, i);
				return;
			}
		}
		// Reached only when no menu item carries the wanted id.
		fail("no such item in the context menu");
	}

	/** Whether a dialog with this message is showing, whatever opened after it. */
	protected static boolean showsMessage(String message) {
		// Goes through every dialog shown so far, not only the latest one. The isShowing check
		// skips dialogs that were dismissed, so a message still counts when another dialog has
		// opened on top of it.
		for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof AlertDialog && dialog.isShowing() && shadowOf((AlertDialog) dialog).getMessage() != null
					&& message.equals(shadowOf((AlertDialog) dialog).getMessage().toString()))
				return true;
		}
		return false;
	}

	/** Starts a plain HTTP server on a free loopback port; the caller stops it. */
	protected static HttpServer serve(HttpHandler handler) throws IOException {
		// Port 0 lets the system choose a free port, and a backlog of 0 takes the default. Callers
		// read the actual port from getAddress.
		HttpServer plain = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// A single root context catches every path.
		plain.createContext("/", handler);
		plain.start();
		return plain;
	}

	protected static String latestToast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
