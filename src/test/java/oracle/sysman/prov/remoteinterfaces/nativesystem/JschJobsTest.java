/*
 * Runs each kind of remote job through the plugin named by JSCH, chosen with the
 * REMOTE_COMMAND_PLUGIN_NAME session preference. Class setup empties and recreates a
 * world-writable folder under /tmp and starts one shared session on NODES, which the class
 * teardown ends. Tests needing other preferences start their own session on the same NativeSystem
 * and shut it down in finally. Paths go to the jobs through p and results are read back locally
 * through read, so the tests rely on the nodes seeing this host's /tmp.
 */
package oracle.sysman.prov.remoteinterfaces.nativesystem;

import static oracle.sysman.prov.remoteinterfaces.nativesystem.SessionJobsTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;

import oracle.sysman.prov.remoteinterfaces.exception.ClusterException;
import oracle.sysman.prov.remoteinterfaces.exception.RemoteFileOperationException;
import oracle.sysman.prov.remoteinterfaces.result.ClusterResult;
import oracle.sysman.prov.remoteinterfaces.result.CommandResult;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

// Every remote job through RemoteCommandJSCH, chosen with the session preference, as riuser with
// its password and this user's ~/.ssh/id_rsa.
public class JschJobsTest
{
    /**
     * The plugin's class name, also used by JschDefaultPluginTest as the default plugin property.
     */
    static final String JSCH = "oracle.sysman.prov.remoteinterfaces.plugins.RemoteCommandJSCH";
    /**
     * Tests index NODES[0] and NODES[1], so at least two nodes are needed.
     */
    static final String[] NODES = RunOnNodesTest.NODES;
    static final File BASE = new File("/tmp/ri-jsch");
    static SessionId s_sessId;
    static NativeSystem s_ns;

    @BeforeClass
    public static void startup() throws Exception
    {
        // rm -rf removes a non-empty tree, which File.delete cannot; waitFor makes mkdirs run only
        // after the removal ends.
        new ProcessBuilder("rm", "-rf", BASE.getPath()).start().waitFor();
        BASE.mkdirs();
        // Write access for all users, since the jobs run as riuser and that user creates files
        // here.
        BASE.setWritable(true, false);
        s_sessId = SessionId.getId("JschJobsTest");
        s_ns = SystemFactory.CreateNativeSystem(s_sessId);
        // Every test below uses this session, so it must start before any of them.
        s_ns.startup(s_sessId, NODES, "riuser", "riuser-pw", prefs("REMOTE_COMMAND_PLUGIN_NAME", JSCH));
    }

    @AfterClass
    public static void shutdown()
    {
        s_ns.shutdown(s_sessId);
    }

    /**
     * Gives an absolute path under BASE, used unchanged as the local and the remote path.
     */
    static String p(String path)
    {
        return new File(BASE, path).getPath();
    }

    static String read(String path) throws Exception
    {
        // Decodes with the platform default charset, which the ASCII contents make irrelevant.
        return new String(Files.readAllBytes(new File(BASE, path).toPath()));
    }

    @Test
    public void runCmdOnNodesGivesOutputAndExitCode() throws Exception
    {
        // no newline at the end: the output's last byte counts
        ClusterResult res = s_ns.runCmdOnNodes(s_sessId, "echo -n", new String[]{"$SSH_CONNECTION"}, null, NODES, true);
        // SSH_CONNECTION ends with the server address and port, so each node's output ends with
        // its own address and " 22"; echo -n keeps that at the very end.
        for (int i = 0; i < NODES.length; i++)
            assertTrue(res.getResultOnNode(NODES[i]).getOutStr().endsWith(NODES[i] + " 22"));
        try
        {
            s_ns.runCmdOnNodes(s_sessId, "echo $SSH_CONNECTION | grep -q 127.0.0.2 || exit 3", null, null, NODES, true);
            fail();
        }
        catch (ClusterException e)
        {
            assertTrue(e.getMessage(), e.getMessage().contains(NODES[1]));
            for (java.util.Iterator it = e.getCommandResults(); it.hasNext(); )
            {
                CommandResult r = (CommandResult) it.next();
                // Every node's result is still in the exception, not just the failing one.
                assertEquals(r.getNodeName().equals(NODES[1]) ? 3 : 0, r.getExitCode());
            }
        }
    }

    @Test
    public void runRootCmdOnNodes() throws Exception
    {
        // id -u prints 0 only when the command runs as root.
        ClusterResult res = s_ns.runRootCmdOnNodes(s_sessId, "id", new String[]{"-u"}, null, "riuser-pw", NODES);
        assertEquals("0", res.getResultOnNode(NODES[0]).getOutStr().trim());
        assertEquals("0", res.getResultOnNode(NODES[1]).getOutStr().trim());
        // the password reaches sudo once, and the command's input then ends
        res = s_ns.runRootCmdOnNodes(s_sessId, "sleep 2; timeout 3 cat || echo timeout", null, null, "riuser-pw", NODES);
        // cat gets 3 seconds after the 2 second sleep: if input ended after the password, cat
        // returns at once with nothing; if input stayed open, timeout stops cat and the output is
        // "timeout".
        assertEquals("", res.getResultOnNode(NODES[1]).getOutStr());
    }

