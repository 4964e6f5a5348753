/*
 * Finds a path on a grid where 0 marks a free cell and any other value a blocked one, moving in
 * eight directions at a cost of 1 per move. search first builds a step-count heuristic from the
 * goal with a breadth-first flood. It then runs a best-first expansion from the start, keyed on f
 * = g + heuristic, and records for each reached cell which move reached it. The path is rebuilt by
 * undoing those moves backwards from the goal. The grid, heuristic, start and goal are instance
 * fields that every call overwrites, so calls on one instance share that state.
 */
package com.sollevia.main.engine.ai.lowLevel;

import android.graphics.Point;
import android.util.Log;

import com.sollevia.main.engine.io.Config;

import java.util.ArrayList;
import java.util.Collections;

public class AStarSearch {
	
	int[][] grid;
	
	int[][] heuristic;
	
	int[] init;
	int[] goal;
	int[][] delta;
	int cost;
	
	public AStarSearch(int[][] Grid) {
		grid = 
			new int[][] {
			   	new int[] { 0, 1, 0, 0, 0, 0},
			   	new int[] { 0, 1, 0, 0, 0, 0},
			   	new int[] { 0, 1, 0, 0, 0, 0},
			   	new int[] { 0, 1, 0, 0, 0, 0},
			   	new int[] { 0, 0, 0, 0, 0, 0}};
		
		heuristic = 
			new int[][] {
				new int[] { 5, 4, 4, 4, 4, 4},
			   	new int[] { 5, 4, 3, 3, 3, 3},
			   	new int[] { 5, 4, 3, 2, 2, 2},
			   	new int[] { 5, 4, 3, 2, 1, 1},
			   	new int[] { 5, 4, 3, 2, 1, 0} };
		
		init = new int[2];
		goal = new int[] { grid.length - 1, grid[0].length - 1};
		
		// Holds the four orthogonal moves at indices 0 to 3, then the four diagonals. The index
		// stored in action picks one of these when the path is rebuilt.
		delta = 
				new int[][] {
			       new int[] { -1, 0 },
			       new int[] { 0, -1 },
			       new int[] { 1, 0 },
			       new int[] { 0, 1 } ,
			       new int[] { 1, 1 } ,
			       new int[] { -1, -1 } ,
			       new int[] { -1, 1 } ,
			       new int[] { 1, -1 } };
		cost = 1;
		// Rows are indexed first: grid[x][y] has x as the row, which matches how search reads
		// Point.x.
		grid = Grid;
		
	
	}

	
	 /**
	  * Fills heuristic with each cell's number of eight-direction steps to Goal, ignoring
	  * obstacles. Cells start at -1 and the goal at 0; each pass gives every unset neighbour of a
	  * cell holding count the value count + 1. For a goal at (4,5) on a 5x6 grid, (3,4) gets 1 and
	  * (0,0) gets 5. Goal must lie inside the grid.
	  */
	 private void CreateHeuristic(Point Goal) {
		 heuristic = new int[grid.length][grid[0].length];
		 for (int i = 0; i < heuristic.length; i++) {
			for (int j = 0; j < heuristic[0].length; j++) {
				heuristic[i][j] = -1;
			}
		 }
		 
		 heuristic[Goal.x][Goal.y] = 0;
		 boolean Changed = true;
		 int count = 0;
		 
		 // Each pass rescans the whole grid for one distance ring and stops after the first pass
		 // that sets nothing, so a goal with a farthest distance of D costs about D + 1 full
		 // scans.
		 while(Changed) {
			 Changed = false;
			 for (int row = 0; row < heuristic.length; row++) {
				for (int col = 0; col < heuristic[0].length; col++) {
					if (heuristic[row][col] == count) {
						for (int move = 0; move < delta.length; move++) {
							if ((delta[move][0] + row) >= 0 && 
									(delta[move][0] + row) < heuristic.length &&
									(delta[move][1] + col) >= 0 && 
									(delta[move][1] + col) < heuristic[0].length &&
									heuristic[delta[move][0] + row][delta[move][1] + col] == -1) {
								heuristic[delta[move][0] + row][delta[move][1] + col] = count + 1;
								Changed = true;
							}
						}
					}
				}
			 }
			 count++;
		 }
	}

