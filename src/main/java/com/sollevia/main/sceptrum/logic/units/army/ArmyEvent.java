/*
 * Callbacks for an army being killed or splitting off a garrison, sent by ArmyEventHandler.
 */
package com.sollevia.main.sceptrum.logic.units.army;

public interface ArmyEvent {

	void onArmyKilled(Army army);
	void onArmySplit(Army armySpliting, Army beingSplit);

}
