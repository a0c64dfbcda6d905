/*
 * Maps a country entity to API column data and to an id object whose name is in the requested
 * language. Columns are written in request order through the column data builder, and a column id
 * without a case below throws IllegalStateException. The API language is converted to the entity
 * language before any name lookup.
 */
package nl.raldarel.bics2.applic.spa.referencedata;

import java.util.List;

import nl.raldarel.bics2.api.model.ColumnData;
import nl.raldarel.bics2.api.model.EColumnId;
import nl.raldarel.bics2.api.model.ELanguage;
import nl.raldarel.bics2.common.entity.refdata.Country;

final class CountryFormatter implements IRefDataFormatter<Country> {

    @Override
    public List<ColumnData> getColumnData(final Country entity, final ELanguage language, final List<EColumnId> columns) {
        final ColumnDataFormatBuilder builder = new ColumnDataFormatBuilder();

        for (final EColumnId column : columns) {
            addColumnData(entity, builder, language, column);
        }

        return builder.build();
    }

    private void addColumnData(final Country entity, final ColumnDataFormatBuilder builder, final ELanguage language, final EColumnId column) {
        switch (column) {
            case NAME:
                builder.addString(column, entity.getName(SpaReferenceObjectFormatter.getLanguage(language)));
                break;
            // CODE and UN_COUNTRY_CODE share one branch, so both columns hold the same UN country
            // code, each under its own column id.
            case CODE:
            case UN_COUNTRY_CODE:
                builder.addString(column, entity.getUNCountryCode());
                break;
            // The three-letter code column is filled from getUNCountryCode3.
            case UN_COUNTRY_NR_3:
                builder.addString(column, entity.getUNCountryCode3());
                break;
            default:
                throw new IllegalStateException(String.format("Unsupported column: %s", column));
        }
    }

    @Override
    public IdObject getIdObject(final Country entity, final ELanguage language) {
        // The same converted language is used for the name and stored in the id object.
        final nl.raldarel.bics2.common.entity.ELanguage entityLanguage = SpaReferenceObjectFormatter.getLanguage(language);

        return new IdObject(entity.getDomainKey(), entityLanguage, entity.getName(entityLanguage), entity.isErased());
    }
}
