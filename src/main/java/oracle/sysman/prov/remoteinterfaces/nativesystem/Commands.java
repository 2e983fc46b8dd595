/*
 * Loads a table from numeric platform ids to lists of property file names, plus a list of message
 * fragments to ignore, and builds per-platform Paths objects from those files. The constructor
 * reads platformInfo.properties and ignoreMessages.txt from a properties directory, falling back
 * to copies packaged as class-loader resources under RESOURCE_LOC. createInstance chooses a file
 * list for an id, loads the files into the new Paths' m_props, gives it its own ignore list and
 * caches it per id. ignoreErrString and replaceErrString match error text against this instance's
 * ignore list.
 */
package oracle.sysman.prov.remoteinterfaces.nativesystem;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.oii.oiix.OiixEnvironmentOps;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.prov.remoteinterfaces.exception.FatalException;
import oracle.sysman.prov.remoteinterfaces.logger.ClusterLogger;

public class Commands implements oracle.sysman.prov.remoteinterfaces.nativesystem.Constants
{
    private static final String PLATFORM_INFO_PROPERTIES = "platformInfo.properties";
    private static final String IGNORE_MSG_FILE         = "ignoreMessages.txt";

    /**
     * Resource prefix passed to ClassLoader.getResourceAsStream, which resolves names from the
     * class path root, so it carries no leading slash.
     */
    private static final String RESOURCE_LOC            = "oracle/sysman/prov/remoteinterfaces/nativesystem/";

    /**
     * Directory searched first for platformInfo.properties, ignoreMessages.txt and the listed
     * property files; made absolute in the constructor when non-blank, and null when neither the
     * argument nor the system property gave one.
     */
    private String              m_sPropertisDir   = null;
    /**
     * Maps an Integer key of platformInfo.properties (a platform id, the group ids -1 and -3, or
     * the default 0) to its file names; filled once by the constructor.
     */
    private Map                 m_platInfo       = null;
    /**
     * Same shape as m_platInfo, but built from a remote directory's platformInfo.properties and
     * replaced on every createInstance call that reads one.
     */
    private Map                 r_platInfo       = null;
    /**
     * Lazily filled once per class, shared by all instances.
     */
    private static List         s_supportedPlatforms = null;
    /**
     * Cache from Integer platform id to its Paths; written only by createInstance when bStore is
     * true.
     */
    private Map                 m_platTable = new Hashtable();

    /**
     * Trimmed, non-empty lines of ignoreMessages.txt, in file order.
     */
    private Vector              m_ignoreStrings = null;
    /**
     * The bound of this instance's loops over m_ignoreStrings, set in readIgnoreMessages.
     */
    private int                 m_numStrings = 0;
    /**
     * Stays true until a stored build of the local platform is made with a non-null remote
     * directory; while true, such calls rebuild even when a cached entry exists.
     */
    private boolean             m_reload = true;

    /**
     * Prefix of the FatalException message when Properties.load throws a runtime exception.
     */
    public final static String PROP_FILE_READ_ERR_MSG = "Error reading file ";

    public Commands() throws FatalException
    {
        // Passing null makes the constructor fall back to the
        // oracle.sysman.prov.PathsPropertiesLoc system property.
        this(null);
    }

