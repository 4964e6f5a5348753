package com.sollevia.main.sceptrum.ai.mediumLevel;

import com.sollevia.main.sceptrum.logic.Player;
import com.sollevia.main.sceptrum.logic.units.UnitHandler;
import com.sollevia.main.sceptrum.logic.units.army.Army;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public class DiplomacyHandlerAI {
	
	public void Preform(UnitHandler unitHandler, MilitaryHandlerAI militaryHandlerAI, ArrayList<Army> ownedArmies,
			ArrayList<Army> enemyArmies, Player player, Player[] players) {
		int ownedStrength = Army.getArmiesStrength(ownedArmies);
		int enemyStrength = Army.getArmiesStrength(enemyArmies);

		// Cancel any war which we will lose at
		if (!militaryHandlerAI.GotTheAdvantage(ownedStrength, enemyStrength, 2.5)) {
			for (int i = 0; i < players.length; i++) {
				if (player.getWar()[i]) {
					player.setWar(i, false, players[i], Arrays.asList(players).indexOf(player));
				}
			}
		}

		// Declare war on a random player we have a good chance to win against
		Random random = new Random();
		// Assumes players is non-empty; a pick that lands on the player itself is skipped.
		int index = random.nextInt(players.length);
		if (players[index] != player && !player.getWar()[index]) {
			// This adds to the caller's list, so the armies of the picked player stay in
			// enemyArmies after this call.
			enemyArmies.addAll(unitHandler.GetAllArmiesOfAPlayer(index));
			enemyStrength = Army.getArmiesStrength(enemyArmies);
			// Declaring war needs a lower margin than keeping it: 1.1 against 2.5.
			if (militaryHandlerAI.GotTheAdvantage(ownedStrength, enemyStrength, 1.1)) {
				player.setWar(index, true, players[index], Arrays.asList(players).indexOf(player));
			}
		}
	}

}
