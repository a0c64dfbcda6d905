/*
 * Lists the supported import formats, each linking a version string read from the file's Version
 * element, the JAXB root class and the XSD used for validation. Both formats share BXMasterVoyage
 * and differ only in version and schema.
 */
package nl.raldarel.bics2.applic.io.bicsxml.file;

import java.net.URL;

import nl.bics.xml.v23.BXMasterVoyage;

/**
 * supported BICS XML formats.
 */
public enum EBicsXmlFormat
{
	V20("6.00", BXMasterVoyage.class, "/BicsImp22.xsd"),
	V23("6.20", BXMasterVoyage.class, "/BicsImp23.xsd");

	private final String version;
	private final Class<?> declaredType;
	private final String xsdResourceName;

	EBicsXmlFormat(final String version, final Class<?> declaredType, final String xsdResourceName)
	{
		this.version = version;
		this.declaredType = declaredType;
		this.xsdResourceName = xsdResourceName;
	}

	public String getVersion()
	{
		return version;
	}

	public Class<?> getDeclaredType()
	{
		return declaredType;
	}

	public URL getXsdResource()
	{
		// The leading slash makes the name absolute on the classpath, and the lookup returns null
		// if the XSD is not packaged.
		return declaredType.getResource(xsdResourceName);
	}

	/**
	 * Exact string comparison over all constants, returning null for an unknown or null version,
	 * so "6.2" does not match V23's "6.20".
	 */
	public static EBicsXmlFormat fromVersion(String version)
	{
		for (final EBicsXmlFormat format : EBicsXmlFormat.values())
		{
			if (format.getVersion().equals(version))
			{
				return format;
			}
		}

		return null;
	}
}
