/*
 * Converts a refdata Provider entity into the REST API Provider model with one static method. It
 * copies contact details, party flags, message versions, version and source, and converts
 * lastModified to epoch milliseconds. It carries a single name rather than localized names.
 */
package nl.raldarel.bics2.refdata.restservice.mapper;

import nl.raldarel.bics2.referencedata.api.model.Provider;

public final class ProviderMapper {

    private ProviderMapper() {

    }

    /**
     * The three party flags are read through is-getters, and gebruikerId is copied as it stands; a
     * null entity or a null lastModified throws NullPointerException.
     */
    public static Provider fromEntity(nl.raldarel.bics2.common.entity.refdata.Provider entity) {
        return new Provider()
                .providerId(entity.getProviderId())
                .refCodeOld(entity.getRefCodeOld())
                .name(entity.getName())
                .gebruikerId(entity.getGebruikerId())
                .email(entity.getEmail())
                .contactName(entity.getContactName())
                .telephone(entity.getTelephone())
                .address(entity.getAddress())
                .city(entity.getCity())
                .zipcode(entity.getZipcode())
                .country(entity.getCountry())
                .fax(entity.getFax())
                .receiveParty(entity.isReceiveParty())
                .invoiceParty(entity.isInvoiceParty())
                .responseParty(entity.isResponseParty())
                .erinotMsgVersion(entity.getErinotMsgVersion())
                .erimanMsgVersion(entity.getErimanMsgVersion())
                .paxlstMsgVersion(entity.getPaxlstMsgVersion())
                .version(entity.getVersion())
                .lastModified(entity.getLastModified().toInstant().toEpochMilli())
                .source(entity.getSource());
    }

}