    public Commands(String propsDir) throws FatalException
    {
        ClusterLogger.log("entering Commands()", ClusterLogger.LOG_FINER);

        // A blank argument is treated the same as null.
        if ((null != propsDir) && (0 != propsDir.trim().length()))
        {
            m_sPropertisDir = propsDir;
        }
        else
        {
            m_sPropertisDir = System.getProperty("oracle.sysman.prov.PathsPropertiesLoc");
        }
        
        // Look for platformInfo.properties on this path,
        // if it is not there then use the jar resource version

        //Id, and file list 
        Class cl = null;
        try
        {
            // The Class is only used to reach its class loader; if the lookup fails, cl stays null
            // and both resource fallbacks below are skipped.
            cl = Class.forName("oracle.sysman.prov.remoteinterfaces.nativesystem.Commands");
        }
        catch(ClassNotFoundException e)
        {
            ClusterLogger.log(e);
        }

        // m_platInfo is still null at this point on every construction, so this block always runs.
        if((m_platInfo == null))
        {
            //Absolute paths
            if((null != m_sPropertisDir) && (0 != m_sPropertisDir.trim().length()))
            {
                m_sPropertisDir = OiixPathOps.getAbsolutePath(m_sPropertisDir);
            }

            boolean loadResource = true;
            Properties temp = null;

            if(m_sPropertisDir != null)
            {
                String absPath = OiixPathOps.concatPath(m_sPropertisDir, PLATFORM_INFO_PROPERTIES); 
                // loadPropertiesFile returns null when the file can't be opened, which is what
                // selects the jar fallback below.
                temp = loadPropertiesFile(absPath);
                loadResource = (temp == null);
            }

            if(loadResource && cl != null)
            {
                String absPath = OiixPathOps.concatPath(RESOURCE_LOC, PLATFORM_INFO_PROPERTIES); 
                ClusterLogger.log("loading platformInfo.properties from jar: " + absPath);

                // getResourceAsStream returns null for a resource that doesn't exist, leaving temp
                // null and leading to PROV-16000 below.
                InputStream in = cl.getClassLoader().getResourceAsStream(absPath);
                if(in != null)
                {
                    try
                    {
                        // temp is created before load, so an IOException still leaves a non-null,
                        // possibly partly filled table that passes the check below.
                        temp = new Properties();
                        temp.load(in);
                        in.close();
                    }
                    catch(IOException e)
                    {
                        ClusterLogger.log(e);
                    }
                }
            }

            // Reached with null only when neither the directory file nor the resource could be
            // read, so a missing table is fatal.
            if(temp == null)
                throw new FatalException("PROV-16000", OiixResourceBundle.getString("oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes", 
                                         "PROV-16000", new String[]{PLATFORM_INFO_PROPERTIES}));

            m_platInfo = new Hashtable();

            Enumeration propNames = temp.propertyNames();
            while(propNames.hasMoreElements())
            {
                //The integer key
                Integer propName = null;
                String tempName = null;
                try
                {
                    tempName = (String)propNames.nextElement();
                    // A key that is not an integer is only logged and skipped.
                    propName = new Integer(tempName);
                }
                catch(NumberFormatException nfe)
                {
                    ClusterLogger.log(nfe);
                    continue;
                }

                //The string of values
                String propVal = (String) temp.get(tempName);

                // StringTokenizer skips empty tokens, so "a,,b" yields two names and an empty
                // value yields a zero-length array, which createInstance treats as no entry.
                StringTokenizer st = new StringTokenizer(propVal, ",");
                int numFiles = st.countTokens();
                String[] files = new String[numFiles];
                for(int i=0; i< numFiles; i++)
                {
                    files[i] = st.nextToken();
                }

                m_platInfo.put(propName, files);
            }
        }

        // Always null here, so each instance reads its ignore list exactly once.
        if(m_ignoreStrings == null)
        {
            m_ignoreStrings = new Vector();
            BufferedReader bReader = null;

            boolean loadResource = true;

            //Absolute paths
            if(m_sPropertisDir != null)
            {
                String sPath = OiixPathOps.concatPath(m_sPropertisDir, IGNORE_MSG_FILE);

                try
                { 
                    sPath = OiixPathOps.getNativeForm(sPath);
                    bReader = new BufferedReader(new FileReader(sPath));
                    // Only reached when the file opened, so the jar copy is used just when the
                    // directory copy is absent.
                    loadResource = false;
                    ClusterLogger.log("loading ignoreMessages.txt " + sPath);
                }
                catch (FileNotFoundException e)
                {
                    ClusterLogger.log(e.toString());
                    bReader = null;
                }
            }

            // If no resource exists either, bReader stays null and the list stays empty; unlike
            // platformInfo.properties, a missing ignore file is not an error.
            if(loadResource && (cl != null))
            {
                String sPath = OiixPathOps.concatPath(RESOURCE_LOC, IGNORE_MSG_FILE);
                InputStream in = cl.getClassLoader().getResourceAsStream(sPath);
                if(in != null)
                {
                    bReader = new BufferedReader(new InputStreamReader(in));
                }
                ClusterLogger.log("loading ignoreMessages.txt from jar " + sPath);
            }

            if (null != bReader)
            {
                // readIgnoreMessages reads to the end and closes the reader itself.
                readIgnoreMessages(bReader);
            }
        }
    }

