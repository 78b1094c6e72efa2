/*
 * Keeps the high scores, level, saved game string and last level in static fields, and moves them
 * to and from SharedPreferences. initData fills the fields from sharedata, which must be assigned
 * first. The save methods write through the Editor they are given and commit at once.
 */
package com.brivevik.kingscupderby.Data;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import com.brivevik.kingscupderby.Const;

/**
 * ――――――――activity数据、sharedata数据 数据交换----------------------
 */
public class GameData {

	static String stremail;
	static String strname;
	public static SharedPreferences sharedata;
	public static Editor sharedatab;

	public static int Topscore[] = new int[6];

	public static int level = 0;

	public static String gamestr = "";

	static String Topscorename[] = { "Topscore1", "Topscore2", "Topscore3",
			"Topscore4", "Topscore5", "Topscore6" };

	/**
	 * 初始化数据
	 */
	public static void initData() {
		if (sharedata != null) {

			// saveScore stores pastlevel as text, so only a non-empty value is parsed into
			// Const.pastlevel; non-numeric text would make parseInt throw.
			if (!"".equals(sharedata.getString("pastlevel", ""))
					&& sharedata.getString("pastlevel", "") != null)
				Const.pastlevel = Integer.parseInt(sharedata.getString(
						"pastlevel", ""));

			for (int i = 0; i < Topscorename.length; i++) {
				Topscore[i] = sharedata.getInt(Topscorename[i], 0);
			}
			gamestr = sharedata.getString("gamestr", "");

		} else {
			Log.e("数据sharedata", "为空");
		}
	}

	/**
	 * 排序
	 */
	public static void PSList() {
		// Bubble sort into descending order, where a pass with no swaps ends the sort early.
		// Example: {5,9,9,0,0,0} becomes {9,9,5,0,0,0} in the first pass, and the second pass
		// swaps nothing.
		for (int i = 0; i < Topscore.length; i++) {
			int xh1 = 0;
			for (int j = 0; j < Topscore.length - i - 1; j++) {
				if (Topscore[j] < Topscore[j + 1]) {
					int tmp;
					tmp = Topscore[j];
					Topscore[j] = Topscore[j + 1];
					Topscore[j + 1] = tmp;
					xh1++;
				}
			}
			if (xh1 == 0) {
				break;
			}
		}
	}

	public static void saveTopScore(Editor sharedatab) {
		// Sorting first makes Topscore1 hold the highest score.
		PSList();
		for (int i = 0; i < Topscorename.length; i++) {
			sharedatab.putInt(Topscorename[i], Topscore[i]);
		}
		sharedatab.putInt("level", level);
		sharedatab.commit();
	}

	public static void saveGame(Editor sharedatab) {
		sharedatab.putString("gamestr", gamestr);
		sharedatab.commit();
	}

	public static void saveScore(Editor sharedatab) {

		sharedatab.putString("pastlevel", "" + Const.pastlevel);

		sharedatab.commit();
	}

}
