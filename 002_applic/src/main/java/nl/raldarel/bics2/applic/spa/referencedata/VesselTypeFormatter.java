/*
 * Formats a VesselType for the SPA reference-data layer. getColumnData walks the requested columns
 * and appends one string per column through addColumnData: the localized name, CODE from getRpssId
 * and SS_TYPE from getRompType. getIdObject builds the id, name and erased summary. Both methods
 * translate the API language with SpaReferenceObjectFormatter.getLanguage.
 */
package nl.raldarel.bics2.applic.spa.referencedata;

import java.util.List;

import nl.raldarel.bics2.api.model.ColumnData;
import nl.raldarel.bics2.api.model.EColumnId;
import nl.raldarel.bics2.api.model.ELanguage;
import nl.raldarel.bics2.common.entity.refdata.VesselType;

final class VesselTypeFormatter implements IRefDataFormatter<VesselType> {

    @Override
    public List<ColumnData> getColumnData(VesselType entity, ELanguage language, List<EColumnId> columns) {
        ColumnDataFormatBuilder builder = new ColumnDataFormatBuilder();
        // Columns are produced in the caller's order, and one unsupported column aborts the whole
        // list.
        for (EColumnId column : columns) {
            addColumnData(entity, builder, language, column);
        }
        return builder.build();
    }

    private void addColumnData(VesselType entity, ColumnDataFormatBuilder builder, ELanguage language, EColumnId column) {
        switch (column) {
            case NAME:
                builder.addString(column, entity.getName(SpaReferenceObjectFormatter.getLanguage(language)));
                break;
            case CODE:
                builder.addString(column, entity.getRpssId());
                break;
            case SS_TYPE:
                builder.addString(column, entity.getRompType());
                break;
            default:
                // Any other column, for example IDENTIFICATION, makes the call throw.
                throw new IllegalStateException(String.format("Unsupported column: %s", column));
        }
    }

    @Override
    public IdObject getIdObject(VesselType entity, ELanguage language) {
        nl.raldarel.bics2.common.entity.ELanguage entityLanguage = SpaReferenceObjectFormatter.getLanguage(language);
        // The domain key becomes the id, which SpaToReferenceConverter.getVesselType resolves back
        // to this entity.
        return new IdObject(entity.getDomainKey(), entityLanguage, entity.getName(entityLanguage), entity.isErased());
    }
}
