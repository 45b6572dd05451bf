/*
 * Lets the default renderer set up the selection and focus look, then replaces the label and icon
 * of nodes that hold the repository's fs objects.
 */
package ca.mimelor.cs.gold.bdickie.explorer;

import ca.mimelor.cs.gold.bdickie.fs.Directory;
import ca.mimelor.cs.gold.bdickie.fs.DirectoryContent;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Shows each node of the repository tree by its name, with a folder icon for every directory,
 * even one that shows no children.
 */
public class FileSystemRenderer extends DefaultTreeCellRenderer {

	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
			boolean expanded, boolean leaf, int row, boolean hasFocus) {
		// Called first so the state it sets is kept; only the text and the icon change afterwards.
		super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
		// The tree may still hold JTree's default model, whose nodes hold strings.
		Object content = ((DefaultMutableTreeNode) value).getUserObject();
		if (content instanceof DirectoryContent) {
			setText(((DirectoryContent) content).getFilename());
		}
		// Without this, a directory with no child nodes, as when files are hidden, would get the
		// leaf icon.
		if (content instanceof Directory) {
			setIcon(expanded ? getOpenIcon() : getClosedIcon());
		}
		return this;
	}
}
