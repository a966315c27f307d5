package com.privotro.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays the short raw sounds while sound is on. The on/off switch is kept in preferences, on by
 * default.
 */
public class SoundUtils {

	private static final String SOUND_ON = "SOUND_ON";

	private Context ctx;
	private SoundPool soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
	private Map<Integer, Integer> loaded = new HashMap<Integer, Integer>();

	public SoundUtils(Context ctx) {
		this.ctx = ctx;
		// Loaded ahead, as SoundPool loads in the background and skips a sound not ready yet.
		for (int rawId : new int[] { R.raw.click, R.raw.sound_on, R.raw.winner }) {
			load(rawId);
		}
	}

	private int load(int rawId) {
		Integer soundId = loaded.get(rawId);
		if (soundId == null) {
			soundId = soundPool.load(ctx, rawId, 1);
			loaded.put(rawId, soundId);
		}
		return soundId;
	}

	public void playSound(int rawId) {
		if (isSoundOn()) {
			soundPool.play(load(rawId), 1f, 1f, 1, 0, 1f);
		}
	}

	public boolean isSoundOn() {
		return PreferencesProvider.getTrueBoolean(SOUND_ON, ctx);
	}

	public void turnOnSound() {
		PreferencesProvider.add(SOUND_ON, true, ctx);
	}

	public void turnOffSoundOn() {
		PreferencesProvider.add(SOUND_ON, false, ctx);
	}
}
