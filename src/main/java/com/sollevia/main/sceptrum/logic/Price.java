/*
 * Cost in coin, iron, wood and food. Constructors default missing amounts to zero, and food starts
 * at zero in every constructor, so only setFood can give it a value. canAfford requires each
 * balance to be at least its cost. pay either removes all four amounts or changes nothing and
 * returns false.
 */
package com.sollevia.main.sceptrum.logic;

import java.math.BigInteger;

public class Price {

	private BigInteger mCoin;
	private BigInteger mIron;
	private BigInteger mWood;
	private BigInteger mFood;
	

	public BigInteger getIron() {
		return mIron;
	}

	public void setIron(BigInteger iron) {
		this.mIron = iron;
	}

	public BigInteger getCoin() {
		return mCoin;
	}

	public void setCoin(BigInteger coin) {
		this.mCoin = coin;
	}

	public BigInteger getWood() {
		return mWood;
	}

	public void setWood(BigInteger wood) {
		this.mWood = wood;
	}

	public BigInteger getFood() {
		return mFood;
	}

	public void setFood(BigInteger food) {
		this.mFood = food;
	}

	public Price(BigInteger Coin, BigInteger Iron, BigInteger Wood) {
		this.mCoin = Coin;
		this.mIron = Iron;
		this.mWood = Wood;
		this.mFood = new BigInteger("0");
	}

	public Price(BigInteger Coin, BigInteger Iron) {
		this(Coin, Iron, new BigInteger("0"));
	}
	
	public Price() {
		this(new BigInteger("0"),new BigInteger("0"),new BigInteger("0"));
	}
	
	/**
	 * Uses compareTo, so an equal balance counts as affordable; a null amount would throw.
	 */
	public boolean canAfford(Player player) {
		return player.getCoin().compareTo(mCoin) >= 0
				&& player.getIron().compareTo(mIron) >= 0
				&& player.getWood().compareTo(mWood) >= 0
				&& player.getFood().compareTo(mFood) >= 0;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("(");
		// Only positive amounts are listed, so zero or negative costs are left out; all zero gives
		// "()".
		sb.append(mCoin.compareTo(new BigInteger("0")) > 0 ? mCoin + " coin, " : "");
		sb.append(mIron.compareTo(new BigInteger("0")) > 0 ? mIron + " iron, " : "");
		sb.append(mWood.compareTo(new BigInteger("0")) > 0 ? mWood + " wood, " : "");
		sb.append(mFood.compareTo(new BigInteger("0")) > 0 ? mFood + ")" : ")");
		// Drop the trailing ", " left by the last listed resource
		if (sb.length() >= 3 && sb.charAt(sb.length() - 3) == ',') {
			// Example: coin 50, wood 20 builds "(50 coin, 20 wood, )"; the character three from
			// the end is ',', so this returns "(50 coin, 20 wood)".
			return sb.substring(0, sb.length() - 3) + ")";
		}
		return sb.toString();
	}
	
	public boolean pay(Player player) {
		if (canAfford(player)) {
			// All four Remove calls run even for zero amounts, so zero-change events still reach
			// the panel and the AI log.
			player.RemoveCoin(mCoin);
			player.RemoveIron(mIron);
			player.RemoveWood(mWood);
			player.RemoveFood(mFood);
			return true;
		}
		return false;
	}
}
