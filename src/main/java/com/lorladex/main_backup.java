package com.lorladex;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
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
 * Home screen. Current matches fill the activity's own list, next matches nextListView and past
 * matches pastListView, and three buttons open the schedule, groups and teams screens. Match data
 * is fetched once, in onCreate.
 */
public class main_backup extends ListActivity {
	// Progress Dialog
	ProgressDialog pDialog;

	// Creating JSON Parser object
	JSONParser jParser = new JSONParser();

	ArrayList<HashMap<String, String>> curmatchesList;
	ArrayList<HashMap<String, String>> nextmatchesList;
	ArrayList<HashMap<String, String>> prevmatchesList;

	ListView pastListView;
	ListView nextListView;

	// urls to get the current, next and past matches
	private static String URL_CUR = "http://matches-api.example/worldcup/matches/get_cur_matches.php";
	private static String URL_NEXT = "http://matches-api.example/worldcup/matches/get_next_matches.php";
	private static String URL_PAST = "http://matches-api.example/worldcup/matches/get_past_matches.php";

	// JSON Node names
	private static final String TAG_COUNTRY1 = "country1";
	private static final String TAG_COUNTRY2 = "country2";
	private static final String TAG_SCORE1 = "country1_score";
	private static final String TAG_SCORE2 = "country2_score";
	private static final String TAG_GROUP = "group";
	private static final String TAG_TIME = "time";
	private static final String TAG_DATE = "date";
	private static final String TAG_MATCH_ID = "id";

	// matches JSONArrays
	JSONArray matches_cur = null;
	JSONArray matches_past = null;
	JSONArray matches_next = null;

	// cur_match variables
	String cur_match_country1;
	String cur_match_country2;
	String cur_score1;
	String cur_score2;
	String cur_match_group;
	String cur_match_time;
	String cur_match_date;
	String cur_group;
	String curMatchId1;
	String curMatchId2;
	int curmatch1;
	int curmatch2;

	// next_match variables
	String next_match_country1;
	String next_match_country2;
	String next_score1;
	String next_score2;
	String next_match_group;
	String next_match_time;
	String next_match_date;
	String next_group;
	String nextMatchId1;
	String nextMatchId2;

	// past_match variables
	String past_match_country1;
	String past_match_country2;
	String past_score1;
	String past_score2;
	String past_match_group;
	String past_match_time;
	String past_match_date;
	String past_group;

	int match_id;
	int success;
	/**
	 * Scratch indexes for the flag lookup, shared by all three loading tasks. Countries and flags
	 * are parallel arrays of 32 entries: the name at index n must match the drawable at index n.
	 * The lookup loops stop at a fixed 32, so adding a team means extending both arrays and those
	 * bounds together.
	 */
	int country1Index;
	int country2Index;

	// countries
	String[] Countries = { "Algeria", "Argentina", "Australia", "Belgium",
			"Bosnia and Herzegovina", "Brazil", "Cameroon", "Chile",
			"Colombia", "Costa Rica", "Ivory Coast", "Croatia", "Ecuador",
			"England", "France", "Germany", "Ghana", "Greece", "Honduras",
			"Iran", "Italy", "Japan", "Korea Republic", "Mexico",
			"Netherlands", "Nigeria", "Portugal", "Russia", "Spain",
			"Switzerland", "Uruguay", "USA" };

