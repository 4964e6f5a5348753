/*
 * Keeps every city and army of a match and drives them. Load builds the cities from a stream, plus
 * one 20-light-infantry army defending each city. PulseUpdate runs city economies and resolves
 * fights, Update moves field armies and gives each city its defender, and Draw renders them.
 * onTouchEventUp turns taps into selecting, moving, merging or attacking armies, opening player
 * 0's cities, or a yes/no war dialog whose pending choice waits in fields until it is answered.
 * Links read while loading are queued and resolved by finishLoading, and as an army event listener
 * it drops killed armies and adds split-off ones.
 */
package com.sollevia.main.sceptrum.logic.units;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;

import com.sollevia.main.controls.DialogBoxResult;
import com.sollevia.main.controls.DialogBoxYesNo;
import com.sollevia.main.engine.ControlValueChange;
import com.sollevia.main.engine.CoordinateSystem;
import com.sollevia.main.engine.Draw;
import com.sollevia.main.engine.FMath;
import com.sollevia.main.engine.GameStatus;
import com.sollevia.main.engine.maps.MapHandler;
import com.sollevia.main.engine.thirdParty.vector.Vector2;
import com.sollevia.main.sceptrum.Sceptrum;
import com.sollevia.main.sceptrum.gui.panels.ArmyPanel;
import com.sollevia.main.sceptrum.gui.panels.CityPanel;
import com.sollevia.main.sceptrum.gui.panels.RecruitingPanel;
import com.sollevia.main.sceptrum.gui.panels.ResourcePanel;
import com.sollevia.main.sceptrum.io.AdvancedMapHandler;
import com.sollevia.main.sceptrum.logic.Player;
import com.sollevia.main.sceptrum.logic.PlayerHandler;
import com.sollevia.main.sceptrum.logic.units.army.Army;
import com.sollevia.main.sceptrum.logic.units.army.ArmyEvent;
import com.sollevia.main.sceptrum.logic.units.army.ArmyEventHandler;
import com.sollevia.main.sceptrum.logic.units.army.FightingStatus;
import com.sollevia.main.sceptrum.logic.units.army.TargetLink;
import com.sollevia.main.sceptrum.logic.units.army.TargetLinks;
import com.sollevia.main.sceptrum.logic.units.army.TargetStatus;
import com.sollevia.main.sceptrum.logic.units.city.City;
import com.sollevia.main.sceptrum.logic.units.city.CityInitiater;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Owns every army and city. A killed army leaves armiesFull through onArmyKilled.
 */
public class UnitHandler implements ArmyEvent {
	/**
	 * Holds dead armies too until onArmyKilled removes them, so most readers go through the alive
	 * filters below.
	 */
	protected List<Army> armiesFull = new ArrayList<Army>();
	/**
	 * Starts as 11 empty slots, so the loops that call into cities need Load to have replaced the
	 * array first.
	 */
	public City[] city = new City[11];
	private MapHandler mMapHandler;
	protected TargetLinks targetLinks;
	/**
	 * Keyed by ListCountainer instances, which compare by identity, so each addTargetToLoad call
	 * is a separate entry; the value is an index into the alive armies, or -1 for no target.
	 */
	private Map<ListCountainer, Integer> targetsToAdd = new HashMap<ListCountainer, Integer>();
	/**
	 * Maps a city index to the army that will defend it; a second entry for the same index
	 * replaces the first.
	 */
	private Map<Integer, Army> defendingCitiessToAdd = new HashMap<Integer, Army>();
	private DialogBoxYesNo dialogBoxYesNo;
	/**
	 * Owner index, target and attacker are saved when the war dialog opens and are used when it
	 * returns Yes.
	 */
	private int pendingDeclarationOfWar;
	private Army pendingAttacker;
	private Army pendingTarget;

	public UnitHandler(MapHandler mMapHandler) {
		this.mMapHandler = mMapHandler;
		this.targetLinks = new TargetLinks(mMapHandler);
		this.dialogBoxYesNo = new DialogBoxYesNo("Do you want to declare war to player ???", "Declare war");
		this.dialogBoxYesNo.setVisible(false);
		// Registering here is what lets onArmyKilled and onArmySplit keep armiesFull in step.
		ArmyEventHandler.addListener(this);
		
	}

