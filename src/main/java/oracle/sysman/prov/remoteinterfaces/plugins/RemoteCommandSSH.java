/*
 * Builds command lines for cluster nodes, runs them through ssh, rsh or a local shell, and turns
 * the outcome into CommandResult objects. The formulateCmd and formulateLocalCmd methods fill a
 * MessageFormat template, usually read from Paths, where '#' separates the elements, so the
 * formatted string can be split into an argument array. runcmd runs such an array through
 * RuntimeExec and decides failure from the launch return value, the exit code (for rsh, an
 * EXITCODE marker in stdout) and any stderr lines that Paths does not ignore. copyFile builds an
 * scp or rcp line and hands it to the node's NativeSystem.
 */
package oracle.sysman.prov.remoteinterfaces.plugins;

import java.text.MessageFormat;
import java.util.Map;
import java.util.StringTokenizer;

import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.prov.remoteinterfaces.cluster.NodeInfo;
import oracle.sysman.prov.remoteinterfaces.exception.CommandException;
import oracle.sysman.prov.remoteinterfaces.logger.ClusterLogger;
import oracle.sysman.prov.remoteinterfaces.nativesystem.Constants;
import oracle.sysman.prov.remoteinterfaces.nativesystem.NativeSystem;
import oracle.sysman.prov.remoteinterfaces.nativesystem.Paths;
import oracle.sysman.prov.remoteinterfaces.nativesystem.Session;
import oracle.sysman.prov.remoteinterfaces.result.CommandResult;

/**
 * The only fields are static constants, so an instance keeps no state between calls.
 */
public class RemoteCommandSSH implements RemoteCommand, Constants
{
    /**
     * Splits rsh output into tokens while runcmd searches it for the exit-code marker.
     */
    private static final String DELIM2 = ":";
    /**
     * Counts only when it starts a ':'-separated token of the output.
     */
    private static final String EXITCODE_STR = "EXITCODE";

