/*
 * Restricts the more panel for the fifth tutorial chapter. The constructor disables the hide and
 * main menu buttons. Each onChapterFive method leaves just one of diplomacy, balance and battle
 * reports enabled. The position getters give a point on each of those three buttons.
 */
package com.sollevia.main.sceptrum.tutorial;

import com.sollevia.main.engine.sound.BackgroundMusic;
import com.sollevia.main.engine.thirdParty.vector.Vector2;
import com.sollevia.main.sceptrum.gui.panels.BalancePanel;
import com.sollevia.main.sceptrum.gui.panels.BattleReportPanel;
import com.sollevia.main.sceptrum.gui.panels.DiplomacyPanel;
import com.sollevia.main.sceptrum.gui.panels.MorePanel;
import com.google.android.gms.analytics.Tracker;

public class TutorialMorePanel extends MorePanel {

	public TutorialMorePanel() {
		btnHide.setDisabled(true);
		btnMainMenu.setDisabled(true);
	}

	/**
	 * The point is at the button's horizontal middle, at y equal to its position plus its height,
	 * so each getter follows the button if the layout moves it.
	 */
	public Vector2 getbtnDiplomacyPosition() {
		return new Vector2(btnDiplomacy.getPosition().x
				+ btnDiplomacy.getSize().x / 2f, btnDiplomacy.getPosition().y
				+ btnDiplomacy.getSize().y);
	}

	public Vector2 getBtnBalancePosition() {
		return new Vector2(btnBalance.getPosition().x + btnBalance.getSize().x
				/ 2f, btnBalance.getPosition().y + btnBalance.getSize().y);
	}

	public Vector2 getBtnBattleReportsPosition() {
		return new Vector2(btnBattleReports.getPosition().x
				+ btnBattleReports.getSize().x / 2f,
				btnBattleReports.getPosition().y + btnBattleReports.getSize().y);
	}

	/**
	 * Enables only diplomacy; the other two onChapterFive methods do the same for their own
	 * button.
	 */
	public void onChapterFiveDiplomacy() {
		btnDiplomacy.setDisabled(false);
		btnBalance.setDisabled(true);
		btnBattleReports.setDisabled(true);
	}

	public void onChapterFiveBalance() {
		btnDiplomacy.setDisabled(true);
		btnBalance.setDisabled(false);
		btnBattleReports.setDisabled(true);
	}

	public void onChapterFiveBattleReports() {
		btnDiplomacy.setDisabled(true);
		btnBalance.setDisabled(true);
		btnBattleReports.setDisabled(false);
	}

	@Override
	public boolean ClickButton(int Width, int Height, int X, int Y,
			BackgroundMusic backgroundMusic, BalancePanel balancePanel, DiplomacyPanel diplomacyPanel, BattleReportPanel battleReportPanel,
			Tracker tracker) {
		// Buttons are tested in the order diplomacy, balance, battle reports. The first hit shows
		// its panel and hides this one, and diplomacy also plays the "diplomacy" music tag. The
		// method returns false only when no button was hit.
		boolean press = true;
		if (btnDiplomacy.Click(Width, Height, X, Y)) {
			diplomacyPanel.setVisible(true);
			backgroundMusic.playTag("diplomacy");
			this.setVisible(false);
		} else if (btnBalance.Click(Width, Height, X, Y)) {
			balancePanel.setVisible(true);
			this.setVisible(false);
		} else if (btnBattleReports.Click(Width, Height, X, Y)) {
			battleReportPanel.setVisible(true);
			this.setVisible(false);
		} else {
			press = false;
		}
		return press;
	}

}
