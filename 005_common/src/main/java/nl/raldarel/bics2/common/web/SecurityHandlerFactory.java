/*
 * Builds Jetty ConstraintSecurityHandler instances for one realm and keeps each one it creates, so
 * that enforceDataConfidential can later switch all their mappings to secure transport. A basic
 * handler combines ALLOWED mappings for listed open paths with a catch-all mapping that requires
 * one of the service access roles, and it checks users through an inner LoginService that asks
 * IWebLogonService. The factory also produces a JDK HttpServer Basic authenticator that lets
 * listed path-and-query URIs through without credentials. Handlers created after
 * enforceDataConfidential pick up secure transport from the shared dataConstraint field.
 */
package nl.raldarel.bics2.common.web;

import com.google.common.base.Preconditions;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.sun.net.httpserver.Authenticator;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpPrincipal;

import java.net.URI;
import java.security.Principal;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import javax.security.auth.Subject;

import org.eclipse.jetty.ee10.servlet.security.ConstraintMapping;
import org.eclipse.jetty.ee10.servlet.security.ConstraintSecurityHandler;
import org.eclipse.jetty.security.Constraint;
import org.eclipse.jetty.security.DefaultIdentityService;
import org.eclipse.jetty.security.IdentityService;
import org.eclipse.jetty.security.LoginService;
import org.eclipse.jetty.security.RolePrincipal;
import org.eclipse.jetty.security.SecurityHandler;
import org.eclipse.jetty.security.UserIdentity;
import org.eclipse.jetty.security.UserPrincipal;
import org.eclipse.jetty.security.authentication.BasicAuthenticator;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Session;
import org.eclipse.jetty.util.security.Credential;

/**
 * Factory to create multiple security handlers.
 *
 */
class SecurityHandlerFactory {

    private static final String ALL_MAPPING = "/*";

    private final String realm;
    /**
     * Holds each handler built since the last clearHandlers, so that a later
     * enforceDataConfidential call reaches it.
     */
    private final List<ConstraintSecurityHandler> securityHandlers = new ArrayList<>();
    /**
     * The transport applied to every new constraint; it stays INHERIT until
     * enforceDataConfidential sets SECURE, and nothing here sets it back, clearHandlers included.
     */
    private Constraint.Transport dataConstraint = Constraint.Transport.INHERIT;

    SecurityHandlerFactory(String realm) {
        this.realm = realm;
    }

    /**
     * Clear security handlers.
     */
    void clearHandlers() {
        // Only forgets the handlers: handlers already returned keep working, and dataConstraint is
        // left as it is.
        securityHandlers.clear();
    }

    /**
     * Enforce secure connections. Existing handlers are updated, and new handlers will be updated.
     */
    void enforceDataConfidential() {
        dataConstraint = Constraint.Transport.SECURE;
        for (ConstraintSecurityHandler handler : securityHandlers) {
            for (ConstraintMapping mapping : handler.getConstraintMappings()) {
                // Each mapping gets a rebuilt constraint that copies the old settings and changes
                // only the transport.
                Constraint updated = new Constraint.Builder(mapping.getConstraint())
                        .transport(dataConstraint)
                        .build();
                mapping.setConstraint(updated);
            }
        }
    }

    /**
     * Create security handler without security.
     *
     * @return
     */
    SecurityHandler newNoneHandler() {
        ConstraintSecurityHandler securityHandler = new ConstraintSecurityHandler();

        String securityPath = ALL_MAPPING;
        ConstraintMapping mapping = getNoConstraintsMapping(securityPath);
        securityHandler.addConstraintMapping(mapping);
        securityHandlers.add(securityHandler);
        return securityHandler;
    }

    /**
     * Get mapping without constraints.
     *
     * @param securityPath
     * @return
     */
    private ConstraintMapping getNoConstraintsMapping(String securityPath) {
        ConstraintMapping mapping = new ConstraintMapping();
        // Once dataConstraint is SECURE, even the open paths require a confidential connection.
        Constraint constraint = new Constraint.Builder(Constraint.ALLOWED)
                .transport(dataConstraint)
                .build();
        mapping.setPathSpec(securityPath);
        mapping.setConstraint(constraint);
        return mapping;
    }

    /**
     * Create security handler with basic security for all paths.
     *
     * @param logonService
     * @param noSecurityPaths paths without security.
     * @return
     */
    SecurityHandler newBasicHandler(IWebLogonService logonService, String... noSecurityPaths) {
        ConstraintSecurityHandler securityHandler = new ConstraintSecurityHandler();
        // add mapping to each path without any security constraint.
        addNoSecurityPathConstraints(securityHandler, noSecurityPaths);
        // secure all, all get checked from first to last.
        ConstraintMapping constraintMapping = getBasicAuthConstraints(logonService);
        securityHandler.addConstraintMapping(constraintMapping);
        // setup basic auth with login service and authenticator
        securityHandler.setRealmName(realm);
        // The realm name doubles as the LoginService name, and username and password checks go
        // through logonService.
        securityHandler.setLoginService(new OwnLoginService(realm, logonService));
        securityHandler.setAuthenticator(new BasicAuthenticator());
        securityHandlers.add(securityHandler);
        return securityHandler;
    }

    /**
     * Get constraint requiring basic authentication.
     *
     * @param logonService
     * @return
     */
    private ConstraintMapping getBasicAuthConstraints(IWebLogonService logonService) {
        ConstraintMapping mapping = new ConstraintMapping();
        // With SPECIFIC_ROLE a user needs at least one of the service access roles; the roles are
        // copied into an array here, so later changes to that collection are not seen by this
        // handler.
        Constraint constraint = new Constraint.Builder()
                .name("basic-auth")
                .authorization(Constraint.Authorization.SPECIFIC_ROLE)
                .roles(Iterables.toArray(logonService.getServiceAccessRoles(), String.class))
                .transport(dataConstraint)
                .build();
        mapping.setPathSpec(ALL_MAPPING);
        mapping.setConstraint(constraint);
        return mapping;
    }

