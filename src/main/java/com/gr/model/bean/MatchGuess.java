/*
 * MatchGuess stores one user's stance on an event as six strings and has no JSON helpers of its
 * own; it is a plain mutable holder whose only logic is field assignment and a toString of all
 * fields.
 */
package com.gr.model.bean;

/**
 * 赛事标签(match_guess)
 *
 */
public class MatchGuess {
	private String id;
	/**
	 * The field and its accessors use the spelling enevt_id, so any code or data mapping that
	 * refers to it by name must use that exact spelling.
	 */
	private String enevt_id; // 赛事id
	private String user_id; // 用户id
	/**
	 * Stored as text, so callers compare against string values such as "1" rather than integers.
	 */
	private String z; // 支持状态 1:支持 -1:反对 0重置
	private String add_time; // 添加时间
	private String add_ip; // 添加ip

	public MatchGuess() {
	}

	public MatchGuess(String id, String enevt_id, String user_id, String z,
			String add_time, String add_ip) {
		super();
		this.id = id;
		this.enevt_id = enevt_id;
		this.user_id = user_id;
		this.z = z;
		this.add_time = add_time;
		this.add_ip = add_ip;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getEnevt_id() {
		return enevt_id;
	}

	public void setEnevt_id(String enevt_id) {
		this.enevt_id = enevt_id;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getZ() {
		return z;
	}

	public void setZ(String z) {
		this.z = z;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getAdd_ip() {
		return add_ip;
	}

	public void setAdd_ip(String add_ip) {
		this.add_ip = add_ip;
	}

	@Override
	public String toString() {
		return "MatchGuess [id=" + id + ", enevt_id=" + enevt_id + ", user_id="
				+ user_id + ", z=" + z + ", add_time=" + add_time + ", add_ip="
				+ add_ip + "]";
	}

}
