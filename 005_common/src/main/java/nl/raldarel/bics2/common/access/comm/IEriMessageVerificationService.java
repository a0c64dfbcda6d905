/*
 * Compares an old and a new version of a voyage or person extension and answers true when both
 * would give the same ERINOT or PAXLST for the given provider. Only the ERINOT comparison takes a
 * sender address.
 */
package nl.raldarel.bics2.common.access.comm;

import nl.raldarel.bics2.common.entity.compound.CPCargoVoyage;
import nl.raldarel.bics2.common.entity.compound.CPPersonExtension;
import nl.raldarel.bics2.common.entity.personal.Address;
import nl.raldarel.bics2.common.entity.refdata.Provider;

/**
 * Tells whether a change would alter the reported message.
 */
public interface IEriMessageVerificationService {

    boolean wouldProduceIdenticalErinot(CPCargoVoyage oldVoyage, CPCargoVoyage newVoyage, Provider provider,
            Address senderAddress);

    boolean wouldProduceIdenticalPaxlst(CPPersonExtension oldExt, CPPersonExtension newExt, Provider provider);
}
