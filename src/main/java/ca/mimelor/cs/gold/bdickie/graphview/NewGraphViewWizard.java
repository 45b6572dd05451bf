/*
 * Collects the settings for a new graph through four cards shown one at a time in a CardLayout:
 * view mode, root directory, date range and a path regular expression. currentView tracks which
 * card is visible and must move in step with the layout, so Next and Back change both together.
 * Each Next press copies the current card's choice into the shared GraphSettings. The last press
 * validates the regex and hides the modal dialog. showWizard blocks on that modal show, disposes
 * the dialog and returns the settings, which hold only the steps completed with Next.
 */
package ca.mimelor.cs.gold.bdickie.graphview;

import ca.mimelor.cs.gold.bdickie.db.DBConnection;
import ca.mimelor.cs.gold.bdickie.explorer.FileSystemRenderer;
import ca.mimelor.cs.gold.bdickie.explorer.TreeModelGenerator;
import ca.mimelor.cs.gold.bdickie.fs.Directory;
import ca.mimelor.cs.gold.bdickie.fs.File;
import ca.mimelor.cs.gold.bdickie.graphview.AuthorsView.AuthorsViewMode;
import ca.mimelor.cs.gold.bdickie.graphview.TimesModified.TimesModifiedView;
import ca.mimelor.cs.gold.bdickie.graphview.framework.GraphSettings;

import dateselectbox.DateButton;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.regex.Pattern;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;

public class NewGraphViewWizard extends JDialog {
	/**
	 * Index of the visible card, matching the VIEW_ constants; Next raises it and Back lowers it,
	 * each alongside a CardLayout step.
	 */
	private int currentView;
	private GraphSettings settings;
	private DateButton startDate;
	private DateButton endDate;
	/**
	 * Earliest and latest dates from the database, with index 0 the start and 1 the end. They are
	 * used as the initial picker values and restored by All Dates.
	 */
	private Date dateRange[] = null;
	private DefaultListModel extensionList = new DefaultListModel();
	
	/**
	 * Same value as VIEW_MODE; used where the code means the first card rather than the mode card.
	 */
	private static final int VIEW_FIRST = 0;
	
	
	/**
	 * Card indices in the order the cards are added to panMain. CardLayout next and previous step
	 * by insertion order, so these must match it.
	 */
	private static final int VIEW_MODE = 0;
	private static final int VIEW_ROOT = 1;
	private static final int VIEW_DATE = 2;
	private static final int VIEW_EXTENSIONS = 3;
	
