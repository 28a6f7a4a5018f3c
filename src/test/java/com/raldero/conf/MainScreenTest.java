/*
 * Exercises MainActivity and the screens and services it starts. These cover importing a
 * conference through ConfListActivity and ConfDetailActivity, deleting by long press and the
 * Update button. They also cover the UpdateService and UpdateCheck background checks with their
 * notifications, and the Getting Started and About links. StandIn is started before and stopped
 * after each test, and tests that stop it mid-way start it again. Stored rows are read back
 * through DBAdapter with stored(), and background results are awaited with StandIn.until rather
 * than asserted at once. Dialog and toast messages are compared by exact text.
 */
package com.raldero.conf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.artifex.mupdf.MuPDFActivity;
import com.evvetia.miramobile.AboutAct;
import com.evvetia.miramobile.R;
import com.raldero.Constants.DBAdapter;
import com.raldero.json.conferenceDetail;
import com.raldero.models.conference;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * The Robolectric application, whose database, files folder and started-service queue the
	 * tests read.
	 */
	Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		StandIn.start();
	}

	@After
	public void tearDown() {
		StandIn.stop();
	}

	/**
	 * setup runs create, start and resume, so each call gives a newly resumed screen.
	 */
	static MainActivity main() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Waits for an alert dialog other than the one shown before, and gives its message. */
	static String nextDialog(AlertDialog before) {
		// Comparing against the earlier dialog keeps a dialog left over from a previous step from
		// being read; with null, the first dialog shown is enough.
		StandIn.until(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/**
	 * Opens and closes its own adapter on each call, so every read sees the rows as they are at
	 * that moment. The tests rely on 101 coming before 102 in the returned list.
	 */
	ArrayList<conference> stored() {
		DBAdapter dba = new DBAdapter(app);
		dba.open();
		ArrayList<conference> list = dba.getConferences();
		dba.close();
		return list;
	}

	@Test
	public void importDownloadsAConferenceAndOpensIt() throws Exception {
		MainActivity main = main();
		main.findViewById(R.id.importBtn).performClick();
		// The conference list is fetched in the background, so the test peeks without consuming
		// and then takes the intent once it is there.
		StandIn.until(() -> shadowOf(main).peekNextStartedActivity() != null);
		ConfListActivity confs = Robolectric.buildActivity(ConfListActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		ListView list = (ListView) confs.findViewById(R.id.listofconf);
		shadowOf(list).populateItems();
		// Row 0 is EDCW 2025 and row 1 is HSS 2024, the conference that downloads into folder 101
		// below.
		assertEquals(2, list.getChildCount());
		View first = list.getChildAt(0);
		assertEquals("EDCW 2025", text(first, R.id.confTitle));
		assertEquals("February 13, 2025", text(first, R.id.confDate));
		assertEquals("Old Library, Eastbrook", text(first, R.id.confLocation));
		ImageView logo = (ImageView) first.findViewById(R.id.conflogo);
		// The logo stays hidden until its image has arrived.
		StandIn.until(() -> logo.getVisibility() == View.VISIBLE);
		assertNotNull(logo.getDrawable());

		shadowOf(list).performItemClick(1);
		ConfDetailActivity detail = Robolectric.buildActivity(ConfDetailActivity.class,
				shadowOf(confs).getNextStartedActivity()).setup().get();
		assertEquals("HSS 2024", text(detail.getWindow().getDecorView(), R.id.confDetailTitle));
		assertEquals("Lakeside Congress Hall, Lindenfeld",
				text(detail.getWindow().getDecorView(), R.id.confDetailLocation));
		View gotoButton = detail.findViewById(R.id.gotoButton);
		// The goto button stays hidden until the download has finished.
		assertEquals(View.GONE, gotoButton.getVisibility());
		detail.findViewById(R.id.downloadButton).performClick();
		StandIn.until(() -> gotoButton.getVisibility() == View.VISIBLE);
		File dir = new File(app.getFilesDir(), "101");
		for (String name : new String[] { "large.png", "small.png", "info.pdf", "map.png", "json.dat" }) {
			// Each file must be non-empty in the app's folder 101 exactly when StandIn.data has it
			// non-empty; for example, an empty map.png in StandIn.data must arrive empty or not at
			// all. The file name is the failure message.
			assertEquals(name, new File(StandIn.data, "101/" + name).length() > 0, new File(dir, name).length() > 0);
		}
		assertTrue(new String(Files.readAllBytes(new File(dir, "json.dat").toPath()), "UTF-8").contains("HSS 2024"));
		assertEquals("101", stored().get(0).projectId);
		assertEquals(1, stored().get(0).version.intValue());

		gotoButton.performClick();
		Intent home = shadowOf(detail).getNextStartedActivity();
		assertEquals(ConfHome.class.getName(), home.getComponent().getClassName());
		ConfHome confHome = Robolectric.buildActivity(ConfHome.class, home).setup().get();
		// confer is loaded in the background after the screen opens.
		StandIn.until(() -> confHome.confer != null);
		assertEquals("HSS 2024", confHome.confer.shortName);

		// With StandIn stopped, the same import button must report a loading error instead of
		// opening the list.
		StandIn.stop();
		main.findViewById(R.id.importBtn).performClick();
		assertEquals("Error Loading conferences. Please check your internet Connection.", nextDialog(null));
		StandIn.start();
	}

	@Test
	public void failedImportRecordsNothingAndSaysSo() throws Exception {
		MainActivity main = main();
		main.findViewById(R.id.importBtn).performClick();
		StandIn.until(() -> shadowOf(main).peekNextStartedActivity() != null);
		ConfListActivity confs = Robolectric.buildActivity(ConfListActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		ListView list = (ListView) confs.findViewById(R.id.listofconf);
		shadowOf(list).populateItems();
		shadowOf(list).performItemClick(1);
		ConfDetailActivity detail = Robolectric.buildActivity(ConfDetailActivity.class,
				shadowOf(confs).getNextStartedActivity()).setup().get();
		// The service loses the feed after listing it: its download fails, the logos arrive.
		assertTrue(new File(StandIn.data, "101/json.dat").delete());
		View download = detail.findViewById(R.id.downloadButton);
		download.performClick();
		// The failure shows only as a toast. The checks below require that no row was stored, the
		// download button is still offered and the goto button stays hidden.
		StandIn.until(() -> "Error Downloading".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, stored().size());
		assertEquals(View.VISIBLE, download.getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.gotoButton).getVisibility());
	}

	@Test
	public void scrolledRowsShowTheirOwnConference() {
		DBAdapter dba = new DBAdapter(app);
		dba.open();
		// Twenty rows: i = 10 gives id "110", title "Conference 10" and location "Hall 10", up to
		// i = 29.
		for (int i = 10; i < 30; i++) dba.addConference(1, "1" + i, "Conference " + i, "June 4", "Hall " + i);
		dba.close();
		ListView list = (ListView) main().findViewById(R.id.listView1);
		// Lets the list lay out its first rows before scrolling.
		shadowOf(Looper.getMainLooper()).idle();
		// Scrolling 600 pixels pushes rows off the top, so the list reuses row views for later
		// positions.
		list.scrollListBy(600);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(list.getFirstVisiblePosition() > 0);
		for (int i = 0; i < list.getChildCount(); i++) {
			// A reused row must show its own position's conference: with first visible position 3,
			// child 0 must read "Conference 13" and "Hall 13".
			int shown = 10 + list.getFirstVisiblePosition() + i;
			assertEquals("Conference " + shown, text(list.getChildAt(i), R.id.confTitle));
			assertEquals("Hall " + shown, text(list.getChildAt(i), R.id.confLocation));
		}
	}

	@Test
	public void longPressDeletesOnYesKeepsOnNo() throws Exception {
		StandIn.install("101");
		StandIn.install("102");
		// Loading 101 into conferenceDetail first lets the test check that deleting it also drops
		// it from conferenceDetail.conferences.
		conferenceDetail.getInstance("101", new File(app.getFilesDir(), "101/json.dat").getPath()).loadConferencData();
		MainActivity main = main();
		ListView list = (ListView) main.findViewById(R.id.listView1);
		shadowOf(list).populateItems();

		// Calls the long-click listener directly on row 0, which is conference 101.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Delete?", shadowOf(ask).getTitle().toString());
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Runs any work the dialog posted, so stored() reflects the answer.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, stored().size());

		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		// Answering yes removes 101's row, its files folder and its cached detail. 102's files
		// stay, and the list shows only EDCW 2025 once it is laid out again.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, stored().size());
		assertEquals("102", stored().get(0).projectId);
		assertFalse(new File(app.getFilesDir(), "101").exists());
		assertTrue(new File(app.getFilesDir(), "102/json.dat").exists());
		assertFalse(conferenceDetail.conferences.containsKey("101"));
		shadowOf(list).populateItems();
		assertEquals(1, list.getChildCount());
		assertEquals("EDCW 2025", text(list.getChildAt(0), R.id.confTitle));
	}

	@Test
	public void updateButtonReportsAndDownloadsChangedConference() throws Exception {
		main().findViewById(R.id.updateBtn).performClick();
		// With nothing installed, the check reports that there is nothing to update.
		assertEquals("There are no Conferences to update", nextDialog(null));

		StandIn.install("101");
		StandIn.install("102");
		MainActivity main = main();
		// Records the latest dialog so nextDialog waits for the one this click brings.
		AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
		main.findViewById(R.id.updateBtn).performClick();
		assertEquals("All Conferences are up-to date", nextDialog(last));

		StandIn.setVersion("102", 2);
		last = ShadowAlertDialog.getLatestAlertDialog();
		main.findViewById(R.id.updateBtn).performClick();
		assertEquals("102 having updates. Do you want to update?", nextDialog(last));
		// The flag is stored as soon as the check finds the new version, before the user answers.
		assertTrue(stored().get(1).isUpdate);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The wait ends only once 102 has version 2 and its flag is cleared; 101 keeps version 1.
		StandIn.until(() -> stored().get(1).version == 2 && !stored().get(1).isUpdate);
		String feed = new String(Files.readAllBytes(new File(app.getFilesDir(), "102/json.dat").toPath()), "UTF-8");
		assertTrue(feed.matches("(?s).*\"version\": *2\\b.*"));
		assertEquals(1, stored().get(0).version.intValue());
	}

	@Test
	public void failedUpdateKeepsOldVersionAndOffersItAgain() throws Exception {
		StandIn.install("102");
		StandIn.setVersion("102", 2);
		MainActivity main = main();
		main.findViewById(R.id.updateBtn).performClick();
		assertEquals("102 having updates. Do you want to update?", nextDialog(null));
		// The feed is removed after the check has found the update, so the download that follows
		// fails.
		assertTrue(new File(StandIn.data, "102/json.dat").delete());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StandIn.until(() -> "Error Downloading".equals(ShadowToast.getTextOfLatestToast()));
		// After the failure 102 keeps version 1 and its update flag, so the update is offered
		// again, and its old feed file is left in place.
		assertEquals(1, stored().get(0).version.intValue());
		assertTrue(stored().get(0).isUpdate);
		assertTrue(new File(app.getFilesDir(), "102/json.dat").length() > 0);
	}

	@Test
	public void updateButtonReportsAFailedCheck() throws Exception {
		StandIn.install("101");
		MainActivity main = main();
		StandIn.stop();
		main.findViewById(R.id.updateBtn).performClick();
		assertEquals("Error checking for updates. Please check your internet Connection.", nextDialog(null));
		StandIn.start();
	}

	/** Runs the background check once; gives how many checks the main screens start on its broadcast. */
	int checksStartedOnBroadcast() {
		// Clears the queue so only starts caused by this run are counted.
		shadowOf(app).clearStartedServices();
		Robolectric.buildService(UpdateCheck.class, new Intent(app, UpdateCheck.class)).create().startCommand(0, 1);
		StandIn.until(() -> shadowOf(app).peekNextStartedService() != null);
		int started = 0;
		while (shadowOf(app).getNextStartedService() != null) started++;
		return started;
	}

	@Test
	public void recreatedMainScreenAnswersEachCheckOnce() throws Exception {
		StandIn.install("101");
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
		int before = checksStartedOnBroadcast();
		// Recreating destroys the first instance and builds a new one. If the destroyed instance
		// still answered the broadcast, the count would be higher than before.
		screen.recreate();
		assertEquals(before, checksStartedOnBroadcast());
	}

	@Test
	public void backgroundCheckNotifiesRestartsAndReloadsList() throws Exception {
		StandIn.install("101");
		StandIn.install("102");
		MainActivity main = main();
		ListView list = (ListView) main.findViewById(R.id.listView1);
		shadowOf(list).populateItems();
		assertEquals(View.GONE, AppStartTest.badge(list.getChildAt(0)).getVisibility());
		// Opening the main screen starts UpdateService first and then UpdateCheck, in that order.
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
		Intent check = shadowOf(app).getNextStartedService();
		assertEquals(UpdateCheck.class.getName(), check.getComponent().getClassName());

		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		StandIn.setVersion("101", 2);
		// With version 2 available, the service posts an auto-cancelling notification naming 101.
		Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
		StandIn.until(() -> shadowOf(nm).size() > 0);
		Notification note = shadowOf(nm).getNotification(0);
		assertEquals("101 having new version.", note.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertTrue((note.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		// The restart is not immediate; it appears only after the main looper has run for 15
		// seconds.
		assertEquals(null, shadowOf(app).peekNextStartedService());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
		assertEquals(UpdateService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		StandIn.setVersion("101", 1);
		// Back at version 1, the next run finds no update and the notification is removed.
		Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 2);
		StandIn.until(() -> shadowOf(nm).size() == 0);

		StandIn.setVersion("101", 3);
		// UpdateCheck finding version 3 starts UpdateCheck again, flags 101 so its badge shows
		// once the rows are laid out again, and notifies.
		Robolectric.buildService(UpdateCheck.class, check).create().startCommand(0, 1);
		StandIn.until(() -> shadowOf(app).peekNextStartedService() != null);
		assertEquals(UpdateCheck.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		shadowOf(list).populateItems();
		assertEquals(View.VISIBLE, AppStartTest.badge(list.getChildAt(0)).getVisibility());
		assertEquals("101 having new version.",
				shadowOf(nm).getNotification(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}

	@Test
	public void backgroundCheckGoesOnPastAConferenceTheServiceNoLongerHas() throws Exception {
		StandIn.install("101");
		StandIn.install("102");
		main();
		Intent service = shadowOf(app).getNextStartedService();
		// With 101's feed removed from StandIn, the check must still go on to 102, notify about it
		// and flag it.
		new File(StandIn.data, "101/json.dat").delete();
		StandIn.setVersion("102", 2);
		Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		StandIn.until(() -> shadowOf(nm).size() > 0);
		assertEquals("102 having new version.",
				shadowOf(nm).getNotification(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertTrue(stored().get(1).isUpdate);
		// Clears the queue so the start seen after idling is the delayed restart.
		shadowOf(app).clearStartedServices();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
		assertEquals(UpdateService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void gettingStartedOpensCopiedGuideInPdfViewer() {
		MainActivity main = main();
		File guide = new File(app.getFilesDir(), "GettingStarted.pdf");
		// The guide is already in the files folder as soon as the main screen has started.
		assertTrue(guide.length() > 0);
		main.findViewById(R.id.gettingBtn).performClick();
		Intent pdf = shadowOf(main).getNextStartedActivity();
		assertEquals(MuPDFActivity.class.getName(), pdf.getComponent().getClassName());
		MuPDFActivity viewer = Robolectric.buildActivity(MuPDFActivity.class, pdf).setup().get();
		ViewGroup content = (ViewGroup) viewer.findViewById(android.R.id.content);
		assertEquals("PDF: " + guide.getPath(), ((TextView) content.getChildAt(0)).getText().toString());
	}

	@Test
	public void miraButtonAndHeaderOpenAbout() {
		MainActivity main = main();
		main.findViewById(R.id.miraButton).performClick();
		AboutAct about = Robolectric.buildActivity(AboutAct.class, shadowOf(main).getNextStartedActivity()).setup().get();
		View root = about.getWindow().getDecorView();
		// textView2 must be empty, while the other texts are checked only at their start or end.
		assertEquals("", text(root, R.id.textView2));
		assertTrue(text(root, R.id.textView3).startsWith("Example Events\n100 Sample Court"));
		assertTrue(text(root, R.id.textView8).startsWith("Example Events has worked"));
		assertTrue(text(root, R.id.textView10).endsWith("info@events.example"));
		// The header opens the same About screen as the button.
		main.findViewById(R.id.headerLayout).performClick();
		assertEquals(AboutAct.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
