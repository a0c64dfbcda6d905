/*
 * Maps a location entity to API column data and to an id object. The name and terminal are both
 * looked up in the requested language. The id object's name adds the terminal in parentheses when
 * there is one, so that locations with the same name can be told apart. Columns come out in
 * request order, and any unmapped column throws IllegalStateException.
 */
package nl.raldarel.bics2.applic.spa.referencedata;

import java.util.List;

import nl.raldarel.bics2.api.model.ColumnData;
import nl.raldarel.bics2.api.model.EColumnId;
import nl.raldarel.bics2.api.model.ELanguage;
import nl.raldarel.bics2.common.entity.refdata.Location;

final class LocationFormatter implements IRefDataFormatter<Location> {

    @Override
    public List<ColumnData> getColumnData(final Location entity, final ELanguage language, final List<EColumnId> columns) {
        final ColumnDataFormatBuilder builder = new ColumnDataFormatBuilder();

        for (final EColumnId column : columns) {
            addColumnData(entity, builder, language, column);
        }

        return builder.build();
    }

    private void addColumnData(final Location entity, final ColumnDataFormatBuilder builder, final ELanguage language, final EColumnId column) {
        switch (column) {
            case NAME:
                builder.addString(column, entity.getName(SpaReferenceObjectFormatter.getLanguage(language)));
                break;
            case TERMINAL:
                builder.addString(column, entity.getTerm(SpaReferenceObjectFormatter.getLanguage(language)));
                break;
            case SRS_CODE:
                builder.addString(column, entity.getSrsCode());
                break;
            default:
                throw new IllegalStateException(String.format("Unsupported column: %s", column));
        }
    }

    @Override
    public IdObject getIdObject(final Location entity, final ELanguage language) {

        final nl.raldarel.bics2.common.entity.ELanguage entityLanguage = SpaReferenceObjectFormatter.getLanguage(language);

        // For a location named A with terminal B the name becomes "A (B)"; with no terminal it is
        // just "A".
        return new IdObject(entity.getDomainKey(), entityLanguage, entity.getName(entityLanguage) + formatTerm(entity.getTerm(entityLanguage)), entity.isErased());
    }

    private String formatTerm(final String term) {
        // isBlank also counts a whitespace-only term as absent, so no empty parentheses are added.
        if (term == null || term.isBlank()) {
            return "";
        } else {
            return " (" + term + ")";
        }
    }
}
