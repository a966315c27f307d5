/*
 * Holds one game entry: id, level, name, category, one hint, and an image given either as a
 * drawable id or as a drawable name resolved at run time. Completion is read from default shared
 * preferences under a key built from brandPosition, so the position must be set before that check.
 * The int drawable, the position and the in-memory complete flag are transient, so a serialized
 * copy keeps only id, name, drawName, level, category and hint1.
 */
package com.privotro.model;

import android.content.Context;
import android.preference.PreferenceManager;

import java.io.Serializable;

/**
 * it is game single level
 */
public class Brand implements Serializable {

    private static final long serialVersionUID = 1L;

    public int id;

    /**
     * Transient, so it is zero after deserialization; an entry built with the int constructor
     * loses its image unless setDrawable is called again.
     */
    private transient int drawable;

    private transient int brandPosition;

    public String name;

    public String drawName;

    /**
     * Only set through setComplete and read by isComplete(); it is separate from the preference
     * check in isComplete(Context).
     */
    private transient boolean complete = false;

    public int level = 1;

    public String category;

    public String hint1;

    /**
     * This constructor leaves drawName null, so getDrawable(Context) returns the drawable id
     * stored here.
     */
    public Brand(int id, int level, int drawable, String name, String category, String hint1) {
        this.id = id;
        this.drawable = drawable;
        this.name = name;
        this.level = level;
        this.category = category;
        this.hint1 = hint1;
    }
    
    public Brand(int id, int level, String drawName, String name, String category, String hint1) {
        this.id = id;
        this.drawName = drawName;
        this.name = name;
        this.level = level;
        this.category = category;
        this.hint1 = hint1;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBrandPosition() {
        return brandPosition;
    }

    public String getCategory() {
        return category;
    }

    /**
     * Without a drawName the stored drawable id. getIdentifier returns 0 when no drawable has this
     * name.
     */
    public int getDrawable(Context ctx) {
        int result = drawName == null ? drawable : ctx.getResources().getIdentifier(this.drawName, "drawable", ctx.getPackageName());
        return result;
    }

    public String getHint1() {
        return hint1;
    }

    public int getLevel() {
        return level;
    }

   
    public boolean isComplete() {

        return complete;
    }

    /**
     * True when the stored int under "perfectGuessBrand" plus brandPosition is above zero; a
     * missing key reads as 0 and gives false. For position 4 the key is "perfectGuessBrand4".
     */
    public boolean isComplete(Context context) {

        boolean result = false;

        if (PreferenceManager.getDefaultSharedPreferences(context).getInt("perfectGuessBrand" + brandPosition, 0) > 0) {
            result = true;
        }
        
        return result;
    }

    public void setBrandPosition(int brandPosition) {
        this.brandPosition = brandPosition;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public void setHint1(String hint1) {
        this.hint1 = hint1;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
