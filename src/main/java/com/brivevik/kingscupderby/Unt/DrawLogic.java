/*
 * Abstract base for a drawable game screen: subclasses supply the lifecycle, per-frame logic,
 * drawing and touch handling. This class holds the shared context, Const, Handler and pause flag,
 * plus six pairs of seconds and wins and a total time. getwintime parses a delimited record string
 * into those values.
 */
package com.brivevik.kingscupderby.Unt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.view.MotionEvent;

import com.brivevik.kingscupderby.Const;

public abstract class DrawLogic {
	public int page = 0;

	public Context context;
	public Const ct;
	public Handler handler;
	/**
	 * Indexed 0 to 5 in step with wins, as getwintime fills them.
	 */
	public int seconds[] = new int[6];
	public int wins[] = new int[6];
	public int alltime;

	public boolean isPause = false;

	

	public DrawLogic(Context context, Const ct,Handler handler) {

		this.context = context;
		this.ct = ct;
		this.handler = handler;
		// A null handler is replaced by a new Handler, which on Android binds to the calling
		// thread's Looper, so construct this on a thread that has one.
		if(handler==null)
			this.handler = new Handler();
	}
	public boolean isPaused(){
		return isPause;
	}
	public void setContext(Context context) {
		if (context != null)
			this.context = context;
	}

	public void setConst(Const ct) {
		if (ct != null)
			this.ct = ct;
	}

	public void setHandler(Handler handler) {

		this.handler = handler;
		if(handler==null)
			this.handler = new Handler();
	}

	public abstract void onCreate();

	public abstract void logic();

	public abstract void draw(Canvas canvas, Paint paint);

	public abstract void onClear();

	public abstract void onRestart();

	public abstract void onStart();

	public abstract void onStop();

	public abstract void onTouchEvent(MotionEvent event);

	public abstract void onPause();
	

	/** 解析以分隔符连接的六组记录及总时间（'v' 之后） */
	public void getwintime(String temp) {
		// Null or empty input leaves the previous values untouched.
		if(temp==null||temp.equals(""))
			return;
		// Expected layout is s0@w0/s1*w1~s2^w2(s3)w3!s4#w4%s5&w5$ then v and the total. Each
		// indexOf finds the first occurrence, so no delimiter may appear earlier in the string.
		// For "10@1/20*0~30^1(40)0!50#1%60&0$v300", seconds become 10 to 60, wins become
		// 1,0,1,0,1,0 and alltime becomes 300.
		try {
			seconds[0] = Integer.parseInt(temp.substring(0,
					temp.indexOf('@')));
			wins[0] = Integer
					.parseInt(temp.substring(temp.indexOf('@') + 1,
							temp.indexOf('/')));
			seconds[1] = Integer.parseInt(temp.substring(
					temp.indexOf('/') + 1, temp.indexOf('*')));
			wins[1] = Integer
					.parseInt(temp.substring(temp.indexOf('*') + 1,
							temp.indexOf('~')));
			seconds[2] = Integer.parseInt(temp.substring(
					temp.indexOf('~') + 1, temp.indexOf('^')));
			wins[2] = Integer
					.parseInt(temp.substring(temp.indexOf('^') + 1,
							temp.indexOf('(')));
			seconds[3] = Integer.parseInt(temp.substring(
					temp.indexOf('(') + 1, temp.indexOf(')')));
			wins[3] = Integer
					.parseInt(temp.substring(temp.indexOf(')') + 1,
							temp.indexOf('!')));
			seconds[4] = Integer.parseInt(temp.substring(
					temp.indexOf('!') + 1, temp.indexOf('#')));
			wins[4] = Integer
					.parseInt(temp.substring(temp.indexOf('#') + 1,
							temp.indexOf('%')));
			seconds[5] = Integer.parseInt(temp.substring(
					temp.indexOf('%') + 1, temp.indexOf('&')));
			wins[5] = Integer
					.parseInt(temp.substring(temp.indexOf('&') + 1,
							temp.indexOf('$')));
			alltime = Integer.parseInt(temp.substring(temp.indexOf('v') + 1,
					temp.length()));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
