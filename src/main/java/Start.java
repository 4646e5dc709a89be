/*
 * Checks for a "-port <number>" argument pair, runs a SimpleWebServer on that port, then exits
 * with status 0; a wrong argument count, flag or non-numeric port prints a message and exits with
 * -1.
 */
import rip.sugisaru.simpleweb.SimpleWebServer;
import rip.sugisaru.simpleweb.utils.Logs;

public final class Start {
    public static void main(String... args) throws Exception {
        if (args.length != 2 || !args[0].equalsIgnoreCase("-port")) {
            System.err.println("Usage: java -jar < file>.jar -port <1025-65535>");
            System.exit(-1);
            return;
        }

        int port;
        try {
            port = Integer.parseInt(args[1]);
        } catch(NumberFormatException exception) {
            System.err.printf("The port '%s' is invalid! Choose a port between 1025 and 65535.%n", args[1]);
            System.exit(-1);
            return;
        }

        new SimpleWebServer(port).run();
        // Waits for queued log messages to print, since the exit call below would otherwise stop
        // the JVM first.
        Logs.flush();
        System.exit(0);
    }
}
