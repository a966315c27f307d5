/*
 * Checks the hint store against the billing helper: prices come from the registered product
 * details, and only purchases marked as granted pay out. Paying for hints adds them to the balance
 * and closes the store, and buying no-ads stores the flag and hides that offer. Rating from the
 * store rewards hints once.
 */
package com.privotro.guess.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.privotro.AppTest;
import com.privotro.guess.Constans;
import com.privotro.utils.PreferencesProvider;
import com.privotro.utils.R;
import com.privotro.utils.inappbilling.util.IabHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StoreActivityTest extends AppTest {

	@Test
	public void unpaidPurchaseFailsAndAGrantedOneRewardsHints() {
		IabHelper.addSkuDetails("hints_med", "25 hints", "$1.99");
		IabHelper.grantPurchase("hints_big");
		StoreActivity store = start(StoreActivity.class);
		View med = store.findViewById(R.id.store_btnMed);
		assertEquals("$1.99", ((TextView) med.findViewById(R.id.hint_price)).getText().toString());

		click(med);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Problem with payment"));
		assertEquals(0, app.gameManager.getCurrent(app));
		assertFalse(store.isFinishing());

		click(store.findViewById(R.id.store_btnBig));
		assertEquals(Constans.bigHints, app.gameManager.getCurrent(app));
		assertEquals("Added 75 hints", ShadowToast.getTextOfLatestToast());
		assertTrue(store.isFinishing());
	}

	@Test
	public void noAdsPurchaseRemovesAdsAndRatingRewardsOnce() {
		IabHelper.grantPurchase("no_ads");
		StoreActivity store = start(StoreActivity.class);
		click(store.findViewById(R.id.store_btnAds));
		assertTrue(PreferencesProvider.getBoolean("noAds", app));
		assertEquals(0, app.gameManager.getCurrent(app));
		assertEquals(View.INVISIBLE, start(StoreActivity.class).findViewById(R.id.store_btnAds).getVisibility());

		store = start(StoreActivity.class);
		click(button(store.getWindow().getDecorView(), "Rate for hints"));
		click(button(store.getWindow().getDecorView(), "Rate for hints"));
		assertEquals(Constans.rateHintValue, app.gameManager.getCurrent(app));
		assertEquals("market://details?id=" + app.getPackageName(), nextStarted().getDataString());
	}
}
