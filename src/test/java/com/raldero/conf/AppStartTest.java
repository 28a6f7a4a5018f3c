/*
 * Checks the app's two start screens in Robolectric. MainActivity lists conferences written
 * beforehand with DBAdapter and shows a badge on those flagged for update. UIMainActivity's import
 * button leads through the importconference list to confrence_info_view. Each screen is built from
 * the intent its predecessor started, so the extras pass on as they do in the running app.
 */
package com.raldero.conf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evvetia.miramobile.R;
import com.evvetia.miramobile.UIMainActivity;
import com.evvetia.miramobile.confrence_info_view;
import com.evvetia.miramobile.importconference;
import com.raldero.Constants.BadgeView;
import com.raldero.Constants.DBAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	/**
	 * Reads a row's TextView as a plain String; an id that names another kind of view fails with a
	 * ClassCastException.
	 */
	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * The badge is taken as the second child of the frame that holds conflogo, so the row layout
	 * must keep it at index 1.
	 */
	static BadgeView badge(View row) {
		ViewGroup frame = (ViewGroup) row.findViewById(R.id.conflogo).getParent();
		return (BadgeView) frame.getChildAt(1);
	}

	@Test
	public void mainActivityListsStoredConferencesById() {
		DBAdapter dba = new DBAdapter(RuntimeEnvironment.getApplication());
		dba.open();
		// Conference 102 is added before 101, yet 101 is expected in the first row, so the list
		// orders rows by id rather than by insertion.
		dba.addConference(1, "102", "Curation Days", "May 2-3, 2025", "Old Town Hall");
		dba.addConference(1, "101", "HSS 2024", "June 4-5, 2024", "Lakeside Hall");
		// Only 102 is flagged, so its badge must be VISIBLE while 101's stays GONE.
		dba.isUpdate("102", 1);
		dba.close();

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = (ListView) main.findViewById(R.id.listView1);
		// populateItems lays the rows out so getChildAt has row views to return.
		shadowOf(list).populateItems();
		View first = list.getChildAt(0), second = list.getChildAt(1);
		assertEquals("HSS 2024", text(first, R.id.confTitle));
		assertEquals("June 4-5, 2024", text(first, R.id.confDate));
		assertEquals("Lakeside Hall", text(first, R.id.confLocation));
		assertEquals("Curation Days", text(second, R.id.confTitle));
		assertEquals(View.GONE, badge(first).getVisibility());
		assertEquals(View.VISIBLE, badge(second).getVisibility());
	}

	@Test
	public void olderFrontScreenImportsShowsConferenceInfo() {
		UIMainActivity ui = Robolectric.buildActivity(UIMainActivity.class).setup().get();
		ui.findViewById(R.id.import_btn).performClick();
		Intent started = shadowOf(ui).getNextStartedActivity();
		importconference imports = Robolectric.buildActivity(importconference.class, started).setup().get();
		ListView list = (ListView) imports.findViewById(R.id.detailconferencelist);
		shadowOf(list).populateItems();
		assertEquals(4, list.getChildCount());
		// Position 1 is the second of the four rows, and the info screen built from the started
		// intent must show that conference's title, date and place.
		shadowOf(list).performItemClick(1);

		Intent info = shadowOf(imports).getNextStartedActivity();
		confrence_info_view view = Robolectric.buildActivity(confrence_info_view.class, info).setup().get();
		assertEquals("20th ISMRM", text(view.getWindow().getDecorView(), R.id.title));
		assertEquals("May 5-11, 2012", text(view.getWindow().getDecorView(), R.id.date));
		assertEquals("Melbourne,Austtalia", text(view.getWindow().getDecorView(), R.id.desc));
	}
}
