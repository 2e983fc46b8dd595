/*
 * Separates two steps: the formulateCmd overloads build the command array from paths, session or
 * remote shell settings and the command text, and runcmd or runCmdWithoutWait run such an array.
 * Every run or copy reports its outcome as a CommandResult.
 */
package oracle.sysman.prov.remoteinterfaces.plugins;

import oracle.sysman.prov.remoteinterfaces.cluster.NodeInfo;
import oracle.sysman.prov.remoteinterfaces.nativesystem.Paths;
import oracle.sysman.prov.remoteinterfaces.nativesystem.Session;
import oracle.sysman.prov.remoteinterfaces.result.CommandResult;

/**
 * A way of reaching remote nodes: RemoteExecutionEngine loads the plugin class by name and
 * hands each remote command, copy and command line to it.
 */
public interface RemoteCommand
{
    /**
     * input and env are passed as separate string arrays alongside the prepared command array.
     */
    public CommandResult runcmd(NodeInfo nodeinfo, String[] cmdarr, String[] input, String[] env,
                                boolean bSsh);

    public CommandResult copyFile(NodeInfo nodeinfo1, String file1, NodeInfo nodeinfo2, String file2);

    public CommandResult runCmdWithoutWait(NodeInfo nodeinfo, String[] cmdarr, boolean bSsh);

    /**
     * Builds the command from the Session's settings plus a node prefix, with no key.
     */
    public String[] formulateCmd(boolean bSsh, Session sess, String node, Paths paths, String cmd,
                                 String cmdArgs, String nodePrefix);

    /**
     * Like the Session-based form, but selected by a key and without a node prefix.
     */
    public String[] formulateCmd(String key, boolean bSsh, Session sess, String node, Paths paths,
                                 String cmd, String cmdArgs);

    /**
     * The only variant that takes a sudo path and sudo arguments; it has no bSsh flag.
     */
    public String[] formulateCmd(String key, Session sess, String node, Paths paths, String cmd,
                                 String cmdArgs, String sudoPath, String sudoArgs);

    /**
     * Takes the remote shell path and arguments directly instead of from a Session.
     */
    public String[] formulateCmd(boolean bSsh, String node, Paths paths, String remoteShellPath,
                                 String remoteShellArgs, String cmd, String cmdArgs, String nodePrefix);

    /**
     * Same as the overload above, with a username added.
     */
    public String[] formulateCmd(boolean bSsh, String node, Paths paths, String remoteShellPath,
                                 String remoteShellArgs, String cmd, String cmdArgs, String nodePrefix,
                                 String username);

    /**
     * The only overload that returns a single String rather than an array.
     */
    public String formulateCmd(Paths paths, String key, String dirpath, String flag);

    /**
     * The keyed Session form with a username added.
     */
    public String[] formulateCmd(String key, boolean bSsh, Session sess, String node, Paths paths,
                                 String cmd, String cmdArgs, String username);

    /**
     * The local forms take no remote shell, Session or bSsh flag.
     */
    public String[] formulateLocalCmd(String key, String node, String cmd, String cmdArgs);

    public String[] formulateLocalCmd(Paths paths, String cmd, String cmdArgs);
}
