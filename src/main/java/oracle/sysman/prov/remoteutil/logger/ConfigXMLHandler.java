/*
 * Builds the logging setup while a SAX parse walks logging_conf.xml. The logging element creates
 * the named logger, sets its level and records the printSourceInfo and traceThreads switches. Each
 * later handler element adds a file handler to that logger, and each trace element records a
 * package as on or off. After the parse the caller reads the logger, handlers, trace table and
 * switches through the getters. setLogLoc must be called before parsing for relative handler files
 * to land in the log location.
 */
package oracle.sysman.prov.remoteutil.logger;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Level;

import oracle.sysman.oii.oiio.oiiol.OiiolFileHandler;
import oracle.sysman.oii.oiio.oiiol.OiiolLogger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads logging_conf.xml:
 * <pre>
 * &lt;logging name="RemoteInterfaces" level="INFO" printSourceInfo="false" traceThreads="false"&gt;
 *   &lt;handler file="ri.log" level="FINEST"/&gt;
 *   &lt;trace package="oracle.sysman.prov.remoteinterfaces.core" enabled="false"/&gt;
 * &lt;/logging&gt;
 * </pre>
 * A relative handler file is placed in the log location when one is set.
 */
public class ConfigXMLHandler extends DefaultHandler
{
    private String m_logLoc = null;
    /**
     * Stays null until a logging element is seen; a handler element that comes before it is
     * ignored rather than attached.
     */
    private OiiolLogger m_logger = null;
    private Vector m_handlers = new Vector();
    private Hashtable m_traceTable = new Hashtable();
    private boolean m_bPrintSourceInfo = false;
    private boolean m_bTraceThreads = false;

    public void setLogLoc(String logLoc)
    {
        m_logLoc = logLoc;
    }

    public void startElement(String uri, String localName, String qName, Attributes atts)
        throws SAXException
    {
        if (qName.equals("logging"))
        {
            String name = atts.getValue("name");
            m_logger = OiiolLogger.getOiiolLogger(name == null ? "RemoteInterfaces" : name);
            m_logger.setLevel(getLevel(atts.getValue("level")));
            m_bPrintSourceInfo = "true".equalsIgnoreCase(atts.getValue("printSourceInfo"));
            m_bTraceThreads = "true".equalsIgnoreCase(atts.getValue("traceThreads"));
        }
        else if (qName.equals("handler") && m_logger != null)
        {
            // The file attribute is required: new File(null) throws NullPointerException.
            File file = new File(atts.getValue("file"));
            // For example, file="ri.log" with the log location /var/log gives /var/log/ri.log; an
            // absolute file, or no location set, keeps the path as written.
            if (!file.isAbsolute() && m_logLoc != null)
                file = new File(m_logLoc, file.getPath());
            try
            {
                OiiolFileHandler handler = new OiiolFileHandler(file.getPath());
                handler.setLevel(getLevel(atts.getValue("level")));
                m_logger.addHandler(handler);
                m_handlers.add(handler);
            }
            catch (IOException e)
            {
                // Wrapping the failure ends the parse, so one handler that cannot open its file
                // stops the whole configuration.
                throw new SAXException(e);
            }
        }
        else if (qName.equals("trace"))
        {
            // A package counts as enabled unless enabled is "false" in any case, so an absent
            // attribute turns tracing on; a repeated package keeps its last setting.
            m_traceTable.put(atts.getValue("package"),
                             Boolean.valueOf(!"false".equalsIgnoreCase(atts.getValue("enabled"))));
        }
    }

    // an absent level lets everything through
    private static Level getLevel(String level)
    {
        // Trimming and upper-casing let " finest " match FINEST; a name that Level.parse does not
        // know throws IllegalArgumentException out of the parse.
        return (level == null) ? Level.ALL : Level.parse(level.trim().toUpperCase());
    }

    public void error(SAXParseException e) throws SAXException
    {
        // Rethrowing makes recoverable parser errors abort the parse; DefaultHandler's own error
        // method ignores them.
        throw e;
    }

    public OiiolLogger getLogger()
    {
        return m_logger;
    }

    public Vector getLogHandlers()
    {
        return m_handlers;
    }

    public Hashtable getPackageTraceTable()
    {
        return m_traceTable;
    }

    public boolean getPrintSourceInfo()
    {
        return m_bPrintSourceInfo;
    }

    public boolean getTraceThreads()
    {
        return m_bTraceThreads;
    }
}
