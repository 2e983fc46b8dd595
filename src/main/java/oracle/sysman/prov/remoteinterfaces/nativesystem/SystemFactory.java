package oracle.sysman.prov.remoteinterfaces.nativesystem;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.prov.remoteinterfaces.exception.FatalException;
import oracle.sysman.prov.remoteinterfaces.logger.ClusterLogger;

/**
 * Factory for creating classes implementing NativeSystem interfaces.
 */

public class SystemFactory implements Constants
{
    /**
     * Set once in the static block from OiixPlatform before any factory method runs.
     */
    public static int                   s_localPlatId   = 0;
    private static Map                              s_platTable     = new Hashtable();
    private static Map                              wmi_platTable     = new Hashtable();
    private static Map                              config     		= new Hashtable();
    private static Map                              s_platInfo      = new Hashtable();


    static
    {
        // determine the platform of execution
        s_localPlatId = OiixPlatform.getCurrentPlatform();
    }

    /**
     * Each value is split on commas into an array, for example "a,b,c" gives {"a", "b", "c"}.
     * Empty tokens are dropped by StringTokenizer, so "a,,b" gives {"a", "b"}.
     */
    private static void loadConfig(Properties temp) 
    {
        Enumeration propNames = temp.propertyNames();

        while(propNames.hasMoreElements())
        {
            // get the name of the property as an integer, or as given when it is none (useWMI)
            Object propName = null;
            String tempName = null;
            try
            {
                tempName = (String)propNames.nextElement();
                propName = new Integer(tempName);
            }
            catch (NumberFormatException nfe)
            {
                ClusterLogger.log(nfe);
                propName = tempName;
            }

            // get the value of the property as a String & seperate that into
            // its comma delimited components
            String propVal = (String)temp.get(tempName);
            StringTokenizer st = new StringTokenizer(propVal, ",");
            int numFiles = st.countTokens();
            String rfiles[] = new String[numFiles];
            for(int i=0; i<numFiles; i++)
            {
                rfiles[i] = st.nextToken();
            }

            // put the property list into the config map
            ClusterLogger.log("entering config property " + tempName);
            // Repeated loads put entries into the same map, so later values replace earlier ones
            // under the same key.
            config.put(propName, rfiles);
        }
    }


    public static boolean useWMI()
    	throws FatalException
    {

    	// With no properties directory set, or no file loaded from it, the result is true.
    	String     m_sPropertiesDir  = System.getProperty("oracle.sysman.prov.PathsPropertiesLoc");
    	if (m_sPropertiesDir != null)
        {
            m_sPropertiesDir  = OiixPathOps.getAbsolutePath(m_sPropertiesDir);
            m_sPropertiesDir = OiixPathOps.concatPath(m_sPropertiesDir, "remoteinterfaces_config.properties");
            ClusterLogger.log(
                    "remoteinterfaces_config.txt : " + m_sPropertiesDir,
                    ClusterLogger.LOG_INFO);
            Properties prop = Commands.loadPropertiesFile(m_sPropertiesDir);
            if(prop!= null)
            {
            	loadConfig(prop);
            	// The flag counts as set only if its trimmed value equals "TRUE" exactly,
            	// including case; a file without it leaves the flag unset.
            	String[] useWMI = (String[])config.get("useWMI");
            	if (useWMI != null && useWMI.length > 0 && useWMI[0].trim().equals("TRUE"))
                	return true;
            	else 
            		return false;
            }
            else
            {
            	ClusterLogger.log(
                        "useWMI returning true",
                        ClusterLogger.LOG_INFO);
            	return true;
                
            }
        }
    	else {
    		return true;
    	}
        

    }
	

    private static int getRemotePlatform(SessionId sessId)
    {
        // -1 means "not set". It is returned if the session has no value and the system property
        // is missing or is not an integer.
        int remotePlatId_int = -1;

        //---- first, check the session for a setting...
        if (NativeSystem.s_sessions != null)
        {
            // Both lookups are tried in turn. A session value of -1 falls through to the system
            // property.
            Session sess = (Session) NativeSystem.s_sessions.get(sessId);
            if (sess != null)
            {
                remotePlatId_int = sess.getRemoteNodesPlatform();
            }
        }

        //---- okay, if we couldn't find a platform from the session..
        //     ... look in the environment...
        if (remotePlatId_int == -1)
        {
            String remotePlatId = System.getProperty("oracle.sysman.prov.remotenodes_platform");
            if (remotePlatId != null)
            {
                try
                {
                    Integer obj = new Integer(remotePlatId);
                    remotePlatId_int = obj.intValue();
                }
                catch (NumberFormatException nfe) { }
            }
        }
        return remotePlatId_int;
    }

