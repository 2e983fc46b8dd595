/*
 * Treats the loopback nodes as Windows nodes through REMOTENODES_PLATFORM=3 and the path
 * properties in PreferencesTest.PATHS_DIR. It then runs commands, equivalence checks, copies,
 * archive extraction, path checks, moves and removals, and root commands through that platform.
 * Setup wipes and rebuilds a tree under /tmp/ri-win and starts one session that all tests share.
 * Because the nodes are this machine, each remote effect is verified by reading local files.
 */
package oracle.sysman.prov.remoteinterfaces.nativesystem;

import static oracle.sysman.prov.remoteinterfaces.nativesystem.Constants.*;
import static oracle.sysman.prov.remoteinterfaces.nativesystem.SessionJobsTest.assertFailsNaming;
import static oracle.sysman.prov.remoteinterfaces.nativesystem.SessionJobsTest.out;
import static oracle.sysman.prov.remoteinterfaces.nativesystem.SessionJobsTest.prefs;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Iterator;

import oracle.sysman.prov.remoteinterfaces.exception.ClusterException;
import oracle.sysman.prov.remoteinterfaces.exception.RemoteFileOperationException;
import oracle.sysman.prov.remoteinterfaces.exception.UserEquivalenceException;
import oracle.sysman.prov.remoteinterfaces.result.ClusterResult;
import oracle.sysman.prov.remoteinterfaces.result.CommandResult;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

// The loopback nodes as Windows nodes (REMOTENODES_PLATFORM=3, served by WindowsSystem): Debian's
// sshd and GNU tools play Cygwin's, where backslash paths are plain names.
public class WindowsNodesTest
{
    static final String[] NODES = RunOnNodesTest.NODES;
    static final File BASE = new File("/tmp/ri-win");
    static SessionId s_sessId;
    static NativeSystem s_ns;

    @BeforeClass
    public static void startup() throws Exception
    {
        // Removing the base first keeps leftovers of an earlier run from satisfying the exists
        // checks; waitFor makes the removal finish before the tree is rebuilt.
        new ProcessBuilder("rm", "-rf", BASE.getPath()).start().waitFor();
        new File(BASE, "tree/sub").mkdirs();
        Files.write(new File(BASE, "tree/sub/t.txt").toPath(), "t".getBytes());
        System.setProperty("oracle.sysman.prov.sleep_time", "100");
        s_sessId = SessionId.getId("WindowsNodesTest");
        s_ns = SystemFactory.CreateNativeSystem(s_sessId);
        s_ns.startup(s_sessId, NODES, System.getProperty("user.name"), null, prefs("REMOTENODES_PLATFORM", "3",
                     "REMOTE_PATH_PROPERTIES_LOC", PreferencesTest.PATHS_DIR));
    }

    @AfterClass
    public static void shutdown()
    {
        s_ns.shutdown(s_sessId);
    }

    /**
     * Resolves a relative path under BASE, so the same string names the file locally and on the
     * nodes.
     */
    static String p(String path)
    {
        return new File(BASE, path).getPath();
    }

    @Test
    public void nodeJobs() throws Exception
    {
        Session sess = (Session) NativeSystem.getSessions().get(s_sessId);
        // The session's node info must hold a WindowsSystem, proving the platform preference
        // selected the Windows branch.
        assertTrue(sess.getNodeInfo(NODES[0]).getNativeSystem() instanceof WindowsSystem);
        ClusterResult res = s_ns.runCmdOnNodes(s_sessId, "echo", new String[]{"$SSH_CONNECTION"}, null, NODES, true);
        assertTrue(out(res, NODES[1]).endsWith(NODES[1] + " 22"));
        assertEquals(0, s_ns.validateSSHEquivalence(s_sessId, NODES).getStatus());
        assertEquals("m7", out(s_ns.runCmdOnNodes(s_sessId, "printenv", new String[]{"RI_MARK"}, new String[]{"RI_MARK=m7"}, NODES, true), NODES[1]));
        assertEquals(InetAddress.getLocalHost().getHostName(), s_ns.getHostNameForNode(s_sessId, NODES[0]).getResultOnNode(NODES[0]).getResult());
        new File(BASE, "with space").mkdirs();
        // A folder with a space in its name checks that the path reaches the free-space job as one
        // argument.
        assertTrue(((Integer) s_ns.getFreeSpaceOnNode(s_sessId, NODES[0], p("with space")).getResultOnNode(NODES[0]).getResult()) > 0);
        // the node tells the minute: against this host's clock it lags by the seconds since
        int lag = (Integer) s_ns.getNodesSyncInterval(s_sessId, new String[]{"localhost", NODES[0]}).getResultOnNode("localhost").getResult();
        // The node reports only to the minute, so the lag is the seconds past the minute, 0 to 59,
        // plus up to 2 seconds of slack: 0 to 61.
        assertTrue(String.valueOf(lag), lag >= 0 && lag < 62);
    }

    @Test
    public void advancedSshEquivalence() throws Exception
    {
        assertEquals(0, s_ns.validateAdvancedSSHEquivalence(s_sessId, "riuser", NODES).getStatus());
        try
        {
            s_ns.validateAdvancedSSHEquivalence(s_sessId, "nokeyuser", NODES);
            fail();
        }
        catch (UserEquivalenceException e)
        {
            // nokeyuser has no key, so the second node is named in the failure.
            assertFailsNaming(NODES[1], e);
        }
    }

