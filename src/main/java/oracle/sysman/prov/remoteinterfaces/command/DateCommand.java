package oracle.sysman.prov.remoteinterfaces.command;

import oracle.sysman.prov.remoteinterfaces.cluster.NodeInfo;
import oracle.sysman.prov.remoteinterfaces.result.CommandResult;

/**
 * This class reads the clock of the node. Sub-class of the
 * Command class
 */
public class DateCommand extends Command
{

  /**
   * Constructor.
   */
  public DateCommand(NodeInfo nodeinfo)
  {
    m_nodeInfo = nodeinfo;
    // Takes no arguments beyond the node.
    setNativeSystem(nodeinfo.getNativeSystem());
  }

  /**
   * Runs the operation on the node.
   */
  public CommandResult execute()
  {
    // The result is keyed by the node's name.
    return m_nativeSystem.getTimeOnNode(m_nodeInfo);
  }
}
