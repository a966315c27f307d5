/*
 * One-method callback taking no arguments, named for input-button clicks.
 */
package com.privotro.keyboard;

public interface OnClickInputButtonListener {

	public void onClickInputButtonListener();
}
