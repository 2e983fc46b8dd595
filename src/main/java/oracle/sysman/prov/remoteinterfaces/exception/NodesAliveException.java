/*
 * A ClusterException for nodes that do not answer, which makes the package-private count of
 * carried results public.
 */
package oracle.sysman.prov.remoteinterfaces.exception;

import java.util.Iterator;

/**
 * Some nodes do not answer.
 */
public class NodesAliveException extends ClusterException
{
    public NodesAliveException(String errorID, String message, Iterator results)
    {
        super(errorID, message, results);
    }

    public int getCollectionLength()
    {
        return super.getCollectionLength();
    }
}
