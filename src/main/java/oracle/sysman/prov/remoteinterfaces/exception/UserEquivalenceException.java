package oracle.sysman.prov.remoteinterfaces.exception;

import java.util.Iterator;

/**
 * The user cannot reach some nodes without a password.
 */
public class UserEquivalenceException extends ClusterException
{
    /**
     * Only constructor.
     */
    public UserEquivalenceException(String errorID, String message, Iterator results)
    {
        super(errorID, message, results);
    }
}
