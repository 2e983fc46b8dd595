package oracle.sysman.prov.remoteinterfaces.exception;

import java.util.Iterator;

/**
 * A path is not on storage shared by the nodes.
 */
public class SharedDeviceException extends ClusterException
{
    public SharedDeviceException(String errorID, String message, Iterator results)
    {
        super(errorID, message, results);
    }

    /**
     * Shares e's result list.
     */
    public SharedDeviceException(ClusterException e)
    {
        super(e);
    }
}
