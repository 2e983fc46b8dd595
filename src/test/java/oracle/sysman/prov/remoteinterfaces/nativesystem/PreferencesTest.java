/*
 * Checks how startup applies each session preference and how sessions load the paths files. Most
 * tests create their own NativeSystem and session and shut it down in finally, and run wraps that
 * for a single command on NODES[0]. Helpers build folders under /tmp and small shell wrappers that
 * log each call, so a test can see which program ran. Tests that change global state (system
 * properties, the default locale, the factory's platform map) restore or dispose it before
 * returning.
 */
package oracle.sysman.prov.remoteinterfaces.nativesystem;

import static oracle.sysman.prov.remoteinterfaces.nativesystem.SessionJobsTest.prefs;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.prov.remoteinterfaces.exception.FatalException;
import oracle.sysman.prov.remoteinterfaces.result.CommandResult;

import org.junit.Test;

// Session preferences given at startup, and the paths that sessions load.
public class PreferencesTest
{
    static final String[] NODES = RunOnNodesTest.NODES;
    /**
     * The folder holding platformInfo.properties and unixPaths.properties; null when the property
     * is not set.
     */
    static final String PATHS_DIR = System.getProperty("oracle.sysman.prov.PathsPropertiesLoc");

    // a folder in /tmp, where the nodes' user may write
    static File tempDir(String name) throws Exception
    {
        // Removes the folder's direct files and then the folder, returning a path that does not
        // exist; callers create it when needed.
        File dir = new File("/tmp/ri-test-" + name);
        if (dir.exists())
            for (File f : dir.listFiles())
                f.delete();
        dir.delete();
        return dir;
    }

    // a program that logs its call to <name>.log before running the given one
    static File wrapper(String name, String target) throws Exception
    {
        // The script appends "called" to the log, then execs target with every argument, so an
        // existing log proves the wrapper ran.
        File dir = tempDir(name);
        dir.mkdirs();
        // World-writable so the nodes' user can write the log beside the script.
        dir.setWritable(true, false);
        // Named after the script plus ".log", which is how callers find it from the script's path.
        File log = new File(dir, name + ".log");
        File file = new File(dir, name);
        Files.write(file.toPath(), ("#!/bin/sh\necho called >> " + log + "\nexec " + target + " \"$@\"\n").getBytes());
        file.setExecutable(true, false);
        return file;
    }

    /**
     * shutdown runs in finally even when startup throws, so startup errors reach the caller and
     * the session is still ended.
     */
    static String run(String name, UserPreferences prefs, String password, String cmd) throws Exception
    {
        SessionId sessId = SessionId.getId(name);
        NativeSystem ns = SystemFactory.CreateNativeSystem(sessId);
        try
        {
            ns.startup(sessId, NODES, "riuser", password, prefs);
            return ((CommandResult) ns.runCmdOnNodes(sessId, cmd, null, null, new String[]{NODES[0]}, true)
                                      .getResults().next()).getOutStr().trim();
        }
        finally
        {
            ns.shutdown(sessId);
        }
    }

    @Test
    public void aSessionAfterTheLastShutdownKnowsTheLocalHost() throws Exception
    {
        // This session starts and ends first, leaving none open, before the second is started.
        run("first", new UserPreferences(), null, "true");
        SessionId sessId = SessionId.getId("second");
        NativeSystem ns = SystemFactory.CreateNativeSystem(sessId);
        try
        {
            ns.startup(sessId, NODES, "riuser", null, new UserPreferences());
            assertEquals(InetAddress.getLocalHost().getHostName(),
                         ((CommandResult) ns.getHostNameForNode(sessId, "localhost").getResults().next()).getResult());
        }
        finally
        {
            ns.shutdown(sessId);
        }
    }

    @Test
    public void remoteShellMustBeSshOrRsh() throws Exception
    {
        assertEquals("riuser", run("shell-ssh", prefs("REMOTE_SHELL", "SSH"), null, "id -un"));
        try
        {
            // Any REMOTE_SHELL value other than SSH or RSH is refused at startup with PROV-16006,
            // naming the value.
            run("shell-telnet", prefs("REMOTE_SHELL", "telnet"), null, "true");
            fail();
        }
        catch (FatalException e)
        {
            assertEquals("PROV-16006", e.getErrorID());
            assertTrue(e.getMessage().contains("telnet"));
        }
    }

