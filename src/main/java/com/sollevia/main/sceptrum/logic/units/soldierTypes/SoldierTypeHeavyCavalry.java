/*
 * Heavy cavalry stats: 20000 training points, attack and defence both 20, and a two-value price of
 * 500 and 1000.
 */
package com.sollevia.main.sceptrum.logic.units.soldierTypes;

import com.sollevia.main.sceptrum.logic.Price;

import java.math.BigInteger;

public class SoldierTypeHeavyCavalry extends SoldierTypesBase {

	public SoldierTypeHeavyCavalry(){
		TraingPoint = 20000;
		AttackPoint = 20;
		DefenderPoint = 20;
		
		price = new Price(new BigInteger("500"),new BigInteger("1000"));
	}
}
