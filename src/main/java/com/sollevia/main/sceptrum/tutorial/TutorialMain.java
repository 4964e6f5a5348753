/*
 * Runs a scripted tutorial as a state machine on top of the normal game objects. load swaps a
 * tutorial map handler, unit handler and tutorial panels into the static Sceptrum registry, so
 * code that looks them up there gets the tutorial versions. Each frame, Update dispatches on
 * tutorialState to one stage method. That method points the arrow at the next control, waits until
 * the player has done the step, then rewrites the info label, may grant resources and advances the
 * state. onTouchEvent passes presses, releases and drags to whichever panels are visible. load
 * must run before Update, Draw or touch handling, because they all use the fields it sets.
 */
package com.sollevia.main.sceptrum.tutorial;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.sollevia.main.controls.Arrow;
import com.sollevia.main.controls.FBar;
import com.sollevia.main.controls.label.FLabel;
import com.sollevia.main.controls.label.LabelMode;
import com.sollevia.main.engine.CoordinateSystem;
import com.sollevia.main.engine.GameStatus;
import com.sollevia.main.engine.GameTime;
import com.sollevia.main.engine.io.Config;
import com.sollevia.main.engine.maps.MapHandler;
import com.sollevia.main.engine.thirdParty.vector.Vector2;
import com.sollevia.main.engine.util.StringUtil;
import com.sollevia.main.sceptrum.AbstractApplication;
import com.sollevia.main.sceptrum.Sceptrum;
import com.sollevia.main.sceptrum.analytics.TrackerName;
import com.sollevia.main.sceptrum.logic.units.army.Army;
import com.sollevia.main.sceptrum.logic.units.city.City;
import com.sollevia.main.sceptrum.logic.units.soldierTypes.SolderType;
import com.sollevia.sceptrum.R;

import java.math.BigInteger;

public class TutorialMain {

	private Sceptrum sceptrum;
	private Context context;
	/**
	 * Timer for the timed stages and the unit pulse; a stage restarts it by replacing it with a
	 * fresh GameTime, then polls IsTimePassed with 3000 or 9000.
	 */
	private GameTime pulse = new GameTime();
	private TutorialMapHandler tutorialMapHandler;
	private TutorialState tutorialState;
	private TutorialUnitHandler unitHandler;
	private Arrow arrow;
	private FLabel lblInfoText;
	private FBar fbar;
	/**
	 * Set once the panel a timed stage waits for has opened, so the timer restarts only on the
	 * first frame it is seen; cleared again when the stage moves on.
	 */
	private boolean panelOpen = false;
	private TutorialCityPanel cityPanel;
	private TutorialRecruitingPanel recruitingPanel;
	private TutorialArmyPanel armyPanel;
	private TutorialMorePanel morePanel;
	private TutorialResourcePanel resourcePanel;

	public TutorialMain(Sceptrum sceptrum, Context context) {
		this.sceptrum = sceptrum;
		this.context = context;
	}

