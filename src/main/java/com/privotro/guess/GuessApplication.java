/*
 * Creates one Constans and one GameManager when the process starts and fills the manager with five
 * packs and forty puzzles. It then pushes these shared objects into each screen through activity
 * lifecycle callbacks, not through intents. handOn runs from onActivityCreated, which the platform
 * calls during the screen's own super.onCreate, so the fields are set before any screen code after
 * that call reads them. Every listed screen holds the same two objects, so a change one screen
 * makes to them is seen by the others. A screen not matched in handOn gets nothing and keeps null
 * fields.
 */
package com.privotro.guess;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.privotro.guess.view.GameActivity;
import com.privotro.guess.view.IntroActivity;
import com.privotro.guess.view.LogoSelectionActivity;
import com.privotro.guess.view.MultipleGameActivity;
import com.privotro.guess.view.PackSelectionActivity;
import com.privotro.guess.view.StoreActivity;
import com.privotro.model.Brand;
import com.privotro.model.Pack;
import com.privotro.view.PlusOneActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The start: builds the settings and the game's packs and puzzles once, and hands them to every
 * screen as it is created.
 */
public class GuessApplication extends Application {

	/**
	 * Shared by reference with every screen that handOn reaches, so it lives as long as this
	 * Application.
	 */
	public Constans constans;
	public GameManager gameManager;

