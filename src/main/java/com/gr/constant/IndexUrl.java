/*
 * Relative index-controller paths; API_INDEX_GOTOPAGE matches the Index/gotoPage path
 * ActiveViewActivity spells inline for share links.
 */
package com.gr.constant;

public class IndexUrl {

	//******************************index******************************//

	//获取首页
	public static final String API_INDEX = "Index/index";
	//获取区域
	public static final String API_INDEX_GETAREA = "Index/getArea";
	//跳转页面
	public static final String API_INDEX_GOTOPAGE = "Index/gotoPage";

}
