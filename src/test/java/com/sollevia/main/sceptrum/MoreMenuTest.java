/*
 * Walks the More menu, opened at (500, 800) from the main menu. Credit opens and returns to the
 * menu, and feedback starts a view intent with an http URI. The tutorial then runs on a two-city
 * map.
 */
package com.sollevia.main.sceptrum;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sollevia.main.engine.GameStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoreMenuTest {

    @Test
    public void creditFeedbackTutorial() {
        GameHost host = new GameHost().skipTutorialQuestion().tap(500, 800);
        assertEquals(GameStatus.More, host.status());
        host.tap(500, 300);
        assertEquals(GameStatus.Credit, host.status());
        host.tap(500, 875);
        assertEquals(GameStatus.Menu, host.status());

        host.tap(500, 800).tap(500, 175);
        // The intent is taken from Robolectric's record of started activities; no browser opens.
        Intent browser = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http", browser.getData().getScheme());

        host.tap(500, 425).frames(2);
        assertEquals(GameStatus.Tutorial, host.status());
        assertEquals(2, Sceptrum.getUnitHandler().city.length);
    }
}
