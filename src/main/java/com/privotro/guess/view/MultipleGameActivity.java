/*
 * Runs a timed picture quiz. Each question shows one puzzle image and four answer buttons: one
 * holds the puzzle's name and three hold names from a second shuffled list. A countdown runs for
 * each question. A correct click adds the seconds left to the score; a wrong click or a timeout
 * costs a life. Each answer disables the buttons, and a 900 ms delayed step then loads the next
 * puzzle. Ten correct answers complete a level, and losing every life or reaching the end of the
 * list shows an end screen. The best score is kept in preferences and can be sent to a Play Games
 * leaderboard.
 */
package com.privotro.guess.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;
import com.privotro.games.basegameutils.BaseGameActivity;
import com.privotro.guess.Constans;
import com.privotro.guess.GameManager;
import com.privotro.model.ButtonId;
import com.privotro.model.Puzzle;
import com.privotro.utils.CountDownTimerWithPause;
import com.privotro.utils.PreferencesProvider;
import com.privotro.utils.R;
import com.privotro.utils.ScalableImageView;
import com.privotro.view.Animations;
import com.privotro.view.AppRateDialog;
import com.privotro.view.FullImageDialog;
import com.privotro.view.PlusOneActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MultipleGameActivity extends BaseGameActivity {
	
	/**
	 * Created once in onCreate; each create() call restarts the 16-second countdown, which ticks
	 * once a second.
	 */
	private CountDownTimerWithPause timer = null;
	/**
	 * Whole seconds left, written by onTick; a correct answer adds this to the score, so clicking
	 * with 12 seconds left adds 12.
	 */
	private int leftTime = 0;
	private final long startTime = 16000;
	/**
	 * Set by leaderboard() and cleared once the board opens or sign-in fails, so a sign-in started
	 * for another reason does not open the board.
	 */
	private boolean showLeaderBoard =false;
	private int startLives = 3;
	private int lives = 0;
	/**
	 * Index in puzzles of the puzzle on screen; reset to 0 only by initializeNewGame.
	 */
	private int puzzleNr = 0;
	/**
	 * Fetched from gameManager separately from puzzles and reshuffled for every question; its
	 * entries supply the wrong answers.
	 */
	public List<Puzzle>  sufflePuzzle;
	public List<Puzzle>  puzzles;
	private Puzzle actualPuzzle;
	
	
	private int currentScore = 0;
	private int  level = 1;
	/**
	 * Correct answers in the current level; reaching levelQuestions (10) completes the level.
	 */
	private int  levelHit = 0;
	private int  levelQuestions = 10;
	/**
	 * Four text-id/button-id pairs, shuffled for each question, so index 0 is always whichever
	 * button holds the correct answer.
	 */
	private List<ButtonId> buttons;
	private Context context;

	private InterstitialAd interstitialAd;
	public Constans constans;
	public GameManager gameManager;
	AdView adView;
	
	public Class<? extends StoreActivity>  storeClass;
	public Class<?  extends PlusOneActivity> plusClass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
		//Removes title bar
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	
		//Removes notification bar
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.multiple_main_new);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		context = getApplicationContext();
		// Must exist before the first puzzle, because initializeNextPuzzle calls timer.create
		// through resumeTimer.
		timer = getTimerInstance();
		
		// addInit and the lines below read constans and gameManager, which this class never
		// assigns, so they must already be set when onCreate runs.
		addInit();
		lives = startLives;
		initializeHearts(lives);
		prepareButtonsTexts();
	    puzzles =  gameManager.getPuzzles(context);
	    Collections.shuffle(puzzles);
	    sufflePuzzle = gameManager.getPuzzles(context);
	    initializeNextPuzzle();	    
	}
	
	private void showPuzzle(final Puzzle puzzle){
		actualPuzzle = puzzle;
		// The cast needs the resource to be a bitmap drawable; a new BitmapDrawable is then built
		// around its bitmap.
		Drawable dr = getResources().getDrawable(puzzle.getDrawable());
 	    Bitmap bitmap = ((BitmapDrawable) dr).getBitmap();
        Drawable d = new BitmapDrawable(getResources() , bitmap);
		ScalableImageView imgView = ((ScalableImageView) findViewById(R.id.image));
		imgView.setImageDrawable(d);
		imgView.setVisibility(View.VISIBLE);
		imgView.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				new FullImageDialog(MultipleGameActivity.this , puzzle.getDrawable()).show();
			}
		});
		setAnswersButton(puzzle);		
	}
	
	private void prepareButtonsTexts(){	
		ButtonId[] array = {new ButtonId(R.id.answer01ButtonText, R.id.answer01Button) , 
				new ButtonId(R.id.answer02ButtonText , R.id.answer02Button),
		        new ButtonId(R.id.answer03ButtonText , R.id.answer03Button),
		        new ButtonId(R.id.answer04ButtonText , R.id.answer04Button)};
	
		buttons = Arrays.asList(array);
	}
	
	private void setAnswersButton(final Puzzle puzzle){
		// Shuffling buttons chooses which on-screen button gets the correct name; shuffling
		// sufflePuzzle chooses the wrong names.
		Collections.shuffle(buttons);
		Collections.shuffle(sufflePuzzle);
		resetButtonsViews();		
			
		// The first (shuffled) button holds the correct answer, the rest get random names
		for (int i = 0; i < buttons.size(); i++){
			final ButtonId button = buttons.get(i);
			String buttonText;
			if (i == 0){
				buttonText = puzzle.getName();
				findViewById(button.getButtonId()).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						showCorrect();
					}
				});
			}else{
			
				// Wrong names come from sufflePuzzle entries 1 to 3; if one matches the correct
				// name, entry i + 10 is used instead, so that swap needs at least 14 entries.
				buttonText = sufflePuzzle.get(i).getName();
				if (buttonText.equals(puzzle.getName())){
					buttonText = sufflePuzzle.get(i + 10 ).getName();
				}
				
				findViewById(button.getButtonId()).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						showInCorrect(button.getButtonId());
					}
				});	
			}
			((TextView)findViewById(button.getTextId())).setText(buttonText);
		}
	}
	
	/**
	 * Restores the default background after the previous question's right/wrong colouring.
	 */
	private void resetButtonsViews(){
		for (ButtonId buttonId:buttons){
			findViewById(buttonId.getButtonId()).setBackgroundResource(R.drawable.answer_script);
		}
	}

	/**
	 * One answer counts per question: setAnswersButton sets the listeners again for the next one.
	 */
	private void removeAnswerListeners(){
		for (ButtonId buttonId:buttons){
			findViewById(buttonId.getButtonId()).setOnClickListener(null);
		}
	}
	
	public void zoomIn(View v){
		if (actualPuzzle != null){
			new FullImageDialog(MultipleGameActivity.this , actualPuzzle.getDrawable()).show();
		}
	}

	/**
	 * Shows progress in the level, e.g. "3/10" after three correct answers.
	 */
	public void updateLevelHit(){
		((TextView)findViewById(R.id.levelHit)).setText("" + levelHit + "/" + levelQuestions);
		Animations.animateZoomIn(R.id.levelHit, 0, this );
	}
	public void updateLevel(){
		((TextView)findViewById(R.id.levelTextView)).setText("Level " + level);
	}
	
	/**
	 * Shows the currentScore field; the argument is not read. Nothing happens if the view is
	 * absent.
	 */
	public void setCurrentScore(int value){
		TextView txt = (TextView) findViewById(R.id.currentScore);
		if (txt != null){
			txt.setText(currentScore +"");
			Animations.animateZoomIn(R.id.currentScore, 0, this );
		}
	}
	
	private void showCorrect(){
		findViewById(buttons.get(0).getButtonId()).setBackgroundResource(R.drawable.answer_right);
		// Pausing freezes leftTime, so the score added after the delay is the time left at the
		// moment of the click.
		timer.pause();
		removeAnswerListeners();
		// After 900 ms of feedback, the score and hit count are updated; the tenth hit opens the
		// level-completed view instead of loading the next puzzle directly.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				
				currentScore = currentScore + leftTime;
				setCurrentScore(currentScore);
				levelHit ++;
				updateLevelHit();
				
				if (levelHit >= levelQuestions ){
					levelCompletedView();
				}else{
					initializeNextPuzzle();	
				}
			
		   	}
		}, 900);
	}
	
	private void showInCorrect(Integer buttonId ){
		// On a timeout buttonId is the correct button itself, so the wrong background set next
		// replaces the right one on that same button.
		findViewById(buttons.get(0).getButtonId()).setBackgroundResource(R.drawable.answer_right);
		findViewById(buttonId).setBackgroundResource(R.drawable.answer_wrong);
		timer.pause();
		removeAnswerListeners();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// The next puzzle is loaded and its countdown started before the lives check;
				// animateEndGame then pauses that countdown.
				initializeHearts(--lives);
				initializeNextPuzzle();
				if (lives  <= 0 ){
					animateEndGame("Game Over");
				}
		   	}
		}, 900);
		
	}
	
	public void initializeNewGame(View v){
		level = 1;
		Collections.shuffle(puzzles);
		lives = startLives;
		levelHit = 0;
		updateLevelHit();
		updateLevel();
		currentScore = 0 ;
		setCurrentScore(currentScore);
		puzzleNr = 0;
		initializeHearts(startLives);
		
		// The overlays are hidden before showPuzzle and timer.create, so the new game starts with
		// a running countdown.
		if (findViewById(R.id.endGameView) != null){
			findViewById(R.id.endGameView).setVisibility(View.INVISIBLE);
		}
		if (findViewById(R.id.levelCompletedView) != null){
			findViewById(R.id.levelCompletedView).setVisibility(View.INVISIBLE);
		}
		showPuzzle(getNextPuzzle());
	    timer.create();
	}
	
	public void initializeNewLevel(View v){
		showPuzzle(getNextPuzzle());
		timer.create();
		level = level + 1;
		lives = startLives;
		levelHit = 0 ;
		updateLevelHit();
		updateLevel();
		initializeHearts(startLives);
		
		// The overlay must be hidden before initializeNextPuzzle, or resumeTimer would leave the
		// countdown stopped.
		if (findViewById(R.id.levelCompletedView) != null){
			findViewById(R.id.levelCompletedView).setVisibility(View.INVISIBLE);
		}
		
		initializeNextPuzzle();
		
	}

	private void levelCompletedView(){
		// The stub is inflated only on the first completion; later calls find the inflated view by
		// its id.
		if (findViewById(R.id.levelCompletedView) == null){
			((ViewStub) findViewById(R.id.levelCompletedViewStub)).inflate();
		}
		findViewById(R.id.levelCompletedView).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.level_completed_text)).setText("LEVEL " + level + " COMPLETED");
		
		// Level 3, 6 and 9 request an interstitial. Other even levels, such as 4, show the rating
		// dialog until "rated" is set, and after that the plus screen until "googlePlus" is set.
		if (level % 3 == 0){
			this.displayInterstitial();
		}else if (level % 2 == 0){
			boolean rated = PreferencesProvider.getBoolean("rated", getApplicationContext());
			boolean googlePlus = PreferencesProvider.getBoolean("googlePlus", getApplicationContext());
			if (!rated){
				new AppRateDialog(this , gameManager , constans, storeClass).show();
			}else if (!googlePlus){
				Intent plusIntent = new  Intent( getApplicationContext(), plusClass);
				startActivity(plusIntent);
			}
		}
		// The next puzzle is loaded behind the overlay; resumeTimer does not start the countdown
		// while the overlay is visible.
		initializeNextPuzzle();		
	}

	private void initializeNextPuzzle() {
		showPuzzle(getNextPuzzle());
		resumeTimer();
	}

	/**
	 * Starts the countdown again, unless Game Over, "Winner !!!" or a completed level is shown:
	 * under those the countdown stands still until Try Again or Next level.
	 */
	private void resumeTimer() {
		if (!isVisible(R.id.endGameView) && !isVisible(R.id.levelCompletedView)) {
			timer.create();
		}
	}

	private boolean isVisible(int viewId) {
		View view = findViewById(viewId);
		return view != null && view.getVisibility() == View.VISIBLE;
	}

	/**
	 * puzzleNr is incremented before use, so index 0 is never shown. With 20 puzzles the end
	 * screen appears when puzzleNr reaches 18, but that puzzle is still returned; past the end the
	 * last puzzle is returned.
	 */
	private Puzzle getNextPuzzle() {
		puzzleNr++;
		if ( puzzleNr >= puzzles.size() - 2){
			animateEndGame("Winner !!!");
		}
		// The index is clamped, so calls past the end keep returning the last puzzle.
		return puzzles.get(Math.min(puzzleNr, puzzles.size() - 1));
	}

	
	/**
	 * Rebuilds the heart icons from scratch; a count of zero or less leaves the row empty.
	 */
	private void initializeHearts(int count){
		LinearLayout hearts = (LinearLayout) findViewById(R.id.hearts);
		
		hearts.removeAllViews();
		
		for (int i = 0; i < count; i++) {
			ImageView heart = new ImageView(this);
			heart.setBackgroundResource(R.drawable.heart);
			hearts.addView(heart);
		}
		
	}
	
	

	private CountDownTimerWithPause getTimerInstance(){
		return new CountDownTimerWithPause(startTime, 1000,true) {
	        @Override
	        public void onTick(long millisUntilFinished) {
	            // The cast applies before the division, so 12999 ms becomes 12 seconds.
	            leftTime = (int) millisUntilFinished / 1000;
	        	((TextView) findViewById(R.id.counter)).setText(String.valueOf(leftTime) + " sec");
	        }

	        @Override
	        public void onFinish() {
	            // A timeout is handled as a wrong answer given on the correct button.
	            showInCorrect(buttons.get(0).getButtonId());
	        }
		};
	}
	
	private void addInit(){
		
		// With "noAds" set, adView and interstitialAd stay null; later calls check for null before
		// using them.
		boolean noAds = PreferencesProvider.getBoolean("noAds" , context);
		if (!noAds){
		    // Create an ad.
		    adView = new AdView(this);
		    adView.setAdUnitId(constans.addMobId); 
		    adView.setAdSize(AdSize.SMART_BANNER);
	
		    // Add the AdView to the view hierarchy. The view will have no size
		    // until the ad is loaded.
		    LinearLayout layout = (LinearLayout) findViewById(R.id.adview_container);
		    layout.addView(adView);
		    
		    // Create an ad request that serves test ads on the emulator.
		    AdRequest adRequest = new AdRequest.Builder()
		    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)     
		    .build();
		    // Start loading the ad in the background.
		    adView.loadAd(adRequest);
		    interstitialAd  = new InterstitialAd(this);
			interstitialAd .setAdUnitId(constans.interstitialAdKey);
							
			// The interstitial is shown as soon as it loads, so a load request from
			// displayInterstitial is enough to show it.
			interstitialAd.setAdListener(new AdListener() {

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					
					if (interstitialAd != null && interstitialAd.isLoaded()) {
						// Showing an ad resets the stored count that manageInterstitialAd compares
						// against constans.interstitialAdCount.
						PreferencesProvider.add("interstitialAdCount", 0 ,context);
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
	 * Counts calls in preferences. With a limit of 3, the stored count goes 1, 2, 3, and the
	 * fourth call requests an ad without storing 4; onAdLoaded later resets the count to 0.
	 */
	private void manageInterstitialAd() {
		int count = PreferencesProvider.getInt("interstitialAdCount", context);
		
		count ++;
		if (count  > constans.interstitialAdCount){
			try {
				if (interstitialAd != null){ 
					displayInterstitial();
				}		
			} catch (Exception ex) {
			}
		}else{
			PreferencesProvider.add("interstitialAdCount", count ,context);
		}
		
	}
	
	/**
	 * Only loads a fresh ad; the listener set in addInit shows it.
	 */
	public void displayInterstitial() {
			AdRequest adRequest = new AdRequest.Builder()
			.build();

			 if (interstitialAd != null){ 
				 interstitialAd.loadAd(adRequest);
			 }
	}
	

	@Override
	protected void onPause() {
		super.onPause();
		timer.pause();
	}
	
	@Override
	protected void onStart() {
		try {
			EasyTracker.getInstance(this).activityStart(this);
		}catch(Exception ex){	
		}
		
		super.onStart();
		// The timer is recreated every time the activity returns to the foreground, but not under
		// an end screen.
		resumeTimer();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adView != null) {
			adView.destroy();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		timer.pause();
		try {
			EasyTracker.getInstance(this).activityStop(this);
		}catch(Exception ex){
		}
	}
	
	private void animateEndGame(String header){
		if (findViewById(R.id.endGameView) == null){
			((ViewStub) findViewById(R.id.endGameViewStub)).inflate();
		}
		// saveScore sets the submit button inside the inflated end view, so it must run after the
		// stub is inflated.
		saveScore();
		findViewById(R.id.endGameView).setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.winner_h1)).setText(header);
		((TextView)findViewById(R.id.scoreEndGame)).setText(currentScore + " pts");
		((Button)findViewById(R.id.endGame_continue_button)).setText("Try Again");
		// Game Over comes after the next question's countdown has started: it stands still here.
		timer.pause();
	}
	
	
	@Override
	public void onSignInFailed() {
		if (showLeaderBoard) {
			showLeaderBoard = false;
		}
		Toast.makeText(getApplicationContext(), "Problem wuth connection",
				Toast.LENGTH_SHORT).show();

	}

	@Override
	public void onSignInSucceeded() {
		putScoreAndShowLeaderBoard();
	}
	
	/**
	 * Submits the stored best score, not the current one, and only if it is positive; the board
	 * opens either way with request code 5001.
	 */
	private void putScoreAndShowLeaderBoard() {
		if (showLeaderBoard) {
			showLeaderBoard = false;
			Resources res = getResources();
			
			int score = PreferencesProvider.getInt("multipleBestScore" , getApplicationContext());
			
			if (score > 0){
				Games.Leaderboards.submitScore(getApiClient(), res.getString(R.string.leaderboard_multiple_mode_leaderboard), score);
			}
			
			startActivityForResult( Games.Leaderboards.getLeaderboardIntent ( getApiClient(), res.getString(R.string.leaderboard_multiple_mode_leaderboard) ), 5001);
		}
	}
	
	private void saveScore(){
		int score = PreferencesProvider.getInt("multipleBestScore" , getApplicationContext());
		// Only a strictly higher score is saved and offers the submit button; an equal score hides
		// it.
		if (score < currentScore){
			PreferencesProvider.add("multipleBestScore" , currentScore , getApplicationContext());
			findViewById(R.id.submit_score_button).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.submit_score_button).setVisibility(View.INVISIBLE);
		}
		
	}
	
	/**
	 * Without a sign-in, this starts one and onSignInSucceeded completes the request; with a
	 * sign-in, it submits and opens the board at once.
	 */
	public void leaderboard(View view) {
		showLeaderBoard = true;
		if (mHelper == null) {
			getGameHelper();
		}

		if (!isSignedIn()) {
			if (!mHelper.mSetupDone) {
				mHelper.setup(this);
			}
			beginUserInitiatedSignIn();
		} else if (isSignedIn()) {
			putScoreAndShowLeaderBoard();
		}
	}
	
}
