/*
 * Builds a nested box drawing of the settings' root. The view mode is first handed the graph so it
 * can load its data. draw then recurses through the directories, keeps only the files the mode
 * contains and drops directories left empty. Colours and click handling come from the mode, and
 * the mode's control pane sits under the scrolled drawing.
 */
package ca.mimelor.cs.gold.bdickie.graphview.framework;

import ca.mimelor.cs.gold.bdickie.fs.Directory;
import ca.mimelor.cs.gold.bdickie.fs.DirectoryContent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

/**
 * Draws the files under the settings' root that the view mode contains as boxes inside the boxes
 * of their directories, with the mode's control pane below.
 */
public class Graph extends JPanel {
	private GraphSettings settings;

	/**
	 * Hands this graph to the settings' view mode, then draws the root.
	 *
	 * @param settings The settings the graph is drawn with.
	 */
	public Graph(GraphSettings settings) {
		this.settings = settings;
		GraphViewMode mode = settings.getViewMode();
		// Must come before draw, which asks the mode's containsFile and getViewFor, and these
		// answer from what addedToGraph loads.
		mode.addedToGraph(this);

		JComponent drawing = draw(settings.getRoot());
		setLayout(new BorderLayout());
		// When nothing is drawn, an empty panel fills the centre instead.
		add(new JScrollPane(drawing == null ? new JPanel() : drawing), BorderLayout.CENTER);
		add(mode.getControlPane(), BorderLayout.SOUTH);
	}

	/**
	 * @return The settings the graph is drawn with.
	 */
	public GraphSettings getSettings() {
		return settings;
	}

	/**
	 * @return The drawing of the content, or null when it holds no file that the mode contains.
	 */
	private JComponent draw(final DirectoryContent content) {
		final GraphViewMode mode = settings.getViewMode();
		if (!(content instanceof Directory)) {
			if (!mode.containsFile(content)) {
				return null;
			}
			JPanel box = new JPanel();
			// Every file box is 14 by 14 pixels, so its colour alone carries the mode's value.
			box.setPreferredSize(new Dimension(14, 14));
			box.setBackground(mode.getViewFor(content).getColor());
			box.setBorder(BorderFactory.createLineBorder(Color.GRAY));
			box.setToolTipText(content.getPath());
			box.addMouseListener(new MouseAdapter() {
				public void mousePressed(MouseEvent evt) {
					mode.mousePressed(content, evt);
				}
			});
			return box;
		}

		// Subdirectories flow left to right, followed by the files in a square grid.
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel files = new JPanel();
		Iterator i = ((Directory) content).getContents().iterator();
		while (i.hasNext()) {
			DirectoryContent c = (DirectoryContent) i.next();
			JComponent child = draw(c);
			if (child != null) {
				(c instanceof Directory ? panel : files).add(child);
			}
		}
		if (files.getComponentCount() > 0) {
			// The number of columns is the square root of the file count, rounded up: 5 files give
			// 3 columns and 2 rows, and 9 give 3 by 3.
			files.setLayout(new GridLayout(0, (int) Math.ceil(Math.sqrt(files.getComponentCount())), 2, 2));
			// Transparent, so the directory's background shows between the boxes.
			files.setOpaque(false);
			panel.add(files);
		}
		// A directory with no drawn subdirectories and no drawn files is dropped, and so is its
		// box in the parent.
		if (panel.getComponentCount() == 0) {
			return null;
		}
		panel.setBackground(mode.getViewFor(content).getColor());
		TitledBorder border = BorderFactory.createTitledBorder(content.getFilename());
		panel.setBorder(border);
		// Wide enough for the title, which the layout does not count, and its inset of 5 at each side.
		Dimension size = panel.getPreferredSize();
		// For example, a title needing 80 pixels over contents 50 wide widens the box to 90.
		size.width = Math.max(size.width, border.getMinimumSize(panel).width + 10);
		panel.setPreferredSize(size);
		return panel;
	}
}