    public Paths createInstance(int platId) throws FatalException
    {
        return createInstance(platId, null);
    }

    /**
     * Delegates with bStore true, so the result is cached and the cache is consulted.
     */
    public Paths createInstance(int platId, String remotePathsDir) throws FatalException
    {
        return createInstance(platId, remotePathsDir, true);
    }


    /*
     * bStore = cache the created instance in m_platTable
     */
    public Paths createInstance(int platId, String remotePathsDir, boolean bStore) throws FatalException
    {
        // The file list comes from the remote platformInfo.properties when that file exists and
        // holds the id or id 0, otherwise from m_platInfo; the files are then loaded, an ignore
        // list is read, and the result is optionally cached.
        String absPath = null;
        String sPath = null;

        ClusterLogger.log("entering Commands.CreateInstance(int " + platId + " String " + remotePathsDir + ")", ClusterLogger.LOG_FINER);
        String[] files = null;
        boolean remotefound = false;

        // Only the log line below depends on this test; the code after it runs for every id.
        if(platId == SystemFactory.s_localPlatId)
            if(m_reload)
            {
                ClusterLogger.log("Reloading local platform properties");
            }

            Paths commands = null;
            if(bStore)
            {
                // With bStore false the cache is neither read nor written, so each call builds a
                // fresh Paths.
                commands = (Paths)m_platTable.get(new Integer(platId));
            }

            // Example: the local id was cached earlier without a remote directory; the first local
            // call with a remote directory still rebuilds, because m_reload is true.
            if((commands == null) || 
                  ((platId == SystemFactory.s_localPlatId) && m_reload && (remotePathsDir != null)))
            {
                // A blank remote directory is treated as none here, though the ignore-file step
                // below still uses it when it is non-null.
                if((null != remotePathsDir) && (0 != remotePathsDir.trim().length()))
                {
                    String platinfoabsPath = null;
                    OiixPathOps.getAbsolutePath(remotePathsDir);
                    platinfoabsPath = OiixPathOps.concatPath(remotePathsDir, PLATFORM_INFO_PROPERTIES); 
                    Properties remotetemp = loadPropertiesFile(platinfoabsPath);
                    if (remotetemp == null)
                    {
                        ClusterLogger.log("Problem loading REMOTE platforminfo.properties");
                        remotefound = false;
                    }
                    else
                    {
                        // Replaces r_platInfo with this remote file's table.
                        loadremotePlatformInfo(remotetemp);

                        // The remote lookup tries the exact id and then default 0; unlike the
                        // local fallback, it doesn't try the group ids -1 and -3.
                        files = (String[])r_platInfo.get(new Integer(platId));
                        if (files == null )
                        {
                            files = (String[])r_platInfo.get(new Integer(0)); //default id
                            if (files == null )
                            {
                                //No managable found
                                ClusterLogger.log("Default id was not found in REMOTE platforminfo.properties");
                                remotefound = false;
                            }
                            else
                            {
                                ClusterLogger.log("Default id was found in REMOTE platforminfo.properties");
                                remotefound = true;
                            }
                        }
                        else
                        {
                            ClusterLogger.log("Remote id was found in REMOTE platforminfo.properties");
                            remotefound = true;
                        }
                    }//end of remotetemp
                }
                
                commands = new Paths();

                // m_platInfo is used when no remote directory was given, its
                // platformInfo.properties couldn't be read, or it lacked both the id and 0.
                if (remotefound == false)
                {
                    files = (String[])m_platInfo.get(new Integer(platId));

                    // Example: an id in group -1 with no entry of its own takes the -1 list; an id
                    // in neither group takes the 0 list.
                    if((files == null) || (files.length ==0))
                    {
                        // Fall back to the platform group, then to the default id
                        if(OiixPlatform.isPlatInGroup(-1, platId))
                            files = (String[])m_platInfo.get(new Integer(-1));
                        else if(OiixPlatform.isPlatInGroup(-3, platId))
                            files = (String[])m_platInfo.get(new Integer(-3));
                        else
                            files = (String[])m_platInfo.get(new Integer(0));
                        
                        // A missing or empty list even after the fallbacks ends the call with
                        // PROV-16039 naming the id.
                        if((files == null) || (files.length ==0))
                            throw new FatalException("PROV-16039", OiixResourceBundle.getString("oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes", "PROV-16039", new String[]{String.valueOf(platId)}));
                        else
                        {
                            ClusterLogger.log("Properties file from OMS home  platforminfo.properties " + files);
                        }
                    } 
                }

                //Absolute path
                if(platId == SystemFactory.s_localPlatId)
                {
                    //loading for the current platform.
                    boolean loadResource = true, b = true;

                    // All files load into the same map in list order, so a key in a later file
                    // overwrites the same key from an earlier one.
                    for(int i=0; i<files.length; i++)
                    {
                        loadResource = true;

                        //If loadFile fails then load from the jar resource
                        if(m_sPropertisDir != null)
                        {
                            absPath = OiixPathOps.concatPath(m_sPropertisDir, files[i]);
                            ClusterLogger.log("loading LOCAL  properties: " + absPath);
                            // The fallback is per file: a file missing from the directory is read
                            // from the jar resource of the same name, whose values skip the %VAR%
                            // substitution that loadFile applies.
                            b = loadFile(absPath, commands.m_props);
                            loadResource = !b;
                        }

                        if(loadResource)
                        {
                            absPath = OiixPathOps.concatPath(RESOURCE_LOC, files[i]);
                            ClusterLogger.log("loading LOCAL properties from jar: " + absPath);
                            loadResource(absPath, commands.m_props);
                        }
                    }
                }

                //For remote platform
                if((null != remotePathsDir) && (0 != remotePathsDir.trim().length()))
                {
                    //Absolute path.
                    remotePathsDir =  OiixPathOps.getAbsolutePath(remotePathsDir);
                    // Runs for local and remote ids alike whenever a remote directory is given;
                    // for the local id these values overwrite the ones loaded just above.
                    for(int i=0; i<files.length; i++)
                    {
                        absPath = OiixPathOps.concatPath(remotePathsDir, files[i]);

                        //Check if this file exists. if not use from m_sPropertiesDir
                        try
                        {
                            // This only probes for existence. A missing remote file is replaced by
                            // the same name under m_sPropertisDir. With no local directory the
                            // request fails.
                            new FileInputStream(absPath).close();
                        }
                        catch(IOException fnte)
                        {
                            // The PROV-16000 message here carries the platform id as its argument.
                            if(m_sPropertisDir == null)
                            {
                                throw new FatalException("PROV-16000",OiixResourceBundle.getString("oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes", 
                                                         "PROV-16000", new String[]{String.valueOf(platId)}));
                            }
                            absPath = OiixPathOps.concatPath(m_sPropertisDir, files[i]);
                        }
                        ClusterLogger.log("loading properties For REMOTE Platform from : " + absPath);
                        // loadFile's return is not checked, so a file absent in both places
                        // contributes no keys and raises no error.
                        loadFile(absPath, commands.m_props);
                    }
                }

                BufferedReader bReader = null;
                sPath=null;

                // Any non-null remote directory, even a blank one, selects its ignoreMessages.txt
                // first.
                if (null != remotePathsDir)
                {
                    sPath = OiixPathOps.concatPath(remotePathsDir, IGNORE_MSG_FILE);
                }
                else
                {
                    // Without a remote directory only the local platform can be built; other ids
                    // end here with PROV-16055, before anything is cached.
                    if (platId != SystemFactory.s_localPlatId)
                    {
                        throw new FatalException("PROV-16055", OiixResourceBundle.getString("oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes","PROV-16055"));
                    }

                    if (null == m_sPropertisDir)
                    {
                        throw new FatalException("PROV-16049", OiixResourceBundle.getString("oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes", "PROV-16049"));

                    }
                    sPath = OiixPathOps.concatPath(m_sPropertisDir, IGNORE_MSG_FILE);
                }

                // The order is the chosen directory's file, then m_sPropertisDir's; unlike the
                // constructor, there is no jar fallback for this file.
                try
                {
                    sPath = OiixPathOps.getNativeForm(sPath);
                    bReader = new BufferedReader(new FileReader(sPath));
                    ClusterLogger.log("loading ignoreMessages.txt " + sPath);
                }
                catch (FileNotFoundException e)
                {
                    ClusterLogger.log(e.toString());
                    if (m_sPropertisDir == null)
                    {
                        throw new FatalException("PROV-16049", OiixResourceBundle.getString("oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes", "PROV-16049"));
                    }
                    sPath = OiixPathOps.concatPath(m_sPropertisDir, IGNORE_MSG_FILE);
                    sPath = OiixPathOps.getNativeForm(sPath);
                    try
                    {
                        bReader = new BufferedReader(new FileReader(sPath));
                    }
                    catch(FileNotFoundException fne)
                    {
                        throw new FatalException("PROV-16000", OiixResourceBundle.getString("oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes", 
                                                 "PROV-16000", new String[]{sPath}));
                    }
                }

                if (null != bReader)
                {
                    // This fills the new Paths' own ignore list and its bound.
                    commands.readIgnoreMessages(bReader);
                }


                // At the finest level, logs each key with the first element of its value array.
                if(ClusterLogger.isLevelFiner(ClusterLogger.LOG_FINEST))
                {
                    Iterator propNames = commands.m_props.keySet().iterator();
                    while(propNames.hasNext())
                    {
                        String propName = (String)propNames.next();
                        String[] val = (String[]) commands.m_props.get(propName);
                        ClusterLogger.log("Set " + propName + " to " + val[0], ClusterLogger.LOG_FINEST);
                    }
                }
                
                // With bStore false the result is returned but neither cached nor allowed to clear
                // m_reload.
                if(bStore)
                {
                    m_platTable.put(new Integer(platId), commands);
                    // After this, local calls with a remote directory return the cached Paths
                    // without rereading any file.
                    if ((m_reload)&&(platId == SystemFactory.s_localPlatId )&&(remotePathsDir != null))
                    {
                        m_reload = false;
                    }
                }
            }

            // A cache hit returns here without any file access.
            return commands;
    }

