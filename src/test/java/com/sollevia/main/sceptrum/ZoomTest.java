/*
 * Zooms the map in twice and out twice by key presses during a new game. The scale must return to
 * 1.0, and the army defending city 0 must return to its starting position.
 */
package com.sollevia.main.sceptrum;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;

import com.sollevia.main.engine.maps.MapHandler;
import com.sollevia.main.engine.thirdParty.vector.Vector2;
import com.sollevia.main.sceptrum.logic.units.army.Army;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZoomTest {

    @Test
    public void zoomingInAndOutPutsTheArmiesBack() throws Exception {
        GameHost host = new GameHost().newGame(0);
        Army army = Sceptrum.getUnitHandler().getArmyThatDefendsCity(Sceptrum.getUnitHandler().city[0]);
        // The position is copied so that the start is kept even if Position is changed in place.
        Vector2 start = new Vector2(army.Position);
        for (int code : new int[] {KeyEvent.KEYCODE_I, KeyEvent.KEYCODE_I, KeyEvent.KEYCODE_O, KeyEvent.KEYCODE_O}) {
            Thread.sleep(120); // zoom steps are at least 100 ms apart
            // onKeyDown is called on the activity directly with a key-down event for the code.
            host.activity.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
            host.frames(1);
        }
        // The position tolerance of 0.01 allows for float rounding when positions are scaled out
        // and back.
        assertEquals(1.0, MapHandler.getScale(), 1e-9);
        assertEquals(start.x, army.Position.x, 0.01);
        assertEquals(start.y, army.Position.y, 0.01);
    }
}
