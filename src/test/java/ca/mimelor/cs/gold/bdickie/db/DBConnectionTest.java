/*
 * Checks DBConnection's queries against the TestData rows. It covers edit counts by path and
 * author with prefix and pattern filtering, revisions within a date range in time order, and the
 * overall date range.
 */
package ca.mimelor.cs.gold.bdickie.db;

import static org.junit.Assert.assertEquals;

import ca.mimelor.cs.gold.bdickie.TestData;
import ca.mimelor.cs.gold.bdickie.fs.Directory;
import ca.mimelor.cs.gold.bdickie.fs.File;

import java.sql.Date;

import org.junit.BeforeClass;
import org.junit.Test;

public class DBConnectionTest {
	/**
	 * Both bounds are inclusive in the queries, so rows dated START or END count, while Old.java
	 * and Six.txt fall outside.
	 */
	private static final Date START = Date.valueOf("2005-01-01"), END = Date.valueOf("2005-01-20");
	private static Directory root = new Directory("/", null);
	private static Directory src = new Directory("src", root);

	@BeforeClass
	public static void fill() throws Exception {
		TestData.fill();
	}

	@Test
	public void editsAreCountedByPathAndAuthorUnderTheRootInTheRange() {
		DBConnection db = DBConnection.getInstance();
		// Both bounds are inclusive; srcx is not under src.
		assertEquals("[[src/a/One.java, ann, 1], [src/a/One.java, bob, 2], [src/a/Two.txt, ann, 1],"
				+ " [src/b_c/Three.java, cy, 1], [src/bxc/Four.java, ann, 1]]",
				db.getEdits(src, START, END, "").toString());
		// The root's path is a literal prefix: the _ of b_c matches no other character.
		assertEquals("[[src/b_c/Three.java, cy, 1]]",
				db.getEdits(new Directory("b_c", src), START, END, "").toString());
		// From the root every path passes the prefix test, and the pattern keeps Two.txt and
		// Five.java; Six.txt matches txt too but is dated after END.
		assertEquals("[[src/a/Two.txt, ann, 1], [srcx/Five.java, cy, 1]]",
				db.getEdits(root, START, END, "(txt|Five)").toString());
	}

	@Test
	public void revisionsAreInTheRangeOldestFirst() {
		DBConnection db = DBConnection.getInstance();
		File one = new File("One.java", new Directory("a", src));
		assertEquals("[[1.1, A, 2005-01-01, 10:00:00, MR1], [1.2, M, 2005-01-10, 09:00:00, MR2],"
				+ " [1.3, M, 2005-01-20, 09:00:00, MR3]]", db.getRevisions(one, START, END).toString());
		assertEquals("[[1.2, M, 2005-01-10, 09:00:00, MR2]]",
				db.getRevisions(one, Date.valueOf("2005-01-02"), Date.valueOf("2005-01-19")).toString());
		// The overall range spans every row, including the two outside the tests' range.
		assertEquals("[2004-12-31, 2005-01-21]", java.util.Arrays.asList(db.getDateRange()).toString());
	}
}
