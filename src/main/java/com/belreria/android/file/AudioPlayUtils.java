/*
 * Plays an audio message while animating its icon. playAudio stops any clip that is playing,
 * starts a left- or right-facing animation on the UI thread, then loads the file through
 * FileLoader and passes the local path to the shared AudioPlayHelp player. Load failure,
 * cancellation, a null path, a failed start, completion and an external stop all end in
 * stopAudioPlaying, which resets the icon and stops the player.
 */
package com.belreria.android.file;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.widget.ImageView;

import com.belreria.android.R;
import com.belreria.android.core.fileloader.FileLoader;
import com.belreria.android.core.fileloader.FileLoadingListener;
import com.belreria.android.util.AudioPlayHelp;
import com.belreria.android.util.PlayUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.dorviren.core.util.UMSStringUtils;

/**
 * <p/>
 * 语音播放工具类，接收到语音消息点击播放或者点击语音消息播放的时候调用；
 */
public class AudioPlayUtils {

	/**
	 * 开始播放音频
	 * 
	 * @param activity
	 *            .current activity.
	 * @param url
	 *            .audio url.
	 * @param during
	 *            .audio during.
	 * @param iconView
	 *            .voice icon image.
	 * @param isSelf
	 *            .是否是自己发送的语音消息，
	 *            ture则播放 播放音频的时候显示正播放的音频图标 false则接收到消息主动播放图标和对应的背景图也是不一样的；
	 */
	public static void playAudio(final Activity activity, String url,
			final int during, final ImageView iconView, final boolean isSelf) {
		final AudioPlayHelp audioPlayHelp = AudioPlayHelp.getInstance();
		if (audioPlayHelp.isPlaying()) {
			// The icon passed here is reset, and the animation started below replaces it right
			// away.
			stopAudioPlaying(iconView);
		}
		// 在主线程显示播放动画
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AnimationDrawable animationDrawable;
				if (isSelf) {
					animationDrawable = (AnimationDrawable) activity
							.getResources().getDrawable(
									R.drawable.com_belreria_voice_play_anim_right);
				} else {
					animationDrawable = (AnimationDrawable) activity
							.getResources().getDrawable(
									R.drawable.com_belreria_voice_play_anim_left);
				}
				if (animationDrawable != null) {
					animationDrawable.setBounds(0, 0,
							animationDrawable.getMinimumWidth(),
							animationDrawable.getMinimumHeight());
					if (iconView != null) {
						iconView.setImageDrawable(animationDrawable);
					}
					animationDrawable.start();
				}
			}
		});
		// With a blank url no load starts, so none of the listener callbacks run and the animation
		// started above is left as is.
		if (UMSStringUtils.isNotBlank(url)) {
			FileLoader.getInstance().load(url, new FileLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri) {

				}

				@Override
				public void onLoadingFailed(String imageUri, FailReason b) {
					stopAudioPlaying(iconView);
				}

				@Override
				public void onLoadingComplete(String imageUri, String path,
						byte[] bytes) {
					if (path != null) {
						// during is multiplied by 1000 and ten thousand is added; for example, a
						// during of 5 gives 5*1000 + 10*1000 = 15000.
						long wakeLockTime = during * 1000 + 10 * 1000;
						boolean flag = audioPlayHelp.play(path,
								new MediaPlayer.OnCompletionListener() {
									@Override
									public void onCompletion(MediaPlayer mp) {
										PlayUtil.playMusic2(R.raw.com_belreria_msg_end);								
										stopAudioPlaying(iconView);
									}
								}, new AudioPlayHelp.AudioStopListener() {
									@Override
									public void stop() {
										stopAudioPlaying(iconView);
									}
								}, wakeLockTime);
						// A false return means playback did not start, so the icon is reset at
						// once.
						if (!flag) {
							stopAudioPlaying(iconView);
						}
					} else {
						stopAudioPlaying(iconView);
					}
				}

				@Override
				public void onLoadingCancelled(String imageUri) {
					stopAudioPlaying(iconView);
				}
			}, null);
		}
	}

	public static void stopAudioPlaying(ImageView icon) {
		if (icon != null) {
			// isPlaying is checked first, so a call while idle only resets the icon.
			icon.setImageResource(R.drawable.vc_stop);
		}
		if (AudioPlayHelp.getInstance().isPlaying()) {
			AudioPlayHelp.getInstance().stop();
		}
	}
}
