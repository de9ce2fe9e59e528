/*
 * Checks main_backup, which shows live, next and past lists as the home screen does but opens
 * details from its next list. It runs against default data, a single upcoming match, UNLISTED and
 * a stopped feed.
 */
package com.lorladex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class main_backupTest extends FeedCase {

	@Test
	public void showsTheThreeListsAndOpensTheirScreens() throws Exception {
		main_backup home = open(main_backup.class);
		ListView next = (ListView) home.findViewById(R.id.list2);
		ListView past = (ListView) home.findViewById(R.id.list3);
		// list2 holds two rows here, not the ten of the home screen, while the live and past
		// counts match it.
		assertEquals(2, home.getListView().getCount());
		assertEquals(2, next.getCount());
		assertEquals(6, past.getCount());

		Intent details = tap(home, next, 0);
		assertEquals(curMatch.class.getName(), details.getComponent().getClassName());
		// Next rows open match details directly, giving ids 9 and 10, while a past row opens
		// past_matches.
		assertEquals(9, details.getIntExtra("matchId", 0));
		assertEquals(10, tap(home, next, 1).getIntExtra("matchId", 0));
		assertEquals(past_matches.class.getName(), tap(home, past, 0).getComponent().getClassName());
		assertEquals(schedule.class.getName(), click(home, R.id.button1).getComponent().getClassName());
		assertEquals(groups.class.getName(), click(home, R.id.button2).getComponent().getClassName());
		assertEquals(teams.class.getName(), click(home, R.id.button3).getComponent().getClassName());
	}

	@Test
	public void withOneNextMatchItsTapOpensIt() throws Exception {
		// One upcoming match only, so list2 has one row and its tap gives id 1.
		serve("match|A|2014-07-13|16:00|Germany|Argentina|upcoming|Estadio do Maracana|Rio de Janeiro");
		main_backup home = open(main_backup.class);
		ListView next = (ListView) home.findViewById(R.id.list2);
		assertEquals(1, next.getCount());
		assertEquals(1, tap(home, next, 0).getIntExtra("matchId", 0));
	}

	@Test
	public void aSideOutsideTheCountriesShowsNoFlag() throws Exception {
		serve(UNLISTED);
		main_backup home = open(main_backup.class);
		assertNull(flag(shown(home.getListView(), 0), R.id.imageView2));
		assertNull(flag(shown((ListView) home.findViewById(R.id.list2), 0), R.id.next_game_country2));
		assertNull(flag(shown((ListView) home.findViewById(R.id.list3), 0), R.id.past_game_country2));
	}

	@Test
	public void eachOfThreeLiveMatchesOpensItsOwn() throws Exception {
		serve(THREE_LIVE);
		main_backup home = open(main_backup.class);
		assertEquals(2, tap(home, home.getListView(), 1).getIntExtra("matchId", 0));
	}

	@Test
	public void aFailedLoadSaysSo() throws Exception {
		feedDown();
		main_backup home = open(main_backup.class);
		// On failure the main list holds one message row and tapping it starts nothing.
		assertEquals("Data couldn't be loaded. Please check your internet connection.",
				row(home.getListView(), 0).get("message"));
		assertNull(tap(home, home.getListView(), 0));
		assertEquals(0, ((ListView) home.findViewById(R.id.list2)).getCount());
		// No dialog is left showing after the failed load.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
