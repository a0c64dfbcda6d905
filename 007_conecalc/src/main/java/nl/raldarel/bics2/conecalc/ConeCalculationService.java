/*
 * Runs the cone calculation component's lifecycle: after injection, initialize checks the
 * reference query service and subscribes a logging listener to the shared message event. Start
 * then registers the REST service, handing it the reference service and its own logging error
 * handler through context providers. The component framework is expected to call initialize before
 * start, because start uses the injected fields. Getting and setting the state are delegated to a
 * per-component StateStore.
 */
package nl.raldarel.bics2.conecalc;

import com.google.common.base.Preconditions;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

import nl.raldarel.bics2.common.EBics2Service;
import nl.raldarel.bics2.common.access.reference.IReferenceQueryService;
import nl.raldarel.bics2.common.component.EComponentState;
import nl.raldarel.bics2.common.component.IComponentServices;
import nl.raldarel.bics2.common.component.RestResources;
import nl.raldarel.bics2.common.component.management.EventDefinition;
import nl.raldarel.bics2.common.component.management.IComponent;
import nl.raldarel.bics2.common.component.management.StateStore;
import nl.raldarel.bics2.common.web.ContextProviders;
import nl.raldarel.bics2.conecalc.restservice.ConeCalcRestService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The cone calculation service.
 */
@Singleton
public final class ConeCalculationService implements IComponent {
    
    private static final Logger LOG = LoggerFactory.getLogger(ConeCalculationService.class.getName());
    
    @Inject
    private IReferenceQueryService referenceQueryService;
    
    @Inject
    private EventDefinition<IExtendedCCMessageEventListener> messageEvent;
    
    private final StateStore stateStore = new StateStore(getName());
    
    @Override
    public void initialize() {
        // Fails fast with a NullPointerException if injection left the reference service unset,
        // before start would hand it to the REST layer.
        Preconditions.checkNotNull(referenceQueryService);
        // With this component as owner, anything published on the message event is logged, such as
        // errors from the query service that ConeCalculationModule provides.
        messageEvent.subscriber().addListener(this,
                (IExtendedCCMessageEventListener) (messageId, messageDetails) -> LOG.error("Error in message: {} - {}",
                        messageId, messageDetails));
    }
    
    @Override
    public void start(IComponentServices services) {
        ContextProviders providers = new ContextProviders();
        // Registered types are what fill the @Context fields of ConeCalcRestService.
        providers.add(IReferenceQueryService.class, referenceQueryService);
        // This handler logs directly instead of publishing on messageEvent, so REST calculation
        // errors do not reach the event's subscribers.
        providers.add(IExtendedCCMessageEventListener.class,
                (IExtendedCCMessageEventListener) (messageId, messageDetails) -> LOG.error("Error in message: {} - {}.",
                        messageId, messageDetails));
        RestResources resources = new RestResources.Builder()
                .withContextProviders(providers)
                .addRestServices(new ConeCalcRestService())
                .build();
        // The REST service is registered under the cone calculation REST service id.
        services.createRestService(EBics2Service.CC_REST.getId(), resources);
    }
    
    @Override
    public EComponentState getState() {
        return stateStore.getState();
    }
    
    @Override
    public void setState(EComponentState state) {
        stateStore.setState(state);
    }
}
