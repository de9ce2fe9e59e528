package com.lorladex;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;

public class main_backupTest extends FeedCase {

	@Test
	public void showsTheThreeListsAndOpensTheirScreens() throws Exception {
		main_backup home = open(main_backup.class);
		ListView next = (ListView) home.findViewById(R.id.list2);
		ListView past = (ListView) home.findViewById(R.id.list3);
		assertEquals(2, home.getListView().getCount());
		assertEquals(2, next.getCount());
		assertEquals(6, past.getCount());

		Intent details = tap(home, next, 0);
		assertEquals(curMatch.class.getName(), details.getComponent().getClassName());
		assertEquals(9, details.getIntExtra("matchId", 0));
		assertEquals(10, tap(home, next, 1).getIntExtra("matchId", 0));
		assertEquals(past_matches.class.getName(), tap(home, past, 0).getComponent().getClassName());
		assertEquals(schedule.class.getName(), click(home, R.id.button1).getComponent().getClassName());
		assertEquals(groups.class.getName(), click(home, R.id.button2).getComponent().getClassName());
		assertEquals(teams.class.getName(), click(home, R.id.button3).getComponent().getClassName());
	}

	@Test
	public void withOneNextMatchItsTapOpensIt() throws Exception {
		serve("match|A|2014-07-13|16:00|Germany|Argentina|upcoming|Estadio do Maracana|Rio de Janeiro");
		main_backup home = open(main_backup.class);
		ListView next = (ListView) home.findViewById(R.id.list2);
		assertEquals(1, next.getCount());
		assertEquals(1, tap(home, next, 0).getIntExtra("matchId", 0));
	}
}
