package oracle.sysman.prov.remoteinterfaces.core;

import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.prov.remoteinterfaces.command.Command;
import oracle.sysman.prov.remoteinterfaces.exception.FatalException;
import oracle.sysman.prov.remoteinterfaces.logger.ClusterLogger;
import oracle.sysman.prov.remoteinterfaces.result.ClusterResult;
import oracle.sysman.prov.remoteinterfaces.result.CommandResult;
import oracle.sysman.prov.remoteinterfaces.result.GenericResult;

/**
 * This class holds the internal information of the cluster framework.
 * The class maintains a thread group to be used for enumeration of worker
 * threads and hold vector for the list.
 */
public class ClusterManager
{
   // Buffer to hold submitted commands. Shared by all users of the
   // cluster framework
   private static SyncBuffer s_commandBuffer = null;

   /* Thread group to control the worker threads */
   private static ThreadGroup s_clusterThreadGroup = null;

   /* Vector to hold list of worker threads */
   private static Vector s_workers = null;

   /*
    * Table to hold information about the client thread, which wishes to use the
    * cluster framework. This is a hash table owned by the ClusterManager and
    * shared by all threads.
    */
   private static Hashtable s_clientThreadTable = null;

   /* lock for synchronized insert into ClientResource object */
   private static Object s_lock = null;

   // default Thread pool size
   private static final int DEF_THREADPOOLSIZE = 32;
   // default max thread pool size
   private static final int DEF_THREADPOOLMAXSIZE = 256;
   // property to get threadpool size
   private static final String THREADPOOLSIZE = "oracle.sysman.prov.threadpoolsize";
   // property to get max threadpool size
   private static final String THREADPOOL_MAXSIZE = "oracle.sysman.prov.threadpoolmaxsize";
   // thread group name for worker threads
   private static final String CLUSTER_THREAD_GROUP = "Cluster Thread Group";
   // count of number of worker threads
   private static int s_threadCount = 0;
   // static private class objecct for implementing read-write lock
   static private final ReadWriteLock s_rwLock = new ReadWriteLock();

 /**
  * initialises the cluster framework. Spawns the specified number of worker
  * threads
  */
   public void init()
   {
     // one thread at a time starts the framework; a later one finds it started
     synchronized (ClusterManager.class)
     {
       ClusterLogger.log("Entering ClusterManager.init()", ClusterLogger.LOG_FINER);

       // Initially create the clientthreadTable of the ClusterFramework in
       // memory. This will be shared by all threads connecting to the cluster.
       if (s_clientThreadTable == null)
       {
         s_clientThreadTable = new Hashtable();
       }

       // Create a new Command buffer to queue the commands to be executed
       // by the threadpool
       if (s_commandBuffer == null)
       {
         s_commandBuffer = new SyncBuffer();
       }

       //acquire a readLock so that initialization does not overlap with
       //a cleanup holding the write lock
       s_rwLock.getReadLock();

       if (s_clusterThreadGroup == null)
       { // Create the current thread group
         s_clusterThreadGroup = new ThreadGroup(CLUSTER_THREAD_GROUP);
       }

       if (s_workers == null)
       { // Create the worker threads vector
         s_workers = new Vector();
       }

       if (s_lock == null)
       { // Initialize the global lock
         s_lock = new Object();
       }

       // A zero count means no pool is running; dispose resets it to zero so the next init spawns a
       // fresh pool.
       if (s_threadCount == 0)
       {
         // Retrieve the thread pool size specification.  Use the default values
         // if a thread pool size specification is not defined.
         s_threadCount = Integer.getInteger(THREADPOOLSIZE, DEF_THREADPOOLSIZE).intValue();

         // Spawn worker threads.
         ClusterLogger.log("Creating " + s_threadCount + " worker threads ", ClusterLogger.LOG_FINER);

         //We create as many threads as the value for the default thread pool
         //size. The upper limit will be reached if the buffer has commands
         //to be executed that is more than the thread pool size. This limit
         //is not checked in this loop and is checked in the submit method.
         //the max limit should be the absolute limit for number of threads in
         //the thread pool
         int i = 0;
         ExecuteCommand worker = null;
         for (i = 0; i < s_threadCount; i++)
         {
           // build the worker thread
           worker = new ExecuteCommand(s_clusterThreadGroup, new StringBuffer().append("Worker ").append(i).toString(), i);

           s_workers.add(worker);

           // start the thread
           worker.start();
         }
       }
       s_rwLock.releaseLock();
     }
   }

