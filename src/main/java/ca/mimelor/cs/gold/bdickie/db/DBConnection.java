/*
 * Keeps one lazily opened JDBC connection and answers the program's questions about the revisions
 * table through it. Each public method builds its SQL and hands its parameters to the private
 * query. That method binds them by position and copies every result row into a Vector of column
 * values, so callers get a Vector of such rows. Dates are turned into java.sql.Date before
 * binding, and any SQL or connection failure reaches callers as a RuntimeException.
 */
package ca.mimelor.cs.gold.bdickie.db;

import ca.mimelor.cs.gold.bdickie.fs.Directory;
import ca.mimelor.cs.gold.bdickie.fs.File;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;
import java.util.Properties;
import java.util.Vector;

/**
 * The one connection to the database holding the repository's revisions, opened from the
 * settings in db.properties.
 */
public class DBConnection {
	/**
	 * Set by the first getInstance call that succeeds, then kept for the life of the program.
	 */
	private static DBConnection instance;
	private Connection connection;

	private DBConnection() throws Exception {
		Properties settings = new Properties();
		settings.load(DBConnection.class.getResourceAsStream("/db.properties"));
		// The same properties go to the driver as connection settings, with url read out of them
		// as the address.
		connection = DriverManager.getConnection(settings.getProperty("url"), settings);
	}

	/**
	 * @return The connection, opened on the first call.
	 */
	public static synchronized DBConnection getInstance() {
		// If the constructor throws, instance stays null, so a later call tries to connect again.
		if (instance == null) {
			try {
				instance = new DBConnection();
			} catch (Exception e) {
				throw new RuntimeException("Cannot connect to the database", e);
			}
		}
		return instance;
	}

	/**
	 * @return The first and the last revision dates.
	 */
	public Date[] getDateRange() {
		// The aggregate query always yields one row, holding the earliest and the latest rev_date.
		Vector row = (Vector) query("SELECT min(rev_date), max(rev_date) FROM revisions").get(0);
		return new Date[] {(Date) row.get(0), (Date) row.get(1)};
	}

	/**
	 * @return The file's revisions dated from start to end inclusive, oldest first, each a row
	 * [revision, type, date, time, mr].
	 */
	public Vector getRevisions(File f, Date start, Date end) {
		return query("SELECT revision, type, rev_date, rev_time, mr FROM revisions"
				+ " WHERE path = ? AND rev_date BETWEEN ? AND ? ORDER BY rev_date, rev_time",
				new Object[] {f.getPath(), new java.sql.Date(start.getTime()), new java.sql.Date(end.getTime())});
	}

	/**
	 * @return The paths of all files, in order.
	 */
	public Vector getFilePaths() {
		Vector paths = new Vector();
		Vector rows = query("SELECT DISTINCT path FROM revisions ORDER BY path");
		for (int i = 0; i < rows.size(); i++) {
			paths.add(((Vector) rows.get(i)).get(0));
		}
		return paths;
	}

	/**
	 * @param root The directory whose files are counted.
	 * @param pattern A POSIX regular expression that the paths must match.
	 * @return For each file under root and author, the number of revisions dated from start to end
	 * inclusive, each a row [path, author, count].
	 */
	public Vector getEdits(Directory root, Date start, Date end, String pattern) {
		// The root gets an empty prefix, which every path starts with. Any other directory such as
		// src becomes src/, so srcx/Five.java does not count as under src.
		String prefix = root.getPath().equals("") ? "" : root.getPath() + "/";
		// starts_with compares the prefix literally, so an underscore in a directory name matches
		// only itself; an empty pattern matches every path.
		return query("SELECT path, author, count(*) FROM revisions"
				+ " WHERE starts_with(path, ?) AND path ~ ? AND rev_date BETWEEN ? AND ?"
				+ " GROUP BY path, author ORDER BY path, author",
				new Object[] {prefix, pattern, new java.sql.Date(start.getTime()), new java.sql.Date(end.getTime())});
	}

	private Vector query(String sql) {
		return query(sql, new Object[0]);
	}

	/**
	 * @return The result's rows, each a Vector of its columns.
	 */
	private Vector query(String sql, Object[] values) {
		Vector rows = new Vector();
		try {
			PreparedStatement statement = connection.prepareStatement(sql);
			for (int i = 0; i < values.length; i++) {
				// JDBC parameters are numbered from 1, so values[0] fills the first ?.
				statement.setObject(i + 1, values[i]);
			}
			ResultSet result = statement.executeQuery();
			int columns = result.getMetaData().getColumnCount();
			while (result.next()) {
				Vector row = new Vector();
				// Columns are also numbered from 1, up to and including columns.
				for (int i = 1; i <= columns; i++) {
					row.add(result.getObject(i));
				}
				rows.add(row);
			}
			statement.close();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return rows;
	}
}