    /**
     * Puts a space after every element, so {"ssh","n1","ls"} becomes "ssh n1 ls " and an empty
     * array gives "". The result is used only in log lines and error messages.
     */
    String convertToStr(String[] arr)
    {
	StringBuffer buffer = new StringBuffer();
	for (int i = 0; i < arr.length; i++) {
	    buffer.append(arr[i]);
	    buffer.append(" ");
	}
	return buffer.toString();
    }
    
    
    /**
     * Checks run in this order: launch failure, then the exit code, then the rsh output marker,
     * then stderr. Each check sets an exception only if no earlier one was set, so the first
     * failure found decides the error code and level. input and env are passed unchanged to
     * RuntimeExec.
     */
    public CommandResult runcmd( 
	    NodeInfo nodeinfo, 
	    String[] cmdarr, 
	    String[] input, 
	    String[] env, 
	    boolean bSsh
	    ) { 
	NativeSystem nativeSystem = nodeinfo.getNativeSystem();
	Map sessions      = NativeSystem.getSessions();
	// The session is needed only when the node has no Paths of its own and stderr filtering must
	// fall back to the session's local paths.
	Session sess      = (Session) sessions.get(nodeinfo.getSessionId());
	String node       = nodeinfo.getNodeName();
	CommandResult result = new CommandResult( node );
	String cmdStr   = convertToStr(cmdarr);

	ClusterLogger.log(cmdStr, ClusterLogger.LOG_INFO, false);

	RuntimeExec runtime = new RuntimeExec(cmdarr, input, env);
	int retVal =  runtime.runCommand();
	CommandException ex = null;
	int exitVal = 1;
	// A nonzero retVal means RuntimeExec could not run the command, so its exit value is not read
	// and no exit code is stored on the result.
	if (retVal != 0) {
	    ClusterLogger.log(cmdStr, ClusterLogger.LOG_INFO, false);
	    ClusterLogger.log("Error: Not able to run the command on node " + 
		node + ". Retval of runcmd: " + retVal , 
		ClusterLogger.LOG_INFO, false);
	
            ex = new CommandException( 
		node,  "PROV-16003",  
		    oracle.sysman.oii.oiix.OiixResourceBundle.getString(
		    "oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes",
		    "PROV-16003", 
		    new String[] {cmdStr}));
	    ex.setErrLevel(ERR_OTHER);
	} else {
	    exitVal = runtime.getExitValue();
	    // Over ssh the returned value is taken as the remote command's exit code. For rsh it is
	    // only logged, and the remote code is recovered from the output further down.
	    if(bSsh) {
		ClusterLogger.log("Exitcode of the remote command [rnode " + node + "]: " + exitVal,
		    ClusterLogger.LOG_INFO, false);
		result.setExitCode(exitVal);
	    } else {
		ClusterLogger.log("Exitcode of the rsh command [rnode " + node + "]: " + exitVal,
		    ClusterLogger.LOG_INFO, false);
	    }
	    
	    // Levels set below: ERR_CMD_EXITCODE for a nonzero remote exit over ssh, ERR_REMOTESHELL for a
	    // nonzero rsh exit and ERR_ERRSTREAM for stderr text with a zero exit.
	    if (exitVal != 0) {
		if (bSsh) {
		    ex = new CommandException( 
			node,  "PROV-16004",  
			oracle.sysman.oii.oiix.OiixResourceBundle.getString(
			"oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes",
			"PROV-16004", new String[] {cmdStr, String.valueOf(exitVal)}));
		    ex.setErrLevel(ERR_CMD_EXITCODE);
		} else {
		    ex = new CommandException( 
			node,  "PROV-16010",  
			oracle.sysman.oii.oiix.OiixResourceBundle.getString(
			"oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes",
			"PROV-16010", new String[] {cmdStr, String.valueOf(exitVal)}));
		    ex.setErrLevel(ERR_REMOTESHELL);
		} 
	    }
	}
	// Standard output is stored on the result on every path, including failures.
	String cmdOut = runtime.getOutputString(); 
	result.setOutStr(cmdOut);
	ClusterLogger.log("Outstream [rnode " + node + "]: " + cmdOut, 
	    ClusterLogger.LOG_FINEST, false);

	// Runs only for rsh when no failure was found yet. Example: output "x:EXITCODE:3" splits into
	// "x", "EXITCODE", "3", giving exit code 3. "EXITCODE:0 extra" gives "0 extra", which fails to
	// parse and yields 1. A missing marker, null output or a marker with nothing after it also
	// leaves 1.
	if (!bSsh && ex == null) {
	    exitVal = 1;
	    String temp2 = "";
	    if (cmdOut != null) {
		StringTokenizer st = new StringTokenizer(cmdOut, DELIM2);
		String token = "";
		while (st.hasMoreTokens()) {
		    token = st.nextToken();	
		    if (token.indexOf(EXITCODE_STR) == 0) {
			temp2 = st.hasMoreTokens() ? st.nextToken() : "";
			try {
			    exitVal = Integer.parseInt(temp2.trim());
			} catch (NumberFormatException nfe) {
			    exitVal = 1;
			}
			break;
		    }
		}
	    }
	    ClusterLogger.log("Exitcode of the remote command [rnode " + node + "]: " + exitVal,
		ClusterLogger.LOG_INFO, false);
	    result.setExitCode(exitVal); 
	    // temp2 holds the untrimmed text that followed the marker, or "" when none was found, and
	    // that text is what appears in the message.
	    if (exitVal != 0) { 
		ex = new CommandException( 
		    node,  "PROV-16004",  
		    oracle.sysman.oii.oiix.OiixResourceBundle.getString(
		    "oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes",
		    "PROV-16004", 
		    new String[] {cmdStr, temp2}));
		ex.setErrLevel(ERR_CMD_EXITCODE);	 
	    } 
	} 
	// Each stderr line is checked separately, so Paths can drop known harmless lines one at a
	// time.
	String[] errors = runtime.getError();
	ClusterLogger.log("Errstream [rnode " + node + "]: " + runtime.getErrorString(), 
	    ClusterLogger.LOG_INFO, false);
	if (errors.length > 0) {
            StringBuffer buffer  = new StringBuffer();
	    String lineSep = LINE_SEPARATOR;
	    Paths paths = nodeinfo.getPaths();
	    if (null == paths) {
		paths = sess.getLocalPaths();
	    }
	    for (int i = 0; i < errors.length; i++){
		// Each kept line is followed by LINE_SEPARATOR. If every line is ignored, the text stays
		// empty and neither the error string nor an exception is set.
		if (!paths.ignoreErrString(errors[i])) {
		    buffer.append(errors[i]);
		    buffer.append(lineSep);
		}
	    }
	    String cmdError = buffer.toString();
	    if (cmdError.length() != 0) {
		// The filtered stderr text is stored even when an earlier exception already decided the
		// failure.
		result.setErrStr(cmdError);
		if (ex == null) {   // the exitcode is zero. This could mean that 
				    // cmderr could be alerts, notifications 
		                    // & not fatal errors
		    ex = new CommandException(node, cmdError);
		    ex.setErrLevel(ERR_ERRSTREAM);	
	        }
	    }  
	} 
        // Status and the Boolean result always match, and both are false whenever any exception
        // was set.
        if (ex != null) { 
	    result.setException(ex);
	    result.setStatus( false );
	    result.setResult(new Boolean(false));
	    ClusterLogger.log("CommandResult status [rnode " + node + "]: " + false,
		ClusterLogger.LOG_INFO, false);
	} else {
	    result.setStatus( true );
	    result.setResult(new Boolean(true));
	    ClusterLogger.log("CommandResult status [rnode " + node + "]: " + true,
		ClusterLogger.LOG_INFO, false);
	}
        return result;
    }


