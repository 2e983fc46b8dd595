/*
 * Stand-in for the installer library's path helper, which no registry serves.
 * Only the members this project calls; it hands on to java.io.File.
 */
package oracle.sysman.oii.oiix;

import java.io.File;

public class OiixPathOps
{
    public static String concatPath(String dir, String name)
    {
        return new File(dir, name).getPath();
    }

    public static String getAbsolutePath(String path)
    {
        return new File(path).getAbsolutePath();
    }

    public static String getNativeForm(String path)
    {
        return path.replace('/', File.separatorChar).replace('\\', File.separatorChar);
    }

    public static String getStandardForm(String path)
    {
        return path.replace('\\', '/');
    }

    // null at the root
    public static String getParentDir(String path)
    {
        return new File(path).getParent();
    }

    public static String getFileName(String path)
    {
        return new File(path).getName();
    }
}
