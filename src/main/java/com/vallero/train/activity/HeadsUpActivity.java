/*
 * Notice screen that takes its title and body text from the intent's "type" extra and closes when
 * the back button is pressed.
 */
package com.vallero.train.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

// 须知
public class HeadsUpActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.heads_up);

    TextView titleText = (TextView) findViewById(R.id.title);
    TextView contentText = (TextView) findViewById(R.id.content);
    // Only "red" and "vip" are matched. Any other value, including a missing extra (null), falls
    // through to the delay texts. Calling equals on the literal keeps a null extra from throwing.
    String type = getIntent().getStringExtra("type");
    if ("red".equals(type)) {
      titleText.setText(R.string.red_head_up_title);
      contentText.setText(R.string.red_head_up_content);
    } else if ("vip".equals(type)) {
      titleText.setText(R.string.vip_head_up_title);
      contentText.setText(R.string.vip_head_up_content);
    } else {
      titleText.setText(R.string.delay_head_up_title);
      contentText.setText(R.string.delay_head_up_content);
    }

    ImageButton backButton = (ImageButton) findViewById(R.id.back);
    backButton.setOnClickListener(new HeadsUpBackListener(this));
  }
}
