package com.lorladex;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main screen: the default list shows current matches, and the two extra lists show next and past
 * matches. Each list is filled by its own AsyncTask.
 */
public class MainActivity extends ListActivity {

	// Progress Dialog
	ProgressDialog pDialog;

	/**
	 * One parser instance is shared by all three background tasks.
	 */
	JSONParser jParser = new JSONParser();
	
	/**
	 * The current, next and past tasks all write to curTime. The current-match panel binds it when
	 * it has only messages to show.
	 */
	ArrayList<HashMap<String, String>> curmatchesList;
	ArrayList<HashMap<String, String>> curTime;
	ArrayList<HashMap<String, String>> nextmatchesList;
	ArrayList<HashMap<String, String>> prevmatchesList;

	// urls of the current, next and past match lists
	private static String URL_CUR = "http://worldcup-feed.example/worldcup/matches/get_cur_matches.php";
	private static String URL_NEXT = "http://worldcup-feed.example/worldcup/matches/get_next_matches_new.php";
	private static String URL_PAST = "http://worldcup-feed.example/worldcup/matches/get_past_matches.php";

	// ids of the current matches
	String curMatchId1;
	String curMatchId2;
	
	int match_id;
	int curmatch1;
	int curmatch2;
	
	// JSON Node names
	private static final String TAG_MATCHES = "matches";
	private static final String TAG_SUCCESS = "success";
	private static final String TAG_TIME_SUCCESS = "time_success";
	ListView pastListView;
	ListView nextListView;

	JSONArray matches_cur = null;
	JSONArray matches_past = null;
	JSONArray matches_next = null;

	int success;
	String cur_match_date;
	int success_next;
	int success_past;

	// /////////////////////////////...................countries.........................//
	String[] Countries = { "Algeria", "Argentina", "Australia", "Belgium",
			"Bosnia and Herzegovina", "Brazil", "Cameroon", "Chile",
			"Colombia", "Costa Rica", "Ivory Coast", "Croatia", "Ecuador",
			"England", "France", "Germany", "Ghana", "Greece", "Honduras",
			"Iran", "Italy", "Japan", "Korea Republic", "Mexico",
			"Netherlands", "Nigeria", "Portugal", "Russia", "Spain",
			"Switzerland", "Uruguay", "USA" };

