/*
 * Replaces the flat tab painting of CloseTabPaneUI with an antialiased gradient and a rounded
 * outline. All icon and mouse handling stays with the base class.
 */
package com.infosys.closeandmaxtabbedpane;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * Same behaviour as CloseTabPaneUI; the tabs are drawn with rounded top corners and a gradient.
 */
public class CloseTabPaneEnhancedUI extends CloseTabPaneUI {
	private static final int ARC = 10;

	/**
	 * The selected tab's gradient is lighter than the others'.
	 */
	protected void paintTabBackground(Graphics g, int tabPlacement, int tabIndex, int x, int y,
			int w, int h, boolean isSelected) {
		Color c = tabPane.getBackgroundAt(tabIndex);
		Graphics2D g2 = clip(g, x, y, w, h);
		// The gradient runs from white at the top to the tab colour, brightened when the tab is
		// selected and darkened otherwise.
		g2.setPaint(new GradientPaint(0, 0, Color.white, 0, h, isSelected ? c.brighter() : c.darker()));
		// Drawn ARC taller than the tab, so the bottom corners fall outside the clip and stay
		// square.
		g2.fillRoundRect(0, 0, w, h + ARC, ARC, ARC);
		g2.dispose();
	}

	/**
	 * Outlines the tab with rounded top corners.
	 */
	protected void paintTabBorder(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w,
			int h, boolean isSelected) {
		Graphics2D g2 = clip(g, x, y, w, h);
		g2.setColor(darkShadow);
		// w - 1 keeps the right edge inside the clip.
		g2.drawRoundRect(0, 0, w - 1, h + ARC, ARC, ARC);
		g2.dispose();
	}

	/**
	 * Returns an antialiased copy of g translated to and clipped by the tab rectangle, so only the
	 * top corners are rounded.
	 */
	private static Graphics2D clip(Graphics g, int x, int y, int w, int h) {
		Graphics2D g2 = (Graphics2D) g.create(x, y, w, h);
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		return g2;
	}
}
