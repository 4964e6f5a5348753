/*
 * Draws bitmaps, sprite-sheet frames, rectangles and text onto an Android Canvas, and keeps a
 * queue of announcement texts that fade out over repeated draw calls. Most overloads fill in
 * missing arguments and delegate to a fuller overload. The promille-style bitmap methods scale
 * positions and sizes by MapHandler width and height divided by 1000. Announcement text and alpha
 * are held in two parallel lists, added together in AddAnnouncementText and removed together once
 * the head entry has faded out. Instances are made through the nested Builder.
 */
package com.sollevia.main.engine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.sollevia.main.engine.maps.MapHandler;
import com.sollevia.main.engine.thirdParty.vector.Vector2;
import com.sollevia.main.mml.format.MMLSerilizable;

import java.util.ArrayList;

public class Draw implements MMLSerilizable{

	/**
	 * Defaults that the short DrawText overloads pass on to the twelve-argument DrawText.
	 */
	private final CoordinateSystem coordinateSystemDefault = CoordinateSystem.Absolute;
	private final Align alignDefault = Paint.Align.CENTER;
	private final boolean multilineDefault = false;
	private Rect limitBoxDefault = null; 
	private String fontDefault = "SERIF";
	private boolean boldDefault = false;
	private int fontSizeDefault = 12;
	private int alphaDefault = 255;
	private int colorDefault = Color.BLACK;
	/**
	 * Alpha taken from the head announcement on each draw call while its alpha is 100 or more.
	 */
	private final int announcementFadeDefault = 5;
	/**
	 * Pixels cut from the left and right edges of the canvas when choosing the announcement font
	 * size.
	 */
	private final int announcementMargins = 50;

	/**
	 * Parallel to announcementAlpha, where index 0 is the entry being shown; both lists must
	 * always be changed together or the indexes drift apart.
	 */
	private ArrayList<String> announcementList = new ArrayList<String>();
	private ArrayList<Integer> announcementAlpha = new ArrayList<Integer>();
	
	/**
	 * Settings copied from the Builder in the constructor.
	 */
	private final CoordinateSystem coordinateSystem;
	private String text;
	private Vector2 position;
	private final boolean multiline;
	private final Align align;
	private final Rect limitBox;
	private final String font;
	private final boolean bold;
	private int fontSize;
	private int alpha;
	private final int color;
	
	/**
	 * Private, so instances come only from Builder().build(); Builder fields never set arrive as
	 * null, false or 0.
	 */
	private Draw(Builder builder){
		this.coordinateSystem = builder.coordinateSystem;
		this.text = builder.text;
		this.position = builder.position;
		this.multiline = builder.multiline;
		this.align = builder.align;
		this.limitBox = builder.limitBox;
		this.font = builder.font;
		this.bold = builder.bold;
		this.fontSize = builder.fontSize;
		this.alpha = builder.alpha;
		this.color = builder.color;
	}

	/**
	 * Draws bmp with its top-left corner at (X, Y), skipping recycled bitmaps; a RuntimeException
	 * from drawBitmap ends the call without propagating.
	 */
	public void DrawObject(Canvas canvas, Bitmap bmp, final int X, final int Y) {
		
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		if (!bmp.isRecycled()) {
			float floatX = X;
			float floatY = Y;
		
			try {
				canvas.drawBitmap(bmp, floatX, floatY, paint);
			}
			catch (RuntimeException  e) {
				return;
			}
		}
	}

