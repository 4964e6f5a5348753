/*
 * On a first run the tutorial question is shown, and tapping the answer at 220,750 starts the
 * tutorial after two frames. The tutorial's map holds two cities.
 */
package com.sollevia.main.sceptrum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sollevia.main.engine.GameStatus;
import com.sollevia.main.engine.io.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TutorialStartTest {

    @Test
    public void firstRunQuestionStartsTutorial() {
        GameHost host = new GameHost();
        assertTrue(Config.isFirstGame());
        host.tap(220, 750).frames(2);
        assertEquals(GameStatus.Tutorial, host.status());
        assertEquals(2, Sceptrum.getUnitHandler().city.length);
    }
}
