// Stand-in for the WeChat open SDK: a request the app sends.
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
	public String transaction;

	public abstract int getType();
}
