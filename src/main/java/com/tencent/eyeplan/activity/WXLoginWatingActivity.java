package com.tencent.eyeplan.activity;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.eyeplan.util.LoadingDialog;

public class WXLoginWatingActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// It only shows a loading dialog, and nothing here ever dismisses it.
		LoadingDialog loadingDialog = new LoadingDialog(this, null);
		loadingDialog.show();
	}
}
