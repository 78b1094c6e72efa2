/*
 * Game view whose own thread runs game logic and requests redraws, while onDraw paints the screen
 * chosen by the volatile page field. The thread is built in the constructor and started by
 * onStart; isThread gates each iteration's work, isRunning keeps the loop alive, and page 5 ends
 * it. Page 4 forwards logic, drawing and touch to ct.gdr, and pages other than 4 and 5 show a
 * black LOADING screen. The navigation methods set page to -1 first, switch ct.gdr and the thread
 * flags, and set the target page last.
 */
package com.brivevik.kingscupderby.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.brivevik.kingscupderby.Const;
import com.brivevik.kingscupderby.Data.GameData;
import com.brivevik.kingscupderby.R;
import com.brivevik.kingscupderby.Unt.Unt;

public class MyDrawView extends View implements Runnable {
	// 声明上下文
	public Context context;
	public Const ct;
	Handler handler;
	// 声明一个画笔
	private Paint paint;
	Thread thread;
	// 游戏状态控制
	public volatile boolean isThread = false;
	// 线程循环是否继续
	private volatile boolean isRunning;

	public int screenW;

	public int screenH;

	Rect drawrect,screenrect;
	long startTime = 0, lastTime = 0;
	/**
	 * Written by the navigation methods and read by the loop thread and onDraw: 4 runs the game, 5
	 * ends the loop, and -1, 20 or any other value shows the loading screen.
	 */
	volatile int page = 0;
	Bitmap img;
	public int screen_spaceW = 0,screen_spaceH=0;
	public int scorecard=0;
	int dpi = 0;
	String app_name = "";
	// 构造函数
	public MyDrawView(Context context, Const ct, Handler handler) {
		super(context);
		this.ct = ct;
		this.context = context;
		this.handler = handler;
		screenW = ct.screenW;
		screenH = ct.screenH;
		app_name = context.getString(R.string.app_name);
		img = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg);
		// 构造画笔
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.BLACK);
		paint.setTextSize(Const.fontsize_large);
		screenrect = new Rect(0, 0, ct.screenW, ct.screenH);

		// Picks a reference screen size from the decoded background width; widths other than 480,
		// 800 or 1280 leave both at 0.
		switch (img.getWidth()) {
		case 480:
			screen_spaceW = 480;
			screen_spaceH = 320;
			break;
		case 800:
			screen_spaceW = 800;
			screen_spaceH = 480;
			break;
		case 1280:
			screen_spaceW = 1280;
			screen_spaceH = 720;
			break;
		}
		
		// The run loop lives only while isRunning is true. ThreadD clears it to end the thread.
		isRunning = true;
		// Created here but started only by onStart.
		thread = new Thread(this);
	}

	public void run() {
		while (isRunning) {
			if (isThread) {
				startTime = Unt.calcFirstTime();
				switch (page) {
				case 4:
					if (ct.gdr != null)
						ct.gdr.logic();
					break;
				case 5:
					// Returning ends the thread, and onStart only starts a thread in the NEW
					// state, so after page 5 the loop cannot run again in this view.
					return;
				}
				postInvalidate();

			}
			
			// Pads each iteration to about 60 ms: if logic and invalidation took 15 ms, the thread
			// sleeps 45 ms.
			lastTime = Unt.calcFirstTime() - startTime;
			if (lastTime < 60) {
				lastTime = 60 - lastTime;
				try {
					Thread.sleep(lastTime);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		}
	}
	/**
	 * Only pauses the loop's work; the thread keeps looping until ThreadD.
	 */
	public void ThreadStop() {
		isThread = false;
	}

	public void ThreadStart() {
		if (ct.gdr != null) {
			ct.gdr.onStart();
		}
		isgotoPause = false;
	}

	/**
	 * Ends the loop for good, then stops and clears ct.gdr.
	 */
	public void ThreadD() {
		isThread = false;
		isRunning = false;
		if (ct.gdr != null){
			ct.gdr.onStop();
			ct.gdr.onClear();
		}
	}

	public void ThreadPause() {
		if (ct.gdr != null){
			ct.gdr.onPause();
		}
		postInvalidate();
	}
	
	// 画屏幕
	protected void onDraw(Canvas canvas) {
		Unt.SetColorRgb(paint, 0, 0, 0);
		Unt.fillRect(canvas, paint, 0, 0, screenW, screenH);

		draw(canvas, paint);
	}

	public void draw(Canvas canvas, Paint paint) {
		switch (page) {
		case 4:// --------------------------------------------------Game draw content
			if (ct.gdr != null)
				ct.gdr.draw(canvas, paint);
			break;
		case 5:
			break;
		default:
			Unt.SetColorRgb(paint, 0, 0, 0);
			Unt.fillRect(canvas, paint, 0, 0, getWidth(), getHeight());
			Unt.SetColorRgb(paint, 255, 255, 255);
			paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText("LOADING...", getWidth()/2, getHeight()/2, paint);
			break;
		}
	}
	public void logic() {
	}

	public boolean TouchEvent(MotionEvent event) {
		switch (page) {
		case 4:
			if(ct.gdr != null)ct.gdr.onTouchEvent(event);
			break;
		default:
			break;
		}
		// Returns false in every case, even after forwarding the event to ct.gdr.
		return false;
	}

	/**
	 * Re-enables the loop's work; the thread itself is started only on the first call.
	 */
	public void onStart() {
		if (isThread == false) {
			isThread = true;
			if (thread.getState() == Thread.State.NEW)
				thread.start();
		}
	}

	public void onStop() {
		isThread = false;
		
	}

	public void onClear() {
		System.gc();
	}


	public void MENU_goto_GAME() {
		// page -1 keeps the loop from running game logic while ct.gdr restarts; page 4 is set
		// last, so logic begins only after ct.gdr.onStart.
		page = -1;/** 將所有介面暫時清空 */
		ThreadStop();
		System.gc();// ----------------------------------------------GC
		onStart();
		if (ct.gdr != null)
			ct.gdr.onStart();
		page = 4;
	}

	public void MENU_goto_GAMEContinue() {
		page = -1;/** 將所有介面暫時清空 */
		onStart();
		// ThreadStart runs only if isPaused latched a pause, and that latch is cleared here.
		if(isgotoPause){
			isgotoPause = false;
			ThreadStart();
		}
		System.gc();// ----------------------------------------------GC
		if (ct.gdr != null)
			ct.gdr.onPause();
		page = 4;
	}

	public void GAME_goto_MENU() {
		page = -1;/** 將所有介面暫時清空 */
		// Copies Const.pastlevel into Topscore[5] before GameData.PSList runs, only when a game
		// exists.
		if(ct.gdr != null) GameData.Topscore[5] = Const.pastlevel;
		ThreadStop();
		onClear();
		GameData.PSList();//--------------------------------------------------------------------------------------
		System.gc();// ----------------------------------------------GC
		// page 20 leaves the loading screen up while ct.page selects the menu; the game-menu
		// variant below uses ct.page 1 and pauses ct.gdr instead of stopping the loop.
		ct.page = 0;
		page = 20;
	}

	/** goto Game Menu */
	public void GAME_goto_GameMENU() {
		page = -1;/** 將所有介面暫時清空 */
		if (ct.gdr != null) 
			ct.gdr.onPause();
		onClear();
		System.gc();// ----------------------------------------------GC
		ct.page = 1;
		page = 20;
	}
	
	boolean isgotoPause = false;
	/**
	 * Returns true once gdr reports paused and latches that state. Later calls return true
	 * until ThreadStart or MENU_goto_GAMEContinue clears the latch.
	 */
	public boolean isPaused(){
		if(!isgotoPause){
			if (ct.gdr != null && ct.gdr.isPaused()) {
				isgotoPause = true;
				return true;
			}
			return false;
		}
		return true;
	}

}
