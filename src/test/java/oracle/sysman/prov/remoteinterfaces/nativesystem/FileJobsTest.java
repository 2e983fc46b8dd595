/*
 * Exercises NativeSystem's file and path jobs on the two loopback nodes of RunOnNodesTest. Because
 * the nodes share this machine's disk, each job's effect is checked by reading files under BASE
 * directly. One session is started for the whole class and shut down after it, and BASE is wiped
 * and recreated before each test, so no test sees another's files. Failure cases check the error
 * id and, through assertFailsNaming and assertNamesInOrder, that the message names the failing
 * nodes and paths.
 */
package oracle.sysman.prov.remoteinterfaces.nativesystem;

import static oracle.sysman.prov.remoteinterfaces.nativesystem.Constants.*;
import static oracle.sysman.prov.remoteinterfaces.nativesystem.SessionJobsTest.assertFailsNaming;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Arrays;

import oracle.sysman.prov.remoteinterfaces.exception.ClusterException;
import oracle.sysman.prov.remoteinterfaces.exception.FatalException;
import oracle.sysman.prov.remoteinterfaces.exception.RemoteFileOperationException;
import oracle.sysman.prov.remoteinterfaces.result.ClusterResult;
import oracle.sysman.prov.remoteinterfaces.result.CommandResult;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

// File and path jobs on the loopback test nodes, which share this machine's disk.
public class FileJobsTest
{
    /**
     * The tests index NODES[0] and NODES[1], so at least two nodes are needed; the failure
     * messages show them as addresses beginning with 127.0.0.
     */
    static final String[] NODES = RunOnNodesTest.NODES;
    static final File BASE = new File("/tmp/ri-files");
    static SessionId s_sessId;
    static NativeSystem s_ns;

    @BeforeClass
    public static void startup() throws Exception
    {
        s_sessId = SessionId.getId("FileJobsTest");
        s_ns = SystemFactory.CreateNativeSystem(s_sessId);
        s_ns.startup(s_sessId, NODES, System.getProperty("user.name"), null, new UserPreferences());
    }

    @AfterClass
    public static void shutdown()
    {
        s_ns.shutdown(s_sessId);
    }

    @Before
    public void cleanBase() throws Exception
    {
        // rm -rf removes a non-empty tree, which File.delete cannot do; waiting for it keeps
        // mkdirs from running before the removal is over.
        new ProcessBuilder("rm", "-rf", BASE.getPath()).start().waitFor();
        BASE.mkdirs();
    }

    static File write(String path, String text) throws Exception
    {
        File file = new File(BASE, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes());
        return file;
    }

    static String read(String path) throws Exception
    {
        return new String(Files.readAllBytes(new File(BASE, path).toPath()));
    }

    /**
     * Gives an absolute path under BASE that works both here and as a node path, since the nodes
     * share this disk.
     */
    static String p(String path)
    {
        return new File(BASE, path).getPath();
    }

    static boolean exists(String path)
    {
        return new File(BASE, path).exists();
    }

    @Test
    public void copyFileToNodes() throws Exception
    {
        write("src.txt", "one");
        s_ns.copyFileToNodes(s_sessId, p("src.txt"), NODES, p("dest.txt"));
        assertEquals("one", read("dest.txt"));
        try
        {
            // A destination whose folder is missing fails on every node: the exception carries
            // PROV-16009 and names both nodes.
            s_ns.copyFileToNodes(s_sessId, p("src.txt"), NODES, p("missing/dest.txt"));
            fail();
        }
        catch (RemoteFileOperationException e)
        {
            assertEquals("PROV-16009", e.getErrorID());
            assertFailsNaming(NODES[0], e);
            assertFailsNaming(NODES[1], e);
        }
        try
        {
            // A missing source is a FatalException naming the local path, not a failure on each
            // node.
            s_ns.copyFileToNodes(s_sessId, p("missing.txt"), NODES, p("dest.txt"));
            fail();
        }
        catch (FatalException e)
        {
            assertFailsNaming(p("missing.txt"), e);
        }
    }

