package oracle.sysman.prov.remoteinterfaces.plugins;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.prov.remoteinterfaces.logger.ClusterLogger;
import oracle.sysman.prov.remoteinterfaces.nativesystem.Constants;

/**
 * Runs a command as a local process, without a shell: writes the input lines to its stdin and
 * gathers its stdout, its stderr lines and its exit value. A null env inherits this process's
 * environment.
 */
class RuntimeExec implements Constants
{
    private String[] m_cmd = null;
    private String[] m_input = null;
    private String[] m_env = null;
    /**
     * Stays -1 when the process could not start or the wait was interrupted. Otherwise it holds
     * the process's exit value.
     */
    private int m_exitValue = -1;
    private String m_output = "";
    private List m_errors = new ArrayList();

    RuntimeExec(String[] cmd, String[] input, String[] env)
    {
        m_cmd = cmd;
        m_input = input;
        m_env = env;
    }

    /**
     * Runs the process to its end. Returns non-zero only when it could not be run at all.
     */
    int runCommand()
    {
        final Process process;
        try
        {
            process = Runtime.getRuntime().exec(m_cmd, m_env);
        }
        catch (IOException e)
        {
            ClusterLogger.log(e);
            return 1;
        }
        // Stderr is drained on its own thread while stdout is read below. If one thread read both,
        // a process that fills the stderr pipe would block and stdout would never end.
        Thread errReader = new Thread()
        {
            public void run()
            {
                m_errors = readLines(process.getErrorStream());
            }
        };
        errReader.start();
        try
        {
            OutputStream out = process.getOutputStream();
            // A null input writes nothing, but stdin is still closed below.
            for (int i = 0; m_input != null && i < m_input.length; i++)
            {
                out.write((m_input[i] + "\n").getBytes());
            }
            // Closing stdin gives end of input to a process that reads until it ends. Without this
            // close, such a process never exits.
            out.close();
        }
        catch (IOException e)
        {
            // the process ended without reading its input
            ClusterLogger.log(e.toString(), ClusterLogger.LOG_FINE);
        }
        StringBuffer buffer = new StringBuffer();
        List lines = readLines(process.getInputStream());
        // the lines are joined without a separator after the last, so a one-line output is the line
        for (int i = 0; i < lines.size(); i++)
        {
            buffer.append(i > 0 ? LINE_SEPARATOR : "").append(lines.get(i));
        }
        m_output = buffer.toString();
        try
        {
            // The join comes first, so m_errors holds every stderr line before anyone reads it.
            // The exit value is waited for only after stdout has reached its end.
            errReader.join();
            // A non-zero exit still returns 0 from this method; callers must check getExitValue.
            m_exitValue = process.waitFor();
        }
        catch (InterruptedException e)
        {
            // The interrupted process is killed, and m_exitValue is left at -1.
            process.destroy();
            return 1;
        }
        return 0;
    }

    /**
     * Starts the process and returns at once; its output is not read.
     */
    int runCmdWithoutWait()
    {
        ProcessBuilder builder = new ProcessBuilder(m_cmd);
        if (m_env != null)
        {
            // A given env replaces the whole inherited environment, as exec with a non-null env
            // does.
            builder.environment().clear();
            for (int i = 0; i < m_env.length; i++)
            {
                // Each entry must hold '='. The split is at the first one, so "A=b=c" sets A to
                // "b=c".
                int idx = m_env[i].indexOf('=');
                builder.environment().put(m_env[i].substring(0, idx), m_env[i].substring(idx + 1));
            }
        }
        // Nobody reads this process's output, so it is discarded and cannot fill a pipe and block
        // the process.
        builder.redirectOutput(ProcessBuilder.Redirect.DISCARD);
        builder.redirectError(ProcessBuilder.Redirect.DISCARD);
        try
        {
            // Stdin is closed at once, so the process sees end of input if it reads it.
            builder.start().getOutputStream().close();
        }
        catch (IOException e)
        {
            // A start failure is thrown rather than returned as a code.
            throw new IllegalStateException(e.toString());
        }
        return 0;
    }

    /**
     * Reads to end of stream. On an IOException it returns the lines read so far, so the list may
     * be partial or empty.
     */
    private static List readLines(InputStream in)
    {
        List lines = new ArrayList();
        try
        {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String line = null;
            while ((line = reader.readLine()) != null)
            {
                lines.add(line);
            }
            reader.close();
        }
        catch (IOException e)
        {
            ClusterLogger.log(e);
        }
        return lines;
    }

    int getExitValue()
    {
        return m_exitValue;
    }

    String getOutputString()
    {
        return m_output;
    }

    String[] getError()
    {
        return (String[]) m_errors.toArray(new String[m_errors.size()]);
    }

    String getErrorString()
    {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < m_errors.size(); i++)
        {
            // Every line, the last included, is followed by a separator. For ["a", "b"] the result
            // is "a" + sep + "b" + sep, unlike the joined stdout.
            buffer.append(m_errors.get(i)).append(LINE_SEPARATOR);
        }
        return buffer.toString();
    }
}
