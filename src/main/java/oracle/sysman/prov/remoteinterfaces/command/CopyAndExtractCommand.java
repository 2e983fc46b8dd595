/*
 * Wraps one copy-and-extract of an archive on one node as a Command. The constructor binds every
 * argument and takes the node's NativeSystem at once, and execute passes the stored values
 * unchanged to NativeSystem.copyAndExtractArchive, returning its CommandResult.
 */
package oracle.sysman.prov.remoteinterfaces.command;

import oracle.sysman.prov.remoteinterfaces.cluster.NodeInfo;
import oracle.sysman.prov.remoteinterfaces.result.CommandResult;

/**
 * This class copies an archive to the node and extracts it there. Sub-class of the
 * Command class
 */
public class CopyAndExtractCommand extends Command
{
  private String m_archive = null;
  private String m_destDir = null;
  private boolean m_create = false;
  private int m_cmd = 0;
  private boolean m_keepMtime = false;
  private String m_tmpDir = null;

  /**
   * Constructor.
   */
  public CopyAndExtractCommand(String archive, NodeInfo nodeinfo, String destDir, boolean create, int cmd, boolean keepMtime)
  {
    // Delegates with a null tmpDir, which copyAndExtractArchive receives as is.
    this(archive, nodeinfo, destDir, create, cmd, keepMtime, null);
  }

  /**
   * Constructor.
   */
  public CopyAndExtractCommand(String archive, NodeInfo nodeinfo, String destDir, boolean create, int cmd, boolean keepMtime, String tmpDir)
  {
    m_archive = archive;
    m_nodeInfo = nodeinfo;
    m_destDir = destDir;
    m_create = create;
    m_cmd = cmd;
    m_keepMtime = keepMtime;
    m_tmpDir = tmpDir;
    // The native system is read from nodeinfo now, so a NativeSystem set on the NodeInfo later is
    // not seen; a null nodeinfo throws NullPointerException here.
    setNativeSystem(nodeinfo.getNativeSystem());
  }

  /**
   * Runs the operation on the node.
   */
  public CommandResult execute()
  {
    return m_nativeSystem.copyAndExtractArchive(m_archive, m_nodeInfo, m_destDir, m_create, m_cmd, m_keepMtime, m_tmpDir);
  }
}
