package nl.raldarel.bics2.common.util;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import jakarta.jws.WebService;

import nl.raldarel.bics2.common.web.AdditionalPath;

/**
 * Helper class to provide information required for the creation of the enpoints (Services) on the server.
 * 
 */
public final class WebHelper {
	private static final String PATHSEP = "/";
	private static final int PATHSEP_LEN = PATHSEP.length();

	private WebHelper() {
	}
	
	/**
	 * Determines the valid name which is to be used for the web service attribute assigned to an endpoint class.
	 * 
	 * @param serviceImplClass
	 *        The service class implementation.
	 * 
	 * @return
	 *         The web service name, valid for the web service attribute.
	 * 
	 * @throws NullPointerException
	 *         If the WebService annotation is absent.
	 * 
	 * @throws IllegalArgumentException
	 *         If the service name doesn't have a non empty value.
	 */
	public static String getValidWebServiceName(Class<?> serviceImplClass) {
		WebService wsAnnotation = serviceImplClass.getAnnotation(WebService.class);
		// Throws NullPointerException with the class name when the class has no WebService
		// annotation.
		Preconditions.checkNotNull(wsAnnotation, "class %s does not have a WebService annotation", serviceImplClass.getSimpleName());
		String serviceName = wsAnnotation.serviceName();
		// serviceName defaults to "" on the annotation, so an annotation without a service name
		// fails here with IllegalArgumentException.
		Preconditions.checkArgument(!Strings.isNullOrEmpty(wsAnnotation.serviceName()), "missing service name");
		return serviceName;
	}
	
	/**
	 * Determine the value for the AdditionalPath annotation when present or return null when no annotation is present.
	 * 
	 * @param serviceImplClass The service class implementation.
	 * 
	 * @return The value provided with te annotation when found everything otherwise null.
	 */
	public static String getAdditionalPathValue(Class<?> serviceImplClass) {
		AdditionalPath annotation = serviceImplClass.getAnnotation(AdditionalPath.class);
		// Returns null when the annotation is absent, but returns the annotation's value unchanged
		// when it is present.
		return (annotation != null) ? annotation.value() : null;
	}
	
	/**
	 * Merge the base Path and the subPath while insuring that there is only one / between the both paths.
	 * 
	 * @param basePath The first part of the path (without tailing /).
	 * @param subPath The last part of the path starting with / or an empty String.
	 * 
	 * @return the path as a String value
	 */
	public static String getPath(String basePath, String subPath) {
		// A null basePath throws NullPointerException on the next line.
		String result = basePath;
		// Only one trailing separator is removed: "a/" becomes "a", but "a//" becomes "a/".
		if (result.endsWith(PATHSEP)) {
			result = result.substring(0, result.length() - PATHSEP_LEN);
		}
		// With a null or empty subPath, the result is basePath with its trailing separator
		// removed.
		if (!Strings.isNullOrEmpty(subPath)) {
			if (subPath.startsWith(PATHSEP)) {
				result = result + subPath;
			} else {
				// Adds the missing separator: getPath("/api/", "svc/") gives "/api/svc".
				result = result + PATHSEP + subPath;
			}
			// A subPath of "/" alone yields just the trimmed basePath.
			if (result.endsWith(PATHSEP)) {
				result = result.substring(0, result.length() - PATHSEP_LEN);
			}
		}
		return result;
	}
}
