/*
 * Base of the PAXLST generators: subclasses write the new, modification and cancellation lists,
 * and the statics give the codes they share. getMessageType maps a person type to its list kind,
 * which supplies the party qualifier and the document code. getDocCode and getNonEmptyOrDefault
 * fill the travel document fields.
 */
package nl.raldarel.bics2.comm.message;

import com.google.common.base.Strings;

import nl.raldarel.bics2.comm.entity.Message;
import nl.raldarel.bics2.common.access.comm.SenderConfigReadOnly;
import nl.raldarel.bics2.common.entity.compound.CPPersonExtension;
import nl.raldarel.bics2.common.entity.file.EIdDocumentType;
import nl.raldarel.bics2.common.entity.file.EPersonType;
import nl.raldarel.bics2.common.entity.refdata.Provider;

/**
 * Makes PAXLST messages; the statics hold the mappings that all PAXLST formats share.
 */
public abstract class PaxlstGenerator {

    /** The document type reported for a person without one. */
    protected static final EIdDocumentType ID_DOCUMENT_TYPE_DUMMY = EIdDocumentType.PASSPORT;

    /**
     * The kind of list per person type: the party qualifier of the persons and the document code of
     * the message.
     */
    public enum EPaxlstMessageType {
        /**
         * Passengers and stowaways share document code 745 and differ only by their party
         * qualifier.
         */
        CREW("FM", "250"),
        PASSENGER("FL", "745"),
        STOWAWAY("ZZZ", "745");

        private final String personType;
        private final String code;

        EPaxlstMessageType(final String personType, final String code) {
            this.personType = personType;
            this.code = code;
        }

        public String getPersonType() {
            return personType;
        }

        public String getCode() {
            return code;
        }
    }

    public abstract Message generateNewPaxlst(CPPersonExtension personData, SenderConfigReadOnly senderConfig,
            Provider provider);

    /**
     * Modification and cancellation also take the id of the message they replace.
     */
    public abstract Message generateModificationPaxlst(CPPersonExtension personData, SenderConfigReadOnly senderConfig,
            Provider provider, String previousMessageId);

    public abstract Message generateCancellationPaxlst(CPPersonExtension personData, SenderConfigReadOnly senderConfig,
            Provider provider, String previousMessageId);

    /**
     * Matches by constant name, so every EPersonType name must also be an EPaxlstMessageType name,
     * or valueOf throws IllegalArgumentException.
     */
    public static EPaxlstMessageType getMessageType(final EPersonType personType) {
        return EPaxlstMessageType.valueOf(personType.name());
    }

    /**
     * @return the travel document code: P passport, I identity card, AC crew member certificate, F other
     */
    public static String getDocCode(final EIdDocumentType documentType) {
        // The switch covers every document type; a null type throws NullPointerException.
        return switch (documentType) {
            case PASSPORT -> "P";
            case EUROIDCARD -> "I";
            case SEAMANCARD -> "AC";
            case DRIVERLICENCE -> "F";
        };
    }

    public static String getNonEmptyOrDefault(final String value, final String defaultValue) {
        // Null and empty both give the default; a value of only spaces is kept.
        return Strings.isNullOrEmpty(value) ? defaultValue : value;
    }
}
