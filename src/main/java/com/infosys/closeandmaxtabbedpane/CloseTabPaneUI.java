/*
 * Extends the basic tabbed pane look so each tab carries a close icon and a max icon at its right
 * end. Tab widths grow by the icons' space, labels are laid out in the space that remains, and the
 * icons are painted after each tab. A wrapping mouse listener remembers which icon a press landed
 * on and fires the close or max event only if the release is still on that icon. It also reports
 * double clicks away from the icons and passes popup triggers outside any tab to the pane.
 */
package com.infosys.closeandmaxtabbedpane;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Icon;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

/**
 * Tabbed pane UI that draws a close icon and a max icon on each tab and reports clicks on them,
 * double clicks on tabs and popup clicks outside the tabs to the CloseAndMaxTabbedPane it is
 * installed on.
 */
public class CloseTabPaneUI extends BasicTabbedPaneUI {
	/** Side of an icon and the space around it, in pixels. */
	static final int SIZE = 9, GAP = 5;

	/**
	 * Width, layout, painting and hit tests all read these flags.
	 */
	private boolean closeEnabled = true, maxEnabled = true;

	/** Tab index and kind (close or not) of the icon the button went down on; -1 for none. */
	private int pressedTab = -1;

	/**
	 * Kept from press to release, so the release checks the same kind of icon.
	 */
	private boolean pressedClose;

	/**
	 * Both icons are shown at first.
	 */
	public CloseTabPaneUI() {
	}

	/**
	 * True while the close icon is shown.
	 */
	public boolean isCloseEnabled() {
		return closeEnabled;
	}

	/**
	 * True while the max icon is shown.
	 */
	public boolean isMaxEnabled() {
		return maxEnabled;
	}

	/**
	 * Shows or hides the close icon on every tab; a hidden icon cannot be clicked.
	 */
	public void setCloseIcon(boolean b) {
		closeEnabled = b;
		update();
	}

	/**
	 * Shows or hides the max icon on every tab; a hidden icon cannot be clicked.
	 */
	public void setMaxIcon(boolean b) {
		maxEnabled = b;
		update();
	}

	private void update() {
		// tabPane is null until the UI is installed, so a toggle made earlier only changes the
		// flags.
		if (tabPane != null) {
			tabPane.revalidate();
			tabPane.repaint();
		}
	}

	private CloseAndMaxTabbedPane pane() {
		return (CloseAndMaxTabbedPane) tabPane;
	}

	/**
	 * Fires the popup event if e is a popup trigger with no tab under it.
	 */
	private void popup(MouseEvent e) {
		if (e.isPopupTrigger() && tabForCoordinate(tabPane, e.getX(), e.getY()) < 0)
			pane().firePopupOutsideTabEvent(e);
	}

	/**
	 * Returns tab if e is on that tab's enabled close (or max) icon, else -1.
	 */
	private int iconAt(int tab, MouseEvent e, boolean close) {
		return tab >= 0 && (close ? closeEnabled : maxEnabled)
				&& getIconBounds(tab, close).contains(e.getPoint()) ? tab : -1;
	}

	/**
	 * Returns where the close (or max) icon of the tab is, in the pane's coordinates.
	 */
	Rectangle getIconBounds(int tab, boolean close) {
		return iconRect(getTabBounds(tabPane, tab), close);
	}

	/**
	 * Places the close icon at the right end of the tab rectangle and the max icon left of it (or
	 * at the end when the close icon is off).
	 */
	private Rectangle iconRect(Rectangle tab, boolean close) {
		// The close icon always takes the last slot. The max icon takes the slot before it, or the
		// last slot when close is hidden. For a tab at x 100, 80 wide and 20 high, close sits at x
		// 166 and max at x 152, both at y 5.
		int n = close || !closeEnabled ? 1 : 2;
		return new Rectangle(tab.x + tab.width - n * (SIZE + GAP), tab.y + (tab.height - SIZE) / 2,
				SIZE, SIZE);
	}

	private int iconsWidth() {
		// Both icons shown take 28 pixels, one takes 14, and none takes 0.
		return ((closeEnabled ? 1 : 0) + (maxEnabled ? 1 : 0)) * (SIZE + GAP);
	}

