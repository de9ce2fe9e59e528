/*
 * Loads a list screen from the feed. onCreate checks the connection, then the showRows task
 * fetches URL off the main thread and fills rowsList through addRows; back on the main thread it
 * binds rowAdapter or the single error row. Subclasses change URL and layout in their constructors
 * and may override addRows and rowAdapter, which must agree on the map keys. With no connection, a
 * dialog whose Ok finishes the screen is shown instead and no request is made.
 */
package com.lorladex;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListAdapter;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists every upcoming match. past_matches reuses this screen with its own url and layout, and
 * groups with its own rows too.
 */
public class next_matches extends ListActivity {

	/**
	 * One map per list row, written by addRows on the background thread and handed to an adapter
	 * only in onPostExecute, after the writing is done.
	 */
	ArrayList<HashMap<String, String>> rowsList;
	// holds the single error row shown when the load fails
	ArrayList<HashMap<String, String>> errorList;
	/**
	 * Stays 0 unless the load fails; 10 is the only value onPostExecute tests.
	 */
	int success;
	ProgressDialog pDialog;
	JSONParser jParser = new JSONParser();

	// url of the list and the layout that shows it
	String URL = "http://worldcup.example/worldcup/matches/get_next_matches_new.php";
	/**
	 * Read by onCreate, so a subclass must set it in its constructor, which runs before onCreate.
	 */
	int layout = R.layout.next_match;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses the layout field, which a subclass constructor has already replaced.
		setContentView(layout);
		rowsList = new ArrayList<HashMap<String, String>>();
		errorList = new ArrayList<HashMap<String, String>>();

		ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
		// The task starts only when a network is connected; otherwise pDialog is never created.
		if (cd.isConnectingToInternet()) {
			new showRows().execute();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Connection not available. Please connect to the internet.");
			// Not cancelable, so the only way out is Ok, which finishes the screen.
			builder.setCancelable(false);
			builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					finish();
				}
			});
			builder.create().show();
		}
	}

	/**
	 * Adds a row to rowsList for each match of the reply. Unplayed scores show as "-:-".
	 */
	void addRows(JSONObject json) throws JSONException {
		// A missing "matches" key, which is what the empty object from a failed request gives,
		// throws here before any row is added.
		JSONArray matches = json.getJSONArray("matches");
		for (int i = 0; i < matches.length(); i++) {
			JSONObject c = matches.getJSONObject(i);
			String score1 = c.getString("country1_score");
			String score2 = c.getString("country2_score");
			// getString gives JSON null back as the text "null"; each such side becomes "-", so an
			// unplayed match shows "-:-".
			if ("null".equals(score1)) score1 = "-";
			if ("null".equals(score2)) score2 = "-";

			HashMap<String, String> map = new HashMap<String, String>();
			map.put("group", "Group: " + c.getString("group"));
			map.put("date", c.getString("date"));
			map.put("time", c.getString("time"));
			map.put("country1", c.getString("country1"));
			map.put("country2", c.getString("country2"));
			// For example, scores "1" and "5" give "1:5".
			map.put("score", score1 + ":" + score2);
			map.put("country1img", flag(c.getString("country1")));
			map.put("country2img", flag(c.getString("country2")));
			rowsList.add(map);
		}
	}

	/**
	 * The flag of a country as a drawable id in text, which SimpleAdapter loads as an image; 0, no
	 * flag, for a country not in the list.
	 */
	static String flag(String country) {
		// Linear search over the 32 names in teams.Countries, exact and case-sensitive. "Spain"
		// stops at index 28 and gives teams.flags[28] as text. A name that is not found leaves
		// index at 32 and gives "0", which binds as no image.
		int index = 0;
		while (index < 32 && !teams.Countries[index].equals(country)) index++;
		return Integer.toString(index < 32 ? teams.flags[index] : 0);
	}

	ListAdapter rowAdapter() {
		// Keys and view ids pair by position, so a new key needs its id at the same place.
		return new SimpleAdapter(this, rowsList, R.layout.list_item3,
				new String[] { "date", "group", "score", "time", "country1", "country2", "country1img", "country2img" },
				new int[] { R.id.textView1, R.id.game_type, R.id.score, R.id.time, R.id.country1, R.id.country2, R.id.imageView1, R.id.imageView2 });
	}

	/**
	 * Background Async Task to load the rows from url
	 * */
	class showRows extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Created on the main thread before the background work; onPostExecute dismisses it.
			pDialog = new ProgressDialog(next_matches.this);
			pDialog.setMessage("Please Wait");
			pDialog.setCancelable(false);
			pDialog.show();
		}

		protected String doInBackground(String... args) {
			// Never null: a failed request comes back as an empty object, so failure shows up only
			// as the JSONException from addRows.
			JSONObject json = jParser.makeHttpRequest(URL, "GET", new ArrayList<NameValuePair>());
			try {
				addRows(json);
			} catch (JSONException e) {
				e.printStackTrace();
				// 10 marks failure: the single error row is shown instead of the rows
				success = 10;
				// The error row's only key is "message", matching the list_cur adapter in
				// onPostExecute.
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("message", "Error fetching data.");
				errorList.add(map);
			}
			return null;
		}

		protected void onPostExecute(String file_url) {
			if (pDialog.isShowing()) {
				pDialog.dismiss();
			}
			// Rows added before a parse error stay in rowsList but are not shown, because success
			// 10 picks the error list.
			if (success != 10) {
				setListAdapter(rowAdapter());
			} else {
				setListAdapter(new SimpleAdapter(next_matches.this, errorList, R.layout.list_cur,
						new String[] { "message" }, new int[] { R.id.textView1 }));
			}
		}
	}
}
