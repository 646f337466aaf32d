/*
 * Each check compares a constant with status, so a null or unknown status makes all three return
 * false.
 */
package com.gr.model.bean;

/**
 * 接口返回的状态：status "200" 成功，"201" 需要登录，"500" 出错并在 info 中给出原因
 */
public class Result {
	private String status;
	private String info;

	public boolean isSuccess() {
		return "200".equals(status);
	}

	public boolean isLogin() {
		return "201".equals(status);
	}

	public boolean isError() {
		return "500".equals(status);
	}

	public String getInfo() {
		return info;
	}
}
