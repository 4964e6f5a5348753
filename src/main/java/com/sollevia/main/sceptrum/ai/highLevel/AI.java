/*
 * Drives one computer-controlled player. Only every second Update call does work. On such a call,
 * each city handler picks and performs its queued work. If the player is at war with anyone, the
 * armies of every player it is at war with are gathered and handed, along with its own armies, to
 * the military handler; the diplomacy handler then runs with the same lists. The AI registers with
 * CityInitiater so that ownership changes add or drop city handlers.
 */
package com.sollevia.main.sceptrum.ai.highLevel;

import android.util.Log;

import com.sollevia.main.engine.io.AIData;
import com.sollevia.main.engine.io.Config;
import com.sollevia.main.engine.maps.MapHandler;
import com.sollevia.main.sceptrum.ai.mediumLevel.CityHandlerAI;
import com.sollevia.main.sceptrum.ai.mediumLevel.DiplomacyHandlerAI;
import com.sollevia.main.sceptrum.ai.mediumLevel.MilitaryHandlerAI;
import com.sollevia.main.sceptrum.logic.Player;
import com.sollevia.main.sceptrum.logic.units.UnitHandler;
import com.sollevia.main.sceptrum.logic.units.army.Army;
import com.sollevia.main.sceptrum.logic.units.city.City;
import com.sollevia.main.sceptrum.logic.units.city.CityInitiater;
import com.sollevia.main.sceptrum.logic.units.city.CityListener;

import java.util.ArrayList;
import java.util.List;

public class AI implements CityListener {	

	private ArrayList<CityHandlerAI> cityHandlerAI = new ArrayList<CityHandlerAI>();
	private MilitaryHandlerAI militaryHandlerAI = new MilitaryHandlerAI();
	private DiplomacyHandlerAI diplomacyHandlerAI = new DiplomacyHandlerAI();
	
	private AIData mAiData = new AIData();
	
	/**
	 * Counts this AI's skipped updates; it acts on every second update.
	 */
	private long TimePassed = 0;
	private Player ControllingPlayer;
		

	/**
	 * Makes one handler per starting city, all sharing mAiData. Only these first handlers get
	 * startCheat; handlers for cities gained later get false.
	 */
	public AI(Player ControllingPlayer,ArrayList<City> Cities, ArrayList<Army> armies,UnitHandler unitHandler,boolean startCheat) { 
		for(int i=0;i<Cities.size();i++){
			cityHandlerAI.add(new CityHandlerAI(Cities.get(i),ControllingPlayer,mAiData,startCheat));			
		}
		
		this.ControllingPlayer = ControllingPlayer;
				
		CityInitiater.addListener(this);
	}

	public void Update(UnitHandler unitHandler,MapHandler mapHandler,Player[] players) {
		try{
			if (TimePassed >= 1) {
				TimePassed =0;
				for (int i = 0; i < cityHandlerAI.size(); i++) {
					cityHandlerAI.get(i).DeterminesWhatToDoNext();
					cityHandlerAI.get(i).PreformQueue();
				}

				ArrayList<Army> enemyArmies = new ArrayList<Army>();

				// getWar is indexed by player position, the same index j used for players and for
				// GetAllArmiesOfAPlayer(j).
				for(int i=0;i<ControllingPlayer.getWar().length;i++){

					// if player is at war.
					if(ControllingPlayer.getWar()[i]){
						for(int j=0;j<players.length;j++){

							// If the player at war with the player
							if(players[j]!=ControllingPlayer){
								if(ControllingPlayer.getWar()[j]){
									enemyArmies.addAll(unitHandler.GetAllArmiesOfAPlayer(j));
								}
							}
						}

						militaryHandlerAI.Preform(unitHandler.GetAllArmiesOfAPlayer(ControllingPlayer,players),enemyArmies,unitHandler);

						//no need to check if we are at war with another player more then one
						break;
					}
				}
				// Runs on every pass whether or not there is a war. With no war, enemyArmies is
				// empty.
				diplomacyHandlerAI.Preform(unitHandler,militaryHandlerAI,unitHandler.GetAllArmiesOfAPlayer(ControllingPlayer,players),enemyArmies,ControllingPlayer,players);

			} else {
				TimePassed += 1;
			}
		}catch(Exception e){
			// In debug builds the exception is rethrown to the caller. Otherwise it is logged with
			// each stack frame, and the rest of this pass is skipped.
			if(Config.isDebug()){
				throw new RuntimeException(e);
			}else{
				Log.e("com.sollevia.Engine.AI.HighLevel.Update",e.toString());

				for(int i=0;i<e.getStackTrace().length;i++){
					Log.e("com.sollevia.Engine.AI.HighLevel.Update",e.getStackTrace()[i].toString());
				}
			}
		}
	}

	@Override
	public synchronized void CityChangedOwner(City city,Player[] players) {
		List<CityHandlerAI>toRemove = new ArrayList<CityHandlerAI>();
		boolean addCity = true;
		for(CityHandlerAI item: cityHandlerAI){
			if(item.getCity()==city&&ControllingPlayer!=players[city.getOwner()]){
				toRemove.add(item);
				addCity = false;
			}else if(item.getCity()==city){
				addCity = false;
			}
		}
		
		for(CityHandlerAI item: toRemove){
			cityHandlerAI.remove(item);
		}
		
		if(ControllingPlayer==players[city.getOwner()]&&addCity){
			cityHandlerAI.add(new CityHandlerAI(city, ControllingPlayer, mAiData,false));
		}
	}
}
