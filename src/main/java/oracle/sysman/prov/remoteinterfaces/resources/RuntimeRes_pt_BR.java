/*
 * Supplies the Brazilian Portuguese message texts for the remote interfaces runtime as a fixed
 * table of key and text pairs. ResourceBundle.getBundle picks this class by its _pt_BR suffix for
 * that locale. The inherited ListResourceBundle machinery calls getContents to build its key map,
 * and callers then read texts through getString or getObject. A key missing here is looked up in
 * any parent bundle that the loader chains to, such as one for the bare base name if it exists. No
 * state beyond the static table is kept, and no call order is required beyond obtaining the bundle
 * first.
 */
package oracle.sysman.prov.remoteinterfaces.resources;

import java.util.ListResourceBundle;

/**
* pt_BR messages of the remote interfaces runtime.
*
*Using an array to store this data.
*
*/




public class RuntimeRes_pt_BR extends ListResourceBundle
{
    /**
      Returns the contents of this resource -<code>Object[][]</code>
    */
    public Object [ ][ ] getContents ( )
    {
        // Hands back the static table itself, not a copy, so every call yields the same array
        // object. ListResourceBundle calls this when it first builds its lookup map and then
        // answers getString from that map. Each row is read as a two-element pair: the first
        // element is the String key and the second is the message. A null key or value makes that
        // map building throw NullPointerException. If two rows share a key, the later row wins
        // because the pairs are put into a map in order.
        return contents;
    }

