/*
 * Checks the picture grid of one pack: it lists the pack's eight puzzles, marks solved ones with a
 * badge, and opens the game at the tapped position. It also shows that a puzzle can carry its
 * picture as a drawable id instead of a name.
 */
package com.privotro.guess.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.privotro.AppTest;
import com.privotro.model.Brand;
import com.privotro.utils.R;

import org.junit.Test;

public class LogoSelectionActivityTest extends AppTest {

	@Test
	public void showsThePackMarksSolvedAndOpensAPuzzle() {
		// a picture may be given by its drawable id as well as by its name
		app.gameManager.logos.set(10, new Brand(10, 2, R.drawable.pic_rabbit, "Rabbit", "Animal", "Long ears"));
		// Solving the pack's third puzzle, index 2, before opening the grid makes its cell show
		// the solved badge, while index 3 stays without it.
		app.gameManager.solvePuzzle(app.gameManager.getPuzzlesByLevel(2, app).get(2), app);
		LogoSelectionActivity logos = start(LogoSelectionActivity.class, "levelId", 2);
		GridView grid = (GridView) logos.findViewById(R.id.logo_grid);
		assertEquals(8, grid.getAdapter().getCount());
		assertEquals(View.VISIBLE, grid.getAdapter().getView(2, null, grid).findViewById(R.id.logo_solved).getVisibility());
		assertEquals(View.GONE, grid.getAdapter().getView(3, null, grid).findViewById(R.id.logo_solved).getVisibility());
		assertEquals(R.drawable.pic_rabbit, app.gameManager.getPuzzlesByLevel(2, app).get(2).getDrawable());

		// Tapping cell 3 starts the game with levelId 2 and position 3, the same extras the game
		// tests use.
		grid.performItemClick(null, 3, 3);
		Intent game = nextStarted();
		assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
		assertEquals(2, game.getIntExtra("levelId", 0));
		assertEquals(3, game.getIntExtra("position", -1));
	}
}
