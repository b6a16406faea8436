/*
 * Stores and reads Cli_for records in a local SQLite table keyed by cli_codigo. One shared
 * instance holds a writable database taken from PersistenceHelper. getInstance builds a new
 * instance whenever the cached connection is closed, so calling fecharConexao and then getInstance
 * gives a fresh connection. Writes pass through gerarContentValeuesCli_for, which maps each getter
 * to its column. Reads pass through construirCli_forPorCursor, which turns every cursor row back
 * into a Cli_for and closes the cursor. The query methods paste caller-supplied SQL fragments into
 * WHERE, ORDER BY or DELETE statements exactly as given.
 */
package br.inf.nedel.digiadmvendas.dados;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

	public class Cli_forDAO {

		/**
		 * Table name used by the create and drop scripts and by every query, update, insert and
		 * delete below.
		 */
		public static final String NOME_TABELA = "Cli_for";

		/**
		 * Comma-separated names of all 35 columns, in the same order as the create script.
		 */
		public static final String CAMPOS_TABELA = " cli_codigo ,  cli_razao ,  cli_fantasia ,  cli_tppessoa ,  cli_dtregistro ,  cli_fj ,  cli_cpf ,  cli_cnpj ,  cli_rg_insc ,  cli_cdprodutor ,  cli_data_nasci ,  cli_spc ,  cli_dtneg ,  cli_dtreab ,  cli_categoria ,  cli_endereco ,  cli_bairro ,  cli_telefone ,  cli_fax ,  cli_celular ,  cli_enquadramento ,  cli_cidade ,  cli_uf ,  cli_cep ,  cli_email ,  cli_contato ,  cli_fone_contato ,  cli_observacao ,  cli_vlr_limite ,  cli_pto_referencia ,  cli_vendedor ,  cli_digfl ,  cli_desc_esp ,  dig_alteracao ,  cli_condpgto";

		/**
		 * cli_codigo is the only primary key, so at most one row exists per code; salvar and
		 * editar rely on this when they match by code. The "double" columns get REAL affinity in
		 * SQLite. The drop script on the same line uses IF EXISTS, so running it against a
		 * database without the table does nothing.
		 */
		public static final String SCRIPT_CRIACAO_TABELA =  	"CREATE TABLE " +		NOME_TABELA +		 "(" +		 "cli_codigo TEXT, " +		 " cli_razao TEXT, " +		 " cli_fantasia TEXT, " +		 " cli_tppessoa TEXT, " +		 " cli_dtregistro TEXT, " +		 " cli_fj TEXT, " +		 " cli_cpf TEXT, " +		 " cli_cnpj TEXT, " +		 " cli_rg_insc TEXT, " +		 " cli_cdprodutor TEXT, " +		 " cli_data_nasci TEXT, " +		 " cli_spc TEXT, " +		 " cli_dtneg TEXT, " +		 " cli_dtreab TEXT, " +		 " cli_categoria TEXT, " +		 " cli_endereco TEXT, " +		 " cli_bairro TEXT, " +		 " cli_telefone TEXT, " +		 " cli_fax TEXT, " +		 " cli_celular TEXT, " +		 " cli_enquadramento INTEGER, " +		 " cli_cidade INTEGER, " +		 " cli_uf TEXT, " +		 " cli_cep TEXT, " +		 " cli_email TEXT, " +		 " cli_contato TEXT, " +		 " cli_fone_contato TEXT, " +		 " cli_observacao TEXT, " +		 " cli_vlr_limite double, " +		 " cli_pto_referencia INTEGER, " +		 " cli_vendedor INTEGER, " +		 " cli_digfl INTEGER, " +		 " cli_desc_esp double, " +		 " dig_alteracao INTEGER, " +		 " cli_condpgto INTEGER, " +		" PRIMARY KEY( cli_codigo )" +					")";		public static final String SCRIPT_DELECAO_TABELA =	"DROP TABLE IF EXISTS " + NOME_TABELA;

		/**
		 * Column-name constants must match the create script exactly, because reads find columns
		 * with getColumnIndex by these names and writes use them as ContentValues keys.
		 */
		public static final String COLUNA_CLI_CODIGO         = "cli_codigo";
		public static final String COLUNA_CLI_RAZAO         = "cli_razao";
		public static final String COLUNA_CLI_FANTASIA         = "cli_fantasia";
		public static final String COLUNA_CLI_TPPESSOA         = "cli_tppessoa";
		public static final String COLUNA_CLI_DTREGISTRO         = "cli_dtregistro";
		public static final String COLUNA_CLI_FJ         = "cli_fj";
		public static final String COLUNA_CLI_CPF         = "cli_cpf";
		public static final String COLUNA_CLI_CNPJ         = "cli_cnpj";
		public static final String COLUNA_CLI_RG_INSC         = "cli_rg_insc";
		public static final String COLUNA_CLI_CDPRODUTOR         = "cli_cdprodutor";
		public static final String COLUNA_CLI_DATA_NASCI         = "cli_data_nasci";
		public static final String COLUNA_CLI_SPC         = "cli_spc";
		public static final String COLUNA_CLI_DTNEG         = "cli_dtneg";
		public static final String COLUNA_CLI_DTREAB         = "cli_dtreab";
		public static final String COLUNA_CLI_CATEGORIA         = "cli_categoria";
		public static final String COLUNA_CLI_ENDERECO         = "cli_endereco";
		public static final String COLUNA_CLI_BAIRRO         = "cli_bairro";
		public static final String COLUNA_CLI_TELEFONE         = "cli_telefone";
		public static final String COLUNA_CLI_FAX         = "cli_fax";
		public static final String COLUNA_CLI_CELULAR         = "cli_celular";
		public static final String COLUNA_CLI_ENQUADRAMENTO         = "cli_enquadramento";
		public static final String COLUNA_CLI_CIDADE         = "cli_cidade";
		public static final String COLUNA_CLI_UF         = "cli_uf";
		public static final String COLUNA_CLI_CEP         = "cli_cep";
		public static final String COLUNA_CLI_EMAIL         = "cli_email";
		public static final String COLUNA_CLI_CONTATO         = "cli_contato";
		public static final String COLUNA_CLI_FONE_CONTATO         = "cli_fone_contato";
		public static final String COLUNA_CLI_OBSERVACAO         = "cli_observacao";
		public static final String COLUNA_CLI_VLR_LIMITE         = "cli_vlr_limite";
		public static final String COLUNA_CLI_PTO_REFERENCIA         = "cli_pto_referencia";
		public static final String COLUNA_CLI_VENDEDOR         = "cli_vendedor";
		public static final String COLUNA_CLI_DIGFL         = "cli_digfl";
		public static final String COLUNA_CLI_DESC_ESP         = "cli_desc_esp";
		public static final String COLUNA_DIG_ALTERACAO         = "dig_alteracao";
		public static final String COLUNA_CLI_CONDPGTO         = "cli_condpgto";

		/**
		 * Writable connection shared by every method of the instance; it is set once in the
		 * constructor.
		 */
		private SQLiteDatabase dataBase  = null;
		/**
		 * Cached single DAO; getInstance replaces it when its connection has been closed.
		 */
		private static Cli_forDAO instance;


		/**
		 * Private so that instances come only from getInstance; opens the writable database
		 * through the PersistenceHelper singleton.
		 */
		private Cli_forDAO(Context context){
			PersistenceHelper persistenceHelper = PersistenceHelper.getInstance(context);
			dataBase = persistenceHelper.getWritableDatabase();
		}

	/**
	 * Returns the cached DAO, or builds a new one when there is none yet or when its database is
	 * no longer open, for example after fecharConexao.
	 */
	public static Cli_forDAO getInstance(Context context){
			if(instance == null || !instance.dataBase.isOpen()){
				instance = new Cli_forDAO(context);
			}
			return instance;
		}

	/**
	 * Saves by code, as an update or an insert. For example, saving code "123" for the first time
	 * updates 0 rows and inserts it; saving "123" again updates 1 row and skips the insert.
	 */
	public void salvar(Cli_for cli_for){
			ContentValues valores = gerarContentValeuesCli_for(cli_for);

			// Tenta atualizar; se nenhuma linha foi alterada, insere o registro
			String[] valoresParaSubstituir = { String.valueOf(cli_for.getCli_codigo())};
			// update returns the number of rows changed; it is 0 when no row has this code.
			long resultado = dataBase.update(NOME_TABELA, valores, COLUNA_CLI_CODIGO + " = ? ", valoresParaSubstituir);
			if(resultado <= 0){
				// Reached only when the update matched no row; because cli_codigo is the primary
				// key, this adds a single new row.
				resultado = dataBase.insert(NOME_TABELA, null, valores);
			}
		}

		/**
		 * filtro and ordenacao are bare SQL fragments without their keywords. For example, filtro
		 * "cli_uf = 'RS'" with ordenacao "cli_razao" runs SELECT * FROM Cli_for WHERE cli_uf =
		 * 'RS' ORDER BY cli_razao. A blank string drops its clause. Neither argument may be null,
		 * because trim is called on both.
		 */
		public List<Cli_for> recuperarTodos(String filtro, String ordenacao){
			String queryReturnAll = "SELECT * FROM " + NOME_TABELA;

			if(!filtro.trim().equals("")) {
				queryReturnAll += " WHERE " + filtro;
			}
			if(!ordenacao.trim().equals("")) {
				queryReturnAll += " ORDER BY " + ordenacao;
			}
			// No bind arguments are used; any values must already be written into the fragments.
			// The cursor is closed by construirCli_forPorCursor.
			Cursor cursor = dataBase.rawQuery(queryReturnAll, null);
			List<Cli_for> cli_for = construirCli_forPorCursor(cursor);
			return cli_for;
		}

		/**
		 * Takes the same bare WHERE fragment as recuperarTodos and returns how many rows match it;
		 * a blank filter counts the whole table.
		 */
		public Integer contarRegistro(String filtro){
			String queryReturnAll = "SELECT count(*) FROM " + NOME_TABELA;
			if(!filtro.trim().equals("")) {
				queryReturnAll += " WHERE " + filtro;
			}
			Cursor cursor = dataBase.rawQuery(queryReturnAll, null);
			try {
				// count(*) always yields exactly one row, so moveToFirst succeeds even on an empty
				// table, and the result is then 0.
				cursor.moveToFirst();
				return cursor.getInt(0);
			} finally {
				// Closes the cursor on the normal return and also when getInt throws.
				cursor.close();
			}
		}

	/**
	 * Returns a list holding at most one record, the row with the highest dig_alteracao, or an
	 * empty list when the table is empty. When rows tie, the query does not fix which one is
	 * returned.
	 */
	public List<Cli_for> recuperarMaximo(){
			String queryReturnAll = "SELECT * FROM " + NOME_TABELA + " ORDER BY " + COLUNA_DIG_ALTERACAO + " DESC LIMIT 1";

		Cursor cursor = dataBase.rawQuery(queryReturnAll, null);

		List<Cli_for> cli_for = construirCli_forPorCursor(cursor);
		return cli_for;
	}

	/**
	 * Unlike the other methods, clausula must carry its own keyword, for example "WHERE
	 * cli_vendedor = 3", which is appended after a single space. A blank clausula deletes every
	 * row.
	 */
	public void deletarTodos(String clausula){
			String queryDeletar = "DELETE FROM "+ NOME_TABELA;

			if(!clausula.trim().equals("")){
				queryDeletar += " "+clausula;
			}

			dataBase.execSQL(queryDeletar);
		}

	/**
	 * Only the code of the given object is used; its other fields are ignored when choosing the
	 * row to delete.
	 */
	public void deletar(Cli_for cli_for){
			String[] valoresParaSubstituir = {String.valueOf(cli_for.getCli_codigo())};
			dataBase.delete(NOME_TABELA, COLUNA_CLI_CODIGO + " = ? ", valoresParaSubstituir);
		}

	/**
	 * Update only. When no row has this code nothing is written, unlike salvar, which then
	 * inserts.
	 */
	public void editar(Cli_for cli_for){
			ContentValues valores = gerarContentValeuesCli_for(cli_for);

			String[] valoresParaSubstituir = { String.valueOf(cli_for.getCli_codigo())};

			dataBase.update(NOME_TABELA, valores, COLUNA_CLI_CODIGO + " = ? ", valoresParaSubstituir);
		}

		/**
		 * Closes the shared connection if it is open. The next getInstance call builds a new DAO,
		 * while references obtained earlier still hold the closed database.
		 */
		public void fecharConexao(){
			if(dataBase!=null && dataBase.isOpen()){
				dataBase.close();
			}
		}


	/**
	 * A null cursor or a cursor with no rows yields an empty list, because moveToFirst returns
	 * false on an empty result.
	 */
	private List<Cli_for> construirCli_forPorCursor( Cursor cursor){
			List<Cli_for> Cli_fors= new ArrayList<Cli_for>();

			if( cursor != null ){
				try{
					if( cursor.moveToFirst()){
						do {
							// Columns are located by name, not by position, so the mapping does
							// not depend on column order in SELECT *. The indexes are looked up
							// again for each row.
							int indexCLI_CODIGO= cursor.getColumnIndex(COLUNA_CLI_CODIGO);
							int indexCLI_RAZAO= cursor.getColumnIndex(COLUNA_CLI_RAZAO);
							int indexCLI_FANTASIA= cursor.getColumnIndex(COLUNA_CLI_FANTASIA);
							int indexCLI_TPPESSOA= cursor.getColumnIndex(COLUNA_CLI_TPPESSOA);
							int indexCLI_DTREGISTRO= cursor.getColumnIndex(COLUNA_CLI_DTREGISTRO);
							int indexCLI_FJ= cursor.getColumnIndex(COLUNA_CLI_FJ);
							int indexCLI_CPF= cursor.getColumnIndex(COLUNA_CLI_CPF);
							int indexCLI_CNPJ= cursor.getColumnIndex(COLUNA_CLI_CNPJ);
							int indexCLI_RG_INSC= cursor.getColumnIndex(COLUNA_CLI_RG_INSC);
							int indexCLI_CDPRODUTOR= cursor.getColumnIndex(COLUNA_CLI_CDPRODUTOR);
							int indexCLI_DATA_NASCI= cursor.getColumnIndex(COLUNA_CLI_DATA_NASCI);
							int indexCLI_SPC= cursor.getColumnIndex(COLUNA_CLI_SPC);
							int indexCLI_DTNEG= cursor.getColumnIndex(COLUNA_CLI_DTNEG);
							int indexCLI_DTREAB= cursor.getColumnIndex(COLUNA_CLI_DTREAB);
							int indexCLI_CATEGORIA= cursor.getColumnIndex(COLUNA_CLI_CATEGORIA);
							int indexCLI_ENDERECO= cursor.getColumnIndex(COLUNA_CLI_ENDERECO);
							int indexCLI_BAIRRO= cursor.getColumnIndex(COLUNA_CLI_BAIRRO);
							int indexCLI_TELEFONE= cursor.getColumnIndex(COLUNA_CLI_TELEFONE);
							int indexCLI_FAX= cursor.getColumnIndex(COLUNA_CLI_FAX);
							int indexCLI_CELULAR= cursor.getColumnIndex(COLUNA_CLI_CELULAR);
							int indexCLI_ENQUADRAMENTO= cursor.getColumnIndex(COLUNA_CLI_ENQUADRAMENTO);
							int indexCLI_CIDADE= cursor.getColumnIndex(COLUNA_CLI_CIDADE);
							int indexCLI_UF= cursor.getColumnIndex(COLUNA_CLI_UF);
							int indexCLI_CEP= cursor.getColumnIndex(COLUNA_CLI_CEP);
							int indexCLI_EMAIL= cursor.getColumnIndex(COLUNA_CLI_EMAIL);
							int indexCLI_CONTATO= cursor.getColumnIndex(COLUNA_CLI_CONTATO);
							int indexCLI_FONE_CONTATO= cursor.getColumnIndex(COLUNA_CLI_FONE_CONTATO);
							int indexCLI_OBSERVACAO= cursor.getColumnIndex(COLUNA_CLI_OBSERVACAO);
							int indexCLI_VLR_LIMITE= cursor.getColumnIndex(COLUNA_CLI_VLR_LIMITE);
							int indexCLI_PTO_REFERENCIA= cursor.getColumnIndex(COLUNA_CLI_PTO_REFERENCIA);
							int indexCLI_VENDEDOR= cursor.getColumnIndex(COLUNA_CLI_VENDEDOR);
							int indexCLI_DIGFL= cursor.getColumnIndex(COLUNA_CLI_DIGFL);
							int indexCLI_DESC_ESP= cursor.getColumnIndex(COLUNA_CLI_DESC_ESP);
							int indexDIG_ALTERACAO= cursor.getColumnIndex(COLUNA_DIG_ALTERACAO);
							int indexCLI_CONDPGTO= cursor.getColumnIndex(COLUNA_CLI_CONDPGTO);

							String cli_codigo= cursor.getString(indexCLI_CODIGO);
							String cli_razao= cursor.getString(indexCLI_RAZAO);
							String cli_fantasia= cursor.getString(indexCLI_FANTASIA);
							String cli_tppessoa= cursor.getString(indexCLI_TPPESSOA);
							String cli_dtregistro= cursor.getString(indexCLI_DTREGISTRO);
							String cli_fj= cursor.getString(indexCLI_FJ);
							String cli_cpf= cursor.getString(indexCLI_CPF);
							String cli_cnpj= cursor.getString(indexCLI_CNPJ);
							String cli_rg_insc= cursor.getString(indexCLI_RG_INSC);
							String cli_cdprodutor= cursor.getString(indexCLI_CDPRODUTOR);
							String cli_data_nasci= cursor.getString(indexCLI_DATA_NASCI);
							String cli_spc= cursor.getString(indexCLI_SPC);
							String cli_dtneg= cursor.getString(indexCLI_DTNEG);
							String cli_dtreab= cursor.getString(indexCLI_DTREAB);
							String cli_categoria= cursor.getString(indexCLI_CATEGORIA);
							String cli_endereco= cursor.getString(indexCLI_ENDERECO);
							String cli_bairro= cursor.getString(indexCLI_BAIRRO);
							String cli_telefone= cursor.getString(indexCLI_TELEFONE);
							String cli_fax= cursor.getString(indexCLI_FAX);
							String cli_celular= cursor.getString(indexCLI_CELULAR);
							// The INTEGER columns are read with getInt, and the two REAL columns
							// with getDouble, boxed into Double for the Cli_for constructor.
							int cli_enquadramento  = cursor.getInt(indexCLI_ENQUADRAMENTO);
							int cli_cidade  = cursor.getInt(indexCLI_CIDADE);
							String cli_uf= cursor.getString(indexCLI_UF);
							String cli_cep= cursor.getString(indexCLI_CEP);
							String cli_email= cursor.getString(indexCLI_EMAIL);
							String cli_contato= cursor.getString(indexCLI_CONTATO);
							String cli_fone_contato= cursor.getString(indexCLI_FONE_CONTATO);
							String cli_observacao= cursor.getString(indexCLI_OBSERVACAO);
							Double cli_vlr_limite  = cursor.getDouble(indexCLI_VLR_LIMITE);
							int cli_pto_referencia  = cursor.getInt(indexCLI_PTO_REFERENCIA);
							int cli_vendedor  = cursor.getInt(indexCLI_VENDEDOR);
							int cli_digfl  = cursor.getInt(indexCLI_DIGFL);
							Double cli_desc_esp  = cursor.getDouble(indexCLI_DESC_ESP);
							int dig_alteracao  = cursor.getInt(indexDIG_ALTERACAO);
							int cli_condpgto  = cursor.getInt(indexCLI_CONDPGTO);

							// Arguments are positional and follow the column order of the create
							// script; several neighbours share a type, so a swap would still
							// compile.
							Cli_for cli_for = new Cli_for( cli_codigo,  cli_razao,  cli_fantasia,  cli_tppessoa,  cli_dtregistro,  cli_fj,  cli_cpf,  cli_cnpj,  cli_rg_insc,  cli_cdprodutor,  cli_data_nasci,  cli_spc,  cli_dtneg,  cli_dtreab,  cli_categoria,  cli_endereco,  cli_bairro,  cli_telefone,  cli_fax,  cli_celular, cli_enquadramento, cli_cidade,  cli_uf, cli_cep,  cli_email, cli_contato,  cli_fone_contato,  cli_observacao,  cli_vlr_limite, cli_pto_referencia, cli_vendedor, cli_digfl,  cli_desc_esp, dig_alteracao, cli_condpgto);
							Cli_fors.add(cli_for);
						} while (cursor.moveToNext());
					}
				}finally {
					// Closed in finally, so the cursor is released even if building a record
					// throws; callers must not use it afterwards.
					cursor.close();
				}
			}
			return Cli_fors;
		}


		/**
		 * Puts all 35 columns, including cli_codigo, so an update overwrites every column of the
		 * matching row with the object's current values.
		 */
		private ContentValues gerarContentValeuesCli_for(Cli_for cli_for){
			ContentValues values = new ContentValues();
		values.put(COLUNA_CLI_CODIGO, cli_for.getCli_codigo());
		values.put(COLUNA_CLI_RAZAO, cli_for.getCli_razao());
		values.put(COLUNA_CLI_FANTASIA, cli_for.getCli_fantasia());
		values.put(COLUNA_CLI_TPPESSOA, cli_for.getCli_tppessoa());
		values.put(COLUNA_CLI_DTREGISTRO, cli_for.getCli_dtregistro());
		values.put(COLUNA_CLI_FJ, cli_for.getCli_fj());
		values.put(COLUNA_CLI_CPF, cli_for.getCli_cpf());
		values.put(COLUNA_CLI_CNPJ, cli_for.getCli_cnpj());
		values.put(COLUNA_CLI_RG_INSC, cli_for.getCli_rg_insc());
		values.put(COLUNA_CLI_CDPRODUTOR, cli_for.getCli_cdprodutor());
		values.put(COLUNA_CLI_DATA_NASCI, cli_for.getCli_data_nasci());
		values.put(COLUNA_CLI_SPC, cli_for.getCli_spc());
		values.put(COLUNA_CLI_DTNEG, cli_for.getCli_dtneg());
		values.put(COLUNA_CLI_DTREAB, cli_for.getCli_dtreab());
		values.put(COLUNA_CLI_CATEGORIA, cli_for.getCli_categoria());
		values.put(COLUNA_CLI_ENDERECO, cli_for.getCli_endereco());
		values.put(COLUNA_CLI_BAIRRO, cli_for.getCli_bairro());
		values.put(COLUNA_CLI_TELEFONE, cli_for.getCli_telefone());
		values.put(COLUNA_CLI_FAX, cli_for.getCli_fax());
		values.put(COLUNA_CLI_CELULAR, cli_for.getCli_celular());
		values.put(COLUNA_CLI_ENQUADRAMENTO, cli_for.getCli_enquadramento());
		values.put(COLUNA_CLI_CIDADE, cli_for.getCli_cidade());
		values.put(COLUNA_CLI_UF, cli_for.getCli_uf());
		values.put(COLUNA_CLI_CEP, cli_for.getCli_cep());
		values.put(COLUNA_CLI_EMAIL, cli_for.getCli_email());
		values.put(COLUNA_CLI_CONTATO, cli_for.getCli_contato());
		values.put(COLUNA_CLI_FONE_CONTATO, cli_for.getCli_fone_contato());
		values.put(COLUNA_CLI_OBSERVACAO, cli_for.getCli_observacao());
		values.put(COLUNA_CLI_VLR_LIMITE, cli_for.getCli_vlr_limite());
		values.put(COLUNA_CLI_PTO_REFERENCIA, cli_for.getCli_pto_referencia());
		values.put(COLUNA_CLI_VENDEDOR, cli_for.getCli_vendedor());
		values.put(COLUNA_CLI_DIGFL, cli_for.getCli_digfl());
		values.put(COLUNA_CLI_DESC_ESP, cli_for.getCli_desc_esp());
		values.put(COLUNA_DIG_ALTERACAO, cli_for.getDig_alteracao());
		values.put(COLUNA_CLI_CONDPGTO, cli_for.getCli_condpgto());

			return values;
		}

	}
