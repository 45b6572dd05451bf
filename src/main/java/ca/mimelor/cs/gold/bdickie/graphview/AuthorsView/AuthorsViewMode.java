/*
 * When added to a graph, loads the edit counts once for the graph's root, range and pattern. From
 * them it derives each author's total, each file's primary author and one colour per author. Graph
 * then asks containsFile and getViewFor for each content, and clicks on file boxes go to the
 * author panel. addedToGraph must run before any of these calls.
 */
package ca.mimelor.cs.gold.bdickie.graphview.AuthorsView;

import ca.mimelor.cs.gold.bdickie.db.DBConnection;
import ca.mimelor.cs.gold.bdickie.fs.Directory;
import ca.mimelor.cs.gold.bdickie.fs.DirectoryContent;
import ca.mimelor.cs.gold.bdickie.fs.File;
import ca.mimelor.cs.gold.bdickie.graphview.framework.Graph;
import ca.mimelor.cs.gold.bdickie.graphview.framework.GraphSettings;
import ca.mimelor.cs.gold.bdickie.graphview.framework.GraphViewMode;
import ca.mimelor.cs.gold.bdickie.graphview.framework.GraphViewSpecification;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Colours each file by its primary author, the one who changed it most in the graph's date range.
 */
public class AuthorsViewMode implements GraphViewMode {
	private Hashtable primaryAuthors = new Hashtable(); // Author by path.
	private Hashtable colors = new Hashtable(); // Colour by author.
	private AuthorViewPanel panel;

	public void addedToGraph(Graph graph) {
		GraphSettings settings = graph.getSettings();
		Vector edits = DBConnection.getInstance().getEdits(settings.getRoot(),
				settings.getStartDate(), settings.getEndDate(), settings.getRegexpPattern());
		panel = new AuthorViewPanel(edits);

		Hashtable totals = new Hashtable(); // Changes by author.
		Hashtable mostChanges = new Hashtable(); // The primary author's changes by path.
		Iterator i = edits.iterator();
		while (i.hasNext()) {
			Vector v = (Vector) i.next();
			// count comes from count(*), whose Java type depends on the driver, so it is read as a
			// Number.
			int count = ((Number) v.get(2)).intValue();
			Integer total = (Integer) totals.get(v.get(1));
			totals.put(v.get(1), Integer.valueOf((total == null ? 0 : total.intValue()) + count));
			Integer most = (Integer) mostChanges.get(v.get(0));
			// The strict comparison keeps the first author on a tie, and rows arrive ordered by
			// author, so the alphabetically first author wins. For One.java, ann with 1 and then
			// bob with 2 gives bob.
			if (most == null || count > most.intValue()) {
				mostChanges.put(v.get(0), Integer.valueOf(count));
				primaryAuthors.put(v.get(0), v.get(1));
			}
		}

		// Each author gets a hue of their own, spread evenly around the colour wheel.
		Vector authors = new Vector(totals.keySet());
		Collections.sort(authors);
		for (int n = 0; n < authors.size(); n++) {
			// With three authors the hues are 0, 1/3 and 2/3. Sorting the names first gives the
			// same authors the same colours in every graph.
			Color c = Color.getHSBColor((float) n / authors.size(), 0.6f, 1f);
			colors.put(authors.get(n), c);
			panel.addAuthor((String) authors.get(n), ((Integer) totals.get(authors.get(n))).intValue(), c);
		}
	}

	public GraphViewSpecification getViewFor(DirectoryContent c) {
		if (c instanceof Directory) {
			return new GraphViewSpecification(Color.WHITE);
		}
		return new GraphViewSpecification((Color) colors.get(primaryAuthors.get(c.getPath())));
	}

	public boolean containsFile(DirectoryContent content) {
		return primaryAuthors.containsKey(content.getPath());
	}

	/**
	 * Graph attaches listeners only to file boxes, so content is always a File here.
	 */
	public void mousePressed(DirectoryContent content, MouseEvent evt) {
		panel.setFile((File) content);
	}

	public Component getControlPane() {
		return panel;
	}

	public String getDescription() {
		return "Primary Author";
	}
}
