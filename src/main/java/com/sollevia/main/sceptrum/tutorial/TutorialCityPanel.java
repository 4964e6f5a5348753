/*
 * Adapts the city panel for the tutorial. Each onChapter method sets the buttons' disabled state
 * for one tutorial step, and the position getters report a point on a button where the tutorial
 * can point. The scroll area is rebuilt with the tutorial's labels and buttons. ClickButton lets
 * the base panel handle a tap first and otherwise reacts only to the mill, farmer tax, recruiter,
 * recruit and select army buttons. Each onChapter call sets every button it lists afresh, so the
 * most recent call decides which of those buttons are enabled.
 */
package com.sollevia.main.sceptrum.tutorial;

import com.sollevia.main.controls.Control;
import com.sollevia.main.controls.ControlArrayUlt;
import com.sollevia.main.controls.FBar;
import com.sollevia.main.engine.ControlValueChange;
import com.sollevia.main.engine.GameStatus;
import com.sollevia.main.engine.thirdParty.vector.Vector2;
import com.sollevia.main.sceptrum.Sceptrum;
import com.sollevia.main.sceptrum.gui.panels.ArmyPanel;
import com.sollevia.main.sceptrum.gui.panels.CityPanel;
import com.sollevia.main.sceptrum.gui.panels.RecruitingPanel;
import com.sollevia.main.sceptrum.logic.Player;
import com.sollevia.main.sceptrum.logic.units.UnitHandler;
import com.sollevia.main.sceptrum.logic.units.city.City;

public class TutorialCityPanel extends CityPanel {
	/**
	 * Returns the point half the button's width across from its position and a full height down
	 * from it. For example, a button at (100, 50) sized 80 by 40 gives (140, 90). The next four
	 * getters compute the same point for their own buttons.
	 */
	public Vector2 getBtnImproveMillPosition() {
		return new Vector2(this.btnImproveMill.getPosition().x + this.btnImproveMill.getSize().x / 2, this.btnImproveMill.getPosition().y + this.btnImproveMill.getSize().y);
	}
	public Vector2 getBtnChangeTaxRateFarmersPosition() {
		return new Vector2(this.btnChangeTaxRateFarmers.getPosition().x + this.btnChangeTaxRateFarmers.getSize().x / 2, this.btnChangeTaxRateFarmers.getPosition().y + this.btnChangeTaxRateFarmers.getSize().y);
	}
	public Vector2 getBtnHireMoreRecruitersPosition() {
		return new Vector2(this.btnHireMoreRecruiters.getPosition().x + this.btnHireMoreRecruiters.getSize().x / 2, this.btnHireMoreRecruiters.getPosition().y + this.btnHireMoreRecruiters.getSize().y);
	}
	public Vector2 getBtnRecruitPosition() {
		return new Vector2(this.btnRecruit.getPosition().x + this.btnRecruit.getSize().x / 2, this.btnRecruit.getPosition().y + this.btnRecruit.getSize().y);
	}
	public Vector2 getBtnSelectArmyPosition() {
		return new Vector2(this.btnSelectArmy.getPosition().x + this.btnSelectArmy.getSize().x / 2, this.btnSelectArmy.getPosition().y + this.btnSelectArmy.getSize().y);
	}
	
	/**
	 * Disables every button listed here, but does not touch btnImproveMill, so that button keeps
	 * whatever state it had before this call.
	 */
	public void onChapterTwoCityBuildings(){
		btnChangeTaxRateFarmers.setDisabled(true);
		btnChangeTaxRateNoble.setDisabled(true);
		btnChangeTaxRateTraders.setDisabled(true);
		btnHireMoreRecruiters.setDisabled(true);
		btnImproveMansion.setDisabled(true);
		btnImproveRoads.setDisabled(true);
		btnImproveTheWall.setDisabled(true);
		btnRecruit.setDisabled(true);
		btnChangeName.setDisabled(true);
		btnSelectArmy.setDisabled(true);
	}
	
	/**
	 * Enables only the farmers' tax rate button and disables the other ten buttons listed.
	 */
	public void onChapterTwoTaxes(){
		btnChangeTaxRateFarmers.setDisabled(false);
		btnImproveMill.setDisabled(true);
		btnChangeTaxRateNoble.setDisabled(true);
		btnChangeTaxRateTraders.setDisabled(true);
		btnHireMoreRecruiters.setDisabled(true);
		btnImproveMansion.setDisabled(true);
		btnImproveRoads.setDisabled(true);
		btnImproveTheWall.setDisabled(true);
		btnRecruit.setDisabled(true);
		btnChangeName.setDisabled(true);
		btnSelectArmy.setDisabled(true);
	}
	/**
	 * Same pattern as the step before, with only the hire recruiters button enabled.
	 */
	public void onChapterTwoHireRecruiters(){
		btnChangeTaxRateFarmers.setDisabled(true);
		btnImproveMill.setDisabled(true);
		btnChangeTaxRateNoble.setDisabled(true);
		btnChangeTaxRateTraders.setDisabled(true);
		btnHireMoreRecruiters.setDisabled(false);
		btnImproveMansion.setDisabled(true);
		btnImproveRoads.setDisabled(true);
		btnImproveTheWall.setDisabled(true);
		btnRecruit.setDisabled(true);
		btnChangeName.setDisabled(true);
		btnSelectArmy.setDisabled(true);
	}
	
