/*
 * Maps a dangerous good entity to API column data and to an id object. Only the name depends on
 * the language, and the API language is converted to the entity language before the lookup. The
 * other columns are string values read straight from the entity's getters. Columns are written in
 * request order, and any other column throws IllegalStateException.
 */
package nl.raldarel.bics2.applic.spa.referencedata;

import java.util.List;

import nl.raldarel.bics2.api.model.ColumnData;
import nl.raldarel.bics2.api.model.EColumnId;
import nl.raldarel.bics2.api.model.ELanguage;
import nl.raldarel.bics2.common.entity.refdata.DangerousGood;

final class DangerousGoodFormatter implements IRefDataFormatter<DangerousGood> {

    @Override
    public List<ColumnData> getColumnData(final DangerousGood entity, final ELanguage language, final List<EColumnId> columns) {
        final ColumnDataFormatBuilder builder = new ColumnDataFormatBuilder();

        for (final EColumnId column : columns) {
            addColumnData(entity, builder, language, column);
        }

        return builder.build();
    }

    private void addColumnData(final DangerousGood entity, final ColumnDataFormatBuilder builder, final ELanguage language, final EColumnId column) {
        switch (column) {
            case NAME:
                builder.addString(column, entity.getName(SpaReferenceObjectFormatter.getLanguage(language)));
                break;
            case UN_NUMBER:
                builder.addString(column, entity.getUNNr());
                break;
            // The column ids and the getters do not share names, so CLASS is filled from
            // getAdnrClass and CLASSIFICATION from getAdnrClassif.
            case CLASS:
                builder.addString(column, entity.getAdnrClass());
                break;
            case CLASSIFICATION:
                builder.addString(column, entity.getAdnrClassif());
                break;
            case PACKING_GROUP:
                builder.addString(column, entity.getPackingGrp());
                break;
            // The TABLE column is filled from getWarnId.
            case TABLE:
                builder.addString(column, entity.getWarnId());
                break;
            default:
                throw new IllegalStateException(String.format("Unsupported column: %s", column));
        }
    }

    @Override
    public IdObject getIdObject(final DangerousGood entity, final ELanguage language) {
        // The converted language is both stored in the id object and used for its name.
        final nl.raldarel.bics2.common.entity.ELanguage entityLanguage = SpaReferenceObjectFormatter.getLanguage(language);

        return new IdObject(entity.getDomainKey(), entityLanguage, entity.getName(entityLanguage), entity.isErased());
    }
}
