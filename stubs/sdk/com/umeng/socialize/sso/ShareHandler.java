// Stand-in for the umeng share SDK (not served by any registry): only the members this app calls; it records what is shared and does no network work.
package com.umeng.socialize.sso;

/**
 * One share platform: where a share of it links to.
 */
public class ShareHandler {
	public String targetUrl;

	/**
	 * Does nothing; umeng's handlers register their platform with the share SDK here.
	 */
	public void addToSocialSDK() {
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}
}
