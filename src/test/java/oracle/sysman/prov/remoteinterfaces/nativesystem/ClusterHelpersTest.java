/*
 * Tests NativeSystem's cluster helpers on one loopback node: the private node name read through
 * the tool at ORCL_CLUSTER_INFO_UTL, the local-only flag read from the OCR config file, and the
 * property-file lookup getPropertyValue. The class starts one session on the node before the
 * tests. After them it deletes the tool and the OCR config directory and shuts the session down,
 * so no run leaves them behind for the next.
 */
package oracle.sysman.prov.remoteinterfaces.nativesystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import oracle.sysman.prov.remoteinterfaces.cluster.NodeInfo;
import oracle.sysman.prov.remoteinterfaces.result.CommandResult;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

// The cluster helpers of NativeSystem. The private-name tool is the stand-in stubs/clspvtname,
// put where the cluster software keeps it while a test needs it.
public class ClusterHelpersTest
{
    static final String NODE = RunOnNodesTest.NODES[0];
    static final File TOOL = new File(Constants.ORCL_CLUSTER_INFO_UTL);
    static SessionId s_sessId;
    static NativeSystem s_ns;

    @BeforeClass
    public static void startup() throws Exception
    {
        s_sessId = SessionId.getId("ClusterHelpersTest");
        s_ns = SystemFactory.CreateNativeSystem(s_sessId);
        s_ns.startup(s_sessId, new String[]{NODE}, System.getProperty("user.name"), null, new UserPreferences());
    }

    @AfterClass
    public static void shutdown() throws Exception
    {
        TOOL.delete();
        s_ns.runCmdOnNodes(s_sessId, "rm -rf", new String[]{Constants.OCRCONFIG_LOC}, null, new String[]{NODE}, true);
        s_ns.shutdown(s_sessId);
    }

    static NodeInfo node()
    {
        // The NodeInfo comes from the session that NativeSystem registered at startup, so the
        // helpers get the node as that session knows it.
        return ((Session) NativeSystem.getSessions().get(s_sessId)).getNodeInfo(NODE);
    }

    @Test
    public void privateNodeName() throws Exception
    {
        // With the tool absent, the lookup fails and its message names the tool's path; once the
        // tool is copied into place, the same call succeeds.
        TOOL.delete();
        CommandResult res = s_ns.getPrivateNodeName(node());
        assertFalse(res.getStatus());
        assertTrue(res.getException().getMessage(), res.getException().getMessage().contains(Constants.ORCL_CLUSTER_INFO_UTL));
        TOOL.getParentFile().mkdirs();
        // COPY_ATTRIBUTES keeps the file's permissions, so the copy stays executable.
        Files.copy(new File("stubs/clspvtname").toPath(), TOOL.toPath(), StandardCopyOption.COPY_ATTRIBUTES);
        res = s_ns.getPrivateNodeName(node());
        // The tool answers with the node's name followed by "-priv".
        assertEquals(NODE + "-priv", res.getResult());
    }

    static void writeOcrLoc(String text) throws Exception
    {
        // The text goes through printf on the node, so each backslash-n pair in the Java string
        // becomes a real line break in the file.
        s_ns.runCmdOnNodes(s_sessId, "mkdir -p " + Constants.OCRCONFIG_LOC + " && printf '" + text + "' >",
                           new String[]{Constants.OCRCONFIG_LOC + "/" + Constants.OCR_CONFIG_FILE_NAME}, null,
                           new String[]{NODE}, true);
    }

    @Test
    public void localOnly() throws Exception
    {
        // Key and value match regardless of case: LOCAL_ONLY=TRUE reads as true, local_only=false
        // reads as false, and the ocrconfig_loc line does not affect the answer.
        writeOcrLoc("ocrconfig_loc=/dev/null\\nLOCAL_ONLY=TRUE\\n");
        assertEquals(Boolean.TRUE, s_ns.isLocalOnly(node()).getResult());
        writeOcrLoc("local_only=false\\n");
        assertEquals(Boolean.FALSE, s_ns.isLocalOnly(node()).getResult());
    }

    @Test
    public void propertyValue() throws Exception
    {
        File file = new File("target/props.txt");
        Files.write(file.toPath(), "Local\\ Only = yes\ncrs_home=/u01\\crs\n".getBytes());
        // In the file, the backslash before the space keeps "Local Only" a single key. With the
        // last argument true the key matches in any case; with false only the exact case matches,
        // so the lower-case lookup gives null.
        assertEquals("yes", NativeSystem.getPropertyValue(file.getPath(), "local only", true));
        assertNull(NativeSystem.getPropertyValue(file.getPath(), "local only", false));
        assertEquals("yes", NativeSystem.getPropertyValue(file.getPath(), "Local Only", false));
        // a value with a path keeps its backslashes
        assertEquals("/u01\\crs", NativeSystem.getPropertyValue(file.getPath(), "crs_home", false));
        try
        {
            // A missing file throws FileNotFoundException instead of returning a null value.
            NativeSystem.getPropertyValue("target/no-such-file", "x", true);
            fail();
        }
        catch (FileNotFoundException e)
        {
        }
    }
}
