/*
 * Registration screen: initViews makes a numeric captcha, binds the form fields and attaches back,
 * submit and captcha-refresh listeners. register sends the account, user name, MD5 hex of the
 * password, code and device id to the register API, and RegistResultHandler takes the reply on the
 * current looper. register reads the account, userName, password and code fields, so they must be
 * set before it is called.
 */
package com.vallero.train.activity.account;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.vallero.train.activity.BaseActivity;
import com.vallero.train.activity.R;
import com.vallero.train.net.ApiClient;
import com.vallero.train.util.Md5Util;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;

/**
 * 注册界面
 */
public class RegistAccountActivity extends BaseActivity{
	EditText nameEdit;
	EditText phoneEdit;
	EditText passwordEdit;
	EditText passwordRepeatEdit;
	EditText codeEdit;
	private ImageButton backButton;
	private ImageButton submitButton;
	Button captchaButton;
	String captchaCode;
	Random random;
	
	private Timer timer = null;
	private TimerTask timerTask = null;
	private int countdown = 0;
	private Resources resources = null;
	String account;
	String userName;
	String password;
	String passwordRepeat;
	String code;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist_account);
		// SecureRandom makes each captcha unpredictable from earlier ones.
		random = new SecureRandom();
		initViews();
	}
	
	private void initViews(){
		// nextInt(10000) gives 0 to 9999 with no padding, so a draw of 42 shows as "42", not
		// "0042".
		captchaCode = String.valueOf(random.nextInt(10000));
		resources = this.getBaseContext().getResources();
		nameEdit = (EditText)findViewById(R.id.name_edit);
		phoneEdit = (EditText)findViewById(R.id.phone_edit);
		passwordEdit = (EditText)findViewById(R.id.password_edit);
		passwordRepeatEdit = (EditText)findViewById(R.id.password_edit2);
		codeEdit = (EditText)findViewById(R.id.code_edit);
		backButton = (ImageButton)findViewById(R.id.back);
		backButton.setOnClickListener(new RegistCloseListener(this));
		submitButton = (ImageButton)findViewById(R.id.submit);
		submitButton.setOnClickListener(new RegistSubmitListener(this));
		captchaButton = (Button) findViewById(R.id.codeImage);
		captchaButton.setText(captchaCode);
		captchaButton.setOnClickListener(new CaptchaRefreshListener(this));
	}
	
	
	final void register(){
		// 注册账号，保存到服务器上。
		Looper looper = Looper.myLooper();
		RegistResultHandler handler = new RegistResultHandler(this, looper, this);
		ApiClient client = new ApiClient(handler);
		// 获取设备的ID号
		TelephonyManager telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = telephonyManager.getDeviceId();
		Map<String, String> params = new HashMap<String, String>();
		params.put("account", account);
		params.put("uname", userName);
		// Only the MD5 hex of the password leaves the device; passwordRepeat is not sent.
		params.put("psd", Md5Util.md5Hex(password));
		params.put("code", code);
		params.put("devid", deviceId);
		params.put("params", new JSONArray().toString());
		Log.d("", params.keySet().toString());
		client.request("register", params);
	}
		
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
}
