package com.sollevia.main.sceptrum.logic.units.army;

/**
 * Identifies one battle; the armies on both sides and the battle report share it.
 */
public class BattleId {

    private static long nextId = 1;

    public long id;

    /**
     * A new id, different from every id made or loaded before.
     */
    public BattleId() {
        // Locking on the class means two threads never receive the same id.
        synchronized (BattleId.class) {
            id = nextId++;
        }
    }

    /**
     * An id read from a save.
     */
    public BattleId(long id) {
        this.id = id;
        synchronized (BattleId.class) {
            // Loading id 7 raises nextId to at least 8, so new ids never collide with loaded ones.
            if (id >= nextId)
                nextId = id + 1;
        }
    }

    @Override
    public boolean equals(Object o) {
        // Equality depends only on the number, so a loaded id equals the one it was saved from.
        return o instanceof BattleId && ((BattleId) o).id == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}
