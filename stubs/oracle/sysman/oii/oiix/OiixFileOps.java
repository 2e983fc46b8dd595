/*
 * Stand-in for the installer library's file helper, which no registry serves.
 * Only the member this project calls: a recursive delete.
 */
package oracle.sysman.oii.oiix;

import java.io.File;

public class OiixFileOps
{
    public static boolean cleanupdelete(File file)
    {
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null)
        {
            for (int i = 0; i < children.length; i++)
                cleanupdelete(children[i]);
        }
        return file.delete();
    }
}
