// Stand-in for the umeng share SDK (not served by any registry): only the members this app calls; it records what is shared and does no network work.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	/**
	 * Only six platforms; umeng's SHARE_MEDIA has many more.
	 */
	WEIXIN, WEIXIN_CIRCLE, SINA, QQ, QZONE, TENCENT
}
