/*
 * Turns the sorted file paths from DBConnection into a Swing tree whose nodes wrap Directory and
 * File objects. Each directory node is created once and found again by its path. The static
 * showFiles flag is read each time a model is built and decides whether file nodes are added.
 */
package ca.mimelor.cs.gold.bdickie.explorer;

import ca.mimelor.cs.gold.bdickie.db.DBConnection;
import ca.mimelor.cs.gold.bdickie.fs.Directory;
import ca.mimelor.cs.gold.bdickie.fs.File;

import java.util.Hashtable;
import java.util.Iterator;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

/**
 * Builds the repository's tree from the file paths in the database.
 */
public class TreeModelGenerator {
	private static boolean showFiles = true;

	/**
	 * @param b Whether the models made after this call show files as well as directories.
	 */
	public static void setShowFiles(boolean b) {
		showFiles = b;
	}

	/**
	 * @return A model whose nodes hold the repository's Directory objects, and its File objects
	 * when files are shown. The directories always hold all their contents.
	 */
	public static TreeModel getDirectoryModel() {
		DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode(new Directory("/", null));
		// Directory nodes by path, the root's being empty.
		Hashtable nodes = new Hashtable();
		nodes.put("", rootNode);

		Iterator i = DBConnection.getInstance().getFilePaths().iterator();
		while (i.hasNext()) {
			// For src/a/One.java the loop below walks src and then a, which leaves One.java as the
			// file name.
			String[] names = ((String) i.next()).split("/");
			DefaultMutableTreeNode parent = rootNode;
			String path = "";
			for (int n = 0; n < names.length - 1; n++) {
				// Keys grow as /src and then /src/a, so a directory met under an earlier path is
				// reused and not duplicated.
				path = path + "/" + names[n];
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.get(path);
				if (node == null) {
					node = new DefaultMutableTreeNode(new Directory(names[n], (Directory) parent.getUserObject()));
					parent.add(node);
					nodes.put(path, node);
				}
				parent = node;
			}
			// The File is created even when files are hidden, because its constructor adds it to
			// the Directory's contents, which Graph walks.
			File file = new File(names[names.length - 1], (Directory) parent.getUserObject());
			if (showFiles) {
				parent.add(new DefaultMutableTreeNode(file));
			}
		}
		return new DefaultTreeModel(rootNode);
	}
}
