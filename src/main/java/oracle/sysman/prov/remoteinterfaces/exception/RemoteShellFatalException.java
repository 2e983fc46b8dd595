package oracle.sysman.prov.remoteinterfaces.exception;

/**
 * The remote shell or copy programs cannot be used.
 */
public class RemoteShellFatalException extends FatalException
{
    /**
     * Has no cause.
     */
    public RemoteShellFatalException(String errorID, String message)
    {
        super(errorID, message);
    }
}
