/*
 * Saves the game state to an XML file in the "Sceptrum" folder of external storage and loads it
 * back. Save builds a DOM whose root "save" element carries the format version and map name, and
 * appends player, city, alive-army and battle-report elements before writing the file. Load parses
 * the file, sizes the player and city arrays from the element counts, clears armies and the AI
 * list, then picks a loader by the version attribute. Each loader rebuilds players, cities and
 * armies by node index, calls finishLoading, and creates an AI for each living player after player
 * 0. The listing, map-name and delete helpers work on the same folder.
 */
package com.sollevia.main.sceptrum.io;

import android.os.Environment;

import com.sollevia.main.engine.io.BasicIO;
import com.sollevia.main.engine.io.Config;
import com.sollevia.main.engine.maps.MapHandler;
import com.sollevia.main.engine.thirdParty.vector.Vector2;
import com.sollevia.main.sceptrum.ai.highLevel.AI;
import com.sollevia.main.sceptrum.gui.panels.ResourcePanel;
import com.sollevia.main.sceptrum.logic.Player;
import com.sollevia.main.sceptrum.logic.PlayerHandler;
import com.sollevia.main.sceptrum.logic.units.UnitHandler;
import com.sollevia.main.sceptrum.logic.units.army.Army;
import com.sollevia.main.sceptrum.logic.units.army.BattleReports;
import com.sollevia.main.sceptrum.logic.units.city.City;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class SaveLoad {
	/**
	 * Written into every save as the "version" attribute; Load handles files of this version and
	 * of versions 8 and 7, and for any other value it returns false.
	 */
	final static int VERSION = 9;

	/**
	 * Players, cities and armies are appended in array order, and the loaders map the i-th
	 * "player" or "city" element back to index i, so this order must match what they expect. A
	 * ParserConfigurationException is only printed, so no file is written and the latest saved
	 * game is not updated.
	 */
	public static void Save(UnitHandler unitHandler, AdvancedMapHandler mapHandler, String fileName, Player[] players) {

		try {
			BasicIO.setupGameDirectories();
			DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder docBuilder = docFactory.newDocumentBuilder();

			// root elements
			Document doc = docBuilder.newDocument();
			Element rootElement = doc.createElement("save");
			doc.appendChild(rootElement);

			rootElement.setAttribute("version", String.valueOf(VERSION));
			// Read back by getMapNameOfSave. The value comes from the static Title that
			// AdvancedMapHandler.LoadMap sets.
			rootElement.setAttribute("mapName", mapHandler.getTitle());
			for (int i = 0; i < players.length; i++) {
				players[i].save(rootElement, doc);
			}
			for (int i = 0; i < unitHandler.city.length; i++) {
				unitHandler.city[i].save(rootElement, doc);
			}
			// Only armies in the alive list are written, so when the file is loaded the rebuilt
			// army list holds just these.
			for (int i = 0; i < unitHandler.getAliveArmies().size(); i++) {
				unitHandler.getAliveArmies().get(i).save(rootElement, doc, unitHandler);
			}
			BattleReports.save(rootElement, doc);
			// write the content into xml file
			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			DOMSource source = new DOMSource(doc);
			FileOutputStream fos = new FileOutputStream(new File(Environment.getExternalStorageDirectory() + "/Sceptrum/" + fileName));
			StreamResult result = new StreamResult(fos);

			// The finally block closes the stream even when transform throws. The
			// TransformerException then reaches the outer catch and is rethrown as a
			// RuntimeException.
			try {
				transformer.transform(source, result);
			} finally {
				fos.close();
			}
			// Runs only after the file has been fully written and closed.
			Config.setLatestSavedGame(fileName);

		} catch (ParserConfigurationException pce) {
			pce.printStackTrace();
		} catch (TransformerException e) {
			throw new RuntimeException(e);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Returns the entries of the save folder that end in ".spm" or are directories. They come in
	 * the reverse of the order File.list gave. The result is null when the folder cannot be
	 * listed.
	 */
	public static String[] getSavesName() {
		BasicIO.setupGameDirectories();
		File filecheck = new File(Environment.getExternalStorageDirectory() + "/Sceptrum/");

		FilenameFilter Filter = new FilenameFilter() {
			// The same field is reused on every accept call and holds the last entry that was
			// checked.
			File f;

			public boolean accept(File dir, String name) {
				boolean returnValue = false;
				if (name.endsWith(".spm")) {
					returnValue = true;
				} else {
					// An entry without the ".spm" ending is kept only when that path is a
					// directory.
					f = new File(dir.getAbsolutePath() + "/" + name);
					if (f.isDirectory()) {
						returnValue = true;
					}
				}
				return returnValue;
			}
		};
		String[] saves = filecheck.list(Filter);
		// Arrays.asList is backed by the array, so reversing the list reverses saves in place.
		if (saves != null)
			Collections.reverse(Arrays.asList(saves));
		return saves;
	}
	
	/**
	 * Returns the "mapName" attribute of the first "save" element. It returns "" when the file
	 * does not exist or when parsing throws a configuration, SAX or IO exception, each of which is
	 * only printed.
	 */
	public static String getMapNameOfSave(String fileName){
		BasicIO.setupGameDirectories();
		String filePath = Environment.getExternalStorageDirectory() + "/Sceptrum/" + fileName;
		String mapName = "";
		File file = new File(filePath);
		try {
			if (file.exists()) {
				DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
				// Entity references are kept as reference nodes and not replaced by their text.
				docFactory.setExpandEntityReferences(false);
				DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
				Document doc = docBuilder.parse(file);
				Node item = doc.getElementsByTagName("save").item(0);
				NamedNodeMap attributes = item.getAttributes();
				mapName = attributes.getNamedItem("mapName").getNodeValue();

			}
		} catch (ParserConfigurationException pce) {
			pce.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return mapName;
	}


	/**
	 * Returns true only when a file exists, parses, and its version loader finishes without an
	 * IOException. A missing file, a parse failure or a version other than 9, 8 or 7 gives false.
	 */
	public static boolean Load(UnitHandler unitHandler, ResourcePanel resourcePanel, String fileName, MapHandler mapHandler,
			PlayerHandler playerHandler) {

		BasicIO.setupGameDirectories();
		String filePath = Environment.getExternalStorageDirectory() + "/Sceptrum/" + fileName;
		boolean loaded = false;
		File file = new File(filePath);
		try {
			if (file.exists()) {
				DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
				docFactory.setExpandEntityReferences(false);
				DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
				Document doc = docBuilder.parse(file);
				NodeList nodeListPlayer = doc.getElementsByTagName("player");
				NodeList nodeListCity = doc.getElementsByTagName("city");
				NodeList nodeListArmy = doc.getElementsByTagName("army");
				NodeList nodeListBattleReports = doc.getElementsByTagName("battleReports");
				// The player array, city array, army list and AI list are replaced or cleared
				// here, before the version is read, so they are reset for every file that parses.
				// Example: a save with 3 "player" and 5 "city" elements gives arrays of length 3
				// and 5.
				playerHandler.setPlayer(new Player[nodeListPlayer.getLength()]);
				unitHandler.city = new City[nodeListCity.getLength()];
				unitHandler.getArmiesFull().clear();
				List<AI> AIList = playerHandler.getAIList();
				AIList.clear();

				// read the save format version
				Node item = doc.getElementsByTagName("save").item(0);
				NamedNodeMap attributes = item.getAttributes();
				// The attribute text is parsed as an int; for example "8" selects
				// LoadVersionEight. The three ifs test distinct values, so at most one loader
				// runs.
				int Version = Integer.valueOf(attributes.getNamedItem("version").getNodeValue());
				if (Version == VERSION) {
					loaded = LoadVersionNine(unitHandler, resourcePanel, mapHandler, nodeListPlayer, nodeListCity, nodeListArmy, playerHandler,
							nodeListBattleReports);
				}
				if (Version == 8) {
					loaded = LoadVersionEight(unitHandler, resourcePanel, mapHandler, nodeListPlayer, nodeListCity, nodeListArmy, playerHandler,
							nodeListBattleReports);
				}
				if (Version == 7) {
					loaded = LoadVersionSeven(unitHandler, resourcePanel, mapHandler, nodeListPlayer, nodeListCity, nodeListArmy, playerHandler);
				}
			}

		} catch (ParserConfigurationException pce) {
			pce.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return loaded;

	}

	/**
	 * Builds player i from the i-th "player" node and city i from the i-th "city" node. Each
	 * "army" node is appended to the full army list and then set up through
	 * getAliveArmies().get(i), which expects the army just added to sit at index i of the alive
	 * list.
	 */
	private static boolean LoadVersionNine(UnitHandler unitHandler, ResourcePanel resourcePanel, MapHandler mapHandler, NodeList nodeListPlayer,
			NodeList nodeListCity, NodeList nodeListArmy, PlayerHandler playerHandler, NodeList nodeListBattleReports) {
		try {
			Node node;
			NamedNodeMap attr;
			Player[] players = playerHandler.getPlayer();
			for (int i = 0; i < playerHandler.getPlayer().length; i++) {

				node = nodeListPlayer.item(i);

				// Only the "name" attribute goes to the constructor; LoadVersionFive reads the
				// rest of the node and gets the index i.
				players[i] = new Player(node.getAttributes().getNamedItem("name").getNodeValue(), resourcePanel, playerHandler, unitHandler);
				players[i].LoadVersionFive(node, i);
			}
			for (int i = 0; i < unitHandler.city.length; i++) {
				node = nodeListCity.item(i);
				attr = node.getAttributes();
				// Each city needs "name", float "position.x" and "position.y", and an int "owner";
				// loadVersionSix reads the rest of the node.
				unitHandler.city[i] = new City(attr.getNamedItem("name").getNodeValue(), new Vector2(Float.parseFloat(attr.getNamedItem("position.x")
						.getNodeValue()), Float.parseFloat(attr.getNamedItem("position.y").getNodeValue())), Integer.parseInt(attr.getNamedItem(
						"owner").getNodeValue()), mapHandler, unitHandler);
				unitHandler.city[i].loadVersionSix(node);
			}
			for (int i = 0; i < nodeListArmy.getLength(); i++) {
				node = nodeListArmy.item(i);
				attr = node.getAttributes();
				unitHandler.getArmiesFull().add(new Army(new Vector2(Float.parseFloat(attr.getNamedItem("position.x").getNodeValue()), Float.parseFloat(attr.getNamedItem(
						"position.y").getNodeValue())), Integer.parseInt(attr.getNamedItem("owner").getNodeValue()), mapHandler, unitHandler));
				unitHandler.getAliveArmies().get(i).LoadVersionNine(node, unitHandler);
			}
			// Version 9 is the only loader that reads battle reports with the version nine reader.
			BattleReports.LoadVersionNine(nodeListBattleReports);
			// Called after every city and army exists and before the AI loop, which queries the
			// cities and armies of each player.
			unitHandler.finishLoading();
			//Ai loading
			List<AI> AIList = playerHandler.getAIList();
			// Player 0 gets no AI, and neither does any player that isDead reports as dead. The
			// last AI argument is false here, while a fresh map load in AdvancedMapHandler passes
			// true.
			for (int i = 1; i < players.length; i++) {
				if (!players[i].isDead(i, unitHandler)) {
					AIList.add(new AI(players[i], unitHandler.GetAllCitiesOfAPlayer(i), unitHandler.GetAllArmiesOfAPlayer(players[i], players), unitHandler, false));
				}
			}
			
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	/**
	 * Same as LoadVersionNine except that armies are read with LoadVersionSeven and battle reports
	 * with LoadVersionEight.
	 */
	private static boolean LoadVersionEight(UnitHandler unitHandler, ResourcePanel resourcePanel, MapHandler mapHandler, NodeList nodeListPlayer,
			NodeList nodeListCity, NodeList nodeListArmy, PlayerHandler playerHandler, NodeList nodeListBattleReports) {
		try {
			Node node;
			NamedNodeMap attr;
			Player[] players = playerHandler.getPlayer();
			for (int i = 0; i < playerHandler.getPlayer().length; i++) {

				node = nodeListPlayer.item(i);

				players[i] = new Player(node.getAttributes().getNamedItem("name").getNodeValue(), resourcePanel, playerHandler, unitHandler);
				players[i].LoadVersionFive(node, i);
			}
			for (int i = 0; i < unitHandler.city.length; i++) {
				node = nodeListCity.item(i);
				attr = node.getAttributes();
				unitHandler.city[i] = new City(attr.getNamedItem("name").getNodeValue(), new Vector2(Float.parseFloat(attr.getNamedItem("position.x")
						.getNodeValue()), Float.parseFloat(attr.getNamedItem("position.y").getNodeValue())), Integer.parseInt(attr.getNamedItem(
						"owner").getNodeValue()), mapHandler, unitHandler);
				unitHandler.city[i].loadVersionSix(node);
			}
			for (int i = 0; i < nodeListArmy.getLength(); i++) {
				node = nodeListArmy.item(i);
				attr = node.getAttributes();
				unitHandler.getArmiesFull().add(new Army(new Vector2(Float.parseFloat(attr.getNamedItem("position.x").getNodeValue()), Float.parseFloat(attr.getNamedItem(
						"position.y").getNodeValue())), Integer.parseInt(attr.getNamedItem("owner").getNodeValue()), mapHandler, unitHandler));
				unitHandler.getAliveArmies().get(i).LoadVersionSeven(node, unitHandler);
			}
			BattleReports.LoadVersionEight(nodeListBattleReports);
			unitHandler.finishLoading();
			//Ai loading
			List<AI> AIList = playerHandler.getAIList();
			for (int i = 1; i < players.length; i++) {
				if (!players[i].isDead(i, unitHandler)) {
					AIList.add(new AI(players[i], unitHandler.GetAllCitiesOfAPlayer(i), unitHandler.GetAllArmiesOfAPlayer(players[i], players), unitHandler, false));
				}
			}
			
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	/**
	 * Same as LoadVersionEight but takes no battle-report nodes, so any "battleReports" elements
	 * are not read.
	 */
	private static boolean LoadVersionSeven(UnitHandler unitHandler, ResourcePanel resourcePanel, MapHandler mapHandler, NodeList nodeListPlayer,
			NodeList nodeListCity, NodeList nodeListArmy, PlayerHandler playerHandler) {
		try {
			Node node;
			NamedNodeMap attr;
			Player[] players = playerHandler.getPlayer();
			for (int i = 0; i < playerHandler.getPlayer().length; i++) {

				node = nodeListPlayer.item(i);

				players[i] = new Player(node.getAttributes().getNamedItem("name").getNodeValue(), resourcePanel, playerHandler, unitHandler);
				players[i].LoadVersionFive(node, i);
			}
			for (int i = 0; i < unitHandler.city.length; i++) {
				node = nodeListCity.item(i);
				attr = node.getAttributes();
				unitHandler.city[i] = new City(attr.getNamedItem("name").getNodeValue(), new Vector2(Float.parseFloat(attr.getNamedItem("position.x")
						.getNodeValue()), Float.parseFloat(attr.getNamedItem("position.y").getNodeValue())), Integer.parseInt(attr.getNamedItem(
						"owner").getNodeValue()), mapHandler, unitHandler);
				unitHandler.city[i].loadVersionSix(node);
			}
			for (int i = 0; i < nodeListArmy.getLength(); i++) {
				node = nodeListArmy.item(i);
				attr = node.getAttributes();
				unitHandler.getArmiesFull().add(new Army(new Vector2(Float.parseFloat(attr.getNamedItem("position.x").getNodeValue()), Float.parseFloat(attr.getNamedItem(
						"position.y").getNodeValue())), Integer.parseInt(attr.getNamedItem("owner").getNodeValue()), mapHandler, unitHandler));
				unitHandler.getAliveArmies().get(i).LoadVersionSeven(node, unitHandler);
			}
			unitHandler.finishLoading();
			//Ai loading
			List<AI> AIList = playerHandler.getAIList();
			for (int i = 1; i < players.length; i++) {
				if (!players[i].isDead(i, unitHandler)) {
					AIList.add(new AI(players[i], unitHandler.GetAllCitiesOfAPlayer(i), unitHandler.GetAllArmiesOfAPlayer(players[i], players), unitHandler, false));
				}
			}
			
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Unlike the other methods, this does not call setupGameDirectories. A missing file does
	 * nothing, and the boolean result of delete is ignored.
	 */
	public static void deleteSave(String file) {
		File f = new File(Environment.getExternalStorageDirectory() + "/Sceptrum/" + file);
		if (f.exists()) {
			f.delete();
		}
	}

}
