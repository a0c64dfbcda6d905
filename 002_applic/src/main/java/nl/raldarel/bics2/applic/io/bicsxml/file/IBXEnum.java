/*
 * Common contract for enums that map onto a typed XML value, such as a String, BigInteger or
 * Boolean.
 */
package nl.raldarel.bics2.applic.io.bicsxml.file;

public interface IBXEnum<T>
{
	T getXmlValue();
}
