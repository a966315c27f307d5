/*
 * Tracks game progress in persistent key-value storage through PreferencesProvider: per-level
 * scores and sizes, a global completed count, per-puzzle solved flags, current positions, the hint
 * counter, a rated flag and an init count. Brands and packs are kept in memory, and puzzles are
 * rebuilt from the brands on each request. solvePuzzle is the path that marks a puzzle solved and
 * raises both its level score and the completed count, which getCountToUnlockLevel compares with a
 * pack's unlock threshold. Score strings and remaining counts only mean something after
 * setLevelSize has stored each level's size.
 */
package com.privotro.guess;

import android.content.Context;

import com.privotro.model.Brand;
import com.privotro.model.Pack;
import com.privotro.model.Puzzle;
import com.privotro.utils.PreferencesProvider;

import java.util.ArrayList;
import java.util.List;

public class GameManager{
 
	
	public ArrayList<Brand> logos;
	public List<Pack> packs ;
	
	public void setLogos(ArrayList<Brand> logos) {
		this.logos = logos;	
	}
	
	public ArrayList<Brand> getLogos() {
		return logos;
	}
	

	public void setPacks(List<Pack> packs){
		this.packs = packs;
	}

	public int getPacksSize(){
		return packs.size();
	}
	
	

	/**
	 * Builds fresh Puzzle objects from every brand on each call, trimming names; setLogos must
	 * have been called first, since iterating a null list throws.
	 */
	public List<Puzzle> getPuzzles(Context ctx) {
		ArrayList<Puzzle> result = new ArrayList<Puzzle>();
		for (Brand b : logos) {		
			result.add(new Puzzle(b.getId(),b.getDrawable(ctx), b.getName().trim(), b.getCategory(), b.getHint1(), b.getLevel(),ctx));
		}	
		
		return result;
	}
	
	/**
	 * Rebuilds all puzzles, then keeps those whose level equals packIndex.
	 */
	public List<Puzzle> getPuzzlesByLevel(int packIndex, Context ctx) {
		List<Puzzle> puzzles = getPuzzles(ctx); 
		List<Puzzle> result = new ArrayList<Puzzle>();
		for(Puzzle p : puzzles){
			if(p.getLevel()==packIndex)
				result.add(p);
		}
		return result;	
	}
	
	/**
	 * Raises two counters by one each: for example, a solve on level 2 with LEVEL_SCORE_2 at 4 and
	 * COMPLETED at 9 stores 5 and 10.
	 */
	public void addToLevelScore(int level,Context ctx){
		int before = getLevelScore(level, ctx);
		int after = before + 1; 
		PreferencesProvider.add("LEVEL_SCORE_" + level,after,ctx);
		
		//zwiekszam ze wszystko jedno jak rozwiazalem i jaki poziom
		int before2 = getCompleted(ctx);
		int after2 = before2 + 1; 
		PreferencesProvider.add("COMPLETED", after2, ctx);
		
	}
	
	public int getCompleted(Context ctx){
		return PreferencesProvider.getInt("COMPLETED",ctx);
	}
	
	/**
	 * Returns how many more solves unlock the level: toUnlock 20 with 14 completed gives 6, while
	 * 25 completed gives -5, clamped to 0. levelId must match a stored pack, because pack stays
	 * null otherwise.
	 */
	public int getCountToUnlockLevel(int levelId,Context ctx){
		
		int completed = getCompleted(ctx);
		
		Pack pack = null;
		for(Pack p : packs){
			if(p.getLevel()==levelId) {
				pack = p;
				break;
			}
		}
		
		int diff = pack.getToUnlock() - completed;
		
		if(diff<=0)
			diff=0;
		
		return diff;
		
	}
	
	/**
	 * For example, score 3 and stored size 10 give "3/10".
	 */
	public String getStringLevelScore(int level,Context ctx){
		
		int score = getLevelScore(level, ctx);
		int size = getLevelSize(level, ctx);
		return "" + score + "/" + size ;
		
	}
	
	/**
	 * Remaining puzzles on a level, for example 10 - 3 = 7; this relies on setLevelSize having
	 * stored the size.
	 */
	public int getCountNotGuessedOnLevel(int level,Context ctx){
		
		int score = getLevelScore(level, ctx);
		int size = getLevelSize(level, ctx);
		return size-score;
		
	}
	
	public int getLevelScore(int level,Context ctx){
		
		return PreferencesProvider.getInt("LEVEL_SCORE_" + level, ctx);
	}
	
	public void setLevelSize(int levelid, int size,Context ctx){		
		PreferencesProvider.add("LEVEL_SIZE_" + levelid,size,ctx);
	}
	
	public int getLevelSize(int levelid,Context ctx){		
		return PreferencesProvider.getInt("LEVEL_SIZE_" + levelid, ctx);
	}
	
	public void solvePuzzle(Puzzle pu,Context ctx){
		// The key joins id and level, so the same id on two levels is tracked separately, e.g.
		// "SOLVED_ID_5LEV2". Only the first solve adds to the counters.
		if (getPuzzleSolvedStatus(pu, ctx))
			return;
		PreferencesProvider.add("SOLVED_ID_" + pu.getId()+"LEV"+pu.getLevel(),true,ctx);
		addToLevelScore(pu.getLevel(),ctx);
	}
	
	public boolean getPuzzleSolvedStatus(Puzzle pu,Context context){
		return PreferencesProvider.getBoolean("SOLVED_ID_" + pu.getId()+"LEV"+pu.getLevel(), context);
	}
	
	public int getCurrentPuzzlePositionOnLevel(int levelid,Context ctx){
		return PreferencesProvider.getInt("CURRENT_LEVEL_POSITION_" + levelid, ctx);
	}
	
	public void setCurrentPuzzlePositionOnLevel(int levelid,int pos,Context ctx){
		PreferencesProvider.add("CURRENT_LEVEL_POSITION_" + levelid,pos,ctx);
	}

	/**
	 * Read-modify-write of the stored hint counter; HintsManager.addHints calls this and then
	 * redraws the on-screen value.
	 */
	public void addHint(int howMany, Context ctx) {

		int current = getCurrent(ctx);

		PreferencesProvider.add("counter_value", current + howMany, ctx);
	}

	public int getCurrent(Context ctx) {
		return PreferencesProvider.getInt("counter_value",ctx);
	}

	/**
	 * Does not clamp at zero; HintsManager checks hasEnoughHints before any path reaches here.
	 */
	public void minusHint(int howMany, Context ctx) {
		int current = getCurrent(ctx);
		PreferencesProvider.add("counter_value", current - howMany, ctx);
	}

	public void rated(boolean b,Context ctx) {
		PreferencesProvider.add("rated", b, ctx);
	}

	public boolean isRated(Context ctx) {
		return PreferencesProvider.getBoolean("rated",ctx);
	}
	
	public int getInitAppCount(Context ctx){
		return PreferencesProvider.getInt("initcount", ctx);
	}
	
	/**
	 * Adds to the stored init count; clearCountApp sets it back to 0.
	 */
	public void incrementInitCountApp(int howMuch, Context ctx){
		int current = getInitAppCount(ctx);
		PreferencesProvider.add("initcount", current+howMuch, ctx);
	}
	
	public void clearCountApp(Context ctx){
		PreferencesProvider.add("initcount", 0, ctx);
	}
}
