/*
 * Runs the game as one activity whose behaviour switches on a single status value: menus, loading,
 * tutorial, running play, paused panels, and the victory or defeat screens. Menus, panels,
 * handlers and buttons live in static fields so other classes can reach them through the getters.
 * The GUI is built on the first Draw after onCreate, when the view size is known, and touch input
 * is ignored until then. Update, Draw, onKeyDown and onTouchEvent each branch on the status, so a
 * new status needs a case in each. Pausing the activity autosaves a running game, and the next
 * creation keeps the existing menus and music.
 */
package com.sollevia.main.sceptrum;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.inputmethod.InputMethodManager;

import com.sollevia.main.controls.FBar;
import com.sollevia.main.controls.FButton;
import com.sollevia.main.controls.label.FLabel;
import com.sollevia.main.engine.BaseActivity;
import com.sollevia.main.engine.CoordinateSystem;
import com.sollevia.main.engine.FMath;
import com.sollevia.main.engine.GameStatus;
import com.sollevia.main.engine.GameTime;
import com.sollevia.main.engine.io.Config;
import com.sollevia.main.engine.io.MusicTagIO;
import com.sollevia.main.engine.maps.MapHandler;
import com.sollevia.main.engine.sound.BackgroundMusic;
import com.sollevia.main.engine.sound.Music;
import com.sollevia.main.engine.thirdParty.vector.Vector2;
import com.sollevia.main.sceptrum.analytics.TrackerName;
import com.sollevia.main.sceptrum.gui.menu.CreditMenu;
import com.sollevia.main.sceptrum.gui.menu.LoadMenu;
import com.sollevia.main.sceptrum.gui.menu.LoadProgressMenu;
import com.sollevia.main.sceptrum.gui.menu.Menu;
import com.sollevia.main.sceptrum.gui.menu.MoreMenu;
import com.sollevia.main.sceptrum.gui.menu.NewGameMenu;
import com.sollevia.main.sceptrum.gui.menu.OptionMenu;
import com.sollevia.main.sceptrum.gui.menu.SaveMenu;
import com.sollevia.main.sceptrum.gui.panels.ArmyPanel;
import com.sollevia.main.sceptrum.gui.panels.BalancePanel;
import com.sollevia.main.sceptrum.gui.panels.BattleReportPanel;
import com.sollevia.main.sceptrum.gui.panels.CityPanel;
import com.sollevia.main.sceptrum.gui.panels.DiplomacyPanel;
import com.sollevia.main.sceptrum.gui.panels.MorePanel;
import com.sollevia.main.sceptrum.gui.panels.RecruitingPanel;
import com.sollevia.main.sceptrum.gui.panels.ResourcePanel;
import com.sollevia.main.sceptrum.io.AdvancedMapHandler;
import com.sollevia.main.sceptrum.io.SaveLoad;
import com.sollevia.main.sceptrum.logic.Player;
import com.sollevia.main.sceptrum.logic.PlayerHandler;
import com.sollevia.main.sceptrum.logic.units.UnitHandler;
import com.sollevia.main.sceptrum.logic.units.army.Army;
import com.sollevia.main.sceptrum.logic.units.city.City;
import com.sollevia.main.sceptrum.tutorial.TutorialMain;
import com.sollevia.sceptrum.R;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

public class Sceptrum extends BaseActivity
{   
	
	/**
	 * The menus, panels and handlers are static, so they outlive an activity instance: after a
	 * pause, a new instance reuses them instead of rebuilding them.
	 */
	private static CreditMenu creditMenu;
	
	private static UnitHandler unitHandler;
	
	private static ResourcePanel resourcePanel;
	
	private static AdvancedMapHandler mapHandler;
	
	private static ArmyPanel armyPanel;
	
	private static CityPanel  cityPanel;
	
	private static RecruitingPanel recruitingPanel;
	
	private static MorePanel morePanel;
 
	/**
	 * Built once with the class; load and loadSave fill it through the map and save loaders, not
	 * by replacing it.
	 */
	private static PlayerHandler playerHandler=new PlayerHandler();
	
	private static DiplomacyPanel diplomacyPanel;
	
	private static FBar fbar;

	private static Menu menu;
	
	private static LoadMenu loadMenu;
	
	private static OptionMenu optionMenu;
	
	private static SaveMenu saveMenu;
	
	private static NewGameMenu newGameMenu;
	
	private static MoreMenu moreMenu;
	
	private static LoadProgressMenu loadProgressMenu;
	
	public static TutorialMain tutorialMain;
	
	private static BattleReportPanel battleReportPanel;
	
	private static BalancePanel balancePanel;
 
	private static FButton btnReviewYes;
	
	private static FButton btnReviewNo;
	
	private static FButton btnBack;
	
	private static FLabel lblReviewInfo;
	
	/**
	 * Status saved in onPause and put back by onResume, only when onPause itself switched Running
	 * to Paused.
	 */
	private static GameStatus oldState;
	
	/**
	 * Recomputed every running frame from CheckIfOwnAllCities; it is read only to decide the
	 * switch to the Victory status.
	 */
	private boolean Victory;
	
