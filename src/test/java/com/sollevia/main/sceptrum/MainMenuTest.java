/*
 * Checks that Resume does nothing before a game exists and returns to the same running game
 * afterwards, and that background music follows the menus. The create listener records every
 * MediaPlayer, and music() keeps those playing the silent track, so their count is the number of
 * tracks started. The menu key starts the intro tag once, and asking for it again while it plays
 * adds none. After resuming, each 1.1 s idle past a one-second track starts one more.
 */
package com.sollevia.main.sceptrum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;

import com.sollevia.main.engine.BaseActivity;
import com.sollevia.main.engine.GameStatus;
import com.sollevia.main.sceptrum.logic.units.UnitHandler;
import com.sollevia.sceptrum.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Exit ends the program through System.exit, which this test leaves alone. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainMenuTest {

    /**
     * An instance field, so JUnit's new instance for each test starts it empty.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    private List<MediaPlayer> music() {
        List<MediaPlayer> music = new ArrayList<>();
        for (MediaPlayer p : players)
            if (shadowOf(p).getSourceResId() == R.raw.track_silent)
                music.add(p);
        return music;
    }

    @Test
    public void resumeAndMenuKey() {
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // (500, 175) is Resume; with no game yet, the status stays at Menu.
        GameHost host = new GameHost().skipTutorialQuestion().tap(500, 175);
        assertEquals("Resume is disabled before a game", GameStatus.Menu, host.status());

        host.newGame(1).frames(1);
        UnitHandler game = Sceptrum.getUnitHandler();
        int tracks = music().size();
        host.key(KeyEvent.KEYCODE_MENU).frames(1);
        assertEquals(GameStatus.Menu, host.status());
        assertEquals("the intro tag starts", tracks + 1, music().size());
        BaseActivity.getBackgroundMusic().playTag("intro");
        host.frames(1);
        assertEquals("intro was already playing", tracks + 1, music().size());

        host.tap(500, 175);
        assertEquals(GameStatus.Running, host.status());
        // The same UnitHandler instance shows that Resume continued the game instead of starting a
        // new one.
        assertSame(game, Sceptrum.getUnitHandler());

        // each track lasts a second; the tag's playlist starts over after each one
        for (int i = 0; i < 3; i++) {
            // GameHost gives every track a length of 1000 ms, so advancing the main looper by 1100
            // ms ends the track and lets the next one start.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            host.frames(1);
        }
        assertEquals(tracks + 4, music().size());
        assertTrue(music().get(music().size() - 1).isPlaying());
    }
}
