/*
 * A tabbed pane that forces scroll tab layout and installs a CloseTabPaneUI or its enhanced
 * variant, then turns the UI, layout policy and placement setters into no-ops so those choices
 * stay fixed. Each fire method stores the tab index it is given in overTabIndex before notifying
 * listeners kept in the inherited listenerList, so listeners can read it through getOverTabIndex.
 * detachTab moves a tab's component into its own frame and reinserts it when that frame closes.
 */
package com.infosys.closeandmaxtabbedpane;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.plaf.TabbedPaneUI;

public class CloseAndMaxTabbedPane extends JTabbedPane {
	private int overTabIndex = -1;

	private CloseTabPaneUI paneUI;

	public CloseAndMaxTabbedPane (boolean enhancedUI) {
		// Goes through super because this class's own setTabLayoutPolicy ignores every call.
		super.setTabLayoutPolicy(SCROLL_TAB_LAYOUT);
		if(enhancedUI)
			paneUI = new CloseTabPaneEnhancedUI();
		else
			paneUI = new CloseTabPaneUI();
		super.setUI(paneUI);
	}

	public int getOverTabIndex() {
		return overTabIndex;
	}

	public boolean isCloseEnabled() {
		return paneUI.isCloseEnabled();
	}

	public boolean isMaxEnabled() {
		return paneUI.isMaxEnabled();
	}

	/**
	 * Ignored, like setTabPlacement and setUI below, so callers cannot replace what the
	 * constructor set.
	 */
	public void setTabLayoutPolicy(int tabLayoutPolicy) {
		return;
	}

	public void setTabPlacement(int tabPlacement) {
		return;
	}

	public void setUI(TabbedPaneUI ui) {
		return;
	}

	public void setCloseIcon(boolean b) {
		paneUI.setCloseIcon(b);
	}

	public void setMaxIcon(boolean b) {
		paneUI.setMaxIcon(b);
	}

	public void detachTab(int index) {
		if (index < 0 || index >= getTabCount())
			return;

		final JFrame frame = new JFrame();
		Window parentWindow = SwingUtilities.windowForComponent(this);

		final int tabIndex = index;
		final JComponent c = (JComponent) getComponentAt(tabIndex);
		final Icon icon = getIconAt(tabIndex);
		final String title = getTitleAt(tabIndex);
		final String toolTip = getToolTipTextAt(tabIndex);
		final Border border = c.getBorder();

		// The tab is removed before the frame takes the component, since a component can have only
		// one parent.
		removeTabAt(index);

		// Pins the current on-screen size so pack sizes the frame to match the tab.
		c.setPreferredSize(c.getSize());

		frame.setTitle(title);
		frame.getContentPane().add(c);

		frame.setLocation(parentWindow.getLocation());

		frame.pack();

		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) {
				frame.dispose();
				// Clamped because tabs may close while detached; with tabIndex 3 and only 2 tabs
				// left, it is inserted at index 2, the end.
				insertTab(title, icon, c, toolTip, Math.min(tabIndex,
						getTabCount()));
				c.setBorder(border);
				setSelectedComponent(c);
			}
		});

		// If the frame loses focus under 100 ms after gaining it, it is raised again; the listener
		// removes itself on the first loss, so this applies once.
		WindowFocusListener windowFocusListener = new WindowFocusListener() {
			long start, end;
			public void windowGainedFocus(WindowEvent e){
				start = System.currentTimeMillis();
			}

			public void windowLostFocus(WindowEvent e){
				end = System.currentTimeMillis();
				long elapsed = end - start;

				if(elapsed < 100)
					frame.toFront();

				frame.removeWindowFocusListener(this);
			}
		};

		frame.addWindowFocusListener(windowFocusListener);

		frame.show();
		frame.toFront();
	}

	public synchronized void addCloseListener(CloseListener l) {
		listenerList.add(CloseListener.class, l);
	}

	public synchronized void addMaxListener(MaxListener l) {
		listenerList.add(MaxListener.class, l);
	}

	public synchronized void addDoubleClickListener(DoubleClickListener l) {
		listenerList.add(DoubleClickListener.class, l);
	}

	public synchronized void addPopupOutsideListener(PopupOutsideListener l) {
		listenerList.add(PopupOutsideListener.class, l);
	}

	public synchronized void removeCloseListener(CloseListener l) {
		listenerList.remove(CloseListener.class, l);
	}

	public synchronized void removeMaxListener(MaxListener l) {
		listenerList.remove(MaxListener.class, l);
	}

	public synchronized void removeDoubleClickListener(DoubleClickListener l) {
		listenerList.remove(DoubleClickListener.class, l);
	}

	public synchronized void removePopupOutsideListener(PopupOutsideListener l) {
		listenerList.remove(PopupOutsideListener.class, l);
	}

	public void fireCloseTabEvent(MouseEvent e, int overTabIndex) {
		this.overTabIndex = overTabIndex;

		CloseListener[] list = getListeners(CloseListener.class);
		for (int i = 0; i < list.length; i++)
			list[i].closeOperation(overTabIndex, getComponentAt(overTabIndex));

		// Listeners get the component before it goes; the tab is removed whatever they do.
		remove(overTabIndex);
	}

	public void fireMaxTabEvent(MouseEvent e, int overTabIndex) {
		this.overTabIndex = overTabIndex;

		MaxListener[] list = getListeners(MaxListener.class);
		for (int i = 0; i < list.length; i++)
			list[i].maxOperation(e);
	}

	public void fireDoubleClickTabEvent(MouseEvent e, int overTabIndex) {
		this.overTabIndex = overTabIndex;

		DoubleClickListener[] list = getListeners(DoubleClickListener.class);
		for (int i = 0; i < list.length; i++)
			list[i].doubleClickOperation(e);
	}

	public void firePopupOutsideTabEvent(MouseEvent e) {
		// -1 records that no tab is under the popup.
		overTabIndex = -1;

		PopupOutsideListener[] list = getListeners(PopupOutsideListener.class);
		for (int i = 0; i < list.length; i++)
			list[i].popupOutsideOperation(e);
	}
}
