package com.tencent.eyeplan.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A spinner with a message; without one it says it is loading.
 */
public class LoadingDialog extends ProgressDialog {

	public LoadingDialog(Context context, String message) {
		super(context);
		setProgressStyle(ProgressDialog.STYLE_SPINNER);
		setMessage(message != null ? message : "正在加载...");
	}
}
