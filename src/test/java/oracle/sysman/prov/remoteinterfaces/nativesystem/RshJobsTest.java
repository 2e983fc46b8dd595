/*
 * Runs the native system over rsh and rcp against the two loopback test nodes. One session is
 * forced onto rsh by the REMOTE_SHELL preference. Another uses FALLBACK_TO_RSH so that a user whom
 * ssh refuses still gets a session. Sessions made with initSession alone validate rsh equivalence,
 * and a further test checks which nodes answer the rsh server. Sessions started through startup
 * are shut down in a finally block, so a failed assertion does not leave them registered. The node
 * list, the unreachable node name and the prefs helper are shared with SessionJobsTest and
 * RunOnNodesTest.
 */
package oracle.sysman.prov.remoteinterfaces.nativesystem;

import static oracle.sysman.prov.remoteinterfaces.nativesystem.SessionJobsTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.Iterator;

import oracle.sysman.prov.remoteinterfaces.exception.ClusterException;
import oracle.sysman.prov.remoteinterfaces.exception.NodesAliveException;
import oracle.sysman.prov.remoteinterfaces.exception.UserEquivalenceException;
import oracle.sysman.prov.remoteinterfaces.result.ClusterResult;
import oracle.sysman.prov.remoteinterfaces.result.CommandResult;

import org.junit.Test;

// rsh and rcp to the test nodes, where Debian's inetd runs in.rshd (src/test/hosts/setup.sh).
public class RshJobsTest
{
    static final String[] NODES = RunOnNodesTest.NODES;
    static final String DEAD = SessionJobsTest.DEAD;

    /**
     * Creates and starts a session on both nodes as the given user; the test then fetches the same
     * id again with SessionId.getId(name), so both calls must use one name.
     */
    static NativeSystem start(String name, String user, UserPreferences prefs) throws Exception
    {
        SessionId sessId = SessionId.getId(name);
        NativeSystem ns = SystemFactory.CreateNativeSystem(sessId);
        ns.startup(sessId, NODES, user, null, prefs);
        return ns;
    }

    /**
     * Trimming drops the trailing newline of echo, which would otherwise break the startsWith
     * comparisons.
     */
    static String out(ClusterResult res, String node)
    {
        return res.getResultOnNode(node).getOutStr().trim();
    }

    @Test
    public void remoteShellRsh() throws Exception
    {
        NativeSystem ns = start("rsh", "riuser", prefs("REMOTE_SHELL", "rsh"));
        SessionId sessId = SessionId.getId("rsh");
        try
        {
            // SSH_CONNECTION is set by sshd, so over rsh it expands to nothing and the output
            // starts with ":" followed by the login name, e.g. ":riuser".
            ClusterResult res = ns.runCmdOnNodes(sessId, "echo", new String[]{"$SSH_CONNECTION:$(id -un)"}, null, NODES, true);
            assertTrue(out(res, NODES[0]).startsWith(":riuser"));
            try
            {
                // The command fails on every node, so a ClusterException is expected and fail()
                // marks the case where none is thrown.
                ns.runCmdOnNodes(sessId, "exit 3", null, null, NODES, true);
                fail();
            }
            catch (ClusterException e)
            {
                // Checks every node's result rather than the first, so the exit code 3 must come
                // back from each rsh session.
                for (Iterator it = e.getCommandResults(); it.hasNext(); )
                    assertEquals(3, ((CommandResult) it.next()).getExitCode());
            }
            // the ssh command between the nodes runs over ssh in an rsh session too
            assertEquals(0, ns.validateAdvancedSSHEquivalence(sessId, "riuser", NODES).getStatus());
            // Root commands take the user's password for sudo even when the session's shell is
            // rsh.
            ClusterResult root = ns.runRootCmdOnNodes(sessId, "id", new String[]{"-u"}, null, "riuser-pw", NODES);
            assertTrue(out(root, NODES[1]).startsWith("0"));
            File src = new File("/tmp/ri-rcp.txt");
            Files.write(src.toPath(), "rcp".getBytes());
            // Deleting the target first keeps a copy left by an earlier run from satisfying the
            // assertion; the nodes are this machine, so rcp's copy lands in the local /tmp.
            new File("/tmp/ri-rcp-copy.txt").delete();
            ns.copyFileToNodes(sessId, src.getPath(), NODES, "/tmp/ri-rcp-copy.txt");
            assertEquals("rcp", new String(Files.readAllBytes(new File("/tmp/ri-rcp-copy.txt").toPath())));
        }
        finally
        {
            ns.shutdown(sessId);
        }
    }

