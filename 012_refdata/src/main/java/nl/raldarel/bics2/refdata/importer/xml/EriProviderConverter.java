/*
 * Builds a Provider entity from the ERI provider element of a RefdataReturnType by copying its
 * fields one by one. The erased flag and the converted last-update time go into the constructor,
 * and every other value is set afterwards. The three party flags arrive as strings and are turned
 * into booleans by parseBoolean.
 */
package nl.raldarel.bics2.refdata.importer.xml;

import java.time.OffsetDateTime;

import nl.enavigation.reftool.refws.ErEriproviderType;
import nl.enavigation.reftool.refws.RefdataReturnType;
import nl.raldarel.bics2.common.entity.refdata.Provider;
import nl.raldarel.bics2.common.util.xml.XmlHelper;

public final class EriProviderConverter implements IConverter<Provider> {

	@Override
	public Provider convert(RefdataReturnType returnType) {
		// Precondition: the return must carry a provider element, because its fields and its name
		// are read without a null check.
		final ErEriproviderType eriType = returnType.getErEriprovider();

		// The XML calendar is converted first because the Provider constructor takes it together
		// with the erased flag.
		final OffsetDateTime lastUpdate = XmlHelper.fromXmlCalendar(eriType.getLastupdate());
		final Provider provider = new Provider(eriType.isErased(), lastUpdate);
		provider.setProviderId(eriType.getProviderId());
        provider.setRefCodeOld(eriType.getCodeOld());
		// Only the local name variant is copied, so any other language variants in the name
		// element are dropped.
		provider.setName(eriType.getName().getLoc());

		// The system id is stored as gebruikerId, and the system email becomes the provider's
		// email.
		provider.setGebruikerId(eriType.getSystemId());
		provider.setEmail(eriType.getSystemEmail());

		provider.setContactName(eriType.getContactPers());
		provider.setTelephone(eriType.getContactTel());
		provider.setFax(eriType.getContactFax());
		provider.setAddress(eriType.getContactAddress());
		provider.setZipcode(eriType.getContactPostalCode());
		provider.setCity(eriType.getContactCity());
		provider.setCountry(eriType.getContactCountrycode());

		// Each flag is true only when the source string is exactly "Y".
		provider.setReceiveParty(parseBoolean(eriType.getReceiveParty()));
		provider.setInvoiceParty(parseBoolean(eriType.getInvoiceParty()));
		provider.setResponseParty(parseBoolean(eriType.getResponseParty()));

		provider.setErinotMsgVersion(eriType.getErinotMsgVersion());
		provider.setErimanMsgVersion(eriType.getErimanMsgVersion());
		provider.setPaxlstMsgVersion(eriType.getPaxlstMsgVersion());

		provider.setSource(eriType.getSource());
        provider.setVersion(eriType.getVersion());
		return provider;
	}

	/**
	 * This is an exact, case-sensitive match: "Y" gives true, while null, "y", "N" and any other
	 * string give false.
	 */
	private static boolean parseBoolean(String value) {
		return "Y".equals(value);
	}

}
