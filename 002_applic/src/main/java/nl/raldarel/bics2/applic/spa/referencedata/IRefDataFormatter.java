package nl.raldarel.bics2.applic.spa.referencedata;

import java.util.List;

import nl.raldarel.bics2.api.model.ColumnData;
import nl.raldarel.bics2.api.model.EColumnId;
import nl.raldarel.bics2.api.model.ELanguage;
import nl.raldarel.bics2.common.entity.DomainEntity;

/**
 * Interface for a formatter for a specific {@link DomainEntity} to a {@link ColumnData} list and the {@link IIdObject} representation.
 *
 * @param <T> The type of the {@link DomainEntity} for which this Formatter is responsible.
 */
@SuppressWarnings("javadoc") //Hide for default java doc generation
public interface IRefDataFormatter<T extends DomainEntity> {

    /**
     * Returns the column data list for the given entity and set of specific columns. The data is retrieved using the given language.
     *
     * @param entity Entity for which data is retrieved.
     * @param language Language to use for the data retrieval.
     * @param columns List of columns that should be filled
     * @return The {@link ColumnData} for the given entity using the given language
     */
    List<ColumnData> getColumnData(T entity, ELanguage language, List<EColumnId> columns);

    /**
     * Returns the {@link IdObject} for the given entity in the given language. The language is only used for language dependent names.
     *
     * @param entity Entity for which {@link IdObject} is retrieved.
     * @param language The language to be used for name retrieval
     * @return The {@link IdObject} for the given entity using the given language
     */
    IdObject getIdObject(T entity, ELanguage language);
}
