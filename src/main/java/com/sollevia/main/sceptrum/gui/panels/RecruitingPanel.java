/*
 * Shows a recruiting screen for one city. Each unit type gets a row with a minus button, a
 * name-and-price label, a plus button and the count queued in that city, and below the rows are
 * the next queued soldier and a progress bar. SetVisible binds the panel to a city index, or to -1
 * when hidden, and Draw reads that city's queue from the UnitHandler every frame. A single click
 * on plus or minus starts or refunds one recruit through the soldier type's base object, Update
 * repeats that for held buttons by their hold multiplier, and Hide returns to the city panel.
 */
package com.sollevia.main.sceptrum.gui.panels;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.sollevia.main.controls.BasePanel;
import com.sollevia.main.controls.FButton;
import com.sollevia.main.controls.FProgressBar;
import com.sollevia.main.controls.label.FLabel;
import com.sollevia.main.engine.DrawSenetiveObject;
import com.sollevia.main.sceptrum.logic.Player;
import com.sollevia.main.sceptrum.logic.units.UnitHandler;
import com.sollevia.main.sceptrum.logic.units.army.Force;
import com.sollevia.main.sceptrum.logic.units.soldierTypes.SolderType;
import com.sollevia.main.sceptrum.logic.units.soldierTypes.SoldierTypesBase;

public class RecruitingPanel extends BasePanel
{
	/**
	 * All four row arrays are sized by Force.UnitTypNames, so row i always maps to
	 * SolderType.get(i).
	 */
	protected FButton[] btnMore = new FButton[Force.UnitTypNames.length];
	protected FButton[] btnLess = new FButton[Force.UnitTypNames.length];
	private FLabel[] lblUnitTyp  = new FLabel[Force.UnitTypNames.length];
	private FLabel[] lblInQueue = new FLabel[Force.UnitTypNames.length];
	private FLabel lblSoldierNextInQueue;
	private FProgressBar fProgressBar;
	/**
	 * Static, so every instance shares one selected city; -1 means no city is bound.
	 */
	private static DrawSenetiveObject<Integer> SelectedCity;
	
	public RecruitingPanel()
	{
		super(1000,1000);
		SelectedCity = new DrawSenetiveObject<Integer>(-1);
		btnHide = new FButton(220,100,710,830,"Hide");
		
		 
		
		for(int i = 0; i < Force.UnitTypNames.length;i++)
		{
			// Rows sit 110 apart from y 120, so row 3 is at 450. Minus is at x 100, the label at
			// 250, plus at 740 and the queue count at 880.
			btnMore[i] = new FButton(120,80,740,i * 110 + 120,"+");
			btnLess[i] = new FButton(120,80,100,i * 110 + 120,"-");
			SoldierTypesBase base = SolderType.getSoldierTypesBase(SolderType.get(i));
			// The label holds two lines: the type name, then its price text.
			lblUnitTyp[i] = new FLabel(450,80,250,i * 110 + 120,
					Force.UnitTypNames[i] +  System.getProperty("line.separator") + base.getPrice().toString());
			lblUnitTyp[i].setAlign(Paint.Align.CENTER);
			lblInQueue[i] = new FLabel(30,80,880,i * 110 + 120);
		}
		 lblSoldierNextInQueue = new FLabel(180,40,200,770);
		 lblSoldierNextInQueue.setLabel("Next soldier in queue");
		 fProgressBar = new FProgressBar(690,100,80,825);
		 
		 // The 1000 by 1000 size given to super is replaced here with 900 by 900 at (50,50).
		 this.setWidth(900);
		 this.setHeight(900);
		 this.setY(50);
		 this.setX(50);
	}
	
	public Integer selectedCity()
	{
		return SelectedCity.GetValue();
	}
	
	/**
	 * The city index matters only when showing; hiding always resets the bound city to -1,
	 * whatever the argument.
	 */
	public void SetVisible(boolean Visible,int selectedCity)
	{
		if(Visible)
		{
			SelectedCity.ChangeValueThreadSafe(selectedCity);
		}
		else
		{
			SelectedCity.ChangeValueThreadSafe(-1);
		}
		super.setVisible(Visible);
	}
	
	public void Draw(Canvas canvas,UnitHandler unitHandler)
	{
		super.draw(canvas);
		// A frame can apply the hidden city (-1) before the hidden state, so both are checked.
		if(visible.GetValue() && SelectedCity.GetValue() != -1)
		{
			btnHide.draw(canvas);
			for(int i = 0; i < Force.UnitTypNames.length;i++)
			{
				btnMore[i].draw(canvas);
				btnLess[i].draw(canvas);
				lblUnitTyp[i].draw(canvas);
				// Queue counts are read fresh each frame, so they follow queue changes without a
				// separate refresh.
				lblInQueue[i].setText(String.valueOf(unitHandler.city[SelectedCity.GetValue()].getNumberOfSoldierTypeInQueue(SolderType.get(i))));
				lblInQueue[i].draw(canvas);
			}
			if(SelectedCity.GetValue() != -1)
			{
				fProgressBar.setCompleted(unitHandler.city[SelectedCity.GetValue()].getPrecentCompleted());
			}
			if(!unitHandler.city[SelectedCity.GetValue()].Queue.isEmpty())
			{
				// The code of the queue's head indexes the name table, so codes must follow
				// UnitTypNames order.
				String NextSoldier = Force.UnitTypNames[unitHandler.city[SelectedCity.GetValue()].Queue.get(0).getCode()];
				lblSoldierNextInQueue.setText(NextSoldier);
			}
			else
			{
				// An empty queue clears the label so that no stale name remains.
				lblSoldierNextInQueue.setText("");
			}
			lblSoldierNextInQueue.draw(canvas);
			fProgressBar.draw(canvas);
		}
	}
	