    /** Creates new form NewGraphViewWizard */
    public NewGraphViewWizard(Frame parent, boolean modal) {
        super(parent, modal);
        // Called before initComponents because that method builds the tree model from
        // TreeModelGenerator.
        TreeModelGenerator.setShowFiles(false);
        initComponents();
       
        dateRange = DBConnection.getInstance().getDateRange();
		
		// The date buttons are added here rather than in initComponents, into the panels that
		// method created.
		startDate = new DateButton();
		startDate.setDate(dateRange[0]);
		endDate = new DateButton();
		endDate.setDate(dateRange[1]);
		panStartDate.add(startDate);
		panEndDate.add(endDate);
        // Packed again because the date buttons were added after initComponents' own pack.
        pack();
        currentView = VIEW_FIRST;
        // Disables Back, since currentView is now the first card.
        setButtonCaptions();
        // Filled in step by step by butNextActionPerformed and returned by showWizard.
        settings = new GraphSettings();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        groupViewMode = new ButtonGroup();
        panMain = new JPanel();
        panSelectMode = new JPanel();
        jPanel2 = new JPanel();
        radioEdited = new JRadioButton();
        radioAuthors = new JRadioButton();
        jPanel3 = new JPanel();
        jTextArea2 = new JTextArea();
        panSelectRoot = new JPanel();
        jScrollPane1 = new JScrollPane();
        treeSelectRoot = new JTree();
        jPanel1 = new JPanel();
        jTextArea1 = new JTextArea();
        panSelectTime = new JPanel();
        jPanel5 = new JPanel();
        jLabel1 = new JLabel();
        panStartDate = new JPanel();
        jLabel2 = new JLabel();
        panEndDate = new JPanel();
        jPanel6 = new JPanel();
        jPanel7 = new JPanel();
        jTextArea3 = new JTextArea();
        jPanel8 = new JPanel();
        butAllDates = new JButton();
        panSelectExtensions = new JPanel();
        jPanel10 = new JPanel();
        jLabel3 = new JLabel();
        txtRegularExpression = new JTextField();
        jPanel11 = new JPanel();
        jPanel12 = new JPanel();
        jTextArea4 = new JTextArea();
        panButton = new JPanel();
        jPanel9 = new JPanel();
        butBack = new JButton();
        butNext = new JButton();
        jSeparator1 = new JSeparator();

        setTitle("New Graph Wizard");
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        panMain.setLayout(new CardLayout());

        panSelectMode.setLayout(new GridLayout(1, 0));

        jPanel2.setLayout(new GridBagLayout());

        // Preselected so the mode card always has a choice and Next on it always sets a view mode.
        radioEdited.setSelected(true);
        radioEdited.setText("File Edited");
        groupViewMode.add(radioEdited);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel2.add(radioEdited, gridBagConstraints);

        radioAuthors.setText("Primary Author");
        groupViewMode.add(radioAuthors);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel2.add(radioAuthors, gridBagConstraints);

        panSelectMode.add(jPanel2);

        jPanel3.setLayout(new GridBagLayout());

        jTextArea2.setEditable(false);
        jTextArea2.setText("Select the type of graph you want \nto create.");
        // Uses the look and feel's panel colour so the read-only text area reads as a label.
        jTextArea2.setBackground(UIManager.getDefaults().getColor ( "control" ));
        jTextArea2.setFocusable(false);
        jPanel3.add(jTextArea2, new GridBagConstraints());

        panSelectMode.add(jPanel3);

        // Cards are added in VIEW_ order. The name strings are never used for navigation, which
        // relies only on next and previous.
        panMain.add(panSelectMode, "card0");

        panSelectRoot.setLayout(new GridLayout(1, 0));

        treeSelectRoot.setCellRenderer(new FileSystemRenderer());
        treeSelectRoot.setModel(TreeModelGenerator.getDirectoryModel());
        jScrollPane1.setViewportView(treeSelectRoot);

        panSelectRoot.add(jScrollPane1);

        jPanel1.setLayout(new GridBagLayout());

        jTextArea1.setEditable(false);
        jTextArea1.setText("Select the directory that you want\nto create the graph for.\n\nYou can select the entire\nrepository, but such graphs\nmay not turn out well for large\nrepositories.");
        jTextArea1.setBackground(UIManager.getDefaults().getColor ( "control" ));
        jTextArea1.setFocusable(false);
        jPanel1.add(jTextArea1, new GridBagConstraints());

        panSelectRoot.add(jPanel1);

        panMain.add(panSelectRoot, "SelectRoot");

        panSelectTime.setLayout(new GridLayout(1, 0));

        jPanel5.setLayout(new GridBagLayout());

        jLabel1.setText("Start Date:");
        jPanel5.add(jLabel1, new GridBagConstraints());

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 1;
        jPanel5.add(panStartDate, gridBagConstraints);

        jLabel2.setText("End Date");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(15, 0, 0, 0);
        jPanel5.add(jLabel2, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 3;
        jPanel5.add(panEndDate, gridBagConstraints);

        panSelectTime.add(jPanel5);

        jPanel6.setLayout(new BoxLayout(jPanel6, javax.swing.BoxLayout.Y_AXIS));

        jPanel7.setLayout(new GridBagLayout());

        jTextArea3.setEditable(false);
        jTextArea3.setText("Select the time range you want\nto show in the graph.\n\nThis will allow the graph to\nonly accocate space in the \ngraph for files that will exist\nin this range.");
        jTextArea3.setBackground(UIManager.getDefaults().getColor ( "control" ));
        jTextArea3.setFocusable(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.insets = new Insets(0, 0, 30, 0);
        jPanel7.add(jTextArea3, gridBagConstraints);

        jPanel6.add(jPanel7);

        butAllDates.setText("All Dates");
        butAllDates.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                butAllDatesActionPerformed(evt);
            }
        });

