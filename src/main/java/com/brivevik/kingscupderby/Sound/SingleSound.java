package com.brivevik.kingscupderby.Sound;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.widget.Toast;

/**
 * ---------- SingleSound单个声音控制器-------------- <br>
 * ----------为了全面控制声音，增加了此类----------------------
 */

public class SingleSound {

	private static final String TAG = "SingleSound";
	MediaPlayer player;

	private final int SOUND_uncycle = 0x0; // 不循环
	private final int SOUND_cycle = 0x1; // 循环

	int style = SOUND_uncycle;// 循环类型
	int SOUND_ID;//音效ID
	
	Context context;

	/**
	 * 初始化声音
	 * 
	 * @param context 上下文
	 * @param ID 音效资源ID
	 * @param style 循环类型
	 */
	public SingleSound(Context context, int ID, int style) {
		SOUND_ID = ID;
		this.context = context;
		this.style = style;
		onCreate();

	}

	public void onCreate() {
		Log.e(TAG, "onCreate");
		// 初始化MediaPlayer
		player = MediaPlayer.create(context, SOUND_ID);
		// Only styles 0 and 1 set looping; any other value leaves the player's default.
		switch (style) {
		// 按循环类型设置是否循环播放
		case 0:
			player.setLooping(false);
			break;
		case 1:
			player.setLooping(true);
			break;
		}
	}

	/** 停止音效 （会强制停止声音）*/
	public void onStop() {
		// The isPlaying check makes stopping an idle or destroyed sound a no-op.
		if (null != player && player.isPlaying()) {
			// 停止声音
			player.stop();
			// A stopped player must be prepared again before onStart can play it.
			try {
				player.prepare();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** 摧毁声音文件 */
	public void onDestroy() {
		Log.e(TAG, "onDestroy");
		// With player null, onStop and onPause do nothing through their null checks.
		if (null != player)
			player.release();
		player = null;
		style = 0;
		SOUND_ID = 0;
		context = null;
		System.gc();
	}

	/** 暂停声音 */
	public void onPause() {
		if (null != player && player.isPlaying()) {
			// 暂停声音
			player.pause();
		}
	}

	/** 播放声音 */
	public void  onStart() {
		Log.e(TAG, "onStart");
		try {
			player.start();
			// 监听播放是否完成，循环类型完成后重新开始播放
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					Log.e(TAG, "onStop:onStart");
					if (style == SOUND_cycle)
						mp.start();
				}
			});

		} catch (Exception e) {
			Toast.makeText(context, "EException:" + e.getMessage(),
					Toast.LENGTH_LONG).show();
			return;
		}
	}
}
