/*
 * Supplies German text for the runtime messages of the remote-interfaces code. The texts are error
 * messages keyed by PROV- codes, detail texts under symbolic keys, and a few status strings.
 * ResourceBundle.getBundle picks this class for a German locale and builds it through the
 * no-argument constructor. The ListResourceBundle base then calls getContents to fill its lookup
 * map. Callers fetch a text by key and fill its numbered placeholders with their own arguments;
 * the bundle holds no other state and does no formatting.
 */
package oracle.sysman.prov.remoteinterfaces.resources;

import java.util.ListResourceBundle;

/**
 * Subclassing ListResourceBundle means only getContents has to be written; the base class supplies
 * getObject, getString and getKeys from the returned pairs. The _de suffix is what ties the class
 * to German: the loader appends the locale's language code to the base name when it searches.
 * Renaming the class or moving it out of this package therefore stops it from being found for
 * German.
 */
public class RuntimeRes_de extends ListResourceBundle
{
  /**
   * The bundle loader creates the class reflectively and needs a public constructor with no
   * parameters, so this one must stay public and parameterless. It does no work because all
   * content lives in the static table.
   */
  public RuntimeRes_de()
  {
  }

  /**
   * The base class calls this lazily, on the first key lookup, and copies every pair into its own
   * hash map; later lookups read that map and do not call this again. A key the table lacks is
   * then sought in the parent bundle, if the loader set one. If no bundle in the chain has it,
   * getString throws MissingResourceException.
   */
  public Object[][] getContents()
  {
    // Returns the static array itself, not a copy, so every call and every instance sees the same
    // rows. An element changed through the returned array is changed for every later reader of it.
    return contents;
  }

