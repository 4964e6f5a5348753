/*
 * Resource panel for the tutorial that responds only to its more button and reports where that
 * button is.
 */
package com.sollevia.main.sceptrum.tutorial;

import com.sollevia.main.engine.thirdParty.vector.Vector2;
import com.sollevia.main.sceptrum.gui.panels.MorePanel;
import com.sollevia.main.sceptrum.gui.panels.ResourcePanel;

public class TutorialResourcePanel extends ResourcePanel {
	 

		
		@Override
		public boolean ClickButton(int Width, int Height, int X, int Y,
				MorePanel morePanel) {
			boolean press = true;
			// A hit opens morePanel and returns true; any other touch returns false.
			if (btnMore.Click(Width, Height, X, Y)) {
				morePanel.setVisible(true);
			} else {
				press = false;
			}
			return press;
		}
		
		public Vector2 getbtnMorePosition(){
			return new Vector2(btnMore.getPosition().x + btnMore.getSize().x
					/ 2f, btnMore.getPosition().y + btnMore.getSize().y);
		}

	}
