/*
 * Maps a hull entity to API column data and to an id object. The hull name itself does not depend
 * on the language, but the vessel type name in the TYPE column does. Length, width and cargo
 * capacity are converted by the parser helpers into number columns. Columns come out in request
 * order, and a column without a mapping throws IllegalStateException.
 */
package nl.raldarel.bics2.applic.spa.referencedata;

import java.util.List;

import nl.raldarel.bics2.api.model.ColumnData;
import nl.raldarel.bics2.api.model.EColumnId;
import nl.raldarel.bics2.api.model.ELanguage;
import nl.raldarel.bics2.applic.spa.util.SpaParser;
import nl.raldarel.bics2.common.entity.personal.Hull;

final class HullFormatter implements IRefDataFormatter<Hull> {

    @Override
    public List<ColumnData> getColumnData(final Hull entity, final ELanguage language, final List<EColumnId> columns) {
        final ColumnDataFormatBuilder builder = new ColumnDataFormatBuilder();

        for (final EColumnId column : columns) {
            addColumnData(entity, builder, language, column);
        }

        return builder.build();
    }

    private void addColumnData(final Hull entity, final ColumnDataFormatBuilder builder, final ELanguage language, final EColumnId column) {
        switch (column) {
            case NAME:
                builder.addString(column, entity.getName());
                break;
            case CODE_LIST:
                // The code list value is written as its toString text.
                builder.addString(column, entity.getCodeList().toString());
                break;
            case IDENTIFICATION:
                builder.addString(column, entity.getIdentification());
                break;
            case TYPE:
                // A missing type gives a null string, not an exception. Otherwise the type's id
                // and its name in the requested language are joined by one space.
                final String vesselType = entity.getType() == null ? null : entity.getType().getRpssId() + " " + entity.getType().getName(SpaReferenceObjectFormatter.getLanguage(language));
                builder.addString(column, vesselType);
                break;
            case LENGTH:
                builder.addNumber(column, SpaParser.cmToM(entity.getLengthCm()));
                break;
            case WIDTH:
                builder.addNumber(column, SpaParser.cmToM(entity.getWidthCm()));
                break;
            case TONNAGE:
                // Unlike a container type, a hull's tonnage comes from its cargo capacity in
                // kilograms rather than from a weight.
                builder.addNumber(column, SpaParser.kgToTonnes(entity.getCargoCapacityKg()));
                break;
            case NATIONALITY:
                // Nationality is taken in the JSON form that the entity supplies.
                builder.addString(column, entity.getJsonNationality());
                break;
            default:
                throw new IllegalStateException(String.format("Unsupported column: %s", column));
        }

    }

    @Override
    public IdObject getIdObject(final Hull entity, final ELanguage language) {
        // Hull names are not language dependent, so the language is left null.
        return new IdObject(entity.getDomainKey(), null /*Not used for this entity*/, entity.getName(), entity.isErased());
    }
}
