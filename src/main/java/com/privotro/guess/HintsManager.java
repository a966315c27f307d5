/*
 * Spends and shows hint currency on the puzzle screen, with the counter itself stored through
 * GameManager. Each public use method first calls hasEnoughHints, which offers the store when the
 * balance is short. It then asks for confirmation, and only on OK runs a private execute method
 * that changes the puzzle's buttons through textFieldListener. That method then calls minusHints,
 * which updates both the stored counter and the on-screen counter. The input buttons, keyboard
 * buttons and text field listener must be set for the current puzzle before the show-letter or
 * bomb hints run. The clue hint also records a used flag in the default shared preferences.
 */
package com.privotro.guess;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.privotro.guess.view.StoreActivity;
import com.privotro.keyboard.InputButton;
import com.privotro.keyboard.KeyboardButton;
import com.privotro.keyboard.TextFieldWithLetters;
import com.privotro.model.Puzzle;
import com.privotro.utils.PreferencesProvider;
import com.privotro.utils.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class HintsManager {

	public static final String HINTS_COUNTER_VALUE_CHANGE = "HINTS_COUNTER_VALUE_CHANGE";
	public static final String HINTS_COUNTER_COLOR_CHANGE_TO_DEFAULT = "HINTS_COUNTER_COLOR_CHANGE_TO_DEFAULT";

	public static final String HINTS_COUNTER_REFRESH = "HINTS_COUNTER_REFRESH";

	public Class<? extends StoreActivity> storeActivityClass;

	private List<InputButton> inputButtons;

	private TextFieldWithLetters textFieldListener;

	private List<KeyboardButton> keyboardButtons;
	public GameManager gameManager;

	/**
	 * Base context used for stored values and for the store intent; dialogs are built on the
	 * activity itself.
	 */
	private Context ctx;

	private Activity activity;

	public static final int HINTS_COUNT_ON_START = 3;

	public void setGameManager(GameManager gm) {
		gameManager = gm;
	}
	
	public GameManager getGameManager() {
		return gameManager;
	}

	public HintsManager(Activity activity, GameManager gameManager,
			Class<? extends StoreActivity> storeActivityClass) {
		this.setGameManager(gameManager);
		this.activity = activity;
		this.storeActivityClass = storeActivityClass;
		ctx = activity.getBaseContext();
		
		// Any exception while drawing the counter, such as when the layout has no hints_count
		// view, is ignored so construction still succeeds.
		try{
			
		TextView hintsCounter = (TextView) activity
				.findViewById(R.id.hints_count);

		hintsCounter.setText(gameManager.getCurrent(ctx)
				+ "");
		
		}catch(Exception e){}
	}

	/**
	 * Pairs each empty input button with the first unused correct key whose letter equals that
	 * input's answer character. The two lists share indexes, so one random index r picks a
	 * matching pair. Example: answer CAT with A already filled leaves C and T, and r is 0 or 1. No
	 * candidates means nothing is revealed or charged.
	 */
	private void executeShowLetter() {
		
		
		// get correct letters
		ArrayList<KeyboardButton> filteredKey = new ArrayList<KeyboardButton>();
		ArrayList<InputButton> filteredInput = new ArrayList<InputButton>();

		for (InputButton input : inputButtons) {

			for (KeyboardButton key : keyboardButtons) {
				if (key.isCorrect() && !key.isUsed()) {
					if(key.getButton().getText().charAt(0)==input.getCorrectAnswerChar() && input.getButton().getText().toString().equals("")){
						filteredKey.add(key);
						filteredInput.add(input);
						break;
					}
				}
			}

		}

		if (filteredKey.size() > 0) {
			int r = new Random().nextInt(filteredKey.size());

			KeyboardButton toExecute = filteredKey.get(r);
			InputButton inputToExecute = filteredInput.get(r);

			// The revealed input is disabled and turned green so the player cannot change that
			// letter.
			inputToExecute.getButton().setEnabled(false);
			inputToExecute.getButton().setTextColor(Color.GREEN);

			textFieldListener.setLetterOnCorrectPositionWithAnimation(
					toExecute, inputToExecute);

			minusHints(Constans.showLetterCost);

		}
	}

	/**
	 * Removes every unused wrong key at once, yet charges removeAllLettersCost only once whatever
	 * the count; with none left nothing is charged. The bomb button is refreshed afterwards either
	 * way.
	 */
	private void executeUseBomb() {

		ArrayList<KeyboardButton> filtered = new ArrayList<KeyboardButton>();

		Iterator<KeyboardButton> allKeyboard = keyboardButtons.iterator();

		while (allKeyboard.hasNext()) {
			KeyboardButton b = allKeyboard.next();
			if (!b.isUsed() && !b.isCorrect()) {
				filtered.add(b);
			}
		}

		if (filtered.size() > 0) {
			for (KeyboardButton b : filtered) {
				b.setUsed(true);
				textFieldListener.removeLettterFromKeyboardWithAnimation(b);
			}
			
			minusHints(Constans.removeAllLettersCost);

		}

		checkBombHintButton();

	}

	/**
	 * A side-effecting check: with counter 0 and 1 needed it returns false and shows a dialog
	 * whose OK starts storeActivityClass. Callers simply skip their action on false.
	 */
	public boolean hasEnoughHints(int howMuchNeeded) {
		boolean res = true;

		int tempCurrent = gameManager.getCurrent(ctx);

		if (tempCurrent >= howMuchNeeded) {
			res = true;
		} else {
			res = false;
		}

		Resources r = ctx.getResources();

		if (res == false) {

			new AlertDialog.Builder(activity)
					.setIcon(android.R.drawable.star_big_off)
					.setTitle(r.getString(R.string.runningoutofhints))
					.setMessage(R.string.visitStore)
					.setNegativeButton(android.R.string.cancel, null)
					.setPositiveButton(android.R.string.ok,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Intent i = new Intent(ctx,
											storeActivityClass);
									activity.startActivity(i);

								}

							}).show();
		}

		return res;
	}

	/**
	 * True while at least one wrong key is still unused, which is exactly what executeUseBomb
	 * would remove.
	 */
	private boolean isBombs() {

		Iterator<KeyboardButton> allKeyboard = keyboardButtons.iterator();

		while (allKeyboard.hasNext()) {
			KeyboardButton b = allKeyboard.next();
			if (!b.isUsed() && !b.isCorrect()) {
				return true;
			}
		}

		return false;

	}

	public void addHints(int value) {
		
		gameManager.addHint(value, ctx);
		animateHintsCounter(activity);
		
	}

	/**
	 * Redraws the counter without the color change or delay; any failure here is ignored.
	 */
	public void animateHintsCounterWinouthExtras(Activity a) {

		try{
		
		TextView hintsCounter = (TextView) a.findViewById(R.id.hints_count);

		int old = Integer.parseInt((String) hintsCounter.getText());

		int current = gameManager.getCurrent(ctx);

		
		hintsCounter.setText(current+"");
		
		}catch(Exception e){}
		
	}

	/**
	 * Runs on the calling thread: it sets the new value, blocks for 200 ms, then sets the text
	 * color. This requires the hints_count view to exist and hold an integer text, because nothing
	 * here is caught.
	 */
	public void animateHintsCounter(Activity a) {

		TextView hintsCounter = (TextView) a.findViewById(R.id.hints_count);

		int old = Integer.parseInt((String) hintsCounter.getText());

		int current = gameManager.getCurrent(ctx);

		hintsCounter.setText("" + current);
		
		
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
		}

		hintsCounter.setTextColor(0xffc2cbd0);
	}

	/**
	 * Both branches set the same background, so only clickability tracks whether wrong letters
	 * remain.
	 */
	public void checkBombHintButton() {

		ImageButton bombButton = (ImageButton) activity.findViewById(R.id.hintBomb);

		if (!isBombs()) {
			bombButton.setBackgroundResource(R.drawable.hint_bomb_button);
			bombButton.setClickable(false);
		} else {
			bombButton.setBackgroundResource(R.drawable.hint_bomb_button);
			bombButton.setClickable(true);
		}
	}

	/**
	 * minusHints and addHints share this order: the stored value changes first, then the view is
	 * redrawn from storage.
	 */
	public void minusHints(int value) {

		gameManager.minusHint(value, ctx);
		animateHintsCounter(activity);

	}

	/**
	 * Wipes all stored values through PreferencesProvider (progress, solved flags, counter), adds
	 * resetHintValue, then redraws the counter from storage.
	 */
	public void reset() {
		PreferencesProvider.clearAll(ctx);
		
		gameManager.addHint(Constans.resetHintValue,ctx);
		TextView hintsCounter = (TextView) activity.findViewById(R.id.hints_count);

		hintsCounter.setText(gameManager.getCurrent(ctx)
				+ "");
				
		
	}

	/**
	 * The lists are held by reference, so they should be replaced for each new puzzle before a
	 * hint is used.
	 */
	public void setInputButtons(
			List<InputButton> allPressedLettersCurrentPuzzle) {
		this.inputButtons = allPressedLettersCurrentPuzzle;
	}

	public void setKeyboardButtons(
			List<KeyboardButton> allKeyboardButtonsCurrentPuzzle) {
		this.keyboardButtons = allKeyboardButtonsCurrentPuzzle;
	}

	public void setTextFieldListener(TextFieldWithLetters listener) {
		this.textFieldListener = listener;
	}

	public void useBomb() {
		if (hasEnoughHints(Constans.removeAllLettersCost)) {
			new AlertDialog.Builder(activity)
					.setIcon(android.R.drawable.btn_star_big_on)
					.setMessage(R.string.remove_letter)
					.setNegativeButton(android.R.string.cancel, null)
					.setPositiveButton(android.R.string.ok,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									executeUseBomb();
								}
							}).show();
		}
	}

	public void useShowLetter() {
		if (hasEnoughHints(Constans.showLetterCost)) {
			new AlertDialog.Builder(activity)
					.setIcon(android.R.drawable.btn_star_big_on)
					.setMessage(R.string.show_correct)
					.setNegativeButton(android.R.string.cancel, null)
					.setPositiveButton(android.R.string.ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									executeShowLetter();
								}
							}).show();
		}
	}

	private void showHintMessage(String clue2) {

		AlertDialog.Builder b = new AlertDialog.Builder(activity)
				.setIcon(android.R.drawable.btn_star_big_on)
				.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// do nothing

							}
						}).setMessage(clue2);

		b.show();

	}

	/**
	 * The clue costs correctAnswerHintValue; on OK the "hint_clue" flag is recorded and
	 * pu.getHint1() is shown.
	 */
	public void showHint(final Puzzle pu) {
		if (hasEnoughHints(Constans.correctAnswerHintValue)) {
			new AlertDialog.Builder(activity)
					.setIcon(android.R.drawable.btn_star_big_on)
					.setMessage(
							activity.getResources().getString(
									R.string.hint_show_clue1))
					.setNegativeButton(android.R.string.cancel, null)
					.setPositiveButton(android.R.string.ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									executeHint("hint_clue", pu.getHint1());
								}
							}).show();
		}
	}

	/**
	 * Reads the default shared preferences rather than PreferencesProvider, and returns false for
	 * a key never written.
	 */
	public boolean isHintUsed(String hint) {

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(activity);

		return prefs.getBoolean(hint, false);

	}

	/**
	 * Commits the used flag synchronously, charges the hint, shows the text, and disables the clue
	 * button only for "hint_clue".
	 */
	private void executeHint(String prefConstant, String text) {

		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(activity);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(prefConstant, true);
		editor.commit();

		minusHints(Constans.correctAnswerHintValue);

		showHintMessage(text);

		if (prefConstant.equals("hint_clue")) {
			disableHint1();
		}
	}

	/**
	 * Keeps the same drawable and only makes the button unclickable; enableHint1 also restores
	 * visibility.
	 */
	private void disableHint1() {
		activity.findViewById(R.id.hintClue).setBackgroundResource(R.drawable.hint_show_clue);
		activity.findViewById(R.id.hintClue).setClickable(false);
	}

	public void enableHint1() {
		activity.findViewById(R.id.hintClue).setVisibility(View.VISIBLE);
		activity.findViewById(R.id.hintClue).setBackgroundResource(R.drawable.hint_show_clue);
		activity.findViewById(R.id.hintClue).setClickable(true);		
	}
}
