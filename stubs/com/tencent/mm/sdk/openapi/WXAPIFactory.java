// Stand-in for the WeChat open SDK and the WeChat app behind it: WeChat itself can't be had here.
// It keeps each request it is sent, so a test can read them, and answers a sign-in request as
// WeChat does: it starts the app's <package>.wxapi.WXEntryActivity with the answer, whose code it
// makes up for that request. A test may set refuseSignIn to have the sign-in refused.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {
	private static final String EXTRA_TYPE = "_wxapi_command_type";
	private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
	private static final String EXTRA_AUTH_URL = "_wxapi_sendauth_resp_url";

	public static final List<BaseReq> sentRequests = new ArrayList<BaseReq>();
	public static boolean refuseSignIn;
	private static int codes;

	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, false);
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		// checkSignature is ignored in this stub; in the WeChat SDK, true makes the API check the
		// installed WeChat's signature.
		return new Api(context, appId);
	}

	private static class Api implements IWXAPI {
		private final Context context;
		private String appId;

		Api(Context context, String appId) {
			this.context = context;
			this.appId = appId;
		}

		@Override
		public boolean registerApp(String appId) {
			this.appId = appId;
			return appId != null;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			sentRequests.add(req);
			if (req instanceof SendAuth.Req) {
				String pkg = context.getPackageName();
				Intent answer = new Intent();
				answer.setClassName(pkg, pkg + ".wxapi.WXEntryActivity");
				answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				answer.putExtra(EXTRA_TYPE, req.getType());
				if (refuseSignIn) {
					answer.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_AUTH_DENIED);
				} else {
					String code = Integer.toHexString((appId + ((SendAuth.Req) req).state + (++codes)).hashCode());
					answer.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
					answer.putExtra(EXTRA_AUTH_URL, appId + "://oauth?code=" + code + "&state=" + ((SendAuth.Req) req).state);
				}
				context.startActivity(answer);
			}
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || intent.getIntExtra(EXTRA_TYPE, 0) != ConstantsAPI.COMMAND_SENDAUTH) {
				return false;
			}
			SendAuth.Resp resp = new SendAuth.Resp();
			resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
			handler.onResp(resp);
			return true;
		}
	}
}
