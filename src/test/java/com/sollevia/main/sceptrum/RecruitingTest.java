/*
 * Starts a game, gives player 0 plenty of coin and iron, then opens city 0's recruiting panel by
 * taps and a drag. Adding and removing queued units must charge and refund their cost. Closing the
 * panels resumes the game, and enough updates are run to train the whole queue into the city's
 * defending army.
 */
package com.sollevia.main.sceptrum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sollevia.main.engine.GameStatus;
import com.sollevia.main.sceptrum.logic.Player;
import com.sollevia.main.sceptrum.logic.units.city.City;
import com.sollevia.main.sceptrum.logic.units.soldierTypes.SolderType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.math.BigInteger;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecruitingTest {

    @Test
    public void queuedUnitsArePaidAndJoinTheDefenders() {
        GameHost host = new GameHost().newGame(0);
        Player me = Sceptrum.getPlayerHandler().getPlayer()[0];
        // Both resources are raised far above any cost here, so no tap is refused for lack of
        // funds.
        me.AddCoin(new BigInteger("10000"));
        me.AddIron(new BigInteger("10000"));
        City city = Sceptrum.getUnitHandler().city[0];

        // city > scroll down > Recruit to army
        host.tap(550, 600).drag(500, 900, 500, 100, 16).tap(520, 705);
        assertTrue(Sceptrum.getRecruitingPanel().isVisible());
        assertFalse(Sceptrum.getCityPanel().isVisible());
        BigInteger coin = me.getCoin();
        BigInteger iron = me.getIron();

        // + twice on light infantry (100 coin, 200 iron), + once on heavy infantry, - once on light
        host.tap(800, 160).tap(800, 160).tap(800, 270);
        assertEquals(Arrays.asList(SolderType.LightInfantry, SolderType.LightInfantry, SolderType.HeavyInfantry), city.Queue);
        // Two light infantry at 100 each plus one heavy make 400 coin, so heavy infantry costs 200
        // coin.
        assertEquals(coin.subtract(BigInteger.valueOf(400)), me.getCoin());
        host.tap(160, 160);
        assertEquals(Arrays.asList(SolderType.LightInfantry, SolderType.HeavyInfantry), city.Queue);
        // Removing one light infantry refunds its 100 coin. The 600 iron still spent is 200 for
        // the light infantry, so heavy infantry costs 400 iron.
        assertEquals(coin.subtract(BigInteger.valueOf(300)), me.getCoin());
        assertEquals(iron.subtract(BigInteger.valueOf(600)), me.getIron());

        // The first tap here returns to the city panel, and the second hides it and resumes the
        // game.
        host.tap(820, 880);
        assertTrue(Sceptrum.getCityPanel().isVisible());
        host.tap(820, 880);
        assertEquals(GameStatus.Running, host.status());
        // 10 train points an update: 5000 for light, 10000 for heavy infantry
        for (int i = 0; i < 1500; i++) {
            // The queue needs 5000 + 10000 = 15000 points, which at 10 an update is exactly 1500
            // updates.
            host.activity.Update();
        }
        assertTrue(city.Queue.isEmpty());
        assertEquals(22, Sceptrum.getUnitHandler().getArmyThatDefendsCity(city).GetSize());
    }
}
