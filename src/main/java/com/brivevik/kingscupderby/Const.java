/*
 * Application-wide state that the activities reach through getApplicationContext(): screen
 * metrics, popup size, the page flag, the sound switch with its one player, and the drawing logic
 * object.
 */
package com.brivevik.kingscupderby;

import android.app.Application;
import android.media.MediaPlayer;

import com.brivevik.kingscupderby.Unt.DrawLogic;

public class Const extends Application{
	public static int pastlevel;
	public static int fontsize_large=26;
	public static int fontsize_small=24;
	/******************************游戏数据**************************/
	public DrawLogic gdr;
	
	public int dpi=0;
	public int screenW=0;
	public int screenH=0;
	
	public int popw=0;
	public int poph=0;
	
	public int page=0;//页面标志
	/**
	 * Horse names, read by slot index 0 to 5 in GameActivity's history dialog.
	 */
	String[]name={"Cobalt","Galaxy","Alpha","Knight","Safari","Mystee"};

	/***************声音****************/
	public  boolean isSound=false;//声音开关标志
	MediaPlayer player;//单例MediaPlayer
	/*******************************************************/
	@Override
	public void onCreate() {
		super.onCreate();
	}
}
