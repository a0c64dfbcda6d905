/*
 * Serves reference data over SOAP from an in-memory map with one list of records per ReftypeType.
 * The map is filled from the gzip files of a data set and then changed by tests through add and
 * remove. Every operation goes through answer, which logs the operation name and throws the
 * configured fault if one is set. Time filters read each record's lastupdate through reflection:
 * getMutations uses a half-open window, and getMutatedTables uses a closed one.
 */
package nl.raldarel.bics2.refdata;

import com.sun.net.httpserver.HttpServer;

import jakarta.jws.WebService;
import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.JAXBException;
import jakarta.xml.ws.Endpoint;
import jakarta.xml.ws.Holder;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;

import nl.enavigation.reftool.refws.Exception;
import nl.enavigation.reftool.refws.ExceptionType;
import nl.enavigation.reftool.refws.GetDataXMLResponse;
import nl.enavigation.reftool.refws.MutatedTableReturnType;
import nl.enavigation.reftool.refws.RefRecordType;
import nl.enavigation.reftool.refws.RefWeb;
import nl.enavigation.reftool.refws.RefdataReturnType;
import nl.enavigation.reftool.refws.ReftypeType;

/**
 * The reference data web service on loopback, published with JAX-WS on the JDK's HTTP server: it serves the records
 * of the shipped set and those added by a test, each type's by the time of its last update.
 */
@WebService(endpointInterface = "nl.enavigation.reftool.refws.RefWeb", targetNamespace = RefWeb.NAMESPACE,
        serviceName = "NLRefWebService", portName = "RefWebPort")
public final class RefWebEndpoint implements RefWeb, AutoCloseable {

    static {
        // jetty-http-spi on the class path would otherwise take the endpoint, without listening
        System.setProperty("com.sun.net.httpserver.HttpServerProvider", "sun.net.httpserver.DefaultHttpServerProvider");
    }

    /** The operations called, in order. */
    final List<String> calls = new CopyOnWriteArrayList<>();
    /** When set, every call fails with this message. */
    volatile String fault;
    /**
     * Filled for every ReftypeType in the constructor, so get never returns null. The lists are
     * copy-on-write, so a test can add or remove records while the server thread is reading them.
     */
    private final Map<ReftypeType, List<RefdataReturnType>> records = new ConcurrentHashMap<>();
    private final HttpServer server;

    RefWebEndpoint(File dataSet) throws IOException {
        for (ReftypeType type : ReftypeType.values()) {
            records.put(type, new CopyOnWriteArrayList<>());
        }
        // Every file in the directory must be a gzip of a getDataXMLResponse document whose name
        // holds a ReftypeType name. Any other file makes the constructor fail.
        for (File file : dataSet.listFiles()) {
            try (InputStream in = new GZIPInputStream(Files.newInputStream(file.toPath()))) {
                // The type name is the file name without its first 15 and last 7 characters; a
                // name that does not match a constant throws IllegalArgumentException.
                ReftypeType type = ReftypeType.valueOf(file.getName().substring(15, file.getName().length() - 7));
                records.get(type).addAll(unmarshal(in).getRefdataReturn());
            }
        }
        // Port 0 picks a free port on loopback, and url() reads it back.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The context path must match the one url() returns.
        Endpoint.create(this).publish(server.createContext("/refws"));
        server.start();
    }

