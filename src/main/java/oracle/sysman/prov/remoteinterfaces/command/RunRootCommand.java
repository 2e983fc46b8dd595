package oracle.sysman.prov.remoteinterfaces.command;

import oracle.sysman.prov.remoteinterfaces.cluster.NodeInfo;
import oracle.sysman.prov.remoteinterfaces.result.CommandResult;

/**
 * This class runs a command as root on the remote node. Sub-class of the
 * Command class
 */
public class RunRootCommand extends Command
{
  private String m_cmd = null;
  private String[] m_args = null;
  private String[] m_env = null;
  private String m_password = null;

  /**
   * Constructor.
   */
  public RunRootCommand(String cmd, String[] args, String[] env, String password, NodeInfo nodeinfo)
  {
    m_cmd = cmd;
    // The arrays are kept by reference rather than copied.
    m_args = args;
    m_env = env;
    m_password = password;
    m_nodeInfo = nodeinfo;
    setNativeSystem(nodeinfo.getNativeSystem());
  }

  /**
   * Runs the operation on the node.
   */
  public CommandResult execute()
  {
    // The password is passed unchanged to runRootCmd.
    return m_nativeSystem.runRootCmd(m_cmd, m_args, m_env, m_password, m_nodeInfo);
  }
}
