// Stand-in for the in-app billing product details: the description and price a test put in the
// IabHelper catalogue.
package com.privotro.utils.inappbilling.util;

public class SkuDetails {

	private String mDescription;
	private String mPrice;

	SkuDetails(String description, String price) {
		mDescription = description;
		mPrice = price;
	}

	public String getDescription() {
		return mDescription;
	}

	public String getPrice() {
		return mPrice;
	}
}
