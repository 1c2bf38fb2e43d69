/*
 * Chooses which server the app talks to and builds full request URLs from that choice. The mutable
 * static serverEnvironment is the single switch: ServerHostEnum.getHost reads it on every call,
 * ServerInterfaceEnum.getUrl joins that host with a fixed path, and switchEnvironment changes it
 * and saves the choice under the preference keys "environment" and "nativeUrl". Because the host
 * is looked up on each call, a switch affects every URL built afterwards but not strings already
 * built.
 */
package com.sg007.bangbang.http;

import android.text.TextUtils;

import com.sg007.bangbang.BangbangApplication;
import com.sg007.bangbang.util.PrefsUtil;

public class HttpConstants {
	
	/**
	 * 默认上线版本
	 */
	public static ServerEnvironmentEnum serverEnvironment = ServerEnvironmentEnum.ONLINE;
	/**
	 * 本地调试服务器地址
	 */
	static String baseUrl = "http://172.16.20.195:8080";

	/**
	 * 服务器环境切换；参数为空时从本地保存的设置恢复
	 */
	public static boolean switchEnvironment(ServerEnvironmentEnum serverEnvironment, String nativeUrl) {
		// Nothing changes unless the current environment is something other than ONLINE. Since the
		// field starts as ONLINE, every call returns false until serverEnvironment has been set
		// somewhere else.
		if (ServerHostEnum.getDebug()) {
			if (serverEnvironment != null) {
				// A local debug switch needs a non-empty address. It sets baseUrl and stores the
				// address under "nativeUrl" but, unlike the other branch, does not write the
				// "environment" key.
				if (serverEnvironment == ServerEnvironmentEnum.NATIVEDEBUG) {
					if (!TextUtils.isEmpty(nativeUrl)) {
						HttpConstants.serverEnvironment = serverEnvironment;
						baseUrl = nativeUrl;
						PrefsUtil.putString(BangbangApplication.getContext(), "nativeUrl", nativeUrl);
						return true;
					} else {
						return false;
					}
				} else if (serverEnvironment == HttpConstants.serverEnvironment) {
					// Selecting the environment already in use changes nothing and returns false,
					// the same result as a rejected switch.
					return false;
				} else {
					HttpConstants.serverEnvironment = serverEnvironment;
					PrefsUtil.putString(BangbangApplication.getContext(), "environment", serverEnvironment.name());
					return true;
				}
			} else {
				// With a null argument, the saved name is read back and matched against the enum
				// constant names. An empty or null saved value skips the whole block, so the
				// method returns false.
				String environment = PrefsUtil.getString(BangbangApplication.getContext(), "environment");
				if (!TextUtils.isEmpty(environment)) {
					if (environment.equals(ServerEnvironmentEnum.NATIVEDEBUG.name())) {
						String nativeDebug = PrefsUtil.getString(BangbangApplication.getContext(), "nativeUrl");
						if (!TextUtils.isEmpty(baseUrl)) {
							HttpConstants.serverEnvironment = ServerEnvironmentEnum.NATIVEDEBUG;
							baseUrl = nativeDebug;
						}
						return true;
					} else if (environment.equals(ServerEnvironmentEnum.DEVELOPMENT.name())) {
						HttpConstants.serverEnvironment = ServerEnvironmentEnum.DEVELOPMENT;
						return true;
					} else if (environment.equals(ServerEnvironmentEnum.TEST.name())) {
						HttpConstants.serverEnvironment = ServerEnvironmentEnum.TEST;
						return true;
					} else if (environment.equals(ServerEnvironmentEnum.STAGING.name())) {
						HttpConstants.serverEnvironment = ServerEnvironmentEnum.STAGING;
					}
					// Any other non-empty saved name, including STAGING, reaches this return, so
					// the result is true.
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 服务端host地址
	 */
	public static enum ServerHostEnum {
	
		/**
		 * The nativeDebug field copies baseUrl only once, when the enum is initialized. getHost
		 * reads the static baseUrl instead, so an address set later by switchEnvironment is the
		 * one used.
		 */
		SG007_HOST("https://online.service.example", "https://staging.service.example", "https://test.service.example","https://dev.service.example", baseUrl);
	
		String onlineHost;
		String stagingHost;
		String testHost;
		String developmentHost;
		String nativeDebug;
	
		ServerHostEnum(String onlineHost, String stagingHost, String testHost, String developmentHost, String nativeDebug) {
			this.onlineHost = onlineHost;
			this.stagingHost = stagingHost;
			this.testHost = testHost;
			this.developmentHost = developmentHost;
			this.nativeDebug = nativeDebug;
		}
	
		public String getHost() {
			String host = "";
			// Switching on a null enum throws NullPointerException, so serverEnvironment must
			// never be set to null.
			switch (serverEnvironment) {
	
				case ONLINE:
					host = onlineHost;
					break;
	
				case STAGING:
					host = stagingHost;
					break;
	
				case TEST:
					host = testHost;
					break;
	
				case DEVELOPMENT:
					host = developmentHost;
					break;
	
				case NATIVEDEBUG:
					host = baseUrl;
					break;
	
				default:
					host = onlineHost;
					break;
			}
			return host;
		}
	
		/**
		 * 非正式环境时为调试模式
		 */
		public static boolean getDebug() {
	
			// Only ONLINE yields false. Every other value, including any constant not listed in
			// the switch, counts as debug.
			boolean isDebug = true;
			switch (serverEnvironment) {
	
				case ONLINE:
					isDebug = false;
					break;
	
				case STAGING:
					isDebug = true;
					break;
	
				case TEST:
					isDebug = true;
					break;
	
				case DEVELOPMENT:
					isDebug = true;
					break;
	
				case NATIVEDEBUG:
					isDebug = true;
					break;
	
				default:
					isDebug = true;
					break;
			}
			return isDebug;
		}
	}

	/**
	 * 数据接口名称
	 */
	public static enum ServerInterfaceEnum {
		URL_LOGIN_GET_CODE(ServerHostEnum.SG007_HOST, "/app/login/sendValidateCode.do"), 
		URL_LOGIN(ServerHostEnum.SG007_HOST, "/app/login/verfyValidateCode.do"),
		
		URL_ORDER_LIST_NEW(ServerHostEnum.SG007_HOST, "/app/order/newOrderList.do"),
		
		/**
		 * 预约订单与新订单同一接口
		 */
		URL_ORDER_LIST_ALL(ServerHostEnum.SG007_HOST, "/app/order/newOrderList.do"),
		
		URL_ORDER_FINISH(ServerHostEnum.SG007_HOST, "/app/serOrder/orderStatus/finish.do"),
		
		URL_ORDER_GIVE_UP(ServerHostEnum.SG007_HOST, "/app/serOrder/serStatus/ignore.do"),
		
		URL_ORDER_CONFIRM(ServerHostEnum.SG007_HOST, "/app/serOrder/serStatus/confirm.do"),
		
		/**
		 * 取消订单的取消理由
		 */
		URL_ORDER_CANCLE_REASON(ServerHostEnum.SG007_HOST, "/app/serOrder/cancelReason.do"),
		
		/**
		 * 取消订单
		 */
		URL_ORDER_CANCEL(ServerHostEnum.SG007_HOST, "/app/serOrder/cancelOrder.do"),
		/**
		 * 签入
		 */
		URL_ORDER_SIGIN(ServerHostEnum.SG007_HOST, "/app/serOrder/orderStatus/confirm.do"),
		
		/**
		 * 详单取消的挂起
		 */
		URL_ORDER_DELAY(ServerHostEnum.SG007_HOST, "/app/serOrder/orderStatus/delay.do"),
		/**
		 * 激活
		 */
		URL_ORDER_ACTIVATING(ServerHostEnum.SG007_HOST, "/app/serOrder/orderStatus/activate.do"),
		/**
		 * 用户信息更新
		 */
		URL_USER_INFO_UPDATE(ServerHostEnum.SG007_HOST, "/app/worker/updateUserInfo.do"),
		/**
		 * 用户头像更新
		 */
		URL_USER_PIC_UPDATE(ServerHostEnum.SG007_HOST, "/app/worker/uploadPic.do"),
		/**
		 * 用户个人中心信息刷新
		 */
		URL_USER_INFO_REFRESH(ServerHostEnum.SG007_HOST, "/app/worker/userInfo.do"),
		/**
		 * 报价
		 */
		URL_ORDER_QUOTE_PRICE(ServerHostEnum.SG007_HOST, "/app/serOrder/queryRepair.do"),
		/**
		 * 修改报价
		 */
		URL_ORDER_QUOTE_PRICE_CHANGE(ServerHostEnum.SG007_HOST, "/app/serOrder/change.do"),
		/**
		 * 其他维修项
		 */
		URL_ADD_OTHER_SORTS(ServerHostEnum.SG007_HOST, "/app/serOrder/serSkill.do");
		ServerHostEnum serverHostEnum;
		String interfaceUrl;
		
	
		ServerInterfaceEnum(ServerHostEnum serverHostEnum, String interfaceUrl) {
			this.serverHostEnum = serverHostEnum;
			this.interfaceUrl = interfaceUrl;
		}
	
		/**
		 * Joins host and path with no separator, so each path must begin with a slash. For
		 * example, under TEST, URL_LOGIN resolves to testHost followed by
		 * "/app/login/verfyValidateCode.do".
		 */
		public String getUrl() {
			return serverHostEnum.getHost() + interfaceUrl;
		}
	}
	
	/**
	 * 服务器环境枚举：测试、正式、开发等
	 */
	public static enum ServerEnvironmentEnum {
		/**
		 * 本地调试
		 */
		NATIVEDEBUG,
		/**
		 * 开发版本
		 */
		DEVELOPMENT,
		/**
		 * 测试版本
		 */
		TEST,
		/**
		 * 准线上版本
		 */
		STAGING,
	
		/**
		 * 正式版本
		 */
		ONLINE;
	
	}
}
