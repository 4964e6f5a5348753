/*
 * Holds a tile grid and a camera offset for drawing a tile map, each tile spanning 100 pixels
 * times the current Scale. The grid, scale, camera point and bitmaps are static, so every instance
 * shares them, and TileTypes must be filled before any method that reads it. Pixel-to-tile
 * conversions divide by 100 * Scale, and tile-to-pixel conversions multiply by it. Draw places
 * each tile's bitmap at its scaled position plus the camera offset.
 */
package com.sollevia.main.engine.maps;

import android.graphics.Canvas;
import android.graphics.Point;

import com.sollevia.main.engine.BaseActivity;
import com.sollevia.main.engine.BitmapWrapper;
import com.sollevia.main.engine.Draw;
import com.sollevia.main.engine.DrawSenetiveObject;
import com.sollevia.main.engine.GameTime;
import com.sollevia.main.engine.ImageGC;
import com.sollevia.main.engine.thirdParty.vector.Vector2;

public class MapHandler {

	/**
	 * Indexed by Tiles ordinal minus 1, so Forest, ordinal 1, uses slot 0, and the 21 slots cover
	 * every constant after Nothing.
	 */
	protected static BitmapWrapper[] bmpTiles = new BitmapWrapper[21];
	private static GameTime zoomLockout = new GameTime();

	protected static DrawSenetiveObject<Point> MapCord;
	protected static double Scale = 1.0;
	protected static Tiles[][] TileTypes;

	private static int height;
	private static int width;

	protected boolean UsedTiles[] =  new boolean[21];
	private Draw draw;

	public MapHandler(int Width, int Height) {
		width = Width;
		height = Height;

		if (MapCord == null)
			MapCord = new DrawSenetiveObject<Point>(new Point(0, 0));

		draw = Draw.Builder().build();
	}

	public static void setWidth(int width) {
		MapHandler.width = width;
	}

	public static void setHeight(int height) {
		MapHandler.height = height;
	}

	public static Point getMapCord() {
		return MapCord.GetValue();
	}

	public static void setMapCord(Point mapcord) {
		Point camera = new Point();

		final int tilesAllowedOutSideMap = 4;

		// mapcord.x - 2 * mapcord.x is -mapcord.x. At Scale 1, an x of -450 gives 4.5, which
		// rounds to camera tile 5.
		camera.x = (int) Math.round((float) (mapcord.x - (mapcord.x * 2))
				/ (100.0 * Scale));
		camera.y = (int) Math.round((float) mapcord.y / (100.0 * Scale));

		// only move the camera while it stays within a few tiles of the map
		if (camera.x < TileTypes.length - tilesAllowedOutSideMap
				&& camera.x > -tilesAllowedOutSideMap
				&& camera.y < tilesAllowedOutSideMap + 2
				&& camera.y > -(TileTypes[0].length - 6))

			MapCord.ChangeValueThreadSafe(mapcord);
	}

	public static void setMapCordInTheMiddle(int width, int height)
	{
		// The parameters are not used.
		int x = (int) (BaseActivity.getGew().getWidth() / 2
				- TileTypes.length / 2 * (100.0 * Scale));
		int y = (int) (BaseActivity.getGew().getHeight() / 2
				- TileTypes[0].length / 2 * (100.0 * Scale));
		MapCord.ChangeValueThreadSafe(new Point(x, y));
	}
	
	/**
	 * Scans columns Place.x-1 through Place.x+r-1 and, within each, rows Place.y-1 through
	 * Place.y+r-1. It returns the first tile that is neither Water nor Mounten, skipping index 0
	 * on both axes, or (-1,-1) if none qualifies.
	 */
	public Point getAvalibleTilesInRadius(Point Place, int r)
	{
		for (int i = Place.x - 1; i < Place.x + r; i++)
		{
			for (int j = Place.y - 1; j < Place.y + r; j++)
			{
				if (i > 0 && i < TileTypes.length && j > 0
						&& j < TileTypes[0].length)
				{
					if (!TileTypes[i][j].equals(Tiles.Water) && !TileTypes[i][j].equals(Tiles.Mounten))
						return new Point(i, j);
				}
			}
		}
		return new Point(-1, -1);
	}

	public static double getScale() {
		return Scale;
	}

	public static void setScale(double newScale) {
		if (zoomLockout.IsTimePassed(100L)) {
			Scale = newScale;
			// A rescale moves the camera back to the origin and lets ImageGC respond to the new
			// size.
			MapCord.ChangeValueThreadSafe(new Point(0, 0));
			ImageGC.OnRescale();
		}
	}

	public static int getHeight() {
		return height;
	}

	public static int getWidth() {
		return width;
	}

	public int[][] GetobstaclesTiles() {
		// Returns an array shaped like TileTypes, with 1 for mountain or water and 0 for any other
		// tile.
		int[][] result = new int[TileTypes.length][TileTypes[0].length];
		for (int i = 0; i < result.length; i++) {
			for (int j = 0; j < result[i].length; j++) {
				if (TileTypes[i][j].getCode() == Tiles.Mounten.getCode()
						|| TileTypes[i][j].getCode() == Tiles.Water.getCode())
					result[i][j] = 1;
				else
					result[i][j] = 0;
			}
		}
		return result;
	}

	public Point getTileIndex(float X, float Y) {
		Point p = new Point();
		// Rounds to the nearest tile; at Scale 1, X=149 gives 1, X=150 gives 2, and anything
		// outside the grid gives (-1,-1).
		p.x = (int) Math.round(X / (100.0 * Scale));
		p.y = (int) Math.round(Y / (100.0 * Scale));

		if (p.x >= TileTypes.length || p.x < 0 || p.y >= TileTypes[0].length
				|| p.y < 0)
			return new Point(-1, -1);
		else
			return p;
	}

	public Point getTileIndexNotRounded(float X, float Y) {
		Point p = new Point();
		// Truncates toward zero instead, so at Scale 1, X=199 gives 1, and X=-50 gives 0 rather
		// than -1.
		p.x = (int) (X / (100.0 * Scale));
		p.y = (int) (Y / (100.0 * Scale));

		if (p.x >= TileTypes.length || p.x < 0 || p.y >= TileTypes[0].length
				|| p.y < 0)
			return new Point(-1, -1);
		else
			return p;
	}

	public Vector2 getCordOfTile(Point Tile) {
		return new Vector2((float) (Tile.x * (100.0 * Scale)),
				(float) (Tile.y * (100.0 * Scale)));
	}

	public Tiles getTileType(Point Position) {
		return TileTypes[Position.x][Position.y];
	}



	public void Draw(Canvas canvas) {
		// save and restore leave the canvas state as it was before the tiles were drawn.
		canvas.save();

		for (int x1 = 0; x1 < Math.min(TileTypes.length, width); x1++)
		{
			for (int y1 = 0; y1 < Math.min(TileTypes[x1].length, width); y1++)
			{
				ImageGC.CheckBitmap(bmpTiles[TileTypes[x1][y1].ordinal() - 1], draw);
				draw.DrawObject(canvas, bmpTiles[TileTypes[x1][y1]
						.ordinal() - 1], (int) (x1 * 100 * Scale)
						+ getMapCord().x, (int) (y1 * 100 * Scale)
						+ getMapCord().y);
			}
		}
		canvas.restore();
	}

}