    @Test
    public void loginShellAndSshPathAreUsed() throws Exception
    {
        // Both wrappers exec the real programs, so commands still work while their logs record the
        // calls.
        File shell = wrapper("login-shell", "/bin/sh");
        File ssh = wrapper("ssh-wrapper", "/usr/bin/ssh");
        SessionId sessId = SessionId.getId("shells");
        NativeSystem ns = SystemFactory.CreateNativeSystem(sessId);
        try
        {
            ns.startup(sessId, NODES, "riuser", null, prefs("LOGIN_SHELL", shell.getPath(), "SSH_PATH", ssh.getPath()));
            ns.runCmdOnNodes(sessId, "true", null, null, NODES, true);
            assertTrue(new File(shell.getPath() + ".log").exists());
            assertTrue(new File(ssh.getPath() + ".log").exists());
            // copies still run scp
            assertEquals("/usr/bin/scp", ((Session) NativeSystem.getSessions().get(sessId)).getScpPath());
            // Made absolute because the path is handed to the copy job, which does not share this
            // JVM's working folder.
            File src = new File("target/copied.txt").getAbsoluteFile();
            Files.write(src.toPath(), "x".getBytes());
            assertEquals(0, ns.copyFileToNodes(sessId, src.getPath(), NODES, "/tmp/ri-copied.txt").getStatus());
        }
        finally
        {
            ns.shutdown(sessId);
        }
    }

    @Test
    public void shutdownRemovesOnlyTheTempFoldersStartupCreated() throws Exception
    {
        // All three paths are cleared first; only kept exists before startup.
        File local = tempDir("local-temp"), remote = tempDir("remote-temp"), kept = tempDir("kept-temp");
        kept.mkdirs();
        SessionId sessId = SessionId.getId("temps");
        NativeSystem ns = SystemFactory.CreateNativeSystem(sessId);
        ns.startup(sessId, NODES, "riuser", null, prefs("LOCAL_TEMP_LOCATION", local.getPath(),
                                                        "REMOTE_TEMP_LOCATION", remote.getPath()));
        // Startup created both folders because they did not exist, which is what lets shutdown
        // remove them.
        assertTrue(local.isDirectory() && remote.isDirectory());
        ns.shutdown(sessId);
        assertFalse(local.exists() || remote.exists());

        sessId = SessionId.getId("kept");
        ns.startup(sessId, NODES, "riuser", null, prefs("TEMP_LOCATION", kept.getPath()));
        // An existing TEMP_LOCATION becomes the node's SCRATCHPATH but survives shutdown, since
        // startup did not create it.
        assertEquals(kept.getPath(), ns.getRemotePaths(sessId, NODES[0]).getValue("SCRATCHPATH"));
        ns.shutdown(sessId);
        assertTrue(kept.isDirectory());

        // shutdown without deleting keeps the local temp folder; the next shutdown deletes again
        sessId = SessionId.getId("no-delete");
        ns.startup(sessId, NODES, "riuser", null, prefs("LOCAL_TEMP_LOCATION", local.getPath()));
        ns.shutdown(sessId, true);
        assertTrue(local.isDirectory());
        sessId = SessionId.getId("deleting");
        // Reusing the cleared remote path as local temp shows that the keep flag from the previous
        // shutdown does not carry over.
        ns.startup(sessId, NODES, "riuser", null, prefs("LOCAL_TEMP_LOCATION", remote.getPath()));
        ns.shutdown(sessId);
        assertFalse(remote.exists());
    }

    @Test
    public void remoteNodesPlatformWithoutPathsFilesFails() throws Exception
    {
        // another platform's paths come from the remote paths folder
        assertEquals("riuser", run("plat-unix", prefs("REMOTENODES_PLATFORM", "2", "REMOTE_PATH_PROPERTIES_LOC", PATHS_DIR),
                                   null, "id -un"));
        try
        {
            // Platform 2 without REMOTE_PATH_PROPERTIES_LOC has no paths files, so startup fails
            // with PROV-16039 naming the first node.
            run("plat-nopaths", prefs("REMOTENODES_PLATFORM", "2"), null, "true");
            fail();
        }
        catch (FatalException e)
        {
            assertEquals("PROV-16039", e.getErrorID());
            assertTrue(e.getMessage().contains(NODES[0]));
        }
    }

