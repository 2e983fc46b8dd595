/*
 * Provides the abstract per-platform base for running commands and file operations on cluster
 * nodes, with all state kept per SessionId in the static s_sessions map. Most public cluster
 * methods first call startup, which once per session loads the remote-shell settings and picks a
 * local scratch directory. For each node not seen before, startup then creates a NodeInfo with
 * that node's own NativeSystem, Paths and scratch directory. Each operation then runs directly on
 * a single node, or wraps per-node Command objects and submits them to a ClusterManager; a nonzero
 * status becomes an exception that names the failed nodes and carries every node's result.
 * Platform subclasses supply the concrete shell commands through the abstract methods. shutdown
 * removes temp directories created during startup, using the reference counts in s_tmpLocs, and
 * disposes shared state after the last session.
 */
package oracle.sysman.prov.remoteinterfaces.nativesystem;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

import oracle.sysman.emCfg.support.Formatter;
import oracle.sysman.oii.oiix.OiixException;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.prov.remoteinterfaces.cluster.NodeInfo;
import oracle.sysman.prov.remoteinterfaces.command.AdvancedUserEquivCommand;
import oracle.sysman.prov.remoteinterfaces.command.CopyAndExtractCommand;
import oracle.sysman.prov.remoteinterfaces.command.CopyCommand;
import oracle.sysman.prov.remoteinterfaces.command.CopyDirFromNodeCommand;
import oracle.sysman.prov.remoteinterfaces.command.CreateDirCommand;
import oracle.sysman.prov.remoteinterfaces.command.CreateListedDirsCommand;
import oracle.sysman.prov.remoteinterfaces.command.DateCommand;
import oracle.sysman.prov.remoteinterfaces.command.NodeAliveCommand;
import oracle.sysman.prov.remoteinterfaces.command.RemoveDirCommand;
import oracle.sysman.prov.remoteinterfaces.command.RemoveFileCommand;
import oracle.sysman.prov.remoteinterfaces.command.RemoveListedPathsCommand;
import oracle.sysman.prov.remoteinterfaces.command.RunCommand;
import oracle.sysman.prov.remoteinterfaces.command.RunRootCommand;
import oracle.sysman.prov.remoteinterfaces.command.SharedPathCommand;
import oracle.sysman.prov.remoteinterfaces.command.UserEquivCommand;
import oracle.sysman.prov.remoteinterfaces.core.ClusterManager;
import oracle.sysman.prov.remoteinterfaces.exception.ClusterException;
import oracle.sysman.prov.remoteinterfaces.exception.CommandException;
import oracle.sysman.prov.remoteinterfaces.exception.FatalException;
import oracle.sysman.prov.remoteinterfaces.exception.NodesAliveException;
import oracle.sysman.prov.remoteinterfaces.exception.PluginException;
import oracle.sysman.prov.remoteinterfaces.exception.RemoteFileOperationException;
import oracle.sysman.prov.remoteinterfaces.exception.RemoteShellException;
import oracle.sysman.prov.remoteinterfaces.exception.RemoteShellFatalException;
import oracle.sysman.prov.remoteinterfaces.exception.SharedDeviceException;
import oracle.sysman.prov.remoteinterfaces.exception.UserEquivalenceException;
import oracle.sysman.prov.remoteinterfaces.logger.ClusterLogger;
import oracle.sysman.prov.remoteinterfaces.result.ClusterResult;
import oracle.sysman.prov.remoteinterfaces.result.CommandResult;
import oracle.sysman.prov.remoteinterfaces.result.GenericResult;

/**
 * A base class that provides an abstract interface to control an underlying
 * native system.
 *
 */
public abstract class NativeSystem implements Constants
{
	protected static int startupCount = 0;
	/**
	 * Separator for the node lists built by getNodesListStr and startup. getStringArr also passes
	 * it to StringTokenizer, which treats each character as a separate delimiter, so both commas
	 * and spaces split there.
	 */
	protected static final String COMMA   = ", ";
	protected static final String PIPE    = " | ";
	protected static final String DELIM   = "::";
	protected static final String DELIM2  = ":";
	protected static final String EXITCODE_STR  = "EXITCODE";

	/**
	 * System property read by isNodeAlive through Integer.getInteger. When it is absent or not an
	 * integer, a failing ping is tried at most 2 times.
	 */
	protected static final String PING_RETRY_COUNT="oracle.sysman.prov.ping_retry_count";
	protected static String TMPPATH = System.getProperty("java.io.tmpdir");

	/**
	 * Set only for the duration of shutdown(SessionId, boolean). When true, the last reference to
	 * a local temp directory keeps the directory on disk and keeps its count entry in s_tmpLocs.
	 */
	protected boolean no_delete = false;

    // for differentiating between absolute path and relative path files
    private static final int RELATIVE_PATHS = 0;
    /**
     * Return codes of validateListFile, alongside -1 for an empty file.
     * getListFileWithAbsolutePaths returns its list file unchanged when given ABSOLUTE_PATHS.
     */
    private static final int ABSOLUTE_PATHS = 1;

	//
	// hostname for the local node
	//
	protected static String s_sHostnameLocal = null;

	//
	// Full hostname for the local node
	//
	protected static String s_sFullHostnameLocal = null;

	//
	// Boolean to specify if default ssh server should be used
	//
	protected static boolean s_bUseExistingSSH = true;	
	
	//
	// Port for SSH, overridden by the SSH_PORT paths value
	//
	private int PORT=22;

	//
	// Port for RSH
	//
	private static final int RSH_PORT=514;

	/**
	 * Reference counts keyed by the standard form of local temp directory paths, shared by every
	 * session in the JVM. validateLocalTemp stores 1 when it creates a directory and increments an
	 * entry that already exists when the directory is reused. An existing directory with no entry
	 * gets none, so shutdown leaves it alone. shutdown decrements the count and deletes the
	 * directory when the count was 1.
	 */
	protected static Hashtable s_tmpLocs = new Hashtable();

    /**
     * Platform id this instance targets, set by initSession. startup, initNode and the equivalence
     * checks pass it to Commands.createInstance so each node gets the Paths of its own platform.
     */
    protected int m_platId;
	  
	/**
	 * This method returns the native local commands based on the
	 * platform. Default constructor can be used to find out the
	 * native platform.
	 * @return Paths
	 */
	public static Paths getLocalCommands()
	{
		// Looks up the session registered under SessionId.getId(), so a session must already exist
		// for the default id before this is called.
		return ((Session)s_sessions.get(
				SessionId.getId())).getLocalPaths();
	}

	/**
	 * Masked from the user
	 * @return SessionId
	 */
	public static SessionId getDefaultSessionId()
	{
		// The same id is used by getLocalCommands and by runCmdOnLocalNode(String) to find their
		// session.
		return SessionId.getId();
	}

	//
	// An instance of NativeSystem
	//
	protected static NativeSystem s_nativesystem = null;


	//
	// Use this configuration file to load system properties at boot time
	// cluster manager.
	//
	private static final String SYSTEM_PROPERTIES = "system.properties";

	// A map of all the active SessionIds for this platform.
	protected static Map s_sessions = new Hashtable();
	
	/**
	 * Runs once at class load. When oracle.sysman.prov.PathsPropertiesLoc is set, it loads
	 * system.properties from that directory and copies each entry into the System properties, but
	 * only where no property of that name exists yet. After that, a non-null
	 * oracle.sysman.prov.default_plugin is registered as the default plugin of
	 * RemoteExecutionEngine.
	 */
	static
	{
		String s_sPropertiesDir = System.getProperty("oracle.sysman.prov.PathsPropertiesLoc");
		if (s_sPropertiesDir != null) {
			String absPath = OiixPathOps.getNativeForm(
					OiixPathOps.concatPath(s_sPropertiesDir, SYSTEM_PROPERTIES));
			ClusterLogger.log(
					"Loading system properties from file: " + absPath, ClusterLogger.LOG_INFO, false);
			Properties temp = null;
			// A missing or unreadable file is ignored. temp stays null if opening the file fails,
			// and holds whatever was parsed if load fails part way.
			try (FileInputStream fs = new FileInputStream(absPath)) {
				temp = new Properties();
				temp.load(fs);
			}
			catch (IOException e2) {}

			if (temp != null) {
				Enumeration propNames = temp.propertyNames();
				while (propNames.hasMoreElements()) {
					String propName = (String)propNames.nextElement();
					String propval = (String)temp.get(propName);
					// Existing values win. For example, -Dfoo=1 on the command line with foo=2 in
					// the file leaves foo at 1.
					if (System.getProperty(propName) == null) {
						System.setProperty(propName, propval);
						ClusterLogger.log(
								"Setting property " + propName + " to " + propval,
								ClusterLogger.LOG_INFO, false);
					}
				}
			}
		}
		
		//
		// We are dealing with rautils plugin default only if we have a system property
		// for the plugin name
		//
		String rplugin = System.getProperty("oracle.sysman.prov.default_plugin");
		// Plugin errors are only logged, so a bad plugin name never stops the class from loading.
		if(null!=rplugin) {
			try {
				RemoteExecutionEngine.setDefaultPlugin(rplugin);
			}
			catch(PluginException pe) {
				ClusterLogger.log(pe);
			}
			catch(FatalException fe) {
				ClusterLogger.log(fe);
			}
		}
	}

	/**
	 * Returns the shared map itself, so callers see and can change every live session.
	 */
	public static Map getSessions()
	{
		return s_sessions;
	}

    public int getPlatformId()
    {
        return m_platId;
    }

	/**
	 * Constructor for the local platform. It initialises the ClusterManager and resolves the local
	 * host names into the static fields that isLocalNode compares against. It then registers the
	 * session with SystemFactory.s_localPlatId.
	 */
	NativeSystem(SessionId sessId) throws FatalException
	{

	    // initialize the ClusterManager
	    new ClusterManager(true).init();

	    // get the local hostname
	    getHostnameForLocalNode();

        initSession(sessId,SystemFactory.s_localPlatId);
    }

    /**
     * Constructor for a given platform. Unlike the local constructor, it does not initialise the
     * ClusterManager or look up the local host names.
     */
    NativeSystem(SessionId sessId, int platId) throws FatalException
    {
        initSession (sessId, platId);
    }


    /**
     * Records platId, then builds a Session only if none exists for sessId. The new session gets
     * its Commands, local Paths, a 'localhost' NodeInfo and a RemoteExecutionEngine. A second call
     * for the same id changes only m_platId and leaves the existing session untouched.
     */
    public void initSession(SessionId sessId,int platId) throws FatalException
    {
        m_platId = platId;
        Session sess = (Session)s_sessions.get(sessId);
        if (sess == null)
        {
           sess = new Session(sessId);
           ClusterLogger.log("Creating new session with id " +
                               sessId.getName());
           s_sessions.put(sessId,sess);
           ClusterLogger.log("No.of. active sessions: " + s_sessions.size());

           Commands commands = new Commands();
           sess.setCommands(commands);
	
	      // Local Paths always use the local platform id, whatever platId was passed, because they
	      // describe the machine running this code.
	      Paths localPaths = commands.createInstance(SystemFactory.s_localPlatId);
           sess.setLocalPaths(localPaths);
	
           // Setting local nodeinfo object

           NodeInfo localNodeInfo = new NodeInfo("localhost");
           // The localhost NodeInfo needs a NativeSystem for the local platform. This instance is
           // used when it is one; otherwise SystemFactory creates one.
           if(platId == SystemFactory.s_localPlatId)
               localNodeInfo.setNativeSystem(this);
           else
               localNodeInfo.setNativeSystem(SystemFactory.CreateNativeSystem(sessId));
           localNodeInfo.setPaths(localPaths);
           localNodeInfo.setSessionId(sessId);
           sess.setLocalNodeInfo(localNodeInfo);

           RemoteExecutionEngine r_eng = new RemoteExecutionEngine();
           sess.setRemoteExecutionEngine(r_eng);

        }

    }


	/**
	 * Start the native system.  This includes copying required
	 * software to remote systems and getting user equivalence
	 * established so that remote software can be started.
	 * @param sessId The SessionId
	 * @param remoteNodes String[]
	 * @return void
	 * @exception FatalException, ClusterException
	 */
	protected void startup(SessionId sessId, String [] remoteNodes)
	throws FatalException, ClusterException
	{
	    // Passes no user, password or preferences, so the session keeps any values set by an
	    // earlier call.
	    startup(sessId, remoteNodes, null, null, null);
	}

	/**
	 * Start the native system.  This includes copying required
	 * software to remote systems and getting user equivalence
	 * established so that remote software can be started.
	 * @param sessId The SessionId
	 * @param remoteNodes String[]
	 * @param username String
	 * @param password String
	 * @param pref UserPreferences
	 * @return void
	 * @exception FatalException, ClusterException
	 */
	public void startup(SessionId sessId, String [] remoteNodes,
			String username, String password, UserPreferences pref)
	throws FatalException, ClusterException
	{
		ClusterLogger.log("entering NativeSystem.startup()",
				ClusterLogger.LOG_INFO);

		// Creates the session on demand with the local platform id, so every step below finds one.
		Session sess = (Session)s_sessions.get(sessId);
		if (sess == null)
		{
			this.initSession(sessId,SystemFactory.s_localPlatId);// sess is never null.
			sess = (Session)s_sessions.get(sessId);

		}
		
		// only do initialization once per processs per session
		if (!sess.isStartupDone())
		{
			// Everything up to setStartupDone runs once per session. Later startup calls only do
			// the per-node setup that follows the block.
			ClusterLogger.log(" sess.isStartupDone() is false",
					ClusterLogger.LOG_INFO, false);
			
			ClusterLogger.log("username: "+username, ClusterLogger.LOG_INFO, false);

			// Preferences are stored before setSessionPreferences reads them below. A null
			// argument keeps any preferences stored earlier.
			if (pref != null) {
				sess.setUserPrefs(pref);
			}
			
			if (username != null ) {
				sess.setUsername(username);
				ClusterLogger.log("Setting username to " + username,
						ClusterLogger.LOG_INFO);
			}

			// A non-null password is stored in the session. When the matching preference is "true"
			// in any case, the password is first converted by the private helper at the end of
			// this class. That helper throws FatalException on bad input, which aborts startup.
			if (password != null ) {
				String obfuscatedPass = 
					(pref != null) ? pref.getPreference("DEOBFUSCATE_PASSWORD") : null;
				if (obfuscatedPass != null && 
						obfuscatedPass.equalsIgnoreCase("true")) {
					// need to decrypt this obfuscated password
					password = decryptObfuscatedPassword(password);
				}

				sess.setPassword(password);
				ClusterLogger.log("Setting password to ********", ClusterLogger.LOG_INFO);
			}
			
			// get the remote shell preference
			setSessionPreferences(sess);

			// Replaces the localhost NativeSystem with a new one once the shell settings are
			// known. checkUserEquivPrereqs then lets the platform subclass abort startup with
			// RemoteShellFatalException.
			sess.getLocalNodeInfo().setNativeSystem(
					SystemFactory.CreateNativeSystem(sessId));
			
			checkUserEquivPrereqs(sess);

			
			// get the local scracth path from the local node
			//
			// here is how we determine the temp loc on a node
			//
			//          local setup          				remote node setup
			//
			//  LOCAL_TEMP_LOCATION value    		REMOTE_TEMP_LOCATION value
			//  TEMP_LOCATION value          		TEMP_LOCATION value
			//  SCRATCHPATH value in paths       SCRATCHPATH value in paths
			//  java.io.tmpdir property          remote nodes reported tmp dir
			//
			String tmp = sess.getPreference("LOCAL_TEMP_LOCATION");
			// validated stays false while each candidate fails. validateLocalTemp rejects null, a
			// directory it cannot create and an existing directory that is not writable. Example:
			// with LOCAL_TEMP_LOCATION unset and TEMP_LOCATION=/scratch writable, the first check
			// fails on null and tmp becomes /scratch. The second check then succeeds and sets
			// validated, so the remaining checks are skipped.
			boolean validated = false;
			if(!validateLocalTemp(sess,tmp)) {
				tmp=sess.getPreference("TEMP_LOCATION");
			}
			else {
				validated=true;
			}

			if(!validated) {
				if(!validateLocalTemp(sess,tmp)) {
					tmp=sess.getLocalPaths().getValue("SCRATCHPATH");
				}
				else {
					validated=true;
				}
			}

			if(!validated) {
				if(!validateLocalTemp(sess,tmp)) {
					// The platform subclass supplies the last candidate through getScratchPath.
					tmp=getScratchPath();
				}
				else {
					validated=true;
				}
			}

			if (!validated) {
				if(!validateLocalTemp(sess,tmp)) {
					sess.getLocalNodeInfo().setScratchPath(tmp);
					String tmpStd = OiixPathOps.getStandardForm(tmp);
					Integer obj = (Integer) s_tmpLocs.get(tmpStd);
					if (obj != null) {
						obj = new Integer(obj.intValue() + 1);
						s_tmpLocs.put(tmpStd, obj);
					}
				}
			}
			
			// mark startup done for this session
			sess.setStartupDone(true);
		}

		// Two separate failure lists. failedNodes0 collects nodes whose platform NativeSystem
		// could not be created, reported as FatalException PROV-16039. failedNodes collects nodes
		// whose remote-shell check failed, reported as a ClusterException carrying the per-node
		// results in t.
		String failedNodes = null;
		Hashtable t = new Hashtable();
		CommandResult resultOnNode = null;
		
		// A null node array is treated as empty, so startup(sessId, null) only does the
		// session-level setup.
		int nRemoteNodes = remoteNodes != null ? remoteNodes.length : 0;
		String failedNodes0 = null;
	
		for (int i=0;i<nRemoteNodes; i++) {
			NodeInfo nodeinfo = sess.getNodeInfo(remoteNodes[i]);
			// A node is set up the first time it appears in this session. A local node is redone
			// until localNodeSetupDone has been set. Nodes already stored in the session skip all
			// of the setup below.
			if (nodeinfo == null || 
					(isLocalNode(remoteNodes[i]) && !sess.isLocalNodeSetupDone())) {
				ClusterLogger.log("Doing startup tasks on node " + remoteNodes[i], ClusterLogger.LOG_INFO,true);
				// create the NativeSystem class for the platform
				NativeSystem ns = null;
				if (nodeinfo == null) {
					nodeinfo = new NodeInfo(remoteNodes[i]);
					nodeinfo.setSessionId(sessId);
				}

				try {
					// SystemFactory chooses the node's platform. The node's Paths are then loaded
					// for that platform from the remote paths location, which
					// REMOTE_PATH_PROPERTIES_LOC may have set in setSessionPreferences.
					ns = SystemFactory.CreateNativeSystem(sessId, remoteNodes[i]);
					nodeinfo.setNativeSystem(ns);
					nodeinfo.setPaths(sess.getCommands().createInstance(
							ns.m_platId, sess.getRemotePathsLoc()));
				}
				catch (FatalException e) {
					ClusterLogger.log(e);
					if (failedNodes0 == null) {
						failedNodes0 = remoteNodes[i];
					}
					else {
						failedNodes0 += COMMA + remoteNodes[i];
					}
					// continue leaves this node without a stored NodeInfo, so a later startup call
					// tries it again from scratch.
					continue;
				}

				// changing the loginshell to user specified shell
				String prefVal = sess.getPreference("LOGIN_SHELL");
				// LOGIN_SHELL overrides SH_PATH in this node's Paths before the remote-shell check
				// runs.
				if (prefVal!=null) {
					nodeinfo.getPaths().setValue("SH_PATH",prefVal);
				}

				// check if the remote_shell is setup correctly on the node
				try {
					// The NodeInfo is stored before the check so it is reachable through the
					// session while the check runs. true is passed as the bSsh flag of
					// checkRemoteExecutionSetup.
					sess.setNodeInfo(nodeinfo);
					resultOnNode = ns.checkRemoteExecutionSetup(nodeinfo, true);
					t.put(remoteNodes[i], resultOnNode);
				}
				catch (RemoteShellException rse) {
					ClusterLogger.log(rse);
					// A failed check is recorded as a false result that carries the exception. The
					// ClusterException thrown at the end then reports every node, passing or
					// failing, and the loop moves on to the next node.
					resultOnNode = new CommandResult(remoteNodes[i]);
					resultOnNode.setStatus(false);
					resultOnNode.setResult(new Boolean(false));
					resultOnNode.setException(rse);
					t.put(remoteNodes[i], resultOnNode);
					if (failedNodes == null) {
						failedNodes = remoteNodes[i];
					}
					else {
						failedNodes += COMMA + remoteNodes[i];
					}
					continue;
				}

				//
				// For now here is how we determine the temp loc on a node
				//
				// local setup          				remote node setup
				//
				//  LOCAL_TEMP_LOCATION value    		REMOTE_TEMP_LOCATION value
				//  TEMP_LOCATION value          		TEMP_LOCATION value
				//  SCRATCHPATH value in paths       SCRATCHPATH value in paths
				//  java.io.tmpdir property          remote nodes reported tmp dir
				//
				String tempLoc = sess.getPreference("REMOTE_TEMP_LOCATION");
				// Same fallback order as the local chain, but each candidate goes through
				// validateRemoteTemp. That method creates a missing directory on the node and, on
				// success, writes the path into both the NodeInfo and the node's SCRATCHPATH.
				boolean validated = false;
				if(!validateRemoteTemp(nodeinfo,ns,tempLoc)) {
					tempLoc = sess.getPreference("TEMP_LOCATION");
				}
				else {
					validated = true;
				}
	
				if(!validated) {
					if(!validateRemoteTemp(nodeinfo,ns,tempLoc)) {
						tempLoc = nodeinfo.getPaths().getValue("SCRATCHPATH");
					}
					else {
						validated = true;
					}
				}

				if(!validated) {
					if(!validateRemoteTemp(nodeinfo,ns,tempLoc)) {
						tempLoc = ns.getScratchPath();
					}
					else {
						validated = true;
					}
				}

				if(!validated) {
					if(!validateRemoteTemp(nodeinfo,ns,tempLoc)) {
						tempLoc = ns.getScratchPath();
						nodeinfo.getPaths().setValue("SCRATCHPATH",tempLoc);
						nodeinfo.setScratchPath(tempLoc);
					}
				}
				
				// Stored again so the session holds the node with its scratch path and
				// temp-created flag, which shutdown reads.
				sess.setNodeInfo(nodeinfo);
				sess.localNodeSetupDone(true);
			}
		}

		// Platform failures take precedence. If both lists are non-empty, only PROV-16039 is
		// thrown and the shell-check results are not reported.
		if (failedNodes0 != null) {
		    throw new FatalException("PROV-16039", 
			OiixResourceBundle.getString("oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes",
			"PLATFORM_NOT_FOUND1", new String[] {failedNodes0}));
		}

		if (failedNodes != null) {
		    throw new ClusterException(
			OiixResourceBundle.getString(
			"oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes",
			"REMOTE_SETUP_CHK_FAIL0", new String[] { failedNodes }), 
			new GenericResult(t).getResults());
		}
	}

