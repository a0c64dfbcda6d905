/*
 * Wizard panel where the user chooses the HTTP and HTTPS ports. On first display it proposes, for
 * each port type, the first port from the resolver's default that nothing on the loopback address
 * answers on. On continue it checks that each field holds a number from 1 to 65535 and that the
 * port is free. It then checks that the ports differ, storing each one in SystemSettings and
 * publishing them as installer variables. Swing components are created lazily by the get methods.
 * They are mapped into arrays indexed by EApplicPort ordinal, and both the scan and the validation
 * walk these arrays. setupUI must run before okToContinue, because it supplies the messages and
 * the variable access used there.
 */
package nl.raldarel.bics2.install.panel;

import com.zerog.ia.api.pub.CustomCodePanel;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.api.pub.VariableAccess;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashSet;
import java.util.Set;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import nl.raldarel.bics2.install.ApplicInstalled;
import nl.raldarel.bics2.install.EApplicPort;
import nl.raldarel.bics2.install.EIAResource;
import nl.raldarel.bics2.install.SystemSettings;
import nl.raldarel.bics2.install.support.DialogUtil;
import nl.raldarel.bics2.install.support.IPortDataResolver;

public final class PortsPanel extends CustomCodePanel {

	/**
	 * Indexed by EApplicPort ordinal and filled in the constructor. The scan and validation loops
	 * read a slot for every enum value.
	 */
	private final JLabel[] portLabels = new JLabel[EApplicPort.values().length];
	private final JTextField[] portFields = new JTextField[EApplicPort.values().length];
	/**
	 * Supplies the default start port per port type for the initial scan.
	 */
	private final IPortDataResolver portDataResolver = ApplicInstalled.newPortDataResolver();

	private VariableAccess variableAccess;
	private String               stepTitle;
	private JLabel               descriptionLabel;
	private JLabel               descriptionLabel2;
	private JLabel               httpPortLabel;
	private JTextField           httpPortField;
	private JLabel               httpsPortLabel;
	private JTextField           httpsPortField;
	private JPanel               descriptionPanel;
	private JPanel               descriptionPanel2;
	private JPanel               scanPanel;
	private String portInUseMsg;
	private String portInvalidMsg;

	private boolean initialScanPerformed;

	/**
	 * Setup the panel;
	 */
	public PortsPanel()
	{
		initComponents();

		// Must follow initComponents, which creates the fields and labels stored here.
		portFields[EApplicPort.HTTP.ordinal()]  = httpPortField;
		portLabels[EApplicPort.HTTP.ordinal()]  = httpPortLabel;

		portFields[EApplicPort.HTTPS.ordinal()] = httpsPortField;
		portLabels[EApplicPort.HTTPS.ordinal()] = httpsPortLabel;
	}

	private void initComponents()
	{
		//setup panel
		setLayout(new BorderLayout());

		//description panel
		JPanel top = new JPanel(new BorderLayout());
		top.setBackground(getBackground());
		add(top, BorderLayout.PAGE_START);
		top.add(getDescriptionPanel(), BorderLayout.WEST);

		JPanel left = new JPanel(new BorderLayout());
		left.setBackground(getBackground());
		add(left, BorderLayout.LINE_START);

		JPanel empty = new JPanel();
		empty.setBackground(getBackground());
		add(empty, BorderLayout.CENTER);

		//text panel
		left.add(getScanPanel(), BorderLayout.NORTH);
		// getScanPanel returns the same lazily created instance, so this border applies to the
		// panel already added above.
		getScanPanel().setBorder(new EmptyBorder(25,25,25,25));
	}

	/**
	 * Get the panel title. Used when displayed as Wizard step
	 */
	@Override
	public String getTitle()
	{
		return stepTitle;
	}