    @Test
    public void copyFileBetweenNodesAndThisHost() throws Exception
    {
        write("a.txt", "a");
        // a session that has not started these nodes yet
        SessionId sessId = SessionId.getId("between");
        NativeSystem ns = SystemFactory.CreateNativeSystem(sessId);
        try
        {
            // The file goes from NODES[0] to NODES[1], then to this host under the name localhost,
            // then back to NODES[0]; d.txt holds "a" only if all three copies worked.
            ns.copyFileBetweenNodes(sessId, NODES[0], p("a.txt"), NODES[1], p("b.txt"));
            ns.copyFileBetweenNodes(sessId, NODES[1], p("b.txt"), "localhost", p("c.txt"));
            ns.copyFileBetweenNodes(sessId, "localhost", p("c.txt"), NODES[0], p("d.txt"));
        }
        finally
        {
            // shutdown runs even when a copy throws, so the extra session never outlives the test.
            ns.shutdown(sessId);
        }
        assertEquals("a", read("d.txt"));
    }

    @Test
    public void copyDirToNodes() throws Exception
    {
        write("tree/keep/x.txt", "x");
        write("tree/y.txt", "y");
        write("tree/skip.log", "s");
        File old = write("tree/old.txt", "o");
        // Sets an old timestamp, 1000000000000 ms after the epoch, that a plain copy would not
        // keep.
        old.setLastModified(1000000000000L);
        write("excl.txt", "skip.log\n");
        // excl.txt lists skip.log, which must not be copied, and the trailing true keeps old.txt's
        // timestamp, as the next lines check.
        s_ns.copyDirToNodes(s_sessId, NODES, p("tree"), p("out1"), p("excl.txt"), p(""), true);
        assertEquals("x", read("out1/keep/x.txt"));
        assertTrue(exists("out1/y.txt") && !exists("out1/skip.log"));
        assertEquals(1000000000000L, new File(BASE, "out1/old.txt").lastModified());
        // With no exclusion file, skip.log is copied, and the added false argument leaves the
        // copy's timestamp at the time of copying.
        s_ns.copyDirToNodes(s_sessId, NODES, p("tree"), p("out2"), null, p(""), true, false);
        assertTrue(exists("out2/skip.log"));
        assertTrue(new File(BASE, "out2/old.txt").lastModified() > 1000000000000L);
    }

    @Test
    public void copyListedPathsToNodes() throws Exception
    {
        write("tree/a.txt", "a");
        write("tree/sub/b.txt", "b");
        write("tree/c.txt", "c");
        write("rel.txt", "a.txt\nsub/b.txt\n");
        // rel.txt holds paths relative to tree and abs.txt, below, holds an absolute one; the job
        // accepts both forms.
        s_ns.copyListedPathsToNodes(s_sessId, NODES, p("tree"), p("rel.txt"), null, p(""), true);
        write("abs.txt", p("tree/c.txt") + "\n");
        s_ns.copyListedPathsToNodes(s_sessId, NODES, p("tree"), p("abs.txt"), null, p(""), true);
        // the destination is the same folder: the lists' files stand there
        assertEquals("b", read("tree/sub/b.txt"));
        assertEquals("c", read("tree/c.txt"));
    }

