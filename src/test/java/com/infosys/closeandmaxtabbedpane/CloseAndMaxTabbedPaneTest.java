/*
 * Tests the closable, maximisable tabbed pane by showing it in a real frame and moving the mouse
 * with java.awt.Robot. Every listener appends a line to events, and check compares and clears that
 * list after each action, so each action must fire exactly the expected event. Icon positions come
 * from the UI's getIconBounds, turned into screen coordinates. The same clicks are run in both the
 * plain and the enhanced look, and a separate test checks that a detached tab returns when its
 * window is closed.
 */
package com.infosys.closeandmaxtabbedpane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * Drives a shown pane with real mouse input from java.awt.Robot; needs a display (xvfb-run -a).
 */
public class CloseAndMaxTabbedPaneTest {
	private final Robot robot;
	/**
	 * Touched only on the event thread, by the listeners and by check.
	 */
	private final List<String> events = new ArrayList<String>();
	private CloseAndMaxTabbedPane pane;
	private final JLabel[] labels = { new JLabel("a"), new JLabel("b"), new JLabel("c") };

	public CloseAndMaxTabbedPaneTest() throws Exception {
		robot = new Robot();
		// Waits 20 ms after each robot event so Swing can handle it before the next one.
		robot.setAutoDelay(20);
	}

	@After
	public void disposeFrames() throws Exception {
		// Disposes every frame, including any frame holding a detached tab.
		SwingUtilities.invokeAndWait(() -> Arrays.stream(Frame.getFrames()).forEach(Window::dispose));
	}

	@Test
	public void iconsAndClicksInBothLooks() throws Exception {
		for (boolean enhanced : new boolean[] { false, true }) {
			show(enhanced);
			assertTrue(dark(icon(0, true)) && dark(icon(0, false)));
			// Closing tab 1 removes b, so c moves to index 1 and two tabs remain.
			click(icon(1, true), InputEvent.BUTTON1_DOWN_MASK, 1);
			check("close 1", 2);
			assertEquals(labels[2], pane.getComponentAt(1));
			click(icon(1, false), InputEvent.BUTTON1_DOWN_MASK, 1);
			check("max 1", 2);
			Rectangle tab = screen(pane.getBoundsAt(1));
			// Two presses 4 pixels inside tab 1's left edge make a double click, which also
			// selects the tab.
			click(new Rectangle(tab.x + 4, tab.y, 1, tab.height), InputEvent.BUTTON1_DOWN_MASK, 2);
			check("double 1", 2);
			assertEquals(1, pane.getSelectedIndex());
			// 200 pixels right of tab 1's left edge is past the last tab, so the right click
			// counts as outside the tabs.
			click(new Rectangle(tab.x + 200, tab.y, 1, tab.height), InputEvent.BUTTON3_DOWN_MASK, 1);
			check("popup", 2);

			int width = pane.getBoundsAt(0).width;
			SwingUtilities.invokeAndWait(() -> {
				pane.setCloseIcon(false);
				pane.setMaxIcon(false);
			});
			robot.waitForIdle();
			// Hiding both icons shrinks each tab by two icon widths plus two gaps.
			assertEquals(width - 2 * (CloseTabPaneUI.SIZE + CloseTabPaneUI.GAP), pane.getBoundsAt(0).width);
			// A click where the close icon used to be fires nothing and only selects tab 0.
			click(icon(0, true), InputEvent.BUTTON1_DOWN_MASK, 1);
			check(null, 2);
			assertEquals(0, pane.getSelectedIndex());
			// Disposed here so the second look starts with a new pane and all three tabs.
			disposeFrames();
		}
	}

	@Test
	public void detachedTabComesBackWhenItsFrameCloses() throws Exception {
		show(false);
		SwingUtilities.invokeAndWait(() -> {
			// Inside one invokeAndWait the closing event is handled at once, so the tab is back
			// before the asserts run.
			pane.detachTab(1);
			assertEquals(2, pane.getTabCount());
			Window w = SwingUtilities.getWindowAncestor(labels[1]);
			assertNotSame(SwingUtilities.getWindowAncestor(pane), w);
			w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
			assertEquals(labels[1], pane.getComponentAt(1));
			assertEquals("b", pane.getTitleAt(1));
		});
	}

	private void show(final boolean enhanced) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			pane = new CloseAndMaxTabbedPane(enhanced);
			for (int i = 0; i < labels.length; i++)
				pane.addTab(labels[i].getText(), labels[i]);
			pane.addCloseListener((i, c) -> events.add("close " + i));
			pane.addMaxListener(e -> events.add("max " + pane.getOverTabIndex()));
			pane.addDoubleClickListener(e -> events.add("double " + pane.getOverTabIndex()));
			pane.addPopupOutsideListener(e -> events.add("popup"));
			JFrame frame = new JFrame();
			frame.add(pane);
			frame.setBounds(40, 40, 500, 200);
			frame.setVisible(true);
		});
		// Lets the frame be painted and placed before any screen position or pixel is read.
		robot.waitForIdle();
		robot.delay(300);
	}

	private Rectangle icon(int tab, boolean close) {
		return screen(((CloseTabPaneUI) pane.getUI()).getIconBounds(tab, close));
	}

	private Rectangle screen(Rectangle r) {
		Point p = pane.getLocationOnScreen();
		return new Rectangle(r.x + p.x, r.y + p.y, r.width, r.height);
	}

	/** True if r holds a dark pixel, such as a drawn icon. */
	private boolean dark(Rectangle r) {
		BufferedImage image = robot.createScreenCapture(r);
		for (int x = 0; x < r.width; x++)
			for (int y = 0; y < r.height; y++)
				if ((image.getRGB(x, y) >> 8 & 0xff) < 80)
					return true;
		return false;
	}

	/** Clicks the centre of r count times, then waits out the double-click interval. */
	private void click(Rectangle r, int button, int count) {
		robot.mouseMove(r.x + r.width / 2, r.y + r.height / 2);
		for (int i = 0; i < count; i++) {
			robot.mousePress(button);
			robot.mouseRelease(button);
		}
		robot.waitForIdle();
		robot.delay(600);
	}

	private void check(String event, int tabCount) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// A null event means no listener may have fired.
			assertEquals(event == null ? Arrays.asList() : Arrays.asList(event), events);
			assertEquals(tabCount, pane.getTabCount());
			events.clear();
		});
	}
}
