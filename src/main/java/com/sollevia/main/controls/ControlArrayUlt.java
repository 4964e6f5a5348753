/*
 * Static helpers that give a group of buttons or labels one shared font size, the smallest among
 * them. For example, sizes 14, 12 and 18 all become 12. Called with no arguments, nothing changes.
 */
package com.sollevia.main.controls;

import com.sollevia.main.controls.label.FLabel;

public class ControlArrayUlt {
	
	private ControlArrayUlt(){
		
	}
	
	public static void SyncControls(FButton... fButtons ){
		int MinSize = Integer.MAX_VALUE;
		int TempSize;
		
		for(FButton fButton : fButtons){
			TempSize =fButton.getFontSize();
			if(TempSize < MinSize)
				MinSize = TempSize;
		}
		
		for(int i=0; i<fButtons.length; i++){
			fButtons[i].setFontSize(MinSize);
		}
	}
	
	public static void SyncControls(FLabel... fLabels ){
		int MinSize = Integer.MAX_VALUE;
		int TempSize;
		
		for(FLabel fLabel : fLabels){
			TempSize =fLabel.getFontSize();
			if(TempSize < MinSize)
				MinSize = TempSize;
		}
		
		for(int i=0; i<fLabels.length; i++){
			fLabels[i].setFontSize(MinSize);
		}
	}
}
