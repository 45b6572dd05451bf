/*
 * Shows a small, fixed-size "Please Wait" dialog whose label switches once a second between the
 * message with and without a trailing "...". The constructor builds the components and then starts
 * a ChangeTimer, which creates the shared Timer field. dispose cancels that Timer so its
 * background thread stops with the window.
 */
package ca.mimelor.cs.gold.bdickie.graphview;

import java.awt.Frame;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class LoadingDialog extends JDialog {
    private static final String message = "Creating Graph, Please Wait";
    private static final int period = 1000;
    
    
    public LoadingDialog(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // Must come after initComponents, since each tick writes to jLabel1. The task is kept
        // alive by the Timer it schedules itself on, so no reference is kept here.
        new ChangeTimer();
    }

    private void initComponents() {
        jLabel1 = new JLabel();
        jPanel1 = new JPanel();

        getContentPane().setLayout(new AbsoluteLayout());

        setTitle("Please Wait");
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        jLabel1.setText(message);
        getContentPane().add(jLabel1, new AbsoluteConstraints(40, 40, -1, -1));

        // The empty panel sits at the far corner of the absolute layout, so pack leaves room to
        // the right of and below the label.
        getContentPane().add(jPanel1, new AbsoluteConstraints(270, 80, -1, -1));

        pack();
    }

    /** Stops the label animation with the dialog. */
    public void dispose() {
        timer.cancel();
        super.dispose();
    }
    /** Alternates the label text to show that work is still in progress. */
    private class ChangeTimer extends TimerTask {
        private int i = 0;
        public ChangeTimer() {
            timer = new Timer();
            // The first change comes one period (1000 ms) after construction, then one every 1000
            // ms, until the dialog is disposed.
            timer.scheduleAtFixedRate(this, period, period);
        }

        public void run() {
            // i runs 1, 0, 1, ..., so the first tick adds the dots and the next one removes them.
            i = (i + 1) % 2;
            
            if (i == 0) {
                jLabel1.setText(message);
            } else {
                jLabel1.setText(message + "...");
            }
        }
        
    }
    private JLabel jLabel1;
    private JPanel jPanel1;
    private Timer timer;
}
