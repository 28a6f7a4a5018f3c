/*
 * Loads conference 101's feed from the stubs data folder through conferenceDetail and checks that
 * days, sessions, papers, authors and institutions come out cross-linked the way the screens read
 * them. It also checks the static registry of instances: a conference loaded after another id was
 * registered is still the one handed back for its own id.
 */
package com.raldero.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.raldero.models.author;
import com.raldero.models.day;
import com.raldero.models.institution;
import com.raldero.models.session;
import com.raldero.models.sessionpaper;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConferenceDetailTest {

	@Test
	public void loadsTheFeedLinkedAsTheScreensReadIt() {
		// The instance is only registered here; the feed is parsed by the explicit
		// loadConferencData call that follows, and dataLoaded reports that it ran.
		conferenceDetail conf = conferenceDetail.getInstance("101",
				new File("stubs/data/101/json.dat").getAbsolutePath());
		conf.loadConferencData();

		assertTrue(conf.dataLoaded);
		assertEquals(2, conf.daysArray.size());
		day first = conf.daysArray.get(0);
		session keynote = (session) first.sessions.get(0);
		assertEquals("Keynote", keynote.sessionType);
		assertEquals("Keynote", keynote.sesssionTypeObject.getName());
		assertEquals("Hall A", keynote.placeObject.name);
		assertEquals("Harbour Technology", keynote.trackObject.trackDescription);
		assertEquals("09:00 AM - 10:00 AM", keynote.displayTime);

		session papers = (session) first.sessions.get(1);
		assertEquals("Paper Session", papers.sessionType);
		sessionpaper paper = (sessionpaper) papers.presentations.get(0);
		assertEquals("Low-Power Tide Gauges for Small Harbours", paper.presentationObject.title);
		assertEquals("Jonas Okafor", ((author) paper.authors.get(0)).name);
		// Paper and presentation point at each other both ways, so the back-link is checked by
		// identity, not equality.
		assertSame(paper, paper.presentationObject.sessionPaperObject);
		assertEquals(Arrays.asList(papers), paper.presentationObject.sessions);

		// The author map is keyed by the integer author id; the entry under 2 is expected to be
		// this paper's author, which the next assertion checks through the author's own
		// presentations list.
		author jonas = (author) conf.authorIdToAuthorMapping.get(2);
		assertTrue(jonas.presentations.contains(paper));
		assertEquals("Northshore Institute of Technology",
				((institution) jonas.institutions.get(0)).name);
	}

	@Test
	public void aLoadedConferenceIsKeptUnderItsOwnId() {
		// conferences is static and outlives a single test, so it is emptied first to keep
		// instances from other tests out of this check.
		conferenceDetail.conferences.clear();
		String path = new File("stubs/data/101/json.dat").getAbsolutePath();
		conferenceDetail first = conferenceDetail.getInstance("101", path);
		// Registering a second id in between must not replace or reload the first entry.
		conferenceDetail.getInstance("102", new File("stubs/data/102/json.dat").getAbsolutePath());
		first.loadConferencData();

		assertSame(first, conferenceDetail.getInstance("101", path));
	}
}
