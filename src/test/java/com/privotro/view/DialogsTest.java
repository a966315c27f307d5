/*
 * Covers three prompts that hand out hints: the settings dialog, the rate prompt shown after
 * enough app starts, and the +1 screen. Tests preset the start counters in preferences, open the
 * game screen, and check which dialog or activity appears, then how the hint balance and stored
 * flags change. Rewards are checked to arrive only once across repeated prompts.
 */
package com.privotro.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.privotro.AppTest;
import com.privotro.guess.view.GameActivity;
import com.privotro.guess.view.IntroActivity;
import com.privotro.utils.PreferencesProvider;
import com.privotro.utils.R;
import com.privotro.utils.SoundUtilsFactory;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Settings, the rate prompt and the +1 screen. */
public class DialogsTest extends AppTest {

	/**
	 * Opens a fresh settings dialog from the menu each time, since rating closes the one shown.
	 */
	private SettingsDialog settings(IntroActivity intro) {
		click(intro.findViewById(R.id.settings_button));
		return (SettingsDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void settingsToggleSoundRateOnceAndResetAfterConfirming() {
		IntroActivity intro = start(IntroActivity.class);
		SettingsDialog settings = settings(intro);
		View sound = settings.findViewById(R.id.settings_sound_button);
		assertEquals(R.drawable.sound_on, shadowOf(sound.getBackground()).getCreatedFromResId());
		click(sound);
		assertFalse(SoundUtilsFactory.getInstance(app).isSoundOn());
		assertEquals(R.drawable.sound_off, shadowOf(sound.getBackground()).getCreatedFromResId());

		click(settings.findViewById(R.id.settings_rate_button));
		assertFalse(settings.isShowing());
		assertEquals("market://details?id=" + app.getPackageName(), nextStarted().getDataString());
		click(settings(intro).findViewById(R.id.settings_rate_button));
		assertEquals(20, app.gameManager.getCurrent(app));

		settings = settings(intro);
		click(settings.findViewById(R.id.settings_reset_button));
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals(0, app.gameManager.getCurrent(app));
		assertFalse(app.gameManager.isRated(app));
		click(settings.findViewById(R.id.settings_cancel_button));
		assertFalse(settings.isShowing());
	}

	/**
	 * Sets the start counter and returns the rate prompt only if a dialog newly appeared during
	 * this start and is a rate dialog, else null; an older dialog is not counted.
	 */
	private Dialog startGame(int starts) {
		PreferencesProvider.add(GameActivity.FIRST_INIT_APP, false, app);
		PreferencesProvider.add("initcount", starts, app);
		int shown = ShadowDialog.getShownDialogs().size();
		start(GameActivity.class, "levelId", 1);
		Dialog latest = ShadowDialog.getLatestDialog();
		return ShadowDialog.getShownDialogs().size() > shown && latest instanceof AppRateDialog ? latest : null;
	}

	@Test
	public void ratePromptRemindsAfterTwentyStartsAndRatingRewards() {
		assertEquals(null, startGame(app.constans.initApps - 1));
		Dialog prompt = startGame(app.constans.initApps);
		click(prompt.findViewById(R.id.rate_remind_button));
		assertEquals(0, app.gameManager.getInitAppCount(app));
		assertEquals(null, startGame(19));
		prompt = startGame(20);
		click(prompt.findViewById(R.id.rate_app_button));
		assertEquals(20, app.gameManager.getCurrent(app));
		assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
		assertEquals(null, startGame(30));
	}

	@Test
	public void ratePromptCancelledNeverAsksAgain() {
		click(startGame(app.constans.initApps).findViewById(R.id.rate_cancel_button));
		assertEquals(null, startGame(30));
		assertEquals(0, app.gameManager.getCurrent(app));
	}

	@Test
	public void plusOneComesAfterEnoughPuzzlesAndGrantsHintsOnce() {
		PreferencesProvider.add(GameActivity.FIRST_INIT_APP, false, app);
		PreferencesProvider.add("plusCount", app.constans.plusCount, app);
		start(GameActivity.class, "levelId", 1);
		assertEquals(PlusOneActivity.class.getName(), nextStarted().getComponent().getClassName());

		PlusOneActivity plus = start(PlusOneActivity.class);
		click(plus.findViewById(R.id.plus_one_standard_button));
		ShadowActivity.IntentForResult plusOne = shadowOf(plus).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_VIEW, plusOne.intent.getAction());
		shadowOf(plus).receiveResult(plusOne.intent, Activity.RESULT_OK, null);
		assertEquals(15, app.gameManager.getCurrent(app));
		assertTrue(plus.isFinishing());

		plusOneAgain();
		assertEquals(15, app.gameManager.getCurrent(app));
		// Clears queued intents so the null check sees only what this last game start launched.
		shadowOf(app).clearNextStartedActivities();
		start(GameActivity.class, "levelId", 1);
		assertEquals(null, nextStarted());
	}

	private void plusOneAgain() {
		PlusOneActivity plus = start(PlusOneActivity.class);
		click(plus.findViewById(R.id.plus_one_standard_button));
		shadowOf(plus).receiveResult(shadowOf(plus).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
	}

	@Test
	public void leavingPlusOneByBackForgoesTheHints() {
		PlusOneActivity plus = start(PlusOneActivity.class);
		click(button(plus.getWindow().getDecorView(), "Back"));
		assertTrue(plus.isFinishing());
		plusOneAgain();
		assertEquals(0, app.gameManager.getCurrent(app));
	}
}
