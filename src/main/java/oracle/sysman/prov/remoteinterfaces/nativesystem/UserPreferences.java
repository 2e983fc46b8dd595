package oracle.sysman.prov.remoteinterfaces.nativesystem;

import java.util.Hashtable;
import java.util.Map;

/**
 * The caller's session preferences, such as REMOTE_SHELL or LOGIN_SHELL, by key.
 */
public class UserPreferences
{
    private Map m_prefs = new Hashtable();

    // null when unset
    public String getPreference(String key)
    {
        return (String) m_prefs.get(key);
    }

    public void setPreference(String key, String value)
    {
        // Hashtable rejects a null key or value with NullPointerException.
        m_prefs.put(key, value);
    }
}
