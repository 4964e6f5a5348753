/*
 * Shows a pause menu with four navigation buttons and Hide, drawn only while the panel is visible.
 * ClickButton tests the buttons in order and acts on the first hit. Diplomacy, Balance and Battle
 * Reports show their sub-panel and pause the game. Main Menu switches the status to the menu,
 * plays the intro music and reports the screen to analytics, and the base-class Hide resumes play.
 * Each handled branch returns true and a miss returns false, while the touch overrides pass the
 * press and release state to each button.
 */
package com.sollevia.main.sceptrum.gui.panels;

import android.graphics.Canvas;

import com.sollevia.main.controls.BasePanel;
import com.sollevia.main.controls.FButton;
import com.sollevia.main.engine.GameStatus;
import com.sollevia.main.engine.sound.BackgroundMusic;
import com.sollevia.main.sceptrum.Sceptrum;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class MorePanel extends BasePanel
{
	protected FButton btnDiplomacy;
	protected FButton btnBalance;
	protected FButton btnBattleReports;
	protected FButton btnMainMenu;
	
	public MorePanel()
	{
		super(500,685);
		this.setX(250);
		this.setY(235);
		
		// Buttons stack 130 apart (260, 390, 520, 650, 780) and are 120 tall, which leaves a
		// 10-unit gap between them.
		btnDiplomacy = new FButton(400,120,300,260,"Diplomacy");
		btnBalance = new FButton(400,120,300,390,"Balance");
		btnBattleReports = new FButton(400,120,300,520,"Battle Reports");
		btnMainMenu = new FButton(400,120,300,650,"Main Menu");
		btnHide = new FButton(400,120,300,780,"Hide");
	}
	
	@Override
	public void draw(Canvas canvas)
	{
		super.draw(canvas);
		if(visible.GetValue())
		{
			btnDiplomacy.draw(canvas);
			btnBalance.draw(canvas);
			btnBattleReports.draw(canvas);
			btnMainMenu.draw(canvas);
			btnHide.draw(canvas);
		}
	}
	
	public boolean ClickButton(int Width, int Height, int X, int Y,BackgroundMusic backgroundMusic,BalancePanel balancePanel,DiplomacyPanel diplomacyPanel,BattleReportPanel battleReportPanel,Tracker tracker)
	{
		// The base class checks Hide; on a hit, only the game status changes here.
		if(super.clickButton(Width, Height, X, Y))
		{
			Sceptrum.setGameStatus(GameStatus.Running);
		}
		else if(btnDiplomacy.Click(Width, Height, X, Y))
		{
			diplomacyPanel.setVisible(true);
			backgroundMusic.playTag("diplomacy");
			Sceptrum.setGameStatus(GameStatus.Paused);
			// The menu hides itself so that only the opened sub-panel stays on screen.
			setVisible(false);
		}
		else if(btnBalance.Click(Width, Height, X, Y))
		{
			balancePanel.setVisible(true);
			Sceptrum.setGameStatus(GameStatus.Paused);
			setVisible(false);
		}
		else if(btnBattleReports.Click(Width, Height, X, Y))
		{
			battleReportPanel.setVisible(true);
			Sceptrum.setGameStatus(GameStatus.Paused);
			setVisible(false);
		}
		else if(btnMainMenu.Click(Width, Height, X, Y))
		{
			Sceptrum.setGameStatus(GameStatus.Menu);
			backgroundMusic.playTag("intro");
			setVisible(false);
			//Report the menu screen to analytics
			tracker.setScreenName("menu");
			tracker.send(new HitBuilders.AppViewBuilder().build());
		}
		else
		{
			return false;
		}
		
		return true;
	}
	
	@Override
	public void pressedDownButton(int Width,int Height,int X,int Y)
	{
		// Hide is covered by the base call, and the four navigation buttons get the same press
		// state here.
		super.pressedDownButton(Width, Height, X, Y);
		btnDiplomacy.PressedDown(Width, Height, X, Y);
		btnBalance.PressedDown(Width, Height, X, Y);
		btnMainMenu.PressedDown(Width, Height, X, Y);
		btnBattleReports.PressedDown(Width, Height, X, Y);
	}
	
	@Override
	public void clearButtonOutsideBoundbox(int Width,int Height,int X,int Y)
	{
		super.clearButtonOutsideBoundbox(Width, Height, X, Y);
		btnDiplomacy.NotPressedDown(Width, Height, X, Y);			
		btnBalance.NotPressedDown(Width, Height, X, Y);			
		btnMainMenu.NotPressedDown(Width, Height, X, Y);
		btnBattleReports.NotPressedDown(Width, Height, X, Y);
	}
	
	@Override
	public void clearButtonPressedOnReleased()
	{
		super.clearButtonPressedOnReleased();
		btnDiplomacy.NotPressedDown();
        btnBalance.NotPressedDown();
        btnMainMenu.NotPressedDown();
        btnBattleReports.NotPressedDown();
		
	}
	
	@Override
	public void onScreenFlipped()
	{
		super.onScreenFlipped();
		btnDiplomacy.onScreenFlipped();
		btnBalance.onScreenFlipped();
		btnMainMenu.onScreenFlipped();
		btnBattleReports.onScreenFlipped();
	}
}
