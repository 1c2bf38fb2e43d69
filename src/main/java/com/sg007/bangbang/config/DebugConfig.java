/*
 * A compile-time constant, so checks on it are fixed when the code is built.
 */
package com.sg007.bangbang.config;

public class DebugConfig {

	/**
	 * 调试模式：打开日志和服务器切换
	 */
	public static final boolean DEBUG = true;
}
