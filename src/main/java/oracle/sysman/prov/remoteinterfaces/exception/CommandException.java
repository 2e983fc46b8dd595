/*
 * Passes a message and a cause up to Exception and adds an error level, which starts at 0 and
 * changes only through setErrLevel.
 */
package oracle.sysman.prov.remoteinterfaces.exception;

/**
 * A command failed on one node. The error level is one of Constants.ERR_CMD_EXITCODE,
 * ERR_ERRSTREAM, ERR_REMOTESHELL and ERR_OTHER.
 */
public class CommandException extends Exception
{
    private int m_errLevel = 0;

    public CommandException(String nodeName, String errorID, String message, Exception cause)
    {
        super(message, cause);
    }

    public CommandException(String nodeName, String errorID, String message)
    {
        this(nodeName, errorID, message, null);
    }

    public CommandException(String nodeName, String message)
    {
        this(nodeName, null, message, null);
    }

    /**
     * This is the only constructor that accepts any Throwable as the cause, not just an Exception.
     */
    public CommandException(String nodeName, String message, Throwable cause)
    {
        super(message, cause);
    }

    /**
     * The message is String.valueOf(cause), so a null cause gives the text "null".
     */
    public CommandException(String nodeName, Exception cause)
    {
        this(nodeName, null, String.valueOf(cause), cause);
    }

    public void setErrLevel(int errLevel)
    {
        m_errLevel = errLevel;
    }
}
