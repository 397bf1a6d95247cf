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

  private EditText phoneEdit;

  private EditText passwordEdit;

  private EditText passwordEdit2;

  private EditText codeEdit;

  private Button codeButton;

  private String code;

  private Random random = new Random();

  private void initViews() {

    code = String.valueOf(random.nextInt(10000));

    submitButton = (ImageButton) findViewById(R.id.submit);
    submitButton.setOnClickListener(this);

    backButton = (ImageButton) findViewById(R.id.back);
    backButton.setOnClickListener(this);

    phoneEdit = (EditText) findViewById(R.id.phone_edit);

    passwordEdit = (EditText) findViewById(R.id.password_edit);

    passwordEdit2 = (EditText) findViewById(R.id.password_edit2);

    codeEdit = (EditText) findViewById(R.id.code_edit);

    codeButton = (Button) findViewById(R.id.codeImage);
    codeButton.setText(code);
    codeButton.setOnClickListener(this);

  }

  private void changePassword() {
    AppContext appContext = AppContext.getInstance();
    TrainStation station = appContext.getAccount();


    String phone = phoneEdit.getText().toString().trim();
    String password = passwordEdit.getText().toString().trim();


    Looper looper = Looper.myLooper();
    ChangePasswordHandler handler = new ChangePasswordHandler(this, looper, this);
    ApiClient client = new ApiClient(handler);

    Map<String, String> params = new HashMap<String, String>();

    params.put("sid", station.getSid());
    params.put("opsd", Md5Util.md5Hex(phone));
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

        progressDialog.show();

        String phone = phoneEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        String password2 = passwordEdit2.getText().toString().trim();
        String input_c = codeEdit.getText().toString().trim();

        if (phone.equals("") || password.equals("") || password2.equals("")) {
          progressDialog.hide();

          Toast.makeText(this, "输入不能为空", Toast.LENGTH_SHORT).show();
          code = String.valueOf(random.nextInt(10000));
          codeButton.setText(code);
          return;
        }

        if (input_c.equals("") || !input_c.equals(code)) {
          progressDialog.hide();
          Toast.makeText(this, "验证码错误！", Toast.LENGTH_SHORT).show();
          code = String.valueOf(random.nextInt(10000));
          codeButton.setText(code);
          return;
        }

        if (!password.equals(password2)) {
          progressDialog.hide();
          Toast.makeText(this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
          code = String.valueOf(random.nextInt(10000));
          codeButton.setText(code);
          return;
        }

        changePassword();
        break;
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
