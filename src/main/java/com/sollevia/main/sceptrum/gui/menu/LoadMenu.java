/*
 * Save-selection screen that shows saved games as a scrollable column of buttons. The user picks
 * one and then presses Load. load() rebuilds every button from the save names SaveLoad returns. It
 * runs when the screen is built, on any game status change, and when the main menu opens this
 * screen. Touch down on an item stores its name in ActiveItem. Releasing over Load then switches
 * to Loading, loads the save's map and then the save, logs screen views and a load timing, and
 * switches to Running with "play" music.
 */
package com.sollevia.main.sceptrum.gui.menu;

import android.graphics.Canvas;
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
import com.sollevia.main.sceptrum.io.SaveLoad;
import com.sollevia.main.sceptrum.logic.GameStatusListener;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class LoadMenu extends BaseMenu implements GameStatusListener
{
	protected FButton btnLoadItems[];
    protected FButton btnLoad;
    protected FLabel lblMapInfo;
    /**
     * Chosen save name without its extension; an empty string means no save is picked.
     */
    protected String ActiveItem = "";
    /**
     * When true, the list and Load button are not drawn and every touch is ignored.
     */
    protected boolean disabled=false;
    public boolean IsDisabled(){return disabled;}
    /**
     * @param gameStatus
     */
    public LoadMenu(GameStatus gameStatus)
    {
        super(1000, 1000);
        load();
    }
    public void load()
    {
    	String saves[] = SaveLoad.getSavesName();
    	// A null list of names is treated as no saves, which gives an empty button array.
    	if(saves == null)
    		this.btnLoadItems = new FButton[0]; 
    	else
    		this.btnLoadItems = new FButton[saves.length];
    	// button text is the save name without its file extension
    	for(int i=0;i<btnLoadItems.length;++i)
            btnLoadItems[i] = new FButton(600,100,50,i*125+0,saves[i].substring(0,saves[i].length()-4));
    	for(FButton b : btnLoadItems)
    		b.setPreventClickClearSelection(true);
        btnLoad = new FButton(300,200,700,800,"Load");
        // Replaces the base Back button with one placed beside the list, under the Load button.
        btnBack = new FButton(300,200,700,575,"Back");
        ControlArrayUlt.SyncControls(btnLoadItems);
        
        String newLine = System.getProperty("line.separator");
        lblMapInfo = new FLabel(300,400,700,350,"info 1: test"+newLine+"info 2: test"+newLine+"info 3: test");
        lblMapInfo.setTransparentBackground(true);
        lblMapInfo.setFontSize(16);
        lblMapInfo.setBoldFont(true);
        final Control sControls[]={btnLoad,lblMapInfo};
        // Scroll range is how far the list runs past the 1000-unit screen. With 10 saves it is
        // 10*125+100-1000 = 350; with 7 or fewer saves it comes out zero or negative.
        enableScroll(btnLoadItems.length*125+100-1000, btnLoadItems, sControls);
    }
    public void draw(Canvas canvas)
    {
        super.draw(canvas);
        if(!disabled)
        {
	        for (FButton btnLoadItem : btnLoadItems) btnLoadItem.draw(canvas);
	        btnLoad.draw(canvas);
        }
    }
    public void ClickEvent(MotionEvent e,int x,int y,Sceptrum sceptrum,BackgroundMusic backgroundMusic,Tracker tracker)
    {
    	// While disabled, even the base Back button gets no touches.
    	if(disabled)return;
        // Base handling runs first, so Back is checked on every event that reaches this menu.
        super.ClickEvent(e,x,y,tracker);
        switch (e.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                for (FButton btnLoadItem : btnLoadItems)
                	if (btnLoadItem.PressedDown((int) e.getSize(), (int) e.getSize(), x, y))
                		ActiveItem = btnLoadItem.getText();
                btnLoad.PressedDown((int) e.getSize(), (int) e.getSize(), x, y);
                // Returns here so touch down skips the panel movement at the end.
                return;
            case MotionEvent.ACTION_UP:
                // Without a picked save, Load does nothing but is still released below.
                if (btnLoad.Click((int) e.getSize(), (int) e.getSize(), x, y) && !ActiveItem.equals(""))
                {
                	// The file name is the picked name with ".spm" added back, the four characters
                	// that load() removed for display.
                	String MapName = SaveLoad.getMapNameOfSave(this.ActiveItem+".spm");
                	tracker.setScreenName("loading");
                	
                	// The timer starts before the status change and both loads, so the timing hit
                	// covers loading the map and the save.
                	final GameTime gameTime = new GameTime();
                	tracker.send(new HitBuilders.AppViewBuilder().build());
        			Sceptrum.setGameStatus(GameStatus.Loading);
                    
                	// The map named inside the save is loaded first; the save is then loaded after
                	// it.
                	sceptrum.load(MapName);
                    sceptrum.loadSave(ActiveItem+".spm");

                    tracker.setScreenName("running");
                    tracker.send(new HitBuilders.AppViewBuilder().build());
                    
                    tracker.send(new HitBuilders.TimingBuilder()
                            .setCategory("Loading")
                            .setValue(gameTime.count())
                            .setVariable(ActiveItem)
                            .setLabel("load game").build());
                    
                    Sceptrum.setGameStatus(GameStatus.Running);
                    backgroundMusic.playTag("play");
                    // Cleared so a later Load press needs a new pick.
                    ActiveItem="";
                }
                for (FButton btnLoadItem : btnLoadItems)
                	btnLoadItem.NotPressedDown((int) e.getSize(), (int) e.getSize(), x, y);
                btnLoad.NotPressedDown();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            default:
                return;
        }
        // Only ACTION_UP and ACTION_MOVE get here; the touch position and size are passed to the
        // panel movement.
        super.moveTouchPanel(new Vector2(x,y),new Vector2(e.getSize(),e.getSize()));
    }
	@Override
	public void GameStatusChanged()
	{
		// Rebuilds the list on any status change, so it shows the saves present at that moment.
		load();
	}
	/* (non-Javadoc)
	 * @see com.sollevia.main.sceptrum.gui.menu.BaseMenu#onScreenFlipped()
	 */
	@Override
	public 
	void onScreenFlipped()
	{
		super.onScreenFlipped();
		lblMapInfo.onScreenFlipped();
        btnLoad.onScreenFlipped();
        // The item buttons are flipped too, as they are not part of the base plane.
        for(FButton b : btnLoadItems)
        	b.onScreenFlipped();
	}
}
