/*
 * Stand-in for the installer library's checked exception, which no registry serves.
 * Only the members this project calls: an error id and its message.
 */
package oracle.sysman.oii.oiix;

public class OiixException extends Exception
{
    private String m_errorID;

    public OiixException(String errorID, String message, Throwable cause)
    {
        super(message, cause);
        m_errorID = errorID;
    }

    public String getErrorID()
    {
        return m_errorID;
    }

    public String getErrorMessage()
    {
        return getMessage();
    }
}
