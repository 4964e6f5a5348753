package com.sollevia.main.sceptrum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import com.sollevia.main.engine.GameStatus;
import com.sollevia.main.engine.maps.MapHandler;
import com.sollevia.main.engine.thirdParty.vector.Vector2;
import com.sollevia.main.sceptrum.gui.panels.ArmyPanel;
import com.sollevia.main.sceptrum.logic.Player;
import com.sollevia.main.sceptrum.logic.units.UnitHandler;
import com.sollevia.main.sceptrum.logic.units.army.Army;
import com.sollevia.main.sceptrum.logic.units.army.TargetLink;
import com.sollevia.main.sceptrum.logic.units.army.TargetStatus;
import com.sollevia.main.sceptrum.logic.units.city.City;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArmyTest {

    @Test
    public void armiesMoveAroundMountainsMergeAndGoToWar() throws Exception {
        GameHost host = new GameHost().newGame(0);
        UnitHandler units = Sceptrum.getUnitHandler();
        ArmyPanel panel = Sceptrum.getArmyPanel();
        City city = units.city[0];
        Army army = units.getArmyThatDefendsCity(city);
        // from here on no computer player picks a war with player 0
        army.getMainForce().AddHeavyCavalry(50);
        // a drag over the sea shows the map down to row 6; the city's tile (4,3) is then at the top
        host.drag(100, 100, 100, 193, 1);
        // The camera offset after the drag confirms that the later screen taps land on the
        // intended tiles.
        assertEquals(new Point(0, -280), MapHandler.getMapCord());

        // city > scroll down > Select army
        host.tap(550, 200).drag(500, 900, 500, 100, 16).tap(770, 705);
        assertEquals(GameStatus.Running, host.status());
        assertTrue(panel.isVisible());
        assertSame(army, panel.getSelectedArmy());

        // to tile (1,6), with the mountain (2,5) on the straight line; the city keeps an empty guard
        host.tap(187, 767);
        assertFalse(panel.isVisible());
        host.tap(550, 200);
        assertEquals("0", GameHost.text(Sceptrum.getCityPanel(), "lblUnitsDefending"));
        host.tap(820, 880);
        int[][] blocked = new MapHandler(MapHandler.getWidth(), MapHandler.getHeight()).GetobstaclesTiles();
        // Each frame checks the tile under the army. Tiles are 100 wide, and the +40 offset moves
        // the check point into the sprite: position (60,560) lies on tile (1,6). Zero marks a free
        // tile.
        for (int i = 0; i < 300; i++) {
            host.activity.Update();
            assertEquals(army.Position.toString(), 0,
                    blocked[(int) (army.Position.x + 40) / 100][(int) (army.Position.y + 40) / 100]);
        }
        // The top-left corner of tile (1,6) is at (100,600); a tolerance of one pixel is allowed.
        assertEquals(100, army.Position.x, 1);
        assertEquals(600, army.Position.y, 1);

        // a tap on it selects it, Hide lets it go; selected again, a tap on the city's guard merges
        host.tap(175, 767);
        assertSame(army, panel.getSelectedArmy());
        host.tap(375, 840);
        assertNull(panel.getSelectedArmy());
        // Tapping the army selects it, and tapping the city then targets the guard for a merge.
        host.tap(175, 767).tap(550, 200);
        for (int i = 0; i < 300; i++) {
            host.activity.Update();
        }
        assertTrue(army.isDead());
        Army guard = units.getArmyThatDefendsCity(city);
        // The army's 70 troops end up in the guard, which had none.
        assertEquals(70, guard.GetSize());
        // player 1 may have picked a war during the first frames; now the weaker, it has offered
        // peace, and player 0 takes it
        Player[] players = Sceptrum.getPlayerHandler().getPlayer();
        // Whether a war exists depends on the computer player's first frames. Calling setWar(…,
        // false, …) from player 0 accepts peace.
        if (players[0].getWar()[1]) {
            players[0].setWar(1, false, players[1], 0);
        }

        // select the guard, lock the panel to pan to Reef (player 1), unlock, tap it: war is asked
        host.tap(550, 200).tap(770, 705).tap(875, 840);
        assertTrue(panel.isLocked());
        host.drag(300, 300, 425, 300, 1);
        // The locked pan moves the map 500 pixels left to Reef, and the selection survives it.
        assertEquals(new Point(-500, -280), MapHandler.getMapCord());
        assertSame(guard, panel.getSelectedArmy());
        host.tap(875, 840).tap(812, 150);
        // Tapping the enemy only asks whether to go to war; the tap at (220,750) declares it.
        assertFalse(players[0].getWar()[1]);
        host.tap(220, 750);
        assertTrue(players[0].getWar()[1]);
        assertTrue(players[1].getWar()[0]);
        assertEquals(TargetStatus.Attack, guard.getTargetLink().getStatus());
        assertSame(units.getArmyThatDefendsCity(units.city[1]), guard.getTargetLink().getTarget());
    }

    @Test
    public void anOrderOntoAMountainDoesNotCrossIt() throws Exception {
        GameHost host = new GameHost().newGame(0);
        UnitHandler units = Sceptrum.getUnitHandler();
        Army army = units.getArmyThatDefendsCity(units.city[0]);
        int[][] blocked = new MapHandler(MapHandler.getWidth(), MapHandler.getHeight()).GetobstaclesTiles();
        // This checks the map before the order: tile (2,5) must be an obstacle.
        assertEquals(1, blocked[2][5]);

        // (250,550) lies inside the mountain tile (2,5), since 250/100 = 2 and 550/100 = 5. The
        // army has to stop short of it.
        army.Move(new Vector2(250, 550), units.getTargetLinks());
        for (int i = 0; i < 300; i++) {
            host.activity.Update();
            assertEquals(army.Position.toString(), 0,
                    blocked[(int) (army.Position.x + 40) / 100][(int) (army.Position.y + 40) / 100]);
        }
    }

    @Test
    public void splitAndTransferMoveEveryTroopAndKeepTheCityGuards() throws Exception {
        new GameHost().newGame(0);
        UnitHandler units = Sceptrum.getUnitHandler();
        Army army = units.getArmyThatDefendsCity(units.city[0]);
        army.getMainForce().AddLightCavalry(10);
        army.getMainForce().AddHeavyCavalry(50);

        // the army marches and leaves a new, empty guard in its city
        army.Move(new Vector2(150, 750), units.getTargetLinks());
        // Every city's stored defender must match the one found by scanning the living armies.
        for (City city : units.city) {
            assertSame(units.getArmyThatDefendsCity(city), units.getArmyDefendingCity(units.getAliveArmies(), city));
        }

        // TransferArmy moves every troop into a new army and leaves the old one empty.
        Army moved = army.TransferArmy(units.getTargetLinks());
        assertEquals(0, army.getMainForce().getLightCavalry());
        assertEquals(0, army.getMainForce().getHeavyCavalry());
        assertEquals(10, moved.getMainForce().getLightCavalry());
        assertEquals(50, moved.getMainForce().getHeavyCavalry());
    }

    @Test
    public void aMergeFollowsAFriendThatMovedOn() throws Exception {
        GameHost host = new GameHost().newGame(0);
        UnitHandler units = Sceptrum.getUnitHandler();
        // With no computer players, nothing recruits or issues orders during the test.
        Sceptrum.getPlayerHandler().getAIList().clear();
        Army field = units.getArmyThatDefendsCity(units.city[0]);
        field.Move(new Vector2(150, 750), units.getTargetLinks());
        // After 100 frames the field army has left the city, so the guard found next is a new one.
        host.frames(100);

        // the guard is sent to where the field army is now, which walks on meanwhile
        Army guard = units.getArmyThatDefendsCity(units.city[0]);
        guard.getMainForce().AddHeavyCavalry(30);
        guard.moveAndMerge(new TargetLink(field, guard, TargetStatus.Merge), units.getTargetLinks());
        assertTrue(host.waitFor(guard::isDead, 30000));
        // The guard's 30 heavy cavalry have joined the field army's own troops.
        assertEquals(50, field.GetSize());
    }
}