	public TargetLinks getTargetLinks() {
		return targetLinks;
	}

	public List<Army> getArmiesFull() {
		return armiesFull;
	}

	/**
	 * 
	 * @return only alive armies
	 */
	public List<Army> getAliveArmies() {
		// A fresh list is built on each call, in armiesFull order, so callers may change it
		// without touching armiesFull.
		List<Army> aliveArmies = new ArrayList<Army>();
		for (Army army : armiesFull) {
			if (!army.isDead()) {
				aliveArmies.add(army);
			}
		}
		return aliveArmies;
	}

	/**
	 * 
	 * @return alive armies without those that defend cities
	 */
	public List<Army> getAliveNotDefendingCityArmies() {
		List<Army> aliveArmies = new ArrayList<Army>();
		for (Army army : armiesFull) {
			if (!army.isDead() && army.getDefendingCity() == null) {
				aliveArmies.add(army);
			}
		}
		return aliveArmies;
	}

	public ArrayList<City> GetAllCitiesOfAPlayer(int player) {
		ArrayList<City> cities = new ArrayList<City>();
		for (int i = 0; i < city.length; i++) {
			if (city[i].getOwner() == player)
				cities.add(city[i]);
		}
		return cities;
	}

	/**
	 * Takes the city's index in the city array and returns the army in armies that defends that
	 * city, or null. If the city is not found, index stays -1 and the array access throws.
	 */
	public Army getArmyDefendingCity(List<Army> armies, City Checkcity) {
		int index = -1;
		for (int i = 0; i < city.length; i++) {
			if (Checkcity == city[i]) {
				index = i;
				break;
			}
		}
		// The defender is looked up among all alive armies and is returned only if that same
		// object is also in the given list.
		Army defender = getArmyThatDefendsCity(city[index]);
		for (int i = 0; i < armies.size(); i++) {
			if (armies.get(i) == defender) {
				return armies.get(i);
			}
		}
		return null;

	}

	public ArrayList<Army> GetAllArmiesOfAPlayer(int player) {
		List<Army> aliveArmies = getAliveArmies();
		ArrayList<Army> armies = new ArrayList<Army>();
		for (int i = 0; i < aliveArmies.size(); i++) {
			if (aliveArmies.get(i).getOwner() == player)
				armies.add(aliveArmies.get(i));
		}
		return armies;
	}

	public ArrayList<Army> GetAllArmiesOfAPlayer(Player player, Player[] players) {
		// The player's position in players is its owner index; if player is absent, playerindex
		// stays -1 and only armies with owner -1 match.
		int playerindex = -1;
		for (int i = 0; i < players.length; i++) {
			if (players[i] == player) {
				playerindex = i;
				break;
			}
		}
		List<Army> aliveArmies = getAliveArmies();
		ArrayList<Army> armies = new ArrayList<Army>();
		for (int i = 0; i < aliveArmies.size(); i++) {
			if (aliveArmies.get(i).getOwner() == playerindex)
				armies.add(aliveArmies.get(i));
		}
		return armies;
	}

