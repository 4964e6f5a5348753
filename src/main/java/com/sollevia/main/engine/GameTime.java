package com.sollevia.main.engine;

import java.util.Calendar;

/**
 * 
 * Zeitfunktionen auf Basis von Calendar
 *
 */
public class GameTime {

	private long MillisecondsStart;
	
	public GameTime()
	{
		Calendar calendar = Calendar.getInstance();												
	    // Wall clock time, so changing the device clock shifts the measured intervals.
	    MillisecondsStart = calendar.getTimeInMillis();	
	}
	
	/**
	 * Prüft ob die eingestellte Interval vergangen ist
	 * @param interval intervall in Millisekunden
	 * @return True falls das Intervall vorbei ist
	 */
	public boolean IsTimePassed(long interval)
	{
		Calendar calendar = Calendar.getInstance();										
	    long now = calendar.getTimeInMillis();				
	    if ((now-MillisecondsStart)>=interval)			
	    {										
	    	// The start moves to now rather than by interval, so lateness is not carried into the
	    	// next interval.
	    	MillisecondsStart = calendar.getTimeInMillis();
	    	
	    	return true;
	    }					
	    else					
	    {										
	    	return false;				
	    }	
	}
	
	/**
	 * @return Millisekunden seit dem Start bzw. dem letzten abgelaufenen Intervall
	 */
	public long count()
	{
		Calendar calendar = Calendar.getInstance();										
	    long now = calendar.getTimeInMillis();				
	    // Not reset; only IsTimePassed restarts the count.
	    return now-MillisecondsStart  	;				
		
	}
}
