/*
 * Shows a fixed version label and a release-channel note, and gives the back icon and the
 * check-update text their own click listeners. Any dialog held in progressDialog is dismissed on
 * back and on stop, and onStop always finishes the activity.
 */
package com.tencent.eyeplan.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huyan.share.R;
import com.tencent.eyeplan.util.UpdateChecker;

public class OneLetter extends Activity{
	Context context;
	private ImageView backButton;
	private TextView checkUpdateText,versionText,channelText;
	private boolean shouldOpenDownload = false;
	UpdateChecker updateChecker = null;
	ProgressDialog progressDialog = null;
	Handler handler = new OneLetterUpdateHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.one_letter);
		context = this;
		backButton = (ImageView)findViewById(R.id.ivBack);
		checkUpdateText = (TextView)findViewById(R.id.tvCheckUpdate); 
		versionText = (TextView)findViewById(R.id.tvAppVersion);
		channelText = (TextView)findViewById(R.id.tvYybShoufa);
		String appVersion = "版本：2.3";
		versionText.setText(appVersion);
		channelText.setVisibility(View.VISIBLE);
		String yybShoufaToast = "眼萌官方发布渠道：应用宝 http://myapp.com";
		channelText.setText(yybShoufaToast);
		updateChecker = new UpdateChecker(context);
		backButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.back));
		backButton.setOnClickListener(new OneLetterCloseClick(OneLetter.this));
		checkUpdateText.setOnClickListener(new OneLetterUpdateClick(OneLetter.this));
	}

	@Override
	public void onBackPressed() {
		// Dismissing first keeps the dialog from outliving the closing window.
		if(progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onBackPressed();
	}
	@Override
	protected void onResume() {
		// super.onResume runs on both branches before anything else; while shouldOpenDownload is
		// set, each resume sends the download page URL in a VIEW intent.
		if(shouldOpenDownload) {
			super.onResume();
			Intent intent = new Intent(); 
			intent.setAction("android.intent.action.VIEW"); 
			Uri uri = Uri.parse("http://app-site.example/download.jsp"); 
			intent.setData(uri); 
			startActivity(intent);
		}
		else {
			super.onResume();
		}
		
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The activity finishes whenever it stops, so going back to it always creates it anew; an
		// open update dialog goes with it.
		if(progressDialog != null) {
			progressDialog.dismiss();
		}
		finish();
	}
	

}
