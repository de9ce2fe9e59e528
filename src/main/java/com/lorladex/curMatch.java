/*
 * Shows one match's details: group, date, time, both teams, score and flags, plus a venue text and
 * a live commentary text. onCreate reads the match id from the launching Intent and, when a
 * connection is found, starts three background tasks that each fill their own views. showMatch
 * reads JSON from the match-details endpoint, while VenueUpdate and CommentUpdate fetch HTML pages
 * with Jsoup. The tasks write shared activity fields in the background, and onPostExecute reads
 * them on the UI thread. The progress dialog opened by showMatch is closed by CommentUpdate, so it
 * stays up until the commentary fetch ends.
 */
package com.lorladex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class curMatch extends Activity {

	// Progress Dialog
	
	ProgressDialog pDialog;
	/**
	 * One parser instance, used by showMatch for its single request.
	 */
	JSONParser jParser = new JSONParser();



	
	// url to get match details
	private static String URL = "http://matchfeed.example/worldcup/matches/match_details.php";
	
	
	/**
	 * Id of the match shown, taken from the "matchId" Intent extra with 0 as default; the two page
	 * URLs and the refresh Intent are built from it.
	 */
	int matchId;
	
	
	/**
	 * These fields are filled by showMatch.doInBackground and read in its onPostExecute; they hold
	 * the JSON strings as received.
	 */
	String group ; 
	String match_date ; 
	String match_time ;  
	String score1 ;  
	/**
	 * score is score1 and score2 joined with a colon, e.g. "2:0".
	 */
	String score2,score ;  


	// index into Countries / flags; 32 when the country is not in the list
	int country1Index,country2Index;
	
	// set to 10 when the match, venue or commentary fetch fails
	int success_match,success_venue,success_commentary;
	
	
	String match_group,match_country1,match_country2;
	TextView tv_group,tv_time,tv_date,tv_country1,tv_country2,tv_score;
	ImageView img1,img2;
	
	int match_id;
	Handler handler;
	Runnable timedTask;
	
	ArrayList<HashMap<String, String>> curTime;
	
	
	/**
	 * Countries and flags are parallel arrays, with flags[i] the drawable for Countries[i], so
	 * both must keep 32 entries in the same order. A server name must match an entry exactly, case
	 * included, to get a flag.
	 */
	String[] Countries={"Algeria", "Argentina", "Australia", "Belgium", "Bosnia and Herzegovina", "Brazil", 
			"Cameroon", "Chile", "Colombia", "Costa Rica", "Ivory Coast", "Croatia", 
			"Ecuador", "England", "France", "Germany", "Ghana", "Greece", "Honduras", "Iran",
			"Italy", "Japan", "Korea Republic", "Mexico", "Netherlands", "Nigeria", "Portugal", "Russia", 
			"Spain", "Switzerland", "Uruguay", "USA"};
	int flags[]={R.drawable.algeria,R.drawable.argentina,R.drawable.australia,R.drawable.belgium,R.drawable.bosnia,R.drawable.brazil,R.drawable.cameroon,R.drawable.chile,R.drawable.colombia,R.drawable.costarica,R.drawable.cotedivore,R.drawable.croatia,R.drawable.ecuador,R.drawable.england,R.drawable.france,R.drawable.germany,R.drawable.ghana,R.drawable.greece,R.drawable.honduras,R.drawable.iran,R.drawable.italy,R.drawable.japan,R.drawable.korea,R.drawable.mexico,R.drawable.netherlands,R.drawable.nigeria,R.drawable.portugal,R.drawable.russia,R.drawable.spain,R.drawable.switzerland,R.drawable.uruguay,R.drawable.usa};

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.current_game);
		tv_group=(TextView) findViewById(R.id.group);
		tv_time=(TextView) findViewById(R.id.time);
		tv_date=(TextView) findViewById(R.id.date);
		tv_country1=(TextView) findViewById(R.id.country1_name);
		tv_country2=(TextView) findViewById(R.id.country2_name);
		tv_score=(TextView) findViewById(R.id.score);
		img1=(ImageView) findViewById(R.id.country1_flag);
		img2=(ImageView) findViewById(R.id.country2_flag);
		
		// The three tasks start only when a connection is found; otherwise an undismissable dialog
		// is shown whose Ok button closes the activity.
		ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
		Boolean isInternetPresent = cd.isConnectingToInternet();
		if(isInternetPresent){
			// matchId must be set before the tasks are constructed, because VenueUpdate and
			// CommentUpdate build their URL in a field initializer.
			matchId = getIntent().getIntExtra("matchId", 0);
			// showMatch must be executed first: its onPreExecute runs at once on this thread and
			// creates pDialog, which CommentUpdate.onPostExecute later dismisses.
			new showMatch().execute();
			new VenueUpdate().execute();
			new CommentUpdate().execute();
		}
		else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setMessage("Connection not available. Please connect to the internet.");
			builder.setCancelable(false);
			
			builder.setPositiveButton(
			        "Ok", 
			        new DialogInterface.OnClickListener() {
			            public void onClick(DialogInterface dialog, int id) {
			                curMatch.this.finish();
			            }
			        });
			

			AlertDialog alert = builder.create();
			alert.show();
		}
		// The listener is set in both branches. Refreshing finishes this instance and starts a new
		// one with the same matchId, which reruns onCreate and all three fetches.
		Button refreshB = (Button) findViewById(R.id.refresh);
		refreshB.setOnClickListener (new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent i = new Intent(curMatch.this, curMatch.class);
				i.putExtra("matchId", matchId);
				finish();
				startActivity(i);
			}
		});

	}
	
	class showMatch extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The dialog is not cancelable, and this task never dismisses it; it closes when
			// CommentUpdate finishes.
			pDialog = new ProgressDialog(curMatch.this);
			pDialog.setMessage("Please Wait");
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected String doInBackground(String... args) {
			
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			String matchid_string = Integer.toString(matchId);
			
			// matchId is sent as the only parameter of the GET request.
			params.add(new BasicNameValuePair("matchId", matchid_string));
			
				// getting JSON Object
			JSONObject json = jParser.makeHttpRequest(URL, "GET", params);
			
			try {
				
				group = json.getString("group");
				match_date = json.getString("date");
				match_time = json.getString("time");  
				match_country1 = json.getString("country1");
				match_country2 = json.getString("country2");
				score1 = json.getString("country1_score");
				score2 = json.getString("country2_score");
				// org.json's getString turns a JSON null into the text "null", so a match without
				// a score shows 0. For example, country1_score 1 and country2_score null give
				// "1:0".
				if(score1.equals("null")) score1 = "0";
				if(score2.equals("null")) score2 = "0";
				score = score1 + ":" + score2;
				
				// A linear search for the name stops at the first match or at 32, the list length.
				// For example, "Italy" gives 20, and a name not in the list gives 32.
				country1Index = 0;
				while(country1Index < 32 && !Countries[country1Index].equals(match_country1))
				{
					country1Index++;
				}

				country2Index = 0;
				while(country2Index < 32 && !Countries[country2Index].equals(match_country2))
				{
					country2Index++;
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
				// A missing key lands here. Fields read before the failing key keep their new
				// values, but none of them are shown.
				success_match = 10;
			}
			return null;
		}

		protected void onPostExecute(String file_url) {
			// When success_match is 10, the JSON fields were not all read, so none of the views are
			// touched.
			if(success_match != 10)
			{
			
				tv_group.setText(group);
				tv_date.setText(match_date);
				tv_time.setText(match_time);
				tv_country1.setText(match_country1);
				tv_country2.setText(match_country2);
				tv_score.setText(score);
				// A country not in the list (index 32) has no flag.
				Drawable myDrawable1 = country1Index < 32 ? getResources().getDrawable(flags[country1Index]) : null;
				Drawable myDrawable2 = country2Index < 32 ? getResources().getDrawable(flags[country2Index]) : null;
				img1.setImageDrawable(myDrawable1);
				img2.setImageDrawable(myDrawable2);
			}
	}
	}
		
	
	/**
	 * Fetches the commentary page and keeps the HTML of the element with id "commentary".
	 * success_commentary marks an IO failure.
	 */
	public class CommentUpdate extends AsyncTask<Void, Void, Void> {
		String page, content;
		ProgressDialog mProgressDialog;
		/**
		 * The URL is built when the task object is constructed, so it uses matchId as it was at
		 * that moment.
		 */
		String url = "http://matchfeed.example/worldcup/update/show_update_app.php?match_id=" + matchId;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Connect to the web site
				Document document = Jsoup.connect(url)
	                .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
	                .get();

				// A page without the element has no commentary yet.
				Element contentElement = document.getElementById("commentary");
				// toString keeps the element's outer HTML, tags included, which onPostExecute
				// renders with Html.fromHtml.
				content = contentElement == null ? "" : contentElement.toString();

			} catch (IOException e) {
				e.printStackTrace();
				success_commentary = 10;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The dialog opened by showMatch is dismissed here in both the success and the error
			// branch.
			pDialog.dismiss();
			super.onPostExecute(result);
			if(success_commentary != 10)
			{
				TextView contentView = (TextView) findViewById(R.id.commentaryView);
				
				
				// The HTML is turned into plain text only to test for emptiness. An empty content,
				// or an element holding only tags, gives "", and a fixed message is shown instead
				// of the markup.
				String commentary = Html.fromHtml(content).toString();
				
				if("".equals(commentary))
				{
					contentView.setText("Not available yet.");
				}
				else
				{
					// Scrolling is enabled only when there is commentary text to show.
					contentView.setMovementMethod(new ScrollingMovementMethod());
					contentView.setText(Html.fromHtml(content));
				}
			}
			else
			{
				TextView contentView = (TextView) findViewById(R.id.commentaryView);
				contentView.setText("Error fetching data.");
			}

		}
	}
	/**
	 * Fetches the venue page and keeps the HTML of the element with id "commentary". success_venue
	 * marks an IO failure.
	 */
	public class VenueUpdate extends AsyncTask<Void, Void, Void> {
		String page, content, contentBuffer;
		ProgressDialog mProgressDialog;
		int index;
		String url = "http://matchfeed.example/worldcup/venues/index.php?match_id=" + matchId;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Connect to the web site
				Document document = Jsoup.connect(url)
	                .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
	                .get();

				// A page without the element has no venue yet.
				Element contentElement = document.getElementById("commentary");
				content = contentElement == null ? "" : contentElement.toString();

			} catch (IOException e) {
				e.printStackTrace();
				// On failure content stays null, and the flag makes onPostExecute show the error
				// text without reading it.
				success_venue = 10;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if(success_venue != 10)
			{
				TextView contentView = (TextView) findViewById(R.id.venueView);
				// Unlike the commentary view, scrolling is set here even when the venue text turns
				// out empty.
				contentView.setMovementMethod(new ScrollingMovementMethod());
				String venue = Html.fromHtml(content).toString();
				if("".equals(venue))
				{
					contentView.setText("Not available yet.");
				}
				else
				{
					contentView.setText(Html.fromHtml(content));
				}
			}
			else
			{
				TextView contentView = (TextView) findViewById(R.id.venueView);
				contentView.setText("Error fetching data.");
			}

		}
	}
}
