package com.sollevia.main.sceptrum.logic.units.army;

import android.graphics.Point;

import com.sollevia.main.engine.ai.lowLevel.AStarSearch;
import com.sollevia.main.engine.ai.lowLevel.AStarSearchCache;
import com.sollevia.main.engine.maps.MapHandler;
import com.sollevia.main.engine.thirdParty.vector.Vector2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the active target links. The copy-on-write list lets links be iterated while others are
 * added or removed during the loop.
 */
public class TargetLinks {

	private List<TargetLink> targetLinks =
			new CopyOnWriteArrayList<TargetLink>();

	private AStarSearchCache aStarSearchCache =
			new AStarSearchCache();

	private MapHandler mMapHandler;

	public TargetLinks(MapHandler mapHandler) {
		mMapHandler = mapHandler;
	}

	/**
	 * Returns the existing link that takes precedence over the requested one,
	 * or a new link when none does. An existing link with a longer path is released.
	 */
	private TargetLink canTargetBeCreated(Army target, Army whoHasATarget,
			TargetStatus status) {
		removeInactive();

		for (TargetLink item : targetLinks) {

			if (item.getStatus() == TargetStatus.Fighting) {
				if ((item.getTarget() == target) || (item.getWhoHasATarget() == target)) {
					return item;
				}
			}
			// Links without a target (plain moves) never compete with another link.
			if ((target != null) && (item.getTarget() != null)
					&& ((target == item.getTarget()) || (target == item.getWhoHasATarget())
					|| (whoHasATarget == item.getTarget()))) {
				// Both paths are measured in tiles. The shorter existing path, or an equal one,
				// keeps priority.
				List<Point> newMoveQueue = getPath(target.Position, whoHasATarget.Position);

				List<Point> oldMoveQueue =
						getPath(item.getTarget().Position,
								item.getWhoHasATarget().Position);

				if (oldMoveQueue.size() > newMoveQueue.size()) {
					item.release();
					return new TargetLink(target, whoHasATarget, status);
				} else {
					return item;
				}
			}
		}


		return new TargetLink(target, whoHasATarget, status);


	}

	/**
	 * Removes the links that have been released.
	 */
	private void removeInactive() {

		List<TargetLink> inactiveToRemove = new ArrayList<TargetLink>();
		for (TargetLink targetLink : targetLinks) {
			if (targetLink.isInactive()) {
				inactiveToRemove.add(targetLink);
			}
		}
		for (TargetLink targetLink : inactiveToRemove) {
			targetLinks.remove(targetLink);
		}
	}

	/**
	 * The lookup is cached by (start, goal). The search itself runs with the arguments reversed,
	 * from goal to start.
	 */
	private List<Point> getPath(Vector2 target, Vector2 whoHasATarget) {

		// This is built on every call, even when the path is already cached.
		AStarSearch aStarSearch =
				new AStarSearch(mMapHandler.GetobstaclesTiles());

		Point startPosition =
				mMapHandler.getTileIndex(target.x, target.y);

		Point goal =
				mMapHandler.getTileIndex(whoHasATarget.x, whoHasATarget.y);

		List<Point> moveQueue = aStarSearchCache.getPathIfCached(startPosition, goal);

		if (moveQueue == null) {
			moveQueue = aStarSearch.search(goal, startPosition);
			aStarSearchCache.addPathToCache(startPosition, goal, moveQueue);
		}
		return moveQueue;
	}

	public boolean addTargetLink(TargetLink targetLink) {

		TargetLink oldTargetLink =
				canTargetBeCreated(targetLink.getTarget(), targetLink.getWhoHasATarget(),
						targetLink.getStatus());

		boolean result;


		// The link is added only if canTargetBeCreated returned an equal, newly created link. When
		// an existing link wins, even an equal one, nothing is added and false is returned.
		if (targetLink.equals(oldTargetLink) && !targetLinks.contains(oldTargetLink)) {
			targetLinks.add(targetLink);
			result = true;

		} else {
			result = false;
		}



		return result;
	}

	/**
	 * Done migrating the target from oldArmy to newArmy.
	 *
	 * @param oldArmy Army that was the target.
	 * @param newArmy Army that becomes the target.
	 */
	public void targetTransferDone(Army oldArmy, Army newArmy) {

		// Only links that target oldArmy are redirected. Links owned by oldArmy are left
		// unchanged.
		for (TargetLink targetLink : targetLinks) {
			if (targetLink.getTarget() == oldArmy) {
				targetLink.setTarget(newArmy);
			}
		}
	}

	/**
	 * Is someone trying to fight with you.
	 */
	public boolean isFightingDefensive(Army army) {
		boolean result = false;
		for (TargetLink targetLink : targetLinks) {
			// Skips released links without removing them, unlike targetIsTargetByPlayerAlready.
			if (targetLink.isInactive() == false) {
				if (targetLink.getTarget() == army) {
					if (targetLink.getStatus() == TargetStatus.Fighting) {
						result = true;
						break;
					}

				}
			}
		}

		return result;
	}

	/**
	 * Is the target already targeted by an army of this player.
	 */
	public boolean targetIsTargetByPlayerAlready(Army target, int player) {
		boolean result = false;
		removeInactive();
		for (TargetLink targetLink : targetLinks) {

			if (target == targetLink.getTarget()) {
				if (targetLink.getWhoHasATarget().getOwner() == player) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

}
