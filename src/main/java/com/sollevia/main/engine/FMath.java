package com.sollevia.main.engine;

import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.sollevia.main.engine.maps.MapHandler;
import com.sollevia.main.engine.thirdParty.vector.Vector2;

/**
 * Hilfsklasse für verschiedenste Mathematische Sachen
 */

public class FMath {

	private FMath() {}

	/**
	 * Konvertiert eine Zahl aus 0-1 in Prozent (0-100)
	 * Benötigt für die Menschen lesbare Ausgabe
	 * 
	 * @param ConvertNumber
	 *            Eingabezahl
	 * @return Konvertiert Zahl in eine Prozentzahl
	 */
	public static float percentToHumanReadable(float ConvertNumber) {
		return (100 * ConvertNumber);
	}

	/**
	 * Prüft ob sich 2 Objekte über Scnitte
	 * 
	 * @param BtnWidth
	 *            Breite des Klickarais
	 * @param BtnHeight
	 *            Höhe des Klickarais
	 * @param BtnX
	 *            Position X des Mausklicks
	 * @param BtnY
	 *            Position Y des Mausklicks
	 * @param BitmapWidth
	 *            Die Breite des Bildes
	 * @param BitmapHeight
	 *            Die Höhe des Bildes
	 * @param BitmapX
	 *            Position des Bildes auf der X-Achse (wird halbiert)
	 * @param BitmapY
	 *            Position des Bildes auf der Y-Achse (wird halbiert)
	 * @return TRUE wenn sich die beiden Objekt überschneiden
	 */
	public static boolean Intersect(int BtnWidth, int BtnHeight, int BtnX,
			int BtnY, int BitmapWidth, int BitmapHeight, int BitmapX, int BitmapY) {
		// Das Bild
		Rect BtnCord = new Rect(BitmapX / 2, BitmapY / 2, BitmapX / 2
				+ BitmapWidth, BitmapY / 2 + BitmapHeight);

		// Der Mausklick
		Rect MouseClick = new Rect(BtnX, BtnY, BtnWidth + BtnX, BtnHeight
				+ BtnY);

		// Rect.intersect also shrinks BtnCord to the overlap; only the boolean result leaves this
		// method.
		return BtnCord.intersect(MouseClick);
	}

	@Deprecated
	/**
	 * 
	 * @param Width
	 *            Breite des Klickarais
	 * @param Height
	 *            Höhe des Klickarais
	 * @param X
	 *            Position X des Mausklicks
	 * @param Y
	 *            Position Y des Mausklicks
	 * @param BtnWidth
	 *            Die Breite des Bildes
	 * @param BtnHeight
	 *            Die Höhe des Bildes
	 * @param BtnX
	 *            Position des Bildes auf der X-Achse
	 * @param BtnY
	 *            Position des Bildes auf der Y-Achse
	 * @return True falls 2 objekte sich überschneiden
	 */
	public static boolean Intersect(float Width, float Height, float X, float Y,
			float BtnWidth, float BtnHeight, float BtnX, float BtnY) {
		// Das Bild
		Rect BtnCord = new Rect((int) BtnX, (int) BtnY, (int) (BtnX + BtnWidth),
				(int) (BtnY + BtnHeight));

		// Der Mausklick
		Rect MouseClick = new Rect((int) X, (int) Y, (int) (X + Width),
				(int) (Y + Height));

		// Fractions are truncated by the int casts, so a 0.9 wide area becomes 0 wide and cannot
		// intersect.
		return BtnCord.intersect(MouseClick);
	}

	/**
	 * prüft ob 2 Bildschirm berühungspukte aufeinander liegen
	 * USEUS CASE um zu prüfen ob der Mauszeiger über einen Button liegt
	 * @param Width 
	 * 						Breite des Button
	 * @param Height 
	 * 						Höhe des Button
	 * @param X 
	 * 						Position des Buttons auf der X-Achse
	 * @param Y
	 * 						Position des Buttons auf der Y-Achse
	 * @param MouseX
	 * 						Position der Maus auf der X-Achse
	 * @param MouseY
	 * 						Position der Maus auf der Y-Achse
	 * @return true wenn die Maus innerhalb des Buttons liegt
	 */
	public static boolean Intersects(float Width, float Height, float X,
			float Y, float MouseX, float MouseY) {
		// Edges count as inside: with X=10, Width=20 both MouseX=10 and MouseX=30 return true.
		if (MouseX >= X && MouseY >= Y && MouseX <= X + Width && MouseY <= Y + Height)
			return true;
		else
			return false;
	}

	/**
	 * Berechnet den Winkel zwischen zwei Vektoren
	 * 
	 * @param Position
	 *            Startpunkt
	 * @param Target
	 *            Zielpunkt
	 * @return Winkel in Grad
	 */
	public static float GetAngelToVector2(Vector2 Position, Vector2 Target) {

		// atan2 takes y before x; result runs from -180 to 180, with 0 pointing along positive x.
		return (float) (Math.toDegrees(Math.atan2((double) Target.y
				- (double) Position.y, (double) Target.x - (double) Position.x)));
	}

