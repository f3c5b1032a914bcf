/*
 * The single run test goes through JUnitCore from main, and standard input drives it; the exit
 * status is 0 only when it passed.
 */
package tv;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Stand-in for the TV's remote: starts the app under Robolectric (see {@link Tv}), reads commands from standard
 * input, one a line, and prints the screen after each.
 */
@RunWith(RobolectricTestRunner.class)
public class TvRunner {

    public static void main(String[] args) {
        // The test runs in Robolectric's own class loader, with its own statics: the arguments go through System.
        System.setProperty("tv.args", String.join("\n", args));
        Result result = new JUnitCore().run(Request.method(TvRunner.class, "run"));
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        String args = System.getProperty("tv.args", "");
        Tv tv = new Tv(args.isEmpty() ? new String[0] : args.split("\n"));
        try {
            System.out.print(tv.screen());
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                if (line.equals("quit")) break;
                System.out.println("> " + line);
                System.out.print(tv.command(line));
                System.out.flush();
                if (tv.current() == null) {
                    System.out.println("(the app has ended)");
                    break;
                }
            }
        } finally {
            tv.stop();
        }
    }
}
