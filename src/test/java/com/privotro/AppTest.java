/*
 * Base for the Robolectric tests, where each test gets the GuessApplication the runner builds from
 * the manifest. Screens started through controller receive the shared game from that Application's
 * lifecycle callbacks. resetStatics clears state kept in static fields: the sound singleton, the
 * map in the games API class's bestScores field and the billing helper's store. This keeps one
 * test's state from reaching the next. The helpers run the main looper by hand, since Robolectric
 * holds posted work until the looper is idled.
 */
package com.privotro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.gms.games.Games;
import com.privotro.guess.GuessApplication;
import com.privotro.utils.SoundUtilsFactory;
import com.privotro.utils.inappbilling.util.IabHelper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

/**
 * Starts screens as the app does: the manifest's Application hands them the game. Static state
 * that outlives one test's Application is cleared first.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected GuessApplication app;

	@Before
	public void resetStatics() throws Exception {
		app = (GuessApplication) RuntimeEnvironment.getApplication();
		// SoundUtils keeps the first context it was given; without this reset, a later test would
		// reuse one tied to an earlier Application.
		field(SoundUtilsFactory.class, "instance").set(null, null);
		((Map<?, ?>) field(Games.LeaderboardsApi.class, "bestScores").get(null)).clear();
		IabHelper.clearStore();
	}

	/** Starts a screen with int extras given as name, value pairs. */
	protected <T extends Activity> ActivityController<T> controller(Class<T> screen, Object... extras) {
		Intent intent = new Intent(app, screen);
		// Extras come in pairs, for example ("levelId", 2, "position", 0); an odd count or a value
		// that is not an Integer throws.
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
		}
		// setup() takes the screen through create, start and resume and makes it visible.
		return Robolectric.buildActivity(screen, intent).setup();
	}

	protected <T extends Activity> T start(Class<T> screen, Object... extras) {
		return controller(screen, extras).get();
	}

	protected static void click(View view) {
		// performClick only runs the listener; idle then runs whatever the listener posted.
		view.performClick();
		idle();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void advance(int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	protected Intent nextStarted() {
		// Takes and removes the oldest activity intent recorded as started on the application, or
		// null if none is left.
		return shadowOf(app).getNextStartedActivity();
	}

	protected static Field field(Class<?> type, String name) throws Exception {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	/** The first shown button below root with this text, or null. */
	protected static Button button(View root, String text) {
		// Hidden subtrees are skipped, so a button inside a hidden parent is never found even if
		// the button itself is visible.
		if (root.getVisibility() != View.VISIBLE) {
			return null;
		}
		// contentEquals compares the characters whether getText returns a String or a styled text.
		if (root instanceof Button && text.contentEquals(((Button) root).getText())) {
			return (Button) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				Button found = button(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
