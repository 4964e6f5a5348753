/*
 * Pausing the activity is relied on to leave an AutoSave.spm that holds the changes made just
 * before, and loadSave reads it back. Before the pause, player 0 is set at war with player 1, city
 * 1 gets 1500 farmers, and two armies are sent marching. After loading, war must hold on both
 * sides with no player at war with itself, and city 1 must keep its farmers, with population equal
 * to farmers plus traders plus nobles.
 */
package com.sollevia.main.sceptrum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sollevia.main.engine.thirdParty.vector.Vector2;
import com.sollevia.main.sceptrum.logic.Player;
import com.sollevia.main.sceptrum.logic.units.UnitHandler;
import com.sollevia.main.sceptrum.logic.units.city.City;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoadedGameTest {

    @Test
    public void loadKeepsWarsMarchesAndPeople() throws Exception {
        GameHost host = new GameHost().newGame(0);
        UnitHandler units = Sceptrum.getUnitHandler();
        Player[] players = Sceptrum.getPlayerHandler().getPlayer();
        // setWar is only called when player 0 is not yet at war with player 1; the checks after
        // loading expect the war on both sides.
        if (!players[0].getWar()[1]) {
            players[0].setWar(1, true, players[1], 0);
        }
        units.city[1].setFarmers(1500);
        // two armies are on the march when the game is saved
        units.getArmyThatDefendsCity(units.city[0]).Move(new Vector2(150, 750), units.getTargetLinks());
        units.getArmyThatDefendsCity(units.city[2]).Move(new Vector2(150, 750), units.getTargetLinks());
        host.controller.pause();

        host.activity.loadSave("AutoSave.spm");
        // The array is read again, so the checks see the players the handler holds after loading.
        players = Sceptrum.getPlayerHandler().getPlayer();
        assertEquals(4, players.length);
        for (int i = 0; i < players.length; i++) {
            assertFalse("player " + i, players[i].getWar()[i]);
        }
        assertTrue(players[0].getWar()[1]);
        assertTrue(players[1].getWar()[0]);
        City city = Sceptrum.getUnitHandler().city[1];
        assertEquals(1500, city.getFarmers());
        assertEquals(city.getFarmers() + city.getTraders() + city.getNoble(), city.getPopulation());
    }
}
