/*
 * Turns an address entity into API column data and into an id object for reference data lists.
 * getColumnData writes each requested column through a column data builder, in request order, so
 * each entry's order matches its position in the request. A column this formatter has no mapping
 * for stops the whole call with an exception, and no partial list is returned. The language
 * argument is ignored, because no address value here depends on it.
 */
package nl.raldarel.bics2.applic.spa.referencedata;

import java.util.List;
import java.util.stream.Collectors;

import nl.raldarel.bics2.api.model.ColumnData;
import nl.raldarel.bics2.api.model.EColumnId;
import nl.raldarel.bics2.api.model.ELanguage;
import nl.raldarel.bics2.common.entity.personal.Address;

final class AddressFormatter implements IRefDataFormatter<Address> {

    @Override
    public List<ColumnData> getColumnData(final Address entity, final ELanguage language, final List<EColumnId> columns) {
        final ColumnDataFormatBuilder builder = new ColumnDataFormatBuilder();

        for (final EColumnId column : columns) {
            addColumnData(entity, builder, column);
        }

        return builder.build();
    }

    private void addColumnData(final Address entity, final ColumnDataFormatBuilder builder, final EColumnId column) {
        switch (column) {
            case ORGANISATION:
                builder.addString(column, entity.getOrganization());
                break;
            case FAMILY_NAME:
                builder.addString(column, entity.getFamilyName());
                break;
            case FUNCTIONS:
                // Each function value is turned into text with toString, giving a string list in
                // the order of the entity's function collection.
                builder.addStringArray(column, entity.getFunctions().stream().map(f -> f.toString()).collect(Collectors.toList()));
                break;
            case EMAIL:
                builder.addString(column, entity.getEmailAddress());
                break;
            case IDENTIFICATION:
                builder.addString(column, entity.getIdentification());
                break;
            default:
                throw new IllegalStateException(String.format("Unsupported column: %s", column));
        }
    }

    @Override
    public IdObject getIdObject(final Address entity, final ELanguage language) {
        // The candidates are passed in the order organisation, family name, identification.
        final String name = SpaReferenceObjectFormatter.findFirstNonEmptyString(entity.getOrganization(), entity.getFamilyName(), entity.getIdentification());

        // The language is left null because address names are not language dependent.
        return new IdObject(entity.getDomainKey(), null /*Not used for this entity*/, name, entity.isErased());
    }
}
