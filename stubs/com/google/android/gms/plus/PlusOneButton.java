// Stand-in for the Google+ +1 button: a plain "+1" Button; a tap opens the given URL with
// startActivityForResult and the given request code.
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

public class PlusOneButton extends Button {

	private String url;
	private int requestCode;

	public PlusOneButton(Context context) {
		super(context);
		setText("+1");
	}

	public PlusOneButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("+1");
	}

	public void initialize(String url, int requestCode) {
		this.url = url;
		this.requestCode = requestCode;
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(PlusOneButton.this.url));
				((Activity) getContext()).startActivityForResult(intent, PlusOneButton.this.requestCode);
			}
		});
	}
}
