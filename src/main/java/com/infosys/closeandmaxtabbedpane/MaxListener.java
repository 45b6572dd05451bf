/*
 * Receives clicks on a tab's max icon, one call for each completed press and release on it.
 */
package com.infosys.closeandmaxtabbedpane;

import java.awt.event.MouseEvent;
import java.util.EventListener;

public interface MaxListener extends EventListener {

	/**
	 * Called when the max icon of a tab is clicked; the pane's getOverTabIndex() gives the tab.
	 */
	public void maxOperation(MouseEvent e);
}
