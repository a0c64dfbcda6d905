/*
 * Shows a Swing warning message box whose title is the look-and-feel's default message-dialog
 * title, localized for the parent's locale.
 */
package nl.raldarel.bics2.install.support;

import java.awt.Component;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

public final class DialogUtil
{
	private DialogUtil() { }

	public static void showWarningDialog(Component parent, String message)
	{
		// The parent must not be null, because its locale is read for the title.
		JOptionPane.showMessageDialog(
			parent,
			message,
			UIManager.getString("OptionPane.messageDialogTitle", parent.getLocale()),
			JOptionPane.WARNING_MESSAGE);
	}
}
