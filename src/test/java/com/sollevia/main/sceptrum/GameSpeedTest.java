/*
 * Checks that destroying and recreating the game surface three times through the 1 key leaves one
 * update stream driving the game, not one per recreation. An army is sent marching, and its x
 * movement over two seconds of wall-clock time must be positive and under 150, less than two
 * streams would give.
 */
package com.sollevia.main.sceptrum;

import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.sollevia.main.engine.BaseActivity;
import com.sollevia.main.engine.thirdParty.vector.Vector2;
import com.sollevia.main.sceptrum.logic.units.UnitHandler;
import com.sollevia.main.sceptrum.logic.units.army.Army;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameSpeedTest {

    @Test
    public void recreatedSurfaceKeepsOneUpdateStream() throws Exception {
        GameHost host = new GameHost().newGame(0);
        UnitHandler units = Sceptrum.getUnitHandler();
        Army army = units.getArmyThatDefendsCity(units.city[0]);
        army.Move(new Vector2(1450, 350), units.getTargetLinks());

        // the 1 key destroys and recreates the surface, as leaving and returning to the game does
        for (int i = 0; i < 3; i++) {
            host.activity.onKeyDown(KeyEvent.KEYCODE_1, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_1));
        }
        // This first pause lets the recreated surface get going before the measured two seconds
        // start.
        Thread.sleep(300);
        float from = army.Position.x;
        Thread.sleep(2000);
        float moved = army.Position.x - from;
        BaseActivity.getGew().surfaceDestroyed(null);

        // one stream: 25 updates a second, 2 units each, so about 100 in two seconds
        assertTrue("moved " + moved, moved > 0 && moved < 150);
    }
}
