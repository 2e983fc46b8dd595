package oracle.sysman.prov.remoteinterfaces.command;

import oracle.sysman.prov.remoteinterfaces.cluster.NodeInfo;
import oracle.sysman.prov.remoteinterfaces.result.CommandResult;

/**
 * This class checks that the user reaches the node without a password, over the session's
 * remote shell or over the given one. Sub-class of the Command class
 */
public class UserEquivCommand extends Command
{
  // remote shells to check
  public static final int SSH = 1;
  /**
   * 0 is neither value and selects the session's remote shell.
   */
  public static final int RSH = 2;

  // user to check; null for the session's user
  private String m_user = null;

  // SSH, RSH, or 0 for the session's remote shell
  private int m_mode = 0;

  /**
   * Constructor.
   */
  public UserEquivCommand(NodeInfo nodeinfo)
  {
    m_nodeInfo = nodeinfo;
    setNativeSystem(nodeinfo.getNativeSystem());
  }

  /**
   * Constructor.
   */
  public UserEquivCommand(NodeInfo nodeinfo, int mode)
  {
    this(nodeinfo);
    // Delegates first so the node and native system are set before the mode.
    m_mode = mode;
  }

  /**
   * Constructor.
   */
  public UserEquivCommand(NodeInfo nodeinfo, String user, int mode)
  {
    this(nodeinfo, mode);
    // The mode is set by the chained constructor before the user.
    m_user = user;
  }

  /**
   * Runs the check on the node.
   */
  public CommandResult execute()
  {
    // A null user selects the overload without a user name, which checks the session's user.
    if (m_mode == SSH)
      return (m_user == null) ? m_nativeSystem.checkSSHSetup(m_nodeInfo)
                              : m_nativeSystem.checkSSHSetup(m_nodeInfo, m_user);
    if (m_mode == RSH)
      return (m_user == null) ? m_nativeSystem.checkRSHSetup(m_nodeInfo)
                              : m_nativeSystem.checkRSHSetup(m_nodeInfo, m_user);
    // Any mode other than SSH or RSH, including 0, falls through to isNodeAccessible.
    return m_nativeSystem.isNodeAccessible(m_nodeInfo);
  }
}
