/*
 * Holds game settings: instance fields with getters and setters for ad and package configuration,
 * plus static values for hint costs, hint rewards, hint bag sizes and image sizes. HintsManager
 * reads the hint costs as the number of hints each action takes from the stored counter.
 */
package com.privotro.guess;

 public class Constans {

    public boolean hideMultipleGame = false;
 	public int initApps;
 	public String addMobId;
 	public String packageId;
 	public String interstitialAdKey;
 	public int interstitialAdCount;
 	
 	public boolean isHideMultipleGame() {
		return hideMultipleGame;
	}

	public void setHideMultipleGame(boolean hideMultipleGame) {
		this.hideMultipleGame = hideMultipleGame;
	}

	public int plusCount;
 	
 	public String getAddMobId() {
		return addMobId;
	}

	public void setAddMobId(String addMobId) {
		this.addMobId = addMobId;
	}

	public String getPackageId() {
		return packageId;
	}

	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}

	public String getInterstitialAdKey() {
		return interstitialAdKey;
	}

	public void setInterstitialAdKey(String interstitialAdKey) {
		this.interstitialAdKey = interstitialAdKey;
	}

	public int getInterstitialAdCount() {
		return interstitialAdCount;
	}

	public void setInterstitialAdCount(int interstitialAdCount) {
		this.interstitialAdCount = interstitialAdCount;
	}

	// how much cost useing hints in game
	public static int removeAllLettersCost = 1;
	/**
	 * Cost of the show-letter hint; one confirmed use reveals one letter and subtracts this from
	 * the counter.
	 */
	public static int showLetterCost = 1;
	public static String revealsString = "reveals remaining";
	public static int rateHintValue = 20;
	public static int plusHintValue = 15;
	
	// hints bag
	public static int smallHints = 10;
	public static int medHints = 25;
	public static int bigHints = 75;
	public static int largeHints = 200;
	
	public static int image_size = 330,logo_size = 60;
	
	// constants
	public static final int correctAnswerHintValue = 1;
	/**
	 * Added to the counter right after reset() clears all stored values, so with 0 a reset grants
	 * no hints.
	 */
	public static final int resetHintValue = 0;
	
 }
