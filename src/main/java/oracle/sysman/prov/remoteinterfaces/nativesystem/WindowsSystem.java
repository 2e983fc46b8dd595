/*
 * Implements the native-system operations for Windows nodes reached over ssh. Most methods build a
 * shell command string from the node's Paths table and look up the Session for the node in the
 * shared s_sessions table by session id. A RemoteExecutionEngine wraps that string into an ssh
 * command line for the node, and runcmd runs it. The CommandResult is then adjusted by parsing its
 * output or error text, so the session must be registered and its paths loaded before any call.
 * Multi-node checks such as isSharedPath and copyDirFromNode chain these single-node calls: write
 * or zip a file, sleep so a cluster file system can catch up, copy, then test or extract on the
 * other side. Unsupported operations answer with a FAILURE_API_NOT_SUPPORTED result or a
 * FatalException, and steps that act on the local machine run through the local shell instead of
 * ssh.
 */
package oracle.sysman.prov.remoteinterfaces.nativesystem;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;

import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.prov.remoteinterfaces.cluster.NodeInfo;
import oracle.sysman.prov.remoteinterfaces.command.SharedPathCommand;
import oracle.sysman.prov.remoteinterfaces.core.ClusterManager;
import oracle.sysman.prov.remoteinterfaces.exception.ClusterException;
import oracle.sysman.prov.remoteinterfaces.exception.CommandException;
import oracle.sysman.prov.remoteinterfaces.exception.FatalException;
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
 * NativeSystem implementation for Windows nodes, reached over ssh.
 */

public class WindowsSystem extends NativeSystem implements Constants
{
    // constants
    private static final String TMP = "c:\\tmp";
    // File separator for windows
    static private final String FILE_SEPARATOR      = "\\";
    static private final char   FILE_SEPARATOR_CHAR = '\\';


    public String getFileSeparator() {
        return FILE_SEPARATOR;
    }
    public char getFileSeparatorChar() {
        return FILE_SEPARATOR_CHAR;
    }


    /**
     * Case-insensitive search: both strings are lower-cased before indexOf, so the result is the
     * position of substr in str ignoring case, or -1 when absent. For example "EXE" in "Ping.exe"
     * gives 5. A null argument fails with NullPointerException on the toLowerCase call.
     */
    protected int findIndexOf( String substr, String str )
    {
        substr = substr.toLowerCase();
        str = str.toLowerCase();
        return str.indexOf( substr );
    }



    /**
     * Both constructors only hand the session id, and optionally the platform id, to NativeSystem,
     * which may refuse them with a FatalException.
     */
    WindowsSystem(SessionId sessId) throws FatalException { super(sessId); }
    WindowsSystem(SessionId sessId, int platId) throws FatalException { super(sessId, platId); }

    /**
     * The scratch path is the fixed value held in TMP, whatever the node.
     */
    protected String getScratchPath() {
        return TMP;
    }

    /**
     * Builds a command array that pings node from the local machine, using PING_KEY, PING_PATH and
     * PING_ARGS from the given paths. The scaled timeout is appended last, after a space, so a
     * timeout of 5 makes the argument string end in " 5000".
     */
    String[] getPingCommand(Session sess, String node, int timeout, Paths paths)
    {
        RemoteExecutionEngine r_eng = getRemoteExecutionEngine( sess );
        String key = paths.getValue( "PING_KEY" );
        // timeout is given in seconds, the ping arguments take milliseconds
        return r_eng.formulateLocalCmd( sess , key, node, paths.getValue( "PING_PATH"), paths.getValue( "PING_ARGS") + " " + String.valueOf( timeout * 1000) );
    }

    /**
     * Delegates with a null user, so the session's username, if any, is sent with -l.
     */
    public CommandResult checkSSHSetup( NodeInfo nodeinfo )
    {
        return checkSSHSetup( nodeinfo, null );
    }

    /**
     * Pings the node with a 5-second timeout first, and only when it answers probes the ssh login.
     * If the ping fails, the ping result is returned unchanged. A RemoteShellException from the
     * probe becomes a failed result carrying the exception and Boolean false, so callers get a
     * result object instead of an exception.
     */
    public CommandResult checkSSHSetup( NodeInfo nodeinfo, String user )
    {
        CommandResult result = isNodeAlive( nodeinfo , 5 );
        if ( result.getStatus() )
        {
            // The session comes from the shared s_sessions table, keyed by the session id stored
            // on the node.
            Session sess = (Session) s_sessions.get( nodeinfo.getSessionId() );
            String path = null;
            // The local SSH_ARGS are the base, and -l is appended only when a user is known from
            // the argument or the session. For example, user u gives SSH_ARGS followed by " -l u".
            String args = sess.getLocalPaths().getValue( "SSH_ARGS" );
            if(user == null )
                user = sess.getUsername();

            if( user != null )
                args += " -l " + user;

            if(sess != null)
                path = sess.getSshPath();
            else
                path = sess.getLocalPaths().getValue( "SSH_PATH" );
            try
            {
                // investigateShellEquivalence runs the node's FALSE command through ssh with this
                // path and these args, and throws unless it exits with 1.
                result = investigateShellEquivalence( nodeinfo, path, args );
            }
            catch( RemoteShellException rse )
            {
                // The probe result is rebuilt here from the ping result, because the throw leaves
                // nothing assigned from the probe.
                result.setException( rse );
                result.setStatus( false );
                result.setResult( new Boolean(false) );
            }
        }
        return result;
    }

    /**
     * <b>NOT SUPPORTED<b> standard form for validating RSH user equivalence.
     */
    public ClusterResult validateRSHEquivalence( SessionId sessId , String [] nodeNames , String username )
        throws FatalException , UserEquivalenceException
    {
        ClusterLogger.log( "entering WindowsSystem.validateRSHEquivalence()" , ClusterLogger.LOG_FINER );

        // RSH equivalence is never checked on this platform: every call logs and throws a
        // FatalException with the bundle message for PROV-17000, the same key used by the other
        // unsupported cluster-wide operations below.
        throw new FatalException("PROV-17000", OiixResourceBundle.getString("oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes", "PROV-17000"));
    }

    /**
     * <b>NOT SUPPORTED<b> standard form for RSH user equivalence check. 
     */    
    public CommandResult checkRSHSetup(NodeInfo nodeinfo)
    {
        // No command is run and the result is built only from the node name, so callers must check
        // the returned status rather than expect an exception.
        return CommandResult.FAILURE_API_NOT_SUPPORTED(nodeinfo.getNodeName());
    }
    
    /**
     * <b>NOT SUPPORTED<b> standard form for RSH user equivalence check. 
     */        
    public CommandResult checkRSHSetup( NodeInfo nodeinfo , String user )
    {
        // The user argument is ignored; the answer is the same as the one-argument form.
        return CommandResult.FAILURE_API_NOT_SUPPORTED(nodeinfo.getNodeName());
    }
    
    /**
     * Verifies that ssh reaches the node before remote work starts. Unlike checkSSHSetup, failures
     * are thrown rather than folded into the result. When update is true, the node's ssh flag is
     * copied from the session's user-shell setting after a successful probe.
     */
    CommandResult checkRemoteExecutionSetup( NodeInfo nodeinfo, boolean update ) throws RemoteShellException
    {
        String node = nodeinfo.getNodeName();       
        Session sess = (Session)(s_sessions.get( nodeinfo.getSessionId()));

        CommandResult result = isNodeAlive( nodeinfo, 5 );
        if ( ! result.getStatus() )
        {
            // The thrown message is the PROV-16008 text, a newline, then the PROV-16002 text
            // filled with the node name and the 5-second timeout. The ping's exception is passed
            // on as the cause.
            String errorMessage = OiixResourceBundle.getString( "oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes", "PROV-16002", new String[] { node, String.valueOf( 5 )});
            errorMessage = OiixResourceBundle.getString("oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes", "PROV-16008") + "\n" + errorMessage;
            throw new RemoteShellException( node, "PROV-16008", errorMessage, result.getException());
        }

        // The session's own ssh path and args are used here, not a per-call user. Because
        // investigateShellEquivalence throws on anything but exit code 1, reaching the next line
        // means the probe passed.
        result = investigateShellEquivalence( nodeinfo, sess.getSshPath(), sess.getSshArgs());
        // The node records whether the user shell is ssh only when the caller asked for the
        // update.
        if (update) nodeinfo.setSsh( sess.isUserShellSsh());

        return result;
    }

    /**
     * Runs the node's FALSE command remotely through the given ssh path and args, and uses the
     * exit code to decide whether a non-interactive remote shell works.
     */
    private CommandResult investigateShellEquivalence( NodeInfo nodeinfo, String path, String args ) throws RemoteShellException
    {
        ClusterLogger.log( "Checking user equivalence" );
        String node = nodeinfo.getNodeName();        
        Paths paths = nodeinfo.getPaths();
	    Session sess = (Session)(s_sessions.get( nodeinfo.getSessionId()));

        RemoteExecutionEngine r_eng = getRemoteExecutionEngine( sess );
        // The FALSE path is wrapped in single quotes so a path with spaces reaches the remote
        // shell as one word.
        String cmd = new StringBuffer().append("'").append(paths.getValue("FALSE")).append("'").toString();
        String [] unixcmd = r_eng.formulateCmd( sess, true, node, paths, path, args, cmd, "", null );
        // runcmd is told the command goes through ssh; its exit code is the only thing examined
        // afterwards.
        CommandResult result = runcmd( nodeinfo, unixcmd , true );

        // the remote "false" command exits with 1 when the remote shell works
        if ( result.getExitCode() == 1 )
        {
            // Exit code 1 is turned into a success whatever runcmd recorded: the exception is
            // cleared, the result becomes Boolean true and the status true. Any other code,
            // including 0, throws PROV-16018 with the full command line as text.
            result.setException( null );
            result.setResult( new Boolean( true ));
            result.setStatus( true );
        } else {

            // unexpected exception handling
            throw new RemoteShellException(
                node,
                "PROV-16018",
                OiixResourceBundle.getString("oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes", "PROV-16018",
                new String [] {convertToStr(unixcmd)}),
                result.getException());
        }
        
        return result;
    }

