/*
 * Supplies French texts for the remote-interface runtime messages as a
 * java.util.ListResourceBundle, so that ResourceBundle lookups under a French locale find them by
 * key. The keys are either codes such as PROV-16000 or symbolic names such as SSH_SETUP_CHK_FAIL,
 * and each maps to one String. The {n} placeholders follow java.text.MessageFormat syntax. Under
 * that syntax a doubled apostrophe, as in n''existe, prints as one apostrophe, while a lone one
 * would open quoted text. S_ERROR_MSG_FORMAT joins two values: formatting it with "PROV-16000" and
 * "Le fichier /tmp/a n'existe pas." gives "PROV-16000: Le fichier /tmp/a n'existe pas.".
 */
package oracle.sysman.prov.remoteinterfaces.resources;

import java.util.ListResourceBundle;

/**  
 * RuntimeRes_fr
 *
 * <p>
 * is the French locale Resource Bundle.
 * 
 */
public class RuntimeRes_fr extends ListResourceBundle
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
        return contents;
    }

    /** the resources */
    static final Object contents[][] = {

        { "S_ERROR_MSG_FORMAT",
        "{0}: {1}"
        },

        { "PROV-16000",
        "Le fichier {0} n''existe pas."
        },

        { "PROV-16001",
        "Le param\u00e8tre transmis est NULL."
        },

        { "PROV-16017",
        "Le param\u00e8tre transmis contient des valeurs NULL."
        },

        { "PROV-16002",
          "Les noeuds \"{0}\" n''ont pas r\u00e9pondu \u00e0 la commande ping dans un d\u00e9lai de \"{1}\" secondes, ni \u00e0 ssh ni \u00e0 rsh." 
        },

        {"PROV-16003",
        "La commande \"{0}\" n''a pas \u00e9t\u00e9 ex\u00e9cut\u00e9e."
        },
        
        { "PROV-16004",
          "La commande \"{0}\" s''est ferm\u00e9e avec le code \"{1}\"."
        },

        { "PROV-16005",
          "Impossible de charger les chemins des commandes. Aucun fichier de propri\u00e9t\u00e9s n'a \u00e9t\u00e9 trouv\u00e9. Certaines API ne fonctionneront pas."
        },
        { "PROV-16006",
          "Le shell distant {0} demand\u00e9 par le client n''est pas reconnu "
        },
        { "INVALID_REMOTE_SHELL0",
          "Le shell distant {0} demand\u00e9 par le client n''est pas reconnu. V\u00e9rifiez les chemins indiqu\u00e9s."
        },
        { "PROV-16007",
          "La commande de copie distante {0} demand\u00e9e par le client n''est pas reconnue"
        },
        { "PROV-16008",
          "Echec de la recherche de configuration d'ex\u00e9cution de commande distante."
        },
        { "SSH_SETUP_CHK_FAIL",
          "Echec de la recherche de configuration de SSH sur le noeud {0}."
        },
        { "REMOTE_SETUP_CHK_FAIL0",
          "Echec de la recherche de configuration d''ex\u00e9cution de commande distante sur les noeuds {0}."
        },
        { "PROV-16018",
          "Echec de la commande {0}."
        },
        { "PROV-16009",
          "Erreur lors de la copie du fichier {0} sur {1} vers le fichier {2} sur {3}."
        },
        { "PROV-16010",
          "Le shell distant, lors de l''ex\u00e9cution de la commande {0}, s''est ferm\u00e9 avec le code \"{1}\"."
        },
        { "PROV-16011",
          "Erreur lors de l''ex\u00e9cution de la commande {0} sur les noeuds {1}."
        },
        { "PROV-16037",
          "Erreur lors de l''ex\u00e9cution de la commande {0} en tant qu''utilisateur root sur les noeuds {1}."
        },
        { "PROV-16056",
          "Erreur lors de l''ex\u00e9cution de la commande {0} avec sudo sur les noeuds {1}."
        },
        { "PROV-16012",
          "Erreur lors de l''extraction du fichier {0} vers le r\u00e9pertoire {1} sur le noeud {2} \u00e0 l''aide de la commande {3}."
        },
        { "PROV-16013",
          "Erreur lors de la copie du r\u00e9pertoire {0} vers les noeuds {1}."
        },
        { "PROV-16014",
          "Erreur lors de la cr\u00e9ation du r\u00e9pertoire {0} sur les noeuds {1}."
        },
        { "PROV-16015",
          "Erreur lors de la suppression du r\u00e9pertoire {0} sur les noeuds {1}."
        },
        { "PROV-16022",
          "Erreur lors de la suppression du fichier {0} sur les noeuds {1}."
        },
        { "PROV-16016",
          "Erreur lors de la v\u00e9rification de l''existence de {0} sur le noeud {1}."
        },
        { "PROV-16019",
          "{0} n''existe pas ou n''est associ\u00e9 \u00e0 aucun droit d''acc\u00e8s en \u00e9criture."
        },
        { "PROV-16020",
          "{0} n''existe pas ou n''est associ\u00e9 \u00e0 aucun droit d''acc\u00e8s en lecture."
        },
        { "PROV-16021",
          "Aucun des shells distants (rsh ou ssh) n'est pr\u00e9sent. \n 1. V\u00e9rifiez si l'un des shells est install\u00e9. \n 2. V\u00e9rifiez si le chemin indiqu\u00e9 est correct."
        },
        { "PROV-16023",
          "Impossible d''obtenir l''espace libre disponible dans {0} sur le noeud {1}."
        },
        { "ERROR_FREE_SPACE0",
          "Le flux de sortie comporte moins de 4 colonnes. Impossible d'obtenir l'espace libre disponible"
        },
        { "ERROR_FREE_SPACE1",
          "Le flux de sortie comporte moins de 2 lignes. Impossible d'obtenir l'espace libre disponible"
        },
        { "PROV-16024",
          "La liste de noeuds {0} contenait {1} noeuds ; le nombre minimal de noeuds obligatoire est {2}"
        },
        { "PROV-16025",
          "Echec de la cr\u00e9ation d''un fichier dans le r\u00e9pertoire {0}"
        },
        { "PROV-16026",
          "Echec de l''op\u00e9ration d''E/S sur le fichier {0}"
        },
        { "PROV-16027",
          "Echec des tests d''\u00e9quivalence utilisateur pour les noeuds {0}."
        },
        { "LOCALHOST",
          "localhost"
        },
        { "PROV-16028",
          "Erreur lors de la cr\u00e9ation des chemins indiqu\u00e9s dans le fichier {0} sur les noeuds {1}."
        },
        { "PROV-16029",
          "Erreur lors de la suppression des chemins indiqu\u00e9s dans le fichier {0} sur les noeuds {1}."
        },
        { "PROV-16030",
          "Erreur lors du d\u00e9placement du fichier {0} vers {1} sur le noeud {2}."
        },
        { "PROV-16032",
          "Erreur lors de la cr\u00e9ation du lien symbolique {0} vers {1} sur le noeud {2}."
        },
        { "PROV-16031",
          "Le chemin {0} ne peut pas \u00eatre partag\u00e9 par les noeuds {1}."
        },
        { "ERROR_SHARED_DEVICE0",
          "Erreur lors de la v\u00e9rification du partage de l''\u00e9l\u00e9ment {0} sur le noeud {1}."
        },
        { "PROV-16033",
          "Le fichier {0} n''est pas valide. Il contient {1} chemins relatifs et {2} chemins absolus. Indiquez uniquement des chemins absolus ou uniquement des chemins relatifs."
        },

        { "PROV-10000",
          "Impossible d'obtenir la version active de CRS."
        },
        { "GET_CRS_ACTIVE_VERSION_FAIL0",
          "Impossible d'obtenir la cha\u00eene de version \u00e0 partir de la sortie de commande."
        },
        { "PROV-10001",
          "Impossible d'obtenir la version du logiciel CRS."
        },
        { "GET_CRS_SOFTWARE_VERSION_FAIL0",
          "Impossible d'obtenir la cha\u00eene de version \u00e0 partir de la sortie de commande."
        },
        { "PROV-10002",
          "Echec de l''extraction du nom d''h\u00f4te pour le noeud \"{0}\"."
        },
        { "PROV-10003",
          "Aucun nom de noeud local trouv\u00e9."
        },
        { "NO_LOCAL_NODE_NAME0",
          "Impossible d''obtenir le nom du noeud local \u00e0 partir de la sortie de commande."
        },
        { "PROV-10004",
          "Les noms de noeud pour ce cluster n'ont pas pu \u00eatre extraits."
        },
        { "NO_NODE_NAMES0",
          "Impossible d'obtenir les noms de noeud \u00e0 partir de la sortie de commande."
        },
        { "PROV-10005",
          "Echec de l''extraction de l''adresse IP virtuelle pour le noeud \"{0}\"."
        },
        { "GET_NODE_VIP_FAIL0",
          "Impossible d'obtenir l'adresse IP virtuelle \u00e0 partir de la sortie de commande."
        },
        { "PROV-10006",
          "Echec de l''extraction du nom priv\u00e9 Oracle pour le noeud \"{0}\"."
        },
        { "GET_ORACLE_PRIVATE_NAME_FAIL0",
          "Impossible d'obtenir le nom priv\u00e9 Oracle \u00e0 partir de la sortie de commande."
        },
        { "PROV-10007",
          "Echec de l''extraction du nom priv\u00e9 pour le noeud \"{0}\"."
        },
        { "GET_PRIVATE_NODE_NAME_FAIL0",
          "Les deux fichiers suivants n''existent pas : {0}, {1}."
        },
        { "PROV-10008",
          "Erreur lors de la v\u00e9rification de la configuration de CSS pour l''environnement RAC mono-instance ou multi-instance sur le noeud \"{0}\"."
        },
        { "PROV-16035",
          "Impossible d''\u00e9num\u00e9rer le contenu du r\u00e9pertoire \"{0}\" sur le noeud \"{1}\"."
        },
        { "PROV-16036",
          "Erreur lors de la cr\u00e9ation de l'archive."
        },
        { "PROV-16038",
          "Erreur lors de l''obtention du temps sur le noeud {0}."
        },
        { "PROV-13000",
          "Thread \"{0}\" interrompu."
        },
        { "ERROR_SSH_ARGS",
          "Impossible d'ex\u00e9cuter des commandes avec SSH. Indiquez l'une des combinaisons suivantes : \n (nom utilisateur, mot de passe), (nom utilisateur, emplacement du fichier de cl\u00e9, phrase secr\u00e8te de cl\u00e9)"
        },
        { "COPY_TO_REMOTE",
          "Copiez le fichier {1} du noeud local vers {2} sur le noeud {0}."
        },
        { "COPY_TO_LOCAL",
          "Copiez le fichier {1} du noeud {0} vers {2} sur le noeud local."
        },
        { "PROV-16034",
          "L''emplacement \"{0}\" n''existe pas ou n''est pas un r\u00e9pertoire."
        },
        { "PROV-16039",
          "Aucun fichier de chemin n''a \u00e9t\u00e9 indiqu\u00e9 pour l''ID de plate-forme \"{0}\"."
        },
        { "PLATFORM_NOT_FOUND1",
          "Aucun fichier de chemin n''a \u00e9t\u00e9 indiqu\u00e9 pour la plate-forme sur les noeuds \"{0}\"."
        },
        { "PROV-16040", 
          "Le serveur SSH est introuvable sur les noeuds {0}, \u00e9coute sur le port {1}."
        },
        { "PROV-16041", 
          "Le serveur RSH est introuvable sur les noeuds {0}, \u00e9coute sur le port {1}."
        },
        { "PROV-16042", 
          "L'API a \u00e9t\u00e9 appel\u00e9e sans \u00eatre d\u00e9marr\u00e9e dans la couche des interfaces distantes."
        },
        { "PROV-16043", 
          "La propri\u00e9t\u00e9 syst\u00e8me oracle.installer.oui_loc n'est pas d\u00e9finie"
        },
        { "PROV-16044", 
          "Le mot de passe crypt\u00e9 semble incorrect"
        },
        { "PROV-16045", 
          "Il n''existe aucune cl\u00e9 publique ni priv\u00e9e sur le noeud {0}."
        },
        { "PROV-16046", 
          "Impossible d''obtenir un verrou externe sur le noeud {0} pour l''emplacement de verrou externe {1}."
        },
        { "PROV-16047", 
          "Impossible de lib\u00e9rer le verrou externe sur le noeud {0} pour le fichier de verrouillage {1}."
        },
        { "PROV-16048", 
          "Une cha\u00eene vide est transmise"
        },
        { "PROV-16049", 
          "oracle.sysman.prov.PathsPropertiesLoc n'est pas d\u00e9fini pour pointer vers des fichiers de propri\u00e9t\u00e9s"
        },
        { "PROV-16055", 
          "oracle.sysman.prov.RemotePathsPropertiesLoc n'est pas d\u00e9fini pour pointer vers des fichiers de propri\u00e9t\u00e9"
        },
        { "PROV-16051", 
          "Le module d''extension {0} n''est pas disponible dans la variable d''environnement CLASSPATH "
        },
        { "PROV-16050", 
          "Le module d''extension {0} n''est pas compatible avec les interfaces distantes "
        },
        { "PROV-16052", 
          "Le nom utilisateur et le mot de passe ne sont pas d\u00e9finis "
        },
        { "PROV-16053", 
          "L'\u00e9l\u00e9ment Constants.PATH_PROPERTIES_LOC ou OiicSystemPropertyConstants.LIBRARY_LOC n'est pas d\u00e9fini pour pointer vers le fichier RemoteCommandWMI.dll "
        },
        { "PROV-16054", 
          "L'\u00e9l\u00e9ment Constants.WIN_WIN_PLUGIN_SERVICE_PATH n'est pas d\u00e9fini pour pointer vers le fichier RemoteExec.exe"
        },
        { "PROV-17000", 
          "Cette API n'est pas prise en charge sur la plate-forme locale."
        }
    };
}
/*
DESCRIPTION

  This file contains the exception messages and its identifiers in them.
*/
