/*
 * Shows the app name with the installed version name read from the package manager, and wires the
 * back button.
 */
package com.vallero.train.activity.account;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import com.vallero.train.activity.BaseActivity;
import com.vallero.train.activity.R;

public class AppInfoActivity extends BaseActivity {
  private ImageButton backButton;

  private TextView nameText;

  private void initViews() {
    nameText = (TextView) findViewById(R.id.name);

    PackageManager manager = this.getPackageManager();
    // Starts empty so that, if the lookup fails, the name is still shown with no version after it.
    String versionName = "";
    try {
      // Looks up this app's own package with flags 0, which returns basic package info only.
      PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
      versionName = info.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }

    // Two tab characters separate the fixed name from the version.
    nameText.setText("铁定行\t\t" + versionName);

    backButton = (ImageButton) findViewById(R.id.back);
    backButton.setOnClickListener(new AppInfoBackListener(this));


  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.app_info);

    initViews();
  }
}