    /* 
     * return time in seconds in result object
     */
    public CommandResult getTimeOnNode( NodeInfo nodeinfo )
    {
        // Reads the node's clock by running the DATE command, then the TIME command, and combines
        // them into seconds since the epoch. The seconds are returned as an Integer result. Any
        // output that does not split as expected leaves status false and a null result; a
        // non-numeric field also sets a CommandException.
        ClusterLogger.log( "entering WindowsSystem.getTimeOnNode()" , ClusterLogger.LOG_FINER );

        String  node = nodeinfo.getNodeName();
        Session sess = (Session) ( s_sessions.get( nodeinfo.getSessionId()));        
        Paths paths = nodeinfo.getPaths();
        RemoteExecutionEngine r_eng = getRemoteExecutionEngine( sess );
        String cmd =  new StringBuffer().append(paths.getValue("DATE_PATH")).append(" ")
                                        .append(paths.getValue("DATE_ARGS")).toString();

        String [] cmdarr = r_eng.formulateCmd( sess, true, node, paths, sess.getSshPath(), sess.getSshArgs(), cmd, "", "-n" );
        CommandResult result = runcmd( nodeinfo, cmdarr , true );

        // The result is cleared first, so every failure path returns a null result instead of the
        // raw output.
        result.setResult( null );
        // The date and time fields start at 0 and are filled only by successful parsing below.
        int minute = 0;
        int hour = 0;
        int date = 0;
        int month = 0;
        int year = 0;
        if ( result.getStatus() )
        {
            String outStr = result.getOutStr();
            try {
                // Date output is split on spaces and slashes and must give exactly four tokens: a
                // day name, then month, day and year. Any other count sets status false without an
                // exception.
                StringTokenizer st = new StringTokenizer( outStr , " /" );
                if ( st.countTokens() == 4 )
                {
                    st.nextToken() ; // skip day of week 
                    // The month is kept as printed, starting at 1, and is shifted to the
                    // calendar's 0-based month when the value is built.
                    month = Integer.valueOf(st.nextToken()).intValue();
                    date = Integer.valueOf(st.nextToken()).intValue();
                    year = Integer.valueOf(st.nextToken()).intValue();
                } else
                    result.setStatus(false);
            } catch(NumberFormatException e)
            {
                // A non-numeric date field is recorded as a CommandException for the node, with
                // status false.
                result.setException(new CommandException(node, e));
                result.setStatus(false);
            }
         
            // The TIME command runs only when the date parsed, so a bad date never costs a second
            // remote call.
            if ( result.getStatus() )
            {
                String time_cmd = new StringBuffer().append(paths.getValue("TIME_PATH")).append(" ")
                                                    .append(paths.getValue("TIME_ARGS")).toString();
                cmdarr = r_eng.formulateCmd( sess, true, node, paths, sess.getSshPath(), sess.getSshArgs(), time_cmd, "", "-n");
                // From here result refers to the TIME command's result, so its status, output and
                // exception are what the caller sees.
                result = runcmd(nodeinfo, cmdarr , true );
                outStr = result.getOutStr();
                result.setResult( null );
                
                try{
                    // expected output: hour, minute and AM/PM
                    StringTokenizer st = new StringTokenizer( outStr , " :" );
                    // Time output must split into exactly three tokens on spaces and colons: hour,
                    // minute and the AM/PM marker.
                    if ( st.countTokens() == 3 )
                    {   
                        // 12 AM is hour 0 and 12 PM hour 12; only "PM" is checked, with exact case
                        hour = Integer.valueOf(st.nextToken()).intValue() % 12;
                        minute = Integer.valueOf(st.nextToken()).intValue();
                        // Worked values: "07:45 PM" gives hour 7 % 12 = 7, plus 12 = 19, minute
                        // 45; "12:10 AM" gives hour 0, minute 10; "12:30 PM" gives 0 + 12 = 12.
                        if (st.nextToken().equals("PM"))
                            hour += 12;
                        // GregorianCalendar months start at 0; the time is given in seconds, as on
                        // other nodes
                        int val = (int)((new GregorianCalendar( year, month - 1, date, hour, minute)).getTimeInMillis() / 1000);
                        // The calendar is built in the JVM's default time zone, so the seconds
                        // value is relative to that zone. It always falls on a whole minute, since
                        // the time output carries no seconds.
                        result.setResult( new Integer( val ));
                   } else
                        result.setStatus(false);
                    } catch ( NumberFormatException e )
                    {
                        result.setException( new CommandException( node, e ));
                        result.setStatus( false );
                    }
            } 
        }
        return result;
    }

