package oracle.sysman.prov.remoteinterfaces.exception;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.oii.oiix.OiixException;

/**
 * An operation failed on some nodes; carries every node's CommandResult.
 */
public class ClusterException extends OiixException
{
    private List m_results = new ArrayList();

    public ClusterException(String errorID, String message, Iterator results)
    {
        super(errorID, message, null);
        // A null iterator leaves the result list empty.
        while (results != null && results.hasNext())
        {
            // Reads the iterator to its end here, so the caller's iterator is used up.
            m_results.add(results.next());
        }
    }

    public ClusterException(String message, Iterator results)
    {
        this(null, message, results);
    }

    // wraps another cluster failure, keeping its id, message and results
    protected ClusterException(ClusterException e)
    {
        super(e.getErrorID(), e.getMessage(), e);
        // The wrapped exception's result list is shared, not copied.
        m_results = e.m_results;
    }

    // a fresh iterator on each call
    public Iterator getCommandResults()
    {
        // A new iterator on each call, so the results can be read more than once.
        return m_results.iterator();
    }

    int getCollectionLength()
    {
        return m_results.size();
    }
}
