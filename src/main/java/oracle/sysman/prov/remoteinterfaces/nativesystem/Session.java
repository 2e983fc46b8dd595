package oracle.sysman.prov.remoteinterfaces.nativesystem;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import oracle.sysman.prov.remoteinterfaces.cluster.NodeInfo;

/* Maintains the information needed for Remote Execution like:
 * user preference, user name, password, shell etc
 * It also holds ssh/rsh specific paths and arguments, set through
 * the setter methods provided for sshpath, scppath and their arguments
 */

public class Session
{

    private SessionId m_sessionId = null;

    /**
     * Holds preferences such as REMOTE_COMMAND_PLUGIN_NAME, which RemoteExecutionEngine reads to
     * choose a plugin for this session.
     */
    private UserPreferences m_userPrefs = new UserPreferences();

    private String m_sUsername = null;

    private String m_sPassword = null;

    private boolean m_bIsUserShellSpecified = false; // boolean value is false by default

    private boolean m_bIsUserShellSsh = true;

    // true indicates user shell is ssh,
    // false rsh, by default, user shell is ssh

    private boolean m_bSsh = false;

    private boolean m_bRsh = false;

    private String m_sRshPath = null;

    private String m_sRcpPath = null;

    private String m_sSshPath = null;

    private String m_sScpPath = null;

    private String m_sRshArgs = null;

    private String m_sRcpArgs = null;

    private String m_sSshArgs = null;

    private String m_sScpArgs = null;

    //The following boolean attribute represents whether fallback to rsh(rcp) for running/copying remotely
    //is allowed
    private boolean m_bFallbackToRSH = false;

    private String m_sLoginShell = null;

    private String r_pluginName = null;

    /**
     * -1 marks the platform as not set yet; any other value comes from setRemoteNodesPlatform.
     */
    private int m_nRemoteNodesPlatform = -1; //not initialized...

    private boolean m_startupDone = false;

    private Commands m_commands = null;

    private NodeInfo m_localNodeInfo = null;

    private Paths m_localpaths = null;

    /**
     * Keyed by node name; setNodeInfo replaces any earlier NodeInfo with the same name.
     */
    private Map m_nodeRemoteShell = new Hashtable();

    private boolean m_localnodeSetupDone = false;

    private String m_remotePathsLoc = null;
    
    private RemoteExecutionEngine r_eng = null;

    // Constructor
    Session(SessionId id)
    {
        this.m_sessionId = id;
    }

    SessionId getSessionId()
    {
        return this.m_sessionId;
    }

    /* =============================================*
     * UserPreferences methods                      *
     *                                              *
     * ==============================================
     */
    public String getPreference(String key)
    {
        return m_userPrefs.getPreference(key);
    }

    public void setPreference(String key, String value)
    {
        m_userPrefs.setPreference(key, value);
    }

    void setUserPrefs(UserPreferences userPrefs)
    {
        m_userPrefs = userPrefs;
    }

    /* ================================================*
     * Username related methods                        *
     *                                                 *
     * =================================================
     */
    public String getUsername()
    {
        return m_sUsername;
    }

    void setUsername(String username)
    {
        m_sUsername = username;
    }

