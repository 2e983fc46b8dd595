/*
 * Provides a static logging facade that configures itself once, when the class is first loaded.
 * The static block reads an XML logging configuration, either from the directory named by a system
 * property or from a classpath resource, and parses it with a SAX parser and ConfigXMLHandler. The
 * handler supplies the logger, its handlers, per-package trace switches and the caller and thread
 * prefix options. If that fails, it falls back to a default-named logger with either a timestamped
 * file handler or a console handler. Every log overload ends in log(String, Level, boolean), which
 * finds the calling frame, applies the package trace table, adds prefixes, may echo to stdout and
 * forwards to the logger.
 */
package oracle.sysman.prov.remoteinterfaces.logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Level;

import oracle.sysman.oii.oiio.oiiol.OiiolFileHandler;
import oracle.sysman.oii.oiio.oiiol.OiiolLogger;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.prov.remoteutil.logger.ConfigXMLHandler;
import oracle.xml.parser.v2.SAXParser;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

// Wrapper class for Cluster Logger

public class ClusterLogger
{
    /**
     * Joins the throwable's text to its stack trace in log(Throwable, Level).
     */
    private static String s_strJavaNewLine = System.getProperty("line.separator");

    /**
     * Must equal this class's fully qualified name: Class.forName uses it to reach a class loader,
     * and inferCaller compares frame class names to it to skip logger frames, so moving or
     * renaming the class without updating it breaks both.
     */
    private static final String CLASSNAME = "oracle.sysman.prov.remoteinterfaces.logger.ClusterLogger";
    /**
     * Goes between the prefixes and the message, and between the method name and line number in
     * inferCaller's caller string.
     */
    private static final String S_SEPERATOR            = ": ";
    /**
     * Token separator for extractPackageName.
     */
    private static final String S_DELIMITER            = ".";

    private static final String LOGGING_XML_LOC_PROPERTY = "oracle.sysman.prov.loggingXmlLoc";
    private static final String RI_LOGLOC_PROPERTY       = "oracle.sysman.prov.riLogLoc";
    private static final String LOGGER_DEFNAME = "RemoteInterfaces";
    private static final String LOGGER_DEFEXTN = ".log";
    private static final String LOGGING_CONF_FILE = "logging_conf.xml";
    /**
     * Classpath-root resource path, used when the directory property is blank or the file there
     * cannot be opened.
     */
    private static final String LOGGING_CONF_LOADCLASS = "oracle/sysman/prov/remoteinterfaces/logger/logging_conf.xml";
    private static OiiolLogger       s_clusterLogger;
    private static Hashtable         s_packageTraceTable   = null;
    /**
     * Both flags stay false unless the configuration parses successfully.
     */
    private static boolean           s_bCallerInfo         = false;
    private static boolean           s_bTraceThreads       = false;
    /**
     * Cleared only when the fallback console handler is registered, so that explicit console
     * echoes do not print a line twice.
     */
    private static boolean           s_bWriteToConsole     = true;

    // Log level names
    public static final String SEVERE  = "SEVERE";
    public static final String WARNING = "WARNING";
    public static final String INFO    = "INFO";
    public static final String CONFIG  = "CONFIG";
    public static final String FINE    = "FINE";
    public static final String FINER   = "FINER";
    public static final String FINEST  = "FINEST";
    public static final String ALL     = "ALL";

    // Log Levels
    public static Level LOG_OFF;
    public static Level LOG_SEVERE;
    public static Level LOG_WARNING;
    public static Level LOG_CONFIG;
    public static Level LOG_INFO;
    public static Level LOG_FINE;
    public static Level LOG_FINER;
    public static Level LOG_FINEST;
    public static Level LOG_ALL;