	public void load() {
		// The tutorial map takes the dimensions currently held by MapHandler and is registered
		// globally before loading, so later global lookups resolve to it.
		tutorialMapHandler = new TutorialMapHandler(MapHandler.getWidth(),MapHandler.getHeight());
		Sceptrum.setMapHandler(tutorialMapHandler);
		// Status stays Loading while the tutorial objects are swapped in; it becomes Tutorial only
		// after all the replacements at the end of load.
		Sceptrum.setGameStatus(GameStatus.Loading);
		unitHandler = new TutorialUnitHandler(tutorialMapHandler);
		// The unit handler is passed into LoadMap, so it must be constructed from the map handler
		// first.
		tutorialMapHandler.LoadMap("Tutorial", Sceptrum.GetResources,
				unitHandler, Sceptrum.getResourcePanel(),
				Sceptrum.getAssetManager(), Sceptrum.getPlayerHandler());
		Sceptrum.setUnitHandler(unitHandler);
		sceptrum.loadGUI();

		// Starts the view centred; each movement stage re-centres after success, so the next
		// direction is measured from the same point.
		TutorialMapHandler.setMapCordInTheMiddle(
				Sceptrum.getGew().getWidth(), Sceptrum.getGew()
						.getHeight());

		tutorialState = TutorialState.ChapterOneMoveLeft;
		lblInfoText = new FLabel(1000f, 300f, 0f, 700f, StringUtil
				.createMultiLineString(context
						.getString(R.string.ChapterOneMoveLeft)),
				LabelMode.Rounded);
		lblInfoText.setAlign(Paint.Align.LEFT);
		// Arrow tip sits at the bottom centre of city[0] in map coordinates, e.g. city at
		// (400,200) with a 64x64 bitmap gives (432,264); it stays hidden until the select-city
		// stage.
		arrow = new Arrow(new Vector2(unitHandler.city[0].Position.x
				+ City.getBitmapSize().x / 2, unitHandler.city[0].Position.y
				+ City.getBitmapSize().y), new Vector2(150f, 150f),
				CoordinateSystem.Map);
		arrow.setVisible(false);
		// Reads the city from the global city panel before setCityPanel below replaces that panel
		// with this tutorial one.
		cityPanel = new TutorialCityPanel(Sceptrum.getCityPanel()
				.getCity(), unitHandler);
		armyPanel = new TutorialArmyPanel();
		recruitingPanel = new TutorialRecruitingPanel();
		morePanel = new TutorialMorePanel();
		resourcePanel = new TutorialResourcePanel();
		resourcePanel.setVisible(true);
		// Registering the tutorial panels globally makes Sceptrum getters used elsewhere,
		// including in this class, return these instances.
		Sceptrum.setRecruitingPanel(recruitingPanel);
		Sceptrum.setCityPanel(cityPanel);
		Sceptrum.setArmyPanel(armyPanel);
		Sceptrum.setMorePanel(morePanel);
		Sceptrum.setResourcePanel(resourcePanel);
		// Refreshed only after the tutorial resource panel is registered, so the values land on
		// the panel that is shown.
		Sceptrum.UpdateResourcePanel();
		fbar = Sceptrum.getFbar();
		// Player 0 also keeps a direct reference to the resource panel, so it is pointed at the
		// tutorial one too.
		Sceptrum.getPlayerHandler().getPlayer()[0].setResourcePanel(resourcePanel);
		
		Sceptrum.setGameStatus(GameStatus.Tutorial);
	}

	/**
	 * At most one stage runs per frame, and each stage advances the state by at most one step per
	 * call; a state with no branch here only updates the bar.
	 */
	public void Update() {
		if (tutorialState == TutorialState.ChapterOneMoveLeft) {
			updateChapterOneMoveLeft();
		} else if (tutorialState == TutorialState.ChapterOneMoveRight) {
			updateChapterOneMoveRight();
		} else if (tutorialState == TutorialState.ChapterOneMoveUp) {
			updateChapterOneMoveUp();
		} else if (tutorialState == TutorialState.ChapterOneMoveDown) {
			updateChapterOneMoveDown();
		} else if (tutorialState == TutorialState.ChapterOneSelectCity) {
			updateChapterOneSelectCity();
		} else if (tutorialState == TutorialState.ChapterTwoCityBuildings) {
			updateChapterTwoCityBuildings();
		} else if (tutorialState == TutorialState.ChapterTwoTaxes) {
			updateChapterTwoTaxes();
		} else if (tutorialState == TutorialState.ChapterTwoHireRecruiters) {
			updateChapterTwoHireRecruiters();
		} else if (tutorialState == TutorialState.ChapterThreeRecruiting) {
			updateChapterThreeRecruiting();
		} else if (tutorialState == TutorialState.ChapterThreeRecruit) {
			updateChapterThreeRecruit();
		} else if (tutorialState == TutorialState.ChapterFourSelelctArmy) {
			updateChapterFourSelelctArmy();
		} else if (tutorialState == TutorialState.ChapterFourAttackArmy) {
			updateChapterFourAttackArmy();
		} else if (tutorialState == TutorialState.ChapterFourTakeCity) {
			updateChapterFourTakeCity();
		} else if (tutorialState == TutorialState.ChapterFiveDiplomacy) {
			updateChapterFiveDiplomacy();
		} else if (tutorialState == TutorialState.ChapterFiveBalance) {
			updateChapterFiveBalance();
		} else if (tutorialState == TutorialState.ChapterFiveBattleReports) {
			updateChapterFiveBattleReports();
		}
		fbar.Update();
	}

