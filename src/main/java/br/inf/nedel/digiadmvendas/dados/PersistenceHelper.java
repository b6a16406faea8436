/*
 * Creates and versions the app's single SQLite database through Android's SQLiteOpenHelper,
 * handing out one shared helper per process. When a caller first opens the database and its file
 * does not exist yet, the framework calls onCreate. onCreate builds each table from a concatenated
 * CREATE TABLE string and runs it through atualizabanco, which prints and skips a failing
 * statement instead of stopping the rest. When VERSAO is raised above the version stored in the
 * file, onUpgrade drops the tables by name and calls onCreate again, so the schema is rebuilt
 * empty rather than migrated. No foreign keys are declared, so links between tables exist only as
 * matching column names and values.
 */
package br.inf.nedel.digiadmvendas.dados;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class PersistenceHelper extends SQLiteOpenHelper {

    /**
     * Database file name, resolved inside the app's private database directory; changing it makes
     * the framework create a new, empty database under the new name and leaves the old file where
     * it is.
     */
    public static final String NOME_BANCO = "Digiadmmobilevendas";

    /**
     * Schema version recorded in the database file. Raising it makes the next open run onUpgrade,
     * which discards all rows and rebuilds. Lowering it below the stored value reaches
     * SQLiteOpenHelper's default onDowngrade, which throws, since this class does not override it.
     */
    public static final int VERSAO = 1;

    /**
     * Helper created lazily by getInstance and kept for the life of the process; SQLiteOpenHelper
     * caches the database it opens, so callers sharing this object share that connection.
     */
    private static PersistenceHelper instance;

    /**
     * Private, so getInstance is the only way to obtain a helper; the null CursorFactory makes
     * queries return the default cursor type.
     */
    private PersistenceHelper(Context contexto) {
        super(contexto, NOME_BANCO, null, VERSAO);
    }

    /**
     * Builds the helper on the first call and returns that same object afterwards, so the context
     * passed on later calls is ignored. No database is opened here; that happens on the first
     * getWritableDatabase or getReadableDatabase call.
     */
    public static PersistenceHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PersistenceHelper(context);
        }
        return instance;
    }

    /**
     * Runs once, when the database file is first created, inside a transaction that
     * SQLiteOpenHelper opens. Each table is built by appending fragments that end in ", " to
     * str_sql and closing with a PRIMARY KEY clause and "))", so a new column must go in as
     * another fragment before that clause. Because atualizabanco catches errors, a malformed
     * statement leaves its table missing while the transaction still commits and version 1 is
     * recorded, so onCreate will not run again to create it.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // Cidades has one row per cid_codigo. Because its declared type is exactly INTEGER and it
        // is the only key column, SQLite makes it an alias of the rowid, so an insert that leaves
        // it null receives the next integer. The same holds for every other single-column INTEGER
        // key below.
        String str_sql = "CREATE TABLE Cidades(cid_codigo INTEGER, ";
        str_sql = str_sql + " cid_nome TEXT, ";
        str_sql = str_sql + " cid_uf TEXT, ";
        str_sql = str_sql + " cid_cep TEXT, ";
        str_sql = str_sql + " dig_alteracao INTEGER, ";
        str_sql = str_sql + " PRIMARY KEY( cid_codigo ))";
        atualizabanco(str_sql, db);

        // Cli_for is keyed by TEXT cli_codigo, so a number written here is stored as text (15
        // becomes '15'). Other client-code columns are TEXT as well (Clifor_vend.cli_codigo,
        // V_pedidos.ped_cliente, V_alteracliente.alt_codcliente, V_visitas.vis_cliente), while
        // Contasre.rec_clifor and Mvto_pai.pai_clifor are INTEGER.
        str_sql = "CREATE TABLE Cli_for(cli_codigo TEXT, ";
        str_sql = str_sql + " cli_razao TEXT, ";
        str_sql = str_sql + " cli_fantasia TEXT, ";
        str_sql = str_sql + " cli_tppessoa TEXT, ";
        str_sql = str_sql + " cli_dtregistro TEXT, ";
        str_sql = str_sql + " cli_fj TEXT, ";
        str_sql = str_sql + " cli_cpf TEXT, ";
        str_sql = str_sql + " cli_cnpj TEXT, ";
        str_sql = str_sql + " cli_rg_insc TEXT, ";
        str_sql = str_sql + " cli_cdprodutor TEXT, ";
        str_sql = str_sql + " cli_data_nasci TEXT, ";
        str_sql = str_sql + " cli_spc TEXT, ";
        str_sql = str_sql + " cli_dtneg TEXT, ";
        str_sql = str_sql + " cli_dtreab TEXT, ";
        str_sql = str_sql + " cli_categoria TEXT, ";
        str_sql = str_sql + " cli_endereco TEXT, ";
        str_sql = str_sql + " cli_bairro TEXT, ";
        str_sql = str_sql + " cli_telefone TEXT, ";
        str_sql = str_sql + " cli_fax TEXT, ";
        str_sql = str_sql + " cli_celular TEXT, ";
        str_sql = str_sql + " cli_enquadramento INTEGER, ";
        str_sql = str_sql + " cli_cidade INTEGER, ";
        str_sql = str_sql + " cli_uf TEXT, ";
        str_sql = str_sql + " cli_cep TEXT, ";
        str_sql = str_sql + " cli_email TEXT, ";
        str_sql = str_sql + " cli_contato TEXT, ";
        str_sql = str_sql + " cli_fone_contato TEXT, ";
        str_sql = str_sql + " cli_observacao TEXT, ";
        // Columns declared double get REAL affinity in SQLite, so an integer written here, such as
        // 500, is read back as 500.0; this applies to every double column in the schema.
        str_sql = str_sql + " cli_vlr_limite double, ";
        str_sql = str_sql + " cli_pto_referencia INTEGER, ";
        str_sql = str_sql + " cli_vendedor INTEGER, ";
        str_sql = str_sql + " cli_digfl INTEGER, ";
        str_sql = str_sql + " cli_desc_esp double, ";
        str_sql = str_sql + " dig_alteracao INTEGER, ";
        str_sql = str_sql + " cli_condpgto INTEGER, ";
        str_sql = str_sql + " PRIMARY KEY( cli_codigo ))";
        atualizabanco(str_sql, db);

        // Cond_pgto has one row per cpg_codigo. No CHECK constraints or defaults are declared here
        // or in any other table, so any range rule belongs to the writing code, and a column never
        // written reads back as NULL.
        str_sql = "CREATE TABLE Cond_pgto(cpg_codigo INTEGER, ";
        str_sql = str_sql + " cpg_descricao TEXT, ";
        str_sql = str_sql + " cpg_acrescimo double, ";
        str_sql = str_sql + " cpg_altacrescimo TEXT, ";
        str_sql = str_sql + " cpg_primeirovencto INTEGER, ";
        str_sql = str_sql + " cpg_desconto double, ";
        str_sql = str_sql + " cpg_altdesconto TEXT, ";
        str_sql = str_sql + " cpg_opcao TEXT, ";
        str_sql = str_sql + " cpg_historico INTEGER, ";
        str_sql = str_sql + " cpg_pedeentrada TEXT, ";
        str_sql = str_sql + " cpg_qtparcelas INTEGER, ";
        str_sql = str_sql + " cpg_intervalo INTEGER, ";
        str_sql = str_sql + " cpg_mostrar TEXT, ";
        str_sql = str_sql + " cpg_valorminimo double, ";
        str_sql = str_sql + " dig_alteracao INTEGER, ";
        str_sql = str_sql + " PRIMARY KEY( cpg_codigo ))";
        atualizabanco(str_sql, db);

        // Contadores holds one named integer per con_nome and, unlike most tables here, has no
        // dig_alteracao column; a plain INSERT of an existing name fails on the primary key.
        str_sql = "CREATE TABLE Contadores(con_nome TEXT, ";
        str_sql = str_sql + " con_contador INTEGER, ";
        str_sql = str_sql + " PRIMARY KEY( con_nome ))";
        atualizabanco(str_sql, db);

        // Contasre is keyed by rec_sequ alone, so fla_filial and rec_ordem are ordinary columns
        // and two rows may share them. Dates such as rec_dtlancto are TEXT, because SQLite has no
        // date type, and they sort and compare as strings.
        str_sql = "CREATE TABLE Contasre(rec_sequ INTEGER, ";
        str_sql = str_sql + " fla_filial INTEGER, ";
        str_sql = str_sql + " rec_ordem INTEGER, ";
        str_sql = str_sql + " rec_totparc INTEGER, ";
        str_sql = str_sql + " rec_clifor INTEGER, ";
        str_sql = str_sql + " rec_observacao TEXT, ";
        str_sql = str_sql + " rec_dtlancto TEXT, ";
        str_sql = str_sql + " rec_dtvencto TEXT, ";
        str_sql = str_sql + " rec_valor double, ";
        str_sql = str_sql + " rec_liquido double, ";
        str_sql = str_sql + " dig_alteracao INTEGER, ";
        str_sql = str_sql + " rec_opcao TEXT, ";
        str_sql = str_sql + " rec_letra TEXT, ";
        str_sql = str_sql + " PRIMARY KEY( rec_sequ ))";
        atualizabanco(str_sql, db);

        // Contasre_exclusao repeats only Contasre's key plus dig_alteracao; nothing ties the two
        // tables together, so rows here persist whether or not a matching Contasre row exists.
        str_sql = "CREATE TABLE Contasre_exclusao(rec_sequ INTEGER, ";
        str_sql = str_sql + " dig_alteracao INTEGER, ";
        str_sql = str_sql + " PRIMARY KEY( rec_sequ ))";
        atualizabanco(str_sql, db);

        str_sql = "CREATE TABLE Enquadramentofiscal(ef_codigo INTEGER, ";
        str_sql = str_sql + " ef_descricao TEXT, ";
        str_sql = str_sql + " ef_revendedor TEXT, ";
        str_sql = str_sql + " dig_alteracao INTEGER, ";
        str_sql = str_sql + " PRIMARY KEY( ef_codigo ))";
        atualizabanco(str_sql, db);

        // Filiais is keyed by fl_codigo; flag-like columns such as fl_icms and fl_substituicao are
        // TEXT, holding whatever strings the writer stores.
        str_sql = "CREATE TABLE Filiais(fl_codigo INTEGER, ";
        str_sql = str_sql + " fl_descricao TEXT, ";
        str_sql = str_sql + " fl_cidade INTEGER, ";
        str_sql = str_sql + " fl_endereco TEXT, ";
        str_sql = str_sql + " fl_bairro TEXT, ";
        str_sql = str_sql + " fl_cep TEXT, ";
        str_sql = str_sql + " fl_fone TEXT, ";
        str_sql = str_sql + " fl_cnpj TEXT, ";
        str_sql = str_sql + " fl_insc_est TEXT, ";
        str_sql = str_sql + " fl_icms TEXT, ";
        str_sql = str_sql + " fl_substituicao TEXT, ";
        str_sql = str_sql + " fl_cumulativo TEXT, ";
        str_sql = str_sql + " dig_alteracao INTEGER, ";
        str_sql = str_sql + " PRIMARY KEY( fl_codigo ))";
        atualizabanco(str_sql, db);

        // Grupos holds only its key and dig_alteracao, with no description column.
        str_sql = "CREATE TABLE Grupos(gru_codigo INTEGER, ";
        str_sql = str_sql + " dig_alteracao INTEGER, ";
        str_sql = str_sql + " PRIMARY KEY( gru_codigo ))";
        atualizabanco(str_sql, db);

        // Icms rows are unique per combination of tab_codigo, icm_uforigem, icm_uf and
        // icm_enquadramento, so one tab_codigo can appear many times. A lookup needs all four
        // values to single out one row.
        str_sql = "CREATE TABLE Icms(tab_codigo INTEGER, ";
        str_sql = str_sql + " icm_uforigem TEXT, ";
        str_sql = str_sql + " icm_uf TEXT, ";
        str_sql = str_sql + " icm_enquadramento INTEGER, ";
        str_sql = str_sql + " icm_cst TEXT, ";
        str_sql = str_sql + " icm_basecompra double, ";
        str_sql = str_sql + " icm_icmcompra double, ";
        str_sql = str_sql + " icm_basevenda double, ";
        str_sql = str_sql + " icm_icmvenda double, ";
        str_sql = str_sql + " dig_alteracao INTEGER, ";
        str_sql = str_sql + " PRIMARY KEY( tab_codigo , icm_uforigem , icm_uf , icm_enquadramento ))";
        atualizabanco(str_sql, db);

        // dig_alteracao comes before lst_comissao here; column position matters only to code that
        // inserts without naming columns or reads cursor columns by index.
        str_sql = "CREATE TABLE Lista_preco(lst_codigo INTEGER, ";
        str_sql = str_sql + " lst_descricao TEXT, ";
        str_sql = str_sql + " dig_alteracao INTEGER, ";
        str_sql = str_sql + " lst_comissao double, ";
        str_sql = str_sql + " PRIMARY KEY( lst_codigo ))";
        atualizabanco(str_sql, db);

        // Mvto_item rows are unique per (pai_sequ, ite_sequ). pai_sequ shares its name with
        // Mvto_pai's key, but no foreign key is declared, so SQLite neither checks that the parent
        // exists nor removes items when a Mvto_pai row is deleted.
        str_sql = "CREATE TABLE Mvto_item(pai_sequ INTEGER, ";
        str_sql = str_sql + " ite_sequ INTEGER, ";
        str_sql = str_sql + " ite_prdcodigo INTEGER, ";
        str_sql = str_sql + " ite_qtde double, ";
        str_sql = str_sql + " ite_unitario double, ";
        str_sql = str_sql + " ite_total double, ";
        str_sql = str_sql + " ite_cancelado INTEGER, ";
        str_sql = str_sql + " dig_alteracao INTEGER, ";
        str_sql = str_sql + " PRIMARY KEY( pai_sequ , ite_sequ ))";
        atualizabanco(str_sql, db);

        // pai_totaldoc is a stored value, and the schema does not keep it in step with the
        // Mvto_item.ite_total values under the same pai_sequ.
        str_sql = "CREATE TABLE Mvto_pai(pai_sequ INTEGER, ";
        str_sql = str_sql + " pai_filial INTEGER, ";
        str_sql = str_sql + " pai_documento TEXT, ";
        str_sql = str_sql + " pai_modelo TEXT, ";
        str_sql = str_sql + " pai_serie TEXT, ";
        str_sql = str_sql + " pai_tipodoc TEXT, ";
        str_sql = str_sql + " pai_tpoperacao INTEGER, ";
        str_sql = str_sql + " pai_entsai TEXT, ";
        str_sql = str_sql + " pai_opcao TEXT, ";
        str_sql = str_sql + " pai_clifor INTEGER, ";
        str_sql = str_sql + " pai_dtemissao TEXT, ";
        str_sql = str_sql + " pai_totaldoc double, ";
        str_sql = str_sql + " pai_cancelada INTEGER, ";
        str_sql = str_sql + " dig_alteracao INTEGER, ";
        str_sql = str_sql + " PRIMARY KEY( pai_sequ ))";
        atualizabanco(str_sql, db);

        // Ncm is keyed by TEXT ncm_codigo, so a code written as a string keeps any leading zeros
        // exactly as given; Produtos.prd_ncm is TEXT too.
        str_sql = "CREATE TABLE Ncm(ncm_codigo TEXT, ";
        str_sql = str_sql + " ncm_icms INTEGER, ";
        str_sql = str_sql + " ncm_piscofins INTEGER, ";
        str_sql = str_sql + " ncm_ipi double, ";
        str_sql = str_sql + " dig_alteracao INTEGER, ";
        str_sql = str_sql + " PRIMARY KEY( ncm_codigo ))";
        atualizabanco(str_sql, db);

        // Parametrosmanuais stores one TEXT par_valor per par_nome, so numeric settings come back
        // as strings and the reader has to convert them.
        str_sql = "CREATE TABLE Parametrosmanuais(par_nome TEXT, ";
        str_sql = str_sql + " par_valor TEXT, ";
        str_sql = str_sql + " dig_alteracao INTEGER, ";
        str_sql = str_sql + " PRIMARY KEY( par_nome ))";
        atualizabanco(str_sql, db);

        // Piscofins rows are unique per (pis_codigo, pis_enquadramento); the Piscofins class in
        // this package has one field for each column, in this order.
        str_sql = "CREATE TABLE Piscofins(pis_codigo INTEGER, ";
        str_sql = str_sql + " pis_enquadramento INTEGER, ";
        str_sql = str_sql + " pis_pis double, ";
        str_sql = str_sql + " pis_pisentrada double, ";
        str_sql = str_sql + " pis_cstpis TEXT, ";
        str_sql = str_sql + " pis_cstpisentrada TEXT, ";
        str_sql = str_sql + " pis_cofins double, ";
        str_sql = str_sql + " pis_cofinsentrada double, ";
        str_sql = str_sql + " pis_cstcofins TEXT, ";
        str_sql = str_sql + " pis_cstcofinsentrada TEXT, ";
        str_sql = str_sql + " dig_alteracao INTEGER, ";
        str_sql = str_sql + " PRIMARY KEY( pis_codigo , pis_enquadramento ))";
        atualizabanco(str_sql, db);

        str_sql = "CREATE TABLE Pontoref(loc_codigo INTEGER, ";
        str_sql = str_sql + " loc_descricao TEXT, ";
        str_sql = str_sql + " dig_alteracao INTEGER, ";
        str_sql = str_sql + " PRIMARY KEY( loc_codigo ))";
        atualizabanco(str_sql, db);

        // Produtos keeps prd_saldos as its own column beside the per-filial Saldos table; nothing
        // in the schema keeps the two in step.
        str_sql = "CREATE TABLE Produtos(prd_codigo INTEGER, ";
        str_sql = str_sql + " prd_descricao TEXT, ";
        str_sql = str_sql + " prd_origem TEXT, ";
        str_sql = str_sql + " prd_complemento TEXT, ";
        str_sql = str_sql + " prd_tipo TEXT, ";
        str_sql = str_sql + " prd_unidade INTEGER, ";
        str_sql = str_sql + " prd_grupo INTEGER, ";
        str_sql = str_sql + " prd_subgrupo INTEGER, ";
        str_sql = str_sql + " prd_ncm TEXT, ";
        str_sql = str_sql + " prd_venda double, ";
        str_sql = str_sql + " prd_avista double, ";
        str_sql = str_sql + " prd_peso double, ";
        str_sql = str_sql + " prd_pesoliquido double, ";
        str_sql = str_sql + " prd_ativo TEXT, ";
        str_sql = str_sql + " prd_fracionada TEXT, ";
        str_sql = str_sql + " prd_barra TEXT, ";
        str_sql = str_sql + " prd_cubico double, ";
        str_sql = str_sql + " prd_volume double, ";
        str_sql = str_sql + " prd_referencia TEXT, ";
        str_sql = str_sql + " dig_alteracao INTEGER, ";
        str_sql = str_sql + " prd_grpacodigo INTEGER, ";
        str_sql = str_sql + " prd_saldos double, ";
        str_sql = str_sql + " prd_precopromo double, ";
        str_sql = str_sql + " prd_dtvectopromo TEXT, ";
        str_sql = str_sql + " PRIMARY KEY( prd_codigo ))";
        atualizabanco(str_sql, db);

        // Prod_listapreco rows are unique per (lst_codigo, lst_produto), so each product has at
        // most one lst_venda in each list.
        str_sql = "CREATE TABLE Prod_listapreco(lst_codigo INTEGER, ";
        str_sql = str_sql + " lst_produto INTEGER, ";
        str_sql = str_sql + " lst_venda double, ";
        str_sql = str_sql + " dig_alteracao INTEGER, ";
        str_sql = str_sql + " PRIMARY KEY( lst_codigo , lst_produto ))";
        atualizabanco(str_sql, db);

        // Saldos has one row per product and filial; sld_qtdvendida and sld_qtdfutura follow
        // dig_alteracao. V_estoquevendido uses the same two-column key but has only one quantity
        // column.
        str_sql = "CREATE TABLE Saldos(prd_codigo INTEGER, ";
        str_sql = str_sql + " sld_filial INTEGER, ";
        str_sql = str_sql + " sld_quantidade double, ";
        str_sql = str_sql + " dig_alteracao INTEGER, ";
        str_sql = str_sql + " sld_qtdvendida double, ";
        str_sql = str_sql + " sld_qtdfutura double, ";
        str_sql = str_sql + " PRIMARY KEY( prd_codigo , sld_filial ))";
        atualizabanco(str_sql, db);

        // Subgroup codes are unique only within a gru_codigo, so sgr_codigo 1 may appear under
        // several groups, and a lookup needs both values.
        str_sql = "CREATE TABLE Subgrupo(gru_codigo INTEGER, ";
        str_sql = str_sql + " sgr_codigo INTEGER, ";
        str_sql = str_sql + " sgr_descricao TEXT, ";
        str_sql = str_sql + " sgr_descontomaximo double, ";
        str_sql = str_sql + " dig_alteracao INTEGER, ";
        str_sql = str_sql + " PRIMARY KEY( gru_codigo , sgr_codigo ))";
        atualizabanco(str_sql, db);

        // Tabelaicms has one row per tab_codigo, the same name as the first column of Icms's key.
        str_sql = "CREATE TABLE Tabelaicms(tab_codigo INTEGER, ";
        str_sql = str_sql + " tab_descricao TEXT, ";
        str_sql = str_sql + " tab_tipo TEXT, ";
        str_sql = str_sql + " tab_tributo TEXT, ";
        str_sql = str_sql + " tab_perissqn double, ";
        str_sql = str_sql + " dig_alteracao INTEGER, ";
        str_sql = str_sql + " PRIMARY KEY( tab_codigo ))";
        atualizabanco(str_sql, db);

        str_sql = "CREATE TABLE Tabelapiscofins(pis_codigo INTEGER, ";
        str_sql = str_sql + " pis_descricao TEXT, ";
        str_sql = str_sql + " pis_tabela INTEGER, ";
        str_sql = str_sql + " dig_alteracao INTEGER, ";
        str_sql = str_sql + " PRIMARY KEY( pis_codigo ))";
        atualizabanco(str_sql, db);

        str_sql = "CREATE TABLE Unidades(und_codigo INTEGER, ";
        str_sql = str_sql + " und_sigla TEXT, ";
        str_sql = str_sql + " und_descricao TEXT, ";
        str_sql = str_sql + " dig_alteracao INTEGER, ";
        str_sql = str_sql + " PRIMARY KEY( und_codigo ))";
        atualizabanco(str_sql, db);

        str_sql = "CREATE TABLE Vendedores(ven_codigo INTEGER, ";
        str_sql = str_sql + " ven_nome TEXT, ";
        str_sql = str_sql + " ven_ativo TEXT, ";
        str_sql = str_sql + " dig_alteracao INTEGER, ";
        str_sql = str_sql + " PRIMARY KEY( ven_codigo ))";
        atualizabanco(str_sql, db);

        // Only alt_sequ is unique here; alt_id is an ordinary INTEGER, and unlike most tables
        // there is no dig_alteracao.
        str_sql = "CREATE TABLE V_alteracliente(alt_sequ INTEGER, ";
        str_sql = str_sql + " alt_codcliente TEXT, ";
        str_sql = str_sql + " alt_novoendereco TEXT, ";
        str_sql = str_sql + " alt_novobairro TEXT, ";
        str_sql = str_sql + " alt_novotelefone TEXT, ";
        str_sql = str_sql + " alt_novoemail TEXT, ";
        str_sql = str_sql + " alt_novocep TEXT, ";
        str_sql = str_sql + " alt_datahora TEXT, ";
        str_sql = str_sql + " alt_enviado TEXT, ";
        str_sql = str_sql + " alt_id INTEGER, ";
        str_sql = str_sql + " PRIMARY KEY( alt_sequ ))";
        atualizabanco(str_sql, db);

        // Rows are unique per (nome_computador, mac_computador). vendedores and filiais are single
        // TEXT columns, so any list they hold is stored as one string.
        str_sql = "CREATE TABLE V_computadores_liberados(nome_computador TEXT, ";
        str_sql = str_sql + " mac_computador TEXT, ";
        str_sql = str_sql + " liberado TEXT, ";
        str_sql = str_sql + " data_liberacao TEXT, ";
        str_sql = str_sql + " data_acesso TEXT, ";
        str_sql = str_sql + " vendedores TEXT, ";
        str_sql = str_sql + " filiais TEXT, ";
        str_sql = str_sql + " usabarra TEXT, ";
        str_sql = str_sql + " permite_proposta TEXT, ";
        str_sql = str_sql + " dig_alteracao INTEGER, ";
        str_sql = str_sql + " tabelaprecos INTEGER, ";
        str_sql = str_sql + " versaoapk TEXT, ";
        str_sql = str_sql + " produtos_centrocusto TEXT, ";
        str_sql = str_sql + " PRIMARY KEY( nome_computador , mac_computador ))";
        atualizabanco(str_sql, db);

        str_sql = "CREATE TABLE V_estoquevendido(prd_codigo INTEGER, ";
        str_sql = str_sql + " sld_filial INTEGER, ";
        str_sql = str_sql + " sld_quantidade double, ";
        str_sql = str_sql + " dig_alteracao INTEGER, ";
        str_sql = str_sql + " PRIMARY KEY( prd_codigo , sld_filial ))";
        atualizabanco(str_sql, db);

        // V_filtro_condpgto stores only pairs, so a row's presence is its whole content; the key
        // stops the same fcpg_filial and fcpg_condpgto pair from being stored twice.
        str_sql = "CREATE TABLE V_filtro_condpgto(fcpg_filial INTEGER, ";
        str_sql = str_sql + " fcpg_condpgto INTEGER, ";
        str_sql = str_sql + " dig_alteracao INTEGER, ";
        str_sql = str_sql + " PRIMARY KEY( fcpg_filial , fcpg_condpgto ))";
        atualizabanco(str_sql, db);

        str_sql = "CREATE TABLE V_filtro_produtos(fil_sequ INTEGER, ";
        str_sql = str_sql + " fil_filial INTEGER, ";
        str_sql = str_sql + " fil_campo TEXT, ";
        str_sql = str_sql + " fil_operacao TEXT, ";
        str_sql = str_sql + " fil_filtro TEXT, ";
        str_sql = str_sql + " dig_alteracao INTEGER, ";
        str_sql = str_sql + " PRIMARY KEY( fil_sequ ))";
        atualizabanco(str_sql, db);

        // Same columns as V_filtro_produtos plus fil_computador, which also joins the key, so one
        // fil_sequ may repeat across different fil_computador values.
        str_sql = "CREATE TABLE V_filtro_produtos_computador(fil_computador TEXT, ";
        str_sql = str_sql + " fil_sequ INTEGER, ";
        str_sql = str_sql + " fil_filial INTEGER, ";
        str_sql = str_sql + " fil_campo TEXT, ";
        str_sql = str_sql + " fil_operacao TEXT, ";
        str_sql = str_sql + " fil_filtro TEXT, ";
        str_sql = str_sql + " dig_alteracao INTEGER, ";
        str_sql = str_sql + " PRIMARY KEY( fil_computador , fil_sequ ))";
        atualizabanco(str_sql, db);

        str_sql = "CREATE TABLE V_flex(fle_id INTEGER, ";
        str_sql = str_sql + " fle_valor double, ";
        str_sql = str_sql + " fle_data TEXT, ";
        str_sql = str_sql + " fle_vendedor INTEGER, ";
        str_sql = str_sql + " fle_pedido INTEGER, ";
        str_sql = str_sql + " fle_obs TEXT, ";
        str_sql = str_sql + " dig_alteracao INTEGER, ";
        str_sql = str_sql + " PRIMARY KEY( fle_id ))";
        atualizabanco(str_sql, db);

        // One row per par_sequ; most options are TEXT, while par_versao is double and so is stored
        // as REAL.
        str_sql = "CREATE TABLE V_parametrosvendas(par_sequ INTEGER, ";
        str_sql = str_sql + " par_condpgtocadastrada TEXT, ";
        str_sql = str_sql + " par_filial INTEGER, ";
        str_sql = str_sql + " par_enviaemail TEXT, ";
        str_sql = str_sql + " par_tabelaprecos INTEGER, ";
        str_sql = str_sql + " par_liberapedidos TEXT, ";
        str_sql = str_sql + " par_medidaitens TEXT, ";
        str_sql = str_sql + " par_abaixominimo TEXT, ";
        str_sql = str_sql + " par_calculafrete TEXT, ";
        str_sql = str_sql + " par_pedefilial TEXT, ";
        str_sql = str_sql + " par_datacarregamento TEXT, ";
        str_sql = str_sql + " par_cadastraenderecos TEXT, ";
        str_sql = str_sql + " par_obrigaemailpj TEXT, ";
        str_sql = str_sql + " par_filiaispermitidas TEXT, ";
        str_sql = str_sql + " par_usabarra TEXT, ";
        str_sql = str_sql + " par_apenasprodutoslista TEXT, ";
        str_sql = str_sql + " par_variosdesconto TEXT, ";
        str_sql = str_sql + " par_versao double, ";
        str_sql = str_sql + " dig_alteracao INTEGER, ";
        str_sql = str_sql + " par_idempresa INTEGER, ";
        str_sql = str_sql + " par_versaoapk TEXT, ";
        str_sql = str_sql + " par_sincronizaestoque TEXT, ";
        str_sql = str_sql + " PRIMARY KEY( par_sequ ))";
        atualizabanco(str_sql, db);

        // V_pedidos has no dig_alteracao. ped_nroitens and ped_total are stored, not computed, so
        // they match V_pedido_itens only while the writing code updates them together.
        str_sql = "CREATE TABLE V_pedidos(ped_codigo INTEGER, ";
        str_sql = str_sql + " ped_cliente TEXT, ";
        str_sql = str_sql + " ped_dtemissao TEXT, ";
        str_sql = str_sql + " ped_obs1 TEXT, ";
        str_sql = str_sql + " ped_obs2 TEXT, ";
        str_sql = str_sql + " ped_obs3 TEXT, ";
        str_sql = str_sql + " ped_vendedor INTEGER, ";
        str_sql = str_sql + " ped_condpgto INTEGER, ";
        str_sql = str_sql + " ped_orcamento INTEGER, ";
        str_sql = str_sql + " ped_exportado TEXT, ";
        str_sql = str_sql + " ped_total double, ";
        str_sql = str_sql + " ped_cnpj_cpf TEXT, ";
        str_sql = str_sql + " ped_nomecliente TEXT, ";
        str_sql = str_sql + " ped_cancelado TEXT, ";
        str_sql = str_sql + " ped_dtenvio TEXT, ";
        str_sql = str_sql + " ped_enviaemail TEXT, ";
        str_sql = str_sql + " ped_emails TEXT, ";
        str_sql = str_sql + " ped_enviouemail TEXT, ";
        str_sql = str_sql + " ped_percentualfrete double, ";
        str_sql = str_sql + " ped_dtcarregamento TEXT, ";
        str_sql = str_sql + " ped_valorst double, ";
        str_sql = str_sql + " ped_filial INTEGER, ";
        str_sql = str_sql + " ped_enderecomac TEXT, ";
        str_sql = str_sql + " info_pedido TEXT, ";
        str_sql = str_sql + " ped_nropedidocliente TEXT, ";
        str_sql = str_sql + " ped_nroordemcompra TEXT, ";
        str_sql = str_sql + " ped_propostacomercial TEXT, ";
        str_sql = str_sql + " ped_nroitens INTEGER, ";
        str_sql = str_sql + " ped_vlrflex double, ";
        str_sql = str_sql + " ped_temflex INTEGER, ";
        str_sql = str_sql + " PRIMARY KEY( ped_codigo ))";
        atualizabanco(str_sql, db);

        // Keyed by its own id_itepedido rather than (ped_codigo, ite_sequ), so the schema accepts
        // the same order and sequence pair twice. It has dig_orcamento where most tables have
        // dig_alteracao.
        str_sql = "CREATE TABLE V_pedido_itens(id_itepedido INTEGER, ";
        str_sql = str_sql + " ped_codigo INTEGER, ";
        str_sql = str_sql + " ite_sequ INTEGER, ";
        str_sql = str_sql + " ite_prdcodigo INTEGER, ";
        str_sql = str_sql + " ite_quantidade double, ";
        str_sql = str_sql + " ite_unitario double, ";
        str_sql = str_sql + " ite_st double, ";
        str_sql = str_sql + " ite_subtotal double, ";
        str_sql = str_sql + " ite_exportado TEXT, ";
        str_sql = str_sql + " dig_orcamento INTEGER, ";
        str_sql = str_sql + " ite_descricao TEXT, ";
        str_sql = str_sql + " ite_largura double, ";
        str_sql = str_sql + " ite_altura double, ";
        str_sql = str_sql + " ite_marco double, ";
        str_sql = str_sql + " ite_observacao TEXT, ";
        str_sql = str_sql + " ite_barra TEXT, ";
        str_sql = str_sql + " ite_percentualst double, ";
        str_sql = str_sql + " ite_desconto double, ";
        str_sql = str_sql + " ite_acrescimo double, ";
        str_sql = str_sql + " ite_perdesc1 double, ";
        str_sql = str_sql + " ite_perdesc2 double, ";
        str_sql = str_sql + " ite_perdesc3 double, ";
        str_sql = str_sql + " ite_perdesc4 double, ";
        str_sql = str_sql + " ite_descontoacumulado double, ";
        str_sql = str_sql + " ite_cubagem double, ";
        str_sql = str_sql + " ite_referencia TEXT, ";
        str_sql = str_sql + " ite_cancelado INTEGER, ";
        str_sql = str_sql + " ite_percentualcomissao double, ";
        str_sql = str_sql + " ite_precotabela double, ";
        str_sql = str_sql + " ite_filial INTEGER, ";
        str_sql = str_sql + " ite_estoqueatual double, ";
        str_sql = str_sql + " PRIMARY KEY( id_itepedido ))";
        atualizabanco(str_sql, db);

        // Same pattern as V_pedido_itens: id_pgtopedido is the key, and ped_codigo with pg_sequ is
        // not unique.
        str_sql = "CREATE TABLE V_pedido_pgto(id_pgtopedido INTEGER, ";
        str_sql = str_sql + " ped_codigo INTEGER, ";
        str_sql = str_sql + " pg_sequ INTEGER, ";
        str_sql = str_sql + " pg_dias INTEGER, ";
        str_sql = str_sql + " pg_valor double, ";
        str_sql = str_sql + " pg_exportado TEXT, ";
        str_sql = str_sql + " pg_orcamento INTEGER, ";
        str_sql = str_sql + " pg_dtvencto TEXT, ";
        str_sql = str_sql + " PRIMARY KEY( id_pgtopedido ))";
        atualizabanco(str_sql, db);

        str_sql = "CREATE TABLE V_reenviopedido(ree_id INTEGER, ";
        str_sql = str_sql + " ped_orcamento INTEGER, ";
        str_sql = str_sql + " dig_alteracao INTEGER, ";
        str_sql = str_sql + " processado TEXT, ";
        str_sql = str_sql + " PRIMARY KEY( ree_id ))";
        atualizabanco(str_sql, db);

        // V_visitas has no dig_alteracao; vis_sequencial is an ordinary column, unique only if the
        // writer keeps it so.
        str_sql = "CREATE TABLE V_visitas(vis_id INTEGER, ";
        str_sql = str_sql + " vis_data TEXT, ";
        str_sql = str_sql + " vis_cliente TEXT, ";
        str_sql = str_sql + " vis_vendeu TEXT, ";
        str_sql = str_sql + " vis_sequencial INTEGER, ";
        str_sql = str_sql + " vis_exportado TEXT, ";
        str_sql = str_sql + " vis_texto TEXT, ";
        str_sql = str_sql + " vis_cnpj TEXT, ";
        str_sql = str_sql + " PRIMARY KEY( vis_id ))";
        atualizabanco(str_sql, db);

        // Each (cli_codigo, ven_codigo) pair is stored once, so a cli_codigo may pair with several
        // ven_codigo values and the reverse.
        str_sql = "CREATE TABLE Clifor_vend(cli_codigo TEXT, ";
        str_sql = str_sql + " ven_codigo INTEGER, ";
        str_sql = str_sql + " dig_alteracao INTEGER, ";
        str_sql = str_sql + " PRIMARY KEY( cli_codigo , ven_codigo ))";
        atualizabanco(str_sql, db);

        // Rows of an older layout, moved into V_pedido_itens / V_pedido_pgto by the "Informações" entry of the menu.
        atualizabanco(V_pedidos_itensDAO.SCRIPT_CRIACAO_TABELA, db);
        // Both scripts are constants of the DAO classes and go through atualizabanco like the
        // rest, so a failure in either skips only that table.
        atualizabanco(V_pedidos_pgtoDAO.SCRIPT_CRIACAO_TABELA, db);

        // Logged under tag BD after every statement has been attempted, including any that
        // atualizabanco skipped, so this line does not show that each table exists.
        Log.d("BD", "Criou banco de dados");
    }

    /**
     * Ignores oldVersion and newVersion: any upgrade drops the tables and recreates them through
     * onCreate, so every stored row is discarded. The drops use IF EXISTS, so a table missing from
     * an older file does not throw. They are not wrapped in atualizabanco, so any other failure
     * propagates and SQLiteOpenHelper rolls the upgrade back, keeping the old version number.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any table added to onCreate, including those from the DAO scripts, has to be listed here
        // too. Otherwise it survives the upgrade, its CREATE TABLE fails on the existing table and
        // is skipped, and the old layout stays.
        db.execSQL("DROP TABLE IF EXISTS Cidades");
        db.execSQL("DROP TABLE IF EXISTS Cli_for");
        db.execSQL("DROP TABLE IF EXISTS Cond_pgto");
        db.execSQL("DROP TABLE IF EXISTS Contadores");
        db.execSQL("DROP TABLE IF EXISTS Contasre");
        db.execSQL("DROP TABLE IF EXISTS Contasre_exclusao");
        db.execSQL("DROP TABLE IF EXISTS Enquadramentofiscal");
        db.execSQL("DROP TABLE IF EXISTS Filiais");
        db.execSQL("DROP TABLE IF EXISTS Grupos");
        db.execSQL("DROP TABLE IF EXISTS Icms");
        db.execSQL("DROP TABLE IF EXISTS Lista_preco");
        db.execSQL("DROP TABLE IF EXISTS Mvto_item");
        db.execSQL("DROP TABLE IF EXISTS Mvto_pai");
        db.execSQL("DROP TABLE IF EXISTS Ncm");
        db.execSQL("DROP TABLE IF EXISTS Parametrosmanuais");
        db.execSQL("DROP TABLE IF EXISTS Piscofins");
        db.execSQL("DROP TABLE IF EXISTS Pontoref");
        db.execSQL("DROP TABLE IF EXISTS Produtos");
        db.execSQL("DROP TABLE IF EXISTS Prod_listapreco");
        db.execSQL("DROP TABLE IF EXISTS Saldos");
        db.execSQL("DROP TABLE IF EXISTS Subgrupo");
        db.execSQL("DROP TABLE IF EXISTS Tabelaicms");
        db.execSQL("DROP TABLE IF EXISTS Tabelapiscofins");
        db.execSQL("DROP TABLE IF EXISTS Unidades");
        db.execSQL("DROP TABLE IF EXISTS Vendedores");
        db.execSQL("DROP TABLE IF EXISTS V_alteracliente");
        db.execSQL("DROP TABLE IF EXISTS V_computadores_liberados");
        db.execSQL("DROP TABLE IF EXISTS V_estoquevendido");
        db.execSQL("DROP TABLE IF EXISTS V_filtro_condpgto");
        db.execSQL("DROP TABLE IF EXISTS V_filtro_produtos");
        db.execSQL("DROP TABLE IF EXISTS V_filtro_produtos_computador");
        db.execSQL("DROP TABLE IF EXISTS V_flex");
        db.execSQL("DROP TABLE IF EXISTS V_parametrosvendas");
        db.execSQL("DROP TABLE IF EXISTS V_pedidos");
        db.execSQL("DROP TABLE IF EXISTS V_pedido_itens");
        db.execSQL("DROP TABLE IF EXISTS V_pedido_pgto");
        db.execSQL("DROP TABLE IF EXISTS V_reenviopedido");
        db.execSQL("DROP TABLE IF EXISTS V_visitas");
        db.execSQL("DROP TABLE IF EXISTS Clifor_vend");
        db.execSQL("DROP TABLE IF EXISTS V_pedidos_itens");
        db.execSQL("DROP TABLE IF EXISTS V_pedidos_pgto");

        // Rebuilds through the same onCreate used for a fresh file, so once every table has been
        // dropped above, upgraded and new databases end with the same schema.
        onCreate(db);
    }

    /**
     * Runs one SQL statement that returns no rows. Any exception is caught and its stack trace
     * printed, so the caller carries on with the next statement and cannot tell that this one
     * failed; it is public, so other code can run statements the same way.
     */
    public void atualizabanco(String script, SQLiteDatabase db) {
        try {
            db.execSQL(script);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
