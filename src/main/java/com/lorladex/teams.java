/*
 * Builds one row per country from the static Countries and flags arrays, binds them with
 * SimpleAdapter, and on a tap starts team_matches with that country's name as the "country" extra.
 * No request is made here. next_matches.flag reads the same arrays, so their order and their
 * length of 32 are shared with the feed screens.
 */
package com.lorladex;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the 32 countries with their flags. Tapping one opens team_matches for that country.
 */
public class teams extends ListActivity {

	// array of flags and countries, also read by the screens that load from the feed
	static final String[] Countries = new String[] { "Algeria","Argentina","Australia","Belgium","Bosnia and Herzegovina","Brazil",
		"Cameroon","Chile","Colombia","Costa Rica","Ivory Coast","Croatia","Ecuador","England","France","Germany",
		"Ghana","Greece","Honduras","Iran","Italy","Japan","Korea Republic","Mexico","Netherlands","Nigeria",
		"Portugal","Russia","Spain","Switzerland","Uruguay","USA" };

	/**
	 * Parallel to Countries: flags[i] is the flag of Countries[i].
	 */
	static final int[] flags = new int[] { R.drawable.algeria, R.drawable.argentina, R.drawable.australia,
		  R.drawable.belgium, R.drawable.bosnia, R.drawable.brazil,
		  R.drawable.cameroon, R.drawable.chile, R.drawable.colombia,
		  R.drawable.costarica, R.drawable.cotedivore, R.drawable.croatia,
		  R.drawable.ecuador, R.drawable.england, R.drawable.france,
		  R.drawable.germany, R.drawable.ghana, R.drawable.greece,
		  R.drawable.honduras, R.drawable.iran, R.drawable.italy,
		  R.drawable.japan, R.drawable.korea,R.drawable.mexico,
		  R.drawable.netherlands,R.drawable.nigeria,R.drawable.portugal,
		  R.drawable.russia,R.drawable.spain,R.drawable.switzerland,
		  R.drawable.uruguay,R.drawable.usa};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teams);

		ArrayList<HashMap<String, String>> teamsList = new ArrayList<HashMap<String, String>>();
		// Countries.length drives the loop, so flags must be at least as long; the arrays pair by
		// index, so row 10 is "Ivory Coast" with flags[10].
		for (int i = 0; i < Countries.length; i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("country", Countries[i]);
			// SimpleAdapter takes the drawable id as text and loads it into the image view.
			map.put("flag", Integer.toString(flags[i]));
			teamsList.add(map);
		}
		ListAdapter adapter = new SimpleAdapter(this, teamsList, R.layout.list_item,
				new String[] { "country", "flag" }, new int[] { R.id.country, R.id.imageView1 });
		setListAdapter(adapter);

		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent in = new Intent(getApplicationContext(), team_matches.class);
				// position indexes Countries directly, which holds because rows were added in
				// array order with no header row.
				in.putExtra("country", Countries[position]);
				startActivity(in);
			}
		});
	}
}