    /**
     * The node that is not "localhost" decides the transport and the session. If node2 is
     * "localhost", node1's settings are used, otherwise node2's. Example: copying n1:/a to
     * localhost:/b uses n1's ssh or rcp setup.
     */
    public CommandResult copyFile(NodeInfo nodeinfo1, String file1, 
	NodeInfo nodeinfo2, String file2) {
	CommandResult result = null;


        String node1  = nodeinfo1.getNodeName();
        String node2  = nodeinfo2.getNodeName();
        String node   = node2;
        NodeInfo nodeinfo = nodeinfo2;
	boolean sourceIsLocal = true;
        if (node2.equals("localhost")) {
            node   = node1;
            nodeinfo = nodeinfo1;
	    sourceIsLocal = false;
        }
	NativeSystem nativeSystem = nodeinfo.getNativeSystem();
        Map sessions      = NativeSystem.getSessions();
        Session sess      = (Session) sessions.get(nodeinfo.getSessionId());
        String unixcmd = null;

	if(nodeinfo.isSshSet()) {
	     unixcmd = sess.getScpPath() + " "
		+ sess.getScpArgs();

	} else {
	     unixcmd = sess.getRcpPath() + " "
		+ sess.getRcpArgs();

	}

	// Each path is named by its own node's NativeSystem, source first and destination second.
	unixcmd = unixcmd + " " + nodeinfo1.getNativeSystem().createFileName(nodeinfo1, file1)
	    + " " + nodeinfo2.getNativeSystem().createFileName(nodeinfo2, file2); 

	// The whole copy line goes to NativeSystem.runcmd as one string, not as an argument array.
	result  =  nodeinfo.getNativeSystem().runcmd(nodeinfo, unixcmd, true);
		
        return result;
	
    }



    /**
     * Uses the KEY11 template for ssh and KEY10 for rsh. The spaces around nodePrefix have no
     * effect on the result, because createCmdArr splits the arguments on whitespace again.
     */
    public String[] formulateCmd(boolean bsSh,  Session sess, String node, Paths paths,  
	String cmd, String cmdArgs, String nodePrefix) { 
	String[] cmdarr = null;
	if (nodePrefix != null) {
	    if(bsSh) { 
		cmdarr = createCmdArr(paths.getValue("KEY11"), sess.getSshPath(),      
		    sess.getSshArgs() + " " + nodePrefix + " ", node, 
		    paths.getValue("SH_PATH"), paths.getValue("SH_ARGS"), cmd, cmdArgs);
	    } else {
		cmdarr = createCmdArr(paths.getValue("KEY10"), sess.getRshPath(),      
		    sess.getRshArgs() + " " + nodePrefix + " ", node, 
		    paths.getValue("SH_PATH"), paths.getValue("SH_ARGS"), cmd, cmdArgs);
	    }
	} else {

	    if(bsSh) { 
		cmdarr = createCmdArr(paths.getValue("KEY11"), sess.getSshPath(),      
		    sess.getSshArgs(), node, 
		    paths.getValue("SH_PATH"), paths.getValue("SH_ARGS") , cmd, cmdArgs);
	    } else {
		cmdarr = createCmdArr(paths.getValue("KEY10"), sess.getRshPath(),      
		    sess.getRshArgs(), node, 
		    paths.getValue("SH_PATH"), paths.getValue("SH_ARGS"), cmd, cmdArgs);
	    }
	}
	return cmdarr;
    }

