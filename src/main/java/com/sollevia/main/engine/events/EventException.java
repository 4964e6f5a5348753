/*
 * Checked exception that the event subclasses' Draw methods declare. Messages are prefixed with #
 * and this class's serialVersionUID, and the Throwable form keeps the original cause.
 */
package com.sollevia.main.engine.events;

public class EventException extends Exception{
	
	private static final long serialVersionUID = 5016532233185071704L;

	
	public EventException(String exceptionMessage) {
		super(String.format("#%1$s - An EventException has been thrown. Description: #%2$s", serialVersionUID, exceptionMessage));
	}
	
	public EventException(Throwable throwable) {
		super(String.format("#%1$s - An EventException has been thrown.", serialVersionUID), throwable);
	}
}