    /*
     * Check if the directory is shared across nodes or if it on different devices
     */
    //A test (CFS) file is created in the parent dir on the local or remote node
    public ClusterResult isSharedPath( SessionId sessId , String pathName , String [] nodeNames )
        throws FatalException, RemoteFileOperationException, SharedDeviceException
    {
        // Checks whether pathName is one shared location across nodeNames. A marker file with
        // known text is written in the nearest existing directory on the first node, and the code
        // waits. A SharedPathCommand per node, submitted through ClusterManager, then looks for
        // the file. When the first node is the local machine, the file is written directly and
        // that node counts as a success. Otherwise the file is written to the local scratch path
        // and copied to the first node. Any node that cannot see the file makes the call throw
        // SharedDeviceException naming the failed nodes.
        ClusterLogger.log( "entering NativeSystem.isSharedPath()" , ClusterLogger.LOG_FINER );
        // preconditions
        Assertions.assertList( nodeNames );
        // The sleep_time property is read in milliseconds; a value that is not an integer gives
        // the default 8000.
        int stime=0;
        // stime stays 0 when the property is absent; the sleep below then takes the fixed 8000 ms
        // branch and never reads stime.
        String sleep_time = System.getProperty("oracle.sysman.prov.sleep_time");
        if(sleep_time != null)
                 stime = Integer.getInteger("oracle.sysman.prov.sleep_time", 8000);

        // At least two nodes are needed for a comparison. For a single node "n1" the PROV-16024
        // message gets the arguments "n1", "1" and "2"; for an empty array the first argument is
        // empty.
        if ( nodeNames.length < 2 )
        {
            StringBuffer sb = new StringBuffer();
            if(nodeNames.length > 0)
                sb.append(nodeNames[0]);
            String [] args = new String [ 3 ];
            args[ 0 ] = sb.toString();
            args[ 1 ] = String.valueOf( nodeNames.length );
            args[ 2 ] = String.valueOf( 2 );
            ClusterLogger.log( "nodeNames length is less than 2" );
            throw new FatalException( "PROV-16024" , OiixResourceBundle.getString( "oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes" , "PROV-16024" , args ));
        }


        // If the first node is the local node, it is handled locally and not started up
        // (the local machine could be a windows or unix machine)
        boolean isLocalNode = isLocalNode( nodeNames[0] );
        String localnode=null;
        // A local first node is removed from the list, so startup and the per-node commands touch
        // only the others. Its name is kept in localnode for the combined result. For example,
        // {local, a, b} becomes {a, b}.
        if (isLocalNode) {
            localnode = nodeNames[0];
            String [] newNodeNames = new String[nodeNames.length - 1];
            System.arraycopy( nodeNames , 1,  newNodeNames, 0, nodeNames.length - 1);
            nodeNames = newNodeNames;
        }

        // validation
        try
        {
            // Sessions are started on the remaining nodes before any path work, and a
            // ClusterException from startup is rethrown wrapped as a SharedDeviceException.
            startup(sessId, nodeNames);
        }
        catch(ClusterException e)
        {
            throw new SharedDeviceException(e);
        }

        // The path name is validated only after startup succeeded.
        Assertions.assertName(pathName);


        Session sess = (Session) (s_sessions.get (sessId));
        // nodeNames[0] is now the first node to be checked, the first remote one when the local
        // node was dropped. Its NativeSystem converts the path to standard form before any lookup.
        NodeInfo nodeinfo =  sess.getNodeInfo( nodeNames[0]);
        NativeSystem ns =  nodeinfo.getNativeSystem();
        pathName = ns.getStandardForm( pathName ); 


        // create a temp file in the path on the first node
        String tempFile = "CFSFileName" +  String.valueOf( System.currentTimeMillis() );
        // The marker name is CFSFileName followed by the current time in milliseconds, so calls
        // made in different milliseconds use different files.
        ClusterLogger.log("pathName = " + pathName + "  tempFile = " + tempFile);

        File dirPath = new File(pathName);

        // validate path on the first node
        CommandResult res = null;
        // A remote path cannot be tested with java.io.File, so each candidate is checked with
        // pathExists for a directory. The walk goes up through OiixPathOps.getParentDir until a
        // directory exists. When getParentDir returns null, PROV-16000 is thrown with the original
        // path.
        if (!isLocalNode) {

            String testpath = pathName;
            // walk up to the first parent that exists
            // if none exists then exception
             // The isDirectory() on the new File() wont work on remote node path
             while ((res = ns.pathExists(nodeinfo, testpath, PTYPE_DIR)).getStatus() == false) {
                   testpath = OiixPathOps.getParentDir(testpath);
                   if (testpath == null) {
                       // if we cannot find a valid path throw exception
                       ClusterLogger.log( "None of the parent directories of the path " + 
                                           pathName + " exist on node " + nodeNames[0] );
                               throw new SharedDeviceException( "PROV-16000" , OiixResourceBundle.getString( "oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes" ,
                                                              "PROV-16000" , new String[] { pathName }), null );
                   }
            }
            // if we are here then it means path exists atleast one of the parent 
            pathName = testpath;

        } else {
            // The isDirectory() on the new File() only works on local machine 

            while (!dirPath.isDirectory()) {
                   // On the local machine the walk uses File.getParentFile. Reaching a root that
                   // is not a directory throws the same PROV-16000 error as the remote branch.
                   if (dirPath.getParentFile() == null) {
                       // if we cannot find a valid path throw exception
                       ClusterLogger.log( "None of the parent directories of the path " +
                                           pathName + " exist on node " + nodeNames[0] );
                      throw new SharedDeviceException( "PROV-16000" , OiixResourceBundle.getString( "oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes" ,
                                                     "PROV-16000" , new String [] { pathName }), null );
                   }
                   dirPath = dirPath.getParentFile();
            }

            // The local result is the absolute form of the first existing directory, so a relative
            // pathName is resolved against the JVM's working directory.
            pathName = dirPath.getAbsolutePath();
        }


        String localTempFile = null;
        String remoteTempFile = null;
        // With a local first node the marker is written in place and both names are the same.
        // Otherwise it is written under the local SCRATCHPATH and later copied to the same file
        // name inside the found remote directory.
        if (isLocalNode) {
            localTempFile = OiixPathOps.concatPath( pathName, tempFile );
            remoteTempFile = localTempFile;
        } else {
            // for a remote node the file is created in the local scratch path and copied to the remote node
            String scratchPath = sess.getLocalPaths().getValue("SCRATCHPATH");
            localTempFile = OiixPathOps.concatPath( scratchPath, tempFile );
            remoteTempFile = OiixPathOps.concatPath( pathName, tempFile );
        }

        // Before writing, a marker of the same name is deleted both locally and on every listed
        // node, so a leftover file cannot make the check succeed.
        File newTempFile = new File( localTempFile );

        // remove the localfile if exists
        newTempFile.delete();
        // remove the remote file also
        removeFileFromNodes(sessId, nodeNames, remoteTempFile);
        

        // create the localTempFile, local node at this time is where our code runs
        ClusterLogger.log("creating file " + localTempFile);
        FileOutputStream fos = null;
        res = new CommandResult( localnode );
        try {
            // The fixed text written here is the same text testCFSFile and createCFSFile use.
            fos = new FileOutputStream(newTempFile);
            fos.write("This is CFS test file content".getBytes());
            fos.flush();
        }   catch (FileNotFoundException e)    {
            ClusterLogger.log("Failed to create the test CFS file at "+localTempFile );
            // On failure any partial file is deleted before PROV-16025 is thrown with the local
            // file name and localnode. localnode is null when the first node is remote.
            if ( newTempFile.exists())
               newTempFile.delete();
            throw new SharedDeviceException( "PROV-16025" ,
                                             OiixResourceBundle.getString( "oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes" , "PROV-16025" ,
                                             new String [] {localTempFile, localnode }),
                                             null );

        }   catch (IOException e)    {
            ClusterLogger.log("Failed to write to the test CFS file " + localTempFile );
            if ( newTempFile.exists())
               newTempFile.delete();
            throw new SharedDeviceException( "PROV-16025" ,
                                             OiixResourceBundle.getString( "oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes" , "PROV-16025" ,
                                             new String [] { localTempFile, localnode}),
                                             null );
        } finally {
           try {
              // The stream is closed in finally on every path, and an error while closing is
              // ignored, since the write itself already succeeded or already threw.
              if ( fos != null )
                fos.close();
           } catch (IOException e)
           {
             /** Ignore this **/
           }
        }

        // For a remote first node the marker is copied from the local node to the remote
        // directory. The copy's result is not checked before the wait.
        if (!isLocalNode)
        {
            // if remote node then copy the temp file on local machine to the remote node
            copyFile( sess.getLocalNodeInfo(), localTempFile, sess.getNodeInfo( nodeNames[0] ), remoteTempFile );
        }  



        // sleep to let CFS synchronize
        // this code checks if the system property sleep_time has been set, if so reads the value from that
        // if not defaults to 8 seconds
        try {
            
             // With no property the wait is 8000 ms. With the property set the wait is stime,
             // which is the property's integer value or 8000 when it does not parse. An interrupt
             // or other exception during the sleep is ignored.
             if(null == sleep_time) {
    	         ClusterLogger.log("isSharedPath: Sleeping for: 8 seconds ",ClusterLogger.LOG_INFO,
                           true);
                 Thread.sleep(8000);
                 
            } else {
                ClusterLogger.log("isSharedPath: Sleeping for: " +sleep_time+ " milliseconds",ClusterLogger.LOG_INFO,
                           true);
                Thread.sleep(stime);
            }
       } catch (Exception ex) {
                // Ignore this.
       }


       // One command per node in nodeNames, which no longer holds the local node when it came
       // first; each one looks for the same remote file name.
       SharedPathCommand [] sharedPathCmds = new SharedPathCommand[nodeNames.length];

       nodeinfo = null;
       ns = null;
       for ( int i = 0; i < nodeNames.length; i++ )
       {
           nodeinfo = sess.getNodeInfo( nodeNames[ i ]);
           sharedPathCmds[i] = new SharedPathCommand( nodeinfo, remoteTempFile);
       }

       ClusterManager clusterManager = new ClusterManager();
       // ClusterManager runs the commands and gathers one result per node.
       ClusterResult clusterResult   = clusterManager.submit( sharedPathCmds );

       // The overall status is taken before the result may be rebuilt, and 0 is treated as success
       // at the end.
       int status = clusterResult.getStatus();
       Iterator results = clusterResult.getResults();

       // The local node is not checked by the commands:
       // create a new result with Success on the local node and add it to a GenericResult
        if ( isLocalNode )
        {

           // The combined result maps each node name to its CommandResult, with a synthetic
           // success carrying Boolean true for the local node. A duplicate node name keeps only
           // the last result put.
           Hashtable t = new Hashtable();
           CommandResult resultOnNode = CommandResult.SUCCESS(localnode);
           resultOnNode.setResult(new Boolean(true));
           t.put(localnode, resultOnNode);
           while ( results.hasNext() )
           {
              resultOnNode= (CommandResult) results.next();
              t.put(resultOnNode.getNodeName(),resultOnNode);
           }

         // create a new GR
         clusterResult = new GenericResult(t);
         // The iterator is refreshed from the rebuilt result so the failure exception carries the
         // local node's entry too.
         results = clusterResult.getResults();
        }


       // Cleanup runs before the status check, so the local marker and the remote one are removed
       // on both the success and the failure path. The remote marker is removed only through the
       // first node.
       newTempFile.delete();
       // remove the remote file too
       nodeinfo = sess.getNodeInfo( nodeNames [ 0 ]);
       ns =  nodeinfo.getNativeSystem();
       ns.removeFile(nodeinfo, remoteTempFile);


     // On failure, PROV-16031 names the checked path and the failed nodes, and the exception
     // carries the per-node results iterator.
     if (status ==  0) //status == SUCCESS
    	return clusterResult;
      else
      {           	
        String failedNodeList = getNodesListStr(clusterResult.getFailedNodes());
        String errorMessage    = OiixResourceBundle.getString( "oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes" , "PROV-16031" ,
                               new String [] { pathName ,failedNodeList });
        
	throw new SharedDeviceException( "PROV-16031" , errorMessage, results);
       }

        
    }

    /**
     * Creates the test file on the node in two remote steps: TOUCH_PATH creates it, then an echo
     * redirect writes the marker text into it. A failed touch is returned at once; otherwise the
     * echo's result is returned.
     */
    public CommandResult createCFSFile(NodeInfo nodeinfo, String filePath) {
        ClusterLogger.log( "entering WindowsSystem.createCFSFile()" , ClusterLogger.LOG_FINER );

        Session sess = (Session)( s_sessions.get( nodeinfo.getSessionId()));
        Paths  paths = nodeinfo.getPaths();

        String node = nodeinfo.getNodeName();
        CommandResult result = null;

           // use touch to create the file
            RemoteExecutionEngine r_eng = getRemoteExecutionEngine( sess );
            // Both the program and the file path are single-quoted, so for program T and path p
            // the remote command is 'T' 'p'.
            String cmd  = new StringBuffer().append("'").append(paths.getValue("TOUCH_PATH")).append("'")
                                            .append( " '").append( filePath ).append("'").toString();

            String [] unixcmd = r_eng.formulateCmd( sess, true, node, paths, sess.getSshPath(), sess.getSshArgs(), cmd, "", null );
            result = runcmd( nodeinfo, unixcmd, true );
            if (!result.getStatus()) return result;

            //now use echo to write a test string to that file
            cmd = new StringBuffer().append(" echo This is CFS test file content > '").append( filePath ).append("'").toString();

            // The marker text goes into the quoted path by a shell redirect, so the remote shell,
            // not the program, writes the file.
            unixcmd = r_eng.formulateCmd( sess, true, node, paths, sess.getSshPath(), sess.getSshArgs(), cmd, "", null );

            return runcmd( nodeinfo, unixcmd, true );
    }

