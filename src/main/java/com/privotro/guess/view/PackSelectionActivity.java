/*
 * Builds one swipeable page for each pack in gameManager.packs. An unlocked pack gets a coloured
 * button with its name and score; a locked pack gets a gray locked view instead. Choosing a pack
 * stores its page index and opens LogoSelectionActivity with the pack's level. onResume rebuilds
 * every page and returns the pager to the stored index.
 */
package com.privotro.guess.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.util.LruCache;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.privotro.guess.GameManager;
import com.privotro.model.Pack;
import com.privotro.utils.FontsOverride;
import com.privotro.utils.PreferencesProvider;
import com.privotro.utils.R;
import com.privotro.view.SamplePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PackSelectionActivity extends Activity{
	/**
	 * Static and shared across instances; with the default entry-count sizing and a maximum of 1,
	 * it holds a single bitmap, and adding another evicts the previous one.
	 */
	private static final LruCache<Integer, Bitmap> imageCache = new LruCache<Integer, Bitmap>(1);
	
	public GameManager gameManager;
	List<View> pages;
	int[]  buttonBackgroundIds;
	ViewPager.SimpleOnPageChangeListener onPageChangeListener;
	OnClickListener packClickListener;
	
	/**
	 * Existing entries are kept; a bitmap is stored only when its key is absent.
	 */
	public void addBitmapToMemoryCache(Integer key, Bitmap bitmap) {
	   if (getBitmapFromMemCache(key) == null) {
	       imageCache.put(key, bitmap);
	   }
	}
	
	public Bitmap getBitmapFromMemCache(Integer key) {
	    return imageCache.get(key);
	}

	public void setGameManager(GameManager gameManager) {
		this.gameManager = gameManager;
	}
	
	public GameManager getGameManager(){
		return gameManager;
	}
	
	public void backAction(View view){
		this.finish();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		try {
			EasyTracker.getInstance(this).activityStart(this);
		}catch(Exception ex){
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		try {
			EasyTracker.getInstance(this).activityStop(this);
		}catch(Exception ex){
		}
	}
	
	@Override
	public void onCreate(Bundle b){
		super.onCreate(b);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.pack_selection_layout);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		int levelId = 0;

		// onResume runs after onCreate and calls init again with the stored page index, so the
		// pages are built twice on first start.
		init(levelId);
		
		FontsOverride.setDefaultFont(getApplicationContext(), "DEFAULT", "fonts/arial_black.ttf");
	}
	
	private void init(int levelId){
		
		// Colours cycle by level, e.g. level 4 gives 4 % 3 = 1, which is red.
		buttonBackgroundIds = new int[] {R.drawable.btn_green , R.drawable.btn_red ,  R.drawable.btn_blue};
		
		packClickListener = new OnClickListener() {
			@Override
			public void onClick(View v){
				packSelected((Integer)v.getTag());
			}
		};
		
		onPageChangeListener= new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Page position p is taken as level p + 1, so pages must follow the packs' level
				// order starting from 1.
				int level = position + 1;
				TextView text = (TextView) findViewById(R.id.hits_to_unlock_text);
				int neede = gameManager.getCountToUnlockLevel(level , getBaseContext());
				if (neede > 0){
					Resources res = getResources();
					text.setText(res.getString(R.string.neeedettounlock) + " " + neede+" " + res.getString(R.string.guessneedtounlock));
				}else{
					text.setText("");
				}
			}
		};
		
		
		LayoutInflater inflater = LayoutInflater.from(this);

		List<Pack> packs = gameManager.packs;
		
		pages = new ArrayList<View>();
		
		View  packView;
		for (Pack pack:packs){
			int level = pack.getLevel();
			packView  = inflater.inflate(R.layout.pack_view, null);
			// A result of zero means the pack is unlocked; any other value shows the locked view.
			int neededHits = gameManager.getCountToUnlockLevel(level, getBaseContext());
			
			View packButton = packView.findViewById(R.id.pack_button);
			if (neededHits == 0){
				int buttonBackgountId = buttonBackgroundIds[level % buttonBackgroundIds.length];
				packButton.setBackgroundResource(buttonBackgountId);
				
				// The click listener reads the level back from this tag and casts it to Integer.
				packButton.setTag(level);
				packButton.setOnClickListener(packClickListener);				
				TextView title = (TextView) packView.findViewById(R.id.pack_title_text);
				title.setText(pack.getName());
				
				TextView scoreTxt = (TextView) packView.findViewById(R.id.pack_score_text);
				// The size is counted and stored on the first visit; a level whose stored size
				// stays 0 is recounted on every build.
				if (gameManager.getLevelSize(level, getBaseContext()) == 0){
					int size = gameManager.getPuzzlesByLevel(level , getBaseContext()).size();
					gameManager.setLevelSize(level, size, getBaseContext());
				}
				scoreTxt.setText(gameManager.getStringLevelScore(level, getBaseContext()));
			}else{
				packView.findViewById(R.id.pack_locked_view).setVisibility(View.VISIBLE);
				packView.findViewById(R.id.pack_locked_view).setBackgroundResource(R.drawable.btn_gray_new);
				packView.findViewById(R.id.pack_button).setVisibility(View.INVISIBLE);
			}
			pages.add(packView);
		}
		
	    SamplePagerAdapter pagerAdapter = new SamplePagerAdapter(pages);
	    ViewPager viewPager = (ViewPager)findViewById(R.id.view_pager);
	    viewPager.setAdapter(pagerAdapter);
	    
	    viewPager.setCurrentItem(levelId);
	    
        int displayWidth = getWindowManager().getDefaultDisplay().getWidth();
        float factor = 2.75f;
        
        // Negative margin lets neighbouring pages show beside the current one
        int h = (int)(displayWidth / factor);
        try {
        	viewPager.setPageMargin(-h);
		} catch (Exception e) {
		}
        
        try {
        	// Keeps three pages on each side of the current one alive.
        	viewPager.setOffscreenPageLimit(3);
		} catch (Exception e) {
		}
              
        try {
        	viewPager.setOnPageChangeListener(onPageChangeListener);
		} catch (Exception e) {
		}
       
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
	}
	
	/**
	 * Wraps the cached bitmap in a new drawable each time; the cast needs a bitmap resource. With
	 * a single cache slot, alternating between two resources reloads each one.
	 */
	public Drawable cacheBitmap(Integer resourceId){
		Bitmap largeBitmap = getBitmapFromMemCache(resourceId);
		
		if (largeBitmap == null) {
			 Drawable dr = getResources().getDrawable(resourceId);
	 	     largeBitmap = ((BitmapDrawable) dr).getBitmap();
	 	    addBitmapToMemoryCache(resourceId, largeBitmap);
		}
		
        Drawable d = new BitmapDrawable(getResources() , largeBitmap);
        return d;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	
		int levelId = PreferencesProvider.getInt("packLogoId", this);
		
		init(levelId);
	}
	
	public void packSelected( int levelId  ){
		Intent intent = new Intent(this, LogoSelectionActivity.class);
		intent.putExtra("levelId" , levelId);
		// Stores the page index, which is the level minus 1, e.g. level 3 becomes page 2, for
		// onResume to restore.
		PreferencesProvider.add("packLogoId", (levelId-1) , this);
		startActivity(intent);
	}
}
