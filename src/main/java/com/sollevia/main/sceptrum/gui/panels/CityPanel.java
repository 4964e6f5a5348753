/*
 * Shows one city's statistics and its upgrade, tax, recruiting and army buttons in a scrollable
 * panel, and turns taps and held presses into changes to that city. The constructor builds every
 * label and button once from the city. rebuildGUI then rewrites only their text after an upgrade
 * or a city switch. Update handles buttons being held, while ClickButton handles taps: it either
 * applies an upgrade once or hides this panel and hands off to the tax bar, the recruiting panel
 * or the army panel. Press, release and screen-flip events are forwarded by hand to each control.
 */
package com.sollevia.main.sceptrum.gui.panels;

import android.graphics.Canvas;

import com.sollevia.main.controls.BasePanel;
import com.sollevia.main.controls.Control;
import com.sollevia.main.controls.ControlArrayUlt;
import com.sollevia.main.controls.FBar;
import com.sollevia.main.controls.FButton;
import com.sollevia.main.controls.label.FLabel;
import com.sollevia.main.engine.ControlValueChange;
import com.sollevia.main.engine.GameStatus;
import com.sollevia.main.sceptrum.Sceptrum;
import com.sollevia.main.sceptrum.logic.Player;
import com.sollevia.main.sceptrum.logic.units.UnitHandler;
import com.sollevia.main.sceptrum.logic.units.city.City;

public class CityPanel extends BasePanel {

	/**
	 * The city every label and price is read from; rebuildGUI reads it again on each refresh.
	 */
	protected City mCity;
	/**
	 * Used to look up the army defending mCity, for the units-defending count. ClickButton takes
	 * its own UnitHandler argument for the city index and army selection instead of this field.
	 */
	private UnitHandler unitHandler;
	public City getCity() {return mCity;}
	/**
	 * Swaps the shown city and rewrites the text of the existing controls; layout and controls are
	 * not recreated. A null city would fail at the first getter in rebuildGUI.
	 */
	public void setCity(City city) {
		this.mCity = city;
		rebuildGUI();
	}

	protected FButton btnChangeName;
	protected FButton btnImproveMill;
	protected FButton btnImproveRoads;
	protected FButton btnImproveMansion;
	protected FButton btnChangeTaxRateFarmers;
	protected FButton btnChangeTaxRateTraders;
	protected FButton btnChangeTaxRateNoble;
	protected FButton btnImproveTheWall;
	protected FButton btnHireMoreRecruiters;
	protected FButton btnRecruit;
	protected FButton btnSelectArmy;

	protected FLabel lblMaximumOfRecruit;
	protected FLabel lblDefense;
	protected FLabel lblStability;
	protected FLabel lblNoblesTaxRate;
	protected FLabel lblTradersTaxRate;
	protected FLabel lblFarmersTaxRate;
	protected FLabel lblNobles;
	protected FLabel lblTraders;
	protected FLabel lblFarmers;
	protected FLabel lblPopulationGrow;
	protected FLabel lblPopulation;
	protected FLabel lblName;
	protected FLabel lblUnitsDefending;
	protected FLabel lblInfo2;
	protected FLabel lblInfo;
	protected FLabel lblInfo3;

	/**
	 * Panel is 900 by 850 at (50, 100). btnHide and mCity must be set before buildGUI, because
	 * buildGUI reads the city and buildScroll passes btnHide to enableScroll.
	 */
	public CityPanel(City city, UnitHandler unitHandler) {
		super(900, 850);

		this.setY(100);
		this.setX(50);

		this.unitHandler = unitHandler;
		this.btnHide = new FButton(220, 100,710,830, "Hide");

		mCity = city;

		buildGUI();
	}

