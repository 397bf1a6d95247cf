/*
 * Reacts to map SDK callbacks: network-state codes 2 and 3 each pop a long toast on the
 * application context, and the permission state sets MapApplication's shared m_bKeyRight flag.
 */
package com.vallero.train.baidumap;

import android.widget.Toast;

import com.baidu.mapapi.MKGeneralListener;

/**
 * 常用事件监听，用来处理通常的网络错误，授权验证错误等
 */
public class MapGeneralListener implements MKGeneralListener {

	@Override
	public void onGetNetworkState(int error) {
		// Any code other than 2 or 3 is ignored, with no toast.
		if (error == 2) {
			Toast.makeText(MapApplication.getInstance().getApplicationContext(), "您的网络出错啦！",
					Toast.LENGTH_LONG).show();
		} else if (error == 3) {
			Toast.makeText(MapApplication.getInstance().getApplicationContext(), "输入正确的检索条件！",
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onGetPermissionState(int state) {
		if (state != 0) {
			MapApplication.getInstance().m_bKeyRight = false;
		} else {
			MapApplication.getInstance().m_bKeyRight = true;
		}
	}

}