    /**
     * Parses like the constructor but into a fresh r_platInfo, so entries from an earlier remote
     * file never linger; keys that aren't integers are logged and skipped.
     */
    private void loadremotePlatformInfo(Properties temp)
    {
        Integer propName = null;
        String tempName = null;
        String propVal = null;

        int numFiles = 0; 
        String[] rfiles = null;

        r_platInfo = new Hashtable();

        Enumeration propNames = temp.propertyNames();
        while(propNames.hasMoreElements())
        {
            propName = null;
            tempName = null;
            //The integer key
            try
            {
                tempName = (String)propNames.nextElement();
                propName = new Integer(tempName);
            }
            catch(NumberFormatException nfe)
            {
                ClusterLogger.log(nfe);
                continue;
            }

            //The string of values
            propVal = (String) temp.get(tempName);

            StringTokenizer st = new StringTokenizer(propVal, ",");
            numFiles = st.countTokens();
            rfiles = new String[numFiles];

            for(int i=0; i< numFiles; i++)
            {
                rfiles[i] = st.nextToken();
            }

            r_platInfo.put(propName, rfiles);
        }

    }

    /**
     * Appends to m_ignoreStrings without clearing it. While lines are read, m_numStrings is 0, so
     * the matching loops see an empty list until the final size is set.
     */
    void readIgnoreMessages(BufferedReader bReader)
    {
        String txt = null;
        try
        {
            m_numStrings = 0;

            txt = bReader.readLine();
            ClusterLogger.log("Ignore error strings:", ClusterLogger.LOG_FINEST);
            while(txt != null)
            {
                // Lines are trimmed and blank ones dropped, so "  foo  " is stored as "foo" and no
                // entry is ever empty or holds a line break.
                txt = txt.trim();
                if(!txt.equals(""))
                {
                    ClusterLogger.log(txt, ClusterLogger.LOG_FINEST);
                    m_ignoreStrings.add(txt);
                }
                txt = bReader.readLine();
            }
            bReader.close();
        }
        catch (FileNotFoundException e1)
        {
            ClusterLogger.log("ignoreMessages.txt not found.");
        }
        catch (IOException e2)
        {
            ClusterLogger.log("Exception while reading the file ignoreMessages.txt. The strings specified might not get ignored.");
            // A failure while closing is ignored; lines read before the error are still counted
            // below.
            try { bReader.close(); } catch (IOException e3) {}
        }


        m_numStrings = m_ignoreStrings.size();

    }

