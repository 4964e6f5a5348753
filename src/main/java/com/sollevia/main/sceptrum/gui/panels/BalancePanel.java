/*
 * Shows the player's economy for one resource at a time: income, spending and their running totals
 * for coin, iron, wood or food. The constructor places four resource buttons along the top, a
 * title and paired label columns, and fills them with coin figures. A click on a resource button
 * rewrites the five value labels from the matching Player getters, and any change of visibility
 * resets the view to coin. A hit reported by the base panel hides the panel and sets the game
 * status back to Running. Press, release, drag-out and screen-flip events are forwarded to the
 * base panel first and then to each resource button, with screen flips also sent to every label.
 */
package com.sollevia.main.sceptrum.gui.panels;

import android.graphics.Canvas;

import com.sollevia.main.controls.BasePanel;
import com.sollevia.main.controls.FButton;
import com.sollevia.main.controls.label.FLabel;
import com.sollevia.main.engine.GameStatus;
import com.sollevia.main.sceptrum.Sceptrum;
import com.sollevia.main.sceptrum.logic.Player;

public class BalancePanel extends BasePanel {
	/**
	 * Indexes are fixed as 0 Coin, 1 Iron, 2 Wood, 3 Food, and clickButton relies on this order to
	 * choose the show method.
	 */
	private FButton[] btnResource = new FButton[4];

	private FLabel lblTitle = new FLabel(300, 100, 135, 195);

	/**
	 * Left column (x 135) holds income and right column (x 485) spending; titles sit 100 above
	 * their value labels, at 315 over 415 and 485 over 585.
	 */
	private FLabel lblTitleIncome = new FLabel(300, 100, 135, 315, "Income");
	private FLabel lblTitleSpending = new FLabel(300, 100, 485, 315, "Spending");

	private FLabel lblIncome = new FLabel(200, 50, 135, 415);
	private FLabel lblSpending = new FLabel(200, 50, 485, 415);

	private FLabel lblTitleTotalIncome = new FLabel(300, 100, 135, 485, "Total Income");
	private FLabel lblTitleTotalSpending = new FLabel(300, 100, 485, 485, "Total Spending");

	private FLabel lblTotalIncome = new FLabel(200, 50, 135, 585);
	private FLabel lblTotalSpending = new FLabel(200, 50, 485, 585);

	/**
	 * Held so the show methods can reread current figures each time a resource is picked.
	 */
	private Player player;

	public BalancePanel(Player player) {
		super(900, 900);
		this.player = player;

		super.setY(50);
		super.setX(50);
		// Each resource button is 200 wide and they start 220 apart (75, 295, 515, 735), leaving a
		// 20 gap between neighbours.
		btnHide = new FButton(220F, 100F, 710, 830, "Hide");
		btnResource[0] = new FButton(200F, 75F, 75F, 75F, "Coin");
		btnResource[1] = new FButton(200F, 75F, 295F, 75F, "Iron");
		btnResource[2] = new FButton(200F, 75F, 515F, 75F, "Wood");
		btnResource[3] = new FButton(200F, 75F, 735F, 75F, "Food");

		// Same values as showCoin, so the panel shows coin figures before it is ever made visible.
		lblTitle.setText("Coin");
		lblIncome.setText(String.valueOf(player.getCoinIncome()));
		lblSpending.setText(String.valueOf(player.getCoinSpent()));

		lblTotalIncome.setText(String.valueOf(player.getCoinTotalIncome()));
		lblTotalSpending.setText(String.valueOf(player.getCoinTotalSpent()));

		lblTitle.setTransparentBackground(true);
		lblIncome.setTransparentBackground(true);
		lblSpending.setTransparentBackground(true);
		lblTotalIncome.setTransparentBackground(true);
		lblTotalSpending.setTransparentBackground(true);
		lblTitleIncome.setTransparentBackground(true);
		lblTitleSpending.setTransparentBackground(true);
		lblTitleTotalIncome.setTransparentBackground(true);
		lblTitleTotalSpending.setTransparentBackground(true);

	}

	/**
	 * Each show method sets the same five labels, only from a different resource's getters; the
	 * value labels are plain text fixed at the moment of the call, not live bindings.
	 */
	private void showCoin() {
		lblTitle.setText("Coin");
		lblIncome.setText(String.valueOf(player.getCoinIncome()));
		lblSpending.setText(String.valueOf(player.getCoinSpent()));
		lblTotalIncome.setText(String.valueOf(player.getCoinTotalIncome()));
		lblTotalSpending.setText(String.valueOf(player.getCoinTotalSpent()));
	}

