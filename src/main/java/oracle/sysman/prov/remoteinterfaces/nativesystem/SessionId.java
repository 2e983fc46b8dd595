package oracle.sysman.prov.remoteinterfaces.nativesystem;

import java.util.Hashtable;
import java.util.Map;

import oracle.sysman.prov.remoteinterfaces.logger.ClusterLogger;

public class SessionId
{
    private String id = null;
    /**
     * Registry of all session ids by name; the getId methods check and put under the class lock.
     */
    static Map s_ids = new Hashtable();
    static Map s_threads = new Hashtable();

    // Session ID is an abstraction created by the caller,
    // representing an interaction session with any remote node

    private SessionId(String s)
    {
        this.id = s;
    }

    /**
     * Returns the same SessionId object for the same name, so ids can be compared by identity and
     * used as map keys.
     */
    public static synchronized SessionId getId(String name)
    {
        SessionId id = (SessionId) s_ids.get(name);
        if (id == null)
        {
            ClusterLogger.log("Creating a new session id - " + name);
            id = new SessionId(name);
            s_ids.put(name, id);
        }
        else
        {
            ClusterLogger.log("Session id exists - " + name);
        }
        return id;
    }

    public static synchronized SessionId getId()
    {
        Thread thread = Thread.currentThread();
        String threadName = thread.getName();

        String newStr = threadName;
        int suffix = 1;
        // Once a thread name is taken by another live thread, a suffix is appended until a free
        // name, an ended thread's or this thread's own is found: "main" then "main1", then
        // "main12", since each suffix is added to the previous string.
        Thread existingThread = (Thread) s_threads.get(threadName);
        while (existingThread != null && existingThread != thread && existingThread.isAlive())
        {
            newStr = newStr + suffix;
            existingThread = (Thread) s_threads.get(newStr);
            suffix++;
        }

        SessionId id = (SessionId) s_ids.get(newStr);
        s_threads.put(newStr, thread);
        if (id == null)
        {
            ClusterLogger.log("Creating a new session id - " + newStr);
            id = new SessionId(newStr);
            s_ids.put(newStr, id);
        }
        else
        {
           ClusterLogger.log("Session id exists - " + newStr);
        }

        return id;
    }

    public String getName()
    {
        return this.id;
    }
}
