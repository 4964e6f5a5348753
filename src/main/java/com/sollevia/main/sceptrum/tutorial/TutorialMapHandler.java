/*
 * Loads tutorial maps from the app's assets and confines camera scrolling during the first
 * chapter's movement steps. LoadMap reads the tile grid, passes the rest of the stream to the unit
 * handler, and loads bitmaps only for the tile kinds in use. setMapCordInTheMiddle seeds
 * lastMapcord, and setMapCord measures each scroll against it. lastMapcord and the scroll counters
 * are static, so all instances share them.
 */
package com.sollevia.main.sceptrum.tutorial;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Point;

import com.sollevia.main.engine.BaseActivity;
import com.sollevia.main.engine.BitmapWrapper;
import com.sollevia.main.engine.io.BasicIO;
import com.sollevia.main.engine.maps.MapHandler;
import com.sollevia.main.engine.maps.Tiles;
import com.sollevia.main.sceptrum.gui.panels.ResourcePanel;
import com.sollevia.main.sceptrum.io.AdvancedMapHandler;
import com.sollevia.main.sceptrum.logic.Player;
import com.sollevia.main.sceptrum.logic.PlayerHandler;
import com.sollevia.main.sceptrum.logic.units.UnitHandler;
import com.sollevia.sceptrum.R;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class TutorialMapHandler extends AdvancedMapHandler {

	private static Point lastMapcord = new Point();

	public TutorialMapHandler(int Width, int Height) {
		super(Width, Height);
		// Resets the static scroll counters so each hasMoved check starts from zero.
		movedLeft = movedRight = movedTop = movedBottom = 0;
	}
	
	@Override
	public void LoadMap(String FileName, Resources res, UnitHandler unit,
			ResourcePanel ResPanel, AssetManager asset, PlayerHandler playerHandler) {
		if (FileName.equals(""))
			return;

		Progress = 0.0f;
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = true;

		Title = FileName;

		DataInputStream in = null;
		try {
			InputStream read = asset.open("Tutorial/" + FileName
					+ ".SceptrumMap");
			in = new DataInputStream(read);
			// Skips one leading byte. Java evaluates the two dimension reads left to right, so
			// width is read before height.
			in.readByte();

			TileTypes = new Tiles[in.readInt()][in.readInt()];
			int NumbersOfCities = in.readInt();

			float MaxX = TileTypes.length;
			for (int x = 0; x < TileTypes.length; x++) {
				// Adds 1/(2·MaxX) per column, which brings Progress to about 0.5; with 4 columns
				// each adds 0.125. Progress is set to 1 once unit loading ends.
				Progress += (1 - (MaxX - 1) / MaxX) / 2;

				for (int y = 0; y < TileTypes[x].length; y++) {

					// Indices run column by column. UsedTiles marks each kind so that only those
					// bitmaps are loaded below.
					int index = in.readInt();
					TileTypes[x][y] = Tiles.get(index);

					UsedTiles[index] = true;

				}
			}

			// Loads the Cities
			playerHandler.setPlayer(new Player[NumbersOfCities]);
			playerHandler.getPlayer();
			unit.Load(in, NumbersOfCities, ResPanel, playerHandler, unit);

			Progress = 1;

			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		
		for (int num = 0; num < 21; num++) {
			if (UsedTiles[num]) {
				String TileName = "tiles_"
						+ Tiles.get(num).name().toLowerCase(Locale.US);
				int id = BasicIO.getResId(TileName, R.drawable.class);
				bmpTiles[num] = new BitmapWrapper(id);
			}
		}
		
		playerHandler.getAIList().clear();
	}
	
	public static void setMapCord(Point mapcord, TutorialState tutorialState){
		Point camera = new Point();
		// Gets the tile position from the offset: x is -mapcord.x divided by Scale * 100, the
		// per-tile factor setMapCordInTheMiddle also uses. With Scale 1, an offset of (-250, 130)
		// gives (3, 1).
		camera.x = (int) Math.round((float) (mapcord.x - mapcord.x * 2)
				/ (Scale * 100.0));
		camera.y = (int) Math.round((float) (mapcord.y) / (Scale * 100.0));

		int sizeRight = TileTypes.length - 4;
		int sizeTop = 6;
		int sizeLeft = -4;
		int sizeBottom = -(TileTypes[0].length - 6);
		
		// A movement step lifts that side's limit and adds the signed shift since the last
		// accepted offset, even if this offset is then refused. In ChapterOneMoveLeft, going from
		// x 100 to 160 adds 60 to movedLeft.
		if (tutorialState == TutorialState.ChapterOneMoveLeft){
			sizeLeft = Integer.MIN_VALUE;
			movedLeft =  movedLeft - (lastMapcord.x - mapcord.x);
		}
		else if (tutorialState == TutorialState.ChapterOneMoveRight){
			sizeRight = Integer.MAX_VALUE;
			movedRight =  movedRight + (lastMapcord.x - mapcord.x);
		}
		else if (tutorialState == TutorialState.ChapterOneMoveUp){
			sizeTop = Integer.MAX_VALUE;
			movedTop = movedTop - (lastMapcord.y - mapcord.y);
		}
		else if (tutorialState == TutorialState.ChapterOneMoveDown){
			sizeBottom = Integer.MIN_VALUE;
			movedBottom = movedBottom + (lastMapcord.y - mapcord.y);
		}

		// Only an offset inside every limit is applied and becomes the new reference.
		if (camera.x < sizeRight && camera.x > sizeLeft && camera.y < sizeTop && camera.y > sizeBottom){
			MapCord.ChangeValueThreadSafe(mapcord);
		    lastMapcord = new Point(mapcord);
		}
	}
	
	public static void setMapCordInTheMiddle(int Width, int Height){
		MapHandler.setMapCordInTheMiddle(Width, Height);

		// The same reference point as the camera's: x from the width in tiles, y from the height.
		int x = (int) (BaseActivity.getGew().getWidth() / 2 - (TileTypes.length / 2) * (Scale * 100.0));
		int y = (int) (BaseActivity.getGew().getHeight() / 2 - (TileTypes[0].length / 2) * (Scale * 100.0));
        
		lastMapcord = new Point(x, y);
	}
	
	
	private static int movedLeft = 0;
	
	private static int movedRight = 0;
	
	private static int movedTop = 0;
	
	private static int movedBottom = 0;
	
	/**
	 * The thresholds differ by direction: 500 for left and up, 300 for right, 200 for down.
	 */
	public static boolean hasMovedLeft(){
		return movedLeft > 500;
	}
	
	public static boolean hasMovedRight(){
		return movedRight > 300;
	}
	
	public static boolean hasMovedUp(){
		return movedTop > 500;
	}
	
	public static boolean hasMovedDown(){
		return movedBottom > 200;
	}

}
