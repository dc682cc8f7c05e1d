/*
 * Starts HostExample in a separate JVM on this test's classpath and temporary folder, with stderr
 * merged into one output file. It feeds one command on stdin and closes it, expects the process to
 * exit within 60 seconds, and then expects the output to show the backpack view.
 */
package project.studio.manametalmod;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The README's start in a process of its own: the example plays its lines and ends when they end. */
public class HostExampleStartTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theExampleEndsWhenItsInputEnds() throws Exception {
        File output = new File(folder.getRoot(), "output.txt");
        Process example = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
                "example.HostExample", folder.getRoot().getPath()).redirectErrorStream(true).redirectOutput(output).start();
        // Closing stdin in try-with-resources is the end of input the example waits for; left
        // open, the wait would run out.
        try (OutputStream in = example.getOutputStream()) {
            in.write("/m3backpack Player\n".getBytes(StandardCharsets.UTF_8));
        }
        try {
            assertTrue("the example did not end", example.waitFor(60, TimeUnit.SECONDS));
        } finally {
            // destroy in finally makes sure a hung example is stopped, even when the assertion
            // fails.
            example.destroy();
        }
        assertTrue(new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8).contains("[view] Player backpack (54 slots)"));
    }
}
