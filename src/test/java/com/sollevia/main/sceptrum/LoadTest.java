/*
 * Saves two games and loads the first back through the Load screen. It checks that the coin, army
 * count, battle report and city count come back, that Balance then draws the loaded player's
 * figures, and that Resume works afterwards. (500, 425) in the pause menu saves, and (850, 100)
 * confirms. Map 1 has three cities and map 0 has four, so the city count tells which save was
 * loaded.
 */
package com.sollevia.main.sceptrum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.sollevia.main.engine.DrawSenetiveObjectHandler;
import com.sollevia.main.engine.GameStatus;
import com.sollevia.main.sceptrum.gui.panels.BalancePanel;
import com.sollevia.main.sceptrum.io.SaveLoad;
import com.sollevia.main.sceptrum.logic.Player;
import com.sollevia.main.sceptrum.logic.units.UnitHandler;
import com.sollevia.main.sceptrum.logic.units.army.BattleId;
import com.sollevia.main.sceptrum.logic.units.army.BattleReports;
import com.sollevia.main.sceptrum.logic.units.army.Force;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.math.BigInteger;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoadTest {

    @Test
    public void loadPickedSave() {
        // "Save" on the Valley with coin and a battle report, "Save2" on the Islands
        GameHost host = new GameHost().newGame(1);
        Sceptrum.getPlayerHandler().getPlayer()[0].AddCoin(BigInteger.valueOf(700));
        BattleId battle = new BattleId();
        BattleReports.addBattleReport(battle);
        BattleReports.getBattleReport(battle).addBattleResult(new Force(1, 0, 0, 0, 0), new Force(0, 2, 0, 0, 0));
        // Counted before saving, to compare with the loaded game.
        int armies = Sceptrum.getUnitHandler().getAliveArmies().size();
        host.key(KeyEvent.KEYCODE_MENU);
        BigInteger coin = Sceptrum.getPlayerHandler().getPlayer()[0].getCoin(); // income comes on a wall-clock pulse
        host.tap(500, 425).tap(850, 100);
        host.newGame(0);
        // With the reports cleared, a report found after loading can only have come from the save
        // file.
        BattleReports.getAllBattleReports().clear();
        host.key(KeyEvent.KEYCODE_MENU).tap(500, 425).key(KeyEvent.KEYCODE_2).tap(850, 100);
        assertEquals(4, Sceptrum.getUnitHandler().city.length);

        host.tap(500, 550);
        assertEquals(GameStatus.Load, host.status());
        host.tap(850, 900);
        // Load with nothing picked stays on the Load screen.
        assertEquals("nothing picked", GameStatus.Load, host.status());
        // The row is found by file name; rows are 125 per mille apart, starting at 50.
        int item = Arrays.asList(SaveLoad.getSavesName()).indexOf("Save.spm");
        host.tap(350, item * 125 + 50);
        // A bare press and release rather than tap, so no frame runs and no update changes the
        // loaded values before they are checked.
        host.touch(MotionEvent.ACTION_DOWN, 850, 900);
        host.touch(MotionEvent.ACTION_UP, 850, 900);
        assertEquals(GameStatus.Running, host.status());
        UnitHandler units = Sceptrum.getUnitHandler();
        Player player = Sceptrum.getPlayerHandler().getPlayer()[0];
        assertEquals(3, units.city.length);
        assertEquals(coin, player.getCoin());
        assertEquals(armies, units.getAliveArmies().size());
        // The one result added before saving comes back as one part.
        assertEquals(1, BattleReports.getBattleReport(battle).getPartBattleReports().size());
        host.frames(2);

        // More > Balance shows the loaded player's figures
        host.tap(910, 45).tap(500, 450);
        assertTrue(Sceptrum.getBalancePanel().isVisible());
        // A fresh panel for the loaded player is drawn over a copy of the screen. If the copy
        // still matches pixel for pixel, the visible panel already shows that player's figures.
        BalancePanel loaded = new BalancePanel(player);
        loaded.setVisible(true);
        DrawSenetiveObjectHandler.MakeMarkedChanges();
        Bitmap expected = host.screen.copy(Bitmap.Config.ARGB_8888, true);
        loaded.draw(new Canvas(expected));
        assertTrue(expected.sameAs(host.screen));

        // The menu key leads to the main menu, where (500, 175) is Resume.
        host.key(KeyEvent.KEYCODE_MENU).tap(500, 175);
        assertEquals("Resume is enabled", GameStatus.Running, host.status());
    }
}
