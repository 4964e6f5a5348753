/*
 * Settings screen for music volume, zoom, inverted touch movement and difficulty. Volume is set
 * through a progress bar or the Mute and Max buttons and is shown as a whole percentage in a
 * label. Each change is written to Config at once, and the widgets then read the value back from
 * Config, so the display follows the stored setting. A touch down marks buttons as pressed and
 * notes whether the bar was hit. A touch up runs the first clicked button in order, then applies a
 * pending bar change, then releases all buttons.
 */
package com.sollevia.main.sceptrum.gui.menu;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.sollevia.main.controls.FButton;
import com.sollevia.main.controls.FProgressBar;
import com.sollevia.main.controls.label.FLabel;
import com.sollevia.main.engine.FMath;
import com.sollevia.main.engine.ai.highLevel.Difficulty;
import com.sollevia.main.engine.io.Config;
import com.sollevia.main.engine.sound.BackgroundMusic;
import com.google.android.gms.analytics.Tracker;

public class OptionMenu extends BaseMenu {

	private FProgressBar mProgressBar;
	private FLabel mVolum;
	/**
	 * True from a touch down on the progress bar until the next touch up, which sets the volume
	 * from the release position.
	 */
	private boolean mClick;

	private FButton mbtnMute;
	private FButton mbtnMax;
	
	private FButton btnEnableZoom;
	private FButton btnInvertedMovement;
	private FButton btnDifficulty;


	public OptionMenu() {
		super(1000, 1000);
		
		mClick = false;
		
		// The bar is 1000 wide starting at x=0, matching the division by 1000 used when the volume
		// is read from a touch.
		mProgressBar = new FProgressBar(1000, 100, 0, 25);
		// The volume fraction is shown as a truncated percent: 0.456 becomes (int)45.6 = 45, shown
		// as "45%".
		mVolum = new FLabel(200, 100, 750, 150, String.valueOf(  (int)( Config.getMusicVolume() * 100) + "%"  ));
		
		mVolum.setFontSize(70);
		mVolum.setTransparentBackground(true);
		
		mProgressBar.setCompleted(Config.getMusicVolume());
		
		
		mbtnMute = new FButton(200,100, 25,150, "Mute");
		mbtnMax = new FButton(200,100, 250,150, "Max");
		
		
		// The caption offers the opposite of the current setting, and ClickEvent swaps it after
		// each toggle.
		if (Config.isZoomEnabled())
			btnEnableZoom = new FButton(900, 150, 50, 300, "Disable zoom\n(Recommended)");
		else
			btnEnableZoom = new FButton(900, 150, 50, 300, "Enable zoom \n(Warning unstable)");
		
		if (Config.isInvertedMovement())
			btnInvertedMovement = new FButton(900, 150, 50, 470, "Disable invert\ntouch movement");
		else
			btnInvertedMovement = new FButton(900, 150, 50, 470, "Invert touch\nmovement");
		
		
		
		// The enum constant name is used as the caption, with a space inserted only for VeryEasy
		// and VeryHard; ClickEvent repeats the same mapping.
		String difficulty = Config.getDifficulty().name();
		//fix name
		if (difficulty.equals("VeryEasy"))
			difficulty = "Very Easy";
		else if (difficulty.equals("VeryHard"))
			difficulty = "Very Hard";
		
		btnDifficulty = new FButton(900, 150, 50, 640,difficulty );
		btnBack = new FButton(900, 150, 50, 825, "Back");
	}

	@Override
	public void draw(Canvas c) {
		super.draw(c);

		mProgressBar.draw(c);
		mVolum.draw(c);

		
		mbtnMute.draw(c);
		mbtnMax.draw(c);
		
		btnEnableZoom.draw(c);
		btnInvertedMovement.draw(c);
		btnDifficulty.draw(c);
		
	}

