package com.lorladex;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows goal scorers and goalkeepers as tab-aligned text in two TextViews.
 */
public class stats extends Activity {
String name,country,score,topGoals,topSaves,goals,saves;
TextView scorers,savers;// url to get goal and save statistics
private static String URL = "http://worldcup.example/worldcup/matches/goal_details.php";

// JSON Node names
private static final String TAG_GOALS = "goals";
private static final String TAG_SAVES = "saves";
private static final String TAG_NAME = "name";
private static final String TAG_COUNTRY = "country";
private static final String TAG_SCORE = "score";

JSONParser jParser = new JSONParser();
JSONArray goals_array = null;
JSONArray saves_array = null;

int length;
int success;

// Progress Dialog
ProgressDialog pDialog;

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.stats);

	scorers = (TextView) findViewById(R.id.scorersView);
	savers = (TextView) findViewById(R.id.saversView);
	// The loops prepend onto these strings, so they must start empty.
	topGoals="";
	topSaves="";
	

	// Loading stats in Background Thread
	new statShow().execute();

}

/**
 * Background Async Task to Load scorers and goalkeepers by making HTTP Request
 * */
class statShow extends AsyncTask<String, String, String> {

	/**
	 * Before starting background thread Show Progress Dialog
	 * */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		pDialog = new ProgressDialog(stats.this);
		pDialog.setMessage("Please Wait");
		// The user can dismiss this dialog. The task keeps running and still fills the views.
		pDialog.setCancelable(true);
		pDialog.show();
	}

	/**
	 * getting goals and saves from url
	 * */
	protected String doInBackground(String... args) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// getting JSON string from URL
		JSONObject json = jParser.makeHttpRequest(URL, "GET", params);

		try {
				// Getting Array of goals
				goals_array = json.getJSONArray(TAG_GOALS);
				length=goals_array.length();
				// looping through all scorers
				for (int i = 0; i < goals_array.length(); i++) {
					JSONObject c = goals_array.getJSONObject(i);
					// Storing each json item in variable					
					name = c.getString(TAG_NAME);
					country = c.getString(TAG_COUNTRY);
					score = c.getString(TAG_SCORE);					
					// Each entry is prepended, so the list comes out reversed. For entries A then
					// B, topGoals is "B\nA\n".
					topGoals = " \t "+score+" \t\t\t"+country+"\t\t\t"+name+"\n"+topGoals;
				}
				
					saves_array = json.getJSONArray(TAG_SAVES);
					length=saves_array.length();
					// looping through all goalkeepers
					for (int i = 0; i < saves_array.length(); i++) {
						JSONObject c = saves_array.getJSONObject(i);
						// Storing each json item in variable					
						name = c.getString(TAG_NAME);
						country = c.getString(TAG_COUNTRY);
						score = c.getString(TAG_SCORE);					
						topSaves = " \t "+score+" \t\t\t"+country+"\t\t\t"+name+"\n"+topSaves;
					}
										
			// Set only after both arrays parse. An error in saves also hides the already built
			// scorer text.
			success=1;
				
		} catch (JSONException e) {
			success=10;
		}
		return null;
	}
	/**
	 * After completing background task Dismiss the progress dialog
	 * **/
	protected void onPostExecute(String file_url) {
		// dismiss the dialog after getting the stats
		if (pDialog.isShowing()){pDialog.dismiss();}
		// updating UI from Background Thread
		runOnUiThread(new Runnable() {
			public void run() {
				// 10 means parsing failed, and both views then show the error text.
				if (success!=10){
					scorers.setText("Score \t Country\t\tPlayer\n"+topGoals);
					savers.setText(" C.S. \t Country\t\tGoalkeeper\n"+topSaves);
				}
				else{
					scorers.setText("Error fetching data.");
					savers.setText("Error fetching data.");
				}
			}
		});
		
		
	}

}



}
