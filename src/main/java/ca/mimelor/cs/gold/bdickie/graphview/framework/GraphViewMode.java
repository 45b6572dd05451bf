package ca.mimelor.cs.gold.bdickie.graphview.framework;

import ca.mimelor.cs.gold.bdickie.fs.DirectoryContent;

import java.awt.Component;
import java.awt.event.MouseEvent;

/**
 * A mode for a GraphView.
 */
public interface GraphViewMode {

	/**
	 * @param c The content.
	 * @return The view that matches the content's type (Background view vs. Content view).
	 */
	public GraphViewSpecification getViewFor(DirectoryContent c);

	/**
	 * @param content The content.
	 * @return Is this content in the viewMode's list of files?
	 */
	public boolean containsFile(DirectoryContent content);

	/**
	 * Called when the viewMode is created and added to the graph.
	 * @param graph The graph.
	 */
	public void addedToGraph(Graph graph);

	/**
	 * Called when the panel is selected.
	 * @param content DirectoryContent the user selected.
	 * @param evt Mouse Event.
	 */
	public void mousePressed(DirectoryContent content, MouseEvent evt);

	/**
	 * @return The view mode's control panel to alter itself.
	 */
	public Component getControlPane();

	/**
	 * @return The description of this view mode.
	 */
	public String getDescription();
}