	/**
	 * Checks one local temp candidate and, on success, makes it the localhost scratch path. A
	 * newly created directory sets the temp-created flag and stores a count of 1 in s_tmpLocs,
	 * replacing any older count. An existing writable directory only increments a count that is
	 * already present.
	 */
	protected boolean validateLocalTemp(Session sess, String tmp) {
		if(tmp==null) {
			return false;
		}
		boolean bTmpCreated = false;
		String tmpStd = OiixPathOps.getStandardForm(tmp);
		Integer obj = (Integer)s_tmpLocs.get(tmpStd);
		// The flag is reset first, so a rejected candidate does not keep the value set by an
		// earlier try.
		sess.getLocalNodeInfo().setTempCreated(false);
		File dir = new File(tmp);
		if (!dir.exists()) {
			ClusterLogger.log(tmp + " does not exist on local node. Creating dir...");
			bTmpCreated = dir.mkdirs();
			if (!bTmpCreated) {
				ClusterLogger.log("Unable to create temp directory on local node",
						ClusterLogger.LOG_WARNING);
				return false;
			}
			// If a count already exists for a directory that had to be created, another session
			// registered the same path earlier. This is only logged, and the count restarts at 1.
			if (obj != null) {
				ClusterLogger.log("There are existing sessions that point to this newly "
								+ "created temp location", ClusterLogger.LOG_WARNING, true);
			}
			sess.getLocalNodeInfo().setTempCreated(true);
			sess.getLocalNodeInfo().setScratchPath(tmp);
			s_tmpLocs.put(tmpStd, new Integer(1));
			return true;
		}

		if (!dir.canWrite()) {
			ClusterLogger.log("Temp directory on local node does not have write permissions.",
					ClusterLogger.LOG_WARNING);
			return false;
		}

		sess.getLocalNodeInfo().setScratchPath(tmp);
		if (obj != null) {
			obj = new Integer(obj.intValue() + 1);
			s_tmpLocs.put(tmpStd, obj);
		}		
		return true;
	}

	/**
	 * PTYPE_DIR_WR is passed both here and in isDirWritable's writable check. A missing path is
	 * created, and the node is marked so that shutdown removes it.
	 */
	private boolean validateRemoteTemp(NodeInfo nodeinfo, NativeSystem ns, String tempLoc) {
		if(tempLoc==null) {
			return false;
		}
		nodeinfo.setTempCreated(false);
		// A false result, whether the path is missing or exists but is not a writable directory,
		// leads to a createDir attempt on the node.
		CommandResult res = ns.pathExists(nodeinfo,tempLoc, PTYPE_DIR_WR);
		if (!((Boolean)res.getResult()).booleanValue()) {
			ClusterLogger.log("creating temp loc "
					+ tempLoc + " on node " + nodeinfo.getNodeName());
			res = ns.createDir(nodeinfo,tempLoc);
			// A failed mkdir rejects the candidate and logs the command's exception, and startup
			// moves on to its next source.
			if (!((Boolean)res.getResult()).booleanValue()) {
				ClusterLogger.log(res.getException());
				return false;
			}
			nodeinfo.setTempCreated(true);
		}
		// Both the NodeInfo and the node's Paths receive the path, so commands built from the
		// SCRATCHPATH value use it as well.
		nodeinfo.setScratchPath(tempLoc);
		nodeinfo.getPaths().setValue("SCRATCHPATH",tempLoc);
		return true;
	}

	/**
	 * Falls back to a new engine when there is no session or the session holds none, so callers
	 * always get an engine. copyFile passes null and so always gets a new engine.
	 */
	protected RemoteExecutionEngine getRemoteExecutionEngine(Session sess) {
		RemoteExecutionEngine r_eng = null;
		if (sess != null) {
			r_eng = sess.getRemoteExecutionEngine();

		}

		if (r_eng == null) {
			r_eng = new RemoteExecutionEngine();
		}
		return r_eng;
	}


	/**
	 * An unknown session gives FatalException PROV-16042.
	 */
	public Paths getLocalPaths(SessionId sessId) throws FatalException
	{
	    Session sess = (Session)s_sessions.get(sessId);
	    if (sess == null)
			throw new FatalException("PROV-16042", OiixResourceBundle.getString(
	     "oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes", "PROV-16042"));
        else
			return sess.getLocalPaths();
	}

	/**
	 * An unknown session and a node that startup has not stored both give the same PROV-16042.
	 */
	public Paths getRemotePaths(SessionId sessId, String node) throws FatalException
	{
        Session sess = (Session)s_sessions.get(sessId);
	    if (sess == null)
			throw new FatalException("PROV-16042", OiixResourceBundle.getString(
	     "oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes", "PROV-16042"));
        else
        {
            NodeInfo nodeinfo = sess.getNodeInfo(node);
            if (nodeinfo != null)
                return nodeinfo.getPaths();
            else
			throw new FatalException("PROV-16042", OiixResourceBundle.getString(
	     "oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes", "PROV-16042"));
        }
	}

    /**
     * Loads local Paths from propsDir without touching any session. The trailing false is passed
     * through to Commands.createInstance.
     */
    public static Paths getLocalPathsWithoutStartup(
        String propsDir) throws FatalException
    {
        Commands commands = new Commands(propsDir);
        Paths m_localPaths = commands.createInstance(SystemFactory.s_localPlatId, 
		propsDir, false);
        return m_localPaths;
    }

    /**
     * Picks where remote Paths come from: propsDir if given, else
     * oracle.sysman.prov.RemotePathsPropertiesLoc, else oracle.sysman.prov.PathsPropertiesLoc.
     * With none of them set it throws PROV-16049. Only the propsDir branch passes the extra false
     * flag.
     */
    public static Paths getRemotePathsWithoutStartup(
        int remotePlatformID, String propsDir) throws FatalException
    {
        String m_PropertiesDir=null;
        m_PropertiesDir =
            System.getProperty("oracle.sysman.prov.PathsPropertiesLoc");
        String r_PropertiesDir = System.getProperty(
            "oracle.sysman.prov.RemotePathsPropertiesLoc");
        Commands commands = new Commands();
        Paths m_remotePaths;
        if (null != propsDir) {
			m_remotePaths = commands.createInstance(remotePlatformID, propsDir,
					false);
		}
        else if (r_PropertiesDir == null)
        {
            if (m_PropertiesDir == null)
                throw new FatalException("PROV-16049", OiixResourceBundle.getString(
                "oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes",
                "PROV-16049"));
            else
                m_remotePaths =
                    commands.createInstance(remotePlatformID, m_PropertiesDir);
        }
        else
            m_remotePaths = commands.createInstance(
			remotePlatformID, r_PropertiesDir);

        return m_remotePaths;
    }


    /**
     * Needs an existing session (PROV-16042) and a remote paths location set through
     * REMOTE_PATH_PROPERTIES_LOC (PROV-16055). The files are listed for the session's remote-node
     * platform.
     */
    public String[] getRemotePathFiles(SessionId sessId)
	throws FatalException
    {
        Session sess = (Session)s_sessions.get(sessId);
	    if (sess == null)
			throw new FatalException("PROV-16042", OiixResourceBundle.getString(
	     "oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes", "PROV-16042"));
        String remotePathsDir = sess.getRemotePathsLoc();
        if (null == remotePathsDir)
			throw new FatalException("PROV-16055", OiixResourceBundle.getString(
	     "oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes", "PROV-16055"));
        sess.getCommands();
        return Commands.getPathFiles(sess.getRemoteNodesPlatform(),
		remotePathsDir);
    }

