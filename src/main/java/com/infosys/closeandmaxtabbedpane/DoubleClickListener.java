/*
 * Receives double clicks on a tab of the pane that are not on its close or max icon.
 */
package com.infosys.closeandmaxtabbedpane;

import java.awt.event.MouseEvent;
import java.util.EventListener;

public interface DoubleClickListener extends EventListener {

	/**
	 * Called when a tab is double-clicked away from its icons; the pane's getOverTabIndex() gives the tab.
	 */
	public void doubleClickOperation(MouseEvent e);
}
