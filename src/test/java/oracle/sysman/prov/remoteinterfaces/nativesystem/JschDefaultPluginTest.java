package oracle.sysman.prov.remoteinterfaces.nativesystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import oracle.sysman.prov.remoteinterfaces.result.CommandResult;

import org.junit.Test;

// The plugin chosen with oracle.sysman.prov.default_plugin, which NativeSystem reads once as it
// loads: this class runs in a JVM of its own.
public class JschDefaultPluginTest
{
    /**
     * The property is set in a static block so it is in place before any test code touches
     * NativeSystem, which reads it only once.
     */
    static
    {
        System.setProperty("oracle.sysman.prov.default_plugin", JschJobsTest.JSCH);
    }

    @Test
    public void defaultPluginRunsTheCommands() throws Exception
    {
        SessionId sessId = SessionId.getId("JschDefaultPluginTest");
        NativeSystem ns = SystemFactory.CreateNativeSystem(sessId);
        // No plugin preference is passed at startup below, so JSch is in use only because of the
        // system property.
        assertTrue(RemoteExecutionEngine.isDefaultPlugin(JschJobsTest.JSCH));
        ns.startup(sessId, RunOnNodesTest.NODES, "riuser", "riuser-pw", new UserPreferences());
        try
        {
            // JSch asks for X11 forwarding, which the ssh program here does not
            CommandResult res = (CommandResult) ns.runCmdOnNodes(sessId, "echo", new String[]{"x$DISPLAY"}, null,
                                                                 new String[]{RunOnNodesTest.NODES[0]}, true).getResults().next();
            assertTrue(res.getOutStr(), res.getOutStr().trim().startsWith("xlocalhost:"));
        }
        finally
        {
            ns.shutdown(sessId);
        }
    }
}
