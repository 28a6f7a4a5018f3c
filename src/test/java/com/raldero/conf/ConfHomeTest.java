/*
 * Exercises ConfHome, the home grid of one installed conference: which menu items it shows, the
 * update badge, the ad banner, the Info PDF, the Update dialogs and the Conference List item.
 * StandIn is started before each test and stopped after it. Each test installs conferences with
 * StandIn.install and opens the screen with StandIn.home. Grid items are found by their label
 * text, so renaming a label breaks these lookups.
 */
package com.raldero.conf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.artifex.mupdf.MuPDFActivity;
import com.evvetia.miramobile.R;
import com.raldero.Constants.Constants;
import com.raldero.Constants.DBAdapter;
import com.raldero.json.conferenceDetail;
import com.raldero.models.conference;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ConfHomeTest {

	@Before
	public void setUp() throws Exception {
		StandIn.start();
	}

	/**
	 * Stopping here pairs with setUp; updateReportsAFailedCheck stops StandIn mid-test and starts
	 * it again so this stop still has a running StandIn.
	 */
	@After
	public void tearDown() {
		StandIn.stop();
	}

	/**
	 * Asks the adapter for a view of every position instead of reading the grid's children, so
	 * items that are not laid out on screen are counted too.
	 */
	static List<String> labels(ConfHome home) {
		GridView grid = (GridView) home.findViewById(R.id.gridMenu);
		List<String> labels = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			labels.add(((TextView) item(grid, i).findViewById(R.id.label)).getText().toString());
		}
		return labels;
	}

	/**
	 * A null convertView makes the adapter build a new view on each call; that view is not
	 * attached to the grid.
	 */
	static View item(GridView grid, int i) {
		return grid.getAdapter().getView(i, null, grid);
	}

	/**
	 * Gives -1 when no item carries the label.
	 */
	static int position(ConfHome home, String label) {
		return labels(home).indexOf(label);
	}

	static void tap(ConfHome home, String label) {
		GridView grid = (GridView) home.findViewById(R.id.gridMenu);
		int i = position(home, label);
		// The click reaches the grid's item listener with a fresh view and the position found by
		// label; the id is passed as 0.
		grid.performItemClick(item(grid, i), i, 0);
	}

	/**
	 * Gives -1 while the button holds no BitmapDrawable, including when its drawable is still
	 * null, so a wait on a width keeps polling until an image is set.
	 */
	static int adWidth(ConfHome home) {
		Drawable ad = home.miraButton.getDrawable();
		return ad instanceof BitmapDrawable ? ((BitmapDrawable) ad).getBitmap().getWidth() : -1;
	}

	@Test
	public void homeGridLeavesOutTurnedOffItemsBadgesUpdateAndShowsAd() throws Exception {
		StandIn.install("101");
		StandIn.install("102");
		DBAdapter dba = new DBAdapter(RuntimeEnvironment.getApplication());
		dba.open();
		// Only 101 is flagged, so its Update item shows the badge while 102's stays GONE.
		dba.isUpdate("101", 1);
		dba.close();

		ConfHome all = StandIn.home("101");
		// Conference 102 is expected to show ten items, four fewer than 101's fourteen, with the
		// four checked below left out.
		assertEquals(14, labels(all).size());
		GridView grid = (GridView) all.findViewById(R.id.gridMenu);
		View update = item(grid, position(all, "Update"));
		ViewGroup frame = (ViewGroup) update.findViewById(R.id.icon).getParent();
		// As in AppStartTest.badge, the badge is the second child of the icon's parent frame.
		assertEquals(View.VISIBLE, frame.getChildAt(1).getVisibility());
		// The banner image arrives after the screen opens, so the test waits for the bitmap width
		// rather than asserting it at once.
		StandIn.until(() -> adWidth(all) == 320);

		ConfHome fewer = StandIn.home("102");
		List<String> shown = labels(fewer);
		assertEquals(10, shown.size());
		for (String off : new String[] { "Exhibitor", "Sponsor", "Sync", "Twitter" }) {
			assertFalse(shown.contains(off));
		}
		assertTrue(shown.contains("Alerts"));
		grid = (GridView) fewer.findViewById(R.id.gridMenu);
		frame = (ViewGroup) item(grid, position(fewer, "Update")).findViewById(R.id.icon).getParent();
		assertEquals(View.GONE, frame.getChildAt(1).getVisibility());
	}

	@Test
	@Config(qualifiers = "xlarge-mdpi")
	public void adBannerRotatesTheTabletImagesOfSeveralAds() throws Exception {
		// Shortens the refresh interval from 30 to 1 and adds a second ad after the entry that
		// ends in ad-tablet.png. Each replace changes the file only if that exact text is present.
		// The edit is made in StandIn.data before install, so the installed conference carries it.
		Path feed = new File(StandIn.data, "101/json.dat").toPath();
		Files.write(feed, new String(Files.readAllBytes(feed), "UTF-8")
				.replace("\"adRefreshTimeInterval\": 30", "\"adRefreshTimeInterval\": 1")
				.replace("ad-tablet.png\"}", "ad-tablet.png\"}, {\"phone\": \"{server}/files/101/small.png\", "
						+ "\"tablet\": \"{server}/files/101/large.png\"}")
				.getBytes("UTF-8"));
		StandIn.install("101");
		ConfHome home = StandIn.home("101");
		// Waiting for 728, then 128, then 728 again shows the banner switching to the second ad
		// and coming back to the first.
		StandIn.until(() -> adWidth(home) == 728);
		StandIn.until(() -> adWidth(home) == 128);
		StandIn.until(() -> adWidth(home) == 728);
		home.t.cancel();
	}

	@Test
	public void infoOpensTheConferencePdf() throws Exception {
		StandIn.install("101");
		ConfHome home = StandIn.home("101");
		// Info starts MuPDFActivity; the viewer's first content view must read "PDF: " followed by
		// the path of info.pdf in the conference's folder under the app's files.
		tap(home, "Info");
		Intent started = shadowOf(home).getNextStartedActivity();
		assertEquals(MuPDFActivity.class.getName(), started.getComponent().getClassName());
		MuPDFActivity pdf = Robolectric.buildActivity(MuPDFActivity.class, started).setup().get();
		ViewGroup content = (ViewGroup) pdf.findViewById(android.R.id.content);
		assertEquals("PDF: " + new File(home.getFilesDir(), "101/info.pdf").getPath(),
				((TextView) content.getChildAt(0)).getText().toString());
	}

	/**
	 * Taps Update, checks the confirmation text and answers yes. It then waits until a different
	 * dialog becomes the latest and returns it, which is the result of the check. If no new dialog
	 * appears, the wait does not end.
	 */
	static AlertDialog confirmUpdate(ConfHome home) {
		tap(home, "Update");
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you really want to update the conferences?", shadowOf(confirm).getMessage().toString());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StandIn.until(() -> ShadowAlertDialog.getLatestAlertDialog() != confirm);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void updateSaysUpToDateThenDownloadsTheNewVersion() throws Exception {
		StandIn.install("101");
		ConfHome home = StandIn.home("101");
		// The feed version has not changed, so the check reports the conference as up to date.
		assertEquals("Conference 101 is up-to-date", shadowOf(confirmUpdate(home)).getMessage().toString());

		// Raising the version in StandIn makes the second check find an update and download it.
		StandIn.setVersion("101", 2);
		AlertDialog done = confirmUpdate(home);
		assertEquals("Update has been finished!", shadowOf(done).getMessage().toString());
		String json = new String(Files.readAllBytes(new File(home.getFilesDir(), "101/json.dat").toPath()), "UTF-8");
		// The regex allows any spaces after the colon, and \b keeps a longer number from passing:
		// "version": 2 matches, "version": 21 does not.
		assertTrue(json.matches("(?s).*\"version\": *2\\b.*"));
		// ConfHome.conf is static; the old instance is kept so the wait below can tell when
		// pressing OK has put a newly loaded one in its place.
		conferenceDetail old = ConfHome.conf;
		done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StandIn.until(() -> ConfHome.conf != old && ConfHome.conf.dataLoaded);
		assertEquals(2, ((conference) ConfHome.conf.conferenceData.get(0)).version.intValue());
		assertEquals(14, labels(home).size());
		DBAdapter dba = new DBAdapter(RuntimeEnvironment.getApplication());
		dba.open();
		conference stored = dba.getConference("101");
		dba.close();
		// The stored row must now have version 2 and its update flag cleared.
		assertEquals(2, stored.version.intValue());
		assertFalse(stored.isUpdate);
	}

	@Test
	public void updateReportsAFailedCheck() throws Exception {
		StandIn.install("101");
		ConfHome home = StandIn.home("101");
		// StandIn is stopped only after the screen has opened, so only the update check fails.
		StandIn.stop();
		assertEquals("Error checking for updates. Please check your internet Connection.",
				shadowOf(confirmUpdate(home)).getMessage().toString());
		StandIn.start();
	}

	@Test
	public void conferenceListReturnsToMainActivity() throws Exception {
		StandIn.install("101");
		// Opened through StandIn.home, the Conference List item finishes the screen.
		ConfHome fromMain = StandIn.home("101");
		tap(fromMain, "Conference List");
		assertTrue(fromMain.isFinishing());

		// Opened with only the Constants.ID extra, the same item starts MainActivity and leaves
		// the screen running.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfHome.class);
		intent.putExtra(Constants.ID, "101");
		ConfHome fromDetail = Robolectric.buildActivity(ConfHome.class, intent).setup().get();
		// The tap waits until confer has been loaded.
		StandIn.until(() -> fromDetail.confer != null);
		tap(fromDetail, "Conference List");
		Intent started = shadowOf(fromDetail).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		assertFalse(fromDetail.isFinishing());
	}
}
