/*
 * Stand-in for the installer library's platform ids, which no registry serves.
 * Only the members this project calls. The ids are this stand-in's own:
 * 1 Linux, 2 any other Unix (group -1), 3 Windows (group -3).
 */
package oracle.sysman.oii.oiix;

public class OiixPlatform
{
    public static int getCurrentPlatform()
    {
        String os = System.getProperty("os.name").toLowerCase();
        if (os.startsWith("windows"))
            return 3;
        return os.startsWith("linux") ? 1 : 2;
    }

    // group -1 is Unix, -3 is Windows
    public static boolean isPlatInGroup(int group, int platId)
    {
        return (group == -1 && (platId == 1 || platId == 2)) || (group == -3 && platId == 3);
    }
}
