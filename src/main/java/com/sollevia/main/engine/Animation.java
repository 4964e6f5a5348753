/*
 * Plays a sprite-sheet animation. The constructor reads the grid's column and row counts from the
 * resource's string and splits the bitmap into equal frames. Each draw call moves to the next
 * frame, left to right and then top to bottom, and hands that frame cell to Draw. onScale
 * recomputes the frame size after the bitmap has been rescaled.
 */
package com.sollevia.main.engine;

import android.graphics.Canvas;
import android.graphics.Point;

import com.sollevia.main.engine.thirdParty.vector.Vector2;

public class Animation {
    /**
     * Pixel size of one frame: the bitmap width divided by the columns, and its height divided by
     * the rows.
     */
    private Point ImageSize;
    private int EndFrame;
    private int StartFrame;
    /**
     * Grid dimensions, with x as the column count and y as the row count.
     */
    private Point SpriteSize;
    private Point CurrentSprite;
    private boolean Loop=false;
    private BitmapWrapper bitmapWrapper;//The image object
    private Draw draw=Draw.Builder().build();//the base draw object
    public BitmapWrapper getBitmapWrapper() {
        return bitmapWrapper;
    }
    public boolean isLoop() {
        return Loop;
    }
    public void setLoop(boolean loop) {
        Loop = loop;
    }

    public Animation(int id)
    {
        bitmapWrapper=new BitmapWrapper(id);
        String filename=BaseActivity.GetResources.getString(id);//the image name in form of name_COLUMNSxROWS.ext, giving the sprite grid
        // For a string ending in hero_4x2.png, the text between the last underscore and the last x
        // gives 4 columns, and the text between that x and the last dot gives 2 rows.
        SpriteSize=new Point(Integer.parseInt(filename.substring(filename.lastIndexOf("_")+1, filename.lastIndexOf("x"))), Integer.parseInt(filename.substring(filename.lastIndexOf("x")+1, filename.lastIndexOf("."))));
        CurrentSprite=new Point();
        ImageSize=new Point(bitmapWrapper.getBitmap().getWidth()/SpriteSize.x,bitmapWrapper.getBitmap().getHeight()/SpriteSize.y);
    }
    public void draw(Canvas canvas, Vector2 Cord)
    {
        // Advances before drawing, so in a 4x2 grid (3,0) moves to (0,1) and (3,1) wraps to (0,0).
        if(CurrentSprite.y+1==SpriteSize.y&&CurrentSprite.x+1==SpriteSize.x)
            CurrentSprite=new Point(0,0);
        else if(CurrentSprite.x+1==SpriteSize.x)
        {
            CurrentSprite.x=0;
            CurrentSprite.y++;
        }
        else CurrentSprite.x++;
        draw.DrawAnimationObject(canvas,this,Cord,ImageSize,CurrentSprite);
    }
    public void draw(Canvas canvas, Vector2 Cord,float Degrees)
    {
        if(CurrentSprite.y+1==SpriteSize.y&&CurrentSprite.x+1==SpriteSize.x)
            CurrentSprite=new Point(0,0);
        else if(CurrentSprite.x+1==SpriteSize.x)
        {
            CurrentSprite.x=0;
            CurrentSprite.y++;
        }
        else CurrentSprite.x++;
        draw.DrawAnimationObject(canvas,this,Cord,ImageSize,CurrentSprite,Degrees);
    }
    public boolean phase(Point phase)
    {
        if(CurrentSprite.x==phase.x&&CurrentSprite.y==phase.y)
            return true;
        return false;
    }
    public void onScale()
    {
        ImageSize=new Point(bitmapWrapper.getBitmap().getWidth()/SpriteSize.x,bitmapWrapper.getBitmap().getHeight()/SpriteSize.y);
    }
}
