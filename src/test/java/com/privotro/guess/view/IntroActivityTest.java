/*
 * Checks the main menu: each menu button leads to its screen or dialog, the quiz entry can be
 * hidden by a configuration flag, and the leaderboard dialog submits each mode's stored score.
 * Activity launches are read back from the next started intent and dialogs from the latest shown
 * dialog.
 */
package com.privotro.guess.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.privotro.AppTest;
import com.privotro.utils.PreferencesProvider;
import com.privotro.utils.R;
import com.privotro.view.LeaderboardDialog;
import com.privotro.view.SettingsDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class IntroActivityTest extends AppTest {

	@Test
	public void menuOpensEachScreenAndDialog() {
		IntroActivity intro = start(IntroActivity.class);
		click(intro.findViewById(R.id.play_button));
		assertEquals(PackSelectionActivity.class.getName(), nextStarted().getComponent().getClassName());
		click(intro.findViewById(R.id.quiz_button));
		assertEquals(MultipleGameActivity.class.getName(), nextStarted().getComponent().getClassName());
		click(intro.findViewById(R.id.settings_button));
		assertTrue(ShadowDialog.getLatestDialog() instanceof SettingsDialog);
		click(intro.findViewById(R.id.leaderboard_button));
		assertTrue(ShadowDialog.getLatestDialog() instanceof LeaderboardDialog);
	}

	@Test
	public void quizIsHiddenWhenTheSettingsSaySo() {
		// The flag is set on the shared constants before the activity starts, because the menu
		// reads it while building its views.
		app.constans.hideMultipleGame = true;
		assertEquals(View.GONE, start(IntroActivity.class).findViewById(R.id.quiz_button).getVisibility());
	}

	@Test
	public void leaderboardsSignInSubmitAndOpenEachBoard() {
		PreferencesProvider.add("COMPLETED", 3, app);
		PreferencesProvider.add("multipleBestScore", 42, app);
		IntroActivity intro = start(IntroActivity.class);
		click(intro.findViewById(R.id.leaderboard_button));
		LeaderboardDialog dialog = (LeaderboardDialog) ShadowDialog.getLatestDialog();

		click(dialog.findViewById(R.id.playClassicBTN));
		Intent board = nextStarted();
		assertEquals(intro.getString(R.string.leaderboard_classic_mode_leaderboard), board.getStringExtra("leaderboardId"));
		assertEquals(3L, board.getLongExtra("score", 0));
		assertTrue(intro.isSignedIn());

		click(dialog.findViewById(R.id.playMultiBTN));
		board = nextStarted();
		assertEquals(intro.getString(R.string.leaderboard_multiple_mode_leaderboard), board.getStringExtra("leaderboardId"));
		assertEquals(42L, board.getLongExtra("score", 0));
	}
}
