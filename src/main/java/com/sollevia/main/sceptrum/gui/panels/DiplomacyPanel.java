/*
 * Builds a scrollable panel with one row for each opponent: a colour swatch, a name label and a
 * button that toggles war or peace between player 0 and that opponent. The constructor also gives
 * each opponent a random colour and stores it in that Player object. Update refreshes the button
 * text and disables buttons for dead players. clickButton flips player 0's war flag for the
 * clicked row. The touch-state and screen-flip overrides forward events to the row buttons, and
 * index 0 of every row array stays null because player 0 gets no row.
 */
package com.sollevia.main.sceptrum.gui.panels;

import android.graphics.Canvas;

import com.sollevia.main.controls.BasePanel;
import com.sollevia.main.controls.Control;
import com.sollevia.main.controls.FButton;
import com.sollevia.main.controls.label.FLabel;
import com.sollevia.main.engine.ColorExpanded;
import com.sollevia.main.engine.GameStatus;
import com.sollevia.main.engine.util.ArrayUtil;
import com.sollevia.main.sceptrum.Sceptrum;
import com.sollevia.main.sceptrum.logic.Player;
import com.sollevia.main.sceptrum.logic.units.UnitHandler;

import java.util.ArrayList;

public class DiplomacyPanel  extends BasePanel
{
	/**
	 * Shared with the caller; index 0 is the local player, whose war flags drive every button.
	 */
	private Player[] players;
	private FButton[] btnWar;
	private FLabel[] lblPlayerName;
	private FLabel[] lblPlayerColor;
	
	public DiplomacyPanel(Player[] players)
	{
		super(900,900);
		this.setY(50);
		this.setX(50);
		this.players = players;
		btnWar = new FButton[players.length];
		lblPlayerName = new FLabel[players.length];
		lblPlayerColor = new FLabel[players.length];
		btnHide = new FButton(220,100,710,830,"Hide");
		
		// One colour is drawn per player, but only entries from index 1 are applied, to the
		// swatches and to the players.
		ArrayList<Integer> playerColors = ColorExpanded.getRandomListOfColorSimple(players.length);

		// The loop starts at 1, so slot 0 of each control array stays null. Row i sits at y =
		// i*70+20, so row 2 is at 160, and names are 1-based, so row 2 reads "Player3".
		for(int i = 1; i < players.length ;i++)
		{
			btnWar[i] = new FButton(200,60,700,i * 70 + 20,"Peace");
			lblPlayerName[i] = new FLabel( 200, 60 , 300, i * 70 + 20,"Player" + (i + 1));
			lblPlayerName[i].setTransparentBackground(true);
			lblPlayerName[i].setBoldFont(true);
			lblPlayerColor[i] = new FLabel( 60, 40 , 100, i * 70 + 30,"");
			lblPlayerColor[i].setBackground(playerColors.get(i));
			players[i].setPlayerColor(playerColors.get(i));
			
		}
		
		// Rows are laid out 70 apart, so the limit takes 70 per row plus 50; for 4 players at y
		// 50 and height 900 this gives 330 - 950 = -620.
		mScrollLimit = (players.length * 70 + 50) - (y + height);
		
		// Every row control, including the null index-0 slots, goes to scrolling so that all rows
		// move together.
		Control[] buttonsAndNames = (Control[])ArrayUtil.merge(btnWar, lblPlayerName);
		Control[] allControls = (Control[])ArrayUtil.merge(buttonsAndNames, lblPlayerColor);
		
		enableScroll(mScrollLimit, allControls, btnHide);
	}


	@Override
	public void draw(Canvas canvas)
	{
		super.draw(canvas);
		if(visible.GetValue())
		{
			btnHide.draw(canvas);			
		}
	}
	
	public void Update(UnitHandler unitHandler)
	{
		for(int i = 1; i < btnWar.length ;i++)
		{
			// isDead receives the row index; this method only disables the button and never
			// re-enables it.
			if(players[i].isDead(i, unitHandler))
			{
				btnWar[i].setDisabled(true);
			}
			
			// The text mirrors player 0's war flag for this opponent: false shows "Peace", true
			// shows "War".
			if(!players[0].getWar()[i])
			{
				btnWar[i].setText("Peace");
			}
			else
			{
				btnWar[i].setText("War");
			}
		}
	}
	
	@Override
	public boolean clickButton(int Width, int Height, int X, int Y)
	{
		// The base class handles Hide; a true result resumes the game without checking the rows.
		if(!super.clickButton(Width, Height, X, Y))
		{
			for(int i = 1; i < btnWar.length ;i++)
			{
				if(btnWar[i].Click(Width, Height, X, Y))
				{
					// setWar gets the opposite of the current flag, toggling it, and the first
					// matching button takes the click.
					if(!players[0].getWar()[i])
					{
						players[0].setWar(i, true, players[i],0);
					}
					else
					{
						players[0].setWar(i, false, players[i],0);
					}
					return true;
				}
			}
		}
		else
		{
			Sceptrum.setGameStatus(GameStatus.Running);
			return true;
		}
		return false;
	}
	
	@Override
	public void pressedDownButton(int Width,int Height,int X,int Y)
	{
		super.pressedDownButton(Width, Height, X, Y);
		for(int i = 1; i < btnWar.length ;i++)
		{
			btnWar[i].PressedDown(Width, Height, X, Y);
		}
	}
	
	@Override
	public void clearButtonOutsideBoundbox(int Width,int Height,int X,int Y)
	{
		super.clearButtonOutsideBoundbox(Width, Height, X, Y);
		for(int i = 1; i < btnWar.length ;i++)
		{
			btnWar[i].NotPressedDown(Width, Height, X, Y);			
		}
	}
	
	@Override
	public void clearButtonPressedOnReleased()
	{
		super.clearButtonPressedOnReleased();
		for(int i = 1; i < btnWar.length ;i++)
		{
			btnWar[i].NotPressedDown();
          	
		}
	}
	
	@Override
	public void onScreenFlipped()
	{
		super.onScreenFlipped();
		// The null checks skip the empty index-0 slot of each array.
		for(FButton button : btnWar)
		{
			if(button != null)
			{
				button.onScreenFlipped();
			}
		}
		
		for(FLabel label : lblPlayerColor)
		{
			if(label != null)
			{
				label.onScreenFlipped();
			}
		}
		
		for(FLabel label : lblPlayerName)
		{
			if(label != null)
			{
				label.onScreenFlipped();
			}
		}
	}
}
