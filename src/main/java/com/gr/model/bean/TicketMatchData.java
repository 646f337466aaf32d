/*
 * Plain data holder for one match's ticket sale. Gson fills it through the two static parsers, or
 * code fills it through the twenty-argument constructor and the setters. The nested objects are
 * the venue, the guess and the list of TicketMatchArea seating areas. Getters return fields
 * directly and setters store arguments without any check, so nothing ties fields together; for
 * example, nothing keeps buy_min from exceeding buy_max.
 */
package com.gr.model.bean;

import com.gr.gson.CommonJson;
import com.gr.gson.CommonJson4List;

import java.util.ArrayList;
import java.util.List;

/**
 * Ticket sale entry for one match. Counts, purchase limits and times are all Strings. Comparing
 * sale_num, buy_max or buy_min therefore needs parsing first, and each may be null.
 */
public class TicketMatchData {
	/**
	 * area is the only field with a non-null default. venue and guess stay null unless the
	 * response or a setter supplies them.
	 */
	private List<TicketMatchArea> area = new ArrayList<TicketMatchArea>();
	/**
	 * Ids such as id, match_schedule_id and venue_id are text, so compare them with equals, not
	 * ==.
	 */
	private String id;
	private String match_schedule_id;
	private String title;
	/**
	 * start_time, end_time, event_time and b_time are raw response Strings, and nothing here
	 * parses them or checks their format.
	 */
	private String start_time;
	private String end_time;
	private String img_url;
	private String venue_id;
	private String event_time;
	private String content;
	private String state;
	private String ord;
	private String buy_max; // 限购
	private String buy_min; // 起购
	private TicketMatchVenue venue;
	private String b_time;
	private TicketMatchGuess guess;
	private String sale_num; // 已售数量
	private String is_buy;
	private String is_buy_errorinfo;

	/**
	 * Gson uses this no-argument constructor, so the area initializer runs, and a response with no
	 * area key leaves an empty list rather than null.
	 */
	public TicketMatchData() {
		super();
	}

	/**
	 * area is passed between b_time and guess, not first as declared. With twenty parameters, most
	 * of them String, a misplaced argument still compiles, so check positions when editing.
	 */
	public TicketMatchData(String id, String match_schedule_id, String title, String start_time, String end_time, String img_url, String venue_id, String event_time, String content, String state, String ord, String buy_max, String buy_min, TicketMatchVenue venue, String b_time, List<TicketMatchArea> area, TicketMatchGuess guess, String sale_num, String is_buy, String is_buy_errorinfo) {
		super();
		this.id = id;
		this.match_schedule_id = match_schedule_id;
		this.title = title;
		this.start_time = start_time;
		this.end_time = end_time;
		this.img_url = img_url;
		this.venue_id = venue_id;
		this.event_time = event_time;
		this.content = content;
		this.state = state;
		this.ord = ord;
		this.buy_max = buy_max;
		this.buy_min = buy_min;
		this.venue = venue;
		this.b_time = b_time;
		// Stores the caller's list reference, so later changes to that list show through getArea,
		// and a null argument replaces the empty default.
		this.area = area;
		this.guess = guess;
		this.sale_num = sale_num;
		this.is_buy = is_buy;
		this.is_buy_errorinfo = is_buy_errorinfo;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMatch_schedule_id() {
		return match_schedule_id;
	}

	public void setMatch_schedule_id(String match_schedule_id) {
		this.match_schedule_id = match_schedule_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public String getVenue_id() {
		return venue_id;
	}

	public void setVenue_id(String venue_id) {
		this.venue_id = venue_id;
	}

	public String getEvent_time() {
		return event_time;
	}

	public void setEvent_time(String event_time) {
		this.event_time = event_time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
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

	public String getBuy_max() {
		return buy_max;
	}

	public void setBuy_max(String buy_max) {
		this.buy_max = buy_max;
	}

	public String getBuy_min() {
		return buy_min;
	}

	public void setBuy_min(String buy_min) {
		this.buy_min = buy_min;
	}

	public TicketMatchVenue getVenue() {
		return venue;
	}

	public void setVenue(TicketMatchVenue venue) {
		this.venue = venue;
	}

	public String getB_time() {
		return b_time;
	}

	public void setB_time(String b_time) {
		this.b_time = b_time;
	}

	/**
	 * Returns the stored list itself, so adding or removing elements changes this object.
	 */
	public List<TicketMatchArea> getArea() {
		return area;
	}

	/**
	 * Stores the given reference as is. Passing null replaces the empty default, so readers of
	 * getArea() must then allow for null.
	 */
	public void setArea(List<TicketMatchArea> area) {
		this.area = area;
	}

	public TicketMatchGuess getGuess() {
		return guess;
	}

	public void setGuess(TicketMatchGuess guess) {
		this.guess = guess;
	}

	public String getSale_num() {
		return sale_num;
	}

	public void setSale_num(String sale_num) {
		this.sale_num = sale_num;
	}

	public String getIs_buy() {
		return is_buy;
	}

	public void setIs_buy(String is_buy) {
		this.is_buy = is_buy;
	}

	public String getIs_buy_errorinfo() {
		return is_buy_errorinfo;
	}

	public void setIs_buy_errorinfo(String is_buy_errorinfo) {
		this.is_buy_errorinfo = is_buy_errorinfo;
	}

	@Override
	public String toString() {
		// Concatenation also calls toString on venue, area and guess. Any of these left unset
		// prints as "null" instead of throwing.
		return "TicketMatchData [id=" + id + ", match_schedule_id=" + match_schedule_id + ", title=" + title + ", start_time=" + start_time + ", end_time=" + end_time + ", img_url=" + img_url + ", venue_id=" + venue_id + ", event_time=" + event_time + ", content=" + content + ", state=" + state + ", ord=" + ord + ", buy_max=" + buy_max + ", buy_min=" + buy_min + ", venue=" + venue + ", b_time=" + b_time + ", area=" + area + ", guess=" + guess + ", sale_num=" + sale_num + ", is_buy=" + is_buy + ", is_buy_errorinfo=" + is_buy_errorinfo + "]";
	}

	/**
	 * Reads only the envelope's data array and ignores status and info. It returns null when the
	 * response has no data, and malformed JSON throws JsonSyntaxException.
	 */
	public static List<TicketMatchData> getTicketMatchDataList(String response) {
		return CommonJson4List.fromJson(response, TicketMatchData.class).getData();
	}

	/**
	 * Works like the list parser but expects data to be a single object. A failed response still
	 * parses and yields whatever data it carries, or null.
	 */
	public static TicketMatchData getTicketMatchData(String response) {
		return CommonJson.fromJson(response, TicketMatchData.class).getData();
	}

}
