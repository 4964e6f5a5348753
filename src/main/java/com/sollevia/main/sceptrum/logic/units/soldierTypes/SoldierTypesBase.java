/*
 * Holds one soldier kind's training, attack and defence points and its Price. Each starts at zero
 * or an empty Price until a subclass constructor overwrites it. StartRecruiting charges the
 * player, takes one farmer from the city and appends the kind to the city's training queue.
 * RepayRecruiting reverses those steps for one queued entry: it refunds coin, iron and wood and
 * gives the farmer back.
 */
package com.sollevia.main.sceptrum.logic.units.soldierTypes;

import android.util.Log;

import com.sollevia.main.engine.io.Config;
import com.sollevia.main.sceptrum.logic.Player;
import com.sollevia.main.sceptrum.logic.Price;
import com.sollevia.main.sceptrum.logic.units.city.City;

import java.math.BigInteger;

public class SoldierTypesBase {
	
	protected Price price = new Price(); 
	
	
	protected int TraingPoint = 0;
	protected int AttackPoint = 0;
	protected int DefenderPoint = 0;
	public Price getPrice(){
		return price;
	}
	public int getTrainPoint(){
		return TraingPoint;
	}
	
	public int getAttackPoint(){
		return AttackPoint;
	}
	
	public int getDefenderPoint(){
		return DefenderPoint;
	}
	
	public BigInteger getCoinCost(){
		return price.getCoin();
	}
	public BigInteger getWoodCost(){
		return price.getWood();
	}
	public BigInteger getIronCost(){
		return price.getIron();
	}
	public boolean StartRecruiting(Player player,City city, SolderType type){
		// When the price can't be afforded, nothing is paid, no farmer is taken and nothing is
		// queued; false is returned.
		if(price.canAfford(player)){
			//pay the price
			price.pay(player);
			city.setFarmers( city.getFarmers()-1);
			//set it into the army training list
			city.Queue.add(type);
			if(Config.isDebug())
				Log.v("com.sollevia.Sceptrum.SoldierTypes.SoldierTypesBase.StartRecruiting", "Has started to train " + type.toString());
			return true;
		}
		else
			return false;
	}
	
	public void RepayRecruiting(Player player,City city, SolderType type){		
		// The refund and the farmer's return happen only if RemoveQueuedItem reports that an entry
		// of this kind was removed, so an empty queue leaves the player and city unchanged.
		if(city.RemoveQueuedItem(type)){
			player.AddCoin(price.getCoin());
			player.AddIron(price.getIron());
			player.AddWood(price.getWood());
			city.setFarmers( city.getFarmers()+1);
		}
	}
}