	@Override
	public boolean setupUI(CustomCodePanelProxy ccpProxy)
	{
		variableAccess = ccpProxy;
		stepTitle = ccpProxy.getValue("PortsPanel.stepTitle");
		getDescriptionLabel().setText(ccpProxy.getValue("PortsPanel.description"));
		getDescriptionLabel2().setText(ccpProxy.getValue("PortsPanel.subdescription"));
		getHttpPortLabel().setText(ccpProxy.getValue("PortsPanel.httpPortLabel"));
		getHttpsPortLabel().setText(ccpProxy.getValue("PortsPanel.httpsPortLabel"));

		// Resolved once here and reused in every warning dialog shown by validatePortsOnOk.
		portInUseMsg = ccpProxy.substitute(EIAResource.INPUT_PORT_IN_USE.asKey());
		portInvalidMsg = ccpProxy.substitute(EIAResource.INPUT_PORT_INVALID.asKey());

		// Do an initial port scan only once, if "back" is used, this method is called again, and we don't want to
		// reset the user's port selection.
		if (! initialScanPerformed) {
			scanInitialPorts();
			initialScanPerformed = true;
		}

		return true;
	}

	@Override
	public boolean okToContinue()
	{
		// validatePortsOnOk signals rejection with IllegalArgumentException after showing its own
		// dialog, so returning false keeps the wizard on this panel.
		try {
			validatePortsOnOk();
			return true;
		}
		catch (IllegalArgumentException ex) {
			return false;
		}
	}

	private void scanInitialPorts()
	{
		for (EApplicPort portType : EApplicPort.values()) {
			int startPort = portDataResolver.getDefaultPort(portType);
			// Scans at most 100 ports from the default, capped at 65535. With a default of 8080
			// the loop probes 8080 to 8178. If all of those answer, it ends at 8179, which is
			// proposed without being probed and is checked only on continue.
			int endPort = Math.min(startPort + 100 - 1, 65535);
			int firstFreePort = startPort;

			while (firstFreePort < endPort) {
				if (isPortFree(firstFreePort)) {
					break;
				}
				firstFreePort++;
			}

			portFields[portType.ordinal()].setText(String.valueOf(firstFreePort));
		}
	}

	/**
	 * Callback method when continuing the wizard installation
	 */
    private void validatePortsOnOk() {
    	// Collects the accepted ports so that duplicates can be detected after the loop.
    	Set<Integer> ports = new HashSet<>();

    	for (EApplicPort portType : EApplicPort.values()) {
    		JLabel label = portLabels[portType.ordinal()];
    		JTextField textField = portFields[portType.ordinal()];
			int selectedPort;
			
			try {
				selectedPort = Integer.parseInt(textField.getText()); 
			}
			catch (NumberFormatException e) {
			    textField.requestFocus();
			    DialogUtil.showWarningDialog(this, portInvalidMsg + " '" +label.getText()+ "'");
			    throw new IllegalArgumentException("invalid value", e); //keep the wizard screen active
			}
			if (selectedPort < 1 || selectedPort > 65535) {
			    textField.requestFocus();
			    DialogUtil.showWarningDialog(this, portInvalidMsg + " '" +label.getText()+ "'");
			    throw new IllegalArgumentException("invalid value"); //keep the wizard screen active
			}
			else if (! isPortFree(selectedPort)) {
				textField.requestFocus();
				DialogUtil.showWarningDialog(this, portInUseMsg + " '" +label.getText()+ "'");
				throw new IllegalArgumentException("port in use"); //keep the wizard screen active
			}

			// Ports are stored one at a time, so when a later field fails, earlier ones are
			// already in SystemSettings.
			ports.add(selectedPort);
			SystemSettings.instance().setPort(portType, selectedPort);
		}

    	// A smaller set means two fields share a value. For example, 8080 in both fields gives a
    	// set of size 1 against 2 port types. Each port on its own has already passed the free
    	// check by this point.
    	if (ports.size() != EApplicPort.values().length) {
			DialogUtil.showWarningDialog(this, portInUseMsg);
			throw new IllegalArgumentException("port in use"); //keep the wizard screen active
		}

		// Uses the VariableAccess saved by setupUI.
		SystemSettings.instance().publishAsIAVariables(variableAccess);
	}

