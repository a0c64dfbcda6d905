package nl.raldarel.bics2.common.entity.refdata;

import jakarta.persistence.Column;
import jakarta.persistence.MappedSuperclass;

import java.time.OffsetDateTime;

import nl.raldarel.bics2.common.entity.ELanguage;

/**
 * Shared base for reference entries with a name in four languages plus a local name. Only the
 * local name is required, and each name holds up to 255 characters.
 */
@MappedSuperclass
public abstract class TranslatableReferenceEntry extends ReferenceEntity {

    private static final int MAX_NAME_LENGTH = 255;

    @Column(length = MAX_NAME_LENGTH, nullable = false)
    protected String nameLocal;

    @Column(length = MAX_NAME_LENGTH)
    protected String nameNl;

    @Column(length = MAX_NAME_LENGTH)
    protected String nameDe;

    @Column(length = MAX_NAME_LENGTH)
    protected String nameEn;

    @Column(length = MAX_NAME_LENGTH)
    protected String nameFr;

    /**
     * Creates an entry with the given erased state and last modification time.
     */
    public TranslatableReferenceEntry(boolean isErased, OffsetDateTime lastModified) {
        super(isErased, lastModified);
    }

    /**
     * Chains to ReferenceEntity(), so the entry starts not erased with no last-modified time.
     */
    protected TranslatableReferenceEntry() {
        // Empty code intentional
    }

    public final String getNameLocal() {
        return nameLocal;
    }

    /**
     * @see #nameLocal
     */
    public final void setNameLocal(String nameLocal) {
        this.nameLocal = nameLocal;
    }

    public final String getNameNl() {
        return nameNl;
    }

    /**
     * @see #nameNl
     */
    public final void setNameNl(String nameNl) {
        this.nameNl = nameNl;
    }

    public final String getNameDe() {
        return nameDe;
    }

    /**
     * @see #nameDe
     */
    public final void setNameDe(String nameDe) {
        this.nameDe = nameDe;
    }

    public final String getNameEn() {
        return nameEn;
    }

    /**
     * @see #nameEn
     */
    public final void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public final String getNameFr() {
        return nameFr;
    }

    /**
     * @see #nameFr
     */
    public final void setNameFr(String nameFr) {
        this.nameFr = nameFr;
    }

    /**
     * Retrieves the entry's name for the specified language.
     * 
     * @param language
     *        Language to retrieve the name for. The local name is retrieved when the argument is
     *        <code>null</code>.
     * @return The name for the specified language, or the local name for an unknown language.
     */
    public final String getName(ELanguage language) {
        // A null language selects the local name.
        if (language == null) {
            return nameLocal;
        }

        switch (language) {
        case DE:
            return nameDe;
        case EN:
            return nameEn;
        case FR:
            return nameFr;
        case NL:
            return nameNl;
        // A language without its own column falls back to the local name, unlike
        // ReportingPoint.getName, which returns null. The translation returned for a known
        // language may still be null, since only nameLocal is non-nullable.
        default:
            return nameLocal;
        }
    }
}
