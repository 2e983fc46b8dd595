/*
 * Runs session-level jobs as riuser on the loopback nodes. They cover root commands through sudo,
 * sudo configured by preferences, local commands, alive and ssh-server checks, ssh equivalence,
 * clock skew and host name, plugin registration, and SessionId allocation across threads. Several
 * tests start a session under the same name "plain", and tests keep their NativeSystem only in
 * locals. The AfterClass hook therefore finds each still-registered named session and shuts it
 * down through the native system held by its local node info. The static helpers here are imported
 * by RshJobsTest and WindowsNodesTest.
 */
package oracle.sysman.prov.remoteinterfaces.nativesystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.CyclicBarrier;

import oracle.sysman.prov.remoteinterfaces.exception.ClusterException;
import oracle.sysman.prov.remoteinterfaces.exception.NodesAliveException;
import oracle.sysman.prov.remoteinterfaces.exception.PluginException;
import oracle.sysman.prov.remoteinterfaces.exception.UserEquivalenceException;
import oracle.sysman.prov.remoteinterfaces.result.ClusterResult;
import oracle.sysman.prov.remoteinterfaces.result.CommandResult;

import org.junit.AfterClass;
import org.junit.Test;

// Sessions of riuser, the sudo user of src/test/hosts/setup.sh, on the loopback test nodes.
public class SessionJobsTest
{
    static final String[] NODES = RunOnNodesTest.NODES;
    /**
     * Prefix of the sudo preference keys; the sudo test appends _path, _args and _password to it.
     */
    static final String SUDO = "oracle.sysman.prov.remoteinterfaces.sudo_pbrun";
    static final String DEAD = "no-such-node.invalid";

    /**
     * A null preferences argument becomes an empty UserPreferences, so callers can pass null for
     * defaults.
     */
    static NativeSystem start(String name, String[] nodes, UserPreferences prefs) throws Exception
    {
        SessionId sessId = SessionId.getId(name);
        NativeSystem ns = SystemFactory.CreateNativeSystem(sessId);
        ns.startup(sessId, nodes, "riuser", null, prefs == null ? new UserPreferences() : prefs);
        return ns;
    }

    /**
     * Takes alternating keys and values: prefs("A", "1", "B", "2") sets A=1 and B=2. An odd count
     * reads past the array end on the last key and throws ArrayIndexOutOfBoundsException.
     */
    static UserPreferences prefs(String... keyValues)
    {
        UserPreferences prefs = new UserPreferences();
        for (int i = 0; i < keyValues.length; i += 2)
            prefs.setPreference(keyValues[i], keyValues[i + 1]);
        return prefs;
    }

    static String out(ClusterResult res, String node)
    {
        return res.getResultOnNode(node).getOutStr().trim();
    }

    static void assertFailsNaming(String what, Exception e)
    {
        // The message is passed as the assertion text, so a failure shows what the exception
        // actually said.
        assertTrue(e.getMessage(), e.getMessage().contains(what));
    }

    @AfterClass
    public static void shutdown()
    {
        // Only these names are shut down; other session ids created by the tests, such as "nokey",
        // are left registered.
        for (String name : new String[]{"root", "sudo", "plain", "prefs"})
        {
            SessionId sessId = SessionId.getId(name);
            // getId(name) returns the same id for a name, so the lookup finds the session a test
            // started; a null entry means that test never ran or its startup failed.
            if (NativeSystem.getSessions().get(sessId) != null)
                ((Session) NativeSystem.getSessions().get(sessId)).getLocalNodeInfo().getNativeSystem().shutdown(sessId);
        }
    }

    @Test
    public void runRootCmdOnNodesReadsThePasswordThroughSudo() throws Exception
    {
        NativeSystem ns = start("root", NODES, null);
        SessionId sessId = SessionId.getId("root");
        // uid 0 in the output shows sudo accepted the password given as the fifth argument.
        ClusterResult res = ns.runRootCmdOnNodes(sessId, "id", new String[]{"-u"}, null, "riuser-pw", NODES);
        assertEquals("0", out(res, NODES[0]));
        assertEquals("0", out(res, NODES[1]));
        // A subset of the session's nodes can be targeted; here only the second node.
        res = ns.runRootCmdOnNodes(sessId, "id", new String[]{"-u"}, null, "riuser-pw", new String[]{NODES[1]});
        assertEquals("0", out(res, NODES[1]));
        try
        {
            // A wrong password makes the root command fail, and the exception names the node it
            // failed on.
            ns.runRootCmdOnNodes(sessId, "id", null, null, "wrong", new String[]{NODES[0]});
            fail();
        }
        catch (ClusterException e)
        {
            assertFailsNaming(NODES[0], e);
        }
        // env entries reach the programs that the command starts, as the user and as root
        String[] env = {"RI_MARK=m7"};
        assertEquals("m7", out(ns.runCmdOnNodes(sessId, "printenv", new String[]{"RI_MARK"}, env, NODES, true), NODES[0]));
        assertEquals("m7", out(ns.runRootCmdOnNodes(sessId, "printenv", new String[]{"RI_MARK"}, env, "riuser-pw", NODES), NODES[1]));
        // runRootCmdOnLocalNode is only reached through the UnixSystem cast; its result holds a
        // single command result, read through the first iterator entry.
        res = ((UnixSystem) ns).runRootCmdOnLocalNode(sessId, "printenv", new String[]{"RI_MARK"}, env, "riuser-pw");
        assertEquals("m7", ((CommandResult) res.getResults().next()).getOutStr().trim());
    }

