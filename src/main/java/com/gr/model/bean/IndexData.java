/*
 * IndexData groups version and update information, a loading image, nested ad lists and a Tips
 * object into one payload, with static helpers that pull it out of a JSON response through
 * CommonJson or CommonJson4List and return only the data part. It is a plain mutable holder with
 * no checks.
 */
package com.gr.model.bean;

import com.gr.gson.CommonJson;
import com.gr.gson.CommonJson4List;

import java.util.List;

/**
 * 启动分析数据包
 * 
 */
public class IndexData {
	/**
	 * Nothing here parses the version, so a caller deciding on an update must split it itself;
	 * compared as plain strings, "1.10" sorts before "1.9" even though it is the later version.
	 */
	private String version; // 马上更版
	private String loading; // 启动界面图片
	/**
	 * A list of lists, so ads arrive already grouped and an outer index picks a group; unlike the
	 * list fields in the other beans it has no initial value, so it is null until set and callers
	 * must check before iterating.
	 */
	private List<List<Ad>> ads; // 广告列表
	/**
	 * Also null until set by the full constructor or setTips.
	 */
	private Tips tips; // 提示信息
	private String android_update_tips; // 更版说明
	private String android_update_url; // 更版地址

	public IndexData() {
	}

	public IndexData(String version, String loading, List<List<Ad>> ads,
			Tips tips, String android_update_tips, String android_update_url) {
		super();
		this.version = version;
		this.loading = loading;
		this.ads = ads;
		this.tips = tips;
		this.android_update_tips = android_update_tips;
		this.android_update_url = android_update_url;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getLoading() {
		return loading;
	}

	public void setLoading(String loading) {
		this.loading = loading;
	}

	public List<List<Ad>> getAds() {
		return ads;
	}

	public void setAds(List<List<Ad>> ads) {
		this.ads = ads;
	}

	public Tips getTips() {
		return tips;
	}

	public void setTips(Tips tips) {
		this.tips = tips;
	}

	public String getAndroid_update_tips() {
		return android_update_tips;
	}

	public void setAndroid_update_tips(String android_update_tips) {
		this.android_update_tips = android_update_tips;
	}

	public String getAndroid_update_url() {
		return android_update_url;
	}

	public void setAndroid_update_url(String android_update_url) {
		this.android_update_url = android_update_url;
	}

	@Override
	public String toString() {
		return "IndexData [version=" + version + ", loading=" + loading
				+ ", ads=" + ads + ", tips=" + tips + ", android_update_tips="
				+ android_update_tips + ", android_update_url="
				+ android_update_url + "]";
	}

	/**
	 * 将json字符串转化为List<IndexData>对象
	 * 
	 * @param response
	 *            json字符串
	 * @return
	 */
	public static List<IndexData> getIndexDataList(String response) {
		CommonJson4List<IndexData> indexDataList = CommonJson4List.fromJson(
				response, IndexData.class);
		return indexDataList.getData();
	}

	/**
	 * 将json字符串转化为IndexData对象
	 * 
	 * @param response
	 *            json字符串
	 * @return
	 */
	public static IndexData getIndexData(String response) {
		CommonJson<IndexData> indexData = CommonJson.fromJson(response,
				IndexData.class);
		return indexData.getData();
	}
}
