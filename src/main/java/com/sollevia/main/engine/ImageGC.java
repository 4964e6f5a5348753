package com.sollevia.main.engine;

import com.sollevia.main.engine.maps.MapHandler;

import java.util.ArrayList;

/**
 * Garbage Collector für Alle Images die einmal gebraucht wurden
 * 
 * Bilder, die beim letzten Zeichnen gebraucht wurden, bleiben im Speicher,
 * alle anderen werden nach dem Zeichnen entladen
 *
 */
public class ImageGC {
	
	/**
	 * Bitmaps used in the previous frame; anything missing from the next frame is unloaded.
	 */
	private static ArrayList<BitmapWrapper> LastDrawBitmaps = new ArrayList<BitmapWrapper>();					
	private static ArrayList<BitmapWrapper> ThisTimeDrawBitmaps = new ArrayList<BitmapWrapper>();					

	private static boolean rescale = false;
    //Set After Rescale because some Bitmaps dont will be shown after the rescale but remake after it
    private static boolean firstDraw = false;

    private static double lastscale = 1;

	private ImageGC() {};

	/**
	 * Animation
	 * @param animation
	 * @param draw
	 */
    @Deprecated
	public static void CheckBitmap(Animation animation, Draw draw)
	{
		CheckBitmap(animation.getBitmapWrapper(),draw);
		animation.onScale();		
	}
	
	/**
	 * Scale > Creation für normale Bilder
	 */
	public static void CheckBitmap(BitmapWrapper bitmapWrapper, Draw draw)
	{			
		// After OnRescale every bitmap needs a new scaled copy, once per frame.
		if (rescale)
		{
		 
		 	  //A rescale happend
			  //Als gemalte bilder neu benötigt werden, und da die größe sich geändert hat
			  //Müssen alle bilder neue gezeichnet werden
			  if(!ThisTimeDrawBitmaps.contains(bitmapWrapper))
			  	{					
					//Speichert die verwendete bitmap
                    bitmapWrapper.createScaledBitmap();
					ThisTimeDrawBitmaps.add(bitmapWrapper);
					
					//If Scale is higer then the last scale we have to remak the bitmap because it will look blurry
					if(lastscale < MapHandler.getScale()){
                        // Growing scale needs the source reloaded, otherwise the upscaled image
                        // loses sharpness.
                        bitmapWrapper.reloadBitmap();
                    }
				}						
		} else
		 {
			
			 //Wenn Liste Leer --> ersten Draw
			 if (LastDrawBitmaps.isEmpty() || firstDraw)
			 {			
				 //Speichert die verwendete bitmap
				if(!ThisTimeDrawBitmaps.contains(bitmapWrapper)){					
					ThisTimeDrawBitmaps.add(bitmapWrapper);
				}		
				// Stays set until OnDrawDone, so the whole frame counts as a first draw.
				firstDraw = true;
			 }			 
			 
			 //Suchen ob die Bitmap bereits in der Liste vorhanden war
			 if  (!LastDrawBitmaps.contains(bitmapWrapper))
			 {														
						//Wird Bitmap Erstellt
						bitmapWrapper.CreateBitmap();			
                        bitmapWrapper.createScaledBitmap();
						// Can add a wrapper already added by the first-draw branch above, so the
						// list may hold duplicates.
						ThisTimeDrawBitmaps.add(bitmapWrapper);
						
			 } else 
			 {
				 if(!ThisTimeDrawBitmaps.contains(bitmapWrapper)) 			
				 {
					 //Speichert die verwendete bitmap				
					 ThisTimeDrawBitmaps.add(bitmapWrapper);
				 }
			 
			}
		}
		
	
	}
	
	public static void OnRescale()
	{
		// Both lists are emptied so nothing is unloaded against the old scale.
		rescale = true;
		ThisTimeDrawBitmaps.clear();
		LastDrawBitmaps.clear();
		
	}
	
	public static void OnDrawDone(Draw draw)
	{
		rescale=false;
		
		//Erkennen alle Bitmaps die nicht mehr gebraucht wurden
		if (!firstDraw){
			for(int i=0; i<LastDrawBitmaps.size();i++)
			{							
				if (!ThisTimeDrawBitmaps.contains(LastDrawBitmaps.get(i)))
				{
					//Aufräumen des Bildes
					LastDrawBitmaps.get(i).unload();
					// Stepping i back keeps the element shifted into slot i from being skipped.
					LastDrawBitmaps.remove(i);
					i--;
				}
			}}
		firstDraw=false;
		
		// A copy, since ThisTimeDrawBitmaps is cleared right after.
		LastDrawBitmaps = new ArrayList<BitmapWrapper>(ThisTimeDrawBitmaps);							
		ThisTimeDrawBitmaps.clear();
		
		// Stored so the next rescale can tell whether it zoomed in.
		lastscale = MapHandler.getScale();
		
	}

    /**
     * will try to recreate some of the Bitmaps to reduce Memory
     */
    private static void onLowMemory(){
        for(BitmapWrapper wrapper : LastDrawBitmaps){
            wrapper.reloadBitmap(2);
        }
    }
	
	public static class Builder
	{
		
	}
}