    @Test
    public void sudoPreferencesRunCommandsAsRoot() throws Exception
    {
        // With sudo, -S reads the password from standard input and -p sets the prompt text; the
        // password preference supplies what is read.
        NativeSystem ns = start("sudo", NODES, prefs(SUDO + "_path", "/usr/bin/sudo", SUDO + "_args", "-S -p ''",
                                                     SUDO + "_password", "riuser-pw"));
        SessionId sessId = SessionId.getId("sudo");
        // With the last argument false the command runs as root through the sudo preferences,
        // giving uid 0; with true (next lines) it runs as riuser.
        ClusterResult res = ns.runCmdOnNodes(sessId, "id", new String[]{"-u"}, null, NODES, false);
        assertEquals("0", out(res, NODES[0]));
        assertEquals("0", out(res, NODES[1]));
        assertEquals("riuser", out(ns.runCmdOnNodes(sessId, "id", new String[]{"-un"}, null, NODES, true), NODES[0]));
        // The sudo setup is also checked directly on one node.
        assertEquals(0, ns.testSudoPbrun(sessId, NODES[0]).getStatus());
    }

    @Test
    public void localCommandsRunWithoutSsh() throws Exception
    {
        NativeSystem ns = start("plain", NODES, null);
        SessionId sessId = SessionId.getId("plain");
        // Local commands do not go through sshd, so SSH_CONNECTION is empty; ":0" also shows this
        // test process runs as root.
        ClusterResult res = ns.runCmdOnLocalNode(sessId, "echo $SSH_CONNECTION:$(id -u)");
        assertEquals(":0", ((CommandResult) res.getResults().next()).getOutStr().trim());
        res = ((UnixSystem) ns).runRootCmdOnLocalNode(sessId, "id", new String[]{"-u"}, null, "unused");
        assertEquals("0", ((CommandResult) res.getResults().next()).getOutStr().trim());
    }

    @Test
    public void aliveChecksNameTheNodeThatDoesNotAnswer() throws Exception
    {
        NativeSystem ns = start("plain", NODES, null);
        SessionId sessId = SessionId.getId("plain");
        // Both nodes answer all four checks; the explicit port 22 matches sshd on the test nodes.
        assertEquals(0, ns.areNodesAlive(sessId, NODES, 2).getStatus());
        assertEquals(0, ns.areNodesAliveEx(sessId, NODES, 2, true, true, false).getStatus());
        assertEquals(0, ns.checkSSHServer(NODES).getStatus());
        assertEquals(0, ns.checkSSHServer(NODES, 22).getStatus());
        String[] withDead = {NODES[0], DEAD};
        try
        {
            ns.areNodesAlive(sessId, withDead, 2);
            fail();
        }
        catch (NodesAliveException e)
        {
            assertFailsNaming(DEAD, e);
            // The live node must not be named.
            assertFalse(e.getMessage().contains(NODES[0]));
        }
        try
        {
            ns.areNodesAliveEx(sessId, withDead, 2, true, true, false);
            fail();
        }
        catch (NodesAliveException e)
        {
            assertFailsNaming(DEAD, e);
        }
        try
        {
            // A port other than sshd's 22 gets no ssh server answer, so the check fails and names
            // the node.
            ns.checkSSHServer(new String[]{NODES[1]}, 2);
            fail();
        }
        catch (ClusterException e)
        {
            assertFailsNaming(NODES[1], e);
        }
    }

    @Test
    public void userEquivalenceFailsForAUserWithoutAKey() throws Exception
    {
        NativeSystem ns = start("plain", NODES, null);
        SessionId sessId = SessionId.getId("plain");
        // The session's own user, riuser, passes each form of the equivalence check, with and
        // without an explicit user or port.
        assertEquals(0, ns.validateUserEquivalence(sessId, NODES).getStatus());
        assertEquals(0, ns.validateSSHEquivalence(sessId, NODES).getStatus());
        assertEquals(0, ns.validateSSHEquivalence(sessId, NODES, "riuser").getStatus());
        assertEquals(0, ns.validateSSHEquivalence(sessId, NODES, "riuser", 22).getStatus());
        assertEquals(0, ns.validateAdvancedSSHEquivalence(sessId, "riuser", NODES).getStatus());
        // a session without startup takes the user given
        SessionId nokey = SessionId.getId("nokey");
        ns.initSession(nokey, ns.getPlatformId());
        try
        {
            // nokeyuser has no key, so equivalence fails on every node, and both nodes must be
            // named.
            ns.validateSSHEquivalence(nokey, NODES, "nokeyuser");
            fail();
        }
        catch (UserEquivalenceException e)
        {
            assertFailsNaming(NODES[0], e);
            assertFailsNaming(NODES[1], e);
        }
    }

