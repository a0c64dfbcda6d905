package nl.raldarel.bics2.applic.export;

import com.openhtmltopdf.pdfboxout.PdfRendererBuilder;

import java.io.IOException;
import java.io.OutputStream;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Entities;

/**
 * Class to convert HTML data to a PDF document of the same content (similar).
 */
public final class PdfGenerator {

    private PdfGenerator() {
        // Hide this constructor
    }

    /**
     * Converts the HTML string into a PDF document, and streams this to the
     * OutputStream provided.
     * @param html The html to convert to a PDF document.
     * @param ostr The output stream to which the PDF should be streamed.
     * @throws PdfException When PDF generation has failed, and it was not
     * possible to stream the document to the output stream.
     */
    public static void streamHtmlToPdf(String html, OutputStream ostr) throws PdfException {
        try {
            // Ensure the HTML is XHTML-compliant BEFORE it is passed to the PdfRendererBuilder
            Document doc = Jsoup.parse(html);
            // XML syntax closes every tag, and xhtml escaping writes only entities that XML knows.
            // The renderer parses its input as XML and fails on plain HTML such as an unclosed
            // <br>.
            doc.outputSettings()
                    .syntax(Document.OutputSettings.Syntax.xml)
                    .escapeMode(Entities.EscapeMode.xhtml);
            String cleanHtml = doc.html();

            // Render the PDF to the stream
            PdfRendererBuilder builder = new PdfRendererBuilder();
            builder.useFastMode();
            // No base URI is given, so relative links to images or stylesheets cannot be resolved.
            builder.withHtmlContent(cleanHtml, null);
            builder.toStream(ostr);
            builder.run();
            // The stream is flushed but not closed; closing it stays with the caller.
            ostr.flush();
        }
        catch (IOException e) {
            // Only IOException is wrapped; runtime exceptions from parsing or rendering propagate
            // unchanged.
            String msg = "Failed to generate PDF";
            throw new PdfException(msg, e);
        }
    }

}
