package project.studio.manametalmod;

import java.io.File;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

import example.HostExample;
import net.minecraft.server.MinecraftServer;

/** The host a test runs on: started through HostExample in a temporary folder before each test, stopped after it. */
public class HostServer extends ExternalResource {
    private final TemporaryFolder folder = new TemporaryFolder();
    private MinecraftServer server;

    @Override
    public Statement apply(Statement base, Description description) {
        // The folder wraps before and after, so it exists before start and is deleted only after
        // the stop.
        return folder.apply(super.apply(base, description), description);
    }

    @Override
    protected void before() throws Exception {
        start();
    }

    @Override
    protected void after() {
        // Stops only the latest server that start returned.
        server.func_71260_j();
    }

    /** Starts the host on the folder; a test that stopped it starts it again here. */
    public MinecraftServer start() throws Exception {
        // A new start replaces the field without stopping any server already held.
        server = HostExample.startServer(folder.getRoot());
        return server;
    }

    public MinecraftServer server() {
        return server;
    }

    public File folder() {
        return folder.getRoot();
    }

    public void tick(int ticks) {
        // A null sender runs the "tick N" command on the host.
        HostExample.run(server, null, "tick " + ticks);
    }
}
