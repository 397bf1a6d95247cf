package com.vallero.train.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * The layouts' image buttons: their placeholder art is a plain coloured shape, so each writes its
 * contentDescription on itself as its word.
 */
public class WordImageButton extends ImageButton {
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  /**
   * Text size is 16 scaled pixels: at a scaledDensity of 2.0 it is 32 px.
   */
  public WordImageButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    paint.setColor(Color.WHITE);
    paint.setTextAlign(Paint.Align.CENTER);
    paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // The word is drawn after the image so it sits on top.
    super.onDraw(canvas);
    if (getContentDescription() != null) {
      // ascent is negative, so this centres the text vertically: height 100, ascent -15, descent 4
      // gives a baseline at 55.5.
      canvas.drawText(getContentDescription().toString(), getWidth() / 2f,
          (getHeight() - paint.ascent() - paint.descent()) / 2, paint);
    }
  }
}
