/*
 * One-method callback taking no arguments, named for keyboard-button clicks.
 */
package com.privotro.keyboard;

public interface OnClickKeyboardButtonListener {

	public void onKeyboardButtonClick();
}
