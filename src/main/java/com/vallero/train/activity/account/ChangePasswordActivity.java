/*
 * Password-change screen guarded by a numeric code shown on a button that the user must retype.
 * onClick validates the fields, drawing a new code after every failed check, and only then calls
 * changePassword. That method sends the session id and MD5 hashes of the old and new passwords to
 * the "modifyPsd" action, with the reply going to ChangePasswordHandler on the current thread's
 * looper.
 */
package com.vallero.train.activity.account;

import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.vallero.train.activity.BaseActivity;
import com.vallero.train.activity.R;
import com.vallero.train.app.AppContext;
import com.vallero.train.model.TrainStation;
import com.vallero.train.net.ApiClient;
import com.vallero.train.util.Md5Util;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

  private ImageButton submitButton;

  private ImageButton backButton;

  private EditText oldPasswordEdit;

  private EditText passwordEdit;

  private EditText passwordRepeatEdit;

  private EditText codeEdit;

  private Button codeButton;

  private String code;

  private Random random = new Random();

  private void initViews() {

    // nextInt(10000) yields 0 to 9999 with no zero padding, so 42 shows as "42" and the code has
    // one to four digits.
    code = String.valueOf(random.nextInt(10000));

    submitButton = (ImageButton) findViewById(R.id.submit);
    submitButton.setOnClickListener(this);

    backButton = (ImageButton) findViewById(R.id.back);
    backButton.setOnClickListener(this);

    oldPasswordEdit = (EditText) findViewById(R.id.phone_edit);

    passwordEdit = (EditText) findViewById(R.id.password_edit);

    passwordRepeatEdit = (EditText) findViewById(R.id.password_edit2);

    codeEdit = (EditText) findViewById(R.id.code_edit);

    codeButton = (Button) findViewById(R.id.codeImage);
    codeButton.setText(code);
    codeButton.setOnClickListener(this);

  }

  /**
   * Relies on onClick's checks having passed; it re-reads both fields rather than taking them as
   * arguments.
   */
  private void changePassword() {
    AppContext appContext = AppContext.getInstance();
    // The session id comes from the account object shared through AppContext.
    TrainStation account = appContext.getAccount();


    String oldPassword = oldPasswordEdit.getText().toString().trim();
    String password = passwordEdit.getText().toString().trim();


    Looper looper = Looper.myLooper();
    ChangePasswordHandler handler = new ChangePasswordHandler(this, looper, this);
    ApiClient client = new ApiClient(handler);

    Map<String, String> params = new HashMap<String, String>();

    params.put("sid", account.getSid());
    params.put("opsd", Md5Util.md5Hex(oldPassword));
    params.put("npsd", Md5Util.md5Hex(password));
    params.put("params", new JSONArray().toString());

    client.request("modifyPsd", params);

  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    switch (id) {
      case R.id.back:
        this.finish();
        break;
      case R.id.submit:

        // Shown before validation, so each failed check must hide it again before returning.
        progressDialog.show();

        String oldPassword = oldPasswordEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        String passwordRepeat = passwordRepeatEdit.getText().toString().trim();
        String inputCode = codeEdit.getText().toString().trim();

        // Inputs are trimmed, so whitespace-only fields count as empty.
        if (oldPassword.equals("") || password.equals("") || passwordRepeat.equals("")) {
          progressDialog.hide();

          Toast.makeText(this, "输入不能为空", Toast.LENGTH_SHORT).show();
          code = String.valueOf(random.nextInt(10000));
          codeButton.setText(code);
          return;
        }

        // The comparison is exact: with code "42", typing "042" fails.
        if (inputCode.equals("") || !inputCode.equals(code)) {
          progressDialog.hide();
          Toast.makeText(this, "验证码错误！", Toast.LENGTH_SHORT).show();
          code = String.valueOf(random.nextInt(10000));
          codeButton.setText(code);
          return;
        }

        if (!password.equals(passwordRepeat)) {
          progressDialog.hide();
          Toast.makeText(this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
          code = String.valueOf(random.nextInt(10000));
          codeButton.setText(code);
          return;
        }

        // The progress dialog stays shown here.
        changePassword();
        break;
      // Drawing a new code on demand; as the last case it needs no break.
      case R.id.codeImage:
        code = String.valueOf(random.nextInt(10000));
        codeButton.setText(code);
        Log.d("", code);
    }
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    setContentView(R.layout.change_psd);

    initViews();
  }
}
