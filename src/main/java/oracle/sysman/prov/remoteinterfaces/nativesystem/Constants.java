/*
 * Holds the fixed names the remote-interface code shares: small int codes for error kinds, archive
 * formats and path tests; upper-case keys whose text is the field's own name; lower-case command
 * words; and dotted property names. Fields of an interface are implicitly public static final, so
 * a class can read them by naming the interface or by implementing it, without making an object.
 * Each literal String and int here is a compile-time constant that the compiler copies into every
 * class using it, so changing a value means recompiling those classes too. Only LINE_SEPARATOR is
 * instead read when the interface is first initialized.
 */
package oracle.sysman.prov.remoteinterfaces.nativesystem;

/*
 * This interface contains constants.
 */

public interface Constants
{
  /*
   * ValidationError IDs
   */
  public static final int ERR_CMD_EXITCODE = 1;
  /**
   * Error codes run 1 to 4, and the later int groups carry on the count (5 and 6, then 7 to 11),
   * so no two int fields in this interface share a value; a new code needs the next unused number
   * to keep that so.
   */
  public static final int ERR_ERRSTREAM    = 2;
  public static final int ERR_REMOTESHELL  = 3;
  public static final int ERR_OTHER        = 4;

  /*
   * Compression Types
   */
  public static final int TAR = 5;
  /**
   * Archive format selectors: 5 picks tar and 6 picks zip. The tar and zip key names further down
   * are separate String keys, not these ints.
   */
  public static final int ZIP = 6;
    

  /*
   * Path Types
   */
  public static final int PTYPE_PATH        = 7;
  /**
   * The path kinds are the consecutive values 7 to 11, so a range test from PTYPE_PATH to
   * PTYPE_DIR_WR takes in exactly these five and none of the error or archive codes.
   */
  public static final int PTYPE_DIR         = 8;
  public static final int PTYPE_FILE        = 9;
  public static final int PTYPE_SLINK       = 10;
  public static final int PTYPE_DIR_WR      = 11;

  /**
   * From here most upper-case String fields hold their own name as text, e.g. PING_PATH is
   * "PING_PATH". Text spelling a key therefore matches the field of that name, and a new key in
   * this style needs its value typed to match.
   */
  public static final String PING_PATH      = "PING_PATH";
  public static final String PING_ARGS      = "PING_ARGS"; 
  /**
   * The words true and false as upper-case text; Boolean.parseBoolean ignores case, so it reads
   * "TRUE" as true and any other text, "FALSE" included, as false.
   */
  public static final String TRUE           = "TRUE";
  public static final String FALSE          = "FALSE";
  public static final String ECHO_PATH      = "ECHO_PATH";
  
  /**
   * Lower-case values such as "rsh", "rcp", "ssh" and "scp" are bare command names, not keys. Each
   * sits beside the upper-case keys that share its prefix, e.g. RSH next to RSH_PATH and RSH_ARGS.
   */
  public static final String RSH           = "rsh";
  public static final String RSH_PATH      = "RSH_PATH";
  public static final String RSH_ARGS      = "RSH_ARGS";
  public static final String RCP          = "rcp";
  public static final String RCP_PATH      = "RCP_PATH";
  public static final String RCP_ARGS      = "RCP_ARGS";
  public static final String SSH           = "ssh";
  public static final String SSH_PATH      = "SSH_PATH";
  public static final String SSH_ARGS      = "SSH_ARGS";
  public static final String SSH_PORT      = "SSH_PORT";
  public static final String SSH_PORT_ARGS = "SSH_PORT_ARGS";
  public static final String SCP           = "scp";
  public static final String SCP_PATH      = "SCP_PATH";
  public static final String SCP_ARGS      = "SCP_ARGS";
  public static final String SCP_PORT_ARGS = "SCP_PORT_ARGS";
  public static final String SCP_PLATFORM_CONVERSION = "SCP_PLATFORM_CONVERSION";
  
  public static final String SH_PATH        = "SH_PATH";
  public static final String SH_ARGS        = "SH_ARGS";
  public static final String SHELL_PATH     = "SHELL_PATH";
  public static final String SHELL_ARGS     = "SHELL_ARGS";

