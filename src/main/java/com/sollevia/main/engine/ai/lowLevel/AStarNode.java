/*
 * Holds one open-list entry for the grid search: the cell's x and y, the cost so far g, and f = g
 * plus the heuristic, which alone sets the sort order.
 */
package com.sollevia.main.engine.ai.lowLevel;

public class AStarNode implements Comparable<AStarNode> {
    public int f;
    public int g;
    public int x;
    public int y;

    public AStarNode(int F, int G, int X, int Y) {
        f = F;
        g = G;
        x = X;
        y = Y;
    }

    /**
     * Orders by f only, ascending. Equal f compares as 0 whatever g or position, so the stable
     * Collections.sort keeps such nodes in the order they were pushed.
     */
    @Override
    public int compareTo(AStarNode other) {
        if (this.f > other.f) {
            return 1;
        } else if (this.f < other.f) {
            return -1;
        } else {
            return 0;
        }
    }
}
