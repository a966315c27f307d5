/*
 * Checks the pack pager: five packs, the first open with its solved count out of eight and the
 * rest locked. A locked page tells how many more solves unlock it, and a pack unlocks after five
 * distinct solves in the one before. Scores and lock state are read again when the activity
 * resumes.
 */
package com.privotro.guess.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.privotro.AppTest;
import com.privotro.model.Puzzle;
import com.privotro.utils.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

public class PackSelectionActivityTest extends AppTest {

	/**
	 * Reads a text view inside one pager page, since several pages hold views with the same ids.
	 */
	private static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	@Test
	public void unlockedPackShowsScoreAndOpensItsPuzzles() {
		PackSelectionActivity packs = start(PackSelectionActivity.class);
		assertEquals(5, ((ViewPager) packs.findViewById(R.id.view_pager)).getAdapter().getCount());
		View first = packs.pages.get(0);
		assertEquals("Fruits", text(first, R.id.pack_title_text));
		assertEquals("0/8", text(first, R.id.pack_score_text));
		View second = packs.pages.get(1);
		assertEquals(View.VISIBLE, second.findViewById(R.id.pack_locked_view).getVisibility());
		assertEquals(View.INVISIBLE, second.findViewById(R.id.pack_button).getVisibility());

		((ViewPager) packs.findViewById(R.id.view_pager)).setCurrentItem(1);
		assertTrue(((TextView) packs.findViewById(R.id.hits_to_unlock_text)).getText().toString().contains(" 5 "));

		click(first.findViewById(R.id.pack_button));
		Intent logos = nextStarted();
		assertEquals(LogoSelectionActivity.class.getName(), logos.getComponent().getClassName());
		assertEquals(1, logos.getIntExtra("levelId", 0));
	}

	/**
	 * Four distinct solves, plus a repeat of the first that is not counted again, give 4/8 and
	 * keep Animals locked. The fifth solve unlocks Animals at 0/8, while the third pack stays
	 * locked.
	 */
	@Test
	public void packUnlocksAfterEnoughFirstSolves() {
		ActivityController<PackSelectionActivity> controller = Robolectric.buildActivity(PackSelectionActivity.class).setup();
		List<Puzzle> fruits = app.gameManager.getPuzzlesByLevel(1, app);
		for (int i = 0; i < 4; i++) {
			app.gameManager.solvePuzzle(fruits.get(i), app);
		}
		// solving a puzzle again counts once
		app.gameManager.solvePuzzle(fruits.get(0), app);
		// Pausing and resuming is what makes the pages show progress stored after they were built.
		controller.pause().resume();
		assertEquals("4/8", text(controller.get().pages.get(0), R.id.pack_score_text));
		assertEquals(View.VISIBLE, controller.get().pages.get(1).findViewById(R.id.pack_locked_view).getVisibility());

		app.gameManager.solvePuzzle(fruits.get(4), app);
		controller.pause().resume();
		View animals = controller.get().pages.get(1);
		assertEquals("Animals", text(animals, R.id.pack_title_text));
		assertEquals("0/8", text(animals, R.id.pack_score_text));
		assertEquals(View.VISIBLE, controller.get().pages.get(2).findViewById(R.id.pack_locked_view).getVisibility());
	}
}