    /**
     * Reads the file on the node with MORE_PATH and decides only from the output text. If the
     * marker text is absent, the result gets a CommandException with the ERROR_SHARED_DEVICE0
     * message, status false and Boolean false; if present, the result stays as runcmd left it.
     */
    public CommandResult testCFSFile(NodeInfo nodeinfo, String path) {
        ClusterLogger.log( "entering WindowsSystem.testCFSFile()" , ClusterLogger.LOG_FINER );

        Session sess = (Session)( s_sessions.get( nodeinfo.getSessionId()));
        Paths  paths = nodeinfo.getPaths();

        String node = nodeinfo.getNodeName();
        ClusterLogger.log( "node " + node + " path " + path ,ClusterLogger.LOG_FINER);

        File filePath = new File(path);
        CommandResult result = null;
        // always use more on the node and check what we get as output
{
            // The path is turned into native form before quoting, so "c:/tmp/x" is read as
            // "c:\tmp\x".
            String cmd = new StringBuffer().append(paths.getValue("MORE_PATH")).append(" '")
                                           .append(getNativeForm(path)).append("'").toString();

            RemoteExecutionEngine r_eng = getRemoteExecutionEngine( sess );
            String [] unixcmd = r_eng.formulateCmd( sess, true , node, paths, sess.getSshPath(), sess.getSshArgs(), cmd, "", "-n" );

            result = runcmd( nodeinfo, unixcmd, true );

            //Ensure the cmd executed correctly
            String outStr = result.getOutStr();
            // Any output that lacks the marker counts as a failure, including a command that
            // exited normally but printed something else.
            if (outStr.indexOf("This is CFS test file content") == -1)
            {
                ClusterLogger.log(node + " Command output is empty");
                result.setException(new CommandException(node, "PROV-16031",
                                    OiixResourceBundle.getString("oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes", "ERROR_SHARED_DEVICE0",
                                    new Object[]{path, node})));   
                result.setStatus( false );
	         result.setResult( new Boolean(false) );
            }
            
         }

        return result;
    }

    /**
     * Runs the DF command for the path and returns the free-space figure from its output as an
     * Integer result. Unlike most methods here, the ssh choice comes from the node's ssh flag, and
     * a different formulateCmd form is used. Any failure ends with status false and result 0.
     */
    public CommandResult getFreeSpace( NodeInfo nodeinfo , String path )
    {
        ClusterLogger.log( "entering WindowsSystem.getFreeSpace()" , ClusterLogger.LOG_FINER );

        Session sess = (Session)(s_sessions.get( nodeinfo.getSessionId()));        
        Paths paths = nodeinfo.getPaths();
        String node = nodeinfo.getNodeName();
        boolean bSsh = nodeinfo.isSshSet();

        String [] unixcmd = null;
        {
           RemoteExecutionEngine r_eng = getRemoteExecutionEngine( sess );
           String cmd = paths.getValue( "DF_PATH" );
           // The path is passed through quoteShellArg and placed after DF_ARGS, so it reaches df
           // as a single argument.
           String cmdArgs = new StringBuffer().append(paths.getValue("DF_ARGS")).append(" ").append(quoteShellArg(path)).toString();
           unixcmd = r_eng.formulateCmd( bSsh, sess, node, paths, cmd, cmdArgs, "-n");
        }
        CommandResult res = runcmd( nodeinfo, unixcmd, bSsh );
        Integer space = null;
        if ( res.getStatus() )
        {
            String outStr = res.getOutStr();
        
	        // df output: a header line followed by the data; the free space column defaults to column 5
	        StringTokenizer st = new StringTokenizer( outStr , LINE_SEPARATOR );
	        // At least a header line and one data line are needed; fewer lines set the
	        // ERROR_FREE_SPACE1 exception.
	        if ( st.countTokens() >= 2)
	        {
		        // Find the header column that contains DF_COL_NAME
		        int col = 5;
		        // The header is scanned for tokens containing DF_COL_NAME and col becomes the
		        // 1-based position of the last match, or 5 if none match. For example, with header
		        // columns Filesystem, Size, Used, Avail, Use%, Mounted and a DF_COL_NAME of Avail,
		        // col becomes 4.
		        StringTokenizer st1 = new StringTokenizer( st.nextToken() );
		        int numCols = st1.countTokens();
		        String colName = paths.getValue("DF_COL_NAME");
		        int idx = -1; 
		        
		        for(int i =0; i < numCols ; i++) {
		        	idx = st1.nextToken().indexOf(colName);
		        	if(idx != -1)	{
		        		col=i+1;
		        	}
		        }
		        
		        // Counting starts on the first data line; k numbers the data tokens across lines.
		        st1 = new StringTokenizer( st.nextToken() );

		        // count the data tokens (they may continue on the next lines) up to column col
		        int k = 0;
		        // When a line runs out, the next line is tokenized and counting goes on, so a row
		        // that df splits over several lines is still read as one row. For example, with a
		        // device name alone on one line and its numbers on the next, the name is token 1
		        // and col 4 picks the third number.
		        while ( true )
		        {
		           if ( st1.hasMoreTokens() )
		           {
		               k++;
		               String token = st1.nextToken();
		               if ( k != col )
		                   continue;
		               try
	                   {
	                       // Only the token at position col is parsed; the loop keeps consuming
	                       // the remaining tokens and lines until both are exhausted, then leaves.
	                       space = new Integer( token );
	                       res.setResult( space );
	                   } catch (NumberFormatException nfe)
	                   {
	                       // A non-numeric token at that column records a CommandException but
	                       // leaves space null, so the failure handling below still applies.
	                       res.setException( new CommandException( node , nfe ));
	                   }
	               }
	               else if ( st.hasMoreTokens() )
	               {
	                   st1 = new StringTokenizer( st.nextToken() );
	                   continue;
	               }
	               break;
	            }

	            if ( space == null )
	            {
	                // Reaching the end without a usable number sets the ERROR_FREE_SPACE0
	                // exception.
	                res.setException( new CommandException( node , "PROV-16023" , OiixResourceBundle.getString( "oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes" , "ERROR_FREE_SPACE0" )));
	            }

            } else {
                res.setException( new CommandException( node, "PROV-16023" , OiixResourceBundle.getString( "oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes" , "ERROR_FREE_SPACE1" )));
            }
        }
        if ( space == null )
        {
            // Any path that left space null, including a failed df run, ends with status false and
            // result 0.
            res.setStatus( false );
            res.setResult( new Integer(0) );
        }
        return res;

    }

    /**
     * Builds a copy-style file spec. Only the exact node name "localhost" yields a plain
     * double-quoted path. Any other node yields user@node:'path', with the user part left out when
     * the session has no username. A path whose standard form has a colon at index 1 is rewritten
     * to the /cygdrive form.
     */
    public String createFileName(NodeInfo nodeinfo, String fileName) 
    {
        String nodeName = nodeinfo.getNodeName();
        String username = ((Session)
            (s_sessions.get( nodeinfo.getSessionId()))).getUsername();

        fileName = getStandardForm( fileName );

        StringBuffer file = new StringBuffer();
        boolean localfile = false;
        if (nodeName.equals("localhost")) {
            localfile = true;
            file.append("\"");
        } else {
            if (username != null) {
                file.append(username);
                file.append("@");
            }
            file.append(nodeName);
            file.append(":'");
        }
        // drive letter paths are mapped to cygwin form
        if (fileName.indexOf(":") == 1)
        {
            // Only a colon at index 1 counts as a drive letter. For node n, user u and a standard
            // form of C:/stage/a.zip, the spec is u@n:'/cygdrive/C/stage/a.zip'.
            file.append("/cygdrive/");
            file.append(fileName.charAt(0));
            file.append(fileName.substring(2));
        }
        else
            file.append(fileName);

        // The closing quote matches the opening one chosen above: a double quote for localhost, a
        // single quote otherwise.
        if (localfile) {
            file.append("\"");
        } else {
            file.append("'");
        }
        return file.toString();

    }
    /**
     * Extracts an archive on the node in one remote command that changes into destdir first. A
     * non-blank unzipCmd replaces the UNZIP_PATH and UNZIP_ARGS pair from the node's paths.
     */
    public CommandResult extractArchive( String filename, NodeInfo nodeinfo,  String destdir, int cmd, boolean extractModificationTime , String unzipCmd)
    {
        ClusterLogger.log( "entering WindowsSystem.extractArchive()" , ClusterLogger.LOG_FINER );

        Session sess = (Session) (s_sessions.get( nodeinfo.getSessionId()));
        Paths paths = nodeinfo.getPaths();
	    String nodename = nodeinfo.getNodeName();
        String archiveCmd  = null;
        
        if (unzipCmd != null && unzipCmd.trim().length() > 0) {
            archiveCmd = unzipCmd;
        } else {
            archiveCmd = new StringBuffer().append("'").append(paths.getValue("UNZIP_PATH")).append("' ").append(paths.getValue("UNZIP_ARGS")).toString();
        }
        
 		// For destdir D, archive A and the default tool, the command is cd 'D' && 'UNZIP_PATH'
 		// UNZIP_ARGS 'A'. Because of &&, a failed cd stops the unzip and the nonzero exit reaches
 		// the result.
 		String cmdstr = new StringBuffer().append("cd '").append(destdir).append("' && ").append(archiveCmd).append(" '").append(filename).append("'").toString();

	    RemoteExecutionEngine r_eng = getRemoteExecutionEngine( sess );
        	String [] wincmd = r_eng.formulateCmd( sess, true, nodename, paths, sess.getSshPath(), sess.getSshArgs(),  cmdstr, "", "-n" );
       
		return runcmd( nodeinfo, wincmd, true );
    }

