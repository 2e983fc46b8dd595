/*
 * Gives JSch a fixed password and never a passphrase, and sends JSch's messages to the cluster log
 * instead of to a user.
 */
package oracle.sysman.prov.remoteinterfaces.plugins;

import com.jcraft.jsch.UserInfo;

import oracle.sysman.prov.remoteinterfaces.logger.ClusterLogger;

/**
 * Answers JSch's prompts with the session password; no passphrase is known.
 */
class MyUserInfo implements UserInfo
{
    private String m_sPassword = null;

    MyUserInfo(String password)
    {
        m_sPassword = password;
    }

    public String getPassword()
    {
        return m_sPassword;
    }

    public boolean promptPassword(String message)
    {
        // Password authentication is tried only when a password was given; returning false makes
        // JSch skip it.
        return m_sPassword != null;
    }

    public String getPassphrase()
    {
        return null;
    }

    public boolean promptPassphrase(String message)
    {
        return false;
    }

    public boolean promptYesNo(String message)
    {
        // Answers yes to every confirmation JSch asks for, such as accepting an unknown host key.
        return true;
    }

    public void showMessage(String message)
    {
        ClusterLogger.log(message);
    }
}
