/*
 * Keeps the player array, whose positions serve as player indices across the game, and the list of
 * AI controllers. update first removes the armies of players that own no city, then lets each AI
 * act on the current units, map and players.
 */
package com.sollevia.main.sceptrum.logic;

import com.sollevia.main.engine.maps.MapHandler;
import com.sollevia.main.sceptrum.ai.highLevel.AI;
import com.sollevia.main.sceptrum.logic.units.UnitHandler;
import com.sollevia.main.sceptrum.logic.units.army.Army;

import java.util.ArrayList;

public class PlayerHandler {
	private Player[] player;

	private ArrayList<AI> AIList = new ArrayList<AI>();

	public Player[] getPlayer() {
		return player;
	}

	public void setPlayer(Player[] player) {
		this.player = player;
	}

	public ArrayList<AI> getAIList() {
		return AIList;
	}

	public void setAIList(ArrayList<AI> aIList) {
		AIList = aIList;
	}

	public void update(UnitHandler unitHandler,MapHandler mapHandler) {
		for(int i = 0; i < player.length; i++){
			// Runs on every update, so any army still listed for a cityless player is passed to
			// onArmyKilled.
			if(player[i].isDead(i, unitHandler)){
				ArrayList<Army> armies = unitHandler.GetAllArmiesOfAPlayer(player[i], player);
				for(Army army : armies){
					unitHandler.onArmyKilled(army);
				}
			}
		}
		for(int i = 0; i < AIList.size();i++)
			AIList.get(i).Update(unitHandler,mapHandler,player);
	}
}
