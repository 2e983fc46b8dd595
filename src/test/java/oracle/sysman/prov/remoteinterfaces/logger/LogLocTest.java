package oracle.sysman.prov.remoteinterfaces.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

// oracle.sysman.prov.riLogLoc alone: the bundled configuration and a timestamped log file there.
// ClusterLogger reads its settings once as it loads, so this class runs in a JVM of its own.
public class LogLocTest
{
    static final File DIR = new File("target/ri-logloc").getAbsoluteFile();

    static
    {
        // Old logs are removed, so the single file found was written by this run. Only files
        // directly in DIR are deleted.
        if (DIR.exists())
            for (File f : DIR.listFiles())
                f.delete();
        System.setProperty("oracle.sysman.prov.riLogLoc", DIR.getPath());
    }

    @Test
    public void logGoesToATimestampedFile() throws Exception
    {
        ClusterLogger.log("info-marker");
        ClusterLogger.log("fine-marker", ClusterLogger.LOG_FINE);
        // The file name is "RemoteInterfaces", a timestamp, then ".log".
        File[] logs = DIR.listFiles((d, name) -> name.startsWith("RemoteInterfaces") && name.endsWith(".log"));
        assertEquals(1, logs.length);
        String log = new String(Files.readAllBytes(logs[0].toPath()));
        assertTrue(log, log.contains("info-marker"));
        // With no configured level, FINE stays out of the file.
        assertTrue(log, !log.contains("fine-marker"));
    }
}