    static
    {
        // Assigned before the configuration is read, so LOG_INFO and LOG_ALL are already set when
        // the fallback handlers use them.
        LOG_OFF     = Level.OFF;
        LOG_SEVERE  = Level.SEVERE;
        LOG_WARNING = Level.WARNING;
        LOG_CONFIG  = Level.CONFIG;
        LOG_INFO    = Level.INFO;
        LOG_FINE    = Level.FINE;
        LOG_FINER   = Level.FINER;
        LOG_FINEST  = Level.FINEST;
        LOG_ALL     = Level.ALL;

        // determine name of the logging configuration file and load it
        String sDir  = System.getProperty(LOGGING_XML_LOC_PROPERTY);
        String sFile = LOGGING_CONF_FILE;
        ConfigXMLHandler   handler    = null;
        Vector          logHandlers = null;
        BufferedReader  bReader     = null;
        boolean         loadResource = true;

        // configuration settings are loaded from the directory given by the system
        // property; otherwise the logging_conf.xml resource in this package is used

        InputStream in = null;

        // A property that is only whitespace is treated as unset.
        if (sDir != null && (sDir.trim()).length() != 0)
        {
            sFile = OiixPathOps.concatPath(OiixPathOps.getStandardForm(sDir), LOGGING_CONF_FILE);

            // get absolute, nativized form
            sFile = OiixPathOps.getNativeForm(OiixPathOps.getAbsolutePath(sFile));

            System.out.println("Logger configuration settings will be loaded from the file: " + sFile);

            try
            {
                bReader = new BufferedReader( new FileReader(new File(sFile)));
                // Cleared only after the file opens, so a missing file falls back to the classpath
                // resource instead of leaving the logger unconfigured.
                loadResource = false;
            }
            catch (FileNotFoundException e)
            {
                System.out.println(sFile + " not found.");

                e.printStackTrace();
            }

        }

        if (loadResource)
        {
            Class cl = null;

            try
            {
                // Loads this class by name only to get its class loader; if the resource is
                // absent, in stays null, bReader stays null and parsing is skipped.
                cl = Class.forName(CLASSNAME);

                in = cl.getClassLoader().
                           getResourceAsStream(LOGGING_CONF_LOADCLASS);

                if (in != null)
                {
                   bReader = new BufferedReader(new InputStreamReader(in));
                }
            }
            catch (ClassNotFoundException e)
            {
                e.printStackTrace();
            }
        }

        String logLoc = System.getProperty (RI_LOGLOC_PROPERTY);

        if (logLoc != null && (logLoc.trim()).length() != 0)
        {
            // get absolute, nativized form
            logLoc = OiixPathOps.getNativeForm(OiixPathOps.getAbsolutePath(logLoc));
        }
        else
        {
            // A blank location is normalized to null, so later code tests only for null.
            logLoc = null;
        }

        if (bReader != null)
        {
            try
            {
                SAXParser parser = new SAXParser();

                // non-validating
                parser.setValidationMode(0);
                handler = new ConfigXMLHandler();
                // Given to the handler before parse so it is set while the configuration is read.
                if (logLoc != null)
                {
                  handler.setLogLoc(logLoc);
                }
                parser.setContentHandler (handler);
                parser.setErrorHandler(handler);
                parser.parse(new InputSource(bReader));
                // get the ClusterLogger
                s_clusterLogger = handler.getLogger();
                logHandlers     = handler.getLogHandlers();
                // get trace information for given packages
                s_packageTraceTable = handler.getPackageTraceTable();
                s_bCallerInfo = handler.getPrintSourceInfo();
                s_bTraceThreads = handler.getTraceThreads();

            }
            catch (SAXException e)
            {
                e.printStackTrace();
            }
            catch (IOException ioe)
            {
                ioe.printStackTrace();
            }
            finally
            {
                try
                {
                    if (in != null)
                       in.close();

                    // bReader is non-null here because this block runs only when it is.
                    bReader.close();
                }
                catch (IOException ioe)
                {
                    //ignore
                }
            }
        }

        // Covers a missing configuration, a failed parse, or a handler that returned no logger.
        if (s_clusterLogger == null)
        {
            // file based logger was not initialized - use the default logger
            s_clusterLogger = OiiolLogger.getOiiolLogger(LOGGER_DEFNAME);
        }

        // A file handler is created only when the configuration produced no handlers and a log
        // location was given; otherwise a console handler at ALL is used.
        if (logHandlers == null || logHandlers.size() == 0)
        {
            // get the file loc of RI logs
            if (logLoc != null)
            {
                // create the file handler and attach it to logger
                OiiolFileHandler fHandler = (OiiolFileHandler) s_clusterLogger.
                   setLogLocationWithTimestamp(logLoc, LOGGER_DEFNAME, LOGGER_DEFEXTN, LOG_INFO,
                                               null, 0, 1, 0);

                System.out.println("log file is present in " + logLoc);

                System.out.println(fHandler.getLogFileName());

                if (logHandlers == null)
                {
                    logHandlers = new Vector();
                }
                logHandlers.add(fHandler);
            }
            else
            {
                System.out.println("Registering console handler with the logger.");
                s_clusterLogger.addOiiolConsoleHandler (LOG_ALL, "SIMPLE");
                // Stops log() from echoing to stdout, because the console handler already prints
                // there.
                s_bWriteToConsole = false;
            }
        }

        if (null != logHandlers)
        {
            for (int i = 0; i < logHandlers.size(); i++)
            {
                // Every handler from the configuration is cast to OiiolFileHandler, so the
                // configuration must produce only that type.
                OiiolFileHandler fHandler = (OiiolFileHandler) logHandlers.elementAt(i);

                System.out.println("ClusterLogger - log file location: " + fHandler.getLogFileName());
            }
        }
        else
        {
            // Printed only when logHandlers is null; an empty vector (console fallback after a
            // configuration with no handlers) prints nothing here.
            System.out.println("ClusterLogger: log messages are going to Console");
        }
    }

