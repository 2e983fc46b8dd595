package oracle.sysman.prov.remoteinterfaces.nativesystem;

import java.io.File;
import java.text.MessageFormat;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.prov.remoteinterfaces.cluster.NodeInfo;
import oracle.sysman.prov.remoteinterfaces.exception.ClusterException;
import oracle.sysman.prov.remoteinterfaces.exception.CommandException;
import oracle.sysman.prov.remoteinterfaces.exception.FatalException;
import oracle.sysman.prov.remoteinterfaces.exception.RemoteShellException;
import oracle.sysman.prov.remoteinterfaces.exception.RemoteShellFatalException;
import oracle.sysman.prov.remoteinterfaces.logger.ClusterLogger;
import oracle.sysman.prov.remoteinterfaces.result.ClusterResult;
import oracle.sysman.prov.remoteinterfaces.result.CommandResult;
import oracle.sysman.prov.remoteinterfaces.result.GenericResult;

/**
 * NativeSystem implementation for unix hosts.
 */
public class UnixSystem
   extends NativeSystem
   implements Constants
{
  private static final String TEMP_LOC = "/tmp";
  private static final String FILE_SEPARATOR = "/";
  private static final char FILE_SEPARATOR_CHAR = '/';

  public String getFileSeparator()
  {
    return FILE_SEPARATOR;
  }

  public char getFileSeparatorChar()
  {
    return FILE_SEPARATOR_CHAR;
  }
  protected int findIndexOf(String substr, String str)
  {
     return str.indexOf(substr);
  }

  /**
   * Constructor for UnixSystem. The platformId is internally evaluated
   *
   * @param sessId SessionId
   *
   * @exception FatalException
   */
  UnixSystem(SessionId sessId)
     throws FatalException
  {
    super(sessId);
  }

  /**
   * Constructor for UnixSystem
   * <ul>
   * <li>PlatformId platId:int native platformId</li>
   * </ul>
   *
   * @param sessId SessionId
   * @param platId platformId
   *
   * @exception FatalException
   */
  UnixSystem(SessionId sessId, int platId)
     throws FatalException
  {
    super(sessId, platId);
  }

  public void startup(SessionId sessId, String[] remoteNodes)
          throws FatalException, ClusterException
  {
    ClusterLogger.log("entering UnixSystem.startup()", ClusterLogger.LOG_FINER);

    super.startup(sessId, remoteNodes);

  }
  
  protected void checkRemoteShell(Session sess) throws RemoteShellFatalException{
	  boolean bUserSpecifiedSsh = false;
	  boolean bUserSpecifiedRsh = false;
	  String remoteshell = sess.getPreference("REMOTE_SHELL");
	if(remoteshell != null)
	{
		// Only "ssh" or "rsh", in any case, is accepted; any other value fails at once. A null
		// preference leaves the shell choice unspecified.
		bUserSpecifiedSsh = remoteshell.equalsIgnoreCase("ssh");
		bUserSpecifiedRsh = remoteshell.equalsIgnoreCase("rsh");
		if(!bUserSpecifiedSsh && !bUserSpecifiedRsh)
		{
			Object[] args = {remoteshell};
			String message = OiixResourceBundle.getString("oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes", "PROV-16006", args);
			throw new RemoteShellFatalException("PROV-16006", message);  
		}
		ClusterLogger.log(
			"Client requested for a valid remote shell: " + remoteshell);
		sess.setUserShellSpecified(true);
			if(bUserSpecifiedSsh)
				sess.setIsUserShellSsh(true);
			else
				sess.setIsUserShellSsh(false);

			ClusterLogger.log(
				"Is remote shell specified by user? [Session Id = " +
				sess.getSessionId() + "]: " + true);
	  }
  }

  	protected void checkUserEquivPrereqs(Session sess) throws RemoteShellFatalException
	{
		/*
		 * The usershell has been specified. Now check whether the path specified
		 * works.
		 */
		if(sess.isUserShellSpecified())
		{
			try
			{
				// The ssh paths are checked only when existing ssh use is enabled, as below.
				if(sess.isUserShellSsh())
				{
					if(s_bUseExistingSSH)
					{
						Assertions.validatePath(sess.getSshPath());
						Assertions.validatePath(sess.getScpPath());
					}
					sess.setSsh(true);
				}
				else
				{
					// If the user specified shell is not ssh, then it is rsh which is
					// under consideration.
					Assertions.validatePath(sess.getRshPath());
					Assertions.validatePath(sess.getRcpPath());
					sess.setRsh(true);
				}
			}

			catch(FatalException fe)
			{
				// Log the exception first
				ClusterLogger.log(fe);

				Object[] args = new Object[1];

				// The error message names the paths of the shell that was requested.
				if(sess.isUserShellSsh())
				{
					args[0] = sess.getSshPath() + " " + sess.getScpPath();
				}
				else
				{
					args[0] = sess.getRshPath() + " " + sess.getRcpPath();
				}

				String message =
				OiixResourceBundle.getString(
					"oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes",
					"INVALID_REMOTE_SHELL0",
					args);

				throw new RemoteShellFatalException("PROV-16006", message);
			}
		}
		else
		{
			boolean error = false;

			try
			{
			
				// When s_bUseExistingSSH is false, ssh is marked usable with no path check.
				if(s_bUseExistingSSH)
				{
					Assertions.validatePath(sess.getSshPath());
					Assertions.validatePath(sess.getScpPath());
				}
				sess.setSsh(true);
			}
			catch(FatalException fe)
			{
				error = true;
				ClusterLogger.log(fe.getErrorMessage());
			}
			// rsh is validated only when fallback is enabled. Any failure on either path sets
			// error, so a bad rsh path fails the session even when ssh validated.
			if(sess.isFallbackToRSH())
			{			
				try
				{
					Assertions.validatePath(sess.getRshPath());
					Assertions.validatePath(sess.getRcpPath());
					sess.setRsh(true);
				}
				catch( FatalException fe )
				{
					error = true;
					ClusterLogger.log(fe.getErrorMessage());
				}		 
			}
		  
			if(error)
			{
				String message =
				OiixResourceBundle.getString(
					"oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes",
					"PROV-16021");

				throw new RemoteShellFatalException("PROV-16021", message);
			}
		}
	}


  /**
   * Shuts down the given session.
   *
   * @param sessId SessionId
   */
  public void shutdown(SessionId sessId)
  {
    ClusterLogger.log("entering UnixSystem.shutdown()", ClusterLogger.LOG_FINER);

    super.shutdown(sessId);

  }

  CommandResult checkRemoteExecutionSetup(NodeInfo nodeinfo, boolean update)throws RemoteShellException
  {
	 // A null nodeinfo is only reported; the next line still dereferences it and throws
	 // NullPointerException.
	 if(nodeinfo == null)
	 {
		 System.out.println("UnixSystem nodeinfo is null");
	 }
     String node = nodeinfo.getNodeName();
     Session sess = (Session)s_sessions.get(nodeinfo.getSessionId());
     // A node that does not answer ping within 5 is reported as unreachable before any shell
     // equivalence is tried.
     CommandResult result = isNodeAlive(nodeinfo, 5);

     if(!result.getStatus())
     {
       String errorMessage = OiixResourceBundle.getString(
                                      "oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes",
                                      "PROV-16002",
                                      new String[]{node, String.valueOf(5)});

       errorMessage = OiixResourceBundle.getString("oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes",
                                                   "PROV-16008") + "\n" + errorMessage;

       throw new RemoteShellException(node, "PROV-16008",
                                      errorMessage, result.getException());
     }

     // This is the case when the user has specified a particular remote
     // shell. In this case, the fallback setting does not apply.
     if(sess.isUserShellSpecified())
     {
       if(sess.isUserShellSsh())
       {
         result = investigateShellEquivalence(nodeinfo,
                                              sess.getSshPath(),
                                              sess.getSshArgs(), true);
       }
       else
       {
         result = investigateShellEquivalence(nodeinfo,
                                              sess.getRshPath(),
                                              sess.getRshArgs(), false);
       }

       if(update)
       {
         nodeinfo.setSsh(sess.isUserShellSsh());
       }
     }
     else
     {
       String errMsg = null;
       if(sess.isSsh())
       {
         try
         {
           result = investigateShellEquivalence(nodeinfo,
                                                sess.getSshPath(),
                                                sess.getSshArgs(), true);
           if(update)
           {
             nodeinfo.setSsh(true);
           }
         }
         catch(RemoteShellException rse)
         {
           errMsg = rse.getMessage();
         }
       }

       // rsh is tried only after ssh failed, or produced an error message. If ssh was never
       // enabled, errMsg stays null, rsh is not tried, and the ping result is returned.
       if(errMsg != null && sess.isRsh())
       {
         try
         {
           result = investigateShellEquivalence(nodeinfo,
                                                sess.getRshPath(),
                                                sess.getRshArgs(), false);
           if(update)
           {
             nodeinfo.setSsh(false);
           }
           errMsg = null;
         }
         catch(RemoteShellException rse2)
         {
           errMsg = new StringBuffer()
                      .append("\n")
                      .append(rse2.getMessage())
                      .toString();
         }
       }

       if(errMsg != null)
       {
         // The underlying ssh or rsh messages are replaced by the generic text; the details are
         // lost from the thrown exception.
         errMsg = OiixResourceBundle.getString("oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes",
                                               "PROV-16008");
         throw new RemoteShellException(node, "PROV-16008", errMsg);
       }

     }
     return result;
  }
   /**
   * For the given node, checks whether the ssh has been setup or not.
   *
   * @param nodeinfo node information.
   */

  public CommandResult checkSSHSetup(NodeInfo nodeinfo)
  {
    return checkSSHSetup(nodeinfo, null);
  }
  public CommandResult checkSSHSetup(NodeInfo nodeinfo, String user)
  {
    // Check whether the node is up or not
      CommandResult result = isNodeAlive(nodeinfo, 5 );

      if(result.getStatus())
      {
          Session sess = (Session)s_sessions.get(nodeinfo.getSessionId());

          String path = null;
          String args = null;

          args = sess.getLocalPaths().getValue("SSH_ARGS");

          if (user == null)
            user = sess.getUsername();

          // The login user is appended to the shell arguments; with no user known, the remote side
          // uses its own default account.
          if (user != null)
            args = args + " -l " + user;

          // sess has already been dereferenced above, so the else branch is never reached with a
          // null session.
          if(sess != null)
          {
            path = sess.getSshPath();
          }
          else
          {
            path = sess.getLocalPaths().getValue("SSH_PATH");
          }

          try
          {
            result = investigateShellEquivalence(nodeinfo, path, args, true );
          }
          catch( RemoteShellException rse )
          {
             result.setException( rse );
             result.setStatus( false );
             result.setResult( new Boolean( false ) );
          }
      }
      return result;
    }

  /**
   * For the given node, checks whether the rsh has been setup or not.
   *
   * @param nodeinfo node information.
   */

  public CommandResult checkRSHSetup(NodeInfo nodeinfo)
  {
     return checkRSHSetup(nodeinfo, null);
  }
  public CommandResult checkRSHSetup(NodeInfo nodeinfo, String user)
  {
    // Check whether the node is up or not
      CommandResult result = isNodeAlive(nodeinfo, 5 );

      if(result.getStatus())
      {
          Session sess = (Session)s_sessions.get(nodeinfo.getSessionId());

          String path = null;
          String args = null;

          args = sess.getLocalPaths().getValue("RSH_ARGS");

          if (user == null)
            user = sess.getUsername();

          if (user != null)
            args = args + " -l " + user;

          if(sess != null)
          {
            // The path comes from the ssh getter even though this is the rsh check.
            path = sess.getSshPath();
          }
          else
          {
            path = sess.getLocalPaths().getValue("RSH_PATH");
          }

          try
          {
            result = investigateShellEquivalence(nodeinfo, path, args, false);
          }
          catch( RemoteShellException rse )
          {
             result.setException( rse );
             result.setStatus( false );
             result.setResult( new Boolean( false ) );
          }
      }
      return result;
  }
  


  private CommandResult investigateShellEquivalence(NodeInfo nodeinfo,
                                                    String path, String args,
                                                    boolean bSsh)
  throws RemoteShellException
  {
    ClusterLogger.log("Checking user equivalence");
    String SPACE = " ";
    CommandResult result = null;
    String node = nodeinfo.getNodeName();
    Paths paths = nodeinfo.getPaths();
    String cmd = paths.getValue("TRUE");
    String[] unixcmd = null;
    Session sess = (Session)s_sessions.get(nodeinfo.getSessionId());
    RemoteExecutionEngine r_eng = this.getRemoteExecutionEngine(sess);
    
    // Runs the remote TRUE command, which has no effect; success proves login works without a
    // password prompt. "-n" keeps the remote shell from reading stdin.
    unixcmd = r_eng.formulateCmd(bSsh, sess, node, paths, cmd, "", "-n");
    result = runcmd( nodeinfo, unixcmd, bSsh);

    if (result.getStatus())
    {
    	return result;
    }
    else
    {
    	result.getErrStr();

	    String[] errMsg = new String[1];
	    errMsg[0] = convertToStr(unixcmd);
	    throw new RemoteShellException( node, "PROV-16018",
	    		OiixResourceBundle.getString(
	                "oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes", "PROV-16018", errMsg),
	                result.getException() );
		}
	}

  /**
   * Run the command on a node.
   *
   * @param nodeinfo node information
   * @param cmd command
   * @param bSsh whether ssh is used
   *
   * @return CommandResult
   *
   * @see CommandResult
   */
  public CommandResult runcmd( NodeInfo nodeinfo, String[] cmd, boolean bSsh )
  {
    int numTokens = cmd.length;
    SessionId sessId = nodeinfo.getSessionId();
    Session sess = (Session)s_sessions.get( sessId );
    RemoteExecutionEngine r_eng = this.getRemoteExecutionEngine(sess);
    // A single-element array is treated as a whole command line and split by getCmdArr; a longer
    // array is taken as already tokenized.
    if (numTokens > 1)
      return r_eng.runcmd( nodeinfo, cmd, null, null, bSsh);
    else
      return r_eng.runcmd( nodeinfo, getCmdArr(cmd[0]), null, null, bSsh );
  }

  protected String getScratchPath()
  {
    return TEMP_LOC;
  }

  String[] getPingCommand( Session sess, String node, int timeout, Paths paths )
  {
	  RemoteExecutionEngine r_eng = this.getRemoteExecutionEngine(sess);
	  return r_eng.formulateLocalCmd(sess, paths.getValue( "PING_KEY"), node, paths.getValue( "PING_PATH"), paths.getValue( "PING_ARGS") + " " + String.valueOf(timeout));
      
  }

  // Add user name and node name 
  // Do not add for the localhost
  public String createFileName( NodeInfo nodeinfo, String fileName )
  {
    // standardize file name
    fileName = getStandardForm( fileName );
    
    String nodeName = nodeinfo.getNodeName();

    // The literal name "localhost" returns a plain path; every other node gets an scp-style
    // "user@node:path" or "node:path" target. For example user "u", node "n1" and path "/tmp/f"
    // give "u@n1:/tmp/f".
    if (nodeName.equals( "localhost" ))
      return fileName;
                
    String username = ((Session)s_sessions.get( nodeinfo.getSessionId() )).getUsername();

    if (username != null)
      return ( new StringBuffer().append( username )
                                   .append( "@" )
                                   .append( nodeName )
                                   .append( ":" )
                                   .append( fileName ) ).toString();
    else
      return ( new StringBuffer().append( nodeName )
                                   .append( ":" )
                                   .append( fileName ) ).toString();
  }

  /**
   * Get the available free disk space on the specified node.
   *
   * @param nodeinfo node information
   * @param path path on the node
   *
   * @return CommandResult
   *
   * @see CommandResult
   */
  public CommandResult getFreeSpace( NodeInfo nodeinfo, String path )
  {
	 ClusterLogger.log("entering UnixSystem.getFreeSpace()", ClusterLogger.LOG_FINER);
     Session sess = (Session)s_sessions.get( nodeinfo.getSessionId() );
     Paths paths = nodeinfo.getPaths();
     String node = nodeinfo.getNodeName();
     boolean bSsh = nodeinfo.isSshSet();
     String[] unixcmd = null;
     RemoteExecutionEngine r_eng = this.getRemoteExecutionEngine(sess);
     String cmd = paths.getValue( "DF_PATH" );
     String cmdArgs = paths.getValue( "DF_ARGS" ) + " " + quoteShellArg( path );

     unixcmd = r_eng.formulateCmd( bSsh, sess, node, paths, cmd,
    	     cmdArgs, "-n" );

     CommandResult res = runcmd( nodeinfo, unixcmd, bSsh );
     Integer space = null;

     if (res.getStatus())
     {
       String outStr = res.getOutStr();
       StringTokenizer st = new StringTokenizer( outStr, LINE_SEPARATOR );
       // df prints a header line and then data; fewer than two lines means there is no data row to
       // read.
       if (st.countTokens() >= 2) // the first line shows the headers, disregard it.
       {
         // If no header contains DF_COL_NAME, the fourth column is used. The loop keeps the last
         // matching header, so a name that appears in several headers selects the rightmost one.
         int col = 4; //this may be wrong for df -h
         StringTokenizer st1 = new StringTokenizer( st.nextToken() );
         int numCols = st1.countTokens();

         // find the colName
         String colName = paths.getValue("DF_COL_NAME");
         int idx = -1;
         for (int i = 0; i < numCols; i++)
         {
           idx = st1.nextToken().indexOf( colName );
           if (idx != -1)
             col = i + 1;
         }

         // Header and data columns are counted together. When df wraps a long device name onto its
         // own line, the outer loop carries k over to the next line, so the count continues across
         // the wrapped row.
         st1 = new StringTokenizer( st.nextToken() );//second line
         int k = 0;
         boolean bLoop = true;

         do
         {
           while (st1.hasMoreTokens())
           {
             k += 1;
             String token = st1.nextToken();
             if (k == col)
             {
               try
               {
                 // The value is parsed as an int; a larger free-space figure or a unit suffix from
                 // human-readable output raises NumberFormatException and is recorded as an
                 // exception.
                 space = new Integer( token );
                 res.setResult( space );
                 bLoop = false;
                 break;
               }
               catch( NumberFormatException nfe )
               {
                 res.setException( new CommandException( node, nfe ) );
                 bLoop = false;
                 break;
               }
             }
           }

           if (st.hasMoreTokens())
           {
             st1 = new StringTokenizer( st.nextToken() );
           }
           else
             bLoop = false;
         }while( bLoop );

         if (space == null)
         {
           res.setException( new CommandException( node, "PROV-16023",
                             OiixResourceBundle.getString(
                                                "oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes", "ERROR_FREE_SPACE0") ) );

         }

       }
       else
       {
         res.setException( new CommandException( node, "PROV-16023",
                           OiixResourceBundle.getString(
                                                "oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes", "ERROR_FREE_SPACE1") ) );

       }

     }

     // Any failure, including a failed command, ends with status false and a result of 0, so
     // callers never receive a null result.
     if (space == null)
     {
       res.setStatus( false );
       res.setResult( new Integer( 0 ) );
     }

     return res;
  }

  /**
   * Create a file on the node in a location that is accessible from all cluster
   * nodes
   *
   * @param nodeinfo node information
   * @param filePath path of the file
   *
   * @return CommandResult
   *
   * @see CommandResult
   */
  public CommandResult createCFSFile( NodeInfo nodeinfo, String filePath)
  {
	 ClusterLogger.log("entering UnixSystem.createCFSFile()", ClusterLogger.LOG_FINER);
     Session sess = (Session)s_sessions.get( nodeinfo.getSessionId() );
     Paths paths = nodeinfo.getPaths();
     String node = nodeinfo.getNodeName();
     boolean bSsh = nodeinfo.isSshSet();
     CommandResult result = null;
     String[] unixcmd = null;
     RemoteExecutionEngine r_eng = this.getRemoteExecutionEngine(sess);
     String cmd = paths.getValue("TOUCH_PATH");
     String cmdArgs = filePath;

     // The file is touched first; if that fails, the echo step is skipped and the touch result is
     // returned.
     result = runCmd( cmd, new String[]{cmdArgs}, null, nodeinfo);

     if (!result.getStatus())
    	 return result;
     
     cmd = ( new StringBuffer().append( paths.getValue("ECHO_PATH")).append( " " )
    		 .append("This is CFS test file content" )
    		 .append( " > " )
             .append( filePath ) ).toString();
     
	 unixcmd = r_eng.formulateCmd( bSsh, sess, node, paths, cmd, "", "-n");
	 
	 // The echo line contains a shell redirect, so it goes through runCmd, which builds its own
	 // remote command. unixcmd above is computed but never used.
	 result = runCmd( cmd, null, null, nodeinfo);


    return result;
  }

  /**
   * Tests if the specified file is listed in its parent directory on the
   * specified node
   *
   * @param nodeinfo node information
   * @param path path name
   *
   * @return CommandResult
   *
   * @see CommandResult
   */
  public CommandResult testCFSFile(NodeInfo nodeinfo, String path)
  {
	  ClusterLogger.log("entering UnixSystem.testCFSFile()", ClusterLogger.LOG_FINER);
      Session sess = (Session)s_sessions.get( nodeinfo.getSessionId() );
      Paths paths = nodeinfo.getPaths();
      String node = nodeinfo.getNodeName();
      
      ClusterLogger.log("node " + node + " path " + path, ClusterLogger.LOG_FINER);
      
      File filePath = new File(path);
      boolean bSsh = nodeinfo.isSshSet();
      CommandResult result = null;
      String cmd = paths.getValue("LS_PATH"); 
      // getParentFile() is null for a path without a directory part, which makes this line throw.
      cmd = ( new StringBuffer().append( cmd ).append( " " ).append( filePath.getParentFile().getAbsolutePath() )).toString();
             
      result = runCmd( cmd, null, null, nodeinfo);
      String outStr = result.getOutStr();
      
      // Verify that the file shows up in the listing
      if( outStr.indexOf( filePath.getName()) == -1 )
      {
         ClusterLogger.log( node + " Command output is empty" );
         result.setException(new CommandException(node,
                                         "PROV-16031",
                                         OiixResourceBundle.getString(
                                                     "oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes", 
                                                     "ERROR_SHARED_DEVICE0",
                                                     new Object[] { path, node }) ));
         result.setStatus(false);
         result.setResult( new Boolean( false ) );
      }
      return result;
  }
  
  protected String getDefaultDestDirToExtractFiles()
  {
    return "/";
  }
  
  protected String getTmpArchivePath(String tmpDir)
  {
    // The timestamp suffix keeps concurrently created archives in the same directory from
    // colliding.
    String filename = tmpDir + FILE_SEPARATOR + "tempArchive"
           + getTimeStamp() + ".tar";
    return filename;
  }
  /**
   * Extract an archive on the remote node
   *
   * @param filename        archive file name
   * @param nodeinfo        node information
   * @param destdir        the destination directory to which the content of archive file will be extracted
   * @param cmd                the command to use to extract the files
   * @param unzipCmd        Any command the user expects to invoke to unzip the archive.
   *
   * @return CommandResult                return the command status and the output/error streams
   *
   * @see CommandResult
   */
  public CommandResult extractArchive( String filename, NodeInfo nodeinfo,
                                       String destdir, int cmd, boolean extractModificationTime,
                                       String unzipCmd )
  {
	 ClusterLogger.log("entering UnixSystem.extractArchive()", ClusterLogger.LOG_FINER);
     Session sess = (Session)s_sessions.get(nodeinfo.getSessionId());
     Paths paths = nodeinfo.getPaths();
     String node = nodeinfo.getNodeName();

     filename = OiixPathOps.getStandardForm(filename);
     if(destdir != null)
    	 destdir = OiixPathOps.getStandardForm(destdir);
     String archiveCmd = null;
     // A caller-supplied unzip command overrides cmd. It is run from destdir when destdir is
     // non-empty, because the destination-directory arguments are known only for the built-in
     // tools.
     if (unzipCmd != null && unzipCmd.trim().length()>0)
     {
       if ((destdir != null) && destdir.trim().length()>0)
           archiveCmd = "cd " + destdir + " && " + unzipCmd + " " + filename;
       else
           archiveCmd = unzipCmd + " " + filename;

     }
     else if (cmd == ZIP)
     {
       archiveCmd = paths.getValue("UNZIP_PATH") + " " +
                    paths.getValue("UNZIP_ARGS")
                    + " " + filename + " "
                    + paths.getValue("UNZIP_DESTDIR_ARGS")
                    + " " + destdir;
     }
     else if (cmd == TAR)
     {
       archiveCmd = paths.getValue("TAR_PATH") + " "  + paths.getValue("TAR_EXTRACT_ARGS");

       if(!extractModificationTime)
       {
         // TAR_MTIME_ARGS is appended with no separator, so it must extend the extract option
         // letters, not be a separate word.
         archiveCmd = archiveCmd + paths.getValue("TAR_MTIME_ARGS") ;
       }

       archiveCmd = archiveCmd + " " + filename + " "
                               + paths.getValue("TAR_DESTDIR_ARGS")
                               + " " + destdir;
     }
     else
     {
       // default is TAR
       archiveCmd = paths.getValue("TAR_PATH") + " "  + paths.getValue("TAR_EXTRACT_ARGS");

       if(!extractModificationTime)
       {
         archiveCmd = archiveCmd + paths.getValue("TAR_MTIME_ARGS") ;
       }
       archiveCmd = archiveCmd + " " + filename + " "
                               + paths.getValue("TAR_DESTDIR_ARGS")
                               + " " + destdir;
     }

     CommandResult res = null;
     res = runCmd( archiveCmd, null, null, nodeinfo);
     return res;
  }

  protected String getArchiveCommand( String archive, String parentDir,
                                      String copyListFile, String exclListFile,
                                      Paths paths, int remotePlatId )
                                      throws FatalException
  {
    // Platforms in group -3 get zip, and all others tar. getArchiveCommandToBeUsed maps these same
    // two cases to ZIP and TAR, so the two must stay in step.
    if (OiixPlatform.isPlatInGroup(-3, remotePlatId))
    {
      paths.isValidated( "ZIP_PATH" );
      return getZipCommand( archive, parentDir, copyListFile, exclListFile, paths );
    }
    else
    {
      paths.isValidated( "TAR_PATH" );
      return getTarCommand( archive, parentDir, copyListFile, exclListFile, paths );
    }
  }

  /**
   * Archive command to be used while extracting files
   */
  protected int getArchiveCommandToBeUsed(int remotePlatId)
  {
    if (OiixPlatform.isPlatInGroup(-3, remotePlatId))
      return ZIP;
    else
      return TAR;
  }

  protected String getTarCommand( String archive, String parentDir,
                                  String copyListFile, String exclListFile,
                                  Paths paths )
  {
    // Whether the exclude option starts with "-" decides where it goes. A dash flag goes after the
    // archive name as a normal option; otherwise it is glued straight onto the create arguments,
    // as with bundled old-style tar letters such as "cvfX".
    boolean isOption = paths.getValue( "TAR_EXCLUDE_ARGS" ).startsWith( "-" );

    String cmd = null;

    if(parentDir != null)
    {
      // The subshell keeps the cd local, so the archive path must be absolute or relative to
      // parentDir.
      cmd = "(cd " + parentDir + " && ";
    }
    else
    {
      cmd = "(";
    }

    cmd = cmd +  paths.getValue( "TAR_PATH" ) + " "
                     + paths.getValue( "TAR_CREATE_ARGS" )
                     + ( ( (exclListFile != null) && !isOption )
                          ? paths.getValue( "TAR_EXCLUDE_ARGS" )
                          : "" ) +
                     " " + archive + " "
                     + ((exclListFile != null && isOption)
                        ? paths.getValue("TAR_EXCLUDE_ARGS") : "")
                     + " " + ((exclListFile != null) ? exclListFile : "")
                     + " " + ((copyListFile != null)
                              ? paths.getValue("TAR_INCLUDE_ARGS")
                                   + " " + copyListFile + " )"
                              : "*" + " )") ;

    return cmd;
  }

  /**
   * Create an archive on the local host.
   *
   * @param archive        archive file name
   * @param srcDir        the src directory from which the files will be archived
   * @param copyListFile the name of a file that contains the list of files to be archived
   * @param excludeListFile the name of a file that contains the list of files to be excluded
   * @param sess        the session
   *
   * @exception FatalException if the archive could not be created
   */
  protected void createArchive( String archive, String srcDir,
                                String copyListFile,  String excludeListFile,
                                Session sess) throws FatalException
  {
    Paths paths = sess.getLocalPaths();
    paths.isValidated( "SH_PATH" );
    int remotePlatId = sess.getRemoteNodesPlatform();
    RemoteExecutionEngine r_eng = this.getRemoteExecutionEngine(sess);
    
    String cmd = getArchiveCommand( archive, srcDir, copyListFile,
    		excludeListFile, paths, remotePlatId );
    
    String[] cmdArray = r_eng.formulateLocalCmd( sess, paths, sess.getLocalNodeInfo() , cmd, null );
    ClusterLogger.log("command to be run: " + convertToStr(cmdArray),
                      ClusterLogger.LOG_INFO,
                      true);

    CommandResult result = runcmd( sess.getLocalNodeInfo(), cmdArray, true );

    if (!result.getStatus())
    {
      throw new FatalException( "PROV-16036",
                                OiixResourceBundle.getString(
                                         "oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes", "PROV-16036"),
                                         result.getException() );
    }
  }

  public CommandResult copyAndExtractArchive( String archive, NodeInfo nodeinfo,
                                              String destdir, boolean create,
                                              int cmd,
                                              boolean extractModificationTime)
  {
    return copyAndExtractArchive( archive, nodeinfo, destdir, create, cmd, extractModificationTime, null );
  }

  public CommandResult copyAndExtractArchive( String archive, NodeInfo nodeinfo,
                                              String destdir, boolean create,
                                              int cmd, boolean extractModificationTime,
                                              String tempLoc )
  {
	 ClusterLogger.log("entering UnixSystem.copyAndExtractArchive()", ClusterLogger.LOG_FINER);
     Session sess = (Session)s_sessions.get( nodeinfo.getSessionId() );
     Paths paths = nodeinfo.getPaths();
     String node = nodeinfo.getNodeName();

     archive = OiixPathOps.getStandardForm( archive );

     if (destdir != null)
        destdir = OiixPathOps.getStandardForm( destdir );

     if (tempLoc != null)
        tempLoc = OiixPathOps.getStandardForm( tempLoc );

     CommandResult res = null;

     // if the destination folder has to be created before extracting the archive
     if (destdir != null && create)
     {
        res = createDir( nodeinfo, destdir );

        if (!res.getStatus())
          return res;
     }

     boolean bSsh = nodeinfo.isSshSet();

     // Copy the archive to scratch path
     if (tempLoc == null)
        tempLoc = nodeinfo.getScratchPath();
     else
     {
        res = createDir( nodeinfo, tempLoc);

        if (!res.getStatus())
          return res;
     }

     String remotearchive = OiixPathOps.concatPath(tempLoc, "remote" + OiixPathOps.getFileName(archive));
     RemoteExecutionEngine r_eng = this.getRemoteExecutionEngine(sess);
     // The remote copy is prefixed with "remote" so it does not collide with the local source when
     // both use the same scratch directory.
     res = copyFile( sess.getLocalNodeInfo(), archive, nodeinfo, remotearchive );

     if (!res.getStatus())
        return res;

    res = extractArchive( remotearchive, nodeinfo, destdir, cmd, extractModificationTime, null );

    // Cleanup step
    removeFile( nodeinfo, remotearchive );

    return res;
  }

  public CommandResult copyDirFromNode( NodeInfo nodeinfo,
                                        String sourcedir,
                                        String destdir,
                                        boolean extractModificationTime,
                                        String tempLoc )
  {
	 ClusterLogger.log("entering UnixSystem.copyDirFromNode()", ClusterLogger.LOG_FINER);
     Session sess = (Session)s_sessions.get(nodeinfo.getSessionId());
     Paths paths = nodeinfo.getPaths();
     String nodename = nodeinfo.getNodeName();
     boolean bSsh = nodeinfo.isSshSet();

     if(sourcedir != null)
       sourcedir = OiixPathOps.getStandardForm( sourcedir );

     if(destdir != null)
    	 destdir = OiixPathOps.getStandardForm( destdir );

     if (tempLoc != null)
        tempLoc = OiixPathOps.getStandardForm( tempLoc );

     CommandResult res = null;

     // The archive format follows the local node's platform, since the archive is extracted there.
     int archiveCmd = getArchiveCommandToBeUsed(sess.getLocalNodeInfo().
                                   getNativeSystem().getPlatformId());

     String timestamp = getTimeStamp();
     String rArchive = "remoteArchive" + nodename + timestamp;
     String lArchive = "localArchive" + nodename + timestamp;


     if(archiveCmd == ZIP)
     {
       rArchive = rArchive + ".zip";
       lArchive = lArchive + ".zip";
     }
     else
     {
       rArchive = rArchive + ".tar";
       lArchive = lArchive + ".tar";
     }

     String sourceTar = null;
     String destTar = null;
     // Copy the archive to scratch path
     if (tempLoc == null)
     {
       sourceTar = nodeinfo.getScratchPath() + "/" + rArchive;
       destTar = sess.getLocalNodeInfo().getScratchPath() + "/" + lArchive;
     }
     else
     {

       res = createDir( nodeinfo, tempLoc );

       if (!res.getStatus())
         return res;

       sourceTar = tempLoc + "/" + rArchive;
       destTar = tempLoc + "/" + lArchive;
     }

     String cmd = null;

     if(archiveCmd == ZIP)
        cmd = getZipCommand(sourceTar, sourcedir, null, null, paths );
     else
        cmd = getTarCommand(sourceTar, sourcedir, null, null, paths );

    String[] unixcmd1 = null;

    RemoteExecutionEngine r_eng = this.getRemoteExecutionEngine(sess);

    unixcmd1 = r_eng.formulateCmd( bSsh, sess, nodename, paths, cmd,
    		"", "-n" );

     // A failed tar or zip on the node is returned as it is.
     res = runcmd( nodeinfo, unixcmd1, bSsh );
     if (!res.getStatus())
        return res;

     res = copyFile( nodeinfo, sourceTar, sess.getLocalNodeInfo(), destTar );

     if (!res.getStatus())
        return res;

    // The archive is extracted into a per-node subdirectory of destdir, so pulling the same source
    // directory from several nodes does not overwrite one node's files with another's. A null
    // destdir becomes the literal prefix "null/".
    destdir = destdir + "/" + nodename;
    new File(destdir).mkdirs();

    // A failed local extraction is returned; otherwise the result is that of the copy.
    // Extraction always keeps modification times here.
    CommandResult extractRes = sess.getLocalNodeInfo().getNativeSystem().extractArchiveOnLocalNode
                                 ( sess.getLocalNodeInfo(),
                                   getStandardForm( destTar ),
                                   getStandardForm( destdir ),
                                   archiveCmd,
                                   true );
            // Cleanup step
    removeFile( nodeinfo, sourceTar );
    // The local archive is removed with java.io.File because it lives on this host; the remote one
    // needs a remote rm.
    new File(destTar).delete();

    return extractRes.getStatus() ? res : extractRes;

  }


  protected CommandResult extractArchiveOnLocalNode( NodeInfo nodeinfo,
                                                     String archiveFile,
                                                     String destdir, int cmd,
                                                     boolean extractModificationTime)
  {
    Session sess = (Session)s_sessions.get( nodeinfo.getSessionId() );
    Paths localPaths = sess.getLocalPaths();
    String unixcmd = "(cd " + destdir + " && ";

    if (cmd == ZIP)
    {
      unixcmd = unixcmd +localPaths.getValue("UNZIP_PATH")
                    + "  " + localPaths.getValue("UNZIP_ARGS") ;
    }
    else
    {
      unixcmd = unixcmd + localPaths.getValue("TAR_PATH") + "  "
                    +  localPaths.getValue("TAR_EXTRACT_ARGS") ;

       if(!extractModificationTime)
       {
         // Appended directly to the extract arguments, as in extractArchive, so it must fit as
         // extra option letters.
         unixcmd = unixcmd +  localPaths.getValue("TAR_MTIME_ARGS") ;
       }
    }
    unixcmd = unixcmd + " " + archiveFile + ")";
     RemoteExecutionEngine r_eng = this.getRemoteExecutionEngine(sess);

     String[] cmdArray = r_eng.formulateLocalCmd( sess, localPaths, sess.getLocalNodeInfo() , unixcmd, null );
     ClusterLogger.log("command to be run: " + convertToStr(cmdArray),
                       ClusterLogger.LOG_INFO,
                       true);
     return runcmd( sess.getLocalNodeInfo(), cmdArray, true );

  }

  /**
   * Tests if the specified path exists on the specified node
   *
   * @param nodeinfo node information
   * @param path path name
   * @param pathType kind of path to test for
   *
   * @return CommandResult
   *
   * @see CommandResult
   */
  public CommandResult pathExists(NodeInfo nodeinfo, String path, int pathType)
  {
      return pathExists(nodeinfo, path, pathType, true);
  }

  public CommandResult pathExists(NodeInfo nodeinfo, String path, int pathType, boolean asNormalUser)
  {
	 ClusterLogger.log("entering UnixSystem.pathExists()", ClusterLogger.LOG_FINER);
     Session sess = (Session)s_sessions.get(nodeinfo.getSessionId() );
     Paths paths = nodeinfo.getPaths();
     String node = nodeinfo.getNodeName();

     boolean bSsh = nodeinfo.isSshSet();
     String flags = "";

     switch( pathType )
     {
       case PTYPE_DIR:
       {
         flags = paths.getValue("DIR_EXISTS_FLAG");
         break;
       }
       case PTYPE_FILE:
       {
         flags = paths.getValue( "FILE_EXISTS_FLAG" );
         break;
       }
       case PTYPE_SLINK:
         flags = paths.getValue( "SLINK_EXISTS_FLAG" );
         break;
       case PTYPE_DIR_WR:
         // For PTYPE_DIR_WR the flag string itself embeds the path and a second test, so the template
         // yields "<dir test> <path> && <writable test> <path>".
         flags = paths.getValue( "DIR_EXISTS_FLAG") + " " +
                 path + " && " +
                 paths.getValue( "DIR_WRITABLE_FLAG" );
         break;
       default:
         flags = paths.getValue( "PATH_EXISTS_FLAG" );
         break;
     }

     path = OiixPathOps.getStandardForm( path );
     CommandResult res = null;
     String unixcmd = null;
     String[] unixcmd1 = null;
     
     RemoteExecutionEngine r_eng = this.getRemoteExecutionEngine(sess);
     
     // ssh and rsh use different templates, CMD2 and CMD3. The argument order matches the template
     // placeholders: the path is {1} and the test flags are {4}.
     if( bSsh )
    	 unixcmd = MessageFormat.format( paths.getValue("CMD2"),
                       new String[]{"",path, "", "", 
                       flags});
     else
    	 unixcmd = MessageFormat.format( paths.getValue("CMD3"),
                       new String[]{"",path, "", "", 
                       flags});
     
     return runCmd( unixcmd, null, null, nodeinfo, asNormalUser);
  }
  
  /**
   * Execute a command which is available on the system path. This command may not have extra parameters which get substituted by the ER
   * etc.
   * @param cmd command or executable name
   * @param args arguments to the command
   * @param env environment variables to be set before command is run
   * @param nodeinfo node information
   *
   * @return CommandResult
   *
   * @see CommandResult
   */
  public CommandResult runCmd( String cmd, String[] args, String[] env,
                               NodeInfo nodeinfo)
  {
      return runCmd(cmd, args, env, nodeinfo, false);
  }

  /**
   * Execute a command which is available on the system path. This command may not have extra parameters which get substituted by the ER
   * etc.
   * @param cmd command or executable name
   * @param args arguments to the command
   * @param env environment variables to be set before command is run
   * @param nodeinfo node information
   * @param asNormalUser run command as normal user
   *
   * @return CommandResult
   *
   * @see CommandResult
   */
  public CommandResult runCmd( String cmd, String[] args, String[] env,
                               NodeInfo nodeinfo, boolean asNormalUser)
  {
	 ClusterLogger.log("entering UnixSystem.runCmd()", ClusterLogger.LOG_FINER);
     Session sess = (Session)s_sessions.get(nodeinfo.getSessionId() );

     // Privileged execution is chosen only when asNormalUser is false and a non-empty sudo/pbrun
     // path preference exists; otherwise the command runs as the connecting user. The one-argument
     // overload passes false, so by default every runCmd call is routed through sudo/pbrun when
     // that preference is set.
     if(!asNormalUser && 
        null != sess.getPreference("oracle.sysman.prov.remoteinterfaces.sudo_pbrun_path") && 
        sess.getPreference("oracle.sysman.prov.remoteinterfaces.sudo_pbrun_path").length() > 0)
     {// should use sudo or pbrun
       return runSudoPbrunCmd(cmd, args, env, nodeinfo);
     }

     Paths paths = nodeinfo.getPaths();
     String node = nodeinfo.getNodeName();
     boolean bSsh = nodeinfo.isSshSet();
     String unixcmd = "" ;
     if (env != null)
     {
       unixcmd = "export ";
       for (int i = 0; i < env.length; i++)
       {
         // The env entries are exported by a shell statement ahead of cmd, so cmd and the programs
         // it starts see them; for example env {"A=1","B=2"} and cmd "ls" give "export A=1 B=2 ;ls".
         unixcmd = unixcmd + env[i] + " ";
       }
       unixcmd = unixcmd + ";";
     }
     unixcmd = unixcmd +  cmd;
     if (args != null)
     {
       for (int i = 0; i < args.length; i++)
       {
         // Every argument is followed by a trailing space; for example args {"-l","/tmp"} append "
         // -l  /tmp ". The arguments are not quoted, so values containing spaces or shell
         // metacharacters are split or interpreted by the remote shell.
         unixcmd = unixcmd + " " + args[i] + " ";
       }
     }

     CommandResult res = null;
     
     String[] cmdArr = null;
     RemoteExecutionEngine r_eng = this.getRemoteExecutionEngine(sess);
     cmdArr = r_eng.formulateCmd( bSsh, sess, node, paths, unixcmd, "", "-n");
     return runcmd( nodeinfo, cmdArr, bSsh );
  }
  
  /**
   * From the given node, runs the date command on a remote node over ssh.
   * @param args additional arguments appended to the command
   * @param env environment variables to be set before command is run
   * @param nodeinfo node information
   * @param remoteNode node to connect to over ssh
   * @param username user name used for the ssh connection
   *
   * @return CommandResult
   *
   * @see CommandResult
   */
  public CommandResult runRemoteSSHCmd( String[] args, String[] env,
		                                NodeInfo nodeinfo, String remoteNode, String username 
                               )
  {
	 ClusterLogger.log("entering UnixSystem.runRemoteSSHCmd()", ClusterLogger.LOG_FINER);
     Session sess = (Session)s_sessions.get(nodeinfo.getSessionId() );
     Paths paths = nodeinfo.getPaths();
     String node = nodeinfo.getNodeName();
     String cmd = new StringBuffer().append(paths.getValue("SSH_PATH") + " " + paths.getValue("SSH_ARGS") + " -l " + username + " -n " + remoteNode + " '" + paths.getValue("SH_PATH") + " " + paths.getValue("SH_ARGS") + " '" + paths.getValue("DATE_PATH") + " " + paths.getValue("DATE_ARGS") + "''")
 	                                                        .toString(); 
     String unixcmd = "" ;
     if (env != null)
     {
       for (int i = 0; i < env.length; i++)
       {
         unixcmd = unixcmd + env[i] + " ";
       }
       unixcmd = unixcmd + ";";
     }
     unixcmd = unixcmd +  cmd;
     if (args != null)
     {
       for (int i = 0; i < args.length; i++)
       {
         unixcmd = unixcmd + " " + args[i] + " ";
       }
     }

     CommandResult res = null;
     
     String[] cmdArr = null;
     RemoteExecutionEngine r_eng = this.getRemoteExecutionEngine(sess);
     // The remote ssh line nests quotes: the date command sits inside single quotes inside
     // SH_ARGS, which is itself inside single quotes, so it is passed through both shells.
     cmdArr = r_eng.formulateCmd( "KEY15", true, sess, node, paths, unixcmd, "", username);
     return runcmd( nodeinfo, cmdArr, true );
  }

  /**
   * Run a command as root on the remote node
   *
   * @param cmd command
   * @param args command arguments
   * @param env environment variables needed to run the command
   * @param password root password
   * @param nodeinfo node information
   *
   * @return CommandResult
   *
   * @see CommandResult
   */
  public CommandResult runRootCmd( String cmd, String[] args, String[] env,
                                   String password, NodeInfo nodeinfo )
  {
	 ClusterLogger.log("entering UnixSystem.runRootCmd()", ClusterLogger.LOG_FINER);
     Session sess = (Session)s_sessions.get(nodeinfo.getSessionId() );
     Paths paths = nodeinfo.getPaths();
     String node = nodeinfo.getNodeName();
     boolean bSsh = nodeinfo.isSshSet();
     RemoteExecutionEngine r_eng = this.getRemoteExecutionEngine(sess);
     String[] cmdarr1 = null;
     String sudocmd = paths.getValue("SUDO_PATH");
     String cmdArgs = paths.getValue( "SUDO_K_ARGS");
    
    
     cmdarr1 = r_eng.formulateCmd( bSsh, sess, node, paths, sudocmd,
    		cmdArgs, "-n");
	// The credential cache is invalidated before the command runs so the sudo prompt is always
	// issued and the password fed on stdin is consumed by it, not by the command.
	runcmd( nodeinfo, cmdarr1, bSsh);

     // Format the command properly
     StringBuffer cmdBuf = new StringBuffer();
     String envStr = "";
     if (env != null)
     {
       cmdBuf.append( "export " );
       for (int i = 0; i < env.length; i++)
       {
         cmdBuf.append( env[i] );
         cmdBuf.append( " " );
       }
       cmdBuf.append( ";" );
       envStr = cmdBuf.toString();
     }

     cmdBuf = new StringBuffer();
     String argsStr = "";
     if (args != null)
     {
       for (int i = 0; i < args.length; i++)
       {
         cmdBuf.append( args[i] );
         cmdBuf.append( " " );
       }

       argsStr = cmdBuf.toString();
     }

       String unixcmd = null;
       if(bSsh)
       {
        unixcmd = MessageFormat.format(paths.getValue("CMD4"),
                             new String[]{paths.getValue("SUDO_PATH"), paths.getValue("SUDO_S_ARGS"),
                             new StringBuffer().append( paths.getValue("SH_PATH"))
                             .append("  ").append(paths.getValue("SH_ARGS")).toString(),
                             envStr, cmd, argsStr});
       }
       else
       {
         unixcmd = MessageFormat.format(paths.getValue("CMD5"),
                                 new String[]{paths.getValue("SUDO_PATH"), paths.getValue("SUDO_S_ARGS"),
                                 new StringBuffer().append( paths.getValue("SH_PATH"))
                                 .append("  ").append(paths.getValue("SH_ARGS")).toString(),
                                 envStr, cmd, argsStr});
       }
       
     String[] cmdarr = r_eng.formulateCmd( "KEY13", bSsh, sess, node, paths, unixcmd, "" );

     // The password is passed as stdin input, not on the command line, so it does not appear in
     // the composed command that gets logged.
     CommandResult res = r_eng.runcmd( nodeinfo, cmdarr, new String[]{password}, null, bSsh );
     // The cache is invalidated again afterwards so the root grant does not outlive this call; its
     // result is ignored.
     runcmd( nodeinfo, cmdarr1, bSsh);
     return res;
  }
  
  /**
   * Run a command as root on the remote node using SUDO
   *
   * @param cmd command
   * @param args command arguments
   * @param env environment variables needed to run the command
   * @param nodeinfo node information
   *
   * @return CommandResult
   *
   * @see CommandResult
   */
  
  public CommandResult runSudoPbrunCmd( String cmd, String[] args, String[] env,
		                                 NodeInfo nodeinfo )
  {
	 ClusterLogger.log("entering UnixSystem.runPbrunSudoCmd()", ClusterLogger.LOG_FINER);
     Session sess = (Session)s_sessions.get(nodeinfo.getSessionId() );
     Paths paths = nodeinfo.getPaths();
     String node = nodeinfo.getNodeName();
     boolean bSsh = nodeinfo.isSshSet();
     RemoteExecutionEngine r_eng = this.getRemoteExecutionEngine(sess);

     String[] cmdarr1 = null;
     String sudoPath = sess.getPreference("oracle.sysman.prov.remoteinterfaces.sudo_pbrun_path");
     String cmdArgs = paths.getValue("SUDO_K_ARGS");
     cmdarr1 = r_eng.formulateCmd( bSsh, sess, node, paths, sudoPath,
    		cmdArgs, "-n");
	// Same invalidate-run-invalidate sequence as runRootCmd, but with the sudo or pbrun binary
	// taken from the session preference. inputArr stays null when no password preference is set,
	// so nothing is written to stdin.
	runcmd( nodeinfo, cmdarr1, bSsh);

	// Format the command properly
    StringBuffer cmdBuf = new StringBuffer();
    String envStr = "";
    if (env != null)
    {
      for (int i = 0; i < env.length; i++)
      {
        cmdBuf.append( env[i] );
        cmdBuf.append( " " );
      }
      cmdBuf.append( ";" );
      envStr = cmdBuf.toString();
    }

    cmdBuf = new StringBuffer();
    String argsStr = "";
    if (args != null)
    {
      for (int i = 0; i < args.length; i++)
      {
        cmdBuf.append( args[i] );
        cmdBuf.append( " " );
      }

      argsStr = cmdBuf.toString();
    }
    
    CommandResult res = null;
    String sudoArgs = sess.getPreference("oracle.sysman.prov.remoteinterfaces.sudo_pbrun_args");
    String password = sess.getPreference("oracle.sysman.prov.remoteinterfaces.sudo_pbrun_password");
    
    String[] inputArr = null;
    
    if( null != password  )
    {
    	inputArr = new String[] { password } ;
    }
    
    
    String[] cmdarr = r_eng.formulateCmd( "KEY16",  
    		sess, node, paths, cmd, argsStr, sudoPath, sudoArgs );
    
    res = r_eng.runcmd( nodeinfo, cmdarr, inputArr, env, bSsh);
    
    // Second invalidation after the command; its result is discarded.
    runcmd( nodeinfo, cmdarr1, bSsh);
    return res;
  }
  
  /**
   * Test Pbrun/Sudo functionality on a node.
   * This method calls startup() internally.
   *
   * @param sessId session id
   * @param node node name
   *
   * @return ClusterResult
   *
   * @exception FatalException
   * @exception ClusterException
   *
   * @see ClusterResult
   */
  public ClusterResult testSudoPbrun(SessionId sessId, String node) 
						throws FatalException, ClusterException
  {
      Assertions.assertName( node );
      startup(sessId,new String[] { node });
      Session sess = (Session)s_sessions.get( sessId );
      ClusterResult clusterResult = null;
	  NodeInfo nodeinfo = sess.getNodeInfo( node );
      CommandResult res = null;

      ClusterLogger.log("entering UnixSystem.runPbrunSudoCmd()", ClusterLogger.LOG_FINER);
      
      Paths paths = nodeinfo.getPaths();
      boolean bSsh = nodeinfo.isSshSet();
      RemoteExecutionEngine r_eng = this.getRemoteExecutionEngine(sess);

      String[] cmdarr1 = null;
      String sudoPath = sess.getPreference("oracle.sysman.prov.remoteinterfaces.sudo_pbrun_path");
      String cmdArgs = paths.getValue("SUDO_K_ARGS");
      cmdarr1 = r_eng.formulateCmd( bSsh, sess, node, paths, sudoPath,
     		cmdArgs, "-n");
 	runcmd( nodeinfo, cmdarr1, bSsh);
       
     String truePath = paths.getValue("TRUE");
     cmdarr1 = r_eng.formulateCmd( bSsh, sess, node, paths, sudoPath,
    		 truePath, "-n");
    
     // The sudo/pbrun command running TRUE is started without waiting for it to finish, so a
     // password prompt cannot block the test; the result reflects startup only.
     res = r_eng.runCmdWithoutWait(nodeinfo, cmdarr1, bSsh);
      
     clusterResult = new GenericResult(res);
     return clusterResult;
  }


  protected void checkCreateListedDirPrereqs( Paths paths )
                  throws FatalException
  {
    paths.isValidated( "CAT_PATH" );
  }

  /**
   * Create a list of directories on the node using the specified
   * create list file.
   * @param nodeinfo node information
   * @param createListFile name of the file that contains the list of directories to
   * be created on the node.
   *
   * @return CommandResult
   *
   */
  public CommandResult createListedDirs(NodeInfo nodeinfo, String createListFile)
  {
      return createListedDirs(nodeinfo, createListFile, null);
  }


  /**
   * Create a list of directories specified in the create list file on the
   * node. The create list file is copied from the local host to the node
   * before creating the listed directories.
   * <br>
   * User can specify tempLoc if the createListFile is expected to be copied to
   * a path other than the scratch path.
   *
   * @param nodeinfo node information
   * @param createListFile name of the file that contains the list of directories to
   * be created on the specified node.
   * @param tempLoc absolutePath on the node to which the createListFile will be
   * copied.
   *
   * @return CommandResult
   *
   */
  public CommandResult createListedDirs(NodeInfo nodeinfo,
                                        String createListFile,
                                        String tempLoc)
  {
	 ClusterLogger.log("entering UnixSystem.createListedDirs()", ClusterLogger.LOG_FINER);
     Session sess = (Session)s_sessions.get( nodeinfo.getSessionId() );
     Paths paths = nodeinfo.getPaths();
     String node = nodeinfo.getNodeName();
     boolean bSsh = nodeinfo.isSshSet();
     CommandResult res = null;

     if (tempLoc == null)
        tempLoc = nodeinfo.getScratchPath();
     else
     {
        res = createDir( nodeinfo, tempLoc );

        if (!res.getStatus())
          return res;
     }

     // The timestamp makes the remote list-file name unique per call, so concurrent calls on one
     // node do not share a list.
     String tempfilelist = OiixPathOps.concatPath(tempLoc, "createlistfile" + getTimeStamp() + ".txt");
     RemoteExecutionEngine r_eng = this.getRemoteExecutionEngine(sess);
     res = copyFile( sess.getLocalNodeInfo(), createListFile, nodeinfo, tempfilelist );

     if (!res.getStatus())
        return res;

     // Each line of the list file becomes an argument to mkdir through xargs, so entries
     // containing whitespace are split.
     String unixcmd = new StringBuffer().append(paths.getValue("CAT_PATH"))
                     .append(" ").append(tempfilelist).append(" | ")
                     .append(paths.getValue("XARGS_PATH"))
                     .append(" ")
                     .append(paths.getValue("MKDIR_PATH")).append(" ")
                     .append(paths.getValue("MKDIR_ARGS")).toString();
     String[] cmdarr = null;
     cmdarr = r_eng.formulateCmd( bSsh, sess, node, paths, unixcmd, "", null );
     res = runcmd( nodeinfo, cmdarr, bSsh );

     // The temporary list file is removed even if mkdir failed.
     removeFile( nodeinfo, tempfilelist );

     return res;
  }

  /**
   * Remove the file from the directory.
   *
   * @param nodeinfo node information
   * @param file file to be removed from the directory.
   *
   * @return CommandResult
   *
   */
  public CommandResult removeFile(NodeInfo nodeinfo, String file)
  {
      return removeFile(nodeinfo, file, true);
  }

  /**
   * Remove the file from the directory.
   *
   * @param nodeinfo node information
   * @param file file to be removed from the directory.
   * @param bAsNormalUser run command as normal user
   *
   * @return CommandResult
   *
   */
  public CommandResult removeFile(NodeInfo nodeinfo, String file, boolean bAsNormalUser)
  {
	 ClusterLogger.log("entering UnixSystem.removeDir()", ClusterLogger.LOG_FINER);
     Session sess = (Session)s_sessions.get( nodeinfo.getSessionId() );
     Paths paths = nodeinfo.getPaths();
     String node = nodeinfo.getNodeName();
     boolean bSsh = nodeinfo.isSshSet();

     file = getStandardForm(file);
     RemoteExecutionEngine r_eng = this.getRemoteExecutionEngine(sess);
    
     String cmd = paths.getValue("RM_PATH") + " " + paths.getValue("RM_F_ARGS") + " " + file;
    
     return runCmd( cmd, null, null, nodeinfo, bAsNormalUser);
  }

  /**
   * Remove the directory from the remote node. If the <code>recurse</code> flag
   * is false, directory should be empty for it to be removed from the file system.
   * If the <code>deleteEmptyParent</code> flag is set to <code>true</code>, delete
   * the directory and its empty parents, up to the specified pathname.
   *
   * @param nodeinfo node information
   * @param dir directory to be removed from the file system.
   * @param recurse flag which indicates whether recursive deletion must be performed, if
   * directory is not empty.
   * @param deleteEmptyParent flag which indicates whether empty parents are removed too.
   *
   * @return CommandResult
   *
   */
  public CommandResult removeDir(NodeInfo nodeinfo, String dir,
                                 boolean recurse, boolean deleteEmptyParent)
  {
	 ClusterLogger.log("entering UnixSystem.removeDir()", ClusterLogger.LOG_FINER);
     Session sess = (Session)s_sessions.get( nodeinfo.getSessionId() );
     Paths paths = nodeinfo.getPaths();
     String node = nodeinfo.getNodeName();
     boolean bSsh = nodeinfo.isSshSet();

     dir = getStandardForm(dir);
     String unixcmd = "" ;

     if (recurse)
        unixcmd += paths.getValue("RM_PATH") + " " + paths.getValue("RM_RF_ARGS");
     else if(deleteEmptyParent)
        unixcmd += paths.getValue("RMDIR_PATH") + " "
                   + paths.getValue("RMDIR_PARENTS_ARGS") + " "
                   + paths.getValue("RMDIR_ARGS");
     else
        unixcmd += paths.getValue("RMDIR_PATH") + " " + paths.getValue("RMDIR_ARGS");

     unixcmd  += " " + dir ;
     String[] cmdarr = null;
     RemoteExecutionEngine r_eng = this.getRemoteExecutionEngine(sess);
     cmdarr = r_eng.formulateCmd( bSsh, sess, node, paths, unixcmd, "", "-n" );
     
     CommandResult result = runcmd( nodeinfo, cmdarr, bSsh );

     if(!result.getStatus() && deleteEmptyParent)
     {
        // ignore the error due to non-empty parents
        String errors = result.getErrStr();

        // With the parents option rmdir keeps walking up and fails on the first non-empty
        // ancestor. That failure is ignored only when the message names some other path than dir
        // itself, so a non-empty target directory is still reported as an error. Solaris says
        // "<dir> not removed; Directory not empty", GNU "failed to remove '<dir>': Directory not
        // empty".
        if(errors != null && errors.indexOf("Directory not empty") != -1)
        {  // check to see if the error occured when the the actual dir

           // Matching on the exact "<dir> not removed" text relies on dir being in the same
           // standard form rmdir echoes back; a different spelling of the path would make a parent
           // failure look like a target failure or the reverse.
           if(errors.indexOf(dir + " not removed; Directory not empty") == -1
              && errors.indexOf("'" + dir + "': Directory not empty") == -1)
           {
             // Success
             result.setStatus(true);
             result.setResult( new Boolean( true ) );
             result.setException(null);
             ClusterLogger.log("Ignoring the error due to non-empty parents",
                               ClusterLogger.LOG_INFO,
                               true);
           }
        }
     }

     return result;
  }

  protected void checkRemoveListedPathsPrereqs( Paths paths )
                  throws FatalException
  {
    paths.isValidated( "CAT_PATH" );
  }

  /**
   * Remove the list of files/directories on the node.
   *
   * @param nodeinfo node information
   * @param removeListFile name of the file that contains the list of files/dirs
   * to be removed from the file system.
   * @param pathType  whether the removal list includes only files or also
   * directories.
   *
   * @return CommandResult
   *
   */
  public CommandResult removeListedPaths(NodeInfo nodeinfo,
                                         String removeListFile,
                                         int pathType)
  {

	 ClusterLogger.log("entering UnixSystem.removeListedPaths()", ClusterLogger.LOG_FINER);
     Session sess = (Session)s_sessions.get( nodeinfo.getSessionId() );
     Paths paths = nodeinfo.getPaths();
     String node = nodeinfo.getNodeName();
     boolean bSsh = nodeinfo.isSshSet();
     CommandResult res = null;
     String scratchPath = nodeinfo.getScratchPath();
     String tempfilelist = OiixPathOps.concatPath(scratchPath, "removelistfile" + getTimeStamp() + ".txt");
     RemoteExecutionEngine r_eng = this.getRemoteExecutionEngine(sess);

     res = copyFile( sess.getLocalNodeInfo(), removeListFile, nodeinfo, tempfilelist );

     if (!res.getStatus())
        return res;

     String unixcmd = new StringBuffer().append(paths.getValue("CAT_PATH"))
                     .append(" ").append(tempfilelist).append(" | ")
                     .append(paths.getValue("XARGS_PATH"))
                     .append(" ").append(paths.getValue("RM_PATH")).toString();

     // PTYPE_FILE means files only and uses a plain force remove; any other type removes recursively.
     if (pathType == PTYPE_FILE)
        unixcmd = unixcmd + " " + paths.getValue("RM_F_ARGS");
     else
        unixcmd = unixcmd + " " + paths.getValue("RM_RF_ARGS");
     String[] cmdarr = null;
     cmdarr = r_eng.formulateCmd( bSsh, sess, node, paths, unixcmd, "", null );
	   res = runcmd( nodeinfo, cmdarr, bSsh );

     //Cleanup
     removeFile( nodeinfo, tempfilelist );
     return res;
  }


  /**
   * Run a command as root on the local node.
   *
   * @param sessId session id
   * @param cmd command
   * @param args command arguments
   * @param env environment variables required to run the command
   * @param password root password
   *
   * @return ClusterResult
   *
   * @exception FatalException
   * @exception ClusterException
   */
  public ClusterResult runRootCmdOnLocalNode(SessionId sessId, String cmd,
                                             String[] args, String[] env,
                                             String password)
                                          throws FatalException,
                                                 ClusterException
  {
	 ClusterLogger.log("entering UnixSystem.runRootCmdOnLocalNode()", ClusterLogger.LOG_FINER);
     String localnode = s_sHostnameLocal;
     CommandResult localresult = null;
     Session sess = (Session)s_sessions.get(sessId);
     Paths localCommands = sess.getLocalPaths();
     String unixcmd = localCommands.getValue("SUDO_PATH") + " " + localCommands.getValue("SUDO_K_ARGS");
     ClusterLogger.log(unixcmd, ClusterLogger.LOG_INFO);

     RemoteExecutionEngine r_eng = this.getRemoteExecutionEngine(sess);


     // Local variant of the invalidate-run-invalidate pattern: clear the sudo cache so the
     // password written to stdin answers a fresh prompt.
     r_eng.runcmd( sess.getLocalNodeInfo(), getCmdArr(unixcmd), null, null, true );

     // Format the command properly
     StringBuffer cmdBuf = new StringBuffer();
     cmdBuf.append( localCommands.getValue("SUDO_PATH") );
     cmdBuf.append( " " );
     cmdBuf.append( localCommands.getValue("SUDO_S_ARGS") );
     cmdBuf.append( " " );

     cmdBuf.append( sess.getLoginShell() );
     cmdBuf.append( " " );
     cmdBuf.append( localCommands.getValue("SH_ARGS") );
     // The command is wrapped in single quotes for the inner shell; a single quote inside cmd,
     // args or env would end the quoting early.
     cmdBuf.append( " '" );

     if (env != null)
     {
       cmdBuf.append( "export " );
       for (int i = 0; i < env.length; i++)
       {
         cmdBuf.append( env[i] );
         cmdBuf.append( " " );
       }
       cmdBuf.append( ";" );
     }

     cmdBuf.append( cmd );
     cmdBuf.append( " " );

     if (args != null)
     {
       for (int i = 0; i < args.length; i++)
       {
         cmdBuf.append( args[i] );
         cmdBuf.append( " " );
       }
     }
     cmdBuf.append( "'" );
     unixcmd = cmdBuf.toString();

     // The outer login shell is invoked directly with three arguments, so the quoted sudo line is
     // parsed only once, by that shell.
     String[] cmdArray  = new String[3];
     cmdArray[0] = sess.getLoginShell();
     cmdArray[1] = localCommands.getValue("SH_ARGS");
     cmdArray[2] = unixcmd;
     ClusterLogger.log(unixcmd, ClusterLogger.LOG_INFO);
     localresult = r_eng.runcmd( sess.getLocalNodeInfo() , cmdArray , new String[]{password}, null, true);
     unixcmd = localCommands.getValue("SUDO_PATH") + " " + localCommands.getValue("SUDO_K_ARGS");
     ClusterLogger.log(unixcmd, ClusterLogger.LOG_INFO);
     // The sudo cache is cleared again even when the root command failed, before the result is
     // examined.
     r_eng.runcmd( sess.getLocalNodeInfo(), getCmdArr(unixcmd), null, null, true);
     ClusterResult clusterResult = new GenericResult( localresult );
     if( localresult.getStatus() )
        return clusterResult;
     else
     {
    	 String errorMessage = OiixResourceBundle.getString(
               "oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes",
               "PROV-16037", new Object[] { cmd, localnode } );

    	 // A failed local root command is raised as an exception; unlike runRootCmd, it is not
    	 // returned as a failed result.
    	 throw new ClusterException("PROV-16037", errorMessage, clusterResult.getResults());
     }
  }

  /**
   * Creates a link for the source file.
   *
   * @return CommandResult
   *
   */
  protected CommandResult linkFile(NodeInfo nodeinfo,
                                   String sourceFile, String destFile)
  {
	 ClusterLogger.log("entering UnixSystem.linkFile()", ClusterLogger.LOG_FINER);
     Session sess = (Session)s_sessions.get( nodeinfo.getSessionId() );
     Paths paths = nodeinfo.getPaths();
     String node = nodeinfo.getNodeName();
     boolean bSsh = nodeinfo.isSshSet();

     sourceFile = OiixPathOps.getStandardForm( sourceFile );
     destFile = OiixPathOps.getStandardForm( destFile );
     String[] cmdarr = null;
     RemoteExecutionEngine r_eng = this.getRemoteExecutionEngine(sess);

     cmdarr = r_eng.formulateCmd( bSsh, sess, node, paths, paths.getValue( "LN_PATH" ),
    		                                          new StringBuffer().append(paths.getValue( "LN_ARGS" ) )
                                                      .append(" ")
                                                      .append(sourceFile)
                                                      .append(" ").append(destFile).toString(), "-n" );

     return runcmd( nodeinfo, cmdarr, bSsh );

  }

  /**
   * Moves the source file to dest file.
   * @param nodeinfo node information.
   * @param sourceFile Source file path.
   * @param destFile destination file path.
   *
   * @return CommandResult
   *
   */
  public CommandResult moveFile(NodeInfo nodeinfo,
                                String sourceFile, String destFile )
  {
	 ClusterLogger.log("entering UnixSystem.moveFile()", ClusterLogger.LOG_FINER);
     Session sess = (Session)s_sessions.get( nodeinfo.getSessionId() );
     Paths paths = nodeinfo.getPaths();
     String node = nodeinfo.getNodeName();
     boolean bSsh = nodeinfo.isSshSet();
     String[] cmdarr = null;

     RemoteExecutionEngine r_eng = this.getRemoteExecutionEngine(sess);

     cmdarr = r_eng.formulateCmd( bSsh, sess, node, paths, paths.getValue( "MV_PATH" ),
                                                          new StringBuffer().append(paths.getValue( "MV_ARGS" ) ).append(" ")
                                                                              .append(sourceFile).append(" ").append(destFile).toString(), "-n" );

      return runcmd( nodeinfo, cmdarr, bSsh );

  }

  /**
   * Lists the content of the directory.
   * @param nodeinfo node information.
   * @param dirPath destination directory
   * @return CommandResult
   *
   */
  public CommandResult listDirectory( NodeInfo nodeinfo, String dirPath )
  {
	 ClusterLogger.log("entering UnixSystem.listDirectory()", ClusterLogger.LOG_FINER);
     Session sess = (Session)s_sessions.get( nodeinfo.getSessionId() );
     Paths paths = nodeinfo.getPaths();
     String node = nodeinfo.getNodeName();
     boolean bSsh = nodeinfo.isSshSet();
     dirPath = OiixPathOps.getStandardForm(dirPath);
     String[] cmdarr = null;
     RemoteExecutionEngine r_eng = this.getRemoteExecutionEngine(sess);

     cmdarr = r_eng.formulateCmd( bSsh, sess, node, paths, paths.getValue( "LS_PATH" ),
    		                                            new StringBuffer().append( paths.getValue( "LS_ARGS" )  ).append(" ").append(dirPath).toString(), "-n" );
	CommandResult result = runcmd( nodeinfo, cmdarr, bSsh );

     if(result.getStatus())
     {
       String outStr = result.getOutStr();

       // Splitting on whitespace means a file name that contains spaces shows up as several
       // entries.
       StringTokenizer st = new StringTokenizer( outStr );

       int num = st.countTokens();

       if(!bSsh)
       {
         // rsh output ends with the exit code marker of KEY10 (":EXITCODE:0"),
         // which is no file: dont count it.

         num--;
       }

       String[] filelist = new String[num];
       for(int i = 0; i < num; i++)
       {
         filelist[i] = st.nextToken();
       }

       result.setResult( filelist );
     }

     return result;

  }

  /**
   * Gets the time on the particular node.
   * @param nodeinfo node information.
   * @return CommandResult time as Integer.
   */
  public CommandResult getTimeOnNode( NodeInfo nodeinfo )
  {
	 ClusterLogger.log("entering UnixSystem.getTimeOnNode()", ClusterLogger.LOG_FINER);
     Session sess = (Session)s_sessions.get( nodeinfo.getSessionId() );
     Paths paths = nodeinfo.getPaths();
     String node = nodeinfo.getNodeName();
     boolean bSsh = nodeinfo.isSshSet();
     String unixcmd = paths.getValue( "DATE_PATH" ) + " " + paths.getValue( "DATE_ARGS" );
     String[] cmdarr = null;
     String nodename_args = paths.getValue("NODENAME_ARGS");
     // NODENAME_ARGS, not DATE_ARGS, decides both whether "-n" is passed and how the output is
     // parsed below.
     if(nodename_args == null || nodename_args.trim().length() == 0 )
     {
       RemoteExecutionEngine r_eng = this.getRemoteExecutionEngine(sess);
       cmdarr = r_eng.formulateCmd( bSsh, sess, node, paths, unixcmd, "", null );
     }
     else {
       RemoteExecutionEngine r_eng = this.getRemoteExecutionEngine(sess);
       cmdarr = r_eng.formulateCmd( bSsh, sess, node, paths, unixcmd, "", "-n" );
     }
	 CommandResult result = runcmd( nodeinfo, cmdarr, bSsh );
     // The result is cleared first, so a failed command or output that cannot be parsed never
     // leaves stale data behind.
     result.setResult( null );

     if(result.getStatus())
     {
       String outStr = result.getOutStr();

       try
       {
         if (nodename_args != null && nodename_args.trim().length() !=0 )
         {
           StringTokenizer st = new StringTokenizer( outStr, ":" );
           // With NODENAME_ARGS set, DATE_ARGS is expected to print six colon-separated fields,
           // year first, with a one-based month as date prints it.
           if (st.countTokens() == 6)
           {
             int year = Integer.valueOf( st.nextToken() ).intValue();
             int month = Integer.valueOf( st.nextToken() ).intValue();
             int date = Integer.valueOf( st.nextToken() ).intValue();
             int hour = Integer.valueOf( st.nextToken() ).intValue();
             int minute = Integer.valueOf( st.nextToken() ).intValue();
             int second = Integer.valueOf( st.nextToken() ).intValue();
             
              // GregorianCalendar months start at 0; the time is given in seconds, as without
              // NODENAME_ARGS
              int val = (int) (new GregorianCalendar(year, month - 1, date, hour, minute, second).getTimeInMillis() / 1000);
              result.setResult( new Integer( val ) );
           }
           else
             result.setStatus( false );
         }
         else {
           StringTokenizer st = new StringTokenizer( outStr );
           if ( st.countTokens() > 0)
           {
             // Without NODENAME_ARGS, only the first token is read, as an integer. Output such as
             // seconds since the epoch parses; anything that does not fit an int fails with
             // NumberFormatException.
             Integer value = Integer.valueOf( st.nextToken() );
             result.setResult( value );
           }
         }
       }
       catch( NumberFormatException e )
       {
         result.setException( new CommandException( node, e ) );
         result.setStatus( false );
         if(nodename_args == null || nodename_args.trim().length() == 0)
         {
           result.setResult(null);
         }
       }
     }

     return result;
  }

  /**
   * Gets Hostname (domain not included ) for a given node.
   * @param nodeinfo node information.
   * @return CommandResult Name as String.
   */
  public CommandResult getHostName( NodeInfo nodeinfo )
  {
      return getHostName(nodeinfo, false);
  }

  /**
   * Gets Hostname for a given node.
   * @param nodeinfo node information.
   * @param fullname indicates whether name should include domain name
   * @return CommandResult Name as String.
   */
  public CommandResult getHostName( NodeInfo nodeinfo, boolean fullname )
  {
	 ClusterLogger.log("entering UnixSystem.getHostName()", ClusterLogger.LOG_FINER);
     Session sess = (Session)s_sessions.get( nodeinfo.getSessionId() );
     Paths paths = nodeinfo.getPaths();
     String node = nodeinfo.getNodeName();

     // The local host is answered from cached names with no command run.
     if (isLocalNode (node))
     {
       CommandResult result = CommandResult.SUCCESS( node );

       if(fullname)
       {
         result.setResult( s_sFullHostnameLocal );
       }
       else
       {
         result.setResult( s_sHostnameLocal );
       }

       return result;
     }

     boolean bSsh = nodeinfo.isSshSet();
		String args = "";
		if (fullname)
		{
			args = paths.getValue("HOSTNAME_ARGS");
		}
     String[] cmdarr = null;
     RemoteExecutionEngine r_eng = this.getRemoteExecutionEngine(sess);
     cmdarr = r_eng.formulateCmd( bSsh, sess, node, paths, paths.getValue("HOSTNAME_PATH"), args, null);
     CommandResult result = runcmd( nodeinfo, cmdarr, bSsh );
     result.setResult( null );

     if(result.getStatus())
     {
       String outStr = result.getOutStr();
       StringTokenizer st = new StringTokenizer( outStr );

       if ( st.countTokens() > 0)
         result.setResult(  st.nextToken() );
     }

     return result;
  }

  /**
   * Returns the command unchanged; unix executables need no adjustment.
   */
  public String getExeName( String cmd )
  {
      return cmd;
  }
  
  /**
   * converts dos(windows)file to unix platform after node check 
   * @param platform
   * @param file must be absolutePath
   * @param nodeinfo
   */
  protected CommandResult convertFile(NodeInfo nodeinfo, int platform, String file)
  {
	  
  	String node = nodeinfo.getNodeName();
  	// -3 is accepted either as the exact platform value or as a group containing it; everything
  	// else reports that the operation is not supported.
  	if(!(platform == -3 || OiixPlatform.isPlatInGroup(-3, platform)))
    {//platform not supported
      return CommandResult.FAILURE_API_NOT_SUPPORTED(node);
    }    
  	
    boolean bSsh = nodeinfo.isSshSet();
    
    Session sess = (Session)s_sessions.get( nodeinfo.getSessionId() );
    Paths paths = nodeinfo.getPaths();
    String[] cmdarr = null;
    RemoteExecutionEngine r_eng = this.getRemoteExecutionEngine(sess);
    
    cmdarr = r_eng.formulateCmd( bSsh, sess, node, paths, paths.getValue("DOSTOUNIX_PATH"),
    		file, null );
   return runcmd(nodeinfo, cmdarr, bSsh);
 }
};