   /**
    * cleans up the cluster framework. Also cleans up other resources allocated
    * within the framework, like <code>ClusterManager</code>. To be used by the API only,
    * not by the application.
    */
    public void dispose()
    {
      ClusterLogger.log("Entering ClusterManager.dispose()", ClusterLogger.LOG_FINER);
      ClusterLogger.log("Acquiring writer lock for cleanup", ClusterLogger.LOG_INFO);
      //acquire writer lock for cleanup process
      s_rwLock.getWriteLock();

      if (s_clusterThreadGroup != null)
      {
        int i = 0;
        // The array is sized to the recorded thread count; enumerate silently drops any threads
        // beyond its length, and those are then not joined.
        ExecuteCommand[] activelist = new ExecuteCommand[s_threadCount];

        //copy all the active threads in the current thread group into
        //the thread array .
        int num = s_clusterThreadGroup.enumerate(activelist);

        ClusterLogger.log("Number of active worker threads: " + num, ClusterLogger.LOG_FINEST);

        //interrupt the current thread group. The worker threads which are part
        //of this group will be interrupted and exit once they are finished with
        //their jobs.
        s_clusterThreadGroup.interrupt();
        for (i = 0; i < num; i++)
        {
          try
          {
            ClusterLogger.log("Waiting for worker thread "+activelist[i].getName()+" to die", ClusterLogger.LOG_FINEST);
            //wait to join each thread in the thread group
            activelist[i].join();
            activelist[i] = null;
          }
          catch (InterruptedException e)
          {
            ClusterLogger.log(e.getMessage());
          }
        }

        //this could possibly throw IllegalThreadStateException
        //since there may be threads which are still active even after
        //joins to all the existing threads have successfully completed.
        //This usually does not happen as the above logic doesnt support
        //this scenario. Even if this does happen, dont complain to the
        //user.
        try
        {
          s_clusterThreadGroup.destroy();
        }
        catch (IllegalThreadStateException itse)
        {
          ClusterLogger.log(itse);
          // Threads still alive make destroy fail; the group is only logged and then dropped.
          System.out.println("active Count" + s_clusterThreadGroup.activeCount());
        }

        activelist = null;
        s_workers.clear();
        s_threadCount = 0;
      }

      if (s_commandBuffer != null && s_clientThreadTable != null)
      {
        ClientResource clientResource = null;
        Command commandObj = null;
        int numCommands = 0;
        numCommands = s_commandBuffer.getCount();

        // Commands still queued at cleanup will never run, so each owner's semaphore is released
        // once per command to unblock the waiting client.
        for (int i = 0; i < numCommands; i++)
        {
          try
          {
            commandObj = (Command)s_commandBuffer.get();
            if (commandObj != null)
            {
            clientResource = (ClientResource)s_clientThreadTable.get(commandObj.getOwnerThread());

              if (clientResource != null)
              {
                Semaphore blockingSemaphore = clientResource.getSemaphore();

                if (blockingSemaphore != null)
                {
                  ClusterLogger.log("Blocking semaphore is not null.", ClusterLogger.LOG_FINEST);
                  blockingSemaphore.release();
                }
              }
            }
          }
          catch (Exception e)
          {
            ClusterLogger.log("exception while getting command object");
          }
        }
      }
      // cleanup member varibales
      s_clientThreadTable = null;
      s_commandBuffer = null;
      s_clusterThreadGroup = null;
      s_workers = null;
      s_lock = null;

      //release the writers lock
      ClusterLogger.log("Releasing writer lock", ClusterLogger.LOG_INFO);
      s_rwLock.releaseLock();
    }