    public static void log(String msg)
    {
        log (msg, LOG_INFO, false);
    }

    public static void log(Throwable thrown, Level level)
    {
        // Kept as the message if writing the trace throws, so at least the exception text is
        // logged.
        String msg = thrown.toString();

        try
        {
            StringWriter sw = new StringWriter();
            PrintWriter  p  = new PrintWriter(sw);

            thrown.printStackTrace(p);
            p.flush();
            // For example, an IOException with message "x" becomes "java.io.IOException: x", a
            // newline, then the full trace, whose first line repeats that text.
            msg = msg + s_strJavaNewLine + sw.toString();

            p.close();
            sw.close();
         }
         catch (IOException ioe)
         {
            ioe.printStackTrace();
         }

        log(msg, level, false);
    }

    public static void log(Throwable thrown)
    {
        log(thrown, LOG_SEVERE);
    }

    public static void log(String msg, Level level)
    {
        log(msg, level, false);
    }

    public static void log(String msg, Level level, boolean writeToConsole)
    {
        // An empty caller means no frame outside this class was found; packageName then stays null
        // and the trace table is not consulted.
        String caller           = inferCaller();
        String packageName      = null;

        if (caller.length() > 0)
            packageName = extractPackageName(caller);

        Boolean val = null;

        // Only an explicit false for the exact derived package suppresses the message; a missing
        // key or true lets it through, and parent packages are not checked.
        if (s_packageTraceTable != null && packageName != null)
        {
           // check whether packageName was specified in the trace file
           val = (Boolean) s_packageTraceTable.get(packageName);
           // tracing is turned off for this package
           if (val != null && !val)
               return;
        }

        // Prefixes are added only when the logger's level is FINEST (300) or lower, e.g. ALL; at
        // FINE (500) no prefixes are added even if the flags are on.
        int levelValue = s_clusterLogger.getLevel().intValue();

        if ( levelValue <= Level.FINEST.intValue())
        {
            if (s_bCallerInfo)
            {
                msg = caller + S_SEPERATOR + msg;
            }

            if (s_bTraceThreads)
            {
                // Applied after the caller prefix, so the result reads "thread: caller: message".
                msg = Thread.currentThread().getName() + S_SEPERATOR + msg;
            }
        }

        // write the non-intrusive messages to console
        if(writeToConsole == true && s_bWriteToConsole == true &&
               levelValue <= level.intValue())
        {
            // Echoed only when the caller asks, no console handler is registered, and the message
            // level is at or above the logger's: with the logger at INFO (800), WARNING (900)
            // echoes and FINE (500) does not.
            System.out.println(msg);
        }

        // Forwarded whether or not it was echoed, with any prefixes already added.
        s_clusterLogger.log(level, msg);
    }

