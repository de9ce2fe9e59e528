/*
 * Fetches the matches of one team, named by the "country" intent extra, and shows them in a list
 * with scores and flags. onCreate checks connectivity: with a connection it reads the country and
 * starts showMatches; without one it shows a dialog that closes the activity. showMatches shows a
 * progress dialog and fetches JSON in the background. It turns each match into a map of display
 * strings and flag resource ids in matchesList; on a JSON failure it sets success to 10 and adds a
 * single message row to errorList. onPostExecute dismisses the dialog and binds whichever list
 * applies to the ListView.
 */
package com.lorladex;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListAdapter;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class team_matches extends ListActivity {
	
	ArrayList<HashMap<String, String>> matchesList;
	/**
	 * Stays 0 unless parsing throws; the value 10 marks failure and makes onPostExecute show
	 * errorList instead of matchesList.
	 */
	int success;
	ProgressDialog pDialog;
	/**
	 * Overwritten on every loop iteration; only the values copied into each row map survive.
	 */
	String match_group,group,match_date,match_time,match_country1,match_country2,score1,score2;
	int country1Index,country2Index,match_id;
	
	// url to get the matches of one team
	private static String URL = "http://worldcup.example/worldcup/matches/match_team.php";
	
	
	
	// JSON Node names	
	private static final String TAG_MATCHES = "matches";
	private static final String TAG_TIME = "time";
	private static final String TAG_DATE = "date";
	private static final String TAG_GROUP = "group";
	private static final String TAG_COUNTRY1 = "country1";
	private static final String TAG_COUNTRY2 = "country2";
	private static final String TAG_SCORE1 = "country1_score";
	private static final String TAG_SCORE2 = "country2_score";
	/**
	 * Set in onCreate before the task starts, then sent as the "country" query parameter;
	 * getStringExtra gives null when the extra is absent.
	 */
	String countryName;
	
	// array of flags and countries
	String[] Countries = new String[] { "Algeria","Argentina","Australia","Belgium","Bosnia and Herzegovina","Brazil",
		"Cameroon","Chile","Colombia","Costa Rica","Ivory Coast","Croatia","Ecuador","England","France","Germany",
		"Ghana","Greece","Honduras","Iran","Italy","Japan","Korea Republic","Mexico","Netherlands","Nigeria",
		"Portugal","Russia","Spain","Switzerland","Uruguay","USA" };
	
	/**
	 * Index-aligned with Countries, so flags[i] is the drawable for Countries[i]; both hold 32
	 * entries, which is the bound 32 used in the lookup loops.
	 */
	int[] flags = new int[] { R.drawable.algeria, R.drawable.argentina, R.drawable.australia,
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
	
	JSONParser jParser = new JSONParser();
	JSONArray matches = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.one_group);	
		matchesList = new ArrayList<HashMap<String, String>>();	
		errorList = new ArrayList<HashMap<String, String>>();
	
			ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
			Boolean isInternetPresent = cd.isConnectingToInternet();
			// check for Internet status
			if (isInternetPresent) {
				// Internet Connection is Present
				// get country name
				
				Intent intent=getIntent();
				// Must be read before execute(), because doInBackground reads countryName on the
				// worker thread.
				countryName=intent.getStringExtra("country");
				// make HTTP requests
				new showMatches().execute();				
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("Connection not available. Please connect to the internet.");
				// Not cancelable, so the dialog can only be left through Ok, which finishes the
				// activity.
				builder.setCancelable(false);			
				builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				   public void onClick(DialogInterface dialog, int id) {
				        finish();
				   }
				});
				AlertDialog alert = builder.create();
				alert.show();
			}
		}

	ArrayList<HashMap<String, String>> errorList;
		/**
		 * Background Async Task to Load all matches from url
		 * */
		class showMatches extends AsyncTask<String, String, String> {
	
			/**
			 * Before starting background thread Show Progress Dialog
			 * */
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				pDialog = new ProgressDialog(team_matches.this);
				pDialog.setMessage("Please Wait");
				pDialog.setCancelable(false);
				pDialog.show();
			}
	
			/**
			 * getting the team's matches from url
			 * */
			protected String doInBackground(String... args) {
				// Building Parameters
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// The endpoint filters its matches by this parameter; without it the request
				// carries no team.
				params.add(new BasicNameValuePair("country",countryName));
				// getting JSON string from URL
				JSONObject json = jParser.makeHttpRequest(URL, "GET", params);
				// A JSONException anywhere, including a missing "matches" key, jumps to the catch.
				// Rows already added to matchesList stay there but are never shown, because
				// success becomes 10.
				try {
					
					// Getting Array of Matches
						matches = json.getJSONArray(TAG_MATCHES);
						// looping through all matches
						for (int i = 0; i < matches.length(); i++) {
							JSONObject c = matches.getJSONObject(i);											
							// Storing each json item in variable
							group = c.getString(TAG_GROUP);												
							match_date = c.getString(TAG_DATE);
							match_time = c.getString(TAG_TIME);						
							match_country1 = c.getString(TAG_COUNTRY1);
							match_country2 = c.getString(TAG_COUNTRY2);
							score1=c.getString(TAG_SCORE1);
							score2=c.getString(TAG_SCORE2);
							// A JSON null read with getString comes back as the text "null", so an
							// unplayed match shows "-:-" while a played one shows, for example,
							// "2:1".
							if ("null".equals(score1)) score1="-";
							if ("null".equals(score2)) score2="-";
							
							
							// creating new HashMap
							HashMap<String, String> map = new HashMap<String, String>();
													
							// check for flags
							country1Index=0;while(country1Index<32 && !Countries[country1Index].equals(match_country1))country1Index++;
							// Linear search stops at the first exact, case-sensitive name match,
							// for example "Brazil" stops at 5. A name not in the array leaves the
							// index at 32.
							country2Index=0;while(country2Index<32 && !Countries[country2Index].equals(match_country2))country2Index++;													
							
							// adding each child node to HashMap key => value
							
							map.put(TAG_GROUP,"Group: "+group);
							map.put(TAG_DATE, match_date);
							map.put(TAG_TIME, match_time);					
							map.put(TAG_COUNTRY1, match_country1);
							map.put(TAG_COUNTRY2, match_country2);
							map.put("score", score1+":"+score2);
							// An index of 32 means no match was found, so 0 is stored instead of
							// reading past the end of flags. The resource id is stored as text
							// because SimpleAdapter binds string values.
							map.put("country1img", Integer.toString(country1Index < 32 ? flags[country1Index] : 0));
							map.put("country2img", Integer.toString(country2Index < 32 ? flags[country2Index] : 0));						
							matchesList.add(map);
						}
				} catch (JSONException e) {
					e.printStackTrace();
							success=10;
							// creating new HashMap
							HashMap<String, String> map = new HashMap<String, String>();				
							// adding each child node to HashMap key => value
							map.put("message","Error fetching data.");									
							// errorList receives this one message row, which onPostExecute shows
							// in place of the match list.
							errorList.add(map);
				}
				return null;
			}
			/**
			 * After completing background task Dismiss the progress dialog
			 * **/
			protected void onPostExecute(String file_url) {
				// dismiss the dialog after getting the matches
				if (pDialog.isShowing()){pDialog.dismiss();}
				// updating UI from Background Thread
				if (success!=10){
					// The key array and the view id array pair up by position: date goes to
					// textView1, group to game_type, score to score, and so on through the two
					// flag images.
					runOnUiThread(new Runnable() {
						public void run() {
							/**
							 * Updating parsed JSON data into ListView
							 * */
							ListAdapter adapter = new SimpleAdapter(						
									team_matches.this, matchesList,								
									R.layout.list_item3, new String[] { TAG_DATE,TAG_GROUP,"score",TAG_TIME,TAG_COUNTRY1,TAG_COUNTRY2, "country1img", "country2img" },							
									new int[] {R.id.textView1,R.id.game_type,R.id.score,R.id.time,R.id.country1,R.id.country2,R.id.imageView1,R.id.imageView2 });
							// updating listview
							setListAdapter(adapter);	
						}
						});					
				}				
				else runOnUiThread(new Runnable() {
					// Shows the single "Error fetching data." row from errorList.
					public void run() {
						// Uses the list_cur layout, which maps only the "message" key into
						// textView1.
						ListAdapter adapter = new SimpleAdapter(						
								team_matches.this, errorList,								
								R.layout.list_cur, new String[] { "message" },							
								new int[] {R.id.textView1 });
						// updating listview
						setListAdapter(adapter);
					}
				});			   
			}
		}	
}
