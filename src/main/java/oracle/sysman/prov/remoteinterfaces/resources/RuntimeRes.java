/*
 * Supplies the English texts of the remote interfaces layer as a ListResourceBundle: each row
 * pairs a key with a message pattern whose {0}, {1}, {2} markers take the values the caller fills
 * in. A key is either an error id such as PROV-16009 or a symbolic name such as
 * REMOTE_SETUP_CHK_FAIL0. CommandResult.FAILURE_API_NOT_SUPPORTED reads PROV-17000 by this class's
 * full name. The tests match text built from these patterns, such as the two counts in PROV-16033
 * and the path and node in PROV-16023. Rewording a pattern or moving its markers therefore changes
 * both the messages users see and what those tests find.
 */
package oracle.sysman.prov.remoteinterfaces.resources;

import java.util.ListResourceBundle;

/**
 * RuntimeRes
 *
 * <p>
 * is the base (English) Resource Bundle.
 *
 */
public class RuntimeRes extends ListResourceBundle
{

    /**
     * getContents
     *
     * Get the resources
     *
     * @return Object[][] The resources
     */
    public Object[][] getContents()
    {
        // Hands back the shared static table itself, not a copy; ListResourceBundle reads it to
        // build its key lookup. So each key must appear only once, because a repeated key would
        // replace the earlier row in that lookup, and a null key would throw NullPointerException.
        // Every value here is a String, so getString works for any key. The id keys are not kept
        // in numeric order, so search the whole table before choosing an id for a new message.
        return contents;
    }

    /** the resources */
    static final Object contents[][] = {
      { "PROV-16000", "The file {0} does not exist." },
      { "PROV-16001", "The parameter passed is NULL." },
      { "PROV-16002", "The nodes \"{0}\" did not answer ping within \"{1}\" seconds, nor ssh nor rsh." },
      { "PROV-16003", "The command \"{0}\" could not be run." },
      { "PROV-16004", "The command \"{0}\" exited with code \"{1}\"." },
      { "PROV-16006", "The remote shell {0} requested by the client is not recognized " },
      { "INVALID_REMOTE_SHELL0", "The remote shell {0} requested by the client is not recognized. Check the paths given." },
      { "PROV-16008", "The check of the remote command execution setup failed." },
      { "REMOTE_SETUP_CHK_FAIL0", "The check of the remote command execution setup failed on the nodes {0}." },
      { "PROV-16018", "The command {0} failed." },
      { "PROV-16009", "Error while copying the file {0} on {1} to the file {2} on {3}." },
      { "PROV-16010", "The remote shell, running the command {0}, exited with code \"{1}\"." },
      { "PROV-16011", "Error while running the command {0} on the nodes {1}." },
      { "PROV-16037", "Error while running the command {0} as root on the nodes {1}." },
      { "PROV-16012", "Error while extracting the file {0} to the directory {1} on the node {2} with the command {3}." },
      { "PROV-16013", "Error while copying the directory {0} to the nodes {1}." },
      { "PROV-16014", "Error while creating the directory {0} on the nodes {1}." },
      { "PROV-16015", "Error while removing the directory {0} on the nodes {1}." },
      { "PROV-16022", "Error while removing the file {0} on the nodes {1}." },
      { "PROV-16016", "Error while checking that {0} exists on the node {1}." },
      { "PROV-16019", "{0} does not exist or is not writable." },
      { "PROV-16020", "{0} does not exist or is not readable." },
      { "PROV-16021", "Neither remote shell (rsh nor ssh) is present. \n 1. Check that one of the shells is installed. \n 2. Check that the path given is correct." },
      { "PROV-16023", "Cannot get the free space in {0} on the node {1}." },
      { "ERROR_FREE_SPACE0", "The output has fewer than 4 columns. Cannot get the free space." },
      { "ERROR_FREE_SPACE1", "The output has fewer than 2 lines. Cannot get the free space." },
      { "PROV-16024", "The node list {0} held {1} nodes; at least {2} nodes are needed" },
      { "PROV-16025", "Cannot create a file in the directory {0}" },
      { "PROV-16027", "The user equivalence check failed for the nodes {0}." },
      { "LOCALHOST", "localhost" },
      { "PROV-16028", "Error while creating the paths listed in the file {0} on the nodes {1}." },
      { "PROV-16029", "Error while removing the paths listed in the file {0} on the nodes {1}." },
      { "PROV-16030", "Error while moving the file {0} to {1} on the node {2}." },
      { "PROV-16032", "Error while creating the symbolic link {0} to {1} on the node {2}." },
      { "PROV-16031", "The path {0} is not shared by the nodes {1}." },
      { "ERROR_SHARED_DEVICE0", "Error while checking that {0} is shared on the node {1}." },
      { "PROV-16033", "The file {0} is not valid. It holds {1} relative paths and {2} absolute paths. Give only absolute paths or only relative paths." },
      { "PROV-10002", "Cannot get the host name of the node \"{0}\"." },
      { "PROV-10007", "Cannot get the private name of the node \"{0}\"." },
      { "GET_PRIVATE_NODE_NAME_FAIL0", "Neither of these files exists: {0}, {1}." },
      { "PROV-16035", "Cannot list the directory \"{0}\" on the node \"{1}\"." },
      { "PROV-16036", "Error while creating the archive." },
      { "PROV-16038", "Error while getting the time on the node {0}." },
      { "PROV-13000", "Thread \"{0}\" interrupted." },
      { "PROV-16034", "The location \"{0}\" does not exist or is not a directory." },
      { "PROV-16039", "No paths file is given for the platform id \"{0}\"." },
      { "PLATFORM_NOT_FOUND1", "No paths file is given for the platform of the nodes \"{0}\"." },
      { "PROV-16040", "No SSH server found on the nodes {0}, listening on port {1}." },
      { "PROV-16041", "No RSH server found on the nodes {0}, listening on port {1}." },
      { "PROV-16042", "The API was called without startup in the remote interfaces layer." },
      { "PROV-16044", "The encrypted password looks wrong" },
      { "PROV-16048", "An empty string is passed" },
      { "PROV-16049", "oracle.sysman.prov.PathsPropertiesLoc is not set to point to the properties files" },
      { "PROV-16055", "oracle.sysman.prov.RemotePathsPropertiesLoc is not set to point to the properties files" },
      { "PROV-16051", "The plugin {0} is not on the CLASSPATH " },
      { "PROV-16050", "The plugin {0} does not work with the remote interfaces " },
      { "PROV-17000", "This API is not supported on the local platform." },
    };
}
