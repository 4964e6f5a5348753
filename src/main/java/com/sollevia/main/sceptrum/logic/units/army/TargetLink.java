package com.sollevia.main.sceptrum.logic.units.army;

import android.util.Log;

import com.sollevia.main.engine.io.Config;

/**
 * Records that one army targets another, with a status. Once released, a link stays inactive and
 * TargetLinks drops it on its next cleanup.
 */
public class TargetLink {


	/**
	 * The target.
	 */
	private Army target;

	/**
	 * Who has a target.
	 */
	private final Army whoHasATarget;

	/**
	 * Status of the link.
	 */
	private TargetStatus status;
	private boolean inactive = false;


	/**
	 * Constructor.
	 * 
	 * @param target Target, may only be null when the status is Moving.
	 * @param whoHasATarget is the army which has this target.
	 * @param status status of the link.
	 */
	public TargetLink(Army target, Army whoHasATarget, TargetStatus status) {

		// Only Moving may have a null target. Code that reads the target of other statuses relies
		// on this check.
		if ((status == TargetStatus.Attack) || (status == TargetStatus.Fighting)
				|| (status == TargetStatus.Merge)) {
			if (target == null) {
				throw new IllegalArgumentException(
						"Only moving status is allowed to have a null target.");
			}
		}
		this.target = target;
		this.whoHasATarget = whoHasATarget;
		this.status = status;
	}

	public Army getTarget() {
		return target;
	}

	/**
	 * There is no null check here, so this setter can break the constructor's rule for non-Moving
	 * statuses.
	 */
	public void setTarget(Army target) {
		this.target = target;
	}

	public Army getWhoHasATarget() {
		return whoHasATarget;
	}

	public TargetStatus getStatus() {
		return status;
	}

	public void setStatus(TargetStatus status) {
		this.status = status;
	}

	/**
	 * Is the link released.
	 * 
	 * @return is inactive
	 */
	public boolean isInactive() {

		return inactive;
	}

	/**
	 * Marks the link inactive and notifies the army that has the target.
	 */
	public void release() {

		// The guard makes release idempotent, so the owning army is notified exactly once.
		if (inactive == false) {
			inactive = true;

			whoHasATarget.onTargetReleased(this);


			if (Config.isDebug() && (target != null)) {
				Log.v("com.sollevia.main.Sceptrum.Logic.Army.TargetLink.release",
						"TargetLink released, target was " + target.toString() + " and whoHasATarget was "
								+ whoHasATarget.toString());
			}
		}

	}

	/**
	 * Every status other than Fighting counts as moving, including Attack and Merge.
	 */
	public boolean isMoving() {

		return status != TargetStatus.Fighting;
	}

	public boolean isOffensive(Army army) {
		return army == whoHasATarget;
	}

	/**
	 * Status and target are mutable, so a link whose status or target changes after being put in a
	 * hash-based collection will not be found again.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = (prime * result) + ((status == null) ? 0 : status.hashCode());
		result = (prime * result) + ((target == null) ? 0 : target.hashCode());
		result =
				(prime * result) + ((whoHasATarget == null) ? 0 : whoHasATarget.hashCode());
		return result;
	}

	/**
	 * Two target links are equal if their status, their targets and
	 * who has a target are equal.
	 */
	@Override
	public boolean equals(Object obj) {
		boolean result = true;
		if (this == obj) {
			result = true;
		} else {
			if (obj == null) {
				result = false;
			} else {
				if (getClass() != obj.getClass()) {
					result = false;
				} else {
					TargetLink other = (TargetLink) obj;
					if (status != other.status) {
						result = false;
					} else {
						if (target == null) {
							if (other.target != null) {
								return false;
							}
						} else if (!target.equals(other.target)) {
							return false;
						}
						if (whoHasATarget == null) {
							if (other.whoHasATarget != null) {
								result = false;
							}
						} else if (!whoHasATarget.equals(other.whoHasATarget)) {
							result = false;
						}
					}
				}
			}
		}
		return result;
	}

	@Override
	public String toString() {
		return "TargetLink [target=" + target + ", whoHasATarget="
				+ whoHasATarget + ", status=" + status + ", inactive=" + inactive + "]";
	}
}
