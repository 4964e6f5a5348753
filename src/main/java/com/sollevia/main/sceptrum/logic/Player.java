/*
 * Holds one participant's four resources (coin, food, wood, iron) as BigInteger balances, along
 * with lifetime income, lifetime spending and a resettable per-period spending counter. Each Add
 * or Remove method updates the balance and its counters. It then sends the change to the resource
 * panel only when this instance sits at index 0 of the PlayerHandler array, and logs the new
 * balance to the AI data unless the name is "Player1". War and peace-offer flags are arrays
 * indexed by player slot and sized from the handler's array at construction. save writes balances
 * and war flags as XML, and LoadVersionFive reads them back through the Add methods.
 */
package com.sollevia.main.sceptrum.logic;

import android.util.Log;

import com.sollevia.main.engine.io.AIData;
import com.sollevia.main.engine.io.Config;
import com.sollevia.main.mml.format.MMLSerilizable;
import com.sollevia.main.sceptrum.gui.panels.ResourcePanel;
import com.sollevia.main.sceptrum.logic.units.UnitHandler;
import com.sollevia.main.sceptrum.logic.units.city.City;

import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Player implements MMLSerilizable{
	/**
	 * Compared against "Player1" in ResourceChange to decide whether changes are logged to the AI
	 * data.
	 */
	private String Name;

	/**
	 * Current balances; Remove methods subtract without checking, so callers such as Price.pay
	 * must check affordability first.
	 */
	private BigInteger coin  = new BigInteger("0");
	private BigInteger food  = new BigInteger("0");
	private BigInteger wood  = new BigInteger("0");
	private BigInteger iron  = new BigInteger("0");

	/**
	 * Lifetime income, increased by every Add call and never lowered by the Remove methods.
	 */
	private BigInteger coinTotalIncome  = new BigInteger("0");
	private BigInteger foodTotalIncome  = new BigInteger("0");
	private BigInteger woodTotalIncome  = new BigInteger("0");
	private BigInteger ironTotalIncome  = new BigInteger("0");

	/**
	 * Spending since the last resetSpend call, increased by every Remove call.
	 */
	private BigInteger coinSpent  = new BigInteger("0");
	private BigInteger foodSpent  = new BigInteger("0");
	private BigInteger woodSpent  = new BigInteger("0");
	private BigInteger ironSpent  = new BigInteger("0");

	/**
	 * Lifetime spending, increased by Remove calls but left untouched by resetSpend.
	 */
	private BigInteger coinTotalSpent  = new BigInteger("0");
	private BigInteger foodTotalSpent  = new BigInteger("0");
	private BigInteger woodTotalSpent  = new BigInteger("0");
	private BigInteger ironTotalSpent  = new BigInteger("0");

	/**
	 * War[j] is true while this player is at war with the player in slot j of the handler's array.
	 */
	private boolean[] War;
	/**
	 * OfferPeace[j] is true once this player has offered peace to slot j while at war with it.
	 */
	private boolean[] OfferPeace;

	/**
	 * Holds the result of the most recent isDead call.
	 */
	private boolean dead;

	/**
	 * Receives resource change events, but only while this player is at index 0 of the handler's
	 * array.
	 */
	private ResourcePanel resourcePanel;
	
	private int mPlayerColor;

	public ResourcePanel getResourcePanel() {
		return resourcePanel;
	}

	public void setResourcePanel(ResourcePanel resourcePanel) {
		this.resourcePanel = resourcePanel;
	}
	
	/**
	 * Reads playerHandler.getPlayer().length, so the handler must already hold its player array,
	 * or this throws NullPointerException. The flag arrays are not resized if that array later
	 * changes length.
	 */
	public Player(String Name, ResourcePanel ResourcePanel, PlayerHandler playerHandler, UnitHandler unitHandler){
		this.Name = Name;
		this.resourcePanel = ResourcePanel;
		this.playerHandler = playerHandler;
		this.War = new boolean[playerHandler.getPlayer().length];
		this.OfferPeace = new boolean[playerHandler.getPlayer().length];
		this.unitHandler = unitHandler;
	}
	
	public BigInteger getIronTotalSpent() {
		return ironTotalSpent;
	}
	
	public BigInteger getFoodTotalSpent() {
		return foodTotalSpent;
	}
	
	public BigInteger getWoodTotalSpent() {
		return woodTotalSpent;
	}
	
	public BigInteger getCoinTotalSpent() {
		return coinTotalSpent;
	}
	
	public BigInteger getIronTotalIncome() {
		return ironTotalIncome;
	}
	
	public BigInteger getWoodTotalIncome() {
		return woodTotalIncome;
	}

	public BigInteger getFoodTotalIncome() {
		return foodTotalIncome;
	}

	public BigInteger getCoinTotalIncome() {
		return coinTotalIncome;
	}

	public BigInteger getIronSpent() {
		return ironSpent;
	}
	
	public BigInteger getFoodSpent() {
		return foodSpent;
	}

	public BigInteger getWoodSpent() {
		return woodSpent;
	}

	public BigInteger getCoinSpent() {
		return coinSpent;
	}

	public BigInteger getCoinIncome(){
		// Every income getter sums the cities of this player's slot in the handler's array.
		ArrayList<City> cities = unitHandler.GetAllCitiesOfAPlayer(Arrays.asList(playerHandler.getPlayer()).indexOf(this));
		BigInteger income = new BigInteger("0");
		// With no cities the loop does not run and the income stays zero.
		for(int i = 0;i < cities.size(); i++)
			income = income.add(cities.get(i).getCoinIncome());
		return income;
	}

	public BigInteger getFoodIncome(){
		ArrayList<City> cities = unitHandler.GetAllCitiesOfAPlayer(Arrays.asList(playerHandler.getPlayer()).indexOf(this));
		BigInteger income = new BigInteger("0");
		for(int i = 0;i < cities.size(); i++)
			income = income.add(cities.get(i).getFoodIncome());
		return income;
	}

	public BigInteger getWoodIncome(){
		ArrayList<City> cities = unitHandler.GetAllCitiesOfAPlayer(Arrays.asList(playerHandler.getPlayer()).indexOf(this));
		BigInteger income = new BigInteger("0");
		for(int i = 0;i < cities.size(); i++)
			income = income.add(cities.get(i).getWoodIncome());
		return income;
	}

	public BigInteger getIronIncome(){
		ArrayList<City> cities = unitHandler.GetAllCitiesOfAPlayer(Arrays.asList(playerHandler.getPlayer()).indexOf(this));
		BigInteger income = new BigInteger("0");
		for(int i = 0;i < cities.size(); i++)
			income = income.add(cities.get(i).getIronIncome());
		return income;
	}

	public int getPlayerColor() {
		return mPlayerColor;
	}

	public void setPlayerColor(int PlayerColor) {
		this.mPlayerColor = PlayerColor;
	}

	/**
	 * Null until setAIData is called; ResourceChange skips logging while it is null.
	 */
	private AIData mAIData;

	private UnitHandler unitHandler;

	public void setAIData(AIData AIData){
		this.mAIData = AIData;
	}

	private PlayerHandler playerHandler;

	/**
	 * Zeroes only the per-period spent counters; for example, after RemoveCoin(20) and resetSpend,
	 * coinSpent is 0 while coinTotalSpent keeps 20.
	 */
	public void resetSpend(){
		this.coinSpent  = new BigInteger("0");
		this.foodSpent  = new BigInteger("0");;
		this.woodSpent  = new BigInteger("0");;
		this.ironSpent  = new BigInteger("0");;
	}

	/**
	 * Scans every city in the given handler and returns true when none is owned by index Player,
	 * including when there are no cities; the result is also stored in dead.
	 */
	public boolean isDead(int Player,UnitHandler unitHandler){
		dead = true;
		for(int i = 0; i < unitHandler.city.length; i++){
			if(unitHandler.city[i].getOwner() == Player)
				dead = false;
		}
		return dead;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public BigInteger getCoin(){
		return coin;
	}

	/**
	 * Example: coin 100, AddCoin(30) gives coin 130 and adds 30 to coinTotalIncome; the panel gets
	 * (1, 30) only for the index-0 player.
	 */
	public void AddCoin(BigInteger Add){
		this.coin = this.coin.add(Add);
		this.coinTotalIncome = this.coinTotalIncome.add(Add);
		if(Arrays.asList(playerHandler.getPlayer()).indexOf(this) == 0)
			resourcePanel.ResourceChangeEvent(1, Add, this);
		ResourceChange("Coin", coin);
	}

	/**
	 * Example: coin 50, RemoveCoin(20) gives coin 30, adds 20 to both spent counters and sends (1,
	 * -20) to the panel, so a removal shows as a negative change.
	 */
	public void RemoveCoin(BigInteger Remove){
		this.coin = this.coin.subtract(Remove);
		this.coinSpent = this.coinSpent.add(Remove);
		this.coinTotalSpent = this.coinTotalSpent.add(Remove);
		if(Arrays.asList(playerHandler.getPlayer()).indexOf(this) == 0)
			resourcePanel.ResourceChangeEvent(1, Remove.negate(), this);
		ResourceChange("Coin", coin);
	}

	public BigInteger getFood(){
		return food;
	}

	public void AddFood(BigInteger Add){
		this.food = this.food.add(Add);
		this.foodTotalIncome = this.foodTotalIncome.add(Add);
		if(Arrays.asList(playerHandler.getPlayer()).indexOf(this) == 0)
			resourcePanel.ResourceChangeEvent(0, Add, this);
		ResourceChange("Food", food);
	}

	public void RemoveFood(BigInteger Remove){
		this.food = this.food.subtract(Remove);
		this.foodSpent = this.foodSpent.add(Remove);
		this.foodTotalSpent = this.foodTotalSpent.add(Remove);
		if(Arrays.asList(playerHandler.getPlayer()).indexOf(this) == 0)
			resourcePanel.ResourceChangeEvent(0, Remove.negate(), this);
		ResourceChange("Food", food);
	}

	public BigInteger getWood(){
		return wood;
	}

	public void AddWood(BigInteger Add){
		this.wood = this.wood.add(Add);
		this.woodTotalIncome = this.woodTotalIncome.add(Add);
		if(Arrays.asList(playerHandler.getPlayer()).indexOf(this) == 0)
			resourcePanel.ResourceChangeEvent(3, Add, this);
		ResourceChange("Wood", wood);
	}

	public void RemoveWood(BigInteger Remove){
		this.wood = this.wood.subtract(Remove);
		this.woodSpent = this.woodSpent.add(Remove);
		this.woodTotalSpent = this.woodTotalSpent.add(Remove);
		if(Arrays.asList(playerHandler.getPlayer()).indexOf(this) == 0)
			resourcePanel.ResourceChangeEvent(3, Remove.negate(), this);
		ResourceChange("Wood", wood);
	}

	public BigInteger getIron(){
		return iron;
	}

	public void AddIron(BigInteger Add){
		this.iron = this.iron.add(Add);
		this.ironTotalIncome = this.ironTotalIncome.add(Add);
		if(Arrays.asList(playerHandler.getPlayer()).indexOf(this) == 0)
			resourcePanel.ResourceChangeEvent(2, Add, this);
		ResourceChange("Iron", iron);
	}

	public void RemoveIron(BigInteger Remove){
		this.iron = this.iron.subtract(Remove);
		this.ironSpent = this.ironSpent.add(Remove);
		this.ironTotalSpent = this.ironTotalSpent.add(Remove);
		if(Arrays.asList(playerHandler.getPlayer()).indexOf(this) == 0)
			resourcePanel.ResourceChangeEvent(2, Remove.negate(), this);
		ResourceChange("Iron", iron);
	}

	/**
	 * Logs the new balance, not the amount that changed, and only when AI data is attached and the
	 * name is not "Player1".
	 */
	private void ResourceChange(String Typ, BigInteger Number){
		if(!Name.equals("Player1") && mAIData != null)
			mAIData.append("Resource Change, " + Typ, Number.toString());
	}

	/**
	 * Order food, coin, iron, wood matches GetAllPlayerLabels index by index.
	 */
	public String[] GetAllPlayerValues(){
		String[] Values = {String.valueOf(food), String.valueOf(coin), String.valueOf(iron), String.valueOf(wood)};
		return Values;
	}

	public String[] GetAllPlayerLabels(){
		String[] Values = {"Food", "Coin", "Iron", "Wood"};
		return Values;
	}

	public boolean[] getWar() {
		return War;
	}
	
	/**
	 * Sets only this player's flag, with no peace negotiation and without updating the other
	 * player.
	 */
	@Deprecated
	public void setWar(int Player, boolean War) {
		this.War[Player] = War;
	}
	
	/**
	 * Example: players 0 and 2 at war; player 0 calls setWar(2, false, p2, 0), p2 has not offered,
	 * so p0.OfferPeace[2] becomes true. Then p2 calls setWar(0, false, p0, 2), sees that offer,
	 * and both War flags become false. When not at war, both sides are set at once.
	 */
	public void setWar(int Player, boolean War,Player Target,int me) {
		// While at war, peace is made only if the target already offered it; otherwise an offer is recorded.
		if(this.War[Player])
		{
			if(Target.OfferPeace[me])
			{
				this.War[Player] = War;
				Target.War[me] = War;
				if(Config.isDebug())
					Log.v("com.sollevia.Sceptrum.Player.setWar", "Peace declered from player " + me + " to player " + Player);
			}else
			{
				this.OfferPeace[Player] = !War;
				if(Config.isDebug())
					Log.v("com.sollevia.Sceptrum.Player.setWar", "Peace offered from player " + me + " to player " + Player);
			}
		}else
		{
			this.War[Player] = War;
			Target.War[me] = War;
			if(Config.isDebug())
				Log.v("com.sollevia.Sceptrum.Player.setWar", "War declered from player " + me + " to player " + Player);
		}
		
	}
	
	/**
	 * Sums GetSize of the alive armies whose owner equals the given index; returns 0 when there
	 * are none.
	 */
	public static int TotalArmySize(int player,UnitHandler unitHandler){
		int TotalSize = 0;
		for(int i = 0;i < unitHandler.getAliveArmies().size();i++){
			if(unitHandler.getAliveArmies().get(i).getOwner() == player)
				TotalSize += unitHandler.getAliveArmies().get(i).GetSize();
		}
		return TotalSize;
	}

	/**
	 * Writes a player element with the name and four balances as decimal strings, plus one war
	 * child per slot in handler order; totals, spent counters, peace offers and color are not
	 * written.
	 */
	public void save(Element rootElement,Document doc) {
		Element player = doc.createElement("player");
		player.setAttribute("name", getName());
		player.setAttribute("food", getFood().toString());
		player.setAttribute("coin", getCoin().toString());
		player.setAttribute("wood", getWood().toString());
		player.setAttribute("iron", getIron().toString());
		
		for(int j = 0; j < playerHandler.getPlayer().length;j++){
			Element war = doc.createElement("war");
			war.setAttribute("is", String.valueOf(getWar()[j]));
			player.appendChild(war);
		}
		
		rootElement.appendChild(player);
	}
	
	/**
	 * Balances are added rather than assigned, so they match the file only on a player starting at
	 * zero. Each Add also raises total income and fires panel and AI logging. Child j is read as
	 * the war flag for slot j, so the children must be the war elements alone, in the order save
	 * writes them.
	 */
	public void LoadVersionFive(Node node,int me) throws IOException{
		NamedNodeMap attr = node.getAttributes();
		AddFood(new BigInteger(attr.getNamedItem("food").getNodeValue()));
		AddCoin(new BigInteger(attr.getNamedItem("coin").getNodeValue()));
		AddWood(new BigInteger(attr.getNamedItem("wood").getNodeValue()));
		AddIron(new BigInteger(attr.getNamedItem("iron").getNodeValue()));
		for(int j = 0; j < playerHandler.getPlayer().length;j++){
			NodeList nodeListWar = node.getChildNodes();
			boolean war = Boolean.parseBoolean(nodeListWar.item(j).getAttributes().getNamedItem("is").getNodeValue());
			// Only this player's own flag is set; the other player's flag comes from its own element.
			War[j] = war;
		}
	}
}