	/**
	 * Runs each tick. A held button applies its action getHoldingMultiplier() times in one call,
	 * so a multiplier of 3 queues three soldiers of that type.
	 */
	public void Update(UnitHandler unitHandler,Player player)
	{
		for(int i = 0; i < btnMore.length ;i++)
		{
			btnMore[i].Update();
			if(btnMore[i].isHolding())
			{
				for(int j=0; j< btnMore[i].getHoldingMultiplier();j++)
				{
					SoldierTypesBase base = SolderType.getSoldierTypesBase( SolderType.get((i)));
			    	base.StartRecruiting(player, unitHandler.city[SelectedCity.GetValue()], SolderType.get(i));
				}
			}
		}
		for(int i = 0; i < btnLess.length ;i++)
		{
			btnLess[i].Update();
			if(btnLess[i].isHolding())
			{
				for(int j=0; j< btnLess[i].getHoldingMultiplier();j++)
				{
					SoldierTypesBase base = SolderType.getSoldierTypesBase( SolderType.get((i)));
			    	base.RepayRecruiting(player, unitHandler.city[SelectedCity.GetValue()], SolderType.get(i));
				}
			}
		}
	}
	
	public boolean ClickButton(int Width, int Height, int X, int Y,UnitHandler unitHandler,CityPanel cityPanel,Player player)
	{
		// Hide is checked before the rows; it unbinds the city and reopens the city panel.
		if(btnHide.Click(Width, Height, X, Y))
        {
			SetVisible(false, -1);
			cityPanel.setVisible(true);
			return true;
        }	
		for(int i = 0; i < btnMore.length ;i++)
		{
			// The first matching button takes the click, so one tap changes at most one unit.
			if(btnMore[i].Click(Width, Height, X, Y))
			{
				SoldierTypesBase base = SolderType.getSoldierTypesBase( SolderType.get((i)));
		    	base.StartRecruiting(player, unitHandler.city[SelectedCity.GetValue()], SolderType.get(i));
				return true;
			}
		}
		for(int i = 0; i < btnLess.length ;i++)
		{
			if(btnLess[i].Click(Width, Height, X, Y))
			{
				SoldierTypesBase base = SolderType.getSoldierTypesBase( SolderType.get((i)));
		    	// RepayRecruiting is the minus counterpart of StartRecruiting, for the same type
		    	// and city.
		    	base.RepayRecruiting(player, unitHandler.city[SelectedCity.GetValue()], SolderType.get(i));
				return true;
			}
		}
		return false;
	}
	
	@Override
	public void pressedDownButton(int Width,int Height,int X,int Y)
	{
		super.pressedDownButton(Width, Height, X, Y);
		for(int i = 0; i < btnMore.length ;i++)
		{
			btnMore[i].PressedDown(Width, Height, X, Y);
		}
		for(int i = 0; i < btnLess.length ;i++)
		{
			btnLess[i].PressedDown(Width, Height, X, Y);
		}
	}
	
	@Override
	public void clearButtonOutsideBoundbox(int Width,int Height,int X,int Y)
	{
		super.clearButtonOutsideBoundbox(Width, Height, X, Y);
		for(int i = 0; i < btnMore.length ;i++)
		{
			btnMore[i].NotPressedDown(Width, Height, X, Y);
		}
		for(int i = 0; i < btnLess.length ;i++)
		{
			btnLess[i].NotPressedDown(Width, Height, X, Y);			
		}
	}
	
	@Override
	public void clearButtonPressedOnReleased()
	{
		super.clearButtonPressedOnReleased();
		for(int i = 0; i < btnMore.length ;i++)
		{
			btnMore[i].NotPressedDown();
          	
		}
		for(int i = 0; i < btnLess.length ;i++)
		{
			btnLess[i].NotPressedDown();
        }
	}
	
	@Override
	public void onScreenFlipped()
	{
		super.onScreenFlipped();
		// No null checks are needed because the constructor fills every slot of these arrays.
		for(FButton button : btnLess)
		{
			button.onScreenFlipped();
		}
		
		for(FButton button : btnMore)
		{
			button.onScreenFlipped();
		}
		
		for(FLabel label : lblInQueue)
		{
			label.onScreenFlipped();
		}
		
		for(FLabel label : lblUnitTyp)
		{
			label.onScreenFlipped();
		}
		
		lblSoldierNextInQueue.onScreenFlipped();
		fProgressBar.onScreenFlipped();
	}
}
