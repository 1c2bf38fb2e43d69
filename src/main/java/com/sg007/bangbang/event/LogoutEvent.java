/*
 * Adds nothing to Event beyond passing its type code through the constructor.
 */
package com.sg007.bangbang.event;

public class LogoutEvent extends Event{
	
	public LogoutEvent(int eventType){
		super(eventType);
	}
}
