/*
 * A panel on a wooden background built on Plane, with an optional hide button and a list of labels
 * whose texts come from a string array. Position and size live in Plane's width, height, x and y,
 * which clickPanel turns into a hit rectangle. The protected button helpers pass touch down,
 * release and move-out events on to btnHide when one exists, and a hit on it hides the panel.
 * btnHide starts null and panelLabel starts empty, so until they are filled the helpers do
 * nothing.
 */
package com.sollevia.main.controls;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.sollevia.dragonclawengine.R;
import com.sollevia.main.controls.label.FLabel;
import com.sollevia.main.engine.BitmapWrapper;
import com.sollevia.main.engine.FMath;

import java.util.ArrayList;

public class BasePanel extends Plane {

    // Hides the panel when clicked
    protected FButton btnHide;

    protected String[] infoText;
    protected ArrayList<FLabel> panelLabel = new ArrayList<FLabel>();
    protected String[] labelInfoText;

    public BasePanel(int Width,int Height) {
        super(Width, Height);
        bmpBackground = new BitmapWrapper(R.drawable.woodfine0018_s);
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public String[] GetInfoText() {
        return infoText;
    }

    public String[] getLabelInfoText() {
        return labelInfoText;
    }

    protected void Updateinfo() {
        // Setting info text always empties the label list first.
        panelLabel.clear();

        if (infoText == null)
            return;
    }

    private void updateLabelInfo() {
        // panelLabel must hold at least as many labels as labelInfoText has entries, or get throws
        // IndexOutOfBoundsException; labels beyond the array keep their old text.
        for (int i = 0; i <= labelInfoText.length - 1; i++) {
            panelLabel.get(i).setLabel(labelInfoText[i]);
        }
    }

    public void setLabelInfoText(String[] labelInfoText) {
        // Replaces the labels only when none are set yet or the stored label text differs from the
        // new one. equals on arrays compares identity, not contents.
        if (this.labelInfoText == null || (this.labelInfoText.equals(labelInfoText) == false)) {
            this.labelInfoText = labelInfoText;
            updateLabelInfo();
        }
    }

    public void setInfoText(String[] infotext) {
        // Same identity test as setLabelInfoText: a different array with equal contents still
        // counts as a change and clears the labels.
        if (infoText == null || infoText.equals(infotext) == false) {
            infoText = infotext;
            Updateinfo();
        }
    }

    public boolean isVisible() {
        return visible.GetValue();
    }

    public void setVisible(boolean Visible) {
        visible.ChangeValueThreadSafe(Visible);
    }

    @Override
    protected void draw(Canvas canvas) {
        super.draw(canvas);
    }

    public boolean clickPanel(int Width, int Height, int X, int Y) {
        // The panel rectangle is rebuilt from the panel's own fields on each call; Rect.intersect
        // returns true on any overlap and overwrites this throwaway rect.
        Rect PanelRect = FMath.AbsoulteToPromilleRect(width, height, x, y);
        Rect ClickRect = new Rect(X, Y, Width + X, Height + Y);

        return PanelRect.intersect(ClickRect);
    }

    protected boolean clickButton(int Width, int Height, int X, int Y) {
        boolean buttonHit = false;

        if (btnHide != null) {
            buttonHit = btnHide.Click(Width, Height, X, Y);

            // A hit on the hide button hides the whole panel and is reported back as a hit.
            if (buttonHit)
                setVisible(false);
        }
        return buttonHit;
    }

    protected void pressedDownButton(int Width, int Height, int X, int Y) {
        if (btnHide != null) {
            btnHide.PressedDown(Width, Height, X, Y);
        }
    }

    protected void clearButtonOutsideBoundbox(int Width, int Height, int X, int Y) {
        if (btnHide != null) {
            // Clears the pressed look only when the touch has left the button's box.
            btnHide.NotPressedDown(Width, Height, X, Y);
        }
    }

    protected void clearButtonPressedOnReleased() {
        if (btnHide != null) {
            // Clears the pressed state whatever the touch position, for use on release.
            btnHide.NotPressedDown();
        }
    }

    @Override
    public void onScreenFlipped() {
        super.onScreenFlipped();
        // Flips are passed on to the hide button and to each label so their boxes and fonts are
        // rebuilt too.
        if (btnHide != null) btnHide.onScreenFlipped();

        for (FLabel fLabel : panelLabel) {
            fLabel.onScreenFlipped();
        }
    }
}