    /**
     * Builds a complete Commands from the system-property location just to read its table's keys.
     */
    static List getSupportedPlatforms()
    {
        if(s_supportedPlatforms == null)
        {
            s_supportedPlatforms = new ArrayList();
            try
            {
                Commands cmds = new Commands();

                // The keys include whatever group or default ids, such as -1, -3 or 0, appear in
                // the file.
                Iterator iter = cmds.m_platInfo.keySet().iterator();
                while(iter.hasNext())
                {
                    s_supportedPlatforms.add(iter.next());
                }
                return s_supportedPlatforms;
            }

            catch(FatalException e)
            {
                // On failure the list stays empty but non-null, so later calls return that empty
                // list without trying again.
                e.printStackTrace();
            }
        }
        return s_supportedPlatforms;
    }

    /**
     * Returns false only when loadPropertiesFile gives null, which callers use to choose the jar
     * copy instead.
     */
    private boolean loadFile(String path, Map props) throws FatalException 
    {
        Properties temp = loadPropertiesFile(path);
        if(temp == null)
        {
            return false;
        }
        String propVal = null;

        Enumeration propNames = temp.propertyNames();
        while(propNames.hasMoreElements())
        {
            String propName = (String)propNames.nextElement();

            propVal = (String) temp.get(propName);
            // Directory values go through %VAR% substitution before being stored.
            propVal = replaceVarVal(propVal);

            //Each key points to an array of 2 entries.
            //The first entry is the string value. second one is not used.
            props.put(propName, new String[]{propVal,"0"});
        }

        return true;
    }

