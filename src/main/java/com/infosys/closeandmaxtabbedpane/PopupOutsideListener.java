/*
 * Receives popup-trigger mouse events that happen on the pane where no tab is under the pointer.
 */
package com.infosys.closeandmaxtabbedpane;

import java.awt.event.MouseEvent;
import java.util.EventListener;

public interface PopupOutsideListener extends EventListener {

	/**
	 * Called when the popup trigger happens on the pane where no tab is under the pointer.
	 */
	public void popupOutsideOperation(MouseEvent e);
}