    /**
     * Keys are either PROV codes or named keys. The rows are not sorted, and their order does not
     * matter for lookup, which goes by key alone. Texts use numbered placeholders in
     * java.text.MessageFormat syntax, so arguments are matched by index, not by position in the
     * sentence. For example, COPY_TO_REMOTE with arguments ("n1", "/tmp/a", "/u01/a") reads
     * "Copiar o arquivo /tmp/a no nó local para /u01/a no nó n1." COPY_TO_LOCAL uses the same
     * argument order. S_ERROR_MSG_FORMAT joins two values, so "PROV-16018" and "Falha no comando
     * ls." become "PROV-16018: Falha no comando ls." PROV-16024 with ("n1,n2", 2, 3) gives a list
     * of two nodes against a minimum of three. Accented letters are written as Unicode escapes,
     * which the compiler turns into the real characters, so the source stays ASCII. Some texts
     * hold \n breaks and escaped double quotes around placeholders. The final modifier fixes only
     * the outer array reference; the inner rows can still be changed in place.
     */
    static final Object [ ][ ] contents =
    {
        { "S_ERROR_MSG_FORMAT", "{0}: {1}"},
        { "PROV-16000", "O arquivo {0} n\u00e3o existe." },
        { "PROV-16001", "O par\u00e2metro especificado \u00e9 nulo." },
        { "PROV-16017", "O par\u00e2metro especificado cont\u00e9m valores nulos." },
        { "PROV-16002", "Os n\u00f3s \"{0}\" n\u00e3o responderam ao ping em \"{1}\" segundos, nem o ssh ou rsh" },
        { "PROV-16003", "O comando \"{0}\" n\u00e3o foi executado." },
        { "PROV-16004", "O comando \"{0}\" produziu o c\u00f3digo \"{1}\"." },
        { "PROV-16005", "N\u00e3o \u00e9 poss\u00edvel carregar caminhos de comandos. Nenhum dos arquivos de propriedades foi encontrado. Algumas APIs n\u00e3o funcionar\u00e3o." },
        { "PROV-16006", "O Shell Remoto {0} solicitado pelo cliente n\u00e3o foi reconhecido "},
        { "INVALID_REMOTE_SHELL0", "O Shell Remoto {0} solicitado pelo cliente n\u00e3o foi reconhecido. Verifique os caminhos especificados." },
        { "PROV-16007", "O comando de C\u00f3pia Remota {0} solicitado pelo cliente n\u00e3o foi reconhecido" },
        { "PROV-16008", "Falha ao verificar a configura\u00e7\u00e3o de execu\u00e7\u00e3o de comando remoto." },
        { "SSH_SETUP_CHK_FAIL", "Falha na verifica\u00e7\u00e3o de ssh no n\u00f3 {0}." },
        { "REMOTE_SETUP_CHK_FAIL0", "Falha ao verificar a configura\u00e7\u00e3o de execu\u00e7\u00e3o de comando remoto nos n\u00f3s {0}." },
        { "PROV-16018", "Falha no comando {0}." },
        { "PROV-16009", "Erro ao copiar o arquivo {0} em {1} para o arquivo {2} em {3}." },
        { "PROV-16010", "O shell remoto, ao executar o comando {0}, produziu o c\u00f3digo \"{1}\"." },
        { "PROV-16011", "Erro ao executar o cmd {0} nos n\u00f3s {1}." },
        { "PROV-16037", "Erro ao executar o cmd {0} como root nos n\u00f3s {1}." },
        { "PROV-16056", "Erro ao executar o cmd {0} como sudo nos n\u00f3s {1}." },
        { "PROV-16012", "Erro ao extrair o arquivo {0} para o diret\u00f3rio {1} no n\u00f3 {2} usando o comando {3}." },
        { "PROV-16013", "Erro ao copiar o diret\u00f3rio {0} para os n\u00f3s {1}." },
        { "PROV-16014", "Erro ao criar o diret\u00f3rio {0} nos n\u00f3s {1}." },
        { "PROV-16015", "Erro ao deletar o diret\u00f3rio {0} dos n\u00f3s {1}." },
        { "PROV-16022", "Erro ao deletar o arquivo {0} dos n\u00f3s {1}." },
        { "PROV-16016", "Erro ao verificar se {0} existe no n\u00f3 {1}." },
        { "PROV-16019", "{0} n\u00e3o existe ou n\u00e3o tem permiss\u00f5es de grava\u00e7\u00e3o." },
        { "PROV-16020", "{0} n\u00e3o existe ou n\u00e3o tem permiss\u00f5es de leitura." },
        { "PROV-16021", "Nenhum dos shells remotos, rsh ou ssh, est\u00e1 presente. \n 1. Verifique se algum deles est\u00e1 instalado. \n 2. Verifique se o caminho especificado est\u00e1 correto." },
        { "PROV-16023", "N\u00e3o \u00e9 poss\u00edvel obter espa\u00e7o livre dispon\u00edvel em {0} no n\u00f3 {1}." },
        { "ERROR_FREE_SPACE0", "O Outstream tem < 4 colunas. N\u00e3o foi poss\u00edvel obter o espa\u00e7o livre dispon\u00edvel" },
        { "ERROR_FREE_SPACE1", "O Outstream tem < 2 linhas. N\u00e3o foi poss\u00edvel obter o espa\u00e7o livre dispon\u00edvel" },
        { "PROV-16024", "A lista de n\u00f3s {0} continha {1} n\u00f3s; o n\u00famero m\u00ednimo de n\u00f3s necess\u00e1rio \u00e9 {2}" },
        { "PROV-16025", "Falha ao criar um arquivo no diret\u00f3rio {0}" },
        { "PROV-16026", "Falha ao fazer Entrada/Sa\u00edda no arquivo {0}" },
        { "PROV-16027", "Falha nos testes de equival\u00eancia de usu\u00e1rios nos n\u00f3s {0}." },
        { "LOCALHOST", "localhost" },
        { "PROV-16028", "Erro ao criar caminhos especificados no arquivo {0} nos n\u00f3s {1}."},
        { "PROV-16029", "Erro ao remover caminhos especificados no arquivo {0} nos n\u00f3s {1}."},
        { "PROV-16030", "Erro ao mover o arquivo {0} para {1} no n\u00f3 {2}."},
        { "PROV-16032", "Erro ao criar symlink {0} para {1} no n\u00f3 {2}."},
        { "PROV-16031", "O caminho {0} n\u00e3o pode ser compartilhado pelos n\u00f3s {1}."},
        { "ERROR_SHARED_DEVICE0", "Erro ao testar se {0} est\u00e1 compartilhado no n\u00f3 {1}."},
        { "PROV-16033", "O arquivo {0} \u00e9 inv\u00e1lido. Ele cont\u00e9m {1} caminho(s) relativo(s) e {2} caminho(s) absoluto(s). Especifique todos os caminhos absolutos ou todos os caminhos relativos." },
        { "PROV-10000", "N\u00e3o \u00e9 poss\u00edvel obter a vers\u00e3o ativa de crs." },
        { "GET_CRS_ACTIVE_VERSION_FAIL0", "N\u00e3o \u00e9 poss\u00edvel obter a string da vers\u00e3o na sa\u00edda de comando." },
        { "PROV-10001", "N\u00e3o \u00e9 poss\u00edvel obter a vers\u00e3o do software crs." },
        { "GET_CRS_SOFTWARE_VERSION_FAIL0", "N\u00e3o \u00e9 poss\u00edvel obter a string da vers\u00e3o na sa\u00edda de comando." },
        { "PROV-10002", "Falha ao recuperar Nome de Host para o n\u00f3 \"{0}\"." },
        { "PROV-10003", "Nenhum nome de n\u00f3 local encontrado." },
        { "NO_LOCAL_NODE_NAME0", "N\u00e3o \u00e9 poss\u00edvel obter nome de n\u00f3 local na sa\u00edda de comando." },
        { "PROV-10004", "N\u00e3o foi poss\u00edvel recuperar os nomes de n\u00f3s deste cluster." },
        { "NO_NODE_NAMES0", "N\u00e3o \u00e9 poss\u00edvel obter os nomes de n\u00f3s na sa\u00edda de comando." },
        { "PROV-10005", "Falha ao recuperar o IP virtual para o n\u00f3 \"{0}\"." },
        { "GET_NODE_VIP_FAIL0", "N\u00e3o \u00e9 poss\u00edvel obter IP virtual na sa\u00edda de comando." },
        { "PROV-10006", "Falha ao recuperar o nome privado Oracle para o n\u00f3 \"{0}\"." },
        { "GET_ORACLE_PRIVATE_NAME_FAIL0", "N\u00e3o \u00e9 poss\u00edvel recuperar o nome privado Oracle na sa\u00edda de comando." },
        { "PROV-10007", "Falha ao recuperar o nome privado para o n\u00f3 \"{0}\"." },
        { "GET_PRIVATE_NODE_NAME_FAIL0", "Os dois arquivos n\u00e3o existem: {0}, {1}." },
        { "PROV-10008", "Erro ao verificar se CSS est\u00e1 configurado para um ambiente RAC de uma \u00fanica inst\u00e2ncia ou de v\u00e1rias inst\u00e2ncias no n\u00f3 \"{0}\"." },
        { "PROV-16035", "Falha ao listar conte\u00fado do diret\u00f3rio \"{0}\" no n\u00f3 \"{1}\"." },
        { "PROV-16036", "Erro ao criar o archive." },
        { "PROV-16038", "Erro ao obter tempo no n\u00f3 {0}." },
        { "PROV-13000", "O thread \"{0}\" foi interrompido." },
        { "ERROR_SSH_ARGS", "N\u00e3o \u00e9 poss\u00edvel executar comandos usando ssh. Especifique um dos seguintes: \n (nome de usu\u00e1rio, senha), (nome de usu\u00e1rio, localiza\u00e7\u00e3o de arquivo-chave, senha-chave)" },
        { "COPY_TO_REMOTE", "Copiar o arquivo {1} no n\u00f3 local para {2} no n\u00f3 {0}."},
        { "COPY_TO_LOCAL", "Copiar arquivo {1} no n\u00f3 {0} para {2} no n\u00f3 local."},
        { "PROV-16034", "A localiza\u00e7\u00e3o \"{0}\" n\u00e3o existe ou n\u00e3o \u00e9 um diret\u00f3rio."},
        { "PROV-16039", "N\u00e3o foram encontrados arquivos para o id de plataforma \"{0}\"."},
        { "PLATFORM_NOT_FOUND1", "N\u00e3o foram especificados arquivos para a plataforma nos n\u00f3s \"{0}\"."},
        { "PROV-16040", "N\u00e3o \u00e9 poss\u00edvel encontrar o servidor SSH nos n\u00f3s {0}, com listening na porta {1}."},
        { "PROV-16041", "N\u00e3o \u00e9 poss\u00edvel encontrar o servidor RSH nos n\u00f3s {0}, com listening na porta {1}."},
        { "PROV-16042", "API chamada sem inicializar na Camada de Interfaces Remotas."},
        { "PROV-16043", "Propriedade do Sistema oracle.installer.oui_loc n\u00e3o determinada"},
        { "PROV-16044", "A Senha Oculta parece estar incorreta"},
        { "PROV-16045", "N\u00e3o h\u00e1 chaves P\u00fablicas ou Privadas no n\u00f3 {0}."},
        { "PROV-16046", "N\u00e3o foi poss\u00edvel obter o bloqueio no N\u00f3 {0} para a localiza\u00e7\u00e3o de bloqueio {1}."},
        { "PROV-16047", "N\u00e3o \u00e9 poss\u00edvel desbloquear no N\u00f3 {0} para Bloquear o arquivo{1}."},
        { "PROV-16048", "A String Vazia est\u00e1 aprovada"},
        { "PROV-16049", "O oracle.sysman.prov.PathsPropertiesLoc n\u00e3o est\u00e1 definido para apontar para os arquivos de propriedade"},
        { "PROV-16055", "O oracle.sysman.prov.RemotePathsPropertiesLoc n\u00e3o est\u00e1 definido para apontar para arquivos de propriedade"},
        { "PROV-16051", "O plug-in {0} n\u00e3o est\u00e1 dispon\u00edvel no caminho da classe "},
        { "PROV-16050", "O plug-in {0} n\u00e3o \u00e9 compat\u00edvel com as Interfaces Remotas "},
        { "PROV-16052", "Nome de Usu\u00e1rio e Senha n\u00e3o definidos "},
        { "PROV-16053", "Constants.PATH_PROPERTIES_LOC ou OiicSystemPropertyConstants.LIBRARY_LOC n\u00e3o foi definido para apontar para RemoteCommandWMI.dll "},
        { "PROV-16054", "Constants.WIN_WIN_PLUGIN_SERVICE_PATH n\u00e3o est\u00e1 definido para apontar para RemoteExec.exe"},
        { "PROV-17000", "Esta API n\u00e3o \u00e9 suportada na Plataforma local."},
    };
}