  public static final String TAR_PATH               = "TAR_PATH";
  public static final String TAR_CREATE_ARGS        = "TAR_CREATE_ARGS";
  public static final String TAR_EXTRACT_ARGS       = "TAR_EXTRACT_ARGS";
  public static final String TAR_EXCLUDE_ARGS       = "TAR_EXCLUDE_ARGS";
  public static final String TAR_INCLUDE_ARGS       = "TAR_INCLUDE_ARGS";
  public static final String TAR_MTIME_ARGS         = "TAR_MTIME_ARGS";
  public static final String TAR_DESTDIR_ARGS       = "TAR_DESTDIR_ARGS";                 
  public static final String UNZIP_PATH             = "UNZIP_PATH";
  public static final String UNZIP_ARGS             = "UNZIP_ARGS";
  public static final String UNZIP_DESTDIR_ARGS     = "UNZIP_DESTDIR_ARGS";
  public static final String ZIP_PATH               = "ZIP_PATH";
  public static final String ZIP_ARGS               = "ZIP_ARGS";
  public static final String ZIP_EXCLUDE_ARGS       = "ZIP_EXCLUDE_ARGS";
  public static final String ZIP_INCLUDE_ARGS       = "ZIP_INCLUDE_ARGS";
  public static final String CAT_PATH               = "CAT_PATH";
                                                                                                                                 
  public static final String MKDIR_PATH = "MKDIR_PATH";
  public static final String MKDIR_ARGS = "MKDIR_ARGS";
  public static final String RMDIRRECURSE_PATH = "RMDIRRECURSE_PATH";
  
  public static final String RM_PATH = "RM_PATH";
  public static final String RM_F_ARGS = "RM_F_ARGS";
  public static final String RM_RF_ARGS = "RM_RF_ARGS";
  public static final String RM_ERR1 = "RM_ERR1";
  
  public static final String RMDIR_PATH = "RMDIR_PATH";
  public static final String RMDIR_ARGS = "RMDIR_ARGS";
  public static final String RMDIR_PARENTS_ARGS = "RMDIR_PARENTS_ARGS";
  
  public static final String CHMOD_PATH = "CHMOD_PATH";
  public static final String CHOWN_PATH = "CHOWN_PATH";
  public static final String XARGS_PATH = "XARGS_PATH";
  
  public static final String DF_PATH = "DF_PATH";
  public static final String DF_ARGS = "DF_ARGS";
  public static final String DF_COL_NAME = "DF_COL_NAME";
  
  public static final String MV_PATH = "MV_PATH";
  public static final String MV_ARGS = "MV_ARGS";

  public static final String SUDO_PATH = "SUDO_PATH";
  public static final String SUDO_K_ARGS = "SUDO_K_ARGS";
  public static final String SUDO_S_ARGS = "SUDO_S_ARGS";
  
  public static final String LN_PATH = "LN_PATH";
  public static final String LN_ARGS = "LN_ARGS";
  
  public static final String LS_PATH = "LS_PATH";
  public static final String LS_ARGS = "LS_ARGS";
  
  public static final String TOUCH_PATH = "TOUCH_PATH";
  
  public static final String HOSTNAME_PATH = "HOSTNAME_PATH";
  public static final String HOSTNAME_ARGS = "HOSTNAME_ARGS";

  public static final String DATE_PATH = "DATE_PATH";
  public static final String DATE_ARGS = "DATE_ARGS";
  public static final String TIME_PATH = "TIME_PATH";
  public static final String TIME_ARGS = "TIME_ARGS";
  
  public static final String CP_PATH = "CP_PATH";
  public static final String MORE_PATH = "MORE_PATH";

  public static final String DOSTOUNIX_PATH = "DOSTOUNIX_PATH";

  /**
   * The _2 keys are distinct from CP_PATH, RM_PATH and MV_PATH because the suffix is part of the
   * text, so a lookup by one never returns the other's entry.
   */
  public static final String CP_PATH_2 = "CP_PATH_2";
  public static final String CP_ARGS_2 = "CP_ARGS_2";
  public static final String RM_PATH_2 = "RM_PATH_2";
  public static final String RM_ARGS_2 = "RM_ARGS_2";
  public static final String MV_PATH_2 = "MV_PATH_2";
  public static final String MV_ARGS_2 = "MV_ARGS_2";