	/**
	 * Repeats the text expressions of buildGUI, so a format change must be made in both places.
	 * Tax rates are stored as fractions and shown times 100, so 0.25 becomes "25.0%".
	 */
	protected void rebuildGUI() {
		lblName.setText(String.valueOf(mCity.getName()));
		lblPopulation.setText(String.valueOf(mCity.getPopulation()));
		lblPopulationGrow.setText(mCity.getPopulationGrowPrint());
		// Count plus building level, so 120 farmers with mill level 2 read "120 + 2lv".
		lblFarmers.setText(mCity.getFarmers() + " + " + mCity.getMillLevel() + "lv");
		lblTraders.setText(mCity.getTraders() + " + " + mCity.getRoadLevel() + "lv");
		lblNobles.setText(mCity.getNoble() + " + " + mCity.getMansionLevel() + "lv");
		lblFarmersTaxRate.setText(mCity.getFarmerTaxRate() * 100.0 + "%");
		lblTradersTaxRate.setText(mCity.getTraderTaxRate() * 100.0 + "%");
		lblNoblesTaxRate.setText(mCity.getNobleTaxRate() * 100.0 + "%");
		lblStability.setText(String.valueOf(mCity.getStability()));
		lblDefense.setText(String.valueOf(mCity.getDefenceValue()));
		lblMaximumOfRecruit.setText(String.valueOf(mCity.getMaxRecruit()));
		// Asks the unit handler for the defending army on every refresh, so the count follows
		// armies moving in or out.
		lblUnitsDefending.setText(String.valueOf(unitHandler.getArmyThatDefendsCity(mCity).GetSize()));

		// Button texts are reset too, so each upgrade button shows the price after the last
		// purchase.
		btnChangeName.setText("Change name of \n the city");
		btnImproveMill.setText("Improve the mill \n " + mCity.getMillPrice().toString());
		btnImproveRoads.setText("Improve the roads \n " + mCity.getRoadPrice().toString());
		btnImproveMansion.setText("Improve the mansion \n " + mCity.getMansionPrice().toString());
		btnChangeTaxRateFarmers.setText("Change the tax \n rate for farmers");
		btnChangeTaxRateTraders.setText("Change the tax \n rate for traders");
		btnChangeTaxRateNoble.setText("Change the tax \n rate for nobles");
		btnImproveTheWall.setText("Improve the wall");
		btnHireMoreRecruiters.setText("Hire more recruiters \n " + mCity.getHireRecuiterPrice().toString());
		btnRecruit.setText("Recruit to army");
		btnSelectArmy.setText("Select army");
	}

	/**
	 * Lays out three sections: information rows at y 170 to 530, change buttons at 665 to 845, and
	 * defense buttons at 980. Content therefore reaches past the panel's 850 height, which is why
	 * buildScroll is called at the end.
	 */
	private void buildGUI() {
		lblInfo = new FLabel(240, 50, 100, 115, "City Information");
		lblName = new FLabel(240, 50, 150, 170, String.valueOf(mCity.getName()));
		lblPopulation = new FLabel(240, 50, 400, 170, String.valueOf(mCity.getPopulation()));
		lblPopulationGrow = new FLabel(240, 50, 650, 170, mCity.getPopulationGrowPrint());
		lblFarmers = new FLabel(240, 50, 150, 260, mCity.getFarmers() + " + " + mCity.getMillLevel() + "lv");
		lblTraders = new FLabel(240, 50, 400, 260, mCity.getTraders() + " + " + mCity.getRoadLevel() + "lv");
		lblNobles = new FLabel(240, 50, 650, 260, mCity.getNoble() + " + " + mCity.getMansionLevel() + "lv");
		lblFarmersTaxRate = new FLabel(240, 50, 150, 350, mCity.getFarmerTaxRate() * 100.0 + "%");
		lblTradersTaxRate = new FLabel(240, 50, 400, 350, mCity.getTraderTaxRate() * 100.0 + "%");
		lblNoblesTaxRate = new FLabel(240, 50, 650, 350, mCity.getNobleTaxRate() * 100.0 + "%");
		lblStability = new FLabel(240, 50, 150, 440, String.valueOf(mCity.getStability()));
		lblDefense = new FLabel(240, 50, 400, 440, String.valueOf(mCity.getDefenceValue()));
		lblMaximumOfRecruit = new FLabel(240, 50, 650, 440, String.valueOf(mCity.getMaxRecruit()));
		lblUnitsDefending = new FLabel(240, 50, 150, 530, String.valueOf(unitHandler.getArmyThatDefendsCity(mCity).GetSize()));

		// The three section headings get no caption and are styled bold on a transparent
		// background below.
		lblInfo2 = new FLabel(240, 50, 100, 600, "City Changes");
		btnChangeName = new FButton(240, 50, 150, 665, "Change name of \n the city");
		btnImproveMill = new FButton(240, 50, 400, 665, "Improve the mill \n " + mCity.getMillPrice().toString());
		btnImproveRoads = new FButton(240, 50, 650, 665, "Improve the roads \n " + mCity.getRoadPrice().toString());
		btnImproveMansion = new FButton(240, 50, 150, 755, "Improve the mansion \n " + mCity.getMansionPrice().toString());
		btnChangeTaxRateFarmers = new FButton(240, 50, 400, 755, "Change the tax \n rate for farmers");
		btnChangeTaxRateTraders = new FButton(240, 50, 650, 755, "Change the tax \n rate for traders");
		btnChangeTaxRateNoble = new FButton(240, 50, 150, 845, "Change the tax \n rate for nobles");
		btnImproveTheWall = new FButton(240, 50, 400, 845, "Improve the wall");

		lblInfo3 = new FLabel(240, 50, 100, 925, "City Defense");
		btnHireMoreRecruiters = new FButton(240, 50, 150, 980, "Hire more recruiters \n " + mCity.getHireRecuiterPrice().toString());
		btnRecruit = new FButton(240, 50, 400, 980, "Recruit to army");
		btnSelectArmy = new FButton(240, 50, 650, 980, "Select army");

		// Captions are set apart from the values, so rebuildGUI only has to touch the text.
		lblName.setLabel("Name");
		lblPopulation.setLabel("Population");
		lblPopulationGrow.setLabel("Pop Grow");
		lblFarmers.setLabel("Farmers");
		lblTraders.setLabel("Traders");
		lblNobles.setLabel("Nobles");
		lblFarmersTaxRate.setLabel("Farmer Tax");
		lblTradersTaxRate.setLabel("Trader Tax");
		lblNoblesTaxRate.setLabel("Noble Tax");
		lblStability.setLabel("Stability");
		lblDefense.setLabel("Defense");
		lblMaximumOfRecruit.setLabel("Recruiters");
		lblUnitsDefending.setLabel("Units Defending");

		lblInfo.setTransparentBackground(true);
		lblInfo.setBoldFont(true);
		lblInfo2.setTransparentBackground(true);
		lblInfo2.setBoldFont(true);
		lblInfo3.setTransparentBackground(true);
		lblInfo3.setBoldFont(true);

		// These two buttons start disabled, and ClickButton has no branch for them.
		btnChangeName.setDisabled(true);
		btnImproveTheWall.setDisabled(true);

		// Must stay last, since it collects every control created above.
		buildScroll();
	}

