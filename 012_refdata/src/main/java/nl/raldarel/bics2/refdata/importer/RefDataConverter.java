/*
 * Static helpers that turn lists from the reference web service into domain values through
 * ERefTypeXmlMapper, keeping the list order and size. One maps records to entities with the
 * converter of a chosen mapper. The other maps entries for changed tables to reference types.
 */
package nl.raldarel.bics2.refdata.importer;

import java.util.ArrayList;
import java.util.List;

import nl.enavigation.reftool.refws.MutatedTableReturnType;
import nl.enavigation.reftool.refws.RefdataReturnType;
import nl.raldarel.bics2.common.entity.refdata.EReferenceType;
import nl.raldarel.bics2.common.entity.refdata.ReferenceEntity;
import nl.raldarel.bics2.refdata.importer.xml.ERefTypeXmlMapper;

/**
 * Converts web service answers into entities and reference types.
 */
public final class RefDataConverter {

    private RefDataConverter() {
        // utility
    }

    /**
     * Converts each record with the converter of the mapper, in the order given.
     */
    public static List<ReferenceEntity> convertRefData(ERefTypeXmlMapper xmlMapper, List<RefdataReturnType> records) {
        // The list is sized to the input, since exactly one entity is added per record.
        List<ReferenceEntity> entities = new ArrayList<>(records.size());
        for (RefdataReturnType record : records) {
            // Every record is handed to this mapper's converter, so the records must all be of
            // that mapper's reference type.
            entities.add(xmlMapper.getConverter().convert(record));
        }
        return entities;
    }

    /**
     * @return the reference type of each changed table
     */
    public static List<EReferenceType> convertMutatedTables(List<MutatedTableReturnType> mutatedTables) {
        List<EReferenceType> types = new ArrayList<>(mutatedTables.size());
        for (MutatedTableReturnType table : mutatedTables) {
            // A web service type without a constant makes fromXmlType throw
            // IllegalArgumentException, which aborts the whole conversion.
            types.add(ERefTypeXmlMapper.fromXmlType(table.getReftype()).getReferenceType());
        }
        return types;
    }
}
