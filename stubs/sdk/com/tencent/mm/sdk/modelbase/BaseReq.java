// Stand-in for the WeChat SDK (a billing service, not served by any registry): only the members this app calls; it never pays.
package com.tencent.mm.sdk.modelbase;

/**
 * No members here; the SDK's BaseReq has a transaction field and declares getType.
 */
public abstract class BaseReq {
}
