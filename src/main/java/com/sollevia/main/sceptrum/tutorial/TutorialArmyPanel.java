/*
 * Tutorial variant of ArmyPanel that adds nothing and inherits all behaviour.
 */
package com.sollevia.main.sceptrum.tutorial;

import com.sollevia.main.sceptrum.gui.panels.ArmyPanel;

public class TutorialArmyPanel extends ArmyPanel {

}
