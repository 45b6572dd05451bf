/*
 * Test helpers. fill rebuilds the revisions table from the schema resource and from fixed rows
 * placed around the tests' date range. find walks a Swing container tree and collects the
 * components of a class for assertions.
 */
package ca.mimelor.cs.gold.bdickie;

import java.awt.Component;
import java.awt.Container;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Properties;
import java.util.Scanner;
import java.util.Vector;

/**
 * Fills the test database, and finds the components of a window for the tests.
 */
public class TestData {
	/**
	 * Rows of {path, revision, type, author, date, time, mr}. The tests' range is 2005-01-01 to
	 * 2005-01-20; the directories b_c and bxc, and src and srcx, tell a literal prefix from a
	 * pattern.
	 */
	public static final String[][] ROWS = {
		{"src/a/One.java", "1.1", "A", "ann", "2005-01-01", "10:00", "MR1"},
		{"src/a/One.java", "1.3", "M", "bob", "2005-01-20", "09:00", "MR3"},
		{"src/a/One.java", "1.2", "M", "bob", "2005-01-10", "09:00", "MR2"},
		{"src/a/Old.java", "1.1", "A", "ann", "2004-12-31", "23:59", "MR0"},
		{"src/a/Two.txt", "1.1", "A", "ann", "2005-01-05", "12:00", "MR1"},
		{"src/b_c/Three.java", "1.1", "A", "cy", "2005-01-15", "08:00", "MR4"},
		{"src/bxc/Four.java", "1.1", "A", "ann", "2005-01-16", "08:00", "MR4"},
		{"srcx/Five.java", "1.1", "A", "cy", "2005-01-17", "08:00", "MR5"},
		{"doc/Six.txt", "1.1", "A", "bob", "2005-01-21", "08:00", "MR6"},
	};

	/**
	 * Creates the revisions table anew from schema.sql and puts ROWS into it.
	 */
	public static void fill() throws Exception {
		Properties settings = new Properties();
		settings.load(TestData.class.getResourceAsStream("/db.properties"));
		Connection connection = DriverManager.getConnection(settings.getProperty("url"), settings);
		// Dropping the table first makes every fill start from the same contents, whatever an
		// earlier run left.
		connection.createStatement().execute("DROP TABLE IF EXISTS revisions");
		// The \A delimiter matches only at the start of the input, so next returns the whole
		// schema file as one string.
		connection.createStatement().execute(new Scanner(TestData.class.getResourceAsStream("/schema.sql")).useDelimiter("\\A").next());
		PreparedStatement insert = connection.prepareStatement(
				"INSERT INTO revisions VALUES (?, ?, ?, ?, CAST(? AS date), CAST(? AS time), ?)");
		for (int i = 0; i < ROWS.length; i++) {
			// Seven parameters, one for each column of ROWS.
			for (int n = 0; n < 7; n++) {
				insert.setString(n + 1, ROWS[i][n]);
			}
			insert.executeUpdate();
		}
		connection.close();
	}

	/**
	 * @return The components of the type inside root, in the order they are laid out.
	 */
	public static Vector find(Container root, Class type) {
		Vector found = new Vector();
		Component[] children = root.getComponents();
		// Depth first: a component comes before the matches inside it, and siblings keep their
		// container order.
		for (int i = 0; i < children.length; i++) {
			if (type.isInstance(children[i])) {
				found.add(children[i]);
			}
			if (children[i] instanceof Container) {
				found.addAll(find((Container) children[i], type));
			}
		}
		return found;
	}
}
