package oracle.sysman.prov.remoteinterfaces.command;

import oracle.sysman.prov.remoteinterfaces.cluster.NodeInfo;
import oracle.sysman.prov.remoteinterfaces.result.CommandResult;

/**
 * This class removes the paths listed in a file on the node. Sub-class of the
 * Command class
 */
public class RemoveListedPathsCommand extends Command
{
  private String m_listFile = null;
  private int m_pathType = 0;

  /**
   * Constructor.
   */
  public RemoveListedPathsCommand(NodeInfo nodeinfo, String listFile, int pathType)
  {
    m_nodeInfo = nodeinfo;
    m_listFile = listFile;
    m_pathType = pathType;
    // The native system is captured at construction.
    setNativeSystem(nodeinfo.getNativeSystem());
  }

  /**
   * Runs the operation on the node.
   */
  public CommandResult execute()
  {
    // pathType is passed unchanged.
    return m_nativeSystem.removeListedPaths(m_nodeInfo, m_listFile, m_pathType);
  }
}