    /**
     * A non-blank dirName is handed to the NativeSystem implementation; a null or blank dirName
     * throws FatalException PROV-17000.
     */
    public ClusterResult copyListedPathsToNodes( SessionId sessId, String [] nodeNames, String dirName, String copyListFile, String excludeListFile, String tmpDir, boolean create) throws FatalException, RemoteFileOperationException
    {
        ClusterLogger.log( "entering WindowsSystem.copyListedPathsToNodes()" , ClusterLogger.LOG_FINER );

	    if (dirName != null && dirName.trim().length() != 0)
           return super.copyListedPathsToNodes( sessId, nodeNames, dirName, copyListFile, excludeListFile, tmpDir, create);

        throw new FatalException("PROV-17000", OiixResourceBundle.getString("oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes", "PROV-17000"));

    }

//------------------------------------------------------------------------------------------------
// copyAndExtractArchive - Implementation of this operation for this platform.
// ----------------------------------------------------------------------------------------------- 
    
    public CommandResult copyAndExtractArchive(String archive, NodeInfo nodeinfo, String destdir, boolean create, int cmd, boolean extractModificationTime)
    {
        // With a null tempLoc, the archive is staged in the node's scratch path.
        return copyAndExtractArchive(archive, nodeinfo, destdir, create, cmd, extractModificationTime, null);
    }
    
    /**
     * Copies a local archive to the node, unzips it into destdir and deletes the staged copy. An
     * early step that fails returns its own result and stops the sequence.
     */
    public CommandResult copyAndExtractArchive(String archive, NodeInfo nodeinfo, String destdir, boolean create, int cmd, boolean extractModificationTime , String tempLoc)
    {
        ClusterLogger.log("entering WindowsSystem.copyAndExtractArchive()"    , ClusterLogger.LOG_FINER);

        Session  sess = (Session) (s_sessions.get(nodeinfo.getSessionId()));
        Paths    paths = nodeinfo.getPaths();
        String node = nodeinfo.getNodeName();
        CommandResult  res = null;
        
        // destdir is created on the node only when create is true and destdir is given.
        if (destdir != null && create) {

             //create destdir on node
             res = createDir(nodeinfo, destdir);
             if (!res.getStatus()) return res;
        } 

        // A caller-supplied tempLoc is created on the node first; without one, the node's scratch
        // path is assumed to exist.
        if (tempLoc == null)
           tempLoc = nodeinfo.getScratchPath();
         else {
             // create scratch path on node    
             res = createDir(nodeinfo, tempLoc);    
             if ( !res.getStatus() ) return res;
         }
  
         //copy archive to temp location and extract in destdir
         archive = OiixPathOps.getStandardForm(archive);
         // The staged copy is named "remote" plus the archive's file name, so pkg.zip is staged as
         // remotepkg.zip inside tempLoc.
         String remoteArchive = OiixPathOps.concatPath( tempLoc, new StringBuffer().append("remote").append(OiixPathOps.getFileName(archive)).toString());
 
         // The copy runs from the session's local node to this node; a failed copy returns before
         // any extraction.
         res = copyFile(sess.getLocalNodeInfo(), archive, nodeinfo, remoteArchive);
         if (!res.getStatus()) return res;
         // A failed unzip is returned; otherwise the copy result.
         CommandResult extractRes = extractArchive(remoteArchive, nodeinfo,  destdir, ZIP, true, null );

         // The staged archive is removed whether or not extraction worked, and the removal's own
         // result is ignored.
         removeFile( nodeinfo, remoteArchive );
          
         return extractRes.getStatus() ? res : extractRes;
    }

    /**
     * Copies sourcedir from the node to the local machine. It zips the directory on the node,
     * waits, copies the archive to the local side, waits again, and unzips it locally into
     * destdir/nodename. Both archives are removed at the end, and the copy result is returned
     * unless the local extraction failed.
     */
    public CommandResult copyDirFromNode(
        NodeInfo nodeinfo , String sourcedir, String destdir,
        boolean extractModificationTime , String tempLoc )
    {
        ClusterLogger.log( "entering WindowsSystem.copyDirFromNode()" , ClusterLogger.LOG_FINER );

        Session sess = (Session) (s_sessions.get( nodeinfo.getSessionId()));
        Paths   paths  = nodeinfo.getPaths();
        String nodename = nodeinfo.getNodeName();
        boolean bSsh = nodeinfo.isSshSet();
        CommandResult   res = null;
        String timestamp = getTimeStamp();

        // The names include the node name and a timestamp, so node n1 with stamp T uses
        // remoteArchiven1T.zip on the node and localArchiven1T.zip locally.
        String rArchive = new StringBuffer().append("remoteArchive").append(nodename).append(timestamp).append(".zip").toString();
        String lArchive = new StringBuffer().append("localArchive").append(nodename).append(timestamp).append(".zip").toString();
        String sourceTar = null;
        String destTar = null;
        int stime=0;
        // The same sleep_time rules as in isSharedPath apply: absent means 8000 ms, present means
        // the integer value or 8000.
        String sleep_time = System.getProperty("oracle.sysman.prov.sleep_time");
        if(sleep_time != null)
                stime = Integer.getInteger("oracle.sysman.prov.sleep_time", 8000);
                 
        
        if (tempLoc == null)
        {
            // Without tempLoc, the remote archive goes under the node's scratch path with a
            // backslash and the local one under the local scratch path with a slash. With tempLoc,
            // both names are built from tempLoc, which is created only on the node.
            sourceTar =  new StringBuffer().append(nodeinfo.getScratchPath()).append("\\").append(rArchive).toString();  
            destTar =  new StringBuffer().append(sess.getLocalNodeInfo().getScratchPath()).append("/").append(lArchive).toString();
        }
        else
        {
            //create temp location on node   
            res = createDir( nodeinfo, tempLoc );
            if ( !res.getStatus() ) return res;

            sourceTar =  new StringBuffer().append(tempLoc).append("\\").append(rArchive).toString();
            destTar =  new StringBuffer().append(tempLoc).append("/").append(lArchive).toString();
        }


        // The zip command packs sourcedir into sourceTar on the node, using the node's paths.
        String cmd  = getZipCommand( sourceTar, sourcedir, null, null, paths );
 	    RemoteExecutionEngine r_eng = getRemoteExecutionEngine( sess );
        String [] unixcmd1 = r_eng.formulateCmd( sess, true, nodename, paths, sess.getSshPath(), sess.getSshArgs(), cmd, "", "-n");
        // A failed zip command is returned as it is.
        res = runcmd( nodeinfo, unixcmd1, bSsh );
        // A failed zip returns before any wait or copy, so nothing is left to clean up on the
        // local side.
        if ( !res.getStatus() ) return res;
       // to let CFS synchronize
       // check if the system property sleep_time has been set, if so read the value from that
       // if not default to 8 seconds
       try {

            // The first wait sits between zipping on the node and copying the archive off it.
            if(null == sleep_time) { 
   	         ClusterLogger.log("Sleeping for: 8 seconds ",ClusterLogger.LOG_INFO,
                          true);
                 Thread.sleep(8000);
            } else {
                ClusterLogger.log("Sleeping for: " +sleep_time +" seconds",ClusterLogger.LOG_INFO,
                          true);
                Thread.sleep(stime);
            }
        } catch (Exception ex) {
        }

        //now copy the archive from the node to the local node    
        res = copyFile(nodeinfo, sourceTar, sess.getLocalNodeInfo(), destTar);
        // A failed copy returns at once; the zip file is then left on the node.
        if ( !res.getStatus() ) return res;

       // to let CFS synchronize
       // check if the system property sleep_time has been set, if so read the value from that
       // if not default to 8 seconds
       try {

            // The second wait sits between the copy and the local extraction.
            if(null == sleep_time) {                        
	         ClusterLogger.log("Sleeping for: 8 seconds ",ClusterLogger.LOG_INFO,
		                  true);                         
                 Thread.sleep(8000);                    
            } else {                                         
                 ClusterLogger.log("Sleeping for: " +sleep_time +" seconds",ClusterLogger.LOG_INFO,
                                   true);                                                                 
                Thread.sleep(stime);                                            
           }
       } catch (Exception ex) {                                 
       }  

        // Each node's contents go into a subdirectory named after the node, created locally with
        // mkdirs; destdir D and node n1 give D/n1.
        destdir = new StringBuffer().append(destdir).append("/").append(nodename).toString();
        new File(destdir).mkdirs();
        // Extraction runs through the local node's own NativeSystem, so the local platform's
        // implementation does the unzip, with both paths in standard form.
        CommandResult extractRes = sess.getLocalNodeInfo().getNativeSystem().extractArchiveOnLocalNode(sess.getLocalNodeInfo(), getStandardForm( destTar ), getStandardForm( destdir ), ZIP, true );

        // The remote archive and the local copy are removed whatever the extraction result.
        removeFile( nodeinfo, sourceTar );
        new File( destTar ).delete();

        return extractRes.getStatus() ? res : extractRes;
    }

