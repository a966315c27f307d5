package com.privotro.utils;

import android.os.CountDownTimer;

/**
 * A countdown that can be paused and started again from its full length. onTick and onFinish run
 * on the main thread.
 */
public abstract class CountDownTimerWithPause {

	private final long millisInFuture;
	private final long countDownInterval;
	private final boolean runAtStart;
	private CountDownTimer timer;

	public CountDownTimerWithPause(long millisInFuture, long countDownInterval, boolean runAtStart) {
		this.millisInFuture = millisInFuture;
		this.countDownInterval = countDownInterval;
		this.runAtStart = runAtStart;
	}

	public abstract void onTick(long millisUntilFinished);

	public abstract void onFinish();

	/**
	 * Drops any earlier countdown of this timer and starts a new one from the full length; with
	 * runAtStart false it is only prepared.
	 */
	public void create() {
		pause();
		timer = new CountDownTimer(millisInFuture, countDownInterval) {
			@Override
			public void onTick(long millisUntilFinished) {
				CountDownTimerWithPause.this.onTick(millisUntilFinished);
			}

			@Override
			public void onFinish() {
				CountDownTimerWithPause.this.onFinish();
			}
		};
		if (runAtStart) {
			timer.start();
		}
	}

	public void pause() {
		if (timer != null) {
			timer.cancel();
		}
	}
}
