/*
 * Drives the exhibitor, sponsor and search screens of conference 101, reached from its ConfHome
 * grid through the open, follow and text helpers of AgendaAuthorsMapTest. setUp starts StandIn,
 * installs 101 and opens its home for every test. List rows are read only after populateItems lays
 * them out. Each test checks filtering, clearing the filter, the detail screens and the intents
 * the detail screens start.
 */
package com.raldero.conf;

import static com.raldero.conf.AgendaAuthorsMapTest.follow;
import static com.raldero.conf.AgendaAuthorsMapTest.open;
import static com.raldero.conf.AgendaAuthorsMapTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvetia.miramobile.ExhibitorDetails;
import com.evvetia.miramobile.ExhibitorsActivity;
import com.evvetia.miramobile.MapAct;
import com.evvetia.miramobile.R;
import com.evvetia.miramobile.SponsorDetails;
import com.evvetia.miramobile.SponsorsActivity;
import com.raldero.Constants.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExhibitorsSponsorsSearchTest {

	/**
	 * Replaced in setUp before each test, so no screen state carries over between tests.
	 */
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

	/**
	 * Called again after each change to the filter, because the children laid out before the
	 * change still show the old rows.
	 */
	static ListView rows(Activity a, int id) {
		ListView list = (ListView) a.findViewById(id);
		shadowOf(list).populateItems();
		return list;
	}

	/**
	 * The row is a child index, so it equals the list position only while the list is scrolled to
	 * the top, as it is for these short lists.
	 */
	static String cell(ListView list, int row, int id) {
		return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
	}

	/** Types a word into a search field and presses the keyboard's search key. */
	static void type(Activity a, String word) {
		EditText search = (EditText) a.findViewById(R.id.search);
		search.setText(word);
		// Sends the search action to the field's editor-action listener, as the keyboard's search
		// key would.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	@Test
	public void exhibitorsListSearchDetailsMapAndWebsite() {
		ExhibitorsActivity list = open(home, "Exhibitor", ExhibitorsActivity.class);
		ListView exhibitors = rows(list, R.id.sessionList);
		assertEquals(2, exhibitors.getChildCount());
		assertEquals("Anchor Robotics", cell(exhibitors, 0, R.id.title));
		assertEquals("Room 2", cell(exhibitors, 0, R.id.location));
		assertEquals("Tidewater Instruments", cell(exhibitors, 1, R.id.title));
		assertEquals("Hall A", cell(exhibitors, 1, R.id.location));
		assertEquals("Booth", cell(exhibitors, 1, R.id.locationLabel));
		ImageView logo = (ImageView) exhibitors.getChildAt(1).findViewById(R.id.thumb_image);
		// The logo loads after the row appears, so the test waits for it rather than asserting at
		// once.
		StandIn.until(() -> logo.getDrawable() != null && logo.getDrawable().getIntrinsicWidth() == 64);

		// The upper-case "TIDE" still finds "Tidewater Instruments", so the filter ignores case;
		// "harbour" below shows the same for sponsors.
		type(list, "TIDE");
		exhibitors = rows(list, R.id.sessionList);
		assertEquals(1, exhibitors.getChildCount());
		assertEquals("Tidewater Instruments", cell(exhibitors, 0, R.id.title));
		// Clearing the search brings back both rows.
		list.findViewById(R.id.clearsearch).performClick();
		exhibitors = rows(list, R.id.sessionList);
		assertEquals(2, exhibitors.getChildCount());

		shadowOf(exhibitors).performItemClick(0);
		ExhibitorDetails details = follow(list, ExhibitorDetails.class);
		assertEquals("Anchor Robotics", text(details, R.id.company));
		assertEquals("Underwater drones for quay inspection.", text(details, R.id.description));
		assertEquals("Room 2", text(details, R.id.location));
		assertEquals("www.anchor-robotics.example", text(details, R.id.website));
		details.findViewById(R.id.locationLayout).performClick();
		Intent map = shadowOf(details).getNextStartedActivity();
		assertEquals(MapAct.class.getName(), map.getComponent().getClassName());
		// The map intent carries the booth position as floats. The -1 default makes a missing
		// extra fail, and the delta of 0 requires exact values.
		assertEquals(210f, map.getFloatExtra("posHt", -1), 0);
		assertEquals(300f, map.getFloatExtra("posWt", -1), 0);
		details.findViewById(R.id.websiteLayout).performClick();
		Intent web = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://www.anchor-robotics.example", web.getDataString());
	}

	@Test
	public void sponsorsListSearchDetailsAndWebsite() {
		SponsorsActivity list = open(home, "Sponsor", SponsorsActivity.class);
		ListView sponsors = rows(list, R.id.sessionList);
		assertEquals(2, sponsors.getChildCount());
		assertEquals("Aquila Marine Services", cell(sponsors, 0, R.id.title));
		assertEquals("Harbour Foundation", cell(sponsors, 1, R.id.title));
		ImageView logo = (ImageView) sponsors.getChildAt(1).findViewById(R.id.thumb_image);
		StandIn.until(() -> logo.getDrawable() != null && logo.getDrawable().getIntrinsicWidth() == 64);

		type(list, "harbour");
		sponsors = rows(list, R.id.sessionList);
		assertEquals(1, sponsors.getChildCount());
		assertEquals("Harbour Foundation", cell(sponsors, 0, R.id.title));
		list.findViewById(R.id.clearsearch).performClick();
		sponsors = rows(list, R.id.sessionList);
		assertEquals(2, sponsors.getChildCount());

		shadowOf(sponsors).performItemClick(0);
		SponsorDetails details = follow(list, SponsorDetails.class);
		assertEquals("Aquila Marine Services", text(details, R.id.company));
		assertEquals("Pilot boats and moorings.", text(details, R.id.description));
		assertEquals("aquila-marine.example", text(details, R.id.website));
		details.findViewById(R.id.websiteLayout).performClick();
		Intent web = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://aquila-marine.example", web.getDataString());
	}

	@Test
	public void searchGroupsAuthorsSessionsPresentationsAndOpensThem() {
		Search search = open(home, "Search", Search.class);
		((EditText) search.findViewById(R.id.searchEditText)).setText("On");
		search.findViewById(R.id.search).performClick();
		ListView results = rows(search, R.id.searchList);
		// Each group is a header row with its count, followed by one row per match: three headers
		// and four matches give seven rows.
		String[] shown = { "Authors(1 Result)", "Jonas Okafor", "Session(1 Result)", "Networks on the Quay",
				"Presentation(2 Result)", "A Mesh Network Along the Quay", "Long-Range Radio in Steel Surroundings" };
		assertEquals(shown.length, results.getChildCount());
		for (int i = 0; i < shown.length; i++) {
			View row = results.getChildAt(i);
			// Header rows show headTitle and item rows show textView, so the check reads whichever
			// one is visible.
			int id = row.findViewById(R.id.headTitle).getVisibility() == View.VISIBLE ? R.id.headTitle : R.id.textView;
			assertEquals(shown[i], cell(results, i, id));
		}

		// Position 1 is the author row, 3 the session row and 6 the second presentation row.
		shadowOf(results).performItemClick(1);
		assertEquals("Jonas Okafor", text(follow(search, AuthorsDetails.class), R.id.authorName));
		shadowOf(results).performItemClick(3);
		Intent session = shadowOf(search).getNextStartedActivity();
		assertEquals(SessionDetail.class.getName(), session.getComponent().getClassName());
		// The extra defaults to 0, so a session intent without the key fails here.
		assertEquals(3, session.getIntExtra(Constants.SUB_PRIMARYKEY, 0));
		shadowOf(results).performItemClick(6);
		Intent paper = shadowOf(search).getNextStartedActivity();
		assertEquals(PresentationDetail.class.getName(), paper.getComponent().getClassName());
		assertEquals(4, paper.getIntExtra(Constants.PAPER, 0));

		search.findViewById(R.id.clearsearch).performClick();
		// Clearing the search leaves the result list empty.
		assertEquals(0, rows(search, R.id.searchList).getChildCount());
	}
}
