package com.sollevia.main.engine.util;

import android.graphics.Rect;

import com.sollevia.main.engine.thirdParty.vector.Vector2;

public class RectUtil {

	private RectUtil(){}
	 /**
	  * @param pos the position is the top-left corner.
	  * @param size size.x is the width and size.y is the height.
	  * */
	public static Rect newRect(Vector2 pos,Vector2 size){
		int left = (int) pos.x;
		int top = (int) pos.y;
        int right = (int) (pos.x+size.x);
        int bottom = (int) (pos.y+size.y);
		
		return new Rect(left, top, right, bottom);
	}
}