	/**
	 * Map only; the label and arrow are drawn separately in postDraw so they sit over whatever is
	 * drawn between the two calls.
	 */
	public void Draw(Canvas canvas) {
		tutorialMapHandler.Draw(canvas);
	}

	public void postDraw(Canvas canvas) {
		lblInfoText.draw(canvas);
		arrow.draw(canvas);
	}

	/**
	 * Enemy army spawned in the select-army stage and checked in the attack stage; it stays null
	 * until then, so the attack stage can only follow select-army.
	 */
	private Army targetArmy;

	public void onTouchEvent(MotionEvent event, int TouchCordX, int TouchCordY,
			float oldTouchCordX, float oldTouchCordY) {
		switch (event.getAction()) {
		// Only the first visible panel in this order receives the press; the touch size from the
		// event is used as both width and height of the touch box.
		case MotionEvent.ACTION_DOWN:
			if (cityPanel.isVisible()) {
				cityPanel.pressedDownButton((int) event.getSize(),
						(int) event.getSize(), TouchCordX, TouchCordY);
			} else if (recruitingPanel.isVisible()) {
				recruitingPanel.pressedDownButton((int) event.getSize(),
						(int) event.getSize(), TouchCordX, TouchCordY);
			} else if (morePanel.isVisible()) {
				morePanel.pressedDownButton((int) event.getSize(),
						(int) event.getSize(), TouchCordX, TouchCordY);
			} else if (Sceptrum.getDiplomacyPanel().isVisible()) {
				Sceptrum.getDiplomacyPanel().pressedDownButton(
						(int) event.getSize(), (int) event.getSize(),
						TouchCordX, TouchCordY);
			} else if (Sceptrum.getBalancePanel().isVisible()) {
				Sceptrum.getBalancePanel().pressedDownButton(
						(int) event.getSize(), (int) event.getSize(),
						TouchCordX, TouchCordY);
			} else if (Sceptrum.getBattleReportPanel().isVisible()) {
				Sceptrum.getBattleReportPanel().pressedDownButton(
						(int) event.getSize(), (int) event.getSize(),
						TouchCordX, TouchCordY);
			}
			break;
		case MotionEvent.ACTION_UP:
			// Map taps reach the unit handler only in stages that need selecting a city or army,
			// so taps during the camera stages select nothing.
			if (tutorialState == TutorialState.ChapterOneSelectCity || tutorialState == TutorialState.ChapterFourAttackArmy || tutorialState == TutorialState.ChapterFourSelelctArmy || tutorialState == TutorialState.ChapterFourTakeCity) {
				unitHandler.onTouchEventUp(false, Sceptrum.getArmyPanel(),
						Sceptrum.getCityPanel(), event, tutorialMapHandler,
						Sceptrum.getPlayerHandler().getPlayer(),TouchCordX, TouchCordY, tutorialState);
			}
			// The city panel takes precedence; bar releases are handled only while the city panel
			// is hidden.
			if (cityPanel.isVisible()) {
				if (cityPanel.ClickButton((int) event.getSize(),
						(int) event.getSize(), TouchCordX, TouchCordY,
						unitHandler, Sceptrum.getRecruitingPanel(),
						Sceptrum.getPlayerHandler().getPlayer()[0],
						Sceptrum.getArmyPanel(),fbar)) {
					cityPanel.clearButtonPressedOnReleased();

				}
			} else if(fbar.isVisible()){
				unitHandler.onTouchEventPausedMoving(fbar.Stat, fbar.OnTouchRelease(TouchCordY), cityPanel);
			}
			if (recruitingPanel.isVisible()) {
				if (recruitingPanel.ClickButton((int) event.getSize(),
						(int) event.getSize(), TouchCordX, TouchCordY,
						unitHandler, cityPanel, Sceptrum.getPlayerHandler()
								.getPlayer()[0])) {
					recruitingPanel.clearButtonPressedOnReleased();
				}
			}
			// The resource panel is offered every release whatever is visible; it receives the
			// more panel so its button can open it.
			Sceptrum.getResourcePanel().ClickButton((int) event.getSize(),
					(int) event.getSize(), TouchCordX, TouchCordY, Sceptrum
							.getMorePanel());
			// The army panel is tried on every release; the more panel is tried only when visible
			// and the army panel did not handle the click.
			if (armyPanel.ClickButton((int) event.getSize(),
					(int) event.getSize(), TouchCordX, TouchCordY, unitHandler,
					recruitingPanel, Sceptrum.getPlayerHandler().getPlayer()[0])) {
				armyPanel.clearButtonPressedOnReleased();
			} else if (morePanel.isVisible()
					&& morePanel.ClickButton((int) event.getSize(),
							(int) event.getSize(), TouchCordX, TouchCordY,
							Sceptrum.getBackgroundMusic(),
							Sceptrum.getBalancePanel(),
							Sceptrum.getDiplomacyPanel(),
							Sceptrum.getBattleReportPanel(),
							((AbstractApplication)sceptrum.getApplication()).getTracker(TrackerName.APP_TRACKER))) {
				morePanel.clearButtonPressedOnReleased();
			}
			// Of diplomacy, balance and battle reports, only the first visible one handles the
			// release.
			if (Sceptrum.getDiplomacyPanel().isVisible()) {
				if (Sceptrum.getDiplomacyPanel().clickButton(
						(int) event.getSize(), (int) event.getSize(),
						TouchCordX, TouchCordY)) {
					Sceptrum.getDiplomacyPanel().clearButtonPressedOnReleased();
				}
			} else if (Sceptrum.getBalancePanel().isVisible()) {
				if (Sceptrum.getBalancePanel().clickButton((int) event.getSize(),
						(int) event.getSize(), TouchCordX, TouchCordY)) {
					Sceptrum.getBalancePanel().clearButtonPressedOnReleased();
				}
			} else if (Sceptrum.getBattleReportPanel().isVisible()) {
				if (Sceptrum.getBattleReportPanel().ClickButton(
						(int) event.getSize(), (int) event.getSize(),
						TouchCordX, TouchCordY)) {
					Sceptrum.getBattleReportPanel()
							.clearButtonPressedOnReleased();
				}
			}
			// The resource panel's pressed state is reset on every release, whether or not its
			// click fired.
			Sceptrum.getResourcePanel().clearButtonPressedOnReleased();
			break;
		case MotionEvent.ACTION_MOVE:
			// Drag delta is multiplied by 5 and truncated to int; e.g. old x 110, new x 100 gives
			// a delta of 10, so x becomes mapX+50, or mapX-50 with inverted movement.
			float modifier = 5f;
			int x, y;
			if (Config.isInvertedMovement()) {
				x = MapHandler.getMapCord().x
						- (int) ((oldTouchCordX - TouchCordX) * modifier);
				y = MapHandler.getMapCord().y
						- (int) ((oldTouchCordY - TouchCordY) * modifier);
			} else {
				x = MapHandler.getMapCord().x
						+ (int) ((oldTouchCordX - TouchCordX) * modifier);
				y = MapHandler.getMapCord().y
						+ (int) ((oldTouchCordY - TouchCordY) * modifier);
			}
			// The current state is passed along with the new coordinate.
			TutorialMapHandler.setMapCord(new Point(x, y), tutorialState);
			cityPanel.moveTouchPanel(new Vector2(TouchCordX, TouchCordY),
					new Vector2(event.getSize(), event.getSize()));
			if(fbar.isVisible()){
				fbar.OnTouchDown(TouchCordY);
			}
			Sceptrum.getBattleReportPanel().moveTouchPanel(
					new Vector2(TouchCordX, TouchCordY),
					new Vector2(event.getSize(), event.getSize()));

			// Each panel drops its pressed button once the finger leaves that button's box, so a
			// later release outside it does not trigger a click.
			cityPanel.clearButtonOutsideBoundbox((int) event.getSize(),
					(int) event.getSize(), TouchCordX, TouchCordY);
			recruitingPanel.clearButtonOutsideBoundbox((int) event.getSize(),
					(int) event.getSize(), TouchCordX, TouchCordY);
			armyPanel.clearButtonOutsideBoundbox((int) event.getSize(),
					(int) event.getSize(), TouchCordX, TouchCordY);
			Sceptrum.getDiplomacyPanel().clearButtonOutsideBoundbox(
					(int) event.getSize(), (int) event.getSize(), TouchCordX,
					TouchCordY);
			Sceptrum.getBalancePanel().clearButtonOutsideBoundbox(
					(int) event.getSize(), (int) event.getSize(), TouchCordX,
					TouchCordY);
			Sceptrum.getBattleReportPanel().clearButtonOutsideBoundbox(
					(int) event.getSize(), (int) event.getSize(), TouchCordX,
					TouchCordY);
			Sceptrum.getResourcePanel().clearButtonOutsideBoundbox(
					(int) event.getSize(), (int) event.getSize(), TouchCordX,
					TouchCordY);
			break;
		}
	}

