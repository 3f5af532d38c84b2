/*
 * Plays audio from a file path or a raw resource id through one shared MediaPlayer, reached
 * through getInstance. Each play call requests transient audio focus and picks an audio mode, then
 * starts playback and may take a screen-bright wake lock, as set by its wakeLockTime argument.
 * Completion, stop and release give up focus and can free the wake lock. From construction until
 * release the object listens to the proximity sensor and keeps distanceClose current, so the mode
 * can switch to in-call when the phone is held to the ear and no headset or Bluetooth output is
 * on.
 */
package com.belreria.android.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.AudioManager.OnAudioFocusChangeListener;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;

import com.belreria.android.core.BelreriaSdk;

/**
 * 功能:播放语音,实质就是用MediaPlayer,将常用的用法封住为一个服务类别: 工具
 * 
 */
public class AudioPlayHelp implements SensorEventListener {
	private static final String TAG = AudioPlayHelp.class.getSimpleName();
	private static AudioPlayHelp INSTANCE;
	/**
	 * Picks the source in the private play: USE_FILE_PATH resets and reuses the player, while
	 * USE_RES releases it and creates a new one.
	 */
	private static final int USE_FILE_PATH = 1;
	private static final int USE_RES = 2;
	/**
	 * main sensor（proximity）
	 */
	private SensorManager mSensorManager;
	private Sensor mProximitySensor;
	private MediaPlayer mMediaPlayer;
	/**
	 * Set by onSensorChanged and read by initAudioManagerMode to choose the in-call mode.
	 */
	private boolean distanceClose = false;
	/**
	 * 是否仍在工作(release后为false)
	 */
	boolean active = false;
	private Context mContext;
	private AudioManager mAudioManager;
	private OnAudioFocusChangeListener onAudioFocusChangeListener;
	/**
	 * Set to 0 (MODE_NORMAL) and never changed here, so it is the fallback mode when neither a
	 * headset nor proximity applies.
	 */
	private int mAudioManagerMode;
	/**
	 * The mode as read at construction, which release restores.
	 */
	private int originAudioManagerMode;
	WakeLock mWakeLock;
	/**
	 * These are sentinel values for wakeLockTime. UNLOCK takes no wake lock, and PLAYING holds it
	 * until completion or stop. Any other value is passed to acquire as a timeout in milliseconds.
	 */
	public static final long WAKELOCK_TIME_UNLOCK = -1;
	public static final long WAKELOCK_TIME_PLAYING = -2;
	private AudioStopListener audioStopListener;
	private DistanceChangeListener distanceChangeListener;

	public static interface DistanceChangeListener {
		public void change(boolean isClose);
	}

	private AudioPlayHelp() {
		mContext = BelreriaSdk.getInstance().getApplicationContext();
		mAudioManagerMode = 0;
		mMediaPlayer = new MediaPlayer();
		mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

		mAudioManager = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);
		originAudioManagerMode = mAudioManager.getMode();

		mSensorManager = (SensorManager) mContext
				.getSystemService(Context.SENSOR_SERVICE);

		// 获得距离传感器
		mProximitySensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
		// Registered once here, so proximity events arrive for the life of the instance until
		// release unregisters it.
		mSensorManager.registerListener(this, mProximitySensor,
				SensorManager.SENSOR_DELAY_NORMAL);

		active = true;

