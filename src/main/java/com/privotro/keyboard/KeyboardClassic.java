/*
 * Builds a view of centred button rows from the CharKeyTO list given to setChars, and hands each
 * press to TextFieldWithLetters.setLetter. setChars must come before getLayout, and with more than
 * 14 keys setActivity must too, since measure reads the activity's window. Each getLayout call
 * builds a new keyboardButtons list in which every button's id equals its index, which
 * getButtonById relies on.
 */
package com.privotro.keyboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.privotro.utils.DimensionUtil;
import com.privotro.utils.R;

import java.util.ArrayList;
import java.util.List;

public class KeyboardClassic {

	/**
	 * Keys per row as given to the constructor; getLayout uses 9 for more than 14 keys.
	 */
	public int MAX_CHARS_IN_LINE = 8;

	private Activity activity;
	private TextFieldWithLetters textFieldListener;

	private List<CharKeyTO> keyboardChars;
	private List<KeyboardButton> keyboardButtons = new ArrayList<KeyboardButton>();

	private Context context;

	/**
	 * maxCharsInLine replaces the default of 8 and must be above zero, because getLayout takes a
	 * remainder by it for 14 or fewer keys.
	 */
	public KeyboardClassic(TextFieldWithLetters textFieldListener,
			int maxCharsInLine, Context context) {
		this.textFieldListener = textFieldListener;
		MAX_CHARS_IN_LINE = maxCharsInLine;
		this.context = context;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/**
	 * id is a list index, valid only after getLayout and below the current key count.
	 */
	public Button getButtonById(int id) {
		return keyboardButtons.get(id).getButton();
	}

	/**
	 * Returns the list itself; the next getLayout replaces it, so a held reference then goes
	 * stale.
	 */
	public List<KeyboardButton> getKeyboardButtons() {
		return keyboardButtons;
	}

	/**
	 * Returns the screen width in pixels, through Display.getSize on Honeycomb and later and
	 * Display.getWidth before it.
	 */
	@SuppressLint("NewApi")
	private int measure() {
		int screenSize = 0;
		Point size = new Point();
		WindowManager w = activity.getWindowManager();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			w.getDefaultDisplay().getSize(size);
			screenSize = size.x;
		} else {
			Display d = w.getDefaultDisplay();
			screenSize = d.getWidth();
		}
		return screenSize;
	}

	public View getLayout(final Context context) {

		keyboardButtons = new ArrayList<KeyboardButton>();

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout mainKeyboardView = (LinearLayout) inflater.inflate(
				R.layout.keyboard_classic, null);
		LinearLayout lineLayout = new LinearLayout(context);

		int i = 0;

		boolean isFit = true;
		int maxCharsInLine = MAX_CHARS_IN_LINE;

		// More than 14 keys overrides MAX_CHARS_IN_LINE with 9 and turns on width fitting; 15 keys
		// give rows of 9 and 6.
		if (keyboardChars.size() > 14) {
			maxCharsInLine = 9;
			isFit = false;
		}

		for (final CharKeyTO key : keyboardChars) {

			// A new row starts every maxCharsInLine keys: 16 keys at 9 per row give rows of 9
			// and 7.
			if (i % maxCharsInLine == 0) {
				lineLayout = new LinearLayout(context);
				lineLayout.setOrientation(LinearLayout.HORIZONTAL);
				lineLayout.setGravity(Gravity.CENTER_HORIZONTAL);

				mainKeyboardView.addView(lineLayout);
			}

			final KeyboardButton keyboardButton = new KeyboardButton(i,
					new Button(context), key.isCorrect());

			int dimension = 46;
			int height = 48;
			float fontSize = 28.0f;

			// Shrink the buttons when a full line would not fit the screen width
			if (!isFit) {
				int size = measure();
				// Width per key is screen pixels over keys per row, then converted by dpFromPx; if
				// that yields 40, the button becomes 40 wide, 39 high, text size 20.
				int calc = (size / maxCharsInLine);
				calc = DimensionUtil.dpFromPx(calc, this.context);
				if (calc < dimension) {
					dimension = calc;
					height = dimension - 1;
					fontSize = dimension / 2.0f;
				}
			}

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					DimensionUtil.dip(dimension, context),
					DimensionUtil.dip(height, context));
			keyboardButton.getButton().setLayoutParams(layoutParams);
			keyboardButton.getButton().setPadding(0, 0, 0,
					DimensionUtil.dip(5, context));

			keyboardButton.getButton().setBackgroundResource(
					R.drawable.keyboard_button);
			keyboardButton.getButton().setText(
					String.valueOf(key.getCharacter()));
			keyboardButton.getButton().setTextSize(fontSize);

			if (keyboardButton.getButton().isEnabled())
				keyboardButton.getButton().setTextColor(Color.WHITE);
			else
				keyboardButton.getButton().setTextColor(Color.GREEN);

			keyboardButton.getButton().setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Passes the KeyboardButton itself, so the listener can read its id,
							// button and correctness.
							textFieldListener.setLetter(keyboardButton);

						}
					});
			keyboardButtons.add(keyboardButton);
			lineLayout.addView(keyboardButton.getButton());
			i++;
		}

		return mainKeyboardView;
	}

	/**
	 * Keeps the given list as is; displayed keys change only when getLayout runs again.
	 */
	public void setChars(List<CharKeyTO> chars) {
		this.keyboardChars = chars;
	}
}
