/*
 * Checks two utility paths. The billing helper builds a semicolon-joined price list in the order
 * its products were given. The list preferences write string and integer lists and read them back,
 * where an empty list replaces what was stored.
 */
package com.privotro.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.privotro.AppTest;
import com.privotro.utils.inappbilling.util.AntBillingHelper;
import com.privotro.utils.inappbilling.util.IabHelper;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class UtilsTest extends AppTest {

	@Test
	public void priceListKeepsEachSkusPlace() {
		IabHelper.addSkuDetails("s", "10 hints", "$0.99");
		IabHelper.addSkuDetails("b", "75 hints", "$2.99");
		IabHelper.addSkuDetails("l", "200 hints", "$4.99");
		assertEquals("$0.99;;$2.99;$4.99", new AntBillingHelper("", app, "s", "m", "b", "l").getPriceDetails());
	}

	@Test
	public void listPreferencesReadBackAndAnEmptyListReplacesTheStoredOne() {
		SharedPreferencesUtils.setStringArrayPref(app, "names", Arrays.asList("a", "b"));
		SharedPreferencesUtils.setIntegerArrayPref(app, "numbers", Arrays.asList(3, 1));
		assertEquals(Arrays.asList("a", "b"), SharedPreferencesUtils.getStringArrayPref(app, "names"));
		assertEquals(Arrays.asList(3, 1), SharedPreferencesUtils.getIntegerArrayPref(app, "numbers"));

		SharedPreferencesUtils.setStringArrayPref(app, "names", Collections.<String>emptyList());
		SharedPreferencesUtils.setIntegerArrayPref(app, "numbers", Collections.<Integer>emptyList());
		assertTrue(SharedPreferencesUtils.getStringArrayPref(app, "names").isEmpty());
		assertTrue(SharedPreferencesUtils.getIntegerArrayPref(app, "numbers").isEmpty());
	}
}
