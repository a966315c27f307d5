/*
 * Plays the timed multiple-choice quiz: each question shows a picture and four named buttons, a
 * countdown and three hearts. The answer helper reads the current puzzle by reflection, taps the
 * button whose text matches or does not match its name, and lets the pause after an answer pass.
 * Tests cover scoring by seconds left and ten right answers per level. They also cover lives lost
 * to wrong answers and time-outs, the end screens holding the clock, and a new game starting at
 * level one.
 */
package com.privotro.guess.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privotro.AppTest;
import com.privotro.model.Puzzle;
import com.privotro.utils.PreferencesProvider;
import com.privotro.utils.R;
import com.privotro.view.AppRateDialog;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class MultipleGameActivityTest extends AppTest {

	/**
	 * Each row pairs an answer's text view with its clickable button, for the four choices.
	 */
	private static final int[][] ANSWERS = { { R.id.answer01ButtonText, R.id.answer01Button },
			{ R.id.answer02ButtonText, R.id.answer02Button }, { R.id.answer03ButtonText, R.id.answer03Button },
			{ R.id.answer04ButtonText, R.id.answer04Button } };

	private static int answer(MultipleGameActivity quiz, boolean right) throws Exception {
		return answer(quiz, right, 1);
	}

	/**
	 * Taps a right or a wrong answer to the picture shown, taps times, then lets the 900 ms pause
	 * pass. Returns the seconds that were left.
	 */
	private static int answer(MultipleGameActivity quiz, boolean right, int taps) throws Exception {
		// The counter reads like "12 sec", so stripping the suffix gives the seconds before the
		// tap.
		int secondsLeft = Integer.parseInt(text(quiz, R.id.counter).replace(" sec", ""));
		String name = ((Puzzle) field(MultipleGameActivity.class, "actualPuzzle").get(quiz)).getName();
		for (int[] answer : ANSWERS) {
			// With right true this picks the button showing the puzzle's name, with right false
			// the first button not showing it.
			if (text(quiz, answer[0]).equals(name) == right) {
				for (int i = 0; i < taps; i++) {
					click(quiz.findViewById(answer[1]));
				}
				advance(900);
				return secondsLeft;
			}
		}
		// Reached when no button fits, for example when no choice shows the puzzle's name; the
		// name is the failure message.
		throw new AssertionError(name);
	}

	private static String text(MultipleGameActivity quiz, int id) {
		return ((TextView) quiz.findViewById(id)).getText().toString();
	}

	private static int hearts(MultipleGameActivity quiz) {
		return ((ViewGroup) quiz.findViewById(R.id.hearts)).getChildCount();
	}

	@Test
	public void rightAnswersScoreTheSecondsLeftAndTenCompleteTheLevel() throws Exception {
		MultipleGameActivity quiz = start(MultipleGameActivity.class);
		advance(3000);
		int secondsLeft = answer(quiz, true);
		// With int arguments and a delta this resolves to the double overload, so 11 to 13 pass.
		assertEquals(12, secondsLeft, 1);
		assertEquals(String.valueOf(secondsLeft), text(quiz, R.id.currentScore));
		assertEquals("1/10", text(quiz, R.id.levelHit));
		// a second tap within the pause counts once
		answer(quiz, true, 2);
		assertEquals("2/10", text(quiz, R.id.levelHit));
		for (int i = 0; i < 8; i++) {
			answer(quiz, true);
		}
		assertEquals(View.VISIBLE, quiz.findViewById(R.id.levelCompletedView).getVisibility());
		assertEquals("LEVEL 1 COMPLETED", text(quiz, R.id.level_completed_text));
		assertEquals(3, hearts(quiz));
	}

	@Test
	public void endScreensHoldTheCountdownAndAllRightAnswersPassThreeLevels() throws Exception {
		PreferencesProvider.add("interstitialAdCount", 2, app);
		ActivityController<MultipleGameActivity> controller = controller(MultipleGameActivity.class);
		MultipleGameActivity quiz = controller.get();
		for (int level = 1; level <= 3; level++) {
			for (int i = 0; i < 10; i++) {
				answer(quiz, true);
			}
			assertEquals("LEVEL " + level + " COMPLETED", text(quiz, R.id.level_completed_text));
			String counter = text(quiz, R.id.counter);
			advance(600000);
			assertEquals(counter, text(quiz, R.id.counter));
			assertEquals(3, hearts(quiz));
			assertNull(quiz.findViewById(R.id.endGameView));
			// level 2 asks for a rating, level 3 loads an interstitial (which restarts the ad count)
			assertEquals(level == 1 ? 0 : 1, ShadowDialog.getShownDialogs().size());
			assertTrue(level == 1 || ShadowDialog.getLatestDialog() instanceof AppRateDialog);
			assertEquals(level == 3 ? 0 : 2, PreferencesProvider.getInt("interstitialAdCount", app));
			click(button(quiz.findViewById(R.id.levelCompletedView), "Next level"));
		}
		answer(quiz, true);
		assertEquals("Winner !!!", text(quiz, R.id.winner_h1));
		controller.pause().stop().restart().start().resume();
		advance(600000);
		assertEquals(3, hearts(quiz));
		assertEquals(View.VISIBLE, quiz.findViewById(R.id.submit_score_button).getVisibility());

		// Continue on the winner screen starts a new round, so the next right answer shows 1/10.
		click(quiz.findViewById(R.id.endGame_continue_button));
		answer(quiz, true);
		assertEquals("1/10", text(quiz, R.id.levelHit));
	}

	@Test
	public void winnerOnACompletedLevelThenTryAgainStartsAtLevelOne() throws Exception {
		MultipleGameActivity quiz = start(MultipleGameActivity.class);
		for (int level = 1; level <= 3; level++) {
			answer(quiz, false);
			for (int i = 0; i < 10; i++) {
				answer(quiz, true);
			}
			if (level < 3) {
				click(button(quiz.findViewById(R.id.levelCompletedView), "Next level"));
			}
		}
		assertEquals(View.VISIBLE, quiz.findViewById(R.id.levelCompletedView).getVisibility());
		assertEquals("Winner !!!", text(quiz, R.id.winner_h1));

		click(quiz.findViewById(R.id.endGame_continue_button));
		assertEquals(View.INVISIBLE, quiz.findViewById(R.id.levelCompletedView).getVisibility());
		assertEquals("Level 1", text(quiz, R.id.levelTextView));
	}

	@Test
	public void wrongAnswersAndTimeOutsCostLivesUntilGameOver() throws Exception {
		MultipleGameActivity quiz = start(MultipleGameActivity.class);
		int score = answer(quiz, true);
		answer(quiz, false, 2);
		assertEquals(2, hearts(quiz));
		// 17 s outlasts a whole countdown, which the first test shows near 15 s, so the question
		// times out.
		advance(17000);
		assertEquals(1, hearts(quiz));
		answer(quiz, false);
		assertEquals(View.VISIBLE, quiz.findViewById(R.id.endGameView).getVisibility());
		assertEquals("Game Over", text(quiz, R.id.winner_h1));
		assertEquals(score + " pts", text(quiz, R.id.scoreEndGame));
		assertEquals(score, PreferencesProvider.getInt("multipleBestScore", app));
		advance(600000);
		assertEquals(0, hearts(quiz));
		assertEquals(View.VISIBLE, quiz.findViewById(R.id.submit_score_button).getVisibility());

		click(quiz.findViewById(R.id.submit_score_button));
		Intent board = nextStarted();
		assertEquals(quiz.getString(R.string.leaderboard_multiple_mode_leaderboard), board.getStringExtra("leaderboardId"));
		assertEquals(score, board.getLongExtra("score", 0));

		click(quiz.findViewById(R.id.endGame_continue_button));
		assertEquals(View.INVISIBLE, quiz.findViewById(R.id.endGameView).getVisibility());
		assertEquals(3, hearts(quiz));
		assertEquals("0", text(quiz, R.id.currentScore));
	}
}