	/**
	 * A successful TCP connect to the loopback address within 200 ms means something is listening,
	 * so the port is taken. Any IOException, such as a refusal or a timeout, counts as free. Only
	 * the loopback address is probed.
	 */
	private static boolean isPortFree(int portNr) {
		InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), portNr);
		try (Socket socket = new Socket()) {
			socket.connect(address, 200);
			System.err.println("Port scan result " +address+ ": Not available ");
			return false;
		}
		catch (IOException ex) {
			System.err.println("Port scan result " +address+ ": Ok");
			return true;
		}
	}

    private JPanel getDescriptionPanel()
    {
		if( descriptionPanel == null ) {
			descriptionPanel = new JPanel();
			descriptionPanel.setBackground(getBackground());
			descriptionPanel.setLayout(new BoxLayout(descriptionPanel, BoxLayout.Y_AXIS));
			descriptionPanel.add(getDescriptionLabel());
			descriptionPanel.add(getDescriptionLabel2());
		}
		return descriptionPanel;
	}

    private JPanel getScanPanel()
    {
		if( scanPanel == null ) {
			scanPanel = new JPanel();
			scanPanel.setBackground(getBackground());
			scanPanel.setLayout(new GridLayout(2,2));

			scanPanel.add(getHttpPortLabel());
			scanPanel.add(getHttpPortField());
			scanPanel.add(getHttpsPortLabel());
			scanPanel.add(getHttpsPortField());
		}
		return scanPanel;
	}

	private JLabel getDescriptionLabel()
	{
		if( descriptionLabel == null ) {
			descriptionLabel = new JLabel("The ports are automatically selected.");
			// Font style 1 is bold and style 0 in the later getters is plain. The 12 point size is
			// scaled by getScale.
			descriptionLabel.setFont(new Font("SansSerif", 1, (int)Math.round(12.0D * getScale())));   
		}
		return descriptionLabel;
	}

	private JLabel getDescriptionLabel2()
	{
		if( descriptionLabel2 == null ) {
			descriptionLabel2 = new JLabel("You do not need to adjust them for normal use.");
			descriptionLabel2.setFont(new Font("SansSerif", 1, (int)Math.round(12.0D * getScale())));   
		}
		return descriptionLabel2;
	}

	private JLabel getHttpPortLabel()
	{
		if( httpPortLabel == null ) {
			httpPortLabel = new JLabel("HTTP port:");
			httpPortLabel.setFont(new Font("SansSerif", 0, (int)Math.round(12.0D * getScale())));   
		}
		return httpPortLabel;
	}

	private JTextField getHttpPortField()
	{
		if( httpPortField == null ) {
			httpPortField = new JTextField(10);
			httpPortField.setHorizontalAlignment(SwingConstants.TRAILING);
			httpPortField.setFont(new Font("SansSerif", 0, (int)Math.round(12.0D * getScale())));   
		}
		return httpPortField;
	}

	private JLabel getHttpsPortLabel()
	{
		if( httpsPortLabel == null ) {
			httpsPortLabel = new JLabel("HTTPS port:");
			httpsPortLabel.setFont(new Font("SansSerif", 0, (int)Math.round(12.0D * getScale())));   
		}
		return httpsPortLabel;
	}

	private JTextField getHttpsPortField()
	{
		if( httpsPortField == null ) {
			httpsPortField = new JTextField(10);
			httpsPortField.setHorizontalAlignment(SwingConstants.TRAILING);
			httpsPortField.setFont(new Font("SansSerif", 0, (int)Math.round(12.0D * getScale())));   
		}
		return httpsPortField;
	}

    /**
     * Scales relative to 96 dpi, so at 144 dpi a 12 point font becomes round(12 * 1.5) = 18.
     */
    private double getScale()
    {
        return (double)Toolkit.getDefaultToolkit().getScreenResolution() / 96D;
    }
	
}
