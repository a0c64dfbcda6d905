package nl.raldarel.bics2.applic.export;

import java.io.StringWriter;
import java.util.Locale;
import java.util.Properties;

import nl.raldarel.bics2.common.entity.ELanguage;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.runtime.resource.loader.ClasspathResourceLoader;

/**
 * Class that can create HTML files using the Velocity framework.
 */
public abstract class HtmlEngine {

    private static final String UTF_8 = "UTF-8";

    private final VelocityEngine engine;

    private final String templatesLocation;

    /**
     * Holds the template loaded by the latest initDefaultContext call; createHtml always merges
     * this one, so calling initDefaultContext for another template in between changes what an
     * earlier context is merged with.
     */
    private Template template;

    /**
     * Creates a new converter that is able to output HTML files using
     * Velocity templates.
     * @param resourceLocation The location to search for finding the template
     * files. This location is used by {@link org.apache.velocity.app.Velocity}
     */
    public HtmlEngine(String resourceLocation) {
        // The template file name is appended with no separator, so the location must end in one,
        // e.g. "templates/" + "transport.vm" gives "templates/transport.vm".
        templatesLocation = resourceLocation;
        // Initialize the properties
        Properties properties = new Properties();
        // Define the resource loader for the templates
        properties.setProperty("resource.loader", "classpath");
        // Template paths are therefore resolved against the classpath, not the file system.
        properties.setProperty("classpath.resource.loader.class", ClasspathResourceLoader.class.getName());
        // Define the handler to include a file relative to the including file
        properties.setProperty("event_handler.include.class",
                "org.apache.velocity.app.event.implement.IncludeRelativePath");
        // This removes the acceptance of default values for undefined variables
        properties.setProperty("runtime.strict_mode.enable", "true");
        // Generate an error when a foreach tries to iterate over something
        // else than a collection
        properties.setProperty("directive.foreach.skip_invalid", "false");
        // Strict math is on
        properties.setProperty("runtime.strict_math", "true");
        // Do no implicit conversions.
        properties.setProperty("runtime.conversion.handler", "none");
        // Backward compatible whitespace gobbling.
        properties.setProperty("parser.space_gobbling", "bc");
        // Empty strings and collections are not treated as false in an if
        // statement.
        properties.setProperty("directive.if.emptycheck", "false");
        // Initialize the engine
        engine = new VelocityEngine();
        // Initialised once per instance, so the settings above apply to every template this engine
        // loads.
        engine.init(properties);
    }

    /**
     * Creates the default context that can be used to generate HTML using
     * Velocity.
     * @return The default context to use with Velocity.
     */
    protected final VelocityContext initDefaultContext(String templateFileName, ELanguage language) {
        VelocityContext context = new VelocityContext();
        // Read the template from the classpath. Cache it.
        template = engine.getTemplate(templatesLocation + templateFileName, UTF_8);
        // Add some default values to the context
        context.put("FormatHelper", FormatHelper.class);
        context.put("UnitConverter", UnitConverter.class);
        context.put("locale", getLocale(language));
        context.put("language", language);
        return context;
    }

    /**
     * Gets the associated locale for the language.
     * @param language The language to get locale for.
     * @return The locale associated with the language.
     */
    private static Locale getLocale(ELanguage language) {
        // A null language throws NullPointerException here, since Java cannot switch on a null
        // enum.
        switch (language) {
            case DE: return Locale.GERMANY;
            case EN: return Locale.UK;
            case FR: return Locale.FRANCE;
            case NL: return Locale.of("nl", "NL");
            // Any language added to ELanguage must get a case here, or every export in that
            // language fails.
            default: throw new IllegalArgumentException("Unhandled language: " + language);
        }
    }

    /**
     * Creates the HTML from the context. The context is expected to provide
     * the fields that are required from the Velocity template that was loaded
     * by the last call to initDefaultContext.
     * @param context The context to create HTML from. Should be instantiated
     * using {@see #initDefaultContext(java.lang.String, nl.raldarel.bics2.common.entity.ELanguage)
     * }.
     * @return The generated HTML string.
     */
    public final String createHtml(VelocityContext context) {
        // Write the HTML content to the writer
        StringWriter stringWriter = new StringWriter();
        // initDefaultContext must have been called first; before that the template is null and
        // this throws NullPointerException.
        template.merge(context, stringWriter);
        return stringWriter.toString();
    }

}
