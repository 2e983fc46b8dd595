/*
 * Answers the ClusterResult queries from a map of node name to CommandResult, working out the
 * failed nodes and the overall status on every call rather than storing them.
 */
package oracle.sysman.prov.remoteinterfaces.result;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * ClusterResult over a map of node name to CommandResult.
 */
public class GenericResult implements ClusterResult
{
    private Map m_results = null;

    public GenericResult(Map results)
    {
        // A null map becomes an empty table, which has no failed nodes, so its status is 0.
        m_results = (results == null) ? new Hashtable() : results;
    }

    public GenericResult(CommandResult single)
    {
        m_results = new Hashtable();
        // String.valueOf turns a null node name into the key "null", because a Hashtable rejects
        // null keys.
        m_results.put(String.valueOf(single.getNodeName()), single);
    }

    public int getStatus()
    {
        return getFailedNodes().isEmpty() ? 0 : 1;
    }

    public Iterator getResults()
    {
        return m_results.values().iterator();
    }

    public List getFailedNodes()
    {
        List failed = new ArrayList();
        Iterator iter = m_results.values().iterator();
        while (iter.hasNext())
        {
            CommandResult result = (CommandResult) iter.next();
            if (!result.getStatus())
            {
                // The list follows the map's iteration order, which a Hashtable does not fix, so
                // do not rely on the order of several failed nodes.
                failed.add(result.getNodeName());
            }
        }
        return failed;
    }

    public CommandResult getResultOnNode(String node)
    {
        return (CommandResult) m_results.get(node);
    }
}
