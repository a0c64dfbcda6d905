/*
 * Keeps domain entities in a Guava cache with no size limit or expiry configured. Entries are
 * keyed by domain key plus class and returned cast to the requested type.
 */
package nl.raldarel.bics2.applic.common;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.util.Objects;

import nl.raldarel.bics2.common.entity.DomainEntity;

public final class DomainEntityCache {

    private final Cache<Key, DomainEntity> cache = CacheBuilder.newBuilder().build();

    public <T extends DomainEntity> T get(String domainKey, Class<T> type) {
        return type.cast(cache.getIfPresent(new Key(domainKey, type)));
    }

    public <T extends DomainEntity> void put(T entity) {
        // Entities are keyed by their runtime class, so one stored as a subclass is not found by a
        // lookup for its parent type. A second put with the same key replaces the first.
        cache.put(new Key(entity.getDomainKey(), entity.getClass()), entity);
    }

    /**
     * Two keys are equal when both the domain key and the class match. hashCode uses the same two
     * fields, so cache lookups agree with equals.
     */
    private static final class Key {
        private final String domainKey;
        private final Class<? extends DomainEntity> type;

        private Key(String domainKey, Class<? extends DomainEntity> type) {
            this.domainKey = domainKey;
            this.type = type;
        }

        @Override
        public int hashCode() {
            return Objects.hash(domainKey, type);
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }

            if (!(obj instanceof Key)) {
                return false;
            }

            Key other = (Key) obj;

            return Objects.equals(domainKey, other.domainKey) && Objects.equals(type, other.type);
        }

    }

}