	/**
	 * 
	 * @param Position
	 *            Speicher X,Y wo der Begin
	 * @param Target
	 *            Speicher X,Y wo das Ziel liegt
	 * @return Ein Vektor indem die Richtung der Drehung gespeichert ist
	 */
	public static Vector2 GetDirectionToVector2(Vector2 Position, Vector2 Target) {
		// Speichert den Vektor
		Vector2 Direction = new Vector2(((Target.x - Position.x)),
				((Target.y - Position.y)));
		// Normalisiert den Vektor
		Direction.normalise();
		// Position and Target must differ, otherwise the direction has zero length before
		// normalising.
		return Direction;
	}

	/**
	 * Normalisiert den Promille-Wert zurück auf die Absolute Koord
	 */
	public static float AbsoluteToPromilleX(float X) {

		// Per-mille to absolute: X=250 on a 1280 wide map gives 320.
		return (float) (MapHandler.getWidth() * (X / 1000.0));
	}

	/**
	 * Normalisiert den Promille-Wert zurück auf die Absolute Koord
	 */
	public static float AbsoluteToPromilleY(float Y) {

		return (float) (MapHandler.getHeight() * (Y / 1000.0));
	}

	/**
	 * Normalisiert die Promille-Werte zurück auf die Absolute Koord
	 */
	public static Point AbsoulteToPromille(int X, int Y) {

		// Casts truncate: X=333 on a 1000 wide map gives 333, on 1001 gives 333 as well (333.333
		// cut down).
		int a_X = (int) (MapHandler.getWidth() * (X / 1000.0));
		int a_Y = (int) (MapHandler.getHeight() * (Y / 1000.0));
		return new Point(a_X, a_Y);
	}

	/**
	 * Same conversion as AbsoulteToPromille(int, int), returned as {x, y}.
	 */
	public static int[] AbsoulteToPromilleArray(int X, int Y) {
		int[] Cord = new int[2];
		Cord[0] = (int) (MapHandler.getWidth() * (X / 1000.0));
		Cord[1] = (int) (MapHandler.getHeight() * (Y / 1000.0));

		return Cord;
	}

	/**
	 * Returns a new vector; the passed Cord is left unchanged.
	 */
	public static Vector2 AbsoulteToPromille(Vector2 Cord) {

		Vector2 returnvalue = new Vector2(Cord.x, Cord.y);

		returnvalue.x = (float) (MapHandler.getWidth() * (Cord.x / 1000.0));
		returnvalue.y = (float) (MapHandler.getHeight() * (Cord.y / 1000.0));

		return returnvalue;
	}

	/**
	 * Berechnet die Mitte nach dem %wert und gibt diese auf der Absolute Koord
	 * an
	 * 
	 * @param Size
	 *            gibt die Größe des Objektet and
	 * @return die Mitte in absoluten Koordinaten
	 */
	public static Vector2 CenterOfPercent(Vector2 Size) {
		// Ermittel die Mitte des Objekt
		Vector2 Center = new Vector2(500 - (Size.x / 2), 500 - (Size.y / 2));

		// per mille to map units
		return AbsoulteToPromille(Center);

	}

	/**
	 * Berechnet den Abstand zwischen den beiden Punkten
	 */
	public static float GetDistanceBetweenToCord(Vector2 pointer1, Vector2 pointer2) {

		double x = pointer1.x - pointer2.x;
		double y = pointer1.y - pointer2.y;
		return (float) Math.sqrt(x * x + y * y);

	}

	// Berechnet ein Rechteck

	public static Rect AbsoulteToPromilleRect(int SizeWidth, int SizeHeight,
			int X, int Y) {

		// Position and size are truncated separately, so right can differ by one pixel from
		// truncating a_X + a_Width.
		double a_X = (MapHandler.getWidth() * (X / 1000.0));
		double a_Y = (MapHandler.getHeight() * (Y / 1000.0));
		double a_Width = (MapHandler.getWidth() * (SizeWidth / 1000.0));
		double a_Height = (MapHandler.getHeight() * (SizeHeight / 1000.0));

		return new Rect((int) a_X, (int) a_Y, (int) a_X + (int) a_Width,
				(int) a_Y + (int) a_Height);

	}

	/**
	 * 
	 * @param Size
	 * @return Vector der Koordinaten des Bildschirm Mitte in der Promille
	 *         umwandeln
	 */
	public static Vector2 AbsoulteCenter(Vector2 Size) {
		// Half the size is subtracted from the middle of the map, both in map units, to centre the
		// object.
		Vector2 Center = new Vector2(MapHandler.getWidth() / 2f - (Size.x / 2),
				MapHandler.getHeight() / 2f - (Size.y / 2));

		// Note the naming: PromilleToAbsolute turns absolute values into per mille here.
		return PromilleToAbsolute(Center.x, Center.y);
	}

