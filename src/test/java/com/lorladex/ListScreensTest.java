/*
 * Opens each list screen against the default feed data, or against replaced or stopped feeds, and
 * checks row counts, map values, flags and the intent a tap starts. Counts such as 18, 10 and 6
 * come from the default data, so changing that data means changing these numbers. Rows are read
 * through the adapters' maps, so the tests fix the keys that addRows writes, and shown builds a
 * row view to check bound images.
 */
package com.lorladex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.ListActivity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ListScreensTest extends FeedCase {

	static final String ERROR = "Error fetching data.";

	@Test
	public void scheduleListsEveryMatchAndOpensTheOneTapped() throws Exception {
		schedule screen = open(schedule.class);
		ListView list = screen.getListView();
		// 18 is the sum of the 6 played, 2 live and 10 upcoming matches counted in the other
		// tests.
		assertEquals(18, list.getCount());
		assertEquals("Brazil", row(list, 0).get("country1"));
		Intent played = tap(screen, list, 0);
		assertEquals(curMatch.class.getName(), played.getComponent().getClassName());
		// Row 0 gives matchId 1 and row 9 gives 10, one more than the position.
		assertEquals(1, played.getIntExtra("matchId", 0));
		Intent upcoming = tap(screen, list, 9);
		assertEquals(curMatch.class.getName(), upcoming.getComponent().getClassName());
		assertEquals(10, upcoming.getIntExtra("matchId", 0));
	}

	@Test
	public void aFailedLoadShowsTheErrorRow() throws Exception {
		// With the feed stopped, the request fails, the parser gives an empty object and addRows
		// throws on the first key, so each screen shows only the error row.
		feedDown();
		assertEquals(ERROR, row(open(schedule.class).getListView(), 0).get("message"));
		assertEquals(ERROR, row(open(groups.class).getListView(), 0).get("message"));
	}

	@Test
	public void statsShowsTopScorersFirstAndCleanSheets() throws Exception {
		stats screen = open(stats.class);
		String[] scorers = ((TextView) screen.findViewById(R.id.scorersView)).getText().toString().split("\n");
		assertEquals(19, scorers.length);
		// The pattern pins the layout: space-tab, count, tab separators, a one-word country, then
		// the name.
		assertTrue(scorers[1], scorers[1].matches(" \t 2 \t\t\t\\w+\t\t\t.+"));
		assertTrue(scorers[18], scorers[18].matches(" \t 1 \t\t\t\\w+\t\t\t.+"));
		String savers = ((TextView) screen.findViewById(R.id.saversView)).getText().toString();
		assertTrue(savers, savers.contains("Mexico\t\t\tGuillermo Ochoa\n"));
		assertTrue(savers, savers.contains("Colombia\t\t\tDavid Ospina\n"));
	}

	@Test
	public void statsSaysWhenItCannotLoad() throws Exception {
		feedDown();
		stats screen = open(stats.class);
		assertEquals(ERROR, ((TextView) screen.findViewById(R.id.scorersView)).getText().toString());
		assertEquals(ERROR, ((TextView) screen.findViewById(R.id.saversView)).getText().toString());
	}

	@Test
	public void teamsListsTheCountriesAndOpensTheirMatches() throws Exception {
		teams screen = open(teams.class);
		ListView list = screen.getListView();
		// All 32 countries come from the static arrays, with no request.
		assertEquals(32, list.getCount());
		assertEquals("Ivory Coast", row(list, 10).get("country"));
		// Reading the drawable from the built row proves the id text was bound as an image.
		assertNotNull(((ImageView) shown(list, 10).findViewById(R.id.imageView1)).getDrawable());
		Intent in = tap(screen, list, 10);
		assertEquals(team_matches.class.getName(), in.getComponent().getClassName());
		assertEquals("Ivory Coast", in.getStringExtra("country"));
	}

	@Test
	public void teamMatchesListsTheCountrysMatches() throws Exception {
		ListView list = open(team_matches.class, new Intent(RuntimeEnvironment.getApplication(),
				team_matches.class).putExtra("country", "Ivory Coast")).getListView();
		// Three matches for the country: the first played 2:1, the second with Colombia as first
		// side.
		assertEquals(3, list.getCount());
		assertEquals("2:1", row(list, 0).get("score"));
		assertEquals("Colombia", row(list, 1).get("country1"));
	}

	@Test
	public void listsShowNoFlagForASideOutsideTheCountries() throws Exception {
		serve(UNLISTED);
		ListView all = open(schedule.class).getListView();
		// In UNLISTED's first match only the first side is in Countries, so the second image is
		// empty through the "0" that flag returns.
		assertNotNull(flag(shown(all, 0), R.id.imageView1));
		assertNull(flag(shown(all, 0), R.id.imageView2));
		ListView team = open(team_matches.class, new Intent(RuntimeEnvironment.getApplication(),
				team_matches.class).putExtra("country", "Colombia")).getListView();
		assertNull(flag(shown(team, 0), R.id.imageView2));
		// next_matches shows only UNLISTED's upcoming match, whose first side is outside
		// Countries.
		assertNull(flag(shown(open(next_matches.class).getListView(), 0), R.id.imageView1));
	}

	@Test
	public void groupsShowTheirTeamsByPoints() throws Exception {
		ListView list = open(groups.class).getListView();
		// Three groups in the default data; row 0 is group A, with its most-points team first and
		// the last team on 0 points.
		assertEquals(3, list.getCount());
		Map<?, ?> a = row(list, 0);
		assertEquals("Group: A", a.get("group"));
		assertEquals("Brazil", a.get("country1"));
		assertEquals("3", a.get("points1"));
		assertEquals("Cameroon", a.get("country4"));
		assertEquals("0", a.get("points4"));
		// The fourth flag shows that all four flag keys reach their image views.
		assertNotNull(((ImageView) shown(list, 0).findViewById(R.id.imageView4)).getDrawable());
	}

	@Test
	public void nextAndPastMatchesListTheirMatches() throws Exception {
		ListView next = open(next_matches.class).getListView();
		assertEquals(10, next.getCount());
		// The first upcoming match has no scores, so both sides became "-".
		assertEquals("-:-", row(next, 0).get("score"));
		assertEquals("Spain", row(next, 0).get("country1"));
		ListActivity past = open(past_matches.class);
		assertEquals(6, past.getListView().getCount());
		// past_matches shares next_matches's addRows, and played matches carry real scores.
		assertEquals("1:5", row(past.getListView(), 2).get("score"));
	}
}
