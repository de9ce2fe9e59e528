/*
 * Reuses next_matches as it is, changing only the url and layout, which are set in the constructor
 * before onCreate reads them.
 */
package com.lorladex;

/**
 * Lists every played match, as next_matches lists the upcoming ones.
 */
public class past_matches extends next_matches {

	public past_matches() {
		URL = "http://worldcup.example/worldcup/matches/get_past_matches.php";
		layout = R.layout.past_match;
	}
}
