/*
 * Serves files below the process's working directory over HTTP/1.0, one thread per connection. run
 * binds the port and accepts forever, passing each socket to answer, which drains the request,
 * maps its path to a file under root and writes a status line, headers and body before closing.
 */
package rip.sugisaru.simpleweb;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import rip.sugisaru.simpleweb.utils.Logs;

public final class SimpleWebServer implements Runnable {
    private final Path root = Path.of("").toAbsolutePath();
    private final int port;

    public SimpleWebServer(int port) {
        this.port = port;
    }

    @Override
    public void run() {
        try (ServerSocket server = new ServerSocket(port)) {
            Logs.out_printf("Serving %s on port %d%n", root, port);
            while (true) {
                Socket socket = server.accept();
                // The accept loop never ends, so run returns only when binding or accepting
                // throws.
                new Thread(() -> answer(socket)).start();
            }
        } catch (IOException | IllegalArgumentException exception) {
            // IllegalArgumentException comes from a port outside 0 to 65535.
            Logs.err_printf("Cannot serve on port %d: %s%n", port, exception);
        }
    }

    private void answer(Socket socket) {
        try (socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            String line = in.readLine();
            // Unread headers would make closing reset the connection.
            if (!in.lines().anyMatch(String::isEmpty)) {
                return;
            }
            Logs.out_println(line);
            // Takes the second token of the request line, so "GET /a%20b.html HTTP/1.1" gives "/a
            // b.html".
            String path = URI.create(line.split(" ")[1]).getPath();
            // The leading dot keeps resolve relative to root; "/" becomes "./index.html".
            Path file = root.resolve("." + path + (path.endsWith("/") ? "index.html" : "")).normalize();
            // Requests like "/../x" normalize outside root and are answered 404.
            boolean found = file.startsWith(root) && Files.isRegularFile(file);
            // A missing file gets an empty body and Content-Length 0.
            byte[] body = found ? Files.readAllBytes(file) : new byte[0];
            socket.getOutputStream().write(String.format("HTTP/1.0 %s\r\nContent-Type: %s\r\nContent-Length: %d\r\n\r\n",
                    found ? "200 OK" : "404 Not Found", Files.probeContentType(file), body.length).getBytes());
            socket.getOutputStream().write(body);
        } catch (IOException exception) {
            Logs.err_println(exception);
        }
    }
}
