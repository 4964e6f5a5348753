/*
 * Holds two Force values for one battle result, one for the defender and one for the attacker, set
 * once at construction.
 */
package com.sollevia.main.sceptrum.logic.units.army;

public class PartBattleReport {
	private final Force defenderLose;
	private final Force attackerLose;

	public Force getDefenderLose() {
		return defenderLose;
	}

	public Force getAttackerLose() {
		return attackerLose;
	}

	public PartBattleReport(Force defenderLose, Force attackerLose) {
		this.defenderLose = defenderLose;
		this.attackerLose = attackerLose;
	}
}
