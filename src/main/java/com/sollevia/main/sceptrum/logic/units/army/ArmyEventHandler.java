/*
 * Static registry that forwards each army death and split to every added listener, in the order
 * they were added.
 */
package com.sollevia.main.sceptrum.logic.units.army;

import java.util.ArrayList;
import java.util.List;

public class ArmyEventHandler {

	
	/**
	 * Shared by all callers. Listeners are never removed, and one added twice is called twice.
	 */
	private static List<ArmyEvent> listener = new ArrayList<ArmyEvent>();
	
	public static void addListener(ArmyEvent armyEvent){
		listener.add(armyEvent);
	}
	
	public static void ArmyKilled(Army army){
		for (ArmyEvent armyEvent : listener) {
			armyEvent.onArmyKilled(army);
		}
	}
	
	public static void ArmySplit(Army armySpliting, Army beingSplit){
		for (ArmyEvent armyEvent : listener) {
			armyEvent.onArmySplit(armySpliting, beingSplit);
		}
	}
	
}
