/*
 * Keeps one city's recruitment queue fed for the AI player. When fewer than two entries are
 * queued, DeterminesWhatToDoNext tries each soldier type in a fixed order from heavy cavalry to
 * light infantry. Each start that succeeds is written to the shared AIData.
 */
package com.sollevia.main.sceptrum.ai.mediumLevel;

import com.sollevia.main.engine.io.AIData;
import com.sollevia.main.sceptrum.logic.Player;
import com.sollevia.main.sceptrum.logic.units.city.City;
import com.sollevia.main.sceptrum.logic.units.soldierTypes.SolderType;
import com.sollevia.main.sceptrum.logic.units.soldierTypes.SoldierTypesBase;

public class RecruitingHandlerAI {
	private Player player;
	private City city;
	private SoldierTypesBase soldierType;
	
	private AIData mAIData;

	public RecruitingHandlerAI(City controlCity, Player controlPlayer, AIData aiData){
		player = controlPlayer;
		city = controlCity;
		soldierType = SolderType.getSoldierTypesBase(SolderType.LightInfantry);
		mAIData = aiData;
	}

	public void DeterminesWhatToDoNext() {
		// The size is checked only once, so a single call may start up to five units and push the
		// queue past two.
		if(city.Queue.size() < 2){
			if(soldierType.StartRecruiting(player, city, SolderType.HeavyCavalry)){
				mAIData.append("City recruit queue", "HeavyCavalry");
			}
			if(soldierType.StartRecruiting(player, city, SolderType.LightCavalry)){
				mAIData.append("City recruit queue", "LightCavalry");
			}
			if(soldierType.StartRecruiting(player, city, SolderType.HeavyInfantry)){
				mAIData.append("City recruit queue", "HeavyInfantry");
			}
			if(soldierType.StartRecruiting(player, city, SolderType.Archers)){
				mAIData.append("City recruit queue", "Archers");
			}
			if(soldierType.StartRecruiting(player, city, SolderType.LightInfantry)){
				mAIData.append("City recruit queue", "LightInfantry");
			}
		}
	}
}
