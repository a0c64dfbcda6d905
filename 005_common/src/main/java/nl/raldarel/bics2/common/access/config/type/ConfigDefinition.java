/*
 * Maps config classes annotated with GroupConfig to and from flat tag-to-text items, and caches
 * one definition per class. initCache scans a package once and feeds findClassesOf and the lookup
 * by group id, while the lookup by class builds definitions lazily in a concurrent map. toLeaves
 * walks the fields of a config depth-first to produce tagged leaves, and Leaf.text encodes each
 * value through its EConfigValueType. fromTexts runs the same walk in reverse, decoding texts onto
 * a fresh default instance. Both walks share getFields and valueType, so tag order and supported
 * field types are the same in both directions.
 */
package nl.raldarel.bics2.common.access.config.type;

import com.google.common.base.Preconditions;
import com.google.common.collect.Sets;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import nl.technolution.core.resources.TypeFinder;

/**
 * Definition of a config class annotated with {@link GroupConfig}. A config is stored as one item per leaf value,
 * tagged "group.field". A nested {@link IConfig} adds ".sub"; a list of {@link IConfig} adds the element index, as in
 * "group.field[0].sub". Fields are read and written reflectively, superclass fields first, so a config class needs
 * neither getters nor setters, only a no-argument constructor (of any access) that sets the defaults.
 *
 * @param <T> the config class
 */
public final class ConfigDefinition<T> {

    /** Definitions by class, made on first lookup, so lookup by class also works before {@link #initCache}. */
    private static final Map<Class<?>, ConfigDefinition<?>> DEFINITIONS = new ConcurrentHashMap<>();
    /** The config classes found by {@link #initCache}. */
    private static volatile Collection<Class<?>> configClasses = List.of();

    private final Class<T> nativeClass;
    /**
     * Taken from GroupConfig.value; it is the first segment of every tag, such as cl_recipients.
     */
    private final String groupId;

    private ConfigDefinition(final Class<T> nativeClass) {
        final GroupConfig group = nativeClass.getAnnotation(GroupConfig.class);
        // Runs inside computeIfAbsent, so a class without GroupConfig throws here and nothing is
        // cached for it; each later lookup of that class throws again.
        Preconditions.checkArgument(group != null, "%s has no @GroupConfig", nativeClass.getName());
        this.nativeClass = nativeClass;
        this.groupId = group.value();
    }

    /**
     * Finds the config classes (annotated with {@link GroupConfig}) in the given package and its sub packages.
     *
     * @param pkg the package to scan
     */
    public static void initCache(final String pkg) {
        // Replaces the whole set at once with an immutable copy, so through the volatile field
        // other threads see either the old list or the new one. A second call with another package
        // drops the classes found before.
        configClasses = List.copyOf(TypeFinder.findMatchingClasses(c -> c.isAnnotationPresent(GroupConfig.class), pkg));
    }

    /**
     * @param base the global or local config interface
     * @return the config classes found by {@link #initCache} that implement base
     */
    @SuppressWarnings("unchecked")
    public static <C> List<Class<C>> findClassesOf(final Class<C> base) {
        final List<Class<C>> result = new ArrayList<>();
        // Before initCache the source list is empty, so the result is empty and the lookup by
        // group id fails. The unchecked cast holds because isAssignableFrom has shown each class
        // to be a subtype of base.
        for (final Class<?> clazz : configClasses) {
            if (base.isAssignableFrom(clazz)) {
                result.add((Class<C>)clazz);
            }
        }
        return result;
    }

    /**
     * @param configClass the config class
     * @return its definition
     * @throws IllegalArgumentException when the class has no {@link GroupConfig}
     */
    @SuppressWarnings("unchecked")
    public static <C> ConfigDefinition<C> lookup(final Class<C> configClass) {
        // computeIfAbsent builds each definition at most once per class; concurrent first lookups
        // of the same class wait for each other instead of building twice.
        return (ConfigDefinition<C>)DEFINITIONS.computeIfAbsent(configClass, ConfigDefinition::new);
    }

    /**
     * Finds a group among the classes found by {@link #initCache}. The same group id may be used by a global and a
     * local config, so the base interface selects which.
     *
     * @param base the global or local config interface
     * @param groupId the group id
     * @return the definition of the group
     * @throws IllegalArgumentException when no such group exists
     */
    public static ConfigDefinition<?> lookup(final Class<?> base, final String groupId) {
        // Linear scan in the order initCache found the classes; when two classes under the same
        // base share a group id, the first one found wins.
        for (final Class<?> clazz : findClassesOf(base)) {
            final ConfigDefinition<?> definition = lookup(clazz);
            if (definition.groupId.equals(groupId)) {
                return definition;
            }
        }
        throw new IllegalArgumentException("Unknown config group: " + groupId);
    }

