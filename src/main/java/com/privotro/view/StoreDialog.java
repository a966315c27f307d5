/*
 * A plain Dialog subclass whose only member passes the context to Dialog.
 */
package com.privotro.view;

import android.app.Dialog;
import android.content.Context;

public class StoreDialog extends Dialog{
	
	public StoreDialog(Context context) {
		super(context);
	}

}
