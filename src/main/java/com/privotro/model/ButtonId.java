/*
 * Holds a pair of boxed Integer ids, textId and buttonId, set together by the constructor or
 * separately; either may be null.
 */
package com.privotro.model;

public class ButtonId {
	Integer textId;
	Integer buttonId;
	public Integer getTextId() {
		return textId;
	}
	public void setTextId(Integer textId) {
		this.textId = textId;
	}
	public Integer getButtonId() {
		return buttonId;
	}
	public void setButtonId(Integer buttonId) {
		this.buttonId = buttonId;
	}
	
	public ButtonId(Integer textId, Integer buttonId){
		this.textId = textId;
		this.buttonId = buttonId;
	}
}