	public void Load(DataInputStream input, int NumbersOfCities, ResourcePanel resourcePanel,
					 PlayerHandler playerHandler, UnitHandler unitHandler) throws IOException {
		// Replaces the array, so the city count is whatever the stream says rather than the
		// initial 11.
		city=new City[NumbersOfCities];
		float limit=NumbersOfCities;
		for (int i = 0; i < NumbersOfCities; i++) {
			
			// Each city record is an int x and an int y in cells of 100 map units, an int name
			// length, that many bytes read as one char each, and a signed owner byte.
			float x = input.readInt();
			float y = input.readInt();
			Vector2 position = new Vector2(100 * x, 100 * y);
			int length = input.readInt();
			String name = "";
			for (int j = 0; j < length; j++) {
				name += (char) input.readByte();
			}
			int Owner = input.readByte();
			city [i]= new City(name, position, Owner, mMapHandler, this);
			
			// Adds (1/limit)/4 per step, so the 2*limit steps of both loops add 0.5 in total; for
			// example, 4 cities add 1/16 eight times.
			AdvancedMapHandler.Progress+=(1.0f-(limit-1.0f)/limit)/4.0f;
		}
		// Armies are rebuilt from scratch: one per city, owned by the owner index equal to that
		// city's position in the array rather than by the city's owner byte.
		armiesFull.clear();
		Player[] players = playerHandler.getPlayer();
		for (int i = 0; i < NumbersOfCities; i++) {
			// players must have at least NumbersOfCities slots, since slot i is overwritten for
			// each city.
			players[i] = new Player("player" + i, resourcePanel, playerHandler, unitHandler);

			// The army starts at the city's Position multiplied again by the map scale.
			Vector2 position = new Vector2((float) (city [i].Position.x * MapHandler.getScale()),
					(float) (city [i].Position.y * MapHandler.getScale()));
			Army armyitem = new Army(position, i, mMapHandler, null);
			armyitem.getMainForce().AddLightInfantry(20);
			armyitem.setDefendingCity(city [i]);
			armiesFull.add(armyitem);
			AdvancedMapHandler.Progress+=(1.0f-(limit-1.0f)/limit)/4.0f;
		}
	}

	public void PulseUpdate(Player[] player, ArmyPanel armyPanel) {

		for (int i = 0; i < city.length; i++) {
			// Each city updates its owner's Player, and the returned object is stored back in that
			// same slot.
			player[city [i].getOwner()] = city [i].updateCity(player[city [i].getOwner()]);
		}
		List<Army> aliveArmies = getAliveArmies();
		for (int i = 0; i < aliveArmies.size(); i++) {
			TargetLink targetLink = aliveArmies.get(i).getTargetLink();
			if (aliveArmies.get(i).Fight(targetLinks) == FightingStatus.Victory) {
				try {
					// On Victory over a city's defender, the winner takes over the defending role,
					// the loser loses it, the city gets the winner's owner and CityInitiater is
					// told of the change.
					if (targetLink.getTarget().getDefendingCity() != null) {
						targetLink.getWhoHasATarget().setDefendingCity(targetLink.getTarget().getDefendingCity());
						targetLink.getTarget().setDefendingCity(null);
						targetLink.getWhoHasATarget().getDefendingCity()
								.setOwner(targetLink.getWhoHasATarget().getOwner());
						CityInitiater.CityHasChangedOwner(targetLink.getWhoHasATarget().getDefendingCity(), player);
					}
				} catch (ArrayIndexOutOfBoundsException e) {
					// Rethrows with the link's text prepended, so the attacker and target involved
					// show in the error.
					throw new ArrayIndexOutOfBoundsException(targetLink.toString() + System.getProperty("line.separator") + e);
				}
			}
		}
	}

	public void Update(ArmyPanel armyPanel, RecruitingPanel recruitingPanel, MapHandler mMapHandler) {
		// Only field armies move; defenders stay with their cities.
		List<Army> aliveArmies = getAliveNotDefendingCityArmies();
		for (int i = 0; i < aliveArmies.size(); i++) {
			aliveArmies.get(i).Update(targetLinks);
		}
		aliveArmies = getAliveArmies();
		for (int i = 0; i < city.length; i++) {
			// Each city needs an alive defender, because the private getArmyDefendingCity throws
			// when none is found.
			city [i].update(getArmyDefendingCity(city [i]));
		}
	}

	/**
	 * Compares by identity and returns the first alive match or null, unlike the private lookup
	 * below, which uses equals and throws.
	 */
	public Army getArmyThatDefendsCity(City city) {
		List<Army> aliveArmies = getAliveArmies();
		for (Army armyitem : aliveArmies) {
			if (armyitem.getDefendingCity() == city) {
				return armyitem;
			}
		}
		return null;
	}