	// ////....................flags................/////////////
	int[] flags = { R.drawable.algeria, R.drawable.argentina,
			R.drawable.australia, R.drawable.belgium, R.drawable.bosnia,
			R.drawable.brazil, R.drawable.cameroon, R.drawable.chile,
			R.drawable.colombia, R.drawable.costarica, R.drawable.cotedivore,
			R.drawable.croatia, R.drawable.ecuador, R.drawable.england,
			R.drawable.france, R.drawable.germany, R.drawable.ghana,
			R.drawable.greece, R.drawable.honduras, R.drawable.iran,
			R.drawable.italy, R.drawable.japan, R.drawable.korea,
			R.drawable.mexico, R.drawable.netherlands, R.drawable.nigeria,
			R.drawable.portugal, R.drawable.russia, R.drawable.spain,
			R.drawable.switzerland, R.drawable.uruguay, R.drawable.usa };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);
		
		// Hashmap for current matches and times
		curmatchesList = new ArrayList<HashMap<String, String>>();
		curTime = new ArrayList<HashMap<String, String>>();
		nextmatchesList = new ArrayList<HashMap<String, String>>();

		// previous matches HashMap
		prevmatchesList = new ArrayList<HashMap<String, String>>();

		ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
		Boolean isInternetPresent = cd.isConnectingToInternet();
		if (isInternetPresent) {

			// Each execute() call runs onPreExecute synchronously, so showCurMatches must start
			// first. That creates pDialog before showNextMatches.onPostExecute dismisses it.
			new showCurMatches().execute();
			new showPrevMatches().execute();
			new showNextMatches().execute();

			// //////////////////////////////////////////////////////////

			pastListView = (ListView) findViewById(R.id.list3);
			nextListView = (ListView) findViewById(R.id.list2);
			// getting listview
			ListView lv = getListView();

			// on selecting a current match, open its details
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id1) {
					Intent in = new Intent(getApplicationContext(),
							curMatch.class);

					// The ids are only set once the current-match task has read the feed.
					// Integer.parseInt throws NumberFormatException if an id is not numeric.
					if (curMatchId1 != null)
						curmatch1 = Integer.parseInt(curMatchId1);
					if (curMatchId2 != null)
						curmatch2 = Integer.parseInt(curmatchesList.get(position).get("id"));

					// Position 0 opens the first current match, and any other position the match
					// whose id its row holds.
					if (position == 0)
						in.putExtra("matchId", curmatch1);
					else
						in.putExtra("matchId", curmatch2);

					// starting new activity
					if (curMatchId1 != null)
						startActivity(in);
				}
			});

			nextListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int pos,
						long id) {
					Intent in = new Intent(MainActivity.this, next_matches.class);
					startActivity(in);

				}
			});
			pastListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View v, int pos,
						long id) {
					Intent i = new Intent(MainActivity.this, past_matches.class);

					startActivity(i);

				}
			});

		} else {
			// The dialog cannot be cancelled, and its only button closes the activity, so the
			// screen is never used offline. The buttons below are still wired in both branches.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(
					"Connection not available. Please connect to the internet.")
					.setCancelable(false)
					.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							MainActivity.this.finish();
						}

					});

			AlertDialog alert = builder.create();
			alert.show();
		}

		// Button click events
		Button statsB = (Button) findViewById(R.id.button1);
		statsB.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(MainActivity.this, stats.class);
				startActivity(i);

			}
		});

		Button groupsB = (Button) findViewById(R.id.button2);
		groupsB.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(MainActivity.this, groups.class);
				startActivity(i);

			}
		});

		
		Button teamsB = (Button) findViewById(R.id.button3);
		teamsB.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(MainActivity.this, teams.class);
				startActivity(i);

			}
		});
		
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * Background Async Task to Load all current  matches by making
	 * HTTP Request
	 * */
	class showCurMatches extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// This dialog is closed in showNextMatches.onPostExecute, not in this task.
			pDialog = new ProgressDialog(MainActivity.this);
			pDialog.setMessage("Please Wait");
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * getting the current matches from url
		 * */
		@Override
		protected String doInBackground(String... args) {
		// For current matches

			List<NameValuePair> params_cur = new ArrayList<NameValuePair>();

			// getting JSON string from URL
			JSONObject json_cur = jParser.makeHttpRequest(URL_CUR, "GET", params_cur);

			try {
				// Checking for SUCCESS TAG
				success = json_cur.getInt(TAG_SUCCESS);

				// success drives onPostExecute. 1 means the match list, 10 means a message only,
				// and any other value means a message plus the next start date and time.
				if (success == 1) {
					// matches found
					// Getting Array of matches
					matches_cur = json_cur.getJSONArray(TAG_MATCHES);

					// looping through all matches
					for (int i = 0; i < matches_cur.length(); i++) {
						// The first entry's id goes to curMatchId1, and every later entry
						// overwrites curMatchId2. Each row also keeps its own id.
						JSONObject cur = matches_cur.getJSONObject(i);

						// Storing each json item in variable
						if (i == 0)
							curMatchId1 = cur.getString("id");
						else
							curMatchId2 = cur.getString("id");
						cur_group = cur.getString("group");
						cur_match_date = cur.getString("date");
						cur_match_time = cur.getString("time");

						cur_match_country1 = cur.getString("country1");

						cur_match_country2 = cur.getString("country2");

						cur_score1 = cur.getString("country1_score");
						cur_score2 = cur.getString("country2_score");

						// JSONObject.getString turns a JSON null into the text "null", so a match
						// with no score yet shows 0:0 here.
						if ("null".equals(cur_score1)) {
							cur_score1 = "0";
						}
						if ("null".equals(cur_score2)) {
							cur_score2 = "0";
						}

						// creating new HashMap
						HashMap<String, String> cur_map = new HashMap<String, String>();

						// Countries and flags are parallel arrays, so a name's index in Countries
						// picks its flag. Feed names must match an entry exactly, case included,
						// because equals is used. Both arrays hold 32 entries, matching the loop
						// bound, and a name in neither leaves the index at 32: resource 0, no flag.
						countryIndex1 = 0;
						while (countryIndex1 < 32) {
							if (Countries[countryIndex1]
									.equals(cur_match_country1)) {
								break;
							} else {
								countryIndex1++;
							}
						}

						countryIndex2 = 0;
						while (countryIndex2 < 32) {
							if (Countries[countryIndex2]
									.equals(cur_match_country2)) {
								break;
							} else {
								countryIndex2++;
							}
						}

						// adding each child node to HashMap key => value

						cur_map.put("id", cur.getString("id"));
						cur_map.put("cur_group", "Group: " + cur_group);
						cur_map.put("cur_date", cur_match_date);
						cur_map.put("cur_time", cur_match_time);

						cur_map.put("cur_country1", cur_match_country1);
						cur_map.put("cur_country2", cur_match_country2);
						cur_map.put("cur_score", cur_score1 + ":" + cur_score2);

						// The drawable id is stored as text. SimpleAdapter parses a numeric string
						// bound to an ImageView as a resource id.
						cur_map.put("cur_country1img",
								Integer.toString(countryIndex1 < 32 ? flags[countryIndex1] : 0));
						cur_map.put("cur_country2img",
								Integer.toString(countryIndex2 < 32 ? flags[countryIndex2] : 0));

						// adding HashList to ArrayList
						curmatchesList.add(cur_map);
					}
				} else {
					// A missing time_success field lands in the catch below. A time_success other
					// than 1 adds nothing, so success keeps the server value and the panel binds
					// an empty curTime.
					try {
						// no match running: show when the next one starts
						if (json_cur.getInt(TAG_TIME_SUCCESS) == 1) {
							next_date = json_cur.getString("date");
							next_time = json_cur.getString("time");
							
							HashMap<String, String> cur_time = new HashMap<String, String>();

							cur_time.put("message", "Match starts at:");
							cur_time.put("next_date", next_date);
							cur_time.put("next_time", next_time);

							curTime.add(cur_time);

						}
					} catch (JSONException e) {

						e.printStackTrace();
						// Setting 10 makes onPostExecute bind only the "message" key.
						success = 10;
						HashMap<String, String> cur_time = new HashMap<String, String>();

						cur_time.put("message", "No Game Currently being played.");
						curTime.add(cur_time);

					}
				}

			} catch (JSONException e) {

				// This catch also covers a missing success field or a malformed matches array.
				// Rows already added to curmatchesList stay there but are not shown.
				success = 10;
				HashMap<String, String> cur_time = new HashMap<String, String>();

				cur_time.put("message", "No Game Currently being played.");
				curTime.add(cur_time);

			}

			return null;
		}
		

		/**
		 * After completing background task show the current matches or a message
		 * **/
		protected void onPostExecute(String file_url) {

			// updating UI from Background Thread
			if (success == 1) {
				// onPostExecute already runs on the UI thread, so this Runnable runs at once.
				runOnUiThread(new Runnable() {
					public void run() {

						ListAdapter adapter = new SimpleAdapter(MainActivity.this,
								curmatchesList, R.layout.list_item4, new String[] {
										"cur_date", "cur_group", "cur_score",
										"cur_time", "cur_country1",
										"cur_country2", "cur_country1img",
										"cur_country2img" }, new int[] {
										R.id.textView1, R.id.game_type,
										R.id.score, R.id.time, R.id.country1,
										R.id.country2, R.id.imageView1,
										R.id.imageView2 });

						setListAdapter(adapter);

					}
				});
			}

			else if (success == 10) {

				runOnUiThread(new Runnable() {
					public void run() {

						ListAdapter adapter = new SimpleAdapter(MainActivity.this,
								curTime, R.layout.list_cur,
								new String[] { "message" },
								new int[] { R.id.textView1 });

						setListAdapter(adapter);

					}
				});

			} else {
				// This branch is reached when success is neither 1 nor 10. Rows built from the
				// time_success reply carry next_date and next_time, while message-only rows leave
				// those views unset.
				runOnUiThread(new Runnable() {
					public void run() {

						ListAdapter adapter = new SimpleAdapter(MainActivity.this,
								curTime, R.layout.list_cur, new String[] {
										"message", "next_date", "next_time" },
								new int[] { R.id.textView1, R.id.next_date,
										R.id.next_time });

						setListAdapter(adapter);

					}
				});
			}

		}

	}
	
	int countryIndex1;
	int countryIndex2;

	String cur_group;
	String cur_match_group;
	String cur_match_time;
	String cur_match_country1;
	String cur_match_country2;
	String cur_score1;
	String cur_score2;
	
	
	//Next matches
	String next_group;
	String next_match_group;
	String next_match_date;
	String next_match_time;
	String next_match_country1;
	String next_match_country2;
	String next_score1;
	String next_score2;
	String next_date;
	String next_time;
	
	// / .........past..........//
	String past_group;
	String past_match_group;
	String past_match_date;
	String past_match_time;
	String past_match_country1;
	String past_match_country2;
	String past_score1;
	String past_score2;
	
	
	
	/**
	 * Background Async Task to Load all next matches by making http
	 * request To display
	 * */

	class showNextMatches extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		
		@Override
		protected String doInBackground(String... args) {

			List<NameValuePair> params_next = new ArrayList<NameValuePair>();

			// getting JSON string from URL
			JSONObject json_next = jParser
					.makeHttpRequest(URL_NEXT, "GET", params_next);

			try {

				// Getting Array of matches
				matches_next = json_next.getJSONArray(TAG_MATCHES);

				// looping through all matches
				for (int i = 0; i < matches_next.length(); i++) {
					JSONObject next = matches_next.getJSONObject(i);

					// Storing each json item in variable
					next_group = next.getString("group");

					next_match_date = next.getString("date");
					next_match_time = next.getString("time");

					next_match_country1 = next.getString("country1");

					next_match_country2 = next.getString("country2");

					next_score1 = next.getString("country1_score");
					next_score2 = next.getString("country2_score");

					// Here and in the past list, a JSON null score shows as "-" rather than 0, so
					// an unplayed match reads "-:-".
					if ("null".equals(next_score1)) {
						next_score1 = "-";
					}
					if ("null".equals(next_score2)) {
						next_score2 = "-";
					}

					// creating new HashMap
					HashMap<String, String> next_map = new HashMap<String, String>();

					// The countryIndex fields are shared by all three tasks. Execution order
					// matters, because they are only safe while the tasks do not run at the same
					// time.
					countryIndex1 = 0;
					while (countryIndex1 < 32) {
						if (Countries[countryIndex1]
								.equals(next_match_country1)) {
							break;
						} else {
							countryIndex1++;
						}
					}

					countryIndex2 = 0;
					while (countryIndex2 < 32) {
						if (Countries[countryIndex2]
								.equals(next_match_country2)) {
							break;
						} else {
							countryIndex2++;
						}
					}

					// adding each child node to HashMap key => value

					next_map.put("next_group", "Group: " + next_group);
					next_map.put("next_date", next_match_date);
					next_map.put("next_time", next_match_time);
					next_map.put("next_country1", next_match_country1);
					next_map.put("next_country2", next_match_country2);
					next_map.put("next_score", next_score1 + ":" + next_score2);

					next_map.put("next_country1img",
							Integer.toString(countryIndex1 < 32 ? flags[countryIndex1] : 0));

					next_map.put("next_country2img",
							Integer.toString(countryIndex2 < 32 ? flags[countryIndex2] : 0));

					// adding HashList to ArrayList
					nextmatchesList.add(next_map);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// 10 keeps the next-matches list without an adapter. onPostExecute puts the error
				// text into curTime, not into this list.
				success_next = 10;

			}

			return null;
		}

		// After completing background task Dismiss the progress dialog

		protected void onPostExecute(String file_url) {
			// The dialog is dismissed here whether or not the fetch worked.
			if (pDialog.isShowing())
				pDialog.dismiss();
			if (success_next != 10) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Keys and view ids pair up by position, so both arrays must stay the same
						// length and order. Country names are not bound, only the two flags.
						ListAdapter nextAdapter = new SimpleAdapter(
								MainActivity.this, nextmatchesList,
								R.layout.next_game_list_layout, new String[] {
										"next_date", "next_group",
										"next_score", "next_time",
										 "next_country1img",
										"next_country2img" }, new int[] {
										R.id.next_game_date,
										R.id.next_game_group,
										R.id.next_game_Score,
										R.id.next_game_time,
										
										R.id.next_game_country1,
										R.id.next_game_country2 });

						nextListView.setAdapter(nextAdapter);
					}
				});

			} else {
				// curTime may already be bound to the current-match panel, so it changes only here,
				// on the UI thread, and its adapter is told.
				HashMap<String, String> cur_time = new HashMap<String, String>();

				cur_time.put("message", "Error fetching data.");
				curTime.add(cur_time);
				((SimpleAdapter) getListAdapter()).notifyDataSetChanged();
			}

		}
	}

	
	
