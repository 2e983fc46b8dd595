package oracle.sysman.prov.remoteinterfaces.result;

import java.util.Iterator;
import java.util.List;

/**
 * The per-node results of one operation on a set of nodes.
 */
public interface ClusterResult
{
    // 0 when every node succeeded
    public int getStatus();

    // the CommandResults, one a node
    public Iterator getResults();

    // names of the nodes whose command failed
    public List getFailedNodes();

    /**
     * GenericResult looks the node name up as given and returns null when it holds no result for
     * it.
     */
    public CommandResult getResultOnNode(String node);
}
