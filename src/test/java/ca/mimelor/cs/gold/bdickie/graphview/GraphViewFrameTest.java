/*
 * Runs the new-graph wizard end to end against the shared test data. Before each test the frame is
 * shown and its first menu item pressed; the test then steps through the wizard by pressing its
 * buttons by their text. Work goes to the event thread with invokeAndWait, except any step that
 * opens a modal dialog, which goes through invokeLater while the test thread polls the window
 * list. A finished wizard is judged by the tab it adds and that tab's graph settings, and a closed
 * one by no tab and no extra windows.
 */
package ca.mimelor.cs.gold.bdickie.graphview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ca.mimelor.cs.gold.bdickie.TestData;
import ca.mimelor.cs.gold.bdickie.graphview.AuthorsView.AuthorsViewMode;
import ca.mimelor.cs.gold.bdickie.graphview.framework.Graph;
import ca.mimelor.cs.gold.bdickie.graphview.framework.GraphSettings;

import com.infosys.closeandmaxtabbedpane.CloseAndMaxTabbedPane;

import dateselectbox.DateButton;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Drives the main window and its wizard as a user would, on the event thread.
 */
public class GraphViewFrameTest {
	/**
	 * Set on the event thread in openWizard and read by the tests afterwards.
	 */
	private GraphViewFrame frame;
	private NewGraphViewWizard wizard;
	private CloseAndMaxTabbedPane tabs;

	@Before
	public void openWizard() throws Exception {
		TestData.fill();
		// invokeAndWait is used so that frame and tabs are assigned before the menu item is
		// pressed.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame = new GraphViewFrame();
				frame.show();
				tabs = (CloseAndMaxTabbedPane) TestData.find(frame.getContentPane(), CloseAndMaxTabbedPane.class).get(0);
			}
		});
		// The wizard is modal, so the menu item is pressed later and the test waits for it.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				frame.getJMenuBar().getMenu(0).getItem(0).doClick();
			}
		});
		wizard = (NewGraphViewWizard) waitFor(NewGraphViewWizard.class);
	}

	/**
	 * Disposes every window, including dialogs left open by a failed test, so the next test finds
	 * only its own.
	 */
	@After
	public void dispose() {
		Window[] windows = Window.getWindows();
		for (int i = 0; i < windows.length; i++) {
			windows[i].dispose();
		}
	}

	@Test
	public void finishedWizardOpensTheGraphInATab() throws Exception {
		final SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		final Vector dates = TestData.find(wizard, DateButton.class);
		// The last JTextField found in the wizard is taken as the pattern field.
		final JTextField pattern = (JTextField) TestData.find(wizard, JTextField.class).lastElement();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				press("Primary Author");
				press("Next");
				// With no directory selected, Next stays on the root step.
				press("Next");
				JTree tree = (JTree) TestData.find(wizard, JTree.class).get(0);
				assertTrue(tree.isShowing());
				// Row 2 is src, below the root and doc; the tab title checked later confirms /src.
				tree.setSelectionRow(2);
				press("Next");
				// The dates start at the first and last revision; All Dates resets them.
				DateButton start = (DateButton) dates.get(0), end = (DateButton) dates.get(1);
				start.setDate(Date.valueOf("2005-01-09"));
				press("All Dates");
				assertEquals("2004-12-31 2005-01-21", day.format(start.getDate()) + " " + day.format(end.getDate()));
				start.setDate(Date.valueOf("2005-01-01"));
				end.setDate(Date.valueOf("2005-01-20"));
				press("Next");
				// Going Back and then Next again must keep the chosen dates and return to the date
				// step.
				press("Back");
				assertTrue(start.isShowing());
				press("Next");
				// An unbalanced parenthesis, so it does not compile as a regular expression.
				pattern.setText("(java");
			}
		});
		// An invalid pattern shows a message and keeps the wizard on its step.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				press("Finished");
			}
		});
		JDialog message = (JDialog) waitFor(JOptionPane.class);
		assertEquals("Please enter a valid regular expression.", ((JOptionPane) TestData.find(message, JOptionPane.class).get(0)).getMessage());
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				((AbstractButton) TestData.find(message, AbstractButton.class).get(0)).doClick();
				assertTrue(pattern.isShowing());
				pattern.setText("java$");
			}
		});
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				press("Finished");
			}
		});

		// The graph is built after the wizard closes, so the test polls for the tab for up to 20
		// seconds.
		long timeout = System.currentTimeMillis() + 20000;
		while (tabs.getTabCount() == 0 && System.currentTimeMillis() < timeout) {
			Thread.sleep(100);
		}
		assertEquals("Primary Author - /src", tabs.getTitleAt(0));
		GraphSettings settings = ((Graph) tabs.getComponentAt(0)).getSettings();
		assertTrue(settings.getViewMode() instanceof AuthorsViewMode);
		assertEquals("src 2005-01-01 2005-01-20 java$", settings.getRoot().getPath() + " "
				+ day.format(settings.getStartDate()) + " " + day.format(settings.getEndDate()) + " " + settings.getRegexpPattern());
		// The loading dialog's timer stops with the dialog.
		Thread[] threads = Thread.getAllStackTraces().keySet().toArray(new Thread[0]);
		// Each thread whose name starts with "Timer-" gets five seconds to end.
		for (int i = 0; i < threads.length; i++) {
			if (threads[i].getName().startsWith("Timer-")) {
				threads[i].join(5000);
				assertFalse(threads[i].isAlive());
			}
		}
	}

	@Test
	public void closedWizardCreatesNoGraph() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				press("Next");
				// Closing the window rather than pressing a button checks the wizard's close
				// handling.
				wizard.dispatchEvent(new WindowEvent(wizard, WindowEvent.WINDOW_CLOSING));
			}
		});
		// Gives any dialog the close might open time to appear before the windows are checked.
		Thread.sleep(500);
		assertEquals(0, tabs.getTabCount());
		// Neither the wizard nor a loading dialog is left showing.
		Window[] windows = Window.getWindows();
		for (int i = 0; i < windows.length; i++) {
			assertTrue(windows[i].isShowing() == (windows[i] == frame));
		}
	}

	/**
	 * Presses the wizard's button with the text.
	 */
	private void press(String text) {
		// Clicks every matching button, not just the first, so two buttons with the same text
		// would both be pressed.
		Vector buttons = TestData.find(wizard, AbstractButton.class);
		for (int i = 0; i < buttons.size(); i++) {
			if (((AbstractButton) buttons.get(i)).getText().equals(text)) {
				((AbstractButton) buttons.get(i)).doClick();
			}
		}
	}

	/**
	 * @return The shown dialog that is, or holds, a component of the type.
	 */
	private static Window waitFor(Class type) throws Exception {
		// Polls up to 100 times at 100 ms, so about ten seconds. A JOptionPane is found through
		// the JDialog that holds it, which is why a dialog holding the type also matches.
		for (int tries = 0; tries < 100; tries++) {
			Window[] windows = Window.getWindows();
			for (int i = 0; i < windows.length; i++) {
				if (windows[i].isShowing() && windows[i] instanceof JDialog
						&& (type.isInstance(windows[i]) || !TestData.find(windows[i], type).isEmpty())) {
					return windows[i];
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("No " + type.getName() + " was shown");
	}
}
