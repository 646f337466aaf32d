// Stand-in for the umeng share SDK (not served by any registry): only the members this app calls; it records what is shared and does no network work.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.EnumMap;
import java.util.Map;

/**
 * Holds the share content; openShare records the screen that opened the share panel.
 */
public class ShareController {
	public String shareContent;
	public UMImage shareMedia;
	public final Map<SHARE_MEDIA, String> appWebSites = new EnumMap<SHARE_MEDIA, String>(SHARE_MEDIA.class);
	public Activity openedFrom;

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public void setShareMedia(UMImage shareMedia) {
		this.shareMedia = shareMedia;
	}

	public void setAppWebSite(SHARE_MEDIA media, String url) {
		appWebSites.put(media, url);
	}

	/**
	 * Only records the screen, and forceLogin is ignored; umeng's openShare shows the share panel.
	 */
	public void openShare(Activity activity, boolean forceLogin) {
		openedFrom = activity;
	}
}
