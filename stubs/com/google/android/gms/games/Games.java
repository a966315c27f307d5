// Stand-in for the Play games leaderboards: no games service; scores are kept in memory
// (best per leaderboard id) and the leaderboard intent only carries the id and that best score.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public final class Games {

	public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();

	private Games() {
	}

	public static class LeaderboardsApi {

		public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";

		private static final Map<String, Long> bestScores = new HashMap<String, Long>();

		LeaderboardsApi() {
		}

		public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			Long best = bestScores.get(leaderboardId);
			if (best == null || score > best) {
				bestScores.put(leaderboardId, score);
			}
		}

		public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			Long best = bestScores.get(leaderboardId);
			Intent intent = new Intent(ACTION_SHOW_LEADERBOARD);
			intent.putExtra("leaderboardId", leaderboardId);
			intent.putExtra("score", best == null ? 0L : best.longValue());
			return intent;
		}
	}
}
