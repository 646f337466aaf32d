/*
 * Builds the session cookie for the app's server from the stored user and an ext_params value that
 * carries the SDK level and app version, and writes the same pairs into the WebView cookie store.
 * getCookie refreshes the static cookie_ext with the real version name, and synCookies reads that
 * field as it is. So the version appears in WebView cookies only after getCookie has run once.
 * Each user lookup goes through deSerialization, which reads SPUtils storage again on every call.
 */
package com.gr.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.gr.model.bean.User;

import java.net.URLEncoder;

public class CookieUtil {

	/**
	 * URLEncoder percent-encodes the "=", "&" and brackets, so the whole inner query is one cookie
	 * value; for SDK 28 this gives client%3Dandroid%5B28%5D%26appversion%3D, with an empty version
	 * until getCookie runs.
	 */
	public static String cookie_ext = "ext_params=" + URLEncoder.encode("client=android[" + android.os.Build.VERSION.SDK_INT + "]&appversion=") + "; ";
	public static String cookie = cookie_ext;
	
	
	public static String getCookie(Context context) {
		try {
		    // If the package lookup throws NameNotFoundException, cookie_ext keeps its previous
		    // value.
		    cookie_ext = "ext_params=" + URLEncoder.encode("client=android[" + android.os.Build.VERSION.SDK_INT + "]&appversion="+
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName) + "; ";
        } catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// A stored user adds fb_UID, fb_USERNAME and fb_AUTH_KEY before ext_params, each ending in
		// "; ". This local shadows the static cookie field, which is left unchanged.
		String cookie= (deSerialization(context)!=null?("fb_UID=" + deSerialization(context).getId() + "; " +
				"fb_USERNAME=" + deSerialization(context).getUsername() + "; " +
				"fb_AUTH_KEY=" + deSerialization(context).getAuth_key() + "; " +
				cookie_ext):cookie_ext);
		
		return cookie;
	}
	
	/**
	 * 反序列化已保存的用户信息
	 * @param c
	 * @return
	 */
	public static User deSerialization(Context c){
		// Returns null both when nothing is stored and when deserializing or casting to User
		// throws.
		if(SPUtils.getObject(c)!=null){
			User u;
			try {
				u = (User) ObjectUtil.deSerialization(SPUtils.getObject(c));
				return u;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * 清除WebView中的Cookie
	 * @param c 上下文
	 */
	public static void removeCookie(Context c){
		// createInstance must come before CookieSyncManager.getInstance, which throws if no
		// instance was created.
		CookieSyncManager.createInstance(c);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
		CookieSyncManager.getInstance().sync();
	}
	
	
	/**
     * 在webview加载页面之前为目标url同步cookie
     */
    public static void synCookies(Context context, String url) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        // Clearing first means a previous user's fb_ pairs don't survive a logout or a user
        // switch; each setCookie call below adds one pair for the url.
        cookieManager.removeAllCookie();
        if(deSerialization(context)!=null){
    		cookieManager.setCookie(url, "fb_UID=" + deSerialization(context).getId() + "; " );
    		cookieManager.setCookie(url, "fb_USERNAME="+deSerialization(context).getUsername()+"; ");
    		cookieManager.setCookie(url, "fb_AUTH_KEY="+deSerialization(context).getAuth_key()+"; ");
    		cookieManager.setCookie(url, cookie_ext);
        }else{
        	cookieManager.setCookie(url,cookie_ext);
        }
        CookieSyncManager.getInstance().sync();
    }
    
	
}
