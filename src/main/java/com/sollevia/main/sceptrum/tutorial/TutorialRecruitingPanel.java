/*
 * Recruiting panel for the tutorial that leaves only the first unit's increase button usable and
 * exposes that button's position.
 */
package com.sollevia.main.sceptrum.tutorial;

import com.sollevia.main.engine.thirdParty.vector.Vector2;
import com.sollevia.main.sceptrum.gui.panels.RecruitingPanel;

public class TutorialRecruitingPanel extends RecruitingPanel {
	
	public TutorialRecruitingPanel(){
		super();
		
		btnLess[0].setDisabled(true);
		for (int index = 1; index < btnMore.length; index++) {
			btnMore[index].setDisabled(true);
			btnLess[index].setDisabled(true);
		}
		btnHide.setDisabled(true);
	}
	
	/**
	 * Returns the horizontal middle of btnMore[0], at y equal to its position plus its height.
	 */
	public Vector2 getLightInfantryMoreButtonPosition(){
		return new Vector2(btnMore[0].getPosition().x + btnMore[0].getSize().x
				/ 2f, btnMore[0].getPosition().y + btnMore[0].getSize().y);
	}
}