	/**
	 * Key presses are ignored during the tutorial.
	 */
	public void onKeyDown(int keyCode, KeyEvent event) {
	}

	/*
	 * Update control for each tutorial state
	 */
	private void updateChapterFiveBattleReports() {
		arrow.setPosition(morePanel.getBtnBattleReportsPosition());
		if(Sceptrum.getBattleReportPanel().isVisible() && !panelOpen)
		{
			pulse = new GameTime();
			panelOpen = true;
			lblInfoText.setText(StringUtil.createMultiLineString(context
					.getString(R.string.TutorialCompleted)));
			arrow.setVisible(false);
		}
		// panelOpen is required because pulse may already be older than the limit from an earlier
		// stage.
		if (pulse.IsTimePassed(9000) && panelOpen) {
			Sceptrum.getBattleReportPanel().setVisible(false);
			morePanel.setVisible(true);
			panelOpen = false;
			Sceptrum.setGameStatus(GameStatus.Menu);
		}
	}

	/**
	 * Once the balance panel opens, the label already shows the battle-report text. After 3000 ms
	 * the panel closes, the more panel reopens for the next target and the arrow is shown again.
	 */
	private void updateChapterFiveBalance() {
		arrow.setPosition(morePanel.getBtnBalancePosition());
		if(Sceptrum.getBalancePanel().isVisible() && !panelOpen)
		{
			pulse = new GameTime();
			panelOpen = true;
			lblInfoText.setText(StringUtil.createMultiLineString(context
					.getString(R.string.ChapterFiveBattleReports)));
			arrow.setVisible(false);
		}
		if (pulse.IsTimePassed(3000) && panelOpen) {
			tutorialState = TutorialState.ChapterFiveBattleReports;
			Sceptrum.getBalancePanel().setVisible(false);
			morePanel.setVisible(true);
			morePanel.onChapterFiveBattleReports();
			panelOpen = false;
			arrow.setVisible(true);
		}
	}

