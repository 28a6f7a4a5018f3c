/*
 * Walks the program screens (ProgramAct, SlistAct, SdetailAct, PresentAct, AuthdetailAct) built
 * without extras and with no StandIn server, so every text asserted is what these screens show
 * with no conference loaded. A tap on a list row is followed by next, borrowed from
 * OlderFrontScreenTest, to build the screen it started. list fills a ListView's rows before they
 * are read, and text joins the text of several views into one string for a single assertion.
 */
package com.raldero.conf;

import static com.raldero.conf.OlderFrontScreenTest.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evvetia.miramobile.AuthdetailAct;
import com.evvetia.miramobile.MyAgenda;
import com.evvetia.miramobile.PresentAct;
import com.evvetia.miramobile.ProgramAct;
import com.evvetia.miramobile.R;
import com.evvetia.miramobile.SdetailAct;
import com.evvetia.miramobile.SearchAct;
import com.evvetia.miramobile.SlistAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OlderProgramTest {

	static ListView list(Activity a, int id) {
		ListView list = (ListView) a.findViewById(id);
		// populateItems has the shadow lay out the adapter's rows, so getChildCount and getChildAt
		// see them.
		shadowOf(list).populateItems();
		return list;
	}

	static String text(View row, int... ids) {
		StringBuilder s = new StringBuilder();
		// Each id must name a TextView; texts are joined with " | " between them, so ids for "A"
		// and "B" give "A | B".
		for (int id : ids) s.append(s.length() > 0 ? " | " : "").append(((TextView) row.findViewById(id)).getText());
		return s.toString();
	}

	@Test
	public void programListsKindsAndSessionsOfTestconf() {
		ProgramAct program = Robolectric.buildActivity(ProgramAct.class).setup().get();
		ListView kinds = list(program, R.id.progType);
		assertEquals(5, kinds.getChildCount());
		assertEquals("All Sessions", text(kinds.getChildAt(0), R.id.text1));
		assertEquals("Poster Sessions", text(kinds.getChildAt(4), R.id.text1));
		// Row 3 is the kind whose four sessions the next screen lists.
		shadowOf(kinds).performItemClick(3);

		ListView sessions = list(next(program, SlistAct.class), R.id.sessionlist);
		assertEquals(4, sessions.getChildCount());
		// The order of ids here sets the order of parts in the joined strings below.
		int[] row = { R.id.sesslabel, R.id.sesscode, R.id.sesstitle, R.id.sesstime };
		assertEquals("Panel Session | PL1 | Opening Plenary | 09:00 - 10:00", text(sessions.getChildAt(0), row));
		assertEquals("Combo Session | C1 | Devices and Circuits | 15:00 - 16:30", text(sessions.getChildAt(3), row));
	}

	@Test
	public void sessionOpensDetailPresentationAndAuthor() {
		SlistAct slist = Robolectric.buildActivity(SlistAct.class).setup().get();
		shadowOf(list(slist, R.id.sessionlist)).performItemClick(1);

		SdetailAct detail = next(slist, SdetailAct.class);
		// The decor view covers the whole window, so text can find views anywhere on the screen.
		View screen = detail.getWindow().getDecorView();
		assertEquals("This is a test title | name 1, name 2 | 2012-10-30 | 10:00 - 11:00 | This is where room is specified"
				+ " | This is a small description of the session.", text(screen, R.id.detailstitle, R.id.detailsname,
				R.id.detailsdate, R.id.detailstime, R.id.detailsroom, R.id.detailsdesc));
		ListView rows = list(detail, R.id.detailsauthlist);
		assertEquals(3, rows.getChildCount());
		assertEquals("This is a test title 3 | name 3 | 2012-10-30",
				text(rows.getChildAt(2), R.id.detauthtitle, R.id.detauthname, R.id.detauthdate));
		shadowOf(rows).performItemClick(2);

		PresentAct present = next(detail, PresentAct.class);
		assertEquals("This is a sample title of the presentation view", text(present.getWindow().getDecorView(), R.id.presentTitle));
		// Position 4 needs at least five author rows in this list.
		shadowOf(list(present, R.id.presentauthlist)).performItemClick(4);

		AuthdetailAct author = next(present, AuthdetailAct.class);
		assertEquals("Author Name | Professor | Some University",
				text(author.getWindow().getDecorView(), R.id.authorName, R.id.authorTitle, R.id.authorAff));
	}

	@Test
	public void footersOpenHomeSearchAgendaProgram() {
		Class<?>[] screens = { ProgramAct.class, SlistAct.class, SdetailAct.class, PresentAct.class, AuthdetailAct.class, SearchAct.class };
		int[] footer = { R.id.imaghome, R.id.imagsearch, R.id.imagagenda, R.id.imagprogram };
		// opens[i] is what footer[i] must start; MainActivity is this package's own class, the
		// target of the home button.
		Class<?>[] opens = { MainActivity.class, SearchAct.class, MyAgenda.class, ProgramAct.class };
		for (Class<?> screen : screens) {
			// asSubclass gives buildActivity the Activity subtype it needs from the plain Class
			// array.
			Activity a = (Activity) Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
			for (int i = 0; i < footer.length; i++) {
				a.findViewById(footer[i]).performClick();
				Intent started = shadowOf(a).getNextStartedActivity();
				// The screen's simple name is the failure message, so a failing assertion names
				// the screen that broke.
				assertEquals(screen.getSimpleName(), opens[i].getName(), started.getComponent().getClassName());
			}
		}
	}
}