	/**
	 * Wraps the base class's listener, which stays on the pane itself: in the scroll layout the
	 * panel holding the tabs has no mouse listeners, so events over the tabs reach the pane, in
	 * its coordinates. A press on an icon is kept from the base listener, so it selects nothing.
	 */
	protected MouseListener createMouseListener() {
		final MouseListener base = super.createMouseListener();
		return new MouseListener() {
			public void mousePressed(MouseEvent e) {
				int tab = SwingUtilities.isLeftMouseButton(e) && tabPane.isEnabled()
						? tabForCoordinate(tabPane, e.getX(), e.getY()) : -1;
				pressedClose = iconAt(tab, e, true) >= 0;
				pressedTab = pressedClose ? tab : iconAt(tab, e, false);
				// A press on an icon skips the base listener, so the tab is not selected; any
				// other press goes on to the base listener.
				if (pressedTab < 0)
					base.mousePressed(e);
				popup(e);
			}

			public void mouseReleased(MouseEvent e) {
				base.mouseReleased(e);
				popup(e);
				int tab = pressedTab;
				// Reset first, so every release ends the press whether or not an event fires; a
				// release that has moved off the pressed icon fires nothing.
				pressedTab = -1;
				if (iconAt(tab, e, pressedClose) < 0)
					return;
				if (pressedClose)
					pane().fireCloseTabEvent(e, tab);
				else
					pane().fireMaxTabEvent(e, tab);
			}

			public void mouseClicked(MouseEvent e) {
				base.mouseClicked(e);
				int tab = tabForCoordinate(tabPane, e.getX(), e.getY());
				// A double click on either icon is not reported as a tab double click.
				if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e) && tab >= 0
						&& iconAt(tab, e, true) < 0 && iconAt(tab, e, false) < 0)
					pane().fireDoubleClickTabEvent(e, tab);
			}

			public void mouseEntered(MouseEvent e) {
				base.mouseEntered(e);
			}

			public void mouseExited(MouseEvent e) {
				base.mouseExited(e);
			}
		};
	}

	/**
	 * Adds room for the shown icons.
	 */
	protected int calculateTabWidth(int tabPlacement, int tabIndex, FontMetrics metrics) {
		// The extra width matches iconsWidth, so hiding an icon narrows every tab.
		return super.calculateTabWidth(tabPlacement, tabIndex, metrics) + iconsWidth();
	}

	/**
	 * Lays the title and icon out in the part of the tab left of the icons.
	 */
	protected void layoutLabel(int tabPlacement, FontMetrics metrics, int tabIndex, String title,
			Icon icon, Rectangle tabRect, Rectangle iconRect, Rectangle textRect, boolean isSelected) {
		Rectangle r = new Rectangle(tabRect);
		// Narrowing the rectangle keeps the title from running under the icons.
		r.width -= iconsWidth();
		super.layoutLabel(tabPlacement, metrics, tabIndex, title, icon, r, iconRect, textRect,
				isSelected);
	}

	/**
	 * Draws the shown icons over the tab: an X for close, a small window for max.
	 */
	protected void paintTab(Graphics g, int tabPlacement, Rectangle[] rects, int tabIndex,
			Rectangle iconRect, Rectangle textRect) {
		super.paintTab(g, tabPlacement, rects, tabIndex, iconRect, textRect);
		g.setColor(tabPane.getForegroundAt(tabIndex));
		if (closeEnabled) {
			Rectangle r = iconRect(rects[tabIndex], true);
			// Each diagonal is drawn twice, one pixel apart, which gives the X a two-pixel stroke.
			for (int i = 0; i < 2; i++) {
				g.drawLine(r.x + i, r.y, r.x + SIZE - 2 + i, r.y + SIZE - 1);
				g.drawLine(r.x + i, r.y + SIZE - 1, r.x + SIZE - 2 + i, r.y);
			}
		}
		if (maxEnabled) {
			Rectangle r = iconRect(rects[tabIndex], false);
			g.drawRect(r.x, r.y, SIZE - 1, SIZE - 1);
			// The second line doubles the top edge to form a title bar.
			g.drawLine(r.x, r.y + 1, r.x + SIZE - 1, r.y + 1);
		}
	}
}