	/**
	 * Until the more panel is open, the arrow points at the resource panel's More button, then at
	 * the diplomacy button. Opening the diplomacy panel starts a 3000 ms wait before the balance
	 * stage.
	 */
	private void updateChapterFiveDiplomacy() {
		if(!morePanel.isVisible())
		{
			arrow.setPosition(resourcePanel.getbtnMorePosition());
		} else {
			arrow.setPosition(morePanel.getbtnDiplomacyPosition());
		}
		if(Sceptrum.getDiplomacyPanel().isVisible() && !panelOpen)
		{
			pulse = new GameTime();
			panelOpen = true;
			lblInfoText.setText(StringUtil.createMultiLineString(context
					.getString(R.string.ChapterFiveBalance)));
			arrow.setVisible(false);
		}
		if (pulse.IsTimePassed(3000) && panelOpen) {
			tutorialState = TutorialState.ChapterFiveBalance;
			Sceptrum.getDiplomacyPanel().setVisible(false);
			morePanel.setVisible(true);
			morePanel.onChapterFiveBalance();
			panelOpen = false;
			arrow.setVisible(true);
		}
	}

	/**
	 * Runs the unit simulation each frame, with a pulse update and resource refresh gated by the
	 * 3000 ms timer. It advances once city[1] reports owner 0.
	 */
	private void updateChapterFourTakeCity() {
		unitHandler.Update(armyPanel, recruitingPanel, tutorialMapHandler);
		if (pulse.IsTimePassed(3000)) {
			unitHandler.PulseUpdate(Sceptrum.getPlayerHandler()
					.getPlayer(), armyPanel);
			Sceptrum.UpdateResourcePanel();
		}
		if (unitHandler.city[1].getOwner() == 0) {
			lblInfoText.setText(StringUtil.createMultiLineString(context
					.getString(R.string.ChapterFiveDiplomacy)));
			tutorialState = TutorialState.ChapterFiveDiplomacy;
			morePanel.onChapterFiveDiplomacy();
			// The next targets are panel buttons, so the arrow switches to Percent coordinates and
			// the label moves to 700.
			arrow.setMode(CoordinateSystem.Percent);
			lblInfoText.setY(700f);
		}
	}

