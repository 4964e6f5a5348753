/*
 * Callback that CityInitiater.CityHasChangedOwner calls on every registered listener, passing the
 * city and players array.
 */
package com.sollevia.main.sceptrum.logic.units.city;

import com.sollevia.main.sceptrum.logic.Player;

public interface CityListener {

	public void CityChangedOwner(City city, Player[] players);
	
	
}
