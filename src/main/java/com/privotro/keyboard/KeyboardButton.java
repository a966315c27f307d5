/*
 * Wraps a keyboard Button with its index id, whether its key belongs to the answer, and a used
 * flag that callers set.
 */
package com.privotro.keyboard;

import android.view.View;
import android.widget.Button;

public class KeyboardButton {
	
	private int id;
	private Button button;
	private boolean isCorrect;
	private boolean isUsed = false;
	
	public KeyboardButton(int id, Button button, boolean isCorrect) {
		this.id = id;
		this.button = button;
		this.isCorrect = isCorrect;
	}

	public Button getButton() {
		return button;
	}

	public int getId() {
		return id;
	}

	public boolean isCorrect() {
		return isCorrect;
	}

	/**
	 * A key counts as used when flagged so or when its button is hidden or gone, so hiding the
	 * button alone makes it report used.
	 */
	public boolean isUsed() {
		return isUsed || button.getVisibility() != View.VISIBLE;
	}

	public void setButton(Button button) {
		this.button = button;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setUsed(boolean isUsed) {
		this.isUsed = isUsed;
	}
	
	
}
