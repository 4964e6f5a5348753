package com.sollevia.main.sceptrum;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.sollevia.main.engine.BaseActivity;
import com.sollevia.main.engine.GameStatus;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Robolectric's part as the game's host: knows the media, starts the launcher activity and gives
 * the surface a canvas, since the host's SurfaceView never creates one. Touches are placed in the
 * game's per-mille screen units.
 */
public class GameHost {

    public final ActivityController<SceptrumFree> controller;
    public final SceptrumFree activity;
    /**
     * The bitmap every frame is drawn into, sized like the game view, so pixel checks read exactly
     * what the game drew.
     */
    public final Bitmap screen;
    private final Canvas canvas;

    public GameHost() {
        // Every media source reports a length of 1000 ms, so sounds and tracks end after a second
        // of looper time. Set before the activity is built, so the players it creates on start get
        // it too.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        controller = Robolectric.buildActivity(SceptrumFree.class).setup();
        activity = controller.get();
        screen = Bitmap.createBitmap(BaseActivity.getGew().getWidth(), BaseActivity.getGew().getHeight(),
                Bitmap.Config.ARGB_8888);
        canvas = new Canvas(screen);
        // One frame, so the screen and the status hold the first state as soon as the constructor
        // returns.
        frames(1);
    }

    /** Runs update and draw rounds, as the surface's timers would. */
    public GameHost frames(int n) {
        for (int i = 0; i < n; i++) {
            activity.Update();
            // Cleared to black each round, so no pixels from the previous frame survive into pixel
            // comparisons.
            canvas.drawColor(0xff000000);
            activity.Draw(canvas, new Paint());
        }
        return this;
    }

    public GameStatus status() {
        return BaseActivity.getGameStatus();
    }

    /** A press and a release at (x, y) in per-mille of the screen, then a frame. */
    public GameHost tap(float x, float y) {
        // No frame runs between press and release; the game sees both before its next update.
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        return frames(1);
    }

    /** Answers the first-run tutorial question with No, if it is asked. */
    public GameHost skipTutorialQuestion() {
        return tap(780, 750);
    }

    /** Main menu > New game > the map at that place in the list > Load. */
    public GameHost newGame(int map) {
        // Map list rows are 125 per mille apart, starting at 50: map 0 at 50, map 1 at 175.
        skipTutorialQuestion().tap(500, 300).tap(350, map * 125 + 50).tap(850, 900);
        return frames(1);
    }

    public void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // window coordinates: the game view sits below the ad banner
        MotionEvent event = MotionEvent.obtain(now, now, action, BaseActivity.getGew().getX() + px(x, screen.getWidth()),
                BaseActivity.getGew().getY() + px(y, screen.getHeight()), 0);
        activity.onTouchEvent(event);
        event.recycle();
    }

    /**
     * Per mille to pixels, plus one: 500 on a 720 px side gives 361. The extra pixel keeps a tap
     * at 0 inside the view.
     */
    private static float px(float permille, int size) {
        return permille * size / 1000f + 1;
    }

    public void savePng(File file) throws IOException {
        // The file needs a parent directory in its path; mkdirs does nothing when it already
        // exists.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** A key press as the device sends it, then a frame. */
    public GameHost key(int code) {
        // Only the press is sent; no key-up follows.
        activity.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
        return frames(1);
    }

    /** A press at (x0, y0), moves in equal steps to (x1, y1), a release there, then a frame. */
    public GameHost drag(float x0, float y0, float x1, float y1, int steps) {
        touch(MotionEvent.ACTION_DOWN, x0, y0);
        // With 4 steps from 0 to 100 the moves go to 25, 50, 75 and 100, so the last move already
        // lies on the end point. With 0 steps no moves are sent.
        for (int i = 1; i <= steps; i++) {
            touch(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / steps, y0 + (y1 - y0) * i / steps);
        }
        touch(MotionEvent.ACTION_UP, x1, y1);
        return frames(1);
    }

    /** The text of a label that a panel keeps in a field of that name. */
    public static String text(Object panel, String label) throws ReflectiveOperationException {
        // getDeclaredField looks only at the panel's own class, not its superclasses, and the
        // field must hold an FLabel.
        java.lang.reflect.Field field = panel.getClass().getDeclaredField(label);
        field.setAccessible(true);
        return ((com.sollevia.main.controls.label.FLabel) field.get(panel)).getText();
    }

    /** Draws the screen once and returns the texts written on it, line by line. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        // Only this four-argument drawText is recorded, so texts drawn through other overloads are
        // missed. The list follows the draw order.
        Canvas recorder = new Canvas(screen) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
                super.drawText(text, x, y, paint);
            }
        };
        recorder.drawColor(0xff000000);
        // Only Draw runs, with no Update, so reading the texts leaves the game state as it was.
        activity.Draw(recorder, new Paint());
        return texts;
    }

    /** Runs frames with short sleeps until the condition holds or the wall-clock time is up. */
    public boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        // Wall-clock time, not looper time, since the income pulse runs on real time.
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            frames(1);
            Thread.sleep(5);
        }
        // Checked once more after the loop, so a condition met on the last frame still counts.
        return condition.getAsBoolean();
    }
}
