package oracle.sysman.prov.remoteinterfaces.nativesystem;

import java.io.File;
import java.util.Hashtable;
import java.util.Map;

import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.prov.remoteinterfaces.exception.FatalException;

/**
 * One platform's command paths and arguments, loaded by Commands.createInstance from the paths
 * files, with the ignore list of that platform.
 */
public class Paths extends Commands
{
    /**
     * Each key maps to {value, flag}; the flag is "1" once the value is known to be a valid path.
     */
    Map m_props = new Hashtable();

    Paths() throws FatalException
    {
    }

    // null for an absent key
    public String getValue(String key)
    {
        String[] val = (String[]) m_props.get(key);
        // An absent key returns null; a key that is present returns its value, which may itself be
        // null.
        return (val == null) ? null : val[0];
    }

    public void setValue(String key, String value)
    {
        // Flag "0", so the next isValidated call checks the file system.
        setValue(key, value, "0");
    }

    public void setValue(String key, String value, String flag)
    {
        m_props.put(key, new String[]{value, flag});
    }

    /**
     * Throws when the value is not an existing file.
     */
    public boolean isValidated(String key) throws FatalException
    {
        String[] val = (String[]) m_props.get(key);
        // A cached "1" skips the file-system check, even if the path has since been removed.
        if (val != null && "1".equals(val[1]))
            return true;
        if (val == null || !new File(val[0]).exists())
        {
            // For an absent key the message names the key; otherwise it names the path.
            String path = (val == null) ? key : val[0];
            throw new FatalException("PROV-16000", OiixResourceBundle.getString(
                "oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes", "PROV-16000", new String[]{path}));
        }
        // Changes the array stored in the map, so later calls return at once.
        val[1] = "1";
        return true;
    }
}