    @Test
    public void remotePathsFolderGivesPortAndIgnoreList() throws Exception
    {
        File dir = tempDir("remote-paths");
        dir.mkdirs();
        for (String f : new String[]{"platformInfo.properties", "unixPaths.properties"})
            Files.copy(new File(PATHS_DIR, f).toPath(), new File(dir, f).toPath());
        // SSH_PORT, NODENAME_ARGS and DATE_ARGS are appended to the copy only; DATE_ARGS prints
        // year, month, day, hour, minute and second split by colons.
        Files.write(new File(dir, "unixPaths.properties").toPath(),
                    "\nSSH_PORT=22\nNODENAME_ARGS=-n\nDATE_ARGS=+%Y:%m:%d:%H:%M:%S\n".getBytes(),
                    java.nio.file.StandardOpenOption.APPEND);
        // Six entries, a to f, in the ignore list.
        Files.write(new File(dir, "ignoreMessages.txt").toPath(), "a\nb\nc\nd\ne\nf\n".getBytes());
        SessionId sessId = SessionId.getId("remote-paths");
        NativeSystem ns = SystemFactory.CreateNativeSystem(sessId);
        try
        {
            ns.startup(sessId, NODES, "riuser", null, prefs("REMOTE_PATH_PROPERTIES_LOC", dir.getPath()));
            // SSH_PORT from the remote paths is turned into " -p 22" in the session's ssh
            // arguments.
            assertTrue(((Session) NativeSystem.getSessions().get(sessId)).getSshArgs().contains(" -p 22"));
            assertEquals("22", ns.getRemotePaths(sessId, NODES[0]).getValue("SSH_PORT"));
            // Only unixPaths.properties counts as a path file; platformInfo.properties and
            // ignoreMessages.txt are not listed.
            assertArrayEquals(new String[]{"unixPaths.properties"}, ns.getRemotePathFiles(sessId));
            // "x f y" holds f, the sixth entry, so the remote Paths ignores it.
            assertTrue(ns.getRemotePaths(sessId, NODES[0]).ignoreErrString("x f y"));
            // each Paths keeps the bound of its own ignore list
            assertFalse(ns.getLocalPaths(sessId).ignoreErrString("x f y"));
            assertEquals("riuser", ns.runCmdOnNodes(sessId, "id -un", null, null, NODES, true)
                                    .getResultOnNode(NODES[1]).getOutStr().trim());
            // with NODENAME_ARGS the node's time is read from six date fields, in seconds
            int time = (Integer) ns.getNodesSyncInterval(sessId, new String[]{"localhost", NODES[1]})
                                   .getResultOnNode(NODES[1]).getResult();
            // Local seconds minus the node's reported seconds; 0 to 2 allows for the call's own
            // duration.
            int lag = (int) (System.currentTimeMillis() / 1000) - time;
            assertTrue(String.valueOf(lag), lag >= 0 && lag <= 2);
        }
        finally
        {
            ns.shutdown(sessId);
        }
    }

    @Test
    public void obfuscatedPasswordIsDecoded() throws Exception
    {
        SessionId sessId = SessionId.getId("deobfuscate");
        NativeSystem ns = SystemFactory.CreateNativeSystem(sessId);
        ns.startup(sessId, NODES, "riuser", "7269757365722d7077", prefs("DEOBFUSCATE_PASSWORD", "true"));
        assertEquals("riuser-pw", ((Session) NativeSystem.getSessions().get(sessId)).getPassword());
        ns.shutdown(sessId);
        try
        {
            ns.startup(SessionId.getId("deobfuscate-bad"), NODES, "riuser", "zz", prefs("DEOBFUSCATE_PASSWORD", "true"));
            fail();
        }
        catch (FatalException e)
        {
            // A value that cannot be decoded makes startup fail with PROV-16044.
            assertEquals("PROV-16044", e.getErrorID());
        }
        // The failed session is still shut down, as run does in its finally.
        ns.shutdown(SessionId.getId("deobfuscate-bad"));
    }

