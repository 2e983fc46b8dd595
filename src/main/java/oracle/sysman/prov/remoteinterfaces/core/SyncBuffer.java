package oracle.sysman.prov.remoteinterfaces.core;

import java.util.LinkedList;

/**
 * The queue of submitted commands that the worker threads take from.
 */
class SyncBuffer
{
    private LinkedList m_commands = new LinkedList();

    // returns how many commands were queued
    synchronized int put(Object[] commands) throws InterruptedException
    {
        // Commands are added in array order and taken first in, first out.
        for (int i = 0; i < commands.length; i++)
        {
            m_commands.addLast(commands[i]);
        }
        // Wakes every idle worker, because more than one command may have been queued.
        notifyAll();
        // An empty array queues nothing and returns 0.
        return commands.length;
    }

    // blocks until a command is queued
    synchronized Object get() throws InterruptedException
    {
        // The condition is re-checked after each wakeup because another worker may have taken the
        // command first.
        while (m_commands.isEmpty())
        {
            wait();
        }
        return m_commands.removeFirst();
    }

    synchronized int getCount()
    {
        return m_commands.size();
    }
}