	/**
	 * Has no recycled check and no catch, so an exception from drawBitmap reaches the caller.
	 */
	public void DrawObject(Canvas canvas, BitmapWrapper bmp, final int X, final int Y) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawBitmap(bmp.getBitmap(), X, Y, paint);
	}

	public void DrawObject(Canvas canvas, BitmapWrapper bmp, Vector2 Position) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawBitmap(bmp.getBitmap(), Position.x, Position.y, paint);
	}

	/**
	 * Faded is the paint alpha, from 0 (invisible) to 255 (opaque). drawColor with TRANSPARENT
	 * under the default SRC_OVER mode leaves existing pixels unchanged.
	 */
	public void DrawObject(Canvas canvas, Bitmap bmp, final int X, final int Y, int Faded) {
		canvas.drawColor(Color.TRANSPARENT);

		Paint paint = new Paint();
		paint.setAlpha(Faded);

		if (!bmp.isRecycled()) {
			float floatX = X;
			float floatY = Y;
			
			try {
				canvas.drawBitmap(bmp, floatX, floatY, paint);
			}
			catch (RuntimeException  e) {
				
			}
		}
	}
	
	/**
	 * Unwraps the Animation's bitmap and truncates Cord toward zero before delegating.
	 */
	public void DrawAnimationObject(Canvas canvas, Animation animation, Vector2 Cord, Point SheetSize,
			Point CurrentSprite){
		
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		
		DrawAnimationObject(canvas, animation.getBitmapWrapper().getBitmap(), (int)Cord.x, (int)Cord.y, SheetSize,
				CurrentSprite);
		
	}

	public void DrawAnimationObject(Canvas canvas, Bitmap bmp, final int X, final int Y,
			Point SheetSize, Point CurrentSprite) {
		canvas.drawColor(Color.TRANSPARENT);

		// Cuts one cell out of a sheet of equal cells: with 32x32 cells, column 2, row 1 gives src
		// (64,32)-(96,64), drawn unscaled to (X,Y)-(X+32,Y+32).
		Rect src = new Rect(CurrentSprite.x * SheetSize.x, CurrentSprite.y
				* SheetSize.y, CurrentSprite.x * SheetSize.x + SheetSize.x,
				CurrentSprite.y * SheetSize.y + SheetSize.y);
		Rect dst = new Rect(X, Y, SheetSize.x + X, SheetSize.y + Y);

		if (!bmp.isRecycled()) {
			canvas.drawBitmap(bmp, src, dst, null);
		} 
		
		
	}

	public void DrawAnimationObject(Canvas canvas, Animation animation, Vector2 cord, Point SheetSize, Point CurrentSprite, float Degrees){
		DrawAnimationObject(canvas, animation.getBitmapWrapper().getBitmap(), (int)cord.x,(int)cord.y, SheetSize,
				CurrentSprite,Degrees);
	}

	public void DrawAnimationObject(Canvas canvas, Bitmap bmp, final int X, final int Y,
			Point SheetSize, Point CurrentSprite, float Degrees) {
		
		canvas.save();
		canvas.drawColor(Color.TRANSPARENT);

		// Rotates the current matrix about the centre of the destination cell using integer
		// halves: X=10 with a 33-pixel cell gives pivot x 26. The save() above lets both branches
		// below put the matrix back.
		Matrix matrix = canvas.getMatrix();
		matrix.postRotate(Degrees, (SheetSize.x / 2) + X, (SheetSize.y / 2)+ Y);
		canvas.drawColor(Color.TRANSPARENT);
		canvas.setMatrix(matrix);

		Rect src = new Rect(CurrentSprite.x * SheetSize.x, CurrentSprite.y
				* SheetSize.y, CurrentSprite.x * SheetSize.x + SheetSize.x,
				CurrentSprite.y * SheetSize.y + SheetSize.y);

		Rect dst = new Rect(X, Y, SheetSize.x + X, SheetSize.y + Y);

		if (!bmp.isRecycled()) {		
			try {				
				canvas.drawBitmap(bmp,src,dst,null);
			}
			catch (RuntimeException  e) {
				
			}
			finally {
				// Runs even when drawBitmap throws, so later draws never inherit the rotation.
				canvas.restore();
			}
		}
		else {
			// The recycled path still needs restore() to balance the save() at the start.
			canvas.restore();
		}
	}

	/**
	 * Positions and sizes are thousandths of MapHandler width and height: X=250 on an 800-wide map
	 * gives x=200. Sizes that truncate to 0 pixels make createScaledBitmap throw
	 * IllegalArgumentException.
	 */
	@Deprecated
	public void DrawProcentObject(Canvas canvas, Bitmap bmp,final int X,final int Y, final int SizeWidth,final int SizeHeight) {
		// Procent 1,000 - 0,000

		double x = MapHandler.getWidth() * ((double) X / 1000);
		double y = MapHandler.getHeight() * ((double) Y / 1000);
		double sizeWidth = MapHandler.getWidth() * ((double) SizeWidth / 1000);
		double sizeHeight = MapHandler.getHeight() * ((double) SizeHeight / 1000);

		if (!bmp.isRecycled()) {
			Bitmap tempBmp = Bitmap.createScaledBitmap(bmp, (int) sizeWidth,(int) sizeHeight, true);
			DrawObject(canvas, tempBmp, (int) x, (int) y);
		} 
	}

	/**
	 * Passes freshly constructed Vector2 objects as both offsets.
	 */
	public void DrawProcentObject(Canvas canvas,Bitmap bmp,Vector2 Position, Vector2 Size){
		DrawProcentObject(canvas,bmp,Position,Size,new Vector2(), new Vector2());
	}

	public void DrawProcentObject(Canvas canvas, Bitmap bmp, Vector2 Position,
			Vector2 Size,Vector2 PositionOffSet, Vector2 SizeOffSet){
		// Offsets are pixels added after the promille conversion: Position.x=500, width 1000 and
		// offset 10 give x=510.
		double x = MapHandler.getWidth() * ((double) Position.x / 1000)+ PositionOffSet.x;
		double y = MapHandler.getHeight() * ((double) Position.y / 1000)+ PositionOffSet.y;
		double sizeWidth = MapHandler.getWidth() * ((double) Size.x / 1000)+SizeOffSet.x;
		double sizeHeight = MapHandler.getHeight() * ((double) Size.y / 1000)+SizeOffSet.y;

		if (!bmp.isRecycled()) {
			Bitmap tempBmp = Bitmap.createScaledBitmap(bmp, (int) sizeWidth,(int) sizeHeight, true);
			DrawObject(canvas, tempBmp, (int) x, (int) y);
			// Frees only the temporary scaled copy right after drawing; the caller's bmp is left
			// alive.
			tempBmp.recycle();
		}
	}

	public void DrawProcentObject(Canvas canvas, Bitmap bmp, Vector2 Position,
			Vector2 Size, Vector2 PositionOffSet, Vector2 SizeOffSet,
			Vector2 PartHidden) {
		/*
		 *PartHidden is the value that multiply with the bmp size. To make it hide half the part just call it PartHidden(0.5f,0.5f)
		 * */
		
		if (PartHidden.x > 1f || PartHidden.y > 1f || PartHidden.x < 0f || PartHidden.y < 0f)
			throw new IllegalArgumentException("PartHidden can not be above 1 or lower then 0.");

		double x = MapHandler.getWidth() * ((double) Position.x / 1000) + PositionOffSet.x;
		double y = MapHandler.getHeight() * ((double) Position.y / 1000) + PositionOffSet.y;
		double sizeWidth = MapHandler.getWidth() * ((double) Size.x / 1000) + SizeOffSet.x;
		double sizeHeight = MapHandler.getHeight() * ((double) Size.y / 1000) + SizeOffSet.y;
		canvas.drawColor(Color.TRANSPARENT);

		//Blir ej korrekt nu med mindre att srcx sizex och srcy sizey stämmer.
		//Säkerligen genom err(Att bilden blir förstorad.) så att man kan visa hela bilden vid t.ex 0.5, 0.5, 0.5, 0.5 osv

		Rect src = new Rect(0, 0,(int) (PartHidden.x * sizeWidth),(int) (PartHidden.y * sizeHeight));		
		// The bitmap is first scaled to the full promille size, then only its top-left PartHidden
		// fraction is copied, unscaled, to the same position: a 200x100 size with PartHidden
		// (0.5,1) shows the left 100x100 pixels.
		Rect dst = new Rect((int) x, (int) y,(int) (((PartHidden.x * sizeWidth) + x)),(int) ((PartHidden.y * sizeHeight ) + y));

		if (!bmp.isRecycled()) {
			canvas.drawBitmap(Bitmap.createScaledBitmap(bmp, (int) sizeWidth,(int) sizeHeight, true), src, dst, null);
		} 
	}

	/**
	 * PartHidden (1,1) keeps the whole image, and scale 1.0 leaves it unstretched.
	 */
	public void DrawAbsoluteObject(Canvas canvas, Bitmap bmp,Vector2 Position, Vector2 Size){
		DrawAbsoluteObject(canvas,bmp,Position,Size, new Vector2(), new Vector2(), new Vector2(1.0f,1.0f), 1.0);
	}

	public void DrawAbsoluteObject(Canvas canvas, Bitmap bmp, Vector2 Position,
			Vector2 Size, Vector2 PositionOffSet, Vector2 SizeOffSet,
            Vector2 PartHidden, double scale) {
		/*
		 *PartHidden is the value that multiply with the bmp size. To make it hide half the part just call it PartHidden(0.5f,0.5f)
		 * */
		
		if (PartHidden.x > 1f || PartHidden.y > 1f || PartHidden.x < 0f || PartHidden.y < 0f)
			throw new IllegalArgumentException("PartHidden can not be above 1 or lower then 0.");

		// Unlike the promille version, Position and Size are plain pixels.
		double x =  (double)Position.x + PositionOffSet.x;
		double y =  (double)Position.y + PositionOffSet.y;
		double sizeWidth =  (double)Size.x + SizeOffSet.x;
		double sizeHeight =  (double)Size.y + SizeOffSet.y;
		canvas.drawColor(Color.TRANSPARENT);

		Rect src = new Rect(0, 0,(int) (PartHidden.x * sizeWidth),(int) (PartHidden.y * sizeHeight));		
		// scale stretches only the destination: Size 100x100, PartHidden (0.5,0.5) and scale 2
		// copy src (0,0)-(50,50) into a 100x100 destination.
		Rect dst = new Rect((int) x, (int) y,(int) (PartHidden.x * sizeWidth * scale + x),(int) (PartHidden.y * sizeHeight * scale + y));

		if (!bmp.isRecycled()) {
			canvas.drawBitmap(Bitmap.createScaledBitmap(bmp, (int) sizeWidth,(int) sizeHeight, true), src, dst, null);
		} 
	}

	/**
	 * Fills the Rect that FMath.AbsoulteToPromilleRect returns for these values with a solid
	 * colour.
	 */
	@Deprecated
	public void DrawRect(Canvas canvas,int SizeWidth,int SizeHeight, int X, int Y, int rectColer) {
		canvas.drawColor(Color.TRANSPARENT);
		Paint paint = new Paint();
		paint.setColor(rectColer);

		canvas.drawRect(FMath.AbsoulteToPromilleRect(SizeWidth, SizeHeight, X, Y), paint);
	}

	public void DrawRect(Canvas canvas, Vector2 size, Vector2 position, int rectColer) {
		canvas.drawColor(Color.TRANSPARENT);
		Paint paint = new Paint();
		paint.setColor(rectColer);

		canvas.drawRect(FMath.AbsoulteToPromilleRect((int) size.x,(int)  size.y, (int)  position.x, (int)  position.y), paint);
		
	}
	
	/**
	 * Same rectangle as DrawRect, with corner radii of 30 on both axes.
	 */
	public void DrawRoundedRect(Canvas canvas, Vector2 size, Vector2 position, int rectColer) {
		canvas.drawColor(Color.TRANSPARENT);
		Paint paint = new Paint();
		paint.setColor(rectColer);

		RectF rect = new RectF(FMath.AbsoulteToPromilleRect((int) size.x,(int)  size.y, (int)  position.x, (int)  position.y)); 
		
		canvas.drawRoundRect(rect, 30, 30, paint);		
	}

	public void DrawRect(Canvas canvas, Vector2 size, Vector2 position, int rectColer, CoordinateSystem coordinateSystem) {
		canvas.drawColor(Color.TRANSPARENT);
		Paint paint = new Paint();
		paint.setColor(rectColer);

		// Percent goes through FMath, Absolute draws from position to position+size in pixels, and
		// any other value, null included, draws nothing.
		if (coordinateSystem == CoordinateSystem.Percent) {
			canvas.drawRect(FMath.AbsoulteToPromilleRect((int) size.x,(int)  size.y, (int)  position.x,(int)  position.y), paint);
		} else if (coordinateSystem == CoordinateSystem.Absolute) {
			// Only the position is truncated before the float size is added, so right and bottom
			// can keep fractions.
			canvas.drawRect((int)position.x, (int) position.y, (int) position.x + size.x,(int) position.y + size.y, paint);
		}
	}

	public void DrawOneColorBackground(Canvas canvas, int color) {
		canvas.drawColor(color);
	}

	/**
	 * Stretches the whole bitmap into the Size box at posistion, changing its aspect ratio if the
	 * box shape differs.
	 */
	public void DrawImageRect(Canvas canvas, BitmapWrapper bmp,Vector2 posistion, Vector2 Size){
		canvas.save();
		canvas.drawBitmap(bmp.getBitmap(), new Rect(0, 0, bmp.getWidth(), bmp.getHeight()), new Rect((int) posistion.x, (int) posistion.y, (int) (posistion.x + Size.x), (int) (posistion.y + Size.y)), null);
		canvas.restore();
	}

	/**
	 * This method scales the given bitmap to fit the screen.
	 * 
	 * */
	public void DrawBackgroundImage(Canvas canvas, Bitmap bmpBackground){
		canvas.save();
		Matrix matrix = new Matrix();
		// Separate float factors per axis stretch the image to exactly the map size: 400x300 on an
		// 800x400 map gives factors 2 and about 1.333.
		float scaleWidth = MapHandler.getWidth();
		scaleWidth = scaleWidth / bmpBackground.getWidth();
		float scaleHeight = MapHandler.getHeight();
		scaleHeight = scaleHeight / bmpBackground.getHeight();

		matrix.postScale(scaleWidth, scaleHeight);
		canvas.drawBitmap(bmpBackground,matrix,null);	
		canvas.restore();
	}

	/**
	 * Returns a new bitmap; createBitmap with a rotating matrix sizes the result to the rotated
	 * bounds, so 90 degrees on 100x50 gives 50x100.
	 */
	public Bitmap RotateBitmap(Bitmap bitmap, int Degrees) {
		Matrix matrix = new Matrix();
		matrix.postRotate(Degrees);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),bitmap.getHeight(), matrix, true);
	}

	/*
	 *  DrawText is for drawing text on the screen. Normaly all values of the Paint get standard values.
	 * */
	public void DrawText(Canvas canvas, String text, Vector2 position){
		// Each shorter overload fills the arguments it lacks from the default fields and delegates
		// to the twelve-argument version.
		DrawText(canvas,text, position,coordinateSystemDefault,multilineDefault,alignDefault,limitBoxDefault,fontDefault,boldDefault,fontSizeDefault, alphaDefault, colorDefault);
	}

	public void DrawText(Canvas canvas, String text, Vector2 position,CoordinateSystem coordinateSystem){
		DrawText(canvas,text, position,coordinateSystem,multilineDefault,alignDefault,limitBoxDefault,fontDefault,boldDefault,fontSizeDefault, alphaDefault, colorDefault);
	}

	public void DrawText(Canvas canvas, String text, Vector2 position,int fontSize, int color){
		DrawText(canvas,text, position,coordinateSystemDefault,multilineDefault,alignDefault,limitBoxDefault,fontDefault,boldDefault,fontSize,alphaDefault,color);
	}

	public void DrawText(Canvas canvas, String text, Vector2 position,CoordinateSystem coordinateSystem,int fontSize, int color){
		DrawText(canvas,text, position,coordinateSystem,multilineDefault,alignDefault,limitBoxDefault,fontDefault,boldDefault,fontSize,alphaDefault,color);
	}

	public void DrawText(Canvas canvas, String text, Vector2 position, CoordinateSystem coordinateSystem, Align align, int fontSize, int color){
		DrawText(canvas,text, position,coordinateSystem,multilineDefault,align,limitBoxDefault,fontDefault,boldDefault,fontSize,alphaDefault,color);
	}

	public void DrawText(Canvas canvas, String text, Vector2 position,Align align){
		DrawText(canvas,text, position,coordinateSystemDefault,multilineDefault,align,limitBoxDefault,fontDefault,boldDefault,fontSizeDefault,alphaDefault,colorDefault);
	}

	public void DrawText(Canvas canvas, String text, Vector2 position,String font,boolean bold, int fontSize){
		DrawText(canvas,text, position,coordinateSystemDefault,multilineDefault,alignDefault,limitBoxDefault,font,bold,fontSize,alphaDefault,colorDefault);
	}

	// Not completed with var LimitBox
	public void DrawText(Canvas canvas, String text, Vector2 position,String font,boolean bold, int fontSize,boolean multiline){
		DrawText(canvas,text, position,coordinateSystemDefault,multiline,alignDefault,limitBoxDefault,font,bold,fontSize,alphaDefault,colorDefault);
	}

	// Not completed with var LimitBox
	public void DrawText(Canvas canvas, String text, Vector2 position,Align align ,String font,boolean bold, int fontSize,boolean multiline){
		DrawText(canvas,text, position,coordinateSystemDefault,multiline,align,limitBoxDefault,font,bold,fontSize,alphaDefault,colorDefault);
	}

	// Not completed with var LimitBox
	public void DrawText(Canvas canvas, String text, Vector2 position,Align align ,String font,boolean bold, int fontSize,boolean multiline, int color){
		DrawText(canvas,text, position,coordinateSystemDefault,multiline,align,limitBoxDefault,font,bold,fontSize,alphaDefault,color);
	}

	public void DrawText(Canvas canvas, String text, Vector2 position,CoordinateSystem coordinateSystem,String font,boolean bold, int fontSize){
		DrawText(canvas,text, position,coordinateSystem,multilineDefault,alignDefault,limitBoxDefault,font,bold,fontSize,alphaDefault,colorDefault);
	}

	// Not completed with var LimitBox
	public void DrawText(Canvas canvas, String text, Vector2 position,CoordinateSystem coordinateSystem,Align align,String font,boolean bold, int fontSize){
		DrawText(canvas,text, position,coordinateSystem,multilineDefault,align,limitBoxDefault,font,bold,fontSize,alphaDefault,colorDefault);
	}

	public void DrawText(Canvas canvas, String text, Vector2 position,CoordinateSystem coordinateSystem,boolean bold,int fontSize, int color){
		DrawText(canvas,text, position,coordinateSystem,multilineDefault,alignDefault,limitBoxDefault,fontDefault,bold,fontSize,alphaDefault,color);
	}

	public void DrawText(Canvas canvas, String text, Vector2 position,CoordinateSystem coordinateSystem,Align align,boolean bold, int fontSize, int color){
		DrawText(canvas,text, position,coordinateSystem,multilineDefault,align,limitBoxDefault,fontDefault,bold,fontSize,alphaDefault,color);
	}

	public void DrawText(Canvas canvas, String text, Vector2 position, boolean multiline, CoordinateSystem coordinateSystem,Align align,boolean bold, int fontSize, int color){
		DrawText(canvas,text, position,coordinateSystem,multiline,align,limitBoxDefault,fontDefault,bold,fontSize,alphaDefault,color);
	}

	public void DrawText(Canvas canvas, String text, Vector2 position,CoordinateSystem coordinateSystem,String font,boolean bold, int fontSize, int color){
		DrawText(canvas,text, position,coordinateSystem,multilineDefault,alignDefault,limitBoxDefault,font,bold,fontSize,alphaDefault,color);
	}

	/**
	 * Percent positions go through FMath.AbsoluteToPromilleX/Y; any other system uses position as
	 * pixels. Either way pos is a new vector, so the y shifts below never move the caller's
	 * vector.
	 */
	public void DrawText(Canvas canvas, String text, Vector2 position,CoordinateSystem coordinateSystem, boolean multiline, Align align, Rect limitBox,String font,boolean bold, int fontSize, int alpha, int color){
		Vector2 pos;
		Paint paint = new Paint();	

		if(coordinateSystem == CoordinateSystem.Percent)
			pos = new Vector2(FMath.AbsoluteToPromilleX(position.x),FMath.AbsoluteToPromilleY(position.y));
		else 
			pos = new Vector2(position.x,position.y);

		paint.setAntiAlias(true);
		paint.setTextSize(fontSize);
		paint.setColor(color);
		paint.setTextAlign(align);
		Typeface tf;		
		if(bold)
			tf = Typeface.create(font, Typeface.BOLD);
		else
			tf = Typeface.create(font, Typeface.NORMAL);
		// font is used as a Typeface family name, with only the bold flag choosing the style.
		paint.setTypeface(tf);

		// Alpha outside 0..255 leaves the alpha that setColor took from the colour itself.
		if(alpha >= 0 && alpha <= 255)
			paint.setAlpha(alpha);

		if(multiline){
			if(text.indexOf('\n') == -1){
				// A single line drops half the font size so it sits roughly centred on pos.y: size
				// 20 moves the baseline down 10.
				pos.y += fontSize / 2; 
				canvas.drawText(text, pos.x,pos.y, paint);
			} else {
				int yOffset = 0;
				Rect mBounds = new Rect();
				String[] lines = text.split("\n");
				// split drops trailing empty strings, so "a\nb\n" counts as 2 lines.
				int numLines = lines.length;
				
				// Raises the first baseline to centre the block: 3 lines at size 20 give (20-60)/2
				// = -20.
				pos.y += (fontSize - (numLines * fontSize)) / 2;

				paint.getTextBounds("Ig", 0, 2, mBounds);
				// The line step is 1.2 times the measured height of "Ig", which covers an ascender
				// and a descender, so spacing follows the current typeface and size.
				int lineHeight = (int) ((float)mBounds.height() * 1.2);


				for(int i = 0 ; i < lines.length; i++){			
					canvas.drawText(lines[i], pos.x, pos.y + yOffset, paint);
					yOffset += lineHeight;
				}
			}
		} else {			
			canvas.drawText(text,pos.x,pos.y, paint);
		}
	}

	/**
	 * Chooses the font size from FMath.GetMaxFontSize for the head entry within the canvas less
	 * the side margins, then draws with the default font, bold and colour; an empty queue draws
	 * nothing.
	 */
	public void DrawAnnouncementText(Canvas canvas) {
		if (announcementList.size() > 0) {
			DrawAnnouncementText(canvas, fontDefault, boldDefault,
					FMath.GetMaxFontSize(new Rect(announcementMargins, 0,
							canvas.getWidth() - announcementMargins,
							canvas.getHeight()), announcementList.get(0)),colorDefault);
		}
	}

	public void DrawAnnouncementText(Canvas canvas, String font, boolean bold,
			int fontSize, int color) {
		if (announcementList.size() > 0) {
			// Only the head entry fades. Once its alpha is 0 or below it is removed from both
			// lists, and the next entry, if any, is drawn in the same call through the
			// size-picking overload with default font settings.
			if (announcementAlpha.get(0) <= 0) {
				announcementList.remove(0);
				announcementAlpha.remove(0);
				if (announcementList.size() > 0)
					DrawAnnouncementText(canvas);
			} else {
				
				// From 255, the first 32 calls subtract 5 each to reach 95. After that each call
				// subtracts Math.round(7.5f) = 8, and 12 more calls reach -1, so the 45th call
				// removes the entry.
				if(announcementAlpha.get(0) < 100){
					announcementAlpha.set(0,announcementAlpha.get(0) - Math.round(100 * 0.075f)); 
				}
				else {
					announcementAlpha.set(0,announcementAlpha.get(0) - announcementFadeDefault); 
				}
				// Drawn centred and multiline at promille (500,500). The clamp means alpha above
				// 255 draws opaque and a negative alpha draws invisibly for that last frame.
				DrawText(
						canvas,
						announcementList.get(0),
						new Vector2(500,500),CoordinateSystem.Percent,true,Align.CENTER,null,font,bold,fontSize, Math.max(Math.min(announcementAlpha.get(0),255),0),color);
			}
		}
	}
	
	public void AddAnnouncementText(String text){
		// New announcements start fully opaque.
		AddAnnouncementText(text,255);
	}

	public void AddAnnouncementText(String text, int alpha) {
		// Null or empty text is ignored. Alpha is stored as given, so a value above 255 lengthens
		// the fade, and 0 or less removes the entry on its next draw without showing it.
		if (text != null && !text.equals("")){
			announcementList.add(text);
			announcementAlpha.add(alpha);
		}
	}

	/**
	 * Call the with* setters, then build(); each build() call makes a new Draw.
	 */
	public static Builder Builder(){
		return new Builder();
	}
	
	/**
	 * Each setter stores its value and returns this so calls chain; setting a value twice keeps
	 * the last one.
	 */
	public static class Builder{
		private CoordinateSystem coordinateSystem;
		private String text;
		private Vector2 position;
		private boolean multiline;
		private Align align;
		private Rect limitBox;
		private String font;
		private boolean bold;
		private int fontSize;
		private int alpha;
		private int color;
		
		public Builder withCoordinateSystem(CoordinateSystem coordinateSystem){
			this.coordinateSystem = coordinateSystem;
			return this;
		}
		
		public Builder withText(String text){
			this.text = text;
			return this;
		}
		
		public Builder withPosition(Vector2 position){
			this.position = position;
			return this;
		}
		
		public Builder withMultiline(boolean multiline){
			this.multiline = multiline;
			return this;
		}
		
		public Builder withAlign(Align align){
			this.align = align;
			return this;
		}
		
		public Builder withLimitBox(Rect limitBox){
			this.limitBox = limitBox;
			return this;
		}
		
		public Builder withFont(String font){
			this.font = font;
			return this;
		}
		
		public Builder withBold(boolean bold){
			this.bold = bold;
			return this;
		}
		
		public Builder withFontSize(int fontSize){
			this.fontSize = fontSize;
			return this;
		}
		
		public Builder withAlpha(int alpha){
			this.alpha = alpha;
			return this;
		}
		
		public Builder withColor(int color){
			this.color = color;
			return this;
		}

		public Draw build(){
			// Position and limitBox references are shared with the Builder, not copied, so
			// changing them later affects the built Draw.
			return new Draw(this);
		}
	}
}