    /**
     * The template comes from the key. Every key except KEY13 adds " -n " to the session's remote
     * shell arguments.
     */
    public String[] formulateCmd(String key, boolean bsSh,  Session sess, String node, Paths paths,  
	String cmd, String cmdArgs) {
	String[] cmdarr = null;
	String nodePrefix = " -n "; 
	if (key.equals("KEY13")) {
	    nodePrefix = "";
	}
	if(bsSh) { 
	    cmdarr = createCmdArr(paths.getValue(key), sess.getSshPath(),      
		sess.getSshArgs() + nodePrefix, node, 
		paths.getValue("SH_PATH"), paths.getValue("SH_ARGS") , cmd, cmdArgs);

	} else {
	    cmdarr = createCmdArr(paths.getValue(key), sess.getRshPath(),      
		sess.getRshArgs() + nodePrefix, node, 
		paths.getValue("SH_PATH"), paths.getValue("SH_ARGS"), cmd, cmdArgs);
	}
	return cmdarr;
    }



    /**
     * The transport follows the session's NodeInfo for the node. The ssh form leaves the login
     * shell slots empty, and sudoPath and sudoArgs fill template slots {6} and {7}.
     */
    public String[] formulateCmd(String key, Session sess, String node, Paths paths,  
	String cmd, String cmdArgs, String sudoPath, String sudoArgs) {
	String[] cmdarr = null;
	boolean bsSh = sess.getNodeInfo(node).isSshSet();

	if(bsSh) { 
	    cmdarr = createCmdArr(paths.getValue(key), sess.getSshPath(),      
		sess.getSshArgs(), node, 
		"", "" , cmd, cmdArgs, sudoPath, sudoArgs);
	} else {
	    cmdarr = createCmdArr(paths.getValue(key), sess.getRshPath(),      
		sess.getRshArgs(), node, 
		paths.getValue("SH_PATH"), paths.getValue("SH_ARGS"), cmd, cmdArgs, sudoPath, sudoArgs);
	}
	return cmdarr;
    }


    /**
     * Fills the KEY11 template with the caller's remote shell path and arguments and empty login
     * shell slots.
     */
    public String[] formulateCmd(boolean bSsh, 
	String node, Paths paths, 
	String remoteShellPath, String remoteShellArgs,  
	String cmd, String cmdArgs, String nodePrefix){
	String[] cmdarr = null;

	if(nodePrefix == null) {
	   cmdarr = createCmdArr(paths.getValue("KEY11"), remoteShellPath,      
		remoteShellArgs, node, 
		"", "" , cmd, cmdArgs);

	} else {
	   cmdarr = createCmdArr(paths.getValue("KEY11"), remoteShellPath,      
		remoteShellArgs + " " + nodePrefix + " ", node, 
		"", "" , cmd, cmdArgs);
	}
	return cmdarr;
    }


    /**
     * Example: args "-o X", username "bob", nodePrefix null gives "-o X -l bob ", which becomes
     * the elements "-o", "X", "-l", "bob".
     */
    public  String[] formulateCmd(boolean bSsh, String node, Paths paths, 
	String remoteShellPath, String remoteShellArgs,  
	String cmd, String cmdArgs, String nodePrefix, String username) 
    {
	String[] cmdarr = null;

	if(nodePrefix == null && username == null) {
	   cmdarr = createCmdArr(paths.getValue("KEY11"), remoteShellPath,      
		remoteShellArgs, node, 
		"", "" , cmd, cmdArgs);

	} else {
	   cmdarr = createCmdArr(paths.getValue("KEY11"), remoteShellPath,      
		remoteShellArgs + (username == null ? "" : " -l " + username) + " "
		+ (nodePrefix == null ? "" : nodePrefix) + " ", node, 
		"", "" , cmd, cmdArgs);
	}
	return cmdarr;
    }

