/*
 * Login screen that checks the account, password and a numeric code shown on a button, stores the
 * credentials in shared preferences, then sends the login request. onClick validates and calls
 * saveAccount, which commits the preferences and then calls login. login posts the account, the
 * MD5 hash of the password and a device id to the "login" action, with the reply going to
 * LoginResultHandler on the current looper. The regist button opens registration instead.
 */
package com.vallero.train.activity.account;

import android.content.Intent;
import android.content.SharedPreferences;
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
import com.vallero.train.handler.LoginResultHandler;
import com.vallero.train.net.ApiClient;
import com.vallero.train.util.Md5Util;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

  private ImageButton backButton;

  private ImageButton submitButton;

  private ImageButton registButton;

  private EditText phoneEdit;

  private EditText passwordEdit;

  private EditText codeEdit;

  private Button codeButton;

  private String code;

  private Random random = new Random();

  AppContext appContext = AppContext.getInstance();

  /**
   * Set in onClick and read later by saveAccount and login, so onClick must fill both first.
   */
  private String account;

  private String password;

  private void login() {

    Looper looper = Looper.myLooper();
    LoginResultHandler handler = new LoginResultHandler(looper, this);
    ApiClient client = new ApiClient(handler);

    Map<String, String> params = new HashMap<String, String>();

    params.put("account", account);
    params.put("psd", Md5Util.md5Hex(password));
    // Uses a fixed device id when AppContext has none.
    if (null != appContext.getDeviceId())
      params.put("devid", appContext.getDeviceId());
    else
      params.put("devid", "1234567890");
    // The shared account's phone is set before any reply arrives, whatever the login outcome.
    appContext.getAccount().setPhone(account);
    params.put("params", new JSONArray().toString());

    client.request("login", params);

  }

  private void saveAccount() {

    SharedPreferences sharedPreferences = appContext.getPreferences();
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString("account", account);
    // Stored as typed; only the request carries the MD5 hash.
    editor.putString("password", password);
    editor.commit();

    // login runs only after commit() has written the preferences.
    login();

  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    switch (id) {
      case R.id.back:
        this.finish();
        break;
      // 登陆验证---
      case R.id.submit:
        // Shown before validation; each failed branch hides it again.
        progressDialog.show();
        account = this.phoneEdit.getText().toString().trim();
        password = passwordEdit.getText().toString().trim();

        // 账号密码验证---
        if (account.equals("") || password.equals("")) {
          progressDialog.hide();
          code = String.valueOf(random.nextInt(10000));
          codeButton.setText(code);
          Toast.makeText(this, "账号密码不能为空", Toast.LENGTH_SHORT).show();
          return;
        }

        // 验证码验证---
        if (codeEdit.getText().toString().trim().equals(code)) {
          saveAccount();
        } else {
          // A wrong code draws a new one, so the user cannot retry the same code.
          code = String.valueOf(random.nextInt(10000));
          codeButton.setText(code);
          progressDialog.hide();
          Toast.makeText(this, "验证码错误", Toast.LENGTH_SHORT).show();
        }
        break;
      // 生成验证码-
      case R.id.codeImage:
        code = String.valueOf(random.nextInt(10000));
        codeButton.setText(code);
        Log.d("", code);
        break;
      // 跳转注册界面--
      case R.id.regist:
        startActivity(new Intent(this, RegistAccountActivity.class));
        // Finishing removes login from the back stack, so back from registration does not return
        // here.
        finish();
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.login);

    // Generated before the views exist, then shown on codeButton once it is found below.
    code = String.valueOf(random.nextInt(10000));

    phoneEdit = (EditText) findViewById(R.id.phone_edit);

    passwordEdit = (EditText) findViewById(R.id.password_edit);

    codeEdit = (EditText) findViewById(R.id.code_edit);

    backButton = (ImageButton) findViewById(R.id.back);
    backButton.setOnClickListener(this);

    codeButton = (Button) findViewById(R.id.codeImage);
    codeButton.setText(code);
    codeButton.setOnClickListener(this);
    Log.d("", code);

    submitButton = (ImageButton) findViewById(R.id.submit);
    submitButton.setOnClickListener(this);

    registButton = (ImageButton) findViewById(R.id.regist);
    registButton.setOnClickListener(this);

  }

}
