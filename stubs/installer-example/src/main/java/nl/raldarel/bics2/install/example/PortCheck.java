// Example that plays the third-party installer's part for the installer plug-in in 009_install.
package nl.raldarel.bics2.install.example;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

/**
 * The script the example installer runs: exit code 0 when the settings file holds the HTTP port, else 1.
 * Needs nothing but the JDK, so it runs from this folder's classes alone.
 */
public final class PortCheck {

    private PortCheck() {
        // Do not instantiate.
    }

    /**
     * @param args the settings file and the expected HTTP port
     * @throws IOException when the file can't be read
     */
    public static void main(String[] args) throws IOException {
        Properties saved = new Properties();
        try (Reader reader = Files.newBufferedReader(Path.of(args[0]), StandardCharsets.UTF_8)) {
            saved.load(reader);
        }
        System.exit(args[1].equals(saved.getProperty("webServer.http.port")) ? 0 : 1);
    }
}
