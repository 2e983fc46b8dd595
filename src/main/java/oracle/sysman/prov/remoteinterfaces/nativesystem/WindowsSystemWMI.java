package oracle.sysman.prov.remoteinterfaces.nativesystem;

import oracle.sysman.prov.remoteinterfaces.exception.FatalException;

/**
 * The local Windows system when remoteinterfaces_config.properties asks for WMI; it works as
 * WindowsSystem does.
 */
public class WindowsSystemWMI extends WindowsSystem
{
    /**
     * Both constructors pass their arguments unchanged to WindowsSystem.
     */
    WindowsSystemWMI(SessionId sessId) throws FatalException { super(sessId); }
    WindowsSystemWMI(SessionId sessId, int platId) throws FatalException { super(sessId, platId); }
}
