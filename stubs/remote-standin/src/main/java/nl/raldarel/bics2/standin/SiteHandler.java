// Stands in for the remote hosting of application updates, configuration and notification files.
package nl.raldarel.bics2.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.StringWriter;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Serves the files of the site folder by their path. In an XML file a relative link (the text of an Href or File
 * element) is made absolute against the URL asked for, and each installer File of a versions file gets the MD5
 * of the installer as it is served now.
 */
final class SiteHandler implements HttpHandler {

    private final Path site;

    SiteHandler(Path site) {
        this.site = site;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Path file = site.resolve(path.substring(1)).normalize();
        RemoteStandIn.log("GET " + exchange.getRequestURI());
        if (!file.startsWith(site) || !Files.isRegularFile(file)) {
            RemoteStandIn.send(exchange, 404, "text/plain", ("Not found: " + path).getBytes(StandardCharsets.UTF_8));
        } else if (file.toString().endsWith(".xml")) {
            RemoteStandIn.send(exchange, 200, "application/xml; charset=UTF-8", withLinks(Files.readAllBytes(file),
                    URI.create("http://" + exchange.getRequestHeaders().getFirst("Host") + path)));
        } else {
            RemoteStandIn.send(exchange, 200, "application/octet-stream", Files.readAllBytes(file));
        }
    }

    private byte[] withLinks(byte[] xml, URI base) throws IOException {
        Document doc = KeyRegistry.parse(new String(xml, StandardCharsets.UTF_8));
        for (String name : new String[] {"Href", "File"}) {
            NodeList links = doc.getElementsByTagName(name);
            for (int i = 0; i < links.getLength(); i++) {
                Element link = (Element) links.item(i);
                if (link.getElementsByTagName("*").getLength() == 0) {
                    link.setTextContent(base.resolve(link.getTextContent().trim()).toString());
                }
            }
        }
        NodeList files = doc.getElementsByTagName("Md5Sum");
        for (int i = 0; i < files.getLength(); i++) {
            Element md5 = (Element) files.item(i);
            Element href = (Element) ((Element) md5.getParentNode()).getElementsByTagName("Href").item(0);
            Path installer = site.resolve(URI.create(href.getTextContent()).getPath().substring(1)).normalize();
            if (installer.startsWith(site) && Files.isRegularFile(installer)) {
                md5.setTextContent(md5(installer));
            }
        }
        try {
            StringWriter writer = new StringWriter();
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(writer));
            return writer.toString().getBytes(StandardCharsets.UTF_8);
        } catch (TransformerException e) {
            throw new IOException(e);
        }
    }

    private static String md5(Path file) throws IOException {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
