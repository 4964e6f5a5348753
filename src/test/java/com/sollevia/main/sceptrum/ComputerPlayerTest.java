/*
 * Tests computer players in two ways: through a running game, and by calling AI parts directly. In
 * the game, given resources they queue soldiers, and a strong one declares war on the human and
 * marches on an enemy army. The same one later accepts the human's peace offer once it is the
 * weaker side. A separately built AI must make only one change over two updates, and repeated
 * diplomacy must never set a player at war with itself.
 */
package com.sollevia.main.sceptrum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sollevia.main.engine.thirdParty.vector.Vector2;
import com.sollevia.main.sceptrum.ai.highLevel.AI;
import com.sollevia.main.sceptrum.ai.mediumLevel.DiplomacyHandlerAI;
import com.sollevia.main.sceptrum.ai.mediumLevel.MilitaryHandlerAI;
import com.sollevia.main.sceptrum.logic.Player;
import com.sollevia.main.sceptrum.logic.units.UnitHandler;
import com.sollevia.main.sceptrum.logic.units.army.Army;
import com.sollevia.main.sceptrum.logic.units.army.TargetStatus;
import com.sollevia.main.sceptrum.logic.units.city.City;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ComputerPlayerTest {

    @Test
    public void computerPlayersRecruitAttackAtWarAndMakePeace() throws Exception {
        GameHost host = new GameHost().newGame(0).frames(3);
        UnitHandler units = Sceptrum.getUnitHandler();
        Player[] players = Sceptrum.getPlayerHandler().getPlayer();

        // with the means to pay, every computer player queues soldiers in its city
        for (int i = 1; i < players.length; i++) {
            players[i].AddCoin(new BigInteger("1000"));
            players[i].AddIron(new BigInteger("2000"));
        }
        host.frames(2);
        for (int i = 1; i < players.length; i++) {
            // The message names the city index, so a failure shows which player did not recruit.
            assertFalse("city " + i, units.city[i].Queue.isEmpty());
        }

        // a strong computer player declares war on the weak human and sends its army to attack
        Army strong = units.getArmyThatDefendsCity(units.city[1]);
        strong.getMainForce().AddHeavyCavalry(30);
        // The war must be recorded on both sides.
        assertTrue(host.waitFor(() -> players[1].getWar()[0] && players[0].getWar()[1], 5000));
        assertTrue(host.waitFor(() -> !strong.getTargetLink().isInactive()
                && strong.getTargetLink().getStatus() == TargetStatus.Attack, 5000));
        // Its target belongs to a player that player 1 is at war with.
        assertTrue(players[1].getWar()[strong.getTargetLink().getTarget().getOwner()]);
        // The army marching out no longer defends a city.
        assertNull(strong.getDefendingCity());
        Vector2 from = new Vector2(strong.Position);
        host.frames(10);
        // Ten frames later it has moved off its starting point.
        assertTrue(strong.Position.distance(from) > 0);

        // once the human has offered peace, a computer player that would lose takes it
        players[0].setWar(1, false, players[1], 0);
        assertTrue(players[0].getWar()[1]);
        // Adding 500 heavy cavalry to player 0's guard makes player 1 the weaker side.
        units.getArmyThatDefendsCity(units.city[0]).getMainForce().AddHeavyCavalry(500);
        assertTrue(host.waitFor(() -> !players[1].getWar()[0], 5000));
        assertFalse(players[0].getWar()[1]);
    }

    @Test
    public void aComputerPlayerActsOnEverySecondUpdate() throws Exception {
        new GameHost().newGame(0);
        UnitHandler units = Sceptrum.getUnitHandler();
        Player[] players = Sceptrum.getPlayerHandler().getPlayer();
        City city = units.city[1];
        players[1].AddCoin(new BigInteger("100000"));
        players[1].AddWood(new BigInteger("100000"));
        players[1].AddIron(new BigInteger("100000"));
        players[1].AddFood(new BigInteger("100000"));
        double tax = city.getTraderTaxRate();
        int recruiters = city.getMaxRecruit();
        int mansion = city.getMansionLevel();

        // either opening changes the trader tax first, then hires recruiters or improves the mansion
        AI ai = new AI(players[1], new ArrayList<>(List.of(city)), units.GetAllArmiesOfAPlayer(1), units, false);
        ai.Update(units, null, players);
        ai.Update(units, null, players);
        // abs allows the trader tax to move 0.05 either up or down.
        assertEquals(0.05, Math.abs(city.getTraderTaxRate() - tax), 1e-9);
        // Both the recruiters and the mansion are still unchanged after two updates.
        assertEquals(recruiters, city.getMaxRecruit());
        assertEquals(mansion, city.getMansionLevel());
    }

    @Test
    public void aComputerPlayerNeverDeclaresWarOnItself() throws Exception {
        new GameHost().newGame(0);
        UnitHandler units = Sceptrum.getUnitHandler();
        Player[] players = Sceptrum.getPlayerHandler().getPlayer();
        // every other player is far stronger, so player 1 has no one to attack
        for (int i : new int[] {0, 2, 3}) {
            // Every other player's guard gets 500 heavy cavalry.
            units.getArmyThatDefendsCity(units.city[i]).getMainForce().AddHeavyCavalry(500);
        }
        DiplomacyHandlerAI diplomacy = new DiplomacyHandlerAI();
        for (int i = 0; i < 60; i++) {
            // Diplomacy runs 60 times, each with a fresh MilitaryHandlerAI and an empty list.
            diplomacy.Preform(units, new MilitaryHandlerAI(), units.GetAllArmiesOfAPlayer(1), new ArrayList<>(), players[1], players);
            // Index 1 of player 1's war array is player 1 itself.
            assertFalse(players[1].getWar()[1]);
        }
    }
}
