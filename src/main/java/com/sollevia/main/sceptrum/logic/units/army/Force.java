/*
 * Force keeps the counts of five soldier kinds and a bonus ratio per kind derived from the mix of
 * those counts; the count constructor and each Add, Remove and Transfer method call setBonus so
 * the ratios follow the new counts. Fight compares this force's attack points with the opponent's
 * defender points, records copies of both forces in the battle report taken before any losses,
 * then applies losses to each side through RemoveSoldiers. RemoveSoldiers spreads a loss across
 * the kinds in a fixed order, scaling each kind's loss by the opposing force's bonus for that
 * kind. The static getForceAttack and getForceDefense sum per-kind points for any force.
 */
package com.sollevia.main.sceptrum.logic.units.army;

import com.sollevia.main.sceptrum.logic.units.soldierTypes.SoldierTypeArchers;
import com.sollevia.main.sceptrum.logic.units.soldierTypes.SoldierTypeHeavyCavalry;
import com.sollevia.main.sceptrum.logic.units.soldierTypes.SoldierTypeHeavyInfantry;
import com.sollevia.main.sceptrum.logic.units.soldierTypes.SoldierTypeLightCavalry;
import com.sollevia.main.sceptrum.logic.units.soldierTypes.SoldierTypeLightInfantry;

import java.util.ArrayList;
import java.util.List;

public class Force {
	/**
	 * The order here (light infantry, heavy infantry, archers, light cavalry, heavy cavalry) is
	 * the order RemoveSoldiers and getAllArmyValues use, and the array length of 5 is the divisor
	 * in getSoldersToRemove.
	 */
	public static final String[] UnitTypNames = { "Light Infantry", "Heavy Infantry", "Archers",
			"Light Cavalry", "Heavy Cavalry" };

	private int lightInfantry;
	private int heavyInfantry;

	private int archers;

	private int lightCavalry;

	private int heavyCavalry;

	public float getLightInfantryBonus() {
		return lightInfantryBonus;
	}

	public float getHeavyInfantryBonus() {
		return heavyInfantryBonus;
	}

	public float getArchersBonus() {
		return archersBonus;
	}

	public float getLightCavalryBonus() {
		return lightCavalryBonus;
	}

	public float getHeavyCavalryBonus() {
		return heavyCavalryBonus;
	}

	/**
	 * Each bonus is written only by setBonus or the copy constructor; after setBonus it is 1 for
	 * an empty force and never below 0.01.
	 */
	private float lightInfantryBonus;

	private float heavyInfantryBonus;

	private float archersBonus;

	private float lightCavalryBonus;

	private float heavyCavalryBonus;

	public int getLightInfantry() {
		return lightInfantry;
	}

	public void AddLightInfantry(int lightInfantry) {
		this.lightInfantry += lightInfantry;
		this.setBonus();
	}

	public void RemoveLightInfantry(int lightInfantry) {
		this.lightInfantry -= lightInfantry;
		this.setBonus();
	}

	/**
	 * Returns the argument unchanged, so a caller can pass it straight to another force, e.g.
	 * other.AddLightInfantry(f.TransferLightInfantry(5)) moves five soldiers.
	 */
	public int TransferLightInfantry(int lightInfantry) {
		this.lightInfantry -= lightInfantry;
		this.setBonus();
		return lightInfantry;
	}

	public int getHeavyInfantry() {
		return heavyInfantry;
	}

	public void AddHeavyInfantry(int heavyInfantry) {
		this.heavyInfantry += heavyInfantry;
		this.setBonus();
	}

	public void RemoveHeavyInfantry(int heavyInfantry) {
		this.heavyInfantry -= heavyInfantry;
		this.setBonus();
	}

	public int TransferHeavyInfantry(int heavyInfantry) {
		this.heavyInfantry -= heavyInfantry;
		this.setBonus();
		return heavyInfantry;
	}

	public int getArchers() {
		return archers;
	}