    public boolean isUserNameSet()
    {
        if (m_sUsername != null)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /* ====================================================*
     * Password related methods                            *
     *                                                     *
     * =====================================================
     */

    public String getPassword()
    {
        return m_sPassword;
    }

    void setPassword(String password)
    {
        m_sPassword = password;
    }

    public boolean isPasswordSet()
    {
        if (m_sPassword != null)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /* ================================================*
     * Boolean indicating whether user shell is 
     * specified or not               
     *                                                 *
     * =================================================
     */

    public boolean isUserShellSpecified()
    {
        return m_bIsUserShellSpecified;
    }

    public void setUserShellSpecified(boolean userShellSpecified)
    {
        m_bIsUserShellSpecified = userShellSpecified;
    }

    /* ================================================*
     * Boolean indicating whether user shell is 
     * ssh or rsh
     *                                                 *
     * =================================================
     */

    boolean isUserShellSsh()
    {
        return m_bIsUserShellSsh;
    }

    void setIsUserShellSsh(boolean isUserShellSsh)
    {
        m_bIsUserShellSsh = isUserShellSsh;
    }

    /* ===================================================*
     * rshpath, rscpath, sshpath and sscppath methods     *
     *                                                    *
     * ====================================================
     */

    public String getRshPath()
    {
        return m_sRshPath;
    }

    public String getSshPath()
    {
        return m_sSshPath;
    }

    public String getRcpPath()
    {
        return m_sRcpPath;
    }

    public String getScpPath()
    {
        return m_sScpPath;
    }

    /* This is get method for ssh and rsh args which
       are to be used for remote execution.
    */
    public String getRshArgs()
    {
        return m_sRshArgs;
    }

    public String getSshArgs()
    {
        return m_sSshArgs;
    }

    void setRshPath(String rshPath)
    {
        m_sRshPath = rshPath;
    }

    void setRcpPath(String rcpPath)
    {
        m_sRcpPath = rcpPath;
    }

    void setSshPath(String sshPath)
    {
        m_sSshPath = sshPath;
    }

    void setScpPath(String scpPath)
    {
        m_sScpPath = scpPath;
    }

    /* ===================================================
       these methods set and return whether ssh or rsh
       is to be used for remote execution.
       ======================================================
    */
    boolean isSsh()
    {
        return m_bSsh;
    }

    void setSsh(boolean ssh)
    {
        m_bSsh = ssh;
    }

    boolean isRsh()
    {
        return m_bRsh;
    }

    void setRsh(boolean rsh)
    {
        m_bRsh = rsh;
    }

    /**
     * Null args become an empty string, so getRshArgs never returns null after this setter runs.
     */
    void setRshArgs(String args)
    {
        if (args != null)
        {
            this.m_sRshArgs = args;
        }
        else
        {
            this.m_sRshArgs = "";
        }

        // Append user name only if user name is not already specified
        if (m_sUsername != null)
        {
            if (m_sRshArgs.indexOf(" -l ") == -1)
            {
                m_sRshArgs += " -l " + m_sUsername;
            }
        }
    }

    void setSshArgs(String args)
    {
        if (args != null)
        {
            this.m_sSshArgs = args;
        }
        else
        {
            this.m_sSshArgs = "";
        }

        // Append user name only if user name is not already specified
        if (m_sUsername != null)
        {
            if (m_sSshArgs.indexOf(" -l ") == -1)
            {
                m_sSshArgs += " -l " + m_sUsername;
            }
        }
    }

    public String getRcpArgs()
    {
        return m_sRcpArgs;
    }

    void setRcpArgs(String args)
    {
        m_sRcpArgs = args;
    }

    public String getScpArgs()
    {
        return m_sScpArgs;
    }

    void setScpArgs(String args)
    {
        m_sScpArgs = args;
    }

    boolean isFallbackToRSH()
    {
        return m_bFallbackToRSH;
    }

    void setFallbackToRSH(boolean fallbackToRSH)
    {
        m_bFallbackToRSH = fallbackToRSH;
    }

    /* =============================================
     * LoginShell methods; falls back to SH_PATH of
     * the local paths when no login shell is set.
     *===============================================
     */
    String getLoginShell()
    {
        if (m_sLoginShell != null)
        {
            return m_sLoginShell;
        }
        else
        {
            // When no login shell is set, local paths must be set, or this throws
            // NullPointerException.
            return (m_localpaths.getValue("SH_PATH"));
        }
    }

    void setLoginShell(String loginShell)
    {
        m_sLoginShell = loginShell;
    }

    /* =====================================================
     * Getter and Setter methods for remote nodes OS 
     *========================================================
     */
    int getRemoteNodesPlatform()
    {
        return m_nRemoteNodesPlatform;
    }

    void setRemoteNodesPlatform(int remoteNodesPlatform)
    {
        m_nRemoteNodesPlatform = remoteNodesPlatform;
    }

    /* =============================================================
     * Methods to get/set different nodes and their NodeInfo
     * objects, can be used internally.
     *================================================================
     */
    public NodeInfo getNodeInfo(String nodename)
    {
        if (nodename != null)
        {
            // Returns null for a node never added with setNodeInfo, which makes
            // RemoteExecutionEngine fall back to the local node.
            return (NodeInfo) m_nodeRemoteShell.get(nodename);
        }
        else
        {
            return null;
        }
    }

    void setNodeInfo(NodeInfo nodeinfo)
    {
        if (nodeinfo != null)
        {
            m_nodeRemoteShell.put(nodeinfo.getNodeName(), nodeinfo);
        }

    }

    Iterator getNodes()
    {
        return m_nodeRemoteShell.keySet().iterator();
    }

    /* Used to traverse the NodeInfo objects
       thro' map
    */
    Iterator getNodeInfoObjs()
    {
        return m_nodeRemoteShell.values().iterator();
    }

    /* ==========================================================
     * Commands and Paths are kept for each session
     *============================================================
     */
    public Commands getCommands()
    {
        return m_commands;
    }

    public void setCommands(Commands commands)
    {
        m_commands = commands;
    }

    public Paths getLocalPaths()
    {
        return m_localpaths;
    }

    public void setLocalPaths(Paths localPaths)
    {
        m_localpaths = localPaths;
    }

    public boolean isStartupDone()
    {
        return m_startupDone;
    }

    public void setStartupDone(boolean startupDone)
    {
        m_startupDone = startupDone;
    }

    /* =======================================================
     * Methods to get local nodeinfo object from session
     * XX : Note - Setting the local nodeinfo obj is not
     * recommended   
     *=========================================================
     */

    public NodeInfo getLocalNodeInfo()
    {
        return m_localNodeInfo;
    }

    public void setLocalNodeInfo(NodeInfo localNodeInfo)
    {
        this.m_localNodeInfo = localNodeInfo;
    }

    public boolean isLocalNodeSetupDone()
    {
        return m_localnodeSetupDone;
    }

    public void localNodeSetupDone(boolean b)
    {
        // The argument is ignored; any call marks local setup as done, and it cannot be cleared.
        m_localnodeSetupDone = true;
    }

    public String getRemotePathsLoc()
    {
        return m_remotePathsLoc;
    }

    public void setRemotePathsLoc(String remotePathsLoc)
    {
        m_remotePathsLoc = remotePathsLoc;
    }

    public void setRemotePlugin (String pluginName)
    {
        r_pluginName = pluginName;
    }
 
    public String getRemotePlugin()
    {
        return r_pluginName;
    }

    public void setRemoteExecutionEngine(RemoteExecutionEngine eng)
    {
        r_eng = eng;
    }

    public RemoteExecutionEngine getRemoteExecutionEngine()
    {
        return r_eng;
    }
}
