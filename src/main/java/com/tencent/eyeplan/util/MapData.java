/*
 * Holds picture resources and three parallel arrays of answer strings, and picks indices into
 * them. Each answer array and mapDrawables has 28 entries, so one index from 0 to 27 addresses the
 * same position in all of them. randomInRange and nextMapIndex keep their last result in static
 * fields that the whole process shares.
 */
package com.tencent.eyeplan.util;

import com.huyan.share.R;

public class MapData {
	
	public static int lastRandom = 0;
	public static int cycleIndex = 0;
	
	public static String[] firstSet = {"99", "P", "鹿", "蝴蝶",
		"兔子", "马", "8", "5", "9", "RY", 
		"W", "鸟", "806", "公鸡", "36", "85",
		"燕子", "V", "4", "5", "金鱼", 
		"D", "E", "鸟", "56", "A", "BE", "K"
	};
	public static String[] secondSet = {"90", "65", "狗", "10", "花", 
		"羊", "80", "50", "90", "RX", 
		"WX", "鸡", "86", "FX", "69", "805",
		"鸭子", "368", "40", "55", "鲨鱼",
		"A", "C", "龟", "65", "M", "BC", "N"
	};
	public static String[] thirdSet = {
		"999", "没有", "猴子", "没有", "没有", 
		"狮子", "8X", "5X", "没有", "RYX", 
		"WC", "猪", "没有", "没有", "800", "没有", 
		"没有", "4X", "没有", "球", "73", 
		"没有", "蛇", "没有", "没有", "没有",
		"EM", "EX"
	};
	public static String[] colorNames = {"色郎", "色弱", "色盲", "色瞎"};
	public static int[] mapDrawables = {
		R.drawable.map_1,
		R.drawable.map_2,
		R.drawable.map_3,
		R.drawable.map_4,
		R.drawable.map_5,
		R.drawable.map_6,
		R.drawable.map_7,
		R.drawable.map_8,
		R.drawable.map_9,
		R.drawable.map_10,
		R.drawable.map_11,
		R.drawable.map_12,
		R.drawable.map_13,
		R.drawable.map_14_2,
		R.drawable.map_15,
		R.drawable.map_16,
		R.drawable.map_17,
		R.drawable.map_18,
		R.drawable.map_19,
		R.drawable.map_20,
		R.drawable.map_21,
		R.drawable.map_22,
		R.drawable.map_23,
		R.drawable.map_24,
		R.drawable.map_25,
		R.drawable.map_26,
		R.drawable.map_27,
		R.drawable.map_28,
	};
	/**
	 * allSets[k][i] is entry i of the k-th array, in the order first, second, third.
	 */
	public static String[][] allSets = {
		firstSet, secondSet, thirdSet
	};
	
	/**
	 * The result lies from min to max inclusive. On a repeat it moves on by one and wraps from max
	 * back to min, so min=0, max=27, value 27 gives 0; with max==min it stays min.
	 */
	public static int randomInRange(int max, int min) {
		// Math.round gives the two end values half the chance of each inner value.
		int value = (int) Math.round(min + (max-min)*(Math.random()));
		if (lastRandom == value) {
			value++;
			value = min + (value - min) % (max - min + 1);
			lastRandom = value;
			System.out.println(String.valueOf(value)+"\n");
		} else {
			lastRandom = value;
			System.out.println(String.valueOf(value)+"\n");
		}
		return value;
	}
	
	/**
	 * Steps cycleIndex forward and wraps to 0 after the last picture, so from the start the
	 * results run 1, 2, …, 27, 0, 1. Index 0 comes up only after a wrap.
	 */
	public static int nextMapIndex() {
		int index = -1;
		if (cycleIndex < (mapDrawables.length - 1)) {
			cycleIndex++;
			index = cycleIndex;
		} else {
			cycleIndex = 0;
			index = cycleIndex;
		}
		return index;
	} 
}
