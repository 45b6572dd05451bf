/*
 * Base of the repository tree nodes. Each one knows its name and its parent, registers itself with
 * that parent, and rebuilds its full path on demand by walking up the parents.
 */
package ca.mimelor.cs.gold.bdickie.fs;

/**
 * A file or directory of the repository's tree.
 */
public abstract class DirectoryContent {
	private String filename;
	private Directory parent;

	/**
	 * Creates the content and adds it to its parent's contents.
	 *
	 * @param filename The name of the content.
	 * @param parent The directory holding it, or null for the root.
	 */
	public DirectoryContent(String filename, Directory parent) {
		this.filename = filename;
		this.parent = parent;
		if (parent != null) {
			parent.getContents().add(this);
		}
	}

	/**
	 * @return The name of the content.
	 */
	public String getFilename() {
		return filename;
	}

	/**
	 * @return The directory holding the content, or null for the root.
	 */
	public Directory getParent() {
		return parent;
	}

	/**
	 * @return The full path in the repository, such as src/a/B.java; the root's is empty.
	 */
	public String getPath() {
		if (parent == null) {
			return "";
		}
		String parentPath = parent.getPath();
		// For One.java in a, in src, under the root: src yields src, a yields src/a, and the file
		// yields src/a/One.java. The root's own name never appears.
		return parentPath.equals("") ? filename : parentPath + "/" + filename;
	}
}
