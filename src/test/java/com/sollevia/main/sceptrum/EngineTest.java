package com.sollevia.main.sceptrum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Environment;

import com.sollevia.main.controls.label.FLabel;
import com.sollevia.main.engine.BitmapWrapper;
import com.sollevia.main.engine.FMath;
import com.sollevia.main.engine.GameStatus;
import com.sollevia.main.engine.io.Config;
import com.sollevia.main.engine.maps.MapHandler;
import com.sollevia.main.engine.thirdParty.vector.Vector2;
import com.sollevia.sceptrum.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EngineTest {

    @Test
    public void engineStartsOnUnreadableConfigAndKeepsSharedImagesSoundsAndSizes() {
        // a folder where the config file should be can't be read: the defaults are used
        new File(Environment.getExternalStorageDirectory(), "Sceptrum/Sceptrum.config").mkdirs();
        List<MediaPlayer> players = new ArrayList<>();
        // Set before the host is built, so players created while the activity starts are caught
        // too.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        GameHost host = new GameHost().skipTutorialQuestion();
        assertEquals(GameStatus.Menu, host.status());
        assertEquals(1, Config.getSpeedModifier());

        // a second press while the first click still plays releases the first player
        host.tap(500, 300).tap(350, 50).tap(350, 50);
        // Each of the last two presses plays the button sound. Every source lasts 1000 ms under
        // GameHost, so the first sound is still playing at the second press. Of the button
        // players, the last belongs to the second press, and the one before it must have ended.
        players.removeIf(player -> shadowOf(player).getSourceResId() != R.raw.button);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(players.size() - 2)).getState());

        // wrappers of one id share the cached image; reloading one leaves the others theirs
        BitmapWrapper first = new BitmapWrapper(R.drawable.castle);
        BitmapWrapper second = new BitmapWrapper(R.drawable.castle);
        first.reloadBitmap();
        assertFalse(second.getBitmap().isRecycled());
        second.reloadBitmap(2);
        assertFalse(new BitmapWrapper(R.drawable.castle).getBitmap().isRecycled());

        // a size in per mille gives the centre in map units, and a size in map units the centre in
        // per mille
        Vector2 center = FMath.CenterOfPercent(new Vector2(200, 100));
        // (1000 - 200) / 2 = 400 per mille of the width and (1000 - 100) / 2 = 450 of the height,
        // that is 0.4 and 0.45 of the map.
        assertEquals(MapHandler.getWidth() * 0.4f, center.x, 0.01f);
        assertEquals(MapHandler.getHeight() * 0.45f, center.y, 0.01f);
        // A fifth of the width and a tenth of the height are 200 and 100 per mille, the same size
        // as above, so the same centre comes back.
        center = FMath.AbsoulteCenter(new Vector2(MapHandler.getWidth() / 5f, MapHandler.getHeight() / 10f));
        assertEquals(400, center.x, 0.01f);
        assertEquals(450, center.y, 0.01f);

        // a text as long as the block breaks after its last space
        FLabel label = new FLabel(200, 100, 0, 0);
        label.setText("ab cd");
        label.setNewLineAfterNChar(5);
        // The space stays at the end of the first line; only the newline is inserted.
        assertEquals("ab \ncd", label.getText());
    }
}
