/*
 * SQLite access for the V_parametrosvendas table, whose columns mirror the fields of
 * V_parametrosvendas one to one. A single lazily created instance keeps a writable database
 * obtained from PersistenceHelper, and every public method runs against that shared handle. Writes
 * go through gerarContentValeuesV_parametrosvendas, which turns an object into column values.
 * Reads go through construirV_parametrosvendasPorCursor, which turns each cursor row back into an
 * object and closes the cursor. The table must already exist, built from SCRIPT_CRIACAO_TABELA,
 * before any query here runs.
 */
package br.inf.nedel.digiadmvendas.dados;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class V_parametrosvendasDAO {

	public static final String NOME_TABELA = "V_parametrosvendas";
	public static final String COLUNA_PAR_SEQU = "par_sequ";
	public static final String COLUNA_PAR_CONDPGTOCADASTRADA = "par_condpgtocadastrada";
	public static final String COLUNA_PAR_FILIAL = "par_filial";
	public static final String COLUNA_PAR_ENVIAEMAIL = "par_enviaemail";
	public static final String COLUNA_PAR_TABELAPRECOS = "par_tabelaprecos";
	public static final String COLUNA_PAR_LIBERAPEDIDOS = "par_liberapedidos";
	public static final String COLUNA_PAR_MEDIDAITENS = "par_medidaitens";
	public static final String COLUNA_PAR_ABAIXOMINIMO = "par_abaixominimo";
	public static final String COLUNA_PAR_CALCULAFRETE = "par_calculafrete";
	public static final String COLUNA_PAR_PEDEFILIAL = "par_pedefilial";
	public static final String COLUNA_PAR_DATACARREGAMENTO = "par_datacarregamento";
	public static final String COLUNA_PAR_CADASTRAENDERECOS = "par_cadastraenderecos";
	public static final String COLUNA_PAR_OBRIGAEMAILPJ = "par_obrigaemailpj";
	public static final String COLUNA_PAR_FILIAISPERMITIDAS = "par_filiaispermitidas";
	public static final String COLUNA_PAR_USABARRA = "par_usabarra";
	public static final String COLUNA_PAR_APENASPRODUTOSLISTA = "par_apenasprodutoslista";
	public static final String COLUNA_PAR_VARIOSDESCONTO = "par_variosdesconto";
	public static final String COLUNA_PAR_VERSAO = "par_versao";
	public static final String COLUNA_DIG_ALTERACAO = "dig_alteracao";
	public static final String COLUNA_PAR_IDEMPRESA = "par_idempresa";
	public static final String COLUNA_PAR_VERSAOAPK = "par_versaoapk";
	public static final String COLUNA_PAR_SINCRONIZAESTOQUE = "par_sincronizaestoque";

	/**
	 * Every column name padded with spaces and joined by commas, in the same order as the CREATE
	 * script, for use where a full column list is written into SQL.
	 */
	public static final String CAMPOS_TABELA = " " + COLUNA_PAR_SEQU + " , "
			+ " " + COLUNA_PAR_CONDPGTOCADASTRADA + " , " + " "
			+ COLUNA_PAR_FILIAL + " , " + " " + COLUNA_PAR_ENVIAEMAIL + " , "
			+ " " + COLUNA_PAR_TABELAPRECOS + " , " + " "
			+ COLUNA_PAR_LIBERAPEDIDOS + " , " + " " + COLUNA_PAR_MEDIDAITENS
			+ " , " + " " + COLUNA_PAR_ABAIXOMINIMO + " , " + " "
			+ COLUNA_PAR_CALCULAFRETE + " , " + " " + COLUNA_PAR_PEDEFILIAL
			+ " , " + " " + COLUNA_PAR_DATACARREGAMENTO + " , " + " "
			+ COLUNA_PAR_CADASTRAENDERECOS + " , " + " "
			+ COLUNA_PAR_OBRIGAEMAILPJ + " , " + " "
			+ COLUNA_PAR_FILIAISPERMITIDAS + " , " + " " + COLUNA_PAR_USABARRA
			+ " , " + " " + COLUNA_PAR_APENASPRODUTOSLISTA + " , " + " "
			+ COLUNA_PAR_VARIOSDESCONTO + " , " + " " + COLUNA_PAR_VERSAO
			+ " , " + " " + COLUNA_DIG_ALTERACAO + " , " + " "
			+ COLUNA_PAR_IDEMPRESA + " , " + " " + COLUNA_PAR_VERSAOAPK
			+ " , " + " " + COLUNA_PAR_SINCRONIZAESTOQUE;

	/**
	 * Declares par_sequ as the primary key, so at most one row exists per par_sequ value. The
	 * comma before the PRIMARY KEY clause is valid because a table constraint may follow the last
	 * column definition. The type name double gives par_versao SQLite's REAL affinity.
	 */
	public static final String SCRIPT_CRIACAO_TABELA = "CREATE TABLE "
			+ NOME_TABELA + "(" + COLUNA_PAR_SEQU + " INTEGER,  "
			+ COLUNA_PAR_CONDPGTOCADASTRADA + " TEXT,  " + COLUNA_PAR_FILIAL
			+ " INTEGER,  " + COLUNA_PAR_ENVIAEMAIL + " TEXT,  "
			+ COLUNA_PAR_TABELAPRECOS + " INTEGER,  "
			+ COLUNA_PAR_LIBERAPEDIDOS + " TEXT,  " + COLUNA_PAR_MEDIDAITENS
			+ " TEXT,  " + COLUNA_PAR_ABAIXOMINIMO + " TEXT,  "
			+ COLUNA_PAR_CALCULAFRETE + " TEXT,  " + COLUNA_PAR_PEDEFILIAL
			+ " TEXT,  " + COLUNA_PAR_DATACARREGAMENTO + " TEXT,  "
			+ COLUNA_PAR_CADASTRAENDERECOS + " TEXT,  "
			+ COLUNA_PAR_OBRIGAEMAILPJ + " TEXT,  "
			+ COLUNA_PAR_FILIAISPERMITIDAS + " TEXT,  " + COLUNA_PAR_USABARRA
			+ " TEXT,  " + COLUNA_PAR_APENASPRODUTOSLISTA + " TEXT,  "
			+ COLUNA_PAR_VARIOSDESCONTO + " TEXT,  " + COLUNA_PAR_VERSAO
			+ " double,  " + COLUNA_DIG_ALTERACAO + " INTEGER,  "
			+ COLUNA_PAR_IDEMPRESA + " INTEGER,  " + COLUNA_PAR_VERSAOAPK
			+ " TEXT,  " + COLUNA_PAR_SINCRONIZAESTOQUE + " TEXT,  "
			+ "PRIMARY KEY( " + COLUNA_PAR_SEQU + " ))";

	/**
	 * IF EXISTS lets this run on a database where the table was never created without raising an
	 * error.
	 */
	public static final String SCRIPT_DELECAO_TABELA = "DROP TABLE IF EXISTS "
			+ NOME_TABELA;

	/**
	 * Shared by all methods of the single instance; closing it through fecharConexao affects every
	 * caller.
	 */
	private SQLiteDatabase dataBase = null;

	private static V_parametrosvendasDAO instance = null;

	/**
	 * Private so that instances come only from getInstance; the database is opened once here
	 * rather than per call.
	 */
	private V_parametrosvendasDAO(Context context) {
		PersistenceHelper dbHelper = PersistenceHelper.getInstance(context);
		this.dataBase = dbHelper.getWritableDatabase();
	}

	/**
	 * Creates the instance on the first call only; on later calls the context argument is ignored
	 * and the same object, with the same database handle, is returned.
	 */
	public static V_parametrosvendasDAO getInstance(Context context) {
		if (instance == null)
			instance = new V_parametrosvendasDAO(context);
		return instance;
	}

	/**
	 * Upsert keyed on par_sequ: it tries an update and inserts only when no row matched. Example:
	 * with no row for par_sequ 5, update reports 0 rows, so a new row is inserted; with an
	 * existing row, every column is overwritten, including par_sequ with its own value.
	 */
	public void salvar(V_parametrosvendas v_parametrosvendas) {

		ContentValues values = gerarContentValeuesV_parametrosvendas(v_parametrosvendas);
		
		String whereClause = COLUNA_PAR_SEQU + " = ? ";
		String[] whereArgs = new String[] { String.valueOf(v_parametrosvendas
				.getPar_sequ()) };

		long rowsAffected = dataBase.update(NOME_TABELA, values, whereClause,
				whereArgs);

		// The result of insert is not checked, so a failed insert leaves no trace to the caller of
		// salvar.
		if (rowsAffected <= 0)
			dataBase.insert(NOME_TABELA, null, values);
	}

	/**
	 * Both arguments are inserted verbatim into the SQL text with no bound arguments. Blank
	 * strings skip their clause, and null throws at trim. Example: condicao "par_filial = 2" and
	 * order "par_sequ" give SELECT * FROM V_parametrosvendas WHERE par_filial = 2 ORDER BY
	 * par_sequ.
	 */
	public List<V_parametrosvendas> recuperarTodos(String condicao,
			String order) {

		String queryReturnAll = "SELECT * FROM " + NOME_TABELA;

		if (!condicao.trim().equals(""))
			queryReturnAll += " WHERE " + condicao;

		if (!order.trim().equals(""))
			queryReturnAll += " ORDER BY " + order;

		Cursor cursor = dataBase.rawQuery(queryReturnAll, null);
		List<V_parametrosvendas> v_parametrosvendas = construirV_parametrosvendasPorCursor(cursor);

		return v_parametrosvendas;
	}

	/**
	 * count(*) always yields exactly one row, so moveToFirst succeeds and an empty table returns
	 * 0; the finally block closes the cursor even if reading fails.
	 */
	public Integer contarRegistro(String condicao) {

		String queryReturnAll = "SELECT count(*) FROM " + NOME_TABELA;

		if (!condicao.trim().equals(""))
			queryReturnAll += " WHERE " + condicao;

		Cursor cursor = dataBase.rawQuery(queryReturnAll, null);
		try {
			cursor.moveToFirst();
			return cursor.getInt(0);
		} finally {
			cursor.close();
		}
	}

	/**
	 * Returns a list of at most one element: the row with the largest dig_alteracao, or an empty
	 * list when the table is empty. Among tied values, SQLite decides which row comes first.
	 */
	public List<V_parametrosvendas> recuperarMaximo() {

		String queryReturnAll = "SELECT * FROM " + NOME_TABELA
				+ " ORDER BY dig_alteracao DESC LIMIT 1";

		Cursor cursor = dataBase.rawQuery(queryReturnAll, null);
		List<V_parametrosvendas> v_parametrosvendas = construirV_parametrosvendasPorCursor(cursor);

		return v_parametrosvendas;
	}

	/**
	 * Unlike recuperarTodos, no WHERE keyword is added; the condition is appended after a single
	 * space, so the caller must supply it, for example "WHERE par_filial = 3". An empty or blank
	 * condition deletes every row.
	 */
	public void deletarTodos(String condicao) {

		String queryDeletar = "DELETE FROM " + NOME_TABELA;

		if (!condicao.trim().equals(""))
			queryDeletar += " " + condicao;

		dataBase.execSQL(queryDeletar);
	}

	/**
	 * Only par_sequ is used to find the row; the other fields of the argument are ignored, and a
	 * missing row just deletes nothing.
	 */
	public void deletar(V_parametrosvendas v_parametrosvendas) {

		String whereClause = COLUNA_PAR_SEQU + " = ? ";
		String[] whereArgs = new String[] { String.valueOf(v_parametrosvendas
				.getPar_sequ()) };

		dataBase.delete(NOME_TABELA, whereClause, whereArgs);
	}

	/**
	 * Unlike salvar, this never inserts: when no row has the given par_sequ, nothing is written.
	 */
	public void editar(V_parametrosvendas v_parametrosvendas ) {

		ContentValues values = gerarContentValeuesV_parametrosvendas(v_parametrosvendas );
		
		String whereClause = COLUNA_PAR_SEQU + " = ? ";
		String[] whereArgs = new String[] { String.valueOf(v_parametrosvendas
				.getPar_sequ()) };

		dataBase.update(NOME_TABELA, values, whereClause, whereArgs);
	}
	
	/**
	 * The handle stays referenced by the single instance, which getInstance keeps returning after
	 * the close.
	 */
	public void fecharConexao() {
		if (dataBase != null && dataBase.isOpen())
			this.dataBase.close();
	}

	/**
	 * A null cursor yields an empty list. Otherwise each row becomes one object in cursor order,
	 * and the cursor is always closed by the finally block.
	 */
	private List<V_parametrosvendas> construirV_parametrosvendasPorCursor(
			Cursor cursor) {

		List<V_parametrosvendas> V_parametrosvendass = new ArrayList<V_parametrosvendas>();
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					do {

						// Indexes are looked up by column name on each row, so the mapping works
						// for SELECT * regardless of column order; a name absent from the result
						// gives -1 from getColumnIndex.
						int indexPAR_SEQU = cursor.getColumnIndex(COLUNA_PAR_SEQU);
						int indexPAR_CONDPGTOCADASTRADA = cursor.getColumnIndex(COLUNA_PAR_CONDPGTOCADASTRADA);
						int indexPAR_FILIAL = cursor.getColumnIndex(COLUNA_PAR_FILIAL);
						int indexPAR_ENVIAEMAIL = cursor.getColumnIndex(COLUNA_PAR_ENVIAEMAIL);
						int indexPAR_TABELAPRECOS = cursor.getColumnIndex(COLUNA_PAR_TABELAPRECOS);
						int indexPAR_LIBERAPEDIDOS = cursor.getColumnIndex(COLUNA_PAR_LIBERAPEDIDOS);
						int indexPAR_MEDIDAITENS = cursor.getColumnIndex(COLUNA_PAR_MEDIDAITENS);
						int indexPAR_ABAIXOMINIMO = cursor.getColumnIndex(COLUNA_PAR_ABAIXOMINIMO);
						int indexPAR_CALCULAFRETE = cursor.getColumnIndex(COLUNA_PAR_CALCULAFRETE);
						int indexPAR_PEDEFILIAL = cursor.getColumnIndex(COLUNA_PAR_PEDEFILIAL);
						int indexPAR_DATACARREGAMENTO = cursor.getColumnIndex(COLUNA_PAR_DATACARREGAMENTO);
						int indexPAR_CADASTRAENDERECOS = cursor.getColumnIndex(COLUNA_PAR_CADASTRAENDERECOS);
						int indexPAR_OBRIGAEMAILPJ = cursor.getColumnIndex(COLUNA_PAR_OBRIGAEMAILPJ);
						int indexPAR_FILIAISPERMITIDAS = cursor.getColumnIndex(COLUNA_PAR_FILIAISPERMITIDAS);
						int indexPAR_USABARRA = cursor.getColumnIndex(COLUNA_PAR_USABARRA);
						int indexPAR_APENASPRODUTOSLISTA = cursor.getColumnIndex(COLUNA_PAR_APENASPRODUTOSLISTA);
						int indexPAR_VARIOSDESCONTO = cursor.getColumnIndex(COLUNA_PAR_VARIOSDESCONTO);
						int indexPAR_VERSAO = cursor.getColumnIndex(COLUNA_PAR_VERSAO);
						int indexDIG_ALTERACAO = cursor.getColumnIndex(COLUNA_DIG_ALTERACAO);
						int indexPAR_IDEMPRESA = cursor.getColumnIndex(COLUNA_PAR_IDEMPRESA);
						int indexPAR_VERSAOAPK = cursor.getColumnIndex(COLUNA_PAR_VERSAOAPK);
						int indexPAR_SINCRONIZAESTOQUE = cursor.getColumnIndex(COLUNA_PAR_SINCRONIZAESTOQUE);
						
						int par_sequ = cursor.getInt(indexPAR_SEQU);
						String par_condpgtocadastrada= cursor.getString(indexPAR_CONDPGTOCADASTRADA);
						int par_filial = cursor.getInt(indexPAR_FILIAL);
						String  par_enviaemail= cursor.getString(indexPAR_ENVIAEMAIL);
						int par_tabelaprecos = cursor.getInt(indexPAR_TABELAPRECOS);
						String par_liberapedidos = cursor.getString(indexPAR_LIBERAPEDIDOS);
						String par_medidaitens= cursor.getString(indexPAR_MEDIDAITENS);
						String par_abaixominimo= cursor.getString(indexPAR_ABAIXOMINIMO);
						String par_calculafrete= cursor.getString(indexPAR_CALCULAFRETE);
						String par_pedefilial= cursor.getString(indexPAR_PEDEFILIAL);
						String par_datacarregamento = cursor.getString(indexPAR_DATACARREGAMENTO);
						String par_cadastraenderecos= cursor.getString(indexPAR_CADASTRAENDERECOS);
						String par_obrigaemailpj= cursor.getString(indexPAR_OBRIGAEMAILPJ);
						String par_filiaispermitidas= cursor.getString(indexPAR_FILIAISPERMITIDAS);
						String par_usabarra = cursor.getString(indexPAR_USABARRA);
						String  par_apenasprodutoslista= cursor.getString(indexPAR_APENASPRODUTOSLISTA);
						String  par_variosdesconto= cursor.getString(indexPAR_VARIOSDESCONTO);
						// getDouble returns a primitive that is autoboxed here, so par_versao is
						// never null in objects built by this method.
						Double par_versao=  cursor.getDouble(indexPAR_VERSAO);
						int dig_alteracao = cursor.getInt(indexDIG_ALTERACAO);
						int  par_idempresa = cursor.getInt(indexPAR_IDEMPRESA);
						String par_versaoapk = cursor.getString(indexPAR_VERSAOAPK);
						String par_sincronizaestoque = cursor.getString(indexPAR_SINCRONIZAESTOQUE);
						
						// Arguments must stay in the constructor's declared order; see the
						// all-arguments constructor of V_parametrosvendas.
						V_parametrosvendas v_parametrosvendas = new V_parametrosvendas( par_sequ , par_condpgtocadastrada , par_filial ,par_enviaemail , par_tabelaprecos, par_liberapedidos, par_medidaitens, par_abaixominimo,  par_calculafrete,
								par_pedefilial,  par_datacarregamento , par_cadastraenderecos, par_obrigaemailpj,  par_filiaispermitidas, par_usabarra,  par_apenasprodutoslista, par_variosdesconto, par_versao,  dig_alteracao, par_idempresa, par_versaoapk, par_sincronizaestoque);

						V_parametrosvendass.add(v_parametrosvendas);
					} while (cursor.moveToNext());
				}
			} finally {
				cursor.close();
			}
		}
		return V_parametrosvendass;
	}

	/**
	 * Puts all 22 columns, including the key par_sequ, so an update rewrites the whole row. This
	 * is the only place where objects are turned into column values, shared by salvar and editar.
	 */
	private ContentValues gerarContentValeuesV_parametrosvendas(V_parametrosvendas v_parametrosvendas ) {
		ContentValues values= new ContentValues();

		values.put(COLUNA_PAR_SEQU, v_parametrosvendas.getPar_sequ());
		values.put(COLUNA_PAR_CONDPGTOCADASTRADA, v_parametrosvendas.getPar_condpgtocadastrada());
		values.put(COLUNA_PAR_FILIAL, v_parametrosvendas.getPar_filial());
		values.put(COLUNA_PAR_ENVIAEMAIL, v_parametrosvendas.getPar_enviaemail());
		values.put(COLUNA_PAR_TABELAPRECOS, v_parametrosvendas.getPar_tabelaprecos());
		values.put(COLUNA_PAR_LIBERAPEDIDOS, v_parametrosvendas.getPar_liberapedidos());
		values.put(COLUNA_PAR_MEDIDAITENS, v_parametrosvendas.getPar_medidaitens());
		values.put(COLUNA_PAR_ABAIXOMINIMO, v_parametrosvendas.getPar_abaixominimo());
		values.put(COLUNA_PAR_CALCULAFRETE, v_parametrosvendas.getPar_calculafrete());
		values.put(COLUNA_PAR_PEDEFILIAL, v_parametrosvendas.getPar_pedefilial());
		values.put(COLUNA_PAR_DATACARREGAMENTO, v_parametrosvendas.getPar_datacarregamento());
		values.put(COLUNA_PAR_CADASTRAENDERECOS, v_parametrosvendas.getPar_cadastraenderecos());
		values.put(COLUNA_PAR_OBRIGAEMAILPJ, v_parametrosvendas.getPar_obrigaemailpj());
		values.put(COLUNA_PAR_FILIAISPERMITIDAS, v_parametrosvendas.getPar_filiaispermitidas());
		values.put(COLUNA_PAR_USABARRA, v_parametrosvendas.getPar_usabarra());
		values.put(COLUNA_PAR_APENASPRODUTOSLISTA, v_parametrosvendas.getPar_apenasprodutoslista());
		values.put(COLUNA_PAR_VARIOSDESCONTO, v_parametrosvendas.getPar_variosdesconto());
		values.put(COLUNA_PAR_VERSAO, v_parametrosvendas.getPar_versao());
		values.put(COLUNA_DIG_ALTERACAO, v_parametrosvendas.getDig_alteracao());
		values.put(COLUNA_PAR_IDEMPRESA, v_parametrosvendas.getPar_idempresa());
		values.put(COLUNA_PAR_VERSAOAPK, v_parametrosvendas.getPar_versaoapk());
		values.put(COLUNA_PAR_SINCRONIZAESTOQUE, v_parametrosvendas.getPar_sincronizaestoque());
		return values;
	}
}
