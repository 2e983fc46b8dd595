/*
 * Lets callers catch remote-shell failures apart from other CommandExceptions; each constructor
 * forwards unchanged to CommandException's constructor of the same shape.
 */
package oracle.sysman.prov.remoteinterfaces.exception;

/**
 * The remote shell could not reach the node.
 */
public class RemoteShellException extends CommandException
{
    public RemoteShellException(String nodeName, String errorID, String message, Exception cause)
    {
        super(nodeName, errorID, message, cause);
    }

    public RemoteShellException(String nodeName, String errorID, String message)
    {
        super(nodeName, errorID, message);
    }
}