    /**
     * Slot {1} gets dirpath wrapped in single quotes and slot {4} gets flag. The other slots are
     * empty strings.
     */
    public String formulateCmd(Paths paths, String key, String dirpath, 
	String flag)
    {
        return MessageFormat.format(paths.getValue(key),
            new String[]{"", "'" + dirpath + "'", "", "", flag});
    }






    /**
     * Always adds "-l username -n" to the session's remote shell arguments.
     */
    public String[] formulateCmd(String key, boolean bsSh,  
	Session sess, String node, Paths paths,  
	String cmd, String cmdArgs, String username) {
	String[] cmdarr = null;
	if(bsSh) { 
	    cmdarr = createCmdArr(paths.getValue(key), sess.getSshPath(),      
		sess.getSshArgs() + " -l " + username + " -n ", node, 
		paths.getValue("SH_PATH"), paths.getValue("SH_ARGS") , cmd, cmdArgs);

	} else {
	    cmdarr = createCmdArr(paths.getValue(key), sess.getRshPath(),      
		sess.getRshArgs() + " -l " + username + " -n ", node, 
		paths.getValue("SH_PATH"), paths.getValue("SH_ARGS"), cmd, cmdArgs);
	}
	return cmdarr;
    }


    /**
     * Slots are {0} remote shell, {1} its arguments joined by '#', {2} node, {3} and {4} login
     * shell, and {5} "cmdPath cmdArgs". Example: "-o BatchMode=yes -x" becomes
     * "-o#BatchMode=yes#-x". The command and its arguments are joined by a space, so they stay one
     * element unless they contain '#'.
     */
    private String[] createCmdArr(String formatStr, 
	String remoteShellPath, String remoteShellArgs,  
	String node, String loginShellPath, String loginShellArgs, 
	String cmdPath, String  cmdArgs) {
	StringTokenizer st = new StringTokenizer(remoteShellArgs);
	StringBuffer tmpBuf = new StringBuffer();
	// The first token is appended before the loop, so the loop runs n-1 times and puts a '#'
	// before each later token.
	int n = st.countTokens();
	if (st.hasMoreTokens()) {
	    tmpBuf.append(st.nextToken());
	}
	for (int i = 1; i < n; i++) {
	    tmpBuf.append("#");
	    tmpBuf.append(st.nextToken());
	}
	remoteShellArgs = tmpBuf.toString();
	String unixcmd = 
	    MessageFormat.format(formatStr, new String[] {
		remoteShellPath, remoteShellArgs,
		node, loginShellPath, loginShellArgs, 
		cmdPath + " " + cmdArgs});
												
	ClusterLogger.log(unixcmd, ClusterLogger.LOG_INFO);

	// StringTokenizer skips empty tokens, so empty slots between '#' signs produce no elements.
	// Any '#' inside a value also splits that value.
	st = new StringTokenizer(unixcmd, "#");
	String[] cmdArr = new String[st.countTokens()];
	int i = 0;
	while (st.hasMoreTokens()) {
	    cmdArr[i] = st.nextToken();
	    i++;
	}
	return cmdArr;
    }


