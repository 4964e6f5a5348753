package com.sollevia.main.sceptrum.logic.units.city;

import com.sollevia.main.sceptrum.logic.Player;

import java.util.ArrayList;
import java.util.List;

/**
 * Notifies registered listeners whenever a city changes owner.
 */
public class CityInitiater {

	/**
	 * Shared by all callers, so every registered listener hears about every city's owner change.
	 */
	private static List<CityListener> listeners = new ArrayList<CityListener>();
	public static void addListener(CityListener toAdd) {
	        listeners.add(toAdd);
	    }

	    // Call this method whenever you want to notify
	    //the event listeners of the particular event.
	    public synchronized static void CityHasChangedOwner(City city, Player[] players) {
	        // Listeners are called in the order they were added. With none registered, the call
	        // does nothing.
	        for (CityListener listener : listeners)
	        	{
	        	listener.CityChangedOwner(city,players);
	        	}
	    }
	
}
