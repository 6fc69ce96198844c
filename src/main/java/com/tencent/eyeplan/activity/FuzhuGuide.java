package com.tencent.eyeplan.activity;

import android.app.Activity;
import android.os.Bundle;

import com.huyan.share.R;

/**
 * The accessibility guide, shown over the system settings: where to turn the red-packet reminder on.
 */
public class FuzhuGuide extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fuzhu_guide);
		// The image takes its own clicks, so they don't reach the layout behind it.
		findViewById(R.id.ivGuide).setOnClickListener(new EmptyClickListener(this));
		findViewById(R.id.btGuideClose).setOnClickListener(new FuzhuGuideCloseClick(this));
	}
}