	/**
	 * Reads each Point as (row, column) into grid. Returns the cells after the start up to and
	 * including Goal. Returns an empty list when the open list empties before the goal is popped.
	 */
	public ArrayList<Point> search(Point Goal, Point StartPosition) {
		init[0] = StartPosition.x;
		init[1] = StartPosition.y;
		
		goal[0] = Goal.x;
		goal[1] = Goal.y;
		CreateHeuristic(Goal);
	 	int[][] closed = new int[grid.length][grid[0].length];
	 	// Cells are closed when first pushed, not when popped. Each cell therefore enters the open
	 	// list at most once and keeps the g of its first discovery.
	 	closed[init[0]][init[1]] = 1;
	 	// expand records the order in which cells are popped. action holds the delta index that
	 	// first reached each cell and stays -1 elsewhere.
	 	int[][] expand = new int[grid.length][grid[0].length];
	 	int[][] action = new int[grid.length][grid[0].length];
	 	for (int i = 0; i < expand.length; i++){
	 		for (int j = 0; j < expand[i].length; j++) {
	 			expand[i][j] = -1;
	 			action[i][j] = -1;
	 		}
	 	}
	 	int x = init[0];
	 	int y = init[1];
	 	int g = 0;
	 	int f = 0;
	 	ArrayList<AStarNode> open = new ArrayList<AStarNode>();
	 	AStarNode Node = new AStarNode(f, g, x, y);
	 	open.add(Node);
	 	boolean found = false;
	 	boolean resign = false;
	 	int count = 0;
	 	while (!found && !resign) {
	 		if (open.size() == 0) {
	 			return new ArrayList<Point>();
	 		}
	 		else {
	 			// Sorting the whole list and taking index 0 pops the lowest f. Among equal f, the
	 			// node pushed earliest wins.
	 			Collections.sort(open);
	 			Node = open.get(0);
	 			open.remove(0);
	 			x = Node.x;
	 			y = Node.y;
	 			g = Node.g;
	 			f = Node.f;
	 			expand[x][y] = count;	 			
	 			count++;
	 			// The goal counts as found only when it is popped, not when it is pushed.
	 			if (x == goal[0] && y == goal[1])
	 				found = true;
	 			else {
	 				for (int i = 0; i < delta.length; i++) {
	 					int x2 = x + delta[i][0];
	 					int y2 = y + delta[i][1];
	 					if (x2 >= 0 && x2 < grid.length && y2 >= 0 && y2 < grid[0].length) {
	 						// Pushes only free, not-yet-seen cells; a diagonal move costs the same
	 						// 1 as an orthogonal one.
	 						if (closed[x2][y2] == 0 && grid[x2][y2] == 0) {
	 							int g2 = g + cost;
	 							int f2 = g2 + heuristic[x2][y2];
	 							Node = new AStarNode(f2, g2, x2, y2);
	 							open.add(Node);
	 							closed[x2][y2] = 1;
	 							action[x2][y2] = i;
	 						}
	 					}
	 				}
	 			}
	 		}
	 	}
	 	// Walks back from the goal by subtracting each recorded move. A cell reached by delta 4,
	 	// which is (1,1), has its predecessor one row and one column lower. The loop stops at the
	 	// start, so the start's -1 action is never read.
	 	x = goal[0];
	 	y = goal[1];
	 	ArrayList<Point> cordlist = new ArrayList<Point>();
	 	while (x != init[0] || y != init[1]) {
	 		int x2 = x - delta[action[x][y]][0];
	 		int y2 = y - delta[action[x][y]][1];
	 		cordlist.add(0, new Point(x2, y2));
	 		x = x2;
	 		y = y2;	 			
	 	}
	 	// The prepended cells run from the start up to the cell before the goal. Appending Goal
	 	// and dropping the first element gives the path without the start. When start equals goal,
	 	// the list ends up empty, the same as for an unreachable goal.
	 	cordlist.add(Goal);
	 	cordlist.remove(0);
	 	// In debug mode, logs the grid, heuristic, action and closed matrices row by row, then
	 	// each path point.
	 	if (Config.isDebug()) {
		 	String GridLine = "";
		 	String PolicyLine = "";
		 	String HeuristicLine = "";
		 	String ActionLine = "";
		 	String ClosedLine = "";
		 	for (int i = 0; i < grid.length; i++) {
		 		for (int j = 0; j < grid[i].length; j++) {
		 			GridLine += grid[i][j] + " ";
		 			HeuristicLine += heuristic[i][j] + " ";
		 			ActionLine += action[i][j] + " ";
		 			ClosedLine += closed[i][j] + " ";
		 		}
		 		Log.v("com.sollevia.Engine.AI.AStarSearch.search.Grid", GridLine);
		 		Log.v("com.sollevia.Engine.AI.AStarSearch.search.Policy", PolicyLine);
		 		Log.v("com.sollevia.Engine.AI.AStarSearch.search.Heuristic", HeuristicLine);
		 		Log.v("com.sollevia.Engine.AI.AStarSearch.search.Action", ActionLine);
		 		Log.v("com.sollevia.Engine.AI.AStarSearch.search.Closed", ClosedLine);
		 		GridLine = "";
		 		PolicyLine = "";
		 		HeuristicLine = "";
		 		ActionLine = "";
		 		ClosedLine = "";
		 	}
		 	for (int i = 0; i < cordlist.size(); i++) {
		 		Log.v("com.sollevia.Engine.AI.AStarSearch.search.cordlist", cordlist.get(i).toString());
		 	}
	 	}
	 	return cordlist;
	 }

}
