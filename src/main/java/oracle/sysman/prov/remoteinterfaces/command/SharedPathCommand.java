package oracle.sysman.prov.remoteinterfaces.command;

import oracle.sysman.prov.remoteinterfaces.cluster.NodeInfo;
import oracle.sysman.prov.remoteinterfaces.result.CommandResult;

/**
 * This class checks that the node sees the test file on a shared path. Sub-class of the
 * Command class
 */
public class SharedPathCommand extends Command
{
  private String m_filePath = null;

  /**
   * Constructor.
   */
  public SharedPathCommand(NodeInfo nodeinfo, String filePath)
  {
    m_nodeInfo = nodeinfo;
    m_filePath = filePath;
    // The native system is captured at construction.
    setNativeSystem(nodeinfo.getNativeSystem());
  }

  /**
   * Runs the operation on the node.
   */
  public CommandResult execute()
  {
    // The file path is passed unchanged.
    return m_nativeSystem.testCFSFile(m_nodeInfo, m_filePath);
  }
}
