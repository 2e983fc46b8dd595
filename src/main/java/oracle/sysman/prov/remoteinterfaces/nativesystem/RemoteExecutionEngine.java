package oracle.sysman.prov.remoteinterfaces.nativesystem;

import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Map;

import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.prov.remoteinterfaces.cluster.NodeInfo;
import oracle.sysman.prov.remoteinterfaces.exception.FatalException;
import oracle.sysman.prov.remoteinterfaces.exception.PluginException;
import oracle.sysman.prov.remoteinterfaces.logger.ClusterLogger;
import oracle.sysman.prov.remoteinterfaces.plugins.RemoteCommand;
import oracle.sysman.prov.remoteinterfaces.result.CommandResult;

/*
 * 
 * This class routes all remote operations to plugins. If any of the remote
 * operationd are requested by system specific classes, this class will obtain
 * the concerned plugin from user preferences and route call to the plugin
 * If no user preference is specified, this class will use default plugin
 * which is RemoteCommandSSH
 * The plugins are registered through this class and that can be called by 
 * other classes.
 * 
 * This class also provides methods to add plugins,remove plugins and to set 
 * the default plugin.
 * 
 */
public class RemoteExecutionEngine
{

    /**
     * Names of registered plugins, in registration order; shared by every engine instance and
     * guarded by the static synchronized methods that read or change it.
     */
    private static LinkedList plugins_list = new LinkedList();

    private static boolean WRITE_STDOUT = false;

    private static String DEFAULT_PLUGIN = "oracle.sysman.prov.remoteinterfaces.plugins.RemoteCommandSSH";

    /**
     * Maps a plugin name to the Class found by checkPluginAvailability, so getPluginObject can
     * instantiate it without another lookup.
     */
    private static Map plugins_class_map = new Hashtable();

    public RemoteExecutionEngine()
    {

    }

    /*
     * This checks for compatibility of plugin.
     * If any class claims to be a plugin, we bring up the class
     * to test its compatibility before registering it. Check for
     * whether the given class implements RemoteCommand interface.
     */
    private boolean checkPluginCompatibility(String pluginName)
            throws PluginException
    {
        // Instantiating the plugin is the compatibility test: the cast to RemoteCommand throws
        // ClassCastException when the class does not implement the interface.
        try {
            getPluginObject(pluginName);
        } catch (ClassCastException cce) {
            ClusterLogger.log(cce, ClusterLogger.LOG_INFO);
            ClusterLogger.log("Plugin : " + pluginName +
                              "is not compatible with Remote Interfaces",
                              ClusterLogger.LOG_INFO, WRITE_STDOUT);
            // This throws, so the return below is reached only for a compatible class; the method
            // never returns false.
            wrapPluginException(pluginName, "PROV-16050");
        }
        return true;
    }

    private RemoteCommand getPluginObject(String pluginName)
            throws PluginException
    {
        RemoteCommand rc = null;
        // The class must already be in the map from checkPluginAvailability; for a name that was
        // never found, cl is null and newInstance throws NullPointerException.
        Class cl = (Class) plugins_class_map.get(pluginName);
        try {
            // A new plugin instance is created on every lookup, so plugins keep no state between
            // calls through this engine.
            rc = (RemoteCommand) (cl.newInstance());
        } catch (InstantiationException ie) {
            ClusterLogger.log(ie, ClusterLogger.LOG_INFO);
            wrapPluginException(pluginName, "PROV-16050");
        } catch (IllegalAccessException iae) {
            ClusterLogger.log(iae, ClusterLogger.LOG_INFO);
            wrapPluginException(pluginName, "PROV-16050");
        }
        return rc;
    }