    // CreateNativeSystem from WINDOWS WMI FACTORY
    public static NativeSystem CreateNativeSystemWMI(SessionId sessId)
    throws FatalException
    {
		ClusterLogger.log("entering SystemFactory.CreateNativeSystemWMI()",ClusterLogger.LOG_INFO);
        // This cache is keyed only by the local platform ID, so one instance serves every later
        // call. The sessId of the first call is the one it was built with.
        NativeSystem nativesystem = (NativeSystem) wmi_platTable.get(new Integer(s_localPlatId));
        if (nativesystem != null)
        {
            return nativesystem;
        }
        
        	nativesystem = new WindowsSystemWMI(sessId);
            wmi_platTable.put(new Integer(s_localPlatId), nativesystem);
        
		
        return nativesystem;
    }

    /**
     * Creates a native interface for the local system.
     */
    public static NativeSystem CreateNativeSystem(SessionId sessId)
      throws FatalException
    {
		ClusterLogger.log("entering SystemFactory.CreateNativeSystem()",ClusterLogger.LOG_INFO);
        // This cache is shared with CreateNativeSystem(sessId, platId). An instance made here is
        // returned by that overload for the same platform ID, and the reverse also holds, except
        // for the group -3 case described there.
        NativeSystem nativeSystem = (NativeSystem) s_platTable.get(new Integer(s_localPlatId));
        if (nativeSystem != null)
        {
            return nativeSystem;
        }
        else if (OiixPlatform.isPlatInGroup(-1,
                                            s_localPlatId))
        {
				ClusterLogger.log("creating a NativeSystem object: platformGrp is UNIX",ClusterLogger.LOG_INFO);
            nativeSystem = new UnixSystem(sessId);
        }
        else if (OiixPlatform.isPlatInGroup(-3,
                                            s_localPlatId))
        {
				ClusterLogger.log("creating a NativeSystem object: platformGrp is Windows", ClusterLogger.LOG_INFO);
            nativeSystem = new WindowsSystem(sessId);
        }
        else
        {
				ClusterLogger.log("creating a NativeSystem object: Default platform is UNIX",ClusterLogger.LOG_INFO);
            nativeSystem = new UnixSystem(sessId);

        }

        s_platTable.put(new Integer(s_localPlatId), nativeSystem);
        try
        {
            String localhost = InetAddress.getLocalHost().getHostName();
            // Recording the local host name lets getPlatform() find this platform through
            // s_platInfo. If name lookup fails, the entry is skipped and only the exception is
            // logged.
            s_platInfo.put(localhost, new Integer(s_localPlatId));
        } catch(UnknownHostException e) { ClusterLogger.log(e); }
        return nativeSystem;
    }

    /**
     * Creates a native interface for a system with runtime
     * when the platform of the system is known.
     * @param platId     The platform ID for the platform to talk to.
     */
    public static NativeSystem CreateNativeSystem(SessionId sessId, int platId)
      throws FatalException
    {
		ClusterLogger.log("entering SystemFactory.CreateNativeSystem()",ClusterLogger.LOG_INFO);
        NativeSystem nativeSystem = (NativeSystem) s_platTable.get(new Integer(platId));
        // A cached instance is reused only when the target and the local machine are not both in
        // group -3. When both are, a new instance is built on every call and replaces the cached
        // entry, so the useWMI() choice is made again each time.
        if (nativeSystem != null 
        		&& !(OiixPlatform.isPlatInGroup(-3, platId)
    				&& OiixPlatform.isPlatInGroup(-3, s_localPlatId))) {
        	return nativeSystem;
        }
        else if (OiixPlatform.isPlatInGroup(-1,
                                            platId))
        {
				ClusterLogger.log("creating a NativeSystem object: platformGrp is UNIX",
								ClusterLogger.LOG_INFO, true);
            nativeSystem = new UnixSystem(sessId, platId);
        }
        else if (OiixPlatform.isPlatInGroup(-3,
                                            platId))
        {
        		// useWMI() reads the properties file on every call that reaches here. It is not
        		// cached.
        		if (useWMI()) {
	        		// WMI is used only when the target platform ID equals the local one. Any other
	        		// group -3 platform gets a WindowsSystem, the same as when useWMI() is false.
	        		if (platId == s_localPlatId) {
	        			// use WMI
	        			nativeSystem = new WindowsSystemWMI(sessId, platId);
	        	        ClusterLogger.log("creating a NativeSystem object: platformGrp is Windows : Using WMI" ,
	        	                ClusterLogger.LOG_INFO, true);
	        		}
	        		else {
	        			// use CYGWIN
	        			ClusterLogger.log("creating a NativeSystem object: platformGrp is Windows : Using CYGWIN",
	                            ClusterLogger.LOG_INFO, true);
	        			nativeSystem = new WindowsSystem(sessId, platId);
	        		}
        		}
        		else {
        			// use CYGWIN
        			ClusterLogger.log("creating a NativeSystem object: platformGrp is Windows : Using CYGWIN" ,
	                            ClusterLogger.LOG_INFO, true);
        			nativeSystem = new WindowsSystem(sessId, platId);
        		}
                
        }
        else
        {
				ClusterLogger.log("creating a NativeSystem object: Default Platform is UNIX",ClusterLogger.LOG_INFO);
            nativeSystem = new UnixSystem(sessId, platId);
        }

        //---- keep a table to look up the nativeSystem by platId....
        s_platTable.put(new Integer(platId), nativeSystem);
        return nativeSystem;
    }