    //strip the class name from the caller of log
    private static String extractPackageName(String name)
    {
        // Keeps all but the last two dot-separated tokens of the caller string, the class and the
        // method with its line. For example, "oracle.sysman.prov.Foo.bar: 12" has five tokens and
        // yields "oracle.sysman.prov". With fewer than three tokens only the first token is kept.
        // Trace-table keys must use this same form to match.
        StringTokenizer st         = new StringTokenizer(name,S_DELIMITER);
        int             count      = st.countTokens();
        StringBuffer    buf        = new StringBuffer();
        String          packagename = null;

        for (int i=0; i< count - 3; i++)
        {
            String newtoken = st.nextToken();
            buf.append(newtoken + S_DELIMITER);
        }

        // The last appended token has no trailing dot; with fewer than three tokens this is the
        // first token.
        if(st.hasMoreTokens())
            buf.append(st.nextToken());

        packagename = buf.toString();

        return packagename;
    }

    /** Heuristics to gin up the method name of the caller of the logger method.
     *
     * Walks the current stack trace to the first frame outside this class
     * that follows the logger frames.
     */
    private static String inferCaller() {
    	// The empty string is the "unknown" sentinel that log() tests by length.
    	String caller = "";		// default, unknown
        // The stack includes the frames of inferCaller and the log overloads, which the loops
        // below skip.
        StackTraceElement[] stack = new Throwable().getStackTrace();
        int ix;
        // find the first frame of the logger
        for (ix=0; ix<stack.length; ix++) {
        	StackTraceElement frame = stack[ix];
        	String cname = frame.getClassName();
        	// If no frame of this class is found, ix ends at stack.length and the second loop does
        	// nothing.
        	if (cname.equals(CLASSNAME)) 
        		break;
        }
        // the first frame after it outside the logger is the caller
        for (; ix<stack.length; ix++) {
        	StackTraceElement frame = stack[ix];
        	String cname = frame.getClassName();
        	// Skips the whole run of logger frames, since overloads call each other, e.g.
        	// log(Throwable) to log(Throwable, Level) to log(String, Level, boolean).
        	if (cname.equals(CLASSNAME)) continue;
        	// A negative line number leaves nothing after the separator, e.g. "pkg.Foo.bar: ".
        	int lineNum = frame.getLineNumber();
        	caller = cname + "." + frame.getMethodName() + S_SEPERATOR +
        			(lineNum >= 0 ? String.valueOf(lineNum) : "");
        	break;
        }
        return caller;
    }

    public static boolean isLevelFiner(Level level)
    {
       // True when a message at the given level would pass the logger's threshold: with the logger
       // at INFO (800), WARNING (900) gives true and FINE (500) gives false.
       if(s_clusterLogger.getLevel().intValue() <= level.intValue())
           return true;
       return false;
    }

    public static Level getLogLevel (String sLogLevel)
    {
        // Both null and unrecognized names give INFO; OFF and ALL are not matched by name, so
        // "ALL" yields INFO.
        if (sLogLevel == null)
        {
            return LOG_INFO;
        }

        // trim leading and trailing blanks
        sLogLevel = sLogLevel.trim();

        // The match ignores case after trimming, so " fine " gives LOG_FINE.
        if (sLogLevel.equalsIgnoreCase(INFO))
        {
            return LOG_INFO;
        }
        else if (sLogLevel.equalsIgnoreCase(SEVERE))
        {
            return LOG_SEVERE;
        }
        else if (sLogLevel.equalsIgnoreCase(WARNING))
        {
            return LOG_WARNING;
        }
        else if (sLogLevel.equalsIgnoreCase(CONFIG))
        {
            return LOG_CONFIG;
        }
        else if (sLogLevel.equalsIgnoreCase(FINE))
        {
            return LOG_FINE;
        }
        else if (sLogLevel.equalsIgnoreCase(FINER))
        {
            return LOG_FINER;
        }
        else if (sLogLevel.equalsIgnoreCase(FINEST))
        {
            return LOG_FINEST;
        }

        // default is INFO
        return LOG_INFO;
    }
}
