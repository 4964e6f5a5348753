/*
 * Heavy infantry stats: 10000 training points, attack 5, defence 10, and a two-value price of 200
 * and 400.
 */
package com.sollevia.main.sceptrum.logic.units.soldierTypes;

import com.sollevia.main.sceptrum.logic.Price;

import java.math.BigInteger;

public class SoldierTypeHeavyInfantry extends SoldierTypesBase {
	
	public SoldierTypeHeavyInfantry(){
		TraingPoint = 10000;
		AttackPoint = 5;
		DefenderPoint = 10;
		
		price = new Price(new BigInteger("200"),new BigInteger("400"));
	}
}
