package com.vallero.train.baidumap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Renders a view that is not on screen (the map popup's text) into a Bitmap.
 */
public class ViewBitmapUtil {

	public static Bitmap getBitmapFromView(View view) {
		// UNSPECIFIED lets the view take its natural size. The layout call is needed because an
		// off-screen view has no bounds.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		// createBitmap throws when the measured width or height is 0, for example for an empty
		// view.
		Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

}
