/*
 * Shows a grid of one pack's puzzles, with the pack number taken from the "levelId" extra. The
 * list and its adapter are rebuilt in onResume rather than in onCreate, so the solved marks are
 * current each time the screen comes back. A tap sends the pack and the tapped grid position to
 * GameActivity and closes this screen.
 */
package com.privotro.guess.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.privotro.guess.GameManager;
import com.privotro.model.Puzzle;
import com.privotro.utils.R;

import java.util.List;

/**
 * The puzzles of one pack, in the order GameActivity uses, solved ones marked. Needs the extra
 * "levelId".
 */
public class LogoSelectionActivity extends Activity {

	public GameManager gameManager;
	private int level;
	private List<Puzzle> puzzles;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logo_selection_layout);
		// Falls back to pack 1 when the extra is absent.
		level = getIntent().getIntExtra("levelId", 1);

		((GridView) findViewById(R.id.logo_grid)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent game = new Intent(LogoSelectionActivity.this, GameActivity.class);
				game.putExtra("levelId", level);
				// The grid index is sent, not a puzzle id, so it points to the same puzzle only
				// while both screens get the list from getPuzzlesByLevel in the same order.
				game.putExtra("position", position);
				startActivity(game);
				// GameActivity opens a new list when it goes back.
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list is reloaded on every resume, so puzzles solved on another screen show their
		// mark when the user returns.
		puzzles = gameManager.getPuzzlesByLevel(level, this);
		((GridView) findViewById(R.id.logo_grid)).setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return puzzles.size();
			}

			@Override
			public Object getItem(int position) {
				return puzzles.get(position);
			}

			@Override
			public long getItemId(int position) {
				// The position doubles as the id, so ids follow list order rather than the puzzle.
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Item views are reused, but the solved mark below is set to either shown or gone,
				// so a reused view never keeps the previous puzzle's mark.
				View item = convertView != null ? convertView
						: LayoutInflater.from(LogoSelectionActivity.this).inflate(R.layout.logo_item, parent, false);
				Puzzle puzzle = puzzles.get(position);
				((ImageView) item.findViewById(R.id.logo_image)).setImageResource(puzzle.getDrawable());
				// The solved status is looked up each time a cell is bound, so scrolling asks the
				// manager once for each cell shown.
				boolean solved = gameManager.getPuzzleSolvedStatus(puzzle, LogoSelectionActivity.this);
				item.findViewById(R.id.logo_solved).setVisibility(solved ? View.VISIBLE : View.GONE);
				return item;
			}
		});
	}

	public void back(View view) {
		finish();
	}
}
