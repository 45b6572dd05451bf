package ca.mimelor.cs.gold.bdickie.graphview.TimesModified;

import ca.mimelor.cs.gold.bdickie.db.DBConnection;
import ca.mimelor.cs.gold.bdickie.explorer.NonEditableTableModel;
import ca.mimelor.cs.gold.bdickie.fs.DirectoryContent;
import ca.mimelor.cs.gold.bdickie.fs.File;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * This view shows how often the file has been edited, and in which revisions
 * the changes were made.
 */
public class TimesModifiedPanel extends JPanel {
	/**
	 * columnNames is static, so it is already set when this instance field is initialized, even
	 * though it is declared below.
	 */
	private NonEditableTableModel mainModel = new NonEditableTableModel( columnNames );
	private static final String[] columnNames = {"Revision", "Type", "Date", "Time", "MR"};
	private Date startDate, endDate;

	// Declare GUI components.
	private JLabel jLabel1;
	private JLabel jLabel3;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JPanel jPanel3;
	private JScrollPane jScrollPane1;
	private JTable jTable1;
	private JLabel lblFilename;
	private JLabel lblTimesModified;

	/**
	 * Create the TimesModifiedPanel for the given view and dates.
	 *
	 * @param view The view this panel belongs to (not used).
	 * @param startDate The start date to filter on.
	 * @param endDate The end date to filter on.
	 */
	public TimesModifiedPanel( TimesModifiedView view, Date startDate, Date endDate ) {
		// Store the date range.
		this.startDate = startDate;
		this.endDate = endDate;

		// Initialize the GUI components.
		initComponents();
	}

	/**
	 * Shows the file's name, its revision count within the date range, and one row per revision. c
	 * must be a File, or the cast below fails.
	 */
	public void setFile( DirectoryContent c ) {
		// Set the filename.
		lblFilename.setText(c.getFilename());

		// Clear the table model.
		while( mainModel.getRowCount() > 0 ) {
			mainModel.removeRow(0);
		}

		// Get the data.
		Vector data = DBConnection.getInstance().getRevisions( ((File)c), startDate, endDate );

		// The count is the number of rows returned, so it always matches the table's row count.
		lblTimesModified.setText( String.valueOf( data.size() ) );

		Iterator i = data.iterator();

		// Fill the table with data.
		while( i.hasNext() ) {
			// Each element is a Vector used directly as one row, in the column order Revision,
			// Type, Date, Time, MR.
			Vector mod = (Vector)i.next();
			mainModel.addRow( mod );
		}
	}

	// <editor-fold defaultstate="collapsed" desc=" Generated Code ">
	private void initComponents() {//GEN-BEGIN:initComponents
		GridBagConstraints gridBagConstraints;

		jPanel1 = new JPanel();
		jLabel1 = new JLabel();
		lblFilename = new JLabel();
		jLabel3 = new JLabel();
		lblTimesModified = new JLabel();
		jPanel3 = new JPanel();
		jPanel2 = new JPanel();
		jScrollPane1 = new JScrollPane();
		jTable1 = new JTable();

		// Components are laid out left to right: labels, an empty spacer panel, then the table.
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

		jPanel1.setLayout(new GridBagLayout());

		jLabel1.setText("Filename:");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		jPanel1.add(jLabel1, gridBagConstraints);

		lblFilename.setPreferredSize(new Dimension(15, 15));
		lblFilename.setMaximumSize(new Dimension(15, 15));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		// The left inset of 10 indents each value under its heading.
		gridBagConstraints.insets = new Insets(0, 10, 0, 0);
		jPanel1.add(lblFilename, gridBagConstraints);

		jLabel3.setText("Times Modified:");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		// The top inset of 15 separates the second heading from the filename above it.
		gridBagConstraints.insets = new Insets(15, 0, 0, 0);
		jPanel1.add(jLabel3, gridBagConstraints);

		lblTimesModified.setPreferredSize(new Dimension(15, 15));
		lblTimesModified.setMaximumSize(new Dimension(15, 15));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 10, 0, 0);
		jPanel1.add(lblTimesModified, gridBagConstraints);

		add(jPanel1);
		add(jPanel3);

		jPanel2.setLayout(new BorderLayout());

		jScrollPane1.setPreferredSize(new Dimension(453, 100));
		jTable1.setModel(mainModel);

		jScrollPane1.setViewportView(jTable1);

		jPanel2.add(jScrollPane1, BorderLayout.CENTER);

		add(jPanel2);

	}//GEN-END:initComponents
	// </editor-fold>

}
