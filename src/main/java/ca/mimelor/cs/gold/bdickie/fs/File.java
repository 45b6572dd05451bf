/*
 * A repository file, known only by its name and its parent directory.
 */
package ca.mimelor.cs.gold.bdickie.fs;

/**
 * A file of the repository.
 */
public class File extends DirectoryContent {

	public File(String filename, Directory parent) {
		super(filename, parent);
	}
}
