package oracle.sysman.prov.remoteinterfaces.core;

/**
 * A counting semaphore that starts with no permits: acquire blocks until a release.
 */
class Semaphore
{
    private int m_count = 0;

    synchronized void acquire() throws InterruptedException
    {
        // The loop re-checks after each wakeup, so a permit is taken only when one exists.
        while (m_count == 0)
        {
            wait();
        }
        m_count--;
    }

    synchronized void release()
    {
        m_count++;
        // One release adds one permit, so waking a single waiter is enough.
        notify();
    }
}