    /**
     * Unzips archiveFile into destdir on the machine running this code, through SHELL_PATH and
     * SHELL_ARGS from the session's local paths. The given nodeinfo only supplies the session id;
     * the command always runs as the session's local node.
     */
    protected CommandResult extractArchiveOnLocalNode( NodeInfo nodeinfo, String archiveFile, String destdir, int cmd, boolean extractModificationTime )
    {
            Session sess = (Session) (s_sessions.get( nodeinfo.getSessionId()));
            Paths  localPaths = sess.getLocalPaths();

            // The command changes into destdir first, so the archive's relative entries land
            // there; a failed cd stops the unzip.
            String unixcmd = new StringBuffer().append("cd '").append(destdir).append("' && '").append(localPaths.getValue("UNZIP_PATH"))
                                               .append("' ").append(localPaths.getValue("UNZIP_ARGS")).append(" '")
                                               .append(archiveFile).append("'").toString();
            String [] cmdArray = new String[3];
            cmdArray[0] = localPaths.getValue("SHELL_PATH");
            cmdArray[1] = localPaths.getValue("SHELL_ARGS");
            cmdArray[2] = unixcmd;

            ClusterLogger.log("command to be run: " + convertToStr(cmdArray),
                              ClusterLogger.LOG_INFO, true);

            return runcmd(sess.getLocalNodeInfo(), cmdArray, true);
    }

    public ClusterResult createListedDirsOnNodes (
        SessionId sessId, String [] nodeNames, String createListFile, String parentDir, String tmpDir ) throws FatalException, RemoteFileOperationException
    {
        // Creating listed directories across nodes always throws FatalException PROV-17000 here.
        ClusterLogger.log( "entering WindowsSystem.createListedDirsOnNodes()" , ClusterLogger.LOG_FINER );

        throw new FatalException("PROV-17000", OiixResourceBundle.getString("oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes", "PROV-17000"));

    }

    /**
     * Not supported: the result is built from the node name alone.
     */
    public CommandResult createListedDirs( NodeInfo nodeinfo , String createListFile )
    {
        return CommandResult.FAILURE_API_NOT_SUPPORTED(nodeinfo.getNodeName());

    }

    /**
     * Same answer as the two-argument form; tempLoc is ignored.
     */
    public CommandResult createListedDirs( NodeInfo nodeinfo , String createListFile, String tempLoc )
    {
        return CommandResult.FAILURE_API_NOT_SUPPORTED(nodeinfo.getNodeName());
    }

 
    /**
     * Removes one file on the node with RM_PATH and RM_F_ARGS on the quoted native path. Error
     * text containing RM_ERR1 is treated as success. The stderr text is lower-cased before the
     * search, so RM_ERR1 matches only if it is stored in lower case.
     */
    public CommandResult removeFile( NodeInfo nodeinfo , String file )
    {   
        ClusterLogger.log( "entering UnixSystem.removeFile()" , ClusterLogger.LOG_FINER );

        Session  sess  = (Session)(s_sessions.get( nodeinfo.getSessionId()));        
        Paths    paths  = nodeinfo.getPaths();
        String   node  = nodeinfo.getNodeName();
        // The path goes to standard form and then to native form, so forward slashes end as
        // backslashes before quoting.
        file = getStandardForm( file );
        file = getNativeForm( file );

        RemoteExecutionEngine r_eng = getRemoteExecutionEngine( sess );
        String cmd = new StringBuffer().append(paths.getValue("RM_PATH")).append(" ").append(paths.getValue("RM_F_ARGS"))
                                                  .append(" '").append(file).append("'").toString();

        String [] cmdarr = r_eng.formulateCmd( sess, true, node, paths, sess.getSshPath(), sess.getSshArgs(), cmd, "", "-n" );
        CommandResult result = runcmd( nodeinfo, cmdarr , true );

        // the error RM_ERR1 is not treated as a failure
        String errors = result.getErrStr();
        if( errors != null )
        {
            errors = errors.toLowerCase();
            if( errors.indexOf( paths.getValue("RM_ERR1")) != -1 )
            {
                result.setStatus( true );
                result.setResult( new Boolean(true) );
                result.setException( null );
            }
        }

        return result;
    }

    /**
     * Removes a directory on the node, recursively with RM_RF_ARGS when recurse is set. RM_ERR1 in
     * stderr counts as success, matched with case here. With deleteEmptyParent, parent directories
     * are then removed one at a time with plain RMDIR_PATH.
     */
    public CommandResult removeDir( NodeInfo nodeinfo , String dir, boolean recurse, boolean deleteEmptyParent)
    {
        ClusterLogger.log( "entering WindowsSystem.removeDir()" , ClusterLogger.LOG_FINER );

        Session  sess  = (Session)(s_sessions.get( nodeinfo.getSessionId()));        
        Paths    paths  = nodeinfo.getPaths();
        String   node  = nodeinfo.getNodeName();
        String unixcmd = null;



        dir = getStandardForm( dir );
        dir = getNativeForm( dir );


        // The path is native after the conversions above; the non-recursive branch converts it
        // once more, which leaves it unchanged.
        if( recurse )
        {
            unixcmd = new StringBuffer().append(paths.getValue("RMDIR_PATH")).append(" ").append(paths.getValue("RM_RF_ARGS")).toString();
            unixcmd = new StringBuffer().append(unixcmd).append(" '").append(dir).append("'").toString();
        }
        else
        {
            unixcmd = paths.getValue("RMDIR_PATH");
            unixcmd = new StringBuffer().append(unixcmd).append(" '").append(getNativeForm( dir )).append("'").toString();
        }

        RemoteExecutionEngine r_eng = getRemoteExecutionEngine( sess );
        String [] cmdarr = r_eng.formulateCmd( sess, true, node, paths, sess.getSshPath(), sess.getSshArgs(), unixcmd, "", "-n" );
        CommandResult result = runcmd( nodeinfo, cmdarr , true );
        String errors = result.getErrStr();
        if( errors != null )  
        {
            if( errors.indexOf( paths.getValue("RM_ERR1")) != -1 )
            {
                result.setStatus( true );
                result.setResult( new Boolean(true) );
                result.setException( null );
            }
        }

        // remove the parent directories as long as the removal succeeds
        if ( result.getStatus() && deleteEmptyParent )
        {
            CommandResult res2 = result;
            String parent = getStandardForm( dir );
            // The walk goes upward from dir and stops at the first parent whose removal fails, as
            // a non-empty one would, or when getParentDir returns null. These results never change
            // the value returned, which reflects only the first removal.
            while( parent != null && res2.getStatus()) 
            {

                parent = getParentDir( parent );
                String cmd =  new StringBuffer().append(paths.getValue("RMDIR_PATH")).append(" '").append(getNativeForm( parent )).append("'").toString();

                cmdarr = r_eng.formulateCmd( sess, true, node, paths, sess.getSshPath(), sess.getSshArgs(), cmd, "", "-n" );                
                res2 = runcmd( nodeinfo, cmdarr , true );
            }
        }
        return result;
    }

    public ClusterResult removeListedPathsFromNodes( SessionId sessId , String [] nodeNames , String removeListFile , int pathType ) throws FatalException, RemoteFileOperationException
    {
        // Removing listed paths across nodes always throws FatalException PROV-17000 here.
        ClusterLogger.log( "entering WindowsSystem.removeListedFilesFromNode()" , ClusterLogger.LOG_FINER );

        throw new FatalException("PROV-17000", OiixResourceBundle.getString("oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes", "PROV-17000"));

    }

    /**
     * Not supported: the result is built from the node name alone.
     */
    public CommandResult removeListedPaths( NodeInfo nodeinfo , String removeListFile , int pathType )
    {
        return CommandResult.FAILURE_API_NOT_SUPPORTED(nodeinfo.getNodeName());

    }

    /**
     * Running as root is not supported on this platform; no command is sent and the password is
     * not used.
     */
    public CommandResult runRootCmd(String cmd, String[] args, String[] env, String password, NodeInfo nodeinfo) {
         return CommandResult.FAILURE_API_NOT_SUPPORTED(nodeinfo.getNodeName());
    }

    /**
     * Linking is not supported here; neither file name is used.
     */
    protected CommandResult linkFile(NodeInfo nodeinfo, String sourceFile, String destFile) {
        return CommandResult.FAILURE_API_NOT_SUPPORTED(nodeinfo.getNodeName());
    }

