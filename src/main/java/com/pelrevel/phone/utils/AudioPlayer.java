package com.pelrevel.phone.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.models.SystemSound;

import java.util.HashMap;
import java.util.Map;

/**
 * Short app sounds go through a SoundPool. System sounds can repeat on a background thread until
 * stopped.
 */
public class AudioPlayer {
	
	private static final String TAG = AudioPlayer.class.getCanonicalName();
	
	public final static  int LOOP_CONTINUOUSLY = -1;
	public final static int PLAY_ONCE = 0;
	private SoundPool soundPool; 
	private boolean enabled = true;
	private Map<PelreVelApplication.AppSound, AudioInfo> audioInfoMap;
	private ContinuousSystemSoundPlayer continuousSystemSoundPlayer;
	private Thread soundThread;
	
	/**
	 * loads all app sounds into the sound pool
	 */
	public AudioPlayer() {
		audioInfoMap = new HashMap<PelreVelApplication.AppSound, AudioInfo>();
		// At most one stream: starting another sound makes the pool stop the current stream.
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		
		PelreVelApplication context = PelreVelApplication.getInstance();
		
		soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			@Override
			public void onLoadComplete(SoundPool pool, int sampleId, int status) {
				if(status == 0) {
					synchronized(audioInfoMap) {
						for(AudioInfo audioInfo: audioInfoMap.values()) {
							if(audioInfo.poolSoundId == sampleId) {
								audioInfo.markLoaded();
							}
						}
					}
				}
			}
		});
		
		synchronized(audioInfoMap) {
			for(PelreVelApplication.AppSound anAppSound: PelreVelApplication.AppSound.values()) {
				// load returns an id at once and decodes in the background.
				int poolSoundId = soundPool.load(context, anAppSound.getSoundId(), 1);
				audioInfoMap.put(anAppSound, new AudioInfo(anAppSound, poolSoundId));
			}
		}
	}
	
	public void enable() {
		enabled = true;
	}
	
	public void disable() {
		enabled = false;
		stopAllSounds();
	}

	/**
	 * plays the supplied sound with its loop count
	 * 
	 * @param appSound the appSound to play
	 */
	public void play(PelreVelApplication.AppSound appSound) {
		// While disabled, requests are dropped rather than queued.
		if(enabled == true) {
			AudioInfo audioInfo = audioInfoMap.get(appSound);
			// Every AppSound is put in the map by the constructor, so the lookup finds an entry. A
			// looping sound still marked playing is not restarted.
			if(audioInfo.isLoaded() == true
					&& (audioInfo.isPlaying() == false || appSound.getLoopCount() != LOOP_CONTINUOUSLY)) {
				int streamId = this.playSound(audioInfo.poolSoundId, appSound.getLoopCount());
				if(streamId > 0) {
					// The single-stream pool stops any other stream when this one starts.
					for(AudioInfo anAudioInfo: audioInfoMap.values()) {
						anAudioInfo.clearStreamId();
					}
					audioInfo.setStreamId(streamId);
				} else {
					audioInfo.clearStreamId();
				}
			}
		}
	}
	
	/**
	 * stops a potentially running {@link PelreVelApplication.AppSound}.
	 * Only sounds started by a {@link #play(PelreVelApplication.AppSound)} call can be stopped.
	 * 
	 * @param appSound the appSound to stop
	 */
	public void stop(PelreVelApplication.AppSound appSound) {
		AudioInfo audioInfo = audioInfoMap.get(appSound);
		if(audioInfo != null && audioInfo.isPlaying()) {
			stopSound(audioInfo.getStreamId());
			audioInfo.clearStreamId();
		}
	}
	
	/**
	 * starts the continuous sound. 
	 * if a continuous sound is already running the request is ignored
	 */
	public void playContinuousNotificationSound(Context context, SystemSound systemSound, int intervalMsec) {
		// A non-null player marks a running loop. A second request while running is ignored until
		// stopContinuousNotificationSound clears it.
		if(enabled == true && continuousSystemSoundPlayer == null) {
			continuousSystemSoundPlayer = new ContinuousSystemSoundPlayer(context, systemSound, intervalMsec);
			soundThread = new Thread(continuousSystemSoundPlayer);
			soundThread.start();
		}
	}
	
	/**
	 * stops the running continuous sound
	 */
	public void stopContinuousNotificationSound() {
		if(continuousSystemSoundPlayer != null) {
			// The flag ends the loop at its next check, and the interrupt cuts a current sleep
			// short.
			continuousSystemSoundPlayer.signalStop();
		}
		if(soundThread != null) {
			soundThread.interrupt();
		}
		continuousSystemSoundPlayer = null;
		soundThread = null;
	}
	
	public void playOnce(Context context, SystemSound systemSound) {
		if(enabled == true && systemSound != null) {
			systemSound.play(context);
		}
	}
	
	/**
	 * stops all running sounds
	 */
	public void stopAllSounds() {
		stopContinuousNotificationSound();
		
		for(Map.Entry<PelreVelApplication.AppSound, AudioInfo> entry: audioInfoMap.entrySet()) {
			if(entry.getValue().isPlaying()) {
				stop(entry.getKey());
			}
		}
	}
	
	/**
	 * playSound is a wrapper method for playing a sound (from SoundPool)
	 *
	 * @return streamID
	 */
	private int playSound(int what, int loopCount) {
		float volume = 1.0f;
		try {
			// Set the stream volume based on current stream volume
			AudioManager mgr = (AudioManager) 
					PelreVelApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
			float storedValue = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
			float maxValue = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// Scales to the current music volume, e.g. 5 of 15 gives 0.33.
			volume = storedValue / maxValue;
			
			// Priority 1 and rate 1f, normal speed. loopCount -1 repeats forever, 0 plays once.
			return soundPool.play(what, volume, volume, 1, loopCount, 1f);
		} catch (Throwable t) {
			Log.e(TAG, "failed to play requested sound", t);
			return -1;
		}
	}
	
	/**
	 * stopSound calls appropriate Soundpool method for stopping streams
	 */
	private void stopSound(int streamId) {
		soundPool.stop(streamId);
	}
	
	private class AudioInfo {
		private PelreVelApplication.AppSound appSound;
		private Integer poolSoundId;
		private Integer streamId;
		private volatile boolean loaded;
		
		public AudioInfo(PelreVelApplication.AppSound appSound, int poolSoundId) {
			this.appSound = appSound;
			this.poolSoundId = poolSoundId;
		}
		
		public Integer getStreamId() {
			return this.streamId;
		}
		
		public void setStreamId(int streamId) {
			this.streamId = streamId;
		}
		
		public void clearStreamId() {
			this.streamId = null;
		}
		
		public void markLoaded() {
			this.loaded = true;
		}
		
		public boolean isLoaded() {
			return this.loaded;
		}
		
		public boolean isPlaying() {
			return this.streamId != null;
		}
	}
	
	private class ContinuousSystemSoundPlayer implements Runnable {
		private SystemSound sound;
		private Context context;
		private volatile boolean shouldRun;
		private int intervalMsec;
		
		ContinuousSystemSoundPlayer(Context context, SystemSound sound, int intervalMsec) {			
			this.context = context;
			this.sound = sound;
			this.intervalMsec = intervalMsec;
			this.shouldRun = true;
		}
		
		public void signalStop() {
			this.shouldRun = false;
		}
		
		@Override
		public void run() {
			// Plays, polls every 100 ms until the sound ends, then waits intervalMsec. An interval
			// of 0 or less replays at once. An interrupt leaves the loop.
			while(this.shouldRun == true) {
				sound.play(context);
				while(sound.isPlaying(context) == true) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						// fall through
						break;
					}
				}
				if(intervalMsec > 0) {
					try {
						Thread.sleep(intervalMsec);
					} catch (InterruptedException e) {
						break;
					}
				}
			}
		}
	}
	
}
