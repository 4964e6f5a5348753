/*
 * Checked exception raised by BaseEvent's default methods. Its message holds #, the
 * serialVersionUID and a fixed not-implemented text, followed by any given description.
 */
package com.sollevia.main.engine.events;

public class NotOverriddenException extends Exception{
	
	private static final long serialVersionUID = 6530350659863380761L;

	
	public NotOverriddenException() {
		super(String.format("#%1$s - Method not implemented exception. ", serialVersionUID));
	}
	
	public NotOverriddenException(String exceptionMessage) {
		super(String.format("#%1$s - Method not implemented exception. Description: #%2$s", serialVersionUID, exceptionMessage));
	}
}
