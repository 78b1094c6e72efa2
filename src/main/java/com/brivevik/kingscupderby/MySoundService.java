package com.brivevik.kingscupderby;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps the shared music player going after the menu's exit dialog is declined.
 */
public class MySoundService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Const ct=(Const)getApplicationContext();
		if(ct.isSound)
			ct.player.start();
		return START_NOT_STICKY;
	}
}