	public void AddArchers(int archers) {
		this.archers += archers;
		this.setBonus();
	}

	public void RemoveArchers(int archers) {
		this.archers -= archers;
		this.setBonus();
	}

	public int TransferArchers(int archers) {
		this.archers -= archers;
		this.setBonus();
		return archers;
	}

	public int getLightCavalry() {
		return lightCavalry;
	}

	public void AddLightCavalry(int lightCavalry) {
		this.lightCavalry += lightCavalry;
		this.setBonus();
	}

	public void RemoveLightCavalry(int lightCavalry) {
		this.lightCavalry -= lightCavalry;
		this.setBonus();
	}

	public int TransferLightCavalry(int lightCavalry) {
		this.lightCavalry -= lightCavalry;
		this.setBonus();
		return lightCavalry;
	}

	public int getHeavyCavalry() {
		return heavyCavalry;
	}

	public void AddHeavyCavalry(int heavyCavalry) {
		this.heavyCavalry += heavyCavalry;
		this.setBonus();
	}

	public void RemoveHeavyCavalry(int heavyCavalry) {
		this.heavyCavalry -= heavyCavalry;
		this.setBonus();
	}

	public int TransferHeavyCavalry(int heavyCavalry) {
		this.heavyCavalry -= heavyCavalry;
		this.setBonus();
		return heavyCavalry;
	}

	public int getForceDefense() {
		// Delegates to the static overload with this force.
		return getForceDefense(this);
	}

	public int getForceAttack() {
		return getForceAttack(this);
	}

	public Force(int lightInfantry, int heavyInfantry, int archers, int lightCavalry,
			int heavyCavalry) {
		this.lightInfantry = lightInfantry;
		this.heavyInfantry = heavyInfantry;
		this.archers = archers;
		this.lightCavalry = lightCavalry;
		this.heavyCavalry = heavyCavalry;
		this.setBonus();
	}

	/**
	 * Bonus fields are copied as they are, not recomputed, so the copy carries the same ratios as
	 * the source.
	 */
	public Force(Force force) {

		lightInfantry = force.lightInfantry;
		heavyInfantry = force.heavyInfantry;
		archers = force.archers;
		lightCavalry = force.lightCavalry;
		heavyCavalry = force.heavyCavalry;
		lightInfantryBonus = force.lightInfantryBonus;
		heavyInfantryBonus = force.heavyInfantryBonus;
		archersBonus = force.archersBonus;
		lightCavalryBonus = force.lightCavalryBonus;
		heavyCavalryBonus = force.heavyCavalryBonus;
	}