    /**
     * Same as the eight-argument form, with sudoPath and sudoArgs filling slots {6} and {7}.
     */
    private String[] createCmdArr(String formatStr, 
	String remoteShellPath, String remoteShellArgs,  
	String node, String loginShellPath, String loginShellArgs, 
	String cmdPath, String  cmdArgs, String sudoPath, String sudoArgs) {
	StringTokenizer st = new StringTokenizer(remoteShellArgs);
	StringBuffer tmpBuf = new StringBuffer();
	int n = st.countTokens();
	if (st.hasMoreTokens()) {
	    tmpBuf.append(st.nextToken());
	}
	for (int i = 1; i < n; i++) {
	    tmpBuf.append("#");
	    tmpBuf.append(st.nextToken());
	}
	remoteShellArgs = tmpBuf.toString();
	String unixcmd = 
	    MessageFormat.format(formatStr, new String[] {
		remoteShellPath, remoteShellArgs,
		node, loginShellPath, loginShellArgs, 
		cmdPath + " " + cmdArgs, sudoPath, sudoArgs});
												
	ClusterLogger.log(unixcmd, ClusterLogger.LOG_INFO);

	st = new StringTokenizer(unixcmd, "#");
	String[] cmdArr = new String[st.countTokens()];
	System.out.println(); 
	int i = 0;
	while (st.hasMoreTokens()) {
	    cmdArr[i] = st.nextToken();
	    i++;
	}
	System.out.println(); 
	return cmdArr;
    }



    /**
     * key is used directly as the format pattern and is not looked up in Paths.
     */
    public String[]  formulateLocalCmd(String key, String node, String cmd, String cmdArgs)
    {
        return createCmdArr(key, node, cmd, cmdArgs); 
    }


    /**
     * Returns exactly three elements: SH_PATH, SH_ARGS and the whole command as one string. When
     * cmdArgs is null the command is left alone.
     */
    public String[] formulateLocalCmd(Paths paths, String cmd, String cmdArgs){
        if (cmdArgs !=null) {
            cmd = cmd + " " + cmdArgs;
        }
        String [] unixcmd = new String[3];
        unixcmd[0] = paths.getValue("SH_PATH");
	unixcmd[1] = paths.getValue("SH_ARGS"); 
	unixcmd[2] = cmd;
        return unixcmd;
    }

    /**
     * cmdArgs must be non-null, because StringTokenizer needs a string. The arguments split on
     * whitespace fill slot {7}, cmdPath fills {6} and node fills {2}, and the other slots are
     * empty.
     */
    private String[] createCmdArr(String formatStr, 
	String node,  
	String cmdPath, String  cmdArgs) {
	StringTokenizer st = new StringTokenizer(cmdArgs);
	StringBuffer tmpBuf = new StringBuffer();
	int n = st.countTokens();
	if (st.hasMoreTokens()) {
	    tmpBuf.append(st.nextToken());
	}
	for (int i = 1; i < n; i++) {
	    tmpBuf.append("#");
	    tmpBuf.append(st.nextToken());
	}
	String args = tmpBuf.toString();
	String unixcmd = 
	    MessageFormat.format(formatStr, new String[] {
		"","", node, "", "", 
		"", cmdPath, args});
											
	ClusterLogger.log(unixcmd, ClusterLogger.LOG_INFO);

	st = new StringTokenizer(unixcmd, "#");
	String[] cmdArr = new String[st.countTokens()];
	int i = 0;
	while (st.hasMoreTokens()) {
	    cmdArr[i] = st.nextToken();
	    i++;
	}
	return cmdArr;
    }



    /**
     * Starts the command without waiting for it and passes no input or environment. The value
     * returned by the launch is not stored. Status is false only when RuntimeExec throws one of
     * the two caught exceptions, and no output or exit code is recorded.
     */
    public CommandResult runCmdWithoutWait(NodeInfo nodeinfo, 
	String[] cmdarr, boolean bSsh) {
	
	NativeSystem nativeSystem = nodeinfo.getNativeSystem();
	Map sessions      = NativeSystem.getSessions();
	Session sess      = (Session) sessions.get(nodeinfo.getSessionId());
	String node       = nodeinfo.getNodeName();
	CommandResult result = new CommandResult( node );
	String cmdStr   = convertToStr(cmdarr);

	ClusterLogger.log(cmdStr, ClusterLogger.LOG_INFO, false);

	RuntimeExec runtime = new RuntimeExec(cmdarr, null, null);
	int exitVal = -1;
	try {
	    exitVal =  runtime.runCmdWithoutWait();
	    result.setStatus( true );
	    result.setResult(new Boolean(true));
	} catch(IllegalStateException e) {
	    result.setStatus( false );
	    result.setResult(new Boolean(false));
	} catch(IllegalThreadStateException  e) {
	    result.setStatus( false );
	    result.setResult(new Boolean(false));
	}
	return result;
    }

}
