package nl.raldarel.bics2.conecalc;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;

import jakarta.inject.Singleton;

import nl.raldarel.bics2.common.access.conecalc.IConeCalcQueryService;
import nl.raldarel.bics2.common.access.reference.IReferenceQueryService;
import nl.raldarel.bics2.common.component.management.EventDefinition;
import nl.raldarel.bics2.common.entity.ELanguage;
import nl.raldarel.bics2.conecalc.api.ICCInput;
import nl.raldarel.bics2.conecalc.api.IDangerousGoodSupplier;
import nl.raldarel.bics2.conecalc.logic.ConeCalculatorLogic;
import nl.raldarel.bics2.conecalc.logic.ICCConfig;

/**
 * Guice module for the Cone calculation component.
 */
public final class ConeCalculationModule extends AbstractModule {
    
    /**
     * Provides the cone calculator query service.
     * 
     * @param referenceQueryService
     *            the reference query service for obtaining dangerous goods data
     * @param errorHandler
     *            the error handler for errors in the incoming JSON
     * @return the cone calculation query service
     */
    @Provides
    public IConeCalcQueryService getConeCalcQueryService(
        IReferenceQueryService referenceQueryService,
        IExtendedCCMessageEventListener errorHandler) {
        // This is the same value that ConeCalcRestService.getConfig returns. Change both together
        // so the query service and the REST endpoints calculate alike.
        ICCConfig config = () -> 1_100_000L;
        // One supplier is created per provided service and shared by every call of the returned
        // lambda.
        IDangerousGoodSupplier supplier = new DangerousGoodSupplier(referenceQueryService);
        // language.getValue() goes to ResultReasonTranslator, which accepts only en, nl, de or fr
        // (in any case) and throws for anything else.
        return (ICCInput input, ELanguage language) -> CCResultConverter.convertToCCResultInfo(
                ConeCalculatorLogic.calculate(input, supplier, config, errorHandler),
                language.getValue());
    }
    
    /**
     * Setup a subscription service for a message event, which is {@link Singleton}.
     *
     * @param idispatcher
     *            {@link EventDefinition.IDispatcher}
     * @return a message event
     */
    @Singleton
    @Provides
    public EventDefinition<IExtendedCCMessageEventListener> getMessageEvent(EventDefinition.IDispatcher idispatcher) {
        // This is a singleton so that the publisher and the subscriber work on one event.
        // ConeCalculationService.initialize adds its listener to this instance.
        return EventDefinition.createEvent(IExtendedCCMessageEventListener.class, idispatcher);
    }
    
    /**
     * Get the IMessageEventListener from the {@link IExtendedCCMessageEventListener} {@link Singleton}.
     *
     * @param messageEvent
     *            {@link IExtendedCCMessageEventListener} {@link EventDefinition} which is {@link Singleton}.
     * @return {@link IExtendedCCMessageEventListener}
     */
    @Provides
    public IExtendedCCMessageEventListener getCCMessageEventListener(
        EventDefinition<IExtendedCCMessageEventListener> messageEvent) {
        // The publisher of the single event forwards reported errors to the listeners subscribed
        // on messageEvent.
        return messageEvent.publisher();
    }
}
