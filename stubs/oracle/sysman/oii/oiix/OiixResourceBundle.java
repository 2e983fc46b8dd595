/*
 * Stand-in for the installer library's resource-bundle helper, which no registry serves.
 * Only the members this project calls; it hands on to java.util.ResourceBundle and MessageFormat.
 */
package oracle.sysman.oii.oiix;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class OiixResourceBundle
{
    public static String getString(String bundle, String key)
    {
        return ResourceBundle.getBundle(bundle).getString(key);
    }

    public static String getString(String bundle, String key, Object[] args)
    {
        return MessageFormat.format(getString(bundle, key), args);
    }
}
