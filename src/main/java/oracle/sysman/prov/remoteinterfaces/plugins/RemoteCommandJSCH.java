/*
 * Runs commands and copies files on cluster nodes over SSH through the JSch library, using a local
 * shell instead when the node is named exactly localhost. runcmd picks the local or remote path.
 * The chosen helper leaves the exit code, standard output and error text in instance fields, which
 * runcmd then reads back through getExitCode, getOutput and getError, so a run and its read-back
 * must not be interleaved with another call on the same instance. copyFile drives the scp protocol
 * by hand over an exec channel in scpTo or scpFrom. The formulateCmd methods build command arrays
 * by filling MessageFormat templates taken from a Paths lookup and splitting the filled string on
 * '#'.
 */
package oracle.sysman.prov.remoteinterfaces.plugins;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.UserInfo;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.text.MessageFormat;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.prov.remoteinterfaces.cluster.NodeInfo;
import oracle.sysman.prov.remoteinterfaces.exception.CommandException;
import oracle.sysman.prov.remoteinterfaces.exception.FatalException;
import oracle.sysman.prov.remoteinterfaces.logger.ClusterLogger;
import oracle.sysman.prov.remoteinterfaces.nativesystem.Constants;
import oracle.sysman.prov.remoteinterfaces.nativesystem.NativeSystem;
import oracle.sysman.prov.remoteinterfaces.nativesystem.Paths;
import oracle.sysman.prov.remoteinterfaces.result.CommandResult;

/**
 * The unqualified LINE_SEPARATOR and ERR_* constants used below come from the implemented
 * interfaces.
 */
public class RemoteCommandJSCH implements RemoteCommand, Constants
{
    /**
     * Exit code of the last run, written by runJschCommand, runLocalCommand or runCmdWithoutWait
     * and read by runcmd through getExitCode; it keeps the previous run's value until one of them
     * overwrites it.
     */
    private int m_exitVal = 0;
    /**
     * Standard output of the last run; runJschCommand strips one trailing line break from it,
     * while runCmdWithoutWait stores only what had already arrived when it read.
     */
    private String m_out = null;
    /**
     * Error-stream text of the last run; runcmd splits it on newlines and filters each line
     * through Paths.ignoreErrString.
     */
    private String r_error = null;
    /**
     * System property key that getHomeDir reads to locate the .ssh directory.
     */
    private String PROPERTY_USER_HOME = "user.home";

