/*
 * Stand-in for the management agent's formatter, which no registry serves.
 * Only the member this project calls: it decodes a hex string to text in the named charset.
 */
package oracle.sysman.emCfg.support;

public class Formatter
{
    public static String hexStringMD5ToNormalString(String hex, String enc) throws Exception
    {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++)
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return new String(bytes, enc);
    }
}
