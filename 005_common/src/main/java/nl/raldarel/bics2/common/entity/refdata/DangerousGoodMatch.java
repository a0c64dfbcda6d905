/*
 * DangerousGoodMatch is an immutable four-part search key (UN number, class, ADN classification
 * code, packing group) built through one factory for IMO matches and one for ADN matches. The
 * class field is shared by both kinds, and the kind is derived solely from whether the
 * classification code is null. equals and hashCode compare all four fields.
 */
package nl.raldarel.bics2.common.entity.refdata;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import java.util.Objects;

public final class DangerousGoodMatch {

    private final String unNr;

    /**
     * One field holds either the ADN or the IMO class; getAdnClass and getImoClass both return it
     * whatever kind the key is.
     */
    private final String adnOrImoClass;

    private final String adnClassifCode;

    private final String packingGroup;

    private DangerousGoodMatch(final String unNr, final String adnOrImoClass, final String adnClassifCode, final String packingGroup) {
        this.unNr = unNr;
        this.adnOrImoClass = adnOrImoClass;
        this.adnClassifCode = adnClassifCode;
        this.packingGroup = packingGroup;
    }

    /**
     * An IMO key always has a null classification code, so isImoMatch is true; the IMO class
     * itself may be null.
     */
    public static DangerousGoodMatch newImo(final String unNr, final String imoClass, final String packingGroup) {
        return new DangerousGoodMatch(unNr, imoClass, null, packingGroup);
    }

    /**
     * The ADN class is required and a null value throws NullPointerException with the given
     * message. A null classification code is accepted, but the resulting key then reports itself
     * as an IMO match.
     */
    public static DangerousGoodMatch newAdn(final String unNr, final String adnClass, final String adnClassifCode, final String packingGroup) {
        Preconditions.checkNotNull(adnClass, "ADN class can't be null");
        return new DangerousGoodMatch(unNr, adnClass, adnClassifCode, packingGroup);
    }

    /**
     * The kind is read from the classification code alone, so isAdnMatch and isImoMatch are always
     * opposites.
     */
    public boolean isAdnMatch() {
        return adnClassifCode != null;
    }

    public boolean isImoMatch() {
        return adnClassifCode == null;
    }

    public String getUnNr() {
        return unNr;
    }

    public String getAdnClass() {
        return adnOrImoClass;
    }

    public String getImoClass() {
        return adnOrImoClass;
    }

    public String getAdnClassifCode() {
        return adnClassifCode;
    }

    public String getPackingGroup() {
        return packingGroup;
    }

    @Override
    public String toString() {
        final MoreObjects.ToStringHelper result = MoreObjects.toStringHelper(this)
                .add("unNr", unNr)
                .add("adnOrImoClass", adnOrImoClass);

        return result.add("adnClassifCode", adnClassifCode)
                .add("packingGroup", packingGroup)
                .toString();
    }

    @Override
    public int hashCode() {
        return Objects.hash(unNr, adnOrImoClass, adnClassifCode, packingGroup);
    }

    /**
     * An instanceof check is enough here because the class is final; all four fields are compared
     * null-safely, consistent with hashCode.
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj == null) {
            return false;
        }

        if (!(obj instanceof DangerousGoodMatch)) {
            return false;
        }

        final DangerousGoodMatch other = (DangerousGoodMatch) obj;

        return
            Objects.equals(this.unNr, other.unNr)
            && Objects.equals(this.adnOrImoClass, other.adnOrImoClass)
            && Objects.equals(this.adnClassifCode, other.adnClassifCode)
            && Objects.equals(this.packingGroup, other.packingGroup);
    }

}