	/**
	 * Each bonus is the weighted average of per-kind weights, sum of count times weight/100,
	 * divided by the total size; e.g. 10 archers and 10 light infantry give lightInfantryBonus =
	 * (10*3 + 10*1)/20 = 2.0.
	 */
	private void setBonus() {
		lightInfantryBonus = (getBonusPercent(archers, 300f) + getBonusPercent(lightCavalry, -25f)
				+ getBonusPercent(heavyCavalry, -75f) + getBonusPercent(lightInfantry, 100f) + getBonusPercent(
					heavyInfantry, 100f)) / getSize();
		heavyInfantryBonus = (getBonusPercent(archers, 200f) + getBonusPercent(lightCavalry, 0f)
				+ getBonusPercent(lightInfantry, 100f) + getBonusPercent(heavyInfantry, 100f) + getBonusPercent(
					heavyCavalry, 100f)) / getSize();
		archersBonus = (getBonusPercent(lightInfantry, -125f) + getBonusPercent(heavyInfantry, 25f)
				+ getBonusPercent(lightCavalry, 200f) + getBonusPercent(heavyCavalry, 150f) + getBonusPercent(
					archers, 100f)) / getSize();
		lightCavalryBonus = (getBonusPercent(heavyCavalry, 200f) + getBonusPercent(archers, 0f)
				+ getBonusPercent(lightInfantry, 100f) + getBonusPercent(heavyInfantry, 100f) + getBonusPercent(
					lightCavalry, 100f)) / getSize();
		heavyCavalryBonus = (getBonusPercent(lightCavalry, 200f) + getBonusPercent(archers, -100f)
				+ getBonusPercent(lightInfantry, 100f) + getBonusPercent(heavyInfantry, 100f) + getBonusPercent(
					heavyCavalry, 100f)) / getSize();

		// With a size of 0 the float sum 0 divided by 0 is NaN, so an empty force falls back to a
		// neutral ratio of 1.
		if (Float.isNaN(lightInfantryBonus)) {
			lightInfantryBonus = 1;
		}
		if (Float.isNaN(heavyInfantryBonus)) {
			heavyInfantryBonus = 1;
		}
		if (Float.isNaN(archersBonus)) {
			archersBonus = 1;
		}
		if (Float.isNaN(lightCavalryBonus)) {
			lightCavalryBonus = 1;
		}
		if (Float.isNaN(heavyCavalryBonus)) {
			heavyCavalryBonus = 1;
		}

		// Negative weights can push the average to zero or below; e.g. 10 light infantry alone
		// give archersBonus = -12.5/10 = -1.25, raised here to 0.01.
		if (lightInfantryBonus < 0.01f) {
			lightInfantryBonus = 0.01f;
		}
		if (heavyInfantryBonus < 0.01f) {
			heavyInfantryBonus = 0.01f;
		}
		if (archersBonus < 0.01f) {
			archersBonus = 0.01f;
		}
		if (lightCavalryBonus < 0.01f) {
			lightCavalryBonus = 0.01f;
		}
		if (heavyCavalryBonus < 0.01f) {
			heavyCavalryBonus = 0.01f;
		}
	}

	/**
	 * Scales a count by a percentage, e.g. 10 soldiers at -25 give -2.5.
	 */
	private static float getBonusPercent(int amount, float percent) {
		return amount * (percent / 100);
	}

	public int getSize() {
		return lightCavalry + heavyCavalry + archers + lightInfantry + heavyInfantry;
	}

	public void KillForce() {
		lightInfantry = 0;
		heavyInfantry = 0;
		archers = 0;
		lightCavalry = 0;
		heavyCavalry = 0;
	}

	/**
	 * Fight! The calling army is attacking! Each side loses troops worth a tenth
	 * of the other side's damage points.
	 * 
	 * @param fightingForce
	 * @return the fight status from the calling army.
	 */
	public FightingStatus Fight(Force fightingForce, BattleId battleId) {
		// The result is from this force's point of view; below 10 attack points it is Defeat at
		// once, with no losses on either side and nothing reported.
		FightingStatus status;

		// Attacker points damage.
		int LightInfantryAttack = getLightInfantry()
				* new SoldierTypeLightInfantry().getAttackPoint();
		int HeavyInfantryAttack = getHeavyInfantry()
				* new SoldierTypeHeavyInfantry().getAttackPoint();
		int ArcherAttack = getArchers() * new SoldierTypeArchers().getAttackPoint();
		int LightCavalryAttack = getLightCavalry() * new SoldierTypeLightCavalry().getAttackPoint();
		int HeavyCavalryAttack = getHeavyCavalry() * new SoldierTypeHeavyCavalry().getAttackPoint();
		int DamagePointsAttacker =
				LightInfantryAttack + HeavyInfantryAttack + ArcherAttack + LightCavalryAttack + HeavyCavalryAttack;

		// Defender point damage.
		int LightInfantryDefense = fightingForce.getLightInfantry()
				* new SoldierTypeLightInfantry().getDefenderPoint();
		int HeavyInfantryDefense = fightingForce.getHeavyInfantry()
				* new SoldierTypeHeavyInfantry().getDefenderPoint();
		int ArcherDefense = fightingForce.getArchers() * new SoldierTypeArchers().getDefenderPoint();
		int LightCavalryDefense = fightingForce.getLightCavalry()
				* new SoldierTypeLightCavalry().getDefenderPoint();
		int HeavyCavalryDefense = fightingForce.getHeavyCavalry()
				* new SoldierTypeHeavyCavalry().getDefenderPoint();
		int DamagePointDefense =
				LightInfantryDefense + HeavyInfantryDefense + ArcherDefense + LightCavalryDefense + HeavyCavalryDefense;

		if (DamagePointsAttacker < 10) {
			status = FightingStatus.Defeat;
		} else {

			// Both copies are taken before either RemoveSoldiers call, so the report records the
			// forces as they stood at the start of this round.
			Force myLose = new Force(this);

			Force enemyLose = new Force(fightingForce);
			BattleReports.getBattleReport(battleId).addBattleResult(enemyLose, myLose);

			// This force loses a tenth of the opponent's defender points, truncated; e.g. 95
			// points remove 9 soldiers.
			RemoveSoldiers((int) (DamagePointDefense / 10f), fightingForce);

			// Runs after this force's own losses, so the opponent's losses are scaled by this
			// force's bonuses as setBonus recomputed them at the end of the previous call;
			// swapping the two calls would change the result.
			fightingForce.RemoveSoldiers((int) (DamagePointsAttacker / 10f), this);

			// Only the opponent emptying gives Victory; if this force is wiped out the status is
			// still KeepFighting.
			if (fightingForce.getSize() <= 0) {

				status = FightingStatus.Victory;
			} else {

				status = FightingStatus.KeepFighting;
			}
		}

		return status;
	}

