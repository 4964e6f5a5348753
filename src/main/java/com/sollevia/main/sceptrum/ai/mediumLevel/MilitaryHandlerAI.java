/*
 * Decides attacks and regrouping for one AI player's armies. Preform, gated by reactionTime,
 * compares total strengths with GotTheAdvantage. If that favours us, each idle army is sent
 * against its nearest enemy when it outweighs the enemy group around that target by LoseLimit.
 * Idle field armies are then sent to merge with city defenders. Both the attack margin and the
 * advantage modifier come from the configured difficulty.
 */
package com.sollevia.main.sceptrum.ai.mediumLevel;

import com.sollevia.main.engine.FMath;
import com.sollevia.main.engine.GameTime;
import com.sollevia.main.engine.ai.highLevel.Difficulty;
import com.sollevia.main.engine.io.Config;
import com.sollevia.main.sceptrum.logic.units.UnitHandler;
import com.sollevia.main.sceptrum.logic.units.army.Army;
import com.sollevia.main.sceptrum.logic.units.army.TargetLink;
import com.sollevia.main.sceptrum.logic.units.army.TargetLinks;
import com.sollevia.main.sceptrum.logic.units.army.TargetStatus;

import java.util.ArrayList;

public class MilitaryHandlerAI {
	/**
	 * Extra strength a single army needs over the nearby enemies before it attacks: -10 on
	 * VeryEasy up to 30 on VeryHard, and 10 for any other difficulty.
	 */
	private int LoseLimit = 10;
	private GameTime reactionTime = new GameTime();

	public MilitaryHandlerAI () {
		Difficulty difficulty = Config.getDifficulty();
		if (difficulty == Difficulty.VeryEasy) {
			LoseLimit = -10;
		} else if (difficulty == Difficulty.Easy) {
			LoseLimit = 0;
		} else if (difficulty == Difficulty.Medium) {
			LoseLimit = 10;
		} else if (difficulty == Difficulty.Hard) {
			LoseLimit = 20;
		} else if (difficulty == Difficulty.VeryHard) {
			LoseLimit = 30;
		}

	}

	public void Preform(ArrayList<Army> ownedArmies, ArrayList<Army> enemyArmies, UnitHandler unitHandler) {
		//Limit how often the AI reacts
		if(reactionTime.IsTimePassed(1000L)){
			int ownedStrength = Army.getArmiesStrength(ownedArmies);
			int enemyStrength = Army.getArmiesStrength(enemyArmies);

			//Figure out if I’m going to attack or not
			if (GotTheAdvantage(ownedStrength, enemyStrength)) {
				for (int i = 0; i < ownedArmies.size(); i++) {
					if(ownedArmies.get(i).getTargetLink().isInactive()) {

						Army closestArmy = GetClosestArmy(ownedArmies.get(i), enemyArmies);
						// With no enemy armies there is no target, and returning here also skips
						// mergeFieldArmies for this pass.
						if (closestArmy == null)
							return;

						//Distance to the closest enemy army
						float distance = FMath.GetDistanceBetweenToCord(closestArmy.Position, ownedArmies.get(i).Position);

						//Get the army strength that is in range
						ArrayList<Army> enemyArmiesInRange = new ArrayList<Army>();
						// Counts enemies that are no farther from the target than our army is; the
						// target itself is at distance 0. Example: with our army 10 away, an enemy
						// 8 from the target is counted and one 12 away is not.
						for (int j = 0; j < enemyArmies.size(); j++) {
							float checkdistance = FMath.GetDistanceBetweenToCord(closestArmy.Position, 
									enemyArmies.get(j).Position);
							if (distance >= checkdistance) {
								enemyArmiesInRange.add(enemyArmies.get(j));
							}
						}
						enemyStrength = Army.getArmiesStrength(enemyArmiesInRange);

						//Attack the enemy army
						ArrayList<Army> AttackArmy = new ArrayList<Army>();
						AttackArmy.add(ownedArmies.get(i)); 
						ownedStrength = Army.getArmiesStrength(AttackArmy);
						// Example on Medium, where LoseLimit is 10: strength 40 attacks a group of
						// 30 (40 >= 10 + 30) but not a group of 31. A target whose own link is
						// active is left alone.
						if (ownedStrength >= LoseLimit + enemyStrength && closestArmy.getTargetLink().isInactive()) {

							if(ownedArmies.get(i).getTargetLink().isInactive()) {
								Army ArmyItem = ownedArmies.get(i);	
								TargetLinks targetLinks = unitHandler.getTargetLinks();

								if (ArmyItem.GetSize() > 0) {
										TargetLink targetLink = new TargetLink(closestArmy, ArmyItem, TargetStatus.Attack);
										ArmyItem.moveAndAttack(targetLink, targetLinks);
								}
							}
						}
					}
				}
			}

			mergeFieldArmies(ownedArmies, unitHandler.getTargetLinks());

		}
	}

	private void mergeFieldArmies(ArrayList<Army> ownedArmies,
			TargetLinks targetLinks) {
		for(Army army : ownedArmies){
			// An idle army that defends no city issues one moveAndMerge for each city-defending
			// army, in list order.
			if(army.getDefendingCity() == null && army.getTargetLink().isInactive()){
				for(Army toMergeWith : ownedArmies){
					if(toMergeWith.getDefendingCity() != null){
						TargetLink targetLink = new TargetLink(toMergeWith, army, TargetStatus.Merge);
						army.moveAndMerge(targetLink, targetLinks);
					}
				}
			}
		}
	}

	/**
	 * Harder levels use a lower modifier. Owned 100 against enemy 115 fails on Medium (110 < 115)
	 * and passes on Easy (120).
	 */
	public boolean GotTheAdvantage(int ownedStrength, int enemyStrength) { 
		double modifier = 1.1;
		Difficulty difficulty = Config.getDifficulty();
		if(difficulty == Difficulty.VeryEasy){
			modifier = 1.3;
		}else if(difficulty == Difficulty.Easy){
			modifier = 1.2;
		}else if(difficulty == Difficulty.Medium){
			modifier = 1.1;
		}else if(difficulty == Difficulty.Hard){
			modifier = 1.0;
		}else if(difficulty == Difficulty.VeryHard){
			modifier = 0.9;
		}

		return GotTheAdvantage(ownedStrength, enemyStrength, modifier);
	}

	public boolean GotTheAdvantage(int ownedStrength, int enemyStrength, double modifier) { 
		if (ownedStrength*modifier < enemyStrength)
			return false;
		return true;
	}

	/**
	 * Linear scan in which the first of equally close armies wins; an empty list gives null.
	 */
	private Army GetClosestArmy(Army ownedArmy, ArrayList<Army> enemyArmies) {
		Float lowestDistances = Float.MAX_VALUE;
		Army ClosestArmy = null;
		for (int i = 0; i < enemyArmies.size(); i++) {
			if (lowestDistances > enemyArmies.get(i).Position.distance(ownedArmy.Position)) {
				lowestDistances = enemyArmies.get(i).Position.distance(ownedArmy.Position);
				ClosestArmy = enemyArmies.get(i);
			}
		}
		return ClosestArmy;
	}

}
