/*
 * Builds graphs of src directly from GraphSettings, the way the wizard fills them, and checks what
 * each view mode draws. File boxes are found as panels with tool tips, keyed by path. Pressing a
 * box fills the detail labels and revision table, which are then read back. The times-modified
 * view colours by how often a file changed; the authors view colours each file by its main author.
 */
package ca.mimelor.cs.gold.bdickie.graphview.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ca.mimelor.cs.gold.bdickie.TestData;
import ca.mimelor.cs.gold.bdickie.explorer.TreeModelGenerator;
import ca.mimelor.cs.gold.bdickie.fs.Directory;
import ca.mimelor.cs.gold.bdickie.graphview.AuthorsView.AuthorsViewMode;
import ca.mimelor.cs.gold.bdickie.graphview.TimesModified.TimesModifiedView;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.sql.Date;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.BeforeClass;
import org.junit.Test;

public class GraphTest {

	/**
	 * The data is loaded once for the class because both tests only read it.
	 */
	@BeforeClass
	public static void fill() throws Exception {
		TestData.fill();
	}

	@Test
	public void fileEditedColoursByCountAndShowsTheRevisions() {
		Graph graph = graph(new TimesModifiedView());
		TreeMap boxes = boxes(graph);
		// Old.java matches the pattern but gets no box.
		assertEquals("[src/a/One.java, src/b_c/Three.java, src/bxc/Four.java]", boxes.keySet().toString());
		// One was changed three times, the others once.
		assertEquals(new Color(0.4f, 0f, 0f), ((JPanel) boxes.get("src/a/One.java")).getBackground());
		assertEquals(new Color(1f, 0.9f, 0.9f), ((JPanel) boxes.get("src/bxc/Four.java")).getBackground());

		// A synthetic press fills the labels and table without a display.
		press((JPanel) boxes.get("src/a/One.java"));
		assertEquals("[Filename:, One.java, Times Modified:, 3]", texts(labels(graph)));
		JTable table = (JTable) TestData.find(graph, JTable.class).get(0);
		assertEquals(3, table.getRowCount());
		// Row 2 of column 0 is One.java's third revision.
		assertEquals("1.3", table.getValueAt(2, 0));
	}

	@Test
	public void primaryAuthorColoursByTheAuthorWithMostChanges() {
		Graph graph = graph(new AuthorsViewMode());
		TreeMap boxes = boxes(graph);
		assertEquals(3, boxes.size());
		Vector authors = labels(graph);
		// Authors are listed as "name - count". Ann and bob each have two; bob colours One.java,
		// which he changed twice against ann's once.
		assertEquals("[ann - 2, bob - 2, cy - 1]", texts(authors));
		Color bob = ((JLabel) authors.get(1)).getBackground();
		assertEquals(bob, ((JPanel) boxes.get("src/a/One.java")).getBackground());
		assertTrue(!bob.equals(((JLabel) authors.get(0)).getBackground()));
		assertEquals(((JLabel) authors.get(0)).getBackground(), ((JPanel) boxes.get("src/bxc/Four.java")).getBackground());

		press((JPanel) boxes.get("src/a/One.java"));
		JTable table = (JTable) TestData.find(graph, JTable.class).get(0);
		assertEquals("[[ann, 1], [bob, 2]]", ((javax.swing.table.DefaultTableModel) table.getModel()).getDataVector().toString());
	}

	/**
	 * @return The graph of src from 2005-01-01 to 2005-01-20 of the .java files, as the wizard sets it.
	 */
	private Graph graph(GraphViewMode mode) {
		// The show-files switch is static and set by other tests, so it is reset before the model
		// is built.
		TreeModelGenerator.setShowFiles(false);
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) TreeModelGenerator.getDirectoryModel().getRoot();
		GraphSettings settings = new GraphSettings();
		settings.setViewMode(mode);
		settings.setRoot((Directory) ((DefaultMutableTreeNode) root.getChildAt(1)).getUserObject());
		settings.setStartDate(Date.valueOf("2005-01-01"));
		settings.setEndDate(Date.valueOf("2005-01-20"));
		settings.setRegexpPattern("\\.java$");
		return new Graph(settings);
	}

	/**
	 * @return The file boxes by their tool tips, which are the files' paths.
	 */
	private TreeMap boxes(Graph graph) {
		// A TreeMap keeps the boxes in path order, so the key set compares as a fixed string.
		// Panels without a tool tip, such as containers, are skipped.
		TreeMap boxes = new TreeMap();
		Vector panels = TestData.find(graph, JPanel.class);
		for (int i = 0; i < panels.size(); i++) {
			JPanel panel = (JPanel) panels.get(i);
			if (panel.getToolTipText() != null) {
				boxes.put(panel.getToolTipText(), panel);
			}
		}
		return boxes;
	}

	private Vector labels(Graph graph) {
		return TestData.find(graph, JLabel.class);
	}

	private String texts(Vector labels) {
		Vector texts = new Vector();
		for (int i = 0; i < labels.size(); i++) {
			texts.add(((JLabel) labels.get(i)).getText());
		}
		return texts.toString();
	}

	private void press(JPanel box) {
		// A single left press at (5, 5) with no modifiers and no popup trigger, dispatched
		// straight to the box.
		box.dispatchEvent(new MouseEvent(box, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false));
	}
}
