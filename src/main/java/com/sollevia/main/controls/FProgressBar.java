/*
 * Draws a progress bar as a frame bitmap with a bar bitmap inside it, where a fraction from 0 to 1
 * drives the bar's fill. The constructor decodes both bitmaps and works out the bar's inset
 * rectangle. setCompleted clamps the fraction, and Draw uses either the absolute or the percent
 * drawing path.
 */
package com.sollevia.main.controls;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.sollevia.dragonclawengine.R;
import com.sollevia.main.engine.BaseActivity;
import com.sollevia.main.engine.Draw;
import com.sollevia.main.engine.thirdParty.vector.Vector2;

public class FProgressBar extends Control {
	/**
	 * This field is static, so each construction decodes the images again and overwrites it, and
	 * every bar draws the most recently decoded frame and bar images.
	 */
	private static Bitmap Frame = null;
	private static Bitmap Bar = null;
	private Vector2 Position;
	private Vector2 Size;
	private Draw draw;
	private Vector2 barPosition;
	private Vector2 barSize;

	// 1.0f == 100% 0.6f == 60% etc.
	private float Completed = 0.0f;

	/**
	 * This defaults to false, so Draw uses the percent path until setAbsolutePosition(true) is
	 * called.
	 */
	private boolean isAbsolutePosition;

	public FProgressBar(float Width, float Height, float X, float Y) {
		super(new Vector2(X, Y), new Vector2(Width, Height));

		//Set position & size to actual values
		Position = new Vector2(X, Y);
		Size = new Vector2(Width, Height);

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = true;
		//Set bitmaps using android resources
		Frame = BitmapFactory.decodeResource(BaseActivity.GetResources, R.drawable.progressframe, options);
		Bar = BitmapFactory.decodeResource(BaseActivity.GetResources, R.drawable.progressbar, options);

		// The bar is inset by 10% of the frame on each side and takes 80% of its size; for a 200
		// by 40 frame at (0,0), the bar sits at (20,4) with a size of 160 by 32.
		barPosition = new Vector2(Position.x + (Size.x * 0.1f), Position.y + (Size.y * 0.1f));
		barSize = new Vector2(Size.x * 0.8f, Size.y * 0.8f);

		draw = Draw.Builder().build();
	}

	public void setAbsolutePosition(boolean absolute) {
		isAbsolutePosition = absolute;
	}

	@Override
	public void setPosition(Vector2 position) {
		Position = position;
		barPosition = new Vector2(Position.x + (Size.x * 0.1f), Position.y + (Size.y * 0.1f));
	}

	@Override
	public void setSize(Vector2 size) {
		Size = size;
	}

	public float getCompleted() {
		return this.Completed;
	}

	public void setCompleted(float Completed) {
		// A negative value is ignored and the previous fraction is kept, while a value such as 1.5
		// becomes 1.0.
		if (Completed < 0.0f) {
			return;
		}

		if (Completed >= 1.0f) {
			Completed = 1.0f;
		}

		this.Completed = Completed;
	}

	@Override
	public void draw(Canvas canvas) {
		Draw(canvas, 1.0);
	}

	public void Draw(Canvas canvas, double scale) {
		if (isAbsolutePosition == true) {
			draw.DrawAbsoluteObject(canvas, Frame, Position, Size, new Vector2(0, 0), new Vector2(0, 0),
					new Vector2(0, 0), scale);
			draw.DrawAbsoluteObject(canvas, Bar, barPosition, barSize, new Vector2(0, 0), new Vector2(0, 0),
					new Vector2(Completed, 1.0f), scale);
		} else {
			draw.DrawProcentObject(canvas, Frame, Position, Size);
			draw.DrawProcentObject(canvas, Bar, barPosition, barSize, new Vector2(0, 0), new Vector2(0, 0),
					new Vector2(Completed, 1.0f));
		}
	}

}