    /**
     * Copies a resource's keys into props without %VAR% substitution; a missing class or resource
     * adds nothing and raises no error.
     */
    private void loadResource(String path, Map props)
    {
        //All properties are stored in jar at location oracle/sysman/prov/remoteinterfaces/nativesystem
        Class cl = null;
        InputStream in = null;

        try
        {
            cl = Class.forName("oracle.sysman.prov.remoteinterfaces.nativesystem.Commands");

            in = cl.getClassLoader().getResourceAsStream(path);
        }
        catch(ClassNotFoundException e)
        {
            ClusterLogger.log(e);
        }


        if(in != null)
        {
            Properties temp = null;

            try
            {
                // Created before load, so after an IOException the keys already read are still
                // copied below.
                temp = new Properties();
                temp.load(in);
                in.close();
            }
            catch(IOException e)
            {
                ClusterLogger.log(e);
            }

            Enumeration propNames = temp.propertyNames();
            while(propNames.hasMoreElements())
            {
                String propName = (String)propNames.nextElement();
                String propVal = (String) temp.get(propName);
                props.put(propName, new String[]{propVal,"0"});
            }
        }
    }

    //Return null if not found.
    public static Properties loadPropertiesFile(String path) throws FatalException
    {
        // Returns null only when the file can't be opened; an IOException during reading returns
        // the partly filled table.
        path = OiixPathOps.getNativeForm(path);
        ClusterLogger.log("loading file: " + path);

        Properties temp = null;

        //Absolute path
        try (FileInputStream fs = new FileInputStream(path))
        {
            temp = new Properties();
            temp.load(fs);
        }
        catch(IOException e2)
        {
            ClusterLogger.log(e2.getMessage());
        }
        catch(RuntimeException re)
        {
            throw new FatalException(PROP_FILE_READ_ERR_MSG + path, re);
        }

        return temp;
    }

    /**
     * Trims the text first; example: with "warning:" in the list, "ssh warning: x" is ignored
     * while "error: x" is not.
     */
    public synchronized boolean ignoreErrString(String errString)
    {
        errString = errString.trim();

        //Empty error strings are ignored.
        if(errString.equals(""))
            return true;
        String temp = null;

        //Ignore the string if it contains any entry of the ignore list.
        for(int i=0; i<m_numStrings; i++)
        {
            temp=(String)m_ignoreStrings.get(i);

            if(errString.indexOf(temp) != -1)
                return true;
        }
        return false;
    }

