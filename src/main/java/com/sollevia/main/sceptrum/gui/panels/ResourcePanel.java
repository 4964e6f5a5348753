/*
 * Draws a top bar with the player's food, coin, iron and wood, plus a More button that opens the
 * pause menu. Updateinfo creates the value labels from the base info text. UpdateResourcePanel
 * rewrites their text, or seeds the info text from the player when no labels exist yet.
 * ResourceChangeEvent flags a resource, stores the change and starts a 20-frame countdown, during
 * which draw shows the change under the value in red or green. All four resources share the one
 * countdown.
 */
package com.sollevia.main.sceptrum.gui.panels;

import android.graphics.Canvas;
import android.graphics.Color;

import com.sollevia.main.controls.BasePanel;
import com.sollevia.main.controls.FButton;
import com.sollevia.main.controls.label.FLabel;
import com.sollevia.main.engine.BitmapWrapper;
import com.sollevia.main.engine.Draw;
import com.sollevia.main.engine.FMath;
import com.sollevia.main.engine.GameStatus;
import com.sollevia.main.sceptrum.Sceptrum;
import com.sollevia.main.sceptrum.logic.Player;
import com.sollevia.sceptrum.R;

import java.math.BigInteger;

public class ResourcePanel  extends BasePanel
{
	protected FButton btnMore;
	/**
	 * Frames left to show the change labels; draw lowers it once per frame while any type is
	 * flagged.
	 */
	private int RemoveFrames = 0;
	/**
	 * Slot i sits under value label i at x = i*200+20, so slot 1 is at x 220 under coin.
	 */
	private FLabel[] lblAmountOfResourceChanged = new  FLabel[4];
	private boolean ResourseType[] = new boolean[4];
	private BigInteger AmountOfResourceRemoved[] = new BigInteger[4];
	/**
	 * Static, so all instances share it, and each constructor overwrites it.
	 */
	public static float AbsoluteHeight;
	
	public ResourcePanel()
	{
		super(1000,100);
        bmpBackground = new BitmapWrapper(R.drawable.brickmedievalblocks0135_1_s);
        draw = Draw.Builder().build();
        
        //Store the absolute height of the resource panel for easy rectangle access.
        AbsoluteHeight = FMath.AbsoulteToPromilleRect(width, height, x, y).height();
        
        btnMore = new FButton(120,60,850,15,"More");
        for(int i = 0; i < lblAmountOfResourceChanged.length; i++)
        {
            lblAmountOfResourceChanged[i] = new FLabel(100,50,i * 200 + 20,100);
            lblAmountOfResourceChanged[i].setTransparentBackground(true);
        }
	}
	
	@Override
	public void Updateinfo()
	{
		super.Updateinfo();
		int j = 0;
		for(int i = 0;i <= infoText.length - 1;i++ )
        {
        	// Value labels are placed 200 apart at y 30, and the change labels at y 100 reuse the
        	// same x positions.
        	panelLabel.add(new FLabel(150,40,j*200 + 20 ,30,infoText[i]));
        	j++;
        }
	}

	@Override
	public void draw(Canvas canvas)
	{
		super.draw(canvas);
		if(visible.GetValue())
		{
		    btnMore.draw(canvas);
			boolean HasDecreased = false;
			for(int i = 0; i < lblAmountOfResourceChanged.length; i++)
	        {		        	
	        	// This guard covers the case where fewer than four value labels exist before the
	        	// info text is set.
	        	if(i < panelLabel.size())
	        	{
	        		panelLabel.get(i).draw(canvas);
	        	}
	        	if(ResourseType[i])
	        	{ 
	        		//We only want to decrease it once
	        		if(!HasDecreased)
	        		{
	        			HasDecreased = true;
	        			RemoveFrames--;
	        		}
	        		// Each flagged type visited after the decrement sees the same zero, so all
	        		// flagged types clear in the same frame.
	        		if(RemoveFrames == 0)
	        		{
	        			ResourseType[i] = false;
	        		}
	        		// A zero change keeps its flag until the countdown ends but draws nothing; a
	        		// negative change shows red, a positive one green.
	        		if(AmountOfResourceRemoved[i].compareTo(new BigInteger("0")) == -1)
	        		{
	        			lblAmountOfResourceChanged[i].setText(AmountOfResourceRemoved[i].toString());
		        		lblAmountOfResourceChanged[i].setFontColor(Color.RED);
		        		lblAmountOfResourceChanged[i].draw(canvas);
	        		}
	        		else if(AmountOfResourceRemoved[i].compareTo(new BigInteger("0")) == 1)
	        		{
	        			lblAmountOfResourceChanged[i].setText(AmountOfResourceRemoved[i].toString());
		        		lblAmountOfResourceChanged[i].setFontColor(Color.GREEN);
		        		lblAmountOfResourceChanged[i].draw(canvas);
	        		}
	        	}
	        }
		}
	}
	
	/**
	 * The base-class button is checked first. More is tested only on a miss, and it opens the
	 * MorePanel and pauses the game.
	 */
	public boolean ClickButton(int Width, int Height, int X, int Y,MorePanel morePanel)
    {
        boolean result = false;
        if(super.clickButton(Width, Height, X, Y))
		{
			result = true;
		}
		else
		{
	        if(btnMore.Click(Width, Height, X, Y))
	        {
	        	result = true;
	        	morePanel.setVisible(true);
	        	Sceptrum.setGameStatus(GameStatus.Paused);
	        }	
		}
		return result;
    }
	
	@Override
	public void pressedDownButton(int Width,int Height,int X,int Y)
	{
		super.pressedDownButton(Width, Height, X, Y);
		btnMore.PressedDown(Width, Height, X, Y);
	}
	
	@Override
	public void clearButtonOutsideBoundbox(int Width,int Height,int X,int Y)
	{
		super.clearButtonOutsideBoundbox(Width, Height, X, Y);
		btnMore.NotPressedDown(Width, Height, X, Y);			
	}
	
	@Override
	public void clearButtonPressedOnReleased()
	{
		super.clearButtonPressedOnReleased();
		btnMore.NotPressedDown();
	}
	
	public void ResourceChangeEvent(int ResourseType, BigInteger AmountOfResourceRemoved,Player player )
	{
		// The index must be 0 to 3, or the array access throws. A new event restarts the shared
		// 20-frame countdown, which extends any label already showing.
		this.ResourseType[ResourseType] = true;
		this.AmountOfResourceRemoved[ResourseType] = AmountOfResourceRemoved;
		this.RemoveFrames = 20;
		this.UpdateResourcePanel(player);
	}
	
	public void UpdateResourcePanel(Player player)
	{
		// Once labels exist, at least four are needed, at indexes 0 to 3, in the order food, coin,
		// iron, wood.
		if(panelLabel.size() != 0)
		{
			panelLabel.get(0).setText(String.valueOf(player.getFood()));
			panelLabel.get(1).setText(String.valueOf(player.getCoin()));
			panelLabel.get(2).setText(String.valueOf(player.getIron()));
			panelLabel.get(3).setText(String.valueOf(player.getWood()));
		}
		else
		{
			// With no labels yet, the player's values and names become the info text instead of
			// label text.
			setInfoText(player.GetAllPlayerValues());
			setLabelInfoText(player.GetAllPlayerLabels());
		}
	}
	
	@Override
	public void onScreenFlipped()
	{
		super.onScreenFlipped();
		btnMore.onScreenFlipped();
		
		for(FLabel label : lblAmountOfResourceChanged)
		{
			label.onScreenFlipped();
		}
	}
}
