// Stand-in for the umeng share SDK (not served by any registry): only the members this app calls; it records what is shared and does no network work.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
	public final String url;

	public UMImage(Context context, String url) {
		this.url = url;
	}
}
