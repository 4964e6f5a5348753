/*
 * A yes/no dialog drawn as a background bitmap with two buttons and two labels placed inside it.
 * onTouchEvent presses the buttons on touch down; on touch up it records Yes or No and hides the
 * dialog. The caller polls Result, which hands out each answer once. Drawing and screen flips are
 * passed on to all four children.
 */
package com.sollevia.main.controls;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.sollevia.dragonclawengine.R;
import com.sollevia.main.controls.label.FLabel;
import com.sollevia.main.engine.thirdParty.vector.Vector2;

public class DialogBoxYesNo extends Control {
	
	private FButton btnNo, btnYes;
	private FLabel mQuestion, mTitle;
	/**
	 * Starts as NoAnswerYet and is set back to it by Result after an answer is read.
	 */
	private DialogBoxResult dialogBoxResult = DialogBoxResult.NoAnswerYet;
	
	public DialogBoxYesNo(String Question, String Title)
	{
		// The dialog covers 1000 by 700 from y 200; the buttons at y 687 with height 130 end at
		// 817, inside its lower edge at 900.
		super(new Vector2(0,200), new Vector2(1000,700), R.drawable.dialogboxyesno);
		
		btnNo = new FButton(250,130,650,687,"No");
		btnYes = new FButton(250,130,95,687,"Yes");
		mQuestion = new FLabel(600, 250, 150, 200, Question);
		mQuestion.setTransparentBackground(true);
		mTitle = new FLabel(550, 100, 100, 180, Title);
		mTitle.setTransparentBackground(true);
	}
	
	public void setQuestion(String question){
		mQuestion.setText(question);
	}
	
	public void setTitle(String title){
		mTitle.setText(title);
	}
	
	@Override
	public void draw(Canvas canvas){
		super.draw(canvas);
		if(isVisible()){
			btnYes.draw(canvas);
			btnNo.draw(canvas);
			mQuestion.draw(canvas);
			mTitle.draw(canvas);
		}
	}
	

	
	@Override
	public void onTouchEvent(MotionEvent event, int x, int y) {
		super.onTouchEvent(event, x, y);
		
		if(mVisible){
			switch (event.getAction()){
			case MotionEvent.ACTION_DOWN:
				this.btnYes.PressedDown((int) event.getSize(), (int) event.getSize(),x, y);
				this.btnNo.PressedDown((int) event.getSize(), (int) event.getSize(),x, y);
			case MotionEvent.ACTION_UP:
				// Yes is tested first, so a touch rect that overlaps both buttons records Yes.
				if(btnYes.Click((int) event.getSize(), (int) event.getSize(),x, y)){
					dialogBoxResult = DialogBoxResult.Yes;
					mVisible = false;
				}else if(btnNo.Click((int) event.getSize(), (int) event.getSize(),x, y)){
					dialogBoxResult = DialogBoxResult.No;
					mVisible = false;
				}
				// The pressed look is cleared after every up event, whichever button was hit.
				btnYes.NotPressedDown();
				btnNo.NotPressedDown();
				break;
			}
		}
	}
	
	public DialogBoxResult Result() {
		
		DialogBoxResult returnValue;
		
		// Yes or No is returned once and reset, so a second call returns NoAnswerYet until the
		// user answers again.
		if(dialogBoxResult == DialogBoxResult.Yes || dialogBoxResult == DialogBoxResult.No) {
			returnValue = dialogBoxResult;
			dialogBoxResult = DialogBoxResult.NoAnswerYet;
		}
		else {
			returnValue = dialogBoxResult;
		}
		
		return returnValue;
	}

	@Override
	public void onScreenFlipped() {
		super.onScreenFlipped();
		btnYes.onScreenFlipped();
		btnNo.onScreenFlipped();
		mQuestion.onScreenFlipped();
		mTitle.onScreenFlipped();
	}
}