	/**
	 * Runs the same simulation as the take-city stage. Once the spawned enemy army is dead, it
	 * weakens the army defending city[1] by 15 light infantry and points the arrow at that army.
	 */
	private void updateChapterFourAttackArmy() {
		unitHandler.Update(armyPanel, recruitingPanel, tutorialMapHandler);
		if (pulse.IsTimePassed(3000)) {
			unitHandler.PulseUpdate(Sceptrum.getPlayerHandler()
					.getPlayer(), armyPanel);
			Sceptrum.UpdateResourcePanel();
		}
		if (targetArmy.isDead()) {
			lblInfoText.setText(StringUtil.createMultiLineString(context
					.getString(R.string.ChapterFourTakeCity)));
			Army army = unitHandler.getArmyDefendingCity(
					unitHandler.getAliveArmies(), unitHandler.city[1]);
			army.getMainForce().RemoveLightInfantry(15);
			arrow.setPosition(new Vector2(army.Position.x
					+ Army.getBmp().getWidth() / 2, army.Position.y
					+ Army.getBmp().getHeight()));
			tutorialState = TutorialState.ChapterFourTakeCity;
		}
	}

	/**
	 * Waits until the army panel opens. It then spawns an army for player 1 at map (300,0) with 10
	 * light infantry, declares war between players 0 and 1, and points the arrow at that army in
	 * map coordinates.
	 */
	private void updateChapterFourSelelctArmy() {
		arrow.setPosition(cityPanel.getBtnSelectArmyPosition());
		if (Sceptrum.getArmyPanel().isVisible()) {
			lblInfoText.setText(StringUtil.createMultiLineString(context
					.getString(R.string.ChapterFourAttackArmy)));
			// The label moves to 0 here and returns to 700 in the take-city stage.
			lblInfoText.setY(0f);
			targetArmy = new Army(new Vector2(300f, 0f), 1, tutorialMapHandler,
					unitHandler);
			targetArmy.getMainForce().AddLightInfantry(10);
			unitHandler.getArmiesFull().add(targetArmy);
			Sceptrum.getPlayerHandler().getPlayer()[0].setWar(1, true,
					Sceptrum.getPlayerHandler().getPlayer()[1], 0);
			arrow.setMode(CoordinateSystem.Map);
			arrow.setPosition(new Vector2(
					targetArmy.Position.x + Army.getBmp().getWidth() / 2,
					targetArmy.Position.y + Army.getBmp().getHeight()));
			tutorialState = TutorialState.ChapterFourAttackArmy;
		}
	}

