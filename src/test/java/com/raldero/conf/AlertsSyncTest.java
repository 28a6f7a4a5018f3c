/*
 * Exercises the alerts screen, its unseen-count badge on the ConfHome grid, and the Sync dialog's
 * push, pull and merge of the stored agenda. Each test runs with StandIn started and holding
 * conference 101. Screens are reached by clicking grid items found by label. Results are read from
 * views, toasts, alert dialogs and the DBAdapter tables.
 */
package com.raldero.conf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvetia.miramobile.R;
import com.raldero.Constants.Constants;
import com.raldero.Constants.DBAdapter;
import com.raldero.models.Agenda;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AlertsSyncTest {

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		StandIn.install("101");
	}

	@After
	public void tearDown() {
		StandIn.stop();
	}

	/** The home grid's item with that label: its view, after clicking it when click is set. */
	static View gridItem(ConfHome home, String label, boolean click) {
		// Builds each item view through the adapter with no recycled view and compares its label;
		// returns null when no label matches.
		GridView grid = (GridView) home.findViewById(R.id.gridMenu);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View item = grid.getAdapter().getView(i, null, grid);
			if (((TextView) item.findViewById(R.id.label)).getText().toString().equals(label)) {
				if (click) grid.performItemClick(item, i, 0);
				return item;
			}
		}
		return null;
	}

	static String alertsBadge(ConfHome home) {
		View icon = gridItem(home, "Alerts", false).findViewById(R.id.icon);
		// BadgeView wraps the icon in a FrameLayout and adds itself as the second child, so child
		// 1 of the icon's parent is the badge. A hidden badge reads as an empty string.
		TextView badge = (TextView) ((ViewGroup) icon.getParent()).getChildAt(1);
		return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
	}

	static AlertsActivity openAlerts(ConfHome home) {
		gridItem(home, "Alerts", true);
		// The grid click only records the intent; the activity is built from it here so whatever
		// the intent carries reaches AlertsActivity.
		Intent intent = shadowOf(home).getNextStartedActivity();
		return Robolectric.buildActivity(AlertsActivity.class, intent).setup().get();
	}

	@Test
	public void alertsListShowsTappedAlertAndBadgeCountsUnseen() {
		ConfHome home = StandIn.home("101");
		// There are three unseen alerts before any is opened; after one is read, a new ConfHome
		// shows 2.
		StandIn.until(() -> alertsBadge(home).equals("3"));
		AlertsActivity alerts = openAlerts(home);
		StandIn.until(() -> alerts.findViewById(android.R.id.list) != null
				&& ((ListView) alerts.findViewById(android.R.id.list)).getCount() == 3);
		ListView list = (ListView) alerts.findViewById(android.R.id.list);
		assertEquals("Room change for P2", list.getAdapter().getItem(1));

		shadowOf(list).performItemClick(1);
		// The detail replaces the list in the same activity: once authorName exists, the list view
		// is gone, and back restores it.
		StandIn.until(() -> alerts.findViewById(R.id.authorName) != null);
		assertNull(alerts.findViewById(android.R.id.list));
		assertEquals("Room change for P2", text(alerts.findViewById(R.id.title)));
		assertTrue(text(alerts.findViewById(R.id.text)).contains("starts at 14:00 sharp"));
		assertEquals("Programme Committee", text(alerts.findViewById(R.id.authorName)));
		assertEquals("2024-06-04 08:15", text(alerts.findViewById(R.id.date)));

		alerts.onBackPressed();
		StandIn.until(() -> alerts.findViewById(android.R.id.list) != null);
		assertNull(alerts.findViewById(R.id.authorName));

		ConfHome again = StandIn.home("101");
		StandIn.until(() -> alertsBadge(again).equals("2"));
	}

	@Test
	public void alertsServiceDownShowsFailure() throws Exception {
		ConfHome home = StandIn.home("101");
		// With StandIn stopped before the alerts screen opens, loading must end in a FAILURE
		// toast; it is started again afterwards.
		StandIn.stop();
		openAlerts(home);
		StandIn.until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("FAILURE", ShadowToast.getTextOfLatestToast());
		StandIn.start();
	}

	static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	/** Opens Sync from the grid, fills in the fields shown, picks the operation and taps Sync. */
	static void sync(ConfHome home, String user, String password, boolean remember, int option) {
		// Clears the recorded dialogs so answer waits for the dialog of this sync, not one left
		// from an earlier call.
		ShadowAlertDialog.reset();
		gridItem(home, "Sync", true);
		assertTrue(home.syncDialog.isShowing());
		((EditText) home.syncDialog.findViewById(R.id.username)).setText(user);
		((EditText) home.syncDialog.findViewById(R.id.password)).setText(password);
		// The fields are filled even when hidden, as after a remembered login; option is the id of
		// the push, pull or merge button.
		if (remember) home.syncDialog.findViewById(R.id.remember).performClick();
		home.syncDialog.findViewById(option).performClick();
		home.syncDialog.findViewById(R.id.sync).performClick();
	}

	static String answer() {
		StandIn.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static List<String> agenda() {
		DBAdapter dba = new DBAdapter(RuntimeEnvironment.getApplication());
		dba.open();
		List<String> entries = new ArrayList<String>();
		// Each stored row is listed as session/presentation, in the order the table returns them.
		for (Agenda a : dba.getAgendaByConference("101")) entries.add(a.sessionId + "/" + a.presentationId);
		dba.close();
		return entries;
	}

	/**
	 * Removes conference 101's stored rows, then adds the given pairs of session then presentation
	 * ids. addPresentation takes them the other way round, presentation first. For example, 2, 1
	 * stores presentation 1 in session 2, listed as 2/1.
	 */
	static void setAgenda(int... sessionPresentation) {
		DBAdapter dba = new DBAdapter(RuntimeEnvironment.getApplication());
		dba.open();
		dba.removeConference("101");
		for (int i = 0; i < sessionPresentation.length; i += 2)
			dba.addPresentation(sessionPresentation[i + 1], sessionPresentation[i], "101");
		dba.close();
	}

	@Test
	public void syncPushesPullsAndMergesAgenda() {
		// Push sends 2/1 and 3/3. Pull then replaces the local 5/5 with them, and merge keeps the
		// local 5/5 first and appends the server's two.
		setAgenda(2, 1, 3, 3);
		ConfHome home = StandIn.home("101");
		sync(home, "attendee", "harbour2024", false, R.id.push);
		assertEquals("Agenda Pushed Successfully", answer());

		setAgenda(5, 5);
		sync(home, "attendee", "harbour2024", false, R.id.pull);
		assertEquals("Agenda Pulled Successfully", answer());
		assertEquals(List.of("2/1", "3/3"), agenda());

		setAgenda(5, 5);
		sync(home, "attendee", "harbour2024", false, R.id.merge);
		assertEquals("Agenda Merged Successfully", answer());
		assertEquals(List.of("5/5", "2/1", "3/3"), agenda());
	}

	@Test
	public void syncRejectsEmptyFieldsAndWrongLogin() {
		ConfHome home = StandIn.home("101");
		// Empty fields set an error on each EditText, and no alert dialog appears after the reset
		// in sync. A wrong password gets the login error instead.
		sync(home, "", "", false, R.id.pull);
		StandIn.until(() -> true);
		assertEquals("Username Cannot be Empty", ((EditText) home.syncDialog.findViewById(R.id.username)).getError().toString());
		assertEquals("Password Cannot be Empty", ((EditText) home.syncDialog.findViewById(R.id.password)).getError().toString());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		sync(home, "attendee", "tidegauge", false, R.id.pull);
		assertEquals("Error logging in: Invalid Username and Password", answer());
	}

	@Test
	public void syncRemembersLoginUntilLogout() {
		setAgenda(2, 2);
		ConfHome home = StandIn.home("101");
		// jonas's login is remembered, so a later pull with empty fields still succeeds and brings
		// back the pushed 2/2. Reopening Sync then shows logout instead of the username field, and
		// after logging out, empty fields fail again.
		sync(home, "jonas", "tidegauge", true, R.id.push);
		assertEquals("Agenda Pushed Successfully", answer());

		setAgenda();
		sync(home, "", "", false, R.id.pull);
		assertEquals("Agenda Pulled Successfully", answer());
		assertEquals(List.of("2/2"), agenda());

		gridItem(home, "Sync", true);
		View logout = home.syncDialog.findViewById(R.id.logout);
		assertEquals(View.VISIBLE, logout.getVisibility());
		assertEquals(View.GONE, home.syncDialog.findViewById(R.id.username).getVisibility());
		logout.performClick();
		assertEquals(View.VISIBLE, home.syncDialog.findViewById(R.id.username).getVisibility());
		assertEquals(View.GONE, logout.getVisibility());
		sync(home, "", "", false, R.id.pull);
		assertEquals("Username Cannot be Empty", ((EditText) home.syncDialog.findViewById(R.id.username)).getError().toString());
	}
}
