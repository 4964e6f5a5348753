/*
 * Light cavalry stats: 15000 training points, attack 20, defence 8, and a two-value price of 300
 * and 600.
 */
package com.sollevia.main.sceptrum.logic.units.soldierTypes;

import com.sollevia.main.sceptrum.logic.Price;

import java.math.BigInteger;

public class SoldierTypeLightCavalry extends SoldierTypesBase {

	public SoldierTypeLightCavalry(){
		TraingPoint = 15000;
		AttackPoint = 20;
		DefenderPoint = 8;
		
		price = new Price(new BigInteger("300"),new BigInteger("600"));
	}
}
