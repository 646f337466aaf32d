/*
 * Match holds one game result as four strings (opponent, score, b_date, mg) with static helpers
 * that parse a JSON response into one Match or a list of them through CommonJson and
 * CommonJson4List, returning only the wrapper's data.
 */
package com.gr.model.bean;

import com.gr.gson.CommonJson;
import com.gr.gson.CommonJson4List;

import java.util.List;

/**
 * 赛事数据
 */
public class Match {
	private String opponent;
	/**
	 * The score is a single string, so any split into two sides or numeric comparison is up to the
	 * caller.
	 */
	private String score;
	private String b_date;
	private String mg;

	public Match() {
	}

	public Match(String opponent, String score, String b_date, String mg) {
		super();
		this.opponent = opponent;
		this.score = score;
		this.b_date = b_date;
		this.mg = mg;
	}

	public String getOpponent() {
		return opponent;
	}

	public void setOpponent(String opponent) {
		this.opponent = opponent;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getB_date() {
		return b_date;
	}

	public void setB_date(String b_date) {
		this.b_date = b_date;
	}

	public String getMg() {
		return mg;
	}

	public void setMg(String mg) {
		this.mg = mg;
	}

	@Override
	public String toString() {
		return "Match [opponent=" + opponent + ", score=" + score + ", b_date="
				+ b_date + ", mg=" + mg + "]";
	}

	/**
	 * 将json字符串转化为List<Match>对象
	 * 
	 * @param response
	 *            json字符串
	 * @return
	 */
	public static List<Match> getMatchList(String response) {
		// Hands the whole response to CommonJson4List and returns its data list as is, with no
		// null check here.
		CommonJson4List<Match> matchList = CommonJson4List.fromJson(
				response, Match.class);
		return matchList.getData();
	}

	/**
	 * 将json字符串转化为Match对象
	 * 
	 * @param response
	 *            json字符串
	 * @return
	 */
	public static Match getMatch(String response) {
		CommonJson<Match> match = CommonJson.fromJson(response, Match.class);
		return match.getData();
	}
}
