/*
 * Checks that the AI data log under external storage appears only once debug is on. A first game
 * with debug off must leave no file. The test then presses the menu key, turns debug on and starts
 * a second game, which must create the file. The file is read back as records of four modified-UTF
 * strings.
 */
package com.sollevia.main.sceptrum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.KeyEvent;

import com.sollevia.main.engine.GameStatus;
import com.sollevia.main.engine.io.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AIDataLogTest {

    @Test
    public void debugGameWritesAIDataLog() throws Exception {
        File log = new File(Environment.getExternalStorageDirectory(), "Sceptrum/AIData.aid");
        GameHost host = new GameHost().newGame(0).frames(20);
        assertEquals(GameStatus.Running, host.status());
        assertFalse(Config.isDebug());
        assertFalse(log.exists());

        // back to the menu, and a new game with Debug on
        host.activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        // Debug is switched on before newGame, so the second game starts with it set.
        Config.setDebug(true);
        host.newGame(0).frames(20);
        assertEquals(GameStatus.Running, host.status());
        assertTrue(log.exists());
        Set<String> ais = new HashSet<>();
        try (DataInputStream in = new DataInputStream(new FileInputStream(log))) {
            // A record cut short makes readUTF throw EOFException, which fails the test.
            while (in.available() > 0) {
                // The first string must begin with four digits, two, two and a dash. The second is
                // collected to count distinct values. The third and fourth must be non-empty.
                assertTrue(in.readUTF().matches("\\d{4}-\\d\\d-\\d\\d-.*"));
                ais.add(in.readUTF());
                assertFalse(in.readUTF().isEmpty());
                assertFalse(in.readUTF().isEmpty());
            }
        }
        // Islands has four cities: three computer players, each with its own index
        assertEquals(3, ais.size());
    }
}
