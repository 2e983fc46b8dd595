package oracle.sysman.prov.remoteinterfaces.core;

import java.util.Hashtable;
import java.util.Map;

/**
 * What one client thread of the cluster framework waits on: the results of its submitted
 * commands, by node name, and the semaphore the workers release once a command.
 */
class ClientResource
{
    private Map m_buffer = null;
    private Semaphore m_semaphore = null;

    // starts a new submission
    void init()
    {
        // Each submission gets a fresh buffer and a semaphore with no permits. The buffer is a
        // Hashtable because several worker threads write to it at once.
        m_buffer = new Hashtable();
        m_semaphore = new Semaphore();
    }

    Semaphore getSemaphore()
    {
        return m_semaphore;
    }

    Map getBuffer()
    {
        return m_buffer;
    }

    void destroy()
    {
        // Only the buffer is dropped; the semaphore stays until the next init.
        m_buffer = null;
    }
}
