package com.umeng.online;

/**
 * 升级检查结果侦听器
 *
 */
public interface c {
	/**
	 * @param update 为true时需要升级
	 */
	void a(boolean update);
}
