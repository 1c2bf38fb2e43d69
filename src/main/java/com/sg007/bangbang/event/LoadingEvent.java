/*
 * Adds no fields; only its type tells subscribers loading events apart from other events.
 */
package com.sg007.bangbang.event;

public class LoadingEvent extends Event {

	public LoadingEvent(int eventType) {
		super(eventType);
	}
}
