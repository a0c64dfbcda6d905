package nl.raldarel.bics2.common.util.entity;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

import nl.raldarel.bics2.common.persistence.internal.IEntity;
import nl.technolution.core.Log;
import nl.technolution.core.UnsafeCast;

import org.slf4j.Logger;

/**
 * Helper class for handling entities.
 * 
 */
public final class EntityHelper {
	private static final Logger LOG = Log.getLogger();
	
	private EntityHelper() {
	}
	
	/**
	 * Make a shallow entity copy (use for inheritance).
	 * 
	 * @param source
	 *        the source instance
	 * @param dest
	 *        the destination instance
	 */
	public static <S extends IEntity> void copyShallow(final S source, final S dest) {
		// Uses the runtime class of source, and copies only fields declared on that exact class,
		// not inherited ones. Field values are copied as references, not cloned.
		Class<IEntity> clazz = UnsafeCast.cast(source.getClass());
		EntityDefinition<IEntity> entityDef = EntityDefinition.lookup(clazz);
		try {
			for (Field field : entityDef.getDeclaredFields()) {
				Object value = field.get(source);
				// Throws IllegalArgumentException when dest is not an instance of source's class;
				// the catch below wraps it in IllegalStateException.
				field.set(dest, value);
				LOG.debug("Copied entity field '{}' with value '{}'", field.getName(), value);
			}
		} catch (IllegalArgumentException e) {
			throw new IllegalStateException("problem creating shallow copy of class '" + clazz.getSimpleName() + "'", e);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException("problem creating shallow copy of class '" + clazz.getSimpleName() + "'", e);
		}
	}

	/**
	 * Get the fieldName within a class that is assigned with a given annotation.
	 * 
	 * @param clz the class to check
	 * @param annotation the annotation to look for
	 * 
	 * @return the fieldname within the class assigned with the given annotation
	 */
	public static String getFieldNameForAnnotation(final Class<?> clz, final Class<? extends Annotation> annotation) {
		// Only fields declared on clz itself are searched, not inherited ones. If several fields
		// carry the annotation, the first in reflection order wins.
		for(Field field : clz.getDeclaredFields()) {
			if (field.getAnnotation(annotation) != null) {
				return field.getName();
			}
		}
		throw new IllegalArgumentException("Annotation '"+annotation.getName()+"' not found in "+clz.getName());
	}
}
