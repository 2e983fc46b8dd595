/*
 * Checks ClusterLogger's fallback when neither the log location nor the logging XML location is
 * set: messages go to standard error at INFO, and getLogLevel maps level names to the LOG_
 * constants.
 */
package oracle.sysman.prov.remoteinterfaces.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

// No logging setting: the bundled configuration and the console. ClusterLogger reads its settings
// once as it loads, so this class runs in a JVM of its own.
public class ConsoleLogTest
{
    static final ByteArrayOutputStream ERR = new ByteArrayOutputStream();

    static
    {
        // Both properties must be cleared and stderr swapped in this static block, before any test
        // touches ClusterLogger.
        System.clearProperty("oracle.sysman.prov.riLogLoc");
        System.clearProperty("oracle.sysman.prov.loggingXmlLoc");
        // Autoflush makes each log line reach ERR before the assertions read it.
        System.setErr(new PrintStream(ERR, true));
    }

    @Test
    public void logGoesToTheConsoleAtInfo()
    {
        ClusterLogger.log("console-marker", ClusterLogger.LOG_WARNING);
        ClusterLogger.log("fine-marker", ClusterLogger.LOG_FINE);
        assertTrue(ERR.toString(), ERR.toString().contains("console-marker"));
        assertFalse(ERR.toString().contains("fine-marker"));
        // isLevelFiner tells whether a level passes the current setting: at INFO, WARNING passes
        // and FINE does not.
        assertTrue(ClusterLogger.isLevelFiner(ClusterLogger.LOG_WARNING));
        assertFalse(ClusterLogger.isLevelFiner(ClusterLogger.LOG_FINE));
    }

    @Test
    public void logLevelNames()
    {
        assertEquals(ClusterLogger.LOG_FINEST, ClusterLogger.getLogLevel(" finest "));
        assertEquals(ClusterLogger.LOG_WARNING, ClusterLogger.getLogLevel("Warning"));
        // Both "ALL" and null fall back to LOG_INFO rather than to a finer level.
        assertEquals(ClusterLogger.LOG_INFO, ClusterLogger.getLogLevel("ALL"));
        assertEquals(ClusterLogger.LOG_INFO, ClusterLogger.getLogLevel(null));
    }
}