	@Override
	public void onCreate() {
		super.onCreate();
		// The settings are filled in before the callbacks are registered, so every screen handed
		// this object sees these values.
		constans = new Constans();
		constans.setPackageId(getPackageName());
		constans.setAddMobId("banner-ad-unit");
		constans.setInterstitialAdKey("interstitial-ad-unit");
		constans.setInterstitialAdCount(3);
		constans.initApps = 5;
		constans.plusCount = 10;

		// Packs and puzzles are set once here, and this class never rebuilds the manager, so these
		// lists stay for the life of the process.
		gameManager = new GameManager();
		gameManager.setPacks(createPacks());
		gameManager.setLogos(createLogos());

		// The callback fires for each activity of this process that is created after this call.
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			// Runs inside each screen's super.onCreate, before the screen reads its fields.
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				// onActivityCreated also runs when a screen is recreated with a saved state, so a
				// restored screen gets the same objects again.
				handOn(activity);
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
			}
		});
	}

	/**
	 * The screen is matched by instanceof and the first matching branch wins, so if one of these
	 * screen classes extends another, the earlier branch takes it.
	 */
	private void handOn(Activity activity) {
		if (activity instanceof IntroActivity) {
			((IntroActivity) activity).gameManager = gameManager;
			((IntroActivity) activity).constans = constans;
		} else if (activity instanceof PackSelectionActivity) {
			((PackSelectionActivity) activity).gameManager = gameManager;
		} else if (activity instanceof LogoSelectionActivity) {
			((LogoSelectionActivity) activity).gameManager = gameManager;
		} else if (activity instanceof GameActivity) {
			// Besides the shared objects, the game screen gets Class references, not instances,
			// for the store and PlusOne screens.
			GameActivity game = (GameActivity) activity;
			game.gameManager = gameManager;
			game.constans = constans;
			game.storeClass = StoreActivity.class;
			game.plusClass = PlusOneActivity.class;
		} else if (activity instanceof MultipleGameActivity) {
			MultipleGameActivity quiz = (MultipleGameActivity) activity;
			quiz.gameManager = gameManager;
			quiz.constans = constans;
			quiz.storeClass = StoreActivity.class;
			quiz.plusClass = PlusOneActivity.class;
		} else if (activity instanceof StoreActivity) {
			StoreActivity store = (StoreActivity) activity;
			store.gameManager = gameManager;
			store.constans = constans;
			// The store's five item names are set on each new StoreActivity instance, so every
			// store screen created gets the same names.
			store.ITEM_SMALL = "hints_small";
			store.ITEM_MED = "hints_med";
			store.ITEM_BIG = "hints_big";
			store.ITEM_LARGE = "hints_large";
			store.ITEM_NOADS = "no_ads";
		} else if (activity instanceof PlusOneActivity) {
			((PlusOneActivity) activity).gameManager = gameManager;
			((PlusOneActivity) activity).constans = constans;
		}
	}

	/**
	 * The first number of each pack equals the second number of the eight Brand entries of the
	 * same theme in createLogos; for example, Animals is 2, which matches brands 8 to 15.
	 */
	private List<Pack> createPacks() {
		List<Pack> packs = new ArrayList<Pack>();
		packs.add(new Pack(1, "Fruits", 0));
		packs.add(new Pack(2, "Animals", 5));
		packs.add(new Pack(3, "Food", 12));
		packs.add(new Pack(4, "Vehicles", 20));
		packs.add(new Pack(5, "Music", 28));
		return packs;
	}

	/**
	 * Each picture is the drawable named by the third argument.
	 */
	private ArrayList<Brand> createLogos() {
		// Ids run from 0 to 39 in list order, so each Brand's first argument equals its index in
		// this list, with eight entries per pack number.
		ArrayList<Brand> logos = new ArrayList<Brand>();
		logos.add(new Brand(0, 1, "pic_apple", "Apple", "Fruit", "Keeps the doctor away"));
		logos.add(new Brand(1, 1, "pic_banana", "Banana", "Fruit", "Long, yellow and loved by monkeys"));
		logos.add(new Brand(2, 1, "pic_cherry", "Cherry", "Fruit", "Small, red, on top of a cake"));
		logos.add(new Brand(3, 1, "pic_grape", "Grape", "Fruit", "Grows in bunches, makes wine"));
		logos.add(new Brand(4, 1, "pic_lemon", "Lemon", "Fruit", "Yellow and sour"));
		logos.add(new Brand(5, 1, "pic_mango", "Mango", "Fruit", "Sweet tropical stone fruit"));
		logos.add(new Brand(6, 1, "pic_orange", "Orange", "Fruit", "A fruit named like its colour"));
		logos.add(new Brand(7, 1, "pic_passion_fruit", "Passion fruit", "Fruit", "Purple, full of seeds"));
		logos.add(new Brand(8, 2, "pic_tiger", "Tiger", "Animal", "A big cat with stripes"));
		logos.add(new Brand(9, 2, "pic_zebra", "Zebra", "Animal", "A striped horse"));
		logos.add(new Brand(10, 2, "pic_rabbit", "Rabbit", "Animal", "Long ears, loves carrots"));
		logos.add(new Brand(11, 2, "pic_dolphin", "Dolphin", "Animal", "A clever sea mammal"));
		logos.add(new Brand(12, 2, "pic_giraffe", "Giraffe", "Animal", "The tallest neck of all"));
		logos.add(new Brand(13, 2, "pic_penguin", "Penguin", "Animal", "A bird that cannot fly"));
		logos.add(new Brand(14, 2, "pic_polar_bear", "Polar bear", "Animal", "White and lives on ice"));
		logos.add(new Brand(15, 2, "pic_kangaroo", "Kangaroo", "Animal", "Hops, with a pouch"));
		logos.add(new Brand(16, 3, "pic_pizza", "Pizza", "Food", "Round, baked, from Italy"));
		logos.add(new Brand(17, 3, "pic_burger", "Burger", "Food", "Meat in a bun"));
		logos.add(new Brand(18, 3, "pic_hot_dog", "Hot dog", "Food", "A sausage in a long bun"));
		logos.add(new Brand(19, 3, "pic_pancake", "Pancake", "Food", "Flat, with syrup"));
		logos.add(new Brand(20, 3, "pic_ice_cream", "Ice cream", "Food", "Cold and sweet in a cone"));
		logos.add(new Brand(21, 3, "pic_noodles", "Noodles", "Food", "Long, eaten with chopsticks"));
		logos.add(new Brand(22, 3, "pic_sandwich", "Sandwich", "Food", "Filling between two slices"));
		logos.add(new Brand(23, 3, "pic_cookie", "Cookie", "Food", "A sweet baked biscuit"));
		logos.add(new Brand(24, 4, "pic_car", "Car", "Vehicle", "Four wheels and a driver"));
		logos.add(new Brand(25, 4, "pic_bus", "Bus", "Vehicle", "Takes many people to town"));
		logos.add(new Brand(26, 4, "pic_train", "Train", "Vehicle", "Runs on rails"));
		logos.add(new Brand(27, 4, "pic_bicycle", "Bicycle", "Vehicle", "Two wheels and pedals"));
		logos.add(new Brand(28, 4, "pic_airplane", "Airplane", "Vehicle", "Flies with wings"));
		logos.add(new Brand(29, 4, "pic_boat", "Boat", "Vehicle", "Floats on water"));
		logos.add(new Brand(30, 4, "pic_tractor", "Tractor", "Vehicle", "Pulls a plough on the farm"));
		logos.add(new Brand(31, 4, "pic_helicopter", "Helicopter", "Vehicle", "Flies with spinning blades"));
		logos.add(new Brand(32, 5, "pic_guitar", "Guitar", "Instrument", "Six strings, strummed"));
		logos.add(new Brand(33, 5, "pic_piano", "Piano", "Instrument", "Black and white keys"));
		logos.add(new Brand(34, 5, "pic_drum", "Drum", "Instrument", "Beaten with sticks"));
		logos.add(new Brand(35, 5, "pic_violin", "Violin", "Instrument", "Played with a bow under the chin"));
		logos.add(new Brand(36, 5, "pic_trumpet", "Trumpet", "Instrument", "A brass horn with three valves"));
		logos.add(new Brand(37, 5, "pic_flute", "Flute", "Instrument", "Blown across a hole"));
		logos.add(new Brand(38, 5, "pic_harp", "Harp", "Instrument", "Many strings plucked in a frame"));
		logos.add(new Brand(39, 5, "pic_saxophone", "Saxophone", "Instrument", "A curved reed horn of brass"));
		return logos;
	}
}
