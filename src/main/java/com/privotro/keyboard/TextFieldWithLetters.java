/*
 * Builds a vertical stack of rows of slot buttons from the answer's characters, one row for each
 * word. Keyboard keys come in through setLetter or setLetterOnCorrectPositionWithAnimation. Both
 * go through placeLetter, which records the key in usedKeys, hides the key and checks the answer.
 * usedKeys is the only record of which slots are filled, and comparing its size with the slot
 * count decides when the answer is checked. Taking a letter back undoes placeLetter and clears any
 * wrong marking, and once the answer is solved, taps on slots are ignored.
 */
package com.privotro.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;

import com.privotro.utils.DimensionUtil;
import com.privotro.utils.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The answer field: one slot a letter of the name, a row a word. Keys fill the first empty slot;
 * tapping a filled slot gives its letter back to the keyboard.
 */
public class TextFieldWithLetters {

	private Activity activity;
	private LinearLayout layout;
	private List<InputButton> inputButtons = new ArrayList<InputButton>();
	/** The key whose letter each filled slot holds, so a tap on the slot can give it back. */
	private Map<InputButton, KeyboardButton> usedKeys = new HashMap<InputButton, KeyboardButton>();
	private CorrectAnswerListener correctAnswerListener;
	private OnClickInputButtonListener onClickInputButtonListener;
	private boolean solved = false;

	public TextFieldWithLetters(char[] nameChars, Context context) {
		layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout row = null;
		// A space closes the row and takes no slot, so "Polar bear" gives two rows of 5 and 4
		// slots, with indexes 0 to 8. Leading or repeated spaces only reset the row, so no empty
		// row is added.
		for (char c : nameChars) {
			if (c == ' ') {
				row = null;
				continue;
			}
			if (row == null) {
				row = new LinearLayout(context);
				row.setGravity(Gravity.CENTER_HORIZONTAL);
				layout.addView(row);
			}
			Button button = new Button(context);
			// The slot is 40 by 44 dp, converted to pixels for this screen's density; the margins
			// of 2 are raw pixels.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DimensionUtil.dip(40, context),
					DimensionUtil.dip(44, context));
			params.setMargins(2, 2, 2, 2);
			button.setLayoutParams(params);
			button.setPadding(0, 0, 0, 0);
			button.setTextSize(24.0f);
			// The index is the slot's position across all rows, and the expected char is stored
			// upper-cased, so a right answer needs the keys' text to be upper-case as well.
			final InputButton inputButton = new InputButton(inputButtons.size(), button,
					Character.toUpperCase(c));
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					giveLetterBack(inputButton);
				}
			});
			showState(inputButton, false);
			inputButtons.add(inputButton);
			row.addView(button);
		}
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public TextFieldWithLetters getListener() {
		return this;
	}

	public View getLayout() {
		return layout;
	}

	public List<InputButton> getInputButtons() {
		return inputButtons;
	}

	public void setCorrectAnswerListener(CorrectAnswerListener correctAnswerListener) {
		this.correctAnswerListener = correctAnswerListener;
	}

	public void setOnClickInputButtonListener(OnClickInputButtonListener onClickInputButtonListener) {
		this.onClickInputButtonListener = onClickInputButtonListener;
	}

	/**
	 * Puts the key's letter into the first empty slot and hides the key. Nothing happens when
	 * every slot is filled.
	 */
	public void setLetter(KeyboardButton key) {
		// Slots are tried in order, so if slots 0 and 2 are filled, the letter goes into slot 1.
		for (InputButton inputButton : inputButtons) {
			if (!usedKeys.containsKey(inputButton)) {
				placeLetter(key, inputButton);
				return;
			}
		}
	}

	public void setLetterOnCorrectPositionWithAnimation(KeyboardButton key, InputButton inputButton) {
		// Unlike setLetter, here the caller chooses the slot, and the fade-in runs only once an
		// activity has been set.
		placeLetter(key, inputButton);
		if (activity != null) {
			inputButton.getButton().startAnimation(
					AnimationUtils.loadAnimation(activity, android.R.anim.fade_in));
		}
	}

	/**
	 * The key is hidden without putting its letter in any slot, so it never enters usedKeys and no
	 * tap on a slot can bring it back.
	 */
	public void removeLettterFromKeyboardWithAnimation(KeyboardButton key) {
		if (activity != null) {
			key.getButton().startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_out));
		}
		key.getButton().setVisibility(View.INVISIBLE);
	}

	private void placeLetter(KeyboardButton key, InputButton inputButton) {
		// The entry is added before checkAnswer, so the last letter placed brings the map size up
		// to the slot count.
		usedKeys.put(inputButton, key);
		inputButton.getButton().setText(key.getButton().getText());
		key.getButton().setVisibility(View.INVISIBLE);
		checkAnswer();
	}

	private void giveLetterBack(InputButton inputButton) {
		// An empty slot or a disabled one does nothing when tapped, so a disabled slot keeps its
		// letter.
		if (solved || !inputButton.getButton().isEnabled() || !usedKeys.containsKey(inputButton)) {
			return;
		}
		KeyboardButton key = usedKeys.remove(inputButton);
		inputButton.getButton().setText("");
		key.getButton().setVisibility(View.VISIBLE);
		// Every slot's wrong marking is cleared, because the answer is no longer complete.
		for (InputButton other : inputButtons) {
			showState(other, false);
		}
		if (onClickInputButtonListener != null) {
			onClickInputButtonListener.onClickInputButtonListener();
		}
	}

	/**
	 * Once every slot is filled, a right answer calls the listener once and a wrong one marks
	 * the slots until a letter is taken back.
	 */
	private void checkAnswer() {
		// For "Lemon", the check runs only when the fifth letter is placed, and the solved flag
		// stops the listener from being called a second time.
		if (usedKeys.size() < inputButtons.size() || solved) {
			return;
		}
		StringBuilder answer = new StringBuilder();
		StringBuilder name = new StringBuilder();
		for (InputButton inputButton : inputButtons) {
			// The slot's button text is compared, so what counts is the text copied from the key.
			answer.append(inputButton.getButton().getText());
			name.append(inputButton.getCorrectAnswerChar());
		}
		if (answer.toString().equals(name.toString())) {
			solved = true;
			if (correctAnswerListener != null) {
				correctAnswerListener.invoke();
			}
		} else {
			for (InputButton inputButton : inputButtons) {
				showState(inputButton, true);
			}
		}
	}

	private void showState(InputButton inputButton, boolean wrong) {
		inputButton.getButton().setBackgroundResource(wrong ? R.drawable.answer_wrong : R.drawable.keyboard_button);
		// A disabled slot keeps its own text colour; only enabled slots are reset to white.
		if (inputButton.getButton().isEnabled()) {
			inputButton.getButton().setTextColor(Color.WHITE);
		}
	}
}