    String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/refws";
    }

    /** Adds a record of the type, given as the XML of its element in a record list. */
    void add(ReftypeType type, String recordXml) throws IOException {
        // Wraps the record in a one-record getDataXMLResponse, so the same unmarshal that reads
        // the data files can parse it.
        records.get(type).addAll(unmarshal(new ByteArrayInputStream(("<r:getDataXMLResponse xmlns:r=\""
                + RefWeb.NAMESPACE + "\"><recCount>1</recCount><refdataReturn>" + recordXml
                + "</refdataReturn></r:getDataXMLResponse>").getBytes(StandardCharsets.UTF_8)))
                .getRefdataReturn());
    }

    /** Stops serving the record of the type with the given key element, e.g. "<packId>BG</packId>". */
    void remove(ReftypeType type, String keyXml) {
        // Matches on a substring of the marshalled XML, so it removes every record of the type
        // whose XML contains the given text, not just one.
        records.get(type).removeIf(record -> xml(record).contains(keyXml));
    }

    @Override
    public void close() {
        server.stop(0);
    }

    @Override
    public void getDataXML(ReftypeType reftype, Long startIndex, Long maxCount, Holder<Long> recCount,
            Holder<List<RefdataReturnType>> refdataReturn) throws Exception {
        // startIndex and maxCount are ignored: the whole list is returned in one answer, as a copy
        // taken at the time of the call.
        answer("getDataXML", recCount, refdataReturn, new ArrayList<>(records.get(reftype)));
    }

    @Override
    public void getMutations(ReftypeType reftype, XMLGregorianCalendar startDate, XMLGregorianCalendar endDate,
            Holder<Long> recCount, Holder<List<RefdataReturnType>> refdataReturn) throws Exception {
        // A record counts when startDate is at or before its lastupdate and its lastupdate is
        // before endDate; a record stamped exactly at endDate waits for the next window.
        List<RefdataReturnType> result = records.get(reftype).stream()
                .filter(r -> !before(r, startDate) && before(r, endDate)).toList();
        answer("getMutations", recCount, refdataReturn, result);
    }

    @Override
    public void getMutatedTables(XMLGregorianCalendar fromDate, XMLGregorianCalendar toDate, Holder<Long> recCount,
            Holder<List<MutatedTableReturnType>> mutatedTableReturn) throws Exception {
        List<MutatedTableReturnType> result = new ArrayList<>();
        records.forEach((type, list) -> {
            // Inclusive at both ends, unlike getMutations. Each type appears at most once, in the
            // map's iteration order.
            if (list.stream().anyMatch(r -> !before(r, fromDate) && !after(r, toDate))) {
                MutatedTableReturnType table = new MutatedTableReturnType();
                table.setReftype(type);
                result.add(table);
            }
        });
        answer("getMutatedTables", recCount, mutatedTableReturn, result);
    }

    /**
     * The operation is logged before the fault check, so failing calls also show up in calls.
     */
    private <T> void answer(String operation, Holder<Long> recCount, Holder<List<T>> list, List<T> result)
            throws Exception {
        calls.add(operation);
        if (fault != null) {
            ExceptionType info = new ExceptionType();
            info.setMessage(fault);
            throw new Exception(fault, info);
        }
        recCount.value = (long)result.size();
        list.value = result;
    }

    private static boolean before(RefdataReturnType record, XMLGregorianCalendar time) {
        return millis(record) < time.toGregorianCalendar().getTimeInMillis();
    }

    private static boolean after(RefdataReturnType record, XMLGregorianCalendar time) {
        return millis(record) > time.toGregorianCalendar().getTimeInMillis();
    }

    /**
     * Takes the first public getter of RefdataReturnType that returns a RefRecordType and is
     * non-null for this record, and reads that record's lastupdate. A record with no branch set
     * throws IllegalArgumentException.
     */
    private static long millis(RefdataReturnType record) {
        try {
            for (Method getter : RefdataReturnType.class.getMethods()) {
                if (RefRecordType.class.isAssignableFrom(getter.getReturnType()) && getter.invoke(record) != null) {
                    return ((RefRecordType)getter.invoke(record)).getLastupdate().toGregorianCalendar().getTimeInMillis();
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalArgumentException("empty record");
    }

    /**
     * Marshals the record under an element named "r", producing the text that remove searches.
     */
    private static String xml(RefdataReturnType record) {
        try {
            StringWriter out = new StringWriter();
            JAXBContext.newInstance(RefdataReturnType.class).createMarshaller()
                    .marshal(new JAXBElement<>(new QName("r"), RefdataReturnType.class, record), out);
            return out.toString();
        } catch (JAXBException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * JAXBException is rethrown as IOException, so the constructor and add report a parse failure
     * the same way they report a file error.
     */
    private static GetDataXMLResponse unmarshal(InputStream in) throws IOException {
        try {
            return (GetDataXMLResponse)JAXBContext.newInstance(GetDataXMLResponse.class).createUnmarshaller().unmarshal(in);
        } catch (JAXBException e) {
            throw new IOException(e);
        }
    }
}
