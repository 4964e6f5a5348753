/*
 * Lists every stored battle as a scrolling column of buttons and, on a button click, builds a
 * detailed loss report for that battle beside the list. Showing or hiding the panel reloads all
 * reports from BattleReports and rebuilds the buttons, with each button mapped to its BattleId
 * through idThatBelongsToButton. A battle click clears the report labels, adds one block of labels
 * per battle part (attacker and defender losses and bonuses), then hands labels and buttons
 * together to enableScroll. The scroll limit is the larger of the space the button list needs and
 * the height of all report parts. Touch and screen-flip events are forwarded to every battle
 * button, and screen flips also reach every report label.
 */
package com.sollevia.main.sceptrum.gui.panels;

import android.graphics.Canvas;

import com.sollevia.main.controls.BasePanel;
import com.sollevia.main.controls.Control;
import com.sollevia.main.controls.FButton;
import com.sollevia.main.controls.label.FLabel;
import com.sollevia.main.engine.FMath;
import com.sollevia.main.engine.GameStatus;
import com.sollevia.main.engine.util.ArrayUtil;
import com.sollevia.main.sceptrum.Sceptrum;
import com.sollevia.main.sceptrum.logic.Player;
import com.sollevia.main.sceptrum.logic.units.army.BattleId;
import com.sollevia.main.sceptrum.logic.units.army.BattleReport;
import com.sollevia.main.sceptrum.logic.units.army.BattleReports;
import com.sollevia.main.sceptrum.logic.units.army.PartBattleReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BattleReportPanel extends BasePanel {
	/**
	 * Refreshed from BattleReports.getAllBattleReports() in the constructor and again on every
	 * setupButtons call.
	 */
	private Map<BattleId, BattleReport> battleReports;
	private List<FButton> btnbattles;
	private List<FLabel> lblBattles;
	/**
	 * A new map is built on every setupButtons call; it is null until setVisible has run at least
	 * once.
	 */
	private Map<FButton, BattleId> idThatBelongsToButton;

	@Override
	public void setVisible(boolean Visible) {
		super.setVisible(Visible);
		
		// Runs on hide as well as show, so the button list always matches the reports present at
		// the last visibility change.
		setupButtons();
	}

	public BattleReportPanel() {
		super(900, 850);

		super.setY(100);
		super.setX(50);
		btnHide = new FButton(220F, 100F, 710, 830, "Hide");
		battleReports = BattleReports.getAllBattleReports();
		lblBattles = new ArrayList<FLabel>();
		btnbattles = new ArrayList<FButton>();
	}

	private void setupButtons() {
		battleReports = BattleReports.getAllBattleReports();
		btnbattles = new ArrayList<FButton>();
		idThatBelongsToButton = new HashMap<FButton, BattleId>();
		int i = 0;
		for (BattleId id : battleReports.keySet()) {
			// Buttons stack 110 apart from y 110, so the fourth battle (i = 3) sits at 3 * 110 +
			// 110 = 440.
			FButton toAdd = new FButton(200F, 100F, 50, ((i) * 110) + 110,"Battle: " + id.id );
			btnbattles.add(toAdd);
			idThatBelongsToButton.put(toAdd, id);
			i++;
		}
		// Labels from the last opened report are still in lblBattles here, so they stay in the
		// scroll set after the list is rebuilt.
		Control[] controls = (Control[]) ArrayUtil.merge(lblBattles.toArray(new FLabel[0]),
				btnbattles.toArray(new FButton[0]));
		// The first nine buttons need no scrolling; each extra button adds 100 of scroll range, so
		// 12 battles give 300 and 5 battles give -400, clamped to 0.
		int yLimit = (btnbattles.size() - 9) * 100;
		if (yLimit < 0) {
			yLimit = 0;
		}
		enableScroll(yLimit, controls, btnHide);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (visible.GetValue()) {
			btnHide.draw(canvas);
		}
	}

	public void Update(Player player) {

	}

	public boolean ClickButton(final int Width, final int Height, int X, int Y) {
		boolean panelClicked = false;

		// A hit on the base panel sets the game status back to Running and skips the battle
		// buttons.
		if (super.clickButton(Width, Height, X, Y)) {
			panelClicked = true;
			Sceptrum.setGameStatus(GameStatus.Running);
		} else {
			for (FButton fButton : btnbattles) {
				if (fButton.Click(Width, Height, X, Y)) {
					// Clearing first means only the newly chosen battle's labels remain, without
					// stacking on an earlier report.
					lblBattles.clear();

					BattleId id = idThatBelongsToButton.get(fButton);
					BattleReport report = battleReports.get(id);
					int partIndex = 0;
					final int init = 110;
					final int column0 = 300;
					final int column1 = 610;
					final int rowHeight = 110;
					// Each part uses rows 0 to 12 at 110 apart (up to init + 1320), so a 1440
					// block leaves 120 of space before the next part; part 2 (partIndex 1) starts
					// at 1440 + 110 = 1550.
					final int partHeight = 1440;
					for (PartBattleReport part : report.getPartBattleReports()) {
						// The attacker column gets the part heading at row 0 and "Attacker" at row
						// 1, so it holds 13 labels per part.
						lblBattles.add(new FLabel(500, 100, column0, (partIndex * partHeight) + init, "Battle part " + (partIndex +1 )));
						
						lblBattles.add(new FLabel(300, 100, column0, (partIndex * partHeight) + init + rowHeight, "Attacker"));
						lblBattles.add(new FLabel(300, 100, column0, (partIndex * partHeight) + init + (rowHeight * 2), "total\n"
								+ part.getAttackerLose().getSize()));
						lblBattles.add(new FLabel(300, 100, column0, (partIndex * partHeight) + init + (rowHeight * 3),
								"Light Infantry\n" + part.getAttackerLose().getLightInfantry()));
						lblBattles.add(new FLabel(300, 100, column0, (partIndex * partHeight) + init + (rowHeight * 4),
								"Heavy Infantry\n" + part.getAttackerLose().getHeavyInfantry()));
						lblBattles.add(new FLabel(300, 100, column0, (partIndex * partHeight) + init + (rowHeight * 5), "Archers\n"
								+ part.getAttackerLose().getArchers()));
						lblBattles.add(new FLabel(300, 100, column0, (partIndex * partHeight) + init + (rowHeight * 6),
								"Light Cavalry\n" + part.getAttackerLose().getLightCavalry()));
						lblBattles.add(new FLabel(300, 100, column0, (partIndex * partHeight) + init + (rowHeight * 7),
								"Heavy Cavalry\n" + part.getAttackerLose().getHeavyCavalry()));

						// The five bonus rows (8 to 12) pass each value through
						// FMath.percentToHumanReadable and add a "%" sign.
						lblBattles.add(new FLabel(300, 100, column0, (partIndex * partHeight) + init + (rowHeight * 8),
								"Light Infantry Bonus\n" + FMath.percentToHumanReadable(part.getAttackerLose().getLightInfantryBonus())
										+ "%"));
						lblBattles.add(new FLabel(300, 100, column0, (partIndex * partHeight) + init + (rowHeight * 9),
								"Heavy Infantry Bonus\n" + FMath.percentToHumanReadable(part.getAttackerLose().getHeavyInfantryBonus())
										+ "%"));
						lblBattles.add(new FLabel(300, 100, column0, (partIndex * partHeight) + init + (rowHeight * 10),
								"Archers Bonus\n" + FMath.percentToHumanReadable(part.getAttackerLose().getArchersBonus()) + "%"));
						lblBattles.add(new FLabel(300, 100, column0, (partIndex * partHeight) + init + (rowHeight * 11),
								"Light Cavalry Bonus\n" + FMath.percentToHumanReadable(part.getAttackerLose().getLightCavalryBonus())
										+ "%"));
						lblBattles.add(new FLabel(300, 100, column0, (partIndex * partHeight) + init + (rowHeight * 12),
								"Heavy Cavalry Bonus\n" + FMath.percentToHumanReadable(part.getAttackerLose().getHeavyCavalryBonus())
										+ "%"));

						// The defender column starts at row 1 with no part heading, so it holds 12
						// labels per part and 25 labels are added per part in all.
						lblBattles.add(new FLabel(300, 100, column1, (partIndex * partHeight) + init + (rowHeight * 1), "Defender"));
						lblBattles.add(new FLabel(300, 100, column1, (partIndex * partHeight) + init + (rowHeight * 2), "total\n"
								+ part.getDefenderLose().getSize()));
						lblBattles.add(new FLabel(300, 100, column1, (partIndex * partHeight) + init + (rowHeight * 3),
								"Light Infantry\n" + part.getDefenderLose().getLightInfantry()));
						lblBattles.add(new FLabel(300, 100, column1, (partIndex * partHeight) + init + (rowHeight * 4),
								"Heavy Infantry\n" + part.getDefenderLose().getHeavyInfantry()));
						lblBattles.add(new FLabel(300, 100, column1, (partIndex * partHeight) + init + (rowHeight * 5), "Archers\n"
								+ part.getDefenderLose().getArchers()));
						lblBattles.add(new FLabel(300, 100, column1, (partIndex * partHeight) + init + (rowHeight * 6),
								"Light Cavalry\n" + part.getDefenderLose().getLightCavalry()));
						lblBattles.add(new FLabel(300, 100, column1, (partIndex * partHeight) + init + (rowHeight * 7),
								"Heavy Cavalry\n" + part.getDefenderLose().getHeavyCavalry()));

						lblBattles.add(new FLabel(300, 100, column1, (partIndex * partHeight) + init + (rowHeight * 8),
								"Light Infantry Bonus\n" + FMath.percentToHumanReadable(part.getDefenderLose().getLightInfantryBonus())
										+ "%"));
						lblBattles.add(new FLabel(300, 100, column1, (partIndex * partHeight) + init + (rowHeight * 9),
								"Heavy Infantry Bonus\n" + FMath.percentToHumanReadable(part.getDefenderLose().getHeavyInfantryBonus())
										+ "%"));
						lblBattles.add(new FLabel(300, 100, column1, (partIndex * partHeight) + init + (rowHeight * 10),
								"Archers Bonus\n" + FMath.percentToHumanReadable(part.getDefenderLose().getArchersBonus()) + "%"));
						lblBattles.add(new FLabel(300, 100, column1, (partIndex * partHeight) + init + (rowHeight * 11),
								"Light Cavalry Bonus\n" + FMath.percentToHumanReadable(part.getDefenderLose().getLightCavalryBonus())
										+ "%"));
						lblBattles.add(new FLabel(300, 100, column1, (partIndex * partHeight) + init + (rowHeight * 12),
								"Heavy Cavalry Bonus\n" + FMath.percentToHumanReadable(part.getDefenderLose().getHeavyCavalryBonus())
										+ "%"));
						partIndex++;

					}
					Control[] controls = (Control[]) ArrayUtil.merge(lblBattles.toArray(new FLabel[0]),
							btnbattles.toArray(new FButton[0]));
					int yLimit = (btnbattles.size() - 9)
							* 100;
					if (yLimit < 0) {
						yLimit = 0;
					}
					// scroll far enough for both the button list and the report labels
					int secondLimit = partIndex * partHeight;
					if (secondLimit > yLimit) {
						enableScroll(secondLimit, controls, btnHide);
					} else {
						enableScroll(yLimit, controls, btnHide);
					}
					
				}
			}
		}
		// Only a hit on the base panel makes this true; opening a battle report leaves it false.
		return panelClicked;
	}

	@Override
	public void pressedDownButton(int Width, int Height, int X, int Y) {
		super.pressedDownButton(Width, Height, X, Y);
		// Every battle button gets the press and each one checks the coordinates itself.
		for (FButton fButton : btnbattles) {
			fButton.PressedDown(Width, Height, X, Y);
		}
	}

	@Override
	public void clearButtonOutsideBoundbox(int Width, int Height, int X, int Y) {
		super.clearButtonOutsideBoundbox(Width, Height, X, Y);
		for (FButton fButton : btnbattles) {
			fButton.NotPressedDown(Width, Height, X, Y);
		}
	}

	@Override
	public void clearButtonPressedOnReleased() {
		super.clearButtonPressedOnReleased();
		for (FButton fButton : btnbattles) {
			fButton.NotPressedDown();
		}
	}

	@Override
	public void onScreenFlipped() {
		super.onScreenFlipped();
		for (FButton button : btnbattles) {
			button.onScreenFlipped();
		}
		// Report labels are flipped along with the buttons so an open report stays aligned after
		// the screen turns.
		for (FLabel label : lblBattles) {
			label.onScreenFlipped();
		}
	}
}
