// Runs the command given first on the nodes named after it and prints each node's output;
// README.md gives the command line.
import java.util.Arrays;
import java.util.Iterator;

import oracle.sysman.prov.remoteinterfaces.exception.ClusterException;
import oracle.sysman.prov.remoteinterfaces.nativesystem.NativeSystem;
import oracle.sysman.prov.remoteinterfaces.nativesystem.SessionId;
import oracle.sysman.prov.remoteinterfaces.nativesystem.SystemFactory;
import oracle.sysman.prov.remoteinterfaces.nativesystem.UserPreferences;
import oracle.sysman.prov.remoteinterfaces.result.CommandResult;

/**
 * Needs at least one argument: the command first, then the node names.
 */
public class RunOnNodes
{
    public static void main(String[] args) throws Exception
    {
        // Keeps every argument after the first as a node name; for "uptime a b" nodes is {a, b}.
        // With no arguments, copyOfRange throws because index 1 is past the end of args.
        String[] nodes = Arrays.copyOfRange(args, 1, args.length);
        SessionId sessId = SessionId.getId("example");
        NativeSystem ns = SystemFactory.CreateNativeSystem(sessId);
        try
        {
            // The session has to be started on the nodes, as the current OS user, before a command
            // can run on them.
            ns.startup(sessId, nodes, System.getProperty("user.name"), null, new UserPreferences());
            Iterator results;
            try
            {
                // When some nodes fail, the ClusterException still carries each node's result, so
                // the catch below prints its message and then falls through to the same printing
                // loop.
                results = ns.runCmdOnNodes(sessId, args[0], null, null, nodes, true).getResults();
            }
            catch (ClusterException e)
            {
                System.out.println(e.getMessage());
                results = e.getCommandResults();
            }
            while (results.hasNext())
            {
                CommandResult res = (CommandResult) results.next();
                // Prints one line per node, for example "a ok: <output>" or "b failed: <output>".
                System.out.println(res.getNodeName() + " " + (res.getStatus() ? "ok" : "failed")
                                   + ": " + res.getOutStr());
            }
        }
        finally
        {
            // Shutdown is in finally so the session ends even when startup or the command throws.
            ns.shutdown(sessId);
        }
    }
}
