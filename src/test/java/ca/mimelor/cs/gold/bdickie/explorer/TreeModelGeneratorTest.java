package ca.mimelor.cs.gold.bdickie.explorer;

import static org.junit.Assert.assertEquals;

import ca.mimelor.cs.gold.bdickie.TestData;
import ca.mimelor.cs.gold.bdickie.fs.Directory;
import ca.mimelor.cs.gold.bdickie.fs.DirectoryContent;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

public class TreeModelGeneratorTest {

	@Test
	public void showsDirectoriesAndOnlyWhenAskedFiles() throws Exception {
		TestData.fill();
		TreeModelGenerator.setShowFiles(false);
		assertEquals("[/, doc, src, a, b_c, bxc, srcx]", paths(false));
		TreeModelGenerator.setShowFiles(true);
		assertEquals("[/, doc, doc/Six.txt, src, src/a, src/a/Old.java, src/a/One.java, src/a/Two.txt,"
				+ " src/b_c, src/b_c/Three.java, src/bxc, src/bxc/Four.java, srcx, srcx/Five.java]", paths(true));
	}

	/**
	 * @return The nodes of a new model in preorder, by path or by name; a directory holds all its
	 * files even when the model shows none.
	 */
	private String paths(boolean byPath) {
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) TreeModelGenerator.getDirectoryModel().getRoot();
		assertEquals(3, ((Directory) ((DefaultMutableTreeNode) root.getChildAt(1).getChildAt(0)).getUserObject()).getContents().size());
		java.util.Vector found = new java.util.Vector();
		for (Enumeration e = root.preorderEnumeration(); e.hasMoreElements();) {
			DirectoryContent c = (DirectoryContent) ((DefaultMutableTreeNode) e.nextElement()).getUserObject();
			found.add(byPath && c.getParent() != null ? c.getPath() : c.getFilename());
		}
		return found.toString();
	}
}
