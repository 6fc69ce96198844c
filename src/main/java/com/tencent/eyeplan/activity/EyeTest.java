package com.tencent.eyeplan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.huyan.share.R;
import com.tencent.eyeplan.game.GameEngine;
import com.tencent.eyeplan.game.GameResultFormatter;
import com.tencent.eyeplan.util.AppSession;
import com.tencent.eyeplan.util.PreferenceUtil;

/**
 * The vision test screen: an "E" of falling size for each eye, answered with four direction buttons;
 * the scores are shown, saved under "eyetest" and can be shared.
 */
public class EyeTest extends Activity {
	// height of the symbol read at 5.0
	private static final float BASE_SIZE_DP = 20;

	GameEngine gameEngine = new GameEngine();
	AppSession shareHelper;

	private TextView hintView;
	private TextView symbolView;
	private TextView resultView;
	private View answerPanel;
	private View resultPanel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eye_test);
		shareHelper = AppSession.getInstance(this);
		hintView = (TextView) findViewById(R.id.tvEyeHint);
		symbolView = (TextView) findViewById(R.id.tvEyeSymbol);
		resultView = (TextView) findViewById(R.id.tvEyeResult);
		answerPanel = findViewById(R.id.llEyeAnswer);
		resultPanel = findViewById(R.id.llEyeResult);
		findViewById(R.id.btEyeClose).setOnClickListener(new EyeTestCloseClick(this));
		findViewById(R.id.btEyeRestart).setOnClickListener(new EyeTestRestartListener(this));
		findViewById(R.id.btEyeShare).setOnClickListener(new EyeTestShareClick(this));
		int[] answers = { R.id.btEyeRight, R.id.btEyeDown, R.id.btEyeLeft, R.id.btEyeUp };
		for (int i = 0; i < answers.length; i++) {
			findViewById(answers[i]).setOnClickListener(new EyeTestAnswerClick(this, i));
		}
		gameStart();
	}

	/**
	 * Restart calls this too; the engine is reset before the first symbol shows.
	 */
	void gameStart() {
		gameEngine.start();
		resultPanel.setVisibility(View.GONE);
		answerPanel.setVisibility(View.VISIBLE);
		symbolView.setVisibility(View.VISIBLE);
		showSymbol();
	}

	void gameStop() {
		// Only marks the game finished; the next answers are ignored.
		gameEngine.finished = true;
	}

	void answer(int direction) {
		// Clicks after the end or after gameStop do nothing.
		if (gameEngine.finished) {
			return;
		}
		gameEngine.answer(direction);
		if (gameEngine.finished) {
			showResult();
		} else {
			showSymbol();
		}
	}

	// the worse eye's place on the chart: 0 when it missed the largest symbol
	int getScoreIndex() {
		return Math.min(gameEngine.left, gameEngine.right) - GameEngine.FIRST_LEVEL + 1;
	}

	private void showSymbol() {
		hintView.setText(gameEngine.rightEye ? R.string.eye_test_right : R.string.eye_test_left);
		// The size scales from 20 dp by the engine's factor for the current level.
		symbolView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, BASE_SIZE_DP * gameEngine.symbolScale());
		// Quarter turns: 0 right, 1 down, 2 left, 3 up, matching the button order in onCreate.
		symbolView.setRotation(90 * gameEngine.direction);
	}

	private void showResult() {
		// Both scores are formatted once, then used for the saved values and the screen.
		String left = GameResultFormatter.format(gameEngine.left);
		String right = GameResultFormatter.format(gameEngine.right);
		PreferenceUtil prefs = new PreferenceUtil();
		prefs.putString(this, "eyetest", "leftScore", left, 0);
		prefs.putString(this, "eyetest", "rightScore", right, 0);
		hintView.setText(R.string.eye_test_done);
		resultView.setText("左眼 " + left + "    右眼 " + right);
		symbolView.setVisibility(View.GONE);
		answerPanel.setVisibility(View.GONE);
		resultPanel.setVisibility(View.VISIBLE);
	}
}
