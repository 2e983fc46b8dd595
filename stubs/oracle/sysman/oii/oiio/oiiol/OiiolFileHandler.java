/*
 * Stand-in for the installer library's log file handler, which no registry serves.
 * A java.util.logging file handler that knows its file name.
 */
package oracle.sysman.oii.oiio.oiiol;

import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.SimpleFormatter;

public class OiiolFileHandler extends FileHandler
{
    private String m_fileName;

    public OiiolFileHandler(String fileName) throws IOException
    {
        super(fileName.replace("%", "%%"), true);
        m_fileName = fileName;
        setFormatter(new SimpleFormatter());
    }

    public String getLogFileName()
    {
        return m_fileName;
    }
}