	/**
	 * Times the periodic economy pulse in Update; it is checked only while the status is Running.
	 */
	private GameTime pulse=new GameTime();
	
	/**
	 * Set after the first Draw has built the GUI; onTouchEvent does nothing until it is true, and
	 * loadGUI needs it to take the resize-only path.
	 */
	private static boolean loaded=false;
	
	/**
	 * Reset to true in every onCreate, so the next Draw builds or relayouts the GUI once the
	 * surface has its real size.
	 */
	private static boolean FirstDraw=true;

	public static void setMapHandler(AdvancedMapHandler mapHandler) {
		Sceptrum.mapHandler = mapHandler;
	}
	
	public static BalancePanel getBalancePanel() {
		return balancePanel;
	}

	public static BattleReportPanel getBattleReportPanel() {
		return battleReportPanel;
	}

	public static DiplomacyPanel getDiplomacyPanel() {
		return diplomacyPanel;
	}
	
	public static MorePanel getMorePanel() {
		return morePanel;
	}

	public static void setMorePanel(MorePanel morePanel) {
		Sceptrum.morePanel = morePanel;
	}
	
	public static FBar getFbar() {
		return fbar;
	}

	public static RecruitingPanel getRecruitingPanel() {
		return recruitingPanel;
	}

	public static void setRecruitingPanel(RecruitingPanel recruitingPanel) {
		Sceptrum.recruitingPanel = recruitingPanel;
	}

	public static ResourcePanel getResourcePanel() {
		return resourcePanel;
	}

	public static void setResourcePanel(ResourcePanel resourcePanel) {
		Sceptrum.resourcePanel = resourcePanel;
	}

	public static ArmyPanel getArmyPanel() {
		return armyPanel;
	}

	public static void setArmyPanel(ArmyPanel armyPanel) {
		Sceptrum.armyPanel = armyPanel;
	}

	public static CityPanel getCityPanel() {
		return cityPanel;
	}

	public static void setCityPanel(CityPanel cityPanel) {
		Sceptrum.cityPanel = cityPanel;
	}

	public static void setUnitHandler(UnitHandler unitHandler) {
		Sceptrum.unitHandler = unitHandler;
	}
	
	public static UnitHandler getUnitHandler() {
		return unitHandler;
	}
	
	public static PlayerHandler getPlayerHandler() {
		return playerHandler;
	}
	
	/**
	 * The status is recorded before the check so onResume can restore it, and a running game is
	 * paused first so nothing advances while it is written to AutoSave.spm. ActivityWasPaused
	 * tells the next onCreate and loadGUI to keep the existing objects.
	 */
	@Override
	public void onPause(){
		super.onPause();
		oldState=mGameStatus;
		if(mGameStatus==GameStatus.Running){
			mGameStatus=GameStatus.Paused;
		
			SaveLoad.Save(unitHandler, mapHandler, "AutoSave.spm",getPlayerHandler().getPlayer());
		} 
		ActivityWasPaused = true;
	}
	
	@Override
	public void onResume(){
	    super.onResume();
	    if(mGameStatus==GameStatus.Paused)
	    	mGameStatus=oldState;
	}
	

	/**
	 * Called with the free flag, which is copied into AbstractApplication. Music, the tutorial and
	 * the menu status are set up only on a fresh start; after a pause they are kept from the
	 * earlier instance. GUI building is left to the first Draw.
	 */
	public void onCreate(Bundle savedInstanceState,boolean free) {
		super.onCreate(savedInstanceState, this, free);
		AbstractApplication.free=free;
		
		if(!ActivityWasPaused){
			mGameStatus=GameStatus.Menu;
			
			ArrayList<Music> musics=MusicTagIO.LoadTags(this.getApplicationContext(),R.raw.music,R.raw.class);
			backgroundMusic=new BackgroundMusic(this.getApplicationContext(),musics);
			
			tutorialMain=new TutorialMain(this, this.getApplicationContext());
					
			//google analytics
			Tracker t = ((AbstractApplication) getApplication()).getTracker(TrackerName.APP_TRACKER);
			t.setScreenName("menu");
			t.send(new HitBuilders.AppViewBuilder().build());
		}
		
		FirstDraw=true;
	}
	
	@Override
		public void Init(Resources resources) {
	
			super.Init(resources);
		}
	