    /**
     * A null directory falls back to the system property, and then to PROV-16049 when that is
     * unset too.
     */
    public static String[] getLocalPathFiles(String pathsDir) throws FatalException
    {
        if(null == pathsDir)
        {
            pathsDir = System.getProperty("oracle.sysman.prov.PathsPropertiesLoc");
        }
        if(null == pathsDir)
        {
            throw new FatalException("PROV-16049", OiixResourceBundle.getString("oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes", "PROV-16049"));
        }
        return getPathFiles(SystemFactory.s_localPlatId, pathsDir);
    }

    /**
     * Reads only the directory's file: there is no jar fallback, no group or default-id fallback
     * and no caching, unlike createInstance.
     */
    public static String[] getPathFiles(int platId, String pathsDir) throws FatalException
    {
        String platFile = OiixPathOps.concatPath(OiixPathOps.getStandardForm(pathsDir), PLATFORM_INFO_PROPERTIES);
        Properties props = loadPropertiesFile(platFile);
	if(null == props)
	{
            // Retries the all-lowercase name, which differs from the first on case-sensitive file
            // systems.
            platFile = OiixPathOps.concatPath(OiixPathOps.getStandardForm(pathsDir), PLATFORM_INFO_PROPERTIES.toLowerCase());
	    props = loadPropertiesFile(platFile);
	    if(null == props)
	    {
	        // The message names the lowercase path, the last one tried.
	        throw new FatalException("PROV-16000", OiixResourceBundle.getString("oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes", "PROV-16000", new String[]{platFile}));
	    }
	}
        
        // Keys are looked up as decimal text, so id 46 reads the key "46".
        String files = props.getProperty(String.valueOf(platId));
	if(null == files)
	{
            throw new FatalException("PROV-16039", OiixResourceBundle.getString("oracle.sysman.prov.remoteinterfaces.resources.RuntimeRes", "PROV-16039", new Integer[]{ new Integer(platId)  }));
	}
	
	String[] filesList = OiixFunctionOps.explodeString(files, ",");
	
	return filesList;
    }
    
    // Replaces %VAR% with the value of the environment variable VAR.
    public String replaceVarVal(String sourceString) 
    {
        // Only the span between the first and last % is taken as a variable name, so at most one
        // substitution happens per value.
        int startIdx = sourceString.indexOf("%");
        int endIdx = sourceString.lastIndexOf("%");
        if((startIdx == -1)||(endIdx == startIdx))
        {
            // No % or a single % leaves the value unchanged.
            return sourceString;
        }
        String replaceVar = sourceString.substring(startIdx + 1, endIdx);
        String varVal = OiixEnvironmentOps.getEnv(replaceVar);
        if(varVal == null)
        {
            // An unset variable leaves the value unchanged, percent signs included.
            return sourceString;
        }
        String endString = "";
        if(sourceString.length() > (endIdx +1))
        {
            endString = sourceString.substring(endIdx + 1);
        }
        // Example: "%HOME%/bin" has startIdx 0 and endIdx 5, so the name is HOME, endString is
        // "/bin", and the result is HOME's value followed by "/bin".
        return sourceString.substring(0, startIdx) + varVal + endString;
    }
    /**
     * Returns the trimmed text with every occurrence of every ignore entry replaced by a line
     * break; blank text returns "".
     */
    public synchronized String replaceErrString(String errString)
    {
        String temp = null;
        String buf = null;
        int len = 0;
        int idx = -1;

        String replaceString = null;

        temp = errString.trim();
        if(temp.equals(""))
            return temp;
        
        for(int i=0; i<m_numStrings; i++)
        {
            replaceString = (String)m_ignoreStrings.get(i);

            // Each pass swaps the first occurrence for "\n"; entries are never empty, so each pass
            // removes a match and the loop ends. Example: "abcXYdefXY" with entry "XY" becomes
            // "abc\ndefXY" and then "abc\ndef\n".
            do 
            {
                buf = "";
                len = temp.length();
                idx = temp.indexOf(replaceString);
                if (idx >= 0)
                {
                    buf = buf + temp.substring(0, idx);
                    buf = buf + "\n";
                    // A found non-empty entry always starts before len, so this test always passes
                    // and the text after the match is kept.
                    if (idx != len)
                        buf = buf + temp.substring(idx + replaceString.length(), len);
                    temp = buf;
                }
            }
            while(idx >= 0);
        }
        return temp;
    }

}
