package com.privotro.guess.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privotro.AppTest;
import com.privotro.model.Puzzle;
import com.privotro.utils.PreferencesProvider;
import com.privotro.utils.R;

import org.junit.Test;

public class MultipleGameActivityTest extends AppTest {

	private static final int[][] ANSWERS = { { R.id.answer01ButtonText, R.id.answer01Button },
			{ R.id.answer02ButtonText, R.id.answer02Button }, { R.id.answer03ButtonText, R.id.answer03Button },
			{ R.id.answer04ButtonText, R.id.answer04Button } };

	/**
	 * Taps a right or a wrong answer to the picture shown, then lets the 900 ms pause pass.
	 * Returns the seconds that were left.
	 */
	private static int answer(MultipleGameActivity quiz, boolean right) throws Exception {
		int secondsLeft = Integer.parseInt(text(quiz, R.id.counter).replace(" sec", ""));
		String name = ((Puzzle) field(MultipleGameActivity.class, "actualPuzzle").get(quiz)).getName();
		for (int[] answer : ANSWERS) {
			if (text(quiz, answer[0]).equals(name) == right) {
				click(quiz.findViewById(answer[1]));
				advance(900);
				return secondsLeft;
			}
		}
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
		assertEquals(12, secondsLeft, 1);
		assertEquals(String.valueOf(secondsLeft), text(quiz, R.id.currentScore));
		assertEquals("1/10", text(quiz, R.id.levelHit));
		for (int i = 0; i < 9; i++) {
			answer(quiz, true);
		}
		assertEquals(View.VISIBLE, quiz.findViewById(R.id.levelCompletedView).getVisibility());
		assertEquals("LEVEL 1 COMPLETED", text(quiz, R.id.level_completed_text));
		assertEquals(3, hearts(quiz));
	}

	@Test
	public void wrongAnswersAndTimeOutsCostLivesUntilGameOver() throws Exception {
		MultipleGameActivity quiz = start(MultipleGameActivity.class);
		int score = answer(quiz, true);
		answer(quiz, false);
		assertEquals(2, hearts(quiz));
		advance(17000);
		assertEquals(1, hearts(quiz));
		answer(quiz, false);
		assertEquals(View.VISIBLE, quiz.findViewById(R.id.endGameView).getVisibility());
		assertEquals("Game Over", text(quiz, R.id.winner_h1));
		assertEquals(score + " pts", text(quiz, R.id.scoreEndGame));
		assertEquals(score, PreferencesProvider.getInt("multipleBestScore", app));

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
