package com.sollevia.main.engine;

import java.util.TimerTask;

public class TimerUpdate extends TimerTask {
	
		BaseActivity gEngine;
	
		//Konstruktor der die GameEngine übergeben bokommt damit wir die Update-Funktion ausführen können
		public TimerUpdate(BaseActivity gEngineS)
		{
			gEngine = gEngineS;
		}
	
			
		@Override
		public void run() {
		
			// Runs on the timer thread, concurrently with the draw timer thread.
			gEngine.Update();

		}}
