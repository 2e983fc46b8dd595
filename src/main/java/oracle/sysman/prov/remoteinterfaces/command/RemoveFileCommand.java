package oracle.sysman.prov.remoteinterfaces.command;

import oracle.sysman.prov.remoteinterfaces.cluster.NodeInfo;
import oracle.sysman.prov.remoteinterfaces.result.CommandResult;

/**
 * This class removes a file/directory on the remote node. Sub-class of the
 * Command class
 */
public class RemoveFileCommand extends Command
{
  // file/directory to be removed
  private String m_file;

  // whether the file is removed as the normal OS user
  private boolean m_asNormalUser = true;

  /**
   * Constructor.
   */
  public RemoveFileCommand(NodeInfo nodeinfo, String file)
  {
    m_nodeInfo = nodeinfo;
    m_file = file;
    // The native system comes from the node, so a null nodeinfo fails here before any command is
    // queued.
    setNativeSystem(nodeinfo.getNativeSystem());
  }

  /**
   * Constructor
   */
  public RemoveFileCommand(NodeInfo nodeinfo, String file, boolean asNormalUser)
  {
    m_nodeInfo = nodeinfo;
    m_file = file;
    m_asNormalUser = asNormalUser;
    setNativeSystem(nodeinfo.getNativeSystem());
  }

  /**
   * Removes the file from the node.
   */
  public CommandResult execute()
  {
    // Delegates to the native system set in the constructor; the flag is passed through so the
    // native layer decides whether removal runs as the normal OS user.
    return m_nativeSystem.removeFile(m_nodeInfo, m_file, m_asNormalUser);
  }

}
