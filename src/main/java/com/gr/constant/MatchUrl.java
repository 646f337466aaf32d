/*
 * Relative paths for fetching match schedules and submitting match guesses.
 */
package com.gr.constant;

public class MatchUrl {

	//获取赛程
	public static final String API_MATCHSCHEDULE_INDEX = "MatchSchedule/index";
	//竞猜
	public static final String API_MATCHGUESS_GUESS = "MatchGuess/guess";
	
}
