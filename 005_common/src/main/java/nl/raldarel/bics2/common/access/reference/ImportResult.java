/*
 * Immutable pair of an imported entity and the EImportAction saying whether it was created,
 * updated, left unchanged or skipped.
 */
package nl.raldarel.bics2.common.access.reference;

/**
 * The entity an import produced and what was done with it.
 *
 * @param <T> the entity type
 */
public final class ImportResult<T> {

    /**
     * What an import did.
     */
    public enum EImportAction {
        CREATED,
        UPDATED,
        NO_CHANGE,
        SKIPPED
    }

    /**
     * Generic, so hull and address imports share this type.
     */
    private final T entity;
    private final EImportAction action;

    public ImportResult(T entity, EImportAction action) {
        this.entity = entity;
        this.action = action;
    }

    public T getEntity() {
        return entity;
    }

    public EImportAction getAction() {
        return action;
    }
}
