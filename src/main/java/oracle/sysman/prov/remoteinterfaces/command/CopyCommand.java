package oracle.sysman.prov.remoteinterfaces.command;

import oracle.sysman.prov.remoteinterfaces.cluster.NodeInfo;
import oracle.sysman.prov.remoteinterfaces.result.CommandResult;

/**
 * This class copies a file from one node to another. Sub-class of the
 * Command class
 */
public class CopyCommand extends Command
{
  private NodeInfo m_nodeinfo1 = null;
  private String m_file1 = null;
  private String m_file2 = null;

  /**
   * Constructor.
   */
  public CopyCommand(NodeInfo nodeinfo1, String file1, NodeInfo nodeinfo, String file2)
  {
    // nodeinfo1 and file1 are the source. nodeinfo and file2 are the destination.
    m_nodeinfo1 = nodeinfo1;
    m_file1 = file1;
    m_nodeInfo = nodeinfo;
    m_file2 = file2;
    // The command is keyed by the destination node and runs on that node's native system.
    setNativeSystem(nodeinfo.getNativeSystem());
  }

  /**
   * Runs the operation on the node.
   */
  public CommandResult execute()
  {
    return m_nativeSystem.copyFile(m_nodeinfo1, m_file1, m_nodeInfo, m_file2);
  }
}
