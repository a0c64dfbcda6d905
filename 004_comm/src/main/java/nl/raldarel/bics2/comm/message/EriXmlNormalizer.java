/*
 * Rewrites String values inside a JAXB object tree in place, mapping each through an EDIFACT
 * character set normalizer (UNOA or UNOC). normalizeStrings walks the object's own declared fields
 * by reflection and visits only those annotated with @XmlElement. It recurses into nested objects,
 * lists and other iterables.
 */
package nl.raldarel.bics2.comm.message;

import com.google.common.base.Function;

import jakarta.xml.bind.annotation.XmlElement;

import java.lang.reflect.Field;
import java.util.List;
import java.util.ListIterator;

import nl.raldarel.bics2.comm.edifact.EdifactNormalizer;

/**
 * Normalizes strings within data objects that are used to turn into XML.
 */
public final class EriXmlNormalizer {

  private EriXmlNormalizer() {
    // not to be instantiated.
  }

  /** Normalizes all {@link String} properties in the specified object using the UNOA character set. */
  public static void normalizeStringsUnoa(Object xmlObject) {
    normalizeStrings(xmlObject, input -> input != null ? EdifactNormalizer.normalizeUnoa(input) : null);
  }

  /** Normalizes all {@link String} properties in the specified object using the UNOC character set. */
  public static void normalizeStringsUnoc(Object xmlObject) {
    normalizeStrings(xmlObject, input -> input != null ? EdifactNormalizer.normalizeUnoc(input) : null);
  }

  private static void normalizeStrings(Object xmlObject, Function<String, String> func) {
    // getDeclaredFields returns only fields declared on this class, so fields inherited from a
    // superclass are not visited.
    for (Field field : xmlObject.getClass().getDeclaredFields()) {
      if (!field.isAnnotationPresent(XmlElement.class)) {
        continue;
      }

      Object child = getObject(field, xmlObject);
      if (child == null) {
        continue;
      }

      if (child instanceof List) {
        @SuppressWarnings("unchecked")
        ListIterator<Object> it = ((List<Object>) child).listIterator();
        while (it.hasNext()) {
          Object o = it.next();
          if (o instanceof String) {
            it.set(func.apply((String) o));
          } else {
            normalizeStrings(o, func);
          }
        }
      } else if (Iterable.class.isAssignableFrom(child.getClass())) {
        // Elements of iterables that are not Lists are only recursed into, never replaced, since
        // there is no way to set them.
        for (Object o : (Iterable<?>) child) {
          normalizeStrings(o, func);
        }
      } else if (child.getClass().equals(String.class)) {
        try {
          String newValue = func.apply(child.toString());
          // field.set works on private fields because getObject already called setAccessible(true)
          // on this field.
          field.set(xmlObject, newValue);
        } catch (IllegalArgumentException | IllegalAccessException e) {
          throw new IllegalStateException(e);
        }
      } else {
        normalizeStrings(child, func);
      }
    }
  }

  private static Object getObject(Field field, Object obj) {
    try {
      field.setAccessible(true);
      return field.get(obj);
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
  }
}