	public static Vector2 PromilleToAbsolute(float X, float Y) {

		// Absolute to per mille: Y=360 on a 720 high map gives 500. A map height of 0 gives
		// Infinity or NaN.
		float promilleY = (1000 * Y) / MapHandler.getHeight();
		float promilleX = (1000 * X) / MapHandler.getWidth();

		return new Vector2(promilleX, promilleY);

	}

	/**
	 * Convenience overload; same conversion on a vector.
	 */
	public static Vector2 PromilleToAbsolute(Vector2 Cord) {

		return PromilleToAbsolute(Cord.x, Cord.y);

	}

	/**
	 * Errechnet die Positon auf dem Screen Unterscheidet zwischen absoluten und
	 * prozentualen wert
	 * 
	 * @param ScreenX
	 *            die Postion des Screens auf der x-Achse
	 * @param ScreenY
	 *            die Position des Screens auf der y-Achse
	 * @param X
	 *            Wert auf der x-Achse, um die es verschoben wird
	 * @param Y
	 *            Wert auf der y-Achse, um den es verschoben wird
	 * @return die verschobene Position
	 */

	public static Vector2 GetPositionOnTheScreen(float ScreenX, float ScreenY,
			float X, float Y) {
		// Wert wird mit dem der aktuellen Bildschirm Postion verrechnet
		return new Vector2(X + ScreenX, Y + ScreenY);
	}

	/**
	 * 
	 * @param ScreenX
	 *            die Postion des Screens auf der x-Achse
	 * @param ScreenY
	 *            die Position des Screens auf der y-Achse
	 * @param X
	 *            Wert auf der x-Achse, um die es verschoben wird
	 * @param Y
	 *            Wert auf der y-Achse, um den es verschoben wird
	 * @return die verschobene Position als {x, y}
	 */
	public static int[] GetPositionOnTheScreen(int ScreenX, int ScreenY, int X,
			int Y) {
		int[] Cord = new int[2];
		// Wert wird mit dem der aktuellen Bildschirm Postion verrechnet
		Cord[0] = (X + ScreenX);
		// Plain offset addition; int overflow wraps without any check.
		Cord[1] = (Y + ScreenY);
		return Cord;

	}

	/**
	 * Prüft die Maximale größe des Textes
	 */
	public static int GetMaxFontSize(Rect rect, String text) {
		// Defaults to the serif typeface.
		return GetMaxFontSize(rect, text, Typeface.SERIF);
	}

	/**
	 * Berechnet die Größe der Schriftart
	 * 
	 * @param rect
	 * @param text
	 * @param typeface
	 * @return die größte Schriftgröße, mit der der Text in das Rechteck passt
	 */
	public static int GetMaxFontSize(Rect rect, String text, Typeface typeface) {
		// Ermittel die größte Textlänge einer Zeile

		Paint paint = new Paint();
		// The 12 pt size is only used to pick the widest line; the real size is searched below.
		paint.setTypeface(typeface);
		float width = 12;
		paint.setTextSize(width);

		// Lines are split only on "\n"; an empty text still yields one line.
		String[] lines = text.split("\n");

		// ermittel die größte Linie
		if (lines.length > 1) {
			width = 0;
			float tempwidth = 0;
			for (String line : lines) {
				tempwidth = paint.measureText(line);

				if (tempwidth > width) {
					width = tempwidth;
					// Keeps the widest line so the width test below only measures that line.
					text = line;
				}
			}

		}

		int i = 1;
		paint.setTextSize(i);

		// Ermittel die Größe
		width = paint.measureText(text);
		// Grows the size one step at a time while lines.length * size fits the height and the
		// widest line fits the width.
		while (rect.bottom - rect.top >= lines.length * i
				&& rect.right - rect.left > width) {
			i++;
			paint.setTextSize(i);
			width = paint.measureText(text);
		}

		// Ermittel die richtige Größe
		if (rect.right - rect.left <= width || rect.bottom - rect.top < lines.length * i) {
			// The last step overshot the width or the height, so fall back one step; this can
			// reach 0 if even size 1 does not fit.
			paint.setTextSize(i - 1);
			width = paint.measureText(text);
		}

		return Math.round(paint.getTextSize());
	}

	/**
	 * Öberprüft ob sich die nummer innert der grnzeen befindet.
	 * 
	 * @param min
	 *            Minimum
	 * @param max
	 *            Maximum
	 * @param number
	 *            Nummer um die es geht
	 * @return true wenn die Nummer echt zwischen min und max liegt
	 */
	public static boolean isBetween(float min, float max, float number) {

		// Strict bounds: min and max themselves return false.
		return number > min && number < max;

	}

}