    @Test
    public void extractArchiveOnNode() throws Exception
    {
        write("in/t.txt", "t");
        // The archives come from the system tar and zip tools; zip -j drops folder names, so both
        // archives hold t.txt at their root and extract to the same name.
        new ProcessBuilder("tar", "-cf", p("a.tar"), "-C", p("in"), "t.txt").start().waitFor();
        new ProcessBuilder("zip", "-q", "-j", p("a.zip"), p("in/t.txt")).start().waitFor();
        new File(BASE, "tar").mkdirs();
        new File(BASE, "zip").mkdirs();
        // TAR and ZIP tell the job how to extract; each node takes one of the two archives.
        s_ns.extractArchiveOnNode(s_sessId, p("a.tar"), NODES[0], p("tar"), TAR, true, null);
        s_ns.extractArchiveOnNode(s_sessId, p("a.zip"), NODES[1], p("zip"), ZIP, true, null);
        assertEquals("t", read("tar/t.txt"));
        assertEquals("t", read("zip/t.txt"));
        try
        {
            // A missing archive fails, and the message names the node.
            s_ns.extractArchiveOnNode(s_sessId, p("none.tar"), NODES[0], p("tar"), TAR, true, null);
            fail();
        }
        catch (RemoteFileOperationException e)
        {
            assertFailsNaming(NODES[0], e);
        }
    }

    @Test
    public void copyDirFromNodes() throws Exception
    {
        write("remote/r.txt", "r");
        new File(BASE, "back").mkdirs();
        // Each node's copy lands in a folder under back named after that node, so the two nodes do
        // not overwrite each other.
        s_ns.copyDirFromNodes(s_sessId, NODES, p("remote"), p("back"), p(""), true);
        assertEquals("r", read("back/" + NODES[0] + "/r.txt"));
        assertEquals("r", read("back/" + NODES[1] + "/r.txt"));
        // a node whose folder here is a file fails
        write("back2/" + NODES[1], "a file");
        try
        {
            // back2/NODES[1] is a file, so the node's folder cannot be made there and the copy
            // fails with PROV-16013.
            s_ns.copyDirFromNodes(s_sessId, new String[]{NODES[1]}, p("remote"), p("back2"), p(""), true);
            fail();
        }
        catch (RemoteFileOperationException e)
        {
            assertEquals("PROV-16013", e.getErrorID());
        }
    }

    @Test
    public void createDirs() throws Exception
    {
        // Missing parent folders are created as well.
        s_ns.createDirInNodes(s_sessId, NODES, p("made/deep"));
        assertTrue(new File(BASE, "made/deep").isDirectory());
        write("dirs.txt", "l1/a\nl2\n");
        // Relative entries in the list are created under the given base folder.
        s_ns.createListedDirsOnNodes(s_sessId, NODES, p("dirs.txt"), p("listed"), p(""));
        assertTrue(new File(BASE, "listed/l1/a").isDirectory() && new File(BASE, "listed/l2").isDirectory());
        write("mixed.txt", "l3\n" + p("listed/l4") + "\n");
        try
        {
            // A list mixing one relative and one absolute entry is refused as a FatalException
            // whose PROV-16033 text reports both counts.
            s_ns.createListedDirsOnNodes(s_sessId, NODES, p("mixed.txt"), p("listed"), p(""));
            fail();
        }
        catch (FatalException e)
        {
            assertTrue(e.getMessage(), e.getMessage().contains("1 relative paths and 1 absolute"));
        }
    }

    @Test
    public void removeFilesAndDirs() throws Exception
    {
        write("f1", "1");
        write("f2", "2");
        s_ns.removeFileFromNodes(s_sessId, NODES, p("f1"));
        // The three-argument and four-argument forms both remove the file.
        s_ns.removeFileFromNodes(s_sessId, NODES, p("f2"), true);
        assertFalse(exists("f1") || exists("f2"));
        write("full/sub/x", "x");
        // With these flags, a non-empty tree is removed whole.
        s_ns.removeDirFromNodes(s_sessId, NODES, p("full"), true, false);
        assertFalse(exists("full"));
        new File(BASE, "parent/empty/emptier").mkdirs();
        write("parent/other", "o");
        // With these flags the empty folder goes, and then each parent it leaves empty: empty goes
        // as well, but parent stays because it still holds other.
        s_ns.removeDirFromNodes(s_sessId, new String[]{NODES[0]}, p("parent/empty/emptier"), false, true);
        assertFalse(exists("parent/empty"));
        assertTrue(exists("parent/other"));
        try
        {
            // The same flags on a folder that is not empty fail, and the message names the node.
            s_ns.removeDirFromNodes(s_sessId, new String[]{NODES[0]}, p("parent"), false, false);
            fail();
        }
        catch (RemoteFileOperationException e)
        {
            assertFailsNaming(NODES[0], e);
        }
        write("l/a", "a");
        write("l/d/b", "b");
        write("files.txt", p("l/a") + "\n");
        // A listed file here, and a listed folder below, are removed; both lists hold absolute
        // paths.
        s_ns.removeListedPathsFromNodes(s_sessId, NODES, p("files.txt"), 9);
        assertFalse(exists("l/a"));
        write("paths.txt", p("l/d") + "\n");
        s_ns.removeListedPathsFromNodes(s_sessId, NODES, p("paths.txt"), 7);
        assertFalse(exists("l/d"));
    }