    /**
     * Add mappings to constraint security handler, for each given path.
     *
     * @param securityHandler
     * @param noSecurityPaths
     */
    private void addNoSecurityPathConstraints(ConstraintSecurityHandler securityHandler, String[] noSecurityPaths) {
        for (String noSecurityPath : noSecurityPaths) {
            Preconditions.checkArgument(!noSecurityPath.equals(ALL_MAPPING), "expect specific path 'no' security path");
            ConstraintMapping mapping = getNoConstraintsMapping(noSecurityPath);
            securityHandler.addConstraintMapping(mapping);
        }
    }

    /**
     * Login service with a name and web logon service.
     */
    private static class OwnLoginService implements LoginService {

        private final String name;
        private final IWebLogonService webLogonService;
        /**
         * The default identity service, which setIdentityService can replace.
         */
        private IdentityService identityService = new DefaultIdentityService();

        /**
         * Create service with name and logon service.
         *
         * @param name
         * @param webLogonService
         */
        OwnLoginService(String name, IWebLogonService webLogonService) {
            this.name = name;
            this.webLogonService = webLogonService;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public UserIdentity login(String username, Object credentials, Request request, Function<Boolean, Session> getOrCreateSession) { 
            // An unknown user gives null, which means a failed login.
            IUserCredentials userCredentials = webLogonService.getUserCredentials(username);
            if (userCredentials != null) {

                String[] roles = Iterables.toArray(userCredentials.getAuthorizedRoleNames(), String.class);
                Credential credential = mapToJettyCredential(userCredentials);
                UserPrincipal principal = new UserPrincipal(userCredentials.getLoginName(), credential);

                // UserPrincipal.authenticate passes the supplied credentials to the Credential
                // built above, so the password check ends in isPasswordMatch.
                if (principal.authenticate(credentials)) {
                    Subject subject = createSubject(principal, credential, roles);
                    // The roles come from getAuthorizedRoleNames at login time and are what the
                    // SPECIFIC_ROLE constraint is checked against.
                    return identityService.newUserIdentity(subject, principal, roles);
                }
            }
            return null;
        }

        @Override
        public boolean validate(UserIdentity user) {
            String username = user.getUserPrincipal().getName();
            // Only checks that the user still exists; the password and roles are not checked
            // again.
            return webLogonService.getUserCredentials(username) != null;
        }

        @Override
        public IdentityService getIdentityService() {
            return identityService;
        }

        @Override
        public void setIdentityService(IdentityService service) {
            identityService = service;
        }

        @Override
        public void logout(UserIdentity user) {
            // nothing to do
        }

        /**
         * Create subject given principal, credential, roles, etc.
         *
         * @param principal
         * @param credential
         * @param roles
         * @return
         */
        private static Subject createSubject(Principal principal, Credential credential, String[] roles) {
            Subject subject = new Subject();
            subject.getPrincipals().add(principal);
            subject.getPrivateCredentials().add(credential);
            for (String role : roles) {
                subject.getPrincipals().add(new RolePrincipal(role));
            }
            // Read-only, so the principals and credentials of this subject cannot be changed
            // later.
            subject.setReadOnly();
            return subject;
        }

        /**
         * Map to Jetty Credential that checks the password against the user credentials.
         *
         * @param userCredentials
         * @return
         */
        private static Credential mapToJettyCredential(IUserCredentials userCredentials) {
            return new Credential() {

                @Override
                public boolean check(Object credentials) {
                    // Only char[] and String credentials are checked; any other type fails.
                    if (credentials instanceof char[] chars) {
                        return userCredentials.isPasswordMatch(new String(chars));
                    } else if (credentials instanceof String s) {
                        return userCredentials.isPasswordMatch(s);
                    }
                    return false;
                }
            };
        }
    }

    /**
     * Get Authenticator that skips basic authentication for the given URIs, like WSDL requests.
     *
     * @param logonService
     * @param noAuthUris
     * @return
     */
    Authenticator newIgnoreWsdlAuthenticator(IWebLogonService logonService, String... noAuthUris) {

        // Entries must hold the path and the query joined by "?", exactly as authenticate builds
        // them.
        List<String> noAuthUriList = Lists.newArrayList(noAuthUris);

        return new com.sun.net.httpserver.BasicAuthenticator(realm) {

            @Override
            public Result authenticate(HttpExchange exchange) {
                URI requestURI = exchange.getRequestURI();
                // For "/service?wsdl" this gives "/service?wsdl"; with no query string getQuery
                // returns null, giving "/service?null", so an entry without a query never matches.
                String url = requestURI.getPath() + "?" + requestURI.getQuery();

                if (noAuthUriList.contains(url)) {
                    // Listed URIs pass with an empty user name in this realm, and checkCredentials
                    // is not called for them.
                    return new Success(new HttpPrincipal("", realm));
                }

                return super.authenticate(exchange);
            }

            @Override
            public boolean checkCredentials(String user, String password) {

                IUserCredentials result = logonService.getUserCredentials(user);
                // The user must exist, the password must match, and the user's roles must overlap
                // the service access roles, so roles {"a","b"} against {"b"} pass and {"a"}
                // against {"b"} fails.
                return result != null && result.isPasswordMatch(password)
                        && !Sets.intersection(result.getAuthorizedRoleNames(), logonService.getServiceAccessRoles()).isEmpty();
            }
        };
    }
}
