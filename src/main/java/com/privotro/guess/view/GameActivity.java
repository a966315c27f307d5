/*
 * Runs one puzzle screen for the level passed in the launching intent: it shows a puzzle image,
 * builds an answer field and letter keyboard for it, and records a solve through gameManager when
 * the answer is correct. After a solve, a winner overlay leads to the next unsolved puzzle, and
 * when none remains an end-of-game overlay appears. The current puzzle position is stored in
 * gameManager, not in a field, so the search, hint and share methods all read it back from there.
 * Each shown puzzle also advances preference counters that decide when an interstitial ad or the
 * plus activity appears, and each launch advances the counter behind the rating dialog.
 */
package com.privotro.guess.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.privotro.guess.Constans;
import com.privotro.guess.GameManager;
import com.privotro.guess.HintsManager;
import com.privotro.keyboard.CorrectAnswerListener;
import com.privotro.keyboard.KeyboardClassic;
import com.privotro.keyboard.OnClickInputButtonListener;
import com.privotro.keyboard.TextFieldWithLetters;
import com.privotro.model.Puzzle;
import com.privotro.utils.DimensionUtil;
import com.privotro.utils.PreferencesProvider;
import com.privotro.utils.R;
import com.privotro.utils.ScalableImageView;
import com.privotro.utils.ShareManager;
import com.privotro.utils.SoundUtils;
import com.privotro.utils.SoundUtilsFactory;
import com.privotro.view.Animations;
import com.privotro.view.AppRateDialog;
import com.privotro.view.FullImageDialog;
import com.privotro.view.PlusOneActivity;

public class GameActivity extends Activity {
	
	public SoundUtils soundUtils;

	/**
	 * Filled by prepareWinnerMessages at the end of onCreate and indexed by puzzle id modulo its
	 * length, so with nine entries id 11 picks index 2, the "perfect" string.
	 */
	private static String[] winnerMessages; 
	
	
	/**
	 * Created only in addInit when the noAds preference is false, and set back to null by hideAd
	 * once it is true; null makes the ad methods skip all interstitial work.
	 */
	private InterstitialAd interstitialAd;
	/**
	 * Last puzzle passed to showPuzzle; zoomIn reads it, so it stays null until the first puzzle
	 * is shown.
	 */
	public Puzzle actualPuzzle;

	private Context context;

	/**
	 * Preference key: initApplicationOnFirstStart runs its reset while this reads true and then
	 * stores false.
	 */
	public static final String FIRST_INIT_APP = "FIRST_INIT_APP";
	/**
	 * Read from the "levelId" extra in onCreate and passed back in the intents that leave this
	 * screen.
	 */
	public int level = 0;
	public GameManager gameManager;
	public HintsManager hintsManager;
	
	public static final String MARKET_URL = "market://details?id=";
	
	public Constans constans;


	AdView adView;

	public void setGameManager(GameManager gameManager){
		this.gameManager = gameManager;
	}
	
	public GameManager getGameManager(){
		return gameManager;
	}
	
	public Class<? extends StoreActivity> storeClass;
	public Class<? extends PlusOneActivity> plusClass;
	
	@Override
	protected void onStart() {
	    super.onStart();
	    try{
	    	EasyTracker.getInstance(this).activityStart(this);
	    } catch(Exception e){
	    	// analytics errors are ignored
	    }
	}

	@Override
	protected void onStop() {
	    super.onStop();
	    try{
	    	EasyTracker.getInstance(this).activityStop(this);
	    } catch(Exception e){
	    	// analytics errors are ignored
	    }
	}
	
	/**
	 * Unlike getCurrentPuzzle, this does not redraw the puzzle counter, so sharing leaves the
	 * screen as it is.
	 */
	private Puzzle getCurrentPuzzleForShare(){
		int id = gameManager.getCurrentPuzzlePositionOnLevel(level, getBaseContext());
		return getPuzzle(id);
	}
	
