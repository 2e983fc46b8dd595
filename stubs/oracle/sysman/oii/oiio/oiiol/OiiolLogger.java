/*
 * Stand-in for the installer library's logger, which no registry serves.
 * Only the members this project calls; it is a java.util.logging.Logger at INFO that writes
 * only to the handlers added here.
 */
package oracle.sysman.oii.oiio.oiiol;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.util.logging.ConsoleHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

public class OiiolLogger extends Logger
{
    private static Map s_loggers = new Hashtable();

    protected OiiolLogger(String name)
    {
        super(name, null);
        setUseParentHandlers(false);
        setLevel(Level.INFO);
    }

    public static synchronized OiiolLogger getOiiolLogger(String name)
    {
        OiiolLogger logger = (OiiolLogger) s_loggers.get(name);
        if (logger == null)
        {
            logger = new OiiolLogger(name);
            s_loggers.put(name, logger);
        }
        return logger;
    }

    /**
     * Opens dir/base + timestamp + ext and adds it as a handler at the given level. The remaining
     * arguments are not used here.
     */
    public Handler setLogLocationWithTimestamp(String dir, String base, String ext, Level level,
                                               Object ref, int a, int b, int c)
    {
        String stamp = new SimpleDateFormat("yyyy-MM-dd_hh-mm-ss-SSSa").format(new Date());
        try
        {
            new File(dir).mkdirs();
            OiiolFileHandler handler = new OiiolFileHandler(new File(dir, base + stamp + ext).getPath());
            handler.setLevel(level);
            addHandler(handler);
            return handler;
        }
        catch (IOException e)
        {
            throw new IllegalStateException(e);
        }
    }

    public void addOiiolConsoleHandler(Level level, String format)
    {
        Handler handler = new ConsoleHandler();
        handler.setLevel(level);
        handler.setFormatter(new SimpleFormatter());
        addHandler(handler);
    }
}