    /**
     * Tests a path on the node by running the remote test command CMD2 with a flag chosen by
     * pathType. The ssh result is returned as is, so its status is the answer.
     */
    public CommandResult pathExists(NodeInfo nodeinfo, String path, int pathType)
    {
        ClusterLogger.log( "entering WindowsSystem.pathExists()" , ClusterLogger.LOG_FINER );

        String flags = "";
	    
	    Session sess = (Session)(s_sessions.get( nodeinfo.getSessionId()));
        Paths   paths = nodeinfo.getPaths();
        String  node  = nodeinfo.getNodeName();
        CommandResult result = null;
        String unixcmd = null;
        String [] unixcmd1 = null;

        {
            RemoteExecutionEngine r_eng = getRemoteExecutionEngine( sess );
            // PTYPE_DIR_WR needs the directory to exist and also be writable. The writable check is
            // skipped when the existence check fails.
            if ( pathType == PTYPE_DIR_WR )
	        {
                    /** the directory must exist and be writable **/
                    unixcmd = r_eng.formulateCmd( sess, nodeinfo, "CMD2", path, paths.getValue( "DIR_EXISTS_FLAG"), paths );
	                // The inner formulateCmd builds the CMD2 test for the path and flag; the outer
	                // call wraps that string into the ssh command line for the node.
	                unixcmd1 = r_eng.formulateCmd( sess, true, node, paths, sess.getSshPath(), sess.getSshArgs(), unixcmd,"", "-n" );
	                result = runcmd( nodeinfo, unixcmd1, true );
	                if (result.getStatus()) {
    	               unixcmd = r_eng.formulateCmd( sess, nodeinfo, "CMD2", path, paths.getValue( "DIR_WRITABLE_FLAG"), paths );
        	           unixcmd1 = r_eng.formulateCmd(   sess, true, node, paths, sess.getSshPath(), sess.getSshArgs(), unixcmd,"", "-n" );
                       result = runcmd( nodeinfo, unixcmd1, true );
                    }
                    // The returned result is the writable check when existence passed, otherwise
                    // the failed existence check.
                    return result;
	        }
	        
	        // PTYPE_DIR checks for a directory, PTYPE_FILE checks for a file, and any other value checks
	        // for any path.
	        switch (pathType)
	        {
	            case PTYPE_DIR:  flags = paths.getValue( "DIR_EXISTS_FLAG"); break;
	            case PTYPE_FILE: flags = paths.getValue( "FILE_EXISTS_FLAG"); break;
	            default:  flags = paths.getValue( "PATH_EXISTS_FLAG"); break;
	        }
	        // Same two-stage build as above, with the flag chosen by the switch.
	        unixcmd = r_eng.formulateCmd( sess, nodeinfo, "CMD2", path, flags, paths );
	        unixcmd1 = r_eng.formulateCmd( sess, true, node, paths, sess.getSshPath(), sess.getSshArgs(), unixcmd,"", "-n" );
	        result = runcmd( nodeinfo, unixcmd1, true );
	        return result;

	    }
    }

    /**
     * Moves or renames a file on the node with MV_PATH and MV_ARGS. Both paths are converted to
     * native form and single-quoted, so "a/b" becomes 'a\b'. The paths are not put through
     * getStandardForm first.
     */
    public CommandResult moveFile( NodeInfo nodeinfo, String sourceFile, String destFile)
    {
            ClusterLogger.log( "entering WindowsSystem.moveFile()" , ClusterLogger.LOG_FINER );

            Session sess = (Session)(s_sessions.get( nodeinfo.getSessionId()));        
            Paths paths = nodeinfo.getPaths();
            String node = nodeinfo.getNodeName();

            sourceFile = getNativeForm(sourceFile);
            destFile = getNativeForm(destFile);

    	    RemoteExecutionEngine r_eng = getRemoteExecutionEngine( sess );
            String unixcmd = new StringBuffer().append(paths.getValue("MV_PATH")).append(" ")
                                               .append(paths.getValue("MV_ARGS")).append(" '")
                                               .append(sourceFile).append("' '")
                                               .append(destFile).append("'").toString();

        	String [] cmdarr = r_eng.formulateCmd( sess, true, node, paths, sess.getSshPath(), sess.getSshArgs(), unixcmd, "", "-n" );
       
            return runcmd( nodeinfo, cmdarr , true );
    }

    /**
     * Lists a directory on the node with LS_PATH and LS_ARGS, and on success sets the result to a
     * String array of whitespace-separated output tokens. A name containing a space therefore
     * yields several entries, and the entries carry no path prefix added here.
     */
    public CommandResult listDirectory( NodeInfo nodeinfo , String dirPath )
    {
        ClusterLogger.log( "entering WindowsSystem.listDirectory()" , ClusterLogger.LOG_FINER );

    	Session sess = (Session)(s_sessions.get( nodeinfo.getSessionId()));        
        Paths   paths = nodeinfo.getPaths();
        String  node  = nodeinfo.getNodeName();

        RemoteExecutionEngine r_eng = getRemoteExecutionEngine( sess );
        String unixcmd = new StringBuffer().append("'").append(paths.getValue("LS_PATH")).append("' ")
                                           .append(paths.getValue("LS_ARGS")).append(" '")
                                           .append( dirPath ).append("'").toString();
        
        String [] cmdarr = r_eng.formulateCmd( sess, true, node, paths, sess.getSshPath(), sess.getSshArgs(), unixcmd, "", "-n" );
        CommandResult result = runcmd( nodeinfo, cmdarr , true );
        
        if ( result.getStatus() )
        {
	       // create list of files
	       String outStr = result.getOutStr();
	       StringTokenizer st = new StringTokenizer( outStr );
	       int num = st.countTokens();
	       String [] filelist = new String [ num ];
	       for ( int i = 0 ; i < num ; i++ )
              filelist[i] = st.nextToken();
	       result.setResult( filelist );
	    } 
	    return result;
    }

//------------------------------------------------------------------------------------------------
// getHostName
// ---------------------------------------------------------------------------------------------------   
    public CommandResult getHostName(NodeInfo nodeinfo)
   {
           // For the local node the cached s_sHostnameLocal is returned without a remote call.
           // Otherwise HOSTNAME_PATH runs on the node, and the first whitespace token of its
           // output becomes the result. Empty output leaves the result null with runcmd's status.
           ClusterLogger.log( "entering WindowsSystem.getHostName()" , ClusterLogger.LOG_FINER );

           Session sess = (Session)( s_sessions.get( nodeinfo.getSessionId()));        
           Paths paths = nodeinfo.getPaths();
           String node = nodeinfo.getNodeName();

           if ( isLocalNode( node ))
           {
               CommandResult result = CommandResult.SUCCESS(node);
               result.setResult( s_sHostnameLocal );
	           return result;
           }
	       RemoteExecutionEngine r_eng = getRemoteExecutionEngine( sess );
           String unixcmd = new StringBuffer().append("'").append(paths.getValue("HOSTNAME_PATH")).append("'").toString();

           String [] cmdarr = r_eng.formulateCmd( sess, true, node, paths, sess.getSshPath(), sess.getSshArgs(), unixcmd, "", null );
           CommandResult result = runcmd( nodeinfo, cmdarr , true );
        
           result.setResult( null );
           if ( result.getStatus() )
           {   
               String outStr = result.getOutStr();
               StringTokenizer st = new StringTokenizer( outStr );
               if (st.countTokens()> 0)
                  result.setResult( st.nextToken() ); 
           } 
           return result;
    }

    public CommandResult getHostName( NodeInfo nodeinfo , boolean fullname )
    {
        return null;
    }

    /**
     * Appends ".exe" to the command name, so "ping" becomes "ping.exe".
     */
    public String getExeName(String cmd) {
    	return cmd + ".exe";
    }

// ---------------------------------------------------------------------------------------------------
// getPingPath - return path of windows ping command
// ---------------------------------------------------------------------------------------------------

    protected String getPingPath()
    {
        return getWindowsCommandPath( "ping.exe");
    }

// ---------------------------------------------------------------------------------------------------
// getWindowsCommandPath (String cmdName) - return windows command path based on windows dir 
// ---------------------------------------------------------------------------------------------------

    protected String getWindowsCommandPath( String cmdName ) 
    {
       String winCmd = null;
       String result = null;

       if (result != null) {
           File file  = new File(result + FILE_SEPARATOR + cmdName);
           if (file.exists())
               winCmd =  file.getAbsolutePath();
           else
          {
               file = new File(result + FILE_SEPARATOR + "system32" + FILE_SEPARATOR + cmdName);
               if (file.exists())
                   winCmd = file.getAbsolutePath();
           }
       }

       ClusterLogger.log( "winCmd = " + winCmd );
       return (winCmd);
    }

 
    public CommandResult runCmd( String cmd, String [] args, String [] env, NodeInfo nodeinfo )
    {
        ClusterLogger.log( "entering WindowsSystem.runCmd()" , ClusterLogger.LOG_FINER );

        Session sess = (Session)(s_sessions.get( nodeinfo.getSessionId()));        
        Paths paths = nodeinfo.getPaths();
        String node = nodeinfo.getNodeName();

        String cmd1 = "";

        // The env entries are exported by a statement before the command, so it sees them.
        // For example, {"A=1"} gives "export A=1 ;'cmd'".
        if ( env != null )
        {
           cmd1 = "export ";
           for ( int i = 0 ; i < env.length; i++ )
           cmd1 = new StringBuffer().append(cmd1).append(env[i]).append(" ").toString();  
           cmd1 = new StringBuffer().append(cmd1).append(";").toString();
        }

        // The program is single-quoted, while each argument is added unquoted with a space before
        // and after. With env {"A=1"}, cmd "c" and args {"-x"}, the string is "export A=1 ;'c' -x
        // ", so the remote shell still splits and expands the arguments.
        cmd1 = new StringBuffer().append(cmd1).append("'").append(cmd).append("'").toString();

        if ( args != null )
        {  
           for ( int i = 0 ; i < args.length; i++ )
              cmd1 = new StringBuffer().append(cmd1).append(" ").append(args[i]).append(" ").toString();  
        }

	    RemoteExecutionEngine r_eng = getRemoteExecutionEngine( sess );
        // The string is sent through the session's ssh path and args with -n; runcmd's result is
        // returned untouched.
        String [] cmdArr = r_eng.formulateCmd( sess, true, node, paths, sess.getSshPath(), sess.getSshArgs(), cmd1, "", "-n" );
       
        return runcmd( nodeinfo, cmdArr, true );
    	
    
    
    }