        jPanel8.add(butAllDates);

        jPanel6.add(jPanel8);

        panSelectTime.add(jPanel6);

        panMain.add(panSelectTime, "card4");

        panSelectExtensions.setLayout(new GridLayout(1, 0));

        jPanel10.setLayout(new GridBagLayout());

        jLabel3.setText("Regular Expression Filter:");
        jPanel10.add(jLabel3, new GridBagConstraints());

        txtRegularExpression.setPreferredSize(new Dimension(180, 19));
        txtRegularExpression.setMinimumSize(new Dimension(120, 19));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        jPanel10.add(txtRegularExpression, gridBagConstraints);

        panSelectExtensions.add(jPanel10);

        jPanel11.setLayout(new BoxLayout(jPanel11, javax.swing.BoxLayout.Y_AXIS));

        jPanel12.setLayout(new GridBagLayout());

        jTextArea4.setEditable(false);
        jTextArea4.setText("If you want to futher limit the\nfiles that will be shown in the\ngraph you can specify a POSIX\nregular expression that will be\ncompared to a file's path.");
        jTextArea4.setBackground(UIManager.getDefaults().getColor ( "control" )
        );
        jTextArea4.setFocusable(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.insets = new Insets(0, 0, 30, 0);
        jPanel12.add(jTextArea4, gridBagConstraints);

        jPanel11.add(jPanel12);

        panSelectExtensions.add(jPanel11);

        // Added last, so it is the card shown when currentView reaches VIEW_EXTENSIONS.
        panMain.add(panSelectExtensions, "card4");

        getContentPane().add(panMain, BorderLayout.CENTER);

        panButton.setLayout(new BorderLayout());

        jPanel9.setLayout(new FlowLayout(FlowLayout.RIGHT));

        butBack.setText("Back");
        butBack.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                butBackActionPerformed(evt);
            }
        });

        jPanel9.add(butBack);

        butNext.setText("Next");
        butNext.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                butNextActionPerformed(evt);
            }
        });

        jPanel9.add(butNext);

        panButton.add(jPanel9, BorderLayout.CENTER);

        panButton.add(jSeparator1, BorderLayout.NORTH);

        getContentPane().add(panButton, BorderLayout.SOUTH);

        pack();
    }

    /**
     * Resets both pickers to the full database range; the settings change only when Next is
     * pressed on this card.
     */
    private void butAllDatesActionPerformed(ActionEvent evt) {
    	startDate.setDate(dateRange[0]);
    	endDate.setDate(dateRange[1]);
    }

    /**
     * Saves the visible card's input into settings, then advances both currentView and the layout;
     * a case that returns early leaves the wizard on the same card. For example, on the root card
     * with nothing selected in the tree, the method returns before the increment, so currentView
     * stays 1.
     */
    private void butNextActionPerformed(ActionEvent evt) {
        CardLayout layout = (CardLayout) panMain.getLayout();
        
        switch(currentView) {
            case VIEW_MODE:
	            // The button group allows one selection, so one view mode object is created per
	            // press; returning with Back and pressing Next again replaces it.
	            if (radioEdited.isSelected()) {
	        		settings.setViewMode(new TimesModifiedView());
	        	} else if (radioAuthors.isSelected()) {
	        		settings.setViewMode(new AuthorsViewMode());
	        	}
	            break;
            case VIEW_ROOT:
            	if (treeSelectRoot.getSelectionPath() == null) {
            		return;
            	}
            	
            	DefaultMutableTreeNode node = (DefaultMutableTreeNode)treeSelectRoot.getSelectionPath().getLastPathComponent();
                Object value = node.getUserObject();
                
                // Selecting a file makes its parent directory the root; a node holding neither a
                // File nor a Directory keeps the wizard on this card.
                if (value instanceof File) {
                    File f = (File)value;
                    settings.setRoot(f.getParent());
                } else if (value instanceof Directory) {
                    settings.setRoot((Directory)value);
                } else {
                    return;
                }

                break;
            case VIEW_DATE:
            	// Dates are read when Next is pressed, so returning with Back and pressing Next
            	// again overwrites the stored dates.
            	settings.setStartDate(startDate.getDate());
        		settings.setEndDate(endDate.getDate());
        		break;
            case VIEW_EXTENSIONS:
            	// An empty field skips validation and is still stored, as an empty pattern string.
            	if (!txtRegularExpression.getText().equals("")) {
	            	try {
	            		// Compiled only to check syntax with java.util.regex; the compiled pattern
	            		// is discarded and the raw text is stored.
	            		Pattern.compile(txtRegularExpression.getText());
	            	} catch (Exception e) {
	            		// On a bad expression the message is shown and the method returns, keeping
	            		// the wizard open on this card.
	            		JOptionPane.showMessageDialog(this, "Please enter a valid regular expression.");
	            		return;
	            	}
            	}
            	// Stored only after validation passes or the field is empty.
            	settings.setRegexpPattern(txtRegularExpression.getText());
            	
            	// Hiding ends the modal show in showWizard. Execution still falls through below,
            	// so currentView becomes 4 and the layout wraps to the first card of a dialog that
            	// is no longer visible.
            	hide();
            	break;
            default:
        }

        currentView++;
        setButtonCaptions();
        layout.next(panMain);
    }

    /**
     * Needs no lower bound check because setButtonCaptions disables Back on the first card.
     */
    private void butBackActionPerformed(ActionEvent evt) {
        CardLayout layout = (CardLayout) panMain.getLayout();

        layout.previous(panMain);
        currentView--;
        setButtonCaptions();
    }
    
    /**
     * Called after every change to currentView, so Back is off only on the first card and Next
     * reads Finished only on the last.
     */
    private void setButtonCaptions() {
        butBack.setEnabled(currentView != VIEW_FIRST);
        butNext.setText(VIEW_EXTENSIONS == currentView ? "Finished" : "Next");
    }
    
    /**
     * Opens a modal wizard and blocks until Finished hides it or the window's close button
     * disposes it. Settings are returned in both cases; after a close they contain only the fields
     * set by steps already passed with Next.
     */
    public static GraphSettings showWizard(JFrame parent) {
    	NewGraphViewWizard wizard = new NewGraphViewWizard(parent, true);
        wizard.show();
        // Releases the window after show returns, since Finished only hides it.
        wizard.dispose();
        
        return wizard.settings;
    }

    private JButton butBack;
    private JButton butNext;
    private ButtonGroup groupViewMode;
    private JButton butAllDates;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel12;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JScrollPane jScrollPane1;
    private JSeparator jSeparator1;
    private JTextArea jTextArea1;
    private JTextArea jTextArea2;
    private JTextArea jTextArea3;
    private JTextArea jTextArea4;
    private JPanel panButton;
    private JPanel panEndDate;
    private JPanel panMain;
    private JPanel panSelectExtensions;
    private JPanel panSelectMode;
    private JPanel panSelectRoot;
    private JPanel panSelectTime;
    private JPanel panStartDate;
    private JRadioButton radioAuthors;
    private JRadioButton radioEdited;
    private JTree treeSelectRoot;
    private JTextField txtRegularExpression;
}