  public static final String PATH_EXISTS_FLAG = "PATH_EXISTS_FLAG";
  public static final String FILE_EXISTS_FLAG = "FILE_EXISTS_FLAG";
  public static final String DIR_EXISTS_FLAG = "DIR_EXISTS_FLAG";
  public static final String DIR_WRITABLE_FLAG = "DIR_WRITABLE_FLAG";
  public static final String SLINK_EXISTS_FLAG = "SLINK_EXISTS_FLAG";
  
  public static final String SSH_KEYGEN_PATH = "SSH_KEYGEN_PATH";
  public static final String SSH_KEYGEN_ARGS = "SSH_KEYGEN_ARGS";
  public static final String SSH_KEYGEN_ARGS_KEYFILE = "SSH_KEYGEN_ARGS_KEYFILE";
  public static final String SSH_KEYGEN_ARGS_PASSPHRASE = "SSH_KEYGEN_ARGS_PASSPHRASE";
  public static final String SSH_HOST_KEY_LOC = "SSH_HOST_KEY_LOC";
  
  public static final String SCRATCHPATH = "SCRATCHPATH";
  /**
   * Plain values rather than keys: "ping.exe" carries the Windows executable suffix, and "cd" is
   * the shell word for changing directory.
   */
  public static final String PING_EXE = "ping.exe";
  public static final String NODENAME_ARGS = "NODENAME_ARGS";
  public static final String CD = "cd";
  
  /*
   * DFMS (CFS) utility destination node
   */
  
  public static final String LOCALHOST = "localhost";
  /**
   * Not keys: a host name, a mixed-case file name and one line of file text, used as literal
   * values wherever they are read.
   */
  public static final String CFSFILENAME = "CFSFileName";
  public static final String CFSFILECONTENT = "This is CFS test file content";
  
  public static final String SYSTEM32 = "system32";
  /**
   * WINDIR names an environment variable whose value is a directory such as C:\Windows; joined
   * with SYSTEM32 by a backslash that gives C:\Windows\system32. Windows ignores case in variable
   * names, so "systemroot" matches SystemRoot.
   */
  public static final String WINDIR_ENV = "WINDIR";
  public static final String SYSTEM_ROOT = "systemroot";

  /**
   * Read from the JVM when the interface is initialized, e.g. "\n" on Unix and "\r\n" on Windows.
   * It is the local machine's separator, not that of a remote host.
   */
  public static final String LINE_SEPARATOR = System.getProperty("line.separator");
  /**
   * Dotted names under oracle.sysman.prov are property names, unlike the upper-case keys above.
   */
  public static final String THREADPOOLSIZE = "oracle.sysman.prov.threadpoolsize";
  public static final String SLEEP_TIME = "oracle.sysman.prov.sleep_time";
  public static final String THREADPOOL_MAXSIZE = "oracle.sysman.prov.threadpoolmaxsize";
  public static final String USE_WMI =  "useWMI";

  public static final String REMOTEINTERFACES_CONFIG = "remoteinterfaces_config.properties";
  public static final String PATH_PROPERTIES_LOC_PROPERTY="oracle.sysman.prov.PathsPropertiesLoc";
  public static final String REMOTE_PATH_PROPERTIES_LOC_PROPERTY="oracle.sysman.prov.RemotePathsPropertiesLoc";
  /**
   * "java.library.path" is the standard JVM property listing directories searched for native
   * libraries. System.loadLibrary("RemoteCommandWMI") would look there for RemoteCommandWMI.dll on
   * Windows.
   */
  public static final String LIBRARY_PATH="java.library.path";
  public static final String REMOTECOMMAND_WMIDLL="RemoteCommandWMI";
  /**
   * Same text as USE_WMI, so a lookup by either field finds the same entry; changing one does not
   * change the other.
   */
  public static final String USEWMI = "useWMI"; 
  /**
   * Same class name as WMI_PLUGIN. Class names held as text are not checked by the compiler, so
   * renaming or moving that class leaves both stale.
   */
  public static final String WINDOWS_PLUGIN="oracle.sysman.prov.remoteinterfaces.plugins.RemoteCommandWMI";
  public static final String LOGGING_XML_LOC_PROPERTY="oracle.sysman.prov.loggingXmlLoc";
  public static final String RI_LOGLOC_PROPERTY="oracle.sysman.prov.riLogLoc";
  public static final String FALLBACK_TO_RSH_PROPERTY="oracle.sysman.prov.fallbackToRsh";
  public static final String RSH_PATH_PROPERTY="oracle.sysman.prov.rshPath";
  public static final String RCP_PATH_PROPERTY="oracle.sysman.prov.rcpPath";
  public static final String SSH_PATH_PROPERTY="oracle.sysman.prov.sshPath";
  public static final String SCP_PATH_PROPERTY="oracle.sysman.prov.scpPath";
  public static final String REMOTE_SHELL_PROPERTY="oracle.sysman.prov.remoteShell";
  public static final String LOGIN_SHELL_PROPERTY="oracle.sysman.prov.loginShell";
  public static final String TEMP_LOCATION_PROPERTY="oracle.sysman.prov.tempLocation";
  public static final String LOCAL_TEMP_LOCATION_PROPERTY="oracle.sysman.prov.localTempLocation";
  public static final String REMOTE_TEMP_LOCATION_PROPERTY="oracle.sysman.prov.remoteTempLocation";
  public static final String REMOTENODES_PLATFORM_PROPERTY="oracle.sysman.prov.remotenodes_platform";
  public static final String WIN_WIN_PLUGIN_SERVICE_NAME="oracle.sysman.prov.win_win_service_path";
  public static final String SERVICENAME="RemoteExec";
  /**
   * The doubled backslash is a Java escape, so the value at run time is c:\tmp.
   */
  public static final String WIN_SCRATCH_PATH = "c:\\tmp";
  
