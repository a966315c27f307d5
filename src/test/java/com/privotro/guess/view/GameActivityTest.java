/*
 * Drives the single-puzzle guessing screen through its views, with no direct calls into the
 * activity's logic. The screen is covered through typing on the on-screen keyboard, tapping answer
 * slots, buying hints, sharing, zooming the picture, toggling sound and showing ads. Each test
 * opens the activity with a pack id and a puzzle position as intent extras and clicks its views.
 * It then checks both what is shown and what the game manager has stored, such as scores, solved
 * counts and the hint balance. The private helpers find views by child position rather than id, so
 * they depend on the current layout nesting of the keyboard and answer containers.
 */
package com.privotro.guess.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.SoundPool;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.privotro.AppTest;
import com.privotro.model.Puzzle;
import com.privotro.utils.PreferencesProvider;
import com.privotro.utils.R;
import com.privotro.utils.SoundUtils;
import com.privotro.utils.SoundUtilsFactory;
import com.privotro.view.FullImageDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class GameActivityTest extends AppTest {

	/**
	 * Clicks, in order, the keyboard key whose text is each character, so "APPLE" taps A, P, P, L,
	 * E; a repeated letter needs as many matching keys on the keyboard.
	 */
	private static void type(GameActivity game, String letters) {
		for (char c : letters.toCharArray()) {
			click(button(game.findViewById(R.id.keyboard_container), String.valueOf(c)));
		}
	}

	/** The answer slot at this index of the first word. */
	private static Button slot(GameActivity game, int index) {
		// The input container's first child holds the words and its first child holds the slot
		// buttons, so index 0 is the first letter of the first word.
		ViewGroup field = (ViewGroup) ((ViewGroup) game.findViewById(R.id.input_container)).getChildAt(0);
		return (Button) ((ViewGroup) field.getChildAt(0)).getChildAt(index);
	}

	/**
	 * Presses the positive button of the most recent alert, which is how the hint and share
	 * prompts are accepted.
	 */
	private static void confirm() {
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
	}

	/**
	 * Counts keys still usable across every keyboard row; a key that is GONE or INVISIBLE after
	 * use or after a hint is not counted.
	 */
	private static int keysLeft(GameActivity game) {
		ViewGroup keyboard = (ViewGroup) ((ViewGroup) game.findViewById(R.id.keyboard_container)).getChildAt(0);
		int left = 0;
		for (int row = 0; row < keyboard.getChildCount(); row++) {
			ViewGroup keys = (ViewGroup) keyboard.getChildAt(row);
			for (int i = 0; i < keys.getChildCount(); i++) {
				left += keys.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
			}
		}
		return left;
	}

	/**
	 * Position 0 of pack 1 is APPLE; solving it shows the winner view, scores the pack and adds
	 * one to the completed count and to the hint balance read by getCurrent.
	 */
	@Test
	public void typingTheNameSolvesAndNextGoesOn() {
		GameActivity game = start(GameActivity.class, "levelId", 1, "position", 0);
		type(game, "APPLE");
		assertEquals(View.VISIBLE, game.findViewById(R.id.winnerView).getVisibility());
		assertEquals(1, app.gameManager.getLevelScore(1, app));
		assertEquals(1, app.gameManager.getCompleted(app));
		assertEquals(1, app.gameManager.getCurrent(app));

		// Continue moves to the next picture of the pack, and the level counter shows its 1-based
		// number, 2 for BANANA.
		click(game.findViewById(R.id.continue_button));
		assertEquals("BANANA", game.actualPuzzle.getName());
		assertEquals("2", ((TextView) game.findViewById(R.id.levelCount)).getText().toString());

		// Back leaves for the logo list of the same pack, passing its id, and finishes the game
		// screen.
		game.onBackPressed();
		Intent list = nextStarted();
		assertEquals(LogoSelectionActivity.class.getName(), list.getComponent().getClassName());
		assertEquals(1, list.getIntExtra("levelId", 0));
		assertTrue(game.isFinishing());
	}

	@Test
	public void wrongAnswerDoesNotSolveAndSlotsGiveLettersBack() {
		GameActivity game = start(GameActivity.class, "levelId", 1, "position", 0);
		type(game, "PAPLE");
		assertNull(game.findViewById(R.id.winnerView));
		assertFalse(app.gameManager.getPuzzleSolvedStatus(game.actualPuzzle, app));

		// Tapping a filled slot empties it and hands its letter back to the keyboard; after
		// emptying slots 0 and 1, typing "AP" refills them in order and makes APPLE.
		click(slot(game, 0));
		click(slot(game, 1));
		assertEquals("", slot(game, 0).getText().toString());
		type(game, "AP");
		assertTrue(app.gameManager.getPuzzleSolvedStatus(game.actualPuzzle, app));
	}

	@Test
	public void lastSolveOfThePackShowsLevelComplete() {
		GameActivity game = start(GameActivity.class, "levelId", 1, "position", 7);
		List<Puzzle> fruits = app.gameManager.getPuzzlesByLevel(1, app);
		for (int i = 0; i < 7; i++) {
			app.gameManager.solvePuzzle(fruits.get(i), app);
		}
		type(game, "PASSIONFRUIT");
		click(game.findViewById(R.id.continue_button));
		assertEquals(View.VISIBLE, game.findViewById(R.id.gameEndView).getVisibility());
	}

	@Test
	public void firstStartKeepsThePackSizeSoTheLastPictureGoesOnToTheFirstUnsolved() {
		click(start(PackSelectionActivity.class).pages.get(0).findViewById(R.id.pack_button));
		LogoSelectionActivity logos = Robolectric.buildActivity(LogoSelectionActivity.class, nextStarted()).setup().get();
		((GridView) logos.findViewById(R.id.logo_grid)).performItemClick(null, 7, 7);
		GameActivity game = Robolectric.buildActivity(GameActivity.class, nextStarted()).setup().get();
		type(game, "PASSIONFRUIT");
		click(game.findViewById(R.id.continue_button));
		assertNull(game.findViewById(R.id.gameEndView));
		assertEquals("APPLE", game.actualPuzzle.getName());
	}

	@Test
	public void hintsChargeTheBalanceAndAreRefusedWithoutIt() {
		GameActivity game = start(GameActivity.class, "levelId", 1, "position", 0);
		app.gameManager.addHint(3, app);
		View root = game.getWindow().getDecorView();

		// A five-letter answer starts with a 14-key keyboard.
		assertEquals(14, keysLeft(game));
		click(button(root, "Letter"));
		confirm();
		assertEquals(13, keysLeft(game));
		assertEquals(2, app.gameManager.getCurrent(app));
		int filled = 0;
		for (int i = 0; i < 5; i++) {
			if (slot(game, i).getText().length() > 0) {
				filled++;
				assertFalse(slot(game, i).isEnabled());
				assertEquals(String.valueOf(game.actualPuzzle.getName().charAt(i)), slot(game, i).getText().toString());
			}
		}
		assertEquals(1, filled);

		click(game.findViewById(R.id.hintBomb));
		confirm();
		assertEquals(1, app.gameManager.getCurrent(app));
		assertEquals(4, keysLeft(game));

		click(game.findViewById(R.id.hintClue));
		confirm();
		assertEquals(0, app.gameManager.getCurrent(app));
		assertEquals("Keeps the doctor away", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// With the balance at 0 a hint is refused with the running-out title, and confirming leads
		// to the store without charging anything.
		click(button(root, "Letter"));
		AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(game.getString(R.string.runningoutofhints), shadowOf(refused).getTitle().toString());
		confirm();
		assertEquals(StoreActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals(0, app.gameManager.getCurrent(app));
	}

	@Test
	public void hintsCounterOpensTheStore() {
		GameActivity game = start(GameActivity.class, "levelId", 1);
		click(game.findViewById(R.id.hints_count));
		assertEquals(StoreActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void shareSendsThePuzzlePicture() {
		GameActivity game = start(GameActivity.class, "levelId", 1, "position", 2);
		click(button(game.getWindow().getDecorView(), "Share"));
		confirm();
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals(String.valueOf(game.actualPuzzle.getDrawable()), picture.getLastPathSegment());
	}

	@Test
	public void tappingThePictureZoomsAndTappingAgainCloses() {
		GameActivity game = start(GameActivity.class, "levelId", 1);
		click(game.findViewById(R.id.image));
		FullImageDialog zoom = (FullImageDialog) ShadowDialog.getLatestDialog();
		assertTrue(zoom.isShowing());
		click(zoom.findViewById(R.id.fullImageView));
		assertFalse(zoom.isShowing());
	}

	@Test
	public void soundButtonTogglesSoundAndItsIcon() throws Exception {
		GameActivity game = start(GameActivity.class, "levelId", 1, "position", 0);
		SoundUtils sound = SoundUtilsFactory.getInstance(app);
		// The sound pool is private, so it is read by reflection to ask its shadow which resources
		// were played.
		SoundPool pool = (SoundPool) field(SoundUtils.class, "soundPool").get(sound);
		View soundButton = game.findViewById(R.id.soundButton);

		click(soundButton);
		assertFalse(sound.isSoundOn());
		assertEquals(R.drawable.sound_off_button, shadowOf(soundButton.getBackground()).getCreatedFromResId());
		type(game, "APPLE");
		assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.winner));

		// a puzzle opened again shows the stored state
		soundButton = start(GameActivity.class, "levelId", 1, "position", 1).findViewById(R.id.soundButton);
		assertEquals(R.drawable.sound_off_button, shadowOf(soundButton.getBackground()).getCreatedFromResId());
		click(soundButton);
		assertTrue(sound.isSoundOn());
		assertEquals(R.drawable.sound_on_button, shadowOf(soundButton.getBackground()).getCreatedFromResId());
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.sound_on));
		assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.click));
		// Continue of the first, already solved screen is used here, because that screen shows a
		// winner view with a continue button.
		click(game.findViewById(R.id.continue_button));
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.click));
	}

	@Test
	public void adsShowUntilNoAdsIsBought() {
		PreferencesProvider.add(GameActivity.FIRST_INIT_APP, false, app);
		PreferencesProvider.add("interstitialAdCount", app.constans.interstitialAdCount, app);
		ActivityController<GameActivity> controller = controller(GameActivity.class, "levelId", 1);
		AdView banner = (AdView) ((ViewGroup) controller.get().findViewById(R.id.adview_container)).getChildAt(0);
		// the puzzle past the count loads an interstitial, which is shown and restarts the count
		assertEquals(0, PreferencesProvider.getInt("interstitialAdCount", app));

		// Once no-ads is stored, a resume hides the existing banner and a fresh screen adds no ad
		// view at all.
		PreferencesProvider.add("noAds", true, app);
		controller.pause().resume();
		assertEquals(View.GONE, banner.getVisibility());
		GameActivity again = start(GameActivity.class, "levelId", 1);
		assertEquals(0, ((ViewGroup) again.findViewById(R.id.adview_container)).getChildCount());
	}
}
