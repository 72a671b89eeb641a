/*
 * Decides whether the installed app is older than a required minimum version code, which is kept
 * under "version" in the "userVersionInfo" preferences. The constructor passes an
 * OnlineConfigListener to com.umeng.a.a, then compares the stored code with the installed one. The
 * listener later saves a new code, or 0, and reports upgradeNeeded through notifyListener. Both
 * paths write upToDate and upgradeNeeded.
 */
package com.umeng.online;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 升级参数管理主类
 *
 */
public final class UpgradeManager {
	Context context;
	public int b;
	private UpgradeListener listener;
	boolean upgradeNeeded = false;

	public boolean upToDate = true;
	private SharedPreferences versionPrefs = null;

	public UpgradeManager(Context context) {
		this.context = context;
		versionPrefs = this.context.getSharedPreferences("userVersionInfo", Context.MODE_PRIVATE);
		this.b = 1;
		com.umeng.a.a.d(context);
		com.umeng.a.a.a(new OnlineConfigListener(this));
		// The returned boolean is ignored; only the fields it sets matter.
		checkStoredVersion();
	}
	/**
	 * 验证版本信息
	 * */
	private boolean checkStoredVersion() {
		boolean result = false;
		SharedPreferences prefs = this.context.getSharedPreferences(
				"userVersionInfo", Context.MODE_PRIVATE);
		int storedCode = prefs.getInt("version", 0);
		try {
			// Example: stored 5, installed 4 gives upgradeNeeded true. With the default 0, it is set
			// only if versionCode is 0 or less.
			if (storedCode >= getVersionCode()) {
				upToDate = false;
				upgradeNeeded = true;
				result = upgradeNeeded;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			upgradeNeeded = false;
			result = upgradeNeeded;
		}
		return result;
	}
	/** 
	 * 保存版本信息 
	 * @param code 版本号
	 */
	public final void saveVersion(int code) {
		versionPrefs.edit().putInt("version", code).commit();
	}
	
	/*获得应用程序的版本信息*/
	final int getVersionCode() throws PackageManager.NameNotFoundException {
		// A lookup failure propagates; checkStoredVersion and the listener catch it and treat it
		// as no upgrade.
		PackageInfo localPackageInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
		return localPackageInfo.versionCode;
	}
	/**
	 * 显示提示界面
	 * @return void
	 */
	public final void showUpgrade(){
		Intent intent = new Intent();
		// NEW_TASK is required because context may not be an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, UpgradeActivity.class);
		context.startActivity(intent);
	}
	/**
	 * 设置监听器
	 * */
	public final void setUpgradeListener(UpgradeListener cl) {
		this.listener = cl;
	}
	/**
	 * 提示侦听器
	 * */ 
	public final void notifyListener(boolean check) {
		// Results that arrive before setUpgradeListener is called are dropped.
		if (listener != null)
			listener.onResult(check);
	}

}
