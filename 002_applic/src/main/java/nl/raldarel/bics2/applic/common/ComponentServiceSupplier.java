/*
 * Backs the application's component services. Tasks run on a Scheduler with a UTC clock, and SOAP,
 * REST, token-secured REST and web-app services are published on the shared WebServer at paths
 * taken from ServicesGlobalConfig. Each task or service id must map to a known enum value and can
 * be registered once per activation. deactivate removes the web services, stops the scheduler and
 * clears the registrations. Web logons go through IAuthenticationService, with system users
 * refused, and task status updates are kept for getTaskStatusSet.
 */
package nl.raldarel.bics2.applic.common;

import com.google.common.base.Preconditions;
import com.google.common.base.Supplier;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import nl.raldarel.bics2.applic.access.IAuthenticationService;
import nl.raldarel.bics2.common.EBics2Service;
import nl.raldarel.bics2.common.EBics2Task;
import nl.raldarel.bics2.common.access.config.IConfigQueryService;
import nl.raldarel.bics2.common.component.RestResources;
import nl.raldarel.bics2.common.component.TaskBase;
import nl.raldarel.bics2.common.component.config.ServiceConfig;
import nl.raldarel.bics2.common.component.config.ServicesGlobalConfig;
import nl.raldarel.bics2.common.component.config.TaskConfig;
import nl.raldarel.bics2.common.component.management.IComponentServiceSupplier;
import nl.raldarel.bics2.common.entity.config.EAuthorization;
import nl.raldarel.bics2.common.web.IUserCredentials;
import nl.raldarel.bics2.common.web.IWebLogonService;
import nl.raldarel.bics2.common.web.WebServer;
import nl.raldarel.bics2.common.web.authorization.AuthenticationFilterConfig;
import nl.technolution.core.Log;
import nl.technolution.core.scheduler.ETaskStatus;
import nl.technolution.core.scheduler.FixedIntervalSchedule;
import nl.technolution.core.scheduler.ISchedule;
import nl.technolution.core.scheduler.ITaskControl;
import nl.technolution.core.scheduler.Scheduler;

import org.slf4j.Logger;

public final class ComponentServiceSupplier implements IComponentServiceSupplier {

    private static final Logger LOG = Log.getLogger();

    // time (in seconds) to wait before canceling tasks on stop request
    private static final int TASKSTOP_TIMEOUT_SEC = 3;

    private static final String[] NO_CACHING_URIS = new String[]{"/", "/#/", "/index.html"};

    private final Scheduler scheduler = new Scheduler(Clock.systemUTC());

    /**
     * A concurrent map, so the live entry view from getTaskStatusSet can be iterated while
     * updateStatus writes to it. Keys are task ids and values are the latest reported status.
     */
    private final Map<String,ETaskStatus> taskStatusMap = Maps.newConcurrentMap();

    private final EnumSet<EBics2Task> registeredTasks = EnumSet.noneOf(EBics2Task.class);
    private final EnumSet<EBics2Service> registeredServices = EnumSet.noneOf(EBics2Service.class);

    private final IConfigQueryService configDataService;
    private final IAuthenticationService authorizationService;
    private final WebServer theWebServer;

    public ComponentServiceSupplier(WebServer webServer, IConfigQueryService dataService, IAuthenticationService authService) {
        this.configDataService = dataService;
        this.authorizationService = authService;
        this.theWebServer = webServer;
    }

    /**
     * Returns the map's live view, so callers see later updates and an empty set once deactivate
     * clears it.
     */
    public Set<Map.Entry<String,ETaskStatus>> getTaskStatusSet() {
        return taskStatusMap.entrySet();
    }

    @Override
    public void activate() {
        scheduler.start();
    }

    /**
     * Services are removed before the scheduler stops. The stop waits at most three seconds, and a
     * timeout only logs a warning. Clearing the registrations afterwards lets the same ids
     * register again.
     */
    @Override
    public void deactivate() {
        theWebServer.removeAllServices();
        if (!scheduler.stop(TASKSTOP_TIMEOUT_SEC, TimeUnit.SECONDS)) {
            LOG.warn("Not all tasks stopped in time, continuing anyway");
        }

        registeredTasks.clear();
        registeredServices.clear();
        taskStatusMap.clear();
    }

    /**
     * The id is registered before addTask, so an unknown or repeated id throws before anything is
     * scheduled.
     */
    @Override
    public void createTask(String taskId, TaskBase taskImpl) {
        EBics2Task task = registerTask(taskId);
        scheduler.addTask(taskImpl, task.getId(), createTaskControl(task, taskImpl::getTaskConfig));
    }

