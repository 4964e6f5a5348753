/*
 * Hosts the game on a SurfaceView and drives it from two Timer threads, one calling the
 * BaseActivity's update and one drawing frames. Tasks are scheduled each time the surface is
 * created, and both timers are cancelled when it is destroyed, so game work runs only while a
 * surface exists.
 */
package com.sollevia.main.engine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Timer;

public class GameEngineView extends SurfaceView implements SurfaceHolder.Callback {									
		
	TimerDraw DrawTask;
	TimerUpdate UpdateTask;
	
	Display _display;
	SurfaceHolder surfaceHolder;
	public BaseActivity gEngine;
	public SurfaceHolder holder;
	/**
	 * Never read.
	 */
	long lastUpdate =0;
	long sleepTime = 0;

	//Unterscheidet und Regelt die
	//Anfragen für das Zeichnen und Updaten
	Timer DrawTimer = new Timer("Draw");
	Timer UpdateTimer = new Timer("Update");
	Context context;

	public GameEngineView(Context context, AttributeSet attrs, int defStyle, Display display, BaseActivity engine) {
		super(context, attrs, defStyle);													
		this.context = context;
		InitView(display,engine);
	}
	
	public GameEngineView(Context context, AttributeSet attrs, Display display, BaseActivity engine) {									
		super(context, attrs);									
		this.context = context;
		InitView(display,engine);
	}

	void InitView(Display display, BaseActivity engine)
	{		
		//Holder der Surface holen und Callback registrieren
		holder =getHolder();																
		holder.addCallback(this);									
		// The engine and both tasks are set only when a display is passed; with null, gEngine
		// stays unset.
		if (display!=null)
		{					
			gEngine = engine;
			gEngine.Init(context.getResources());
			 									
			UpdateTask = new TimerUpdate(gEngine);
			DrawTask = new TimerDraw(gEngine, holder);
																
			_display=display;									
			//Das SurfaceView soll mit ihm selbst interagieren
			setFocusable(true);		
		}					
	}

	@Override					
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {							    
		
	}

	@Override					
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {							    
		//Stopped und abbruch                            
		DrawTimer.cancel();
		UpdateTimer.cancel();
	}

	@Override					
	public void surfaceCreated(SurfaceHolder surfaceHolder) {							    
			
		// A TimerTask can be scheduled only once, and a cancelled Timer accepts no new tasks, so
		// both are built anew on every surface creation.
		UpdateTask = new TimerUpdate(gEngine);
		DrawTask = new TimerDraw(gEngine, holder);
		DrawTimer.cancel();
		UpdateTimer.cancel();
		DrawTimer = new Timer("Draw");
		UpdateTimer = new Timer("Update");
		
		// Both start after 100 ms and repeat every 40 ms, about 25 runs per second; updates run at
		// fixed rate and catch up after delays, draws use fixed delay.
		UpdateTimer.scheduleAtFixedRate(UpdateTask, 100, 40);
		DrawTimer.schedule(DrawTask, 100, 40);
	}
}
