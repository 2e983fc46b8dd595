/*
 * Supplies Spanish text for the same runtime messages of the remote-interfaces code, under the
 * same key set as the other locale bundles. The key set pairs PROV- error codes with symbolic
 * detail keys and status strings. ResourceBundle.getBundle selects this class for a Spanish
 * locale, instantiates it, and lets the ListResourceBundle base read getContents into a map on
 * first use. Callers look up a text by key and supply arguments for its {n} placeholders. The
 * class keeps no state beyond the static table.
 */
package oracle.sysman.prov.remoteinterfaces.resources;

import java.util.ListResourceBundle;

/**
 * The _es suffix is how the resource loader matches this class to Spanish, by appending the
 * locale's language code to the base name. The package and base name must therefore stay aligned
 * with the other bundles of the family. Only getContents needs implementing; the inherited methods
 * answer every lookup from its pairs.
 */
public class RuntimeRes_es extends ListResourceBundle
{
  /**
   * The loader instantiates bundle classes reflectively through a public constructor with no
   * parameters, so this constructor has to remain public and without parameters. It is empty
   * because all content is the static table.
   */
  public RuntimeRes_es()
  {
  }

  /**
   * The base class invokes this once, when the first key is requested, and copies the pairs into
   * its own hash map. A key absent here falls through to the parent bundle, if the loader assigned
   * one, and otherwise getString throws MissingResourceException. Keeping the same keys as the
   * German table therefore decides whether a Spanish user sees Spanish text or the parent's text.
   */
  public Object[][] getContents()
  {
    // Hands back the shared static array rather than a copy, so all instances and callers see the
    // very same rows. Any element replaced through the returned array is replaced for everyone who
    // reads it afterwards.
    return contents;
  }