   /**
    * Constructor that does not initialise the cluster framework
    * @param init   boolean
    */
   public ClusterManager(boolean init)
    {
    }

   /**
    * Default Constructor. Checks if the clusterFramework has already been
    * initialised. If not then it initialises the same.
    */
   public ClusterManager()
    {
      // The first ClusterManager created on a thread with the framework down starts it; every
      // calling thread then registers its own ClientResource, which submit requires.
      synchronized (ClusterManager.class)
      {
        if( null == s_clientThreadTable)
          init();
      }

      Object object = s_clientThreadTable.get(Thread.currentThread());

      if (object == null)
      {
           s_clientThreadTable.put(Thread.currentThread(), new ClientResource());
      }
    }

   /**
    * Accepts the submitted commands. Adds the submitted commands to the commandsBuffer
    * maintained by the cluster framework. Takes care of tuning the thread pool size
    * required for executing the commands in the buffer.
    * Also makes the calling methods thread to wait till all the commands submitted
    * by it have completed execution.
    * @param  commandVector   array of commands submitted by the API to the cluster
    * @return ClusterResult containing the command results.
    * @throws oracle.sysman.prov.remoteinterfaces.exception.FatalException
    */
    public ClusterResult submit(Command[] commandVector)
            throws FatalException
    {
      // Throws NullPointerException if this thread never built a ClusterManager with the default
      // constructor, because no ClientResource is registered for it.
      ClientResource clientResource = (ClientResource) s_clientThreadTable.get(Thread.currentThread());
      clientResource.init();
      int num = 0;
      try
      {
        num = s_commandBuffer.put(commandVector);
      }
      catch (InterruptedException ie)
      {
        throw (new FatalException(ie));
      }
      int bufSize = s_commandBuffer.getCount();
      int numThr = 0;
      int maxPoolSize = Integer.getInteger(THREADPOOL_MAXSIZE, DEF_THREADPOOLMAXSIZE).intValue();

      ClusterLogger.log("number of elements inserted into the commandBuffer: " + num, ClusterLogger.LOG_FINER);
      ClusterLogger.log("cmdBufferSize: " + bufSize, ClusterLogger.LOG_FINER);
      ClusterLogger.log("maxThreadPoolSize " + maxPoolSize, ClusterLogger.LOG_FINER);
      ClusterLogger.log("currentThreadPoolSize " + s_threadCount, ClusterLogger.LOG_FINER);

      // Acquire read lock
      s_rwLock.getReadLock();

      // one submitting thread at a time grows the pool
      synchronized (s_workers)
      {
        // if the size of command buffer is more than the current size
        // of the thread pool and the threadpool size can still be incremented
        // within the max thread pool size boundry then increment the
        // thread pool size.
        if (bufSize > s_threadCount && maxPoolSize > s_threadCount)
        {

          // no. of more threads to create.
          numThr = (bufSize - maxPoolSize) > 0 ? (maxPoolSize - s_threadCount) : (bufSize - s_threadCount);

          s_threadCount = s_threadCount + numThr;
          ClusterLogger.log("Creating " + numThr + " more worker threads." + " Total no. of worker threads =  " + s_threadCount, ClusterLogger.LOG_FINER);
          ExecuteCommand worker = null;
          for (int i = 0; i < numThr; i++)
          { // build the worker thread
            // s_threadCount was already raised above, so names and ids continue from the new total
            // rather than from the old count.
            worker = new ExecuteCommand(s_clusterThreadGroup, new StringBuffer().append("Worker ").append(s_threadCount + i).toString(), s_threadCount + i);
            s_workers.add(worker);
            // start the thread
            worker.start();
          }
        }
      }

      //block the current thread
      Semaphore blockingSemaphore = clientResource.getSemaphore();

      try
      {
        for (int i = 0; i < num; i++)
        {
          // One permit is expected per inserted command; workers release exactly one per command,
          // on success, failure or interrupt, so the caller wakes only after all have reported.
          blockingSemaphore.acquire();
        }
      }
      catch (InterruptedException ie)
      {
        //Release the reader's lock
        s_rwLock.releaseLock();
        throw (new FatalException(ie));
      }

      Map results = clientResource.getBuffer();
      ClusterResult clusterResult = new GenericResult(results);

      clientResource.destroy();
      s_rwLock.releaseLock();           //release the reader's lock

      return clusterResult;
    }