	// flags
	int flags[] = { R.drawable.algeria, R.drawable.argentina,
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

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		curmatchesList = new ArrayList<HashMap<String, String>>();
		nextmatchesList = new ArrayList<HashMap<String, String>>();
		prevmatchesList = new ArrayList<HashMap<String, String>>();

		// check for an internet connection
		ConnectionDetector cd = new ConnectionDetector(getApplicationContext());

		Boolean isInternetPresent = cd.isConnectingToInternet();
		if (isInternetPresent) {
			// Loading matches in background threads
			new showCurMatches().execute();
			new showPrevMatches().execute();
			new showNextMatches().execute();
			// Get listview
			pastListView = (ListView) findViewById(R.id.list3);
			nextListView = (ListView) findViewById(R.id.list2);
            ListView lv = getListView();
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, final View view,
						int position, long id) {
					// getting values from selected ListItem
                    Log.e("position",Integer.toString(position));
                    Intent in=new Intent(getApplicationContext(), curMatch.class);
                    // The ids stay null until the current-match task has loaded one match, or two
                    // for curMatchId2. A null id is skipped, and the int keeps its default 0 or
                    // the value from an earlier tap.
                    if(curMatchId1!=null)
                    {
                        curmatch1 = Integer.parseInt(curMatchId1);
                    }
                    if(curMatchId2!=null)
                    {
                        curmatch2 = Integer.parseInt(curmatchesList.get(position).get(TAG_MATCH_ID));
                    }
                    // Row 0 opens the first current match and every other row the match whose id
                    // its row holds.
                    if(position==0)
                    {
                        in.putExtra("matchId", curmatch1);
                    }
                    else
                    {
                        in.putExtra("matchId",curmatch2);
                    }
                    // Nothing opens until a current match id exists. Taps on the "No matches" row,
                    // or before loading finishes, do nothing.
                    if(curMatchId1!=null)
                    {
                        startActivity(in);
                    }

				}
			});

            nextListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view,
                                        int position, long id) {
                    // getting values from selected ListItem
                    Log.e("position",Integer.toString(position));
                    Intent in=new Intent(getApplicationContext(), curMatch.class);

                    // Only the tapped row's id is parsed: row 0 opens the first next match, any
                    // other row the last one loaded.
                    String nextMatchId = position == 0 ? nextMatchId1 : nextMatchId2;
                    in.putExtra("matchId", Integer.parseInt(nextMatchId));

                    Log.e("match id", nextMatchId);

                    startActivity(in);

                }
            });


            pastListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view,
                                        int position, long id) {
                    // Every past row opens the same past_matches screen, and no match id is
                    // passed.
                    Intent i = new Intent(main_backup.this, past_matches.class);
                    startActivity(i);

                }
            });
		} else {
			// Without a connection no task starts and the lists stay empty. The dialog can only be
			// closed with Ok, which finishes the activity.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Connection not available. Please connect to the internet.");
			builder.setCancelable(false);
			builder.setPositiveButton("Ok",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					});

			AlertDialog alert = builder.create();
			alert.show();
		}
		
		// The navigation buttons are wired whether or not a connection was found.
		final Button scheduleB = (Button) findViewById(R.id.button1);
		scheduleB.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i=new Intent(main_backup.this, schedule.class);
				startActivity(i);
			}
		});

		final Button groupsB = (Button) findViewById(R.id.button2);
		groupsB.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i=new Intent(main_backup.this, groups.class);
				startActivity(i);
			}
		});

		final Button teamsB = (Button) findViewById(R.id.button3);
		teamsB.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i=new Intent(main_backup.this, teams.class);
				startActivity(i);
			}
		});
	}

   @Override
    protected void onResume() {
        super.onResume();
    }

	/**
	 * Background Async Task to Load all cur matches by making HTTP Request
	 * */
	class showCurMatches extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// This dialog covers the whole screen load. It is shown here but dismissed only by
			// showNextMatches, not by this task.
			pDialog = new ProgressDialog(main_backup.this);
			pDialog.setMessage("Please Wait");
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * getting All cur_match from url
		 * */
		protected String doInBackground(String... args) {
			// Building Parameters
			List<NameValuePair> params_cur = new ArrayList<NameValuePair>();
			// getting JSON string from URL
			JSONObject json_cur = jParser.makeHttpRequest(URL_CUR, "GET", params_cur);
			Log.e("yusss", "eta chai pugekai hoooooooooo");
			try {
				// success is written only by this task and read in onPostExecute to pick the row
				// layout. The other two tasks never look at a success flag.
				success = json_cur.getInt("success");
				if (success == 1) {
					matches_cur = json_cur.getJSONArray("matches");
					// looping through All cur_matches
					for (int i = 0; i < matches_cur.length(); i++) {
						JSONObject cur = matches_cur.getJSONObject(i);
                        // The first row's id goes in curMatchId1, and every later row overwrites
                        // curMatchId2, so it ends up holding the last row's id. Each row also keeps
                        // its own id, which the click handler on the main list opens.
                        if (i == 0){
                            curMatchId1 = cur.getString(TAG_MATCH_ID);
                        }
                        else{
                            curMatchId2 = cur.getString(TAG_MATCH_ID);
                        }
						// Storing each json item values in variable
						cur_group = cur.getString(TAG_GROUP);
						cur_match_date = cur.getString(TAG_DATE);
						cur_match_time = cur.getString(TAG_TIME);
						cur_match_country1 = cur
								.getString(TAG_COUNTRY1);
						cur_match_country2 = cur
								.getString(TAG_COUNTRY2);
						cur_score1 = cur.getString(TAG_SCORE1);
						cur_score2 = cur.getString(TAG_SCORE2);
						Log.e("scores", cur_score1 + cur_score2);
						// JSONObject.getString returns the text "null" for a JSON null. An
						// unplayed score therefore shows as 0 here, and as "-" in the next and
						// past lists.
						if ("null".equals(cur_score1)) {
							cur_score1 = "0";
						}
						if ("null".equals(cur_score2)) {
							cur_score2 = "0";
						}

						// creating new HashMap
						HashMap<String, String> cur_map = new HashMap<String, String>();
						// find the flag indexes of both countries
						for (country1Index = 0; country1Index < 32; country1Index++) {
							if (Countries[country1Index]
									.equals(cur_match_country1)) {
								Log.e("equal", "match khayo");
								break;
							} else {
								Log.e("not equal", "match khayena");
								continue;
							}

						}
						for (country2Index = 0; country2Index < 32; country2Index++) {
							if (Countries[country2Index]
									.equals(cur_match_country2)) {
								break;
							} else {
								continue;
							}

						}
						// cur match information added to HashMap key => value
						cur_map.put(TAG_MATCH_ID, cur.getString(TAG_MATCH_ID));
						cur_map.put("cur_group", "Group: " + cur_group);
						cur_map.put("cur_date", cur_match_date);
						cur_map.put("cur_time", cur_match_time);
						cur_map.put("cur_country1", cur_match_country1);
						cur_map.put("cur_country2", cur_match_country2);
						cur_map.put("cur_score", cur_score1 + ":" + cur_score2);

						// A country name not found in Countries leaves the index at 32, one past
						// the end of flags, and gets resource 0: no flag. SimpleAdapter fills an
						// ImageView from a string by reading it as a resource id, which is why the
						// drawable id is stored as text.
						cur_map.put("cur_country1img",
								Integer.toString(country1Index < 32 ? flags[country1Index] : 0));

						cur_map.put("cur_country2img",
								Integer.toString(country2Index < 32 ? flags[country2Index] : 0));
						Log.e("country1", cur_match_country1);

						// adding HashList to ArrayList
						curmatchesList.add(cur_map);
					}
				} else {
					// no cur matches found
					HashMap<String, String> map = new HashMap<String, String>();
					// When success is not 1 the list gets a single row holding only "message",
					// which onPostExecute shows through list_cur.
					map.put("message", "No matches currently being played.");

					// adding HashList to ArrayList
					curmatchesList.add(map);
				}
			} catch (JSONException e) {
                e.printStackTrace();
			    // Any missing key or malformed entry ends the whole load. No partial list is
			    // shown, only this message row, which onPostExecute shows through list_cur.
			    success = 0;
			    curMatchId1 = null;
			    curmatchesList.clear();
			    HashMap<String, String> map = new HashMap<String, String>();
			    map.put("message", "Data couldn't be loaded. Please check your internet connection.");
			    curmatchesList.add(map);
			}

			return null;
		}

		/**
		 * After completing background task update the list
		 * **/
		protected void onPostExecute(String file_url) {
			// updating UI from Background Thread
			Log.e("success", Integer.toString(success));
			if (success == 1) {
				// onPostExecute already runs on the UI thread, so runOnUiThread runs this at once.
				runOnUiThread(new Runnable() {
					public void run() {
						/**
						 * Updating parsed JSON data into ListView
						 * */
						ListAdapter adapter = new SimpleAdapter(main_backup.this,curmatchesList,R.layout.list_item4,
                                new String[] { "cur_date", "cur_group", "cur_score",
										"cur_time", "cur_country1",
										"cur_country2", "cur_country1img",
										"cur_country2img" }, new int[] {
										R.id.textView1, R.id.game_type,
										R.id.score, R.id.time, R.id.country1,
										R.id.country2, R.id.imageView1,
										R.id.imageView2 });
						// updating listview
						setListAdapter(adapter);
					}
				});

			} else {
				// no cur matches found
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						/**
						 * Updating parsed JSON data into ListView
						 * */
						ListAdapter adapter = new SimpleAdapter(main_backup.this, curmatchesList,R.layout.list_cur,
                                new String[] { "message" }, new int[] { R.id.textView1});
						// updating listview
						setListAdapter(adapter);
					}
				});
			}
		}
	}

    class showNextMatches extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * getting All next_match from url
         * */
        protected String doInBackground(String... args) {
            // Building Parameters
            List<NameValuePair> params_next = new ArrayList<NameValuePair>();
            // getting JSON string from URL
            JSONObject json_next = jParser.makeHttpRequest(URL_NEXT, "GET", params_next);
            Log.e("yusss", "eta chai pugekai hoooooooooo");
            try {
					// Unlike the current-match task, this reads "matches" without checking
					// "success". A response without that array goes straight to the JSONException
					// handler.
					matches_next = json_next.getJSONArray("matches");
					// looping through All next_matches
					for (int i = 0; i < matches_next.length(); i++) {
						JSONObject next = matches_next.getJSONObject(i);
						// Same two-id rule as the current matches: the first row's id is in
						// nextMatchId1, the last row's in nextMatchId2.
						if (i == 0) {
							nextMatchId1 = next.getString(TAG_MATCH_ID);
						} else {
							nextMatchId2 = next.getString(TAG_MATCH_ID);
						}

						// Storing each json item values in variable
						next_group = next.getString(TAG_GROUP);
						next_match_date = next.getString(TAG_DATE);
						next_match_time = next.getString(TAG_TIME);
						next_match_country1 = next
								.getString(TAG_COUNTRY1);
						next_match_country2 = next
								.getString(TAG_COUNTRY2);
						next_score1 = next
								.getString(TAG_SCORE1);
						next_score2 = next
								.getString(TAG_SCORE2);
						Log.e("scores", next_score1 + next_score2);
						if ("null".equals(next_score1)) {
							next_score1 = "-";
						}
						if ("null".equals(next_score2)) {
							next_score2 = "-";
						}

						// creating new HashMap
						HashMap<String, String> next_map = new HashMap<String, String>();
						// find the flag indexes of both countries
						for (country1Index = 0; country1Index < 32; country1Index++) {
							if (Countries[country1Index]
									.equals(next_match_country1)) {
								Log.e("equal", "match khayo");
								break;
							} else {
								Log.e("not equal", "match khayena");
								continue;
							}

						}
						for (country2Index = 0; country2Index < 32; country2Index++) {
							if (Countries[country2Index]
									.equals(next_match_country2)) {
								break;
							} else {
								continue;
							}

						}
						// next match information added to HashMap key => value
						next_map.put("next_group", "Group: " + next_group);
						next_map.put("next_date", next_match_date);
						next_map.put("next_time", next_match_time);
						next_map.put("next_country1", next_match_country1);
						next_map.put("next_country2", next_match_country2);
						next_map.put("next_score", next_score1 + ":" + next_score2);

						next_map.put("next_country1img",
								Integer.toString(country1Index < 32 ? flags[country1Index] : 0));

						next_map.put("next_country2img",
								Integer.toString(country2Index < 32 ? flags[country2Index] : 0));
						Log.e("country1", next_match_country1);

						// adding HashList to ArrayList
						nextmatchesList.add(next_map);
					}

        } catch (JSONException e) {
            e.printStackTrace();
            // The load ends, and the list stays empty rather than partial.
            nextmatchesList.clear();
        }

    return null;
    }



        /**
         * After completing background task Dismiss the progress dialog
         * **/
        protected void onPostExecute(String file_url) {
            // dismiss the dialog
            if (pDialog.isShowing())
                pDialog.dismiss();
            // updating UI from Background Thread
            runOnUiThread(new Runnable() {
                // The country names stored in the maps are not bound here; each row shows only the
                // two flags.
                public void run() {
                    /**
                     * Updating parsed JSON data into ListView
                     * */
                    ListAdapter nextAdapter = new SimpleAdapter(main_backup.this,nextmatchesList,R.layout.next_game_list_layout,
                            new String[] { "next_date", "next_group", "next_score",
                                    "next_time", "next_country1img",
                                    "next_country2img" }, new int[] {
                            R.id.next_game_date, R.id.next_game_group,
                            R.id.next_game_Score, R.id.next_game_time, R.id.next_game_country1,
                            R.id.next_game_country2 });
                    // updating listview
                    nextListView.setAdapter(nextAdapter);

                }
            });

        }
    }

    class showPrevMatches extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * getting All past_match from url
         * */
        protected String doInBackground(String... args) {
            // Building Parameters
            List<NameValuePair> params_past = new ArrayList<NameValuePair>();
            // getting JSON string from URL
            JSONObject json_past = jParser.makeHttpRequest(URL_PAST, "GET", params_past);
            Log.e("yusss", "eta chai pugekai hoooooooooo");
            try {
					matches_past = json_past.getJSONArray("matches");
					// looping through All past_matches
					for (int i = 0; i < matches_past.length(); i++) {
						JSONObject past = matches_past.getJSONObject(i);

						// Storing each json item values in variable
						past_group = past.getString(TAG_GROUP);
						past_match_date = past.getString(TAG_DATE);
						past_match_time = past.getString(TAG_TIME);
						past_match_country1 = past
								.getString(TAG_COUNTRY1);
						past_match_country2 = past
								.getString(TAG_COUNTRY2);
						past_score1 = past
								.getString(TAG_SCORE1);
						past_score2 = past
								.getString(TAG_SCORE2);
						Log.e("scores", past_score1 + past_score2);
						if ("null".equals(past_score1)) {
							past_score1 = "-";
						}
						if ("null".equals(past_score2)) {
							past_score2 = "-";
						}

						// creating new HashMap
						HashMap<String, String> past_map = new HashMap<String, String>();
						// find the flag indexes of both countries
						for (country1Index = 0; country1Index < 32; country1Index++) {
							if (Countries[country1Index]
									.equals(past_match_country1)) {
								Log.e("equal", "match khayo");
								break;
							} else {
								Log.e("not equal", "match khayena");
								continue;
							}

						}
						for (country2Index = 0; country2Index < 32; country2Index++) {
							if (Countries[country2Index]
									.equals(past_match_country2)) {
								break;
							} else {
								continue;
							}

						}
						// past match information added to HashMap key => value
						past_map.put("past_group", "Group: " + past_group);
						past_map.put("past_date", past_match_date);
						past_map.put("past_time", past_match_time);
						past_map.put("past_country1", past_match_country1);
						past_map.put("past_country2", past_match_country2);
						past_map.put("past_score", past_score1 + ":" + past_score2);

						past_map.put("past_country1img",
								Integer.toString(country1Index < 32 ? flags[country1Index] : 0));

						past_map.put("past_country2img",
								Integer.toString(country2Index < 32 ? flags[country2Index] : 0));
						Log.e("country1", past_match_country1);

						// adding HashList to ArrayList
						prevmatchesList.add(past_map);
					}

        } catch (JSONException e) {
            e.printStackTrace();
            // The load ends, and the list stays empty rather than partial.
            prevmatchesList.clear();
        }

    return null;
    }



        /**
         * After completing background task update the list
         * **/
        protected void onPostExecute(String file_url) {
            // updating UI from Background Thread
            runOnUiThread(new Runnable() {
                // past_game_list_layout must reuse the next_game_* ids for date, group, score and
                // time, because those are the ids bound here.
                public void run() {
                    /**
                     * Updating parsed JSON data into ListView
                     * */
                    ListAdapter pastAdapter = new SimpleAdapter(main_backup.this,prevmatchesList,R.layout.past_game_list_layout,
                            new String[] { "past_date", "past_group", "past_score",
                                    "past_time", "past_country1img",
                                    "past_country2img" }, new int[] {
                            R.id.next_game_date, R.id.next_game_group,
                            R.id.next_game_Score, R.id.next_game_time, R.id.past_game_country1,
                            R.id.past_game_country2 });
                    // updating listview
                    pastListView.setAdapter(pastAdapter);

                }
            });

        }
    }
}