	/**
	 * The per-kind share of a loss is Soldiers/5, with any fraction between 0 and 1 rounded up to
	 * 1 and larger values truncated; e.g. 3 gives 1, 12 gives 2, 0 gives 0.
	 */
	private int getSoldersToRemove(int Soldiers) {
		int remove;
		float tempRemove = Soldiers / (float) UnitTypNames.length;
		if ((tempRemove > 0) && (tempRemove < 1)) {
			remove = 1;
		} else {
			remove = (int) tempRemove;
		}
		return remove;

	}

	/**
	 * Walks the kinds in UnitTypNames order; a kind with fewer soldiers than the current share is
	 * wiped and the surplus carries to the next kind, otherwise the kind loses share times
	 * fightingForce's bonus for that kind.
	 */
	private void RemoveSoldiers(int Soldiers, Force fightingForce) {

		int removedSoldiers = 0;

		int remove = getSoldersToRemove(Soldiers);

		List<Integer> soldierTypes = new ArrayList<Integer>();

		List<Float> soldierBonus = new ArrayList<Float>();

		soldierTypes.add(lightInfantry);
		soldierBonus.add(fightingForce.lightInfantryBonus);

		soldierTypes.add(heavyInfantry);
		soldierBonus.add(fightingForce.heavyInfantryBonus);

		soldierTypes.add(archers);
		soldierBonus.add(fightingForce.archersBonus);

		soldierTypes.add(lightCavalry);
		soldierBonus.add(fightingForce.lightCavalryBonus);

		soldierTypes.add(heavyCavalry);
		soldierBonus.add(fightingForce.heavyCavalryBonus);

		int i = 0;

		// The loop variable is a copy of the count, so the result is written back to the field by
		// index below.
		for (int numberOfSoldierFromThisType : soldierTypes) {

			if (remove > numberOfSoldierFromThisType) {

				removedSoldiers += numberOfSoldierFromThisType;

				remove -= numberOfSoldierFromThisType;

				numberOfSoldierFromThisType = 0;
			} else {

				removedSoldiers += remove;

				// Counted as a loss of remove, but the count falls by remove times the bonus,
				// truncated; e.g. share 2, 10 soldiers and bonus 2.0 leave 6 while removedSoldiers
				// grows by 2.
				numberOfSoldierFromThisType =
						(int) (numberOfSoldierFromThisType
								- (soldierBonus.get(i) * remove));

				remove = 0;
			}
			if (i == 0) {
				lightInfantry = numberOfSoldierFromThisType;
			} else {
				if (i == 1) {
					heavyInfantry = numberOfSoldierFromThisType;
				} else {
					if (i == 2) {
						archers = numberOfSoldierFromThisType;
					} else {
						if (i == 3) {
							lightCavalry = numberOfSoldierFromThisType;
						} else {
							if (i == 4) {
								heavyCavalry = numberOfSoldierFromThisType;
							}
						}
					}
				}
			}
			// Recalculate remove for next unit type
			remove += getSoldersToRemove(Soldiers);

			i++;
		}
		// Recomputes this force's bonuses from its reduced counts before any further pass.
		setBonus();

		// Repeats with the shortfall until the counted losses reach Soldiers or the force is
		// empty.
		if ((removedSoldiers < Soldiers) && (getSize() != 0)) {
			RemoveSoldiers(Soldiers - removedSoldiers, fightingForce);
		}
	}

