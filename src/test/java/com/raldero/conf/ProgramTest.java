/*
 * Tests the program screens against conference data served by StandIn: calendar days, session
 * types and lists, session and presentation detail, starring into the database, file downloads and
 * footer navigation. Each test starts a fresh server, so edits made to the feed by editFeed last
 * only for that test, and they must happen before install downloads the feed. Screens are reached
 * either as a user would, through fromGrid (install, open ConfHome, tap a grid item, build the
 * started screen), or directly through sessionDetail with a session id. db opens the app's
 * database so stars set on screen can be checked where they are stored.
 */
package com.raldero.conf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.artifex.mupdf.MuPDFActivity;
import com.evvetia.miramobile.CallenderAct;
import com.evvetia.miramobile.MapAct;
import com.evvetia.miramobile.MyAgenda;
import com.evvetia.miramobile.R;
import com.evvetia.miramobile.WebpageActivity;
import com.raldero.Constants.Constants;
import com.raldero.Constants.DBAdapter;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProgramTest {

	@Before
	public void setUp() throws Exception {
		StandIn.start();
	}

	@After
	public void tearDown() {
		StandIn.stop();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String text(Activity screen, int id) {
		// Searches the whole window, so views outside the content layout are found too.
		return text(screen.getWindow().getDecorView(), id);
	}

	/** Builds the activity the given screen started last. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		// Pops the started intent, so calling this twice for one tap fails on a null intent.
		Intent started = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(type, started).setup().get();
	}

	static <T extends Activity> T fromGrid(String id, String item, Class<T> type) throws Exception {
		// Install must come first, since home waits for ConfHome to load the conference from the
		// files install wrote.
		StandIn.install(id);
		ConfHome home = StandIn.home(id);
		ConfHomeTest.tap(home, item);
		return next(home, type);
	}

	static View row(ListView list, int i) {
		// Rows exist as children only after populateItems, so getChildAt returns null without it.
		shadowOf(list).populateItems();
		return list.getChildAt(i);
	}

	static DBAdapter db() {
		// Returned already open, ready for queries.
		DBAdapter dba = new DBAdapter(RuntimeEnvironment.getApplication());
		dba.open();
		return dba;
	}

	@Test
	public void calendarShowsOneButtonPerDayAndThatDaysSessions() throws Exception {
		CallenderAct cal = fromGrid("101", "Calendar", CallenderAct.class);
		int[] buttons = { R.id.sun_button, R.id.mon_button, R.id.tue_button, R.id.wed_button,
				R.id.thur_button, R.id.fri_button, R.id.sat_button };
		for (int b : buttons) {
			// Conference 101 has sessions only on Tuesday and Wednesday, so just those two buttons
			// are VISIBLE and the other five are GONE.
			boolean day = b == R.id.tue_button || b == R.id.wed_button;
			assertEquals(day ? View.VISIBLE : View.GONE, cal.findViewById(b).getVisibility());
		}
		// The first day with sessions starts selected and its three sessions fill the list.
		assertTrue(cal.findViewById(R.id.tue_button).isSelected());
		ListView list = (ListView) cal.findViewById(R.id.sessionlist);
		View first = row(list, 0);
		assertEquals(3, list.getAdapter().getCount());
		assertArrayEquals(new String[] { "Keynote", "K1", "Opening Keynote: Harbours That Measure Themselves",
				"Tuesday, June 4", "09:00 AM - 10:00 AM", "Hall A", "Harbour Technology" },
				new String[] { text(first, R.id.sesslabel), text(first, R.id.sesscode), text(first, R.id.sesstitle),
						text(first, R.id.sessdate), text(first, R.id.sesstime), text(first, R.id.sessplace),
						text(first, R.id.sessTrack) });
		// The track label is shown when the session has a track; conference 102's workshop below
		// has none and hides it.
		assertEquals(View.VISIBLE, first.findViewById(R.id.sessTrack).getVisibility());

		// Tapping Wednesday moves the selection and refills the same list in place, so the adapter
		// read afterwards now holds two sessions.
		cal.findViewById(R.id.wed_button).performClick();
		assertTrue(cal.findViewById(R.id.wed_button).isSelected());
		assertFalse(cal.findViewById(R.id.tue_button).isSelected());
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Software for Harbour Masters", text(row(list, 1), R.id.sesstitle));
		shadowOf(list).performItemClick(1);
		// The detail screen is checked through the title of the session tapped, the second of
		// Wednesday.
		SessionDetail opened = next(cal, SessionDetail.class);
		assertEquals("Software for Harbour Masters", text(opened, R.id.sessionTitle));

		// A second conference installed in the same test; its calendar is opened from its own
		// home.
		CallenderAct noTrack = fromGrid("102", "Calendar", CallenderAct.class);
		View workshop = row((ListView) noTrack.findViewById(R.id.sessionlist), 0);
		assertEquals("Formats That Last", text(workshop, R.id.sesstitle));
		assertEquals(View.GONE, workshop.findViewById(R.id.sessTrack).getVisibility());
	}

	@Test
	public void programListsTypesSessionsAndSessionDetail() throws Exception {
		SessionTypes types = fromGrid("101", "Program", SessionTypes.class);
		ListView typeList = (ListView) types.findViewById(R.id.sessionTypes);
		assertEquals("All Session", text(row(typeList, 0), R.id.text1));
		assertEquals("Keynote", text(row(typeList, 1), R.id.text1));
		assertEquals("Paper Session", text(row(typeList, 2), R.id.text1));
		// Row 2 is "Paper Session"; the next screen lists only that type's three sessions.
		shadowOf(typeList).performItemClick(2);

		SessionLists lists = next(types, SessionLists.class);
		ListView sessions = (ListView) lists.findViewById(R.id.sessionList);
		assertEquals(3, sessions.getAdapter().getCount());
		View p1 = row(sessions, 0);
		assertArrayEquals(new String[] { "Paper Session", "P1", "Sensing the Water", "Tuesday, June 4",
				"10:30 AM - 11:30 AM", "Room 2" },
				new String[] { text(p1, R.id.sesslabel), text(p1, R.id.sesscode), text(p1, R.id.sesstitle),
						text(p1, R.id.sessdate), text(p1, R.id.sesstime), text(p1, R.id.location) });
		shadowOf(sessions).performItemClick(0);

		SessionDetail detail = next(lists, SessionDetail.class);
		assertArrayEquals(new String[] { "P1", "Sensing the Water", "Jonas Okafor, Priya Raman", "Tuesday, June 4",
				"10:30 AM - 11:30 AM", "Room 2", "Harbour Technology", "Gauges and buoys." },
				new String[] { text(detail, R.id.sessionNumber), text(detail, R.id.sessionTitle),
						text(detail, R.id.authorName), text(detail, R.id.date), text(detail, R.id.time),
						text(detail, R.id.room), text(detail, R.id.track), text(detail, R.id.desc) });
		ListView papers = (ListView) detail.findViewById(R.id.sessionPapers);
		assertEquals("P1.1", text(row(papers, 0), R.id.textView1));
		assertEquals("Drifting Buoys as Wave Sensors", text(row(papers, 1), R.id.textView4));

		View star = detail.findViewById(R.id.selectpresentation);
		// Starring a session stars each of its presentations: session 2 has two papers, so the
		// count becomes 2, and a second tap removes both again.
		star.performClick();
		assertTrue(star.isSelected());
		assertEquals(2, db().getPresentationsCountBySession(2, "101").intValue());
		star.performClick();
		assertFalse(star.isSelected());
		assertEquals(0, db().getPresentationsCountBySession(2, "101").intValue());

		// The room icon opens MapAct; its page must hold the exact position style asserted below.
		detail.findViewById(R.id.roomIcon).performClick();
		MapAct map = next(detail, MapAct.class);
		String page = shadowOf((WebView) map.findViewById(R.id.mapwv)).getLastLoadDataWithBaseURL().data;
		assertTrue(page, page.contains("top: 172px; left: 281px;"));
	}

	static SessionDetail sessionDetail(int sessionId) throws Exception {
		StandIn.install("101");
		// The home is opened only so the conference gets loaded before SessionDetail is started by
		// hand with the session id.
		StandIn.home("101");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SessionDetail.class);
		intent.putExtra(com.raldero.Constants.Constants.SUB_PRIMARYKEY, sessionId);
		return Robolectric.buildActivity(SessionDetail.class, intent).setup().get();
	}

	@Test
	public void presentationDetailStarsAndOpensItsFile() throws Exception {
		SessionDetail detail = sessionDetail(2);
		ListView papers = (ListView) detail.findViewById(R.id.sessionPapers);
		// Populates the rows, since performItemClick needs them laid out.
		row(papers, 0);
		shadowOf(papers).performItemClick(0);
		PresentationDetail pres = next(detail, PresentationDetail.class);
		// presTime holds the date and the time range on two lines, joined by a newline.
		assertArrayEquals(new String[] { "Low-Power Tide Gauges for Small Harbours", "Sensing the Water",
				"Tuesday, June 4\n10:30 AM - 11:00 AM", "P1.1", "Room 2", "A gauge that runs a year on one battery." },
				new String[] { text(pres, R.id.title), text(pres, R.id.sessionName), text(pres, R.id.presTime),
						text(pres, R.id.programNumber), text(pres, R.id.location), text(pres, R.id.abstracts) });
		LinearLayout authors = (LinearLayout) pres.findViewById(R.id.authorLists);
		// Authors are added as child views of a LinearLayout, one per author, each with its name
		// in text1.
		assertEquals("Jonas Okafor", text(authors.getChildAt(0), R.id.text1));
		assertEquals("Priya Raman", text(authors.getChildAt(1), R.id.text1));

		View star = pres.findViewById(R.id.selectpresentation);
		star.performClick();
		assertTrue(star.isSelected());
		// The star is stored at once: the database holds it after the first tap and no longer
		// after the second.
		assertTrue(db().isPresentationExists(1, 2, "101"));
		star.performClick();
		assertFalse(db().isPresentationExists(1, 2, "101"));

		pres.findViewById(R.id.fileUrlLabel).performClick();
		// The PDF is downloaded in the background; peek leaves the intent queued so next can still
		// pop and check it.
		StandIn.until(() -> shadowOf(pres).peekNextStartedActivity() != null);
		MuPDFActivity pdf = next(pres, MuPDFActivity.class);
		// The download is kept under the conference's Presentation folder, named by paper number,
		// and must match the served file byte for byte.
		File file = new File(pres.getFilesDir(), "101/Presentation/1.pdf");
		assertArrayEquals(Files.readAllBytes(new File(StandIn.data, "101/paper-1.pdf").toPath()),
				Files.readAllBytes(file.toPath()));
		ViewGroup content = (ViewGroup) pdf.findViewById(android.R.id.content);
		assertEquals("PDF: " + file.getPath(), ((TextView) content.getChildAt(0)).getText().toString());

		pres.findViewById(R.id.back_to_session).performClick();
		// The back button finishes this screen rather than starting the session screen again.
		assertTrue(pres.isFinishing());

		// Paper 2's file is an HTML page: the tap starts WebpageActivity at once with the page
		// URL, with no download to wait for.
		shadowOf(papers).performItemClick(1);
		PresentationDetail html = next(detail, PresentationDetail.class);
		html.findViewById(R.id.fileUrlLabel).performClick();
		WebpageActivity web = next(html, WebpageActivity.class);
		assertEquals(StandIn.host + "/files/101/paper-2.html",
				shadowOf((WebView) web.findViewById(R.id.webView1)).getLastLoadedUrl());
	}

	static void editFeed(String from, String to) throws IOException {
		Path feed = new File(StandIn.data, "101/json.dat").toPath();
		// Replaces every occurrence of from in the served feed of conference 101; if from is
		// absent the feed is left unchanged without error.
		Files.write(feed, new String(Files.readAllBytes(feed), "UTF-8").replace(from, to).getBytes("UTF-8"));
	}

	@Test
	public void scrolledPresentationRowShowsItsTime() throws Exception {
		// Session 2 gets a third paper; its first has neither a time nor authors (whose time would stand in).
		editFeed("\"session\": 3, \"paper\": 3", "\"session\": 2, \"paper\": 3");
		editFeed("\"presentationTime\": \"10:30-11:00\", ", "");
		editFeed("\"paper\": 1, \"people\"", "\"paper\": 9, \"people\"");
		ListView papers = (ListView) sessionDetail(2).findViewById(R.id.sessionPapers);
		// Lets posted main-thread work run so the list lays out its first rows.
		shadowOf(Looper.getMainLooper()).idle();
		// The first paper has neither its own time nor authors to take one from, so its time view
		// is hidden.
		assertEquals(View.GONE, papers.getChildAt(0).findViewById(R.id.presTime).getVisibility());
		while (papers.getLastVisiblePosition() < 2) papers.scrollListBy(20);
		// A ListView holds only its visible rows, so the child index is the position minus the
		// first visible position; with position 1 first visible, position 2 is child 1.
		View third = papers.getChildAt(2 - papers.getFirstVisiblePosition());
		assertEquals("P1.2", text(third, R.id.textView1));
		// The third row may reuse a view that was hidden for the first paper, so this passes only
		// if the adapter sets the time view back to VISIBLE.
		assertEquals(View.VISIBLE, third.findViewById(R.id.presTime).getVisibility());
		assertEquals("11:00 AM - 11:30 AM", text(third, R.id.presTime));
	}

	@Test
	public void pdfCutOffMidDownloadIsNotKept() throws Exception {
		// The paper's file comes from a server that sends its first bytes, then drops the connection.
		ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		new Thread(() -> {
			try (Socket s = server.accept()) {
				// The request is read once before replying, so the client has sent it in full.
				s.getInputStream().read(new byte[8192]);
				// One 4-byte chunk follows the chunked header, then the socket closes without the
				// closing zero-length chunk, so the client sees the body end early and its read
				// fails.
				s.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n4\r\n%PDF\r\n".getBytes());
			} catch (IOException e) {
			}
		}).start();
		// Paper 1's file URL in the feed now points at this server.
		editFeed("{server}/files/101/paper-1.pdf", "http://127.0.0.1:" + server.getLocalPort() + "/paper-1.pdf");
		SessionDetail detail = sessionDetail(2);
		shadowOf((ListView) detail.findViewById(R.id.sessionPapers)).performItemClick(0);
		PresentationDetail pres = next(detail, PresentationDetail.class);
		pres.findViewById(R.id.fileUrlLabel).performClick();
		StandIn.until(() -> "Error Downloading".equals(ShadowToast.getTextOfLatestToast()));
		server.close();
		// The failed download must leave no partial file where a complete one would be stored.
		assertFalse(new File(pres.getFilesDir(), "101/Presentation/1.pdf").exists());
	}

	@Test
	public void detailScreensOfAnUnknownSessionOrPaperOpen() throws Exception {
		// Ids the loaded conference lacks, as an agenda kept from an older version can hold.
		SessionDetail session = sessionDetail(99);
		// The screen for a session id the conference lacks must still open, and its home button
		// must still work.
		session.findViewById(R.id.imaghome).performClick();
		assertEquals(ConfHome.class.getName(), shadowOf(session).getNextStartedActivity().getComponent().getClassName());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PresentationDetail.class);
		intent.putExtra(Constants.PAPER, 99);
		PresentationDetail pres = Robolectric.buildActivity(PresentationDetail.class, intent).setup().get();
		pres.findViewById(R.id.selectpresentation).performClick();
		// Starring a paper the conference lacks leaves the star unselected.
		assertFalse(pres.findViewById(R.id.selectpresentation).isSelected());
	}

	static int launchMode(Intent intent) {
		try {
			return RuntimeEnvironment.getApplication().getPackageManager()
					.getActivityInfo(intent.getComponent(), 0).launchMode;
		} catch (PackageManager.NameNotFoundException e) {
			// A component missing from the manifest fails the test instead of being ignored.
			throw new AssertionError(e);
		}
	}

	static void footer(Activity screen, boolean homeGoesBack, boolean program) {
		// Each button's intent is popped right after its tap, so every check reads only that
		// button's screen.
		screen.findViewById(R.id.imagsearch).performClick();
		assertEquals(Search.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		screen.findViewById(R.id.imagagenda).performClick();
		assertEquals(MyAgenda.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		screen.findViewById(R.id.imagprogram).performClick();
		Intent started = shadowOf(screen).getNextStartedActivity();
		// When program is false the intent is not inspected, so a program button that starts
		// nothing, and leaves started null, still passes.
		if (program) assertEquals(SessionTypes.class.getName(), started.getComponent().getClassName());
		screen.findViewById(R.id.imaghome).performClick();
		// Screens started from the home go back by finishing; the others start ConfHome again.
		if (homeGoesBack) {
			assertTrue(screen.isFinishing());
		} else {
			Intent home = shadowOf(screen).getNextStartedActivity();
			assertEquals(ConfHome.class.getName(), home.getComponent().getClassName());
			// CLEAR_TOP brings back the open home (which keeps its conference id) only when
			// ConfHome is single-top; otherwise it is re-created from this intent, which has no id.
			assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, launchMode(home));
		}
	}

	@Test
	public void footerOpensItsScreens() throws Exception {
		SessionDetail detail = sessionDetail(2);
		footer(detail, false, true);
		shadowOf((ListView) detail.findViewById(R.id.sessionPapers)).performItemClick(0);
		footer(next(detail, PresentationDetail.class), false, true);

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SessionLists.class);
		// TYPE names which sessions the list shows; "All Session" is the first row of
		// SessionTypes.
		intent.putExtra(com.raldero.Constants.Constants.TYPE, "All Session");
		footer(Robolectric.buildActivity(SessionLists.class, intent).setup().get(), false, true);

		ConfHome home = StandIn.home("101");
		ConfHomeTest.tap(home, "Calendar");
		// The calendar and program screens here are started from the home, so their home button
		// finishes them.
		footer(next(home, CallenderAct.class), true, true);
		ConfHomeTest.tap(home, "Program");
		// The program button is not checked on SessionTypes, the program screen itself.
		footer(next(home, SessionTypes.class), true, false);
	}
}