	/**
	 * True only when player 0 owns every city; with no cities it is also true.
	 */
	public boolean CheckIfOwnAllCities() {
		for (int i = 0; i < city.length; i++) {
			if (city [i].getOwner() != 0) {
				return false;
			}
		}
		return true;
	}

	private Army getArmyDefendingCity(City city) {
		List<Army> aliveArmies = getAliveArmies();
		for (Army army : aliveArmies) {
			if (army.getDefendingCity() != null && army.getDefendingCity().equals(city)) {
				return army;
			}
		}
		throw new RuntimeException("Was unable to find army defending city");
	}

	public void Draw(Draw draw, Canvas canvas, Player player[]) {
		List<Army> aliveArmies = getAliveArmies();
		int[] Cord;
		for (int i = 0; i < city.length; i++) {
			Cord = city [i].GetPositionOnTheScreen(MapHandler.getMapCord().x, MapHandler.getMapCord().y);
			draw.DrawText(canvas, String.valueOf(getArmyDefendingCity(city [i]).GetSize()), new Vector2(Cord[0],
					Cord[1]), 30, Color.RED);
			draw.DrawObject(canvas, city [i].getbmp(), Cord[0], Cord[1]);
			int color = player[city [i].getOwner()].getPlayerColor();
			// The owner's color square sits 70 units right and 50 up, scaled; at scale 2, a city
			// drawn at (100,300) gets its square at (240,200).
			draw.DrawRect(
					canvas,
					new Vector2(25, 25),
					new Vector2((Cord[0]) + (float) (70 * MapHandler.getScale()), (Cord[1])
							- (float) (50 * MapHandler.getScale())), color, CoordinateSystem.Absolute);
			// Only player 0's cities show their progress bar, placed 65 scaled units above the
			// city.
			if (city [i].getOwner() == 0) {
				city [i].getProgressBar().setPosition(
						new Vector2(Cord[0], (Cord[1]) - (float) (65 * MapHandler.getScale())));
				city [i].getProgressBar().Draw(canvas, MapHandler.getScale());
			}
		}
		List<Army> aliveArmiesWithoutCities = getAliveNotDefendingCityArmies();
		for (Army army : aliveArmiesWithoutCities) {
			army.Draw(canvas, targetLinks);
		}
		// Drawn last so the war dialog lies over cities and armies.
		this.dialogBoxYesNo.draw(canvas);
	}

	/**
	 * If this with click on armyPanel, fire flag "press", so we not trigger
	 * event behind the panel, or form behind
	 * 
	 * @param press
	 * @param player 
	 * @return
	 */
	public boolean onTouchEventUp(boolean press, ArmyPanel armyPanel, CityPanel cityPanel, MotionEvent event,
								  MapHandler mMapHandler, Player[] player, int x, int y) {
		// move is set when the tap belongs to the army panel, either because the panel is open and
		// hit or because it is locked. Map taps are then skipped, but the dialog is still checked.
		boolean move = false;
		if (armyPanel.isVisible()) {
			if (FMath.Intersects(armyPanel.getWidth(), armyPanel.getHeight(), armyPanel.getX(), armyPanel.getY(),
					FMath.PromilleToAbsolute(x, y).x, FMath.PromilleToAbsolute(x, y).y)) {
				move = true;

			}
		}
		if (armyPanel.isLocked()) {
			move = true;
		}
		if (!move) {
			// A selected army's command is handled first, then a player 0 city, then selecting one
			// of player 0's field armies; each step runs only if nothing before it consumed the
			// tap.
			press = onTouchEventUpArmy(press, armyPanel, event, player, x, y);
			if (!press) {
				for (int i = 0; i < city.length; i++) {
					if (city [i].click((int) event.getSize(), (int) event.getSize(), x, y)) {
						if (city [i].getOwner() == 0) { // click byl na město a
														// je hráče, můžeme s
														// ním něco dělat,
														// recruitovat, selhaty
														// a podobně...
							ClickCity(i, cityPanel);
							press = true;
						}

					}
				}
			}
			List<Army> aliveArmies = getAliveNotDefendingCityArmies();
			if (!press) {
				for (Army army : aliveArmies) {
					if (army.Click((int) event.getSize(), (int) event.getSize(), x, y)) {

						if (army.getOwner() == 0) {
							ClickArmy(army, armyPanel);
							press = true;
						}
					}
				}
			}
		}
		// dialogs checking
		this.dialogBoxYesNo.onTouchEvent(event, x, y);
		// The dialog result is read on every tap. Yes puts player 0 at war with the pending owner
		// and launches the saved attack, while No only consumes the tap.
		DialogBoxResult dialogBoxResult = this.dialogBoxYesNo.Result();
		if (dialogBoxResult == DialogBoxResult.Yes) {
			player[0].setWar(this.pendingDeclarationOfWar, true, player[this.pendingDeclarationOfWar], 0);
			this.pendingDeclarationOfWar = 0;
			initiateAttack(pendingTarget, pendingAttacker);
			press = true;
		} else if (dialogBoxResult == DialogBoxResult.No) {
			press = true;

		}

		return press;

	}

