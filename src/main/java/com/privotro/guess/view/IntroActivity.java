/*
 * The menu screen depends on GuessApplication setting constans and gameManager during
 * super.onCreate, because onCreate reads constans right after that call. The leaderboard buttons
 * share one pending id. leaderboard stores the id and either shows the board at once when signed
 * in or starts sign-in. onSignInSucceeded then finishes the job, and a failed sign-in clears the
 * pending id. The score sent comes from the manager for the classic board and from the
 * "multipleBestScore" preference for the quiz board.
 */
package com.privotro.guess.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.games.Games;
import com.privotro.games.basegameutils.BaseGameActivity;
import com.privotro.guess.Constans;
import com.privotro.guess.GameManager;
import com.privotro.utils.PreferencesProvider;
import com.privotro.utils.R;
import com.privotro.view.LeaderboardDialog;
import com.privotro.view.SettingsDialog;

/**
 * The menu: classic game, quiz, settings and leaderboards.
 */
public class IntroActivity extends BaseGameActivity {

	public Constans constans;
	public GameManager gameManager;

	/**
	 * The leaderboard to open once sign-in succeeds, or 0 when none was asked for.
	 */
	private int leaderboardToShow = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.intro_layout);
		// This is read after super.onCreate, where the Application has already set constans;
		// reading it before that call would meet null.
		if (constans.isHideMultipleGame()) {
			findViewById(R.id.quiz_button).setVisibility(View.GONE);
		}
	}

	public void play(View view) {
		startActivity(new Intent(this, PackSelectionActivity.class));
	}

	public void playMultiple(View view) {
		startActivity(new Intent(this, MultipleGameActivity.class));
	}

	public void settings(View view) {
		new SettingsDialog(this, gameManager, constans).show();
	}

	public void leaderboards(View view) {
		new LeaderboardDialog(this, gameManager, constans).show();
	}

	public void leaderboardClassic() {
		leaderboard(R.string.leaderboard_classic_mode_leaderboard);
	}

	public void leaderboardMultiple() {
		leaderboard(R.string.leaderboard_multiple_mode_leaderboard);
	}

	private void leaderboard(int leaderboardId) {
		leaderboardToShow = leaderboardId;
		// When not signed in, the id stays pending and the board is opened from onSignInSucceeded.
		if (isSignedIn()) {
			putScoreAndShowLeaderBoard();
		} else {
			beginUserInitiatedSignIn();
		}
	}

	/**
	 * Submits the classic game's solved count or the quiz's best score, when positive, and opens
	 * that leaderboard.
	 */
	private void putScoreAndShowLeaderBoard() {
		// A sign-in that finishes with no pending leaderboard does nothing here.
		if (leaderboardToShow == 0) {
			return;
		}
		String id = getString(leaderboardToShow);
		int score = leaderboardToShow == R.string.leaderboard_classic_mode_leaderboard
				? gameManager.getCompleted(getApplicationContext())
				: PreferencesProvider.getInt("multipleBestScore", getApplicationContext());
		// The id is cleared before the board opens, so a later sign-in does not open this board
		// again.
		leaderboardToShow = 0;
		if (score > 0) {
			Games.Leaderboards.submitScore(getApiClient(), id, score);
		}
		startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), id), 5001);
	}

	@Override
	public void onSignInFailed() {
		leaderboardToShow = 0;
		Toast.makeText(getApplicationContext(), "Problem with connection", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSignInSucceeded() {
		putScoreAndShowLeaderBoard();
	}
}
