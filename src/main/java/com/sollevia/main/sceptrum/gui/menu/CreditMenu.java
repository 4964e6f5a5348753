/*
 * Credits screen that builds four heading and name label pairs in a fixed column and draws them
 * over the base menu. Font sizes are worked out once, when the screen is built, from the longest
 * text each size has to fit. Every heading therefore shares one size and every name shares
 * another.
 */
package com.sollevia.main.sceptrum.gui.menu;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.sollevia.main.controls.label.FLabel;
import com.sollevia.main.engine.Draw;
import com.sollevia.main.engine.FMath;

import java.util.ArrayList;

public class CreditMenu extends BaseMenu
{
	private final Draw draw = Draw.Builder().build();
	private final ArrayList<FLabel> credits = new ArrayList<FLabel>();
	/**
	 * Largest font that fits this heading in an 800 by 70 box; all headings use it, so the shorter
	 * ones fit as well.
	 */
	private final int mainSize = FMath.GetMaxFontSize(new Rect(0, 0,
								800, 70), "Graphics, GUI & Animation");
	/**
	 * Same idea for the names, fitted to an 800 by 50 box.
	 */
	private final int subSize = FMath.GetMaxFontSize(new Rect(0, 0,	800, 50),
						"Kristian Bergqvist");

	public CreditMenu()
	{
		super(1000, 1000);

		// even indices hold the role headings, odd indices the names below them
		for (int i = 0; i < 8; i += 2)
		{
			// Pairs sit 140 apart because i steps by 2. For i = 4 the heading is at y = 4*70+100 =
			// 380 and its name at 435.
			credits.add(new FLabel(500, 70, 50, i * 70 + 100));
			credits.add(new FLabel(500, 50, 70, i * 70 + 100 + 55));
			credits.get(i).setFontSize(mainSize);
			credits.get(i + 1).setFontSize(subSize);
		}

		credits.get(0).setLabel("Project Manager");
		credits.get(1).setLabel("Oskar Wennberg");

		credits.get(2).setLabel("Programmers");
		// This entry holds two names split by a newline, so it is switched to multi-line.
		credits.get(3).setLabelMultiLine(true);
		credits.get(3).setLabel("Oskar Wennberg\nHenrik Palmqvist");

		credits.get(4).setLabel("Music");
		credits.get(5).setLabel( "Kristian Bergqvist");

		credits.get(6).setLabel("Graphics, GUI & Animation");
		credits.get(7).setLabel( "Oskar Wennberg");

		for (FLabel l : credits)
		{
			// Every label gets a transparent background and left alignment, so the wood background
			// shows through.
			l.setTransparentBackground(true);
			l.setAlign(Paint.Align.LEFT);
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see BaseMenu#draw(android.graphics.Canvas)
	 */
	@Override
	public void draw(Canvas canvas)
	{
		super.draw(canvas);

		// Labels are drawn after the base menu so they appear on top of it.
		for (FLabel l : credits)
			l.draw(canvas);
	}

	/* (non-Javadoc)
	 * @see com.sollevia.main.controls.Plane#onScreenFlipped()
	 */
	@Override
	public void onScreenFlipped()
	{
		super.onScreenFlipped();
		for(FLabel fl : credits) fl.onScreenFlipped();
	}
}
