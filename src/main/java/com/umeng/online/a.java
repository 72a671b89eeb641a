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
public final class a {
	Context c;
	public int b;
	private c e;
	boolean d = false;

	public boolean a_3 = true;
	private SharedPreferences f = null;

	public a(Context context) {
		this.c = context;
		f = this.c.getSharedPreferences("userVersionInfo", Context.MODE_PRIVATE);
		this.b = 1;
		// Order: prefs are opened, the resume call is made, the listener is set, and only then is
		// the stored version checked.
		com.umeng.a.a.d(context);
		com.umeng.a.a.a(new b(this));
		b();
	}
	/**
	 * 验证版本信息
	 * */
	private boolean b() {
		boolean result = false;
		SharedPreferences prefs = this.c.getSharedPreferences(
				"userVersionInfo", Context.MODE_PRIVATE);
		int storedCode = prefs.getInt("version", 0);
		try {
			// Example: stored 5, installed 4 gives d true. With the default 0, d is set only if
			// versionCode is 0 or less.
			if (storedCode >= c()) {
				a_3 = false;
				d = true;
				result = d;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			d = false;
			result = d;
		}
		return result;
	}
	/** 
	 * 保存版本信息 
	 * @param code 版本号
	 */
	public final void a(int code) {
		f.edit().putInt("version", code).commit();
	}
	
	/*获得应用程序的版本信息*/
	final int c() throws PackageManager.NameNotFoundException {
		PackageInfo localPackageInfo = this.c.getPackageManager().getPackageInfo(this.c.getPackageName(), 0);
		return localPackageInfo.versionCode;
	}
	/**
	 * 显示提示界面
	 * @return void
	 */
	public final void a(){
		Intent intent = new Intent();
		// NEW_TASK is required because c may not be an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(c, UpgradeActivity.class);
		c.startActivity(intent);
	}
	/**
	 * 设置监听器
	 * */
	public final void a(c cl) {
		this.e = cl;
	}
	/**
	 * 提示侦听器
	 * */ 
	public final void a(boolean check) {
		// Without a listener the result is dropped.
		if (e != null)
			e.a(check);
	}

}
