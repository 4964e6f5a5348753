package com.sollevia.main.sceptrum.io;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.BitmapFactory;

import com.sollevia.main.engine.BitmapWrapper;
import com.sollevia.main.engine.io.BasicIO;
import com.sollevia.main.engine.maps.MapHandler;
import com.sollevia.main.engine.maps.Tiles;
import com.sollevia.main.sceptrum.ai.highLevel.AI;
import com.sollevia.main.sceptrum.gui.panels.ResourcePanel;
import com.sollevia.main.sceptrum.logic.Player;
import com.sollevia.main.sceptrum.logic.PlayerHandler;
import com.sollevia.main.sceptrum.logic.units.UnitHandler;
import com.sollevia.sceptrum.R;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;

/**
 * Loads a binary ".SceptrumMap" asset. The file layout read here is: one byte, the X and Y tile
 * counts, the city count, X*Y tile ints, then whatever unitHandler.Load reads. The reads must keep
 * this order.
 */
public class AdvancedMapHandler extends MapHandler {

	// Every things related to the class
	/**
	 * percentage of the map loaded (1 = 100%)
	 */
	static public float Progress = 0f;

	/**
	 * The title of the map
	 */
	protected static String Title;

	/**
	 * 
	 * @param width
	 *            the width of the map (number of tiles in X)
	 * @param height
	 *            the height of the map (number of tiles in Y)
	 */
	public AdvancedMapHandler(int width, int height) {
		super(width, height);
	}

	/**
	 * Function used to load a whole map with all the things of everything
	 * 
	 * @param name
	 * @param resources
	 * @param unitHandler
	 * @param resourcePanel
	 * @param assetManager
	 * @param playerHandler
	 */
	public void LoadMap(String name, Resources resources, UnitHandler unitHandler, ResourcePanel resourcePanel,
			AssetManager assetManager, PlayerHandler playerHandler) {
		// A blank name leaves Progress, Title and the current tiles unchanged. A null name throws
		// NullPointerException here.
		if (name.equals("")) { // If the name is blank
			return; // return
		} else { // Else
			Progress = 0f; // Set percentage of loading to 0
			BitmapFactory.Options options = new BitmapFactory.Options(); // Define
																			// a
																			// BitmapFactory
																			// and
																			// its
																			// options.
			options.inScaled = true; // Say to scale

			Title = name; // Set Title

			DataInputStream input = null; // Define the Data input
			Player players[]; // The players of the map
			try {
				int[] TilesSize = new int[2]; // Define the length of 2

				InputStream stream = assetManager.open("Maps/" + name + ".SceptrumMap"); // Open
																							// the
																							// stream
																							// of
																							// the
																							// map.
				input = new DataInputStream(stream); // Open the stram of the
														// DataInputStram

				byte skip = input.readByte(); // Skip the first byte

				// The first int sets the first index (X) of TileTypes. Tiles are then read with X
				// in the outer loop and Y in the inner loop.
				TilesSize[0] = input.readInt(); // Read an int to store the
												// length of the map
				TilesSize[1] = input.readInt(); // Read another int to store
												// width of the map.
				TileTypes = new Tiles[TilesSize[0]][TilesSize[1]]; // Set the
																	// size of
																	// the tiles

				int NumbersOfCities = input.readInt(); // Read the number of
														// cities
				float MaxX = TileTypes.length; // The Max X
				// Each column adds 1/(2*MaxX). With 50 columns that is 0.01 per column, so the
				// tiles take Progress to 0.5 and the units account for the rest.
				for (int x = 0; x < TileTypes.length; x++) { // For each of the
																// elements in X
					Progress += (1f - (MaxX - 1f) / MaxX) / 2; // Add the
																// progression
																// to the
																// progression.
					for (int y = 0; y < TileTypes[x].length; y++) { // For each
																	// elements
																	// in Y
						int value = input.readInt(); // Read the content of the
														// Tile
						TileTypes[x][y] = Tiles.get(value); // Set it(depends
															// on the value)
						UsedTiles[value] = true; // Say that those tiles are
													// loaded
					}
				}

				// There is one player per city in the header. The array must exist before
				// unitHandler.Load, which is given playerHandler.
				playerHandler.setPlayer(new Player[NumbersOfCities]); // Define
																		// a
																		// list
																		// of
																		// player.
				players = playerHandler.getPlayer(); // Get players
													// in a
													// variable

				unitHandler.Load(input, NumbersOfCities, resourcePanel, playerHandler, unitHandler); // Load
																										// various
																										// things
																										// in
																										// the
																										// unit
																										// host.
				Progress = 1f; // Set the progression to 1 = 100%

				input.close(); // And now close the stream.
			} catch (IOException e) {
				// Wrapping the exception makes a missing or truncated asset surface as an
				// unchecked exception, so callers don't declare IOException.
				throw new RuntimeException(e); // If there was an error.
			}
			if (input != null) { // If the input exist still
				try {
					input.close(); // Close it
				} catch (IOException e) {
					throw new RuntimeException(e); // If there was an error
													// again
				}
			}
			for (byte k = 0; k < 21; k++) { // For each tile types
											// List by the Tiles
											// class in enumerator
				if (UsedTiles[k]) { // If it's used..
					// Drawables are named "tiles_" plus the lowercase enum name. Locale.US keeps
					// the lowercasing the same on every device locale, for example Turkish.
					int value = BasicIO.getResId("tiles_" + Tiles.get(k).name().toLowerCase(Locale.US), R.drawable.class); // Get
																															// the
																															// ids
																															// of
																															// the
																															// tiles
																															// and
																															// convert
																															// to
																															// map
																															// resources
					bmpTiles[k] = new BitmapWrapper(value); // And add it to a
															// an array
				}
			}

			List<AI> AIList = playerHandler.getAIList(); // Get list of AI
			AIList.clear(); // Clear AI Lists
			// Index 0 never gets an AI. Every other player gets one, even one with no cities.
			for (int i = 1; i < players.length; i++) { // For each of the player
														// but not the zero
				AIList.add(new AI(players[i], unitHandler.GetAllCitiesOfAPlayer(i), unitHandler.GetAllArmiesOfAPlayer(i),
						unitHandler, true)); // Add a new AI
			}
		}
	}

	/** @return the name of the map loaded */
	public String getTitle() {
		// Title is static, so every instance returns the most recently loaded map's name.
		return Title;
	}

}
