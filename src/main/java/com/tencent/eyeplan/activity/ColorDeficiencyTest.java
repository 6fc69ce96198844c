package com.tencent.eyeplan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.huyan.share.R;
import com.tencent.eyeplan.util.MapData;
import com.tencent.eyeplan.util.PreferenceUtil;

/**
 * The colour test: a run of plates from MapData, each with its two or three readings in shuffled
 * order; firstSet is the normal reading. The count of plates read otherwise picks the verdict, which
 * is shown and saved where the health report reads it.
 */
public class ColorDeficiencyTest extends Activity {
	/**
	 * Plates per run; also the total that verdict compares wrong answers with.
	 */
	static final int PLATES = 10;

	private ImageView plateView;
	private TextView resultView;
	private View answerPanel;
	private final Button[] answerButtons = new Button[3];

	private int plate;
	private int shown;
	private int wrong;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.color_deficiency_test);
		plateView = (ImageView) findViewById(R.id.ivPlate);
		resultView = (TextView) findViewById(R.id.tvColorResult);
		answerPanel = findViewById(R.id.llColorAnswer);
		ColorDeficiencyClick click = new ColorDeficiencyClick(this);
		findViewById(R.id.btColorClose).setOnClickListener(click);
		int[] ids = { R.id.btAnswer1, R.id.btAnswer2, R.id.btAnswer3 };
		for (int i = 0; i < ids.length; i++) {
			answerButtons[i] = (Button) findViewById(ids[i]);
			answerButtons[i].setOnClickListener(click);
		}
		nextPlate();
	}

	void answer(String reading) {
		// Any reading but firstSet counts as wrong.
		if (!reading.equals(MapData.firstSet[plate])) {
			wrong++;
		}
		shown++;
		if (shown < PLATES) {
			nextPlate();
			return;
		}
		String verdict = MapData.colorNames[verdict(wrong, PLATES)];
		// The report reads the verdict under this name and key, so both must stay as they are.
		new PreferenceUtil().putString(this, "ColorDifiencyResult", "CDResultKey", verdict, 0);
		resultView.setText("测试结果: " + verdict);
		resultView.setVisibility(View.VISIBLE);
		answerPanel.setVisibility(View.GONE);
		plateView.setVisibility(View.GONE);
	}

	// none wrong, up to half, more than half, all
	static int verdict(int wrong, int plates) {
		if (wrong == 0) {
			return 0;
		}
		if (wrong == plates) {
			return 3;
		}
		// Example with 10 plates: 5 wrong gives 1, 6 wrong gives 2.
		return wrong * 2 <= plates ? 1 : 2;
	}

	private void nextPlate() {
		plate = MapData.nextMapIndex();
		plateView.setImageResource(MapData.mapDrawables[plate]);
		// 没有 as the third reading marks a plate with only two readings.
		int count = "没有".equals(MapData.thirdSet[plate]) ? 2 : 3;
		int shift = MapData.randomInRange(count - 1, 0);
		for (int i = 0; i < answerButtons.length; i++) {
			answerButtons[i].setVisibility(i < count ? View.VISIBLE : View.GONE);
			// Rotates the readings by shift, so their order varies but each appears once. Example:
			// count 3, shift 1 shows sets 1, 2, 0.
			answerButtons[i].setText(MapData.allSets[(i + shift) % count][plate]);
		}
	}
}
