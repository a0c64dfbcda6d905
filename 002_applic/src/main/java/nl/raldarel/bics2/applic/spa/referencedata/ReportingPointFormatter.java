/*
 * Formats a ReportingPoint for the SPA reference-data layer. getColumnData walks the requested
 * columns and, through addColumnData, appends one string value per column to a fresh
 * ColumnDataFormatBuilder, then returns the built list. getIdObject builds the id, name and erased
 * summary. Both methods convert the API language to the entity language with
 * SpaReferenceObjectFormatter.getLanguage before reading the localized name.
 */
package nl.raldarel.bics2.applic.spa.referencedata;

import java.util.List;

import nl.raldarel.bics2.api.model.ColumnData;
import nl.raldarel.bics2.api.model.EColumnId;
import nl.raldarel.bics2.api.model.ELanguage;
import nl.raldarel.bics2.common.entity.refdata.ReportingPoint;

final class ReportingPointFormatter implements IRefDataFormatter<ReportingPoint> {

    @Override
    public List<ColumnData> getColumnData(ReportingPoint entity, ELanguage language, List<EColumnId> columns) {
        ColumnDataFormatBuilder builder = new ColumnDataFormatBuilder();
        // Columns are handled in the caller's order. One unsupported column aborts the whole call,
        // so no partial list is ever returned.
        for (EColumnId column : columns) {
            addColumnData(entity, builder, language, column);
        }
        return builder.build();
    }

    private void addColumnData(ReportingPoint entity, ColumnDataFormatBuilder builder, ELanguage language, EColumnId column) {
        switch (column) {
            case NAME:
                // Only NAME is localized; the other five columns read language-independent fields.
                builder.addString(column, entity.getName(SpaReferenceObjectFormatter.getLanguage(language)));
                break;
            case IDENTIFICATION:
                builder.addString(column, entity.getTrafficCenterId());
                break;
            case SYSTEM:
                builder.addString(column, entity.getProviderName());
                break;
            case SRS_CODE:
                builder.addString(column, entity.getSrsCode());
                break;
            case ERINOT_MESSAGE_VERSION:
                builder.addString(column, entity.getProviderErinotMsgVersion());
                break;
            case PAXLST_MESSAGE_VERSION:
                builder.addString(column, entity.getProviderPaxlstMsgVersion());
                break;
            default:
                // Any column outside the six handled here, for example CODE, makes the call throw.
                throw new IllegalStateException(String.format("Unsupported column: %s", column));
        }
    }

    @Override
    public IdObject getIdObject(ReportingPoint entity, ELanguage language) {
        nl.raldarel.bics2.common.entity.ELanguage entityLanguage = SpaReferenceObjectFormatter.getLanguage(language);
        // The domain key becomes the id, which SpaToReferenceConverter.getReportingPoint later
        // uses to look the entity up again.
        return new IdObject(entity.getDomainKey(), entityLanguage, entity.getName(entityLanguage), entity.isErased());
    }
}
