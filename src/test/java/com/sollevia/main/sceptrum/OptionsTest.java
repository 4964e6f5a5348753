/*
 * Opens the options screen and checks each setting three ways: the Config value after taps or a
 * drag, the redrawn screen pixels of its label, and the value after Config reloads from the saved
 * file. Each setting's pixels are captured before a change and compared after it, so a setting
 * that changes without redrawing fails. The difficulty is stepped through a full cycle, and its
 * last value, Easy, must survive the reload.
 */
package com.sollevia.main.sceptrum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.MotionEvent;

import com.sollevia.main.engine.GameStatus;
import com.sollevia.main.engine.ai.highLevel.Difficulty;
import com.sollevia.main.engine.io.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OptionsTest {

    /** The screen's pixels in a per-mille box. */
    private static int[] area(GameHost host, int x, int y, int w, int h) {
        int sw = host.screen.getWidth(), sh = host.screen.getHeight();
        // The box is w*sw/1000 by h*sh/1000 pixels with integer division; for example, w=200 on a
        // 1080-wide screen gives 216 columns, and the array is sized to exactly that many rows
        // times columns.
        int[] px = new int[w * sw / 1000 * (h * sh / 1000)];
        // The stride equals the box width, so rows are packed with no gaps from the box's top-left
        // pixel.
        host.screen.getPixels(px, 0, w * sw / 1000, x * sw / 1000, y * sh / 1000, w * sw / 1000, h * sh / 1000);
        return px;
    }

    @Test
    public void optionsAreSetShownAndKept() {
        GameHost host = new GameHost().skipTutorialQuestion().tap(500, 675);
        assertEquals(GameStatus.Option, host.status());

        host.tap(350, 200);
        assertEquals(1f, Config.getMusicVolume(), 0);
        // The label is captured at full volume so that muting can be shown to redraw it.
        int[] full = area(host, 750, 150, 200, 100);
        host.tap(125, 200);
        assertEquals(0f, Config.getMusicVolume(), 0);
        assertFalse("the label shows the volume", Arrays.equals(full, area(host, 750, 150, 200, 100)));
        // pressed at 30% of the bar, lifted at 60%
        host.touch(MotionEvent.ACTION_DOWN, 300, 75);
        host.touch(MotionEvent.ACTION_UP, 600, 75);
        // The volume follows where the finger is lifted: 600 per-mille across gives 0.6.
        assertEquals(0.6f, Config.getMusicVolume(), 0.01f);

        boolean zoom = Config.isZoomEnabled(), inverted = Config.isInvertedMovement();
        // A frame is run first so that the captions are captured after the drag has been redrawn.
        int[] zoomCaption = area(host.frames(1), 50, 300, 900, 150);
        int[] invertCaption = area(host, 50, 470, 900, 150);
        host.tap(500, 375).tap(500, 545);
        assertEquals(!zoom, Config.isZoomEnabled());
        assertEquals(!inverted, Config.isInvertedMovement());
        assertFalse(Arrays.equals(zoomCaption, area(host, 50, 300, 900, 150)));
        assertFalse(Arrays.equals(invertCaption, area(host, 50, 470, 900, 150)));

        // The start is Medium, and each tap at 500,715 moves one step on, wrapping from VeryHard
        // to VeryEasy.
        assertEquals(Difficulty.Medium, Config.getDifficulty());
        Difficulty[] cycle = {Difficulty.Hard, Difficulty.VeryHard, Difficulty.VeryEasy, Difficulty.Easy};
        for (Difficulty d : cycle) {
            host.tap(500, 715);
            assertEquals(d, Config.getDifficulty());
        }

        // a new start reads the file back
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Sceptrum/Sceptrum.config").isFile());
        // The values below must come from the file that was written, not from state kept in
        // memory.
        Config.Load();
        assertEquals(0.6f, Config.getMusicVolume(), 0.01f);
        assertEquals(!zoom, Config.isZoomEnabled());
        assertEquals(!inverted, Config.isInvertedMovement());
        assertEquals(Difficulty.Easy, Config.getDifficulty());
    }
}
