package oracle.sysman.prov.remoteinterfaces.command;

import oracle.sysman.prov.remoteinterfaces.cluster.NodeInfo;
import oracle.sysman.prov.remoteinterfaces.result.CommandResult;

/**
 * This class copies a directory from the node to this host. Sub-class of the
 * Command class
 */
public class CopyDirFromNodeCommand extends Command
{
  private String m_srcDir = null;
  private String m_destDir = null;
  private boolean m_keepMtime = false;
  private String m_tmpDir = null;

  /**
   * Constructor.
   */
  public CopyDirFromNodeCommand(NodeInfo nodeinfo, String srcDir, String destDir, boolean keepMtime, String tmpDir)
  {
    m_nodeInfo = nodeinfo;
    m_srcDir = srcDir;
    m_destDir = destDir;
    m_keepMtime = keepMtime;
    m_tmpDir = tmpDir;
    // The native system of the node being copied from is captured here, and the result is keyed by
    // that node.
    setNativeSystem(nodeinfo.getNativeSystem());
  }

  /**
   * Runs the operation on the node.
   */
  public CommandResult execute()
  {
    // Every stored argument, including a null tmpDir, is passed unchanged.
    return m_nativeSystem.copyDirFromNode(m_nodeInfo, m_srcDir, m_destDir, m_keepMtime, m_tmpDir);
  }
}
