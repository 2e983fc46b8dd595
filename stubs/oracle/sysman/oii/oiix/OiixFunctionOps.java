/*
 * Stand-in for the installer library's string helper, which no registry serves.
 * Only the member this project calls.
 */
package oracle.sysman.oii.oiix;

import java.util.StringTokenizer;

public class OiixFunctionOps
{
    public static String[] explodeString(String s, String delim)
    {
        StringTokenizer st = new StringTokenizer(s, delim);
        String[] parts = new String[st.countTokens()];
        for (int i = 0; i < parts.length; i++)
            parts[i] = st.nextToken();
        return parts;
    }
}
