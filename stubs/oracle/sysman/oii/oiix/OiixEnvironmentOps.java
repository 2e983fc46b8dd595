/*
 * Stand-in for the installer library's environment helper, which no registry serves.
 * Only the member this project calls.
 */
package oracle.sysman.oii.oiix;

public class OiixEnvironmentOps
{
    public static String getEnv(String name)
    {
        return System.getenv(name);
    }
}
