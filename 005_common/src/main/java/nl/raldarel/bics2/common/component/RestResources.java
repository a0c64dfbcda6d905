/*
 * Immutable bundle that hands a REST setup its service objects, injectable context providers and
 * authentication-free paths. A Builder gathers them: services accumulate over calls, while each
 * call replaces the providers and paths. Calling build copies the builder's current state into a
 * new instance.
 */
package nl.raldarel.bics2.common.component;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import java.util.Arrays;
import java.util.Collection;
import java.util.Set;

import nl.raldarel.bics2.common.web.ContextProviders;

/**
 * The resources of a REST service: the service objects, the context providers they may inject
 * and the paths that need no authentication.
 */
public final class RestResources {

    private final ImmutableList<Object> restServices;
    private final ContextProviders contextProviders;
    private final ImmutableSet<String> excludedPaths;

    private RestResources(Builder builder) {
        // build() on the Guava list builder snapshots the services, so ones added later don't
        // reach this instance.
        this.restServices = builder.restServices.build();
        // Held by reference, not copied, so changes to the providers object show through.
        this.contextProviders = builder.contextProviders;
        this.excludedPaths = builder.excludedPaths;
    }

    /** @return the service objects, registered as given */
    public Collection<Object> getRestServices() {
        return restServices;
    }

    /** @return the providers that can be injected in the services */
    public ContextProviders getContextProviders() {
        return contextProviders;
    }

    /** @return paths excluded from authentication */
    public Set<String> getExcludedPaths() {
        return excludedPaths;
    }

    /**
     * Builder of {@link RestResources}.
     */
    public static final class Builder {

        private final ImmutableList.Builder<Object> restServices = ImmutableList.builder();
        /**
         * Each builder gets its own empty providers object unless one is set.
         */
        private ContextProviders contextProviders = new ContextProviders();
        private ImmutableSet<String> excludedPaths = ImmutableSet.of();

        /**
         * @param providers the providers that can be injected in the services
         * @return this builder
         */
        public Builder withContextProviders(ContextProviders providers) {
            this.contextProviders = providers;
            return this;
        }

        /**
         * Adds service objects; may be called more than once.
         *
         * @param services the service objects
         * @return this builder
         */
        public Builder addRestServices(Object... services) {
            // Guava's builder rejects null elements with NullPointerException, so every service
            // must be non-null.
            restServices.addAll(Arrays.asList(services));
            return this;
        }

        /**
         * @param paths paths excluded from authentication
         * @return this builder
         */
        public Builder withExcludedPaths(Set<String> paths) {
            // Copied into an immutable set; a later call replaces the earlier paths rather than
            // merging with them.
            this.excludedPaths = ImmutableSet.copyOf(paths);
            return this;
        }

        /** @return the resources */
        public RestResources build() {
            // Can be called more than once; each result holds the services added so far.
            return new RestResources(this);
        }
    }
}
