// Local stand-in for the app's REST server (not available): manual start. Usage:
//   java -Dlocalserver.keystore=<p12> -cp <classes>:<gson.jar> localserver.Main [projectRoot] [port] [--443]
// Prints the base URL; Ctrl-C stops it.
package localserver;

import java.nio.file.Path;
import java.util.concurrent.CountDownLatch;

public final class Main {

    private Main() {
    }

    public static void main(String[] args) throws InterruptedException {
        Path root = Path.of(args.length > 0 ? args[0] : ".").toAbsolutePath().normalize();
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        boolean on443 = args.length > 2 && "--443".equals(args[2]);
        LocalServer server = LocalServer.start(root, port, on443);
        CountDownLatch done = new CountDownLatch(1);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            server.stop();
            done.countDown();
        }));
        System.out.println("Local server: " + server.baseUrl() + (on443 ? " (and port 443)" : ""));
        System.out.flush();
        done.await();
    }
}
