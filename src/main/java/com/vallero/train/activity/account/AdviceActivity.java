/*
 * Feedback screen that collects a comment and contact text and sends them to the API's "eval"
 * action.
 */
package com.vallero.train.activity.account;

import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.vallero.train.activity.BaseActivity;
import com.vallero.train.activity.R;
import com.vallero.train.net.ApiClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

// 意见反馈
public class AdviceActivity extends BaseActivity {

  EditText commentEdit;

  EditText phoneEdit;

  private Button submitButton;

  private ImageButton backButton;

  /**
   * Posts the trimmed contact under "lxfs", the trimmed comment under "nr" and an empty JSON array
   * under "params". AdviceHandler is bound to Looper.myLooper(), which is null on a thread without
   * a looper, so this must run on a looper thread such as the UI thread.
   */
  final void submitAdvice() {
    // Shown before the request goes out; nothing in this method hides it.
    progressDialog.show();

    Looper looper = Looper.myLooper();
    AdviceHandler handler = new AdviceHandler(this, looper, this);
    ApiClient client = new ApiClient(handler);

    Map<String, String> params = new HashMap<String, String>();

    params.put("lxfs", phoneEdit.getText().toString().trim());
    params.put("nr", commentEdit.getText().toString().trim());
    params.put("params", new JSONArray().toString());

    // Logs the full parameter map, including the contact text, under an empty tag.
    Log.d("", params.toString());

    client.request("eval", params);

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.advice);

    commentEdit = (EditText) findViewById(R.id.comment);

    phoneEdit = (EditText) findViewById(R.id.phone);

    submitButton = (Button) findViewById(R.id.submit);
    submitButton.setOnClickListener(new AdviceSubmitListener(this));

    backButton = (ImageButton) findViewById(R.id.back);
    backButton.setOnClickListener(new AdviceBackListener(this));



  }

}
