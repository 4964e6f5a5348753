/*
 * Loading screen, with Back hidden, that draws a title, a tip, a progress bar and a picture over
 * the base menu. Update() copies the static AdvancedMapHandler.Progress value into the bar. It has
 * to be called again and again while loading for the bar to move.
 */
package com.sollevia.main.sceptrum.gui.menu;

import android.graphics.Canvas;

import com.sollevia.main.controls.FProgressBar;
import com.sollevia.main.controls.label.FLabel;
import com.sollevia.main.engine.BitmapWrapper;
import com.sollevia.main.engine.Draw;
import com.sollevia.main.engine.thirdParty.vector.Vector2;
import com.sollevia.main.sceptrum.io.AdvancedMapHandler;
import com.sollevia.sceptrum.R;

public class LoadProgressMenu extends BaseMenu
{
	private boolean disabled = false;
	private Draw draw = Draw.Builder().build();
	private FLabel GameName;
	private FLabel Tips;
	private FProgressBar Loading;
	private BitmapWrapper LoadImage = new BitmapWrapper(R.drawable.loadimage);

	public LoadProgressMenu()
	{
		super(1000, 1000);
		this.GameName = new FLabel(400, 200, 300, 0, "Loading...");
		this.Tips = new FLabel(700, 200, 150, 630,
				"Tips: You can click on a city to select it.");
		this.Loading = new FProgressBar(950, 300, 25, 730);

		GameName.setTransparentBackground(true);
		GameName.setBoldFont(true);
		Tips.setTransparentBackground(true);
		// Back is hidden, so this screen offers no way out while loading.
		btnBack.setVisible(false);
	}

	@Override
	public void draw(Canvas canvas)
	{
		super.draw(canvas);
		// The labels, bar and picture are drawn only when not disabled; the base menu is always
		// drawn.
		if (!disabled)
		{
			GameName.draw(canvas);
			Tips.draw(canvas);
			Loading.draw(canvas);
			draw.DrawProcentObject(canvas, LoadImage.getBitmap(), new Vector2(
					200, 200), new Vector2(600, 500));
		}
	}

	public void Update()
	{
		// Reads the shared static progress value as it is and does no range check here.
		Loading.setCompleted(AdvancedMapHandler.Progress);
	}
	/* (non-Javadoc)
	 * @see com.sollevia.main.sceptrum.gui.menu.BaseMenu#onScreenFlipped()
	 */
	@Override
	public void onScreenFlipped()
	{
		super.onScreenFlipped();
		GameName.onScreenFlipped();
		Tips.onScreenFlipped();
		// The picture is left out because its place is passed in again on every draw.
		Loading.onScreenFlipped();
	}
}