    @Test
    public void clockHostNameAndSshFlavour() throws Exception
    {
        NativeSystem ns = start("plain", NODES, null);
        SessionId sessId = SessionId.getId("plain");
        // The skew comes back as an Integer under "localhost". Every node is this machine with one
        // clock, so it stays within 0 to 2 seconds.
        ClusterResult res = ns.getNodesSyncInterval(sessId, NODES);
        int skew = ((Integer) res.getResultOnNode("localhost").getResult()).intValue();
        assertTrue(String.valueOf(skew), skew >= 0 && skew <= 2);
        // the nodes are this machine
        String host = InetAddress.getLocalHost().getHostName();
        // The nodes are this machine, so the name resolved for a node and for "localhost" both
        // equal the local host name.
        assertEquals(host, ((CommandResult) ns.getHostNameForNode(sessId, NODES[0]).getResults().next()).getResult());
        assertEquals(host,
                     ((CommandResult) ns.getHostNameForNode(sessId, "localhost").getResults().next()).getResult());
        assertFalse(ns.isClientSSH2(sessId));
        assertFalse(NativeSystem.isServerSSH2(NODES[0], 22));
    }

    @Test
    public void pluginsRegisterByClassName() throws Exception
    {
        String jsch = "oracle.sysman.prov.remoteinterfaces.plugins.RemoteCommandJSCH";
        String ssh = "oracle.sysman.prov.remoteinterfaces.plugins.RemoteCommandSSH";
        RemoteExecutionEngine.registerPlugin(jsch);
        assertTrue(RemoteExecutionEngine.isRegistered(jsch));
        assertTrue(Arrays.asList(RemoteExecutionEngine.getAllRegisteredPlugins()).contains(jsch));
        assertTrue(RemoteExecutionEngine.isDefaultPlugin(ssh));
        // The default is set back to the ssh plugin before unregistering jsch, so later tests keep
        // the default they started with.
        RemoteExecutionEngine.setDefaultPlugin(jsch);
        assertTrue(RemoteExecutionEngine.isDefaultPlugin(jsch));
        RemoteExecutionEngine.setDefaultPlugin(ssh);
        RemoteExecutionEngine.unRegisterPlugin(jsch);
        assertFalse(RemoteExecutionEngine.isRegistered(jsch));
        // A class that exists but is not a plugin and a class that does not exist must both raise
        // PluginException naming the class.
        for (String bad : new String[]{"java.lang.String", "no.such.Plugin"})
        {
            try
            {
                RemoteExecutionEngine.registerPlugin(bad);
                fail(bad);
            }
            catch (PluginException e)
            {
                assertFailsNaming(bad, e);
            }
        }
    }

    // runs the body in n threads of one name at once; each keeps running until all have run it
    static SessionId[] inThreads(int n, String threadName, java.util.function.Supplier<SessionId> body) throws Exception
    {
        SessionId[] ids = new SessionId[n];
        // The first barrier releases all threads at once so their calls race. The second keeps
        // every thread alive until all have called the body, so no thread name is freed mid-round.
        CyclicBarrier before = new CyclicBarrier(n), after = new CyclicBarrier(n);
        Thread[] threads = new Thread[n];
        for (int i = 0; i < n; i++)
        {
            final int k = i;
            threads[i] = new Thread(() -> {
                try
                {
                    before.await();
                    ids[k] = body.get();
                    after.await();
                }
                catch (Exception e)
                {
                    throw new RuntimeException(e);
                }
            }, threadName);
            threads[i].start();
        }
        // Joining every thread makes sure each slot of ids is written before it is returned.
        for (Thread t : threads)
            t.join();
        return ids;
    }

    @Test
    public void sessionIdsAcrossThreads() throws Exception
    {
        // Twenty rounds give the races repeated chances to show a duplicate or a lost id.
        for (int round = 0; round < 20; round++)
        {
            // one new name asked for at once gives one id
            String name = "race" + round;
            // Eight threads asking for the same new name at once must all get one id: the set of
            // results has size 1.
            SessionId[] ids = inThreads(8, "ri-t", () -> SessionId.getId(name));
            assertEquals(1, new HashSet<>(Arrays.asList(ids)).size());
            // live threads of one name get an id each, and an ended thread's goes to the next
            String threadName = "ri-same" + round;
            // SessionId::getId here is the no-argument form, which the test gives one thread name
            // for all eight live threads; eight distinct ids are expected.
            ids = inThreads(8, threadName, SessionId::getId);
            assertEquals(8, new HashSet<>(Arrays.asList(ids)).size());
            // A new single thread of that name gets an id whose name is the thread name as given.
            assertEquals(threadName, inThreads(1, threadName, SessionId::getId)[0].getName());
        }
    }
}
