/*
 * Opens the match details screen with a matchId extra and reads its text and image views: group,
 * date, time, sides, score, flags, venue and goal commentary. Data comes from the default feed,
 * from UNLISTED, or from a server that answers every path with a bare page.
 */
package com.lorladex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class curMatchTest extends FeedCase {

	curMatch openMatch(int matchId) throws InterruptedException {
		return open(curMatch.class, new Intent(RuntimeEnvironment.getApplication(), curMatch.class)
				.putExtra("matchId", matchId));
	}

	static String text(curMatch screen, int view) {
		return ((TextView) screen.findViewById(view)).getText().toString();
	}

	@Test
	public void showsTheMatchItsVenueAndGoals() throws Exception {
		// Match 3 is a played match with both sides in Countries, so both flags are drawn.
		curMatch screen = openMatch(3);
		assertEquals("B", text(screen, R.id.group));
		assertEquals("2014-06-13", text(screen, R.id.date));
		assertEquals("16:00", text(screen, R.id.time));
		assertEquals("Spain", text(screen, R.id.country1_name));
		assertEquals("Netherlands", text(screen, R.id.country2_name));
		assertEquals("1:5", text(screen, R.id.score));
		assertNotNull(((ImageView) screen.findViewById(R.id.country1_flag)).getDrawable());
		assertNotNull(((ImageView) screen.findViewById(R.id.country2_flag)).getDrawable());
		// Trimmed, so only the venue and city text is fixed.
		assertEquals("Arena Fonte Nova, Salvador", text(screen, R.id.venueView).trim());
		String goals = text(screen, R.id.commentaryView);
		assertTrue(goals, goals.startsWith("27' Xabi Alonso (Spain)"));
		// Goals come one per line in time order: the later goal starts after the first line break.
		assertTrue(goals, goals.indexOf("44' Robin van Persie (Netherlands)") > goals.indexOf("\n"));
	}

	@Test
	public void anUpcomingMatchHasNoCommentaryYet() throws Exception {
		curMatch screen = openMatch(9);
		// An upcoming match shows 0:0 here, not the "-:-" of the lists.
		assertEquals("0:0", text(screen, R.id.score));
		assertEquals("Not available yet.", text(screen, R.id.commentaryView));
	}

	@Test
	public void refreshReopensTheSameMatch() throws Exception {
		curMatch screen = openMatch(5);
		// Refresh finishes this screen and starts a new one with the same matchId.
		Intent again = click(screen, R.id.refresh);
		assertTrue(screen.isFinishing());
		assertEquals(curMatch.class.getName(), again.getComponent().getClassName());
		assertEquals(5, again.getIntExtra("matchId", 0));
	}

	@Test
	public void aSideOutsideTheCountriesShowsNoFlag() throws Exception {
		serve(UNLISTED);
		curMatch screen = openMatch(3);
		// UNLISTED's third line has a first side outside Countries, so no flag is drawn.
		assertEquals("Winner A", text(screen, R.id.country1_name));
		assertNull(((ImageView) screen.findViewById(R.id.country1_flag)).getDrawable());
	}

	@Test
	public void pagesWithoutTheCommentaryElementHaveNothingYet() throws Exception {
		// Every path gets an empty HTML page, and a zero latch never holds a request.
		HttpServer bare = answer("<html><body></body></html>", new CountDownLatch(0));
		try {
			curMatch screen = openMatch(3);
			// With no matching element on the page, venue and commentary both show the same
			// fallback text.
			assertEquals("Not available yet.", text(screen, R.id.venueView));
			assertEquals("Not available yet.", text(screen, R.id.commentaryView));
		} finally {
			bare.stop(0);
		}
	}
}
