/*
 * Drives the account screens end to end under Robolectric, through the app's broker and the
 * dialog, toast and wait helpers of AppTestBase. Each test acts through real clicks and then
 * checks stored state, such as the count of MY packs, the local user or the author record. waitFor
 * polls a condition because broker calls answer later, while checks on the form alone are asserted
 * at once. uniqueEmail keeps registrations from colliding across tests and runs.
 */
package com.zenvario.appack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.ToggleButton;

import com.zenvario.appack.data.entity.AuthorEntity;
import com.zenvario.appack.data.entity.LocalUser;
import com.zenvario.appack.data.entity.PackEntity;
import com.zenvario.appack.data.entity.support.LocalPackStatus;
import com.zenvario.appack.data.json.PackUrls;
import com.zenvario.appack.mobile.android.helpers.ActionStarter;
import com.zenvario.appack.mobile.android.helpers.Crypto;
import com.zenvario.appack.mobile.android.intents.DownloadedPackIntent;
import com.zenvario.appack.mobile.android.logic.PackManager;
import com.zenvario.appack.mobile.android.logic.UserManager;
import com.zenvario.appack.mobile.android.net.response.AppkConnectionResult;
import com.zenvario.appack.mobile.android.system.AppPackApplication;
import com.zenvario.appack.mobile.android.system.UserSession;
import com.zenvario.appack.mobile.android.ui.R;
import com.zenvario.appack.mobile.android.ui.activities.AddPackActivity;
import com.zenvario.appack.mobile.android.ui.activities.AppUpdateActivity;
import com.zenvario.appack.mobile.android.ui.activities.ContactUpdateActivity;
import com.zenvario.appack.mobile.android.ui.activities.DashboardActivity;
import com.zenvario.appack.mobile.android.ui.activities.PackCreateActivity;
import com.zenvario.appack.mobile.android.ui.activities.SettingsActivity;
import com.zenvario.appack.mobile.android.ui.activities.ShareByQrActivity;
import com.zenvario.appack.mobile.android.ui.activities.UserUpdateActivity;
import com.zenvario.appack.mobile.android.ui.activities.ViewUrlActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class AccountTest extends AppTestBase {

	/**
	 * Counts MY packs through PackManager.countPacks; the result is unboxed, so the map must hold
	 * a MY entry even when the count is zero.
	 */
	private static int myPacks() {
		return new PackManager(app()).countPacks().get(LocalPackStatus.MY);
	}

	private static String uniqueEmail() {
		// nanoTime makes each address distinct, so an existing account is only met when a test
		// registers the same address twice.
		return "user" + System.nanoTime() + "@example.org";
	}

	private static AuthorEntity ownAuthor() {
		// Reads the author linked to the current local user, so it reflects whoever is logged in
		// when it is called.
		return new UserManager(app()).getAuthor(app().getLocalUser().getPersonalLocalAuthorId());
	}

	@Test
	public void loginRefusesBadEmailAndPasswordThenDownloadsOwnPacks() {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		settings.findViewById(R.id.btnLogin).performClick();
		AlertDialog form = latestDialog();
		// The refusal is asserted at once, with no waitFor, so it comes from the form's own
		// validation and the form stays open.
		submitLogin("not-an-email", TEAM_PASSWORD);
		assertEquals(String.format(settings.getString(R.string.error_field_invalid), settings.getString(R.string.field_email)), latestToast());
		assertTrue(form.isShowing());

		// A wrong password is refused only after an answer is waited for, and the user stays
		// unregistered.
		submitLogin(TEAM, "wrong-password");
		waitFor("the refusal", () -> showsMessage(settings.getString(R.string.login_authentication_error)));
		assertFalse(app().getLocalUser().isRegistered());

		// The trailing space in the email must be trimmed for this login to succeed.
		logIn(TEAM + " ", TEAM_PASSWORD);
		// The team account owns two packs, so the login counts as complete once both are stored as
		// MY.
		waitFor("own packs", () -> myPacks() == 2);
		assertEquals("AppPack Team", app().getLocalUser().getName());

		// A download started without a screen stores the packs and reaches its callback too.
		AppkConnectionResult[] outcome = new AppkConnectionResult[1];
		AppPackApplication.getAppPackBroker(app()).downloadUserPacks(null, app().getLocalUser(), UserSession.getInstance(), (packs, result) -> outcome[0] = result);
		waitFor("the download without a screen", () -> outcome[0] == AppkConnectionResult.SUCCESS);
	}

	@Test
	public void registrationNeedsALongPasswordAndCreatesTheAccount() {
		String email = uniqueEmail();
		// A five-letter password is refused with the too-short toast, whose format takes the field
		// name and the minimum 6.
		SettingsActivity settings = register("Ann Example", email, "short");
		assertEquals(String.format(settings.getString(R.string.error_field_tooshort), settings.getString(R.string.field_password), 6), latestToast());

		// Closes the refused form before registering again.
		latestDialog().dismiss();
		register("Ann Example", email, "long-enough");
		// Both the stored user and the session must show the registration before the author checks
		// run.
		waitFor("the registration", () -> app().getLocalUser().isRegistered() && UserSession.getInstance().getSession().isUserAuthenticated());
		assertEquals("Ann Example", ownAuthor().getName());
		// A new account's author starts without a company, so the company settings button stays
		// disabled on a fresh settings screen.
		assertNull(ownAuthor().getCompany());
		assertFalse(Robolectric.buildActivity(SettingsActivity.class).setup().get().findViewById(R.id.btnCompanySettings).isEnabled());

		// Registering the same address again must be refused with the registration error.
		register("Ann Again", email, "long-enough");
		waitFor("the refusal", () -> showsMessage(settings.getString(R.string.login_registration_error)));
	}

	@Test
	public void theSettingsHubOpensItsScreensForARegisteredUser() {
		// On a guest's screen, user settings and deletion are disabled, but the help pages still
		// open.
		SettingsActivity guest = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertFalse(guest.findViewById(R.id.btnUserSettings).isEnabled());
		assertFalse(guest.findViewById(R.id.btn_delete_account).isEnabled());
		guest.findViewById(R.id.help).performClick();
		ViewUrlActivity help = openStarted(ViewUrlActivity.class);
		// The help button passes its link string to ViewUrlActivity under VIEW_PAGE_URL.
		assertEquals(guest.getString(R.string.link_help_page), help.getIntent().getStringExtra(ViewUrlActivity.VIEW_PAGE_URL));

		logIn(TEAM, TEAM_PASSWORD);
		SettingsActivity member = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// The team user's author has a company, so all four settings screens can be opened.
		assertTrue(member.findViewById(R.id.btnCompanySettings).isEnabled());
		member.findViewById(R.id.btnAppSettings).performClick();
		openStarted(AppUpdateActivity.class);
		member.findViewById(R.id.btnUserSettings).performClick();
		openStarted(UserUpdateActivity.class);
		member.findViewById(R.id.btnAuthorSettings).performClick();
		openStarted(ContactUpdateActivity.class);
		// Author and company settings open the same ContactUpdateActivity, told apart only by the
		// boolean passed to start.
		member.findViewById(R.id.btnCompanySettings).performClick();
		openStarted(ContactUpdateActivity.class);
	}

	@Test
	public void theSyncIntervalIsSavedAndScheduled() {
		AppUpdateActivity screen = Robolectric.buildActivity(AppUpdateActivity.class).setup().get();
		Spinner interval = screen.findViewById(R.id.spinnerInterval);
		assertEquals(3, interval.getSelectedItemPosition());
		AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);

		interval.setSelection(1);
		// Idling the main looper lets the spinner's selection callback run before the save is
		// clicked.
		shadowOf(Looper.getMainLooper()).idle();
		screen.findViewById(R.id.btnAction).performClick();
		// Position 1 is saved as 30 and schedules an alarm; below, position 0 saves 0 and leaves
		// no alarm scheduled.
		assertEquals(30, AppUpdateActivity.getIntervalTime(app()).intValue());
		assertNotNull(shadowOf(alarms).getNextScheduledAlarm());

		// A new screen is built so that the second selection starts from the saved state.
		screen = Robolectric.buildActivity(AppUpdateActivity.class).setup().get();
		interval = screen.findViewById(R.id.spinnerInterval);
		interval.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		screen.findViewById(R.id.btnAction).performClick();
		assertEquals(0, AppUpdateActivity.getIntervalTime(app()).intValue());
		assertNull(shadowOf(alarms).getNextScheduledAlarm());
	}

	@Test
	public void theUserIsUpdatedOnlyWithTheCurrentPasswordAndMatchingNewOnes() {
		String email = uniqueEmail();
		register("Bob Example", email, "first-secret");
		waitFor("the registration", () -> app().getLocalUser().isRegistered());
		// The update screen checks its rules in turn: a wrong current password first, then unequal
		// new passwords, and only then does it save.
		UserUpdateActivity screen = Robolectric.buildActivity(UserUpdateActivity.class).setup().get();
		EditText name = screen.findViewById(R.id.editUserFullName);
		EditText current = screen.findViewById(R.id.editCurrentPassword);
		EditText fresh = screen.findViewById(R.id.editNewPassword);
		EditText confirm = screen.findViewById(R.id.editConfirmNewPassword);
		name.setText("Robert Example");
		current.setText("not-the-secret");
		fresh.setText("second-secret");
		confirm.setText("second-secret");
		screen.findViewById(R.id.btnAction).performClick();
		// Both refusals come back as toasts at once, so they are checked without waiting.
		assertEquals(screen.getString(R.string.error_wrong_current_password), latestToast());

		current.setText("first-secret");
		confirm.setText("other-secret");
		screen.findViewById(R.id.btnAction).performClick();
		assertEquals(screen.getString(R.string.error_not_equal_new_passwords), latestToast());

		confirm.setText("second-secret");
		screen.findViewById(R.id.btnAction).performClick();
		UserUpdateActivity done = screen;
		// Finishing marks a successful update, after which the stored name and password hash are
		// checked.
		waitFor("the update", () -> done.isFinishing());
		LocalUser user = app().getLocalUser();
		assertEquals("Robert Example", user.getName());
		// The local user keeps a hash rather than the plain password, so the expected value is
		// computed the same way.
		assertEquals(Crypto.generateLoginHash("second-secret", ActionStarter.getName(null)), user.getPassword());
		// The rename also reaches the user's own author record.
		assertEquals("Robert Example", ownAuthor().getName());
	}

	@Test
	public void afterARefusedLoginTheServerRefusesSavesAndTheFormsStayOpen() {
		// After a refused second login, the user update and pack creation both get the
		// change-refused notice and their screens stay open.
		SettingsActivity settings = logIn(TEAM, TEAM_PASSWORD);
		waitFor("own packs", () -> myPacks() == 2);
		settings.findViewById(R.id.btnLogin).performClick();
		submitLogin(TEAM, "wrong-password");
		waitFor("the refusal", () -> showsMessage(settings.getString(R.string.login_authentication_error)));
		String refused = settings.getString(R.string.error_change_refused);

		UserUpdateActivity user = Robolectric.buildActivity(UserUpdateActivity.class).setup().get();
		((EditText) user.findViewById(R.id.editUserFullName)).setText("Team Renamed");
		((EditText) user.findViewById(R.id.editCurrentPassword)).setText(TEAM_PASSWORD);
		((EditText) user.findViewById(R.id.editNewPassword)).setText("team-secret-2");
		((EditText) user.findViewById(R.id.editConfirmNewPassword)).setText("team-secret-2");
		// Two rounds show that the form survives a refusal and can be submitted again with the
		// same fields.
		for (int attempt = 0; attempt < 2; attempt++) {
			// The retry still takes the real current password.
			user.findViewById(R.id.btnAction).performClick();
			waitFor("the user notice", () -> showsMessage(refused));
			assertFalse(user.isFinishing());
			// Dismissed so that each round waits on its own notice.
			latestDialog().dismiss();
		}

		PackCreateActivity.startForCreation(settings, 4);
		PackCreateActivity create = openStarted(PackCreateActivity.class);
		((EditText) create.findViewById(R.id.editTitle)).setText("Refused pack");
		((android.widget.TextView) create.findViewById(R.id.txtDescription)).setText("Never stored");
		create.findViewById(R.id.btnAction).performClick();
		waitFor("the pack notice", () -> showsMessage(refused));
		assertFalse(create.isFinishing());
		// The refused pack is not stored: MY still counts the two downloaded packs.
		assertEquals(2, myPacks());
	}

	@Test
	public void theAuthorAndTheCompanyAreUpdated() {
		ContactUpdateActivity.start(Robolectric.buildActivity(DashboardActivity.class).setup().get(), 1, false);
		ContactUpdateActivity unregistered = openStarted(ContactUpdateActivity.class);
		((EditText) unregistered.findViewById(R.id.editCompanyName)).setText("Nobody's company");
		unregistered.findViewById(R.id.btnAction).performClick();
		// Without a registered user, saving the company form closes the screen at once, with no
		// waitFor.
		assertTrue(unregistered.isFinishing());

		logIn(TEAM, TEAM_PASSWORD);
		ContactUpdateActivity.start(Robolectric.buildActivity(DashboardActivity.class).setup().get(), 1, true);
		ContactUpdateActivity author = openStarted(ContactUpdateActivity.class);
		// The author form is prefilled from the stored author before any edit.
		assertEquals("App curators", ((EditText) author.findViewById(R.id.editAuthorProfession)).getText().toString());
		((EditText) author.findViewById(R.id.editAuthorProfession)).setText("Pack makers");
		author.findViewById(R.id.btnAction).performClick();
		waitFor("the author update", () -> author.isFinishing());
		assertEquals("Pack makers", ownAuthor().getProfession());

		ContactUpdateActivity.start(Robolectric.buildActivity(DashboardActivity.class).setup().get(), 1, false);
		ContactUpdateActivity company = openStarted(ContactUpdateActivity.class);
		((EditText) company.findViewById(R.id.editCompanyName)).setText("AppPack Works");
		company.findViewById(R.id.btnAction).performClick();
		// Saving the company finishes the screen later, and the new name then reads back through
		// the author's company.
		waitFor("the company update", () -> company.isFinishing());
		assertEquals("AppPack Works", ownAuthor().getCompany().getName());
	}

	@Test
	public void theAccountIsDeletedWithItsPacksAfterLoggingInAgain() {
		String email = uniqueEmail();
		register("Cat Example", email, "cat-secret");
		waitFor("the registration", () -> app().getLocalUser().isRegistered());
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// The pack is created locally, then uploaded with createPack; its server code is kept only
		// on SUCCESS.
		PackEntity pack = new PackManager(app()).create("Cat's pack", "Toys", app().getLocalUser(), new ArrayList<>(), null, new PackUrls(new ArrayList<>()));
		String[] code = { null };
		AppPackApplication.getAppPackBroker(app()).createPack(settings, app().getLocalUser(), UserSession.getInstance(), pack,
				(result, outcome) -> code[0] = outcome == AppkConnectionResult.SUCCESS ? result.getData().getPackCode() : null);
		waitFor("the pack", () -> code[0] != null);

		settings.findViewById(R.id.btn_delete_account).performClick();
		// Confirming deletion opens the login-to-confirm form, which appears once the main looper
		// is idled.
		latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		submitLogin(email, "cat-secret");
		waitFor("the deletion", () -> !app().getLocalUser().isRegistered());
		assertEquals(settings.getString(R.string.settings_user_deleted_succesfully), latestToast());
		// After deletion, refreshButtons disables the delete button on the same settings screen.
		assertFalse(settings.findViewById(R.id.btn_delete_account).isEnabled());

		// With the session cleared, the earlier pack code must now be unknown to the server, so
		// the account's packs went with it.
		UserSession.getInstance().clear();
		openDashboard();
		AddPackActivity add = Robolectric.buildActivity(AddPackActivity.class).setup().get();
		((EditText) add.findViewById(R.id.editAppPackId)).setText(code[0]);
		add.findViewById(R.id.btnDownloadAppPack).performClick();
		waitFor("the not-found notice", () -> showsMessage(add.getString(R.string.error_pack_not_found)));
	}

	@Test
	public void quickShareShowsTheDefaultPackOrAsksToLogInFirst() {
		DashboardActivity dashboard = openDashboard();
		// A guest's quick share first asks to log in; the positive button opens the login form.
		dashboard.onQuickShareClick(null);
		latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		submitLogin(TEAM, TEAM_PASSWORD);
		waitFor("own packs", () -> myPacks() == 2);
		ShareByQrActivity qr = openStarted(ShareByQrActivity.class);
		String code = ((android.widget.TextView) qr.findViewById(R.id.lblPackCode)).getText().toString();
		// The default pack may be either of the team's two packs.
		assertTrue(code.equals("HELP") || code.equals("TEST"));

		ActivityController<DashboardActivity> again = Robolectric.buildActivity(DashboardActivity.class).setup();
		again.get().onQuickShareClick(null);
		// A second dashboard, with packs already stored, opens the QR screen straight away without
		// asking.
		openStarted(ShareByQrActivity.class);

		// A paused dashboard no longer listens for downloads.
		Intent downloaded = new Intent(DownloadedPackIntent.class.getCanonicalName());
		// Counts the receivers for the download broadcast before pausing; pausing must remove
		// exactly one of them.
		int listening = shadowOf(app()).getReceiversForIntent(downloaded).size();
		again.pause();
		assertEquals(listening - 1, shadowOf(app()).getReceiversForIntent(downloaded).size());
	}

	@Test
	public void quickShareAfterRegisteringWaitsForAnOwnPack() {
		DashboardActivity dashboard = openDashboard();
		dashboard.onQuickShareClick(null);
		latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The neutral button of the next dialog leads to registration instead of login.
		latestDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		boolean[] downloaded = { false };
		// A test receiver notes the download broadcast, which arrives even when the new user has
		// no packs.
		app().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				downloaded[0] = true;
			}
		}, new IntentFilter(DownloadedPackIntent.class.getCanonicalName()));
		submitRegistration("Eve Example", uniqueEmail(), "eve-secret");
		waitFor("the new user's packs, none", () -> downloaded[0]);
		// With no own pack to share, no activity is started, not even the QR screen.
		assertNull(nextStartedActivity());
	}
}
