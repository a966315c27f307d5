/*
 * Holds one keyboard key: its character, stored upper-cased, and whether it belongs to the correct
 * answer.
 */
package com.privotro.keyboard;

public class CharKeyTO {

	private char character;
	private boolean isCorrect;

	public CharKeyTO(char character, boolean isCorrect) {
		this.character = Character.toUpperCase(character);
		this.isCorrect = isCorrect;
	}

	public char getCharacter() {
		return character;
	}
	
	public boolean isCorrect() {
		return isCorrect;
	}

}
