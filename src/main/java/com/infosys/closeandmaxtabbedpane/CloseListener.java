/*
 * Callback receiving a closing tab's index and component.
 */
package com.infosys.closeandmaxtabbedpane;

import java.awt.Component;
import java.util.EventListener;

public interface CloseListener extends EventListener {

	public void closeOperation(int tabindex, Component component);
}
