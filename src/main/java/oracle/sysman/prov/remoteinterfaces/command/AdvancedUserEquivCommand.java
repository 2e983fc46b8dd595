package oracle.sysman.prov.remoteinterfaces.command;

import oracle.sysman.prov.remoteinterfaces.cluster.NodeInfo;
import oracle.sysman.prov.remoteinterfaces.result.CommandResult;

/**
 * This class checks that the user reaches a second node over ssh from the node without a
 * password. Sub-class of the Command class
 */
public class AdvancedUserEquivCommand extends Command
{
  private String m_user = null;
  private String m_remoteNode = null;

  /**
   * Constructor. Only ssh is checked from the node.
   */
  public AdvancedUserEquivCommand(NodeInfo nodeinfo, String user, int mode, String remoteNode)
  {
    m_nodeInfo = nodeinfo;
    m_user = user;
    m_remoteNode = remoteNode;
    setNativeSystem(nodeinfo.getNativeSystem());
  }

  /**
   * One result for each pair of nodes.
   */
  public String getNodeName()
  {
    // The source and remote node names are joined as "a->b", so checks from one node to several
    // remote nodes get separate result keys and do not overwrite one another.
    return m_nodeInfo.getNodeName() + "->" + m_remoteNode;
  }

  /**
   * Runs the check on the node.
   */
  public CommandResult execute()
  {
    // Runs on m_nodeInfo's native system and connects to m_remoteNode as m_user.
    return m_nativeSystem.runRemoteSSHCmd(null, null, m_nodeInfo, m_remoteNode, m_user);
  }
}