	protected boolean onTouchEventUpArmy(boolean press, ArmyPanel armyPanel, MotionEvent event, Player[] player, int x, int y) {
		// Runs only when the tap is still free and an army is selected, and then it always
		// consumes the tap.
		if (!press && armyPanel.getSelectedArmy() != null) {
			Army ArmyItem = armyPanel.getSelectedArmy();
			int newX = 0;
			int newY = 0;
			boolean didattack = false;
			List<Army> aliveArmies = getAliveArmies();
			// Defending armies are included, so a city's defender can be merged with or attacked;
			// the first army hit decides.
			for (int i = 0; i < aliveArmies.size(); i++) {
				if (aliveArmies.get(i).Click((int) event.getSize(), (int) event.getSize(), x, y)) {
					if (aliveArmies.get(i).getOwner() == 0) {

						didattack = joinFriendlyArmy(aliveArmies.get(i), armyPanel.getSelectedArmy());
						break;

					} else {
						// Entry 0 of the tapped army owner's war flags decides the outcome: false
						// opens the dialog, true attacks at once.
						if (!player[aliveArmies.get(i).getOwner()].getWar()[0]) { // not at war yet,
																					// ask first
							didattack = askPlayerAboutDeclaringWar(armyPanel, ArmyItem, i, aliveArmies);
							break;
						} else {
							if (player[aliveArmies.get(i).getOwner()].getWar()[0]) { // check
																						// if
																						// player
																						// is
																						// already
																						// at war
								didattack = initiateAttack(aliveArmies.get(i), ArmyItem);
								break;
							}
							// if already in war, we attack
						}

					}
				}
			}
			// If no army was hit, the selected army moves to the tap in map space; for example, a
			// tap at (500,300) with map offset (100,50) targets (400,250).
			if (!didattack) {
				newX = x - MapHandler.getMapCord().x;
				newY = y - MapHandler.getMapCord().y;
				ArmyItem.Move(new Vector2(newX, newY), targetLinks);
			}
			press = true;
		}
		return press;
	}

	/**
	 * Returns true so the caller does not move the army; the attack waits for the dialog's Yes in
	 * onTouchEventUp.
	 */
	protected boolean askPlayerAboutDeclaringWar(ArmyPanel armyPanel, Army ArmyItem, int i, List<Army> aliveArmies) {
		this.dialogBoxYesNo.setQuestion("Do you want to declare war to player " + aliveArmies.get(i).getOwner() + "?");

		this.dialogBoxYesNo.setVisible(true);
		this.pendingDeclarationOfWar = aliveArmies.get(i).getOwner();
		this.pendingTarget = aliveArmies.get(i);
		this.pendingAttacker = ArmyItem;
		armyPanel.setVisible(false);
		return true;
	}

	protected boolean joinFriendlyArmy(Army target, Army your) {
		// Tapping the selected army itself does nothing yet still returns true, so no move is
		// issued.
		if (target != your) {
			your.moveAndMerge(new TargetLink(target, your, TargetStatus.Merge), this.targetLinks);
		}
		return true;
	}

