/*
 * An Army is a map unit that holds a Force of five troop kinds. It is moved along A* tile paths
 * and steered each frame by Update. Move, moveAndAttack and moveAndMerge check the army's size,
 * split off a city garrison if needed, swap in a new TargetLink and queue a path. When Update
 * finds the army at its last waypoint, decidedAction starts a fight, merges or drops the order,
 * depending on the link's status. Fight resolves battle rounds against the linked army, and deaths
 * and splits are sent to listeners through the static ArmyEventHandler. save and the Load methods
 * write and read the same XML attributes, storing targets and defended cities as list indexes that
 * UnitHandler resolves later.
 */
package com.sollevia.main.sceptrum.logic.units.army;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.util.Log;

import com.sollevia.main.engine.Animation;
import com.sollevia.main.engine.BitmapWrapper;
import com.sollevia.main.engine.FMath;
import com.sollevia.main.engine.ai.lowLevel.AStarSearch;
import com.sollevia.main.engine.io.Config;
import com.sollevia.main.engine.maps.MapHandler;
import com.sollevia.main.engine.thirdParty.vector.Vector2;
import com.sollevia.main.sceptrum.logic.units.Unit;
import com.sollevia.main.sceptrum.logic.units.UnitHandler;
import com.sollevia.main.sceptrum.logic.units.city.City;
import com.sollevia.sceptrum.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Army extends Unit {

	// movement variables
	private ArrayList<Point> MoveQueue = new ArrayList<Point>();
	/**
	 * Animation drawn above the army while it attacks in a fight (see Draw).
	 */
	private Animation flame;

	/**
	 * Current order of the army. Start gives it a released link, so it is non-null from
	 * construction on and inactive until a command replaces it.
	 */
	private TargetLink targetLink;
	/**
	 * Shared by both sides of a fight: initiateFight puts the same instance on the attacker and
	 * its target, and Fight passes it to Force.Fight.
	 */
	private BattleId battleId;
	/**
	 * Footprint drawn under the army; Update and FixPosition keep it at Position.
	 */
	private Foot foots;
	private Force mainForce;
	/**
	 * Map scale that Position and Destination were last computed for; FixPosition divides the new
	 * scale by it.
	 */
	double oldScale;
	public int tempTargetIndex = -1;

	/**
	 * Non-null while the army garrisons a city. This blocks setTargetLink, and any move first
	 * splits a new army off to keep the city.
	 */
	private City DefendingCity;

	/**
	 * Set only by KillThisArmy.
	 */
	private boolean dead = false;
	/**
	 * One bitmap shared by every army, loaded by the first army that runs Start.
	 */
	private static BitmapWrapper bmp;

	/**
	 * Unit stores the position first, then Start builds the empty force, the footprint and a
	 * released link.
	 */
	public Army(int x, int y, int Owner, MapHandler mapHandler, UnitHandler unitHandler) {
		super(x, y, Owner, mapHandler, unitHandler);
		Start(x, y);
	}

	public Army(Vector2 pos, int Owner, MapHandler mapHandler, UnitHandler unitHandler) {
		super(pos, Owner, mapHandler, unitHandler);
		Start(pos.x, pos.y);
	}

	public static BitmapWrapper getBmp() {
		return bmp;
	}

	public boolean isDead() {
		return this.dead;
	}

	public City getDefendingCity() {
		return this.DefendingCity;
	}
	
	public void setDefendingCity(City city){
		DefendingCity = city;
	}

	public TargetLink getTargetLink() {
		return targetLink;
	}
	
	/**
	 * A defending army refuses a target; commands that move it call checkIfSplitIsNecessary
	 * instead, which clears DefendingCity first.
	 */
	public void setTargetLink(TargetLink fightTargetLink){
		if(DefendingCity != null){
			throw new IllegalStateException("You can not set a target on a army that is defending, stop defending first.");
		}
		else{
			targetLink = fightTargetLink;
		}
	}
	
	public BitmapWrapper getbmp() {
		return bmp;
	}

	/**
	 * Total troop count, as reported by the force; 0 once the army has been emptied or killed.
	 */
	public int GetSize() {
		return mainForce.getSize();
	}

	public Force getMainForce() {
		return mainForce;
	}

	// Commands

	public Army TransferArmy(TargetLinks targetLinks) {
		

		// The new army starts at this army's pixel position with the same owner. Each troop kind
		// is moved over in full, so this army's force ends up empty, and the footprint is copied
		// so it draws in the same place.
		Army armyitem = new Army((int) Position.x, (int) Position.y, getOwner(), mMapHandler, mUnitHandler);
		armyitem.mainForce.AddLightInfantry(mainForce.TransferLightInfantry(mainForce.getLightInfantry()));
		armyitem.mainForce.AddHeavyInfantry(mainForce.TransferHeavyInfantry(mainForce.getHeavyInfantry()));
		armyitem.mainForce.AddArchers(mainForce.TransferArchers(mainForce.getArchers()));
		armyitem.mainForce.AddLightCavalry(mainForce.TransferLightCavalry(mainForce.getLightCavalry()));
		armyitem.mainForce.AddHeavyCavalry(mainForce.TransferHeavyCavalry(mainForce.getHeavyCavalry()));
		armyitem.foots = new Foot(foots.getFootCord().x, foots.getFootCord().y);

		// Passes both the emptied army and its replacement to targetLinks.
		targetLinks.targetTransferDone(this, armyitem);

		return armyitem;
	}

	/**
	 * Pulls every troop of each kind out of the given army into this one; the given army is left
	 * empty but is not marked dead.
	 */
	public void TransferArmy(Army army) {

		mainForce.AddLightInfantry(army.mainForce.TransferLightInfantry(army.mainForce.getLightInfantry()));
		mainForce.AddHeavyInfantry(army.mainForce.TransferHeavyInfantry(army.mainForce.getHeavyInfantry()));
		mainForce.AddArchers(army.mainForce.TransferArchers(army.mainForce.getArchers()));
		mainForce.AddLightCavalry(army.mainForce.TransferLightCavalry(army.mainForce.getLightCavalry()));
		mainForce.AddHeavyCavalry(army.mainForce.TransferHeavyCavalry(army.mainForce.getHeavyCavalry()));

	}

	/**
	 * Troops move before the kill because KillThisArmy empties the other army's force. This army
	 * also takes the other army's owner.
	 */
	public void takeControlOverArmy(Army army) {
		TransferArmy(army);
		setOwner(army.getOwner());
		army.KillThisArmy();
	}

	private void Start(float XCord, float YCord) {

		flame = new Animation(R.drawable.flame_7x14);
		// Speed of 2 on each axis, used by Unit's movement while the link reports moving.
		Speed = new Vector2(2f, 2f);

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		
		if (bmp == null) {
			bmp = new BitmapWrapper(R.drawable.army);
		}

		foots = new Foot(XCord, YCord);

		// Captures the scale the starting coordinates belong to, for the first FixPosition call.
		oldScale = MapHandler.getScale();

		// Released at once so an idle army has an inactive link rather than null; isMoving is then
		// false and decidedAction does nothing.
		targetLink = new TargetLink(null, this, TargetStatus.Moving);
		targetLink.release();

		// sets up an empty force.
		mainForce = new Force(0, 0, 0, 0, 0);
	}

	public void releaseFightingTarget() {
		targetLink.release();
	}

	/**
	 * Acts only when the link is active and in the Fighting state; every other case, and any round
	 * that settles nothing, returns KeepFighting. After a Defeat the link is released, and the
	 * army is killed if it is empty or no free tile lies within radius 1; otherwise it retreats to
	 * that tile. After a Victory the link is released and the opposing army is killed.
	 */
	public FightingStatus Fight(TargetLinks targetLinks) {
		if (!targetLink.isInactive()) {
			if (targetLink.getStatus() == TargetStatus.Fighting) {
				Army FighingArmys = targetLink.getTarget();
				FightingStatus win = mainForce.Fight(FighingArmys.mainForce, battleId);

				if (win == FightingStatus.Defeat) {
					targetLink.release();
					// A result of (-1, -1) means no free tile was found around the army's tile.
					Point NewPos = mMapHandler.getAvalibleTilesInRadius(
							mMapHandler.getTileIndex(Position.x, Position.y),
							1);

					// An emptied army is killed here and does not retreat.
					if (GetSize() <= 0) {
						KillThisArmy();
					} else if (!NewPos.equals(-1, -1)) {
						Vector2 moveTo = mMapHandler.getCordOfTile(NewPos);
						// Move's size check passes here because GetSize was above 0 on this
						// branch.
						Move(moveTo, targetLinks);
					} else {
						KillThisArmy();
					}
					return FightingStatus.Defeat;
				} else if (win == FightingStatus.Victory) {
					targetLink.release();
					FighingArmys.KillThisArmy();
					return FightingStatus.Victory;
				}

			}
		}

		return FightingStatus.KeepFighting;
	}

	/**
	 * Empties the force before flagging the army dead, then notifies every registered ArmyEvent
	 * listener.
	 */
	private void KillThisArmy() {
		mainForce.KillForce();
		this.dead = true;
		
		ArmyEventHandler.ArmyKilled(this);
	}

	public String[] GetAllArmyValues() {
		return mainForce.getAllArmyValues();
	}

	public String[] GetAllArmyLabel() {
		// Labels in the order light infantry, heavy infantry, archers, light cavalry, heavy
		// cavalry, size.
		String[] Values = { "Light Infantry", "Heavy Infantry", "Archers",
				"Light Cavalry", "Heavy Cavalry", "Size" };
		return Values;
	}

	/**
	 * Empties this army's force and returns the same army.
	 */
	public Army MoveSoldiers() {
		mainForce.KillForce();
		return this;
	}

	public boolean Click(int MWidth, int MHeight, int OffX, int OffY) {

		// Hit test against the shared army bitmap's width and height.
		return super.Click(MWidth, MHeight, OffX, OffY, bmp.getWidth(), bmp
				.getHeight());
	}

	public void Move(Vector2 pos, TargetLinks targetLinks) {
		// The pixel position becomes a tile index; (-1, -1) marks a point off the tile grid, and
		// the order is then ignored.
		Point goal = mMapHandler.getTileIndexNotRounded(pos.x, pos.y);

		if (!goal.equals(new Point(-1, -1))) {
			// An empty army does not move. Otherwise any garrison is split off, the old order is
			// released and a targetless Moving link replaces it, and the path search starts with
			// fallback radius 0.
			if(preMoveCheckSize(targetLinks)){
				targetLink.release();
				targetLink = new TargetLink(null, this,
					TargetStatus.Moving);
				MoveNoPreCalculation(goal, 0);
			}
			
		}
	}
	
	/**
	 * The old link is released before the new one is stored, so this army never holds two active
	 * links; when the check fails the offered link is released instead. A chase passes the army's
	 * own link, which is already stored and stays active.
	 */
	public void moveAndAttack(TargetLink targetLink, TargetLinks targetLinks) {
		if (targetLink == this.targetLink || preMoveCheck(targetLink, targetLinks)) {
			if (this.targetLink != targetLink) {
				this.targetLink.release();
			}
			
			// The goal is the target's tile at this moment. decidedAction calls this method again
			// with the same link whenever the path ends more than 100 pixels from the target, so
			// the army keeps chasing it.
			Point goal = mMapHandler.getTileIndex(targetLink.getTarget().Position.x,
					targetLink.getTarget().Position.y);
			MoveNoPreCalculation(goal, 0);
			
			this.targetLink = targetLink;
		}
		else{
			targetLink.release();
		}
	}

	/**
	 * Works like moveAndAttack, but only the army's size is checked; the merge link is not offered
	 * to targetLinks.
	 */
	public void moveAndMerge(TargetLink targetLink, TargetLinks targetLinks) {
		
		if (preMoveCheckSize(targetLinks)) {
			if (this.targetLink != targetLink) {
				this.targetLink.release();
			}
			
			Point goal = mMapHandler.getTileIndex(targetLink.getTarget().Position.x,
					targetLink.getTarget().Position.y);
			MoveNoPreCalculation(goal, 0);
			
			this.targetLink = targetLink;
		}
		else{
			targetLink.release();
		}
	}

	private boolean preMoveCheck(TargetLink localTargetLink, TargetLinks targetLinks) {
		boolean canMove = false;
		
		// The link must be accepted by targetLinks, and the garrison split happens only after that
		// acceptance.
		if(GetSize() > 0 && targetLinks.addTargetLink(localTargetLink)){
			checkIfSplitIsNecessary(targetLinks);
			canMove = true;
		}		
		
		return canMove;
	}
	
	private boolean preMoveCheckSize(TargetLinks targetLinks) {
		boolean canMove;
		
		if(GetSize() <= 0){
			canMove = false;
		}
		else{
			checkIfSplitIsNecessary(targetLinks);
			canMove = true;
		}
		
		return canMove;
	}

	/**
	 * A new army at the same spot, with an empty force from Start, takes over the city and is
	 * announced through ArmySplit. This army then stops defending so it can move and accept
	 * targets.
	 */
	private void checkIfSplitIsNecessary(TargetLinks targetLinks) {
		if(DefendingCity != null){
			Army armyItem = new Army((int) Position.x, (int) Position.y, getOwner(), mMapHandler, mUnitHandler);
			armyItem.DefendingCity = DefendingCity;
			
			ArmyEventHandler.ArmySplit(armyItem, this);
			
			DefendingCity = null;
		}
	}

	@Deprecated
	public void MoveNoPreCalculation(int XPoint, int YPoint) {
		Point goal = mMapHandler.getTileIndex(XPoint, YPoint);
		MoveNoPreCalculation(goal, 0);
	}

	/**
	 * AreaSize is the radius for finding a free tile when the goal cannot be reached. It is raised
	 * before use, so the first call searches radius 1, the next radius 2, and so on.
	 */
	private void MoveNoPreCalculation(Point goal, int AreaSize) {
		AreaSize++;

		AStarSearch aStarSearch = new AStarSearch(
				mMapHandler.GetobstaclesTiles());

		Point startPosition = mMapHandler.getTileIndex(Position.x, Position.y);

		// Nothing happens for an off-grid goal or when the army already stands on the goal tile.
		if (!goal.equals(-1, -1)
				&& !goal.equals(startPosition.x, startPosition.y)) {

			MoveQueue = aStarSearch.search(goal, startPosition);

			// An empty path means the goal cannot be reached: the army stays unless a free tile
			// near it can be reached.
			if (MoveQueue.isEmpty()) {
				// Destination is set to the current position so the army stays put unless a
				// fallback tile is found.
				Destination = new Vector2(Position);

				Point NewPos = mMapHandler.getAvalibleTilesInRadius(
						mMapHandler.getTileIndex(Position.x, Position.y),
						AreaSize);

				if (!NewPos.equals(-1, -1)) {
					Vector2 moveTo = mMapHandler.getCordOfTile(NewPos);
					// Retries toward the free tile with the wider radius kept in AreaSize.
					MoveNoPreCalculation(
							mMapHandler.getTileIndex(moveTo.x, moveTo.y), AreaSize);
				}
			} else {
				// The goal is appended as the last waypoint. The first waypoint then becomes
				// Destination and leaves the queue, and Update pops the rest one by one.
				MoveQueue.add(goal);

				Destination = mMapHandler.getCordOfTile(MoveQueue.get(0));
				MoveQueue.remove(0);

				Calendar.getInstance();
				if (Config.isDebug()) {
					Log.v("com.sollevia.Sceptrum.Army.Move",
							"New order given.");
				}

			}
		}

	}
	
	/**
	 * True only for an active link that reports itself as moving; Update and Draw use it to gate
	 * movement and the idle sprite.
	 */
	private boolean isMoving() {
		return !targetLink.isInactive() && targetLink.isMoving();
	}
	
	/**
	 * Called once the path is used up. For an Attack or Merge order, a target closer than 100
	 * pixels triggers the fight or merge, and a farther one triggers a new path to its current
	 * tile. A Moving order has arrived, so its link is released.
	 */
	private void decidedAction(TargetLinks targetLinks){
		
		if(!targetLink.isInactive() && targetLink.getStatus() == TargetStatus.Attack){
			if(FMath.GetDistanceBetweenToCord(targetLink.getTarget().Position,
					Position) < 100){
				initiateFight();
			}else{
				moveAndAttack(targetLink, targetLinks);
			}
		}
		else if(!targetLink.isInactive() && targetLink.getStatus() == TargetStatus.Merge){
			if(FMath.GetDistanceBetweenToCord(targetLink.getTarget().Position,
					Position) < 100){
				
				mergeWithTarget(targetLink);
			}else{
				moveAndMerge(targetLink, targetLinks);
			}
		}
		else if(!targetLink.isInactive() && targetLink.getStatus() == TargetStatus.Moving){
			targetLink.release();
		}	
	}

	private void initiateFight() {
		// The link goes to Fighting before the battle starts; from then on Fight resolves rounds
		// and Draw marks this army as the attacker.
		targetLink.setStatus(TargetStatus.Fighting);
		battleId = new BattleId();
		targetLink.getTarget().battleId = battleId;	
		
		BattleReports.addBattleReport(battleId);
	}

	/**
	 * Merges only into a different army with the same owner. That army absorbs this army's troops,
	 * the link is released and this army is killed.
	 */
	private void mergeWithTarget(TargetLink targetLink) {
		if (targetLink.getTarget() != this && targetLink.getTarget().getOwner() == getOwner()) {
			targetLink.getTarget().TransferArmy(this);
			targetLink.release();
			
			KillThisArmy();
		}
	}

	public void Update(TargetLinks targetLinks) {
		// Facing is updated every frame, even while idle; Unit's own update and position
		// bookkeeping run only while the link reports moving.
		Rotation = FMath.GetAngelToVector2(Position, Destination);
		Direction = FMath.GetDirectionToVector2(Position, Destination);
		
		if (isMoving()) {
			super.Update();
			super.SetOrignalPosition(Position);
		}

		// Within 1 pixel on both axes counts as arrived; for example, Position (10.5, 20) and
		// Destination (11, 20.2) differ by 0.5 and 0.2, so the next queued waypoint becomes the
		// Destination.
		if (Math.abs(Destination.x - Position.x) < 1
				&& Math.abs(Destination.y - Position.y) < 1) {
			if (!MoveQueue.isEmpty()) {
				Destination = mMapHandler.getCordOfTile(MoveQueue
						.get(0));
				MoveQueue.remove(0);
			}
		}

		// Checked after the pop, so the action is chosen only when the last waypoint has been
		// reached.
		if (Math.abs(Destination.x - Position.x) < 1
				&& Math.abs(Destination.y - Position.y) < 1
				&& MoveQueue.isEmpty()) {
			decidedAction(targetLinks);
		}

		foots.Update(Position);
	}
	
	public void onTargetReleased(TargetLink targetLink) {
		
	}

	private boolean fightingOffensive() {
		// True when this army holds an active Fighting link and targetLink.isOffensive(this) is
		// true.
		return !targetLink.isInactive() && targetLink.getStatus() == TargetStatus.Fighting && targetLink.isOffensive(this);
	}

	public void Draw(Canvas canvas, TargetLinks targetLinks) {

		// The footprint is drawn in every state. The size label and sprite depend on the state:
		// attacker, defender, or idle.
		foots.Draw(canvas, isMoving(), Rotation);

		int[] Cord;

		if (fightingOffensive()) {
			Cord = GetPositionOnTheScreen(MapHandler.getMapCord().x,
					MapHandler.getMapCord().y);

			// The attacker's size is shown 80 scaled pixels to the right, and the flame is drawn
			// 25 scaled pixels left and 150 up.
			draw.DrawText(canvas, String.valueOf(GetSize()), new Vector2(
					(int) (Cord[0] + 80 * MapHandler.getScale()), Cord[1]),
					30, Color.RED);

			Cord = GetPositionOnTheScreen(MapHandler.getMapCord().x,
					MapHandler.getMapCord().y, new Point(
							(int) -(25 * MapHandler.getScale()),
							(int) (-150 * MapHandler.getScale())));

			flame.draw(canvas, new Vector2(Cord[0], Cord[1]));
		} else {

			// A defender shows its size at the position of the army that holds its link, not at
			// its own position.
			if (targetLinks.isFightingDefensive(this)) {
				 Cord = FMath.GetPositionOnTheScreen(
				 MapHandler.getMapCord().x, MapHandler.getMapCord().y,
							(int) targetLink.getWhoHasATarget().Position.x,
							(int) targetLink.getWhoHasATarget().Position.y);

				draw.DrawText(canvas, String.valueOf(GetSize()), new Vector2(
						Cord[0], Cord[1]), 30, Color.RED);
			}
			else{
				// A moving army that is not fighting draws only its footprint.
				if(!isMoving()){

					Cord = GetPositionOnTheScreen(MapHandler.getMapCord().x,
							MapHandler.getMapCord().y);
					
					draw.DrawText(canvas, String.valueOf(GetSize()), new Vector2(
							Cord[0], Cord[1]), 30, Color.RED);
					
					draw.DrawObject(canvas, bmp,
							Cord[0], Cord[1]);

				}
				return;
			}
		}
	}

	/**
	 * Positions scale by scale / oldScale; from scale 1.0 to 1.5 a point at x 100 moves to 150.
	 * The unset destination (-1, -1) is left as it is.
	 */
	public void FixPosition(double scale) {
		// The bounds around -1 on each axis treat floating values near (-1, -1) as the unset
		// marker.
		if (!(Destination.x > -1.2 && Destination.x < -0.8
				&& Destination.y > -1.2 && Destination.y < -0.8)) {
			Destination = new Vector2((float) (Destination.x * (scale
					/ oldScale)), (float) (Destination.y * (scale
					/ oldScale)));
		}
		Position = new Vector2(
				(float) (Position.x * (scale / oldScale)),
				(float) (Position.y * (scale / oldScale)));
		foots.FixPosition(Position);

		// oldScale takes MapHandler's current scale, not the argument, so the next call's ratio is
		// measured from that value; ReScaleImage sets it.
		oldScale = MapHandler.getScale();
	}

	public static void ReScaleImage(double scale) {
		MapHandler.setScale(scale);
	}

	/**
	 * Adds the attack and defense values of each army's force; an empty list gives 0.
	 */
	public static int getArmiesStrength(ArrayList<Army> armies) {
		int Strength = 0;
		for (int i = 0; i < armies.size(); i++) {
			Strength += Force.getForceAttack(armies.get(i).mainForce);
			Strength += Force.getForceDefense(armies.get(i).mainForce);
		}
		return Strength;
	}

	public void save(Element rootElement, Document doc,
					 UnitHandler unitHandler) {
		Element army = doc.createElement("army");

		army.setAttribute("position.x", String.valueOf(Position.x));
		army.setAttribute("position.y", String.valueOf(Position.y));

		army.setAttribute("owner", String.valueOf(getOwner()));
		
		if (battleId != null) {
			army.setAttribute("battleId", String.valueOf(battleId.id));
		}
		

		if (!targetLink.isInactive()) {
			// The target is stored as its index among the living armies; an inactive link is
			// written as -1 for both target and status.
			army.setAttribute("target", String.valueOf(unitHandler.getAliveArmies().indexOf(targetLink.getTarget())));
			army.setAttribute("targetStatus", String.valueOf(targetLink.getStatus()));
		} else {
			army.setAttribute("target", String.valueOf(-1));
			army.setAttribute("targetStatus", String.valueOf(-1));
		}

		if (DefendingCity != null) {
			int i = -1;
			// Finds the defended city's index by comparing identity with each city in
			// unitHandler.city.
			for (City _city: unitHandler.city) {
				i++;
				if (_city == DefendingCity) {
					break;
				}
			}
			army.setAttribute("defendingCity", String.valueOf(i));

		} else {
			army.setAttribute("defendingCity", String.valueOf(String.valueOf(-1)));
		}

		army.setAttribute("lightInfantry", String.valueOf(mainForce.getLightInfantry()));
		army.setAttribute("heavyInfantry", String.valueOf(mainForce.getHeavyInfantry()));
		army.setAttribute("archers", String.valueOf(mainForce.getArchers()));
		army.setAttribute("lightCavalry", String.valueOf(mainForce.getLightCavalry()));
		army.setAttribute("heavyCavalry", String.valueOf(mainForce.getHeavyCavalry()));
		// Only waypoints still queued are written, as tile coordinates; the current Destination is
		// not saved.
		for (int i = 0; i < MoveQueue.size(); i++) {
			Element moveStep = doc.createElement("moveStep");
			moveStep.setAttribute("position.x", String.valueOf(MoveQueue.get(i).x));
			moveStep.setAttribute("position.y", String.valueOf(MoveQueue.get(i).y));

			army.appendChild(moveStep);
		}

		// The footprint writes its own child element, which the Load methods read back as the
		// first "foot" element.
		foots.save(army, doc);

		rootElement.appendChild(army);
	}

	/**
	 * Reads save's format, including the optional battleId. The target and the defended city are
	 * handed to unitHandler by index, to be resolved there, instead of being looked up here.
	 */
	public void LoadVersionNine(Node unit, UnitHandler unitHandler) throws IOException {

        NamedNodeMap attr = unit.getAttributes();

		Position = new Vector2(Float.parseFloat(attr.getNamedItem("position.x").getNodeValue()),
				Float.parseFloat(attr.getNamedItem("position.y").getNodeValue()));

		int indexTarget = Integer.parseInt(attr.getNamedItem("target").getNodeValue());
		String status = attr.getNamedItem("targetStatus").getNodeValue();
		if (attr.getNamedItem("battleId") != null) {
			battleId = new BattleId(
					Long.parseLong(attr.getNamedItem("battleId").getNodeValue()));
		}
		// Any stored target index or status other than -1 queues a target; TargetStatus.valueOf
		// needs the status text to be an enum constant name.
		if (indexTarget != -1 || !status.equals("-1")) {
			unitHandler.addTargetToLoad(indexTarget, this,
                    TargetStatus.valueOf(attr.getNamedItem("targetStatus").getNodeValue()));
		}

		int indexDefendingCity = Integer.parseInt(attr.getNamedItem("defendingCity").getNodeValue());
		if(indexDefendingCity != -1){
			unitHandler.addDefendingCityToLoad(indexDefendingCity, this);
		}

		// Troops are added on top of the empty force that Start created.
		mainForce.AddLightInfantry(Integer.parseInt(attr.getNamedItem("lightInfantry").getNodeValue()));
		mainForce.AddHeavyInfantry(Integer.parseInt(attr.getNamedItem("heavyInfantry").getNodeValue()));
		mainForce.AddArchers(Integer.parseInt(attr.getNamedItem("archers").getNodeValue()));
		mainForce.AddLightCavalry(Integer.parseInt(attr.getNamedItem("lightCavalry").getNodeValue()));
		mainForce.AddHeavyCavalry(Integer.parseInt(attr.getNamedItem("heavyCavalry").getNodeValue()));

		Element element = (Element) unit;
		NodeList moveSteps = element.getElementsByTagName("moveStep");

		for (int i = 0; i < moveSteps.getLength(); i++) {

			attr = (moveSteps.item(i)).getAttributes();

			MoveQueue.add(new Point(Integer.parseInt(attr.getNamedItem("position.x").getNodeValue()),
					Integer.parseInt(attr.getNamedItem("position.y").getNodeValue())));
		}

		// Destination becomes the first saved waypoint, which stays in the queue; with no steps
		// saved, Destination is left as it was.
		if (moveSteps.getLength() != 0) {
			Destination = mMapHandler.getCordOfTile(MoveQueue.get(0));
		}

		attr = element.getElementsByTagName("foot").item(0).getAttributes();
		foots.LoadVersionSix(attr);
	}

	/**
	 * Same as LoadVersionNine, except that no battleId is read.
	 */
	public void LoadVersionSeven(Node unit, UnitHandler unitHandler) throws IOException {
        NamedNodeMap attr = unit.getAttributes();

		Position = new Vector2(Float.parseFloat(attr.getNamedItem("position.x").getNodeValue()),
				Float.parseFloat(attr.getNamedItem("position.y").getNodeValue()));

		int indexTarget = Integer.parseInt(attr.getNamedItem("target").getNodeValue());
		String status = attr.getNamedItem("targetStatus").getNodeValue();
		if (indexTarget != -1 || !status.equals("-1")) {
			unitHandler.addTargetToLoad(indexTarget,this,
                    TargetStatus.valueOf(attr.getNamedItem("targetStatus").getNodeValue()));
		}

		int indexDefendingCity = Integer.parseInt(attr.getNamedItem("defendingCity").getNodeValue());
		if(indexDefendingCity != -1){
			unitHandler.addDefendingCityToLoad(indexDefendingCity, this);
		}

		mainForce.AddLightInfantry(Integer.parseInt(attr.getNamedItem("lightInfantry").getNodeValue()));
		mainForce.AddHeavyInfantry(Integer.parseInt(attr.getNamedItem("heavyInfantry").getNodeValue()));
		mainForce.AddArchers(Integer.parseInt(attr.getNamedItem("archers").getNodeValue()));
		mainForce.AddLightCavalry(Integer.parseInt(attr.getNamedItem("lightCavalry").getNodeValue()));
		mainForce.AddHeavyCavalry(Integer.parseInt(attr.getNamedItem("heavyCavalry").getNodeValue()));

		Element element = (Element) unit;
		NodeList moveSteps = element.getElementsByTagName("moveStep");

		for (int i = 0; i < moveSteps.getLength(); i++) {

			attr = (moveSteps.item(i)).getAttributes();

			MoveQueue.add(new Point(Integer.parseInt(attr.getNamedItem("position.x").getNodeValue()),
					Integer.parseInt(attr.getNamedItem("position.y").getNodeValue())));
		}

		if (moveSteps.getLength() != 0) {
			Destination = mMapHandler.getCordOfTile(MoveQueue.get(0));
		}

		attr = element.getElementsByTagName("foot").item(0).getAttributes();
		foots.LoadVersionSix(attr);
	}

	@Override
	public String toString() {
		return "Army [MoveQueue=" + MoveQueue + ", DefendingCity="
				+ DefendingCity + ", foots=" + foots + ", mainforce="
				+ mainForce + "toString()=" + super.toString()
				+ "]";
	}

}