    /**
     * @param config a config
     * @return the group id of its class
     */
    public static String getGroupId(final Object config) {
        // Goes by the runtime class of the config, not by a declared type; a null config throws
        // NullPointerException.
        return lookup(config.getClass()).getGroupId();
    }

    public String getGroupId() {
        return groupId;
    }

    public Class<T> getNativeClass() {
        return nativeClass;
    }

    /**
     * Lists the leaf values of a config in field order. A null nested config gives the leaves of its defaults.
     *
     * @param config the config
     * @return its leaves
     */
    public List<Leaf> toLeaves(final T config) {
        final List<Leaf> leaves = new ArrayList<>();
        // Tags start at the group id: for LocalRecipientsConfig with one ERINOT entry this yields,
        // among others, cl_recipients.erinotRecipients[0].emailAddress.
        addLeaves(groupId, config, leaves);
        return leaves;
    }

    /**
     * @return the number of config items that the fields of the class give, with the defaults of a new instance
     */
    public int countAllFields() {
        // Counts only the defaults, so a list field contributes only as many elements as its
        // default list holds; the empty default lists of LocalRecipientsConfig contribute none.
        return toLeaves(newInstance(nativeClass)).size();
    }

    /**
     * Builds a config from item texts by tag, on top of the defaults of a new instance. A list takes its elements
     * from the tags "field[0].", "field[1].", ... and keeps its default when there are none. When not strict, a
     * missing (or null) or undecodable value keeps its default.
     *
     * @param texts the item texts by tag
     * @param strict true to reject a missing or undecodable value and an unknown tag
     * @return the config
     * @throws IllegalArgumentException when strict and an item is missing, undecodable or unknown
     */
    public T fromTexts(final Map<String, String> texts, final boolean strict) {
        // Starting from a fresh instance means every field that no text sets keeps its constructor
        // default, including a list when no indexed tags exist.
        final T config = newInstance(nativeClass);
        // Collects the leaf tags actually consumed, so that strict mode can find texts that match
        // no field.
        final Set<String> used = new HashSet<>();
        read(groupId, config, texts, strict, used);
        // For a class whose only field is a, texts tagged g.a and g.b pass the walk, but here the
        // exception lists [g.b] as unknown.
        if (strict && !used.containsAll(texts.keySet())) {
            throw new IllegalArgumentException("Unknown config items: " + Sets.difference(texts.keySet(), used));
        }
        return config;
    }

    /**
     * Reads fields from each object's runtime class, so list elements are walked by their own
     * class. A null list field throws NullPointerException in the loop, unlike a null nested
     * config.
     */
    private static void addLeaves(final String prefix, final Object config, final List<Leaf> leaves) {
        for (final Field field : getFields(config.getClass())) {
            final String tag = prefix + "." + field.getName();
            final EConfigValueType type = valueType(field);
            final Object value = get(field, config);
            if (type == EConfigValueType.CONFIG) {
                // A null nested config contributes the leaves of a new default instance of the
                // declared field type, so the same tags appear whether or not the field was set.
                addLeaves(tag, value == null ? newInstance(field.getType()) : value, leaves);
            } else if (type == EConfigValueType.COLLECTION) {
                // The post-increment numbers elements 0, 1, 2 in iteration order, giving
                // group.list[0] and then group.list[1].
                int index = 0;
                for (final Object element : (Collection<?>)value) {
                    addLeaves(tag + "[" + index++ + "]", element, leaves);
                }
            } else {
                // Any other field is a leaf that carries its raw value, possibly null; it is
                // turned into text only in Leaf.text.
                leaves.add(new Leaf(tag, type, value));
            }
        }
    }