    @Override
    public void createSoapService(String serviceId, Object serviceImpl) {
        EBics2Service service = registerService(serviceId);

        ServicesGlobalConfig servicesConfig = configDataService.getGlobalConfig(ServicesGlobalConfig.class);
        ServiceConfig serviceConfig = service.getConfig(servicesConfig);

        theWebServer.addSoapService(serviceConfig.getPath(), createLogonService(service.getAuthorization()), serviceImpl);
    }

    @Override
    public void createRestService(String serviceId, RestResources resources) {
        EBics2Service service = registerService(serviceId);

        ServicesGlobalConfig servicesConfig = configDataService.getGlobalConfig(ServicesGlobalConfig.class);
        ServiceConfig serviceConfig = service.getConfig(servicesConfig);

        theWebServer.addRestService(serviceConfig.getPath(), createLogonService(service.getAuthorization()), resources);
    }

    @Override
    public void createWebService(String serviceId, String warFileName) {
        EBics2Service service = registerService(serviceId);

        ServicesGlobalConfig servicesConfig = configDataService.getGlobalConfig(ServicesGlobalConfig.class);
        ServiceConfig serviceConfig = service.getConfig(servicesConfig);

        // Web apps get no logon service. The root, "/#/" and index.html URIs are marked as not to
        // be cached.
        theWebServer.addWebApp(serviceConfig.getPath(), null, warFileName, NO_CACHING_URIS);
    }

    /**
     * This method takes the enum directly but still registers its id, so duplicates are rejected.
     * Access is guarded by a token filter built from the resources' excluded paths and the
     * service's session timeout.
     */
    public void createTokenSecuredRestService(EBics2Service service, RestResources restResources) {
        registerService(service.getId());
        ServicesGlobalConfig servicesConfig = configDataService.getGlobalConfig(ServicesGlobalConfig.class);
        ServiceConfig serviceConfig = service.getConfig(servicesConfig);

        AuthenticationFilterConfig config = new AuthenticationFilterConfig(restResources.getExcludedPaths(), serviceConfig.getSessionTimeout());

        theWebServer.addRestTokenSecuredService(serviceConfig.getPath(), config, restResources);
    }

    private EBics2Task registerTask(String internalId) {
        // An id that fromId cannot map throws NullPointerException, and a repeated id throws
        // IllegalStateException. For example, calling createTask twice with one id fails on the
        // second call.
        EBics2Task taskId = Preconditions.checkNotNull(EBics2Task.fromId(internalId));
        Preconditions.checkState(!registeredTasks.contains(taskId), "Task " + taskId + " can be registered only once");

        registeredTasks.add(taskId);

        return taskId;
    }

    private EBics2Service registerService(String internalId) {
        EBics2Service serviceId = Preconditions.checkNotNull(EBics2Service.fromId(internalId));
        Preconditions.checkState(!registeredServices.contains(serviceId), "Service " + serviceId + " can be registered only once");

        registeredServices.add(serviceId);

        return serviceId;
    }

    private IWebLogonService createLogonService(EAuthorization serviceAuthorization) {
        return new IWebLogonService() {
            @Override
            public IUserCredentials getUserCredentials(String userName) {
                IUserCredentials credentials = authorizationService.getUserCredentials(userName);
                // An unknown user and a system user both come back as null, so callers cannot tell
                // them apart.
                if (credentials != null && credentials.isSystemUser()) {
                    // For BICS2 this is equivalent to unknown user
                    LOG.info("Not allowed to login with system user");
                    return null;
                }
                return credentials;
            }

            @Override
            public ImmutableSet<String> getServiceAccessRoles() {
                return EAuthorization.getRoleNames(serviceAuthorization);
            }
        };
    }

    private ITaskControl createTaskControl(EBics2Task task, Supplier<TaskConfig> taskConfigSupplier) {
        // baseTime is fixed when the control is created, so every schedule anchors its intervals
        // to that instant. Converting it to an Instant makes the zone used by now() irrelevant
        // next to the UTC scheduler clock.
        final OffsetDateTime baseTime = OffsetDateTime.now();

        return new ITaskControl() {
            @Override
            public ISchedule getSchedule() {
                // The config is read again on each getSchedule call, so a changed enabled flag or
                // interval takes effect in the next schedule.
                TaskConfig taskConfig = taskConfigSupplier.get();

                Instant refTime = baseTime.toInstant();
                Duration interval = taskConfig.getExecuteInterval();
                Duration retryInterval = taskConfig.getRetryInterval();

                return new FixedIntervalSchedule(taskConfig.isEnabled(), refTime, interval, retryInterval);
            }

            @Override
            public void updateStatus(ETaskStatus status) {
                LOG.debug("Status update for task {}: {}", task.getId(), status);

                taskStatusMap.put(task.getId(), status);
            }
        };
    }

}
