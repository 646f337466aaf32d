/*
 * getPayLog fills this from the data field of a response envelope. All fields are Strings,
 * including the timestamp.
 */
package com.gr.model.bean;

import com.google.gson.annotations.SerializedName;
import com.gr.gson.CommonJson;

import java.io.Serializable;

/**
 * 支付单：pay_time 为 "0" 表示未支付，wxconfig 为调起微信支付的参数
 */
public class PayLog implements Serializable {
	private String id;
	private String pay_time;
	private Wxconfig wxconfig;

	public String getId() {
		return id;
	}

	public String getPay_time() {
		return pay_time;
	}

	public Wxconfig getWxconfig() {
		return wxconfig;
	}

	public static PayLog getPayLog(String response) {
		// The envelope's status and info are dropped, and the result is null if the response has
		// no data.
		return CommonJson.fromJson(response, PayLog.class).getData();
	}

	public static class Wxconfig implements Serializable {
		private String partnerid;
		private String prepayid;
		/**
		 * "package" is a Java keyword, so the field is named package_ and this annotation maps it
		 * to the JSON key.
		 */
		@SerializedName("package")
		private String package_;
		private String noncestr;
		private String timestamp;
		private String sign;

		public String getPartnerid() {
			return partnerid;
		}

		public String getPrepayid() {
			return prepayid;
		}

		public String getPackage_() {
			return package_;
		}

		public String getNoncestr() {
			return noncestr;
		}

		public String getTimestamp() {
			return timestamp;
		}

		public String getSign() {
			return sign;
		}
	}
}
