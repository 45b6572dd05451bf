/*
 * A repository directory whose contents list is filled by the constructors of its children.
 */
package ca.mimelor.cs.gold.bdickie.fs;

import java.util.Vector;

/**
 * A directory of the repository, holding its files and subdirectories.
 */
public class Directory extends DirectoryContent {
	private Vector contents = new Vector();

	public Directory(String filename, Directory parent) {
		super(filename, parent);
	}

	/**
	 * @return The files and subdirectories, in the order they were added.
	 */
	public Vector getContents() {
		// Returns the live Vector, which DirectoryContent's constructor appends to.
		return contents;
	}
}