	private void showWood() {
		lblTitle.setText("Wood");
		lblIncome.setText(String.valueOf(player.getWoodIncome()));
		lblSpending.setText(String.valueOf(player.getWoodSpent()));
		lblTotalIncome.setText(String.valueOf(player.getWoodTotalIncome()));
		lblTotalSpending.setText(String.valueOf(player.getWoodTotalSpent()));
	}

	private void showIron() {
		lblTitle.setText("Iron");
		lblIncome.setText(String.valueOf(player.getIronIncome()));
		lblSpending.setText(String.valueOf(player.getIronSpent()));
		lblTotalIncome.setText(String.valueOf(player.getIronTotalIncome()));
		lblTotalSpending.setText(String.valueOf(player.getIronTotalSpent()));
	}

	private void showFood() {
		lblTitle.setText("Food");
		lblIncome.setText(String.valueOf(player.getFoodIncome()));
		lblSpending.setText(String.valueOf(player.getFoodSpent()));
		lblTotalIncome.setText(String.valueOf(player.getFoodTotalIncome()));
		lblTotalSpending.setText(String.valueOf(player.getFoodTotalSpent()));
	}

	@Override
	public void draw(Canvas canvas) {
		// The base panel draws first so the buttons and labels below are painted over its
		// background.
		super.draw(canvas);
		if (visible.GetValue()) {
			btnHide.draw(canvas);
			for (int i = 0; i < btnResource.length; i++) {
				btnResource[i].draw(canvas);
			}
			lblTitle.draw(canvas);

			lblTitleIncome.draw(canvas);
			lblIncome.draw(canvas);
			lblSpending.draw(canvas);

			lblTitleTotalIncome.draw(canvas);
			lblTotalIncome.draw(canvas);
			lblTotalSpending.draw(canvas);

			lblTitleSpending.draw(canvas);
			lblTitleTotalSpending.draw(canvas);

		}
	}

	@Override
	public void setVisible(boolean Visible) {
		super.setVisible(Visible);
		// Runs on both show and hide, so reopening always starts on coin with fresh numbers even
		// if another resource was open before.
		showCoin();
	}

	@Override
	public boolean clickButton(int Width, int Height, int X, int Y) {
		// When the base panel reports a hit, the panel hides itself and the game status is set
		// back to Running.
		if (super.clickButton(Width, Height, X, Y)) {
			setVisible(false);
			Sceptrum.setGameStatus(GameStatus.Running);
			return true;
		} else if (btnResource[0].Click(Width, Height, X, Y)) {
			showCoin();
			return true;
		} else if (btnResource[1].Click(Width, Height, X, Y)) {
			showIron();
			return true;
		} else if (btnResource[2].Click(Width, Height, X, Y)) {
			showWood();
			return true;
		} else if (btnResource[3].Click(Width, Height, X, Y)) {
			showFood();
			return true;
		}
		// False means the click touched neither the base panel nor a resource button.
		return false;
	}

	@Override
	public void pressedDownButton(int Width, int Height, int X, int Y) {
		super.pressedDownButton(Width, Height, X, Y);
		// Every resource button gets the press and each one decides from the coordinates whether
		// it was pressed.
		for (int i = 0; i < btnResource.length; i++) {
			btnResource[i].PressedDown(Width, Height, X, Y);
		}
	}

	@Override
	public void clearButtonOutsideBoundbox(int Width, int Height, int X, int Y) {
		super.clearButtonOutsideBoundbox(Width, Height, X, Y);
		for (int i = 0; i < btnResource.length; i++) {
			btnResource[i].NotPressedDown(Width, Height, X, Y);
		}
	}

	@Override
	public void clearButtonPressedOnReleased() {
		super.clearButtonPressedOnReleased();
		for (int i = 0; i < btnResource.length; i++) {
			btnResource[i].NotPressedDown();
		}
	}

	@Override
	public void onScreenFlipped() {
		super.onScreenFlipped();
		// Labels are flipped as well as buttons, so each of the nine labels must be listed here or
		// it keeps its old placement.
		for (FButton fButton : btnResource) {
			fButton.onScreenFlipped();
		}
		lblTitle.onScreenFlipped();
		lblTitleIncome.onScreenFlipped();
		lblTitleSpending.onScreenFlipped();

		lblIncome.onScreenFlipped();
		lblSpending.onScreenFlipped();

		lblTitleTotalIncome.onScreenFlipped();
		lblTitleTotalSpending.onScreenFlipped();
		lblTotalIncome.onScreenFlipped();
		lblTotalSpending.onScreenFlipped();

	}
}