	/**
	 * The rising offsets, 0 to 1000, make the heading zoom in first and each info line after it.
	 */
	private void animateEndOfGame(){
		SoundUtilsFactory.getInstance(getApplicationContext()).playSound(R.raw.winner);
		Animations.animateZoomIn(R.id.game_complete_h1, 0, this);
		Animations.animateZoomIn(R.id.game_complete_info, 200, this);
		Animations.animateZoomIn(R.id.game_complete_info2, 400, this);
		Animations.animateZoomIn(R.id.game_complete_info3, 1000, this);
	}
	
	private void animateWinner(){
		soundUtils.playSound(R.raw.winner);
		Animations.animateZoomIn(R.id.winner_h1, 0, this);
		Animations.animateZoomIn(R.id.winner_next_level_container, 200, this);
	}

	/**
	 * The pre-draw listener runs before every frame, so the sub menu tracks the image width plus
	 * 50 dip. For example, if dip(50) gives 100 px, a 300 px wide image makes the menu 400 px
	 * wide. Returning true lets the frame draw.
	 */
	private void fitImageSize() {
		final ImageView imageView = (ImageView) findViewById(R.id.image);
		final RelativeLayout subMenu = (RelativeLayout) findViewById(R.id.sub_menu);
		imageView.getViewTreeObserver().addOnPreDrawListener(
		    new ViewTreeObserver.OnPreDrawListener() {
		        @Override
		        public boolean onPreDraw() {
		             RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) subMenu.getLayoutParams();
		            int width = imageView.getWidth() + DimensionUtil.dip(50, GameActivity.this);
		            // Setting the same size again would ask for a new layout on every frame.
		            if (layout.width != width) {
		            layout.width = width;
		            layout.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		            subMenu.setLayoutParams(layout);
		            }
		            return true;
		        }
		    }
		);
	}

	/**
	 * Reads the stored position and refreshes the counter; showHint uses this to hand hintsManager
	 * the puzzle on screen.
	 */
	private Puzzle getCurrentPuzzle(){
		int id = gameManager.getCurrentPuzzlePositionOnLevel(level, getBaseContext());
		setLevelCount(id);
		return getPuzzle(id);
	}
	
	/**
	 * Stores the position first, so later reads in nextPuzzle and the winner overlay start from
	 * the puzzle opened from the intent.
	 */
	private Puzzle getCurrentPuzzle(int position){
		gameManager.setCurrentPuzzlePositionOnLevel(level, position, getBaseContext());
		setLevelCount(position);
		return getPuzzle(position);
	}
	
	/**
	 * An id past the end of the level list makes get throw, and both search methods catch that to
	 * stop scanning.
	 */
	private Puzzle getPuzzle(int id){
		return gameManager.getPuzzlesByLevel(level, getApplicationContext()).get(id);
	}	
	
	/**
	 * hintsManager must already exist, which is why onCreate builds it before calling this.
	 */
	private void initApplicationOnFirstStart(){
		
		if (PreferencesProvider.getTrueBoolean(FIRST_INIT_APP, getBaseContext())){
			hintsManager.reset();
			// The reset wipes the pack's size too; it is stored again as PackSelectionActivity does.
			gameManager.setLevelSize(level, gameManager.getPuzzlesByLevel(level, context).size(), context);
			PreferencesProvider.add(FIRST_INIT_APP, false, getBaseContext());
		}
	}

	/**
	 * Scans from position 0 for the first unsolved puzzle and stores that position. With puzzles 0
	 * and 1 solved and 2 unsolved, it stores 2 and the counter shows 3. If the scan runs off the
	 * end, the inner catch ends the loop with null. An empty level fails on the first get, and the
	 * outer catch returns null without storing anything.
	 */
	private Puzzle nextNotGuessedPuzzle(){
		try {
			int puzzleToGuess = 0;
			Puzzle nextPuzzle =	getPuzzle(puzzleToGuess);
			boolean isPuzzleSolved = gameManager.getPuzzleSolvedStatus(nextPuzzle, context);
	    	while (isPuzzleSolved){
	    		puzzleToGuess++;
	    		try{
	    			nextPuzzle = getPuzzle(puzzleToGuess);
		    		isPuzzleSolved = gameManager.getPuzzleSolvedStatus(nextPuzzle, context);
	    		} catch(Exception e){
	    			nextPuzzle = null;
	    			break;
	    		}
	    	}
	    	
	    	gameManager.setCurrentPuzzlePositionOnLevel(level, puzzleToGuess, context);
	    	setLevelCount(puzzleToGuess);
			return nextPuzzle;
		} catch (IndexOutOfBoundsException e){
			return null;
		}
	}	
	
	/**
	 * Works like nextNotGuessedPuzzle but starts just after the stored position and never wraps.
	 * With position 4 and puzzle 5 solved, it returns puzzle 6. Unsolved puzzles before the
	 * current one are found only later, when callers fall back to checkEndOfGame.
	 */
	private Puzzle nextPuzzle(){
		int currentPuzzle = gameManager.getCurrentPuzzlePositionOnLevel(level, context);
		try {
			int puzzleToGuess = currentPuzzle + 1;
			Puzzle nextPuzzle =	getPuzzle(puzzleToGuess);
			boolean isPuzzleSolved = gameManager.getPuzzleSolvedStatus(nextPuzzle, context);
	    	while (isPuzzleSolved){
	    		puzzleToGuess++;
	    		try{
	    			nextPuzzle = getPuzzle(puzzleToGuess);
		    		isPuzzleSolved = gameManager.getPuzzleSolvedStatus(nextPuzzle, context);
	    		} catch(Exception e){
	    			nextPuzzle = null;
	    			break;
	    		}
	    	}
	    	
	    	gameManager.setCurrentPuzzlePositionOnLevel(level, puzzleToGuess, context);
	    	setLevelCount(puzzleToGuess);
			return nextPuzzle;
		} catch (IndexOutOfBoundsException e){
			return null;
		}
	}
	
	/**
	 * Callers pass a zero-based puzzle position, which is shown one-based, so position 0 displays
	 * 1.
	 */
	private void setLevelCount(int level){
		TextView levelCountText = (TextView) findViewById(R.id.levelCount);
		levelCountText.setText((level + 1) + "");
		Animations.animateZoomIn(R.id.levelCountBg, 0, this);
		Animations.animateZoomIn(R.id.levelCount, 0, this);
	}
	
	/**
	 * A positive count means some earlier puzzle was skipped, so the scan restarts from the
	 * beginning to reach it before the game is declared over.
	 */
	private void checkEndOfGame(){
		if (gameManager.getCountNotGuessedOnLevel(level, context) > 0){
			Puzzle puzzleToGuess = nextNotGuessedPuzzle();
	    	if (puzzleToGuess != null){
	    		showPuzzle(puzzleToGuess);
	    	} else {
	    		showEndOfGame();
	    	}
		} else {
    		showEndOfGame();
    	}
	}

	/**
	 * Inflating replaces the stub in the hierarchy, so a second inflate would find no stub; the
	 * null check inflates only once and reuses the view after that.
	 */
	private void showEndOfGame(){
		// winner game for level action
		if (findViewById(R.id.gameEndView) == null){
			((ViewStub) findViewById(R.id.gameEndViewStub)).inflate();
		}

		findViewById(R.id.gameEndView).setVisibility(View.VISIBLE);
    	
    	animateEndOfGame();	
	}	
	
	/**
	 * Rebuilds all per-puzzle input for the given puzzle and rebinds hintsManager to the new
	 * buttons, because the previous field and keyboard are discarded.
	 */
	private void showPuzzle(final Puzzle puzzle){
		actualPuzzle = puzzle;
		Drawable drawable = getResources().getDrawable(puzzle.getDrawable());
		Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
		
		Drawable drawableReload = new BitmapDrawable(getResources(), bitmap);
		
		ScalableImageView img = (ScalableImageView) findViewById(R.id.image);
		img.setImageDrawable(drawableReload);
		img.setVisibility(View.VISIBLE);
		
		// zoom in and out
		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FullImageDialog imageDialog = new FullImageDialog(GameActivity.this, puzzle.getDrawable());
				imageDialog.show();
			}
		});

		TextFieldWithLetters textFieldWithLetter = new TextFieldWithLetters(puzzle.getNameChars(), getApplicationContext());
		textFieldWithLetter.setActivity(this);
		
		KeyboardClassic keyboard = new KeyboardClassic(textFieldWithLetter.getListener(), 7, getApplicationContext());
		keyboard.setActivity(this);
		keyboard.setChars(puzzle.getKeyboardKeyCharsWithoutSpaces());
		  
		// Runs when the text field reports a correct answer: it marks the puzzle solved first,
		// then shows and fills the winner overlay and grants hints.
		textFieldWithLetter.setCorrectAnswerListener(new CorrectAnswerListener() {
			
			@Override
			public void invoke() {
				gameManager.solvePuzzle(puzzle, getBaseContext());

				// winner action
				if (findViewById(R.id.winnerView) == null){
					((ViewStub) findViewById(R.id.winnerViewStub)).inflate();
					// The font is set only right after inflation, because later solves reuse the
					// same button.
					Button continueButton = ((Button) findViewById(R.id.continue_button));
					continueButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/arial_black.ttf"));
				}
				
				TextView winnerTextView = (TextView) findViewById(R.id.winner_h1);
				winnerTextView.setText(winnerMessages[puzzle.getId() % winnerMessages.length]);
				
				TextView winnerLevelIdTextView = (TextView) findViewById(R.id.winnerLevelId);
				// Uses the stored position plus one so the number matches the on-screen counter,
				// for example 5 for position 4.
				int winnerLevelId = gameManager.getCurrentPuzzlePositionOnLevel(level, context) + 1;
				winnerLevelIdTextView.setText(String.valueOf(winnerLevelId));
				
		    	findViewById(R.id.winnerView).setVisibility(View.VISIBLE);
		    	
		    	animateWinner();	
		    	
		    	TextView nextHintInfo = (TextView) findViewById(R.id.nextHintInfo);
				nextHintInfo.setText(R.string.get_new_hints_info);
				
				// Each correct answer adds Constans.correctAnswerHintValue hints.
				hintsManager.addHints(Constans.correctAnswerHintValue);
			}
		});
		
		textFieldWithLetter.setOnClickInputButtonListener(new OnClickInputButtonListener() {
			
			@Override
			public void onClickInputButtonListener() {
				hintsManager.checkBombHintButton();
			}
		});

		FrameLayout inputContainer = (FrameLayout) findViewById(R.id.input_container);
		// Clearing first leaves only the current puzzle's field in the container; the keyboard
		// container is cleared the same way below.
		inputContainer.removeAllViews();
		inputContainer.addView(textFieldWithLetter.getLayout());
		
		FrameLayout keyboardContainer = (FrameLayout) findViewById(R.id.keyboard_container);
		keyboardContainer.removeAllViews();
		keyboardContainer.addView(keyboard.getLayout(getApplicationContext()));
		
		TextView categoryTextView = (TextView) findViewById(R.id.category);
		categoryTextView.setText(puzzle.getCategory().toUpperCase());
		
		hintsManager.setKeyboardButtons(keyboard.getKeyboardButtons());
		hintsManager.setInputButtons(textFieldWithLetter.getInputButtons());
		hintsManager.setTextFieldListener(textFieldWithLetter.getListener());
		hintsManager.checkBombHintButton();
		// A null or blank first hint leaves hint 1 as hintsManager already has it.
		if (puzzle.getHint1() != null && !"".equals(puzzle.getHint1().trim())){
			hintsManager.enableHint1();
		}
		
		// start interstitial
		manageInterstitialAd();
		managePlus();
	}
	
	/**
	 * Only hides the store overlay, as updateUiAfterBuy does.
	 */
	public void buyHint(int hint){
		findViewById(R.id.hintsStore).setVisibility(View.GONE);
	}
	
	/**
	 * The confirmation sound plays after sound is turned on, so it can be heard; turning sound off
	 * plays nothing.
	 */
	public void changeSound(View view){
		ImageButton soundButton = (ImageButton)findViewById(R.id.soundButton);
		if (soundUtils.isSoundOn()){
			soundUtils.turnOffSoundOn();
			soundButton.setBackgroundResource(R.drawable.sound_off_button);
		} else {
			soundUtils.turnOnSound();
			soundUtils.playSound(R.raw.sound_on);	
			soundButton.setBackgroundResource(R.drawable.sound_on_button);
		}
	}
	
	/**
	 * Finishing keeps this screen off the back stack, and the level is passed so the pack screen
	 * can show it.
	 */
	public void closeEndGame(View view){
		soundUtils.playSound(R.raw.click);
		Intent menuActivity = new Intent(this, PackSelectionActivity.class);
		menuActivity.putExtra("levelId", level);
		startActivity(menuActivity);
		finish();
	}
	
	public void closeHintsStore(View view){
		soundUtils.playSound(R.raw.click);
		findViewById(R.id.hintsStore).setVisibility(View.GONE);
		
	}
	
	public void emptyClick(View view){
		
	}	
	
	public void hintsStore(View view){
		startActivity(new Intent(this, storeClass));
	}
	
	/**
	 * The puzzle is looked up when OK is pressed, so it is the one at the stored position at that
	 * moment.
	 */
	public void sharePuzzle(View view){
		Resources res = getResources();
		new AlertDialog.Builder(this)
		.setTitle(res.getString(R.string.share))
		.setMessage(R.string.sharethispuzzle)
		.setNegativeButton("Cancel", null)
		.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				ShareManager shareManager = new ShareManager(GameActivity.this, getCurrentPuzzleForShare());
				shareManager.share();
				
			}
		}).show();
	}
	
	/**
	 * Puzzles whose id plus one leaves remainder 1 when divided by 3 (ids 0, 3, 6 and so on) also
	 * animate the hints counter. For example, id 3 gives 4 % 3 = 1. When no later puzzle is
	 * unsolved, checkEndOfGame rescans from the start.
	 */
	public void nextLevel(View view){
		soundUtils.playSound(R.raw.click);
		findViewById(R.id.winnerView).setVisibility(View.GONE);
		
		Puzzle puzzleToGuess = nextPuzzle();
    	if (puzzleToGuess != null){
    		showPuzzle(puzzleToGuess);
    		
    		
    		// animate showing 
    		if ((puzzleToGuess.getId() + 1) % 3 == 1){
    			hintsManager.animateHintsCounter(this);
    		}
    		
    	} else {
    		checkEndOfGame();
    	}
	}
	
    /**
     * Order matters here: context is set before addInit reads preferences, and the layout is set
     * before addInit looks up the ad container. The level is read before any puzzle lookup, and
     * hintsManager is built before the first-start reset. The launch counter is incremented before
     * the rating check, so this launch counts.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		context = getBaseContext();
		setContentView(R.layout.main);
		addInit();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Bundle bundle = getIntent().getExtras();
        level = bundle.getInt("levelId", 0);
        int position = bundle.getInt("position", 0);
        
        this.soundUtils = SoundUtilsFactory.getInstance(context);
        
		hintsManager = new HintsManager(this, gameManager, storeClass);
		initApplicationOnFirstStart();
		findViewById(R.id.soundButton).setBackgroundResource(soundUtils.isSoundOn() ? R.drawable.sound_on_button : R.drawable.sound_off_button);
		
		// show rate popup
		gameManager.incrementInitCountApp(1, context);
		
        // Because && binds tighter than ||, the dialog shows when the count passes
        // constans.initApps with no "remind me later" set, or when it passes 20 with it set.
        // Either way, the app must not be rated.
        if (
        		gameManager.getInitAppCount(context) > constans.initApps && 
						!gameManager.isRated(context) &&
						!PreferencesProvider.getBoolean("remindmelater", context)
					// next time after 20 init apps
        		|| 
				gameManager.getInitAppCount(context) > 20 && 
						!gameManager.isRated(context) &&
						PreferencesProvider.getBoolean("remindmelater", context)
						
        ){        		
            Dialog d = new AppRateDialog(this, gameManager, constans, storeClass);
            d.show();
            hintsManager.animateHintsCounter(this);
        }
		
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    	// Opens the puzzle position from the intent and stores it as current; fitImageSize is
    	// attached afterwards, once the image view holds a drawable.
    	showPuzzle(getCurrentPuzzle(position));
        fitImageSize();
		
		((TextView) findViewById(R.id.category)).setTypeface(Typeface.createFromAsset(
				getApplicationContext().getAssets(), "fonts/arial_black.ttf"));
		
		prepareWinnerMessages();
    }
    
    /**
     * Nine entries, with the first two both set to the "awesome" string.
     */
    private void prepareWinnerMessages(){
    	winnerMessages = new String[9];
    	Resources res = getResources();
    	winnerMessages[0] = res.getString(R.string.awesome);
    	winnerMessages[1] = res.getString(R.string.awesome);
    	winnerMessages[2] = res.getString(R.string.perfect);
    	winnerMessages[3] = res.getString(R.string.impresive);
    	winnerMessages[4] = res.getString(R.string.superr);
    	winnerMessages[5] = res.getString(R.string.cool);
    	winnerMessages[6] = res.getString(R.string.good);
    	winnerMessages[7] = res.getString(R.string.nice);
    	winnerMessages[8] = res.getString(R.string.weldone);
    }
    
    // start ads
	private void addInit() {
		if (!PreferencesProvider.getBoolean("noAds", context)) {
			// Create the adView
			adView = new AdView(this);
			adView.setAdUnitId(constans.addMobId);
			adView.setAdSize(AdSize.SMART_BANNER);
		    LinearLayout layout = (LinearLayout) findViewById(R.id.adview_container);
		    
		    // Add the adView to it
		    layout.addView(adView);

		    // Initiate a generic request to load it with an ad
		    AdRequest adRequest = new AdRequest.Builder()
		    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		    .build();
		    adView.loadAd(adRequest);
		    interstitialAd = new InterstitialAd(this);
		    interstitialAd.setAdUnitId(constans.interstitialAdKey);
		    interstitialAd.setAdListener(new AdListener() {
		      @Override
		      public void onAdLoaded() {
		        super.onAdLoaded();
		        // Showing the ad resets the stored interstitial counter to 0, so the next ad needs
		        // the full count of shown puzzles again.
		        if ((interstitialAd != null) && (interstitialAd.isLoaded())) {
		        	PreferencesProvider.add("interstitialAdCount", 0, context);
		          	interstitialAd.show();
		        }
		      }

		      @Override
		      public void onAdFailedToLoad(int errorCode) {
		        super.onAdFailedToLoad(errorCode);
		      }
			});
		}

	}
	
	/**
	 * Called from onResume, so a noAds preference set while this screen was hidden takes effect on
	 * return. Nulling interstitialAd stops later interstitial loads.
	 */
	private void hideAd() {

		if (PreferencesProvider.getBoolean("noAds", context)) {
			if (adView != null) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						adView.setEnabled(false);
						adView.setVisibility(View.GONE);
					}
				});
			}
			interstitialAd = null;
		}
	}
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	// adView stays null when ads were off at creation, hence the guard.
    	if (adView != null) {
    		adView.destroy();
    	}
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	hintsManager.animateHintsCounter(this);
		hideAd();
    }

	public void updateUiAfterBuy() {
		findViewById(R.id.hintsStore).setVisibility(View.GONE);
	}
	
	public void useBomb(View view){
		soundUtils.playSound(R.raw.click);
		hintsManager.useBomb();
	}
	
	/**
	 * Goes to LogoSelectionActivity, as onBackPressed does, while closeEndGame goes to
	 * PackSelectionActivity instead.
	 */
	public void back(View view){
		soundUtils.playSound(R.raw.click);
		// show selection of levels
		Intent showSelectionIntent = new Intent(this, LogoSelectionActivity.class);
		showSelectionIntent.putExtra("levelId", level);
		startActivity(showSelectionIntent);
		
		finish();		
	}
	
	@Override
	public void onBackPressed() {
		// show selection of levels
		Intent showSelectionIntent = new Intent(this, LogoSelectionActivity.class);
		showSelectionIntent.putExtra("levelId", level);
		startActivity(showSelectionIntent);
		finish();
	}
	
	public void useShowLetter(View view){
		soundUtils.playSound(R.raw.click);
		hintsManager.useShowLetter();
	}

	/**
	 * Skipping happens only on OK and leaves the puzzle unsolved, so checkEndOfGame can bring it
	 * back later.
	 */
	public void skipPuzzle(View view){
		soundUtils.playSound(R.raw.click);
		AlertDialog dialog = new AlertDialog.Builder(this)
         .setIcon(android.R.drawable.btn_star_big_on)
         .setMessage(getResources().getString(R.string.skip_puzzle))
         .setNegativeButton(android.R.string.cancel, null)
         .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			 	Puzzle puzzleToGuess = nextPuzzle();
		    	if (puzzleToGuess != null){
		    		showPuzzle(puzzleToGuess);
		    	} else {
		    		checkEndOfGame();
		    	}
			}
         }).show();
	}
	
	public void showHint(View view){
		soundUtils.playSound(R.raw.click);
		hintsManager.showHint(getCurrentPuzzle());
	}
	
	/**
	 * The guard covers taps that arrive before the first puzzle is shown.
	 */
	public void zoomIn(View view){
		if (actualPuzzle != null){
			FullImageDialog imageDialog = new FullImageDialog(this, actualPuzzle.getDrawable());
			imageDialog.show();
		}
	}

	// show google plus 
	private void managePlus() {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			boolean googlePlus = PreferencesProvider.getBoolean("googlePlus", context);
			if (!googlePlus) {
				int plusCount = PreferencesProvider.getInt("plusCount", context);
				plusCount++;
				if (plusCount > constans.plusCount){
					Intent plusIntent = new Intent(getApplicationContext(), plusClass);
					startActivity(plusIntent);
				} else {
					PreferencesProvider.add("plusCount", plusCount, context);
				}
				
			}
		}
	}

	/**
	 * Counts shown puzzles in preferences until the count exceeds constans.interstitialAdCount.
	 * After that the count is no longer stored, so each later puzzle asks for a load until
	 * onAdLoaded resets it to 0. With no interstitial, the count stays at the threshold.
	 */
	private void manageInterstitialAd() {

		int interstitialAdCount = PreferencesProvider.getInt("interstitialAdCount", context);
		
		// interstitial ad;
		interstitialAdCount++;
		if (interstitialAdCount > constans.interstitialAdCount){
			try {
				if (interstitialAd != null){
					displayInterstitial();
				}
			} catch(Exception e){
				// do not break app cause of this
			}
		} else {
			PreferencesProvider.add("interstitialAdCount", interstitialAdCount, context);
		}
	}
	
	/**
	 * Only starts a load; the ad is shown from the listener's onAdLoaded once loading completes.
	 */
	public void displayInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		if (interstitialAd != null){
			interstitialAd.loadAd(adRequest);
		}
	}	
}
