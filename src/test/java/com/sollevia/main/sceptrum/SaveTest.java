/*
 * Checks saving from the save screen and on pause, using files in the Sceptrum folder of external
 * storage. Saving with no game running must write nothing. A listed save's name can be copied into
 * the name box and extended, and the box keeps the last name used. Pausing a running game must
 * write an autosave.
 */
package com.sollevia.main.sceptrum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.KeyEvent;

import com.sollevia.main.engine.GameStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveTest {

    @Test
    public void saveFromMenuAndOnPause() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Sceptrum");
        dir.mkdirs();
        // createNewFile gives false if the file already exists, so the folder must not already
        // hold old.spm.
        assertTrue(new File(dir, "old.spm").createNewFile()); // left by an earlier run

        GameHost host = new GameHost().skipTutorialQuestion().tap(500, 425);
        assertEquals(GameStatus.Save, host.status());
        host.tap(850, 100);
        assertEquals("no game, no save", GameStatus.Save, host.status());
        assertFalse(new File(dir, "Save.spm").exists());

        // The menu key leaves the save screen, a game on map 1 is started, and the menu key and
        // the Save entry are pressed again.
        host.key(KeyEvent.KEYCODE_MENU).newGame(1).key(KeyEvent.KEYCODE_MENU).tap(500, 425);
        // the listed save sits just below the name box; a tap copies its name
        host.tap(350, 150).key(KeyEvent.KEYCODE_2).tap(850, 100);
        assertTrue(new File(dir, "old2.spm").isFile());
        assertEquals(GameStatus.Menu, host.status());

        // the box is filled with the last save's name
        host.tap(500, 425).key(KeyEvent.KEYCODE_X).tap(850, 100);
        assertTrue(new File(dir, "old2x.spm").isFile());

        // This tap resumes the game that was started before the saves.
        host.tap(500, 175);
        assertEquals(GameStatus.Running, host.status());
        // Pausing the activity's controller must write the autosave while a game is running.
        host.controller.pause();
        assertTrue(new File(dir, "AutoSave.spm").isFile());
    }
}
