/*
 * Builds the letter keyboard for one puzzle: the name's characters plus random filler letters,
 * shuffled into a list of CharKeyTO keys. getNameKeyboardChars does the build and also writes the
 * name, the shuffled characters and a flag to default shared preferences; the other keyboard
 * getters call it lazily when no list exists yet. Each build reshuffles and overwrites those
 * preference entries.
 */
package com.privotro.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.privotro.keyboard.CharKeyTO;
import com.privotro.utils.AlphabetUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * it is game single level
 */
public class Puzzle {

    public static final int MAX_CHARS_IN_LINE = 7;

    public static final String LAST_PUZZLE_NAME_SHUFFLE_CHARS = "LAST_PUZZLE_NAME_SHUFFLE_CHARS";

    public static final String LAST_PUZZLE_NAME_SHUFFLE_CORRECTS = "LAST_PUZZLE_NAME_SHUFFLE_CORRECTS";

    public static final String LAST_PUZZLE_NAME = "LAST_PUZZLE_NAME";

    private Context context;

    private List<CharKeyTO> puzzleKeyboardChars;

    private String name;

    private int drawable;

    private int id;

    private int level;

    public int getLevel() {
        return level;
    }

    private String category;

    private String hint1;

    public Puzzle(int id, int drawable, String name, String category, String hints, int level, Context context) {
        this.id = id;
        this.drawable = drawable;
        this.name = name;
        this.category = category;
        this.context = context;
        this.hint1 = hints;
        this.level = level;

    }

    /**
     * Returns "t" when the keyboard has any key and an empty string otherwise; the value is stored
     * as LAST_PUZZLE_NAME_SHUFFLE_CORRECTS.
     */
    private String getCorrectCharsInfo() {
        if (this.puzzleKeyboardChars == null) {
            getNameKeyboardChars();
        }

        String result = "";

        if (!puzzleKeyboardChars.isEmpty()) {
            result = "t";
        }

        return result;
    }

    private char[] getKeyboardChars() {
        if (this.puzzleKeyboardChars == null) {

            getNameKeyboardChars();
        }

        char[] result = new char[puzzleKeyboardChars.size()];

        for (int i = 0; i < puzzleKeyboardChars.size(); ++i) {

            result[i] = puzzleKeyboardChars.get(i).getCharacter();
        }

        return result;
    }

    public String getCategory() {
        return category;
    }

    public int getDrawable() {
        return drawable;
    }

    public int getId() {
        return id;
    }

    /**
     * Drops space keys, so for "COCA COLA" the 15 keys become 14, and every name key left is a
     * real letter.
     */
    public List<CharKeyTO> getKeyboardKeyCharsWithoutSpaces() {
        if (this.puzzleKeyboardChars == null) {

            getNameKeyboardChars();
        }

        List<CharKeyTO> result = new ArrayList<CharKeyTO>();
        Iterator<CharKeyTO> iterator = this.puzzleKeyboardChars.iterator();
        while (iterator.hasNext()) {
            CharKeyTO key = iterator.next();
            if (key.getCharacter() != ' ') {
                result.add(key);
            }

        }

        return result;
    }

    /**
     * Upper-cased only here; getNameChars and the keyboard use the name as stored.
     */
    public String getName() {
        return name.toUpperCase();
    }

    public char[] getNameChars() {
        return name.toCharArray();
    }

    public String getHint1() {
        return hint1;
    }

    public List<CharKeyTO> getNameKeyboardChars() {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        char[] nameChars = name.replaceAll(" ", "").toCharArray();

        int keyboardCharsCount = 0;

        // Counts letters without spaces per row of seven; names of up to 14 letters get two rows.
        // Longer names leave keyboardCharsCount at 0, so missingCharsInLine is negative and no
        // filler is added.
        float fmultipleLine = ((float) nameChars.length) / ((float) MAX_CHARS_IN_LINE);

        if (fmultipleLine <= 2.0f) {
            keyboardCharsCount = 2;
        }

        // Example: "COCA COLA" has 8 letters, and 8/7 ≈ 1.14 gives two rows, so 14 − 8 = 6 random
        // letters are added.
        int missingCharsInLine = (keyboardCharsCount * MAX_CHARS_IN_LINE) - nameChars.length;

        this.puzzleKeyboardChars = new ArrayList<CharKeyTO>();
        // Takes the name with spaces and original case, so "COCA COLA" adds nine keys including
        // the space, giving 15 in all.
        for (char c : this.getNameChars()) {
            this.puzzleKeyboardChars.add(new CharKeyTO(c, true));
        }

        for (int giveCharNumber = 0; giveCharNumber < missingCharsInLine; giveCharNumber++) {

            this.puzzleKeyboardChars.add(new CharKeyTO(AlphabetUtil.getRandomLetter(), false));
        }

        Collections.shuffle(puzzleKeyboardChars);

        SharedPreferences.Editor editor = prefs.edit();

        editor.putString(LAST_PUZZLE_NAME, this.name);
        // Both helpers see the list just built, so they do not start another build.
        editor.putString(LAST_PUZZLE_NAME_SHUFFLE_CHARS, new String(getKeyboardChars()));
        editor.putString(LAST_PUZZLE_NAME_SHUFFLE_CORRECTS, this.getCorrectCharsInfo());
        editor.commit();

        return this.puzzleKeyboardChars;
    }

}
