/*
 * Drives the front screen (UIMainActivity), its dashboard (SboardAct) and a few single screens
 * under Robolectric, checking which activity each tap starts and what that activity shows. Each
 * test runs against a fresh StandIn server that setUp starts and tearDown stops, so downloaded
 * files and changed settings do not carry from one test to the next. The helpers chain together:
 * board reaches the dashboard through the front screen's grid, clickCell taps a grid cell, and
 * next pops the started intent, checks its class and builds that screen. Only the conference-cell
 * test installs and opens conference 101 itself, partway through.
 */
package com.raldero.conf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.artifex.mupdf.MuPDFActivity;
import com.evvetia.miramobile.AboutAct;
import com.evvetia.miramobile.AuthlistAct;
import com.evvetia.miramobile.BasemenuAct;
import com.evvetia.miramobile.CallenderAct;
import com.evvetia.miramobile.MapAct;
import com.evvetia.miramobile.MyAgenda;
import com.evvetia.miramobile.ProgramAct;
import com.evvetia.miramobile.R;
import com.evvetia.miramobile.SboardAct;
import com.evvetia.miramobile.SearchAct;
import com.evvetia.miramobile.UIMainActivity;
import com.evvetia.miramobile.WebpageActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OlderFrontScreenTest {

	@Before
	public void setUp() throws Exception {
		// Must run before any activity is built, because it points the app's service URLs at the
		// new server and clears conference state left by an earlier test.
		StandIn.start();
	}

	@After
	public void tearDown() {
		// Frees the server's port; without this every test would leave a server running.
		StandIn.stop();
	}

	/** Follows the screen the activity started last: checks its class and opens it. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity removes the intent from the shadow's queue, so each click's
		// intent can be read only once; a second call for the same click returns null and the next
		// line fails.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// Building from the started intent itself keeps its extras and data, such as a file path,
		// so the new screen sees what the app passed.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static void clickCell(Activity a, int gridId, int position) {
		GridView grid = (GridView) a.findViewById(gridId);
		// The row view is made by the adapter rather than taken from the grid, so the click works
		// whether or not the grid has laid out children; the row id passed is 0.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, 0);
	}

	/** Opens the dashboard as a user does: the front screen's grid cell. */
	static SboardAct board() {
		UIMainActivity ui = Robolectric.buildActivity(UIMainActivity.class).setup().get();
		// Cell 0 of the front screen's grid is the one that must start SboardAct, as next checks.
		clickCell(ui, R.id.gridView1, 0);
		return next(ui, SboardAct.class);
	}

	static void assertPdf(Activity from, String name) throws Exception {
		// Passes only if the activity copied the asset pdf/<name> into its files directory before
		// starting the viewer: the intent's path, the text the viewer shows and the copied bytes
		// are all compared.
		MuPDFActivity pdf = next(from, MuPDFActivity.class);
		File copy = new File(from.getFilesDir(), name);
		assertEquals(copy.getPath(), pdf.getIntent().getData().getPath());
		TextView shown = (TextView) ((ViewGroup) pdf.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("PDF: " + copy.getPath(), shown.getText().toString());
		assertArrayEquals(from.getAssets().open("pdf/" + name).readAllBytes(), Files.readAllBytes(copy.toPath()));
	}

	static String dialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// Joins title and message with ": ", so a dialog titled "Updated" with message "Conference
		// is upto date" yields the string asserted in the dashboard test.
		return shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage();
	}

	@Test
	public void frontScreenGettingStartedOpensCopiedPdf() throws Exception {
		UIMainActivity ui = Robolectric.buildActivity(UIMainActivity.class).setup().get();
		ui.findViewById(R.id.getstart_btn).performClick();
		assertPdf(ui, "GettingStarted.pdf");
	}

	@Test
	public void frontScreenUpdateShowsUpToDate() {
		UIMainActivity ui = Robolectric.buildActivity(UIMainActivity.class).setup().get();
		ui.findViewById(R.id.update_btn).performClick();
		assertEquals("Updated: All conferences are upto date", dialogMessage());
	}

	@Test
	public void frontScreenLogoOpensAbout() {
		UIMainActivity ui = Robolectric.buildActivity(UIMainActivity.class).setup().get();
		ui.findViewById(R.id.complogo).performClick();
		AboutAct about = next(ui, AboutAct.class);
		assertTrue(((TextView) about.findViewById(R.id.textView3)).getText().toString().startsWith("Example Events"));
	}

	@Test
	public void frontScreenCellOpensDashboard() {
		SboardAct board = board();
		// The dashboard grid has 10 cells; the tests below tap positions 0 to 8.
		assertEquals(10, ((GridView) board.findViewById(R.id.grid_view)).getAdapter().getCount());
	}

	@Test
	public void frontScreenOptionsMenuInflates() {
		UIMainActivity ui = Robolectric.buildActivity(UIMainActivity.class).setup().get();
		RoboMenu menu = new RoboMenu(ui);
		// Called directly with a RoboMenu so the inflated item can then be found by its id.
		assertTrue(ui.onCreateOptionsMenu(menu));
		assertEquals("Settings", menu.findItem(R.id.menu_settings).getTitle());
	}

	@Test
	public void dashboardCellsOpenTheirScreens() throws Exception {
		SboardAct board = board();
		// Each tap below is followed by a call that pops its started intent, so every check reads
		// only the intent of the tap just made.
		clickCell(board, R.id.grid_view, 3);
		next(board, SearchAct.class);
		clickCell(board, R.id.grid_view, 5);
		assertPdf(board, "practicalInfo.pdf");
		clickCell(board, R.id.grid_view, 7);
		next(board, ProgramAct.class);
		clickCell(board, R.id.grid_view, 8);
		// Cell 8 starts no screen; it reports through an alert dialog instead.
		assertEquals("Updated: Conference is upto date", dialogMessage());
		board.findViewById(R.id.ImageButton1).performClick();
		next(board, AboutAct.class);
	}

	@Test
	public void dashboardConferenceCellsWaitForAnOpenedConference() throws Exception {
		SboardAct board = board();
		// Cells 0, 1, 2 and 6 need an opened conference; with none, each shows the
		// open_conference_first toast and starts nothing.
		for (int cell : new int[] { 0, 1, 2, 6 }) {
			clickCell(board, R.id.grid_view, cell);
			assertEquals(board.getString(R.string.open_conference_first), ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(board).getNextStartedActivity());
		}

		// The board built above is reused, so these cells must look up the opened conference when
		// tapped, not when the board was created.
		StandIn.install("101");
		StandIn.home("101");

		clickCell(board, R.id.grid_view, 0);
		CallenderAct calendar = next(board, CallenderAct.class);
		assertEquals(View.VISIBLE, calendar.findViewById(R.id.tue_button).getVisibility());

		clickCell(board, R.id.grid_view, 1);
		AuthlistAct authors = next(board, AuthlistAct.class);
		ListView list = (ListView) authors.findViewById(R.id.myListView);
		assertTrue(list.getAdapter().getCount() > 0);

		clickCell(board, R.id.grid_view, 2);
		MapAct map = next(board, MapAct.class);
		String page = shadowOf((WebView) map.findViewById(R.id.mapwv)).getLastLoadDataWithBaseURL().data;
		// The map page must refer to the map.png that install downloaded into the files directory
		// under 101.
		assertTrue(page, page.contains(new File(map.getFilesDir(), "101/map.png").getPath()));

		clickCell(board, R.id.grid_view, 6);
		MyAgenda agenda = next(board, MyAgenda.class);
		assertEquals("Tuesday, June 4", ((TextView) agenda.findViewById(R.id.dateTextView)).getText().toString());
	}

	@Test
	public void basemenuShowsItsLayout() {
		BasemenuAct menu = Robolectric.buildActivity(BasemenuAct.class).setup().get();
		ViewGroup layout = (ViewGroup) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("Example App", ((TextView) layout.getChildAt(0)).getText().toString());
	}

	@Test
	public void webpageLoadsGivenUrlOnly() {
		// The shadow WebView records the last URL passed to loadUrl, so the page need not be
		// fetched for the check.
		String url = StandIn.host + "/files/101/paper-2.html";
		Intent intent = new Intent("WebPage").putExtra("URL", url);
		WebpageActivity page = Robolectric.buildActivity(WebpageActivity.class, intent).setup().get();
		assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl());

		// Without a "URL" extra no URL is loaded at all, so nothing is recorded.
		WebpageActivity empty = Robolectric.buildActivity(WebpageActivity.class).setup().get();
		assertNull(shadowOf((WebView) empty.findViewById(R.id.webView1)).getLastLoadedUrl());
	}
}