    @Test
    public void moveLinkAndList() throws Exception
    {
        write("m/one", "1");
        // The move runs on one node and the link is made on the other; with a shared disk the link
        // points at the moved file, and reading the link follows it to the content.
        s_ns.moveFileOnNode(s_sessId, NODES[0], p("m/one"), p("m/two"));
        s_ns.createSymLinkOnNode(s_sessId, NODES[1], p("m/two"), p("m/link"));
        assertEquals("1", read("m/link"));
        assertTrue(Files.isSymbolicLink(new File(BASE, "m/link").toPath()));
        // The listing is a String[] of bare names in no fixed order, hence the sort.
        String[] list = (String[]) ((CommandResult) s_ns.listDirectoryOnNode(s_sessId, NODES[0], p("m"))
                                                    .getResults().next()).getResult();
        Arrays.sort(list);
        assertArrayEquals(new String[]{"link", "two"}, list);
    }

    // each value stands in the message, in the order given
    static void assertNamesInOrder(Exception e, String... values)
    {
        int at = -1;
        for (String value : values)
        {
            // Each search starts one past the previous match, so every value must be found after
            // the one before it, and indexOf's -1 for a missing value fails the check. For "move
            // /a to /b on node" with /a, /b and node, the matches fall at 5, 11 and 17.
            int next = e.getMessage().indexOf(value, at + 1);
            assertTrue(e.getMessage(), next > at);
            at = next;
        }
    }

    @Test
    public void failuresNameTheirValuesInOrder() throws Exception
    {
        write("dirs.txt", "l1\n");
        // listed is made a file, so creating l1 under it fails; the message names the list file
        // before the node's address.
        write("listed", "a file where the folder should be");
        try
        {
            s_ns.createListedDirsOnNodes(s_sessId, NODES, p("dirs.txt"), p("listed"), p(""));
            fail();
        }
        catch (RemoteFileOperationException e)
        {
            assertNamesInOrder(e, "dirs.txt", "127.0.0.");
        }
        try
        {
            // BASE was wiped before this test, so m/one is missing; the message names the source,
            // the target and the node, in that order.
            s_ns.moveFileOnNode(s_sessId, NODES[0], p("m/one"), p("m/three"));
            fail();
        }
        catch (RemoteFileOperationException e)
        {
            assertNamesInOrder(e, p("m/one"), p("m/three"), NODES[0]);
        }
        try
        {
            // The link's folder is missing; this message names the link before its target, the
            // reverse of the argument order.
            s_ns.createSymLinkOnNode(s_sessId, NODES[1], p("m/two"), p("none/link"));
            fail();
        }
        catch (RemoteFileOperationException e)
        {
            assertNamesInOrder(e, p("none/link"), p("m/two"), NODES[1]);
        }
        try
        {
            s_ns.runCmdOnLocalNode(s_sessId, "exit 3");
            fail();
        }
        catch (ClusterException e)
        {
            // The expected host text is the first label of this machine's name followed by a dot:
            // for build.example.com the message must hold "build." after the command.
            assertNamesInOrder(e, "exit 3", InetAddress.getLocalHost().getHostName().split("\\.")[0] + ".");
        }
    }

