package ca.mimelor.cs.gold.bdickie.graphview.framework;

import ca.mimelor.cs.gold.bdickie.fs.Directory;

import java.util.Date;

/**
 * Preferences for this graph.  These should be set at the time the GraphView is created and
 * handed to the GraphView constructor.
 */
public class GraphSettings {
	private Date startDate, endDate;
	private Directory root;
	/**
	 * Kept as a string; it is not compiled or checked here.
	 */
	private String regexpPattern; // Used for filtering out files displayed in the tree.
	private GraphViewMode viewMode; // The mode this graph is using.

	/**
	 * @return Returns the startDate.
	 */
	public Date getStartDate() {
		return startDate;
	}
	/**
	 * @param startDate The startDate to set.
	 */
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
	/**
	 * @return Returns the endDate.
	 */
	public Date getEndDate() {
		return endDate;
	}
	/**
	 * @param endDate The endDate to set.
	 */
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
	/**
	 * @return Returns the root.
	 */
	public Directory getRoot() {
		return root;
	}
	/**
	 * @param root The root to set.
	 */
	public void setRoot(Directory root) {
		this.root = root;
	}
	/**
	 * @return Returns the viewMode.
	 */
	public GraphViewMode getViewMode() {
		return viewMode;
	}
	/**
	 * @param viewMode The viewMode to set.
	 */
	public void setViewMode(GraphViewMode viewMode) {
		this.viewMode = viewMode;
	}
	/**
	 * @return Returns the regexpPattern.
	 */
	public String getRegexpPattern() {
		return regexpPattern;
	}
	/**
	 * @param regexpPattern The regexpPattern to set.
	 */
	public void setRegexpPattern(String regexpPattern) {
		this.regexpPattern = regexpPattern;
	}
}
