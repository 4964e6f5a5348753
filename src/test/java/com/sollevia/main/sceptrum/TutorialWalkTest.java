package com.sollevia.main.sceptrum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.sollevia.main.engine.GameStatus;
import com.sollevia.main.engine.maps.MapHandler;
import com.sollevia.main.engine.thirdParty.vector.Vector2;
import com.sollevia.main.sceptrum.logic.units.UnitHandler;
import com.sollevia.main.sceptrum.logic.units.army.Army;
import com.sollevia.main.sceptrum.tutorial.TutorialCityPanel;
import com.sollevia.main.sceptrum.tutorial.TutorialMain;
import com.sollevia.main.sceptrum.tutorial.TutorialRecruitingPanel;
import com.sollevia.sceptrum.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.function.BooleanSupplier;

/**
 * Plays the tutorial from More > Tutorial to its end, then a new game, by touches at the drawn
 * controls and frames.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TutorialWalkTest {

    private GameHost host;

    @Test
    public void tutorialPlaysThroughToMenu() throws Exception {
        // More at 500, 800, then Tutorial at 500, 425.
        host = new GameHost().skipTutorialQuestion().tap(500, 800).tap(500, 425).frames(1);
        assertEquals(GameStatus.Tutorial, host.status());
        shows(R.string.ChapterOneMoveLeft);

        // Each step names a direction; the finger drags toward it, so moving left is a drag from
        // 700 to 300.
        swipe(700, 500, 300, 500);
        shows(R.string.ChapterOneMoveRight);
        swipe(300, 500, 700, 500);
        shows(R.string.ChapterOneMoveUp);
        swipe(500, 700, 500, 300);
        shows(R.string.ChapterOneMoveDown);
        swipe(500, 300, 500, 700);
        shows(R.string.ChapterOneSelectCity);

        UnitHandler units = Sceptrum.getUnitHandler();
        // 100 is the size passed for the city, so the tap lands 50 pixels right of and below its
        // position.
        tapOnMap(units.city[0].Position, 100);
        host.frames(1);
        shows(R.string.ChapterTwoCityBuildings);
        // where the city panel's hidden Hide button lies, a tap does nothing
        host.tap(820, 880).frames(1);
        assertEquals(GameStatus.Tutorial, host.status());
        assertTrue(Sceptrum.getCityPanel().isVisible());

        TutorialCityPanel city = (TutorialCityPanel) Sceptrum.getCityPanel();
        tapAbove(city.getBtnImproveMillPosition());
        shows(R.string.ChapterTwoTaxes);
        // the lower buttons lie under the text: scroll the panel up
        swipe(900, 600, 900, 200);
        tapAbove(city.getBtnChangeTaxRateFarmersPosition());
        swipe(500, 500, 500, 200); // the tax bar up to 0.8
        shows(R.string.ChapterTwoHireRecruiters);
        // This waits up to two seconds for the tax bar to hide before the panel is scrolled again.
        waitFor(() -> !Sceptrum.getFbar().isVisible(), 2000);
        swipe(900, 600, 900, 200);
        tapAbove(city.getBtnHireMoreRecruitersPosition());
        shows(R.string.ChapterThreeRecruiting);
        tapAbove(city.getBtnRecruitPosition());
        host.frames(1);
        shows(R.string.ChapterThreeRecruit);
        tapAbove(((TutorialRecruitingPanel) Sceptrum.getRecruitingPanel()).getLightInfantryMoreButtonPosition());
        host.frames(1);
        shows(R.string.ChapterFourSelelctArmy);
        tapAbove(city.getBtnSelectArmyPosition());
        host.frames(1);
        shows(R.string.ChapterFourAttackArmy);

        // This picks the last live army of player 1 that defends no city. If there is none it
        // stays null, and panTo throws.
        Army enemy = null;
        for (Army army : units.getAliveArmies())
            if (army.getOwner() == 1 && army.getDefendingCity() == null)
                enemy = army;
        // Lock keeps the army selected while the map is panned to the enemy
        host.tap(870, 840);
        panTo(enemy.Position);
        // Passing the army bitmap's width puts the tap on the middle of the army.
        tapOnMap(enemy.Position, Army.getBmp().getWidth());
        // The attack must end and show the next step within 40 seconds.
        waitFor(() -> text().equals(host.activity.getString(R.string.ChapterFourTakeCity)), 40000);

        Army defender = units.getArmyDefendingCity(units.getAliveArmies(), units.city[1]);
        panTo(defender.Position);
        tapOnMap(defender.Position, Army.getBmp().getWidth());
        waitFor(() -> units.city[1].getOwner() == 0, 40000);
        host.frames(1);
        shows(R.string.ChapterFiveDiplomacy);

        // More at 910, 45, then Diplomacy at 500, 320.
        host.tap(910, 45).frames(1).tap(500, 320).frames(1);
        shows(R.string.ChapterFiveBalance);
        // The More panel must come back before its next entry can be tapped.
        waitFor(() -> Sceptrum.getMorePanel().isVisible(), 5000);
        host.tap(500, 450).frames(1);
        shows(R.string.ChapterFiveBattleReports);
        waitFor(() -> Sceptrum.getMorePanel().isVisible(), 5000);
        host.tap(500, 580).frames(1);
        shows(R.string.TutorialCompleted);
        // The tutorial returns to the menu by itself, within 11 seconds of its last text.
        waitFor(() -> host.status() == GameStatus.Menu, 11000);
        assertFalse(Sceptrum.getBattleReportPanel().isVisible());

        // a game after the tutorial: More pauses it and its panel takes touches
        host.tap(500, 300).tap(350, 50).tap(850, 900).frames(2);
        assertEquals(GameStatus.Running, host.status());
        host.tap(910, 45);
        assertEquals(GameStatus.Paused, host.status());
        host.tap(500, 320).frames(1);
        assertTrue(Sceptrum.getDiplomacyPanel().isVisible());

        // the tutorial again: its first step waits for a new pan
        host.key(KeyEvent.KEYCODE_MENU).tap(500, 800).tap(500, 425).frames(2);
        shows(R.string.ChapterOneMoveLeft);
    }

    private String text() {
        try {
            // Line breaks are dropped, so the label's text compares equal to the plain string
            // resource.
            return GameHost.text(Sceptrum.tutorialMain, "lblInfoText").replace("\n", "");
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private void shows(int text) {
        assertEquals(host.activity.getString(text), text());
    }

    /** A finger drag in per-mille, with a frame after each move as on a device. */
    private void swipe(float x0, float y0, float x1, float y1) {
        int steps = 12;
        host.touch(MotionEvent.ACTION_DOWN, x0, y0);
        for (int i = 1; i <= steps; i++) {
            // Twelve even moves: a drag from 700 to 300 steps about 33 per-mille each time.
            host.touch(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / steps, y0 + (y1 - y0) * i / steps);
            host.frames(1);
        }
        host.touch(MotionEvent.ACTION_UP, x1, y1);
        host.frames(1);
    }

    /** Pans the map so that a map point comes to the middle of the screen. */
    private void panTo(Vector2 point) {
        Point map = MapHandler.getMapCord();
        // the map moves five times as far as the finger, against it
        float dx = (map.x - (host.screen.getWidth() / 2f - point.x)) / 5 * 1000f / host.screen.getWidth();
        float dy = (map.y - (host.screen.getHeight() / 2f - point.y)) / 5 * 1000f / host.screen.getHeight();
        swipe(500 - dx / 2, 500 - dy / 2, 500 + dx / 2, 500 + dy / 2);
    }

    private void tapOnMap(Vector2 position, float size) {
        Point map = MapHandler.getMapCord();
        // Map position plus the map's offset gives screen pixels, half the size aims at the
        // middle, and the result is turned into per-mille.
        host.tap((position.x + map.x + size / 2) * 1000f / host.screen.getWidth(),
                (position.y + map.y + size / 2) * 1000f / host.screen.getHeight());
    }

    /** Taps a button just above the bottom centre that the tutorial's arrow points at. */
    private void tapAbove(Vector2 bottomCentre) {
        // Button positions are in per-mille; 15 above the bottom centre lies inside the button the
        // arrow points at.
        host.tap(bottomCentre.x, bottomCentre.y - 15);
        host.frames(1);
    }

    private void waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        // The helper fails the test once the time runs out, instead of returning.
        assertTrue("timed out", host.waitFor(condition, millis));
    }
}
