/*
 * Holds a match's guess counts, win and fail, as strings, taken from the data object
 * CommonJson.fromJson returns for a response.
 */
package com.gr.model.bean;

import com.gr.gson.CommonJson;

/**
 * 竞猜人数：猜赢 win，猜输 fail
 */
public class TicketMatchGuess {
	private String win;
	private String fail;

	public String getWin() {
		return win;
	}

	public String getFail() {
		return fail;
	}

	public static TicketMatchGuess getTicketMatchGuess(String response) {
		return CommonJson.fromJson(response, TicketMatchGuess.class).getData();
	}
}
