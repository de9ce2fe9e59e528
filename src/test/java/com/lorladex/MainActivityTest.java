/*
 * Checks the home screen, which shows live matches in its main list and next and past matches in
 * list2 and list3, against default data and against replaced, held or stopped feeds. Rows are read
 * by key from the adapters' maps, so these tests fix the cur_, next_ and past_ key names. The
 * held-server test pins the order in which the separate loads reach the main list.
 */
package com.lorladex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import host.Launcher;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class MainActivityTest extends FeedCase {

	/**
	 * One played match only, so with this line alone nothing is live.
	 */
	static final String PLAYED = "match|A|2014-06-12|17:00|Brazil|Croatia|played|Arena|City";

	@Test
	public void listsTheLiveMatches() throws Exception {
		MainActivity home = open(MainActivity.class);
		ListView list = home.getListView();
		// The default data has two live matches.
		assertEquals(2, list.getCount());
		Map<?, ?> first = row(list, 0);
		assertEquals("Brazil", first.get("cur_country1"));
		assertEquals("0:0", first.get("cur_score"));
		assertEquals("Group: A", first.get("cur_group"));
		// The flag key holds the drawable id as decimal text, the same form next_matches.flag
		// gives.
		assertEquals(String.valueOf(R.drawable.mexico), first.get("cur_country2img"));
		assertEquals("1:0", row(list, 1).get("cur_score"));
	}

	@Test
	public void showsWhenTheNextMatchStartsWhenNoneIsLive() throws Exception {
		// With nothing live and one upcoming match, the single row gives that match's date and
		// time instead.
		serve(PLAYED, "match|A|2014-06-13|13:00|Mexico|Cameroon|upcoming|Arena|City");
		Map<?, ?> message = row(open(MainActivity.class).getListView(), 0);
		assertEquals("Match starts at:", message.get("message"));
		assertEquals("2014-06-13", message.get("next_date"));
		assertEquals("13:00", message.get("next_time"));
	}

	@Test
	public void saysNoGameWhenNoMatchIsLeft() throws Exception {
		// With nothing live or upcoming, the row carries only the message.
		serve(PLAYED);
		assertEquals("No Game Currently being played.",
				row(open(MainActivity.class).getListView(), 0).get("message"));
	}

	@Test
	public void listsThatFailAfterTheMessageShowsAddTheirErrorsToIt() throws Exception {
		CountDownLatch go = new CountDownLatch(1);
		// The reply has no list, so every load fails; the current-matches load gets it at once and
		// the others wait on go.
		HttpServer held = answer("{\"success\":0}", go);
		try {
			MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
			// The adapter appears once the current-matches reply is handled; the loop idles the
			// main looper until then and sleeps so the background thread can run.
			while (home.getListAdapter() == null) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}
			// Releases the held loads, whose failures must join the list already shown.
			go.countDown();
			Launcher.settle();
			// After the held loads fail, the list holds three rows and the last is an error
			// message.
			assertEquals(3, home.getListView().getCount());
			assertEquals("Error fetching data.", row(home.getListView(), 2).get("message"));
		} finally {
			go.countDown();
			held.stop(0);
		}
	}

	@Test
	public void listsNextAndPastMatchesWithFlags() throws Exception {
		MainActivity home = open(MainActivity.class);
		ListView next = (ListView) home.findViewById(R.id.list2);
		ListView past = (ListView) home.findViewById(R.id.list3);
		assertEquals(10, next.getCount());
		assertEquals("-:-", row(next, 0).get("next_score"));
		assertEquals(String.valueOf(R.drawable.spain), row(next, 0).get("next_country1img"));
		assertNotNull(((ImageView) shown(next, 0).findViewById(R.id.next_game_country1)).getDrawable());
		assertEquals(6, past.getCount());
		assertEquals("3:1", row(past, 0).get("past_score"));
		assertNotNull(((ImageView) shown(past, 0).findViewById(R.id.past_game_country2)).getDrawable());
	}

	@Test
	public void tappingAMatchOpensItsDetails() throws Exception {
		MainActivity home = open(MainActivity.class);
		Intent first = tap(home, home.getListView(), 0);
		assertEquals(curMatch.class.getName(), first.getComponent().getClassName());
		// The live matches in the default data carry ids 7 and 8, passed as the matchId int extra.
		assertEquals(7, first.getIntExtra("matchId", 0));
		assertEquals(8, tap(home, home.getListView(), 1).getIntExtra("matchId", 0));
	}

	@Test
	public void aSideOutsideTheCountriesShowsNoFlag() throws Exception {
		serve(UNLISTED);
		MainActivity home = open(MainActivity.class);
		View live = shown(home.getListView(), 0);
		assertNotNull(flag(live, R.id.imageView1));
		assertNull(flag(live, R.id.imageView2));
		// The upcoming match's first side is outside Countries.
		assertNull(flag(shown((ListView) home.findViewById(R.id.list2), 0), R.id.next_game_country1));
		View past = shown((ListView) home.findViewById(R.id.list3), 0);
		assertNotNull(flag(past, R.id.past_game_country1));
		assertNull(flag(past, R.id.past_game_country2));
	}

	@Test
	public void eachOfThreeLiveMatchesOpensItsOwn() throws Exception {
		serve(THREE_LIVE);
		MainActivity home = open(MainActivity.class);
		// The second of three live rows opens id 2, so each row keeps its own id.
		assertEquals(2, tap(home, home.getListView(), 1).getIntExtra("matchId", 0));
	}

	@Test
	public void tappingTheNextAndPastListsOpensTheirScreens() throws Exception {
		MainActivity home = open(MainActivity.class);
		assertEquals(next_matches.class.getName(),
				tap(home, (ListView) home.findViewById(R.id.list2), 3).getComponent().getClassName());
		assertEquals(past_matches.class.getName(),
				tap(home, (ListView) home.findViewById(R.id.list3), 1).getComponent().getClassName());
	}

	@Test
	public void buttonsOpenStatsGroupsAndTeams() throws Exception {
		MainActivity home = open(MainActivity.class);
		// button1 to button3 start stats, groups and teams, in that order.
		assertEquals(stats.class.getName(), click(home, R.id.button1).getComponent().getClassName());
		assertEquals(groups.class.getName(), click(home, R.id.button2).getComponent().getClassName());
		assertEquals(teams.class.getName(), click(home, R.id.button3).getComponent().getClassName());
	}

	@Test
	public void withoutAConnectionOkClosesTheScreen() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes ConnectionDetector answer false.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		MainActivity home = open(MainActivity.class);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Connection not available. Please connect to the internet.",
				shadowOf(alert).getMessage().toString());
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work posted by the click before isFinishing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.isFinishing());
	}
}
