// Stand-in for the umeng share SDK (not served by any registry): only the members this app calls; it records what is shared and does no network work.
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler extends ShareHandler {

	/**
	 * All arguments are ignored; umeng's handler keeps the app id and key.
	 */
	public QZoneSsoHandler(Activity activity, String appId, String appKey) {
	}
}