class showPrevMatches extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * getting the past matches from url
		 * */
		@Override
		protected String doInBackground(String... args) {

			List<NameValuePair> params_past = new ArrayList<NameValuePair>();

			// getting JSON string from URL
			JSONObject json_past = jParser
					.makeHttpRequest(URL_PAST, "GET", params_past);

			try {

				// Getting Array of matches
				matches_past = json_past.getJSONArray(TAG_MATCHES);

				// looping through all matches
				for (int i = 0; i < matches_past.length(); i++) {
					JSONObject past = matches_past.getJSONObject(i);

					// Storing each json item in variable
					past_group = past.getString("group");

					past_match_date = past.getString("date");
					past_match_time = past.getString("time");

					past_match_country1 = past.getString("country1");

					past_match_country2 = past.getString("country2");

					past_score1 = past.getString("country1_score");
					past_score2 = past.getString("country2_score");

					if ("null".equals(past_score1)) {
						past_score1 = "-";
					}
					if ("null".equals(past_score2)) {
						past_score2 = "-";
					}

					// creating new HashMap
					HashMap<String, String> past_map = new HashMap<String, String>();

					countryIndex1 = 0;
					while (countryIndex1 < 32) {
						if (Countries[countryIndex1]
								.equals(past_match_country1)) {
							break;
						} else {
							countryIndex1++;
						}
					}

					countryIndex2 = 0;
					while (countryIndex2 < 32) {
						if (Countries[countryIndex2]
								.equals(past_match_country2)) {
							break;
						} else {
							countryIndex2++;
						}
					}

					// /////.....................add each child node to HashMap
					// key => value...............//

					past_map.put("past_group", "Group: " + past_group);
					past_map.put("past_date", past_match_date);
					past_map.put("past_time", past_match_time);
					past_map.put("past_country1", past_match_country1);
					past_map.put("past_country2", past_match_country2);
					past_map.put("past_score", past_score1 + ":" + past_score2);

					past_map.put("past_country1img",
							Integer.toString(countryIndex1 < 32 ? flags[countryIndex1] : 0));

					past_map.put("past_country2img",
							Integer.toString(countryIndex2 < 32 ? flags[countryIndex2] : 0));

					// /////////.........adding HashList to ArrayList
					prevmatchesList.add(past_map);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// As with the next matches, 10 leaves the past list without an adapter, and
				// onPostExecute routes the error text into curTime.
				success_past = 10;

			}

			return null;
		}

		/**
		 * After completing background task show the past matches
		 * **/
		protected void onPostExecute(String file_url) {

			// updating UI from Background Thread
			if (success_past != 10) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// The past layout reuses the next_game_* ids for date, group, score and
						// time, and only the flag views have past_* ids.
						ListAdapter pastAdapter = new SimpleAdapter(
								MainActivity.this, prevmatchesList,
								R.layout.past_game_list_layout, new String[] {
										"past_date", "past_group",
										"past_score", "past_time",
										
										"past_country1img",
										"past_country2img" }, new int[] {
										R.id.next_game_date,
										R.id.next_game_group,
										R.id.next_game_Score,
										R.id.next_game_time,
										
										R.id.past_game_country1,
										R.id.past_game_country2});

						pastListView.setAdapter(pastAdapter);
					}
				});

			} else {
				HashMap<String, String> cur_time = new HashMap<String, String>();

				cur_time.put("message", "Error fetching data.");
				curTime.add(cur_time);
				((SimpleAdapter) getListAdapter()).notifyDataSetChanged();
			}

		}
	}
}
