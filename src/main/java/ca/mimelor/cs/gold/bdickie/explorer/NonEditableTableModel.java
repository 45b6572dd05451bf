/*
 * A DefaultTableModel that starts with no rows and answers false for every cell, so a JTable never
 * opens an editor on it.
 */
package ca.mimelor.cs.gold.bdickie.explorer;

import javax.swing.table.DefaultTableModel;

/**
 * A table model whose cells the user cannot edit.
 */
public class NonEditableTableModel extends DefaultTableModel {

	/**
	 * @param columnNames The names of the columns; the model starts with no rows.
	 */
	public NonEditableTableModel(String[] columnNames) {
		super(columnNames, 0);
	}

	public boolean isCellEditable(int row, int column) {
		return false;
	}
}
