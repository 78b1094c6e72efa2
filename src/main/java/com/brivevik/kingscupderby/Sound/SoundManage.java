/*
 * Holds a list of SingleSound players and applies play, pause, stop or release either to the
 * entries whose resource ID matches or to all of them. onAddCreate does not check for duplicates,
 * so several entries may share one ID, and each matching entry is acted on.
 */
package com.brivevik.kingscupderby.Sound;

import android.content.Context;

import java.util.ArrayList;

/**
 * 声音管理器
 */
public class SoundManage {

	
	Context context;

	ArrayList<SingleSound> soundlist;

	public SoundManage(Context context) {
		this.context = context;
		soundlist = new ArrayList<SingleSound>();
	}

	/**
	 * 添加新的音乐
	 */
	public void onAddCreate(int ID, int style) {
		
		SingleSound sound = new SingleSound(context, ID, style);
		
		soundlist.add(sound);
	}

	/**
	 * 播放音乐
	 */
	public void onStart(int ID) {
		for (int i = 0; i < soundlist.size(); i++) {
			if (soundlist.get(i).SOUND_ID == ID) {
				soundlist.get(i).onStart();
			}
		}
	}

	/**
	 * 暂停音乐
	 */
	public void onPause(int ID) {
		for (int i = 0; i < soundlist.size(); i++) {
			if (soundlist.get(i).SOUND_ID == ID) {
				soundlist.get(i).onPause();
			}
		}
	}
	/**
	 * 暂停所有音乐
	 */
	public void onPauseALL() {
		for (int i = 0; i < soundlist.size(); i++) {
			soundlist.get(i).onPause();

		}
	}

	/**停止音乐*/
	public void onStop(int ID) {
		for (int i = 0; i < soundlist.size(); i++) {
			if (soundlist.get(i).SOUND_ID == ID) {
				soundlist.get(i).onStop();
			}
		}
	}
	/**停止所有音乐*/
	public void onStopALL() {
		for (int i = 0; i < soundlist.size(); i++) {
				soundlist.get(i).onStop();
		}
	}
	
	
	/**清理音乐*/
	public void onClean(int ID) {
		for (int i = 0; i < soundlist.size(); i++) {
			if (soundlist.get(i).SOUND_ID == ID) {
				soundlist.get(i).onDestroy();
				// Stepping i back after the removal keeps the loop from skipping the element that
				// shifted into slot i.
				soundlist.remove(i);
				i--;
			}
		}
	}
	
	
	/**清理所有音乐*/
	public void onCleanALL() {
		for (int i = 0; i < soundlist.size(); i++) {
				soundlist.get(i).onDestroy();
				// As in onClean, each pass removes slot 0 and resets i to 0, so the list ends
				// empty.
				soundlist.remove(i);
				i--;
		}
	}
	
	
}