    /**
     * Creates a native interface for the named node, determining
     * its platform first.
     * @param nodename     The name of the node upon which we run commands.
     */
    public static NativeSystem CreateNativeSystem(SessionId sessId,
                                                  String nodename)
      throws FatalException
    {
		ClusterLogger.log("entering SystemFactory.CreateNativeSystem(nodename)",ClusterLogger.LOG_INFO);

        int platId = getPlatform(sessId, nodename);
        NativeSystem nativeSystem = CreateNativeSystem(sessId, platId);

        return nativeSystem;
    }

    /**
     * dispose() method to free up static maps that would otherwise
     * hold onto references indefinitely...
     */
    public static void dispose()
    {
		ClusterLogger.log("entering SystemFactory.dispose()",ClusterLogger.LOG_INFO);
        // Only these two maps are cleared. wmi_platTable and config keep their entries, so a later
        // CreateNativeSystemWMI() call returns the earlier instance.
        s_platTable.clear();
        s_platInfo.clear();
    }

    public static void setPlatformInfo(Map platInfo)
    {
		ClusterLogger.log("entering SystemFactory.setPlatformInfo()",ClusterLogger.LOG_INFO);
        Iterator names = platInfo.keySet().iterator();
        String key = null;
        String name = null;
        Integer value = null;
        while(names.hasNext())
        {
            // Keys are resolved before use. A name that cannot be resolved is kept as given, and
            // the value is looked up in platInfo under the caller's own key.
            key = (String)names.next();
            name = getHostName(key);
            if (name == null) continue;
            value = (Integer)s_platInfo.get(name);
            // Existing entries in s_platInfo take precedence. The caller's values only fill names
            // not already known.
            if (value == null)
            {
                value = (Integer)platInfo.get(key);
                if (value != null) s_platInfo.put(name, value);
            }
        }
    }

    private static int getPlatform(SessionId sessId, String node)
    {
		ClusterLogger.log("entering SystemFactory.getPlatform()",ClusterLogger.LOG_INFO);
        // If nothing matches, the local platform is the default. That default is also recorded in
        // s_platInfo for the node.
        int platformId = s_localPlatId;
        boolean found = false;

        // The node is resolved first, so cache keys are resolved host names wherever resolution
        // succeeds.
        String hostname = getHostName(node);
        if (hostname != null) node = hostname;

        // A node matching either local host name keeps platformId at s_localPlatId. The session
        // setting, the system property and s_platInfo are then not consulted.
        if (node.equals(NativeSystem.s_sHostnameLocal) ||
            node.equals(NativeSystem.s_sFullHostnameLocal))
        {
            found = true;
        }

        if (found == false)
        {
            // The order is: local name match, then the session or system property setting, then
            // the s_platInfo cache. A session-wide remote platform therefore overrides any
            // per-node entry for every non-local node.
            int remoteplatId = getRemotePlatform(sessId);
            if (remoteplatId != -1)
            {
                platformId = remoteplatId;
                found = true;
            }
        }

        if (found == false) {
            Integer platId = (Integer)s_platInfo.get(node);
            if (platId != null) 
            {
                platformId = platId.intValue();
                found = true;
            }
        }

        // If the platformId was not found at this point, then platformId is
        // set to the 'current' platform ID (by default).
        s_platInfo.put(node, new Integer(platformId));

        return platformId;
    }

    /**
     * The name is returned unchanged when it is null or cannot be resolved. Otherwise it is the
     * host name InetAddress reports for it, which may differ from the input.
     */
    private static String getHostName(String name)
    {
		ClusterLogger.log("entering SystemFactory.getHostName()",ClusterLogger.LOG_INFO);
        if (name != null)
        {
            try
            {
                name = InetAddress.getByName(name).getHostName();
            }
            catch(UnknownHostException e) { ClusterLogger.log(e); }
        }
        return name;
    }
}