	/**
	 * Builds a new game from a named map: a fresh unit handler and resource panel are handed to
	 * the map loader, which fills them and the player handler. The camera is then set to centre
	 * the first city. For a city at (1000, 600) on a 1280 by 720 view, the map coordinate becomes
	 * (-1000 + 640, -600 + 360) = (-360, -240). The first city must exist when this runs.
	 */
	public void load(String MapName){
		unitHandler=new UnitHandler(mapHandler);
		resourcePanel=new ResourcePanel();
		
		mapHandler.LoadMap(MapName, this.GetResources, unitHandler, resourcePanel,assetManager,playerHandler);
		mapHandler.setMapCord(new Point((int)(-unitHandler.city[0].Position.x+((gew.getWidth()/2))),(int)(-unitHandler.city[0].Position.y+((gew.getHeight()/2)))));
		
		// GUI building comes after LoadMap because the in-game panels read the loaded players and
		// unitHandler.city[0].
		loadGUI();
		// Once a game is loaded, the main menu may offer to resume it.
		menu.EnableResume();
		
		Tracker t = ((AbstractApplication) getApplication()).getTracker(TrackerName.APP_TRACKER);
		t.setScreenName("running");
		t.send(new HitBuilders.AppViewBuilder().build());
		
	}
	/**
	 * The save is loaded into the current handlers. The diplomacy and balance panels are then
	 * rebuilt because the save replaces the players.
	 */
	public void loadSave(String Path) {
		// The current unitHandler, resourcePanel and mapHandler must already exist, since the save
		// is written into them rather than into new objects.
		SaveLoad.Load(unitHandler, resourcePanel, Path, mapHandler,playerHandler);
		diplomacyPanel=new DiplomacyPanel(playerHandler.getPlayer());
		balancePanel=new BalancePanel(playerHandler.getPlayer()[0]);
	}
	
	/**
	 * Picks between two paths. If the activity came back from a pause, the GUI was built before,
	 * and the view width differs from the map's, only the sizes are updated and every control
	 * relayouts. In every other case a new map handler sized to the view is made and the controls
	 * are rebuilt for the current status.
	 */
	public void loadGUI() {

		if(ActivityWasPaused && mapHandler.getWidth()!=gew.getWidth() && loaded ){
			mapHandler.setWidth(gew.getWidth());
			mapHandler.setHeight(gew.getHeight());
			onScreenFlipped();
		}else{
			mapHandler=new AdvancedMapHandler(gew.getWidth(),gew.getHeight());	
			
			gameGUILoading();
		}
	}

	/**
	 * Which controls are rebuilt depends on the status. Loading builds the in-game panels, Running
	 * builds neither set, and any other status builds the menus. The end-screen buttons and label
	 * are built in every case.
	 */
	private void gameGUILoading(){
		if(mGameStatus==GameStatus.Loading)
			gameGUIPreLoading();
		else if (mGameStatus!=GameStatus.Running) 
			gameGUIPostLoading();
		
		gameGUIPreAndPostLoading();
	}
	
	/**
	 * The Yes, No and Back buttons and the review label are shared by the Victory and GameOver
	 * screens; Draw and onTouchEvent choose which of them are shown and acted on.
	 */
	private void gameGUIPreAndPostLoading(){
		btnReviewYes=new FButton(200f,100f,250,800f, "Yes");
		btnReviewNo=new FButton(200f,100f,650,800f, "No");
		
		btnBack=new FButton(500f,250f,250,700f, "back");
		
		lblReviewInfo=new FLabel(990f, 300f, 0, 450, "Would you like to leave a review?\n\nBy leaving a review you help us make the game\neven better and it only takes a minute");
		lblReviewInfo.setFontColor(Color.WHITE);
		lblReviewInfo.setBoldFont(true);
		lblReviewInfo.setAlign(Paint.Align.CENTER);
		lblReviewInfo.setLabelMultiLine(true);
		lblReviewInfo.setTransparentBackground(true);
	}
	
	/**
	 * The menus get the status at build time, and the save menu gets the input method manager,
	 * presumably to type a save name in.
	 */
	private void gameGUIPostLoading() {
		resourcePanel=new ResourcePanel();
		
		menu=new Menu();
		loadMenu=new LoadMenu(mGameStatus);
		newGameMenu=new NewGameMenu(assetManager,mGameStatus, this);
		creditMenu=new CreditMenu();
		loadProgressMenu=new LoadProgressMenu();
		moreMenu=new MoreMenu();
		optionMenu=new OptionMenu();
		
		// The input method manager is taken from the system here, inside the activity, and passed
		// into SaveMenu.
		InputMethodManager imm=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		saveMenu=new SaveMenu(imm,mGameStatus);
	}
	
	/**
	 * Needs loaded players and at least one city, because the diplomacy, balance and city panels
	 * are built from playerHandler and unitHandler.city[0]. The floating bar starts hidden and no
	 * army is selected, so a new game opens with only the resource panel shown.
	 */
	private void gameGUIPreLoading() {		
		fbar=new FBar();
		fbar.setVisible(false);
		
		armyPanel=new ArmyPanel();
		
		diplomacyPanel=new DiplomacyPanel(playerHandler.getPlayer());
		
		recruitingPanel=new RecruitingPanel();
		
		morePanel=new MorePanel();
		
		balancePanel=new BalancePanel(playerHandler.getPlayer()[0]);

		battleReportPanel=new BattleReportPanel();
		
		cityPanel = new CityPanel(unitHandler.city[0], unitHandler);	
		// The resource panel already exists here, so it is filled with the first player's
		// resources before it is shown.
		UpdateResourcePanel();

		resourcePanel.setVisible(true);
		armyPanel.setSelectedArmy(null);
	}
	
