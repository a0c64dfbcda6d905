package nl.raldarel.bics2.common.util.entity;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.collect.ImmutableList;

import jakarta.persistence.Id;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nl.raldarel.bics2.common.persistence.internal.IEntity;
import nl.technolution.core.UnsafeCast;

/**
 * This helper class determines the definition of a Entity.
 * 
 */
final class EntityDefinition<T extends IEntity> {
	/** Look up table for entity classes. */
	private static final Map<Class<?>, EntityDefinition<? extends IEntity>> ENTITY_CLASS_MAP = new LinkedHashMap<>();
	
	/**
	 * Definitions are cached per class in a static map, and all access goes through lookup, which
	 * synchronizes on that map.
	 */
	private final Class<T> entityClazz;
	/**
	 * This field is not final because init() fills it in after the definition is registered in the
	 * map.
	 */
	private ImmutableList<Field> entityFields;
	
	private EntityDefinition(final Class<T> clazz) {
		entityClazz = clazz;
	}
	
	/**
	 * Init the lazy created field definition (can require other entity definitions).
	 */
	private void init() {
		// Building the field list may call lookup for the entity types the fields refer to.
		entityFields = createDeclaredFieldList(entityClazz);
	}
	
	/**
	 * Determine if a {@link Class} is an entity class for which a definition can be created.
	 * 
	 * @return true when the class implements {@link IEntity}.
	 */
	public static boolean isSupported(Class<?> clazz) {
		return IEntity.class.isAssignableFrom(clazz);
	}
	
	/**
	 * Reset this service (used for testing only).
	 */
	@VisibleForTesting
	static void reset() {
		ENTITY_CLASS_MAP.clear();
	}
	
	/**
	 * Return the declared fields (only attributes of the given entity itself).
	 * 
	 * @return ImmutableList of the declared fields.
	 */
	ImmutableList<Field> getDeclaredFields() {
		return entityFields;
	}

	/**
	 * Combine fields for this entity and all super classes until the IEntity is reached.
	 * 
	 * @return ImmutableList of Field
	 */
	ImmutableList<Field> getAllFields() {
		List<Field> fields = new ArrayList<Field>();
		Class<T> childClass = entityClazz;
		for (;;) {
			// Inserting at index 0 puts superclass fields before subclass fields, so the list runs
			// from the top IEntity ancestor down to this class.
			fields.addAll(0, lookup(childClass).getDeclaredFields());
			Class<?> parentClass = childClass.getSuperclass();
			// The walk stops at the first superclass that does not implement IEntity.
			if ((parentClass != null) && IEntity.class.isAssignableFrom(parentClass)) {
				childClass = UnsafeCast.cast(parentClass);
			} else {
				break;
			}
		}
		return ImmutableList.copyOf(fields);
	}
	
	/**
	 * Determine the field that is marked as Id
	 * 
	 * @return Field when found otherwise null
	 */
	Field getIdField() {
		// The search follows the getAllFields order, so an @Id declared in a superclass is found
		// before one in a subclass. Returns null when no field has @Id.
		for (Field field : getAllFields()) {
			if (field.getAnnotation(Id.class) != null) {
				return field;
			}
		}
		return null;
	}
	
	/**
	 * Lookup for a given class entity definition. When not present the definition 
	 * is created on the fly. (Package private usage only, hidden from the 
	 * outside world)
	 * 
	 * @param clazz
	 *            the {@link Class} for which the definition is constructed.
	 * 
	 * @return an {@link EntityDefinition} containing the fields.
	 */
	static <S extends IEntity> EntityDefinition<S> lookup(final Class<S> clazz) {
		// init() re-enters lookup on the same thread. The monitor is reentrant, so this does not
		// deadlock.
		synchronized (ENTITY_CLASS_MAP) {
			EntityDefinition<S> entityDef = UnsafeCast.cast(ENTITY_CLASS_MAP.get(clazz));
			if (entityDef == null) {
				entityDef = new EntityDefinition<S>(clazz);
				// The definition is registered before init(), so cyclic references (A refers to B,
				// B refers to A) find this entry instead of recursing forever. Until init()
				// finishes, its getDeclaredFields() returns null.
				ENTITY_CLASS_MAP.put(clazz, entityDef);
				entityDef.init();
			}
			return entityDef;
		}
	}
	
	/**
	 * Returns the (relevant) declared fields for a class.
	 * 
	 * @return all relevant (declared) fields for a the given class.
	 */
	private static <T extends IEntity> ImmutableList<Field> createDeclaredFieldList(Class<T> clazz) {
		ImmutableList.Builder<Field> fieldList = ImmutableList.builder();
		for (Field field : clazz.getDeclaredFields()) {
			if (isRelevantField(field)) {
				// setAccessible lets copyShallow read and write private fields.
				field.setAccessible(true);
				fieldList.add(field);
				final Class<?> fieldType = field.getType();
				// A field of the class's own type is skipped. Other referenced entity types get
				// their definitions built now, while this class's fields are still being built.
				if (IEntity.class.isAssignableFrom(fieldType) && !fieldType.equals(clazz)) {
					lookup(fieldType.asSubclass(IEntity.class));
				}
			}
		}
		return fieldList.build();
	}
	
	/**
	 * Check if the field should be included as part of the persistence operation.
	 */
	private static boolean isRelevantField(Field field) {
		// Static, transient, synthetic and final fields are excluded, so copyShallow never copies
		// them.
		return !Modifier.isStatic(field.getModifiers()) // Java-field
				&& !Modifier.isTransient(field.getModifiers()) // Java-field (no persistence)
				&& !field.isSynthetic() // Java-field created by the compiler to access private methods and fields
				&& !Modifier.isFinal(field.getModifiers());
	}
	
}
