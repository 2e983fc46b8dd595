/*
 * Holds static checks run before work starts. Each failure goes through fail, which looks up the
 * message for a PROV id in RES with the checked value as its only argument, then throws a
 * FatalException carrying that id.
 */
package oracle.sysman.prov.remoteinterfaces.nativesystem;

import java.io.File;

import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.prov.remoteinterfaces.exception.FatalException;

/**
 * Checks of the caller's arguments and local paths; each throws FatalException with the
 * bundle's message.
 */
class Assertions
{
    private static final String RES = "oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes";

    private static void fail(String id, String arg) throws FatalException
    {
        throw new FatalException(id, OiixResourceBundle.getString(RES, id, new String[]{arg}));
    }

    // the node list is neither null nor empty
    static void assertList(String[] nodes) throws FatalException
    {
        if (nodes == null || nodes.length == 0)
            fail("PROV-16001", null);
    }

    static void assertName(String name) throws FatalException
    {
        // Null and blank names fail with different ids; for null, the message argument is itself
        // null.
        if (name == null)
            fail("PROV-16001", null);
        // A name of only whitespace counts as blank: "  " fails with PROV-16048.
        if (name.trim().length() == 0)
            fail("PROV-16048", name);
    }

    // the file or directory exists
    static void validatePath(String path) throws FatalException
    {
        // Every path check runs assertName first, so a null or blank path fails before the file
        // system is touched.
        assertName(path);
        if (!new File(path).exists())
            fail("PROV-16000", path);
    }

    static void isDirWritable(String dir) throws FatalException
    {
        assertName(dir);
        File file = new File(dir);
        // A missing path, a regular file and a read-only directory all fail with the same id.
        if (!file.isDirectory() || !file.canWrite())
            fail("PROV-16019", dir);
    }

    static void canRead(String file) throws FatalException
    {
        assertName(file);
        if (!new File(file).canRead())
            fail("PROV-16020", file);
    }

    // the directory exists
    static void assertHome(String dir) throws FatalException
    {
        assertName(dir);
        // isDirectory is false for a missing path as well, so nonexistence also fails here.
        if (!new File(dir).isDirectory())
            fail("PROV-16034", dir);
    }
}
