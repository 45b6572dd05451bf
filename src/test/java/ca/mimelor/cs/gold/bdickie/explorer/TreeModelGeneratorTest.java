/*
 * Checks the explorer's directory tree built from the shared test data: with files hidden it lists
 * only directories, and with files shown it lists them too. The nodes are flattened in preorder
 * into their paths and compared as one string. The show-files switch is static, so the test sets
 * it before each call to getDirectoryModel.
 */
package ca.mimelor.cs.gold.bdickie.explorer;

import static org.junit.Assert.assertEquals;

import ca.mimelor.cs.gold.bdickie.TestData;
import ca.mimelor.cs.gold.bdickie.fs.Directory;
import ca.mimelor.cs.gold.bdickie.fs.DirectoryContent;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

public class TreeModelGeneratorTest {

	@Test
	public void showsDirectoriesAndOnlyWhenAskedFiles() throws Exception {
		TestData.fill();
		TreeModelGenerator.setShowFiles(false);
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) TreeModelGenerator.getDirectoryModel().getRoot();
		assertEquals("[, doc, src, src/a, src/b_c, src/bxc, srcx]", paths(root));
		// A directory holds its files even when the tree does not show them.
		Directory a = (Directory) ((DefaultMutableTreeNode) root.getChildAt(1).getChildAt(0)).getUserObject();
		assertEquals(3, a.getContents().size());

		TreeModelGenerator.setShowFiles(true);
		assertEquals("[, doc, doc/Six.txt, src, src/a, src/a/Old.java, src/a/One.java, src/a/Two.txt,"
				+ " src/b_c, src/b_c/Three.java, src/bxc, src/bxc/Four.java, srcx, srcx/Five.java]",
				paths((DefaultMutableTreeNode) TreeModelGenerator.getDirectoryModel().getRoot()));
	}

	/**
	 * @return The paths of the nodes in preorder.
	 */
	private String paths(DefaultMutableTreeNode root) {
		Vector paths = new Vector();
		for (Enumeration e = root.preorderEnumeration(); e.hasMoreElements();) {
			// Every node's user object is cast to DirectoryContent, so a node holding anything
			// else would throw ClassCastException.
			paths.add(((DirectoryContent) ((DefaultMutableTreeNode) e.nextElement()).getUserObject()).getPath());
		}
		return paths.toString();
	}
}
