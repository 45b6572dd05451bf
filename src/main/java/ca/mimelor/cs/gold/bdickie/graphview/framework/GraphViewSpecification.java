/*
 * Holds the one colour a view mode chooses for a file box or a directory background.
 */
package ca.mimelor.cs.gold.bdickie.graphview.framework;

import java.awt.Color;

/**
 * How one content is drawn in the graph: the background of a directory, or the box of a file.
 */
public class GraphViewSpecification {
	private Color color;

	/**
	 * @param color The colour the content is drawn in.
	 */
	public GraphViewSpecification(Color color) {
		this.color = color;
	}

	/**
	 * @return The colour the content is drawn in.
	 */
	public Color getColor() {
		return color;
	}
}
