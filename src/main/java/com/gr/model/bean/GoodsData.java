/*
 * GoodsData is one response payload holding a list of goods categories alongside a list of Goods,
 * with static helpers that unwrap it from JSON via CommonJson (single) or CommonJson4List (many)
 * and return only the data part.
 */
package com.gr.model.bean;

import com.gr.gson.CommonJson;
import com.gr.gson.CommonJson4List;

import java.util.ArrayList;
import java.util.List;

public class GoodsData {
	/**
	 * Both lists start empty, so the no-argument constructor never leaves them null; the
	 * two-argument constructor and the setters accept any reference, null included.
	 */
	private List<GoodsType> types = new ArrayList<GoodsType>(); // 分类
	private List<Goods> list = new ArrayList<Goods>(); // 商品列表

	public GoodsData() {
	}

	public GoodsData(List<GoodsType> types, List<Goods> list) {
		super();
		this.types = types;
		this.list = list;
	}

	public List<GoodsType> getTypes() {
		return types;
	}

	public void setTypes(List<GoodsType> types) {
		this.types = types;
	}

	public List<Goods> getList() {
		return list;
	}

	public void setList(List<Goods> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return "GoodsData [types=" + types + ", list=" + list + "]";
	}

	/**
	 * 将json字符串转化为List<GoodsData>对象
	 * 
	 * @param response
	 *            json字符串
	 * @return
	 */
	public static List<GoodsData> getGoodsDataList(String response) {
		CommonJson4List<GoodsData> goodsDataList = CommonJson4List.fromJson(
				response, GoodsData.class);
		return goodsDataList.getData();

	}

	/**
	 * 将json字符串转化为GoodsData对象
	 * 
	 * @param response
	 *            json字符串
	 * @return
	 */
	public static GoodsData getGoodsData(String response) {
		CommonJson<GoodsData> goodsData = CommonJson.fromJson(response,
				GoodsData.class);
		return goodsData.getData();
	}
}