  /**
   * Rows are pairs of a non-null key and non-null text; the base class rejects a null in either
   * position when loading. A duplicated key would leave only the last text in the map.
   * S_ERROR_MSG_FORMAT joins two arguments with a colon and a space: with "PROV-16000" and "El
   * archivo /tmp/x no existe." it yields "PROV-16000: El archivo /tmp/x no existe.". Placeholders
   * index the argument array, so PROV-16031 can name the nodes {1} before the path {0} and still
   * use the German argument order.
   */
  static final Object[][] contents = { {"S_ERROR_MSG_FORMAT", "{0}: {1}"}, 
      {"PROV-16000", "El archivo {0} no existe."}, 
      {"PROV-16001", "El parámetro transferido es nulo."}, 
      {"PROV-16017", "El parámetro transferido contiene valores nulos."}, 
      { "PROV-16002",
        "Los nodos \"{0}\" no han respondido al ping en \"{1}\" segundos, ni a SSH y RSH" }, 
      {"PROV-16003", "No se ha ejecutado el comando \"{0}\"."}, 
      {"PROV-16004", "El comando \"{0}\" ha terminado con el código \"{1}\"."}, 
      { "PROV-16005",
        "No se han podido cargar las rutas de acceso para los comandos. No se ha encontrado ninguno de los archivos de propiedades. Algunas API no funcionarán." }, 
      { "PROV-16006",
        "No se reconoce el shell remoto {0} solicitado por el cliente " }, 
      { "INVALID_REMOTE_SHELL0",
        "No se reconoce el shell remoto {0} solicitado por el cliente. Verifique las rutas de acceso especificadas." }, 
      { "PROV-16007",
        "No se reconoce el comando de copia remota {0} solicitado por el cliente" }, 
      {"PROV-16008", "Fallo al comprobar la configuración de ejecución del comando remoto."}, 
      { "SSH_SETUP_CHK_FAIL",
        "Fallo al comprobar la configuración de ssh en el nodo {0}." }, 
      { "REMOTE_SETUP_CHK_FAIL0",
        "Fallo al comprobar la configuración de ejecución del comando remoto en los nodos {0}." }, 
      {"PROV-16018", "Fallo del comando {0}."}, 
      { "PROV-16009",
        "Error al copiar el archivo {0} de {1} en el archivo {2} de {3}." }, 
      { "PROV-16010",
        "Al ejecutar el comando {0}, el shell remoto se ha cerrado con el código \"{1}\"." }, 
      { "PROV-16011",
        "Error al ejecutar el comando {0} en los nodos {1}." }, 
      { "PROV-16037",
        "Error al ejecutar el comando {0} como raíz en los nodos {1}." }, 
      { "PROV-16056",
        "Error al ejecutar el comando {0} con sudo en los nodos {1}." }, 
      { "PROV-16012",
        "Error al extraer el archivo {0} en el directorio {1} del nodo {2}, con el comando {3}." }, 
      { "PROV-16013",
        "Error al copiar el directorio {0} en los nodos {1}." }, 
      { "PROV-16014",
        "Error al crear el directorio {0} en los nodos {1}." }, 
      { "PROV-16015",
        "Error al suprimir el directorio {0} de los nodos {1}." }, 
      { "PROV-16022", "Error al suprimir el archivo {0} de los nodos {1}." }, 
      { "PROV-16016",
        "Error al comprobar si existe {0} en el nodo {1}." }, 
      { "PROV-16019",
        "{0} no existe o no tiene permisos de escritura." }, 
      { "PROV-16020",
        "{0} no existe o no tiene permisos de lectura." }, 
      { "PROV-16021",
        "No está presente ninguno de los shell remotos, rsh o ssh. \n 1. Compruebe si está instalado cualquiera de ellos. \n 2. Compruebe si la ruta de acceso especificada es correcta." }, 
      { "PROV-16023",
        "No se ha podido obtener espacio libre disponible en {0} en el nodo {1}." }, 
      { "ERROR_FREE_SPACE0",
        "El flujo de salida tiene menos de 4 columnas. No se ha podido obtener el espacio libre disponible" }, 
      { "ERROR_FREE_SPACE1",
        "El flujo de salida tiene menos de 2 líneas. No se ha podido obtener el espacio libre disponible" }, 
      { "PROV-16024",
        "La lista de nodos {0} contenía {1} nodos. El número mínimo de nodos necesario es {2}" }, 
      {"PROV-16025", "Fallo al crear un archivo en el directorio {0}"}, 
      {"PROV-16026", "Fallo al realizar entradas y salidas en el archivo {0}"}, 
      {"PROV-16027",
        "Fallo de pruebas de equivalencia de usuarios para los nodos {0}."}, 
      {"LOCALHOST", "host local"}, 
      { "PROV-16028",
        "Error al crear las rutas de acceso especificadas en el archivo {0} en los nodos {1}." }, 
      { "PROV-16029",
        "Error al eliminar las rutas de acceso especificadas en el archivo {0} en los nodos {1}." }, 
      { "PROV-16030",
        "Error al mover el archivo{0} a {1} en el nodo {2}." }, 
      { "PROV-16032",
        "Error al crear el symlink {0} para {1} en el nodo {2}." }, 
      { "PROV-16031",
        "Los nodos {1} no pueden compartir la ruta de acceso {0}." }, 
      { "ERROR_SHARED_DEVICE0",
        "Error al comprobar si {0} está compartido en el nodo {1}." }, 
      {"PROV-16033",
        "El archivo {0} no es válido. Contiene {1} rutas de acceso relativas y {2} rutas de acceso absolutas. Especifique que las rutas de acceso sean todas absolutas o todas relativas."},
      { "PROV-10000",
        "No se ha podido obtener la versión activa de CRS." }, 
      { "GET_CRS_ACTIVE_VERSION_FAIL0",
        "No se ha podido obtener la cadena de versión de la salida del comando." }, 
      { "PROV-10001",
        "No se ha podido obtener la versión del software de CRS." }, 
      { "GET_CRS_SOFTWARE_VERSION_FAIL0",
        "No se ha podido obtener la cadena de versión de la salida del comando." }, 
      {"PROV-10002", "Fallo al recuperar el nombre de host para el nodo \"{0}\"."}, 
      {"PROV-10003", "No se ha encontrado ningún nombre de nodo local."}, 
      { "NO_LOCAL_NODE_NAME0",
        "No se ha podido obtener el nombre de nodo local de la salida del comando." }, 
      {"PROV-10004", "No se han podido recuperar los nombres de nodo para este cluster."}, 
      { "NO_NODE_NAMES0",
        "No se han podido obtener nombres de nodo de la salida del comando." }, 
      {"PROV-10005", "Fallo al recuperar IP virtual para el nodo \"{0}\"."}, 
      { "GET_NODE_VIP_FAIL0",
        "No se ha podido obtener la IP virtual de la salida del comando." }, 
      {"PROV-10006", "Fallo al recuperar el nombre privado de Oracle para el nodo \"{0}\"."}, 
      { "GET_ORACLE_PRIVATE_NAME_FAIL0",
        "No se ha podido obtener el nombre privado de Oracle de la salida del comando." }, 
      {"PROV-10007", "Fallo al recuperar el nombre privado para el nodo \"{0}\"."}, 
      { "GET_PRIVATE_NODE_NAME_FAIL0",
        "No existe ninguno de los dos archivos: {0}, {1}." },
      {"PROV-10008",
        "Error al comprobar si CSS está configurado para el entorno RAC de una sola instancia o de varias instancias en el nodo \"{0}\"."},
      { "PROV-16035",
        "Fallo al mostrar el contenido del directorio \"{0}\" en el nodo \"{1}\"." }, 
      {"PROV-16036", "Error al crear el archivo."}, 
      { "PROV-16038",
        "Error al obtener el tiempo en el nodo {0}." }, 
      { "PROV-13000", "Se ha interrumpido el thread \"{0}\"."},
      {"ERROR_SSH_ARGS",
       "No se puede ejecutar comandos con ssh. Especifique una de las siguientes combinaciones: \n (nombre de usuario, contraseña), (nombre de usuario, ubicación de archivo de claves, contraseña de clave)"},
      { "COPY_TO_REMOTE",
       "Copiar el archivo {1} del nodo local en {2} en el nodo {0}." },
      { "COPY_TO_LOCAL",
       "Copiar el archivo {1} del nodo {0} en {2} en el nodo local." },
      { "PROV-16034", 
       "La ubicación \"{0}\" no existe o no es un directorio." },
      { "PROV-16039", 
       "No se han especificado archivos de ruta de acceso para el identificador de plataforma \"{0}\"." },
      { "PLATFORM_NOT_FOUND1",
        "No se han especificado archivos de ruta de acceso para la plataforma en los nodos \"{0}\"." },
      { "PROV-16040",
        "No se ha encontrado el servidor SSH en los nodos {0}, al recibir en el puerto {1}." },
      { "PROV-16041",
        "No se ha encontrado el servidor RSH en los nodos {0}, al recibir en el puerto {1}." },
      { "PROV-16042",
        "API llamada sin inicio en la capa de interfaces remotas." },
      { "PROV-16043",
        "La propiedad del sistema oracle.installer.oui_loc no está definida" },
      { "PROV-16044",
        "La contraseña oculta parece ser incorrecta" },
      { "PROV-16045",
        "No hay claves públicas o privadas en el nodo {0}." },
      { "PROV-16046",
        "No se puede obtener el bloqueo en el nodo {0} para la ubicación de bloqueo {1}." },
      { "PROV-16047",
        "No se puede desbloquear en el nodo {0} para el archivo de bloqueo {1}." },
      { "PROV-16048",
        "Cadena vacía transferida" },
      { "PROV-16049",
        "oracle.sysman.prov.PathsPropertiesLoc no se ha definido para apuntar a los archivos de propiedades" },
      { "PROV-16055",
        "oracle.sysman.prov.RemotePathsPropertiesLoc no está definido para apuntar a los archivos de propiedades" },
      {"PROV-16051", "El plugin {0} no está disponible en la ruta de acceso de la clase "},
      {"PROV-16050", "El plugin {0} no es compatible con las interfaces remotas "},
      {"PROV-16052", "El usuario y la contraseña no están definidos "},
      {"PROV-16053", "Constants.PATH_PROPERTIES_LOC o OiicSystemPropertyConstants.LIBRARY_LOC no está definido para que apunte a RemoteCommandWMI.dll "},
      {"PROV-16054", "Constants.WIN_WIN_PLUGIN_SERVICE_PATH no está definido para que apunte a RemoteExec.exe"},
      {"PROV-17000",
       "Esta API no está soportada en la plataforma local."}
                                    };

}
