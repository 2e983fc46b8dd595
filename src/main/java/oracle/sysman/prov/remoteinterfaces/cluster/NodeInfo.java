/*
 * Holds the per-node state of one session; only the node name is fixed at construction, and every
 * other field stays null or false until its setter is called. Each command in the command package
 * takes a NodeInfo and copies its NativeSystem in the constructor, so setNativeSystem must be
 * called before such a command is built. The scratch path and the temp-created flag travel
 * together: the flag records whether that path was made for the session.
 */
package oracle.sysman.prov.remoteinterfaces.cluster;

import oracle.sysman.prov.remoteinterfaces.nativesystem.NativeSystem;
import oracle.sysman.prov.remoteinterfaces.nativesystem.Paths;
import oracle.sysman.prov.remoteinterfaces.nativesystem.SessionId;

/**
 * Describes one node inside one session: its platform implementation, its paths, its
 * scratch directory and whether it is reached over ssh.
 */
public class NodeInfo
{
    /**
     * Command.getNodeName returns this name, and the name keys the command's result.
     */
    private String m_nodeName = null;
    private NativeSystem m_nativeSystem = null;
    private SessionId m_sessionId = null;
    private Paths m_paths = null;
    private String m_scratchPath = null;
    /**
     * Set through setSsh and read back through isSshSet.
     */
    private boolean m_bSsh = false;
    // true when startup created the scratch path, so shutdown removes it
    private boolean m_bTempCreated = false;

    public NodeInfo(String nodeName)
    {
        m_nodeName = nodeName;
    }

    public String getNodeName()
    {
        return m_nodeName;
    }

    public NativeSystem getNativeSystem()
    {
        return m_nativeSystem;
    }

    public void setNativeSystem(NativeSystem nativeSystem)
    {
        m_nativeSystem = nativeSystem;
    }

    public SessionId getSessionId()
    {
        return m_sessionId;
    }

    public void setSessionId(SessionId sessionId)
    {
        m_sessionId = sessionId;
    }

    public Paths getPaths()
    {
        return m_paths;
    }

    public void setPaths(Paths paths)
    {
        m_paths = paths;
    }

    public String getScratchPath()
    {
        return m_scratchPath;
    }

    public void setScratchPath(String scratchPath)
    {
        m_scratchPath = scratchPath;
    }

    public boolean isSshSet()
    {
        return m_bSsh;
    }

    public void setSsh(boolean ssh)
    {
        m_bSsh = ssh;
    }

    /**
     * The getter is named with "Tmp" and the setter with "Temp"; both use the same field.
     */
    public boolean isTmpCreated()
    {
        return m_bTempCreated;
    }

    public void setTempCreated(boolean tempCreated)
    {
        m_bTempCreated = tempCreated;
    }
}
