/*
 * Both id and data start null and are set after construction, so a subscriber may receive either
 * one unset.
 */
package com.sg007.bangbang.event;

/**
 * Order action from a page: id is the order id, data any other value (phone number, message).
 */
public class OrderEvent extends Event {

	private String id;
	private String data;

	public OrderEvent(int eventType) {
		super(eventType);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
