/*
 * Shows one drawable resource in a dialog with no title bar, and tapping the image cancels the
 * dialog.
 */
package com.privotro.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.privotro.utils.R;

public class FullImageDialog extends Dialog  {

/**
 * Field initializers run before the constructor body, so this listener exists when the image is
 * wired to it.
 */
View.OnClickListener closeBtnListener = new View.OnClickListener() {

	@Override
	public void onClick(View v) {
		cancel();
	}
};
	
	
	public FullImageDialog(Activity activity,int imageId) {
		super(activity);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.full_image_view);

		ImageView image = (ImageView) findViewById(R.id.fullImageView);
		image.setImageResource(imageId);
		image.setOnClickListener(closeBtnListener);

		

	}




	
}
