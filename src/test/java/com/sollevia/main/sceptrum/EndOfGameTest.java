/*
 * Drives games to defeat and to victory through GameHost and checks each end screen. A defeat
 * shows Back and no No. A victory asks for a review with Yes and No only while Config's first-win
 * flag is set. handOver gives a city and its defending army to another owner and reports the
 * change to CityInitiater, so either outcome can be forced without fighting. The flag carries from
 * one game to the next within the single test, so the blocks must stay in this order.
 */
package com.sollevia.main.sceptrum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sollevia.main.engine.GameStatus;
import com.sollevia.main.engine.io.Config;
import com.sollevia.main.sceptrum.logic.units.UnitHandler;
import com.sollevia.main.sceptrum.logic.units.city.City;
import com.sollevia.main.sceptrum.logic.units.city.CityInitiater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EndOfGameTest {

    /** The city and its defender go to the new owner, as a won battle hands them over. */
    private static void handOver(int city, int owner) {
        UnitHandler units = Sceptrum.getUnitHandler();
        City taken = units.city[city];
        // The army returned by getArmyThatDefendsCity is used without a check, so the city must
        // have a defender.
        units.getArmyThatDefendsCity(taken).setOwner(owner);
        taken.setOwner(owner);
        // Callers run a frame after the hand-over and only then read the game status.
        CityInitiater.CityHasChangedOwner(taken, Sceptrum.getPlayerHandler().getPlayer());
    }

    private static void winGame(GameHost host) {
        host.newGame(0);
        // Map 0 has four cities, indices 0 to 3. City 0 already belongs to player 0, so handing
        // over 1 to 3 gives player 0 every city.
        for (int city = 1; city < 4; city++) {
            handOver(city, 0);
        }
        host.frames(1);
        assertEquals(GameStatus.Victory, host.status());
    }

    @Test
    public void defeatAndVictoryScreensAskForAReviewOnlyOnce() {
        GameHost host = new GameHost().newGame(0);
        // Player 0 loses city 0, its only city, to player 1, and the game ends as a defeat.
        handOver(0, 1);
        host.frames(1);
        assertEquals(GameStatus.GameOver, host.status());
        List<String> screen = host.texts();
        assertTrue(screen.containsAll(List.of("Defeated!", "back")));
        assertFalse(screen.contains("No"));
        // where No would be, beside Back: nothing happens
        host.tap(800, 850);
        assertEquals(GameStatus.GameOver, host.status());
        // A defeat leaves the first-win flag set, so the next win still asks for a review.
        assertTrue(Config.isFirstWin());
        host.tap(500, 900);
        assertEquals(GameStatus.Menu, host.status());

        // first win: Yes opens the store page and goes to the menu
        winGame(host);
        screen = host.texts();
        assertTrue(screen.containsAll(List.of("Victory!", "Yes", "No", "Would you like to leave a review?")));
        assertFalse(screen.contains("back"));
        // (350, 850) is Yes here; in the next win the same spot holds Back.
        host.tap(350, 850);
        Intent store = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + host.activity.getPackageName(), store.getDataString());
        assertFalse(Config.isFirstWin());
        assertEquals(GameStatus.Menu, host.status());

        // the next win does not ask again: Back goes to the menu
        winGame(host);
        screen = host.texts();
        assertTrue(screen.containsAll(List.of("Victory!", "back")));
        assertFalse(screen.contains("Yes"));
        host.tap(350, 850);
        assertEquals(GameStatus.Menu, host.status());

        // No declines: to the menu, no store page, not asked again
        Config.setFirstWin(true);
        winGame(host);
        // (750, 850) is No. The store intent was already taken off Robolectric's list above, so
        // null means No started nothing.
        host.tap(750, 850);
        assertNull(shadowOf(host.activity).getNextStartedActivity());
        assertFalse(Config.isFirstWin());
        assertEquals(GameStatus.Menu, host.status());
    }
}
