/*
 * Builds a scrollable list with one button per entry in the asset folder "Maps", plus a Load
 * button and an info label, and starts a new game from the chosen entry. A touch down on a list
 * button records its caption in ActiveItem. A touch up on Load with a non-empty ActiveItem sets
 * the status to Loading, calls load on the stored Sceptrum, sets Running, then reports screen
 * views and the load time to the analytics tracker and plays the "play" music tag. Move events
 * scroll the panel through the parent class.
 */
package com.sollevia.main.sceptrum.gui.menu;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.view.MotionEvent;

import com.sollevia.main.controls.Control;
import com.sollevia.main.controls.ControlArrayUlt;
import com.sollevia.main.controls.FButton;
import com.sollevia.main.controls.label.FLabel;
import com.sollevia.main.engine.GameStatus;
import com.sollevia.main.engine.GameTime;
import com.sollevia.main.engine.sound.BackgroundMusic;
import com.sollevia.main.engine.thirdParty.vector.Vector2;
import com.sollevia.main.sceptrum.Sceptrum;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.IOException;

public class NewGameMenu extends LoadMenu{

	/**
	 * Game instance whose load(String) receives the selected caption; it is kept from the
	 * constructor for use in the click handler.
	 */
	private Sceptrum mSceptrum;
	
	public NewGameMenu(AssetManager am, GameStatus pgameStatus, Sceptrum strm) {
		super(pgameStatus);

		String[] maps = null;
		try {
			maps = am.list("Maps");
		} catch (IOException e) {
			e.printStackTrace();
		}

		btnLoadItems = new FButton[maps.length];

		for (int i = 0; i < btnLoadItems.length; i++) {
			// Each button is 600x100 at x=50, stacked 125 apart (i=0 at y=0, i=3 at y=375); the
			// caption drops the last 12 characters of the asset name, and that caption is what
			// later reaches load.
			btnLoadItems[i] = new FButton(600, 100, 50, (i * 125),
					maps[i].substring(0, maps[i].length() - 12));
			btnLoadItems[i].setPreventClickClearSelection(true);
		}
		
		btnLoad = new FButton(300, 200, 700, 800, "Load");

		ControlArrayUlt.SyncControls(btnLoadItems);

		String newLine = System.getProperty("line.separator");
		lblMapInfo = new FLabel(300, 400, 700, 350, "info 1: test" + newLine
				+ "info 2: test" + newLine + "info 3: test");
		lblMapInfo.setTransparentBackground(true);
		lblMapInfo.setFontSize(16);
		lblMapInfo.setBoldFont(true);
		
		mSceptrum = strm;
		
		// The scroll range is 100 padding plus the list height (count*125) minus 1000, so 12 maps
		// give 100+1500-1000=600.
		Control[] sControls = {btnLoad, lblMapInfo };

		//+100 for padding 
		enableScroll(100 + (btnLoadItems.length) * 125 - 1000, btnLoadItems, sControls);
	}

	
	public void ClickEvent(MotionEvent event, int x, int y, Resources r,
			AssetManager am, BackgroundMusic bm, Tracker tr) {
		super.ClickEvent(event, x, y, tr);
		switch (event.getAction()) {
			
		case MotionEvent.ACTION_MOVE:
			// The touch size is passed as both width and height of the touch area, here and in
			// every hit test below.
			super.moveTouchPanel(new Vector2(x, y), new Vector2(event.getSize(), event.getSize()));
			break;
			
			
		case MotionEvent.ACTION_DOWN:
			for (FButton btn : btnLoadItems) {
				if (btn.PressedDown((int) event.getSize(),
						(int) event.getSize(), x, y)) {
					// If several buttons report a hit, the last one in the array wins.
					ActiveItem = btn.getText();
				}
			}
			
			btnLoad.PressedDown((int) event.getSize(), (int) event
					.getSize(), x, y);
			break;
			
		case MotionEvent.ACTION_UP:

			if (btnLoad.Click((int) event.getSize(), (int) event.getSize(),
					x, y)) {
				// An empty ActiveItem means nothing is selected, either before the first tap or
				// after a finished load.
				if (!ActiveItem.equals("")) {

					tr.setScreenName("loading");
					tr.send(new HitBuilders.AppViewBuilder().build());
					
					// The timer is started before the status switch and the load, so timer.count()
					// covers the whole loading step that is reported below.
					GameTime timer = new GameTime();
					Sceptrum.setGameStatus(GameStatus.Loading);

					
					mSceptrum.load(ActiveItem);
					Sceptrum.setGameStatus(GameStatus.Running);
					
					
					tr.setScreenName("running");
					tr.send(new HitBuilders.AppViewBuilder().build());
					
					
					// report how long loading took
					 tr.send(new HitBuilders.TimingBuilder()
					 .setCategory("Loading")
					 .setValue(timer.count())
					 .setVariable(ActiveItem) 
					 .setLabel("new game")
					 .build());
					

					bm.playTag("play");
					// Cleared so that a second Load press needs a fresh selection.
					ActiveItem = "";
				}
			}

			// Every list button and Load are released on each touch up, whether or not a load
			// happened.
			for (FButton btn : btnLoadItems) {
				btn.NotPressedDown((int) event.getSize(),
						(int) event.getSize(), x, y);
			}
			btnLoad.NotPressedDown();
			break;
		}
	}

	/**
	 * Only delegates to LoadMenu.
	 */
	@Override
	public void onScreenFlipped() {
		super.onScreenFlipped();
	}
}