    @Test
    public void jschPluginRunsWindowsLines() throws Exception
    {
        SessionId sessId = SessionId.getId("WindowsJsch");
        // A second session on the same nodes uses the jsch plugin while keeping the Windows
        // platform and paths.
        s_ns.startup(sessId, NODES, System.getProperty("user.name"), null, prefs("REMOTENODES_PLATFORM", "3",
                     "REMOTE_PATH_PROPERTIES_LOC", PreferencesTest.PATHS_DIR, "REMOTE_COMMAND_PLUGIN_NAME", JschJobsTest.JSCH));
        try
        {
            ClusterResult res = s_ns.runCmdOnNodes(sessId, "printf", new String[]{"'%s;'", "a", "b c"}, null, NODES, true);
            // "b c" is split into two words, so printf formats three arguments, a, b and c, each
            // followed by ";", giving "a;b;c;".
            assertEquals("a;b;c;", out(res, NODES[1]));
            int lag = (Integer) s_ns.getNodesSyncInterval(sessId, new String[]{"localhost", NODES[0]}).getResultOnNode("localhost").getResult();
            assertTrue(String.valueOf(lag), lag >= 0 && lag < 62);
            // The nokeyuser check must throw; if it returns, fail() throws an AssertionError,
            // which passes the catch, and finally still shuts the second session down.
            s_ns.validateAdvancedSSHEquivalence(sessId, "nokeyuser", NODES);
            fail();
        }
        catch (UserEquivalenceException e)
        {
            assertFailsNaming(NODES[1], e);
        }
        finally
        {
            s_ns.shutdown(sessId);
        }
    }

    @Test
    public void copiesAndArchives() throws Exception
    {
        s_ns.copyFileToNodes(s_sessId, p("tree/sub/t.txt"), NODES, p("copy.txt"));
        assertEquals("t", new String(Files.readAllBytes(new File(BASE, "copy.txt").toPath())));
        s_ns.copyDirToNodes(s_sessId, NODES, p("tree"), p("out"), null, p("tmp"), true);
        assertTrue(new File(BASE, "out/sub/t.txt").exists());
        // unzip into a file's path fails
        try
        {
            s_ns.copyDirToNodes(s_sessId, NODES, p("tree"), p("copy.txt/out"), null, p("tmp"), false);
            fail();
        }
        catch (RemoteFileOperationException e)
        {
            // The failure names the first node.
            assertFailsNaming(NODES[0], e);
        }
        // Zipping from inside tree stores entries relative to it, so extraction yields
        // ex/sub/t.txt.
        new ProcessBuilder("sh", "-c", "cd " + p("tree") + " && zip -q -r ../t.zip .").start().waitFor();
        new File(BASE, "ex").mkdirs();
        s_ns.extractArchiveOnNode(s_sessId, p("t.zip"), NODES[0], p("ex"), ZIP, true, null);
        assertTrue(new File(BASE, "ex/sub/t.txt").exists());
    }

    @Test
    public void pathJobs() throws Exception
    {
        // Nested folders are created in one call.
        s_ns.createDirInNodes(s_sessId, NODES, p("made/deep"));
        assertTrue(new File(BASE, "made/deep").isDirectory());
        assertEquals(0, s_ns.pathExistsOnNode(s_sessId, NODES[0], p("made"), PTYPE_DIR).getStatus());
        assertEquals(0, s_ns.pathExistsOnNode(s_sessId, NODES[0], p("tree/sub/t.txt"), PTYPE_FILE).getStatus());
        assertEquals(0, s_ns.isDirWritable(s_sessId, NODES[1], p("made")).getStatus());
        try
        {
            // A file checked as a folder type must fail and name the node.
            s_ns.pathExistsOnNode(s_sessId, NODES[0], p("tree/sub/t.txt"), PTYPE_DIR);
            fail();
        }
        catch (RemoteFileOperationException e)
        {
            assertFailsNaming(NODES[0], e);
        }
        // The listing of tree holds only its one child folder, sub.
        assertArrayEquals(new String[]{"sub"}, (String[]) s_ns.listDirectoryOnNode(s_sessId, NODES[0], p("tree")).getResultOnNode(NODES[0]).getResult());
    }

    // Windows forms of paths with folders are plain names on the stand-in: these jobs take names
    // in the login folder
    @Test
    public void moveAndRemoveInTheLoginFolder() throws Exception
    {
        // Bare names here resolve in the login folder on the node, which is user.home on this
        // machine, so results are checked there.
        File home = new File(System.getProperty("user.home"));
        Files.write(new File(home, "ri-win.txt").toPath(), "w".getBytes());
        new File(home, "ri-win-dir/sub").mkdirs();
        s_ns.moveFileOnNode(s_sessId, NODES[0], "ri-win.txt", "ri-win-moved.txt");
        assertTrue(new File(home, "ri-win-moved.txt").exists());
        s_ns.removeFileFromNodes(s_sessId, NODES, "ri-win-moved.txt");
        s_ns.removeDirFromNodes(s_sessId, NODES, "ri-win-dir", true, false);
        assertFalse(new File(home, "ri-win-moved.txt").exists() || new File(home, "ri-win-dir").exists());
    }

    @Test
    public void rootCommandsAreNotSupported() throws Exception
    {
        try
        {
            s_ns.runRootCmdOnNodes(s_sessId, "id", null, null, "riuser-pw", NODES);
            fail();
        }
        catch (ClusterException e)
        {
            for (Iterator it = e.getCommandResults(); it.hasNext(); )
                assertTrue(((CommandResult) it.next()).getException().getMessage().contains("not supported"));
        }
    }
}