	/**
	 * Advances once the first entry in the city's recruit queue is light infantry. isEmpty is
	 * checked first so get(0) is never called on an empty queue.
	 */
	private void updateChapterThreeRecruit() {
		arrow.setPosition(recruitingPanel.getLightInfantryMoreButtonPosition());
		if(!cityPanel.getCity().Queue.isEmpty() && cityPanel.getCity().Queue.get(0) == SolderType.LightInfantry){
			lblInfoText.setText(StringUtil.createMultiLineString(context
					.getString(R.string.ChapterFourSelelctArmy)));
			// Closes the recruiting panel and reopens the city panel so the select-army button the
			// arrow points to next is on screen.
			recruitingPanel.SetVisible(false, 0);
			cityPanel.setVisible(true);
			cityPanel.onChapterFourSelelctArmy();
			tutorialState = TutorialState.ChapterFourSelelctArmy;
		}
	}

	/**
	 * Advances as soon as the recruiting panel becomes visible; the arrow points at the Recruit
	 * button until then.
	 */
	private void updateChapterThreeRecruiting() {
		arrow.setPosition(cityPanel.getBtnRecruitPosition());
		if (recruitingPanel.isVisible()) {
			lblInfoText.setText(StringUtil.createMultiLineString(context
					.getString(R.string.ChapterThreeRecruit)));
			tutorialState = TutorialState.ChapterThreeRecruit;
		}
	}

	/**
	 * Advances when city[0]'s maximum recruit count exceeds 10. It grants 100 coin and 200 iron
	 * for the recruiting that follows.
	 */
	private void updateChapterTwoHireRecruiters() {
		arrow.setPosition(cityPanel.getBtnHireMoreRecruitersPosition());
		if (unitHandler.city[0].getMaxRecruit() > 10) {
			lblInfoText.setText(StringUtil.createMultiLineString(context
					.getString(R.string.ChapterThreeRecruiting)));
			cityPanel.onChapterThreeRecruiting();
			tutorialState = TutorialState.ChapterThreeRecruiting;
			Sceptrum.getPlayerHandler().getPlayer()[0]
					.AddCoin(new BigInteger("100"));
			Sceptrum.getPlayerHandler().getPlayer()[0]
					.AddIron(new BigInteger("200"));
		}
	}

	/**
	 * Hides the arrow while the tax bar is open so it does not cover the bar.
	 */
	private void updateChapterTwoTaxes() {
		arrow.setPosition(cityPanel.getBtnChangeTaxRateFarmersPosition());
		if(fbar.isVisible()){
			arrow.setVisible(false);
		}
		// Strictly above 0.5 is needed, so a rate of exactly 0.5 does not advance. Advancing
		// grants 1000 coin and shows the arrow again.
		if (unitHandler.city[0].getFarmerTaxRate() > 0.5) {
			lblInfoText.setText(StringUtil.createMultiLineString(context
					.getString(R.string.ChapterTwoHireRecruiters)));
			cityPanel.onChapterTwoHireRecruiters();
			tutorialState = TutorialState.ChapterTwoHireRecruiters;
			Sceptrum.getPlayerHandler().getPlayer()[0]
					.AddCoin(new BigInteger("1000"));
			arrow.setVisible(true);
		}
	}

