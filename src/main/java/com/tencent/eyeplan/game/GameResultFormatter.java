package com.tencent.eyeplan.game;

/**
 * One eye's score as shown and shared: 49 gives "4.9".
 */
public class GameResultFormatter {
	public static String format(int score) {
		// Integer division and remainder split the score: 53 gives 5 and 3.
		return score / 10 + "." + score % 10;
	}
}