	/**
	 * Tells every control to relayout for the new view size. The in-game panels exist only once a
	 * game has been loaded, so they are relayout only in the Running, Loading or Paused status.
	 * Clearing ActivityWasPaused at the end makes the next loadGUI take the full rebuild path.
	 */
	private void onScreenFlipped() {
		menu.onScreenFlipped();
		loadMenu.onScreenFlipped();
		newGameMenu.onScreenFlipped();
		
		creditMenu.onScreenFlipped();
		loadProgressMenu.onScreenFlipped();
		
		moreMenu.onScreenFlipped();
		
		optionMenu.onScreenFlipped();
		saveMenu.onScreenFlipped();
		
		resourcePanel.onScreenFlipped();
		
		
		if(mGameStatus==GameStatus.Running || mGameStatus==GameStatus.Loading || mGameStatus==GameStatus.Paused){
			fbar.onScreenFlipped();
			
			armyPanel.onScreenFlipped();
			diplomacyPanel.onScreenFlipped();
			recruitingPanel.onScreenFlipped();
			morePanel.onScreenFlipped();
			balancePanel.onScreenFlipped();
			battleReportPanel.onScreenFlipped();
			cityPanel.onScreenFlipped();
		}
		
		btnReviewYes.onScreenFlipped();
		btnReviewNo.onScreenFlipped();
		btnBack.onScreenFlipped();
		lblReviewInfo.onScreenFlipped();
		
		ActivityWasPaused = false;
	}
	
	@Override
	public void Update()
	{
		super.Update();
		// The end checks run only while Running. Victory is taken from CheckIfOwnAllCities as it
		// stands. Defeat is tested second, so when both hold in the same frame, GameOver wins.
		if(mGameStatus==GameStatus.Running){
			// Victory is refreshed every running frame from whether all cities are owned.
			Victory=unitHandler.CheckIfOwnAllCities();
			Player players[]=playerHandler.getPlayer();
			if(mGameStatus!=GameStatus.GameOver && mGameStatus!=GameStatus.Victory)
			{
				Tracker t = ((AbstractApplication) getApplication()).getTracker(TrackerName.APP_TRACKER);

				
				if(Victory){
					mGameStatus=GameStatus.Victory;
					
					t.setScreenName("victory");
					t.send(new HitBuilders.EventBuilder()
							.setCategory("endgame")
							.setAction("victory")
							.setValue(1)
							.setLabel("endgame")
							.build());
				}

				// Only the player at index 0 is checked, so the game ends in defeat when that
				// player is dead, whatever the others do.
				if(players[0].isDead(0,unitHandler))
				{
					mGameStatus=GameStatus.GameOver;
					
					t.setScreenName("gameOver");
					t.send(new HitBuilders.EventBuilder()
							.setCategory("endgame")
							.setAction("gameOver")
							.setValue(-1)
							.setLabel("endgame")
							.build());

				}
			}
			
			// The player handler updates every running frame, before the periodic pulse and the
			// unit update.
			playerHandler.update(unitHandler,mapHandler);
			
			// Whenever the pulse reports that 10000 has passed, units get their periodic update
			// for all players and the resource panel is refreshed to show the result.
			if(pulse.IsTimePassed(10000)){
				unitHandler.PulseUpdate(players,armyPanel);
				UpdateResourcePanel();
			}		
			unitHandler.Update(armyPanel,recruitingPanel,mapHandler);
			// The static map loading progress is set back to zero every running frame once play is
			// under way.
			AdvancedMapHandler.Progress=0.0f;
		} else if(mGameStatus==GameStatus.Paused){
			Player players[]=playerHandler.getPlayer();
			
			fbar.Update();
			diplomacyPanel.Update(unitHandler);
			cityPanel.Update(players[0]);
			recruitingPanel.Update(unitHandler,playerHandler.getPlayer()[0]);
		} else if(mGameStatus==GameStatus.Loading){
			loadProgressMenu.Update();
		} else if(mGameStatus==GameStatus.Tutorial){
			tutorialMain.Update();
		}
		
		// Music is updated in every status and is given the status, so its choice can follow the
		// screen.
		backgroundMusic.Update(mGameStatus);
	}

