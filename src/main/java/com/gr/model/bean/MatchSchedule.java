/*
 * Holds one scheduled match as a plain data bean: a season reference, two team references with
 * their scores, and string fields for time, state and ord, all exposed through getter/setter
 * pairs. Every field, scores included, is a String, so callers that compare or add scores must
 * parse them themselves.
 */
package com.gr.model.bean;

public class MatchSchedule {
	private String id;
	private String match_season_id;// 赛季ID
	/**
	 * Kept as an unparsed String; no format is checked anywhere in this class.
	 */
	private String b_time;
	private String main_team_id;// 主队ID
	private String guest_team_id;// 客队ID
	/**
	 * A bean from the no-argument constructor leaves both scores null until they are set, so parse
	 * them with a null check.
	 */
	private String main_team_score;// 主队分数
	private String guest_team_score;
	private String state;
	private String ord;

	public MatchSchedule() {
		super();
	}

	/**
	 * Assigns every argument as given, in field declaration order, with no null or format checks.
	 */
	public MatchSchedule(String id, String match_season_id, String b_time, String main_team_id, String guest_team_id, String main_team_score, String guest_team_score, String state, String ord) {
		super();
		this.id = id;
		this.match_season_id = match_season_id;
		this.b_time = b_time;
		this.main_team_id = main_team_id;
		this.guest_team_id = guest_team_id;
		this.main_team_score = main_team_score;
		this.guest_team_score = guest_team_score;
		this.state = state;
		this.ord = ord;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMatch_season_id() {
		return match_season_id;
	}

	public void setMatch_season_id(String match_season_id) {
		this.match_season_id = match_season_id;
	}

	public String getB_time() {
		return b_time;
	}

	public void setB_time(String b_time) {
		this.b_time = b_time;
	}

	public String getMain_team_id() {
		return main_team_id;
	}

	public void setMain_team_id(String main_team_id) {
		this.main_team_id = main_team_id;
	}

	public String getGuest_team_id() {
		return guest_team_id;
	}

	public void setGuest_team_id(String guest_team_id) {
		this.guest_team_id = guest_team_id;
	}

	public String getMain_team_score() {
		return main_team_score;
	}

	public void setMain_team_score(String main_team_score) {
		this.main_team_score = main_team_score;
	}

	public String getGuest_team_score() {
		return guest_team_score;
	}

	public void setGuest_team_score(String guest_team_score) {
		this.guest_team_score = guest_team_score;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getOrd() {
		return ord;
	}

	public void setOrd(String ord) {
		this.ord = ord;
	}

	@Override
	public String toString() {
		// Fields never set print as the text null; a bean from the no-argument constructor gives
		// "MatchSchedule [id=null, match_season_id=null, ...]".
		return "MatchSchedule [id=" + id + ", match_season_id=" + match_season_id + ", b_time=" + b_time + ", main_team_id=" + main_team_id + ", guest_team_id=" + guest_team_id + ", main_team_score=" + main_team_score + ", guest_team_score=" + guest_team_score + ", state=" + state + ", ord=" + ord + "]";
	}

}
