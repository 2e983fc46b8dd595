/*
 * Every constructor forwards to OiixException's (errorID, message, cause) constructor, using null
 * where no ID or cause is given.
 */
package oracle.sysman.prov.remoteinterfaces.exception;

import oracle.sysman.oii.oiix.OiixException;

/**
 * An error that stops the whole operation.
 */
public class FatalException extends OiixException
{
    public FatalException(String errorID, String message)
    {
        super(errorID, message, null);
    }

    public FatalException(String errorID, String message, Exception cause)
    {
        super(errorID, message, cause);
    }

    public FatalException(String message, Throwable cause)
    {
        super(null, message, cause);
    }

    /**
     * The message is the cause's String.valueOf text; a null cause gives "null".
     */
    public FatalException(Throwable cause)
    {
        super(null, String.valueOf(cause), cause);
    }

    public FatalException(String message)
    {
        super(null, message, null);
    }
}
