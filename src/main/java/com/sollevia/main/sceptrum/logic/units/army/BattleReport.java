/*
 * Collects the losses of one battle as an ordered list of PartBattleReport entries. Each entry
 * pairs what the defender lost with what the attacker lost, and toString renders the entries as a
 * tab-separated text table.
 */
package com.sollevia.main.sceptrum.logic.units.army;

import java.util.ArrayList;
import java.util.List;

public class BattleReport {
	private List<PartBattleReport> partBattleReports = new ArrayList<PartBattleReport>();
	
	/**
	 * Appends one entry, defender first, which matches the order the BattleReports loaders pass
	 * them in; entries keep call order.
	 */
	public void addBattleResult(Force defenderLose, Force attackerLose){
		partBattleReports.add(new PartBattleReport(defenderLose, attackerLose));
	}
	
	/**
	 * Returns the field itself rather than a copy, so anything a caller adds here becomes part of
	 * this report.
	 */
	public List<PartBattleReport> getPartBattleReports() {
		return partBattleReports;
	}

	@Override
	public String toString(){
		// Each entry adds a header and five rows followed by blank lines. For example, a defender
		// losing 3 light infantry and an attacker losing 5 gives the row "Light Infantry:
		// \t\t\t3\t\t\t5". An empty report returns an empty string.
		String value = "";
		
		for (PartBattleReport partBattleReport : partBattleReports) {
			value += "Type\t\t\tDefender\t\t\tAttacker" + System.getProperty("line.separator");
			value += "Light Infantry: \t\t\t" + partBattleReport.getDefenderLose().getLightInfantry() + "\t\t\t" + partBattleReport.getAttackerLose().getLightInfantry() + System.getProperty("line.separator");
			value += "Heavy Infantry: \t\t\t" + partBattleReport.getDefenderLose().getHeavyInfantry() + "\t\t\t" + partBattleReport.getAttackerLose().getHeavyInfantry() + System.getProperty("line.separator");
			value += "Archers: \t\t\t" + partBattleReport.getDefenderLose().getArchers() + "\t\t\t" + partBattleReport.getAttackerLose().getArchers() + System.getProperty("line.separator");
			value += "Light Cavalry: \t\t\t" + partBattleReport.getDefenderLose().getLightCavalry() + "\t\t\t" + partBattleReport.getAttackerLose().getLightCavalry() + System.getProperty("line.separator");
			value += "HeavyCavalry: \t\t\t" + partBattleReport.getDefenderLose().getHeavyCavalry() + "\t\t\t" + partBattleReport.getAttackerLose().getHeavyCavalry() + System.getProperty("line.separator");
			value += System.getProperty("line.separator") + System.getProperty("line.separator");
		}
		
		return value;
	}
	
}