    @Test
    public void pathsAndDefaultSession() throws Exception
    {
        assertEquals("/bin/sh", NativeSystem.getLocalPathsWithoutStartup(PATHS_DIR).getValue("SH_PATH"));
        // Platform 2's remote paths load even with a null folder, giving SH_ARGS -c.
        assertEquals("-c", NativeSystem.getRemotePathsWithoutStartup(2, null).getValue("SH_ARGS"));
        assertArrayEquals(new String[]{"unixPaths.properties"}, Commands.getLocalPathFiles(null));
        assertArrayEquals(new String[]{"unixPaths.properties"}, Commands.getPathFiles(-1, PATHS_DIR));
        try
        {
            // Platform 99 has no paths files in the folder, so this fails with PROV-16039.
            Commands.getPathFiles(99, PATHS_DIR);
            fail();
        }
        catch (FatalException e)
        {
            assertEquals("PROV-16039", e.getErrorID());
        }
        SessionId def = NativeSystem.getDefaultSessionId();
        // The default session id is one object, returned on every call.
        assertSame(def, NativeSystem.getDefaultSessionId());
        NativeSystem ns = SystemFactory.CreateNativeSystem(def);
        try
        {
            // Paths for a session that never started make this throw PROV-16042.
            ns.getLocalPaths(SessionId.getId("never-started"));
            fail();
        }
        catch (FatalException e)
        {
            assertEquals("PROV-16042", e.getErrorID());
        }
        // each locale's bundle has this code's own text
        Locale locale = Locale.getDefault();
        try
        {
            for (String tag : new String[]{"de", "es", "fr", "it", "pt-BR"})
            {
                Locale.setDefault(Locale.forLanguageTag(tag));
                try
                {
                    ns.getLocalPaths(SessionId.getId("never-started"));
                    fail();
                }
                catch (FatalException e)
                {
                    // The tag's hyphen becomes an underscore, so pt-BR looks up RuntimeRes_pt_BR.
                    assertTrue(tag, e.getMessage().contains(ResourceBundle.getBundle(
                        "oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes_" + tag.replace('-', '_')).getString("PROV-16042")));
                }
            }
        }
        finally
        {
            // Restored so later tests get messages in the usual locale.
            Locale.setDefault(locale);
        }
        ns.initSession(def, ns.getPlatformId());
        assertEquals("/usr/bin/ssh", NativeSystem.getLocalCommands().getValue("SSH_PATH"));
        // After initSession the default session's local paths are the same object as the shared
        // local commands.
        assertSame(NativeSystem.getLocalCommands(), ns.getLocalPaths(def));
        ns.shutdown(def);
    }

    @Test
    public void platformInfoChoosesTheNativeSystem() throws Exception
    {
        SessionId sessId = SessionId.getId("platforms");
        SystemFactory.CreateNativeSystem(sessId).initSession(sessId, SystemFactory.s_localPlatId);
        // Clears the factory's state so the platform map set next takes effect.
        SystemFactory.dispose();
        // 127.0.0.4 resolves to ri-node4 (src/test/hosts/setup.sh); the caller's own key is looked up
        SystemFactory.setPlatformInfo(Collections.singletonMap("127.0.0.4", Integer.valueOf(3)));
        // An address in the map gets that platform id and a WindowsSystem.
        assertEquals(3, SystemFactory.CreateNativeSystem(sessId, "127.0.0.4").getPlatformId());
        assertTrue(SystemFactory.CreateNativeSystem(sessId, "127.0.0.4") instanceof WindowsSystem);
        // A node missing from the map falls back to the local platform id.
        assertEquals(SystemFactory.s_localPlatId, SystemFactory.CreateNativeSystem(sessId, NODES[0]).getPlatformId());
        SystemFactory.dispose();
        // The factory is disposed again, then the session started above is ended.
        SystemFactory.CreateNativeSystem(sessId).shutdown(sessId);
    }

    @Test
    public void configFileSetsTheWmiFlag() throws Exception
    {
        File dir = tempDir("wmi-config");
        dir.mkdirs();
        try
        {
            System.setProperty("oracle.sysman.prov.PathsPropertiesLoc", dir.getPath());
            for (String flag : new String[]{"TRUE", "FALSE"})
            {
                // The file is rewritten on each pass, and each useWMI call is expected to read it
                // again and give that pass's flag.
                Files.write(new File(dir, "remoteinterfaces_config.properties").toPath(),
                            ("useWMI=" + flag + "\n3=a,b\n").getBytes());
                assertEquals(flag.equals("TRUE"), SystemFactory.useWMI());
            }
        }
        finally
        {
            // Restored so later tests load their paths from the usual folder.
            System.setProperty("oracle.sysman.prov.PathsPropertiesLoc", PATHS_DIR);
        }
    }
}
