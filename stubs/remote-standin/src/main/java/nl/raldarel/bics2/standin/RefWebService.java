// Stands in for the remote reference-data web service (the RefWeb port of stubs/refws-client).
package nl.raldarel.bics2.standin;

import jakarta.jws.WebService;
import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBException;
import jakarta.xml.ws.Holder;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.xml.datatype.XMLGregorianCalendar;

import nl.enavigation.reftool.refws.ErEriproviderType;
import nl.enavigation.reftool.refws.Exception;
import nl.enavigation.reftool.refws.GetDataXMLResponse;
import nl.enavigation.reftool.refws.MutatedTableReturnType;
import nl.enavigation.reftool.refws.RefRecordType;
import nl.enavigation.reftool.refws.RefWeb;
import nl.enavigation.reftool.refws.RefdataReturnType;
import nl.enavigation.reftool.refws.ReftypeType;

/**
 * Serves the records of a data set folder: every file {@code <yyyyMMddHHmmss>_<type>.xml.gz} in it, each a gzipped
 * getDataXMLResponse, the same files the program imports first. Changes are the records whose lastupdate lies in
 * the asked window.
 */
@WebService(endpointInterface = "nl.enavigation.reftool.refws.RefWeb", targetNamespace = RefWeb.NAMESPACE,
        serviceName = "NLRefWebService", portName = "RefWebPort")
public final class RefWebService implements RefWeb {

    private final Map<ReftypeType, List<RefdataReturnType>> records = new EnumMap<>(ReftypeType.class);

    RefWebService(Path dataSet) throws IOException {
        for (ReftypeType type : ReftypeType.values()) {
            records.put(type, new ArrayList<>());
        }
        try (DirectoryStream<Path> files = Files.newDirectoryStream(dataSet, "??????????????_*.xml.gz")) {
            for (Path file : files) {
                String name = file.getFileName().toString();
                try (InputStream in = new GZIPInputStream(Files.newInputStream(file))) {
                    records.get(ReftypeType.valueOf(name.substring(15, name.length() - 7)))
                            .addAll(((GetDataXMLResponse) JAXBContext.newInstance(GetDataXMLResponse.class)
                                    .createUnmarshaller().unmarshal(in)).getRefdataReturn());
                } catch (JAXBException | IllegalArgumentException e) {
                    throw new IOException("Unreadable data file " + file, e);
                }
            }
        }
        records.forEach((type, list) -> RemoteStandIn.log("Reference data " + type + ": " + list.size() + " records"));
    }

    /** @return the provider whose system id is the account, or null */
    ErEriproviderType provider(String systemId) {
        return records.get(ReftypeType.ER_ERIPROVIDER).stream().map(RefdataReturnType::getErEriprovider)
                .filter(p -> p.getSystemId().equals(systemId)).findFirst().orElse(null);
    }

    @Override
    public void getDataXML(ReftypeType reftype, Long startIndex, Long maxCount, Holder<Long> recCount,
            Holder<List<RefdataReturnType>> refdataReturn) throws Exception {
        answer(recCount, refdataReturn, records.get(reftype).stream().skip(startIndex == null ? 0 : startIndex)
                .limit(maxCount == null ? Long.MAX_VALUE : maxCount).toList());
    }

    @Override
    public void getMutations(ReftypeType reftype, XMLGregorianCalendar startDate, XMLGregorianCalendar endDate,
            Holder<Long> recCount, Holder<List<RefdataReturnType>> refdataReturn) throws Exception {
        answer(recCount, refdataReturn, records.get(reftype).stream()
                .filter(r -> millis(r) >= millis(startDate) && millis(r) < millis(endDate)).toList());
    }

    @Override
    public void getMutatedTables(XMLGregorianCalendar fromDate, XMLGregorianCalendar toDate, Holder<Long> recCount,
            Holder<List<MutatedTableReturnType>> mutatedTableReturn) throws Exception {
        List<MutatedTableReturnType> tables = new ArrayList<>();
        records.forEach((type, list) -> {
            if (list.stream().anyMatch(r -> millis(r) >= millis(fromDate) && millis(r) <= millis(toDate))) {
                MutatedTableReturnType table = new MutatedTableReturnType();
                table.setReftype(type);
                tables.add(table);
            }
        });
        answer(recCount, mutatedTableReturn, tables);
    }

    private static <T> void answer(Holder<Long> recCount, Holder<List<T>> list, List<T> result) {
        recCount.value = (long) result.size();
        list.value = result;
    }

    private static long millis(XMLGregorianCalendar time) {
        return time.toGregorianCalendar().getTimeInMillis();
    }

    /** @return the lastupdate of the one record the entry holds */
    private static long millis(RefdataReturnType record) {
        try {
            for (Method getter : RefdataReturnType.class.getMethods()) {
                if (RefRecordType.class.isAssignableFrom(getter.getReturnType()) && getter.invoke(record) != null) {
                    return millis(((RefRecordType) getter.invoke(record)).getLastupdate());
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalArgumentException("Empty record");
    }
}