    @Test
    public void hostKeysAreRecordedThenChecked() throws Exception
    {
        // a home of its own: a new node's key is recorded, a changed key is refused
        File home = new File(BASE, "home");
        // The plugin's known_hosts is expected under user.home/.ssh, so the test swaps user.home
        // to an empty folder.
        String userHome = System.getProperty("user.home");
        System.setProperty("user.home", home.getPath());
        try
        {
            String[] node = { NODES[1] };
            // The first contact with a node not yet known records its key.
            s_ns.runCmdOnNodes(s_sessId, "true", null, null, node, true);
            assertTrue(read("home/.ssh/known_hosts").startsWith(NODES[1] + " "));
            // A fresh key pair with an empty passphrase; its public key is written as NODES[1]'s
            // key, so it no longer matches what the node presents.
            new ProcessBuilder("ssh-keygen", "-q", "-t", "ed25519", "-N", "", "-f", p("home/other")).start().waitFor();
            Files.write(new File(home, ".ssh/known_hosts").toPath(), (NODES[1] + " " + read("home/other.pub")).getBytes());
            try
            {
                s_ns.runCmdOnNodes(s_sessId, "true", null, null, node, true);
                fail();
            }
            catch (ClusterException e)
            {
                assertTrue(e.getMessage(), e.getMessage().contains(NODES[1]));
            }
        }
        finally
        {
            // Restored so later tests in this JVM use the real home.
            System.setProperty("user.home", userHome);
        }
    }

    @Test
    public void copyFiles() throws Exception
    {
        Files.write(new File(BASE, "src.txt").toPath(), "jsch copy\n".getBytes());
        s_ns.copyFileToNodes(s_sessId, p("src.txt"), NODES, p("dest.txt"));
        assertEquals("jsch copy\n", read("dest.txt"));
        // the copied file is closed
        for (File fd : new File("/proc/self/fd").listFiles())
            assertTrue(!fd.getCanonicalPath().equals(p("src.txt")));
        s_ns.copyFileBetweenNodes(s_sessId, NODES[1], p("dest.txt"), "localhost", p("back.txt"));
        assertEquals("jsch copy\n", read("back.txt"));
        try
        {
            // A missing destination folder makes the copy fail, and the message names the node.
            s_ns.copyFileToNodes(s_sessId, p("src.txt"), new String[]{NODES[0]}, p("missing/dest.txt"));
            fail();
        }
        catch (RemoteFileOperationException e)
        {
            assertTrue(e.getMessage(), e.getMessage().contains(NODES[0]));
        }
        try
        {
            s_ns.copyFileBetweenNodes(s_sessId, NODES[1], p("missing.txt"), "localhost", p("back2.txt"));
            fail();
        }
        catch (RemoteFileOperationException e)
        {
            assertTrue(e.getMessage(), e.getMessage().contains(NODES[1]));
        }
    }

    @Test
    public void copyDirsToAndFromNodes() throws Exception
    {
        new File(BASE, "tree/sub").mkdirs();
        // this host's user writes the archive where the nodes' user copies it
        new File(BASE, "tmp").mkdirs();
        new File(BASE, "tmp").setWritable(true, false);
        Files.write(new File(BASE, "tree/sub/t.txt").toPath(), "t".getBytes());
        // The folder written to the nodes keeps the tree's layout, so sub/t.txt appears under out.
        s_ns.copyDirToNodes(s_sessId, NODES, p("tree"), p("out"), null, p("tmp"), true);
        assertEquals("t", read("out/sub/t.txt"));
        new File(BASE, "back").mkdirs();
        // Each node's copy lands in a subfolder named after that node, as the two checks below
        // expect.
        s_ns.copyDirFromNodes(s_sessId, NODES, p("tree"), p("back"), p("tmp"), true);
        assertEquals("t", read("back/" + NODES[0] + "/sub/t.txt"));
        assertEquals("t", read("back/" + NODES[1] + "/sub/t.txt"));
    }

    @Test
    public void testSudoPbrun() throws Exception
    {
        SessionId sessId = SessionId.getId("JschSudo");
        String sudo = SessionJobsTest.SUDO;
        // The preference keys are SessionJobsTest.SUDO plus a suffix; -S makes sudo read the
        // password from its input and -p '' prints no prompt into the output.
        s_ns.startup(sessId, NODES, "riuser", "riuser-pw", prefs("REMOTE_COMMAND_PLUGIN_NAME", JSCH,
            sudo + "_path", "/usr/bin/sudo", sudo + "_args", "-S -p ''", sudo + "_password", "riuser-pw"));
        try
        {
            assertEquals(0, s_ns.testSudoPbrun(sessId, NODES[0]).getStatus());
            // With the last argument false, this test expects the session's sudo settings to
            // apply, so id -un prints root.
            ClusterResult res = s_ns.runCmdOnNodes(sessId, "id", new String[]{"-un"}, null, NODES, false);
            assertEquals("root", res.getResultOnNode(NODES[1]).getOutStr().trim());
        }
        finally
        {
            s_ns.shutdown(sessId);
        }
    }

    @Test
    public void localhostRunsInTheLocalShell() throws Exception
    {
        SessionId sessId = SessionId.getId("JschLocal");
        s_ns.startup(sessId, new String[]{"localhost"}, "riuser", "riuser-pw", prefs("REMOTE_COMMAND_PLUGIN_NAME", JSCH));
        try
        {
            // $((2+3)) becomes 5 only when a shell expands the argument, which shows localhost's
            // command went through a shell.
            ClusterResult res = s_ns.runCmdOnNodes(sessId, "echo", new String[]{"$((2+3))"}, null, new String[]{"localhost"}, true);
            assertEquals("5", res.getResultOnNode("localhost").getOutStr().trim());
        }
        finally
        {
            s_ns.shutdown(sessId);
        }
    }
}
