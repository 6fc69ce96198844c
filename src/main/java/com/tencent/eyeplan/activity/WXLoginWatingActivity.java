package com.tencent.eyeplan.activity;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.eyeplan.util.LoadingDialog;

public class WXLoginWatingActivity extends Activity {
	private LoadingDialog loadingDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// It only shows a loading dialog, dismissed when the activity is destroyed.
		loadingDialog = new LoadingDialog(this, null);
		loadingDialog.show();
	}

	@Override
	protected void onDestroy() {
		loadingDialog.dismiss();
		super.onDestroy();
	}
}
