/*
 * Starts the launcher activity and checks that it opens on the main menu and that the menu is
 * really drawn. The pixel at the centre of the Resume button's row must differ from the background
 * pixel a tenth of the way across.
 */
package com.sollevia.main.sceptrum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.sollevia.main.engine.GameStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherTest {

    @Test
    public void launcherShowsMainMenu() {
        GameHost host = new GameHost();
        assertEquals(GameStatus.Menu, host.status());
        // the menu's Resume button stands out from the menu's background beside it
        int y = host.screen.getHeight() * 150 / 1000;
        assertNotEquals(host.screen.getPixel(host.screen.getWidth() / 10, y),
                host.screen.getPixel(host.screen.getWidth() / 2, y));
    }
}
