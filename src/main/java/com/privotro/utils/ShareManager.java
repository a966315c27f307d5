/*
 * Opens a share chooser with a picture stream and a line of text. The stream is an
 * android.resource URI built from the package name and the puzzle's drawable id, so the receiving
 * app reads the image from this app's resources. The text ends with the store page address
 * followed by the package name.
 */
package com.privotro.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.privotro.model.Puzzle;

/**
 * Shares a puzzle's picture with a line of text that links to the game's store page.
 */
public class ShareManager {

	private static final String STORE_URL = "https://play.google.com/store/apps/details?id=";

	private Activity activity;
	private Puzzle puzzle;

	public ShareManager(Activity activity, Puzzle puzzle) {
		this.activity = activity;
		this.puzzle = puzzle;
	}

	public void share() {
		String packageName = activity.getPackageName();
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("image/png");
		send.putExtra(Intent.EXTRA_STREAM,
				Uri.parse("android.resource://" + packageName + "/" + puzzle.getDrawable()));
		send.putExtra(Intent.EXTRA_TEXT, "Can you guess this picture? " + STORE_URL + packageName);
		activity.startActivity(Intent.createChooser(send, activity.getString(R.string.share)));
	}
}
