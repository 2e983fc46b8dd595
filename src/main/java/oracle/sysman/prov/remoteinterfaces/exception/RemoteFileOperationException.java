/*
 * Re-types a generic ClusterException as a file-operation failure through ClusterException's
 * wrapping constructor.
 */
package oracle.sysman.prov.remoteinterfaces.exception;

import java.util.Iterator;

/**
 * A file operation failed on some nodes.
 */
public class RemoteFileOperationException extends ClusterException
{
    public RemoteFileOperationException(String errorID, String message, Iterator results)
    {
        super(errorID, message, results);
    }

    public RemoteFileOperationException(ClusterException e)
    {
        super(e);
    }
}
