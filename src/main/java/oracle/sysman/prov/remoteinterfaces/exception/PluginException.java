package oracle.sysman.prov.remoteinterfaces.exception;

import oracle.sysman.oii.oiix.OiixException;

/**
 * A remote command plugin cannot be loaded or registered.
 */
public class PluginException extends OiixException
{
    /**
     * Has no cause.
     */
    public PluginException(String errorID, String message)
    {
        super(errorID, message, null);
    }
}
