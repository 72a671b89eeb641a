package com.umeng.online;

/**
 * 升级检查结果侦听器
 *
 */
public interface UpgradeListener {
	/**
	 * @param update 为true时需要升级
	 */
	void onResult(boolean update);
}
