/*
 * Starts one server on port 8091 for all tests, then checks serving a file, a 404 reply and the
 * exit status for a non-numeric port argument.
 */
import static org.junit.Assert.*;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import org.junit.*;
import rip.sugisaru.simpleweb.SimpleWebServer;

public final class SimpleWebServerTest {
    @BeforeClass
    public static void serve() throws Exception {
        new Thread(new SimpleWebServer(8091)).start();
        // Retries every 50 ms until a connection succeeds, so the tests run only once the server
        // is listening.
        while (true) {
            try (Socket socket = new Socket("localhost", 8091)) {
                return;
            } catch (IOException exception) {
                Thread.sleep(50);
            }
        }
    }

    @Test
    public void servesFile() throws Exception {
        assertArrayEquals(Files.readAllBytes(Path.of("pom.xml")),
                new URL("http://localhost:8091/pom.xml").openStream().readAllBytes());
    }

    @Test(expected = FileNotFoundException.class)
    public void missingFileIs404() throws Exception {
        // The URL connection reports the 404 status by throwing FileNotFoundException.
        new URL("http://localhost:8091/nope.html").openStream();
    }

    @Test
    public void refusesPortThatIsNoNumber() throws Exception {
        // Runs in a separate JVM and expects exit status 255.
        assertEquals(255, new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"), "Start", "-port", "abc")
                .start().waitFor());
    }
}
