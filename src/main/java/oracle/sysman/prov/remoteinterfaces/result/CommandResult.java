/*
 * Holds what one command produced on one node: a success flag, a result object, the exception on
 * failure, an exit code and the captured output and error text. Callers create it with the node
 * name and fill in fields through the setters; GenericResult groups these by node and counts one
 * as failed whenever getStatus is false.
 */
package oracle.sysman.prov.remoteinterfaces.result;

import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.prov.remoteinterfaces.exception.CommandException;

/**
 * The outcome of one command on one node. A new result counts as failed until its status is set.
 */
public class CommandResult
{
    private String m_nodeName = null;
    /**
     * False until setStatus(true) is called, so a result that nobody completes is reported as a
     * failure.
     */
    private boolean m_bStatus = false;
    /**
     * Its type depends on the operation; the tests read a String[] from a directory listing, an
     * Integer from a free-space query and a Boolean from isLocalOnly.
     */
    private Object m_result = null;
    private Exception m_exception = null;
    /**
     * Defaults to 0 and is not tied to m_bStatus: a failed result such as
     * FAILURE_API_NOT_SUPPORTED still reports 0, so judge success by getStatus.
     */
    private int m_exitCode = 0;
    private String m_outStr = null;
    private String m_errStr = null;

    public CommandResult(String nodeName)
    {
        m_nodeName = nodeName;
    }

    public static CommandResult SUCCESS(String node)
    {
        CommandResult result = new CommandResult(node);
        result.setStatus(true);
        return result;
    }

    // a failed result for an operation this platform does not support, with its PROV-17000 error
    public static CommandResult FAILURE_API_NOT_SUPPORTED(String node)
    {
        CommandResult result = new CommandResult(node);
        result.setResult(Boolean.FALSE);
        result.setException(new CommandException(node, "PROV-17000", OiixResourceBundle.getString(
                "oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes", "PROV-17000")));
        return result;
    }

    public boolean getStatus()
    {
        return m_bStatus;
    }

    public void setStatus(boolean status)
    {
        m_bStatus = status;
    }

    public Object getResult()
    {
        return m_result;
    }

    public void setResult(Object result)
    {
        m_result = result;
    }

    public Exception getException()
    {
        return m_exception;
    }

    public void setException(Exception exception)
    {
        m_exception = exception;
    }

    public int getExitCode()
    {
        return m_exitCode;
    }

    public void setExitCode(int exitCode)
    {
        m_exitCode = exitCode;
    }

    public String getOutStr()
    {
        return m_outStr;
    }

    public void setOutStr(String outStr)
    {
        m_outStr = outStr;
    }

    public String getErrStr()
    {
        return m_errStr;
    }

    public void setErrStr(String errStr)
    {
        m_errStr = errStr;
    }

    public String getNodeName()
    {
        return m_nodeName;
    }

    public void setNodeName(String nodeName)
    {
        m_nodeName = nodeName;
    }
}
