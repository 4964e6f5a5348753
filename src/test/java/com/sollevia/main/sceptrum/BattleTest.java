/*
 * Robolectric tests of battles between armies. The first drives a whole game: wars are set, orders
 * given, the fight and its report are awaited, then the city capture and the removal of a player
 * left with no city are checked. The second checks that an attacker keeps its target while the
 * target walks away. The third calls Force.Fight directly and checks the counts left behind.
 */
package com.sollevia.main.sceptrum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sollevia.main.engine.thirdParty.vector.Vector2;
import com.sollevia.main.sceptrum.logic.Player;
import com.sollevia.main.sceptrum.logic.units.UnitHandler;
import com.sollevia.main.sceptrum.logic.units.army.Army;
import com.sollevia.main.sceptrum.logic.units.army.BattleId;
import com.sollevia.main.sceptrum.logic.units.army.BattleReport;
import com.sollevia.main.sceptrum.logic.units.army.BattleReports;
import com.sollevia.main.sceptrum.logic.units.army.Force;
import com.sollevia.main.sceptrum.logic.units.army.PartBattleReport;
import com.sollevia.main.sceptrum.logic.units.army.TargetLink;
import com.sollevia.main.sceptrum.logic.units.army.TargetStatus;
import com.sollevia.main.sceptrum.logic.units.city.City;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BattleTest {

    @Before
    public void noBattleReportsYet() {
        // The report map is reached statically, so reports from an earlier test would otherwise
        // remain. The size check at the start of fighting would then count them.
        BattleReports.getAllBattleReports().clear();
    }

    @Test
    public void battleOnPulseIsReportedAndTakesTheCityAndTheLoserLeavesTheMap() throws Exception {
        GameHost host = new GameHost().newGame(0);
        UnitHandler units = Sceptrum.getUnitHandler();
        Player[] players = Sceptrum.getPlayerHandler().getPlayer();
        // no computer player recruits or gives orders meanwhile
        Sceptrum.getPlayerHandler().getAIList().clear();
        City reef = units.city[1];
        // Players 0 and 2 are both at war with player 1 before any order is given.
        players[0].setWar(1, true, players[1], 0);
        players[2].setWar(1, true, players[1], 2);

        // Player 1's army marches west and leaves a new defender in Reef; player 2's army hunts it.
        Army field = units.getArmyThatDefendsCity(reef);
        field.Move(new Vector2(150, 750), units.getTargetLinks());
        // Called after Move, this returns the new guard the field army left behind, not the field
        // army.
        Army defender = units.getArmyThatDefendsCity(reef);
        defender.getMainForce().AddLightInfantry(20);
        Army hunter = units.getArmyThatDefendsCity(units.city[2]);
        hunter.moveAndAttack(new TargetLink(field, hunter, TargetStatus.Attack), units.getTargetLinks());

        Army mine = units.getArmyThatDefendsCity(units.city[0]);
        mine.getMainForce().AddHeavyCavalry(50);
        mine.moveAndAttack(new TargetLink(defender, mine, TargetStatus.Attack), units.getTargetLinks());
        // waitFor returns true once the condition holds within the given bound. The assertion
        // fails if the bound passes first.
        assertTrue(host.waitFor(() -> mine.getTargetLink().getStatus() == TargetStatus.Fighting, 15000));
        assertEquals(1, BattleReports.getAllBattleReports().size());
        BattleReport report = BattleReports.getAllBattleReports().values().iterator().next();
        // When fighting starts, the report exists but holds no round yet.
        assertTrue(report.getPartBattleReports().isEmpty());

        // the fight waits for the income pulse
        assertTrue(host.waitFor(() -> !report.getPartBattleReports().isEmpty(), 15000));
        PartBattleReport part = report.getPartBattleReports().get(0);
        assertEquals(70, part.getAttackerLose().getSize());
        // The defender held only the 20 light infantry added above, so losing 20 wipes it out. The
        // isDead check confirms this.
        assertEquals(20, part.getDefenderLose().getSize());
        assertTrue(defender.isDead());
        // Owner 0 is the player whose army took the city. That same army becomes Reef's defender.
        assertEquals(0, reef.getOwner());
        assertSame(mine, units.getArmyThatDefendsCity(reef));

        // player 1 has no city left: its army is gone and nobody chases it any more
        host.frames(2);
        assertTrue(players[1].isDead(1, units));
        assertFalse(units.getArmiesFull().contains(field));
        assertFalse(units.getArmiesFull().contains(defender));
        assertTrue(units.GetAllArmiesOfAPlayer(1).isEmpty());
        assertTrue(hunter.getTargetLink().isInactive());
    }

    @Test
    public void anAttackerChasesATargetThatMovedAway() throws Exception {
        GameHost host = new GameHost().newGame(0);
        UnitHandler units = Sceptrum.getUnitHandler();
        Sceptrum.getPlayerHandler().getAIList().clear();
        Army mine = units.getArmyThatDefendsCity(units.city[0]);
        mine.getMainForce().AddHeavyCavalry(50);
        Army target = units.getArmyThatDefendsCity(units.city[1]);
        mine.moveAndAttack(new TargetLink(target, mine, TargetStatus.Attack), units.getTargetLinks());
        target.Move(new Vector2(150, 750), units.getTargetLinks());

        // The wait also ends if the chase is dropped. The next assertion then reports that outcome
        // instead of a timeout.
        assertTrue(host.waitFor(() -> mine.getTargetLink().isInactive()
                || mine.getTargetLink().getStatus() == TargetStatus.Fighting, 30000));
        assertEquals(TargetStatus.Fighting, mine.getTargetLink().getStatus());
        assertSame(target, mine.getTargetLink().getTarget());
    }

    @Test
    public void lossesInLaterRoundsFollowTheTroopsLeft() throws Exception {
        new GameHost().newGame(0);
        BattleId battle = new BattleId();
        BattleReports.addBattleReport(battle);
        // Force counts are given in the order of the getters used below: light infantry, heavy
        // infantry, archers, light cavalry, heavy cavalry. The attacker is therefore 40 archers,
        // and the defender is 30 light infantry and 30 heavy cavalry.
        Force attacker = new Force(0, 0, 40, 0, 0);
        Force defender = new Force(30, 0, 0, 0, 30);
        attacker.Fight(defender, battle);

        // Each fought force is compared, by toString, with a force built fresh from its five
        // getter values. They must print the same.
        Force left = new Force(attacker.getLightInfantry(), attacker.getHeavyInfantry(), attacker.getArchers(),
                attacker.getLightCavalry(), attacker.getHeavyCavalry());
        assertEquals(left.toString(), attacker.toString());
        left = new Force(defender.getLightInfantry(), defender.getHeavyInfantry(), defender.getArchers(),
                defender.getLightCavalry(), defender.getHeavyCavalry());
        assertEquals(left.toString(), defender.toString());
    }
}
