/*
 * Keeps every battle report in one static map keyed by BattleId and moves that map to and from an
 * XML save document. save writes a battleReports element with one battleReport per entry; each
 * battleReport holds partBattleReport children, whose attacker and defender elements carry five
 * unit-count attributes. Both loaders read that layout back into the same map. LoadVersionNine
 * restores each id from its battleId attribute, while LoadVersionEight reads no id. Because the
 * map is static, every caller shares it, and loading adds to whatever entries are already there.
 */
package com.sollevia.main.sceptrum.logic.units.army;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

public class BattleReports{

	/**
	 * Shared by all callers; because it is a HashMap, save walks the reports in no fixed order.
	 */
	private static Map<BattleId, BattleReport> battleReports = new HashMap<BattleId, BattleReport>();	
	public int tempTargetIndex = -1;
	
	/**
	 * Returns null when no report was added or loaded under an equal id.
	 */
	public static synchronized BattleReport getBattleReport(BattleId battleId) { 
	  return battleReports.get(battleId);
	}

	/**
	 * Puts a new empty report under this id, replacing any existing one along with the entries it
	 * held.
	 */
	public static void addBattleReport(BattleId battleId){
		battleReports.put(battleId, new BattleReport());
	}
	
	/**
	 * Hands out the map itself, so changes made through it show up in every later lookup and save.
	 */
	public static Map<BattleId, BattleReport> getAllBattleReports() {
		return battleReports;
	}
	
	
	
	/**
	 * Builds the whole battleReports subtree and attaches it to rootElement only at the end. In
	 * each part the attacker element precedes the defender, though addBattleResult takes the
	 * defender first. The loaders find both by tag name, so their order in the file does not
	 * matter.
	 */
	public static void save(Element rootElement, Document doc) {
		Element battleReportsElement = doc.createElement("battleReports");

		for(BattleId battleId : battleReports.keySet()){
			Element battleReportElement = doc.createElement("battleReport");
			
			BattleReport battleReport = battleReports.get(battleId);
			// Writes the raw id field as text; only LoadVersionNine reads it back.
			battleReportElement.setAttribute("battleId", String.valueOf(battleId.id));
			
			for(PartBattleReport partBattleReport : battleReport.getPartBattleReports()){
				Element partBattleReportElement = doc.createElement("partBattleReport");
				
				Element attackerElement = doc.createElement("attacker");
				Element defenderElement = doc.createElement("defender");
				
				attackerElement.setAttribute("lightInfantry" ,String.valueOf(partBattleReport.getAttackerLose().getLightInfantry()));
				attackerElement.setAttribute("heavyInfantry" ,String.valueOf(partBattleReport.getAttackerLose().getHeavyInfantry()));
				attackerElement.setAttribute("archers" ,String.valueOf(partBattleReport.getAttackerLose().getArchers()));
				attackerElement.setAttribute("lightCavalry" ,String.valueOf(partBattleReport.getAttackerLose().getLightCavalry()));
				attackerElement.setAttribute("heavyCavalry" ,String.valueOf(partBattleReport.getAttackerLose().getHeavyCavalry()));
				
				defenderElement.setAttribute("lightInfantry" ,String.valueOf(partBattleReport.getDefenderLose().getLightInfantry()));
				defenderElement.setAttribute("heavyInfantry" ,String.valueOf(partBattleReport.getDefenderLose().getHeavyInfantry()));
				defenderElement.setAttribute("archers" ,String.valueOf(partBattleReport.getDefenderLose().getArchers()));
				defenderElement.setAttribute("lightCavalry" ,String.valueOf(partBattleReport.getDefenderLose().getLightCavalry()));
				defenderElement.setAttribute("heavyCavalry" ,String.valueOf(partBattleReport.getDefenderLose().getHeavyCavalry()));
				
				partBattleReportElement.appendChild(attackerElement);
				partBattleReportElement.appendChild(defenderElement);
				
				battleReportElement.appendChild(partBattleReportElement);
			}
			
			battleReportsElement.appendChild(battleReportElement);
		}
		
		rootElement.appendChild(battleReportsElement);
	}