	@Override
	public void Draw(Canvas canvas,Paint paint) {
		// The first Draw after onCreate builds the GUI here, so the controls use the real view
		// size. Setting loaded afterwards lets touches through.
		if(FirstDraw){
			FirstDraw=false;
			loadGUI();
			loaded=true;
		}
		super.Draw(canvas, paint);	
		
		// The state is saved and later restored around the drawing, so transforms made by a screen
		// do not carry into the next frame.
		canvas.save();
		{		
			if(mGameStatus==GameStatus.Menu){
				menu.draw(canvas);
			} else if(mGameStatus==GameStatus.Load){
				loadMenu.draw(canvas);
			} else if(mGameStatus==GameStatus.NewGame){
				newGameMenu.draw(canvas);
			} else if(mGameStatus==GameStatus.Save){
				saveMenu.draw(canvas);
			} else if(mGameStatus==GameStatus.Credit){
				creditMenu.draw(canvas);
			} else if(mGameStatus==GameStatus.Loading){
				loadProgressMenu.draw(canvas);
			} else if(mGameStatus==GameStatus.More){
				moreMenu.draw(canvas);
			} else if(mGameStatus==GameStatus.Option){
				optionMenu.draw(canvas);
			} else if(mGameStatus==GameStatus.Tutorial){
				tutorialMain.Draw(canvas);
				
				unitHandler.Draw(draw, canvas,playerHandler.getPlayer());
				
				armyPanel.draw(canvas);
				cityPanel.draw(canvas);
				recruitingPanel.Draw(canvas,unitHandler);
				resourcePanel.draw(canvas);
				diplomacyPanel.draw(canvas);
				fbar.draw(canvas);
				morePanel.draw(canvas);
				balancePanel.draw(canvas);
				
				battleReportPanel.draw(canvas);
				tutorialMain.postDraw(canvas); 
			}else if(mGameStatus==GameStatus.GameOver){
				draw.DrawText(canvas, "Defeated!", new Vector2(500f, 500f), CoordinateSystem.Percent, Paint.Align.CENTER, true, 60,Color.YELLOW);
				btnBack.draw(canvas);
			}else if(mGameStatus==GameStatus.Victory){
				draw.DrawText(canvas, "Victory!", new Vector2(500f, 500f), CoordinateSystem.Percent, Paint.Align.CENTER, true, 60,Color.YELLOW);
				
				if(Config.isFirstWin()){
					lblReviewInfo.draw(canvas);
					
					btnReviewYes.draw(canvas);
					btnReviewNo.draw(canvas);					
				}else{
					btnBack.draw(canvas);
				}
				
				
				
			}else{
				mapHandler.Draw(canvas);
				unitHandler.Draw(draw, canvas,playerHandler.getPlayer());
				
				armyPanel.draw(canvas);
				cityPanel.draw(canvas);
				recruitingPanel.Draw(canvas,unitHandler);
				resourcePanel.draw(canvas);
				diplomacyPanel.draw(canvas);
				fbar.draw(canvas);
				morePanel.draw(canvas);
				balancePanel.draw(canvas);
				battleReportPanel.draw(canvas);
			}		
		}
		canvas.restore();
	}
	 
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		super.onKeyDown(keyCode, event);
		
