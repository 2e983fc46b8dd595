package oracle.sysman.prov.remoteinterfaces.command;

import oracle.sysman.prov.remoteinterfaces.cluster.NodeInfo;
import oracle.sysman.prov.remoteinterfaces.nativesystem.NativeSystem;
import oracle.sysman.prov.remoteinterfaces.result.CommandResult;

/**
 * One operation on one node, run by a worker thread of the ClusterManager. The thread that
 * builds the command owns it and gets its result.
 */
public abstract class Command
{
  // node the command runs on
  protected NodeInfo m_nodeInfo = null;

  // native system of the node
  protected NativeSystem m_nativeSystem = null;

  // thread that submits the command
  private Thread m_ownerThread = Thread.currentThread();

  /**
   * Every subclass constructor calls this with its node's native system; execute dereferences it.
   */
  protected void setNativeSystem(NativeSystem nativeSystem)
  {
    m_nativeSystem = nativeSystem;
  }

  /**
   * This is the thread that ran the constructor, so build a command on the thread that will wait
   * for its result.
   */
  public Thread getOwnerThread()
  {
    return m_ownerThread;
  }

  /**
   * Key of the command's result.
   */
  public String getNodeName()
  {
    // Results are stored by this key, so a subclass that runs several commands on one node in one
    // submission must return distinct names.
    return m_nodeInfo.getNodeName();
  }

  /**
   * Runs the command on its node.
   */
  public abstract CommandResult execute();
}
