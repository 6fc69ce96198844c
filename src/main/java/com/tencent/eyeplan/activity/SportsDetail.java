/*
 * Shows one randomly chosen exercise picture with a matching countdown. onCreate inflates the
 * sport layout and looks up the views. SportPicDispatch then picks the exercise, sets the picture
 * and starts the ReverseChronometer. Last, the cancel button and home image are wired to their
 * listeners, which receive this activity.
 */
package com.tencent.eyeplan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import com.huyan.share.R;
import com.tencent.eyeplan.util.ReverseChronometer;

import java.util.Random;

public class SportsDetail extends Activity {
	Button cancelButton;
	ImageView homeView;
	ReverseChronometer sportTimer;
	ImageView sportPic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.sport);
		cancelButton = (Button) findViewById(R.id.btcanclesport);
		homeView = (ImageView) findViewById(R.id.ivHome);
		sportTimer = (ReverseChronometer) findViewById(R.id.sporttime);
		sportPic=(ImageView)findViewById(R.id.sportpic);
		// sportPic and sportTimer must already be assigned above, because the dispatch uses both
		// and starts the countdown at once.
		SportPicDispatch();
		cancelButton.setOnClickListener(new SportsDetailBackListener(this));
		homeView.setOnClickListener(new SportsDetailHomeListener(this));
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	public void SportPicDispatch()
	{
		int picno;
		Random rand = new Random();
		// nextInt(4) yields 0 to 3, and each value has its own case. Index 1 starts a count of 120
		// and the other three start 60; for example, a draw of 2 shows the third picture and
		// starts at 60.
		picno = rand.nextInt(4);
		switch (picno) {
		case 0:
			sportPic.setImageResource(R.drawable.pic_plank);
			sportTimer.startCountdown(60L);
			break;
		case 1:
			sportPic.setImageResource(R.drawable.pic_jizhuiyujia);
			sportTimer.startCountdown(120L);
			break;
		case 2:
			sportPic.setImageResource(R.drawable.pic_shendunqi);
			sportTimer.startCountdown(60L);
			break;
		case 3:
			sportPic.setImageResource(R.drawable.pic_jizhuiniuzhuan);
			sportTimer.startCountdown(60L);
			break;
		default:
			sportPic.setImageResource(R.drawable.pic_plank);
			sportTimer.startCountdown(60L);
			break;
		}

	}
}
