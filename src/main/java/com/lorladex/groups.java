/*
 * Turns the "groups" array of the reply into one row per group, holding four country, flag and
 * points entries keyed country1 to country4, and binds them to list_item2. The constructor only
 * swaps the URL and layout fields before next_matches.onCreate reads them. Loading, the progress
 * dialog and the error row therefore all come from next_matches.
 */
package com.lorladex;

import android.widget.ListAdapter;
import android.widget.SimpleAdapter;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows each group with its four teams, their flags and points, in the order the feed gives (most
 * points first). It loads as next_matches does, with its own url, layout and rows.
 */
public class groups extends next_matches {

	public groups() {
		// Set in the constructor so the values are in place before onCreate calls
		// setContentView(layout) and the task reads URL.
		URL = "http://worldcup.example/worldcup/matches/groups.php";
		layout = R.layout.groups;
	}

	@Override
	void addRows(JSONObject json) throws JSONException {
		JSONArray groups_array = json.getJSONArray("groups");
		for (int i = 0; i < groups_array.length(); i++) {
			JSONObject g = groups_array.getJSONObject(i);
			JSONArray team_array = g.getJSONArray("teams");

			HashMap<String, String> map = new HashMap<String, String>();
			map.put("group", "Group: " + g.getString("group"));
			// j runs 1 to 4 so the keys match the adapter's names; a group with fewer than four
			// teams makes getJSONObject throw, which the task turns into the error row, and a
			// fifth team is never shown.
			for (int j = 1; j <= 4; j++) {
				JSONObject team = team_array.getJSONObject(j - 1);
				map.put("country" + j, team.getString("country"));
				map.put("flag" + j, flag(team.getString("country")));
				map.put("points" + j, team.getString("points"));
			}
			rowsList.add(map);
		}
	}

	@Override
	ListAdapter rowAdapter() {
		// The from and to arrays pair by position: "group" to groupname, then four countries, four
		// flags and four points in the same order.
		return new SimpleAdapter(this, rowsList, R.layout.list_item2,
				new String[] { "group", "country1", "country2", "country3", "country4",
						"flag1", "flag2", "flag3", "flag4", "points1", "points2", "points3", "points4" },
				new int[] { R.id.groupname, R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4,
						R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView4,
						R.id.c1score, R.id.c2score, R.id.c3score, R.id.c4score });
	}
}
