/*
 * Exercises the in-game More panel on map 0, opened at (910, 45). Opening it pauses the game and
 * Hide resumes it, and its buttons open Diplomacy, Balance, Battle Reports and the main menu.
 * Diplomacy is toggled twice for each of players 1 to 3, checking that war is recorded on both
 * sides and that the War and Peace labels match. A battle between the defenders of cities 0 and 1
 * is then forced, and its report feeds the later screens.
 */
package com.sollevia.main.sceptrum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sollevia.main.engine.GameStatus;
import com.sollevia.main.sceptrum.logic.Player;
import com.sollevia.main.sceptrum.logic.units.UnitHandler;
import com.sollevia.main.sceptrum.logic.units.army.Army;
import com.sollevia.main.sceptrum.logic.units.army.BattleId;
import com.sollevia.main.sceptrum.logic.units.army.BattleReports;
import com.sollevia.main.sceptrum.logic.units.army.TargetLink;
import com.sollevia.main.sceptrum.logic.units.army.TargetStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MorePanelTest {

    @Test
    public void morePanelPausesAndOpensDiplomacyBalanceReportsAndMenu() throws Exception {
        GameHost host = new GameHost().newGame(0);
        UnitHandler units = Sceptrum.getUnitHandler();
        Player[] players = Sceptrum.getPlayerHandler().getPlayer();

        host.tap(910, 45);
        assertEquals(GameStatus.Paused, host.status());
        assertTrue(host.texts().containsAll(List.of("Diplomacy", "Balance", "Battle Reports", "Main Menu", "Hide")));
        host.tap(500, 840);
        assertEquals(GameStatus.Running, host.status());
        assertFalse(host.texts().contains("Diplomacy"));

        // Diplomacy: with player 0 the stronger, each button flips war and peace with that player
        Army mine = units.getArmyThatDefendsCity(units.city[0]);
        mine.getMainForce().AddHeavyCavalry(50);
        host.frames(2);
        // A copy of player 0's war flags is the expected state, flipped as each button is tapped.
        boolean[] atWar = players[0].getWar().clone();
        for (int round = 0; round < 2; round++) {
            host.tap(910, 45).tap(500, 320);
            int wars = 0;
            for (int i = 1; i < players.length; i++) {
                // Rows are 70 per mille apart from 50; for example, player 3's button is at 260.
                host.tap(800, i * 70 + 50);
                atWar[i] = !atWar[i];
                assertEquals(atWar[i], players[0].getWar()[i]);
                assertEquals(atWar[i], players[i].getWar()[0]);
                // wars counts how many of players 1 to 3 are at war, so that many War labels must
                // be drawn and Peace labels for the rest.
                wars += atWar[i] ? 1 : 0;
            }
            List<String> screen = host.texts();
            assertTrue(screen.containsAll(List.of("Player2", "Player3", "Player4")));
            assertEquals(wars, Collections.frequency(screen, "War"));
            assertEquals(3 - wars, Collections.frequency(screen, "Peace"));
            // (820, 880) closes the panel and the game runs again.
            host.tap(820, 880);
            assertEquals(GameStatus.Running, host.status());
            // while the game runs, a weaker computer player at war offers peace
            host.frames(2);
        }

        // The battle runs on wall-clock time, so frames run for up to 25 s until some report has a
        // part.
        mine.moveAndAttack(new TargetLink(units.getArmyThatDefendsCity(units.city[1]), mine, TargetStatus.Attack),
                units.getTargetLinks());
        assertTrue(host.waitFor(() -> BattleReports.getAllBattleReports().values().stream()
                .anyMatch(report -> !report.getPartBattleReports().isEmpty()), 25000));

        // Balance: coin first, then iron
        units.city[0].hireMoreRecruiters(players[0]);
        // Balance opens after recruiters are hired in city 0; it must show player 0's coin income
        // and a 1000 entry.
        host.tap(910, 45).tap(500, 450);
        List<String> screen = host.texts();
        assertTrue(screen.containsAll(List.of("Income", "Spending", "Total Income", "Total Spending")));
        assertTrue(screen.contains(players[0].getCoinIncome().toString()));
        assertTrue(screen.contains("1000"));
        // (395, 112) switches Balance to the iron figures.
        host.tap(395, 112);
        assertTrue(host.texts().contains(players[0].getIronIncome().toString()));
        host.tap(820, 880);
        assertEquals(GameStatus.Running, host.status());

        // Battle reports: the battle, then its losses
        BattleId battle = BattleReports.getAllBattleReports().keySet().iterator().next();
        host.tap(910, 45).tap(500, 580);
        // The list heads each battle with its id.
        assertTrue(host.texts().contains("Battle: " + battle.id));
        // (150, 160) opens the first listed battle; its first part must show the attacker, the
        // defender, and the figures 70 and 20.
        host.tap(150, 160);
        screen = host.texts();
        assertTrue(screen.toString(), screen.containsAll(List.of("Battle part 1", "Attacker", "Defender", "70", "20")));
        host.tap(820, 880);
        assertEquals(GameStatus.Running, host.status());

        // (500, 710) is Main Menu, which leaves the running game.
        host.tap(910, 45).tap(500, 710);
        assertEquals(GameStatus.Menu, host.status());
    }
}
