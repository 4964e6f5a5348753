package com.sollevia.main.engine;

import com.sollevia.main.engine.maps.MapHandler;
import com.sollevia.main.engine.thirdParty.vector.Vector2;

/**
* Enthält alle Infos für ein Gameobjekt
* 
*/
public class GameObject {

    //Will Describe the direction Character will Move
    protected Vector2 Direction = new Vector2(0, 0);
    protected Vector2 Speed = new Vector2(1, 1);
    /**
     * -1,-1 marks no destination set.
     */
    protected Vector2 Destination = new Vector2(-1,-1);

    //Describes the position
    public Vector2 Position = new Vector2();
    protected Vector2 Origin;                                               //The Middle of the Texture
    protected Vector2 OrignalPosition = new Vector2();

    protected float Rotation;                                               //Describes the angle in Rotation

    //Will Scale the Object after the Scale of the Map
    protected void SetOrignalPosition(Vector2 NewOrignalPosition)
    {
        //Will Calculate the new position after the Scale

        float Scalback = (float) (1 - MapHandler.getScale() + 1);
        // Factor is 2 - scale: scale 1.25 gives 0.75, scale 0.5 gives 1.5.
        OrignalPosition = new Vector2(NewOrignalPosition.x * Scalback, NewOrignalPosition.y * Scalback);
    }

    public void Update()
    {
        // Movement per update is multiplied by the map scale so speed follows the zoom.
        Position.x += Direction.x * Speed.x * MapHandler.getScale();
        Position.y += Direction.y * Speed.y * MapHandler.getScale();
    }

}