	/**
	 * Only the recruit button stays enabled for this step.
	 */
	public void onChapterThreeRecruiting(){
		btnChangeTaxRateFarmers.setDisabled(true);
		btnImproveMill.setDisabled(true);
		btnChangeTaxRateNoble.setDisabled(true);
		btnChangeTaxRateTraders.setDisabled(true);
		btnHireMoreRecruiters.setDisabled(true);
		btnImproveMansion.setDisabled(true);
		btnImproveRoads.setDisabled(true);
		btnImproveTheWall.setDisabled(true);
		btnRecruit.setDisabled(false);
		btnChangeName.setDisabled(true);
		btnSelectArmy.setDisabled(true);
	}
	/**
	 * Only the select army button stays enabled for this step.
	 */
	public void onChapterFourSelelctArmy(){
		btnChangeTaxRateFarmers.setDisabled(true);
		btnImproveMill.setDisabled(true);
		btnChangeTaxRateNoble.setDisabled(true);
		btnChangeTaxRateTraders.setDisabled(true);
		btnHireMoreRecruiters.setDisabled(true);
		btnImproveMansion.setDisabled(true);
		btnImproveRoads.setDisabled(true);
		btnImproveTheWall.setDisabled(true);
		btnRecruit.setDisabled(true);
		btnChangeName.setDisabled(true);
		btnSelectArmy.setDisabled(false);
	}
	
	public TutorialCityPanel(City city, UnitHandler unitHandler) {
		super(city, unitHandler);
		// The hide button is made invisible and disabled, though still passed to enableScroll below.
		btnHide.setVisible(false);
		btnHide.setDisabled(true);
	}
	
	
	/**
	 * Passes 16 labels and 11 buttons to enableScroll in this order.
	 */
	@Override
	protected void buildScroll() {
		
		Control[] controls = new Control[] { 
				lblName, lblPopulation, lblPopulationGrow, lblFarmers, lblTraders,
				lblNobles, lblFarmersTaxRate, lblTradersTaxRate, lblNoblesTaxRate,
				lblStability, lblDefense, lblMaximumOfRecruit, lblUnitsDefending, lblInfo, lblInfo2, lblInfo3,
				btnChangeName, btnImproveMill, btnImproveRoads, btnImproveMansion,btnChangeTaxRateFarmers, btnChangeTaxRateTraders,
				btnChangeTaxRateNoble, btnImproveTheWall, btnHireMoreRecruiters, btnRecruit, btnSelectArmy};
		
		
		enableScroll(600f, controls, btnHide);
		
		ControlArrayUlt.SyncControls(btnChangeName, btnImproveMill, btnImproveRoads, btnImproveMansion,
				btnChangeTaxRateFarmers, btnChangeTaxRateTraders,
				btnChangeTaxRateNoble, btnImproveTheWall, btnHireMoreRecruiters, btnRecruit, btnSelectArmy);
		
		// The three lblInfo labels scroll with the rest but are left out of this synchronised
		// label group.
		ControlArrayUlt.SyncControls(lblName, lblPopulation, lblPopulationGrow, lblFarmers, lblTraders,
				lblNobles, lblFarmersTaxRate, lblTradersTaxRate, lblNoblesTaxRate,
				lblStability, lblDefense, lblMaximumOfRecruit, lblUnitsDefending);

	}
	
	
	/**
	 * Returns true only when the base panel's clickButton handles the tap, and then sets the game
	 * status back to Running. Otherwise each of the five tutorial buttons is tested in turn, and
	 * false is returned even if one of them acted.
	 */
	@Override
	public boolean ClickButton(int Width, int Height, int X, int Y, UnitHandler unitHandler, RecruitingPanel recruitingPanel, Player player, ArmyPanel armyPanel, FBar fBar)
	{
		boolean HandledEvent = true;
		boolean RunGUIUpdate = false;

		// The base panel's controls are checked first, so a tap they claim never reaches the
		// tutorial buttons below.
		if(super.clickButton(Width, Height, X, Y))
		{
			Sceptrum.setGameStatus(GameStatus.Running);
		}
		else {
			// The mill and recruiter actions pass false as their second argument and only set
			// RunGUIUpdate, so the refresh runs once after all the checks.
			if (btnImproveMill.Click(Width, Height, X, Y)){
				mCity.improveMill(player,false);
				RunGUIUpdate = true;
			}
			if (btnChangeTaxRateFarmers.Click(Width, Height, X, Y)){
				this.setVisible(false);
				// Opens the value bar at ten times the farmer tax rate; for example, a rate of 0.3
				// opens it at 3.
				fBar.setVisible(true, (float) mCity.getFarmerTaxRate()*10, ControlValueChange.FarmersTaxRate);
			}
			if (btnHireMoreRecruiters.Click(Width, Height, X, Y)){
				mCity.hireMoreRecruiters(player,false);
				RunGUIUpdate = true;
			}
			if (btnRecruit.Click(Width, Height, X, Y)){
				this.setVisible(false);
				// Opens the recruiting panel for this city's index in unitHandler.
				recruitingPanel.SetVisible(true, getCityIndex(unitHandler));
			}
			if (btnSelectArmy.Click(Width, Height, X, Y)){
				this.setVisible(false);
				
				// Preselects the army that defends this city before the army panel is shown.
				armyPanel.setSelectedArmy(unitHandler.getArmyThatDefendsCity(mCity));
				armyPanel.setVisible(true);
			}
			// Only the mill and recruiter branches set this flag, so the panel is rebuilt and the
			// resource panel updated only after one of those two actions.
			if(RunGUIUpdate)
			{
				this.rebuildGUI();
				Sceptrum.UpdateResourcePanel();
			}
			// Every path through the tutorial buttons ends here with false, including taps that
			// acted.
			HandledEvent = false;
		}
		

		
		return HandledEvent;
	}
}