    @Test
    public void fallbackToRshWhereSshRefusesTheUser() throws Exception
    {
        // nokeyuser has no ssh key, so startup only succeeds when FALLBACK_TO_RSH lets the session
        // use rsh instead.
        NativeSystem ns = start("fallback", "nokeyuser", prefs("FALLBACK_TO_RSH", "true"));
        SessionId sessId = SessionId.getId("fallback");
        try
        {
            ClusterResult res = ns.runCmdOnNodes(sessId, "echo", new String[]{"$SSH_CONNECTION:$(id -un)"}, null, NODES, true);
            assertTrue(out(res, NODES[0]).startsWith(":nokeyuser"));
            // The fallback is recorded per node: the session's node info for the second node
            // reports that ssh is not set.
            assertFalse(((Session) NativeSystem.getSessions().get(sessId)).getNodeInfo(NODES[1]).isSshSet());
        }
        finally
        {
            ns.shutdown(sessId);
        }
    }

    @Test
    public void rshEquivalence() throws Exception
    {
        SessionId sessId = SessionId.getId("rsh-equiv");
        NativeSystem ns = SystemFactory.CreateNativeSystem(sessId);
        // initSession registers the session without startup, so no user is set and the first call
        // names one explicitly.
        ns.initSession(sessId, ns.getPlatformId());
        assertEquals(0, ns.validateRSHEquivalence(sessId, NODES, "nokeyuser").getStatus());
        assertEquals(0, ns.validateRSHEquivalence(sessId, NODES).getStatus());
        SessionId fallback = SessionId.getId("rsh-equiv-fallback");
        // This session gets its user and preference set directly on the Session object instead of
        // through startup.
        ns.initSession(fallback, ns.getPlatformId());
        ((Session) NativeSystem.getSessions().get(fallback)).setUsername("nokeyuser");
        ((Session) NativeSystem.getSessions().get(fallback)).setPreference("FALLBACK_TO_RSH", "true");
        assertEquals(0, ns.validateUserEquivalence(fallback, NODES).getStatus());
        // The same user without the fallback preference must fail, since only ssh is tried.
        SessionId sshOnly = SessionId.getId("rsh-equiv-sshonly");
        ns.initSession(sshOnly, ns.getPlatformId());
        ((Session) NativeSystem.getSessions().get(sshOnly)).setUsername("nokeyuser");
        try
        {
            ns.validateUserEquivalence(sshOnly, NODES);
            fail();
        }
        catch (UserEquivalenceException e)
        {
            assertTrue(e.getMessage(), e.getMessage().contains(NODES[0]));
        }
    }

    @Test
    public void rshServerChecks() throws Exception
    {
        SessionId sessId = SessionId.getId("rsh-alive");
        NativeSystem ns = SystemFactory.CreateNativeSystem(sessId);
        assertEquals(0, ns.checkRSHServer(NODES).getStatus());
        // With the flags used here, the alive check succeeds for both nodes over rsh.
        assertEquals(0, ns.areNodesAliveEx(sessId, NODES, 2, false, false, true).getStatus());
        try
        {
            ns.checkRSHServer(new String[]{NODES[0], DEAD});
            fail();
        }
        catch (ClusterException e)
        {
            // Only the node that does not answer is named; the live node must not appear anywhere
            // in the message.
            assertTrue(e.getMessage(), e.getMessage().contains(DEAD) && !e.getMessage().contains(NODES[0]));
        }
        try
        {
            ns.areNodesAliveEx(sessId, new String[]{NODES[0], DEAD}, 2, false, false, true);
            fail();
        }
        catch (NodesAliveException e)
        {
            // Looser than the check above: the live node may appear in the message, just not
            // followed by a comma.
            assertTrue(e.getMessage(), e.getMessage().contains(DEAD) && !e.getMessage().contains(NODES[0] + ","));
        }
    }
}