	/**
	 * Parses every battleReport element and puts it into the shared map, replacing any entry with
	 * an equal id. A missing attribute makes getNamedItem return null, so the call throws
	 * NullPointerException. Non-numeric text throws NumberFormatException. In both cases the
	 * reports read before the failure stay in the map.
	 */
	public static void LoadVersionNine(NodeList nodeListBattleReports) throws IOException {
		for(int k = 0; k < nodeListBattleReports.getLength(); k++){
			NodeList nodeListBattleReport = ((Element)nodeListBattleReports.item(0)).getElementsByTagName("battleReport");
		
			for(int i = 0; i < nodeListBattleReport.getLength(); i++){
				Element battleReportElement = (Element)nodeListBattleReport.item(i);
				
				BattleReport battleReport = new BattleReport();
				// The saved text is parsed with Long.parseLong, so "42" gives id 42. The report is
				// put in the map before its parts are read, and the parts are then filled in
				// through this same reference.
				battleReports.put(new BattleId(Long.parseLong(battleReportElement.getAttribute("battleId"))), battleReport);
				
				NodeList nodeListPartBattleReport = battleReportElement.getElementsByTagName("partBattleReport");
				
				for(int j = 0; j < nodeListPartBattleReport.getLength(); j++){
					Element partBattleReportElement = (Element)nodeListPartBattleReport.item(j);
					
					NodeList nodeListAttacker = partBattleReportElement.getElementsByTagName("attacker");
					// Only the first attacker element of the part is read. Its attributes are
					// passed to Force in the order light infantry, heavy infantry, archers, light
					// cavalry, heavy cavalry.
					NamedNodeMap attackerAttr = nodeListAttacker.item(0).getAttributes();
					
					Force attacker = new Force(Integer.parseInt(attackerAttr.getNamedItem("lightInfantry").getNodeValue()),
											   Integer.parseInt(attackerAttr.getNamedItem("heavyInfantry").getNodeValue()),
											   Integer.parseInt(attackerAttr.getNamedItem("archers").getNodeValue()),
											   Integer.parseInt(attackerAttr.getNamedItem("lightCavalry").getNodeValue()),
											   Integer.parseInt(attackerAttr.getNamedItem("heavyCavalry").getNodeValue()));
					
					NodeList nodeListDefender = partBattleReportElement.getElementsByTagName("defender");
					NamedNodeMap defenderAttr = nodeListDefender.item(0).getAttributes();
					
					Force defender = new Force(Integer.parseInt(defenderAttr.getNamedItem("lightInfantry").getNodeValue()),
											   Integer.parseInt(defenderAttr.getNamedItem("heavyInfantry").getNodeValue()),
											   Integer.parseInt(defenderAttr.getNamedItem("archers").getNodeValue()),
											   Integer.parseInt(defenderAttr.getNamedItem("lightCavalry").getNodeValue()),
									 		   Integer.parseInt(defenderAttr.getNamedItem("heavyCavalry").getNodeValue()));
					
					// The defender goes first to match addBattleResult; swapping the two would
					// swap the columns in toString and the elements on the next save.
					battleReport.addBattleResult(defender, attacker);
				}
			}
		}
		
	}

	/**
	 * Reads the same element layout as LoadVersionNine, but without any battleId attribute.
	 */
	public static void LoadVersionEight(NodeList nodeListBattleReports) throws IOException {
		for(int k = 0; k < nodeListBattleReports.getLength(); k++){
			NodeList nodeListBattleReport = ((Element)nodeListBattleReports.item(0)).getElementsByTagName("battleReport");
		
			for(int i = 0; i < nodeListBattleReport.getLength(); i++){
				Element battleReportElement = (Element)nodeListBattleReport.item(i);
				
				BattleReport battleReport = new BattleReport();
				// With no saved id to read, each report is keyed by a no-argument BattleId.
				battleReports.put(new BattleId(), battleReport);
				
				NodeList nodeListPartBattleReport = battleReportElement.getElementsByTagName("partBattleReport");
				
				for(int j = 0; j < nodeListPartBattleReport.getLength(); j++){
					Element partBattleReportElement = (Element)nodeListPartBattleReport.item(j);
					
					NodeList nodeListAttacker = partBattleReportElement.getElementsByTagName("attacker");
					NamedNodeMap attackerAttr = nodeListAttacker.item(0).getAttributes();
					
					Force attacker = new Force(Integer.parseInt(attackerAttr.getNamedItem("lightInfantry").getNodeValue()),
											   Integer.parseInt(attackerAttr.getNamedItem("heavyInfantry").getNodeValue()),
											   Integer.parseInt(attackerAttr.getNamedItem("archers").getNodeValue()),
											   Integer.parseInt(attackerAttr.getNamedItem("lightCavalry").getNodeValue()),
											   Integer.parseInt(attackerAttr.getNamedItem("heavyCavalry").getNodeValue()));
					
					NodeList nodeListDefender = partBattleReportElement.getElementsByTagName("defender");
					NamedNodeMap defenderAttr = nodeListDefender.item(0).getAttributes();
					
					Force defender = new Force(Integer.parseInt(defenderAttr.getNamedItem("lightInfantry").getNodeValue()),
											   Integer.parseInt(defenderAttr.getNamedItem("heavyInfantry").getNodeValue()),
											   Integer.parseInt(defenderAttr.getNamedItem("archers").getNodeValue()),
											   Integer.parseInt(defenderAttr.getNamedItem("lightCavalry").getNodeValue()),
									 		   Integer.parseInt(defenderAttr.getNamedItem("heavyCavalry").getNodeValue()));
					
					battleReport.addBattleResult(defender, attacker);
				}
			}
		}
		
	}
		
}