		PowerManager pm = (PowerManager) mContext
				.getSystemService(Context.POWER_SERVICE);
		mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "audio_play");

		// The focus listener exists only on API 8 and later; requestAudioFocus and abandAudioFocus
		// test it for null, so older releases skip focus handling.
		if (VERSION.SDK_INT >= VERSION_CODES.FROYO) {
			this.onAudioFocusChangeListener = new OnAudioFocusChangeListener() {
				@Override
				public void onAudioFocusChange(int focusChange) {
					// After release active is false, so late focus callbacks do nothing.
					if (!active)
						return;
					// Every loss type, including the one that allows ducking, stops playback the
					// same way; focus gains fall through untouched.
					switch (focusChange) {
						case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
							// 短暂失去焦点
							stop();
							break;
						case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
							// 短暂失去焦点,可降低音量
							stop();
							break;
						case AudioManager.AUDIOFOCUS_LOSS:
							// 其他应用获得焦点,被迫失去焦点
							stop();
							break;
					}

				}
			};
		}
	}

	/**
	 * Builds the instance on the first call, which also registers the sensor; later calls return
	 * the same object.
	 */
	public static AudioPlayHelp getInstance() {
		if (null == INSTANCE) {
			INSTANCE = new AudioPlayHelp();
		}
		return INSTANCE;
	}

	/**
	 * 监听距离变化
	 */
	public void setDistanceChangeListener(DistanceChangeListener listener) {
		this.distanceChangeListener = listener;
	}

	/**
	 * 是否正在播放
	 */
	public synchronized boolean isPlaying() {
		return mMediaPlayer.isPlaying();
	}

	public synchronized boolean play(final String path,
			final OnCompletionListener onCompletionListener,
			final AudioStopListener audioStopListener, final long wakeLockTime) {
		// 文件路径播放
		return play(path, 0, USE_FILE_PATH, onCompletionListener,
				audioStopListener, wakeLockTime);
	}

	private synchronized boolean play(final String path, final int resid,
			final int useMode, final OnCompletionListener onCompletionListener,
			final AudioStopListener audioStopListener, final long wakeLockTime) {
		// Stored before the attempt, so a later stop notifies this listener even if this call
		// fails or finds the player already busy.
		this.audioStopListener = audioStopListener;
		boolean result = false;

		try {
			// While something is playing this returns false without touching the player, so
			// callers must stop before switching clips.
			if (!isPlaying()) {
				requestAudioFocus();
				initAudioManagerMode();

				if (useMode == USE_FILE_PATH) {
					// reset brings the reused player back to the idle state so setDataSource is
					// accepted.
					mMediaPlayer.reset();
					mMediaPlayer.setDataSource(path);
				} else if (useMode == USE_RES) {
					if (null != mMediaPlayer) {
						mMediaPlayer.release();
					}
					// MediaPlayer.create returns an already prepared player, which is why prepare
					// below runs only for file paths.
					mMediaPlayer = MediaPlayer.create(mContext, resid);
				}

				// 播放完成
				mMediaPlayer
						.setOnCompletionListener(new OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer mp) {
								// The caller's listener is invoked without a null check, so one
								// must always be passed.
								abandAudioFocus();
								onCompletionListener.onCompletion(mp);

								synchronized (mWakeLock) {
									// Only the PLAYING setting is tied to playback; a timed lock
									// is left to run out on its own.
									if (wakeLockTime == WAKELOCK_TIME_PLAYING
											&& mWakeLock.isHeld()) {
										mWakeLock.release();
									}
								}
							}
						});
				if (useMode == USE_FILE_PATH) {
					mMediaPlayer.prepare();
				}
				mMediaPlayer.start();

				synchronized (mWakeLock) {
					if (wakeLockTime == WAKELOCK_TIME_PLAYING) {
						// Not reference counted, so a single release frees the lock however many
						// plays acquired it.
						mWakeLock.setReferenceCounted(false);
						mWakeLock.acquire();
					} else if (wakeLockTime != WAKELOCK_TIME_UNLOCK) {
						mWakeLock.setReferenceCounted(false);
						mWakeLock.acquire(wakeLockTime);
					}
				}
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			stop();
		}

		return result;
	}

	public synchronized boolean play(final int res,
			final OnCompletionListener onCompletionListener,
			final AudioStopListener audioStopListener) {
		// 资源文件播放
		return play(null, res, USE_RES, onCompletionListener,
				audioStopListener, WAKELOCK_TIME_PLAYING);
	}

	/**
	 * @return bool 是否启动播放成功
	 */
	public synchronized boolean play(final String path,
			final OnCompletionListener onCompletionListener,
			final AudioStopListener audioStopListener) {
		return play(path, onCompletionListener, audioStopListener,
				WAKELOCK_TIME_PLAYING);
	}

	/**
	 * The field is cleared before the call, so each registered listener fires at most once.
	 */
	private synchronized void notifyAudioStopListener() {
		if (null != audioStopListener) {
			AudioStopListener asl = this.audioStopListener;
			this.audioStopListener = null;
			// 监听
			asl.stop();
		}
	}

	private synchronized void initAudioManagerMode() {
		int mode = mAudioManagerMode;
		// Headset or Bluetooth gives MODE_NORMAL, otherwise a near reading gives MODE_IN_CALL,
		// otherwise mAudioManagerMode. For example, the phone held to the ear with no headset
		// yields MODE_IN_CALL, and setMode is skipped if the mode already matches.
		if (mAudioManager.isWiredHeadsetOn()
				|| mAudioManager.isBluetoothA2dpOn()
				|| mAudioManager.isBluetoothScoOn()) {
			// 耳机/蓝牙
			mode = AudioManager.MODE_NORMAL;
		} else if (distanceClose) {
			// 在使用听筒、且贴近耳朵
			mode = AudioManager.MODE_IN_CALL;
		}
		
		if (mAudioManager.getMode() != mode) {
			mAudioManager.setMode(mode);
		}
	}

	// 停止播放,放弃焦点并释放唤醒锁
	public synchronized void stop() {
		abandAudioFocus();

		notifyAudioStopListener();

		// The wake lock is released only when something was playing, so a timed lock left from a
		// finished clip stays held here.
		if (null != mMediaPlayer && isPlaying()) {
			mMediaPlayer.stop();

			synchronized (mWakeLock) {
				if (mWakeLock.isHeld()) {
					mWakeLock.release();
				}
			}
		}
	}

	/**
	 * 释放资源,释放后当前实例不能再使用
	 */
	public void release() {
		// Freed first and unconditionally, because stop below frees it only while playing.
		synchronized (mWakeLock) {
			if (mWakeLock.isHeld()) {
				mWakeLock.release();
			}
		}
		// Cleared before teardown so that sensor and focus callbacks become no-ops.
		active = false;
		mSensorManager.unregisterListener(this);

		abandAudioFocus();

		stop();
		if (null != mMediaPlayer) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		
		// 恢复原来的音频模式
		if (mAudioManager.getMode() != originAudioManagerMode) {
			mAudioManager.setMode(originAudioManagerMode);
		}
	}

	@Override
	public synchronized void onSensorChanged(SensorEvent event) {
		if (!active)
			return;
		// 距离感应
		float dis = event.values[0];
		// Any reading below the maximum range counts as close; for example, 0 on a sensor whose
		// range is 5.
		if (dis < mProximitySensor.getMaximumRange()) {
			// 贴近耳朵
			distanceClose = true;

			// The near callback fires only during playback, when the mode is not yet in-call and
			// no headset or Bluetooth output is on. The far callback fires on every far reading.
			if (mMediaPlayer.isPlaying()) {
				if (mAudioManager.getMode() != AudioManager.MODE_IN_CALL
						&& !mAudioManager.isWiredHeadsetOn()
						&& !mAudioManager.isBluetoothA2dpOn()
						&& !mAudioManager.isBluetoothScoOn() && null != distanceChangeListener) {
					distanceChangeListener.change(true);
				}
			}
		} else {
			// 远离，一定要切换回来
			distanceClose = false;
			if (null != distanceChangeListener) {
				distanceChangeListener.change(false);
			}
		}

		// While playing, focus is given up and requested again around the mode change, which uses
		// the distanceClose value just updated.
		if (mMediaPlayer.isPlaying()) {
			abandAudioFocus();
		}

		if (mMediaPlayer.isPlaying()) {
			initAudioManagerMode();
			requestAudioFocus();
		}
	}

	@Override
	public synchronized void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/**
	 * Called once when playback ends through stop, focus loss, a failed play or release; normal
	 * completion does not call it.
	 */
	public static interface AudioStopListener {
		public void stop();
	}

	/**
	 * Asks for transient focus on the music stream, which matches the player's stream type.
	 */
	private void requestAudioFocus() {
		// 申请焦点
		if (VERSION.SDK_INT >= VERSION_CODES.FROYO
				&& onAudioFocusChangeListener != null) {
			mAudioManager.requestAudioFocus(onAudioFocusChangeListener,
					AudioManager.STREAM_MUSIC,
					AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
		}
	}

	final void abandAudioFocus() {
		if (VERSION.SDK_INT >= VERSION_CODES.FROYO
				&& onAudioFocusChangeListener != null) {
			// 放弃焦点
			mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
		}
	}

	/**
	 * Returns the live player. Resource playback replaces it and release sets it to null, so a
	 * stored reference can go stale.
	 */
	public MediaPlayer getMediaPlayer() {
		return mMediaPlayer;
	}
}
