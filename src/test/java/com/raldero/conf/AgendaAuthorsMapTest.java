/*
 * Drives conference 101's My Agenda, Authors and Map screens under Robolectric, starting from the
 * ConfHome grid and building each next screen from the intent the last tap produced. Agenda tests
 * first write items straight through DBAdapter. They then check the drawn day, the block sizes and
 * margins, and which screen each block opens. StandIn is started with 101 installed before every
 * test and stopped after.
 */
package com.raldero.conf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evvetia.miramobile.AuthlistAct;
import com.evvetia.miramobile.MapAct;
import com.evvetia.miramobile.MyAgenda;
import com.evvetia.miramobile.R;
import com.raldero.Constants.Constants;
import com.raldero.Constants.DBAdapter;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AgendaAuthorsMapTest {

	ConfHome home;

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		StandIn.install("101");
		home = StandIn.home("101");
	}

	@After
	public void tearDown() {
		StandIn.stop();
	}

	/** Taps a tile of ConfHome's grid and starts the screen it asks for. */
	static <T extends Activity> T open(ConfHome home, String tile, Class<T> screen) {
		tap(home, tile);
		return follow(home, screen);
	}

	static void tap(ConfHome home, String tile) {
		// Clicks every entry named tile, not only the first; with no match nothing starts, and the
		// next follow fails.
		for (int i = 0; i < home.gridIcons.size(); i++) {
			if (home.gridIcons.get(i).getName().equals(tile)) home.homeGrid.performItemClick(null, i, 0);
		}
	}

	/** Starts the activity that from asked for last, after checking it is of the expected class. */
	static <T extends Activity> T follow(Activity from, Class<T> screen) {
		// getNextStartedActivity takes the intent off the queue, so a started screen can be
		// followed only once; a null here fails with a NullPointerException.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		// setup runs create, start and resume, with next as the activity's intent.
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String blockText(View block) {
		return ((TextView) ((ViewGroup) block).getChildAt(0)).getText().toString();
	}

	@Test
	public void myAgendaLaysOutSavedItemsByDay() {
		// addPresentation takes the presentation id first, so this stores presentation 2 in
		// session 2, session 1 whole, and presentation 5 in session 5.
		DBAdapter dba = new DBAdapter(RuntimeEnvironment.getApplication());
		dba.open();
		dba.addPresentation(2, 2, "101");
		dba.addSession(new ArrayList<Object>(), 1, "101");
		dba.addPresentation(5, 5, "101");
		dba.close();

		MyAgenda agenda = open(home, "My Agenda", MyAgenda.class);
		StandIn.until(() -> true);
		// Blocks carry the stored id as their view id: 1 is the session and 2 the presentation.
		ViewGroup blocks = (ViewGroup) agenda.findViewById(R.id.drawLayout);
		ViewGroup times = (ViewGroup) agenda.findViewById(R.id.timeLayout);
		assertEquals("Tuesday, June 4", text(agenda, R.id.dateTextView));
		assertEquals(2, blocks.getChildCount());
		assertEquals("Drifting Buoys as Wave Sensors", blockText(blocks.findViewById(2)));
		assertEquals("Opening Keynote: Harbours That Measure Themselves", blockText(blocks.findViewById(1)));
		TextView first = (TextView) times.getChildAt(0);
		assertEquals("8:00 AM", first.getText().toString());
		assertEquals(agenda.getResources().getColor(R.color.headBlue), first.getCurrentTextColor());
		// The keynote (9:00) and the paper (11:00) do not overlap, so each spans the full width.
		int full = agenda.getResources().getDisplayMetrics().widthPixels - first.getLayoutParams().width - 10;
		// The expected width is the display width minus the time label's width minus 10. On a
		// 480-pixel screen with a 60-pixel label that is 410, and a full block also has leftMargin
		// 0.
		for (int id = 1; id <= 2; id++) {
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) blocks.findViewById(id).getLayoutParams();
			assertEquals(full, lp.width);
			assertEquals(0, lp.leftMargin);
		}

		// The session block is checked only through its intent: SessionDetail with SUB_PRIMARYKEY
		// 1, where the default 0 would mean the extra was missing.
		blocks.findViewById(2).performClick();
		PresentationDetail pres = follow(agenda, PresentationDetail.class);
		assertEquals("Drifting Buoys as Wave Sensors", text(pres, R.id.title));
		blocks.findViewById(1).performClick();
		Intent session = shadowOf(agenda).getNextStartedActivity();
		assertEquals(SessionDetail.class.getName(), session.getComponent().getClassName());
		assertEquals(1, session.getIntExtra(Constants.SUB_PRIMARYKEY, 0));

		// Each day step redraws the same drawLayout, so blocks now holds the next day's single
		// item and, after stepping back, the first day's two.
		agenda.findViewById(R.id.rightbutton).performClick();
		assertEquals("Wednesday, June 5", text(agenda, R.id.dateTextView));
		assertEquals(1, blocks.getChildCount());
		assertEquals("Planning Berths with a Spreadsheet and a Solver", blockText(blocks.getChildAt(0)));
		agenda.findViewById(R.id.leftbutton).performClick();
		assertEquals("Tuesday, June 4", text(agenda, R.id.dateTextView));
		assertEquals(2, blocks.getChildCount());

		// Only the positive answer clears, emptying both the drawn blocks and conference 101's
		// stored agenda.
		agenda.findViewById(R.id.clearAgenda).performClick();
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Are you sure want to clear Agenda?", shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StandIn.until(() -> true);
		assertEquals(0, blocks.getChildCount());
		dba.open();
		assertTrue(dba.getAgendaByConference("101").isEmpty());
		dba.close();
	}
	/**
	 * Removing the next day's only item from PresentationDetail, then pausing and resuming
	 * MyAgenda, must redraw the day that was showing, now empty. A new MyAgenda built from the
	 * kept intent opens on the first day with the one remaining item.
	 */
	@Test
	public void myAgendaNamesTheDayItDraws() {
		DBAdapter dba = new DBAdapter(RuntimeEnvironment.getApplication());
		dba.open();
		dba.addPresentation(2, 2, "101");
		dba.addPresentation(5, 5, "101");
		dba.close();
		tap(home, "My Agenda");
		Intent intent = shadowOf(home).getNextStartedActivity();
		ActivityController<MyAgenda> first = Robolectric.buildActivity(MyAgenda.class, intent).setup();
		ViewGroup blocks = (ViewGroup) first.get().findViewById(R.id.drawLayout);
		first.get().findViewById(R.id.rightbutton).performClick();
		blocks.getChildAt(0).performClick();
		PresentationDetail pres = follow(first.get(), PresentationDetail.class);
		pres.findViewById(R.id.selectpresentation).performClick();
		first.pause().resume();
		assertEquals("Wednesday, June 5", text(first.get(), R.id.dateTextView));
		assertEquals(0, blocks.getChildCount());
		first.pause().stop().destroy();

		MyAgenda again = Robolectric.buildActivity(MyAgenda.class, intent).setup().get();
		blocks = (ViewGroup) again.findViewById(R.id.drawLayout);
		assertEquals("Tuesday, June 4", text(again, R.id.dateTextView));
		assertEquals(1, blocks.getChildCount());
		assertEquals("Drifting Buoys as Wave Sensors", blockText(blocks.getChildAt(0)));
	}

	@Test
	@Config(qualifiers = "420dpi")
	public void myAgendaScalesRowsOnAnUnlistedDensity() {
		DBAdapter dba = new DBAdapter(RuntimeEnvironment.getApplication());
		dba.open();
		// Presentations 1 and 2 share session 2; at 420dpi the first time row must still come out
		// 175 by 87 pixels.
		dba.addPresentation(1, 2, "101");
		dba.addPresentation(2, 2, "101");
		dba.close();
		MyAgenda agenda = open(home, "My Agenda", MyAgenda.class);
		StandIn.until(() -> true);
		View row = ((ViewGroup) agenda.findViewById(R.id.timeLayout)).getChildAt(0);
		assertEquals(175, row.getLayoutParams().width);
		assertEquals(87, row.getLayoutParams().height);
		// 10:30-11:00 and 11:00-11:30 only touch, so the second keeps the first column.
		View second = agenda.findViewById(R.id.drawLayout).findViewById(2);
		assertEquals(0, ((ViewGroup.MarginLayoutParams) second.getLayoutParams()).leftMargin);
	}

	@Test
	public void authorsListIndexBarAndDetails() {
		AuthlistAct authors = open(home, "Authors", AuthlistAct.class);
		// populateItems creates the rows so getChildAt can reach them. Rows follow last-name
		// order, and headTitle shows the first letter of the last name, taken here by splitting on
		// the space.
		ListView list = (ListView) authors.findViewById(R.id.myListView);
		shadowOf(list).populateItems();
		String[] names = { "Kenji Aoyama", "Elena Duarte", "Jonas Okafor", "Priya Raman", "Tomasz Weber" };
		assertEquals(names.length, list.getChildCount());
		for (int i = 0; i < names.length; i++) {
			View row = list.getChildAt(i);
			assertEquals(names[i], ((TextView) row.findViewById(R.id.textView)).getText().toString());
			assertEquals(names[i].split(" ")[1].substring(0, 1), ((TextView) row.findViewById(R.id.headTitle)).getText().toString());
		}

		View bar = authors.findViewById(R.id.sideBar);
		// R selects 3, the first last name starting with R. B matches no author, so the selection
		// stays at 3. A returns to 0.
		touch(bar, 'R');
		assertEquals(3, list.getSelectedItemPosition());
		touch(bar, 'B');
		assertEquals(3, list.getSelectedItemPosition());
		touch(bar, 'A');
		assertEquals(0, list.getSelectedItemPosition());

		shadowOf(list).performItemClick(3);
		AuthorsDetails raman = follow(authors, AuthorsDetails.class);
		assertEquals("Priya Raman", text(raman, R.id.authorName));
		assertEquals("Coastal Systems Laboratory", text(raman, R.id.affiliation));
		ViewGroup papers = (ViewGroup) raman.findViewById(R.id.paperLists);
		assertEquals(2, papers.getChildCount());
		View second = papers.getChildAt(1);
		assertEquals("Planning Berths with a Spreadsheet and a Solver", ((TextView) second.findViewById(R.id.textView4)).getText().toString());
		assertEquals("Wednesday, June 5", ((TextView) second.findViewById(R.id.presDay)).getText().toString());
		assertEquals("10:30 AM - 11:15 AM", ((TextView) second.findViewById(R.id.presTime)).getText().toString());
		second.performClick();
		PresentationDetail pres = follow(raman, PresentationDetail.class);
		assertEquals("Planning Berths with a Spreadsheet and a Solver", text(pres, R.id.title));
	}

	/**
	 * Aims at the middle of the letter's band so the bar's truncating index lands on it: for R,
	 * index 18, y = 18.5 * height / 27, and (int)(y * 27 / height) gives 18. Only ACTION_DOWN is
	 * sent, which is enough because AuthlistSideBar acts on every touch event.
	 */
	static void touch(View bar, char letter) {
		float y = ("#ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(letter) + 0.5f) * bar.getHeight() / 27;
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
	}
	static String page(MapAct map) {
		return shadowOf((WebView) map.findViewById(R.id.mapwv)).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void mapShowsTheMapAndMarksASessionsRoom() {
		// The plain map page draws 101's map.png from the files folder at 400 by 300 and carries
		// no marker.
		MapAct plain = open(home, "Map", MapAct.class);
		String file = "url(file://" + plain.getFilesDir() + "/101/map.png); width: 400px; height: 300px;";
		assertTrue(page(plain).contains(file));
		assertFalse(page(plain).contains("marker_map"));

		// The third search result for sensing opens a session whose room icon leads back to the
		// same map, now with marker_map.png at a fixed pixel position.
		Search search = open(home, "Search", Search.class);
		((EditText) search.findViewById(R.id.searchEditText)).setText("sensing");
		search.findViewById(R.id.search).performClick();
		ListView results = (ListView) search.findViewById(R.id.searchList);
		shadowOf(results).populateItems();
		shadowOf(results).performItemClick(2);
		SessionDetail session = follow(search, SessionDetail.class);
		session.findViewById(R.id.roomIcon).performClick();
		MapAct room = follow(session, MapAct.class);
		assertTrue(page(room).contains(file));
		assertTrue(page(room).contains("top: 172px; left: 281px;'><img src='file:///android_res/drawable/marker_map.png'>"));
	}
}
