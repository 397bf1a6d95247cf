/*
 * Account page that shows the signed-in name and phone or a not-logged-in state, and routes taps
 * on its entries to login, password change, advice, promotion, update check, logout, about and
 * home. Views and listeners are bound in both onCreate and onResume, so coming back from login
 * refreshes the header. Logout and the update check each send an ApiClient request whose handler
 * runs on the current looper; the logout dialog's confirm listener calls logout.
 */
package com.vallero.train.activity.account;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vallero.train.activity.BaseActivity;
import com.vallero.train.activity.MainActivity;
import com.vallero.train.activity.R;
import com.vallero.train.app.AppContext;
import com.vallero.train.handler.LogoutHandler;
import com.vallero.train.model.TrainStation;
import com.vallero.train.net.ApiClient;
import com.vallero.train.service.TrainLateService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class MyInfoActivity extends BaseActivity implements View.OnClickListener {
	private ImageButton submitButton;
	private ImageButton loginButton;
	// 退出登录
	private ImageButton logoutButton;
	private TextView phoneText;
	private TextView nameText;
	/**
	 * Shared application state; isLoggedIn decides the header contents and whether password change
	 * and logout are allowed.
	 */
	AppContext session = AppContext.getInstance();
	SharedPreferences prefs;
	private RelativeLayout adviceLayout;
	private RelativeLayout updateLayout;
	private RelativeLayout populizerLayout;
	private RelativeLayout aboutLayout;
	private Button homeButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_information);
		bindViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebinding here picks up login state changed on other screens, and also replaces the
		// progress dialog.
		bindViews();
	}

	/**
	 * Replaced on each bindViews call; checkUpdate shows whichever instance is current.
	 */
	ProgressDialog progressDialog;

	// 供检查更新的回调类调用
	static void callShowUpdateDialog(MyInfoActivity activity, String url, String detail) {
		// Static entry so a handler holding the activity can reach the private dialog method.
		activity.showUpdateDialog(url, detail);
	}
	
	private void showUpdateDialog(String url,String detail){
		String changes = "";
		// The detail string is a comma-separated change list; "a,b" becomes "1. a\n2. b\n" in the
		// dialog message.
		String[] items = detail.split(",");
		for(int i = 0;i<items.length;i++){
			changes += (i+1) + ". " + items[i] +"\n";
		}
		new AlertDialog.Builder(MyInfoActivity.this)
			.setTitle("检测到新版本，是否更新？")
			.setMessage(changes)
			.setPositiveButton("马上更新", new StartUpdateListener(this,url))
			.setNegativeButton("下次再说",new CancelDialogListener(this)).show();
	}

	private void bindViews() {
		progressDialog = new ProgressDialog(this);
		nameText = (TextView) findViewById(R.id.name_edit);
		phoneText = (TextView) findViewById(R.id.phone_edit);
		loginButton = (ImageButton) findViewById(R.id.login);
		// When logged out the login button gets this activity as its listener; the logged-in
		// branch sets the head image and no listener.
		if (!session.isLoggedIn()) {
			nameText.setText("未登录");
			phoneText.setText("未登录");
			loginButton.setBackgroundResource(R.drawable.login_regist);
			loginButton.setOnClickListener(this);
		} else {
			loginButton.setBackgroundResource(R.drawable.head_image);
			nameText.setText(session.getAccount().getName());
			phoneText.setText(session.getAccount().getPhone());
		}
		adviceLayout = (RelativeLayout) findViewById(R.id.advice);
		adviceLayout.setOnClickListener(this);
		submitButton = (ImageButton) findViewById(R.id.submit);
		submitButton.setOnClickListener(this);
		updateLayout = (RelativeLayout) findViewById(R.id.update);
		updateLayout.setOnClickListener(this);
		populizerLayout = (RelativeLayout) findViewById(R.id.my_populizer);
		populizerLayout.setOnClickListener(this);
		aboutLayout = (RelativeLayout)findViewById(R.id.about);
		aboutLayout.setOnClickListener(this);
		homeButton = (Button)findViewById(R.id.home);
		homeButton.setOnClickListener(this);
		logoutButton = (ImageButton) findViewById(R.id.logout);
		logoutButton.setOnClickListener(this);
	}

	private void showLogoutDialog() {
		new AlertDialog.Builder(MyInfoActivity.this)
				.setTitle("确认退出？")
				.setPositiveButton("确认", new LogoutConfirmListener(this))
				.setNegativeButton("取消", new DismissDialogListener(this))
				.show();
	}

	/**
	 * Reads sid and uid before resetting the account, then clears the local session: a blank
	 * TrainStation, the logged-in flag off, saved account and password removed, focus list emptied
	 * and TrainLateService stopped. The server request is sent last, so local state is cleared
	 * whatever the reply.
	 */
	final void logout() {
		AppContext app = AppContext.getInstance();
		TrainStation account = app.getAccount();
		Looper looper = Looper.myLooper();
		LogoutHandler handler = new LogoutHandler(looper, this);
		ApiClient client = new ApiClient(handler);
		Map<String, String> params = new HashMap<String, String>();
		params.put("sid", account.getSid());
		params.put("uid", account.getUid());
		params.put("params", new JSONArray().toString());
		app.setAccount(new TrainStation());
		app.setLoggedIn(false);
		SharedPreferences.Editor editor = app.getPreferences().edit();
		editor.remove("account");
		editor.remove("password");
		// commit writes synchronously, so the saved credentials are gone before the logout request
		// is made.
		editor.commit();
		app.getFocusList().clear();
		stopService(new Intent(this, TrainLateService.class));
		Log.d("", params.keySet().toString());
		client.request("logout", params);
	}

	final void relogin() {
		startActivity(new Intent(this, LoginActivity.class));
	}

	private void checkUpdate() {
		progressDialog.show();
		Looper looper = Looper.myLooper();
		VersionCheckHandler handler = new VersionCheckHandler(
				this, looper, this);
		ApiClient client = new ApiClient(handler);
		Map<String, String> params = new HashMap<String, String>();
		// An empty JSON array string fills the params entry, the same as the logout request.
		params.put("params", new JSONArray().toString());
		Log.d("", params.toString());
		client.request("checkUpdate", params);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login:
			startActivity(new Intent(this, LoginActivity.class));
			break;
		case R.id.submit:
			// Password change needs a session; a logged-out user only gets a toast.
			if (!session.isLoggedIn()) {
				Toast.makeText(this, "请先登录！", Toast.LENGTH_SHORT).show();
			} else {
				startActivity(new Intent(this, ChangePasswordActivity.class));
			}
			break;
		case R.id.advice:
			startActivity(new Intent(this, AdviceActivity.class));
			break;
		case R.id.my_populizer:
			startActivity(new Intent(this, MyPopulizerActivity.class));
			break;
		case R.id.update:
			checkUpdate();
			break;
		case R.id.logout:
			// Logout asks for confirmation first; the actual logout runs from
			// LogoutConfirmListener.
			if (session.isLoggedIn()) {
				showLogoutDialog();
			} else {
				Toast.makeText(this, "您尚未登陆！", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.about:
			startActivity(new Intent(this,AppInfoActivity.class));
			break;
		case R.id.home:
			startActivity(new Intent(this,MainActivity.class));
			break;
		default:
			break;
		}
	}

}