    /**
   * A static class implementing the ReadWriteLock. This will be used to acquire
   * a read or write lock on the s_commandBuffer, depending on whether you are
   * a reader or writer respectively.
   */
  private static class ReadWriteLock
  {
    private int givenLocks;
    private int waitingWriters;
    private Object mutex = new Object();

    /**
     * default constructor. Initialize givenLocks and waitingWriters
     */
    public ReadWriteLock()
    {
      givenLocks = 0;
      waitingWriters = 0;
    }

    /**
     * Acquire readlock. If not possible, i.e, writer lock has been acquired,
     * then the current thread waits for release of writelock. Once released, it
     * gets its turn.
     */
    public void getReadLock()
    {
      synchronized (mutex)
      {
        //allow read only if writelock hasnt been given and
        //no writers are waiting to acquire the lock; an interrupt is logged and the wait goes on.
        while (givenLocks == -1 || waitingWriters != 0)
        {
          ClusterLogger.log(Thread.currentThread().toString() + "waiting for readlock", ClusterLogger.LOG_FINEST);
          try
          {
            mutex.wait();
          }
          catch (InterruptedException e)
          {
            ClusterLogger.log(e);
          }
        }
        //increment readers count
        givenLocks++;
        ClusterLogger.log(Thread.currentThread().toString() + " got readlock, GivenLocks = " + givenLocks, ClusterLogger.LOG_FINEST);
      }
    }

    /**
     * Acquire writelock. If not possible, i.e, readlock has been acquired, then
     * the current thread waits for release of readlock. Once released, it gets
     * its turn.
     */
    public void getWriteLock()
    {
      synchronized (mutex)
      {
        //increment no. of waiting writer threads
        waitingWriters++;
        //acquire write lock only when there are no readers; an interrupt is logged and the wait
        //goes on.
        while (givenLocks != 0)
        {
          ClusterLogger.log(Thread.currentThread().toString() + "waiting for writelock", ClusterLogger.LOG_FINEST);
          try
          {
            mutex.wait();
          }
          catch (InterruptedException e)
          {
            ClusterLogger.log(e);
          }
        }
        //decrement no of waiting writers
        waitingWriters--;
        //set the writer flag.
        givenLocks = -1;
        ClusterLogger.log(Thread.currentThread().toString() + " got writelock, GivenLocks = " + givenLocks, ClusterLogger.LOG_FINEST);
      }
    }

    /**
     * Release the lock. If no lock has been acquired then obviously none will
     * be released
     */
    public void releaseLock()
    {
      synchronized (mutex)
      {
        //no locks present. nothing to release
        if (givenLocks == 0)
        {
          return;
        }
        else if (givenLocks == -1)
        {
          //if writelock then reset it
          givenLocks = 0;
        }
        else
        {
          //if readlock then decrement read count
          givenLocks--;
        }
        ClusterLogger.log(Thread.currentThread().toString() + " released lock, GivenLocks = " + givenLocks, ClusterLogger.LOG_FINEST);
        //notify the waiting threads
        mutex.notifyAll();
      }
    }
  }

