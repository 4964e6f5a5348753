/*
 * Drives the city panel by taps and drags. Opening it must pause the game, and the test checks the
 * drawing of its bottom row. It then buys mill, road and mansion levels, holds a button to repeat
 * buying, sets the farmers' tax through the bar, hires a recruiter and resumes the game. A second
 * test checks that a player with no coin cannot hire recruiters in a new city.
 */
package com.sollevia.main.sceptrum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.sollevia.main.engine.GameStatus;
import com.sollevia.main.sceptrum.gui.panels.CityPanel;
import com.sollevia.main.sceptrum.logic.Player;
import com.sollevia.main.sceptrum.logic.units.city.City;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.math.BigInteger;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CityPanelTest {

    @Test
    public void cityPanelBuysSetsTaxesAndResumes() throws Exception {
        GameHost host = new GameHost().newGame(0);
        Player me = Sceptrum.getPlayerHandler().getPlayer()[0];
        // Ample coin and wood keep every purchase from failing for lack of means.
        me.AddCoin(new BigInteger("100000"));
        me.AddWood(new BigInteger("100000"));
        City city = Sceptrum.getUnitHandler().city[0];
        CityPanel panel = Sceptrum.getCityPanel();

        host.tap(550, 600);
        assertEquals(GameStatus.Paused, host.status());
        assertTrue(panel.isVisible());
        // the bottom row (nobles' tax, at 845) is drawn like the row above it
        assertEquals(pixel(host, 160, 767), pixel(host, 160, 857));

        BigInteger coin = me.getCoin(); // no income while paused
        host.tap(520, 690).tap(770, 690).tap(270, 780);
        assertEquals(2, city.getMillLevel());
        assertEquals(2, city.getRoadLevel());
        assertEquals(2, city.getMansionLevel());
        // Each of the three taps raises a level to 2, and together they cost 1500 coin. Since the
        // game is paused, only purchases change the coin.
        assertEquals(coin.subtract(BigInteger.valueOf(1500)), me.getCoin());
        // holding the mill button keeps buying, each level at its price
        host.touch(MotionEvent.ACTION_DOWN, 520, 690);
        host.frames(60);
        host.touch(MotionEvent.ACTION_UP, 520, 690);
        int levels = city.getMillLevel() - 2;
        assertTrue(levels > 5);
        // Each further mill level costs 500. For example, 7 extra levels leave the coin 1500 +
        // 3500 = 5000 below the start. Requiring more than 5 shows that holding repeated the
        // purchase.
        assertEquals(coin.subtract(BigInteger.valueOf(1500 + 500L * levels)), me.getCoin());

        // farmers' tax: the bar opens, a release at 0.7 sets it and the city panel shows it again
        host.tap(520, 780);
        assertTrue(Sceptrum.getFbar().isVisible());
        assertFalse(panel.isVisible());
        host.drag(500, 500, 500, 270, 1);
        assertEquals(0.7, city.getFarmerTaxRate(), 1e-9);
        assertTrue(panel.isVisible());
        assertEquals("70.0%", GameHost.text(panel, "lblFarmersTaxRate"));

        host.drag(500, 900, 500, 100, 16).tap(270, 705);
        // One tap raises the recruiters by one, from the 10 a city has, as the second test shows.
        assertEquals(11, city.getMaxRecruit());
        host.tap(820, 880);
        assertEquals(GameStatus.Running, host.status());
        assertFalse(panel.isVisible());
    }

    private static int pixel(GameHost host, int x, int y) {
        // Converts thousandths of the screen to pixels. On a 1080-wide screen, x = 160 gives 160 *
        // 1080 / 1000 = 172.
        return host.screen.getPixel(x * host.screen.getWidth() / 1000, y * host.screen.getHeight() / 1000);
    }

    @Test
    public void everyCityChargesForRecruiters() throws Exception {
        new GameHost().newGame(0);
        Player me = Sceptrum.getPlayerHandler().getPlayer()[0];
        // Removing exactly the current coin leaves the player with zero.
        me.RemoveCoin(me.getCoin());
        City city = new City("Fort", 400, 300, 0, null, Sceptrum.getUnitHandler());
        // With zero coin, hiring returns false and the maximum stays at 10.
        assertFalse(city.hireMoreRecruiters(me, false));
        assertEquals(10, city.getMaxRecruit());
    }
}
