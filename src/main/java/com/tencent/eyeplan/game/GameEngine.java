package com.tencent.eyeplan.game;

import java.util.Random;

/**
 * The vision test: symbols of falling size for the left eye, then the right. An eye's score is the
 * smallest symbol it read right, in tenths of the 5-point scale (40 = 4.0 ... 53 = 5.3); a miss of
 * the largest scores 39.
 */
public class GameEngine {
	public static final int FIRST_LEVEL = 40;
	public static final int LAST_LEVEL = 53;

	public int left;
	public int right;
	// the symbol shown: its level and where it opens (0 right, 1 down, 2 left, 3 up)
	public int level;
	public int direction;
	public boolean rightEye;
	public boolean finished;

	private final Random random = new Random();

	public void start() {
		rightEye = false;
		finished = false;
		next(FIRST_LEVEL);
	}

	// the user says where the symbol opens; a miss or the last level ends the eye
	public void answer(int dir) {
		// A right answer below 53 moves one level smaller; at 53 it ends the eye.
		if (dir == direction && level < LAST_LEVEL) {
			next(level + 1);
			return;
		}
		// Example: a miss at 46 scores 45, reading 53 right scores 53, and a miss at 40 scores 39.
		int score = dir == direction ? level : level - 1;
		if (!rightEye) {
			left = score;
			rightEye = true;
			next(FIRST_LEVEL);
		} else {
			right = score;
			finished = true;
		}
	}

	// symbol size against the one read at 5.0
	public float symbolScale() {
		// Example: level 40 gives 10, level 50 gives 1, and level 53 gives about 0.5.
		return (float) Math.pow(10, (50 - level) / 10.0);
	}

	private void next(int nextLevel) {
		level = nextLevel;
		// Each symbol opens in a random direction, independent of the one before.
		direction = random.nextInt(4);
	}
}