    /**
   Inner class for Worker Threads that execute commands in the Queue
   */
    private class ExecuteCommand
        extends Thread
    {
      private int id;

       /**
        * Constructor for ocommand worker thread.
        * @param  group ThreadGroup of which this thread is a part
        * @param  name  name of the thread.
        * @param  x     id of the thread.
        * @see Thread
        */
       ExecuteCommand(ThreadGroup group, String name, int x)
       {
         super(group, name);
         id = x;
       }

       /**
        * Takes commands from the shared command buffer, executes them and
        * stores the results for the submitting client thread.
        */
       public void run()
       {
         Command commandObj = null;
         CommandResult result = null;
         Map results = null;
         ClientResource clientResource = null;

         for (;;)
         {
           try
           {
             commandObj = (Command)s_commandBuffer.get();
             //  If this thread is interrupted, then return.
             if (isInterrupted())
             {
               ClusterLogger.log("Got interrupted.. Worker thread id: " + id);
               throw (new InterruptedException(OiixResourceBundle.getString(
                 "oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes", "PROV-13000", new String [] {
                 CLUSTER_THREAD_GROUP + ": Worker " + id
               })));
             }

             // terminate thread if command object is null
             if (commandObj == null)
             {
               ClusterLogger.log("Command Object Null. Worker Thread id: " + id, ClusterLogger.LOG_SEVERE);
               return;
             }

             result = commandObj.execute();

             clientResource = (ClientResource)s_clientThreadTable.get(commandObj.getOwnerThread());

             if (clientResource == null)
             {
               ClusterLogger.log("ClientResource NULL. Worker Thread id: " + id + " Owner thread: " + commandObj.getOwnerThread().getName(), ClusterLogger.LOG_SEVERE);
               return;
             }

             //allow only one thread to update the Hashtable result in the
             //ClientResource at a time
             synchronized (s_lock)
             {
               results = clientResource.getBuffer();
               if (results != null)
                 results.put(commandObj.getNodeName(), result);
             }
             Semaphore blockingSemaphore = clientResource.getSemaphore();
             blockingSemaphore.release();
           }
           catch (InterruptedException e)
           {
             ClusterLogger.log("Thread got interrupted. returning from run(). Worker Thread id: " + id);

             if (commandObj != null)
             {
               clientResource = (ClientResource)s_clientThreadTable.get(commandObj.getOwnerThread());

               if (clientResource != null)
               {
                 Semaphore blockingSemaphore = clientResource.getSemaphore();

                 if (blockingSemaphore != null)
                 {
                   ClusterLogger.log("Blocking semaphore is not null.", ClusterLogger.LOG_FINEST);
                   blockingSemaphore.release();
                 }
               }
             }
             return;
           }
           catch (Exception e)
           {
             ClusterLogger.log(e);
             ClusterLogger.log("Exception caught while trying to execute in thread: " + id + "\n" + e.getMessage(), ClusterLogger.LOG_SEVERE);
             if (commandObj == null)
             {
               return;
             }
             else
             {
               try
               {
                 clientResource = (ClientResource)s_clientThreadTable.get(commandObj.getOwnerThread());

                 if (clientResource == null)
                 {
                   ClusterLogger.log("ClientResource NULL. Worker Thread id: " + id + " Owner thread: " + commandObj.getOwnerThread().getName(), ClusterLogger.LOG_SEVERE);
                   // The worker keeps running even when the owner is unknown, since no client is
                   // waiting on this command.
                   continue;
                 }
                 Semaphore blockingSemaphore = clientResource.getSemaphore();
                 blockingSemaphore.release();
               }
               catch (Exception e1)
               {
                 ClusterLogger.log(e1);
                 ClusterLogger.log("Worker Thread id: " + id + "\n error message: " + e1.getMessage(), ClusterLogger.LOG_SEVERE);
               }
             }
           }
         }
       }
    }
}