    private RemoteCommand getDefaultPluginObject()
    {
        Class cl = null;
        try {
            // The default plugin is not taken from plugins_class_map, so it works without being
            // registered, but it is loaded by name each time.
            cl = Class.forName(getDefaultPlugin());
        } catch (ClassNotFoundException cne) {
            ClusterLogger.log(cne, ClusterLogger.LOG_INFO);
            ClusterLogger.log("Default plugin  not found in class path ",
                              ClusterLogger.LOG_INFO, WRITE_STDOUT);
        }
        RemoteCommand rc = null;
        try {
            // If the class was not found above, cl is null and this throws NullPointerException;
            // instantiation failures only log and leave rc null.
            rc = (RemoteCommand) (cl.newInstance());
        } catch (InstantiationException ie) {
            ClusterLogger.log(ie, ClusterLogger.LOG_INFO);
        } catch (IllegalAccessException iae) {
            ClusterLogger.log(iae, ClusterLogger.LOG_INFO);
        }
        return rc;
    }

    /**
     * Never returns normally: it always throws a PluginException carrying the localized message
     * for the given code, with the plugin name as the single argument.
     */
    private String wrapPluginException(String pluginName, String exceptionType)
            throws PluginException
    {
        // 16050 - Invalid Plugin
        // 16051 - Plugin not found in ClassPath

        String errorMessage;
        String args[] = new String[1];

        args[0] = pluginName;
        errorMessage = OiixResourceBundle.getString("oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes",
                                                    exceptionType, args);
        throw new PluginException(exceptionType, errorMessage);

    }

    /*
     * This checks for plugin in api's classspath using Class.forName
     * and remembers the found class for later instantiation.
     */

    private static synchronized boolean checkPluginAvailability(String pluginName)
            throws PluginException
    {
        Class cl = null;
        try {
            // The class is loaded and cached even if it later fails the compatibility check, so a
            // rejected name can still sit in plugins_class_map.
            cl = Class.forName(pluginName);
        } catch (ClassNotFoundException cne) {
            ClusterLogger.log(cne, ClusterLogger.LOG_INFO);
            ClusterLogger.log("Plugin : " + pluginName +
                              " not found in class path ",
                              ClusterLogger.LOG_INFO, WRITE_STDOUT);
            return false;
        }
        ClusterLogger.log("Plugin : " + pluginName + " found in class path ",
                          ClusterLogger.LOG_INFO, WRITE_STDOUT);
        plugins_class_map.put(pluginName, cl);
        return true;
    }

    /*
     * This method registers plugin after checking for its Availability(by
     * checking in classpath)
     * and for plugin compatibility with Remote Interfaces(by checking whether 
     * class implements RemoteCommand interface).
     */
    public synchronized static void registerPlugin(String pluginName)
            throws PluginException, FatalException
    {
        Assertions.assertName(pluginName);

        RemoteExecutionEngine r_eng = new RemoteExecutionEngine();

        // Registering a name that is already present does nothing, so repeated calls neither
        // duplicate the entry nor recheck the class.
        if (!plugins_list.contains(pluginName)) {
            if (checkPluginAvailability(pluginName)) {
                if (r_eng.checkPluginCompatibility(pluginName)) {
                    ClusterLogger.log("Registering Plugin : " + pluginName,
                                      ClusterLogger.LOG_INFO, WRITE_STDOUT);
                    plugins_list.addLast(pluginName);
                } else {

                    // Not reachable in practice, since checkPluginCompatibility either returns
                    // true or throws.
                    r_eng.wrapPluginException(pluginName, "PROV-16050");
                }
            } else {
                // 16050 - Invalid Plugin
                // 16051 - Plugin not found in ClassPath
                r_eng.wrapPluginException(pluginName, "PROV-16051");

            }
        }
    }

    public synchronized static void unRegisterPlugin(String pluginName)
            throws FatalException
    {
        Assertions.assertName(pluginName);

        if (plugins_list.contains(pluginName)) {
            ClusterLogger.log("UnRegistering Plugin : " + pluginName,
                              ClusterLogger.LOG_INFO, WRITE_STDOUT);
            // The class is dropped from the cache too, so a later lookup of this name needs a
            // fresh registration.
            plugins_list.remove(pluginName);
            if (plugins_class_map.containsKey(pluginName)) {
                plugins_class_map.remove(pluginName);
            }
        }
    }

    public synchronized static String[] getAllRegisteredPlugins()
    {
        // Returns null rather than an empty array when nothing is registered; callers must check
        // for null.
        if (plugins_list.size() > 0) {
            return (String[]) plugins_list.toArray(new String[0]);
        }
        return null;

    }