	/**
	 * Produces a stamp used in temporary list-file name prefixes. It uses a 12-hour clock with an
	 * AM/PM marker, and the fixed English locale keeps the text the same whatever the default
	 * locale is.
	 */
	protected String getTimeStamp()
	{
		Date d = new Date();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd_hh-mm-ss-a",
										Locale.ENGLISH);
		return df.format(d);
	}

	public abstract String getFileSeparator();
	
	public abstract char getFileSeparatorChar();

	/**
	 * no_delete holds for this call only; the instance is shared by the sessions of its platform.
	 */
	public synchronized void shutdown(SessionId sessId,boolean no_Delete) {
		// The method is synchronized on this instance, so another shutdown on the same object
		// cannot run while the flag is raised.
		this.no_delete=no_Delete;
		shutdown(sessId);
		this.no_delete=false;
	}

	/**
	 * Shutdown the native system.  This includes cleaning up remote software
	 * and remotely deploying local data.
	 * @param sessId The SessionId
	 * @return void
	 * @exception none
	 */
	public synchronized void shutdown(SessionId sessId)
	{
		ClusterLogger.log("entering NativeSystem.shutdown()",
							ClusterLogger.LOG_FINER);

		// An unknown session skips the cleanup but still goes through the map removal and
		// last-session disposal below.
		Session sess = (Session)s_sessions.get(sessId);
		if (sess != null) {

			// cleanup work
			NodeInfo nodeinfo = null;
			// Remote scratch directories are removed only where validateRemoteTemp created them,
			// so directories that already existed stay. removeDir is called recursively without
			// deleting empty parents.
			Iterator iter = sess.getNodeInfoObjs();
			while (iter.hasNext()) {
				nodeinfo = (NodeInfo)iter.next();
				NativeSystem ns = nodeinfo.getNativeSystem();
				// Remove tmpLoc if the temp was created during startup.
				if (nodeinfo.isTmpCreated()) {
					String tmp = nodeinfo.getScratchPath();
				    ns.removeDir(nodeinfo, tmp, true, false);
					ClusterLogger.log("Deleting " + tmp + " from " 
											+ nodeinfo.getNodeName());
				}
			}

			//
			// Remove the local temp directory, if it has not been used by other
			// sessions.
			//
			String localTmp = sess.getLocalNodeInfo().getScratchPath();
			// Local removal follows the count in s_tmpLocs. Example: two sessions sharing /tmp/x
			// give a count of 2. The first shutdown lowers it to 1, and the second deletes the
			// directory recursively through OiixFileOps.cleanupdelete and drops the entry.
			if (localTmp != null) {
				String tmpStd = OiixPathOps.getStandardForm(localTmp);
				Integer obj = (Integer) s_tmpLocs.get(tmpStd);
				if (obj != null) {
					int tmpCount = obj.intValue();
					ClusterLogger.log("local temp dir reference count: " + tmpCount);
					// The last reference deletes the directory. With no_delete set, the directory
					// and its count entry are kept.
					if (tmpCount == 1) {
					    if(!no_delete) {
						OiixFileOps.cleanupdelete(new File(localTmp));
						ClusterLogger.log("Deleting " + localTmp + " from local node");
						s_tmpLocs.remove(tmpStd);
					    }
					}
					else {
						tmpCount--;
						s_tmpLocs.put(tmpStd, new Integer(tmpCount));
					}
				}
			}
		}

		// The session is removed even when it was unknown. Once the map is empty, the
		// ClusterManager and SystemFactory are disposed and the static host names and SSH flag are
		// reset. The next local constructor then resolves the host names again.
		s_sessions.remove(sessId);
		ClusterLogger.log("Disposing session: " + sessId.getName());
		ClusterLogger.log("No.of. sessions remaining: " + s_sessions.size());
		if (s_sessions.size() == 0) {
			ClusterLogger.log("NativeSystem:s_sessions is empty", ClusterLogger.LOG_FINEST);
			new ClusterManager(true).dispose();
			SystemFactory.dispose();
			s_sHostnameLocal = null;
			s_sFullHostnameLocal = null;
			s_bUseExistingSSH = true;	
		}
	}

	/**
	 * A host name containing a dot is kept whole as the full name and cut at the first dot for the
	 * short name, so 'a.b.c' gives 'a' and 'a.b.c'. A name without a dot gets its full name from
	 * getCanonicalHostName. UnknownHostException is logged and leaves both fields unchanged.
	 */
	protected void getHostnameForLocalNode()
	{
		try {
			InetAddress inetAddr = InetAddress.getLocalHost();
			s_sHostnameLocal = inetAddr.getHostName();

			// if fully qualified domain name is returned by the getHostName(), then
			// store the fully qualified domain name and hostname
			int idx = s_sHostnameLocal.indexOf('.');
			if (idx != -1) {
				s_sFullHostnameLocal = s_sHostnameLocal;
				s_sHostnameLocal = s_sHostnameLocal.substring(0, idx);
			}
			else {
				s_sFullHostnameLocal = inetAddr.getCanonicalHostName();
			}
			ClusterLogger.log("localhost hostname: " + s_sHostnameLocal
					+ " localhost full hostname: " + s_sFullHostnameLocal,
					ClusterLogger.LOG_FINER);
		}
		catch (UnknownHostException uhe) {
			ClusterLogger.log(uhe.toString(), ClusterLogger.LOG_SEVERE);
		}
	}

	/**
	 * 'localhost' matches in any case, but the two stored names match only exactly. Before the
	 * names are resolved, only 'localhost' matches. node must not be null.
	 */
	protected boolean isLocalNode(String node)
	{
		if (node.equalsIgnoreCase("localhost")
				|| node.equals(s_sHostnameLocal)
				|| node.equals(s_sFullHostnameLocal)
				) return true;
		return false;
	}

	/**
	 * Splits on whitespace with no notion of quoting, so an argument containing spaces becomes
	 * several elements. For example, 'ls -l /a b' gives four elements.
	 */
	protected static final String[] getCmdArr(String cmdStr)
	{
		StringTokenizer st = new StringTokenizer(cmdStr);
		String[] cmdArr = new String[st.countTokens()];
		for (int i=0; st.hasMoreTokens(); i++) {
			cmdArr[i] = st.nextToken();
		}
		return cmdArr;
	}

	/**
	 * This function will split a given string(cmdStr0)
	 * into an array, using the delimiter COMMA.
	 */
	protected static final String[] getStringArr(String cmdStr0)
	{
		// Because the delimiter set is comma plus space, 'a, b c' gives three elements, and empty
		// pieces are dropped.
		StringTokenizer st = new StringTokenizer(cmdStr0, COMMA);
		String[] stringArr = new String[st.countTokens()];
		for (int i=0; st.hasMoreTokens(); i++) {
			stringArr[i] = st.nextToken();
		}
		return stringArr;
	}

	/**
	 * Joins the names with ', ' for error messages, so [n1, n2] gives 'n1, n2'. A null or empty
	 * list gives an empty string.
	 */
	protected static String getNodesListStr(List nodes)
	{
		StringBuffer sb = new StringBuffer();
		int size = (nodes==null) ? 0 : nodes.size();
		for (int i=0; i<size; i++) {
			if (i == 0)
				sb.append((String)nodes.get(0));
			else {
				sb.append(COMMA);
				sb.append((String)nodes.get(i));
			}
		}
		return sb.toString();
	}

	/**
	 *
	 * @param usercmd String
	 * @return String
	 */
	protected String extractCmdName(String usercmd)
	{
		// Returns the last '/'-separated segment of a command that is a single token after
		// trimming and conversion to standard form. For example, '/usr/bin/ls' and 'ls' both give
		// 'ls', while 'ls -l', blank input and null give null.
		if (usercmd != null) {
			usercmd = usercmd.trim();
			usercmd = OiixPathOps.getStandardForm(usercmd);
			if (!usercmd.equals("")) {
				StringTokenizer st = new StringTokenizer(usercmd);
				if (st.countTokens() == 1) {
					int inx = usercmd.lastIndexOf('/');
					if (inx == -1) {
						return usercmd;
					}
					else {
						return usercmd.substring(inx + 1);
					}
				}
			}
		}
		return null;
	}

	protected abstract String getScratchPath();

	/**
	 * Copies the remote-shell settings from session preferences into the Session, falling back to
	 * local Paths values, and finally lets the platform validate them with checkRemoteShell.
	 * startup and the equivalence checks call it before any node is contacted.
	 */
	protected void setSessionPreferences(Session sess) throws
			RemoteShellFatalException, FatalException
	{
		String prefVal = sess.getPreference("FALLBACK_TO_RSH");
		Paths localPaths = sess.getLocalPaths();
		// new Boolean turns FALLBACK_TO_RSH on only for 'true' in any case; any other text stores
		// false.
		if (prefVal != null) {
			sess.setFallbackToRSH(new Boolean(prefVal));
			ClusterLogger.log("Setting FallbackToRSH to "
		                +sess.isFallbackToRSH(),ClusterLogger.LOG_INFO);
		}

		prefVal = sess.getPreference("LOGIN_SHELL");
		if (prefVal!=null) {
			sess.setLoginShell(prefVal);
			ClusterLogger.log("Setting loginShell to "+prefVal,
				ClusterLogger.LOG_INFO,true);
		}
		
      // setting remote path properties file
		prefVal = sess.getPreference("REMOTE_PATH_PROPERTIES_LOC");
		if (prefVal!=null) {
			sess.setRemotePathsLoc(prefVal);
			ClusterLogger.log("Setting REMOTE_PATH_PROPERTIES_LOC to "
			+ prefVal, ClusterLogger.LOG_INFO);
		}
		
		// A named plugin is registered with RemoteExecutionEngine for the whole JVM. A
		// PluginException aborts with FatalException rather than continuing with the default
		// plugin.
		prefVal = sess.getPreference("REMOTE_COMMAND_PLUGIN_NAME");
		if (prefVal!=null) {
		    try {
			RemoteExecutionEngine.registerPlugin(prefVal);
		    }
		    catch(PluginException pe) {
			throw new FatalException("plugin "+prefVal+" is invalid or incompatible",pe);
		    }
		    ClusterLogger.log("Setting REMOTE_COMMAND_PLUGIN_NAME to "
		    + prefVal,
		    ClusterLogger.LOG_INFO, true);
		    sess.setRemotePlugin(prefVal);
		}

		// setting remote nodes platform
		prefVal = sess.getPreference("REMOTENODES_PLATFORM");
		// A non-numeric REMOTENODES_PLATFORM is silently ignored and leaves the session's previous
		// platform value in place.
		if (prefVal != null) {
			try {
			  Integer obj = new Integer(prefVal);
			  sess.setRemoteNodesPlatform(obj);
			}
			catch (NumberFormatException nfe) {
			}
		}

		// Session preferences override the local Paths values for the rsh, rcp and ssh binaries.
		// scp has no preference and always comes from Paths.
		prefVal = sess.getPreference("RSH_PATH");
		String rsh = (prefVal != null) ? prefVal : localPaths.getValue("RSH_PATH");
		prefVal = sess.getPreference("RCP_PATH");
		String rcp = (prefVal != null) ? prefVal : localPaths.getValue("RCP_PATH");
		prefVal = sess.getPreference("SSH_PATH");
		String ssh = (prefVal != null) ? prefVal : localPaths.getValue("SSH_PATH");
		String scp = null;
		String sshArgs = null;
		String scpArgs = null;
		String sshportArgs = null;
		String scpportArgs = null;
		String sshport = null;

		try {
                  // isClientSSH2 runs the ssh binary with its version arguments. A client it
                  // classifies as SSH2 gets the SCP2_PATH and SSH2/SCP2 argument keys; every other
                  // client gets the plain SSH/SCP keys.
                  if (isClientSSH2 (sess.getSessionId())) {

                     scp = localPaths.getValue("SCP2_PATH");
                     sshArgs = localPaths.getValue("SSH2_ARGS");
                     scpArgs = localPaths.getValue("SCP2_ARGS");

					 String home = System.getProperty ("user.home");

					 // For the SSH2 client, an identification option pointing at
					 // .ssh2/identification under user.home is appended to both argument strings,
					 // but only when user.home is non-empty.
					 if (null != home && home.length() > 0) {

						 sshArgs = sshArgs + " " + localPaths.getValue("SSH2_IDENTIFICATION_ARGS") + " "
							 + OiixPathOps.concatPath (OiixPathOps.concatPath (home, ".ssh2"), "identification");

						 scpArgs = scpArgs + " " + localPaths.getValue("SSH2_IDENTIFICATION_ARGS") + " "
							 + OiixPathOps.concatPath (OiixPathOps.concatPath (home, ".ssh2"), "identification");
					 }

					 sshportArgs = localPaths.getValue("SSH2_PORT_ARGS");
					 scpportArgs = localPaths.getValue("SCP2_PORT_ARGS");

                  } else {

                     scp = localPaths.getValue("SCP_PATH");
                     sshArgs = localPaths.getValue("SSH_ARGS");
                     scpArgs = localPaths.getValue("SCP_ARGS");
					 sshportArgs = localPaths.getValue("SSH_PORT_ARGS");
					 scpportArgs = localPaths.getValue("SCP_PORT_ARGS");
                  }

         sess.setSshPath(ssh);
         sess.setScpPath(scp);
         sshport = null;

		}
		catch (OiixException e) {
			throw new RemoteShellFatalException(e.getErrorID(),
			e.getErrorMessage());
		}

		// SSH_PORT is read from the remote platform's Paths. Any failure while loading them is
		// treated the same as an unset port.
		try
		{
                        Paths remotePaths = sess.getCommands().createInstance(
                        sess.getRemoteNodesPlatform(),sess.getRemotePathsLoc());
			sshport = remotePaths.getValue("SSH_PORT");
		}
		catch ( Exception e)
		{
			// Ignore exception - sshport not set
		}
		// With a port set, the port option and the value are appended. For example, SSH_PORT=2222
		// with SSH_PORT_ARGS '-p' turns ssh args 'X' into 'X -p 2222'. PORT is an instance field,
		// so only this object's checkSSHServer sees the new port. A non-numeric port logs a
		// warning and keeps the plain arguments.
		if( null == sshport || sshport.trim().length() == 0)
			{
			sess.setSshArgs(sshArgs);
			sess.setScpArgs(scpArgs);
			}
		else
			{
				try
				{
					PORT = Integer.parseInt(sshport);
					sess.setSshArgs(sshArgs + " " + sshportArgs + " " + sshport);
					sess.setScpArgs(scpArgs + " " + scpportArgs + " " + sshport);
				}
				catch(NumberFormatException nfe)
				{
					ClusterLogger.log("Invalid ssh port number defined, reverting to default port", ClusterLogger.LOG_WARNING);
					sess.setSshArgs(sshArgs);
					sess.setScpArgs(scpArgs);
				}
			}
		// RSH and RCP arguments always come from local Paths; no preference overrides them.
		sess.setRshPath(rsh);
		sess.setRshArgs(localPaths.getValue("RSH_ARGS"));
		sess.setRcpPath(rcp);
		sess.setRcpArgs(localPaths.getValue("RCP_ARGS"));
		ClusterLogger.log("[Session Id = " + sess.getSessionId() + "]: sshpath, rshpath, scppath, rcppath: "
				+ ssh + " " + rsh + " " + scp + " " + rcp);

		// The platform check runs last so it sees the final paths and arguments.
		checkRemoteShell(sess);
	}

	protected abstract void checkRemoteShell(Session sess)
			throws RemoteShellFatalException;
	
	/**
	 * Run a command on list of nodes
	 * @param sessId The session Id
	 * @param cmd The command to be executed
	 * @param args The command arguments
	 * @param env The command environment variables
	 * @param nodeNames The list of nodes to run the command on
	 * @param asNormalUser AS the normal user with su
	 * @return CommandResult
	 * @exception FatalException, ClusterException
	 */
	public ClusterResult runCmdOnNodes(SessionId sessId,
		String cmd, String[] args, String[] env, String[] nodeNames,
		boolean asNormalUser)
			throws FatalException, ClusterException
	{
		ClusterLogger.log("entering NativeSystem.runCmdOnNodes()",
							ClusterLogger.LOG_FINER);

		// The node list is checked before startup and the command name after it, so an empty
		// command name is only rejected once the nodes have been set up.
		Assertions.assertList(nodeNames);

		startup(sessId, nodeNames);
		Assertions.assertName(cmd);
		
		ClusterResult clusterResult = null;
		Session sess = (Session)s_sessions.get(sessId);
		NodeInfo nodeinfo = null;
		NativeSystem ns = null;
		// A single node is run directly through its own NativeSystem. Several nodes are wrapped as
		// RunCommand objects and submitted to a ClusterManager. In both cases status 0 means every
		// node succeeded.
		if (nodeNames.length == 1) {
			nodeinfo = sess.getNodeInfo(nodeNames[0]);
			ns = nodeinfo.getNativeSystem();
			CommandResult res = ns.runCmd(cmd,args, env, nodeinfo, asNormalUser);
		clusterResult = new GenericResult(res);
		}
		else {
			RunCommand[] runCmds = new RunCommand[nodeNames.length];
			for (int i=0; i<nodeNames.length; i++) {
				nodeinfo = sess.getNodeInfo(nodeNames[i]);
				runCmds[i] = new RunCommand(cmd,args, env, nodeinfo, asNormalUser);
			}
			   ClusterManager clusterManager =
		    	  new ClusterManager();
		    clusterResult = clusterManager.submit(runCmds);
		}

		int status = clusterResult.getStatus();
		Iterator results = clusterResult.getResults();

		if (status == 0) { // All commands succeeded
			return clusterResult;
		}

		// The message lists only the failed nodes, but the exception carries the results of all
		// nodes.
		String failedNodes = getNodesListStr(clusterResult.getFailedNodes());
		String errorMessage = OiixResourceBundle.getString(
				"oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes",
				"PROV-16011", new Object[] { cmd, failedNodes });
		throw new ClusterException("PROV-16011", errorMessage, results);
	}


    /**
	 * Checks which of the input nodes can be pinged from the local node.
	 * @param SessionId - The session
	 * @param nodeNames - A list of all the nodes that need to be checked.
	 * @param timeout - The timeout interval in seconds
	 * @return ClusterResult - The result of the remote command results.
	 * @exception - FatalException, NodesAliveException
	 */
	public ClusterResult areNodesAlive(SessionId sessId, String[] nodeNames,
										int timeout)
			throws FatalException, NodesAliveException
	{
		ClusterLogger.log("entering NativeSystem.areNodesAlive()",
							ClusterLogger.LOG_FINER);

		// No startup call is made here. A node the session does not know gets a temporary NodeInfo
		// that borrows the localhost NativeSystem and is never stored. The session itself must
		// exist.
		Assertions.assertList(nodeNames);

		Session sess = (Session)s_sessions.get(sessId);
	    Paths localPaths = sess.getLocalPaths();

	    // The stored PING_PATH is used only if Paths validates it; otherwise getPingPath is asked.
	    // The base getPingPath returns null, which gives PROV-16001 unless a subclass overrides
	    // it. A path that is found is written back into local Paths.
	    String path = localPaths.getValue("PING_PATH");
	    try {
		// if PING_PATH is not valid, throw FatalException
		localPaths.isValidated("PING_PATH");
	    }
	    catch(FatalException fe) // try to set a valid PING_PATH
	    {
		path = getPingPath();
		if(path == null) { // if couldn't get one as well, give up
		    throw new FatalException("PROV-16001",
					  OiixResourceBundle.getString(
	     "oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes", "PROV-16001"));
		}
		else
		    localPaths.setValue("PING_PATH",path,"1");
	    }

		NodeAliveCommand[] nodeAliveCmds =
							new NodeAliveCommand[nodeNames.length];
		NodeInfo nodeinfo = null;
		for (int i=0; i<nodeNames.length; i++) {
			nodeinfo = sess.getNodeInfo(nodeNames[i]);
			if (nodeinfo == null) {
				nodeinfo = new NodeInfo(nodeNames[i]);
				nodeinfo.setSessionId(sessId);
				nodeinfo.setNativeSystem(
						(sess.getLocalNodeInfo()).getNativeSystem());
			}

			// Nodes are always pinged through ClusterManager, even when there is only one, unlike
			// most methods here.
			nodeAliveCmds[i] = new NodeAliveCommand(nodeinfo, timeout);
		}

		ClusterManager clusterManager =
		    	  new ClusterManager();

		ClusterResult clusterResult = clusterManager.submit(nodeAliveCmds);

		int status = clusterResult.getStatus();
		Iterator results = clusterResult.getResults();
		if (status == 0) { // No node was down
			return clusterResult;
		}

		// PROV-16002 names the down nodes and the timeout. The exception keeps every node's
		// result, which is what lets areNodesAliveEx read the ping exit codes.
		String downNodeList = getNodesListStr(clusterResult.getFailedNodes());
		Object[] args = new Object[2];
		args[0] = downNodeList;
		args[1] = String.valueOf(timeout);
		String errorMessage = OiixResourceBundle.getString(
				"oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes",
		        "PROV-16002", args);
		throw new NodesAliveException("PROV-16002", errorMessage, results);
	}

	/**
	 * Returns a subset of the input nodes that are in the unreachable
	 * state. Determination of node in reachable state depends on the
	 * parameters specified by the caller.
	 * If true is specified for all the inputs then, nodeliveliness will be
	 * checked using PING, SSH, RSH.
	 * If ping is false, and both ssh and rsh are true, ssh will be used for
	 * Checking first, and if that fails, rsh will be used
	 * If ping is false and either ssh or rsh are true only the corresponding
	 * liveliness check will be performed.
	 * @param SessionId - The session
	 * @param nodeNames - A list of all the nodes that need to be checked.
	 * @param timeout - The timeout interval in seconds
	 * @param usePing - If node liveliness should be checked using ping
	 * @param useSSH - If node liveliness should be checked using SSH connect
	 * test
	 * @param useRSH - If node liveliness should be checked using RSH connect
	 * test
	 * @return ClusterResult - The result of the remote command results.
	 * @exception - FatalException, NodesAliveException
	 */
	public ClusterResult areNodesAliveEx(SessionId sessId, String[] nodeNames, 
										int timeout, boolean usePing,
										boolean useSSH, boolean useRSH)
			throws FatalException, NodesAliveException
	{
		String downNodeList = null;
		int[] pingExitCodes = null;

		ClusterLogger.log("entering NativeSystem.areNodesAlive()",
									ClusterLogger.LOG_FINER);
		Assertions.assertList(nodeNames);

		// A failed ping falls through to the shell checks only when ssh or rsh is also requested.
		// In that case the ping exit codes are saved so they can be copied onto the shell results
		// later.
		if (usePing == true) {
			ClusterResult pingClusterResult = null;
			try {		
				pingClusterResult = areNodesAlive(sessId, nodeNames, timeout);
			} catch (FatalException fe) {
				throw fe;
			} catch (NodesAliveException nae) {
				if(!useSSH && !useRSH){
					throw nae;
				}
				Iterator result = nae.getCommandResults();
				int i = 0;
				// The array is sized from the exception's result count and filled in the order the
				// iterator returns the results.
				pingExitCodes = new int[nae.getCollectionLength()];
				while (result.hasNext()) {
					CommandResult res = (CommandResult)result.next();
					int exitVal = res.getExitCode();
					pingExitCodes[i] = exitVal;
					ClusterLogger.log("Ping Exit Code "+pingExitCodes[i], ClusterLogger.LOG_FINER, false);
					i++;
				}
			}
			// A successful ping returns at once, and the ssh and rsh flags are then never
			// consulted.
			if (pingClusterResult != null) {
				// Return ping result, if status is OK.
				int status = pingClusterResult.getStatus();
				if (status == 0) {
					return pingClusterResult;
				}
			}
		}

		// With both flags set, ssh is tried first and rsh only if ssh fails, and an rsh failure
		// throws PROV-16002 with the rsh results. ssh alone throws PROV-16040 on failure, and rsh
		// alone throws PROV-16041.
		if (useSSH == true && useRSH == true) {
			ClusterResult sshClusterResult = null;
			String[] sshNodes = nodeNames;
			try {
				sshClusterResult = checkSSHServer(sshNodes);
			} catch(ClusterException ce) {
				ClusterResult rshClusterResult = null;
				String[] rshNodes = nodeNames;
				try {
					rshClusterResult = checkRSHServer(rshNodes);
				} catch (ClusterException re) {
					// The ping exit codes replace the exit codes on the failing shell results, so
					// callers see the ping outcome on each node.
					if (null != pingExitCodes) {
						setExitCodes(re.getCommandResults(), pingExitCodes);
					}
					throw new NodesAliveException("PROV-16002",re.getMessage(),re.getCommandResults());
				}
				ClusterLogger.log("All nodes found up from RSH",
				ClusterLogger.LOG_FINER);
				return rshClusterResult;
			}
			ClusterLogger.log("All nodes found up from SSH",
			ClusterLogger.LOG_FINER);
			return sshClusterResult;
		} else if (useSSH == true) {
			ClusterResult sshClusterResult = null;
			String[] sshNodes = nodeNames;
			try {
				ClusterLogger.log("Checking Nodes liveliness using SSH", ClusterLogger.LOG_FINER);
				sshClusterResult = checkSSHServer(sshNodes);
			} catch(ClusterException sshe) {
				if (null != pingExitCodes) {
					setExitCodes(sshe.getCommandResults(), pingExitCodes);
				}
				throw new NodesAliveException("PROV-16040",sshe.getMessage(),sshe.getCommandResults());
			}
			return sshClusterResult;
		} else if (useRSH == true) {
			ClusterResult rshClusterResult = null;
			String[] rshNodes = nodeNames;
			try {
				rshClusterResult = checkRSHServer(rshNodes);
			} catch (ClusterException re) {
				if (null != pingExitCodes) {
					setExitCodes(re.getCommandResults(), pingExitCodes);
				}
				throw new NodesAliveException("PROV-16041",re.getMessage(),re.getCommandResults());
			}
			return rshClusterResult;
		}
		// Reached only when neither ssh nor rsh was requested and ping did not decide the outcome,
		// for example with all three flags false. Callers then get null.
		return null;
	}

	/**
	 * Assigns the codes by position: the first result gets pingExitCodes[0], the second
	 * pingExitCodes[1], and so on.
	 */
	private void setExitCodes(Iterator results, int[] pingExitCodes) {
		int i = 0;
		while (results.hasNext() ) {
			CommandResult res = (CommandResult)results.next();
		  	if(pingExitCodes!=null) {
		  		res.setExitCode(pingExitCodes[i++]);
		  	}
		  	else {
		  		// Simulate a ping status failure
		  		res.setExitCode(1);
		  	}
		}
	}

	/**
	 * The base version never finds a ping binary. Subclasses override it so areNodesAlive can
	 * recover when PING_PATH fails validation.
	 */
	protected String getPingPath()
	{
	    return null;
	}

	public ClusterResult getFreeSpaceOnNode(SessionId sessId, String node, String path)
			throws FatalException, ClusterException
	{
		ClusterLogger.log("entering NativeSystem.getFreeSpaceOnNode()",
								ClusterLogger.LOG_FINER);

		Assertions.assertName(node);
		startup(sessId, new String[] {node});
		Assertions.assertName(path);

		Session sess = (Session)s_sessions.get(sessId);
		NodeInfo nodeinfo = sess.getNodeInfo(node);
		NativeSystem ns = nodeinfo.getNativeSystem();

		// Converted with the target node's NativeSystem, so that node's separator character is
		// mapped to '/'.
		path = ns.getStandardForm(path);

		CommandResult res = ns.getFreeSpace(nodeinfo, path);
		ClusterResult clusterResult = new GenericResult(res);
		if (res.getStatus() == true) { // Command succeeded
			return clusterResult;
		}

		String errorMessage = OiixResourceBundle.getString(
				"oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes",
				"PROV-16023", new Object[] { path, node });
        throw new ClusterException("PROV-16023", errorMessage,
                clusterResult.getResults());
	}

	public ClusterResult isSharedPath(SessionId sessId, String pathName,
		String[] nodeNames)
		throws FatalException,
			RemoteFileOperationException,
			SharedDeviceException
	{
		ClusterLogger.log("entering NativeSystem.isSharedPath()",
															ClusterLogger.LOG_FINER);

		Assertions.assertList(nodeNames);
		/**
			 * The sleep time to wait, when there is any delay( or mount time ) for node creation
			 * Default time is 8 secs
			 * system property for changing time is oracle.sysman.prov.sleep_time:milliseconds
			 *
      */


		int stime=0;
		// stime is read only for a non-blank property. When the property is absent, the wait
		// further down is a fixed 8000 ms instead.
		String sleep_time=System.getProperty("oracle.sysman.prov.sleep_time");
		// The sleep time is in milliseconds; a non-numeric value gives the default 8000.
		if(sleep_time != null && sleep_time.trim().length() > 0)
			stime = (Integer.getInteger("oracle.sysman.prov.sleep_time", 8000)).intValue();
		//
		// There must be atleast two nodes in the nodeNames list arg,
		// even if one of the node is local.
		//

		if (nodeNames.length < 2)
		{
			// Fewer than two nodes fails with PROV-16024. The message gets the first name (or an
			// empty string), the count given, and the required 2.
			StringBuffer sb = new StringBuffer();
			if (nodeNames.length > 0)
				sb.append(nodeNames[0]);

			String[] args =
			{
				sb.toString(),
				String.valueOf(nodeNames.length),
				String.valueOf(2)
			};

			ClusterLogger.log("nodeNames length is less than 2");
			throw new FatalException(
				"PROV-16024",
			OiixResourceBundle.getString(
			"oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes",
			"PROV-16024", args));
		}

		// Only the first entry is tested for being local. If it is, it is removed from the list
		// and handled with java.io here, while startup and the remote commands work on the
		// remaining nodes.
		boolean isLocalNode = isLocalNode(nodeNames[0]);
		String localnode = null;
		if (isLocalNode) {
			localnode = nodeNames[0];
			String[] newNodeNames = new String[nodeNames.length - 1];
			System.arraycopy(nodeNames, 1, newNodeNames, 0, nodeNames.length-1);
			nodeNames = newNodeNames;
		}

		try {
			startup(sessId, nodeNames);
		}
		catch (ClusterException e) {
			throw new SharedDeviceException(e);
		}

		Assertions.assertName(pathName);

		Session sess = (Session)s_sessions.get(sessId);
		NodeInfo nodeinfo = sess.getNodeInfo(nodeNames[0]);
		NativeSystem ns = nodeinfo.getNativeSystem();

		pathName = ns.getStandardForm(pathName);

		// Change tempFile to unique File Name
		String tempFile= "CFSFileName"+String.valueOf(System.currentTimeMillis());
		ClusterLogger.log("pathName = " + pathName + "  tempFile = " + tempFile);

		CommandResult res = null;

		File dirPath = new File(pathName);
		// Remote case: walks up from pathName until the first node reports an existing directory.
		// For example, with /u01/a/b missing and /u01 present, pathName becomes /u01. Running out
		// of parents throws PROV-16000.
		if (false == isLocalNode) {
			String testpath = pathName;
			while (true) {
				res = ns.pathExists(nodeinfo, testpath, PTYPE_DIR, false);
				if (res.getStatus() == true) break;
				testpath = OiixPathOps.getParentDir(testpath);
				if (testpath == null) break;
			}
			if (testpath == null) {
				ClusterLogger.log("None of the parent directories of the path "
					+ pathName + " exist on node " + nodeNames[0]);
							throw new SharedDeviceException("PROV-16000",
			  OiixResourceBundle.getString(
	"oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes",
	"PROV-16000", new String[]{pathName}), null);
			}
			pathName = testpath;
		}
		else {
			// Local case: makes the path absolute, then does the same upward walk with
			// File.isDirectory on this machine.
			pathName = OiixPathOps.getAbsolutePath(pathName);
			while (dirPath.isDirectory() == false) {
				if ( dirPath.getParentFile() == null) {
					ClusterLogger.log("None of the parent directories of the path "
							+ pathName + " exist on node " + nodeNames[0]);
											throw new SharedDeviceException("PROV-16000",
					  OiixResourceBundle.getString(
			"oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes",
			"PROV-16000", new String[]{pathName}), null);
				}
				dirPath = dirPath.getParentFile();
			}
			pathName = dirPath.getAbsolutePath();
		}			

		// The probe path is joined with '/' whichever branch set pathName.
		String dirPathName = pathName + "/" + tempFile;
		File newTempFile = new File(dirPathName);

		if (isLocalNode) {
			// A stale probe with the same name is removed locally here and then on every remote
			// node, so a leftover file cannot make a node look shared.
			newTempFile.delete();
		}

		// Issue the rm command on all the nodes to remove the file. It is possible that
		// the command gets executed on all the machines on the cluster before
		// creating the file on the master node
		removeFileFromNodes (sessId,nodeNames, dirPathName, false);

		if (isLocalNode) {
			ClusterLogger.log("creating file " + dirPathName);
			FileOutputStream fos=null;
			res = new CommandResult(localnode);

			try
			{
				// Native API is used here to create a test file to ensure
				// that this operation will succeed on the local node.  In
				// case if the local node is one of the target node, and if
				// the file creation fails by any chance, then the shared path
				// validation will fail at the remote node.
				fos = new FileOutputStream(newTempFile);
				fos.write("This is CFS test file content".getBytes());
				fos.flush();
			}
			catch (FileNotFoundException e)
			{
							ClusterLogger.log("Failed to create the test CFS file at " + dirPathName);
							// On a write failure the partial file is removed before PROV-16025
							// names the local node.
							if (newTempFile.exists())
								newTempFile.delete();
							throw new SharedDeviceException("PROV-16025",
					OiixResourceBundle.getString(
			"oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes",
			"PROV-16025", new String[]{dirPathName, localnode}), null);
			}
			catch( IOException e)
				{
					ClusterLogger.log("Failed to write to the test CFS file " + dirPathName);
							if (newTempFile.exists())
								newTempFile.delete();
							throw new SharedDeviceException("PROV-16025",
					OiixResourceBundle.getString(
			"oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes",
			"PROV-16025", new String[]{dirPathName, localnode}), null);
				}
			finally
			{
				try
				{
					if (fos != null)
						fos.close();
				}
				catch (IOException e)
				{
					// Ignore exception
				}
			}

			if (new File(dirPathName).exists())
				ClusterLogger.log("file exists " + dirPathName);
			else
				ClusterLogger.log("file does not exist " + dirPathName);
		}
		else {
			// Remote case: the probe is written through the first remaining node. On failure it is
			// removed there, and PROV-16025 names that node.
			res = ns.createCFSFile(nodeinfo, dirPathName);
			if (res.getStatus() != true) {
				ClusterLogger.log("Failed to create the test CFS file " + dirPathName + " on node " + nodeNames[0]);
				removeFile(nodeinfo, dirPathName, false);
							throw new SharedDeviceException("PROV-16025",
					OiixResourceBundle.getString(
			"oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes",
			"PROV-16025", new String[]{dirPathName, nodeNames[0]}), null);
			}
		}


		// If the environment variable ORAFS_IO_FLUSH_SLEEP_SECS is set to false,
		// then this interval can be reduced to a lower value - may be a second.
		// If silent install fails when checking for non-CFS location, then check
		// the sysconf to see the settings of above environment variable and try
		// reducing the interval time.
		try
			{
				// The delay gives other nodes time to see the new file. A blank property leaves
				// stime at 0, so no wait happens. An interrupted sleep is ignored.
				if (sleep_time==null)
					{
					ClusterLogger.log("isSharedPath: Sleeping for: 8 seconds ", ClusterLogger.LOG_INFO, true);
					Thread.sleep(8000);
					}
				else
					{
					ClusterLogger.log("isSharedPath: Sleeping for: "+sleep_time+" milliseconds", ClusterLogger.LOG_INFO, true);
					Thread.sleep(stime);
					}
			}
			catch (Exception e) {}

		// Every remaining node, including the one that wrote the probe, checks for the file, and
		// status 0 means all of them saw it.
		SharedPathCommand[] sharedPathCmds =
			new SharedPathCommand[nodeNames.length];
		nodeinfo = null;
		ns = null;
		for (int i=0; i<nodeNames.length; i++) {
			nodeinfo = sess.getNodeInfo(nodeNames[i]);
			sharedPathCmds[i] = new SharedPathCommand(nodeinfo, dirPathName);
		}

	    ClusterManager clusterManager =
    	  new ClusterManager();
	    ClusterResult clusterResult = clusterManager.submit(sharedPathCmds);

		int status = clusterResult.getStatus();
		Iterator results = clusterResult.getResults();

		// A local first node is reported as a success because it wrote the file itself, and its
		// result is merged with the remote results into a new GenericResult. status still comes
		// from the remote submission alone.
		if (isLocalNode) {
			// Add local nodes status to the commandResult
			Hashtable t = new Hashtable();
			CommandResult resultOnNode = CommandResult.SUCCESS(localnode);
			resultOnNode.setResult(new Boolean(true));
			t.put(localnode, resultOnNode);

			while (results.hasNext()) {
				resultOnNode = (CommandResult)results.next();
				t.put(resultOnNode.getNodeName(), resultOnNode);
			}

			clusterResult = new GenericResult(t);
			results = clusterResult.getResults();
			newTempFile.delete();
		}

		Session sess1 = (Session)s_sessions.get(sessId);		
		NodeInfo nodeinfo1 = sess1.getNodeInfo(nodeNames[0]);
		NativeSystem ns1 = nodeinfo1.getNativeSystem();
		// The probe is removed through the first remaining node; on a truly shared path, that
		// single removal clears it for every node.
		ns1.removeFile(nodeinfo1, dirPathName, false);

		if (status == 0) { // All nodes found the file -check success
			return clusterResult;
		}

		// The message uses pathName, which by now is the existing ancestor directory that was
		// probed, not the original argument.
		String failedNodeList = getNodesListStr(clusterResult.getFailedNodes());
		String errorMessage = OiixResourceBundle.getString(
				"oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes",
				"PROV-16031", new String[] { pathName, failedNodeList });
        throw new SharedDeviceException("PROV-16031", errorMessage, results);
    }

	public ClusterResult validateUserEquivalence(SessionId sessId,
								String[] nodeNames)
								throws FatalException, UserEquivalenceException
	{
		ClusterLogger.log("entering NativeSystem.validateUserEquivalence()",
									ClusterLogger.LOG_FINER);

		Assertions.assertList(nodeNames);

		// No startup call is made here. If the session has not finished startup, shell preferences
		// and the platform prerequisite check are applied first. The session must already exist.
		Session sess = (Session)s_sessions.get(sessId);
		if (!sess.isStartupDone()){
			setSessionPreferences(sess);
			checkUserEquivPrereqs(sess);
		}

		//
		// Check for user equivalence between localhost and remote nodes
		//
		ClusterResult clusterResult = null;
		NativeSystem ns = null;
		NodeInfo nodeinfo = null;
		// A node not yet known gets a temporary NodeInfo with Paths for its platform, which is not
		// stored in the session. isNodeAccessible runs checkRemoteExecutionSetup with bSsh false
		// and turns a RemoteShellException into a failed result.
		if (nodeNames.length == 1) {
			nodeinfo = sess.getNodeInfo(nodeNames[0]);
			if (nodeinfo != null)
			{
				ns = nodeinfo.getNativeSystem();
			}
			else
			{
			nodeinfo = new NodeInfo(nodeNames[0]);
			nodeinfo.setSessionId(sessId);
			ns = SystemFactory.CreateNativeSystem(sessId,nodeNames[0]);
			nodeinfo.setPaths(sess.getCommands().createInstance(
							  ns.m_platId, sess.getRemotePathsLoc()));

			}
			CommandResult res = ns.isNodeAccessible(nodeinfo);
			clusterResult = new GenericResult(res);
		}
		else {
			// Several nodes use one UserEquivCommand each, submitted together to a ClusterManager.
			// New NodeInfo objects are again not stored in the session.
			UserEquivCommand[] usrEquivCmds = new UserEquivCommand[nodeNames.length];
			for (int i=0; i<nodeNames.length; i++) {
				nodeinfo = sess.getNodeInfo(nodeNames[i]);
				if (nodeinfo != null)
				{
					ns = nodeinfo.getNativeSystem();
				}
				else
				{
				nodeinfo = new NodeInfo(nodeNames[i]);
				nodeinfo.setSessionId(sessId);
				ns = SystemFactory.CreateNativeSystem(sessId,nodeNames[i]);
				nodeinfo.setNativeSystem(ns);
				nodeinfo.setPaths(sess.getCommands().createInstance(
							  ns.m_platId, sess.getRemotePathsLoc()));
				}
				usrEquivCmds[i] = new UserEquivCommand(nodeinfo);
			}
			   ClusterManager clusterManager =
		    	  new ClusterManager();
		    clusterResult = clusterManager.submit(usrEquivCmds);
		}

		int status = clusterResult.getStatus();

		Iterator results = clusterResult.getResults();
		if (status == 0) { // No node is down
			return clusterResult;
		}

		String failedNodeList =
					getNodesListStr(clusterResult.getFailedNodes());
		String errorMessage = OiixResourceBundle.getString(
				"oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes",
				"PROV-16027", new String[] { failedNodeList });
		throw new UserEquivalenceException("PROV-16027", errorMessage, results);
	}


	public ClusterResult validateAdvancedSSHEquivalence(SessionId sessId,
								String username, String[] nodeNames)
								throws FatalException, UserEquivalenceException,
								ClusterException
	{
		ClusterLogger.log("entering NativeSystem.validateAdvancedSSHEquivalence()",
									ClusterLogger.LOG_FINER, false);

		Assertions.assertList(nodeNames);

		Session sess = (Session)s_sessions.get(sessId);
		//
		// Check for user equivalence between localhost and remote nodes using SSH
		//
		// check using basic logic
		ClusterLogger.log("First checking from local to all remote nodes",
									ClusterLogger.LOG_FINER, false);
		ClusterResult clusterResult = null;

		// Basic ssh equivalence from this machine to every node must pass first. Its
		// UserEquivalenceException is passed through unchanged.
		try {
			clusterResult = validateSSHEquivalence(sessId, nodeNames);
		} catch (UserEquivalenceException ue) {
			throw ue;
		}

		ClusterLogger.log(" validateSSHEquivalence sucessful from validateAdvancedSSHEquivalence",
						ClusterLogger.LOG_FINER, false);


		NodeInfo nodeinfo = null;
		int cnt = 0;
		// One command per ordered pair of nodes, each node to itself included, so n nodes give n*n
		// checks; for example, 3 nodes give 9.
		AdvancedUserEquivCommand[] advUsrEquivCmds = new AdvancedUserEquivCommand[nodeNames.length*nodeNames.length];

		for (int i=0; i<nodeNames.length; i++) {

			try {
			  // initNode returns the stored NodeInfo, or a new one that is not stored.
			  nodeinfo = initNode(sess,sessId,nodeNames[i]);
			} catch (FatalException fe) {
				throw fe;
			}

			nodeinfo.getNativeSystem();

			String[] tmpNodes = {nodeNames[i]};

			nodeinfo.getPaths();
			
			for (int j=0; j<nodeNames.length; j++) {
				advUsrEquivCmds[cnt++] = new AdvancedUserEquivCommand(nodeinfo,username,
								UserEquivCommand.SSH, nodeNames[j]);
			}
		}

		ClusterManager clusterManager = new ClusterManager();
		clusterResult = clusterManager.submit(advUsrEquivCmds);

		int status = clusterResult.getStatus();
		// All nodes connectable
		if (status == 0)
		{
			return clusterResult;
		}


		String failedNodeList = getNodesListStr(clusterResult.getFailedNodes());
		Iterator results = clusterResult.getResults();
		String errorMessage = OiixResourceBundle.getString(
				"oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes",
				"PROV-16027", new String[] { failedNodeList });
		throw new UserEquivalenceException("PROV-16027", errorMessage, results);
	}


	/**
	 * Returns the stored NodeInfo when there is one. Otherwise it builds one with a platform
	 * NativeSystem and Paths but does not add it to the session, so repeated calls create new
	 * objects.
	 */
	protected NodeInfo initNode(Session sess,SessionId sessId,String node)
						throws FatalException
	{
		NativeSystem ns = null;
		NodeInfo nodeinfo = sess.getNodeInfo(node);
		if (nodeinfo == null) {
			nodeinfo = new NodeInfo(node);
			nodeinfo.setSessionId(sessId);
			try {
				ns = SystemFactory.CreateNativeSystem(sessId,node);
				nodeinfo.setNativeSystem(ns);
				nodeinfo.setPaths(sess.getCommands().createInstance(
					ns.m_platId, sess.getRemotePathsLoc()));
			}
			catch (FatalException fe) {
				throw fe;
			}
		}

		return nodeinfo;
	}

	public ClusterResult validateSSHEquivalence(SessionId sessId,
								String[] nodeNames)
								throws FatalException, UserEquivalenceException
	{
		ClusterLogger.log("entering NativeSystem.validateSSHEquivalence()",
									ClusterLogger.LOG_FINER);
	
		Assertions.assertList(nodeNames);
	
		// Before startup, preferences are loaded with RemoteShellFatalException ignored, the ssh
		// and scp paths must pass Assertions.validatePath, and the session is switched to ssh
		// mode.
		Session sess = (Session)s_sessions.get(sessId);
			if (!sess.isStartupDone())
		{
			try {
				setSessionPreferences(sess);
			} catch (RemoteShellFatalException rsfe){
			// Ignoring exception. No action required
			}
			Assertions.validatePath(sess.getSshPath());
			Assertions.validatePath(sess.getScpPath());
			sess.setSsh(true);
		}
	
		//
		// Check for user equivalence between localhost and remote nodes
		//
		ClusterResult clusterResult = null;
		NativeSystem ns = null;
		NodeInfo nodeinfo = null;
		if (nodeNames.length == 1) {
			nodeinfo = sess.getNodeInfo(nodeNames[0]);
			if (nodeinfo != null) {
				ns = nodeinfo.getNativeSystem();
			}
			else {
				nodeinfo = new NodeInfo(nodeNames[0]);
				nodeinfo.setSessionId(sessId);
				ns = SystemFactory.CreateNativeSystem(sessId,nodeNames[0]);
				nodeinfo.setNativeSystem(ns);
				nodeinfo.setPaths(sess.getCommands().createInstance(
						ns.m_platId, sess.getRemotePathsLoc()));

			}
			// A single node runs checkSSHSetup directly. Several nodes use UserEquivCommand in SSH
			// mode through a ClusterManager.
			CommandResult res = ns.checkSSHSetup(nodeinfo);
			clusterResult = new GenericResult(res);
		}
		else {
			UserEquivCommand[] usrEquivCmds = new UserEquivCommand[nodeNames.length];
			for (int i=0; i<nodeNames.length; i++) {
				nodeinfo = sess.getNodeInfo(nodeNames[i]);
				if (nodeinfo != null)	{
					ns = nodeinfo.getNativeSystem();
				}
				else {
					nodeinfo = new NodeInfo(nodeNames[i]);
					nodeinfo.setSessionId(sessId);
					ns = SystemFactory.CreateNativeSystem(sessId,nodeNames[i]);
					nodeinfo.setNativeSystem(ns);
					nodeinfo.setPaths(sess.getCommands().createInstance(
						ns.m_platId, sess.getRemotePathsLoc()));
				}
				usrEquivCmds[i] = new UserEquivCommand(nodeinfo, UserEquivCommand.SSH);
			}
			   ClusterManager clusterManager = new ClusterManager();
		    clusterResult = clusterManager.submit(usrEquivCmds);
		}
	
		int status = clusterResult.getStatus();
		Iterator results = clusterResult.getResults();
		if (status == 0) { // No node is down
			return clusterResult;
		}
	
		String failedNodeList = getNodesListStr(clusterResult.getFailedNodes());
		String errorMessage = OiixResourceBundle.getString(
				"oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes",
				"PROV-16027", new String[] { failedNodeList });
		throw new UserEquivalenceException("PROV-16027", errorMessage, results);
	}

	public ClusterResult validateSSHEquivalence(SessionId sessId,
								String[] nodeNames, String username)
								throws FatalException, UserEquivalenceException
	{
	    // -1 means no extra port option is added.
	    return validateSSHEquivalence (sessId, nodeNames, username, -1);
	}

	public ClusterResult validateSSHEquivalence(SessionId sessId,
							    String[] nodeNames, String username, int port)
								throws FatalException, UserEquivalenceException
	{
		ClusterLogger.log("entering NativeSystem.validateSSHEquivalence()",
									ClusterLogger.LOG_FINER);

		Assertions.assertList(nodeNames);

		Session sess = (Session)s_sessions.get(sessId);
			if (!sess.isStartupDone())
		{
			if ( username != null )
			{
				sess.setUsername(username);
				ClusterLogger.log("Setting username to " + username,
							ClusterLogger.LOG_INFO);
			}

			try {
				setSessionPreferences(sess);
			} catch (RemoteShellFatalException rsfe){
				// Ignoring exceptions. No action required
			}
	    // Appended only before startup has run, so a port given after startup has no effect. The
	    // option is SSH_PORT_ARGS, or '-p' when that is null, padded with spaces, and it is added
	    // only if that padded text is not already in the arguments. For example, '-o X' with port
	    // 2222 becomes '-o X -p 2222'.
	    if ( port != -1 )
	    {
		String sshArgs = sess.getSshArgs();
		//get the ssh port arguments
		String sshPortArgs = sess.getLocalPaths().getValue("SSH_PORT_ARGS");
		if (null == sshPortArgs)
			sshPortArgs = "-p";

		sshPortArgs = " "+sshPortArgs+" ";

		if (sshArgs.indexOf(sshPortArgs) == -1)
		{
			sess.setSshArgs(sshArgs + sshPortArgs + String.valueOf(port));
		}
	    }
			Assertions.validatePath(sess.getSshPath());
			Assertions.validatePath(sess.getScpPath());
			sess.setSsh(true);
		}

		//
		// Check for user equivalence between localhost and remote nodes
		//
		ClusterResult clusterResult = null;
		NativeSystem ns = null;
		NodeInfo nodeinfo = null;
		if (nodeNames.length == 1) {
			nodeinfo = sess.getNodeInfo(nodeNames[0]);
			if (nodeinfo != null)
			{
				ns = nodeinfo.getNativeSystem();
			}
			else
			{
			nodeinfo = new NodeInfo(nodeNames[0]);
			nodeinfo.setSessionId(sessId);
			ns = SystemFactory.CreateNativeSystem(sessId,nodeNames[0]);
			nodeinfo.setPaths(sess.getCommands().createInstance(
				ns.m_platId, sess.getRemotePathsLoc()));
			}
			CommandResult res = ns.checkSSHSetup(nodeinfo,username);
			clusterResult = new GenericResult(res);
		}
		else {
			UserEquivCommand[] usrEquivCmds = new UserEquivCommand[nodeNames.length];
			for (int i=0; i<nodeNames.length; i++) {
				nodeinfo = sess.getNodeInfo(nodeNames[i]);
				if (nodeinfo != null)
				{
					ns = nodeinfo.getNativeSystem();
				}
				else
				{
				nodeinfo = new NodeInfo(nodeNames[i]);
				nodeinfo.setSessionId(sessId);
				ns = SystemFactory.CreateNativeSystem(sessId,nodeNames[i]);
				nodeinfo.setNativeSystem(ns);
				nodeinfo.setPaths(sess.getCommands().createInstance(
				ns.m_platId, sess.getRemotePathsLoc()));
				}
				usrEquivCmds[i] = new UserEquivCommand(nodeinfo, username,
							UserEquivCommand.SSH);
			}
			   ClusterManager clusterManager =
		    	  new ClusterManager();
		    clusterResult = clusterManager.submit(usrEquivCmds);
		}

		int status = clusterResult.getStatus();
		Iterator results = clusterResult.getResults();
		if (status == 0) { // No node is down
			return clusterResult;
		}

		String failedNodeList =
					getNodesListStr(clusterResult.getFailedNodes());
		String errorMessage = OiixResourceBundle.getString(
				"oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes",
				"PROV-16027", new String[] { failedNodeList });
		throw new UserEquivalenceException("PROV-16027", errorMessage, results);
	}

	public ClusterResult validateRSHEquivalence(SessionId sessId,
								String[] nodeNames, String username)
								throws FatalException, UserEquivalenceException
	{
		ClusterLogger.log("entering NativeSystem.validateRSHEquivalence()",
									ClusterLogger.LOG_FINER);

		Assertions.assertList(nodeNames);

		Session sess = (Session)s_sessions.get(sessId);
			// Mirrors the ssh variant, but with the rsh and rcp paths and RSH mode. The username
			// is stored only while startup has not run.
			if (!sess.isStartupDone())
		{
			if ( username != null )
			{
				sess.setUsername(username);
				ClusterLogger.log("Setting username to " + username,
							ClusterLogger.LOG_INFO);
			}
			try {
				setSessionPreferences(sess);
			} catch (RemoteShellFatalException rsfe){
				// Ignore RemoteShellFatalException, No action required
			}
			Assertions.validatePath(sess.getRshPath());
			Assertions.validatePath(sess.getRcpPath());
			sess.setRsh(true);
		}

		//
		// Check for user equivalence between localhost and remote nodes
		//
		ClusterResult clusterResult = null;
		NativeSystem ns = null;
		NodeInfo nodeinfo = null;
		if (nodeNames.length == 1) {
			nodeinfo = sess.getNodeInfo(nodeNames[0]);
			if (nodeinfo != null)
			{
				ns = nodeinfo.getNativeSystem();
			}
			else
			{
			nodeinfo = new NodeInfo(nodeNames[0]);
			nodeinfo.setSessionId(sessId);
			ns = SystemFactory.CreateNativeSystem(sessId,nodeNames[0]);
			nodeinfo.setPaths(sess.getCommands().createInstance(
				ns.m_platId,sess.getRemotePathsLoc()));
			}
			CommandResult res = ns.checkRSHSetup(nodeinfo,username);
			clusterResult = new GenericResult(res);
		}
		else {
			UserEquivCommand[] usrEquivCmds = new UserEquivCommand[nodeNames.length];
			for (int i=0; i<nodeNames.length; i++) {
				nodeinfo = sess.getNodeInfo(nodeNames[i]);
				if (nodeinfo != null)
				{
					ns = nodeinfo.getNativeSystem();
				}
				else
				{
				nodeinfo = new NodeInfo(nodeNames[i]);
				nodeinfo.setSessionId(sessId);
				ns = SystemFactory.CreateNativeSystem(sessId,nodeNames[i]);
				nodeinfo.setNativeSystem(ns);
				nodeinfo.setPaths(sess.getCommands().createInstance(
				ns.m_platId, sess.getRemotePathsLoc()));
				}
				usrEquivCmds[i] = new UserEquivCommand(nodeinfo, username,
						UserEquivCommand.RSH);
			}
			   ClusterManager clusterManager =
		    	  new ClusterManager();
		    clusterResult = clusterManager.submit(usrEquivCmds);
		}

		int status = clusterResult.getStatus();
		Iterator results = clusterResult.getResults();
		if (status == 0) { // No node is down
			return clusterResult;
		}

		String failedNodeList =
					getNodesListStr(clusterResult.getFailedNodes());
		String errorMessage = OiixResourceBundle.getString(
				"oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes",
				"PROV-16027", new String[] { failedNodeList });
		throw new UserEquivalenceException("PROV-16027", errorMessage, results);
	}

	public ClusterResult validateRSHEquivalence(SessionId sessId,
								String[] nodeNames)
								throws FatalException, UserEquivalenceException
	{
		ClusterLogger.log("entering NativeSystem.validateRSHEquivalence()",
									ClusterLogger.LOG_FINER);

		Assertions.assertList(nodeNames);

		Session sess = (Session)s_sessions.get(sessId);
			// Same as the username variant, but no username is stored.
			if (!sess.isStartupDone())
		{
			try {
			        setSessionPreferences(sess);
			} catch (RemoteShellFatalException rsfe){
			}
			Assertions.validatePath(sess.getRshPath());
			Assertions.validatePath(sess.getRcpPath());
			sess.setRsh(true);
		}

		//
		// Check for user equivalence between localhost and remote nodes
		//
		ClusterResult clusterResult = null;
		NativeSystem ns = null;
		NodeInfo nodeinfo = null;
		if (nodeNames.length == 1) {
			nodeinfo = sess.getNodeInfo(nodeNames[0]);
			if (nodeinfo != null)
			{
				ns = nodeinfo.getNativeSystem();
			}
			else
			{
			nodeinfo = new NodeInfo(nodeNames[0]);
			nodeinfo.setSessionId(sessId);
			ns = SystemFactory.CreateNativeSystem(sessId,nodeNames[0]);
			nodeinfo.setPaths(sess.getCommands().createInstance(
				ns.m_platId,sess.getRemotePathsLoc()));
			}
			CommandResult res = ns.checkRSHSetup(nodeinfo);
			clusterResult = new GenericResult(res);
		}
		else {
			UserEquivCommand[] usrEquivCmds = new UserEquivCommand[nodeNames.length];
			for (int i=0; i<nodeNames.length; i++) {
				nodeinfo = sess.getNodeInfo(nodeNames[i]);
				if (nodeinfo != null)
				{
					ns = nodeinfo.getNativeSystem();
				}
				else
				{
				nodeinfo = new NodeInfo(nodeNames[i]);
				nodeinfo.setSessionId(sessId);
				ns = SystemFactory.CreateNativeSystem(sessId,nodeNames[i]);
				nodeinfo.setNativeSystem(ns);
				nodeinfo.setPaths(sess.getCommands().createInstance(
				ns.m_platId, sess.getRemotePathsLoc()));
				}
				usrEquivCmds[i] = new UserEquivCommand(nodeinfo, UserEquivCommand.RSH);
			}
			   ClusterManager clusterManager =
		    	  new ClusterManager();
		    clusterResult = clusterManager.submit(usrEquivCmds);
		}

		int status = clusterResult.getStatus();
		Iterator results = clusterResult.getResults();
		if (status == 0) { // No node is down
			return clusterResult;
		}

		String failedNodeList =
					getNodesListStr(clusterResult.getFailedNodes());
		String errorMessage = OiixResourceBundle.getString(
				"oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes",
				"PROV-16027", new String[] { failedNodeList });
		throw new UserEquivalenceException("PROV-16027", errorMessage, results);
	}

	/**
	 * Tests each node by opening a TCP connection from this machine to port 514. A connection
	 * error marks that node failed, but every node is still tried. Success shows only that
	 * something accepts connections on the port.
	 */
	public ClusterResult checkRSHServer(String[] nodeNames)
								throws FatalException, ClusterException
	{
		ClusterLogger.log("entering NativeSystem.checkRSHServer()",
									ClusterLogger.LOG_FINER);
		Assertions.assertList(nodeNames);

		ClusterResult clusterResult = null;

		Hashtable t = new Hashtable();
		CommandResult result = null;

	    Socket serverSocket = null;
		boolean status = true;
		for (int i=0; i<nodeNames.length; i++) {
			try {
			   serverSocket = new Socket(nodeNames[i], RSH_PORT);
			   result = CommandResult.SUCCESS(nodeNames[i]);
			   result.setResult(new Boolean(true));
			}
			catch (IOException ioe) {
				result = new CommandResult(nodeNames[i]);
				result.setException(new CommandException(nodeNames[i], ioe));
				result.setResult(new Boolean(false));
				status = false;
			}

			t.put(nodeNames[i], result);

			if (serverSocket != null) {
				try {
					serverSocket.close();
				}
				catch (IOException e) {}
			}
		}
		clusterResult = new GenericResult(t);

		// All the nodes have rsh server running.
		if(status)
			return clusterResult;

		// Some nodes did not have the rsh server running - Failed nodes are
		String failedNodeList = getNodesListStr(clusterResult.getFailedNodes());
		String errorMessage = OiixResourceBundle.getString(
				"oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes",
				"PROV-16041", new String[] { failedNodeList, String.valueOf(RSH_PORT) });
		throw new ClusterException("PROV-16041", errorMessage,
						clusterResult.getResults());
	}

	public ClusterResult checkSSHServer(String[] nodeNames)
								throws FatalException, ClusterException
	{
	    return checkSSHServer (nodeNames, -1);
	}

	/**
	 * -1 selects PORT, which is 22 unless setSessionPreferences on this same instance parsed an
	 * SSH_PORT value.
	 */
	public ClusterResult checkSSHServer(String[] nodeNames, int port)
								throws FatalException, ClusterException
	{
		ClusterLogger.log("entering NativeSystem.checkSSHServer()",
									ClusterLogger.LOG_FINER);
		Assertions.assertList(nodeNames);

		ClusterResult clusterResult = null;

		Hashtable t = new Hashtable();
		CommandResult result = null;

	    Socket serverSocket = null;
		boolean status = true;

		// -1 means use the configured ssh port.

		if (-1 == port)
		    port = PORT;

		// Each node is probed in turn, and its result goes into t under the node name.
		for (int i=0; i<nodeNames.length; i++) {
			try {
			   serverSocket = new Socket(nodeNames[i], port);

			   result = CommandResult.SUCCESS(nodeNames[i]);
			   result.setResult(new Boolean(true));
			}
			catch (IOException ioe) {
				result = new CommandResult(nodeNames[i]);
				result.setException(new CommandException(nodeNames[i], ioe));
				result.setResult(new Boolean(false));
				status = false;
			}

			t.put(nodeNames[i], result);

			if (serverSocket != null) {
				try {
					serverSocket.close();
				}
				catch (IOException e) {}
			}
		}
		clusterResult = new GenericResult(t);

		// All the nodes have sshserver running.
		if(status)
			return clusterResult;

		// Some nodes did not have the ssh server running - Failed nodes are
		String failedNodeList = getNodesListStr(clusterResult.getFailedNodes());
		String errorMessage = OiixResourceBundle.getString(
				"oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes",
				"PROV-16040", new String[] { failedNodeList, String.valueOf(port) });
		throw new ClusterException("PROV-16040", errorMessage,
						clusterResult.getResults());
	}


	public ClusterResult getNodesSyncInterval(SessionId sessId, String[] nodeNames)
	throws FatalException, ClusterException
{
	ClusterLogger.log("entering NativeSystem.getNodesSyncInterval()",
						ClusterLogger.LOG_FINER);

	Assertions.assertList(nodeNames);

	// startup runs on the full list, including a local first entry. That entry is then dropped,
	// and the local clock serves as the base time.
	startup(sessId, nodeNames);
	ClusterResult clusterResult = null;
	Session sess = (Session)s_sessions.get(sessId);

	boolean isLocalNode = isLocalNode(nodeNames[0]);
	String localnode = null;
	if (isLocalNode) {
		localnode = nodeNames[0];
		String[] newNodeNames = new String[nodeNames.length - 1];
		System.arraycopy(nodeNames, 1, newNodeNames, 0, nodeNames.length-1);
		nodeNames = newNodeNames;
	}
	NativeSystem ns = null;
	NodeInfo nodeinfo = null;
	
	// A single remaining node is queried directly. Otherwise a DateCommand runs on each node
	// through a ClusterManager.
	if (nodeNames.length == 1) {
		nodeinfo = sess.getNodeInfo(nodeNames[0]);
		ns = nodeinfo.getNativeSystem();
		CommandResult res = ns.getTimeOnNode(nodeinfo);
		clusterResult = new GenericResult(res);
	} 
	else {
		DateCommand[] dateCmds = new DateCommand[nodeNames.length];
		for (int i=0; i<nodeNames.length; i++) {
				nodeinfo = sess.getNodeInfo(nodeNames[i]);
				dateCmds[i] = new DateCommand(nodeinfo);
			}
	       ClusterManager clusterManager =
		  new ClusterManager();
	            clusterResult = clusterManager.submit(dateCmds);
	        }

	int status = clusterResult.getStatus();
	Iterator results = clusterResult.getResults();

	if (status == 0) { // All commands succeeded
		// The base time is this machine's seconds since the epoch when the first node was local,
		// and otherwise the first node's reported time. The reported skew is the largest amount by
		// which the base is ahead of a node; nodes ahead of the base count as 0. For example, base
		// 1000 with nodes at 990 and 1005 gives 10.
		int basetime =  0;
		int i =0;
		// Add local nodes status to the commandResult
		if (isLocalNode) {
			basetime = (int)(System.currentTimeMillis()/1000);
		} 
		else {
			basetime = ((Integer)clusterResult.getResultOnNode(nodeNames[0]).getResult()).intValue();
			i = 1;
		}
		
		int error = 0;
		for(i=0;i<nodeNames.length;i++) {
			int value = ((Integer)clusterResult.getResultOnNode(nodeNames[i]).getResult()).intValue();
			int temp = basetime - value;
			if(temp > 0 && temp > error) {
					error = temp;
			}
		}
	    // The skew is stored as the result under the key 'localhost', followed by each node's own
	    // time result.
	    Hashtable t = new Hashtable();
		CommandResult resultOnNode = CommandResult.SUCCESS("localhost");
		resultOnNode.setResult(new Integer(error));
        t.put("localhost", resultOnNode);
	    while (results.hasNext()) {
                  resultOnNode = (CommandResult)results.next();
                  t.put(resultOnNode.getNodeName(), resultOnNode);
	    }
 	    clusterResult = new GenericResult(t);
            return clusterResult;
       	}

          String failedNodeList = getNodesListStr(clusterResult.getFailedNodes());
       	String errorMessage = OiixResourceBundle.getString(
			"oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes",
			"PROV-16038", new String[] { failedNodeList });
          throw new ClusterException("PROV-16038", errorMessage, results);
 }



	public ClusterResult copyFileToNodes(SessionId sessId, String fileName1,
										String[] nodeNames, String fileName2)
			throws FatalException, RemoteFileOperationException
	{
		ClusterLogger.log("entering NativeSystem.copyFileToNodes()",
								ClusterLogger.LOG_FINER);

		Assertions.assertList(nodeNames);
		try {
			startup(sessId, nodeNames);
		}
		catch (ClusterException e) {
			throw new RemoteFileOperationException(e);
		}
		// The source is checked with validatePath and the destination only with assertName. Both
		// are converted with this local instance's separator.
		Assertions.validatePath(fileName1);
		Assertions.assertName(fileName2);

		fileName1 = getStandardForm(fileName1);
		fileName2 = getStandardForm(fileName2);

		Session sess = (Session)s_sessions.get(sessId);

		//
		// Copy fileName1 from local node to all the remote nodes
		//
		ClusterResult clusterResult = null;
		// The source is always the localhost NodeInfo. One node is copied to directly; several use
		// CopyCommand objects through a ClusterManager.
		if (nodeNames.length == 1) {
			CommandResult res = copyFile (sess.getLocalNodeInfo(), fileName1,
									sess.getNodeInfo(nodeNames[0]), fileName2);
			clusterResult = new GenericResult(res);
		}
		else {
			CopyCommand[] copyCmds = new CopyCommand[nodeNames.length];
			for (int i=0; i<nodeNames.length; i++) {
				copyCmds[i] =
				   new CopyCommand(sess.getLocalNodeInfo(), fileName1,
										sess.getNodeInfo(nodeNames[i]), fileName2);
			}
		       ClusterManager clusterManager =
			    	  new ClusterManager();
	       clusterResult = clusterManager.submit(copyCmds);
		}

		int status = clusterResult.getStatus();
		Iterator results = clusterResult.getResults();

		if (status == 0) { // All commands succeeded
			return clusterResult;
		}

        // PROV-16009 takes four arguments: the source file, the localised 'LOCALHOST' text, the
        // destination file and the failed nodes.
        String failedNodes = getNodesListStr(clusterResult.getFailedNodes());
		Object[] args = new Object[4];
		args[0] = fileName1;
		args[1] = OiixResourceBundle.getString(
				"oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes",
				"LOCALHOST");
		args[2] = fileName2;
		args[3] = failedNodes;
		String errorMessage = OiixResourceBundle.getString(
				"oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes",
				"PROV-16009", args);
        throw new RemoteFileOperationException("PROV-16009",
							errorMessage, results);
	}

	public ClusterResult copyFileBetweenNodes(SessionId sessId,
						String nodeName1, String fileName1,
						String nodeName2, String fileName2)
				throws FatalException, RemoteFileOperationException {
	ClusterLogger.log("entering NativeSystem.copyFileBetweenNodes()",
							ClusterLogger.LOG_FINER);

	Assertions.assertName(nodeName1);
	Assertions.assertName(nodeName2);


	ArrayList nodes = new ArrayList();

	// first collect the remote nodes; their NodeInfo objects exist once startup ran
	if (!nodeName1.equals("localhost")) {
		nodes.add(nodeName1);
			}

	// If both names are 'localhost', startup gets an empty array and only the session-level setup
	// runs.
	if (!nodeName2.equals("localhost")) {
		nodes.add(nodeName2);
	    }

	    // preparing nodes array
	    int size = nodes.size();
	    String[] nodesArr = new String[size];
	    for (int i=0; i < size; i++) {
		nodesArr[i] = (String)nodes.get(i);
	    }

	try {
		startup(sessId, nodesArr);
	    }
	    catch (ClusterException e) {
		throw new RemoteFileOperationException(e);
	    }

	    Session sess = (Session)s_sessions.get(sessId);
	    // Only lower-case 'localhost' selects the local NodeInfo here, unlike isLocalNode. Any
	    // other name, the host's real name included, uses a stored remote NodeInfo.
	    NodeInfo nodeinfo1 = nodeName1.equals("localhost") ? sess.getLocalNodeInfo() : sess.getNodeInfo(nodeName1);
	    NodeInfo nodeinfo2 = nodeName2.equals("localhost") ? sess.getLocalNodeInfo() : sess.getNodeInfo(nodeName2);

	    Assertions.assertName(fileName1);
	    Assertions.assertName(fileName2);

	    fileName1 = getStandardForm(fileName1);
	    fileName2 = getStandardForm(fileName2);

	    // copyFile uses a new RemoteExecutionEngine rather than the session's engine.
	    CommandResult res = copyFile (nodeinfo1, fileName1,
						    nodeinfo2, fileName2);
	    ClusterResult clusterResult = new GenericResult(res);
	    if (res.getStatus() == true) { // Command succeeded
		return(clusterResult);
	    }

	    String errorMessage = OiixResourceBundle.getString(
		"oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes",
		"PROV-16009", new Object[] { fileName1, nodeName1,
					     fileName2, nodeName2 });
	    throw new RemoteFileOperationException("PROV-16009", errorMessage, clusterResult.getResults());
	}

	protected abstract String getDefaultDestDirToExtractFiles()
				throws FatalException
	;

	public ClusterResult extractArchiveOnNode(SessionId sessId,
											String filename,
											String nodename,
											String destdir,
											int cmd, boolean extractModificationTime,
											String unzipCmd)
			throws FatalException,
					RemoteFileOperationException
	{
		ClusterLogger.log("entering NativeSystem.extractArchiveOnNode()",
								ClusterLogger.LOG_FINER);

		Assertions.assertName(nodename);
		try {
            startup(sessId, new String[] {nodename});
		}
		catch (ClusterException e) {
			throw new RemoteFileOperationException(e);
        }

		Assertions.assertName(filename);
		Session sess = (Session)s_sessions.get(sessId);
		// A blank destination falls back to this instance's getDefaultDestDirToExtractFiles, not
		// the target node's.
		if (destdir == null || destdir.trim().length() == 0) {
			destdir = getDefaultDestDirToExtractFiles();
        }
		NodeInfo nodeinfo = sess.getNodeInfo(nodename);
		NativeSystem ns = nodeinfo.getNativeSystem();

		filename = ns.getStandardForm(filename);
		// cmd selects the archive command and also appears in the PROV-16012 message. unzipCmd is
		// passed through to the platform unchanged.
		CommandResult res = ns.extractArchive(filename, nodeinfo, destdir, cmd, extractModificationTime, unzipCmd);
		ClusterResult clusterResult = new GenericResult(res);
		if (res.getStatus() == true) { // command success
			return clusterResult;
        }

		String errorMessage = OiixResourceBundle.getString(
				"oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes",
				"PROV-16012", new Object[]{filename,
				destdir, nodename, String.valueOf(cmd) });
		throw new RemoteFileOperationException("PROV-16012", errorMessage,
							clusterResult.getResults());
	}

	//
	// Creates an archive in scratchPath.
	//
	protected abstract void createArchive(String scratchPath, String dirName,
			String copyListFile, String excludeListFile, Session sess) throws FatalException;

	protected abstract String getTmpArchivePath(String tmpDir);

	/**
	 * The list-file helpers treat -1 as 'entry is not under parentDir' and any non-negative value
	 * as under it.
	 */
	protected abstract int findIndexOf(String parentDir, String filePath);

	//
	// This will create a temporary copy of the list file with the
	// paths made relative to pathName.
	//
	protected String getListFileWithRelPaths(
			String pathName, String listFile,
			String tmpDir)
		throws FatalException
	{
		// Writes a temporary copy of listFile into tmpDir in which matching entries lose their
		// first pathName.length() characters. For example, with pathName '/u01/app/', the entry
		// '/u01/app/bin/x' becomes 'bin/x'. Entries that become blank are dropped. When nothing is
		// written, null is returned; callers treat that as an empty list.
		ClusterLogger.log("constructing a listFile with files relative to: " +
							pathName);

		pathName = OiixPathOps.getStandardForm(pathName);
		listFile = OiixPathOps.getStandardForm(listFile);
		tmpDir = OiixPathOps.getStandardForm(tmpDir);
		String scratchFileName = null;

		BufferedReader bufRead = null;
		PrintWriter out = null;
		String filePath = null;
		int nEntries = 0;
		try {
			bufRead = new BufferedReader(new FileReader(listFile));
			filePath = bufRead.readLine();
			if (filePath != null) {
				filePath = OiixPathOps.getStandardForm(filePath.trim());
				// create a tmpListFile
				File copyListFile = new File(listFile);
				// Create a temporary file
				copyListFile = File.createTempFile(
							copyListFile.getName() + "Rel" + getTimeStamp(),
							null, new File(tmpDir));

				// createTempFile adds a unique part to the prefix, and the null suffix gives
				// '.tmp'.
				scratchFileName = copyListFile.getAbsolutePath();
				ClusterLogger.log("Creating a temporary listFile " +
										scratchFileName);
				out = new PrintWriter(
					  new FileOutputStream(scratchFileName,false),true);

				// The first entry decides the mode. If it is not under pathName, the prefix
				// becomes './', so later entries that match './' lose two characters and the rest
				// are copied as they are.
				if (findIndexOf(pathName, filePath) < 0) {
					ClusterLogger.log("List file has the relative paths.", ClusterLogger.LOG_FINER);
					pathName = "./";
				}
				else {
					ClusterLogger.log("List file has the absolute paths.", ClusterLogger.LOG_FINER);
				}

				int replaceLen = pathName.length();
				int index = findIndexOf(pathName, filePath);
				String line = (index == -1) ? filePath
										: filePath.substring(replaceLen);
				if (!line.equals("")) {
					ClusterLogger.log(line, ClusterLogger.LOG_FINEST);
					out.println(line);
					nEntries++;
				}
				while ((filePath = bufRead.readLine()) != null) {
					filePath = OiixPathOps.getStandardForm(filePath.trim());
					index = findIndexOf(pathName, filePath);
					line = (index == -1) ? filePath
										: filePath.substring(replaceLen);
					if (!line.equals("")) {
						ClusterLogger.log(line, ClusterLogger.LOG_FINEST);
						out.println(line);
						nEntries++;
					}
				}
			}
		}
		catch (IOException ie) {
			ClusterLogger.log(ie.getMessage(), ClusterLogger.LOG_SEVERE);
			// An IOException is rethrown as FatalException with only its message, after the
			// finally block has closed both streams.
			throw new FatalException(ie.getMessage());
		}
		finally {
			if (bufRead != null) {
				try {
					bufRead.close();
				}
				catch(IOException ignore) {}
			}
			if (out != null)
				out.close();
		}

		if (nEntries == 0) {
			return null;
		}
		return scratchFileName;
	}

	//
	// This API is to handle files with relative paths.  This will
	// create a temporary copyListFile with absolute paths.
	//
	protected String getListFileWithAbsolutePaths(
			String pathName, String listFile,
			String tmpDir, int pathtype)
		throws FatalException {

		// Files that already hold absolute paths are returned unchanged. Otherwise the first entry
		// decides: if it is not under pathName, every entry is prefixed with pathName in a temp
		// copy, so 'bin/x' under '/u01/app/' becomes '/u01/app/bin/x'. If it is under pathName,
		// the original name is returned. An empty file gives null.
		ClusterLogger.log("entering NativeSystem.getListFileWithAbsolutePaths()",
								ClusterLogger.LOG_FINER);

		if (pathtype == ABSOLUTE_PATHS) {
			return listFile;
		}

		pathName = OiixPathOps.getStandardForm(pathName);
		listFile = OiixPathOps.getStandardForm(listFile);
		tmpDir = OiixPathOps.getStandardForm(tmpDir);
		String scratchFileName = null;

		BufferedReader bufRead = null;
		PrintWriter out = null;
		String filePath = null;
		try {
			bufRead = new BufferedReader(new FileReader(listFile));
			filePath = bufRead.readLine();
			if (filePath != null) {
				filePath = OiixPathOps.getStandardForm(filePath.trim());
				scratchFileName = listFile;
				if (findIndexOf(pathName, filePath) < 0) {
					ClusterLogger.log("List file has relative paths.",
								ClusterLogger.LOG_FINER);
					// create a tmpListFile
					File copyListFile = new File(listFile);
					// Create a temporary file
					copyListFile = File.createTempFile(
							copyListFile.getName() + "Abs" + getTimeStamp(),
							null, new File(tmpDir));

					scratchFileName = copyListFile.getAbsolutePath();
					ClusterLogger.log("Creating a temporary listFile " +
											scratchFileName);
					out = new PrintWriter(
						  new FileOutputStream(scratchFileName,false),true);

					String line = pathName + filePath;
					ClusterLogger.log(line, ClusterLogger.LOG_FINEST);
					out.println(line);
					while ((filePath = bufRead.readLine()) != null) {
						filePath = OiixPathOps.getStandardForm(filePath.trim());
						line = pathName + filePath;
						ClusterLogger.log(line, ClusterLogger.LOG_FINEST);
						out.println(line);
					}
				}
				else {
					ClusterLogger.log("List file has the absolute paths.", ClusterLogger.LOG_FINER);
				}
			}
		}
		catch (IOException ie) {
			ClusterLogger.log(ie.getMessage(), ClusterLogger.LOG_SEVERE);
			throw new FatalException(ie.getMessage());
		}
		finally {
			if (bufRead != null) {
				try {
					bufRead.close();
				}
				catch(IOException ignore) {}
			}
			if (out != null) {
				out.close();
			}
		}

		return scratchFileName;
	}

	//
	// Validates if the file contains only relative paths or only absolute
	// paths.
	//
	// Returns RELATIVE_PATHS, ABSOLUTE_PATHS, or -1 for an empty file.
	// Throws exception on validation failure.
	//
	private int validateListFile(String parentDir, String listFile)
		throws FatalException {

		ClusterLogger.log("entering NativeSystem.validateListFile()",
								ClusterLogger.LOG_FINER);


		BufferedReader bufRead = null;
		int nRelative = 0;
		int nAbsolute = 0;
		String filePath = null;
		try {
			bufRead = new BufferedReader(new FileReader(listFile));
			while ((filePath = bufRead.readLine()) != null) {
				// Every line, blank ones included, is counted as one kind. A file mixing both
				// kinds throws PROV-16033 with the two counts, for example 3 relative and 2
				// absolute.
				if (findIndexOf(parentDir, filePath) == -1) {
					nRelative++;
				}
				else {
					nAbsolute++;
				}
			}
		}
		catch (IOException ie) {
			ClusterLogger.log(ie.getMessage(), ClusterLogger.LOG_SEVERE);
			throw new FatalException(ie.getMessage());
		}
		finally {
			if (bufRead != null) {
				try {
					bufRead.close();
				}
				catch(IOException ignore) {}
			}
		}

		// Return status
		if (nRelative > 0 && nAbsolute > 0) {
			String errMsg = OiixResourceBundle.getString(
					"oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes",
					"PROV-16033", new String[] {listFile,
					String.valueOf(nRelative), String.valueOf(nAbsolute)});
			ClusterLogger.log(errMsg, ClusterLogger.LOG_SEVERE);
			throw new FatalException(errMsg);
		}

		if (nRelative > 0) {
			return RELATIVE_PATHS;
		}

		if (nAbsolute > 0) {
			return ABSOLUTE_PATHS;
		}

		return -1;
	}

	/**
	 * Builds one shell string: a subshell that changes to parentDir, then the quoted ZIP_PATH with
	 * its arguments and the quoted archive name. Next comes '*' with the include option and list,
	 * or '*' alone when there is no list, then the exclude option and list if there is one. The
	 * parentheses keep the cd from changing the directory of the shell that runs it.
	 */
	protected String getZipCommand(String archive,
			String parentDir, String copyListFile,
			String exclListFile, Paths paths) {

		String cmd = "";

		if (parentDir != null) {
			cmd = "(cd " + quoteShellArg(parentDir) + " && ";
		}
		else {
			cmd = "(" ;
		}

		String excllist = getList(exclListFile);
		String incllist = getList(copyListFile);
		cmd = cmd
			+ "'" + paths.getValue("ZIP_PATH") + "' "
			+ paths.getValue("ZIP_ARGS") + " " + quoteShellArg(archive) + " "
			+ " " + ((incllist != null)
				? ("* " + paths.getValue("ZIP_INCLUDE_ARGS") + " " + incllist)
				: "*") + " "
			+ (excllist!= null ? (paths.getValue("ZIP_EXCLUDE_ARGS")
											+ " " + excllist) : "")
			+ " " + ")"
			;

		return cmd;
	}

	/**
	 * Wraps arg in single quotes and turns each embedded quote into the sequence quote, backslash,
	 * quote, quote, which closes, escapes and reopens. For example, it's becomes 'it'\''s', which
	 * the shell reads back as it's.
	 */
	protected static String quoteShellArg(String arg) {
		StringBuffer sb = new StringBuffer("'");
		for (int i = 0; i < arg.length(); i++) {
			char c = arg.charAt(i);
			if (c == '\'') {
				sb.append("'\\''");
			}
			else {
				sb.append(c);
			}
		}
		sb.append('\'');
		return sb.toString();
	}

	/**
	 * Joins the list entries, each quoted for the shell, with trailing spaces, for example
	 * "'a' 'b' ". A read error returns
	 * whatever was read so far, and an empty result returns null.
	 */
	private String getList(String listFile) {
		if (listFile == null) {
			return null;
		}

		BufferedReader bufRead = null;
		String filePath = null;
		StringBuffer buff = new StringBuffer();
		try {
			bufRead = new BufferedReader(new FileReader(listFile));
			while ((filePath = bufRead.readLine()) != null) {
				// Each line is converted to '/' separators before it is quoted.
				buff.append(quoteShellArg(OiixPathOps.getStandardForm(filePath)));
				buff.append(" ");
			}
		}
		catch (IOException ie) {
			ClusterLogger.log(ie.getMessage(), ClusterLogger.LOG_SEVERE);
		}
		finally {
			if (bufRead != null) {
				try {
					bufRead.close();
				}
				catch(IOException ignore) {}
			}
		}

		if (buff.length() > 0) {
			return buff.toString();
		}
		return null;
	}

	public ClusterResult copyListedPathsToNodes(
                        SessionId sessId, String[] nodeNames, String dirName,
                        String copyListFile, String excludeListFile,
                        String tmpDir, boolean create)
                throws FatalException, RemoteFileOperationException
        {
                ClusterLogger.log(
			"entering NativeSystem.copyListedPathsToNodes()",
                        ClusterLogger.LOG_FINER);

                Assertions.assertList(nodeNames);
                try {
                        startup(sessId, nodeNames);
                }
                catch (ClusterException e) {
                        throw new RemoteFileOperationException(e);
                }

                // Chooses and checks a local temp directory and makes the exclude and copy lists
                // relative to dirName. It then zips the listed files into one local archive,
                // copies and extracts it on each node, and deletes the archive and temp lists
                // before looking at the status.
                Session sess = (Session)s_sessions.get(sessId);

                /* scratch path is set to local node's scratch path as default */
                boolean bCreate = false;

                // A caller-supplied tmpDir is created if needed, and bCreate makes it also go to
                // the per-node copy. A null or blank tmpDir uses the local scratch path chosen by
                // startup and the shorter copy call.
                if (tmpDir == null) {
                        tmpDir = sess.getLocalNodeInfo().getScratchPath();
		} else if (tmpDir.trim().length() == 0) {
			tmpDir = sess.getLocalNodeInfo().getScratchPath();
                } else {
			File dir = new File(tmpDir);
			dir.mkdirs();
			bCreate = true;
                }

		Assertions.isDirWritable(tmpDir);

		// A blank destination uses the platform default. Otherwise a missing trailing separator is
		// added, and only in that case is the path passed to validatePath.
		if (dirName == null || dirName.trim().length() == 0) {
	                dirName = getDefaultDestDirToExtractFiles();
		} else if (!dirName.endsWith(getFileSeparator())) {
			dirName += getFileSeparator();
	                Assertions.validatePath(dirName);
		}
		dirName = getStandardForm(dirName);

                /* create exclude list file with relative paths */
		String newExclListFile = null;
                if (excludeListFile != null) {
                	Assertions.canRead(excludeListFile);
			// Form a new exclude list file with relative paths
			newExclListFile = getListFileWithRelPaths(
					dirName, excludeListFile, tmpDir);
			excludeListFile = newExclListFile;
                }

                /* create copy list file with relative paths */
		String newCopyListFile = null;
		// The copy list is required: an unreadable file fails canRead, and a list with no entries
		// throws PROV-16001.
		Assertions.canRead(copyListFile);
		// Form a new copy list file with relative paths
		newCopyListFile = getListFileWithRelPaths(
				dirName, copyListFile, tmpDir);
                if (newCopyListFile == null) { // the list file has no entries
                        throw new FatalException("PROV-16001",
                                        OiixResourceBundle.getString(
              "oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes", "PROV-16001"));
                }
                copyListFile = newCopyListFile;

		String scratchPath = getTmpArchivePath(tmpDir);

                // If archiving fails, the partial archive and both temp lists are removed before
                // the exception is rethrown.
                try {
                	createArchive(scratchPath, dirName,
                			copyListFile, excludeListFile, sess);
		}
                catch (FatalException fe) {
			(new File(scratchPath)).delete();
			if (newExclListFile != null) {
				(new File(newExclListFile)).delete();
			}
			if (newCopyListFile != null) {
				(new File(newCopyListFile)).delete();
			}
                	throw fe;
	        }

                ClusterResult clusterResult = null;
                NativeSystem ns = null;

                NodeInfo nodeinfo = null;

                // The archive command is chosen for the remote nodes' platform, not for this
                // machine.
                int cmd = getArchiveCommandToBeUsed(
				sess.getRemoteNodesPlatform());

                if (nodeNames.length == 1) {
                        nodeinfo = sess.getNodeInfo(nodeNames[0]);
                        ns = nodeinfo.getNativeSystem();
			CommandResult res = null;
			// The true argument is extractModificationTime, so this method always keeps
			// modification times.
			if (bCreate) {
	                        res = ns.copyAndExtractArchive(
                                        scratchPath, nodeinfo, dirName,
                                        create, cmd, true, tmpDir);
			} else {
				res = ns.copyAndExtractArchive(
					scratchPath, nodeinfo, dirName,
					create, cmd, true);
			}

                        clusterResult = new GenericResult(res);
                } else {
                        CopyAndExtractCommand[] cmds =
                                new CopyAndExtractCommand[nodeNames.length];
                        for (int i=0; i<nodeNames.length; i++) {
                                nodeinfo = sess.getNodeInfo(nodeNames[i]);
				if (bCreate) {
					cmds[i] = new CopyAndExtractCommand
						(scratchPath, nodeinfo, dirName,
						 create, cmd, true, tmpDir);
				} else {
					cmds[i] = new CopyAndExtractCommand
						(scratchPath, nodeinfo, dirName,
						 create, cmd, true);
				}
                        }

		       ClusterManager clusterManager =
			  new ClusterManager();
	    clusterResult = clusterManager.submit(cmds);
                }

		int status = clusterResult.getStatus();
                Iterator results = clusterResult.getResults();

                /* delete the archive, exclude list file and copy list file*/
                (new File(scratchPath)).delete();
                if (newExclListFile != null) {
                        (new File(newExclListFile)).delete();
                }
                if (newCopyListFile != null) {
                        (new File(newCopyListFile)).delete();
                }

                if (status == 0) { // All commands succeeded
                        return clusterResult;
                }

                String failedNodes = getNodesListStr(clusterResult.getFailedNodes());
                String errorMessage = OiixResourceBundle.getString(
                                "oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes",
                                "PROV-16013", new Object[] { dirName, failedNodes });
                throw new RemoteFileOperationException("PROV-16013",
                                                        errorMessage, results);
        }

	//
	// Overridden in the respective platform class to determine the
	// appropriate command to use in copy and extract command.
	protected abstract int getArchiveCommandToBeUsed(int platformId);


	public ClusterResult copyDirToNodes(SessionId sessId,String[] nodeNames,
			String srcDir, String destDir, String excludeListFile,
			String tmpDir, boolean create)
		throws FatalException, RemoteFileOperationException
	{
		// Delegates with extractModificationTime set to true.
		return copyDirToNodes(sessId, nodeNames, srcDir, destDir,
				excludeListFile, tmpDir, create, true);
	}

	public ClusterResult copyDirToNodes(SessionId sessId,String[] nodeNames,
			String srcDir, String destDir, String excludeListFile,
			String tmpDir, boolean create, boolean extractModificationTime)
		throws FatalException, RemoteFileOperationException
	{
		ClusterLogger.log("entering NativeSystem.copyDirToNodes()",
								ClusterLogger.LOG_FINER);

		Assertions.assertList(nodeNames);
		try {
			startup(sessId, nodeNames);
		}
		catch (ClusterException e) {
			throw new RemoteFileOperationException(e);
		}

		Session sess = (Session)s_sessions.get(sessId);

		/* scratch path is set to local node's scratch path as default */
		boolean bCreate = false;
		if (tmpDir == null) {
			tmpDir = sess.getLocalNodeInfo().getScratchPath();
		} else if (tmpDir.trim().length() == 0) {
			tmpDir = sess.getLocalNodeInfo().getScratchPath();
		} else {
			File dir = new File(tmpDir);
			dir.mkdirs();
			bCreate = true;
		}

		Assertions.isDirWritable(tmpDir);

		// srcDir must pass Assertions.assertHome. A null destDir reuses the source path on the
		// nodes.
		Assertions.assertHome(srcDir);
		if (destDir == null) {
			destDir = srcDir;
		}

		// srcDir is listed only when it lacked a trailing separator. In that case an empty
		// directory just creates destDir on every node and returns that result.
		if (!srcDir.endsWith(getFileSeparator())) {
			srcDir += getFileSeparator();
			File f = new File(srcDir);
			int nFiles = f.listFiles().length;
			/*
			 * If srcDir does not have any files then call createDirInNodes.
			 */
			if (nFiles == 0) {
				return createDirInNodes(sessId,nodeNames,destDir);
			}
		}

		// create exclude list file with relative paths
		String newExclListFile = null;
		if (excludeListFile != null) {
			Assertions.canRead(excludeListFile);
			// Form a new exclude list file with relative paths
			newExclListFile = getListFileWithRelPaths(
					srcDir, excludeListFile, tmpDir);
			excludeListFile = newExclListFile;
		}

		/* Create the archive on the local node and then deploy it on the
		 * target nodes.
		 */

		String scratchPath = getTmpArchivePath(tmpDir);
		try {
			// A null copy list archives the whole of srcDir, minus any excluded entries.
			createArchive(
					scratchPath, srcDir, null, excludeListFile, sess);
		}
		catch (FatalException fe) {
			(new File(scratchPath)).delete();
			if (newExclListFile != null) {
				(new File(newExclListFile)).delete();
			}
			throw fe;
		}

		int cmd = getArchiveCommandToBeUsed(sess.getRemoteNodesPlatform());

		ClusterResult clusterResult = null;
		NativeSystem ns = null;
		NodeInfo nodeinfo = null;
		if (nodeNames.length == 1) {
			nodeinfo = sess.getNodeInfo(nodeNames[0]);
			ns = nodeinfo.getNativeSystem();
			CommandResult res = null;
			if (bCreate) {
				res = ns.copyAndExtractArchive(scratchPath, nodeinfo,
					destDir, create, cmd, extractModificationTime, tmpDir);
			} else {
				res = ns.copyAndExtractArchive(scratchPath, nodeinfo,
					destDir, create, cmd, extractModificationTime);
			}

			clusterResult = new GenericResult(res);
		}
		else {
			CopyAndExtractCommand[] cmds =
					new CopyAndExtractCommand[nodeNames.length];
			for (int i=0; i<nodeNames.length; i++) {
				nodeinfo = sess.getNodeInfo(nodeNames[i]);
				if (bCreate) {
					cmds[i] = new CopyAndExtractCommand
						(scratchPath, nodeinfo, destDir,
						 create, cmd, extractModificationTime, tmpDir);
				} else {
					cmds[i] = new CopyAndExtractCommand
					(scratchPath, nodeinfo, destDir, create, cmd,
						extractModificationTime);
				}
			}

	       ClusterManager clusterManager =
		  new ClusterManager();
	    clusterResult = clusterManager.submit(cmds);
		}

		int status = clusterResult.getStatus();
		Iterator results = clusterResult.getResults();

		/* delete the archive and the exclude list file */
		(new File(scratchPath)).delete();
		if (newExclListFile != null) {
			(new File(newExclListFile)).delete();
		}

		if (status == 0) { // All commands succeeded
			return clusterResult;
		}

		// The message shows srcDir with the trailing separator added above.
		String failedNodes = getNodesListStr(clusterResult.getFailedNodes());
		String errorMessage = OiixResourceBundle.getString(
				"oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes",
				"PROV-16013", new Object[] { srcDir, failedNodes });
		throw new RemoteFileOperationException("PROV-16013",
                            										errorMessage, results);
	}

	public ClusterResult copyDirFromNodes(SessionId sessId,String[] nodeNames,
			String srcDir, String destDir, String tmpDir,
			boolean extractModificationTime)
		throws FatalException, RemoteFileOperationException
	{
		ClusterLogger.log("entering NativeSystem.copyDirFromNodes()",
								ClusterLogger.LOG_FINER);

		Assertions.assertList(nodeNames);
		try {
			startup(sessId, nodeNames);
		}
		catch (ClusterException e) {
			throw new RemoteFileOperationException(e);
		}

		// A blank tmpDir becomes null, and a non-blank one is created locally. No default scratch
		// path is substituted, unlike the copy-to methods.
		if (tmpDir != null) {
			if (tmpDir.trim().length() == 0) {
				tmpDir = null;
			} else {
				File dir = new File(tmpDir);
				dir.mkdirs();
			}
		}

		Assertions.assertName(srcDir);
		if (destDir==null) {
			destDir = srcDir;
		}

		Session sess = (Session)s_sessions.get(sessId);
		ClusterResult clusterResult = null;
		NativeSystem ns = null;
		NodeInfo nodeinfo = null;
		if (nodeNames.length == 1) {
			nodeinfo = sess.getNodeInfo(nodeNames[0]);
			ns = nodeinfo.getNativeSystem();
			CommandResult res = ns.copyDirFromNode(nodeinfo, srcDir,
					      destDir, extractModificationTime, tmpDir);
			clusterResult = new GenericResult(res);
		}
		else {
			CopyDirFromNodeCommand[] cmds =
						new CopyDirFromNodeCommand[nodeNames.length];
			for (int i=0; i<nodeNames.length; i++) {
				nodeinfo = sess.getNodeInfo(nodeNames[i]);
				cmds[i] = new CopyDirFromNodeCommand(nodeinfo, srcDir, destDir,
				                                     extractModificationTime,tmpDir);
			}
		       ClusterManager clusterManager =
			  new ClusterManager();
		    clusterResult = clusterManager.submit(cmds);
		}

		int status = clusterResult.getStatus();
		Iterator results = clusterResult.getResults();
		if (status == 0) { // All commands succeeded
			return clusterResult;
		}

		// Failure throws PROV-16013 with an empty message, so only the per-node results describe
		// the error.
		throw new RemoteFileOperationException("PROV-16013", "", results);
	}

	/**
	 * Create a directory at a specified path on a specified set of nodes.
	 *
	 * @param sessionId The current session id.
	 * @param nodeNames The nodes to be operated upon
	 * @param dirName The path of the directory that is to be created
	 * @return ClusterResult - The result of the remote command results.
	 * @exception FatalException, RemoteFileOperationException
	 */
	public ClusterResult createDirInNodes(SessionId sessId,
							String[] nodeNames, String dirName)
			throws FatalException, RemoteFileOperationException
	{
		ClusterLogger.log("entering NativeSystem.createDirInNodes()",
															ClusterLogger.LOG_FINER);
		Assertions.assertList(nodeNames);
		try {
			startup(sessId, nodeNames);
		}
		catch (ClusterException e) {
			throw new RemoteFileOperationException(e);
		}

		Assertions.assertName(dirName);

		// Converted with this local instance's separator. A single node is handled directly,
		// several through CreateDirCommand objects.
		dirName = getStandardForm(dirName);
		Session sess = (Session)s_sessions.get(sessId);

		ClusterResult clusterResult = null;
		NativeSystem ns = null;
		NodeInfo nodeinfo = null;
		if (nodeNames.length == 1) {
			nodeinfo = sess.getNodeInfo(nodeNames[0]);
			ns = nodeinfo.getNativeSystem();
			CommandResult res = ns.createDir(nodeinfo, dirName);
			clusterResult = new GenericResult(res);
		}
		else {
			CreateDirCommand[] cmds = new CreateDirCommand[nodeNames.length];
			for (int i=0; i<nodeNames.length; i++) {
				nodeinfo = sess.getNodeInfo(nodeNames[i]);
				cmds[i] = new CreateDirCommand(nodeinfo, dirName);
			}
		       ClusterManager clusterManager =
			  new ClusterManager();
		    clusterResult = clusterManager.submit(cmds);
		}

		int status = clusterResult.getStatus();
		Iterator results = clusterResult.getResults();

		if (status == 0) { // All commands succeeded
			return clusterResult;
		}

		String failedNodes = getNodesListStr(clusterResult.getFailedNodes());
		String errorMessage = OiixResourceBundle.getString(
				"oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes",
				"PROV-16014", new String[] { dirName, failedNodes });
		throw new RemoteFileOperationException("PROV-16014", errorMessage,
																						results);
	}

	public ClusterResult createListedDirsOnNodes(SessionId sessId,
										String[] nodeNames,
										String createListFile,
										String parentDir,
										String tmpDir)
			throws FatalException, RemoteFileOperationException
	{
		ClusterLogger.log("entering NativeSystem.createListedDirsOnNodes()",
								ClusterLogger.LOG_FINER);

		Assertions.assertList(nodeNames);
		try {
			startup(sessId, nodeNames);
		}
		catch (ClusterException e) {
			throw new RemoteFileOperationException(e);
		}

		Session sess = (Session)s_sessions.get(sessId);

		// The platform may reject the local Paths first, and then the list file must be readable.
		checkCreateListedDirPrereqs(sess.getLocalPaths());

		Assertions.canRead(createListFile);

		/* Scratch path is set to the local node's scratch path as default */
		boolean bCreate = false;
		if (tmpDir == null) {
			tmpDir = sess.getLocalNodeInfo().getScratchPath();
		} else if (tmpDir.trim().length() == 0) {
			tmpDir = sess.getLocalNodeInfo().getScratchPath();
		} else {
			File dir = new File(tmpDir);
			dir.mkdirs();
			bCreate = true;
		}

		Assertions.isDirWritable(tmpDir);

		String newCreateListFile = null;
		// With parentDir, the list is checked for a single path style and relative entries are
		// turned into absolute ones in a temp copy. Without parentDir the list is sent unchanged.
		if (parentDir != null) {
			if (!parentDir.endsWith(getFileSeparator())) {
				parentDir += getFileSeparator();
			}

			// validate the list file for relative and absolute paths
			int pathtype = validateListFile(parentDir, createListFile);

			// Form a new list file of absolute paths
			newCreateListFile = getListFileWithAbsolutePaths(
					parentDir, createListFile, tmpDir, pathtype);
			createListFile = newCreateListFile;
		}

		ClusterResult clusterResult = null;
		NativeSystem ns = null;
		NodeInfo nodeinfo = null;
		if (nodeNames.length == 1) {
			CommandResult res = null;
			nodeinfo = sess.getNodeInfo(nodeNames[0]);
			ns = nodeinfo.getNativeSystem();
			if (bCreate)
				res = ns.createListedDirs(nodeinfo, createListFile, tmpDir);
			else
				res = ns.createListedDirs(nodeinfo, createListFile);

			clusterResult = new GenericResult(res);
		}
		else {
			CreateListedDirsCommand[] cmds =
							new CreateListedDirsCommand[nodeNames.length];
			for (int i=0; i<nodeNames.length; i++) {
				nodeinfo = sess.getNodeInfo(nodeNames[i]);
				if (bCreate)
					cmds[i] = new CreateListedDirsCommand(nodeinfo, createListFile, tmpDir);
				else
					cmds[i] = new CreateListedDirsCommand(nodeinfo, createListFile);
			}
		       ClusterManager clusterManager =
			  new ClusterManager();
		    clusterResult = clusterManager.submit(cmds);
		}

		int status = clusterResult.getStatus();
		Iterator results = clusterResult.getResults();

		if (newCreateListFile != null) {
			(new File(newCreateListFile)).delete();
		}

		if (status == 0) { // All commands succeeded
			return clusterResult;
		}

		String failedNodes = getNodesListStr(clusterResult.getFailedNodes());
		String errorMessage = OiixResourceBundle.getString(
				"oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes",
				"PROV-16028", new String[] { createListFile, failedNodes });
		throw new RemoteFileOperationException("PROV-16028", errorMessage,
																						results);
	}

	/**
	 * Find out if a directory path is writable.
	 *
	 * @param sessionId The current session id.
	 * @param nodeName The node to be operated upon
	 * @param path The path of the directory
	 * @return ClusterResult - The result of the remote command results.
	 * @exception FatalException, RemoteFileOperationException
	 */
	public ClusterResult isDirWritable(SessionId sessId, String node,
										String dir)
			throws FatalException, RemoteFileOperationException
	{
		ClusterLogger.log("entering NativeSystem.isDirWritable()",
									ClusterLogger.LOG_FINER);

		Assertions.assertName(node);
		try {
			startup(sessId, new String[] {node});
		}
		catch (ClusterException e) {
			throw new RemoteFileOperationException(e);
		}
		Assertions.assertName(dir);

		Session sess = (Session)s_sessions.get(sessId);
		NodeInfo nodeinfo = sess.getNodeInfo(node);
		NativeSystem ns = nodeinfo.getNativeSystem();

		dir = ns.getStandardForm(dir);

		// If the directory does not exist, check that it can be created.
		CommandResult res = ns.pathExists(nodeinfo, dir, PTYPE_PATH);
		if (((Boolean)res.getResult()).booleanValue()) {
			res = ns.pathExists(nodeinfo, dir, PTYPE_DIR_WR);
		}
		else {
			// The probe directory is removed right away, non-recursively and keeping parents, so
			// the result reflects only whether createDir succeeded.
			res = ns.createDir(nodeinfo, dir);
			ns.removeDir(nodeinfo, dir, false, false);
		}

		ClusterResult clusterResult = new GenericResult(res);
		if (res.getStatus() == true) { // Command succeeded
			return clusterResult;
		}

		String errorMessage = OiixResourceBundle.getString(
				"oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes",
				"PROV-16019", new String[] { dir, node });
        throw new RemoteFileOperationException("PROV-16019",
							errorMessage, clusterResult.getResults());
	}

	public ClusterResult pathExistsOnNode(SessionId sessId, String node,
										String path, int pathType)
			throws FatalException, RemoteFileOperationException
	{
		ClusterLogger.log("entering NativeSystem.pathExistsOnNode()",
													ClusterLogger.LOG_FINER);

		Assertions.assertName(node);
		try {
			startup(sessId, new String[] {node});
		}
		catch (ClusterException e) {
			throw new RemoteFileOperationException(e);
		}
		Assertions.assertName(path);

		Session sess = (Session)s_sessions.get(sessId);
		NodeInfo nodeinfo = sess.getNodeInfo(node);
		NativeSystem ns = nodeinfo.getNativeSystem();
		path = ns.getStandardForm(path);

		CommandResult res = ns.pathExists(nodeinfo, path, pathType);
		ClusterResult clusterResult = new GenericResult(res);
		// A check that ran without an exception returns normally, even when its result is false.
		if (res.getException() == null) { // Command succeeded
			return clusterResult;
		}

		String errorMessage = "";
		// Failures for PTYPE_DIR_WR use the writability message PROV-16019; every other path type
		// uses PROV-16016.
		if (pathType == PTYPE_DIR_WR) {
			errorMessage = OiixResourceBundle.getString(
					"oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes",
					"PROV-16019", new String[] { path, node });
            throw new RemoteFileOperationException("PROV-16019", errorMessage,
    				  										clusterResult.getResults());
		}
		errorMessage = OiixResourceBundle.getString(
				"oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes",
				"PROV-16016", new String[] { path, node });
        throw new RemoteFileOperationException("PROV-16016",
  							errorMessage, clusterResult.getResults());
	}

	/**
	 * Deletes a directory on multiple nodes. The extension can test to see if
	 * the directory has files present in it or not based on the boolean
	 * parameter.
	 *
	 * @param sessionId The current session id.
	 * @param nodeNames The nodes to be operated upon
	 * @param dirName The path of the directory that is to be deleted
	 * @param recurse is true if files and sub-directories are to be deleted.
	 * @param deleteEmptyParent is true if empty parent directory to be deleted.
	 * @return ClusterResult - The result of the remote command results.
	 * @exception FatalException, RemoteFileOperationException
	 */
	public ClusterResult removeDirFromNodes(SessionId sessId, String[] nodeNames,
							 String dirName, boolean recurse, boolean deleteEmptyParent)
			throws FatalException, RemoteFileOperationException
	{
		ClusterLogger.log("entering NativeSystem.removeDirRecurseFromNodes()",
								ClusterLogger.LOG_FINER);

		Assertions.assertList(nodeNames);
		try {
			startup(sessId, nodeNames);
		}
		catch (ClusterException e) {
			throw new RemoteFileOperationException(e);
		}

		Assertions.assertName(dirName);

		dirName = getStandardForm(dirName);

		Session sess = (Session)s_sessions.get(sessId);

		NativeSystem ns = null;
		ClusterResult clusterResult = null;
		NodeInfo nodeinfo = null;
		if (nodeNames.length == 1) {
			nodeinfo = sess.getNodeInfo(nodeNames[0]);
			ns = nodeinfo.getNativeSystem();
			CommandResult res = ns.removeDir(nodeinfo, dirName,
													recurse, deleteEmptyParent);
			clusterResult = new GenericResult(res);
		}
		else {
			RemoveDirCommand[] cmds = new RemoveDirCommand[nodeNames.length];
			for (int i=0; i<nodeNames.length; i++) {
				nodeinfo = sess.getNodeInfo(nodeNames[i]);
				cmds[i] = new RemoveDirCommand(nodeinfo, dirName,
													recurse, deleteEmptyParent);
			}
		       ClusterManager clusterManager =
			  new ClusterManager();
		    clusterResult = clusterManager.submit(cmds);
		}

		int status = clusterResult.getStatus();
		Iterator results = clusterResult.getResults();
		if (status == 0) { // All commands succeeded
			return clusterResult;
		}

		String failedNodes = getNodesListStr(clusterResult.getFailedNodes());
		String errorMessage = OiixResourceBundle.getString(
				"oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes",
				"PROV-16015", new String[] { dirName, failedNodes });
		throw new RemoteFileOperationException("PROV-16015", errorMessage,
                            results);
	}

	/**
	 * Deletes a specific file on a list of remote nodes.
	 *
	 * @param sessionId The current session id.
	 * @param nodeNames The nodes to be operated upon
	 * @param file The path of the file that is to be delete
	 * @return ClusterResult - The result of the remote command results.
	 * @exception FatalException, RemoteFileOperationException
	 */
	public ClusterResult removeFileFromNodes(SessionId sessId,
							String[] nodeNames, String filename)
			throws FatalException, RemoteFileOperationException
	{
	    // Delegates with asNormalUser set to true.
	    return removeFileFromNodes (sessId, nodeNames, filename, true);
	}

	/**
	 * Deletes a specific file on a list of remote nodes.
	 *
	 * @param sessionId The current session id.
	 * @param nodeNames The nodes to be operated upon
	 * @param file The path of the file that is to be delete
	 * @return ClusterResult - The result of the remote command results.
	 * @exception FatalException, RemoteFileOperationException
	 */
	public ClusterResult removeFileFromNodes(SessionId sessId,
		String[] nodeNames, String filename, boolean asNormalUser)
			throws FatalException, RemoteFileOperationException
	{
		ClusterLogger.log("entering NativeSystem.removeFileFromNodes()",
								ClusterLogger.LOG_FINER);

		Assertions.assertList(nodeNames);
		try {
			startup(sessId, nodeNames);
		}
		catch (ClusterException e) {
			throw new RemoteFileOperationException(e);
		}

		Assertions.assertName(filename);

		filename = getStandardForm(filename);

		Session sess = (Session)s_sessions.get(sessId);

		ClusterResult clusterResult = null;
		NativeSystem ns = null;
		NodeInfo nodeinfo = null;
		if (nodeNames.length == 1) {
			nodeinfo = sess.getNodeInfo(nodeNames[0]);
			ns = nodeinfo.getNativeSystem();
			CommandResult res = ns.removeFile(nodeinfo, filename, asNormalUser);
			clusterResult = new GenericResult(res);
		}
		else {
			RemoveFileCommand[] cmds = new RemoveFileCommand[nodeNames.length];
			for (int i=0; i<nodeNames.length; i++) {
				nodeinfo = sess.getNodeInfo(nodeNames[i]);
				cmds[i] = new RemoveFileCommand(nodeinfo, filename, asNormalUser);
			}
			   ClusterManager clusterManager =
		    	  new ClusterManager();
		    clusterResult = clusterManager.submit(cmds);
		}

		int status = clusterResult.getStatus();
		Iterator results = clusterResult.getResults();
		if (status == 0) { // All commands succeeded
			return clusterResult;
		}

		String failedNodes = getNodesListStr(clusterResult.getFailedNodes());
		String errorMessage = OiixResourceBundle.getString(
				"oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes",
				"PROV-16022", new String[] { filename, failedNodes });
		throw new RemoteFileOperationException("PROV-16022", errorMessage,
                            results);
	}

	public ClusterResult removeListedPathsFromNodes(
		SessionId sessId, String[] nodeNames, String removeListFile, int pathType)
			throws FatalException, RemoteFileOperationException
	{
		ClusterLogger.log("entering NativeSystem.removeListedFilesFromNode()",
									ClusterLogger.LOG_FINER);

		Assertions.assertList(nodeNames);
		try {
			startup(sessId, nodeNames);
		}
		catch (ClusterException e) {
			throw new RemoteFileOperationException(e);
		}

		Session sess = (Session)s_sessions.get(sessId);
		// The platform may reject the local Paths before the list file is checked. The file is
		// then passed unchanged to each node's platform command together with pathType.
		checkRemoveListedPathsPrereqs(sess.getLocalPaths());

		Assertions.canRead(removeListFile);

		ClusterResult clusterResult = null;
		NativeSystem ns = null;
		NodeInfo nodeinfo = null;
		if (nodeNames.length == 1) {
			nodeinfo = sess.getNodeInfo(nodeNames[0]);
			ns = nodeinfo.getNativeSystem();
			CommandResult res = ns.removeListedPaths(nodeinfo, removeListFile,
														pathType);
			clusterResult = new GenericResult(res);
		}
		else {
			RemoveListedPathsCommand[] cmds =
							new RemoveListedPathsCommand[nodeNames.length];
			for (int i=0; i<nodeNames.length; i++) {
				nodeinfo = sess.getNodeInfo(nodeNames[i]);
				cmds[i] = new RemoveListedPathsCommand(nodeinfo,
								removeListFile, pathType);
			}
		       ClusterManager clusterManager =
			  new ClusterManager();
		    clusterResult = clusterManager.submit(cmds);
		}

		int status = clusterResult.getStatus();
		Iterator results = clusterResult.getResults();
		if (status == 0) {// All commands succeeded
			return clusterResult;
		}

		String failedNodes = getNodesListStr(clusterResult.getFailedNodes());
		String errorMessage = OiixResourceBundle.getString(
				"oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes",
				"PROV-16029", new String[] { removeListFile, failedNodes });
		throw new RemoteFileOperationException("PROV-16029", errorMessage,
                            						results);
	}

	public ClusterResult moveFileOnNode(SessionId sessId, String node,
								String sourceFile, String destFile)
			throws FatalException, RemoteFileOperationException
	{
		Assertions.assertName(node);
		try {
			startup(sessId, new String[] {node});
		}
		catch (ClusterException e) {
			throw new RemoteFileOperationException(e);
		}

		Assertions.assertName(sourceFile);
		Assertions.assertName(destFile);

		Session sess = (Session)s_sessions.get(sessId);
		NodeInfo nodeinfo = sess.getNodeInfo(node);
		NativeSystem ns = nodeinfo.getNativeSystem();

		// Converted twice, first with this instance's separator and then with the node's, so a
		// path in either native form ends up with '/'.
		sourceFile = getStandardForm(sourceFile);
		destFile = getStandardForm(destFile);

		sourceFile = ns.getStandardForm(sourceFile);
		destFile = ns.getStandardForm(destFile);

		CommandResult res = ns.moveFile(nodeinfo, sourceFile, destFile);
		ClusterResult clusterResult = new GenericResult(res);

		if (res.getStatus() == true) { // Command succeeded
			return clusterResult;
		}

		String errorMessage = OiixResourceBundle.getString(
				"oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes",
				"PROV-16030",
				new Object[] { sourceFile, destFile, node });
        throw new RemoteFileOperationException("PROV-16030",
							errorMessage, clusterResult.getResults());
	}

	public ClusterResult listDirectoryOnNode(SessionId sessId, String nodeName,
																				String dirPath)
			throws FatalException, RemoteFileOperationException
	{
		ClusterLogger.log("entering NativeSystem.listDirectoryOnNode()",
									ClusterLogger.LOG_FINER);

		Assertions.assertName(nodeName);
		try {
			startup(sessId, new String[] {nodeName});
		}
		catch (ClusterException e) {
			throw new RemoteFileOperationException(e);
		}

		Assertions.assertName(dirPath);

		Session sess = (Session)s_sessions.get(sessId);
		NodeInfo nodeinfo = sess.getNodeInfo(nodeName);
		NativeSystem ns = nodeinfo.getNativeSystem();
		dirPath = ns.getStandardForm(dirPath);

		CommandResult res = ns.listDirectory(nodeinfo, dirPath);
		ClusterResult clusterResult = new GenericResult(res);

		if (res.getStatus() == true) { // Command success
			return clusterResult;
		}

		String errorMessage = OiixResourceBundle.getString(
				"oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes",
				"PROV-16035", new Object[]{dirPath, nodeName });
        throw new RemoteFileOperationException("PROV-16035",
							errorMessage, clusterResult.getResults());
	}

	public ClusterResult getHostNameForNode(SessionId sessId, String nodeName)
									throws FatalException, ClusterException
	{
		ClusterLogger.log("entering NativeSystem.getHostNameForNode()",
									ClusterLogger.LOG_FINER);

		Assertions.assertName(nodeName);
		startup(sessId, new String [] {nodeName});

		Session sess = (Session)s_sessions.get(sessId);
		NodeInfo nodeinfo = sess.getNodeInfo(nodeName);
		NativeSystem ns = nodeinfo.getNativeSystem();

		CommandResult result = ns.getHostName(nodeinfo);
		ClusterResult clusterResult = new GenericResult(result);
		if (result.getStatus() == true) {
			return clusterResult;
		}
        throw new ClusterException("PROV-10002",
			 		OiixResourceBundle.getString(
"oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes","PROV-10002",
	    		new String[] {nodeName}), clusterResult.getResults());
	}

	protected abstract void checkUserEquivPrereqs(Session sess)
			throws RemoteShellFatalException;

	protected abstract void checkCreateListedDirPrereqs(Paths localPaths)
			throws FatalException;

	protected abstract void checkRemoveListedPathsPrereqs(Paths localPaths)
			throws FatalException;

	public abstract CommandResult runCmd(String cmd, String [] args,
						String [] env, NodeInfo nodeinfo);

    /**
     * The base version ignores asNormalUser and runs the plain runCmd.
     */
    public CommandResult runCmd(String cmd, String [] args,
            String [] env, NodeInfo nodeinfo, boolean asNormalUser)
	{
 		return runCmd(cmd, args, env, nodeinfo);
    }

	public abstract CommandResult runRemoteSSHCmd(String[] cmdArr,
			String[] envArr, NodeInfo nodeinfo, String node, String username);
	
	public CommandResult isNodeAlive(NodeInfo nodeinfo, int timeout)
	{
		if( nodeinfo == null )
		{
			System.out.println("isNodeAlive nodinfo is null");
		}
		ClusterLogger.log("entering NativeSystem.isNodeAlive()",
		ClusterLogger.LOG_FINER);
	
		//  run ping command to see if localhost can ping the node
		Session sess = (Session)s_sessions.get(nodeinfo.getSessionId());
		String node = nodeinfo.getNodeName();
		// The ping always runs on this machine, using the localhost NativeSystem's platform
		// command, whatever platform the target runs.
		String[] cmd = sess.getLocalNodeInfo().getNativeSystem()
		.getPingCommand(sess, node, timeout, sess.getLocalPaths());

		CommandResult res = null;
		int i=0;
		// Retries while the ping fails, up to the property count; the default of 2 gives at most
		// two attempts. Because the test follows the run, a count of 0 or less still makes one
		// attempt.
		int nRetryCnt = Integer.getInteger(PING_RETRY_COUNT,2).intValue();

		do {
			RemoteExecutionEngine r_eng = getRemoteExecutionEngine(sess);
			res = r_eng.runcmd(sess.getLocalNodeInfo(),
			cmd, null, null, true);
			// The result is relabelled with the target node so it is reported under that node
			// rather than under the local one.
			res.setNodeName(node);
			i++;
	    } while (!res.getStatus() && i < nRetryCnt);
		
		return res;
	}

	abstract String[] getPingCommand(Session sess, String node, int timeout,
	Paths paths);

	public CommandResult isNodeAccessible(NodeInfo nodeinfo)
	{
		ClusterLogger.log("entering NativeSystem.isNodeAccessible()",
		ClusterLogger.LOG_FINER);
	
		CommandResult result = null;
		String node = nodeinfo.getNodeName();
		// bSsh is false here. A RemoteShellException becomes a failed result with a false value
		// instead of propagating.
		try {
			result = checkRemoteExecutionSetup(nodeinfo, false);
		}
		catch (RemoteShellException rse) {
			result = new CommandResult(node);
			result.setException(rse);
			result.setStatus(false);
			result.setResult(new Boolean(false));
		}
	
		return result;
	}

	public abstract CommandResult checkSSHSetup(NodeInfo nodeinfo);

	public abstract CommandResult checkSSHSetup(NodeInfo nodeinfo, String username);

	public abstract CommandResult checkRSHSetup(NodeInfo nodeinfo);

	public abstract CommandResult checkRSHSetup(NodeInfo nodeinfo, String username);

	/**
	 * startup calls this with bSsh true and isNodeAccessible with false. In both cases a
	 * RemoteShellException marks the node as failed.
	 */
	abstract CommandResult checkRemoteExecutionSetup(NodeInfo nodeinfo, boolean bSsh)
				throws RemoteShellException;

	public abstract CommandResult getTimeOnNode(NodeInfo nodeinfo);
	public abstract CommandResult createCFSFile(NodeInfo nodeinfo, String dirPathName);
	public abstract CommandResult testCFSFile(NodeInfo nodeinfo, String filePath);

	public abstract CommandResult getFreeSpace(NodeInfo nodeinfo, String path);

	public abstract String createFileName(NodeInfo nodeinfo, String fileName);

	public CommandResult copyFile(NodeInfo nodeinfo1, String file1,
									NodeInfo nodeinfo2, String file2)
	{
		// Passing null always yields a new RemoteExecutionEngine rather than a session's engine.
		RemoteExecutionEngine r_eng = getRemoteExecutionEngine(null);
		CommandResult res = r_eng.copyFile(nodeinfo1, file1, nodeinfo2, file2);
		return res;
	}


	//
	// Returns the file name(s)
	//
	protected abstract CommandResult convertFile(NodeInfo nodeinfo,
																int cmd, String file);

	public abstract CommandResult extractArchive(
			String filename,
			NodeInfo nodeinfo,
			String destdir,
			int cmd, boolean extractModificationTime, String unzipCmd);

	protected abstract CommandResult extractArchiveOnLocalNode(
						NodeInfo nodeinfo, String filename,
						String destdir, int cmd, boolean extractModificationTime);

	//
	// Step 1: Copy scratchpath archive to all the nodes (scredir)
	// Step 2: extract the archive
	// Step 3: Delete the archive from sourceDir
	//
	public abstract CommandResult copyAndExtractArchive(
						String 	 scratchPath,
						NodeInfo nodeinfo,
						String 	 destDir,
						boolean  create,
						int  	 cmd,
						boolean	 extractModificationTime);

	public abstract CommandResult copyAndExtractArchive(
						String 	 scratchPath,
						NodeInfo nodeinfo,
						String 	 destDir,
						boolean  create,
						int  	   cmd,
						boolean	   extractModificationTime,
						String	   tmpDir);

	public abstract CommandResult copyDirFromNode(
						NodeInfo nodeinfo, String srcDir, String destDir, boolean extractModificationTime, String tmpDir);

	public CommandResult createDir(NodeInfo nodeinfo, String dir)
	{
		ClusterLogger.log("entering NativeSystem.createDir()",
								ClusterLogger.LOG_FINER);
		Session sess = (Session)s_sessions.get(nodeinfo.getSessionId());
		Paths paths = nodeinfo.getPaths();
		String node = nodeinfo.getNodeName();
		boolean bSsh = nodeinfo.isSshSet();

		dir = getStandardForm(dir);

		String cmd = null;
		// In ssh mode the mkdir binary is wrapped in single quotes; otherwise it is left bare. The
		// directory is always quoted with quoteShellArg.
		if (bSsh) {
			cmd = "'" + paths.getValue("MKDIR_PATH") + "' "
					+ paths.getValue("MKDIR_ARGS")
					+ " " + quoteShellArg(dir);
		}
		else {
			cmd = paths.getValue("MKDIR_PATH") + " "
					+ paths.getValue("MKDIR_ARGS") + " " + quoteShellArg(dir);
		}

		String[] cmdarr = null;
		RemoteExecutionEngine r_eng = getRemoteExecutionEngine(sess);

		// The formulated array is run through runcmd with the same bSsh flag. The empty string and
		// '-n' are passed through to formulateCmd unchanged.
		cmdarr = r_eng.formulateCmd(bSsh, sess, node, paths, cmd, "", "-n");
		return runcmd(nodeinfo, cmdarr, bSsh);
	}

	protected CommandResult createService(SessionId sessId,
								String nodeName, String servicePath,
								String serviceName,
								String serviceArgs) throws FatalException {
		// The base versions always throw PROV-17000. Platforms that support services override
		// them.
		throw new FatalException("PROV-17000", OiixResourceBundle.getString(
	     "oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes", "PROV-17000"));
	}

	protected CommandResult removeService(SessionId sessId,
								String nodeName, String servicePath,
								String serviceName) throws FatalException {
		throw new FatalException("PROV-17000", OiixResourceBundle.getString(
	     "oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes", "PROV-17000"));
	}


	public ClusterResult createServiceOnNode(SessionId sessId, String nodeName,
								String servicePath, String serviceName,
								String serviceArgs) throws FatalException, ClusterException
	{
		// No startup call is made here, so the node must already be stored in the session. The
		// base createService throws FatalException, which propagates unchanged.
		Assertions.assertName(nodeName);
		Assertions.assertName(servicePath);
		Assertions.assertName(serviceArgs);
		Assertions.assertName(serviceName);

		ClusterResult clusterResult = null;

	        Session sess = (Session)s_sessions.get(sessId);
		NodeInfo nodeinfo = null;
		NativeSystem ns = null;

		nodeinfo = sess.getNodeInfo(nodeName);
		ns = nodeinfo.getNativeSystem();

		CommandResult res = ns.createService(sessId, nodeName, servicePath, serviceName, serviceArgs);
		clusterResult = new GenericResult(res);

		int status = clusterResult.getStatus();
		Iterator results = clusterResult.getResults();

		if (status == 0) { // All commands succeeded
			return clusterResult;
		}

		String failedNodes = getNodesListStr(clusterResult.getFailedNodes());
		String errorMessage = OiixResourceBundle.getString(
				"oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes",
				"PROV-16011", new Object[] { "createService", failedNodes });
		throw new ClusterException("PROV-16011", errorMessage, results);
	}


	public ClusterResult removeServiceOnNode(SessionId sessId, String nodeName,
								String servicePath, String serviceName)
								throws FatalException, ClusterException
	{
		Assertions.assertName(nodeName);
		Assertions.assertName(servicePath);
		Assertions.assertName(serviceName);

		ClusterResult clusterResult = null;

	        Session sess = (Session)s_sessions.get(sessId);
		NodeInfo nodeinfo = null;
		NativeSystem ns = null;

		nodeinfo = sess.getNodeInfo(nodeName);
		ns = nodeinfo.getNativeSystem();

		CommandResult res = ns.removeService(sessId, nodeName, servicePath, serviceName);
		clusterResult = new GenericResult(res);

		int status = clusterResult.getStatus();
		Iterator results = clusterResult.getResults();

		if (status == 0) { // All commands succeeded
			return clusterResult;
		}

		String failedNodes = getNodesListStr(clusterResult.getFailedNodes());
		String errorMessage = OiixResourceBundle.getString(
				"oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes",
				"PROV-16011", new Object[] { "deleteService", failedNodes });
		throw new ClusterException("PROV-16011", errorMessage, results);
	}



	public ClusterResult runRootCmdOnNodes(SessionId sessId,
			String cmd, String [] args, String [] env,
			String password, String[] nodeNames)
			throws FatalException, ClusterException
	{
		ClusterLogger.log("entering NativeSystem.runRootCmdOnNodes()",
							ClusterLogger.LOG_FINER);

		Assertions.assertList(nodeNames);
		// The password is handed unchanged to each node's runRootCmd or RunRootCommand. Failures
		// use PROV-16037, which names the command.
		startup(sessId, nodeNames);

		Session sess = (Session)s_sessions.get(sessId);
		ClusterResult clusterResult = null;

		NodeInfo nodeinfo = null;
		NativeSystem ns = null;

		if (nodeNames.length == 1) {

			nodeinfo = sess.getNodeInfo(nodeNames[0]);
			ns = nodeinfo.getNativeSystem();

			CommandResult res = null;

			res = ns.runRootCmd(cmd, args, env, password, nodeinfo);
			clusterResult = new GenericResult(res);
		}
		else {

			RunRootCommand[] runCmds = new RunRootCommand[nodeNames.length];

			for (int i=0; i<nodeNames.length; i++) {
				nodeinfo = sess.getNodeInfo(nodeNames[i]);
				runCmds[i] = new RunRootCommand(cmd,args, env, password,  nodeinfo);
			}

		    ClusterManager clusterManager = new ClusterManager();
			clusterResult = clusterManager.submit(runCmds);
		}

		Iterator results = clusterResult.getResults();

		int status = clusterResult.getStatus();
		if (status == 0) { // All commands succeeded
			return clusterResult;
		}

		String failedNodes = getNodesListStr(clusterResult.getFailedNodes());
		String errorMessage = OiixResourceBundle.getString(
				"oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes",
				"PROV-16037", new Object[] { cmd, failedNodes });
		throw new ClusterException("PROV-16037", errorMessage, results);
	}

	public abstract CommandResult runRootCmd(String cmd, String [] args,
											String [] env, String password, NodeInfo nodeinfo);

	public CommandResult runSudoPbrunCmd(String cmd, String [] args,
						String [] env,
						NodeInfo nodeinfo)
						{
							// The base version reports the API as unsupported for this node
							// instead of throwing.
							return CommandResult.FAILURE_API_NOT_SUPPORTED(nodeinfo.getNodeName());
						}

	 public ClusterResult testSudoPbrun(SessionId sessId, String nodeName)
					throws FatalException, ClusterException {
		throw new FatalException("PROV-17000", OiixResourceBundle.getString(
	     "oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes", "PROV-17000"));
	 }


	public ClusterResult createSymLinkOnNode( SessionId sessId, String node,
			String sourceFile, String destFile)
				throws FatalException, RemoteFileOperationException
	{

		Assertions.assertName(node);
		try {
			startup(sessId, new String[] {node});
		}
		catch (ClusterException e) {
			throw new RemoteFileOperationException(e);
		}

		Assertions.assertName(sourceFile);
		Assertions.assertName(destFile);

		Session sess = (Session)s_sessions.get(sessId);
		NodeInfo nodeinfo = sess.getNodeInfo(node);
		NativeSystem ns = nodeinfo.getNativeSystem();

		// Converted with both separators as in moveFileOnNode. PROV-16032 lists the destination
		// before the source.
		sourceFile = getStandardForm(sourceFile);
		destFile = getStandardForm(destFile);

		sourceFile = ns.getStandardForm(sourceFile);
		destFile = ns.getStandardForm(destFile);
		CommandResult res = null;

		 res = ns.linkFile(nodeinfo, sourceFile, destFile);
		 ClusterResult clusterResult = new GenericResult(res);
		 if (res.getStatus() == true) { // Command succeeded
		       return clusterResult;
		    }

		 String errorMessage = OiixResourceBundle.getString(
				 "oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes",
				 "PROV-16032",
				 new Object[] { destFile, sourceFile, node });
		 throw new RemoteFileOperationException("PROV-16032",
								 errorMessage, clusterResult.getResults());

	}

	protected abstract CommandResult linkFile(NodeInfo nodeinfo,
			String sourceFile, String destFile);

	public abstract CommandResult createListedDirs(NodeInfo nodeinfo,
					String createListFile);

	public abstract CommandResult createListedDirs(NodeInfo nodeinfo,
					String createListFile, String tmpDir);

	public abstract CommandResult removeFile(NodeInfo nodeinfo, String filename);

	public CommandResult removeFile(NodeInfo nodeinfo, String file, boolean asNormalUser)
        {
                // The base version ignores asNormalUser.
                return removeFile(nodeinfo, file);
        }

	public abstract CommandResult removeDir(NodeInfo nodeinfo, String dirName,
			boolean recurse, boolean deleteEmptyParent);

	public abstract CommandResult removeListedPaths(NodeInfo nodeinfo,
												String removeListFile, int pathType);

	public abstract CommandResult pathExists(NodeInfo nodeinfo,
												String path, int pathType);

	public CommandResult pathExists(NodeInfo nodeinfo,
		        String path, int pathType, boolean asNormalUser)
	{
		// The base version ignores asNormalUser.
		return pathExists( nodeinfo, path, pathType);
	}

	public abstract CommandResult moveFile(NodeInfo nodeinfo,
										String sourceFile, String destfile);

	public abstract CommandResult listDirectory(NodeInfo nodeinfo,
																							String dirPath);

	public abstract CommandResult getHostName(NodeInfo nodeinfo);

	public abstract CommandResult getHostName(NodeInfo nodeinfo,
																							boolean bSsh);

	public CommandResult isLocalOnly(NodeInfo nodeinfo)
	{
		ClusterLogger.log("entering NativeSystem.isLocalOnly()",
								ClusterLogger.LOG_FINER);

		// Reads the local_only property of a fixed config file. For 'localhost' in any case the
		// file is read in place. For other nodes it is first copied into a timestamped file under
		// the local scratch path, which is deleted afterwards.
		String node = nodeinfo.getNodeName();
		Session sess = (Session)s_sessions.get(nodeinfo.getSessionId());

		CommandResult result = null;
		String fileName = new StringBuffer("/etc/oracle")
					.append(getFileSeparator())
				    .append("ocr.loc")
					.toString();
		File configFile = new File(fileName);

		if (!node.equalsIgnoreCase("localhost")) {

			String tmpFile = sess.getLocalNodeInfo().getScratchPath()
					+ getFileSeparator()
					+ configFile.getName()
					+ String.valueOf(System.currentTimeMillis());
			result = copyFile(nodeinfo, fileName, sess.getLocalNodeInfo(),
					tmpFile);
			configFile = new File(tmpFile);
		}

		ClusterLogger.log("configFile=" + configFile.getAbsolutePath());

		Boolean configType = null;
		// A failed copy skips parsing and returns the copy's result. Otherwise a new localhost
		// result is built for the parsing step.
		if (result == null || result.getStatus()) {
			result = new CommandResult("localhost");
			try {
				String propertyValue = getPropertyValue(
						configFile.getAbsolutePath(), "local_only", true);
				// a missing property is treated as not local only
				if (propertyValue != null) {
					// Boolean.valueOf gives true only for 'true' in any case, so a value such as
					// 'yes' counts as false.
					configType = Boolean.valueOf(propertyValue.trim());
				}
				else {
					configType = Boolean.valueOf(false);
				}
			} catch (FileNotFoundException fnfe) {
				result.setException(new CommandException(node,fnfe));
			} catch(IOException ie) {
				result.setException(new CommandException(node,ie));
			} finally {
				if (!node.equalsIgnoreCase("localhost")) {
					configFile.delete();
				}
			}
		}

		if (result.getException() == null) {
			configType = (configType == null) ? Boolean.valueOf(true) : configType;
			result.setResult(configType);
			result.setStatus(true);
		}
		else {
			result.setResult(null);
			result.setStatus(false);
		}

		return result;
	}

	// get the value for the given property name in the given
	// file. If there are multiple tokens in the name, leaving
	// white spaces intact
	public static String getPropertyValue(String fileName,
							String propName, boolean ignoreCase)
			throws FileNotFoundException, IOException
	{
		// Reads the file twice. First it loads it as Properties, then it rereads it line by line
		// and re-splits lines that contain File.separator on '='. The key is the text before the
		// first '=', and the value is the trimmed text between the first and second '='. For
		// example, 'ocr loc = /x/y' stores key 'ocr loc ' with value '/x/y', which Properties
		// alone reads as key 'ocr'.
		String propValue = null;
		FileInputStream fis = null;
		BufferedReader reader = null;
		try
		{
			fis = new FileInputStream(fileName);
			Properties props = new Properties();
			props.load(fis);
			reader = new BufferedReader(new FileReader(fileName));
			String line;


			while((line=reader.readLine())!=null)
			{ // ignore all the lines where tokens are separated by spaces rather than /
				// Only lines containing this JVM's File.separator are reparsed. Lines without it
				// keep the value Properties gave them.
				if(line.indexOf(File.separator)!=-1)
				{
					StringTokenizer st = new StringTokenizer(line,"=");
					String keyName = st.nextToken();
					//extract the property value if there exist one...
					if(st.hasMoreTokens())
					{
						propValue=st.nextToken().trim();
						ClusterLogger.log("keyName="+keyName+
											" props.val="+
											props.getProperty(keyName)+
											" propValue="+propValue);
						props.setProperty(keyName,propValue);
					}
				}
			}

			propValue=null;
			StringTokenizer st1 = new StringTokenizer(propName);
			// get the property value
			if(ignoreCase||st1.countTokens()!=1) // This will definitely take care if ignoreCase field set
			{
				Enumeration e = props.propertyNames();
				while(e.hasMoreElements())
				{
					String keyName = (String)e.nextElement();
					st1 = new StringTokenizer(propName);
					StringTokenizer st2 = new StringTokenizer(keyName);
					// ignores key with
					// different number of tokens
					// as propName
					if(st1.countTokens()==st2.countTokens())
					{
						boolean propMatched=true;
						while(st1.hasMoreTokens())
						{
							String token1 =
								st1.nextToken().trim();
							String token2 =
								st2.nextToken().trim();
							// With ignoreCase or a multi-word name, keys are compared word by word
							// after splitting on whitespace, and &= keeps any single mismatch. For
							// example, 'Local_Only' matches the key 'local_only' only when
							// ignoreCase is true. The first matching key wins.
							propMatched &= ignoreCase?
											token1.equalsIgnoreCase(token2) :
											token1.equals(token2);
						}
						if(propMatched)
						{
							propValue =
								props.getProperty(keyName);
							break;
						}
					}
				}
			}
			else
				propValue = props.getProperty(propName);
		}
		catch(FileNotFoundException e)
		{
			ClusterLogger.log(e);
			throw e;
		}
		catch(IOException e)
		{
			ClusterLogger.log(e);
			throw e;
		}
		finally
		{
			if(fis!=null)
			{
				try{ fis.close();}catch(IOException e){}
			}
			if(reader!=null)
			{
				try{ reader.close();}catch(IOException e){}
			}
		}
		// propValue is null when no key matched.
		ClusterLogger.log("propName="+propName+" propValue="+propValue);
		return propValue;
	}

	public CommandResult getPrivateNodeName(NodeInfo nodeinfo)
	{
		ClusterLogger.log(
			 "entering NativeSystem.getPrivateNodeName()",
							ClusterLogger.LOG_FINER);

		Session sess = (Session)s_sessions.get(nodeinfo.getSessionId());
		String node = nodeinfo.getNodeName();
		String pvtNodeNameCmd = null;
		// Looks for either of two fixed local cluster tool paths, preferring the first. With
		// neither present, it returns a failed localhost result whose message names both paths.
		File file = new File("/opt/ORCLcluster/bin/clspvtname");
		if(file.exists())
			pvtNodeNameCmd = "/opt/ORCLcluster/bin/clspvtname -n ";
		else
		{
			file = new File("/usr/cluster/bin/scha_cluster_get");
			if (file.exists())
				pvtNodeNameCmd =
				   "/usr/cluster/bin/scha_cluster_get -O PRIVATELINK_HOSTNAME_NODE ";
			else
				pvtNodeNameCmd = null;
		}

		if(pvtNodeNameCmd==null)
		{
			CommandResult result = new CommandResult("localhost");
			result.setException(new CommandException(node,
			   "PROV-10007",
			   OiixResourceBundle.getString(
         "oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes",
         "GET_PRIVATE_NODE_NAME_FAIL0",
         new Object[] {"/opt/ORCLcluster/bin/clspvtname",
                        "/usr/cluster/bin/scha_cluster_get"})));
			result.setStatus(false);
			result.setResult(null);
			return result;
		}

		// The node name is appended, the line is split on whitespace and run on this machine. The
		// first whitespace-separated word of the output becomes the result, so output 'n1-priv'
		// followed by a newline gives 'n1-priv'.
		String cmd = pvtNodeNameCmd + " " + node;
		ClusterLogger.log(cmd, ClusterLogger.LOG_INFO);
		RemoteExecutionEngine r_eng = getRemoteExecutionEngine(sess);
		CommandResult result = r_eng.runcmd(sess.getLocalNodeInfo(),
				getCmdArr(cmd), null, null, true);
		if (result.getStatus() == true) {
			String outStr = result.getOutStr();
			StringTokenizer st = new StringTokenizer(outStr);
			if (st.countTokens() > 0)
				result.setResult(st.nextToken());

		}
		return result;
	}	

	// Transformation to the existing command
	// On unix we just return the name
	// On windows we return the name with ".exe"
	public abstract String getExeName(String name);

	/**
	 * Splits cmd with getCmdArr, which ignores quoting, so a quoted argument containing spaces
	 * does not stay together.
	 */
	public CommandResult runcmd(NodeInfo nodeinfo, String cmd, boolean bSsh)
	{
		SessionId sessId = nodeinfo.getSessionId();
		Session sess = (Session)s_sessions.get(sessId);
		RemoteExecutionEngine r_eng = getRemoteExecutionEngine(sess);
		
		return r_eng.runcmd(nodeinfo, getCmdArr(cmd), null, null, bSsh);
	}
	

	/**
	 * Joins with a space after every element, trailing one included, so {a, b} gives 'a b '.
	 */
	protected String convertToStr(String[] arr)
	{
		StringBuffer buffer = new StringBuffer();
		for (int i=0; i<arr.length; i++) {
			buffer.append(arr[i]);
			buffer.append(" ");
		}
		return buffer.toString();
	}

	/**
	 * Uses the session's engine, or a new one if the session is not found.
	 */
	public CommandResult runcmd(NodeInfo nodeinfo, String[] cmdarr, boolean bSsh)
	{
		SessionId sessId = nodeinfo.getSessionId();
		Session sess = (Session)s_sessions.get(sessId);
		RemoteExecutionEngine r_eng = getRemoteExecutionEngine(sess);

		return r_eng.runcmd(nodeinfo, cmdarr, null, null, bSsh);
	}

	protected CommandResult runCmdOnLocalNode(String cmd)
	{
		// Uses the default session id and runs the string as SH_PATH -c cmd, so that shell parses
		// the whole string. The default session must exist.
		SessionId sessId = getDefaultSessionId();
		Session sess = (Session)s_sessions.get(sessId);
		Paths localPaths = sess.getLocalPaths();
		String []cmdArray = new String[3];
		cmdArray[0] = localPaths.getValue("SH_PATH");
		cmdArray[1] = "-c";
		cmdArray[2] = cmd;
		return runcmd(sess.getLocalNodeInfo(), cmdArray, true);
	}

	public ClusterResult runCmdOnLocalNode(SessionId sessid, String cmd)
				throws FatalException, ClusterException {

	Session sess = (Session)s_sessions.get(sessid);
	Paths localPaths = sess.getLocalPaths();

	// Same idea with SHELL_PATH and SHELL_ARGS from local Paths. SHELL_ARGS is one array element,
	// so a value with spaces reaches the shell as a single argument. Failure gives PROV-16011 with
	// the local short host name.
	String []cmdArray = new String[3];
	cmdArray[0] = localPaths.getValue("SHELL_PATH");
	cmdArray[1] = localPaths.getValue("SHELL_ARGS");
	cmdArray[2] = cmd;

	CommandResult localresult = runcmd(sess.getLocalNodeInfo(), cmdArray, true);
	ClusterResult clusterResult = new GenericResult(localresult);
        if(localresult.getStatus()==true)
                return clusterResult;

        String errorMessage = OiixResourceBundle.getString(
        			"oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes",
                    "PROV-16011", new Object[] { cmd, s_sHostnameLocal });
		throw new ClusterException("PROV-16011", errorMessage, clusterResult.getResults());

	}

	/**
	 * Replaces this platform's separator character with '/'. On a platform whose separator is
	 * already '/', the string comes back unchanged.
	 */
	public String getStandardForm(String nativePath) {
		char nativeFileSeparatorChar = getFileSeparatorChar();
		return nativePath.replace(nativeFileSeparatorChar, '/');
	}

	/**
	 * Searches for '/' starting before the last character, so a trailing slash is ignored. '/a/b/'
	 * and '/a/b' both give '/a', '/a' gives '', and 'a' or an empty string gives null.
	 */
	public String getParentDir(String path) {
		int pathLen = path.length();
		int lastSepPos = path.lastIndexOf('/', pathLen - 2);

		if (lastSepPos != -1) {
			return path.substring(0, lastSepPos);
		}

		return null;
	}

    public boolean isClientSSH2 (SessionId sessid) throws FatalException, ClusterException
    {

  	  /*
  	   * Warning: This code is dependent on the command line options of both OpenSSH and SSH Tectia ( SSH2 )
  	   * Currently we are using ssh -V to find out the client type. Always assume -V means OpenSSH
  	   * Looking for "OpenSSH" in out put. If not, look for "SSH Tectia"
  	   */

	  // In case where we don't have to go thru prosetup FWabstraction we don't need to
	  // run a ssh command( set up error checking ) so using native paths should do instead of
	  // loading up the entire paths library and running the ssh command

	  Paths paths = getLocalPathsWithoutStartup (null);
	  Session sess = (Session)s_sessions.get(sessid);

	  // The session's ssh path wins. The local Paths value is used only when the session's is null
	  // or blank.
	  String sshpath = sess.getSshPath();
	  if (null == sshpath || sshpath.trim().length() == 0) {

       sshpath = paths.getValue ("SSH_PATH"); // we need to know sshpath in case later on we fall
                                              // back to the default value.
    }

    // Runs ssh with SSH_VERSION_ARGS on this machine. Standard output and then standard error are
    // searched for the first marker string, which returns false. The second marker string returns
    // true, and a match on neither logs and returns false.
    String [] cmd = new String[2];

    cmd[0] = sshpath;
    cmd[1] = paths.getValue ("SSH_VERSION_ARGS");

	  CommandResult result = runcmd (sess.getLocalNodeInfo(), cmd, true);

    if ( null != result.getOutStr() && result.getOutStr().indexOf ("OpenSSH") != -1) {
	  		return false;
    }

		if ( null != result.getErrStr() && result.getErrStr().indexOf ("OpenSSH") != -1) {

			return false;
		}

    if ( null != result.getOutStr() && result.getOutStr().indexOf ("SSH Tectia") != -1) {

		  return true;
    }

    if ( null != result.getErrStr() && result.getErrStr().indexOf ("SSH Tectia") != -1) {

		  return true;
    }

    ClusterLogger.log ("Unable to determine client type, defaulting to OpenSSH");

    return false;
  }

  /**
   * Connects to the node's ssh port, using 22 when -1 is given. It waits one second and reads
   * whatever bytes are already available as the server banner, then classifies the banner with the
   * same two marker strings as isClientSSH2. No bytes or an unmatched banner gives false; an
   * unknown host or a failed connection throws FatalException.
   */
  public static boolean isServerSSH2 (String nodeName,int p) throws FatalException
  {

  	 /*
  	  * Warning: This code is dependent on client's command line options reading server banner,
  	  * If server was fixed to have the same banner this code will be broken
  	  */
  		int port=0;
 		/*
 		 * -1 means use the default port, 22.
 		 */
 		if(-1==p)
 		    port = 22;
 		else
 		    port = p;

 		String output=null;
	  try (Socket serverSocket = new Socket (nodeName, port)) {

	      // do a dummy sleep to ensure complete output is got
	      // if the sleep gets interrupted, banner may not be
	      // read completely, but most cases it will

	      InputStream is = serverSocket.getInputStream();
	      try { Thread.sleep (1000); } catch (InterruptedException e) {}
	      // available() may report fewer bytes than the full banner, and only those bytes are
	      // read.
	      int k=is.available();
	      if(k>0) {
		byte[] buf = new byte[k];
		is.read(buf);
		output = new String(buf);
	      }
	   }
	      catch (UnknownHostException e){
	      throw new FatalException (e);
	   }
	      catch (IOException e) {
	             // An IOException after the banner was read, such as one raised on close, is
	             // ignored so the banner is still classified.
	             if (null==output) {
	            	throw new FatalException (e);
	             }
	   }

	   if ( null != output ) {

	      if ( output.indexOf ("OpenSSH") != -1) {

			  return false;
	      }

	      if ( output.indexOf ("SSH Tectia") != -1) {

			  return true;
	      }
	   }

	   ClusterLogger.log ("Unable to determine server type, defaulting to OpenSSH");

	   return false;
  }
  
 /**
  * Converts the given text with Formatter.hexStringMD5ToNormalString using UTF8. Any exception is
  * logged and replaced by FatalException PROV-16044, which stops startup before the password is
  * stored.
  */
 private String decryptObfuscatedPassword (String sObfuscatedPassword) throws FatalException
  {
	  try
	  {
		  return (Formatter.hexStringMD5ToNormalString(sObfuscatedPassword, "UTF8"));
	  }
	  catch (Exception e)
	  {
		  ClusterLogger.log("Password seems to be incorrect.");
		  ClusterLogger.log(e);
		  throw new FatalException("PROV-16044", OiixResourceBundle.getString(
		          "oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes",
		          "PROV-16044", null));
	  }
  }
  
}
