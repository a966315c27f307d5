/*
 * Returns one of the 26 upper-case letters A–Z at random, using a fresh Random on each call.
 */
package com.privotro.utils;

import java.util.Random;

public class AlphabetUtil {
	public static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	public static char getRandomLetter(){
		return ALPHABET.charAt(new Random().nextInt(ALPHABET.length()));
	}
}
