/*
 * Timer task that paints one frame: it locks the surface canvas, clears it to black and lets the
 * BaseActivity draw on top, unless the static SuspendDraw flag is set.
 */
package com.sollevia.main.engine;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.SurfaceHolder;

import java.util.TimerTask;

public class TimerDraw extends TimerTask {

    private SurfaceHolder mSurfaceHolder;
    private Paint blackPaint;
    private BaseActivity gEngine;
    public static boolean SuspendDraw = false;

    public TimerDraw(BaseActivity gEngineS, SurfaceHolder surfaceHolder) {
        mSurfaceHolder = surfaceHolder;
        gEngine = gEngineS;
        blackPaint = new Paint();
        blackPaint.setARGB(255, 0, 0, 0);
    }

    @Override
    public void run() {
        if (!SuspendDraw) {
            Canvas c = null;
            try {
                // lockCanvas can return null when the surface is not ready, so the frame is
                // skipped, and only a locked canvas is posted in finally.
                c = mSurfaceHolder.lockCanvas(null);
                synchronized (mSurfaceHolder) {

                    if (c != null) {
                        {
                            c.drawRect(0, 0, c.getWidth(), c.getHeight(),
                                    blackPaint);
                            gEngine.Draw(c,new Paint());
                        }

                    }
                }
            } finally {
                if (c != null)
                    mSurfaceHolder.unlockCanvasAndPost(c);
            }
        }
    }
}
