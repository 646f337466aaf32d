/*
 * Wraps the TelephonyManager for the device ID and the line-1 phone number. It also offers static
 * helpers to check a mobile number's format and to format the current year and month.
 */
package com.gr.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 手机信息工具类
 */
public class TelephonyUtils {
	private Context context;
	private TelephonyManager telephonyManager;

	public TelephonyUtils(Context context) {
		this.context = context;
		// The system service is fetched once and reused by both getters.
		this.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public String getImei() {
		return telephonyManager.getDeviceId();
	}

	public String getLocalNumber() {
		return telephonyManager.getLine1Number();
	}
	
	/**
	 * 验证手机号码
	 * @param mobiles
	 * @return
	 */
	public static boolean isMobileNO(String mobiles){
		String telRegex = "[1][358]\\d{9}";//"[1]"代表第1位为数字1，"[358]"代表第二位可以为3、5、8中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
		// matches needs the whole string to fit: "13812345678" passes, "12812345678" and any
		// 10-digit string fail, and null or "" return false before matches is called.
		return TextUtils.isEmpty(mobiles)?false:mobiles.matches(telRegex);
	}
	
	/**
	 * 获取当前时间的月份
	 * @return
	 */
	public static  String getMonth(){
		// Uses the default locale and time zone, giving four-digit year, hyphen, two-digit month.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
		return sdf.format(new Date());
	}


}
