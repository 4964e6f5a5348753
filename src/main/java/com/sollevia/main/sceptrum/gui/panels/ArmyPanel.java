/*
 * Shows the size of one selected army in a bottom strip with a Hide button and a Lock button. The
 * selection sits in a DrawSenetiveObject and is written through its thread-safe setter, while draw
 * reads it once per frame and draws nothing while the panel is hidden or no army is set.
 * ClickButton tries the base panel, then Hide, then Lock, then treats any other click as outside
 * the panel. An unlocked panel hides itself on a click outside its rectangle, and hiding always
 * clears the selection. Press, release, drag-out and screen-flip events are forwarded to the Lock
 * button before or after the base panel.
 */
package com.sollevia.main.sceptrum.gui.panels;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.sollevia.main.controls.BasePanel;
import com.sollevia.main.controls.FButton;
import com.sollevia.main.controls.label.FLabel;
import com.sollevia.main.engine.DrawSenetiveObject;
import com.sollevia.main.engine.FMath;
import com.sollevia.main.sceptrum.logic.Player;
import com.sollevia.main.sceptrum.logic.units.UnitHandler;
import com.sollevia.main.sceptrum.logic.units.army.Army;

public class ArmyPanel extends BasePanel {
	/**
	 * Toggled only by the Lock button; while true, clicks outside the panel no longer hide it.
	 */
	private boolean locked = false;
	protected FButton btnLock;
	private DrawSenetiveObject<Army> SelectedArmy = new DrawSenetiveObject<Army>(
			null);

	public ArmyPanel() {
		super(1000, 200);
		// Hide (750 wide at x 0) and Lock (250 wide at x 750) together span the full panel width
		// of 1000.
		this.btnHide = new FButton(750F, 80F, 0F, 800F, "Hide");
		this.btnLock = new FButton(250F, 80F, 750F, 800F, "Lock");

		FLabel size = new FLabel(200F, 50F, 50F, 940F, "0");
		// The label's text starts as "0" and is overwritten with the army size on every drawn
		// frame.
		size.setLabel("Size");
		this.panelLabel.add(size);
		super.setY(800);

	}

	public boolean isLocked() {
		return locked;
	}

	public Army getSelectedArmy() {
		return SelectedArmy.GetValue();
	}

	public void setSelectedArmy(Army selectedArmy) {
		SelectedArmy.ChangeValueThreadSafe(selectedArmy);
	}

	@Override
	public void setVisible(boolean Visible) {
		super.setVisible(Visible);
		// Clearing the selection on hide makes draw return early until a new army is selected.
		if (!Visible) {
			SelectedArmy.ChangeValueThreadSafe(null);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		// Read into a local once so the null check and the size text below use the same army even
		// if another thread changes the selection meanwhile.
		Army army = SelectedArmy.GetValue();
		if (!visible.GetValue() || army == null) {
			return;
		}
		super.draw(canvas);
		btnHide.draw(canvas);
		btnLock.draw(canvas);
		// Every label in panelLabel gets the same size text, so a label added here for another
		// purpose would also show the army size.
		for (FLabel label : panelLabel) {
			label.setText(String.valueOf(army.GetSize()));
			label.draw(canvas);
		}

	}

	public boolean ClickButton(int Width, int Height, int X, int Y,
			UnitHandler unitHandler, RecruitingPanel recruitingPanel, Player player) {
		boolean panelClicked = false;

		if (visible.GetValue()) {
			// Branches are tried in order and the first hit wins, so a click handled by the base
			// panel never reaches Hide or Lock.
			if (super.clickButton(Width, Height, X, Y)) {
				panelClicked = true;
			} else if (btnHide.Click(Width, Height, X, Y)) {
				setVisible(false);
				panelClicked = true;
			} else if (btnLock.Click(Width, Height, X, Y)) {
				locked = !locked;
				panelClicked = true;
				if (locked) {
					btnLock.setText("Locked");
					// The font size is recomputed from the new caption so "Locked" and "Lock" each
					// fit the button.
					btnLock.setFontSize(btnLock.setAutoFont("Locked"));
				} else {
					btnLock.setText("Lock");
					btnLock.setFontSize(btnLock.setAutoFont("Lock"));
				}
				Rect rect = FMath.AbsoulteToPromilleRect(width, height, x, y);
				Rect rectClick = new Rect(X, Y, Width + X, Height + Y);

				// Android's Rect.intersect returns false when the two rectangles do not overlap
				// and otherwise shrinks rect to the overlap; only the boolean is used here, and
				// the check runs after the toggle, so it sees the new lock state.
				if (!rect.intersect(rectClick) && !locked) {
					setVisible(false);
				}
			} else {
				Rect rect = FMath.AbsoulteToPromilleRect(width, height, x, y);
				Rect rectClick = new Rect(X, Y, Width + X, Height + Y);

				// a click outside the panel hides it unless it is locked
				if (!rect.intersect(rectClick) && !locked) {
					setVisible(false);
				}
			}
		}
		// True only when the base panel, Hide or Lock took the click; a hide caused by an outside
		// click still returns false.
		return panelClicked;
	}

	@Override
	public void pressedDownButton(int Width, int Height, int X, int Y) {
		btnLock.PressedDown(Width, Height, X, Y);

		super.pressedDownButton(Width, Height, X, Y);
	}

	@Override
	public void clearButtonOutsideBoundbox(int Width, int Height, int X, int Y) {
		btnLock.NotPressedDown(Width, Height, X, Y);
		super.clearButtonOutsideBoundbox(Width, Height, X, Y);
	}

	@Override
	public void clearButtonPressedOnReleased() {
		btnLock.NotPressedDown();
		super.clearButtonPressedOnReleased();
	}

	@Override
	public void onScreenFlipped() {
		super.onScreenFlipped();
		btnLock.onScreenFlipped();
	}
}