    /**
     * <p>
     * Converts command array into String.
     * </p>
     * @param arr
     *            String array
     */
    String convertToStr(String[] arr)
    {
        // Each element is followed by one space, so {"ls","-l"} becomes "ls -l " with a trailing
        // space, and an empty array gives an empty string; this string is what runcmd logs and
        // sends as the remote exec command.
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < arr.length; i++)
        {
            buffer.append(arr[i]);
            buffer.append(" ");
        }
        return buffer.toString();
    }

    /**
     * Disconnects the channel before its session; either may be null when a failure happened
     * before it was created, and callers also reach this after successful runs.
     */
    private void cleanup(Channel ch, Session sess)
    {
        if (ch != null)
            ch.disconnect();
        if (sess != null)
            sess.disconnect();
    }

    private String getIdentityLoc()
    {
        // Default RSA private key, <user.home>/.ssh/id_rsa in native form; callers add it as a
        // JSch identity only when the file exists.
        return OiixPathOps.getNativeForm(OiixPathOps.concatPath(this.getsshDir(), "id_rsa"));
    }

    /**
     * Reads ~/.ssh/known_hosts as ssh does: a node with a recorded key must show that key, a new
     * node's key is recorded (the ssh plugin's StrictHostKeyChecking=accept-new)
     */
    private String checkHostKey(JSch jsch, String node) throws JSchException
    {
        // Loads known_hosts into this JSch instance, so the session later created from the same
        // jsch checks against it.
        jsch.setKnownHosts(OiixPathOps.getNativeForm(OiixPathOps.concatPath(this.getsshDir(), "known_hosts")));
        // No key recorded for the node gives StrictHostKeyChecking "no", so the unknown host is
        // accepted; any recorded key gives "yes", so a key that does not match makes
        // session.connect() fail.
        return jsch.getHostKeyRepository().getHostKey(node, null).length == 0 ? "no" : "yes";
    }

    /**
     * @return String .ssh value
     */
    private String getsshDir()
    {
        // The .ssh directory under the user's home; both the identity file and known_hosts are
        // resolved from here.
        return OiixPathOps.getNativeForm(OiixPathOps.concatPath(getHomeDir(), ".ssh"));
    }

    /**
     * @return String user home value
     */
    private String getHomeDir()
    {
        // user.home is trimmed of surrounding whitespace before it is used as a path base.
        String home = System.getProperty(PROPERTY_USER_HOME).trim();
        return home;
    }

    public String getOutput()
    {
        // Meaningful only after a run method has finished; it is null before the first run.
        return m_out;
    }

    public int getExitCode()
    {
        return m_exitVal;
    }

    public String getError()
    {
        return r_error;
    }

    /**
     * <p>
     * This function runs the command on JSCH
     * </p>
     * 
     * @param nodeinfo
     *            : NodeInfo object instance
     * @param cmdarr
     *            : String command array
     * @param input
     *            : String command array
     * @param bSsh
     *            : Boolean value to determine whether to use ssh or rsh
     * @return CommandResult object that stores the generated command result and
     *         its info
     */
    public CommandResult runcmd(NodeInfo nodeinfo, String[] cmdarr, String[] input, String[] env,
            boolean bSsh)
    {
        nodeinfo.getNativeSystem();

        // The session is found in the shared NativeSystem map by the node's session id; for a
        // remote node this Session supplies the user name, password and preferences that
        // runJschCommand uses.
        Map s_sessions = NativeSystem.getSessions();
        oracle.sysman.prov.remoteinterfaces.nativesystem.Session sess = (oracle.sysman.prov.remoteinterfaces.nativesystem.Session) s_sessions
                .get(nodeinfo.getSessionId());
        String node = nodeinfo.getNodeName();
        CommandResult result = new CommandResult(node);
        // cmdStr is the space-joined command with its trailing space; it is logged, sent as the
        // remote exec command and placed in the error messages below.
        String cmdStr = convertToStr(cmdarr);
        ClusterLogger.log(cmdStr, ClusterLogger.LOG_INFO, false);
        CommandException ex = null;
        System.out.println("nodename, cmd: " + node + ", " + cmdStr);
        ClusterLogger.log("nodename, cmd: " + node + ", " + cmdStr);
        int exitVal = 0;
        try
        {
            if (node.equals("localhost"))
                // the string for the remote shell runs in the local shell; [SH_PATH, SH_ARGS, cmd] as it is
                runLocalCommand(node, cmdarr.length == 3
                        && cmdarr[0].equals(nodeinfo.getPaths().getValue("SH_PATH")) ? cmdarr
                        : new String[] { nodeinfo.getPaths().getValue("SH_PATH"),
                                nodeinfo.getPaths().getValue("SH_ARGS"), cmdStr }, input, env);
            else
                runJschCommand(sess, node, cmdStr, input);
        }
        catch (FatalException e)
        {
            // A command that could not be started, or whose connection failed, ends here with a
            // failed result carrying the cause; no exit code, output or error text is set on the
            // result in this case.
            ex = new CommandException(node, e.getMessage(), e.getCause());
            result.setException(ex);
            result.setStatus(false);
            result.setResult(new Boolean(false));
            return result;
        }
        // a command that could not be run was handled above
        {
            // Reads the exit code the helper just stored; both paths log it, but only the ssh path
            // copies it into the result.
            exitVal = getExitCode();
            if (bSsh)
            {
                ClusterLogger.log("Exitcode of the remote command [rnode " + node + "]: " + exitVal,
                        ClusterLogger.LOG_INFO, false);
                result.setExitCode(exitVal);
            }
            else
            {
                ClusterLogger.log("Exitcode of the rsh command [rnode " + node + "]: " + exitVal,
                        ClusterLogger.LOG_INFO, false);
            }
            // A non-zero exit creates its exception first, so it takes precedence over an
            // error-stream exception below; the message is filled with the command string and the
            // exit value.
            if (exitVal != 0)
            {
                if (bSsh)
                {
                    ex = new CommandException(node, "PROV-16004", OiixResourceBundle.getString(
                            "oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes", "PROV-16004",
                            new String[] { cmdStr, String.valueOf(exitVal) }));
                    ex.setErrLevel(ERR_CMD_EXITCODE);
                }
                else
                {
                    ex = new CommandException(node, "PROV-16010", OiixResourceBundle.getString(
                            "oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes", "PROV-16010",
                            new String[] { cmdStr, String.valueOf(exitVal) }));
                    ex.setErrLevel(ERR_REMOTESHELL);
                }
            }

        }

        // Output is set on the result even when the run failed with a non-zero exit.
        String cmdOut = getOutput();
        result.setOutStr(cmdOut);
        ClusterLogger.log("Outstream [rnode " + node + "]: " + cmdOut, ClusterLogger.LOG_FINEST, false);
        String[] errors = null;
        // Error text is split into lines; when getError is null no filtering happens and only the
        // exit code decides the outcome.
        if (null != getError())
        {
            errors = OiixFunctionOps.explodeString(getError(), "\n");
            ClusterLogger.log("Errstream [rnode " + node + "]: " + getError(), ClusterLogger.LOG_INFO, false);
        }

        if (null != errors)
        {
            StringBuffer buffer = new StringBuffer();
            String lineSep = LINE_SEPARATOR;
            // The node's Paths decide which error lines can be ignored; when the node has no
            // Paths, the session's local Paths are used instead.
            Paths paths = nodeinfo.getPaths();
            if (null == paths)
            {
                paths = sess.getLocalPaths();
            }
            // Lines that ignoreErrString accepts are dropped and the rest are rejoined with
            // LINE_SEPARATOR; for example, a two-line error text whose first line can be ignored
            // leaves only the second line followed by a separator.
            for (int i = 0; i < errors.length; i++)
            {
                boolean isIgnorable = paths.ignoreErrString(errors[i]);
                if (!isIgnorable)
                {
                    buffer.append(errors[i]);
                    buffer.append(lineSep);
                }
            }
            String cmdError = buffer.toString();
            // Only non-empty remaining text counts: it is stored as errStr and, if the exit code
            // was zero, becomes an ERR_ERRSTREAM exception that fails the result even though the
            // command exited with 0.
            if (cmdError.length() != 0)
            {
                result.setErrStr(cmdError);
                if (ex == null)
                {
                    ex = new CommandException(node, cmdError);
                    ex.setErrLevel(ERR_ERRSTREAM);
                }
            }
        }
        // Status and Boolean result always agree: false with the exception attached, or true with
        // none.
        if (ex != null)
        {
            result.setException(ex);
            result.setStatus(false);
            result.setResult(new Boolean(false));
            ClusterLogger.log("CommandResult status [rnode " + node + "]: false", ClusterLogger.LOG_INFO, false);
        }
        else
        {
            result.setStatus(true);
            result.setResult(new Boolean(true));
            ClusterLogger.log("CommandResult status [rnode " + node + "]: true", ClusterLogger.LOG_INFO, false);
        }
        return result;
    }

    /**
     * <p>
     * This function is responsible for running the command on JSCH
     * </p>
     * 
     * @param sess
     *            : session holding the user credentials and preferences
     * @param node
     *            : remote node name
     * @param cmdStr
     *            : command string
     * @param input
     *            : String input array
     */
    private void runJschCommand(oracle.sysman.prov.remoteinterfaces.nativesystem.Session sess, String node,
            String cmdStr, String[] input) throws FatalException
    {
        // Channel and session are declared outside the try so the catch block can pass whatever
        // was opened to cleanup.
        Channel channel = null;
        Session session = null;
        JSch jsch = null;
        try
        {
            jsch = new JSch();
            // The default id_rsa is offered only when it exists; otherwise public-key
            // authentication has no key file from here to try.
            if ((new File(getIdentityLoc())).exists())
                jsch.addIdentity(getIdentityLoc());
            String m_user = sess.getUsername();
            // Port 22 is fixed; the user name comes from the provisioning session.
            session = jsch.getSession(m_user, node, 22);
            UserInfo ui = new MyUserInfo(sess.getPassword());
            session.setUserInfo(ui);
            Properties configProps = new Properties();
            // checkHostKey must run before connect() because it both loads known_hosts into jsch
            // and chooses the strictness used during the key exchange.
            configProps.put("StrictHostKeyChecking", checkHostKey(jsch, node));
            // Public key is tried first, then keyboard-interactive, then password.
            configProps.put("PreferredAuthentications",
                    "publickey,keyboard-interactive,password");

            session.setConfig(configProps);
            session.connect();

            channel = session.openChannel("exec");
            ((ChannelExec) channel).setCommand(cmdStr);
            // X11 forwarding is requested for every remote command run through this method.
            channel.setXForwarding(true);

            // enable pty if required
            String str = sess.getPreference(
                    "oracle.sysman.prov.remoteinterfaces.sudo_pbrun_pty");
            // A pseudo-terminal is requested only when the session preference is the word true in
            // any letter case, optionally surrounded by whitespace; a null or any other value
            // leaves the channel without one.
            boolean isPtyRequired = str != null && ("true").equalsIgnoreCase(str.trim());
            if (isPtyRequired == true)
                ((ChannelExec) channel).setPty(true);
            // receiving error
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ((ChannelExec) channel).setErrStream(bo);

            // Input/Output streams
            InputStream in = channel.getInputStream();
            OutputStream out = channel.getOutputStream();
            // Command input is written through this writer, encoded with the platform default
            // charset.
            BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(out));


            // Connecting starts the remote command, so the error sink and streams set up above are
            // already attached when it begins.
            channel.connect();
            ClusterLogger.log("[" + node + "]: ", ClusterLogger.LOG_INFO);
            ClusterLogger.log(cmdStr, ClusterLogger.LOG_INFO);

            // Output is collected in 1024-byte chunks, each decoded on its own with the default
            // charset.
            StringBuffer buf = new StringBuffer();
            byte[] tmp = new byte[1024];
            while (true)
            {
                // While bytes are available the loop keeps reading without sleeping; it moves on
                // to the input and close checks only once the stream is momentarily empty.
                if (in.available() > 0)
                {
                    int i = in.read(tmp, 0, 1024);
                    if (i >= 0)
                    {
                        buf.append(new String(tmp, 0, i));
                        continue;
                    }
                }
                // supply input, if available, once and then its end, as the local runs do
                if (null != input)
                {
                    // Input lines are joined with "\n" and followed by one newline, so input
                    // {"y","n"} reaches the remote command as "y\nn\n".
                    String inputStr = String.join("\n", input);
                    if (inputStr.length() > 0)
                    {
                        bw.write(inputStr);
                        bw.newLine();
                        bw.flush();
                    }
                    // Closing the writer closes the channel's output stream, which sends
                    // end-of-file to the remote command; an empty input array sends only that
                    // end-of-file.
                    bw.close();
                    // Clearing input makes this block run at most once per command; when input is
                    // null from the start, the channel's input is never closed here.
                    input = null;
                }

                // Completion is detected only by the channel closing; the exit status is read
                // after that, once the server has delivered it.
                if (channel.isClosed())
                {
                    m_exitVal = channel.getExitStatus();
                    ClusterLogger.log("Exit-status: " + channel.getExitStatus(), ClusterLogger.LOG_INFO);
                    // The error text is the full stderr buffer decoded with the default charset;
                    // it is empty when the command wrote nothing.
                    r_error = bo.toString();
                    if (r_error != null)
                    {
                        ClusterLogger.log("Error: " + r_error, ClusterLogger.LOG_INFO);
                    }
                    channel.disconnect();
                    session.disconnect();
                    // without the final line separator, as in the local runs
                    m_out = buf.toString().replaceFirst("\r?\n\\z", "");
                    break;
                }
                try
                {
                    // Between empty reads the loop sleeps one second, so completion is noticed up
                    // to a second late; an interrupt is logged and polling continues.
                    Thread.sleep(1000);
                }
                catch (InterruptedException ee)
                {
                    ClusterLogger.log(r_error, ClusterLogger.LOG_INFO);
                    ClusterLogger.log(ee, ClusterLogger.LOG_INFO);
                }
            }
        }
        catch (Exception e)
        {
            // Any failure, from connection and authentication to stream errors, is logged with
            // whatever error and output were already stored, then rethrown as FatalException,
            // which runcmd turns into a failed result.
            ClusterLogger.log(r_error, ClusterLogger.LOG_INFO);
            ClusterLogger.log(e, ClusterLogger.LOG_INFO);
            ClusterLogger.log(m_out, ClusterLogger.LOG_INFO);
            cleanup(channel, session);
            throw new FatalException(e);
        }
        // On success the channel and session were already disconnected inside the loop; cleanup
        // runs again here.
        ClusterLogger.log(m_out, ClusterLogger.LOG_INFO);
        cleanup(channel, session);
    }

    /**
     * <p>
     * This function runs the command on local machine, via Command Line.
     * </p>
     * 
     * @param node
     *            : node name
     * @param cmdarr
     *            : String command array
     * @param input
     *            : String input array
     * @param env
     *            : String environment array
     */
    private void runLocalCommand(String node, String[] cmdarr, String[] input, String[] env)
            throws FatalException
    {
        String cmdStr = convertToStr(cmdarr);
        ClusterLogger.log(cmdStr, ClusterLogger.LOG_INFO, false);
        // RuntimeExec runs the array locally with the given input lines and environment.
        RuntimeExec runtime = new RuntimeExec(cmdarr, input,
                env);
        // Any non-zero return from runCommand is treated as a failure to run and raised as
        // PROV-16003 before the fields are set, so they keep the previous run's values; the
        // command's own exit value comes from getExitValue and is judged by runcmd.
        if (runtime.runCommand() != 0)
        {
            throw new FatalException(
                    "PROV-16003",
                    OiixResourceBundle
                            .getString(
                                    "oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes",
                                    "PROV-16003"));
        }
        m_exitVal = runtime.getExitValue();
        m_out = runtime.getOutputString();
        r_error = runtime.getErrorString();
    }

    /**
     * <p>
     * This function copies a file between the local host and a remote node via scp.
     * </p>
     * 
     * @param nodeinfo1
     *            : NodeInfo of the source node
     * @param file1
     *            : source file
     * @param nodeinfo2
     *            : NodeInfo of the destination node
     * @param file2
     *            : destination file
     * @return CommandResult object that stores the generated command result and
     *         its info
     */
    public CommandResult copyFile(NodeInfo nodeinfo1, String file1, NodeInfo nodeinfo2,
            String file2)
    {
        String node1 = nodeinfo1.getNodeName();
        String node2 = nodeinfo2.getNodeName();
        String node = node2;
        NodeInfo nodeinfo = nodeinfo2;
        // sourceIsLocal records the direction: true copies file1 from here to node2, and false
        // copies file1 from node1 to file2 here.
        boolean sourceIsLocal = true;

        // A HACK here to handle host locality condition.
        // If node2 is localhost, make node1 as node for NodeInfo search
        if (node2.equals("localhost"))
        {
            node = node1;
            nodeinfo = nodeinfo1;
            sourceIsLocal = false;
        }

        // The session is taken from whichever node is remote, using that node's session id.
        nodeinfo.getNativeSystem();
        Map s_sessions = NativeSystem.getSessions();
        oracle.sysman.prov.remoteinterfaces.nativesystem.Session sess = (oracle.sysman.prov.remoteinterfaces.nativesystem.Session) s_sessions
                .get(nodeinfo.getSessionId());

        CommandResult result = new CommandResult(node);
        // Only ssh-enabled nodes are copied; otherwise no copy happens and the result is returned
        // without a status or result set here.
        boolean bSsh = nodeinfo.isSshSet();
        if (bSsh)
        {
            try
            {
                // scpFrom takes the local path before the remote one, which is why file2 and file1
                // swap places in that call.
                if (sourceIsLocal == true)
                    scpTo(sess, node, file1, file2, nodeinfo.getPaths());
                else
                    scpFrom(sess, node, file2, file1, nodeinfo.getPaths());
                result.setStatus(true);
                result.setResult(new Boolean(true));
            }
            catch (CommandException ce)
            {
                // Any scp failure arrives as a PROV-16011 CommandException and is attached to a
                // failed result.
                result.setException(ce);
                result.setStatus(false);
                result.setResult(new Boolean(false));
                ClusterLogger.log("CommandResult status [rnode " + node + "]: false", ClusterLogger.LOG_INFO,
                        false);
            }
        }
        return result;
    }

    /**
     * <p>
     * This function copies a local file to a remote node via scp.
     * </p>
     * 
     * @param sess
     *            : session holding the user credentials
     * @param node
     *            : remote node name
     * @param localFile
     *            : local source file
     * @param remoteFile
     *            : remote destination file
     * @param paths
     *            : paths of the remote node
     */
    private void scpTo(oracle.sysman.prov.remoteinterfaces.nativesystem.Session sess, String node,
            String localFile, String remoteFile, Paths paths) throws CommandException
    {
        ClusterLogger.log("Copy localfile: " + localFile + " to remotefile: "
                + remoteFile + "remote node: " + node + "\n", ClusterLogger.LOG_INFO);

        Channel channel = null;
        Session session = null;
        JSch jsch = null;

        try
        {
            // Get a JSch object and create Session
            jsch = new JSch();
            // Connection setup follows runJschCommand: optional id_rsa identity, port 22,
            // MyUserInfo with the session password, host-key strictness from checkHostKey, and the
            // same authentication order.
            if ((new File(getIdentityLoc())).exists())
                jsch.addIdentity(getIdentityLoc());

            String m_user = sess.getUsername();
            session = jsch.getSession(m_user, node, 22);
            UserInfo ui = new MyUserInfo(sess.getPassword());
            session.setUserInfo(ui);
            Properties configProps = new Properties();
            configProps.put("StrictHostKeyChecking", checkHostKey(jsch, node));
            configProps.put("PreferredAuthentications",
                    "publickey,keyboard-interactive,password");
            session.setConfig(configProps);
            session.connect();

            // The remote scp binary comes from the node's SCP_PATH, with plain scp on the remote
            // PATH used when that value is null or blank.
            String scpcmd = paths.getValue("SCP_PATH");
            if (null == scpcmd || scpcmd.trim().length() == 0)
                scpcmd = "scp";

            // -t puts the remote scp in sink mode, where it reads the header and data records this
            // method writes.
            String command = scpcmd + " -p -t " + remoteFile;

            // exec 'scp -t <remoteFile>' remotely
            channel = session.openChannel("exec");
            ((ChannelExec) channel).setCommand(command);

            // get I/O streams for remote scp
            OutputStream out = channel.getOutputStream();
            InputStream in = channel.getInputStream();

            channel.connect();

            // Each protocol step waits for scp's one-byte reply; anything other than 0, including
            // end of stream, aborts the copy as an IOException that the catch block turns into
            // PROV-16011.
            if (checkAck(in) != 0)
                throw new IOException("scp refused on " + node);

            // The header is C, the fixed mode 0644, the byte size and the base name: /tmp/a.txt of
            // 12 bytes gives "C0644 12 a.txt\n". A slash only at index 0, as in /a.txt, is not
            // stripped. A missing local file has length 0 here, and opening it below then fails
            // into the catch.
            long filesize = (new File(localFile)).length();
            command = "C0644 " + filesize + " ";
            if (localFile.lastIndexOf('/') > 0)
                command += localFile.substring(localFile.lastIndexOf('/') + 1);
            else
                command += localFile;
            command += "\n";
            // The header is encoded with the platform default charset.
            out.write(command.getBytes());
            out.flush();

            if (checkAck(in) != 0)
                throw new IOException("scp refused on " + node);

            // send a content of localFile
            FileInputStream fis = new FileInputStream(localFile);
            // File bytes are streamed in 1024-byte blocks with a flush after each; a read
            // returning 0 or -1 ends the loop.
            byte[] buf = new byte[1024];
            while (true)
            {
                int len = fis.read(buf, 0, buf.length);
                if (len <= 0)
                    break;
                out.write(buf, 0, len);
                out.flush();
            }
            fis.close();
            // send '\0'
            buf[0] = 0;
            // A single zero byte marks the end of the file data, after which scp sends its final
            // acknowledgement.
            out.write(buf, 0, 1);
            out.flush();

            if (checkAck(in) != 0)
                throw new IOException("scp refused on " + node);
        }
        catch (Exception ex)
        {
            cleanup(channel, session);
            throw new CommandException(node, "PROV-16011", ex.getMessage(), ex);
        }

        cleanup(channel, session);
        return;
    }

    /**
     * <p>
     * This function copies a file from a remote node to the local host via scp.
     * </p>
     * 
     * @param sess
     *            : session holding the user credentials
     * @param node
     *            : remote node name
     * @param localFile
     *            : local destination file or directory
     * @param remoteFile
     *            : remote source file
     * @param paths
     *            : paths of the remote node
     */
    private void scpFrom(oracle.sysman.prov.remoteinterfaces.nativesystem.Session sess, String node,
            String localFile, String remoteFile, Paths paths) throws CommandException
    {

        Channel channel = null;
        Session session = null;
        JSch jsch = null;

        ClusterLogger.log("Copy remotefile: " + remoteFile + " to localfile: "
                + localFile + "\n", ClusterLogger.LOG_INFO);
        try
        {
            String prefix = null;
            // When the local target is an existing directory, each received file is written inside
            // it under the name scp sends; otherwise localFile itself is the target path and the
            // sent name is not used.
            if (new File(localFile).isDirectory())
                prefix = localFile + File.separator;

            // Get a JSch object and create Session
            jsch = new JSch();
            // Connection setup matches scpTo.
            if ((new File(getIdentityLoc())).exists())
                jsch.addIdentity(getIdentityLoc());

            String m_user = sess.getUsername();
            session = jsch.getSession(m_user, node, 22);
            UserInfo ui = new MyUserInfo(sess.getPassword());
            session.setUserInfo(ui);
            Properties configProps = new Properties();
            configProps.put("StrictHostKeyChecking", checkHostKey(jsch, node));
            configProps.put("PreferredAuthentications",
                    "publickey,keyboard-interactive,password");
            session.setConfig(configProps);
            session.connect();

            String scpcmd = paths.getValue("SCP_PATH");
            if (null == scpcmd || scpcmd.trim().length() == 0)
                scpcmd = "scp";

            // -f puts the remote scp in source mode: it waits for a zero byte, then sends a
            // header, the data and a status byte for each file.
            String command = scpcmd + " -f " + remoteFile;
            // exec 'scp -f <remoteFile>' remotely
            channel = session.openChannel("exec");
            ((ChannelExec) channel).setCommand(command);

            // get I/O streams for remote scp
            OutputStream out = channel.getOutputStream();
            InputStream in = channel.getInputStream();

            channel.connect();
            byte[] buf = new byte[1024];
            // send '\0'
            buf[0] = 0;
            // This first zero byte tells the remote scp to start sending.
            out.write(buf, 0, 1);
            out.flush();

            while (true)
            {
                // checkAck returns the header's first byte: 1 or 2 is an error, 'C' starts a file
                // record, and any other value, such as end of stream (-1), ends the transfer
                // normally.
                int c = checkAck(in);
                if (c == 1 || c == 2)
                    throw new IOException("scp refused on " + node);
                if (c != 'C')
                {
                    break;
                }

                // read '0644'
                in.read(buf, 0, 5);

                // The 'C' was taken by checkAck and five bytes for the mode and its space were
                // skipped above; the size digits are then read one byte at a time up to the next
                // space. For "C0644 1234 f.txt\n" this gives ((1*10+2)*10+3)*10+4 = 1234.
                long filesize = 0L;
                while (true)
                {
                    if (in.read(buf, 0, 1) < 0)
                    {
                        // error
                        break;
                    }
                    if (buf[0] == ' ')
                        break;
                    filesize = filesize * 10L + (buf[0] - '0');
                }

                // The name is read byte by byte into buf up to a newline, so "f.txt\n" yields
                // f.txt; a name of 1024 bytes or more runs past buf and ends in the catch as
                // PROV-16011.
                String file = null;
                for (int i = 0;; i++)
                {
                    in.read(buf, i, 1);
                    if (buf[i] == 0x0a)
                    {
                        file = new String(buf, 0, i);
                        break;
                    }
                }

                // send '\0'
                buf[0] = 0;
                // A zero byte acknowledges the header, after which scp sends exactly filesize
                // bytes.
                out.write(buf, 0, 1);
                out.flush();
                // read a content of lfile
                File target = new File(prefix == null ? localFile : prefix + file);
                // The received name is checked only in directory mode, where it decides the path:
                // a name such as ../x resolves outside the directory and aborts the copy before
                // any file is opened.
                if (prefix != null && !isInsideDir(new File(localFile), target))
                    throw new IOException("Invalid file name received from " + node + ": " + file);
                FileOutputStream fos = new FileOutputStream(target);
                int len;
                while (true)
                {
                    // Each read asks for at most min(1024, remaining) bytes, so the status byte
                    // that follows the data is not consumed; a zero-byte file reads nothing and
                    // ends at once.
                    if (buf.length < filesize)
                        len = buf.length;
                    else
                        len = (int) filesize;
                    len = in.read(buf, 0, len);
                    // A closed stream ends the data loop early, and the following checkAck then
                    // fails the copy.
                    if (len < 0)
                    {
                        // error
                        break;
                    }
                    fos.write(buf, 0, len);
                    filesize -= len;
                    if (filesize == 0L)
                        break;
                }
                fos.close();
                fos = null;

                // scp sends one status byte after the data; it must be 0 before the next record is
                // accepted.
                if (checkAck(in) != 0)
                    throw new IOException("scp refused on " + node);

                // send '\0'
                buf[0] = 0;
                // This zero byte asks for the next record, so several files from the remote side
                // are all received: into a directory target each under its own name, into a file
                // target each overwriting the same path.
                out.write(buf, 0, 1);
                out.flush();
            }
        }
        catch (Exception ex)
        {
            cleanup(channel, session);
            throw new CommandException(node, "PROV-16011", ex.getMessage(), ex);
        }
        cleanup(channel, session);
        return;

    }

    private boolean isInsideDir(File dir, File target) throws IOException
    {
        // Both paths are made canonical, which resolves .. segments, and a separator is appended
        // so that a directory /tmp/d does not accept /tmp/dx/f.
        String base = dir.getCanonicalPath();
        if (!base.endsWith(File.separator))
            base += File.separator;
        // For directory /tmp/d, the name ../x gives /tmp/x, which does not start with "/tmp/d/"
        // and is rejected.
        return target.getCanonicalPath().startsWith(base);
    }

    private int checkAck(InputStream in) throws IOException
    {
        // Reads exactly one reply byte from scp; 0 means success and -1 means end of stream, and
        // both are returned at once.
        int b = in.read();
        // b may be 0 for success,
        // 1 for error,
        // 2 for fatal error,
        // -1
        if (b == 0)
            return b;
        if (b == -1)
            return b;

        // For 1 (error) or 2 (fatal) the message text up to a newline or end of stream is consumed
        // and logged, leaving the stream after it; the code is still returned for the caller to
        // act on.
        if (b == 1 || b == 2)
        {
            StringBuffer sb = new StringBuffer();
            int c;
            do
            {
                c = in.read();
                sb.append((char) c);
            }
            while (c != '\n' && c != -1);
            if (b == 1)
            { // error
                ClusterLogger.log(sb.toString(), ClusterLogger.LOG_INFO);
            }
            if (b == 2)
            { // fatal error
                ClusterLogger.log(sb.toString(), ClusterLogger.LOG_INFO, true);
            }
        }
        // Any other byte, such as the 'C' of a file header in scpFrom, is returned without reading
        // further.
        return b;
    }

    public String[] formulateCmd(boolean bsSh, oracle.sysman.prov.remoteinterfaces.nativesystem.Session sess,
            String node, Paths paths, String cmd, String cmdArgs, String nodePrefix)
    {
        String[] cmdarr = null;
        // Both nodePrefix branches give ssh the same KEY11 template with empty remote-shell
        // fields; only the rsh form, built from KEY10, changes, with nodePrefix appended to the
        // rsh arguments.
        if (nodePrefix != null)
        {
            if (bsSh == true)
                cmdarr = createCmdArr(paths.getValue("KEY11"), "", "", "", paths
                        .getValue("SH_PATH"), paths.getValue("SH_ARGS"), cmd, cmdArgs);
            else
                cmdarr = createCmdArr(paths.getValue("KEY10"), sess.getRshPath(), sess
                        .getRshArgs()
                        + " " + nodePrefix + " ", node, paths.getValue("SH_PATH"), paths
                        .getValue("SH_ARGS"), cmd, cmdArgs);
        }
        else
        {
            if (bsSh == true)
                cmdarr = createCmdArr(paths.getValue("KEY11"), "", "", "", paths
                        .getValue("SH_PATH"), paths.getValue("SH_ARGS"), cmd, cmdArgs);
            else
                cmdarr = createCmdArr(paths.getValue("KEY10"), sess.getRshPath(), sess
                        .getRshArgs(), node, paths.getValue("SH_PATH"), paths.getValue("SH_ARGS"),
                        cmd, cmdArgs);
        }
        return cmdarr;
    }

    public String[] formulateCmd(String key, boolean bsSh,
            oracle.sysman.prov.remoteinterfaces.nativesystem.Session sess, String node, Paths paths,
            String cmd, String cmdArgs)
    {
        String[] cmdarr = null;
        // The template is looked up under the caller's key; for rsh, -n is added after the
        // session's rsh arguments, and createCmdArr splits those arguments into separate array
        // elements.
        if (bsSh == true)
            cmdarr = createCmdArr(paths.getValue(key), "", "", "", paths.getValue("SH_PATH"),
                    paths.getValue("SH_ARGS"), cmd, cmdArgs);
        else
            // rsh
            cmdarr = createCmdArr(paths.getValue(key), sess.getRshPath(), sess.getRshArgs()
                    + " -n ", node, paths.getValue("SH_PATH"), paths.getValue("SH_ARGS"), cmd,
                    cmdArgs);
        return cmdarr;
    }

    public String[] formulateCmd(String key, oracle.sysman.prov.remoteinterfaces.nativesystem.Session sess,
            String node, Paths paths, String cmd, String cmdArgs, String sudoPath, String sudoArgs)
    {
        String[] cmdarr = null;
        // Whether ssh is used comes from the session's NodeInfo for this node rather than from a
        // parameter.
        boolean bsSh = sess.getNodeInfo(node).isSshSet();
        // For ssh the command and its arguments are wrapped in single quotes as one {5} value with
        // empty arguments, giving "'cmd args' " with a trailing space, and sudoPath and sudoArgs
        // fill {6} and {7}; the rsh form leaves sudo out.
        if (bsSh == true)
            cmdarr = createCmdArr(paths.getValue(key), "", "", "", paths.getValue("SH_PATH"),
                    paths.getValue("SH_ARGS"), "'" + cmd + " " + cmdArgs + "'", "", sudoPath,
                    sudoArgs);
        else
            cmdarr = createCmdArr(paths.getValue(key), sess.getRshPath(), sess.getRshArgs(), node,
                    paths.getValue("SH_PATH"), paths.getValue("SH_ARGS"), cmd, cmdArgs);
        return cmdarr;
    }

    public String[] formulateCmd(boolean bSsh, String node, Paths paths, String remoteShellPath,
            String remoteShellArgs, String cmd, String cmdArgs, String nodePrefix)
    {
        // local format, with or without a nodePrefix: the plugin itself reaches the node
        return createCmdArr(paths.getValue("KEY11"), "", "", "", "", "", cmd, cmdArgs);
    }

    /**
     * Gives the same array as the eight-argument form; username, like the shell fields, does not
     * enter it.
     */
    public String[] formulateCmd(boolean bSsh, String node, Paths paths, String remoteShellPath,
            String remoteShellArgs, String cmd, String cmdArgs, String nodePrefix, String username)
    {
        // local format, as in the form above
        return createCmdArr(paths.getValue("KEY11"), "", "", "", "", "", cmd, cmdArgs);
    }

    public String formulateCmd(Paths paths, String key, String dirpath, String flag)
    {
        // Returns one string, not an array: {1} is the directory in single quotes and {4} is the
        // flag, with {0}, {2} and {3} empty. Quotes inside arguments pass through MessageFormat
        // unchanged, unlike quotes in the template.
        return MessageFormat.format(paths.getValue(key), "", "'" + dirpath + "'", "", "", flag);

    }

    public String[] formulateCmd(String key, boolean bSsh,
            oracle.sysman.prov.remoteinterfaces.nativesystem.Session sess, String node, Paths paths,
            String cmd, String cmdArgs, String username)
    {
        String[] cmdarr = null;
        // rsh adds -l username and -n to the session's rsh arguments; the ssh form does not use
        // username.
        if (bSsh == true)
            cmdarr = createCmdArr(paths.getValue(key), "", "", "", paths.getValue("SH_PATH"),
                    paths.getValue("SH_ARGS"), cmd, cmdArgs);
        else
            cmdarr = createCmdArr(paths.getValue(key), sess.getRshPath(), sess.getRshArgs()
                    + " -l " + username + " -n ", node, paths.getValue("SH_PATH"), paths
                    .getValue("SH_ARGS"), cmd, cmdArgs);
        return cmdarr;

    }

    /**
     * Fills the template's placeholders, {0} remote shell, {1} its arguments, {2} node, {3} login
     * shell, {4} its arguments and {5} command plus arguments, then splits the filled string on
     * '#'. Remote shell arguments are first rejoined with '#', so "-x -o A=b" becomes "-x#-o#A=b"
     * and yields three elements; the text in {5} is split only where it or the template contains
     * '#'.
     */
    private String[] createCmdArr(String formatStr, String remoteShellPath, String remoteShellArgs,
            String node, String loginShellPath, String loginShellArgs, String cmdPath,
            String cmdArgs)
    {
        // Join the remote shell arguments with '#' so that they end up as
        // separate elements of the command array.
        StringTokenizer st = new StringTokenizer(remoteShellArgs);
        StringBuffer tmpBuf = new StringBuffer();
        int n = st.countTokens();
        if (st.hasMoreTokens())
        {
            tmpBuf.append(st.nextToken());
        }
        // n counts every token before any is taken, so the loop from 1 appends the remaining n-1
        // tokens, each after a '#'; empty arguments give n = 0 and an empty string.
        for (int i = 1; i < n; i++)
        {
            tmpBuf.append("#");
            tmpBuf.append(st.nextToken());
        }
        remoteShellArgs = tmpBuf.toString();
        String unixcmd = MessageFormat.format(formatStr, remoteShellPath, remoteShellArgs, node,
                loginShellPath, loginShellArgs, cmdPath + " " + cmdArgs);

        ClusterLogger.log(unixcmd, ClusterLogger.LOG_INFO, true);

        // StringTokenizer skips empty runs, so a leading '#' or consecutive '#' from empty fields
        // produce no empty elements; "#a##b" gives {"a","b"}.
        st = new StringTokenizer(unixcmd, "#");
        String[] cmdArr = new String[st.countTokens()];

        int i = 0;
        while (st.hasMoreTokens())
        {
            cmdArr[i] = st.nextToken();
            i = i + 1;
        }
        return cmdArr;
    }

    /**
     * Same as the eight-value form, with sudoPath and sudoArgs filling {6} and {7}.
     */
    private String[] createCmdArr(String formatStr, String remoteShellPath, String remoteShellArgs,
            String node, String loginShellPath, String loginShellArgs, String cmdPath,
            String cmdArgs, String sudoPath, String sudoArgs)
    {
        // Join the remote shell arguments with '#' so that they end up as
        // separate elements of the command array.
        StringTokenizer st = new StringTokenizer(remoteShellArgs);
        StringBuffer tmpBuf = new StringBuffer();
        int n = st.countTokens();
        if (st.hasMoreTokens())
        {
            tmpBuf.append(st.nextToken());
        }
        for (int i = 1; i < n; i++)
        {
            tmpBuf.append("#");
            tmpBuf.append(st.nextToken());
        }
        remoteShellArgs = tmpBuf.toString();
        String unixcmd = MessageFormat.format(formatStr, remoteShellPath, remoteShellArgs, node,
                loginShellPath, loginShellArgs, cmdPath + " " + cmdArgs, sudoPath, sudoArgs);

        ClusterLogger.log(unixcmd, ClusterLogger.LOG_INFO);

        st = new StringTokenizer(unixcmd, "#");
        String[] cmdArr = new String[st.countTokens()];

        int i = 0;
        while (st.hasMoreTokens())
        {
            cmdArr[i] = st.nextToken();
            i = i + 1;
        }

        return cmdArr;
    }

    public String[] formulateLocalCmd(String key, String node, String cmd, String cmdArgs)// -->for
                                                                                          // localhost
    {
        // cmdArgs must not be null here because it goes straight to StringTokenizer; the other
        // formulateLocalCmd accepts null.
        return createCmdArr(key, node, cmd, cmdArgs);
    }

    public String[] formulateLocalCmd(Paths paths, String cmd, String cmdArgs)
    {
        // A null cmdArgs leaves cmd unchanged; the result is the three-element {SH_PATH, SH_ARGS,
        // command} form, which runcmd passes to runLocalCommand unchanged when SH_PATH matches the
        // node's own.
        if (cmdArgs != null)
            cmd = cmd + " " + cmdArgs;
        String[] unixcmd = new String[3];
        unixcmd[0] = paths.getValue("SH_PATH");
        unixcmd[1] = paths.getValue("SH_ARGS");
        unixcmd[2] = cmd;
        return unixcmd;
    }

    /**
     * This layout differs from the other createCmdArr forms: node is {2}, the command {6} and the
     * '#'-joined arguments {7}, with the other slots empty; for example cmdArgs "-l /tmp" becomes
     * "-l#/tmp" and two array elements.
     */
    private String[] createCmdArr(String formatStr, String node, String cmdPath, String cmdArgs)
    {
        // Join the command arguments with '#' so that they end up as
        // separate elements of the command array.
        StringTokenizer st = new StringTokenizer(cmdArgs);
        StringBuffer tmpBuf = new StringBuffer();
        int n = st.countTokens();
        if (st.hasMoreTokens())
        {
            tmpBuf.append(st.nextToken());
        }
        for (int i = 1; i < n; i++)
        {
            tmpBuf.append("#");
            tmpBuf.append(st.nextToken());
        }
        String args = tmpBuf.toString();

        String unixcmd = MessageFormat.format(formatStr, "", "", node, "", "", "", cmdPath, args);
        ClusterLogger.log(unixcmd, ClusterLogger.LOG_INFO);

        st = new StringTokenizer(unixcmd, "#");
        String[] cmdArr = new String[st.countTokens()];

        for (int i = 0; st.hasMoreTokens(); i++)
        {
            cmdArr[i] = st.nextToken();

        }
        return cmdArr;
    }

    public CommandResult runCmdWithoutWait(NodeInfo nodeinfo, String[] cmdArr, boolean bSsh)
    {
        nodeinfo.getNativeSystem();
        Map s_sessions = NativeSystem.getSessions();
        oracle.sysman.prov.remoteinterfaces.nativesystem.Session sess;
        sess = (oracle.sysman.prov.remoteinterfaces.nativesystem.Session) s_sessions.get(nodeinfo
                .getSessionId());

        String node = nodeinfo.getNodeName();
        String cmdStr = convertToStr(cmdArr);
        CommandResult result = new CommandResult(node);

        Channel channel = null;
        Session session = null;
        JSch jsch = null;
        try
        {
            // Unlike runJschCommand, no identity file or authentication order is set here;
            // host-key handling is the same.
            jsch = new JSch();
            String m_user = sess.getUsername();
            session = jsch.getSession(m_user, node, 22);
            UserInfo ui = new MyUserInfo(sess.getPassword());
            session.setUserInfo(ui);
            Properties configProps = new Properties();
            configProps.put("StrictHostKeyChecking", checkHostKey(jsch, node));
            session.setConfig(configProps);

            session.connect();

            channel = session.openChannel("exec");

            ((ChannelExec) channel).setCommand(cmdStr);

            channel.setXForwarding(true);
            // receiving error
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ((ChannelExec) channel).setErrStream(bo);

            // Input/Output streams
            InputStream in = channel.getInputStream();
            // Connecting starts the command; nothing here waits for it to finish.
            channel.connect();

            ClusterLogger.log("[" + node + "]: ", ClusterLogger.LOG_INFO);
            ClusterLogger.log(cmdStr, ClusterLogger.LOG_INFO);

            StringBuffer buf = new StringBuffer();
            byte[] tmp = new byte[1024];
            while (true)
            {
                // Only output already buffered at this moment is read; the loop stops as soon as
                // nothing is available, so later output is not collected and m_out may be empty.
                if (in.available() <= 0)
                    break;
                int i = in.read(tmp, 0, 1024);
                if (i < 0)
                    break;
                buf.append(new String(tmp, 0, i));
            }

            // Exit status and stderr are recorded only if the remote side has already sent end of
            // file; otherwise m_exitVal and r_error keep the previous run's values.
            if (channel.isEOF())
            {
                m_exitVal = channel.getExitStatus();
                ClusterLogger.log("Exit-status: " + channel.getExitStatus(), ClusterLogger.LOG_INFO);
                r_error = bo.toString();
                if (r_error != null)
                {
                    ClusterLogger.log("Error: " + r_error, ClusterLogger.LOG_INFO);
                }
            }
            // started; the command is not waited for
            result.setStatus(true);
            channel.disconnect();
            session.disconnect();
            m_out = buf.toString();

        }
        catch (Exception e)
        {
            // On failure the exception is only logged, and the result comes back with no status
            // and no exception set.
            ClusterLogger.log(r_error, ClusterLogger.LOG_INFO);
            ClusterLogger.log(e, ClusterLogger.LOG_INFO);
            ClusterLogger.log(m_out, ClusterLogger.LOG_INFO);
            cleanup(channel, session);
        }
        ClusterLogger.log(m_out, ClusterLogger.LOG_INFO);
        cleanup(channel, session);
        return result;
    }

}