	protected boolean initiateAttack(Army target, Army your) {
		TargetLink targetLink = new TargetLink(target, your, TargetStatus.Attack);
		your.moveAndAttack(targetLink, this.targetLinks);
		return true;
	}

	/**
	 * Cities and alive armies recompute their Position from the current map scale.
	 */
	public void onTouchEventMoving() {
		List<Army> aliveArmies = getAliveArmies();
		for (int i = 0; i < city.length; i++) {
			city [i].FixPosition();
		}
		for (int i = 0; i < aliveArmies.size(); i++) {
			aliveArmies.get(i).FixPosition(MapHandler.getScale());
		}
	}

	/**
	 * Only the three tax settings change the city; for any other Stat the panel is just handed its
	 * own city again and kept visible.
	 */
	public void onTouchEventPausedMoving(ControlValueChange Stat, double Value, CityPanel cityPanel) {
		if (Stat == ControlValueChange.FarmersTaxRate) {
			cityPanel.getCity().setFarmerTaxRate(Value);
		} else if (Stat == ControlValueChange.TradersTaxRate) {
			cityPanel.getCity().setTraderTaxRate(Value);
		} else if (Stat == ControlValueChange.NoblesTaxRate) {
			cityPanel.getCity().setNobleTaxRate(Value);
		}
		cityPanel.setCity(cityPanel.getCity());
		cityPanel.setVisible(true);
	}

	protected void ClickCity(int index, CityPanel cityPanel) {
		cityPanel.setVisible(true);
		cityPanel.setCity(city [index]);

		// Opening a city panel pauses the game.
		Sceptrum.setGameStatus(GameStatus.Paused);// zastavení hry
	}

	protected void ClickArmy(Army army, ArmyPanel armyPanel) {
		armyPanel.setVisible(true);
		armyPanel.setSelectedArmy(army);
	}

	/**
	 * Has no equals or hashCode, so each instance is its own map key.
	 */
	class ListCountainer {
		Army army;
		TargetStatus targetStatus;
	}

	public void addTargetToLoad(int target, Army army, TargetStatus targetStatus) {
		ListCountainer listCountainer = new ListCountainer();
		listCountainer.army = army;
		listCountainer.targetStatus = targetStatus;
		targetsToAdd.put(listCountainer, Integer.valueOf(target));
	}

	public void addDefendingCityToLoad(int city, Army army) {
		defendingCitiessToAdd.put(city, army);
	}

	/**
	 * Call after Load and after all loaded armies are in armiesFull, since target indexes are
	 * resolved against the alive list at this moment.
	 */
	public void finishLoading() {
		List<Army> aliveArmies = getAliveArmies();
		for (ListCountainer key : targetsToAdd.keySet()) {
			int target = targetsToAdd.get(key);
			Army armyItem = key.army;
			Army targetArmy = null;
			if (target != -1) {
				// A target of -1 gives a link with a null target.
				targetArmy = aliveArmies.get(target);
			}

			TargetLink targetLink = new TargetLink(
					targetArmy,
					armyItem, key.targetStatus);
			armyItem.setTargetLink(targetLink);
			targetLinks.addTargetLink(targetLink);
		}

		for (int city : defendingCitiessToAdd.keySet()) {
			Army armyItem = defendingCitiessToAdd.get(city);
			// City indexes refer to the array built by Load.
			armyItem.setDefendingCity(this.city [city]);
		}
	}

	
	@Override
	public void onArmyKilled(Army army) {
		// The army is removed first, then every remaining army aimed at it releases its target.
		this.armiesFull.remove(army);
		for (Army item : armiesFull) {
			if (item.getTargetLink().getTarget() == army) {
				item.releaseFightingTarget();
			}
		}
	}

	@Override
	public void onArmySplit(Army armySpliting, Army beingSplit) {
		// Only the new army is added; the army it split from is already listed.
		this.armiesFull.add(armySpliting);
	}
}
