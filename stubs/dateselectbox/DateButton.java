/*
 * Stand-in for the dateselectbox library's DateButton, which no registry serves. It is JCalendar's
 * date chooser, which already has the no-argument constructor, setDate(Date) and getDate() that
 * the wizard calls.
 */
package dateselectbox;

import com.toedter.calendar.JDateChooser;

/**
 * A button that shows a date and lets the user pick another from a calendar.
 */
public class DateButton extends JDateChooser {

	public DateButton() {
		// The chooser sizes its field to the pattern; the locale's default is too short for its dates.
		setDateFormatString("yyyy-MM-dd");
	}
}