  /**
   * Here the value differs from the field name, e.g. WIN_CREATE_SERVICE holds "win_cservice", so
   * search for the value text when tracing where one is used.
   */
  public static final String WIN_RUNCMD = "win_runcmd";
  public static final String WIN_CDIR = "win_cdir";
  public static final String WIN_DDIR = "win_ddir";
  public static final String WIN_DFILE = "win_dfile";
  public static final String WIN_CREATE_SERVICE = "win_cservice";
  public static final String WIN_REMOVE_SERVICE = "win_rservice";

  // CRS (cluster ware) utilities 
  public static final String OLSNODES = "olsnodes";
  public static final String CRSCTL = "crsctl";
  /**
   * Single-letter options and words for the cluster tools named by OLSNODES and CRSCTL; e.g.
   * crsctl followed by "query", "crs" and "activeversion" makes one full command line.
   */
  public static final String LOCAL_NODE_OPTION          = "-l";
  public static final String NODE_NUMBER_OPTION         = "-n";
  public static final String PRIVATE_NODE_NAME_OPTION   = "-p";
  public static final String NODE_VIP_OPTION            = "-i";
  public static final String CRSCTL_QUERY_OPTION        = "query";
  public static final String CRSCTL_CRS                 = "crs";
  public static final String CRSCTL_SOFTWARE_VERSION    = "softwareversion";
  public static final String CRSCTL_ACTIVE_VERSION      = "activeversion";

  // utility for Sun SC cluster
  public static final String SUN_CLUSTER_INFO_UTL="/usr/cluster/bin/scha_cluster_get";
  /**
   * Leading and trailing spaces let the option sit between a command path and a node name by plain
   * concatenation, with no extra separators needed.
   */
  public static final String SUN_PRIVATELINK_NAME_OPT = " -O PRIVATELINK_HOSTNAME_NODE ";

  // utility for Oracle cluster
  public static final String ORCL_CLUSTER_INFO_UTL="/opt/ORCLcluster/bin/clspvtname";
  public static final String ORCL_PRIVATELINK_NAME_OPT = " -n ";

  /*
   * Constants for OCR configuration file 
   */
  public static final String OCRCONFIG_LOC="/etc/oracle";
  /**
   * Directory and file name are kept apart; joined with "/" they give /etc/oracle/ocr.loc.
   */
  public static final String LOCAL_ONLY_PROPERTY="local_only";
  public static final String OCR_CONFIG_FILE_NAME="ocr.loc";
  
  /*
   * Constants for local machine identity
   */
  public static final String IDENTITY_PUB="IDENTITY_PUB";
  public static final String IDENTITY="IDENTITY";
  /**
   * OpenSSH's default RSA key pair lives in the .ssh directory under a user's home as id_rsa
   * (private) and id_rsa.pub (public).
   */
  public static final String SSHDIR = ".ssh";
  public static final String PRIVATE_KEY = "id_rsa";
  public static final String PUBLIC_KEY = "id_rsa.pub";
  
