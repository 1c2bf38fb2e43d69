/*
 * Declares the integer codes that events carry as their type, so senders and receivers agree on
 * which action an event means. Each constant is a distinct int counting up from 100, with 127 left
 * unassigned, and code that switches on an event type compares against these values.
 */
package com.sg007.bangbang.event;

public class EventConfig {

	/**
	 * 去新订单详情
	 */
	public static final int GOTO_ORDER_DETAIL_NEW = 100;
	/**
	 * 去确认完成页面
	 */
	public static final int GOTO_ORDER_FINISH_PAGE = 101;
	/**
	 * 去预约订单列表
	 */
	public static final int GOTO_ORDER_BOOKED_PAGE = 102;
	/**
	 * 新订单放弃后的跳转
	 */
	public static final int ORDER_GIVE_UP = 103;
	
	/**
	 * Holds the distinct code 104. A new constant must not reuse any value in this class, or
	 * listeners could no longer tell the two event kinds apart.
	 */
	public static final int ORDER_FINISH = 104;
	
	public static final int ORDER_CONFIRM = 105;
	
	public static final int LOADING_FINISH = 106;
	
	public static final int ORDER_CALL = 107;
	/**
	 * 新订单列表放弃后的页面刷新
	 */
	public static final int ORDER_NEW_GIVE_UP = 108;
	/**
	 * 预约订单页面刷新
	 */
	public static final int ORDER_BOOKED_FINISH = 109;
	/**
	 * 注销
	 */
	public static final int LOGOUT = 110;
	/**
	 * 选择时间
	 */
	public static final int SELECT_TIME = 111;
	/**
	 * 去预约订单详情
	 */
	public static final int GOTO_ORDER_DETAIL_BOOK = 112;
	/**
	 * 去完成待确定订单详情
	 */
	public static final int GOTO_ORDER_DETAIL_FINISH = 113;
	/**
	 * 跳转至其他维修项页面
	 */
	public static final int GOTO_ADD_OTHER_SORTS = 114;
	/**
	 * 跳转至自定报价页
	 */
	public static final int GOTO_QUOTE_PRICE = 115;
	/**
	 * 跳转至自定义报价提醒页面
	 */
	public static final int GOTO_QUOTE_PRICE_ALERT = 116;
	/**
	 * 订单取消
	 */
	public static final int ORDER_CANCEL = 117;
	/**
	 * 订单签入
	 */
	public static final int ORDER_SIGIN = 118;
	/**
	 * 预约订单取消
	 */
	public static final int ORDER_BOOKED_CANCLE = 119;
	/**
	 * 订单刷新
	 */
	public static final int ORDER_REFRESH = 120;
	/**
	 * 详单界面挂起订单
	 */
	public static final int ORDER_HANG = 121;
	/**
	 * 激活订单
	 */
	public static final int ORDER_ACTIVATING = 122;
	/**
	 * 开始加载
	 */
	public static final int LOADING_START = 123;
	/**
	 * 结束加载
	 */
	public static final int LOADING_END = 124;
	
	/**
	 * Holds code 125, between the loading codes and the renovate-quote codes. After these the next
	 * free value is 132, and 127 is also still unused.
	 */
	public static final int ORDER_CANCEL_LAST_ONE = 125;
	/**
	 * 修改翻新订单提交价格
	 */
	public static final int MODIFI_RENOVATE_QRICE = 126;
	/**
	 * 修改翻新订单提交价格成功
	 */
	public static final int RENOVATE_SAVE_QUOTE_SUCCESS = 128;
	/**
	 * 修改翻新订单提交价格失败
	 */
	public static final int RENOVATE_SAVE_QUOTE_FAILED = 129;
	/**
	 * 修改翻新订单提交价格取消
	 */
	public static final int RENOVATE_SAVE_QUOTE_CANCEL = 130;
	
	public static final int RENOVATE_SAVE_RUOTE_ERROR = 131;
}
