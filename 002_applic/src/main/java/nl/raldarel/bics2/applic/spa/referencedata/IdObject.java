package nl.raldarel.bics2.applic.spa.referencedata;

import nl.raldarel.bics2.common.entity.ELanguage;

/**
 * The minimum relevant information for a reference object that distinguishes itself from others.
 */
public final class IdObject implements IIdObject {
    /**
     * Fields have no setters, so an instance never changes after construction.
     */
    private String id;
    /**
     * Null for entities whose names are not language dependent, such as addresses, hulls and
     * providers.
     */
    private ELanguage language;
    /**
     * Display name, already resolved in the language above when one is set.
     */
    private String name;
    /**
     * Erased objects are still returned, so clients can show existing references to them.
     */
    private boolean erased;

    /**
     * Creates a new instance of the IdObject for the given id, language, name and erased flag.
     *
     * @param id Identifier for the reference object
     * @param language Language for the reference object
     * @param name Name for the reference object in given language
     * @param erased Whether the reference object has been erased
     */
    public IdObject(final String id, final ELanguage language, final String name, final boolean erased) {
        this.id = id;
        this.language = language;
        this.name = name;
        this.erased = erased;
    }

    /**
     * Returns the id.
     *
     * @return Identifier for the reference object
     */
    @Override
    public String getId() {
        return id;
    }

    /**
     * Returns the language.
     *
     * @return Language for the reference object
     */
    public ELanguage getLanguage() {
        return language;
    }

    /**
     * Returns the name.
     *
     * @return Name for the reference object in given language
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * Indicates if the object has been erased.
     *
     * @return true when the object has been erased, otherwise false.
     */
    public boolean isErased() {
        return erased;
    }


}
