package oracle.sysman.prov.remoteinterfaces.command;

import oracle.sysman.prov.remoteinterfaces.cluster.NodeInfo;
import oracle.sysman.prov.remoteinterfaces.result.CommandResult;

/**
 * This class creates a directory on the node. Sub-class of the
 * Command class
 */
public class CreateDirCommand extends Command
{
  private String m_dir = null;

  /**
   * Constructor.
   */
  public CreateDirCommand(NodeInfo nodeinfo, String dir)
  {
    m_nodeInfo = nodeinfo;
    m_dir = dir;
    // The native system is captured at construction.
    setNativeSystem(nodeinfo.getNativeSystem());
  }

  /**
   * Runs the operation on the node.
   */
  public CommandResult execute()
  {
    // The directory path is passed unchanged.
    return m_nativeSystem.createDir(m_nodeInfo, m_dir);
  }
}
