/*
 * Pairs an Android Button and an integer id with the character expected at that input position;
 * all three are set at construction and only read afterwards.
 */
package com.privotro.keyboard;

import android.widget.Button;

public class InputButton {
	
	private int id;
	private Button button;
	private char correctAnswerChar;
	
	public InputButton(int id, Button button, char correctAnswerChar) {
		this.id = id;
		this.button = button;
		this.correctAnswerChar = correctAnswerChar;
	}

	public Button getButton() {
		return button;
	}

	public char getCorrectAnswerChar() {
		return correctAnswerChar;
	}

	public int getId() {
		return id;
	}
	
}