	/**
	 * Hands all 27 controls, and btnHide separately, to the base panel's scrolling. The eleven
	 * buttons and the thirteen value labels are then synced as two separate groups; the three
	 * headings are in neither group.
	 */
	protected void buildScroll() {
		Control[] controls = new Control[] { lblName, lblPopulation, lblPopulationGrow, lblFarmers, lblTraders,
											lblNobles, lblFarmersTaxRate, lblTradersTaxRate, lblNoblesTaxRate,
											lblStability, lblDefense, lblMaximumOfRecruit, lblUnitsDefending,
											lblInfo, lblInfo2, lblInfo3, btnChangeName, btnImproveMill, btnImproveRoads,
											btnImproveMansion, btnChangeTaxRateFarmers, btnChangeTaxRateTraders,
											btnChangeTaxRateNoble, btnImproveTheWall, btnHireMoreRecruiters,
											btnRecruit, btnSelectArmy };

		enableScroll(300, controls, btnHide);

		ControlArrayUlt.SyncControls(btnChangeName, btnImproveMill, btnImproveRoads,
										btnImproveMansion, btnChangeTaxRateFarmers,
										btnChangeTaxRateTraders, btnChangeTaxRateNoble,
										btnImproveTheWall, btnHireMoreRecruiters,
										btnRecruit, btnSelectArmy);

		ControlArrayUlt.SyncControls(lblName, lblPopulation, lblPopulationGrow,
										lblFarmers, lblTraders, lblNobles, lblFarmersTaxRate,
										lblTradersTaxRate, lblNoblesTaxRate,
										lblStability, lblDefense, lblMaximumOfRecruit,
										lblUnitsDefending);
	}