  /**
   * Each row is a two-element pair of key and text, and both must be non-null, since the base
   * class rejects a null in either place while loading. Keys must be unique: loading puts each
   * pair into a map, so a repeated key keeps only its last text. Row order has no effect on
   * lookup. Placeholders are positional, not textual: COPY_TO_REMOTE prints {1} and {2} before
   * {0}, so the arguments (node, source file, target file) still land correctly in the German
   * sentence.
   */
  static final Object[][] contents = { {"S_ERROR_MSG_FORMAT", "{0}: {1}"}, 
      {"PROV-16000", "Die Datei {0} ist nicht vorhanden."}, 
      {"PROV-16001", "Der übergebene Parameter ist Null."}, 
      {"PROV-16017", "Der übergebene Parameter enthält Nullwerte."}, 
      { "PROV-16002",
        "Die Knoten \"{0}\" haben innerhalb von \"{1}\" Sekunden nicht auf Ping reagiert, ebenfalls nicht auf SSH und RSH" }, 
      {"PROV-16003", "Der Befehl \"{0}\" wurde nicht ausgeführt."}, 
      {"PROV-16004", "Der Befehl \"{0}\" wurde mit Code \"{1}\" beendet."}, 
      { "PROV-16005",
        "Die Pfade für Befehle können nicht geladen werden. Keine der Eigenschaftsdateien wurde gefunden. Einige der APIs können nicht richtig benutzt werden." }, 
      { "PROV-16006",
        "Die vom Client angeforderte Remote Shell {0} wird nicht erkannt " }, 
      { "INVALID_REMOTE_SHELL0",
        "Die vom Client angeforderte Remote Shell {0} wird nicht erkannt. Überprüfen Sie die angegebenen Pfade." }, 
      { "PROV-16007",
        "Der vom Client angeforderte Befehl Remote Copy {0} wird nicht erkannt" }, 
      { "PROV-16008",
        "Prüfung auf Setup für Ausführung von Remote-Befehlen war nicht erfolgreich." }, 
      { "SSH_SETUP_CHK_FAIL",
        "Prüfung auf Setup von SSH war auf Knoten {0} nicht erfolgreich." }, 
      { "REMOTE_SETUP_CHK_FAIL0",
        "Prüfung auf Setup für Ausführung von Remote-Befehlen war auf Knoten {0} nicht erfolgreich." }, 
      {"PROV-16018", "Der Befehl {0} war nicht erfolgreich."}, 
      { "PROV-16009",
        "Fehler beim Kopieren von Datei {0} auf {1} in Datei {2} auf {3}." }, 
      { "PROV-16010",
        "Die Remote Shell wurde bei der Ausführung des Befehls {0} mit Code \"{1}\" beendet." }, 
      { "PROV-16011",
        "Fehler bei der Ausführung des Befehls {0} auf Knoten {1}." }, 
      { "PROV-16037",
        "Fehler bei der Ausführung des Befehls {0} als Root auf Knoten {1}." }, 
      { "PROV-16056",
        "Fehler bei der Ausführung des Befehls {0} mit sudo auf Knoten {1}." }, 
      { "PROV-16012",
        "Fehler beim Extrahieren der Datei {0} in Verzeichnis {1} auf Knoten {2} mit Befehl {3}." }, 
      { "PROV-16013",
        "Fehler beim Kopieren von Verzeichnis {0} auf Knoten {1}." }, 
      { "PROV-16014",
        "Fehler beim Erstellen von Verzeichnis {0} auf Knoten {1}." }, 
      { "PROV-16015",
        "Fehler beim Löschen von Verzeichnis {0} aus Knoten {1}." }, 
      { "PROV-16022", "Fehler beim Löschen von Datei {0} aus Knoten {1}." }, 
      { "PROV-16016",
        "Fehler beim Prüfen, ob {0} auf Knoten {1} vorhanden ist." }, 
      { "PROV-16019",
        "{0} ist nicht vorhanden oder hat keine Schreibberechtigung." }, 
      { "PROV-16020",
        "{0} ist nicht vorhanden oder hat keine Leseberechtigung." }, 
      { "PROV-16021",
        "Keine der Remote Shells, RSH oder SSH, ist vorhanden. \n 1. Prüfen Sie, ob eine der Shells installiert ist. \n 2. Prüfen Sie, ob der angegebene Pfad korrekt ist." }, 
      {"PROV-16023",
        "In {0} auf Knoten {1} verfügbarer freier Speicherplatz kann nicht abgerufen werden."}, 
      { "ERROR_FREE_SPACE0",
        "Outstream hat < 4 Spalten. Verfügbarer freier Speicherplatz konnte nicht abgerufen werden." }, 
      { "ERROR_FREE_SPACE1",
        "Outstream hat < 2 Zeilen. Verfügbarer freier Speicherplatz konnte nicht abgerufen werden." }, 
      { "PROV-16024",
        "Knotenliste {0} enthielt {1} Knoten, erforderliche Mindestanzahl von Knoten ist {2}" }, 
      {"PROV-16025", "In Verzeichnis {0} konnte keine Datei erstellt werden"}, 
      {"PROV-16026", "I/O bei Datei {0} nicht erfolgreich"},
      {"PROV-16027",
        "Tests auf Benutzeräquivalenz nicht erfolgreich für Knoten {0}."},
      {"LOCALHOST", "localhost"},
      { "PROV-16028",
        "Fehler beim Erstellen der Pfade, die in Datei {0} auf Knoten {1} angegeben werden." }, 
      { "PROV-16029",
        "Fehler beim Entfernen der Pfade, die in Datei {0} auf Knoten {1} angegeben werden." }, 
      { "PROV-16030",
        "Fehler beim Verschieben von {0} in {1} auf Knoten {2}." }, 
      { "PROV-16032",
        "Fehler beim Erstellen von Symlink {0} in {1} auf Knoten {2}." }, 
      { "PROV-16031",
        "Der Pfad {0} kann nicht von Knoten {1} gemeinsam verwendet werden." }, 
      { "ERROR_SHARED_DEVICE0",
        "Fehler beim Testen, ob {0} auf Knoten {1} gemeinsam verwendet wird." }, 
      {"PROV-16033",
        "Die Datei {0} ist ungültig. Sie enthält {1} relative und {2} absolute Pfade. Geben Sie nur absolute oder nur relative Pfade an."},
      { "PROV-10000",
        "Aktive CRS-Version kann nicht abgerufen werden." }, 
      { "GET_CRS_ACTIVE_VERSION_FAIL0",
        "Versionszeichenfolge kann nicht aus Befehlsausgabe abgerufen werden." }, 
      { "PROV-10001",
        "CRS-Softwareversion kann nicht abgerufen werden." }, 
      { "GET_CRS_SOFTWARE_VERSION_FAIL0",
        "Versionszeichenfolge kann nicht aus Befehlsausgabe abgerufen werden." }, 
      {"PROV-10002", "Hostname für Knoten \"{0}\" konnte nicht abgerufen werden."}, 
      {"PROV-10003", "Kein lokaler Knotenname gefunden."}, 
      {"NO_LOCAL_NODE_NAME0",
        "Der lokale Knotenname kann nicht aus der Befehlsausgabe abgerufen werden."}, 
      {"PROV-10004", "Knotennamen für dieses Cluster konnten nicht abgerufen werden."}, 
      { "NO_NODE_NAMES0",
        "Knotennamen konnten nicht aus Befehlsausgabe abgerufen werden." }, 
      {"PROV-10005", "Virtuelle IP für Knoten \"{0}\" konnte nicht abgerufen werden."}, 
      { "GET_NODE_VIP_FAIL0",
        "Virtuelle IP konnte nicht aus Befehlsausgabe abgerufen werden." }, 
      {"PROV-10006", "Privater Oracle-Name für Knoten \"{0}\" konnte nicht abgerufen werden."}, 
      { "GET_ORACLE_PRIVATE_NAME_FAIL0",
        "Privater Oracle-Name konnte nicht aus Befehlsausgabe abgerufen werden." }, 
      {"PROV-10007", "Privater Name für Knoten \"{0}\" konnte nicht abgerufen werden."}, 
      { "GET_PRIVATE_NODE_NAME_FAIL0",
        "Beide Dateien sind nicht vorhanden: {0}, {1}." },
      {"PROV-10008",
        "Fehler beim Prüfen, ob CSS für Einzelinstanz- oder Mehrfachinstanz-RAC-Umgebung auf Knoten \"{0}\" konfiguriert ist."},
      { "PROV-16035",
        "Inhalt von Verzeichnis \"{0}\" auf Knoten \"{1}\" konnte nicht aufgelistet werden." }, 
      { "PROV-16036",
        "Fehler beim Erstellen des Archivs." }, 
      { "PROV-16038",
        "Fehler beim Abrufen der Zeit auf Knoten {0}." }, 
      { "PROV-13000", "\"{0}\"-Thread wurde unterbrochen."},
      {"ERROR_SSH_ARGS",
       "Befehle können nicht mit SSH ausgeführt werden. Eine der folgenden Angaben ist erforderlich: \n (Benutzername, Kennwort), (Benutzername, Speicherort der Schlüsseldatei, Schlüssel-Passphrase)"},
      { "COPY_TO_REMOTE",
       "Kopieren der Datei {1} auf lokalem Knoten in {2} auf Knoten {0}." },
      { "COPY_TO_LOCAL",
       "Kopieren der Datei {1} auf Knoten {0} in {2} auf lokalem Knoten." },
      { "PROV-16034", 
       "Entweder ist der Speicherort \"{0}\" nicht vorhanden oder ist kein Verzeichnis." },
      { "PROV-16039", 
       "Keine Pfaddateien für Plattform-ID \"{0}\" angegeben." },
      { "PLATFORM_NOT_FOUND1",
        "Keine Pfaddateien für Plattform auf Knoten \"{0}\" angegeben." },
      { "PROV-16040",
        "SSH-Server kann auf den Knoten {0} nicht gefunden werden, die auf Port {1} horchen." },
      { "PROV-16041",
        "RSH-Server kann auf den Knoten {0} nicht gefunden werden, die auf Port {1} horchen." },
      { "PROV-16042",
        "API ohne Hochfahren auf Remote Interfaces Layer aufgerufen." },
      { "PROV-16043",
        "Systemeigenschaft oracle.installer.oui_loc nicht festgelegt" },
      { "PROV-16044",
        "Verschlüsseltes Kennwort scheint falsch zu sein" },
      { "PROV-16045",
        "Keine Public oder Private Keys auf Knoten {0} vorhanden." },
      { "PROV-16046",
        "Sperre auf Knoten {0} für Sperrverzeichnis {1} kann nicht zugeteilt werden." },
      { "PROV-16047",
        "Sperre auf Knoten {0} für Sperrdatei {1} kann nicht aufgehoben werden." },
      { "PROV-16048",
        "Leere Zeichenfolge übergeben" },
      { "PROV-16049",
        "oracle.sysman.prov.PathsPropertiesLoc zeigt nicht auf Eigenschaftsdateien" },
      { "PROV-16055",
        "oracle.sysman.prov.RemotePathsPropertiesLoc zeigt nicht auf Property-Dateien" },
      {"PROV-16051", "Plug-in {0} ist nicht im Classpath verfügbar."},
      {"PROV-16050", "Plug-in {0} ist nicht mit den Remote-Schnittstellen kompatibel"},
      {"PROV-16052", "Benutzername und Kennwort wurden nicht festgelegt"},
      {"PROV-16053", "Constants.PATH_PROPERTIES_LOC oder OiicSystemPropertyConstants.LIBRARY_LOC verweisen nicht auf RemoteCommandWMI.dll"},
      {"PROV-16054", "Constants.WIN_WIN_PLUGIN_SERVICE_PATH verweist nicht auf RemoteExec.exe"},
      {"PROV-17000",
       "Diese API wird auf der lokalen Plattform nicht unterstützt."}
                                    };

}
