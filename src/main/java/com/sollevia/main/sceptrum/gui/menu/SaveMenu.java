/*
 * Reuses the LoadMenu list of save buttons to save the running game. load() rebuilds the base
 * list, then adds a name textbox preset from the latest saved game, turns the Load button into
 * Save at the top, and shifts the list down by 100. A touch down on a list item copies its caption
 * into the textbox. A touch up on Save, when a unit handler is given, writes the game under the
 * textbox name plus ".spm", hides the soft keyboard, rebuilds the list and returns the status to
 * Menu. The textbox receives the event in every action case, and key presses reach it through
 * onKeyDown.
 */
package com.sollevia.main.sceptrum.gui.menu;

import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.sollevia.main.controls.Control;
import com.sollevia.main.controls.FButton;
import com.sollevia.main.controls.FTextbox;
import com.sollevia.main.engine.GameStatus;
import com.sollevia.main.engine.io.Config;
import com.sollevia.main.engine.thirdParty.vector.Vector2;
import com.sollevia.main.sceptrum.Sceptrum;
import com.sollevia.main.sceptrum.io.AdvancedMapHandler;
import com.sollevia.main.sceptrum.io.SaveLoad;
import com.sollevia.main.sceptrum.logic.Player;
import com.sollevia.main.sceptrum.logic.units.UnitHandler;
import com.google.android.gms.analytics.Tracker;

public class SaveMenu extends LoadMenu {

	/**
	 * Passed to the textbox on touch, and used to hide the soft keyboard after a save.
	 */
	InputMethodManager inputMethodManager;
	private FTextbox txtSaveName;

	/**
	 * The GUI is built in load(), not here, so txtSaveName is only set once load has run.
	 */
	public SaveMenu(InputMethodManager im, GameStatus pgameStatus) {
		super(pgameStatus);

		inputMethodManager = im;
	}

	@Override
	public void load() {
		// buildGUI edits btnLoad and btnLoadItems, so it runs after the base load.
		super.load();

		buildGUI();
	}

	/**
	 * The 4 characters stripped from the latest name match the ".spm" appended when saving.
	 */
	private void buildGUI() {
		// strip the file extension from the last saved game's name
		txtSaveName = new FTextbox(600, 40, 0, 0, Config.getLatestSavedGame()
				.substring(0, Config.getLatestSavedGame().length() - 4));

		btnLoad.setText("Save");
		btnLoad.setY(0);

		btnBack = new FButton(300, 200, 700, 225, "Back");
		
		for (int i = 0; i < btnLoadItems.length; i++) {
			// Moves every list button 100 down, leaving room for the 40-high textbox at y=0.
			btnLoadItems[i].setY(btnLoadItems[i].getPosition().y + 100.0f);
		}

		// The scroll range is list height plus 100 minus 900, so 10 saves give 1250+100-900=450.
		Control[] sControls = { btnLoad, txtSaveName };

		enableScroll(((btnLoadItems.length) * 125) + 100 - 900, btnLoadItems,
				sControls);
	}

	@Override
	public void draw(Canvas c) {
		super.draw(c);

		txtSaveName.draw(c);
	}

	public void ClickEvent(MotionEvent event, int x, int y, UnitHandler uh,
			AdvancedMapHandler amh, View view, Player[] players, Tracker tr) {
		super.ClickEvent(event, x, y, tr);
		switch (event.getAction()) {
			
		case MotionEvent.ACTION_MOVE:// 2
			super.moveTouchPanel(new Vector2(x, y), new Vector2(event.getSize(), event.getSize()));
			txtSaveName.onTouchEvent(event, inputMethodManager, view);
			btnLoad.Click((int) event.getSize(), (int) event.getSize(), x, y);
			break;
			
		case MotionEvent.ACTION_DOWN:// 0
			for (FButton btn : btnLoadItems) {
				if (btn.PressedDown((int) event.getSize(),
						(int) event.getSize(), x, y)) {
					// Tapping an existing save fills the textbox with its caption as the save
					// name.
					txtSaveName.setText(btn.getText());
				}
			}

			btnLoad.PressedDown((int) event.getSize(), (int) event.getSize(),
					x, y);
			
			txtSaveName.onTouchEvent(event, inputMethodManager, view);
			
			btnLoad.Click((int) event.getSize(), (int) event.getSize(), x, y);
			
			
			break;
			
		case MotionEvent.ACTION_UP:// 1
			if (btnLoad.Click((int) event.getSize(), (int) event.getSize(), x,
					y)) {
				// Without a unit handler the Save press does nothing.
				if (uh != null) {
					// The disabled flag stays true while the game is saved and the menu is
					// rebuilt.
					disabled = true;

					String saveName = String.valueOf(txtSaveName.getText());
					
					SaveLoad.Save(uh, amh,saveName + ".spm", players);
					inputMethodManager.toggleSoftInput(0,
							InputMethodManager.HIDE_NOT_ALWAYS);

					// Rebuilding the list makes the new save appear and resets the textbox to the
					// latest saved name.
					load();
					disabled = false;

					Sceptrum.setGameStatus(GameStatus.Menu);
					// Clears any selection inherited from LoadMenu.
					ActiveItem = "";
				}
			}
			
			for (FButton btn : btnLoadItems) {
				btn.NotPressedDown((int) event.getSize(),
						(int) event.getSize(), x, y);
			}
			btnLoad.NotPressedDown();

			// A touch up also reaches scrolling and the textbox after the buttons are released.
			super.moveTouchPanel(new Vector2(x, y), new Vector2(event.getSize(), event.getSize()));
			txtSaveName.onTouchEvent(event, inputMethodManager, view);
			btnLoad.Click((int) event.getSize(), (int) event.getSize(), x, y);
						
			break;
			
			
		// Any other action goes only to the textbox and the Save button's click test.
		default:
			txtSaveName.onTouchEvent(event, inputMethodManager, view);
			
			btnLoad.Click((int) event.getSize(), (int) event.getSize(), x, y);
			break;
		}

	}

	/**
	 * Key presses are forwarded to the textbox for typing the save name.
	 */
	public void onKeyDown(int keyCode, KeyEvent msg) {
		txtSaveName.onKeyDown(keyCode, msg);
	}

	@Override
	public void onScreenFlipped() {
		super.onScreenFlipped();
		
		txtSaveName.onScreenFlipped();
	}

}
