/*
 * Plays the howlong raw sound as a started service. It creates the player on the first start and
 * releases it when the service is destroyed.
 */
package com.hc.drughealthy.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.hc.drughealthy.R;

/**
 * 服药提醒的铃声: 启动后循环播放, 直到服务被停止
 */
public class MusicService extends Service {

	private MediaPlayer player;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Later start requests find the player already set and neither restart nor layer the
		// sound.
		if (player == null) {
			player = MediaPlayer.create(this, R.raw.howlong);
			player.setLooping(true);
			player.start();
		}
		// If the system kills the service, it is not recreated, so the ringing does not come back
		// on its own.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		// Stopping and releasing frees the media resources, and clearing the field keeps a later
		// call from touching a released player.
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients can only start and stop this service, not bind to it.
		return null;
	}
}
