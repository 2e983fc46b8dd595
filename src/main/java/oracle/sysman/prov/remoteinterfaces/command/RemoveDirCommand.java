package oracle.sysman.prov.remoteinterfaces.command;

import oracle.sysman.prov.remoteinterfaces.cluster.NodeInfo;
import oracle.sysman.prov.remoteinterfaces.result.CommandResult;

/**
 * This class removes a directory on the node. Sub-class of the
 * Command class
 */
public class RemoveDirCommand extends Command
{
  private String m_dir = null;
  private boolean m_recurse = false;
  private boolean m_deleteEmptyParent = false;

  /**
   * Constructor.
   */
  public RemoveDirCommand(NodeInfo nodeinfo, String dir, boolean recurse, boolean deleteEmptyParent)
  {
    m_nodeInfo = nodeinfo;
    m_dir = dir;
    m_recurse = recurse;
    m_deleteEmptyParent = deleteEmptyParent;
    // The native system is captured at construction.
    setNativeSystem(nodeinfo.getNativeSystem());
  }

  /**
   * Runs the operation on the node.
   */
  public CommandResult execute()
  {
    // The recurse and deleteEmptyParent flags are passed unchanged, so their effect is entirely up
    // to removeDir.
    return m_nativeSystem.removeDir(m_nodeInfo, m_dir, m_recurse, m_deleteEmptyParent);
  }
}
