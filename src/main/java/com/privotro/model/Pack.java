/*
 * Describes a level group with a name, a level number and an unlock count, and pages through its
 * list of puzzles.
 */
package com.privotro.model;

import java.util.List;

public class Pack {

    String name;

    int level;

    int toUnlock;

    transient List<Puzzle> puzzles;

    public Pack(int level, String name, int toUnlock) {
        this.name = name;
        this.level = level;
        this.toUnlock = toUnlock;
    }

    public int getLevel() {
        return level;
    }

    public int getLogoCount() {
        return puzzles.size();
    }

    /**
     * Needs puzzles to be set and fromIndex + pageSize to stay within its size; the returned list
     * is a view backed by puzzles.
     */
    public List getLogoSublist(int fromIndex, int pageSize) {
        return puzzles.subList(fromIndex, fromIndex + pageSize);
    }

    public String getName() {
        return name;
    }

    public int getToUnlock() {
        return toUnlock;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setToUnlock(int toUnlock) {
        this.toUnlock = toUnlock;
    }

}
