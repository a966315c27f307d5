/*
 * Callback interface with one method, invoke, taking and returning nothing.
 */
package com.privotro.keyboard;

public interface CorrectAnswerListener {

	public void invoke();
}