	public void ClickEvent(MotionEvent event, int x, int y, BackgroundMusic bm, Tracker tr) {
		super.ClickEvent(event, x, y, tr);
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			mbtnMute.PressedDown((int) event.getSize(), (int) event.getSize(),
					x, y);
			mbtnMax.PressedDown((int) event.getSize(), (int) event.getSize(),
					x, y);
			btnEnableZoom.PressedDown((int) event.getSize(), (int) event.getSize(),
					x, y);
			
			btnInvertedMovement.PressedDown((int) event.getSize(), (int) event.getSize(),
					x, y);
			
			btnDifficulty.PressedDown((int) event.getSize(), (int) event.getSize(),
					x, y);

			
			// Only a press on the bar arms a volume change; the touch-up position then sets the
			// value.
			if (mProgressBar.Click((int) event.getSize(),
					(int) event.getSize(), x, y)) {
				mClick = true;
			}
			
			break;

		case MotionEvent.ACTION_UP:
			// Because of the else-if chain, at most one button acts per release, checked in the
			// order Mute, Max, zoom, invert, difficulty.
			if (mbtnMute.Click((int) event.getSize(), (int) event.getSize(), x,
					y)) {
				Config.setMusicVolume(0f,bm);

				mProgressBar.setCompleted(Config.getMusicVolume());
				mVolum.setText(String.valueOf(  (int)( Config.getMusicVolume() * 100) + "%"  ));
			} else if (mbtnMax.Click((int) event.getSize(),
					(int) event.getSize(), x, y)) {
				Config.setMusicVolume(1f,bm);

				mProgressBar.setCompleted(Config.getMusicVolume());
				mVolum.setText(String.valueOf(  (int)( Config.getMusicVolume() * 100) + "%"  ));
			} else if (btnEnableZoom.Click((int) event.getSize(),
					(int) event.getSize(), x, y)) {
				// Each toggle flips the stored flag, then rereads it to pick the new caption.
				Config.setZoomEnabled(!Config.isZoomEnabled());
				if (Config.isZoomEnabled())
					btnEnableZoom.setText("Disable zoom\n(Recommended)");
				else
					btnEnableZoom.setText("Enable zoom \n(Warning unstable)");
			} else if (btnInvertedMovement.Click((int) event.getSize(),
					(int) event.getSize(), x, y)) {
				Config.setInvertedMovement(!Config.isInvertedMovement());
				if (Config.isInvertedMovement())
					btnInvertedMovement.setText("Disable invert\ntouch movement");
				else
					btnInvertedMovement.setText("Invert touch\nmovement");
			} else if (btnDifficulty.Click((int) event.getSize(),
					(int) event.getSize(), x, y)) {
				Difficulty newDif;
				// Codes run 0 to 4: code 4 wraps to Difficulty.get(0), any other code moves to
				// code+1, so code 2 becomes 3.
				Difficulty dif = Config.getDifficulty();
				// cycle through the difficulties, wrapping after the last one
				if (dif.getCode() == 4)
					newDif = Difficulty.get(0);
				else
					newDif = Difficulty.get(dif.getCode() + 1);
				
				Config.setDifficulty(newDif);
				
				
				String difficulty = Config.getDifficulty().name();
				//fix name
				if (difficulty.equals("VeryEasy"))
					difficulty = "Very Easy";
				else if (difficulty.equals("VeryHard"))
					difficulty = "Very Hard";
					
				btnDifficulty.setText(difficulty);
			}

			// Checked independently of the button chain, so it also runs when a button was clicked
			// on the same release.
			if (mClick) {
				// The x component divided by 1000 gives the fraction: x=640 gives 0.64, and
				// anything past 1000 is capped at 1.0.
				float val = FMath.PromilleToAbsolute(x, y).x/1000.0f;
				if (val > 1.0f )
					val = 1.0f;
				
				Config.setMusicVolume(val,bm);

				mProgressBar.setCompleted(Config.getMusicVolume());
				mVolum.setText(String.valueOf(  (int)( Config.getMusicVolume() * 100) + "%"  ));
				
				mClick = false;
			}
			
			// All buttons are released on every touch up so none stays drawn as pressed.
			mbtnMute.NotPressedDown();
			mbtnMax.NotPressedDown();
			
			btnEnableZoom.NotPressedDown();
			btnInvertedMovement.NotPressedDown();
			btnDifficulty.NotPressedDown();

			break;

		}
	}
	
	@Override
	public void onScreenFlipped() {
		super.onScreenFlipped();
		// Each control held by this menu gets the flip after the base class handles its own.
		mProgressBar.onScreenFlipped();
		mVolum.onScreenFlipped();
		mbtnMute.onScreenFlipped();
		mbtnMax.onScreenFlipped();
		
		btnEnableZoom.onScreenFlipped();
		
		btnInvertedMovement.onScreenFlipped();
		btnDifficulty.onScreenFlipped();
	}
}
