package nl.raldarel.bics2.comm.persistence.access;

import java.time.ZonedDateTime;

import nl.raldarel.bics2.comm.entity.Message;
import nl.raldarel.bics2.common.access.comm.EriResponse;

/**
 * Stores received responses.
 */
public interface IMessageRetrievalFacade {

    /**
     * Stores a response with its request and tells the application.
     *
     * @return false when the response answers no request that waits for one
     */
    boolean saveReponseMessage(Message message, EriResponse eriResponse);

    /**
     * @return whether a request created since the time still waits for its response
     */
    boolean isExpectingResponse(ZonedDateTime startOfSearch);
}
