/*
 * The viewer's main window. The File menu runs the new-graph wizard, and a worker thread builds
 * the Graph while a modal loading dialog is shown. The finished graph is then added as a tab, and
 * the tab's max icon detaches it.
 */
package ca.mimelor.cs.gold.bdickie.graphview;

import ca.mimelor.cs.gold.bdickie.graphview.framework.Graph;
import ca.mimelor.cs.gold.bdickie.graphview.framework.GraphSettings;

import com.infosys.closeandmaxtabbedpane.CloseAndMaxTabbedPane;
import com.infosys.closeandmaxtabbedpane.MaxListener;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/**
 * The main window: a File menu to create graphs, and a tab for each graph.
 */
public class GraphViewFrame extends JFrame {
	private CloseAndMaxTabbedPane tabs = new CloseAndMaxTabbedPane(false);

	public GraphViewFrame() {
		super("Graph View");
		setDefaultCloseOperation(EXIT_ON_CLOSE);

		JMenu menuFile = new JMenu("File");
		JMenuItem itemNewGraph = new JMenuItem("New Graph...");
		itemNewGraph.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				newGraph();
			}
		});
		menuFile.add(itemNewGraph);
		JMenuBar menuBar = new JMenuBar();
		menuBar.add(menuFile);
		setJMenuBar(menuBar);

		// The max icon moves the graph into a window of its own.
		tabs.addMaxListener(new MaxListener() {
			public void maxOperation(MouseEvent e) {
				// detachTab is given the tab that the pane reports as under the pointer.
				tabs.detachTab(tabs.getOverTabIndex());
			}
		});
		getContentPane().add(tabs, BorderLayout.CENTER);
		setSize(900, 700);
	}

	/**
	 * Runs the wizard and, when it was finished, builds the graph off the event thread under the
	 * loading dialog, then shows it in a new tab.
	 */
	private void newGraph() {
		final GraphSettings settings = NewGraphViewWizard.showWizard(this);
		// Only the wizard's last step sets the pattern.
		if (settings.getRegexpPattern() == null) {
			return;
		}

		// newGraph runs on the event thread, so the worker's invokeLater task cannot run until
		// show, below, has entered the modal dialog's event loop. The dispose in that task then
		// makes show return.
		final LoadingDialog dialog = new LoadingDialog(this, true);
		dialog.setLocationRelativeTo(this);
		new Thread() {
			public void run() {
				final Graph graph = new Graph(settings);
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						// The title joins the mode and the root, for example Primary Author -
						// /src.
						tabs.addTab(settings.getViewMode().getDescription() + " - /" + settings.getRoot().getPath(), graph);
						tabs.setSelectedComponent(graph);
						dialog.dispose();
					}
				});
			}
		}.start();
		dialog.show();
	}

	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new GraphViewFrame().show();
			}
		});
	}
}