		if(mGameStatus==GameStatus.Running) {
			// The D-pad pans the camera by 10 per press by changing the map coordinate directly.
			if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
				mapHandler.setMapCord(new Point(mapHandler.getMapCord().x, mapHandler.getMapCord().y+10));
			}else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
				mapHandler.setMapCord(new Point(mapHandler.getMapCord().x+10, mapHandler.getMapCord().y));
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
				mapHandler.setMapCord(new Point(mapHandler.getMapCord().x-10, mapHandler.getMapCord().y));
			}else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
				mapHandler.setMapCord(new Point(mapHandler.getMapCord().x, mapHandler.getMapCord().y-10));
			}
			
			else if (keyCode == KeyEvent.KEYCODE_1) {
				gew.surfaceDestroyed(null);
				gew.surfaceCreated((SurfaceHolder) null);
			}
			else if (keyCode == KeyEvent.KEYCODE_O) {
				double oldscale=mapHandler.getScale();
				mapHandler.setScale(oldscale-0.05);
				
				City.reScaleImage(mapHandler.getScale());
				unitHandler.onTouchEventMoving();
				Army.ReScaleImage(mapHandler.getScale());
			}
			else if (keyCode == KeyEvent.KEYCODE_I) {
				double oldscale=mapHandler.getScale();
				mapHandler.setScale(oldscale+0.05);
				
				City.reScaleImage(mapHandler.getScale());
				unitHandler.onTouchEventMoving();
				Army.ReScaleImage(mapHandler.getScale());
			}
		}
		if(mGameStatus==GameStatus.Save)
			saveMenu.onKeyDown(keyCode, event);

		// The menu key returns to the main menu from any status, starts the intro music and logs
		// the menu screen.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			setGameStatus(GameStatus.Menu);
			backgroundMusic.playTag("intro");

			Tracker t = ((AbstractApplication) getApplication()).getTracker(TrackerName.APP_TRACKER);
			t.setScreenName("menu");
			t.send(new HitBuilders.AppViewBuilder().build());
		}

		return true;
	}

	/**
	 * The touch point of the previous event in the Running, Paused or Tutorial status; its
	 * difference from the current point drives camera panning.
	 */
	private float oldTouchCordX,oldTouchCordY;
	
	private int TouchCordX,TouchCordY;
	
	/**
	 * The finger distance at the last zoom step, or -1 when no pinch is in progress; -1 makes the
	 * next two-finger move only record a baseline.
	 */
	private float distance=-1;
	
	/**
	 * True once a pinch has changed the scale; it blocks camera panning until fewer than two
	 * fingers move again.
	 */
	private boolean scaling=false;

	@Override
	public synchronized boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);

		Tracker t = ((AbstractApplication) getApplication()).getTracker(TrackerName.APP_TRACKER);

		// touches are ignored until the GUI has been built on the first draw
		if(loaded){
			TouchCordX=(int) (event.getX()-gew.getX());
			TouchCordY=(int) (event.getY()-gew.getY());
		
			int action=event.getAction();
	
			if(mGameStatus==GameStatus.Running){
				switch (action) {
			        case MotionEvent.ACTION_DOWN:
			        	// A press only marks the button under the finger; the action fires on
			        	// release, in ACTION_UP.
			        	armyPanel.pressedDownButton((int)event.getSize(),(int)event.getSize(),TouchCordX,TouchCordY);
						resourcePanel.pressedDownButton((int)event.getSize(),(int)event.getSize(),TouchCordX,TouchCordY);
			        	break;
			        case MotionEvent.ACTION_MOVE:
						// Two or more fingers with zoom enabled run the pinch step; otherwise the
						// pinch state is cleared. The camera pan is then tried either way, and it
						// does nothing while scaling is set.
						if(event.getPointerCount()>=2 && Config.isZoomEnabled()){
							onTouchZooming(event);
						}else{
							distance=-1;
							scaling=false;
						}
						onTouchMoveTheCamera(event);
						
						break;
			        case MotionEvent.ACTION_UP:
			        	boolean press=false;
			        	// On release the unit handler processes the touch first, then the army
			        	// panel. The resource panel is offered the click only if the army panel
			        	// did not take it.
			        	unitHandler.onTouchEventUp(press,armyPanel,cityPanel,event,mapHandler,getPlayerHandler().getPlayer(),TouchCordX,TouchCordY);

			        	//Proccess  army panel
			        	press=armyPanel.ClickButton((int)event.getSize(),(int)event.getSize(),TouchCordX,TouchCordY, unitHandler,recruitingPanel,getPlayerHandler().getPlayer()[0]);
			        	if(!press)
			        		press=resourcePanel.ClickButton((int)event.getSize(),(int)event.getSize(),TouchCordX,TouchCordY,morePanel);
			        	
						if(press){
							armyPanel.clearButtonPressedOnReleased();
							resourcePanel.clearButtonPressedOnReleased();
						}
			        	
			        	
			        	break;
			     }
				
				// Every event clears the pressed state of any button the finger is no longer over,
				// so dragging off a button cancels it.
				armyPanel.clearButtonOutsideBoundbox((int)event.getSize(),(int)event.getSize(),TouchCordX,TouchCordY);
				resourcePanel.clearButtonOutsideBoundbox((int)event.getSize(),(int)event.getSize(),TouchCordX,TouchCordY);
				
				cityPanel.clearButtonOutsideBoundbox((int)event.getSize(),(int)event.getSize(),TouchCordX,TouchCordY);
				
				// Stored after every event, including the press, so the first move pans by the
				// distance from the press point.
				oldTouchCordX=TouchCordX;
				oldTouchCordY=TouchCordY;
			} else if(mGameStatus==GameStatus.Paused){

				switch (action) {
			        case MotionEvent.ACTION_DOWN:
						// Only the first visible panel in this fixed order gets the press, so a
						// panel higher in the list hides presses from those below it.
						if(diplomacyPanel.isVisible())
							diplomacyPanel.pressedDownButton((int)event.getSize(),(int)event.getSize(),TouchCordX,TouchCordY);
						else if(recruitingPanel.isVisible())
							recruitingPanel.pressedDownButton((int)event.getSize(),(int)event.getSize(),TouchCordX,TouchCordY);
						else if(cityPanel.isVisible())
							cityPanel.pressedDownButton((int)event.getSize(),(int)event.getSize(),TouchCordX,TouchCordY);
						else if(morePanel.isVisible())
							morePanel.pressedDownButton((int)event.getSize(),(int)event.getSize(),TouchCordX,TouchCordY);
						else if(balancePanel.isVisible())
							balancePanel.pressedDownButton((int)event.getSize(),(int)event.getSize(),TouchCordX,TouchCordY);
						else if(battleReportPanel.isVisible())
							battleReportPanel.pressedDownButton((int)event.getSize(),(int)event.getSize(),TouchCordX,TouchCordY);
			        	break;
			        case MotionEvent.ACTION_MOVE:

						// The floating bar follows the finger's vertical position while it is
						// visible, and the draggable panels are offered the move.
						if(fbar.isVisible())
							fbar.OnTouchDown(TouchCordY);
						diplomacyPanel.moveTouchPanel(new Vector2(TouchCordX, TouchCordY), new Vector2(event.getSize(), event.getSize()));
						cityPanel.moveTouchPanel(new Vector2(TouchCordX, TouchCordY), new Vector2(event.getSize(), event.getSize()));
						battleReportPanel.moveTouchPanel(new Vector2(TouchCordX, TouchCordY), new Vector2(event.getSize(), event.getSize()));
			        	break;
			        // Releases use the same order as presses. The floating bar's value is applied
			        // through the unit handler only when none of the panels is visible.
			        case MotionEvent.ACTION_UP:
						if(diplomacyPanel.isVisible()){
							if(diplomacyPanel.clickButton((int)event.getSize(),(int)event.getSize(),TouchCordX,TouchCordY))
								diplomacyPanel.clearButtonPressedOnReleased();
						} else	if(recruitingPanel.isVisible()){
							if(recruitingPanel.ClickButton((int)event.getSize(),(int)event.getSize(),TouchCordX,TouchCordY,unitHandler, cityPanel,getPlayerHandler().getPlayer()[0]))
								recruitingPanel.clearButtonPressedOnReleased();
						} else	if(cityPanel.isVisible()){
							if(cityPanel.ClickButton((int)event.getSize(),(int)event.getSize(),TouchCordX,TouchCordY,unitHandler, recruitingPanel,getPlayerHandler().getPlayer()[0],armyPanel,fbar))
								cityPanel.clearButtonPressedOnReleased();
						} else if(morePanel.isVisible()){
							if(morePanel.ClickButton((int)event.getSize(),(int)event.getSize(),TouchCordX,TouchCordY, backgroundMusic, balancePanel,diplomacyPanel,battleReportPanel,t))
								morePanel.clearButtonPressedOnReleased();
						} else 	if(balancePanel.isVisible()){
							if(balancePanel.clickButton((int)event.getSize(),(int)event.getSize(),TouchCordX,TouchCordY))
								balancePanel.clearButtonPressedOnReleased();
						} else 	if(battleReportPanel.isVisible()){
							if(battleReportPanel.ClickButton((int)event.getSize(),(int)event.getSize(),TouchCordX,TouchCordY))
								battleReportPanel.clearButtonPressedOnReleased();
						} else if(fbar.isVisible()){
							unitHandler.onTouchEventPausedMoving(fbar.Stat,fbar.OnTouchRelease(TouchCordY),cityPanel);
						}
			        	break;
			     }
				
				diplomacyPanel.clearButtonOutsideBoundbox((int)event.getSize(),(int)event.getSize(),TouchCordX,TouchCordY);
				recruitingPanel.clearButtonOutsideBoundbox((int)event.getSize(),(int)event.getSize(),TouchCordX,TouchCordY);
				cityPanel.clearButtonOutsideBoundbox((int)event.getSize(),(int)event.getSize(),TouchCordX,TouchCordY);
				morePanel.clearButtonOutsideBoundbox((int)event.getSize(),(int)event.getSize(),TouchCordX,TouchCordY);
				balancePanel.clearButtonOutsideBoundbox((int)event.getSize(),(int)event.getSize(),TouchCordX,TouchCordY);
				battleReportPanel.clearButtonOutsideBoundbox((int)event.getSize(),(int)event.getSize(),TouchCordX,TouchCordY);
				
				oldTouchCordX=TouchCordX;
				oldTouchCordY=TouchCordY;
			} else if(mGameStatus==GameStatus.Menu){

				// Menu screens get the raw event and handle their own press and release; some are
				// handed the activity or music so they can change status or start playback.
				menu.ClickEvent(event,TouchCordX,TouchCordY,loadMenu,t);
			} else if(mGameStatus==GameStatus.Load){
				loadMenu.ClickEvent(event,TouchCordX,TouchCordY,this,backgroundMusic,t);
			} else if(mGameStatus==GameStatus.NewGame){
				newGameMenu.ClickEvent(event,TouchCordX,TouchCordY,GetResources,assetManager,backgroundMusic,t);
			} else if(mGameStatus==GameStatus.Save){
				saveMenu.ClickEvent(event, TouchCordX, TouchCordY, unitHandler, mapHandler,gew,getPlayerHandler().getPlayer(),t);
			} else if(mGameStatus==GameStatus.More){
				moreMenu.ClickEvent(event,TouchCordX,TouchCordY,this);
			} else if(mGameStatus==GameStatus.Option){
				optionMenu.ClickEvent(event,TouchCordX,TouchCordY,backgroundMusic,t);
			} else if(mGameStatus==GameStatus.Credit){
				creditMenu.ClickEvent(event,TouchCordX, TouchCordY,t);
			} else if(mGameStatus==GameStatus.Tutorial){
				// The tutorial also gets the previous touch point, which is updated afterwards
				// just as in the running branch.
				tutorialMain.onTouchEvent(event,TouchCordX,TouchCordY,oldTouchCordX,oldTouchCordY);
				
				oldTouchCordX=TouchCordX;
				oldTouchCordY=TouchCordY;
			} else if(mGameStatus==GameStatus.Victory || mGameStatus==GameStatus.GameOver){
				// Every button takes the press, but a release acts only on the buttons drawn: Yes
				// and No while the review prompt shows, Back otherwise. Press state is cleared
				// after every release.
				switch (action) {
				
		        case MotionEvent.ACTION_DOWN:
		        	btnBack.PressedDown((int)event.getSize(),(int)event.getSize(), TouchCordX, TouchCordY);
					btnReviewYes.PressedDown((int)event.getSize(),(int)event.getSize(), TouchCordX, TouchCordY);
					btnReviewNo.PressedDown((int)event.getSize(),(int)event.getSize(), TouchCordX, TouchCordY);
		        	break;
		        case MotionEvent.ACTION_UP:
		        	// The review prompt applies only on a victory while the first-win flag is
		        	// still set; a defeat always uses Back.
		        	boolean review=mGameStatus==GameStatus.Victory && Config.isFirstWin();
		        	if(!review && btnBack.Click((int)event.getSize(),(int)event.getSize(), TouchCordX, TouchCordY)){
		        		// Resume is turned off because the game that just ended cannot be
		        		// continued.
		        		menu.DisableResume();
		                mGameStatus=GameStatus.Menu;
		                
		            }else if(review && btnReviewYes.Click((int)event.getSize(),(int)event.getSize(), TouchCordX, TouchCordY)){
		            	// The first-win flag is cleared before the store opens, so the prompt
		            	// shows only once whichever answer is given.
		            	Config.setFirstWin(false);
		            	openGooglePlay();
		            	
		            	t.send(new HitBuilders.EventBuilder()
								.setCategory("review")
								.setAction("yes")
								.setValue(1)
								.setLabel("review")
								.build());

		            	menu.DisableResume();
		            	mGameStatus=GameStatus.Menu;
		            }else if(review && btnReviewNo.Click((int)event.getSize(),(int)event.getSize(), TouchCordX, TouchCordY)){
		            	Config.setFirstWin(false);
		            	
		            	t.send(new HitBuilders.EventBuilder()
								.setCategory("review")
								.setAction("no")
								.setValue(-1)
								.setLabel("review")
								.build());

		            	menu.DisableResume();
		            	mGameStatus=GameStatus.Menu;
		            }
		        	btnBack.NotPressedDown();
					btnReviewYes.NotPressedDown();
					btnReviewNo.NotPressedDown();
		        	break;
		     	}
				
				
			} 
		}
				 
		// The base handler is called again here and its result is returned.
		return super.onTouchEvent(event);
	}

	/**
	 * Pans only when the touch is outside the army panel, the panel is hidden or locked, and no
	 * pinch is scaling. Each unit of finger movement moves the map by 5. A finger moving from x
	 * 300 to 290 gives (300 - 290) * 5 = 50, added to the map x normally and subtracted when
	 * inverted movement is set.
	 */
	private void onTouchMoveTheCamera(MotionEvent event){
		if(!armyPanel.clickPanel((int)event.getSize(),(int)event.getSize(),TouchCordX,TouchCordY) &&
				(!armyPanel.isVisible() || armyPanel.isLocked()) &&
				!scaling){
			float modifier=5.0f;
			if(Config.isInvertedMovement()){
				int x=mapHandler.getMapCord().x - (int)((oldTouchCordX-TouchCordX)*modifier);
				int y=mapHandler.getMapCord().y - (int)((oldTouchCordY-TouchCordY)*modifier);
				mapHandler.setMapCord(new Point(x,y));
			}else{
				int x=mapHandler.getMapCord().x + (int)((oldTouchCordX-TouchCordX)*modifier);
				int y=mapHandler.getMapCord().y + (int)((oldTouchCordY-TouchCordY)*modifier);
				mapHandler.setMapCord(new Point(x,y));
			}

		}
	}

	/**
	 * The first two-finger move stores the finger distance. Later moves change the scale by 0.1
	 * only when the distance has grown and the scale is below 1, or shrunk and the scale is above
	 * 0.7, and the baseline moves only when a step is taken. From 0.8, spreading twice gives about
	 * 1.0, after which spreading does nothing. Each step rescales city and army images and
	 * repositions units.
	 */
	private void onTouchZooming(MotionEvent event){
		if(distance==-1){
			distance=FMath.GetDistanceBetweenToCord(new Vector2(event.getX(0)-gew.getX(), event.getY(0)-gew.getY()),new Vector2(event.getX(1)-gew.getX(), event.getY(1)-gew.getY()));
		}else{

			float tempDistance=FMath.GetDistanceBetweenToCord(new Vector2(event.getX(0)-gew.getX(), event.getY(0)-gew.getY()),new Vector2(event.getX(1)-gew.getX(), event.getY(1)-gew.getY()));
			boolean scaled=false;
			if(tempDistance>distance && mapHandler.getScale()<1){
				mapHandler.setScale(mapHandler.getScale()+0.1);
				distance=tempDistance;
				scaled=true;
			}else if(tempDistance<distance && mapHandler.getScale()>0.7){
				mapHandler.setScale(mapHandler.getScale()-0.1);
				distance=tempDistance;
				scaled=true;
			}

			if(scaled){
				City.reScaleImage(mapHandler.getScale());
				unitHandler.onTouchEventMoving();
				Army.ReScaleImage(mapHandler.getScale());

				scaling=true;
			}
		}
	}

	/**
	 * Static so other classes can refresh the panel. It shows player 0's resources and needs
	 * resourcePanel and the players to be loaded.
	 */
	public static void UpdateResourcePanel(){	
		resourcePanel.UpdateResourcePanel(playerHandler.getPlayer()[0]);
	}

	private void openGooglePlay(){
		// Opens the store page for this app's own package through the market scheme. NO_HISTORY
		// keeps the store activity out of the back stack, and CLEAR_WHEN_TASK_RESET removes it
		// when the task is reset.
		Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=" + this.getPackageName()));
	    goToMarket.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
	    startActivity(goToMarket);
	}
}
