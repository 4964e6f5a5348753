/*
 * Holds one Bitmap decoded from a resource id, with a static cache so wrappers built from the same
 * id share the first decode. originalSize records the size at construction. The scaling methods
 * size from it and replace only this wrapper's bitmap, leaving the cached one unchanged.
 * reloadBitmap decodes the image again at the map scale and recycles the previous bitmap unless it
 * is the cached instance, and unload drops the cache entry and recycles.
 */
package com.sollevia.main.engine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;

import com.sollevia.main.engine.maps.MapHandler;

import java.util.HashMap;

public class BitmapWrapper 
{
	private Bitmap bitmap;//hold the Bitmap object
	private int id=0;//holds the id for the Bitmap object
	private Point originalSize;//holds the original size, needed for proper scaling!
	//Cache manager
	private static HashMap<Integer,Bitmap> loadedImages=new HashMap<Integer,Bitmap>();
	public Bitmap getBitmap() {
		return bitmap;
	}
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	public int getID(){
		return id;
	}
	public Point getOriginalSize(){return this.originalSize;}
	@Deprecated
	public BitmapWrapper(Bitmap bitmap,int ID)
	{
		id=ID;
		setBitmap(bitmap);
		originalSize=new Point(bitmap.getWidth(),bitmap.getHeight());

	}
	public BitmapWrapper(int ID)
	{
		id=ID;
		//check if the id is already in the cache
		if(loadedImages.containsKey(ID))
			setBitmap(loadedImages.get(ID));
		else {
			CreateBitmap();
			// Stores the unscaled decode, which later wrappers of this id reuse.
			loadedImages.put(ID, bitmap);
		}
		originalSize=new Point(bitmap.getWidth(),bitmap.getHeight());

	}
	public int getWidth()
	{
		return bitmap.getWidth();
	}
	public int getHeight()
	{
		return bitmap.getHeight(); 
	}
	public void createScaledBitmap()
	{
		// Sizes from originalSize so repeated calls don't compound: 100x50 at scale 1.5 gives
		// 150x75. This overload rounds, while the float overload truncates.
		bitmap = Bitmap.createScaledBitmap(bitmap, (int)Math.round(originalSize.x*MapHandler.getScale()),(int)Math.round(originalSize.y*MapHandler.getScale()), false);
	}
	public void createScaledBitmap(float Scale)
	{
		bitmap = Bitmap.createScaledBitmap(bitmap, (int)(originalSize.x*Scale), (int)(originalSize.y*Scale), false);
	}
	public void createScaledBitmap(Point Size)
	{
		bitmap = Bitmap.createScaledBitmap(bitmap, Size.x, Size.y, false);
	}
	public void CreateBitmap() {
		BitmapFactory.Options options =new BitmapFactory.Options();
		// inScaled false keeps the file's pixel size with no density scaling, and inSampleSize 1
		// decodes at full resolution.
		options.inScaled=false;
		options.inSampleSize=1;
		bitmap = BitmapFactory.decodeResource(BaseActivity.GetResources,id, options);
	}
	public void reloadBitmap() {
		BitmapFactory.Options options =new BitmapFactory.Options();
		options.inScaled=false;
		Bitmap tempImage= BitmapFactory.decodeResource(BaseActivity.GetResources,id, options);
		tempImage = Bitmap.createScaledBitmap(tempImage, (int)(tempImage.getWidth()* MapHandler.getScale()),(int)(tempImage.getHeight()*MapHandler.getScale()), false);
		//remove the pointer
		Bitmap RemovePointer=bitmap;
		bitmap=tempImage;
		// The cache and other wrappers may still point to the cached image, so only an own copy
		// is recycled.
		if(loadedImages.get(id)!=RemovePointer)
			RemovePointer.recycle();
	}
	public void reloadBitmap(int Factor) {
		BitmapFactory.Options options =new BitmapFactory.Options();
		options.inScaled=false;
		// A Factor of 2 decodes a 200x100 image as 100x50 before the map scale is applied.
		options.inSampleSize=Factor;
		Bitmap tempImage= BitmapFactory.decodeResource(BaseActivity.GetResources,id, options);
		tempImage = Bitmap.createScaledBitmap(tempImage, (int)(tempImage.getWidth()* MapHandler.getScale()),(int)(tempImage.getHeight()*MapHandler.getScale()), false);
		//remove the pointer
		Bitmap RemovePointer=bitmap;
		bitmap=tempImage;
		if(loadedImages.get(id)!=RemovePointer)
			RemovePointer.recycle();
	}
	public void unload()
	{
		loadedImages.remove(id);
		// The next wrapper built for this id decodes the resource again.
		bitmap.recycle();
		bitmap=null;
	}
}
