/*
 * Drives the app from the main menu into a new game by taps in per-mille screen coordinates. It
 * then checks that the chosen map is loaded: three cities, three living armies and a visible
 * resource panel.
 */
package com.sollevia.main.sceptrum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sollevia.main.engine.GameStatus;
import com.sollevia.main.sceptrum.logic.units.UnitHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewGameTest {

    @Test
    public void newGameLoadsChosenMap() {
        // The tutorial question is skipped first so that this tap lands on the main menu's new
        // game entry.
        GameHost host = new GameHost().skipTutorialQuestion().tap(500, 300);
        assertEquals(GameStatus.NewGame, host.status());
        // A map is chosen and the game started, and two frames are run before the status is read
        // as Running.
        host.tap(350, 175).tap(850, 900).frames(2);
        assertEquals(GameStatus.Running, host.status());
        UnitHandler units = Sceptrum.getUnitHandler();
        assertEquals(3, units.city.length);
        assertEquals(3, units.getAliveArmies().size());
        assertTrue(Sceptrum.getResourcePanel().isVisible());
    }
}
