/*
 * Base activity for the engine, keeping engine-wide state in static fields that other classes
 * reach through the static getters. A subclass calls the onCreate overload, which makes the window
 * full screen and stacks an optional banner ad above the GameEngineView. It then calls Init, which
 * stores the Resources that BitmapWrapper and Animation decode images from, loads Config and
 * records the application context. Draw is the per-frame step that applies pending marked changes
 * and then passes the draw object to ImageGC.
 */
package com.sollevia.main.engine;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.sollevia.dragonclawengine.R;
import com.sollevia.main.ObjectReader;
import com.sollevia.main.engine.io.Config;
import com.sollevia.main.engine.sound.BackgroundMusic;
import com.sollevia.main.mml.network.ConnectionAccepter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class BaseActivity extends Activity{
	protected Draw draw;//NEED FOR ALL SUBCLASSES
	public static Resources GetResources;
	protected static float FPS;
	protected static GameStatus mGameStatus;//current GameStatus
	private static Context mContext;//Context for all to use
	//A tool for reading object from resource
	protected static ObjectReader objectReader;
	//will let all Activitys get to the GameEngineView
	protected static GameEngineView gew;
	//Music and soundFX class for all!
	protected static BackgroundMusic backgroundMusic;
	//Object used for reading data from the assets.
	protected static AssetManager assetManager;
	private static long lastF;
	public static GameStatus getGameStatus() {
		return mGameStatus;
	}

	public static BackgroundMusic getBackgroundMusic() {
		return backgroundMusic;
	}
	public static AssetManager getAssetManager() {
		return assetManager;
	}
	public static GameEngineView getGew() {
		return gew;
	}
	public static void setGameStatus(GameStatus gameStatus)
	{
		mGameStatus=gameStatus;
	}
	public static Context getContext() {
		return mContext;
	}
	private ConnectionAccepter mConnectionAccepter;

	protected static boolean ActivityWasPaused=false;
	@Override
	public void onPause()
	{
		super.onPause();
	}//run when the game leave the main screen
	@Override
	public void onResume()
	{
		super.onResume();
	}//run when the game return to the main scrren

	//ads boolean var

	private boolean ads=false;

	private AdView mAdView;

	private LinearLayout layout;


	/**
	 * The ads flag decides whether a banner is created, and baseActivity is the activity handed to
	 * the GameEngineView.
	 */
	public void onCreate(Bundle savedInstanceState,	BaseActivity baseActivity,boolean ads) {

		super.onCreate(savedInstanceState);

		this.ads=ads;

		Window win = this.getWindow();
		win.setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


		// Window features are requested here, before setContentView at the end, because Android
		// rejects them once content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.requestWindowFeature(Window.FEATURE_PROGRESS);

		Display display = getWindowManager().getDefaultDisplay();

		assetManager=getAssets();

		gew = new GameEngineView(getApplicationContext(), null, display,baseActivity);

		layout=new LinearLayout(this);

		layout.setOrientation(LinearLayout.VERTICAL);

		if(ads) {

			mAdView = new AdView(this);

			mAdView.setAdUnitId(getResources().getString(R.string.ad_unit_id));

			mAdView.setAdSize(AdSize.BANNER);

			// Added before the game view, so the banner sits on top in the vertical layout.
			layout.addView(mAdView);

			mAdView.loadAd(new AdRequest.Builder().build());

		}

		layout.addView(gew);

		setContentView(layout);

	}

	public void Init(Resources resources)
	{
		GetResources=resources;//holds the resources for use
		this.draw = Draw.Builder().build();
		Config.Load();
		if (Config.isDebug()) {
			double availableMegs;
			// Bytes divided by 1024 twice give megabytes; maxMemory is the heap limit and
			// totalMemory is the heap currently reserved.
			availableMegs = (double) Runtime.getRuntime().maxMemory() / 1024 / 1024;
			Log.v("com.sollevia.Sceptrum.Sceptrum.Init", availableMegs + " MB available RAM.");
			availableMegs = (double) Runtime.getRuntime().totalMemory() / 1024 / 1024;
			Log.v("com.sollevia.Sceptrum.Sceptrum.Init", availableMegs + " MB used RAM.");
			availableMegs = (double) (Runtime.getRuntime().maxMemory() - Runtime.getRuntime().totalMemory()) / 1024 / 1024;
			Log.v("com.sollevia.Sceptrum.Sceptrum.Init", availableMegs + " MB RAM left to use.");
		}
		// getContext returns null until Init has run.
		mContext=getApplicationContext();
	}
	//Keep empty, used in sub classes!
	public void Update()
	{

	}
	public void Draw(Canvas canvas, Paint paint) {
		DrawSenetiveObjectHandler.MakeMarkedChanges();
		// Pending marked changes are applied first, then the draw object built in Init goes to
		// ImageGC; draw is null if Init was never called.
		ImageGC.OnDrawDone(draw);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Reports every key press as handled, so super.onKeyDown never runs.
		return true;
	}


	@Override
	public synchronized boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
}
