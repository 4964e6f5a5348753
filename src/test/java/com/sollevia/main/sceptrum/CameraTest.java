package com.sollevia.main.sceptrum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.sollevia.main.engine.BaseActivity;
import com.sollevia.main.engine.BitmapWrapper;
import com.sollevia.main.engine.io.Config;
import com.sollevia.main.engine.maps.MapHandler;
import com.sollevia.main.engine.maps.Tiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraTest {

    @Test
    public void dragKeysAndPinchMoveTheCamera() throws Exception {
        GameHost host = new GameHost().newGame(0);
        assertEquals(new Point(0, -85), MapHandler.getMapCord());

        // an 8 pixel drag to the right over the sea moves the map 40 to the left, inverted back
        host.drag(100, 300, 110, 300, 1);
        assertEquals(new Point(-40, -85), MapHandler.getMapCord());
        Config.setInvertedMovement(true);
        host.drag(100, 300, 110, 300, 1);
        // With inverted movement on, the same drag moves the map back to its start.
        assertEquals(new Point(0, -85), MapHandler.getMapCord());

        key(host, KeyEvent.KEYCODE_DPAD_DOWN);
        key(host, KeyEvent.KEYCODE_DPAD_RIGHT);
        // Each d-pad press shifts the offset by 10 on its axis. Down then right takes (0,-85) to
        // (10,-75). Up then left undo both.
        assertEquals(new Point(10, -75), MapHandler.getMapCord());
        key(host, KeyEvent.KEYCODE_DPAD_UP);
        key(host, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(new Point(0, -85), MapHandler.getMapCord());

        key(host, KeyEvent.KEYCODE_I);
        assertEquals(1.05, MapHandler.getScale(), 1e-9);
        assertEquals(420, Sceptrum.getUnitHandler().city[0].Position.x, 0.01);
        // the tiles are drawn at the new size, so where four of them meet there is no black gap
        assertEquals(105, waterTile().getWidth());
        assertNotEquals(Color.BLACK, host.screen.getPixel(MapHandler.getMapCord().x + 207, MapHandler.getMapCord().y + 207));
        key(host, KeyEvent.KEYCODE_O);
        assertEquals(1.0, MapHandler.getScale(), 1e-9);
        assertEquals(100, waterTile().getWidth());

        // a pinch zooms only once zoom is enabled in the options
        pinch(host);
        assertEquals(1.0, MapHandler.getScale(), 1e-9);
        Config.setZoomEnabled(true);
        pinch(host);
        assertEquals(0.9, MapHandler.getScale(), 1e-9);
    }

    private static Bitmap waterTile() throws ReflectiveOperationException {
        Field tiles = MapHandler.class.getDeclaredField("bmpTiles");
        tiles.setAccessible(true);
        // get(null) works because bmpTiles is static. The array is indexed by the tile's code.
        return ((BitmapWrapper[]) tiles.get(null))[Tiles.Water.getCode()].getBitmap();
    }

    private static void key(GameHost host, int code) throws InterruptedException {
        Thread.sleep(120); // zoom steps are at least 100 ms apart
        host.activity.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
        // One frame lets the key take effect before the caller asserts.
        host.frames(1);
    }

    /** Two fingers over the sea close from 200 to 100 pixels apart. */
    private static void pinch(GameHost host) throws InterruptedException {
        Thread.sleep(120);
        // A one-finger down and up frame the two-pointer moves that form the gesture.
        host.touch(MotionEvent.ACTION_DOWN, 50, 250);
        for (int gap : new int[] {200, 100}) {
            MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[2];
            MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[2];
            for (int i = 0; i < 2; i++) {
                ids[i] = new MotionEvent.PointerProperties();
                ids[i].id = i;
                at[i] = new MotionEvent.PointerCoords();
                // (i * 2 - 1) is -1 for i = 0 and +1 for i = 1. The pointers sit symmetric about x
                // + 150: a gap of 200 puts them at 50 and 250, and a gap of 100 puts them at 100
                // and 200.
                at[i].x = BaseActivity.getGew().getX() + 150 + (i * 2 - 1) * gap / 2f;
                at[i].y = BaseActivity.getGew().getY() + 100;
            }
            long now = SystemClock.uptimeMillis();
            MotionEvent move = MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
            host.activity.onTouchEvent(move);
            // Events from obtain are recycled once the activity has handled them.
            move.recycle();
        }
        host.touch(MotionEvent.ACTION_UP, 50, 250);
        host.frames(1);
    }
}