    static boolean pathExists(String path, int type) throws Exception
    {
        try
        {
            // Status 0 means the path exists as the given type; an exception counts as absent, but
            // its message must still name the node.
            return s_ns.pathExistsOnNode(s_sessId, NODES[0], p(path), type).getStatus() == 0;
        }
        catch (RemoteFileOperationException e)
        {
            assertFailsNaming(NODES[0], e);
            return false;
        }
    }

    @Test
    public void testPaths() throws Exception
    {
        write("t/file", "f");
        Files.createSymbolicLink(new File(BASE, "t/link").toPath(), new File(BASE, "t/file").toPath());
        // PTYPE_PATH accepts the file, PTYPE_DIR and PTYPE_FILE accept only their own kind,
        // PTYPE_SLINK accepts only the link and PTYPE_DIR_WR accepts the writable folder.
        assertTrue(pathExists("t/file", PTYPE_PATH) && pathExists("t", PTYPE_DIR) && pathExists("t/file", PTYPE_FILE));
        assertTrue(pathExists("t/link", PTYPE_SLINK) && pathExists("t", PTYPE_DIR_WR));
        assertFalse(pathExists("t/file", PTYPE_DIR) || pathExists("t", PTYPE_FILE)
                    || pathExists("t/file", PTYPE_SLINK) || pathExists("t/none", PTYPE_PATH));
        assertEquals(0, s_ns.isDirWritable(s_sessId, NODES[0], p("t")).getStatus());
        // A folder not yet made, under a writable parent, also passes, and the check leaves
        // nothing behind.
        assertEquals(0, s_ns.isDirWritable(s_sessId, NODES[0], p("t/new")).getStatus());
        assertFalse(exists("t/new"));
    }

    @Test
    public void freeSpace() throws Exception
    {
        // df -Pk prints a header and then one line for the file system in 1024-byte units; the
        // fourth column of the second line is the space available.
        Process df = new ProcessBuilder("df", "-Pk", BASE.getPath()).start();
        String[] lines = new String(df.getInputStream().readAllBytes()).split("\n");
        long avail = Long.parseLong(lines[1].trim().split("\\s+")[3]);
        ClusterResult res = s_ns.getFreeSpaceOnNode(s_sessId, NODES[0], BASE.getPath());
        long got = ((Integer) ((CommandResult) res.getResults().next()).getResult()).longValue();
        // The two figures may differ by less than 1024*1024 kB, that is 1 GiB, which allows for
        // the disk changing between the two readings.
        assertTrue(got + " vs " + avail, Math.abs(got - avail) < 1024 * 1024);
        new File(BASE, "with space").mkdirs();
        // A path holding a space must also work, and so must getResultOnNode with the node's name.
        assertTrue((Integer) s_ns.getFreeSpaceOnNode(s_sessId, NODES[0], p("with space")).getResultOnNode(NODES[0]).getResult() > 0);
        try
        {
            s_ns.getFreeSpaceOnNode(s_sessId, NODES[0], p("none"));
            fail();
        }
        catch (ClusterException e)
        {
            // A missing path fails with PROV-16023, whose text names the path and the node.
            assertEquals("PROV-16023", e.getErrorID());
            assertTrue(e.getMessage(), e.getMessage().contains("in " + p("none") + " on the node " + NODES[0]));
        }
    }

    @Test
    public void sharedPath() throws Exception
    {
        System.setProperty("oracle.sysman.prov.sleep_time", "100");
        // The path lies on the disk that both nodes share, so the check passes.
        assertEquals(0, s_ns.isSharedPath(s_sessId, BASE.getPath(), NODES).getStatus());
        try
        {
            // A single node is too few for this check, which fails with PROV-16024.
            s_ns.isSharedPath(s_sessId, BASE.getPath(), new String[]{NODES[0]});
            fail();
        }
        catch (FatalException e)
        {
            assertEquals("PROV-16024", e.getErrorID());
        }
    }
}
