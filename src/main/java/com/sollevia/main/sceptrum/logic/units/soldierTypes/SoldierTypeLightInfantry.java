/*
 * Light infantry stats: 5000 training points, attack 3, defence 3, and a two-value price of 100
 * and 200.
 */
package com.sollevia.main.sceptrum.logic.units.soldierTypes;

import com.sollevia.main.sceptrum.logic.Price;

import java.math.BigInteger;

public class SoldierTypeLightInfantry extends SoldierTypesBase {
	
	public SoldierTypeLightInfantry(){
		TraingPoint = 5000;
		AttackPoint = 3;
		DefenderPoint = 3;
		
		price = new Price(new BigInteger("100"),new BigInteger("200"));
	}
}
