/*
 * Checks that ClusterManager.submit runs an array of commands on worker threads and gathers one
 * result per node. NameCommand reports the name of the thread it ran on and fails only on nodes
 * whose name starts with "bad", so the test sees both where each command ran and how a failure
 * surfaces.
 */
package oracle.sysman.prov.remoteinterfaces.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import oracle.sysman.prov.remoteinterfaces.cluster.NodeInfo;
import oracle.sysman.prov.remoteinterfaces.command.Command;
import oracle.sysman.prov.remoteinterfaces.result.ClusterResult;
import oracle.sysman.prov.remoteinterfaces.result.CommandResult;

import org.junit.Test;

public class ClusterManagerTest
{
    // answers with the worker thread's name; fails on nodes named "bad*"
    static class NameCommand extends Command
    {
        NameCommand(String node)
        {
            m_nodeInfo = new NodeInfo(node);
        }

        public CommandResult execute()
        {
            CommandResult res = new CommandResult(getNodeName());
            res.setStatus(!getNodeName().startsWith("bad"));
            res.setResult(Thread.currentThread().getName());
            return res;
        }
    }

    @Test
    public void submitRunsEachCommandOnAWorkerAndKeysResultsByNode() throws Exception
    {
        // Forty commands on node0 to node39, except index 7, which is named bad7, so exactly one
        // node must fail and the status must be non-zero.
        Command[] cmds = new Command[40];
        for (int i = 0; i < cmds.length; i++)
            cmds[i] = new NameCommand((i == 7 ? "bad" : "node") + i);

        ClusterResult res = new ClusterManager().submit(cmds);

        assertNotEquals(0, res.getStatus());
        assertEquals(Collections.singletonList("bad7"), res.getFailedNodes());
        for (int i = 0; i < cmds.length; i++)
        {
            String worker = (String) res.getResultOnNode(cmds[i].getNodeName()).getResult();
            // Each result, looked up by its node, must come from a thread whose name starts with
            // "Worker ", not from the calling thread.
            assertTrue(worker, worker.startsWith("Worker "));
        }
        // A single command that succeeds gives status 0.
        assertEquals(0, new ClusterManager().submit(new Command[]{new NameCommand("n")}).getStatus());
    }
}
