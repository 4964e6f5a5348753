package com.sollevia.main.sceptrum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Starts the game in Robolectric, its host here, lets it run a few rounds and writes the screen to
 * target/sceptrum.png. Run with: mvn -B test -Dtest=StartGame
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGame {

    @Test
    public void start() throws Exception {
        // Five frames are drawn before the screen is written.
        GameHost host = new GameHost().frames(5);
        // The path is relative to the working directory, which is the project folder when Maven
        // runs the test.
        File png = new File("target/sceptrum.png");
        host.savePng(png);
        System.out.println("Screen written to " + png.getAbsolutePath());
    }
}
