/*
 * An event subclass that only passes its type code up to Event.
 */
package com.sg007.bangbang.event;

public class LoadingProgressEvent extends Event{

	public LoadingProgressEvent(int eventType) {
		super(eventType);
	}

}
