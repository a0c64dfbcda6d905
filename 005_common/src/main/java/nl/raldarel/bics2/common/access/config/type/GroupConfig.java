package nl.raldarel.bics2.common.access.config.type;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the config group of a global or local config class. The group id is the first part of each item tag.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface GroupConfig {

    /** @return the group id */
    String value();
}
