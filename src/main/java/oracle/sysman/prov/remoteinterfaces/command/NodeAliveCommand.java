package oracle.sysman.prov.remoteinterfaces.command;

import oracle.sysman.prov.remoteinterfaces.cluster.NodeInfo;
import oracle.sysman.prov.remoteinterfaces.result.CommandResult;

/**
 * This class checks that the node answers a ping. Sub-class of the
 * Command class
 */
public class NodeAliveCommand extends Command
{
  private int m_timeout = 0;

  /**
   * Constructor.
   */
  public NodeAliveCommand(NodeInfo nodeinfo, int timeout)
  {
    m_nodeInfo = nodeinfo;
    // The timeout is passed unchanged to isNodeAlive, which alone gives it its unit.
    m_timeout = timeout;
    setNativeSystem(nodeinfo.getNativeSystem());
  }

  /**
   * Runs the operation on the node.
   */
  public CommandResult execute()
  {
    // The result is keyed by the node's name.
    return m_nativeSystem.isNodeAlive(m_nodeInfo, m_timeout);
  }
}
