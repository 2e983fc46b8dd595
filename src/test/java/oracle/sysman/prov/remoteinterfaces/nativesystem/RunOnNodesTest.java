/*
 * Starts one session as the current user on both loopback nodes before all tests and shuts it down
 * after them. The tests check three things: runCmdOnNodes returns a result for each node, a
 * command failing on one node raises a ClusterException naming only that node, and startup on a
 * name that cannot resolve reports the name.
 */
package oracle.sysman.prov.remoteinterfaces.nativesystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import oracle.sysman.prov.remoteinterfaces.exception.ClusterException;
import oracle.sysman.prov.remoteinterfaces.result.ClusterResult;
import oracle.sysman.prov.remoteinterfaces.result.CommandResult;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

// Nodes are the loopback addresses that src/test/hosts/setup.sh serves over ssh.
public class RunOnNodesTest
{
    static final String[] NODES = {"127.0.0.2", "127.0.0.3"};
    static SessionId s_sessId;
    static NativeSystem s_ns;

    @BeforeClass
    public static void startup() throws Exception
    {
        s_sessId = SessionId.getId("RunOnNodesTest");
        s_ns = SystemFactory.CreateNativeSystem(s_sessId);
        s_ns.startup(s_sessId, NODES, System.getProperty("user.name"), null, new UserPreferences());
    }

    @AfterClass
    public static void shutdown() throws Exception
    {
        s_ns.shutdown(s_sessId);
    }

    @Test
    public void runCmdOnNodesGivesEachNodesOutput() throws Exception
    {
        ClusterResult res = s_ns.runCmdOnNodes(s_sessId, "echo", new String[]{"$SSH_CONNECTION"}, null, NODES, true);
        assertEquals(0, res.getStatus());
        for (int i = 0; i < NODES.length; i++)
            assertTrue(res.getResultOnNode(NODES[i]).getOutStr().trim().endsWith(NODES[i] + " 22"));
    }

    @Test
    public void failingCommandNamesItsNode() throws Exception
    {
        try
        {
            s_ns.runCmdOnNodes(s_sessId, "echo $SSH_CONNECTION | grep -q", new String[]{"127.0.0.2"}, null, NODES, true);
            fail();
        }
        catch (ClusterException e)
        {
            assertTrue(e.getMessage(), e.getMessage().contains("127.0.0.3"));
            assertTrue(!e.getMessage().contains("127.0.0.2 "));
            int failed = 0;
            for (java.util.Iterator it = e.getCommandResults(); it.hasNext(); )
            {
                CommandResult r = (CommandResult) it.next();
                // getStatus() is false only for the failed node's result; exactly one such result
                // is expected.
                if (!r.getStatus())
                {
                    assertEquals("127.0.0.3", r.getNodeName());
                    assertEquals(1, r.getExitCode());
                    failed++;
                }
            }
            assertEquals(1, failed);
        }
    }

    @Test
    public void startupOnAnUnknownNodeNamesIt() throws Exception
    {
        try
        {
            // Names in the reserved .invalid domain never resolve, so startup must fail and name
            // the node.
            s_ns.startup(s_sessId, new String[]{"no-such-node.invalid"}, System.getProperty("user.name"), null, new UserPreferences());
            fail();
        }
        catch (ClusterException e)
        {
            assertTrue(e.getMessage(), e.getMessage().contains("no-such-node.invalid"));
        }
    }
}
