/*
 * Plays an exercise GIF in a GifView next to a countdown. onCreate inflates the layout and finds
 * the views. setupGif then loads the GIF and starts the ReverseChronometer at 60. Finally the
 * cancel button and home image get their listeners, each built with this activity.
 */
package com.tencent.eyeplan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import com.huyan.share.R;
import com.tencent.eyeplan.game.GifView;
import com.tencent.eyeplan.util.ReverseChronometer;

import java.util.Random;

public class SportsGifDetail extends Activity {
	Button cancelButton;
	ImageView homeView;
	GifView gifView;
	ReverseChronometer gifTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.sportgif);
		cancelButton = (Button) findViewById(R.id.btcanclesport);
		homeView = (ImageView) findViewById(R.id.ivHome);
		gifTimer = (ReverseChronometer) findViewById(R.id.sportgiftime);
		gifView = (GifView) findViewById(R.id.sportgif);
		// gifView and gifTimer are looked up first because setupGif uses both of them.
		setupGif();
		cancelButton.setOnClickListener(new SportsGifDetailBackListener(this));
		homeView.setOnClickListener(new SportsGifDetailHomeListener(this));
	}
	
	private void setupGif()
	{
		int picno;
		// nextInt(1) can only return 0, so case 0 always runs. Both branches load the same GIF
		// resource and start the same count of 60.
		picno=new Random().nextInt(1);
		switch(picno)
		{
		case 0:
			gifView.setGifResource(R.drawable.gif_jizhuicao800);
			gifTimer.startCountdown(60L);
			break;
		default:
			gifView.setGifResource(R.drawable.gif_jizhuicao800);
			gifTimer.startCountdown(60L);
			break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