    /**
     * Mirrors addLeaves field by field, so every tag produced there is consumed here.
     */
    private static void read(final String prefix, final Object config, final Map<String, String> texts,
            final boolean strict, final Set<String> used) {
        for (final Field field : getFields(config.getClass())) {
            final String tag = prefix + "." + field.getName();
            final EConfigValueType type = valueType(field);
            if (type == EConfigValueType.CONFIG) {
                Object nested = get(field, config);
                // A null nested config is replaced by a default instance and stored back before
                // its fields are read, so the result never has a null nested config.
                if (nested == null) {
                    nested = newInstance(field.getType());
                    set(field, config, nested);
                }
                read(tag, nested, texts, strict, used);
            } else if (type == EConfigValueType.COLLECTION) {
                // The element class comes from the declared type argument, as in
                // List<LocalRecipientCondition>; a raw List field fails this cast with
                // ClassCastException.
                final Class<?> elementClass = (Class<?>)((ParameterizedType)field.getGenericType()).getActualTypeArguments()[0];
                final List<Object> elements = new ArrayList<>();
                // Indices must run without gaps from 0. With tags [0] and [2] but no [1], reading
                // stops after element 0, the [2] tags are never marked as used, and strict mode
                // then rejects them as unknown.
                while (hasTagsUnder(texts, tag + "[" + elements.size() + "]")) {
                    final Object element = newInstance(elementClass);
                    read(tag + "[" + elements.size() + "]", element, texts, strict, used);
                    elements.add(element);
                }
                // With no elements found, the default list stays, so a default that has entries
                // survives an empty store; any elements found replace the default completely.
                if (!elements.isEmpty()) {
                    set(field, config, elements);
                }
            } else if (texts.get(tag) != null) {
                // Marked as used before decoding, so when not strict an undecodable item is
                // neither applied nor reported as unknown.
                used.add(tag);
                try {
                    set(field, config, type.decode(texts.get(tag), field.getType()));
                } catch (final RuntimeException e) {
                    if (strict) {
                        throw new IllegalArgumentException("Invalid config item " + tag + ": " + texts.get(tag), e);
                    }
                }
            } else if (strict) {
                // When not strict, a missing leaf is skipped and keeps its default.
                throw new IllegalArgumentException("Missing config item: " + tag);
            }
        }
    }

    private static boolean hasTagsUnder(final Map<String, String> texts, final String prefix) {
        for (final String tag : texts.keySet()) {
            // The trailing dot stops index 1 from matching index 10: group.list[1]. is not a
            // prefix of group.list[10].x. Every key is scanned, so reading n elements takes n full
            // passes over the texts.
            if (tag.startsWith(prefix + ".")) {
                return true;
            }
        }
        return false;
    }

    private static EConfigValueType valueType(final Field field) {
        final EConfigValueType type = EConfigValueType.fromValueClass(field.getType());
        // A field type with no value type fails the whole walk, in either direction, rather than
        // being skipped.
        if (type == null) {
            throw new IllegalArgumentException("Unsupported config field type: " + field);
        }
        return type;
    }

    /**
     * @return the instance fields of the class, superclass fields first, made accessible
     */
    private static List<Field> getFields(final Class<?> clazz) {
        final List<Field> fields = new ArrayList<>();
        // Walks up from the class to, but not including, Object, and inserts each level at the
        // front, so for B extends A the list holds A's fields before B's.
        for (Class<?> c = clazz; c != Object.class; c = c.getSuperclass()) {
            final List<Field> own = new ArrayList<>();
            for (final Field field : c.getDeclaredFields()) {
                final int modifiers = field.getModifiers();
                // Transient fields are neither stored nor read back; static and synthetic fields
                // are left out as well.
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                    // Lets private fields be read and written without getters or setters.
                    field.setAccessible(true);
                    own.add(field);
                }
            }
            fields.addAll(0, own);
        }
        return fields;
    }

    private static <C> C newInstance(final Class<C> clazz) {
        try {
            // Any declared no-argument constructor works, even a private one, because access is
            // granted first. A class without one, or whose constructor throws, fails with
            // IllegalArgumentException naming the class.
            final Constructor<C> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (final ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create config " + clazz.getName(), e);
        }
    }

    private static Object get(final Field field, final Object config) {
        try {
            return field.get(config);
        } catch (final IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(final Field field, final Object config, final Object value) {
        try {
            field.set(config, value);
        } catch (final IllegalAccessException e) {
            // Wrapped unchecked; when it comes from a leaf write in read, it is caught there
            // together with decode failures and ignored when not strict.
            throw new IllegalStateException(e);
        }
    }

    /**
     * A leaf value of a config: its tag, its value type and its value (may be null).
     */
    public record Leaf(String tag, EConfigValueType type, Object value) {

        /** @return the value as item text, or null */
        public String text() {
            // A null value gives null text rather than a string, so when fromTexts reads it back
            // it counts as missing and keeps the default.
            return value == null ? null : type.encode(value);
        }
    }
}
