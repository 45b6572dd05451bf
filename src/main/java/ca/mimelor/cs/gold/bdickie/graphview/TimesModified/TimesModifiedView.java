/*
 * When added to a graph, sums the edit rows per file for the graph's root, range and pattern, and
 * records the smallest and largest sum. getViewFor then maps each file's sum linearly onto a red
 * shade and draws directories white. Clicks on a file hand it to the panel.
 */
package ca.mimelor.cs.gold.bdickie.graphview.TimesModified;

import ca.mimelor.cs.gold.bdickie.db.DBConnection;
import ca.mimelor.cs.gold.bdickie.fs.Directory;
import ca.mimelor.cs.gold.bdickie.fs.DirectoryContent;
import ca.mimelor.cs.gold.bdickie.graphview.framework.Graph;
import ca.mimelor.cs.gold.bdickie.graphview.framework.GraphSettings;
import ca.mimelor.cs.gold.bdickie.graphview.framework.GraphViewMode;
import ca.mimelor.cs.gold.bdickie.graphview.framework.GraphViewSpecification;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Colours each file by how often it was changed in the graph's date range, from light for the
 * least changed file to dark for the most changed one.
 */
public class TimesModifiedView implements GraphViewMode {
	private Hashtable counts = new Hashtable(); // Revision count by path.
	/**
	 * Starting values that the first count always replaces.
	 */
	private int least = Integer.MAX_VALUE, most = 0;
	private TimesModifiedPanel panel;

	public void addedToGraph(Graph graph) {
		GraphSettings settings = graph.getSettings();
		Vector edits = DBConnection.getInstance().getEdits(settings.getRoot(),
				settings.getStartDate(), settings.getEndDate(), settings.getRegexpPattern());

		// The edits hold one row per path and author, so each file's rows are summed.
		Iterator i = edits.iterator();
		while (i.hasNext()) {
			Vector v = (Vector) i.next();
			Integer count = (Integer) counts.get(v.get(0));
			counts.put(v.get(0), Integer.valueOf((count == null ? 0 : count.intValue()) + ((Number) v.get(2)).intValue()));
		}
		i = counts.values().iterator();
		while (i.hasNext()) {
			int count = ((Integer) i.next()).intValue();
			least = Math.min(least, count);
			most = Math.max(most, count);
		}

		panel = new TimesModifiedPanel(this, settings.getStartDate(), settings.getEndDate());
	}

	public GraphViewSpecification getViewFor(DirectoryContent c) {
		if (c instanceof Directory) {
			return new GraphViewSpecification(Color.WHITE);
		}
		// Only files that containsFile accepts reach here, because Graph checks that first.
		int count = ((Integer) counts.get(c.getPath())).intValue();
		// With least 1 and most 3, a file changed twice gets shade 0.5. When all counts are equal,
		// every file gets the darkest shade.
		float shade = most == least ? 1 : (float) (count - least) / (most - least);
		// Shade 0 gives the pale (1, 0.9, 0.9), shade 1 the dark red (0.4, 0, 0), and shade 0.5
		// gives (0.7, 0.45, 0.45).
		return new GraphViewSpecification(new Color(1 - shade * 0.6f, 0.9f - shade * 0.9f, 0.9f - shade * 0.9f));
	}

	public boolean containsFile(DirectoryContent content) {
		return counts.containsKey(content.getPath());
	}

	public void mousePressed(DirectoryContent content, MouseEvent evt) {
		panel.setFile(content);
	}

	public Component getControlPane() {
		return panel;
	}

	public String getDescription() {
		return "File Edited";
	}
}
