/*
 * Checks that a logging_conf.xml found through oracle.sysman.prov.loggingXmlLoc drives
 * ClusterLogger. The static block writes a configuration at FINEST with source info on, one
 * handler file and the core package switched off. The test then logs directly and through two
 * packages and reads the handler's file.
 */
package oracle.sysman.prov.remoteinterfaces.logger;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import oracle.sysman.prov.remoteinterfaces.core.ClusterManager;
import oracle.sysman.prov.remoteinterfaces.nativesystem.SessionId;

import org.junit.Test;

// logging_conf.xml in oracle.sysman.prov.loggingXmlLoc; ClusterLogger reads it once as it loads,
// so this class runs in a JVM of its own.
public class LoggingXmlTest
{
    static final File DIR = new File("target/logging-xml").getAbsoluteFile();
    static final File LOG = new File(DIR, "trace.log");

    static
    {
        try
        {
            DIR.mkdirs();
            LOG.delete();
            // The handler has no level, which lets everything through, so the logger's FINEST
            // level alone decides what is written; LOG is absolute, so no log location is put in
            // front of it.
            Files.write(new File(DIR, "logging_conf.xml").toPath(), (
                "<logging level=\"FINEST\" printSourceInfo=\"true\">\n"
                + "  <handler file=\"" + LOG + "\"/>\n"
                + "  <trace package=\"oracle.sysman.prov.remoteinterfaces.core\" enabled=\"false\"/>\n"
                + "</logging>\n").getBytes());
        }
        catch (Exception e)
        {
            throw new ExceptionInInitializerError(e);
        }
        // The property is set only after the file exists, and before the test's first
        // ClusterLogger call loads that class.
        System.setProperty("oracle.sysman.prov.loggingXmlLoc", DIR.getPath());
    }

    @Test
    public void fileHandlerLevelAndPackageSwitch() throws Exception
    {
        ClusterLogger.log("finest-marker", ClusterLogger.LOG_FINEST);
        assertTrue(ClusterLogger.isLevelFiner(ClusterLogger.LOG_FINEST));
        // logs from the nativesystem package, which stays on
        SessionId.getId("logging-xml");
        // logs from the core package, which is switched off
        new ClusterManager(true).dispose();
        String log = new String(Files.readAllBytes(LOG.toPath()));
        // With printSourceInfo on, each message is preceded by the calling class and method.
        assertTrue(log, log.contains("LoggingXmlTest.fileHandlerLevelAndPackageSwitch: "));
        assertTrue(log, log.contains("finest-marker"));
        assertTrue(log, log.contains("Creating a new session id - logging-xml"));
        // Nothing logged from the core package, where ClusterManager lives, may appear, because
        // the configuration switches that package off.
        assertFalse(log, log.contains("ClusterManager.dispose"));
        assertFalse(log, log.contains("writer lock"));
    }
}
