/*
 * Archer stats: 10000 training points, attack 15 and defence 1, with the only three-value price in
 * this package (200, 300, 50).
 */
package com.sollevia.main.sceptrum.logic.units.soldierTypes;

import com.sollevia.main.sceptrum.logic.Price;

import java.math.BigInteger;

public class SoldierTypeArchers extends SoldierTypesBase {

	public SoldierTypeArchers(){
		TraingPoint = 10000;
		AttackPoint = 15;
		DefenderPoint = 1;
		
		price = new Price(new BigInteger("200"),new BigInteger("300"),new BigInteger("50"));
	}
}
