package nl.raldarel.bics2.install.support;

import nl.raldarel.bics2.install.EApplicPort;

/**
 * Interface to retrieve the default port number for a port.
 */
public interface IPortDataResolver
{
	/**
	 * Get default port.
	 * @param port port to look up
	 * @return default port for given port.
	 */
	public int getDefaultPort(EApplicPort port);
}
