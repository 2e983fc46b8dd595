package oracle.sysman.prov.remoteinterfaces.command;

import oracle.sysman.prov.remoteinterfaces.cluster.NodeInfo;
import oracle.sysman.prov.remoteinterfaces.result.CommandResult;

/**
 * This class runs a command on the remote node. Sub-class of the
 * Command class
 */
public class RunCommand extends Command
{
  private String m_cmd = null;
  private String[] m_args = null;
  private String[] m_env = null;
  private boolean m_asNormalUser = false;

  /**
   * Constructor.
   */
  public RunCommand(String cmd, String[] args, String[] env, NodeInfo nodeinfo, boolean asNormalUser)
  {
    m_cmd = cmd;
    // The arrays are kept by reference, so changes the caller makes before execute runs are seen
    // by the command.
    m_args = args;
    m_env = env;
    m_nodeInfo = nodeinfo;
    m_asNormalUser = asNormalUser;
    setNativeSystem(nodeinfo.getNativeSystem());
  }

  /**
   * Runs the operation on the node.
   */
  public CommandResult execute()
  {
    // asNormalUser is passed straight to runCmd.
    return m_nativeSystem.runCmd(m_cmd, m_args, m_env, m_nodeInfo, m_asNormalUser);
  }
}
