/*
 * Marks fields, methods and parameters; runtime retention lets reflection read the mark, and
 * @Documented carries it into generated API docs.
 */
package nl.raldarel.bics2.common.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER })
public @interface Nullable
{
}
