package oracle.sysman.prov.remoteinterfaces.command;

import oracle.sysman.prov.remoteinterfaces.cluster.NodeInfo;
import oracle.sysman.prov.remoteinterfaces.result.CommandResult;

/**
 * This class creates the directories listed in a file on the node. Sub-class of the
 * Command class
 */
public class CreateListedDirsCommand extends Command
{
  private String m_listFile = null;
  private String m_tmpDir = null;

  /**
   * Constructor.
   */
  public CreateListedDirsCommand(NodeInfo nodeinfo, String listFile)
  {
    // Passes a null temporary directory.
    this(nodeinfo, listFile, null);
  }

  /**
   * Constructor.
   */
  public CreateListedDirsCommand(NodeInfo nodeinfo, String listFile, String tmpDir)
  {
    m_nodeInfo = nodeinfo;
    m_listFile = listFile;
    m_tmpDir = tmpDir;
    // The native system is captured at construction, and a null nodeinfo throws here.
    setNativeSystem(nodeinfo.getNativeSystem());
  }

  /**
   * Runs the operation on the node.
   */
  public CommandResult execute()
  {
    // The list file and tmpDir are passed unchanged.
    return m_nativeSystem.createListedDirs(m_nodeInfo, m_listFile, m_tmpDir);
  }
}
