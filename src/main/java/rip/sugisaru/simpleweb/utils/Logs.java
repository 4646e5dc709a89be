/*
 * Hands console output to one background thread so callers don't block on printing; tasks run in
 * submission order, so messages keep their logging order.
 */
package rip.sugisaru.simpleweb.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Logs {
    /**
     * The default thread factory makes a non-daemon thread, so it can keep the JVM running.
     */
    private static final ExecutorService NON_BLOCKING_EXECUTOR = Executors.newSingleThreadExecutor();

    public static void out_println(Object input) {
        NON_BLOCKING_EXECUTOR.submit(() -> {
            System.out.println(input);
        });
    }

    public static void out_println(String input) {
        NON_BLOCKING_EXECUTOR.submit(() -> {
            System.out.println(input);
        });
    }

    public static void out_printf(String input, Object... args) {
        NON_BLOCKING_EXECUTOR.submit(() -> System.out.printf(input, args));
    }

    public static void err_println(Object input) {
        NON_BLOCKING_EXECUTOR.submit(() -> {
            System.err.println(input);
        });
    }

    public static void err_println(String input) {
        NON_BLOCKING_EXECUTOR.submit(() -> {
            System.err.println(input);
        });
    }

    public static void err_printf(String input, Object... args) {
        NON_BLOCKING_EXECUTOR.submit(() -> System.err.printf(input, args));
    }

    public static void flush() throws Exception {
        // Queues an empty task and waits for it; its completion means every earlier message has
        // printed.
        NON_BLOCKING_EXECUTOR.submit(() -> {}).get();
    }
}