	/**
	 * After the base panel draws, btnHide is drawn on top, but only while the panel is visible.
	 */
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if(visible.GetValue().booleanValue()) {
			this.btnHide.draw(canvas);
		}
	}

	/**
	 * Only the four purchase buttons are updated and checked for holding. A held button repeats
	 * its action getHoldingMultiplier times in one call, so a multiplier of 3 calls improveMill
	 * three times. The refresh runs once at the end, even when several buttons are held.
	 */
	public void Update(Player player) {
		boolean refreshGUI = false;

		btnImproveMill.Update();
		btnImproveRoads.Update();
		btnImproveMansion.Update();
		btnHireMoreRecruiters.Update();

		if(btnImproveMill.isHolding()) {
			for(int i = 0; i < btnImproveMill.getHoldingMultiplier(); i++) {
				mCity.improveMill(player, false);
			}
			refreshGUI = true;
		}
		if(btnImproveRoads.isHolding()) {
			for(int i = 0; i < btnImproveRoads.getHoldingMultiplier(); i++) {
				mCity.improveRoad(player, false);
			}
			refreshGUI = true;
		}
		if(btnImproveMansion.isHolding()) {
			for(int i = 0; i < btnImproveMansion.getHoldingMultiplier(); i++) {
				mCity.improveMansion(player, false);
			}
			refreshGUI = true;
		}
		if(btnHireMoreRecruiters.isHolding()) {
			for(int i = 0; i < btnHireMoreRecruiters.getHoldingMultiplier(); i++) {
				mCity.hireMoreRecruiters(player, false);
			}
			refreshGUI = true;
		}

		// City text and the shared resource panel are refreshed only when at least one held action
		// ran.
		if(refreshGUI) {
			rebuildGUI();
			Sceptrum.UpdateResourcePanel();
		}
	}

	/**
	 * Returns true only when the base panel consumes the tap; the game status is then set to
	 * Running and no button is tested. Otherwise every button is tested in turn and false is
	 * returned, even when one handled the tap.
	 */
	public boolean ClickButton(int Width, int Height, int X,
			int Y, UnitHandler unitHandler, RecruitingPanel recruitingPanel, Player player, ArmyPanel armyPanel, FBar fBar) {
		boolean refreshGUI = false;

		if(super.clickButton(Width, Height, X, Y)) {
			Sceptrum.setGameStatus(GameStatus.Running);
			return true;
		}

		if(btnImproveMill.Click(Width, Height, X, Y)) {
			mCity.improveMill(player, false);
			refreshGUI = true;
		}
		if(btnImproveRoads.Click(Width, Height, X, Y)) {
			mCity.improveRoad(player, false);
			refreshGUI = true;
		}
		if(btnImproveMansion.Click(Width, Height, X, Y)) {
			mCity.improveMansion(player, false);
			refreshGUI = true;
		}
		if(btnChangeTaxRateFarmers.Click(Width, Height, X, Y)) {
			setVisible(false);
			// This panel hides and the tax bar opens with the current rate times 10, so 0.5
			// becomes 5.0. The ControlValueChange value tells the bar which class's rate it edits.
			fBar.setVisible(true, ((float) mCity.getFarmerTaxRate()) * 10f, ControlValueChange.FarmersTaxRate);
		}
		if(btnChangeTaxRateTraders.Click(Width, Height, X, Y)) {
			setVisible(false);
			fBar.setVisible(true, ((float) mCity.getTraderTaxRate()) * 10f, ControlValueChange.TradersTaxRate);
		}
		if(btnChangeTaxRateNoble.Click(Width, Height, X, Y)) {
			setVisible(false);
			fBar.setVisible(true, ((float) mCity.getNobleTaxRate()) * 10f, ControlValueChange.NoblesTaxRate);
		}
		if(btnHireMoreRecruiters.Click(Width, Height, X, Y)) {
			mCity.hireMoreRecruiters(player, false);
			refreshGUI = true;
		}
		if(btnRecruit.Click(Width, Height, X, Y)) {
			setVisible(false);
			// The recruiting panel is given the city's position in the handler's city array.
			recruitingPanel.SetVisible(true, getCityIndex(unitHandler));
		}
		// Hides the panel, resumes the game and selects the army defending this city in the army
		// panel.
		if(btnSelectArmy.Click(Width, Height, X, Y)) {
			setVisible(false);
			Sceptrum.setGameStatus(GameStatus.Running);
			armyPanel.setSelectedArmy(unitHandler.getArmyThatDefendsCity(mCity));
			armyPanel.setVisible(true);
		}

		if(refreshGUI) {
			rebuildGUI();
			Sceptrum.UpdateResourcePanel();
		}

		return false;
	}

	/**
	 * Linear search by equals over the handler's city array. If the city is not found it returns
	 * 0, the same index as the first city.
	 */
	protected int getCityIndex(UnitHandler unitHandler) {
		for(int index = 0; index < unitHandler.city.length; index++) {
			if(mCity.equals(unitHandler.city[index])) {
				return index;
			}
		}
		return 0;
	}

	/**
	 * Forwards the press to all eleven buttons after the base panel, including the two disabled
	 * ones.
	 */
	@Override
	public void pressedDownButton(int Width, int Height, int X, int Y) {
		super.pressedDownButton(Width, Height, X, Y);

		btnChangeName.PressedDown(Width, Height, X, Y);
		btnImproveMill.PressedDown(Width, Height, X, Y);
		btnImproveRoads.PressedDown(Width, Height, X, Y);
		btnImproveMansion.PressedDown(Width, Height, X, Y);
		btnChangeTaxRateFarmers.PressedDown(Width, Height, X, Y);
		btnChangeTaxRateTraders.PressedDown(Width, Height, X, Y);
		btnChangeTaxRateNoble.PressedDown(Width, Height, X, Y);
		btnImproveTheWall.PressedDown(Width, Height, X, Y);
		btnHireMoreRecruiters.PressedDown(Width, Height, X, Y);
		btnRecruit.PressedDown(Width, Height, X, Y);
		btnSelectArmy.PressedDown(Width, Height, X, Y);
	}

	/**
	 * Clears the pressed state of each button, passing the pointer position so each button can
	 * check its own bounds.
	 */
	@Override
	public void clearButtonOutsideBoundbox(int Width, int Height, int X, int Y) {
		super.clearButtonOutsideBoundbox(Width, Height, X, Y);

		btnChangeName.NotPressedDown(Width, Height, X, Y);
		btnImproveMill.NotPressedDown(Width, Height, X, Y);
		btnImproveRoads.NotPressedDown(Width, Height, X, Y);
		btnImproveMansion.NotPressedDown(Width, Height, X, Y);
		btnChangeTaxRateFarmers.NotPressedDown(Width, Height, X, Y);
		btnChangeTaxRateTraders.NotPressedDown(Width, Height, X, Y);
		btnChangeTaxRateNoble.NotPressedDown(Width, Height, X, Y);
		btnImproveTheWall.NotPressedDown(Width, Height, X, Y);
		btnHireMoreRecruiters.NotPressedDown(Width, Height, X, Y);
		btnRecruit.NotPressedDown(Width, Height, X, Y);
		btnSelectArmy.NotPressedDown(Width, Height, X, Y);
	}

	/**
	 * On release, clears the pressed state of every button without checking position.
	 */
	@Override
	public void clearButtonPressedOnReleased() {
		super.clearButtonPressedOnReleased();

		btnChangeName.NotPressedDown();
		btnImproveMill.NotPressedDown();
		btnImproveRoads.NotPressedDown();
		btnImproveMansion.NotPressedDown();
		btnChangeTaxRateFarmers.NotPressedDown();
		btnChangeTaxRateTraders.NotPressedDown();
		btnChangeTaxRateNoble.NotPressedDown();
		btnImproveTheWall.NotPressedDown();
		btnHireMoreRecruiters.NotPressedDown();
		btnRecruit.NotPressedDown();
		btnSelectArmy.NotPressedDown();
	}

	/**
	 * Forwards the flip to all 16 labels and 11 buttons. A new control must be added here as well
	 * as to buildScroll and the press and release handlers.
	 */
	@Override
	public void onScreenFlipped() {
		super.onScreenFlipped();
		lblName.onScreenFlipped();
		lblPopulation.onScreenFlipped();
		lblPopulationGrow.onScreenFlipped();
		lblFarmers.onScreenFlipped();
		lblTraders.onScreenFlipped();
		lblNobles.onScreenFlipped();
		lblFarmersTaxRate.onScreenFlipped();
		lblTradersTaxRate.onScreenFlipped();
		lblNoblesTaxRate.onScreenFlipped();
		lblStability.onScreenFlipped();
		lblDefense.onScreenFlipped();
		lblMaximumOfRecruit.onScreenFlipped();
		lblUnitsDefending.onScreenFlipped();
		lblInfo.onScreenFlipped();
		lblInfo2.onScreenFlipped();
		lblInfo3.onScreenFlipped();

		btnChangeName.onScreenFlipped();
		btnImproveMill.onScreenFlipped();
		btnImproveRoads.onScreenFlipped();
		btnImproveMansion.onScreenFlipped();
		btnChangeTaxRateFarmers.onScreenFlipped();
		btnChangeTaxRateTraders.onScreenFlipped();
		btnChangeTaxRateNoble.onScreenFlipped();
		btnImproveTheWall.onScreenFlipped();
		btnHireMoreRecruiters.onScreenFlipped();
		btnRecruit.onScreenFlipped();
		btnSelectArmy.onScreenFlipped();
	}
}
