/*
 * Tracks one footprint: a map position, a boolean type flag and an animation built on the foot_9x9
 * drawable. Update takes a caller's position only when the animation reports phase (4,4) or (8,8).
 * Draw converts the map position to screen pixels and paints it only while moving. save and
 * LoadVersionSix write and read the flag and the position as attributes of a foot element.
 */
package com.sollevia.main.sceptrum.logic.units.army;

import android.graphics.Canvas;
import android.graphics.Point;

import com.sollevia.main.engine.Animation;
import com.sollevia.main.engine.FMath;
import com.sollevia.main.engine.maps.MapHandler;
import com.sollevia.main.engine.thirdParty.vector.Vector2;
import com.sollevia.sceptrum.R;

import java.io.IOException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

public class Foot {
	private boolean FootTyp = false;
	Animation FootAnimation = new Animation(R.drawable.foot_9x9);
	private Vector2 FootCord;
	
	public Foot(float x, float y){
		FootCord = new Vector2(x , y);
	}
	public Vector2 getFootCord(){
		return  FootCord;
	}
	
	public boolean isFootTyp() {
		return FootTyp;
	}
	public void setFootTyp(boolean footTyp) {
		FootTyp = footTyp;
	}

	/**
	 * When neither phase check passes, the foot keeps its previous position.
	 */
	public void Update(Vector2 Position) {
		if(FootAnimation.phase(new Point(4, 4))){
			FootCord = new Vector2(Position) ;
		}else if(FootAnimation.phase(new Point(8, 8))){
			FootCord = new Vector2(Position);
		}
	}

	/**
	 * Coordinates are cast to int before FMath maps them against the current map origin, so
	 * fractions are dropped. Nothing is drawn when Moving is false.
	 */
	public void Draw(Canvas canvas, boolean Moving, float Rotation) {
		if(Moving){
			int Cord[] = FMath.GetPositionOnTheScreen(MapHandler.getMapCord().x, MapHandler.getMapCord().y, (int)FootCord.x, (int)FootCord.y);
			FootAnimation.draw(canvas, new Vector2(Cord[0], Cord[1]), Rotation);
		}
	}
	public void FixPosition(Vector2 Position) {
		FootCord = new Vector2(Position) ;
	}
	
	/**
	 * Positions are written as float text, such as "12.5", so LoadVersionSix can parse them back
	 * with Float.parseFloat.
	 */
	public void save(Element army, Document doc) {
		Element foot = doc.createElement("foot");
		
		foot.setAttribute("footType", String.valueOf(FootTyp));
		foot.setAttribute("position.x", String.valueOf(FootCord.x));
		foot.setAttribute("position.y", String.valueOf(FootCord.y));
	
		army.appendChild(foot);
	}
	
	/**
	 * Overwrites the fields of the existing vector in place. parseBoolean yields false for any
	 * text other than "true" in any case. A missing attribute throws NullPointerException, and
	 * non-numeric coordinates throw NumberFormatException.
	 */
	public void LoadVersionSix(NamedNodeMap attr) throws IOException {
		FootTyp = Boolean.parseBoolean(attr.getNamedItem("footType").getNodeValue()); 
		FootCord.x = Float.parseFloat(attr.getNamedItem("position.x").getNodeValue());
		FootCord.y = Float.parseFloat(attr.getNamedItem("position.y").getNodeValue());
	}

}
