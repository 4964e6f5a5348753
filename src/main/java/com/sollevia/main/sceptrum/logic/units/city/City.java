/*
 * Models a city on the map that holds three population classes with their tax rates, three
 * building levels and a soldier training queue. Each turn updateCity pays the owning Player coin,
 * food, iron and wood from those values, then grows the population and moves people between
 * classes. update(Army) spends training points on the head of the queue, adds finished soldiers to
 * the army's main force and refreshes the progress bar. The improve and hire methods charge a
 * fixed Price to the Player before raising a level. save and loadVersionSix write and read
 * matching attribute names on an XML DOM element.
 */
package com.sollevia.main.sceptrum.logic.units.city;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;

import com.sollevia.main.controls.FProgressBar;
import com.sollevia.main.engine.BitmapWrapper;
import com.sollevia.main.engine.maps.MapHandler;
import com.sollevia.main.engine.thirdParty.vector.Vector2;
import com.sollevia.main.sceptrum.Sceptrum;
import com.sollevia.main.sceptrum.logic.Player;
import com.sollevia.main.sceptrum.logic.Price;
import com.sollevia.main.sceptrum.logic.units.Unit;
import com.sollevia.main.sceptrum.logic.units.UnitHandler;
import com.sollevia.main.sceptrum.logic.units.army.Army;
import com.sollevia.main.sceptrum.logic.units.soldierTypes.SolderType;
import com.sollevia.main.sceptrum.logic.units.soldierTypes.SoldierTypesBase;
import com.sollevia.sceptrum.R;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class City extends Unit {

	/**
	 * Row labels for the city panel, in the same order as the 14 entries built by getAllCityValues
	 * and the 14 entries of LabelUpgradesValues; the three arrays must stay index-aligned.
	 */
	private final static String[] LabelValues = { "Name", "Population",
			"Population Grow", "Farmers", "Traders", "Nobles",
			"Farmers Tax", "Traders Tax", "Nobles Tax", "Stability",
			"Defense", "Maximum of recruit", "Available recruit ",
			"Units defending" };
	/**
	 * Action text per panel row; a null entry marks a row with no upgrade action.
	 */
	private final static String[] LabelUpgradesValues = { "Change Name",
			null, null, "Improve mill", "Improve roads", "Improve mansion",
			"Change Tax Rate", "Change Tax Rate", "Change Tax Rate", null,
			"Improve the wall", "Hire more recruiters", "recruit",
			"Select army" };
	/**
	 * One castle bitmap shared by every City, loaded by the first constructor call; getBitmapSize
	 * and click need a City to have been built first.
	 */
	private static BitmapWrapper bmp;
	private FProgressBar mProgressBar;
	// Economy
	private int Farmers = 1000;
	private int Traders = 700;
	private int Noble = 300;
	/**
	 * Fraction of the population added per turn before the tax penalty, so 0.03 means 3%;
	 * updateCity overwrites it from food each turn.
	 */
	private double PopulationGrow = .03;
	private float stability = 1;
	/**
	 * Tax rates are fractions of 0 to 1; the setters ignore values outside that range, apart from
	 * a tiny tolerance.
	 */
	private double FarmerTaxRate = .5;
	private double TraderTaxRate = .2;
	private double NobleTaxRate = .1;
	private int TaxIncome;

	// military
	private String Name;
	/**
	 * Cached sum of Farmers, Traders and Noble, recomputed only in the constructors, updateCity
	 * and loadVersionSix; the class setters leave it stale until then.
	 */
	private int Population;
	/**
	 * Training points added to QueuePoint per turn by update; hireMoreRecruiters raises it by one.
	 */
	private int MaxRecruit = 10;
	private int DefenceValue;
	// Building (1 means they have already build it)
	private int MillLevel = 1;
	private int RoadLevel = 1;
	private int MansionLevel = 1;

	// building prices
	private Price mMillPrice = new Price();
	private Price mRoadPrice = new Price();
	private Price mMansionPrice = new Price();

	// recruiter price (base buys one)
	private Price mHireRecuiterPrice = new Price();

	// training progress of the first queued soldier
	private int QueuePoint = 0;
	/**
	 * Soldiers waiting for training; index 0 is the one QueuePoint counts toward, and update
	 * finishes at most one per call.
	 */
	public final ArrayList<SolderType> Queue = new ArrayList<SolderType>();

	// Primary initalizer
	public City(String name, int x, int y, int owner, MapHandler mapHandler,
			UnitHandler unitHandler) {

		// The super constructor sets Position, which the progress bar below reads.
		super(x, y, owner, mapHandler, unitHandler);

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;

		// Loads the shared castle image only once across all cities.
		if (City.bmp == null) {
			City.bmp = new BitmapWrapper(R.drawable.castle);
		}

		// Progress bar placed at the city's map position in absolute coordinates; update and
		// loadVersionSix keep its value in step with the queue head.
		mProgressBar = new FProgressBar(100, 40, Position.x, Position.y);
		mProgressBar.setAbsolutePosition(true);

		// Init War stats
		Name = name;
		// Inti Econmy
		Population = Farmers + Traders + Noble;


		mMansionPrice.setCoin(new BigInteger("500"));
		mMansionPrice.setWood(new BigInteger("1000"));
		
		mMillPrice.setCoin(new BigInteger("500"));
		mMillPrice.setWood(new BigInteger("1000"));
		
		mRoadPrice.setCoin(new BigInteger("500"));
		mRoadPrice.setWood(new BigInteger("1000"));
		
		mHireRecuiterPrice.setCoin(new BigInteger("1000"));
	}

	/**
	 * Same setup as the other constructor, taking the position as a vector; both must set the same
	 * prices and defaults.
	 */
	public City(String name, Vector2 position, int owner,
			MapHandler mapHandler, UnitHandler unitHandler) {
		super(position, owner, mapHandler, unitHandler);

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;

		if (City.bmp == null) {
			City.bmp = new BitmapWrapper(R.drawable.castle);
		}

		mProgressBar = new FProgressBar(100, 40, Position.x, Position.y);
		mProgressBar.setAbsolutePosition(true);

		// Init War stats
		Name = name;
		// Inti Econmy
		Population = Farmers + Traders + Noble;

		mMansionPrice.setCoin(new BigInteger("500"));
		mMansionPrice.setWood(new BigInteger("1000"));
		
		mMillPrice.setCoin(new BigInteger("500"));
		mMillPrice.setWood(new BigInteger("1000"));
		
		mRoadPrice.setCoin(new BigInteger("500"));
		mRoadPrice.setWood(new BigInteger("1000"));
		
		mHireRecuiterPrice.setCoin(new BigInteger("1000"));
	}

	public static Point getBitmapSize() {
		return new Point(bmp.getWidth(), bmp.getHeight());
	}

	public FProgressBar getProgressBar() {
		return mProgressBar;
	}

	public void setProgressBar(FProgressBar progressBar) {
		mProgressBar = progressBar;
	}

	/**
	 * Removes only the first matching entry; returns false when the type is not queued.
	 */
	public boolean RemoveQueuedItem(SolderType item) {
		return Queue.remove(item);
	}

	/**
	 * Counts queue entries equal to type; the count goes through a string and is parsed back, and
	 * it stays 0 if counting throws.
	 */
	public int getNumberOfSoldierTypeInQueue(SolderType type) {
		String result = "0";

		try {
			result = Collections.frequency(Queue, type) + "";
		} catch (Exception exe) {

		}

		return Integer.parseInt(result);
	}

	/**
	 * Fraction of the head soldier already trained; for example, QueuePoint 15 against a train
	 * point of 30 gives 0.5, and an empty queue gives 0.
	 */
	public float getPrecentCompleted() {
		if (Queue.isEmpty())
			return 0;

		SoldierTypesBase base = SolderType.getSoldierTypesBase(Queue.get(0));
		return (float) QueuePoint / base.getTrainPoint();

	}

	public Price getMillPrice() {
		return mMillPrice;
	}

	public Price getRoadPrice() {
		return mRoadPrice;
	}

	public Price getMansionPrice() {
		return mMansionPrice;
	}

	public Price getHireRecuiterPrice() {
		return mHireRecuiterPrice;
	}

	public BitmapWrapper getbmp() {
		return City.bmp;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public int getPopulation() {
		return Population;
	}

	// Economy value:
	public int getFarmers() {
		return Farmers;
	}

	public void setFarmers(int farmers) {
		Farmers = farmers;
	}

	public int getTraders() {
		return Traders;
	}

	public void setTraders(int traders) {
		Traders = traders;
	}

	public int getNoble() {
		return Noble;
	}

	public void setNoble(int noble) {
		Noble = noble;
	}

	public int getTaxIncome() {
		return TaxIncome;
	}

	public void setTaxIncome(int taxIncome) {
		TaxIncome = taxIncome;
	}

	public double getFarmerTaxRate() {
		return FarmerTaxRate;
	}

	public void setFarmerTaxRate(double farmerTaxRate) {
		if (farmerTaxRate > -.0000001 && farmerTaxRate < 1.0000001) {
			FarmerTaxRate = farmerTaxRate;
		}
	}

	public double getTraderTaxRate() {
		return TraderTaxRate;
	}

	public void setTraderTaxRate(double traderTaxRate) {
		if (traderTaxRate > -.0000001 && traderTaxRate < 1.0000001) {
			TraderTaxRate = traderTaxRate;
		}
	}

	public double getNobleTaxRate() {
		return NobleTaxRate;
	}

	public void setNobleTaxRate(double nobleTaxRate) {
		if (nobleTaxRate > -.0000001 && nobleTaxRate < 1.0000001) {
			NobleTaxRate = nobleTaxRate;
		}
	}

	public int getDefenceValue() {
		return DefenceValue;
	}

	public void setDefenceValue(int defenceValue) {
		DefenceValue = defenceValue;
	}

	public int getMaxRecruit() {
		return MaxRecruit;
	}

	public void setMaxRecruit(int maxRecruit) {
		MaxRecruit = maxRecruit;
	}

	// more growth == more people
	public double getPopulationGrow() {
		return PopulationGrow;
	}

	/**
	 * Growth after the tax penalty, shown as a percentage cut to its first three characters rather
	 * than rounded, so a value of 12.5 prints as "12.".
	 */
	public String getPopulationGrowPrint() {
		String print = (((PopulationGrow - populationPenelty()) * 100) + "")
				.substring(0, 3);
		return print + "%";
	}

	public void setPopulationGrow(double populationGrow) {
		PopulationGrow = populationGrow;
	}

	public float getStability() {
		return stability;
	}

	public void setStability(float stability) {
		this.stability = stability;
	}

	public int getMillLevel() {
		return MillLevel;
	}

	public void setMillLevel(int millLevel) {
		MillLevel = millLevel;
	}

	public int getRoadLevel() {
		return RoadLevel;
	}

	public void setRoadLevel(int roadLevel) {
		RoadLevel = roadLevel;
	}

	public int getMansionLevel() {
		return MansionLevel;
	}

	public void setMansionLevel(int mansionLevel) {
		MansionLevel = mansionLevel;
	}

	/**
	 * Sums three taxed terms, each scaled by 0.25. The farmer term is (mill×50 + farmers)×farmer
	 * rate. The trader term is traders plus road×100×trader rate×5. The noble term is (mansion×50
	 * + nobles)×noble rate×25. With the defaults this is 131.25 + 725 + 218.75 = 1075.
	 */
	public BigInteger getCoinIncome() {
		BigDecimal bMillLevel = new BigDecimal(String.valueOf(getMillLevel()));
		BigDecimal bRoadLevel = new BigDecimal(String.valueOf(getRoadLevel()));
		BigDecimal bMansionLevel = new BigDecimal(String
				.valueOf(getMansionLevel()));
		BigDecimal bImprovement = new BigDecimal(String.valueOf(50f));
		BigDecimal bTaxNerf = new BigDecimal(String.valueOf(.25f));

		BigDecimal bFarmerTaxRate = new BigDecimal(String
				.valueOf(FarmerTaxRate));
		BigDecimal bTraderTaxRate = new BigDecimal(String
				.valueOf(TraderTaxRate));
		BigDecimal bNobleTaxRate = new BigDecimal(String.valueOf(NobleTaxRate));

		BigDecimal bFarmers = new BigDecimal(String.valueOf(Farmers));
		BigDecimal bTraders = new BigDecimal(String.valueOf(Traders));
		BigDecimal bNoble = new BigDecimal(String.valueOf(Noble));

		// mill is for farmers,
		// roads for traders,
		// mansion for nobles,
		BigDecimal income = ((bMillLevel.multiply(bImprovement)).add(bFarmers))
				.multiply(bFarmerTaxRate).multiply(bTaxNerf);// coins taxed
																// off the
																// farmers

		income = income
				.add(bTraders.add(bRoadLevel.multiply(bImprovement
								.multiply(new BigDecimal("2")))
								.multiply(bTraderTaxRate).multiply(
										new BigDecimal("5")).multiply(bTaxNerf)));

		// Noble term: (1×50 + 300) × (0.1×25) × 0.25 = 218.75 with the defaults.
		income = income
				.add(((bMansionLevel.multiply(bImprovement)).add(bNoble))
						.multiply(bNobleTaxRate.multiply(new BigDecimal("25")))
						.multiply(bTaxNerf));

		// toBigInteger drops any fraction, truncating toward zero.
		return income.toBigInteger();

	}

	/**
	 * Food made by farmers (farmers × mill level × 2.3) minus what the whole population eats; with
	 * the defaults, 2300 − 2000 = 300, and the result goes negative when the population outgrows
	 * the mills.
	 */
	public BigInteger getFoodIncome() {
		BigDecimal bFarmers = new BigDecimal(String.valueOf(Farmers));
		BigDecimal bMillLevel = new BigDecimal(String.valueOf(getMillLevel()));
		BigDecimal bPopulation = new BigDecimal(String.valueOf(Population));

		BigDecimal CurrentFood = bFarmers.multiply(bMillLevel
				.multiply(new BigDecimal("2.3")));

		return CurrentFood.subtract(bPopulation).toBigInteger();
	}

	/**
	 * traders × ((0.25 + road level) × 0.25); with the defaults, 700 × 0.3125 = 218.75, which
	 * truncates to 218.
	 */
	public BigInteger getIronIncome() {
		BigDecimal bTraders = new BigDecimal(String.valueOf(Traders));
		BigDecimal bMRoadLevel = new BigDecimal(String.valueOf(getRoadLevel()));

		return bTraders.multiply(new BigDecimal("0.25")
				.add(bMRoadLevel).multiply(new BigDecimal("0.25"))).toBigInteger();
	}

	/**
	 * mansion level × nobles × 0.5; with the defaults, 1 × 300 × 0.5 = 150.
	 */
	public BigInteger getWoodIncome() {
		BigDecimal bNobles = new BigDecimal(String.valueOf(Noble));
		BigDecimal bMansionLevel = new BigDecimal(String
				.valueOf(getMansionLevel()));

		return bMansionLevel.multiply(bNobles
				.multiply(new BigDecimal("0.5"))).toBigInteger();
	}

	/**
	 * Population/25000/100 is integer division, so it adds 0 below 2,500,000 people; the penalty
	 * is then the sum of the three tax rates over 100, which is 0.008 with the defaults.
	 */
	private double populationPenelty() {
		return ((Population / 25000 / 100) + FarmerTaxRate + TraderTaxRate + NobleTaxRate) / 100;
	}

	/**
	 * The part of a split that goes by rate against otherRate; two zero rates split evenly.
	 */
	private static double shareOf(double rate, double otherRate) {
		// An exact zero sum would divide by zero, so two zero rates share evenly.
		if (rate + otherRate == 0) {
			return .5;
		}
		return rate / (rate + otherRate);
	}

	/**
	 * The order matters: food is zeroed and then set to this city's food income alone, and the new
	 * growth rate below is read from that food. Coin, iron and wood are added on top of the
	 * player's balances.
	 */
	public Player updateCity(Player player) {
		//reset player spending since we are starting over (player also update so we need to reset it's spending)
		player.resetSpend();
		
		//reset food
		player.RemoveFood(player.getFood());

		// first we calc income, this depends on buildings and growth rates
		// (BigInteger form)
		player.AddCoin(getCoinIncome());
		player.AddFood(getFoodIncome());
		player.AddIron(getIronIncome());
		player.AddWood(getWoodIncome());

		// calculate how many immigrants, People immigrate into city with the
		// lowest tax
		// and the population grows by a number each turn (found in the the city
		// area,
		// but it bases on the amount of food)
		int newPeople = (int) (Population * (PopulationGrow - populationPenelty()));

		// [farmers/traders/nobles?main :: new/immigrants/newImmigrants??helper]
		double[] farmerGrowth = new double[3];
		double[] traderGrowth = new double[3];
		double[] nobelGrowth = new double[3];

		// calc how how many are immigrants and each type
		farmerGrowth[0] = newPeople * 0.7;
		traderGrowth[0] = newPeople * 0.25;
		nobelGrowth[0] = newPeople * 0.05;

		// calc the new immigrants going into the city and how muuch lives (so
		// we don't send).
		// all new immigrants
		farmerGrowth[1] = farmerGrowth[0] * (1 - FarmerTaxRate);
		traderGrowth[1] = traderGrowth[0] * (1 - TraderTaxRate);
		nobelGrowth[1] = nobelGrowth[0] * (1 - NobleTaxRate);

		// calc new combined immigrants, fix the immigrants that are not going
		// to farmers
		// the + at the side allows adding instead of replacing

		// farmer helper --- farmer helper
		// immigrants influx
		farmerGrowth[2] += (traderGrowth[0] - traderGrowth[1])
				* shareOf(NobleTaxRate, FarmerTaxRate);
		farmerGrowth[2] += (nobelGrowth[0] - nobelGrowth[1])
				* shareOf(TraderTaxRate, FarmerTaxRate);

		// trader helper
		// immigrants influx
		traderGrowth[2] += (farmerGrowth[0] - farmerGrowth[1])
				* shareOf(NobleTaxRate, TraderTaxRate);
		traderGrowth[2] += (nobelGrowth[0] - nobelGrowth[1])
				* shareOf(FarmerTaxRate, TraderTaxRate);

		// Noble helper
		// immigrants influx
		nobelGrowth[2] += (farmerGrowth[0] - farmerGrowth[1])
				* shareOf(TraderTaxRate, NobleTaxRate);
		nobelGrowth[2] += (traderGrowth[0] - traderGrowth[1])
				* shareOf(FarmerTaxRate, NobleTaxRate);

		// update Population (cast to int to remove floating point)

		Farmers += farmerGrowth[1] + farmerGrowth[2];
		Traders += traderGrowth[1] + traderGrowth[2];
		Noble += nobelGrowth[1] + nobelGrowth[2];

		// setting a new populations growth based on food,
		// this just means they love the food, they have kids and get lazy!!
		// put the first number #/100 to get a pusher down, make the second
		// number
		// big so they avg out at around 0.03 growth ## if too big too will go
		// to zero or below
		// No food or less counts as 1, so the rate falls to 0 instead of NaN or minus infinity.
		PopulationGrow = (Math.log(Math.max(1, player.getFood().multiply(
				new BigInteger("2")).doubleValue())) / 250);

		// Keeps the cached total in step after the class counts change.
		Population = Farmers + Traders + Noble;

		// Returns the same Player instance, now credited with this city's income.
		return player;
	}

	/**
	 * Adds MaxRecruit points per call toward the head soldier's train point. It finishes at most
	 * one soldier per call and carries any surplus to the next.
	 */
	public void update(Army army) {
		if (!Queue.isEmpty()) {

			SoldierTypesBase base = SolderType
					.getSoldierTypesBase(Queue.get(0));

			// we need to wait more than one turn.
			if (base.getTrainPoint() > QueuePoint + MaxRecruit) {
				QueuePoint += MaxRecruit;

				// the soldier finishes this turn.
			} else if (base.getTrainPoint() > QueuePoint) {
				QueuePoint += MaxRecruit;

				// keep the surplus points for the next soldier
				QueuePoint -= base.getTrainPoint();

				switch (Queue.get(0)) {
				case LightInfantry:
					army.getMainForce().AddLightInfantry(1);
					break;

				case HeavyInfantry:
					army.getMainForce().AddHeavyInfantry(1);
					break;

				case Archers:
					army.getMainForce().AddArchers(1);
					break;

				case LightCavalry:
					army.getMainForce().AddLightCavalry(1);
					break;

				case HeavyCavalry:
					army.getMainForce().AddHeavyCavalry(1);
					break;
				}

				Queue.remove(0);

				// train one guy each turn, tired of waiting for 1 max recruit
				// in queue
			} else {
				QueuePoint = 0;

				switch (Queue.get(0)) {
				case LightInfantry:
					army.getMainForce().AddLightInfantry(1);
					break;

				case HeavyInfantry:
					army.getMainForce().AddHeavyInfantry(1);
					break;

				case Archers:
					army.getMainForce().AddArchers(1);
					break;

				case LightCavalry:
					army.getMainForce().AddLightCavalry(1);
					break;

				case HeavyCavalry:
					army.getMainForce().AddHeavyCavalry(1);
					break;
				}

				Queue.remove(0);
			}

			// After a removal this shows the new head's progress, or 0 once the queue is empty.
			mProgressBar.setCompleted(getPrecentCompleted());
		}

	}

	/**
	 * Entries follow LabelValues order. Growth is shown raw ×100 without the penalty used by
	 * getPopulationGrowPrint. Tax rates are truncated to whole percents. The Stability and
	 * Available recruit rows show the constants 1 and 0.
	 */
	public String[] getAllCityValues(Army army) {
		String[] Values = {
				getName(),
				String.valueOf(getPopulation()),
				String.valueOf(getPopulationGrow() * 100 + ""
						+ "%"),
				String.valueOf(getFarmers() + ""
						+ " + " + getMillLevel() + "lv"),
				String.valueOf(getTraders() + ""
						+ " + " + getRoadLevel() + "lv"),
				String.valueOf(getNoble() + ""
						+ " + " + getMansionLevel() + "lv"),
				String.valueOf((int) (getFarmerTaxRate() * 100) + ""
						+ "%"),
				String.valueOf((int) (getTraderTaxRate() * 100) + ""
						+ "%"),
				String.valueOf((int) (getNobleTaxRate() * 100) + ""
						+ "%"), String.valueOf(1),
				String.valueOf(getDefenceValue()),
				String.valueOf(getMaxRecruit()), String.valueOf(0),
				String.valueOf(army.GetSize()) };
		return Values;
	}

	public String[] getAllCityLabel() {
		return City.LabelValues;
	}

	public String[] getAllCityUpgrades() {
		return LabelUpgradesValues;
	}

	/**
	 * Converts the map position to screen coordinates using the current map offset, then draws the
	 * army size in red and the castle at the same point.
	 */
	public void draw(Canvas canvas, int ArmySize, int color) {

		int[] Cord = GetPositionOnTheScreen(MapHandler.getMapCord().x,
				MapHandler.getMapCord().y);
		draw.DrawText(canvas, String.valueOf(ArmySize), new Vector2(Cord[0],
				Cord[1]), 30, Color.RED);
		draw.DrawObject(canvas, getbmp(), Cord[0], Cord[1]);
	}

	public boolean hireMoreRecruiters(Player player) {
		return hireMoreRecruiters(player, true);
	}

	/**
	 * MaxRecruit rises only when the Price reports that the player paid. Callers that make several
	 * purchases can pass false and refresh the resource panel once themselves.
	 */
	public boolean hireMoreRecruiters(Player player, boolean updateResourcePanel) {
		// is there enough funds?
		if (mHireRecuiterPrice.pay(player)) {
			++MaxRecruit;

			if (updateResourcePanel) {
				Sceptrum.UpdateResourcePanel();
			}

			return true;
		} else {
			return false;
		}
	}

	public boolean improveMill(Player player) {
		return improveMill(player, true);
	}

	public boolean improveMill(Player player, boolean updateResourcePanel) {
		if (mMillPrice.pay(player)) {
			// The pre-increment has already raised the field, so the setter writes the same value
			// again; the level rises by exactly one.
			setMillLevel(++MillLevel);

			if (updateResourcePanel) {
				Sceptrum.UpdateResourcePanel();
			}

			return true;
		} else {
			return false;
		}
	}

	public boolean improveRoad(Player player) {
		return improveRoad(player, true);
	}

	public boolean improveRoad(Player player, boolean updateResourcePanel) {
		if (mRoadPrice.pay(player)) {
			setRoadLevel(++RoadLevel);

			if (updateResourcePanel) {
				Sceptrum.UpdateResourcePanel();
			}

			return true;
		} else {
			return false;
		}
	}

	public boolean improveMansion(Player player) {
		return improveMansion(player, true);
	}

	public boolean improveMansion(Player player, boolean updateResourcePanel) {
		if (mMansionPrice.pay(player)) {
			setMansionLevel(++MansionLevel);

			if (updateResourcePanel) {
				Sceptrum.UpdateResourcePanel();
			}

			return true;
		} else {
			return false;
		}
	}

	/**
	 * Hit-tests the click against a box the size of the shared castle bitmap.
	 */
	public boolean click(int Width, int Height, int x, int y) {
		return super
				.Click(Width, Height, x, y, City.bmp.getWidth(),
						City.bmp.getHeight());

	}

	/**
	 * The scale is stored statically in MapHandler, so it applies to every map object, not just
	 * cities.
	 */
	public static void reScaleImage(double scale) {
		MapHandler.setScale(scale);
	}

	/**
	 * Appends one city element to rootElement. Stability and tax income are not written, so they
	 * take their defaults again after loading. Name, position and owner are written but not read
	 * back by loadVersionSix.
	 */
	public void save(Element rootElement, Document doc) {

		Element city = doc.createElement("city");

		city.setAttribute("name", getName());
		city.setAttribute("position.x", String.valueOf(Position.x));
		city.setAttribute("position.y", String.valueOf(Position.y));
		city.setAttribute("owner", String.valueOf(getOwner()));
		city.setAttribute("farmers", String.valueOf(getFarmers()));
		city.setAttribute("traders", String.valueOf(getTraders()));
		city.setAttribute("nobles", String.valueOf(getNoble()));
		city.setAttribute("populationGrow",
				String.valueOf(getPopulationGrow()));
		city.setAttribute("farmerTaxRate",
				String.valueOf(getFarmerTaxRate()));
		city.setAttribute("traderTaxRate",
				String.valueOf(getTraderTaxRate()));
		city.setAttribute("nobleTaxRate", String.valueOf(getNobleTaxRate()));
		city.setAttribute("defenceValue", String.valueOf(getDefenceValue()));
		city.setAttribute("maxRecruit", String.valueOf(getMaxRecruit()));
		city.setAttribute("millLevel", String.valueOf(getMillLevel()));
		city.setAttribute("roadLevel", String.valueOf(getRoadLevel()));
		city.setAttribute("mansionLevel", String.valueOf(getMansionLevel()));
		city.setAttribute("queuePoint", String.valueOf(QueuePoint));

		// Queue items are written as child elements in queue order, so the head soldier is first
		// and loads back as the head.
		for (int i = 0; i < Queue.size(); ++i) {
			Element queueItem = doc.createElement("queueItem");
			queueItem.setAttribute("soldierType", Queue.get(i).name());
			city.appendChild(queueItem);

		}

		rootElement.appendChild(city);
	}

	/**
	 * Every attribute read here must be present: a missing one makes getNamedItem return null and
	 * the chain throw. Bad numbers throw NumberFormatException. An out-of-range tax rate is
	 * ignored and the current rate kept.
	 */
	public void loadVersionSix(Node node) throws IOException {
		NamedNodeMap attr = node.getAttributes();

		setFarmers(Integer.parseInt(attr.getNamedItem("farmers").getNodeValue()));
		setTraders(Integer.parseInt(attr.getNamedItem("traders").getNodeValue()));
		setNoble(Integer.parseInt(attr.getNamedItem("nobles").getNodeValue()));
		// Recomputed here because the class setters do not refresh the cached total.
		Population = Farmers + Traders + Noble;

		setPopulationGrow(Double.parseDouble(attr.getNamedItem("populationGrow")
				.getNodeValue()));

		setFarmerTaxRate(Double.parseDouble(attr.getNamedItem("farmerTaxRate")
				.getNodeValue()));

		setTraderTaxRate(Double.parseDouble(attr.getNamedItem("traderTaxRate")
				.getNodeValue()));

		setNobleTaxRate(Double.parseDouble(attr.getNamedItem("nobleTaxRate")
				.getNodeValue()));

		setDefenceValue(Integer.parseInt(attr.getNamedItem("defenceValue")
				.getNodeValue()));

		setMaxRecruit(Integer.parseInt(attr.getNamedItem("maxRecruit")
				.getNodeValue()));

		setMillLevel(Integer.parseInt(attr.getNamedItem("millLevel")
				.getNodeValue()));

		setRoadLevel(Integer.parseInt(attr.getNamedItem("roadLevel")
				.getNodeValue()));

		setMansionLevel(Integer.parseInt(attr.getNamedItem("mansionLevel")
				.getNodeValue()));

		QueuePoint = Integer.parseInt(attr.getNamedItem("queuePoint")
				.getNodeValue());

		NodeList queueItem = node.getChildNodes();
		// Each child node is read as a queueItem, so the city element must hold only those
		// elements; whitespace text nodes have no attributes. An unknown soldierType name makes
		// valueOf throw. Entries are appended, so loading into a city that already has a queue
		// adds to it.
		for (int i = 0; i < queueItem.getLength(); ++i) {
			Queue.add(SolderType.valueOf(queueItem
					.item(i).getAttributes().getNamedItem("soldierType")
					.getNodeValue()));

		}

		// Runs after the queue and QueuePoint are restored, so the bar shows the loaded head's
		// progress.
		mProgressBar.setCompleted(getPrecentCompleted());
	}
}