    public CommandResult runRemoteSSHCmd( String [] args, String [] env, NodeInfo nodeinfo, String remoteNode, String username )
    {
    	//remote command is of the form:
    	//ssh <args> -l username -n remoteNode 'sh <args> 'date <args>''

        Paths paths = nodeinfo.getPaths();    	
    	
        // Builds an ssh command that runs on the given node and itself reaches remoteNode to run
        // the date command. The args passed in are added after it.
        String cmd = new StringBuffer().append(paths.getValue("SSH_PATH")).append(" ")
                                       .append(paths.getValue("SSH_ARGS")).append(" -l ")
                                       .append(username).append(" -n ")
                                       .append(remoteNode).append(" '")
                                       .append(paths.getValue("SH_PATH")).append(" ")
                                       .append(paths.getValue("SH_ARGS")).append(" '")
                                       .append(paths.getValue("DATE_PATH")).append(" ")
                                       .append(paths.getValue("DATE_ARGS")).append("''").toString();
 
        // The env entries are prepended without export, each followed by a space, and closed with
        // ";". For example, {"A=1"} gives "A=1 ;" before the nested ssh command.
        ClusterLogger.log( "entering WindowsSystem.runRemoteSSHCmd()" , ClusterLogger.LOG_FINER );

    	Session sess = (Session)(s_sessions.get( nodeinfo.getSessionId()));        
        String node = nodeinfo.getNodeName();
        String cmd1 = "";

        if ( env != null )
        {
           for ( int i = 0 ; i < env.length; i++ )
           cmd1 = new StringBuffer().append(cmd1).append(env[i]).append(" ").toString();  
           cmd1 = new StringBuffer().append(cmd1).append(";").toString();
        }

        cmd1 = new StringBuffer().append(cmd1).append(cmd).toString();

        if ( args != null )
        {  
           for ( int i = 0 ; i < args.length; i++ )
              cmd1 = new StringBuffer().append(cmd1).append(" ").append(args[i]).append(" ").toString();
        }

	    RemoteExecutionEngine r_eng = getRemoteExecutionEngine( sess );
        // This formulateCmd form also takes the username, which is used for the first hop as well
        // as inside the nested command.
        String [] cmdArr = r_eng.formulateCmd( sess, true , node, paths, sess.getSshPath(), sess.getSshArgs(), cmd1, "", "-n", username);
       
        return runcmd( nodeinfo, cmdArr, true );

    }



//------------------------------------------------------------------------------------------------
// getDefaultDestDirToExtractFiles - return default directory where the 
//                     archive files need to be extracted. 
// ---------------------------------------------------------------------------------------------------

    protected String getDefaultDestDirToExtractFiles() throws FatalException
    { 
        // Extraction defaults to the root of drive C when no destination is supplied.
        return "C:/";
    }

//------------------------------------------------------------------------------------------------
// getArchiveCommand - Get the command string to be constructed.
//                    Returns a zip command.
// ---------------------------------------------------------------------------------------------------   

    protected String getArchiveCommand(String archive,
                                       String parentDir,
                                       String copyListFile,
                                       String exclListFile,
                                       Paths  paths) throws FatalException
    {
           // ZIP_PATH is checked through isValidated before the zip command is built by
           // getZipCommand.
           paths.isValidated("ZIP_PATH");

           return getZipCommand(archive, parentDir, copyListFile, exclListFile, paths);
    }

//------------------------------------------------------------------------------------------------
// getArchiveCommandToBeUsed - Returns the archive command type to be used.
// ---------------------------------------------------------------------------------------------------   

    protected int getArchiveCommandToBeUsed(int remotePlatId)
    {

           // The archive format is ZIP whatever the remote platform id.
           return ZIP;
    }

//------------------------------------------------------------------------------------------------
// getTmpArchivePath - Return a path to the temporary archive in tmpDir.
// ---------------------------------------------------------------------------------------------------   

    protected String getTmpArchivePath(String tmpDir)
    {
           // The archive is named from tmpDir, a backslash, "tempArchive", a timestamp and ".zip";
           // tmpDir T gives T\tempArchive<stamp>.zip.
           String filename = new StringBuffer().append(tmpDir).append("\\").append("tempArchive").append(getTimeStamp()).append(".zip").toString();

          return filename;
    }


//------------------------------------------------------------------------------------------------
// createArchive - Creates the archive on the local system.
// ---------------------------------------------------------------------------------------------------   

    protected void createArchive(String archive,
                                 String  srcDir,
                                 String  copyListFile,
                                 String  excludeListFile,
                                 Session   sess) throws FatalException
    {
        // Builds the archive on the machine running this code through the local shell, using the
        // session's local paths. A failed run throws FatalException PROV-16036 with runcmd's
        // exception as the cause.
        Paths paths = sess.getLocalPaths();

        String [] cmdArray = new String [3];
        cmdArray[0] = paths.getValue( "SHELL_PATH" );
        cmdArray[1] = paths.getValue( "SHELL_ARGS" );
        cmdArray[2] = getArchiveCommand(archive, srcDir, copyListFile, excludeListFile, paths);

        ClusterLogger.log("command to be run: " + convertToStr(cmdArray),
                          ClusterLogger.LOG_INFO, true);

	CommandResult result = runcmd(sess.getLocalNodeInfo(), cmdArray, true);
	
        if ( !result.getStatus() )
            throw new FatalException("PROV-16036", OiixResourceBundle.getString("oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes", "PROV-16036"), result.getException());    
    
    }
	 
//------------------------------------------------------------------------------------------------
// checkRemoteShell: if the client requested a remote shell, it must be ssh
// ---------------------------------------------------------------------------------------------------
    
    protected void checkRemoteShell( Session sess ) throws RemoteShellFatalException
    {
        // A null REMOTE_SHELL preference changes nothing. Any value other than "ssh", in any
        // letter case, throws PROV-16006 naming it. "ssh" marks the session as having a
        // user-chosen shell that is ssh.
        String remoteshell = sess.getPreference("REMOTE_SHELL");
	if (remoteshell != null) {
	       if( ! remoteshell.equalsIgnoreCase( "ssh" ))
	         {
	             Object [] args=new Object[1];
	             args[0]=remoteshell;
	             throw new RemoteShellFatalException( "PROV-16006" , OiixResourceBundle.getString( "oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes" , "PROV-16006" , args ));
	         }
	         ClusterLogger.log( "Client requested for a valid remote shell: " + remoteshell );
	         sess.setUserShellSpecified( true );

            sess.setIsUserShellSsh( true );
	         ClusterLogger.log( "Is remote shell specified by user? [Session Id = " + sess.getSessionId() + "]: " + true );
        }
    }

//------------------------------------------------------------------------------------------------
// checkUserEquivPrereqs: Check if the prereqs are satisfied for user equivalence
// ---------------------------------------------------------------------------------------------------
    
    protected void  checkUserEquivPrereqs( Session sess ) throws RemoteShellFatalException
    {
        // Both branches end with the session set to ssh. The ssh and scp paths are validated only
        // when s_bUseExistingSSH is set. A failed validation becomes INVALID_REMOTE_SHELL0 when
        // the user chose the shell, and PROV-16021 otherwise. A user-specified shell that is not
        // ssh leaves the ssh flag unset.
        if ( sess.isUserShellSpecified() ){
            try
            {
               // When the user specified ssh, the paths are only checked if existing ssh reuse is
               // turned on, as below.
               if (sess.isUserShellSsh()) {
                   if (s_bUseExistingSSH) {
                       Assertions.validatePath( sess.getSshPath());
                       Assertions.validatePath( sess.getScpPath());
                   }
                   sess.setSsh( true );
               }
            }
                catch ( FatalException fe )
            {
                    ClusterLogger.log(fe);
                    Object [] args = new Object[1];
	                // The message argument lists the ssh and scp paths separated by a space, so
	                // either bad path shows up in the error.
	                args[0] = sess.getSshPath() + " " + sess.getScpPath();
                    throw new RemoteShellFatalException( "PROV-16006", OiixResourceBundle.getString( "oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes" , "INVALID_REMOTE_SHELL0" , args ));
                }
        } else {
                boolean error = false;
                try
                {
                    if (s_bUseExistingSSH) {
                    Assertions.validatePath( sess.getSshPath());
                    Assertions.validatePath( sess.getScpPath());
                    }
                    sess.setSsh(true);
                }
                catch (FatalException fe)
                {
                    error = true;
                    ClusterLogger.log( fe.getErrorMessage() );
                }
                if  (error) {
                    throw new RemoteShellFatalException( "PROV-16021", OiixResourceBundle.getString( "oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes" , "PROV-16021"));
                }
        }
    }    
    /**
     * Both prerequisite hooks do nothing on this platform, so they never throw.
     */
    protected void checkCreateListedDirPrereqs( Paths paths) throws FatalException {}

    protected void checkRemoveListedPathsPrereqs( Paths paths) throws FatalException {}    

   /**
    * Replaces every forward slash with a backslash, so "c:/a/b" becomes "c:\a\b"; a null path
    * fails with NullPointerException.
    */
   public static String getNativeForm( String stdPath )
    {
        String retPath = stdPath.replace( '/' , '\\' );
        return retPath;
    }

    protected CommandResult convertFile(NodeInfo nodeinfo, int platform, String file)
    {
        // File conversion is not supported; platform and file are ignored.
        return CommandResult.FAILURE_API_NOT_SUPPORTED(nodeinfo.getNodeName());

    }
}
