/*
 * Resolves a touch on the tutorial map and limits what a selected army may attack to the current
 * step's target. With an army selected, the touch joins, asks about war with, attacks or moves to
 * whatever is there. Without one, it selects a city or army owned by player 0. The tutorial state
 * passed in is stored and read within the same call.
 */
package com.sollevia.main.sceptrum.tutorial;

import android.view.MotionEvent;

import com.sollevia.main.engine.maps.MapHandler;
import com.sollevia.main.engine.thirdParty.vector.Vector2;
import com.sollevia.main.sceptrum.gui.panels.ArmyPanel;
import com.sollevia.main.sceptrum.gui.panels.CityPanel;
import com.sollevia.main.sceptrum.logic.Player;
import com.sollevia.main.sceptrum.logic.units.UnitHandler;
import com.sollevia.main.sceptrum.logic.units.army.Army;

import java.util.List;

public class TutorialUnitHandler extends UnitHandler {

	public TutorialUnitHandler(MapHandler map) {
		super(map);
	}

	private TutorialState lastTutorialState;

	public boolean onTouchEventUp(boolean press, ArmyPanel armyPanel,
			CityPanel cityPanel, MotionEvent event, MapHandler map,
			Player[] player, int TouchCordX, int TouchCordY, TutorialState tutorialState) {

		lastTutorialState = tutorialState;

		boolean attacked = false;

		// A touch already handled elsewhere is returned unchanged.
		if (!press) {
			Army ArmyItem;
			if (armyPanel.getSelectedArmy() != null) {

				ArmyItem = armyPanel.getSelectedArmy();
				attacked = false;
				List<Army> Armies = getAliveArmies();
				for (int ArmyIndex = 0; ArmyIndex < Armies.size(); ArmyIndex++) {
					if (Armies.get(ArmyIndex).Click((int) event.getSize(),
							(int) event.getSize(), TouchCordX,
							TouchCordY)) {
						if (Armies.get(ArmyIndex).getOwner() == 0) {
							attacked = joinFriendlyArmy(Armies.get(ArmyIndex), armyPanel.getSelectedArmy());
							break;
						} else {
							// Entry 0 of the owner's war array decides whether a war question
							// comes first or fighting is allowed.
							if (!player[Armies.get(ArmyIndex).getOwner()].getWar()[0]) {
								attacked = askPlayerAboutDeclaringWar(armyPanel, ArmyItem, ArmyIndex, Armies);
								break;
							} else
							if (player[Armies.get(ArmyIndex).getOwner()]
									.getWar()[0]) {
								// Only the step's target may be fought: a size 10 army in
								// ChapterFourAttackArmy, or a size 5 army in ChapterFourTakeCity.
								// Any other enemy sets attacked without a fight, which also stops
								// the move below.
								if ((lastTutorialState == TutorialState.ChapterFourAttackArmy && Armies
										.get(ArmyIndex).GetSize() == 10)
										|| (lastTutorialState == TutorialState.ChapterFourTakeCity && Armies
												.get(ArmyIndex).GetSize() == 5)) {
									attacked = initiateAttack(Armies.get(ArmyIndex), ArmyItem);
									break;
								} else {
									attacked = true;
									break;
								}
							}
						}
					}
				}
				if (!attacked) {
					// Subtracting the map offset turns the screen touch into map coordinates for
					// the move target.
					int X = TouchCordX - map.getMapCord().x;
					int Y = TouchCordY - map.getMapCord().y;
					ArmyItem.Move(new Vector2(X, Y), targetLinks);
				}
				// The touch is marked handled even after a move, so no city or army is selected as
				// well.
				press = true;
			}

			if (!press) {
				// The loop has no break, so every owned city under the touch is passed to
				// ClickCity.
				for (int i = 0; i < city.length; i++)
					if (city[i].click((int) event.getSize(),
							(int) event.getSize(), TouchCordX, TouchCordY)) {

						if (city[i].getOwner() == 0) {
							ClickCity(i, cityPanel);
							press = true;
						}
					}
			}
			List<Army> LocalArmies = getAliveNotDefendingCityArmies();

			if (!press)
				for (Army army : LocalArmies) {
					if (army.Click((int) event.getSize(),
							(int) event.getSize(), TouchCordX, TouchCordY)) {
						if (army.getOwner() == 0) {
							ClickArmy(army, armyPanel);
							press = true;
						}
					}
				}
		}
		return press;
	}

	@Override
	protected void ClickCity(int index, CityPanel panel) {
		panel.setVisible(true);
		panel.setCity(city[index]);
	}

}