    public synchronized static boolean isRegistered(String pluginName)
    {
        // check for null pluginName
        if (pluginName == null) {
            return false;
        }

        if (plugins_list != null) {
            if (plugins_list.size() > 0) {
                if (plugins_list.contains(pluginName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /*
     * Sets the plugin as default.
     * Note : It will set the plugin as default only if
     * plugin is Available and plugin is compatible
     */
    public static void setDefaultPlugin(String pluginName)
            throws PluginException, FatalException
    {
        Assertions.assertName(pluginName);
        RemoteExecutionEngine r_eng = new RemoteExecutionEngine();
        // Unlike registerPlugin, an unavailable plugin is not reported as an error here; the
        // default just stays unchanged.
        if (checkPluginAvailability(pluginName)) {
            if (r_eng.checkPluginCompatibility(pluginName)) {
                ClusterLogger.log(" Changing Default Plugin from  : " +
                                  DEFAULT_PLUGIN + " to : " + pluginName,
                                  ClusterLogger.LOG_INFO, WRITE_STDOUT);
                // Not synchronized with registration; the new default applies to every session
                // that names no plugin.
                DEFAULT_PLUGIN = pluginName;
            }
        }
    }

    public static String getDefaultPlugin()
    {
        new RemoteExecutionEngine();
        return DEFAULT_PLUGIN;
    }

    // This checks whether the given pluginName is default plugin.
    public static boolean isDefaultPlugin(String pluginName)
    {
        // check for null pluginName
        if (pluginName == null) {
            return false;
        }
        new RemoteExecutionEngine();
        // Both names are trimmed, so surrounding spaces in a session preference still match the
        // default.
        if (pluginName.trim().equals(DEFAULT_PLUGIN.trim())) {
            return true;
        }
        return false;
    }

    /*
     * Returns the corresponding plugin object for a NodeInfo.
     * The plugin named in the session's preferences is used if it is
     * registered or is the default plugin; if no plugin is named in the
     * session, the default plugin is used.
     */

    private RemoteCommand findPlugin(NodeInfo nodeinfo)
            throws PluginException
    {
        if (nodeinfo == null) {
            System.out.println("nodeinfo is null");
        }
        // These checks only print; a null nodeinfo or session id still fails on the lines that
        // follow.
        if (nodeinfo.getSessionId() == null) {
            System.out.println("find Plugin nodeinfo.getSessionid() is null");
        }
        SessionId sess_id = nodeinfo.getSessionId();
        RemoteCommand rce = null;

        nodeinfo.getNativeSystem();
        Map sessions = NativeSystem.getSessions();
        // The session must already be in NativeSystem's session map under this id; otherwise sess
        // is null and the preference read throws.
        Session sess = (Session) sessions.get(sess_id);
        String pluginName = sess.getPreference("REMOTE_COMMAND_PLUGIN_NAME");

        if (pluginName != null) {
            ClusterLogger.log(" Session Preferences pluginName value  : " +
                              pluginName, ClusterLogger.LOG_INFO, false);
            // A registered name wins over the default even when both are the same class.
            if (isRegistered(pluginName)) {
                ClusterLogger.log(" Plugin  : " + pluginName +
                                  " is Registered Plugin for current session ",
                                  ClusterLogger.LOG_INFO, false);

                rce = getPluginObject(pluginName);
            } else {

                if (isDefaultPlugin(pluginName)) {
                    ClusterLogger.log(" Plugin  : " + pluginName +
                                      " is default Plugin for current session : ",
                                      ClusterLogger.LOG_INFO, false);
                    rce = getDefaultPluginObject();
                } else {
                    ClusterLogger.log(" Plugin  : " + pluginName +
                                      " is neither a Registered Plugin nor Default Plugin",
                                      ClusterLogger.LOG_INFO, WRITE_STDOUT);
                    // Throws, so an unknown preference value leads callers to their own fallback
                    // to the default plugin.
                    wrapPluginException(pluginName, "PROV-16050");
                }
            }
        } else {

            // for the no plugin case as well

            ClusterLogger.log(" Plugin  : " + pluginName +
                              " is not found in session; using default plugin :" +
                              getDefaultPlugin(), ClusterLogger.LOG_INFO,
                              WRITE_STDOUT);
            // pluginName is always null in this branch, so the log prints "null" as the plugin
            // name.
            rce = getDefaultPluginObject();
        }

        return rce;
    }

    public CommandResult runcmd(NodeInfo nodeinfo, String[] cmdarr,
                                String input[], String env[], boolean bSsh)
    {
        RemoteCommand rc = null;
        try {
            if (nodeinfo == null) {
                System.out.println("runcmd nodeinfo is null");
            }
            rc = findPlugin(nodeinfo);
        } catch (PluginException pe) {
            ClusterLogger.log(" Plugin  :  is a Bad Plugin for Remote Interfaces ",
                              ClusterLogger.LOG_INFO, WRITE_STDOUT);
            ClusterLogger.log(" Using default plugin", ClusterLogger.LOG_INFO,
                              WRITE_STDOUT);
            // Any plugin lookup failure falls back to the default; if that also fails, rc is null
            // and the call below throws NullPointerException.
            rc = getDefaultPluginObject();
        }

        return rc.runcmd(nodeinfo, cmdarr, input, env, bSsh);

    }

    /*
     * This method calls the corresponding plugin's copyFile method.
     * The first NodeInfo is used to get session info.
     */

    public CommandResult copyFile(NodeInfo nodeinfo1, String file1,
                                  NodeInfo nodeinfo2, String file2)
    {
        RemoteCommand rc = null;
        try {
            rc = findPlugin(nodeinfo1);
        } catch (PluginException pe) {
            ClusterLogger.log(" Plugin  : is a Bad Plugin for Remote Interfaces ",
                              ClusterLogger.LOG_INFO, WRITE_STDOUT);
            ClusterLogger.log(" Using default plugin", ClusterLogger.LOG_INFO,
                              WRITE_STDOUT);
            rc = getDefaultPluginObject();
        }

        // Only the first node's session decides the plugin, even when the second node belongs to
        // another session.
        return rc.copyFile(nodeinfo1, file1, nodeinfo2, file2);
    }

    /*
     * This method calls the corresponding plugin's runCmdWithoutWait method.
     * The given NodeInfo is used to get session info.
     */

    public CommandResult runCmdWithoutWait(NodeInfo nodeinfo, String[] cmdArr,
                                           boolean bSsh)
    {
        RemoteCommand rc = null;
        try {
            rc = findPlugin(nodeinfo);
        } catch (PluginException pe) {
            ClusterLogger.log(" Plugin  : is a Bad Plugin for Remote Interfaces ",
                              ClusterLogger.LOG_INFO, WRITE_STDOUT);
            ClusterLogger.log(" Using default plugin", ClusterLogger.LOG_INFO,
                              WRITE_STDOUT);
            rc = getDefaultPluginObject();
        }
        return rc.runCmdWithoutWait(nodeinfo, cmdArr, bSsh);
    }

    /*
     * These set of methods calls corresponding plugin methods. 
     * 
     * The plugin is looked up through findPlugin(nodeinfo); if that
     * fails, the default plugin is used.
     * 
     */

    private RemoteCommand findPluginForNode(NodeInfo nodeinfo)
    {
        RemoteCommand rc = null;
        try {
            rc = findPlugin(nodeinfo);
        } catch (PluginException pe) {
            ClusterLogger.log(" Plugin  :  is a Bad Plugin for Remote Interfaces ",
                              ClusterLogger.LOG_INFO, WRITE_STDOUT);
            ClusterLogger.log(" Using default plugin", ClusterLogger.LOG_INFO,
                              WRITE_STDOUT);
            rc = getDefaultPluginObject();
        }
        return rc;
    }

    /**
     * A node name unknown to the session resolves through the local node's NodeInfo, so it gets
     * the local session's plugin.
     */
    private RemoteCommand findPluginForNode(Session sess, String node)
    {
        // use the node's NodeInfo, falling back to the local node's NodeInfo
        NodeInfo nodeinfo = sess.getNodeInfo(node);
        if (nodeinfo == null) {
            nodeinfo = sess.getLocalNodeInfo();
        }
        return findPluginForNode(nodeinfo);
    }

    public String[] formulateCmd(boolean bsSh, Session sess, String node,
                                 Paths paths, String cmd, String cmdArgs,
                                 String nodePrefix)
    {
        RemoteCommand rc = null;
        rc = findPluginForNode(sess, node);
        return rc.formulateCmd(bsSh, sess, node, paths, cmd, cmdArgs,
                               nodePrefix);

    }

    public String[] formulateCmd(String key, boolean bsSh, Session sess,
                                 String node, Paths paths, String cmd,
                                 String cmdArgs)
    {
        RemoteCommand rc = null;
        rc = findPluginForNode(sess, node);
        return rc.formulateCmd(key, bsSh, sess, node, paths, cmd, cmdArgs);
    }

    public String[] formulateCmd(String key, Session sess, String node,
                                 Paths paths, String cmd, String cmdArgs,
                                 String sudoPath, String sudoArgs)
    {
        RemoteCommand rc = null;
        rc = findPluginForNode(sess, node);
        return rc.formulateCmd(key, sess, node, paths, cmd, cmdArgs, sudoPath,
                               sudoArgs);
    }

    public String[] formulateCmd(Session sess, boolean bSsh, String node,
                                 Paths paths, String remoteShellPath,
                                 String remoteShellArgs, String cmd,
                                 String cmdArgs, String nodePrefix)
    {
        RemoteCommand rc = null;
        rc = findPluginForNode(sess, node);
        // This overload passes neither the session nor the key on to the plugin; the session only
        // selects the plugin.
        return rc.formulateCmd(bSsh, node, paths, remoteShellPath,
                               remoteShellArgs, cmd, cmdArgs, nodePrefix);

    }

    public String[] formulateCmd(Session sess, boolean bSsh, String node,
                                 Paths paths, String remoteShellPath,
                                 String remoteShellArgs, String cmd,
                                 String cmdArgs, String nodePrefix,
                                 String username)
    {
        RemoteCommand rc = null;
        rc = findPluginForNode(sess, node);
        return rc.formulateCmd(bSsh, node, paths, remoteShellPath,
                               remoteShellArgs, cmd, cmdArgs, nodePrefix,
                               username);
    }

    public String formulateCmd(Session sess, NodeInfo nodeinfo, String key,
                               String dirpath, String flag, Paths paths)
    {
        RemoteCommand rc = null;
        rc = findPluginForNode(nodeinfo);
        // The session argument is not used; the plugin is chosen from nodeinfo alone.
        return rc.formulateCmd(paths, key, dirpath, flag);
    }

    public String[] formulateCmd(String key, boolean bsSh, Session sess,
                                 String node, Paths paths, String cmd,
                                 String cmdArgs, String username)
    {
        RemoteCommand rc = null;
        rc = findPluginForNode(sess, node);

        return rc.formulateCmd(key, bsSh, sess, node, paths, cmd, cmdArgs,
                               username);
    }

    public String[] formulateLocalCmd(Session sess, String key, String node,
                                      String cmd, String cmdArgs)
    {
        RemoteCommand rc = null;
        if (sess == null) {
            System.out.println("sess is null");
        }
        // Logged before the session is used, so a null sess reaches findPluginForNode and throws
        // there.
        ClusterLogger.log("formulateLocalCmd " + node + cmd + cmdArgs,
                          ClusterLogger.LOG_INFO, WRITE_STDOUT);

        rc = findPluginForNode(sess, node);
        return rc.formulateLocalCmd(key, node, cmd, cmdArgs);
    }

    public String[] formulateLocalCmd(Session sess, Paths paths,
                                      NodeInfo node, String cmd, String cmdArgs)
    {
        RemoteCommand rc = null;
        if (sess == null) {
            System.out.println("sess is null");
        }
        rc = findPluginForNode(node);
        return rc.formulateLocalCmd(paths, cmd, cmdArgs);
    }

}