  /*
   * Constants to get default plugin from PathsProperties
   */
  public static final String REMOTE_PLUGIN_PROPERTY_NAME="oracle.sysman.prov.default_plugin";
  /**
   * Fully qualified plugin class names stored as text, in the same package as WINDOWS_PLUGIN; the
   * compiler does not check them.
   */
  public static final String SSH_PLUGIN="oracle.sysman.prov.remoteinterfaces.plugins.RemoteCommandSSH";
  public static final String JSCH_PLUGIN="oracle.sysman.prov.remoteinterfaces.plugins.RemoteCommandJSCH";
  public static final String WMI_PLUGIN="oracle.sysman.prov.remoteinterfaces.plugins.RemoteCommandWMI";

  /*
   * Constants for properties that can be defined in PathsProperties
   */
  public static final String DEOBFUSCTE_PASSWORD_PROPERTY_NAME="oracle.sysman.prov.remoteinterfaces.deobfuscate_password";

  /**
   * Unlike the sudo keys above, these values are dotted property names that differ from their
   * field names.
   */
  public static final String SUDO_PBRUN_PATH="oracle.sysman.prov.remoteinterfaces.sudo_pbrun_path";
  public static final String SUDO_PBRUN_ARGS="oracle.sysman.prov.remoteinterfaces.sudo_pbrun_args";
  public static final String SUDO_PBRUN_PASSWORD="oracle.sysman.prov.remoteinterfaces.sudo_pbrun_password";
  public static final String SUDO_PBRUN_SET_PTY="oracle.sysman.prov.remoteinterfaces.sudo_pbrun_pty";

  /**
   * Dotted property name, to be matched exactly, case included.
   */
  public static final String PROPERTY_ENABLE_JSCH_LOGGING="oracle.sysman.prov.logJschDebug";

  // SSH2 Utilities (used with SSH Tectia)
  public static final String SSH2_ARGS = "SSH2_ARGS";
  /**
   * The SSH2 and SCP2 keys go back to the pattern of value equal to field name, alongside the
   * plain SSH keys, so one product's key never matches the other's.
   */
  public static final String SSH2_PORT_ARGS = "SSH2_PORT_ARGS";

  public static final String SSH2_KEYGEN_PATH = "SSH2_KEYGEN_PATH";
  public static final String SCP2_PATH = "SCP2_PATH";
  public static final String SCP2_ARGS = "SCP2_ARGS";
  public static final String SCP2_PORT_ARGS = "SCP2_PORT_ARGS";
  public static final String SSH2_KEYGEN_ARGS = "SSH2_KEYGEN_ARGS";
  public static final String SSH2_KEYGEN_ARGS_KEYFILE = "SSH2_KEYGEN_ARGS_KEYFILE";
  public static final String SSH2_KEYGEN_ARGS_PASSPHRASE = "SSH2_KEYGEN_ARGS_PASSPHRASE";
  public static final String SSH2_KEYGEN_ARGS_NO_PASSPHRASE = "SSH2_KEYGEN_ARGS_NO_PASSPHRASE";
  public static final String SSH2_HOST_KEY_LOC = "SSH2_HOST_KEY_LOC";
  public static final String SSH2_IDENTIFICATION_ARGS = "SSH2_IDENTIFICATION_ARGS";
  public static final String SSH_KEYGEN_CONVERT_TO_SSH2_ARGS = "SSH_KEYGEN_CONVERT_TO_SSH2_ARGS";
  public static final String SSH_KEYGEN_CONVERT_TO_OPENSSH_ARGS = "SSH_KEYGEN_CONVERT_TO_OPENSSH_ARGS";
  public static final String SSH_VERSION_ARGS = "SSH_VERSION_ARGS";
  
  /**
   * The SSH Tectia counterparts of SSHDIR and the key files: a .ssh2 directory and a file named
   * identification.
   */
  public static final String SSH2DIR = ".ssh2";
  public static final String IDENTIFICATION = "identification";
  /**
   * Product names as ordinary text, unlike the upper-case keys in this group; comparisons against
   * them are case-sensitive unless a caller chooses otherwise.
   */
  public static final String OPENSSH_NAME_STRING = "OpenSSH";
  public static final String SSH2_NAME_STRING = "SSH Tectia";

}
