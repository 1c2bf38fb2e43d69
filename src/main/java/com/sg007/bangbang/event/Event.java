/*
 * Carries only a public, mutable int; subclasses add payload fields.
 */
package com.sg007.bangbang.event;

/**
 * Base of the EventBus events; msg holds one of the EventConfig codes.
 */
public class Event {

	public int msg;

	public Event(int msg) {
		this.msg = msg;
	}
}
