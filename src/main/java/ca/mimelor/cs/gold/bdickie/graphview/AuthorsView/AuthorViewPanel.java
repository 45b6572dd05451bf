package ca.mimelor.cs.gold.bdickie.graphview.AuthorsView;

import ca.mimelor.cs.gold.bdickie.explorer.NonEditableTableModel;
import ca.mimelor.cs.gold.bdickie.fs.File;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Shows the authors with their modification counts, and the authors who
 * changed the selected file.
 */
public class AuthorViewPanel extends JPanel {
	private NonEditableTableModel tableModel;
	private Vector edits;
	private static final String[] columnNames = {"Author", "Modifications"};

	private JPanel jPanel1;
	private JPanel jPanel2;
	private JScrollPane jScrollPane1;
	private JScrollPane jScrollPane2;
	private JTable jTable1;
	private JPanel panAuthors;

	public AuthorViewPanel(Vector edits) {
		this.edits = edits;

		tableModel = new NonEditableTableModel(columnNames);

		initComponents();
	}

	/**
	 * Add an author panel to the left side of the view.
	 *
	 * @param author The author who made the edits.
	 * @param mods The number of modifications shown next to the author.
	 * @param c The color.
	 */
	public void addAuthor( String author, int mods, Color c ) {
		JLabel label = new JLabel();
		label.setText( author + " - " + mods );
		label.setBackground(c);
		// JLabel is not opaque by default, so without this the background color would not be
		// painted.
		label.setOpaque(true);
		// panAuthors uses a one-column GridLayout, so each added label stacks below the previous
		// one.
		panAuthors.add( label );
	}

	/**
	 * Find all the authors who make changes to this file.
	 *
	 * @param f The file.
	 */
	public void setFile(File f) {
		// Clear the table model.
		while( tableModel.getRowCount() > 0 ) {
			tableModel.removeRow(0);
		}

		Iterator i = edits.iterator();

		// Try to find the file object in the list of changes, and then add
		// that change to the table model.
		while( i.hasNext() ) {
			Vector v = (Vector)i.next();

			// If the filename matches, add the data to the table model.
			if( f.getPath().equals( v.get(0) ) ) {
				Object[] items = { v.get(1), v.get(2) };
				tableModel.addRow( items );
			}
		}
	}

	// <editor-fold defaultstate="collapsed" desc=" Generated Code ">
	private void initComponents() {//GEN-BEGIN:initComponents
		jPanel1 = new JPanel();
		jScrollPane1 = new JScrollPane();
		panAuthors = new JPanel();
		jPanel2 = new JPanel();
		jScrollPane2 = new JScrollPane();
		jTable1 = new JTable();

		// A default GridLayout is a single row, so the two panels sit side by side at equal width.
		setLayout(new GridLayout());

		jPanel1.setLayout(new BorderLayout());

		jScrollPane1.setPreferredSize(new Dimension(300, 100));
		panAuthors.setLayout(new GridLayout(0, 1));

		jScrollPane1.setViewportView(panAuthors);

		jPanel1.add(jScrollPane1, BorderLayout.CENTER);

		add(jPanel1);

		jPanel2.setLayout(new BorderLayout());

		jScrollPane2.setPreferredSize(new Dimension(300, 100));
		jTable1.setModel(tableModel);

		jScrollPane2.setViewportView(jTable1);

		jPanel2.add(jScrollPane2, BorderLayout.CENTER);

		add(jPanel2);

	}//GEN-END:initComponents
	// </editor-fold>

}