	/**
	 * Advances once city[0]'s mill level goes above 1, meaning one upgrade from the assumed
	 * starting level of 1.
	 */
	private void updateChapterTwoCityBuildings() {
		arrow.setPosition(cityPanel.getBtnImproveMillPosition());
		if (unitHandler.city[0].getMillLevel() > 1) {
			lblInfoText.setText(StringUtil.createMultiLineString(context
					.getString(R.string.ChapterTwoTaxes)));
			cityPanel.onChapterTwoTaxes();
			tutorialState = TutorialState.ChapterTwoTaxes;
		}
	}

	/**
	 * Requires the global city panel to be visible and to hold city[0] itself, compared by
	 * reference. It grants 500 coin and 1000 wood and switches the arrow to Percent for the panel
	 * buttons that follow.
	 */
	private void updateChapterOneSelectCity() {
		if (Sceptrum.getCityPanel().getCity() == unitHandler.city[0]
				&& Sceptrum.getCityPanel().isVisible()) {
			lblInfoText
					.setText(StringUtil.createMultiLineString(context
							.getString(R.string.ChapterTwoCityBuildings)));
			tutorialState = TutorialState.ChapterTwoCityBuildings;
			Sceptrum.getPlayerHandler().getPlayer()[0]
					.AddCoin(new BigInteger("500"));
			Sceptrum.getPlayerHandler().getPlayer()[0]
					.AddWood(new BigInteger("1000"));
			cityPanel.onChapterTwoCityBuildings();
			arrow.setMode(CoordinateSystem.Percent);
		}
	}

	/**
	 * Last camera step: it shows the select-city text, re-centres the map and reveals the arrow
	 * over city[0].
	 */
	private void updateChapterOneMoveDown() {
		if (TutorialMapHandler.hasMovedDown()) {
			lblInfoText
					.setText(StringUtil.createMultiLineString(context
							.getString(R.string.ChapterOneSelectCity)));
			tutorialState = TutorialState.ChapterOneSelectCity;
			TutorialMapHandler.setMapCordInTheMiddle(
					Sceptrum.getGew().getWidth(), Sceptrum.getGew()
							.getHeight());
			arrow.setVisible(true);
		}
	}

	private void updateChapterOneMoveUp() {
		if (TutorialMapHandler.hasMovedUp()) {
			// The earlier camera steps set the raw string, while later stages wrap it with
			// createMultiLineString.
			lblInfoText.setText(context
					.getString(R.string.ChapterOneMoveDown));
			tutorialState = TutorialState.ChapterOneMoveDown;
			TutorialMapHandler.setMapCordInTheMiddle(
					Sceptrum.getGew().getWidth(), Sceptrum.getGew()
							.getHeight());
		}
	}

	private void updateChapterOneMoveRight() {
		if (TutorialMapHandler.hasMovedRight()) {
			lblInfoText.setText(context.getString(R.string.ChapterOneMoveUp));
			tutorialState = TutorialState.ChapterOneMoveUp;
			TutorialMapHandler.setMapCordInTheMiddle(
					Sceptrum.getGew().getWidth(), Sceptrum.getGew()
							.getHeight());
		}
	}

	/**
	 * Camera stages run in a fixed order: left, right, up, down. Each waits for its movement flag,
	 * swaps in the next instruction and re-centres the map.
	 */
	private void updateChapterOneMoveLeft() {
		if (TutorialMapHandler.hasMovedLeft()) {
			lblInfoText.setText(context.getString(R.string.ChapterOneMoveRight));
			tutorialState = TutorialState.ChapterOneMoveRight;
			TutorialMapHandler.setMapCordInTheMiddle(
					Sceptrum.getGew().getWidth(), Sceptrum.getGew()
							.getHeight());
		}
	}
}
