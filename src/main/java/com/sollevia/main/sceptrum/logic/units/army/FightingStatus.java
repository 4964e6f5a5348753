/*
 * Outcome of a fight: victory, defeat or continuing to fight.
 */
package com.sollevia.main.sceptrum.logic.units.army;

public enum FightingStatus {
	Victory,
	Defeat,
	KeepFighting
}
