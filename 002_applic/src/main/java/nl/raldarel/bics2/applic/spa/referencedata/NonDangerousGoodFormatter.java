/*
 * Maps a non-dangerous good entity to API column data and to an id object. Only two columns are
 * supported: the name in the requested language and the HS code. Any other column throws
 * IllegalStateException. The API language is converted to the entity language before the name
 * lookup.
 */
package nl.raldarel.bics2.applic.spa.referencedata;

import java.util.List;

import nl.raldarel.bics2.api.model.ColumnData;
import nl.raldarel.bics2.api.model.EColumnId;
import nl.raldarel.bics2.api.model.ELanguage;
import nl.raldarel.bics2.common.entity.refdata.NonDangerousGood;

final class NonDangerousGoodFormatter implements IRefDataFormatter<NonDangerousGood> {
    @Override
    public List<ColumnData> getColumnData(final NonDangerousGood entity, final ELanguage language, final List<EColumnId> columns) {
        final ColumnDataFormatBuilder builder = new ColumnDataFormatBuilder();

        for (final EColumnId column : columns) {
            addColumnData(entity, builder, language, column);
        }

        return builder.build();
    }

    private void addColumnData(final NonDangerousGood entity, final ColumnDataFormatBuilder builder, final ELanguage language, final EColumnId column) {
        switch (column) {
            case NAME:
                builder.addString(column, entity.getName(SpaReferenceObjectFormatter.getLanguage(language)));
                break;
            // The HS code does not depend on the language.
            case HS_CODE:
                builder.addString(column, entity.getHsCode());
                break;
            default:
                throw new IllegalStateException(String.format("Unsupported column: %s", column));
        }
    }

    @Override
    public IdObject getIdObject(final NonDangerousGood entity, final ELanguage language) {
        // The converted language is stored in the id object alongside the name it was used for.
        final nl.raldarel.bics2.common.entity.ELanguage entityLanguage = SpaReferenceObjectFormatter.getLanguage(language);

        return new IdObject(entity.getDomainKey(), entityLanguage, entity.getName(entityLanguage), entity.isErased());
    }
}