	/**
	 * Sums count times attack point over the five kinds; a new soldier-type instance is created
	 * for each lookup.
	 */
	public static int getForceAttack(Force force) {
		int LightInfantryAttack = force.getLightInfantry()
				* new SoldierTypeLightInfantry().getAttackPoint();
		int HeavyInfantryAttack = force.getHeavyInfantry()
				* new SoldierTypeHeavyInfantry().getAttackPoint();
		int ArcherAttack = force.getArchers() * new SoldierTypeArchers().getAttackPoint();
		int LightCavalryAttack = force.getLightCavalry()
				* new SoldierTypeLightCavalry().getAttackPoint();
		int HeavyCavalryAttack = force.getHeavyCavalry()
				* new SoldierTypeHeavyCavalry().getAttackPoint();
		return LightInfantryAttack + HeavyInfantryAttack + ArcherAttack + LightCavalryAttack + HeavyCavalryAttack;
	}

	/**
	 * Same as getForceAttack but with each kind's defender point.
	 */
	public static int getForceDefense(Force force) {
		// Defender point damage.

		int LightInfantryDefense = force.getLightInfantry()
				* new SoldierTypeLightInfantry().getDefenderPoint();
		int HeavyInfantryDefense = force.getHeavyInfantry()
				* new SoldierTypeHeavyInfantry().getDefenderPoint();
		int ArcherDefense = force.getArchers() * new SoldierTypeArchers().getDefenderPoint();
		int LightCavalryDefense = force.getLightCavalry() * new SoldierTypeLightCavalry().getDefenderPoint();
		int HeavyCavalryDefense = force.getHeavyCavalry() * new SoldierTypeHeavyCavalry().getDefenderPoint();
		return LightInfantryDefense + HeavyInfantryDefense + ArcherDefense + LightCavalryDefense + HeavyCavalryDefense;
	}

	/**
	 * Six strings: the five counts in UnitTypNames order followed by the total size.
	 */
	public String[] getAllArmyValues() {
		String[] Values = { String.valueOf(getLightInfantry()), String.valueOf(getHeavyInfantry()),
				String.valueOf(getArchers()), String.valueOf(getLightCavalry()),
				String.valueOf(getHeavyCavalry()), String.valueOf(getSize()) };

		return Values;
	}

	@Override
	public String toString() {
		return "Force [lightInfantry=" + lightInfantry + ", lightInfantryBonus=" + lightInfantryBonus
				+ ", heavyInfantry=" + heavyInfantry + ", heavyInfantryBonus=" + heavyInfantryBonus
				+ ", archers=" + archers + ", archersBonus=" + archersBonus + ", lightCavalry=" + lightCavalry
				+ ", lightCavalryBonus=" + lightCavalryBonus + ", heavyCavalry=" + heavyCavalry
				+ ", heavyCavalryBonus=" + heavyCavalryBonus + "]";
	}
}
