/*
 * Plays sounds through the application context held by BelreriaSdk in three ways: a bundled
 * resource through MediaPlayer at the current music volume, the default notification sound on the
 * ring stream, and a raw resource streamed as PCM bytes into an AudioTrack on a new thread. Each
 * player is released when playback completes or setup fails, and exceptions are printed rather
 * than thrown.
 */
package com.belreria.android.util;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.RingtoneManager;
import android.media.AudioTrack;
import android.net.Uri;

import com.belreria.android.core.BelreriaSdk;

import java.io.InputStream;


public class PlayUtil {

	public static void playMusic(int resId) {
		try {
			// MediaPlayer.create returns an already prepared player, or null when the resource
			// cannot be loaded; the null case ends in the catch below.
			final MediaPlayer player = MediaPlayer.create(BelreriaSdk
					.getInstance().getApplicationContext(), resId);

			AudioManager audioManager = (AudioManager) BelreriaSdk.getInstance()
					.getApplicationContext()
					.getSystemService(Context.AUDIO_SERVICE);
			int maxVolume = audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			// maxVolume holds the current music stream volume, and dividing by the stream maximum
			// gives a 0 to 1 gain; for example 5 of 15 gives 0.33 on both channels.
			float volume = (float) maxVolume
					/ audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			player.setVolume(volume, volume);
			player.setOnCompletionListener(new OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					// Releasing the player once the clip ends frees its native resources, since
					// the player is only held in this local variable.
					player.release();
				}
			});

			player.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void playMsgSound() {
		// play msg reach sound
		final MediaPlayer mediaPlayer = new MediaPlayer();
		Uri systemDefaultUri = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		try {
			mediaPlayer.setDataSource(BelreriaSdk.getInstance()
					.getApplicationContext(), systemDefaultUri);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);// 设置媒体类型为播放铃声
			mediaPlayer.setLooping(false);
			mediaPlayer.prepare();
			mediaPlayer.setOnCompletionListener(new OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					mediaPlayer.release();
				}
			});
			mediaPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
			// Frees the player when any step from setDataSource to start fails, because the
			// completion listener would then never fire.
			mediaPlayer.release();
		}
	}

	public static void playMusic2(final int resId) {
		new Thread() {
			public void run() {
				AudioTrack track = null;
				InputStream in = null;
				try {
					// Sizes the track to the smallest buffer the platform accepts for 8000 Hz
					// 16-bit stereo PCM; the resource bytes are written in that format without any
					// parsing.
					int bufSize = AudioTrack.getMinBufferSize(8000,
							AudioFormat.CHANNEL_CONFIGURATION_STEREO,
							AudioFormat.ENCODING_PCM_16BIT);
					track = new AudioTrack(AudioManager.STREAM_MUSIC, 8000,
							AudioFormat.CHANNEL_CONFIGURATION_STEREO,
							AudioFormat.ENCODING_PCM_16BIT, bufSize,
							AudioTrack.MODE_STREAM);

					in = BelreriaSdk.getInstance()
							.getApplicationContext().getResources()
							.openRawResource(resId);

					track.play();
					byte[] buffer = new byte[1024 * 100];
					int read;
					while ((read = in.read(buffer)) != -1) {
						track.write(buffer, 0, read);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Stopping and releasing the track and closing the stream run even after an
					// error, and any failure during that cleanup is ignored.
					if (track != null) {
						try {
							track.stop();
							track.release();
						} catch (Exception e) {

						}
					}
					if (in != null) {
						try {
							in.close();
						} catch (Exception e) {

						}
					}
				}
				return;
			}
		}.start();
	}

}
