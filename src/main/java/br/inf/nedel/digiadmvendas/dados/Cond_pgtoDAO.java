/*
 * Persists Cond_pgto objects in an SQLite table of fifteen columns keyed by cpg_codigo, through
 * one shared instance that holds a writable database obtained from PersistenceHelper. Writes go
 * through gerarContentValeuesCond_pgto, which maps every getter to its column. Reads build raw
 * SELECT text and hand the cursor to construirCond_pgtoPorCursor, which turns each row back into a
 * Cond_pgto and closes the cursor. Callers obtain the object with getInstance, use it, and may
 * call fecharConexao to close the database, after which getInstance creates a fresh instance that
 * asks PersistenceHelper for the database again. Filter, ordering and delete clauses are SQL text
 * spliced into the statements as given.
 */
package br.inf.nedel.digiadmvendas.dados;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class Cond_pgtoDAO {

	public static final String NOME_TABELA = "Cond_pgto";

	public static final String COLUNA_CPG_CODIGO = "cpg_codigo";
	public static final String COLUNA_CPG_DESCRICAO = "cpg_descricao";
	public static final String COLUNA_CPG_ACRESCIMO = "cpg_acrescimo";
	public static final String COLUNA_CPG_ALTACRESCIMO = "cpg_altacrescimo";
	public static final String COLUNA_CPG_PRIMEIROVENCTO = "cpg_primeirovencto";
	public static final String COLUNA_CPG_DESCONTO = "cpg_desconto";
	public static final String COLUNA_CPG_ALTDESCONTO = "cpg_altdesconto";
	public static final String COLUNA_CPG_OPCAO = "cpg_opcao";
	public static final String COLUNA_CPG_HISTORICO = "cpg_historico";
	public static final String COLUNA_CPG_PEDEENTRADA = "cpg_pedeentrada";
	public static final String COLUNA_CPG_QTPARCELAS = "cpg_qtparcelas";
	public static final String COLUNA_CPG_INTERVALO = "cpg_intervalo";
	public static final String COLUNA_CPG_MOSTRAR = "cpg_mostrar";
	public static final String COLUNA_CPG_VALORMINIMO = "cpg_valorminimo";
	public static final String COLUNA_DIG_ALTERACAO = "dig_alteracao";

	/**
	 * Lists all fifteen column names, comma-separated, in the same order the creation script
	 * declares them.
	 */
	public static final String CAMPOS_TABELA = " cpg_codigo"+" , "+" cpg_descricao"+" , "+" cpg_acrescimo"+" , "+" cpg_altacrescimo"+" , "+" cpg_primeirovencto"+" , "+" cpg_desconto"+" , "+" cpg_altdesconto"+" , "+" cpg_opcao"+" , "+" cpg_historico"+" , "+" cpg_pedeentrada"+" , "+" cpg_qtparcelas"+" , "+" cpg_intervalo"+" , "+" cpg_mostrar"+" , "+" cpg_valorminimo"+" , "+" dig_alteracao";

	/**
	 * cpg_codigo is the primary key, so two rows cannot share a code; under SQLite's type-name
	 * rules the "double" columns get REAL affinity.
	 */
	public static final String SCRIPT_CRIACAO_TABELA = "CREATE TABLE "+NOME_TABELA+"("+COLUNA_CPG_CODIGO+" INTEGER,  "+COLUNA_CPG_DESCRICAO+" TEXT,  "+COLUNA_CPG_ACRESCIMO+" double,  "+COLUNA_CPG_ALTACRESCIMO+" TEXT,  "+COLUNA_CPG_PRIMEIROVENCTO+" INTEGER,  "+COLUNA_CPG_DESCONTO+" double,  "+COLUNA_CPG_ALTDESCONTO+" TEXT,  "+COLUNA_CPG_OPCAO+" TEXT,  "+COLUNA_CPG_HISTORICO+" INTEGER,  "+COLUNA_CPG_PEDEENTRADA+" TEXT,  "+COLUNA_CPG_QTPARCELAS+" INTEGER,  "+COLUNA_CPG_INTERVALO+" INTEGER,  "+COLUNA_CPG_MOSTRAR+" TEXT,  "+COLUNA_CPG_VALORMINIMO+" double,  "+COLUNA_DIG_ALTERACAO+" INTEGER,  PRIMARY KEY( "+COLUNA_CPG_CODIGO+" ))";

	public static final String SCRIPT_DELECAO_TABELA = "DROP TABLE IF EXISTS "+NOME_TABELA;

	/**
	 * Built on the first getInstance call and cleared by fecharConexao.
	 */
	private static Cond_pgtoDAO instance;

	/**
	 * Opened once in the constructor and used by every method until fecharConexao closes it.
	 */
	private SQLiteDatabase dataBase = null;

	private Cond_pgtoDAO(Context context) {
		PersistenceHelper persistenceHelper = PersistenceHelper.getInstance(context);
		dataBase = persistenceHelper.getWritableDatabase();
	}

	/**
	 * The context is used only when a new instance must be built; while one exists, later calls
	 * return it and ignore the argument.
	 */
	public static Cond_pgtoDAO getInstance(Context context) {
		if (instance == null) {
			instance = new Cond_pgtoDAO(context);
		}
		return instance;
	}

	/**
	 * Works as an upsert by code: it first updates the row whose cpg_codigo matches, and inserts
	 * only when update reports zero changed rows. Example: saving code 3 into an empty table
	 * updates 0 rows, so it inserts; saving code 3 again updates 1 row and skips the insert.
	 */
	public void  salvar(Cond_pgto cond_pgto) {
		ContentValues valores = gerarContentValeuesCond_pgto(cond_pgto);
		int id = 0;
		String[] valoresParaSubstituir = { String.valueOf(cond_pgto.getCpg_codigo()) };
		id = dataBase.update(NOME_TABELA, valores, COLUNA_CPG_CODIGO + " = ? ", valoresParaSubstituir);
		if (id <= 0) {
			dataBase.insert(NOME_TABELA, null, valores);
		}
	}

	/**
	 * Both arguments must be non-null because trim is called on them; a blank string drops its
	 * WHERE or ORDER BY part. Example: filtro "cpg_codigo > 5" and ordenacao "cpg_descricao" give
	 * SELECT * FROM Cond_pgto WHERE cpg_codigo > 5 ORDER BY cpg_descricao.
	 */
	public List<Cond_pgto> recuperarTodos(String filtro,String ordenacao) {
		String queryReturnAll = "SELECT * FROM " + NOME_TABELA;
		if (!filtro.trim().equals(""))
			queryReturnAll += " WHERE " + filtro;
		if (!ordenacao.trim().equals(""))
			queryReturnAll += " ORDER BY " + ordenacao;
		Cursor cursor = dataBase.rawQuery(queryReturnAll, null);
		List<Cond_pgto> cond_pgto = construirCond_pgtoPorCursor(cursor);
		return cond_pgto;
	}

	/**
	 * count(*) returns exactly one row even when nothing matches, so moveToFirst succeeds and an
	 * empty match reads as 0; the cursor is closed in finally after the value is taken.
	 */
	public Integer contarRegistro(String filtro) {
		String queryReturnAll = "SELECT count(*) FROM " + NOME_TABELA;
		if (!filtro.trim().equals(""))
			queryReturnAll += " WHERE " + filtro;
		Cursor cursor = dataBase.rawQuery(queryReturnAll, null);
		try {
			cursor.moveToFirst();
			return cursor.getInt(0);
		} finally {
			cursor.close();
		}
	}

	/**
	 * Yields a list with at most one element, the row with the highest dig_alteracao, or an empty
	 * list for an empty table; SQLite sorts NULL lowest, so rows without a value come last.
	 */
	public List<Cond_pgto> recuperarMaximo() {
		String queryReturnAll = "SELECT * FROM " + NOME_TABELA+" ORDER BY "+COLUNA_DIG_ALTERACAO+" DESC LIMIT 1";
		Cursor cursor = dataBase.rawQuery(queryReturnAll, null);
		List<Cond_pgto> cond_pgto = construirCond_pgtoPorCursor(cursor);
		return cond_pgto;
	}

	/**
	 * Unlike filtro in the query methods, clausula must carry its own keyword: "WHERE cpg_codigo =
	 * 7" gives DELETE FROM Cond_pgto WHERE cpg_codigo = 7, while a blank clause deletes every row.
	 */
	public void deletarTodos(String clausula) {
		String queryDeletar = "DELETE FROM " + NOME_TABELA;
		if (!clausula.trim().equals(""))
			queryDeletar += " " + clausula;
		dataBase.execSQL(queryDeletar);
	}

	/**
	 * Matches by code alone; the object's other fields play no part.
	 */
	public void deletar(Cond_pgto cond_pgto) {
		String[] valoresParaSubstituir = { String.valueOf(cond_pgto.getCpg_codigo())};
		dataBase.delete(NOME_TABELA, COLUNA_CPG_CODIGO + " = ? ", valoresParaSubstituir);
	}

	/**
	 * Unlike salvar, this only updates; when no row has the object's code, nothing is written.
	 */
	public void  editar(Cond_pgto cond_pgto) {
		ContentValues valores = gerarContentValeuesCond_pgto(cond_pgto);
		String where = COLUNA_CPG_CODIGO + " = ? ";
		String[] whereArgs = { String.valueOf(cond_pgto.getCpg_codigo()) };
		dataBase.update(NOME_TABELA, valores, where, whereArgs);
	}

	/**
	 * The static reference is cleared only when it still points to this object, so closing an
	 * instance that was already replaced leaves the current one untouched.
	 */
	public void fecharConexao() {
		if (dataBase != null && dataBase.isOpen()) {
			dataBase.close();

		}
		if (instance == this) {
			instance = null;
		}
	}

	
	/**
	 * A null cursor or one with no rows gives an empty list, and a non-null cursor is always
	 * closed in finally, so callers must not use it afterwards. Columns are found by name on every
	 * row, so the order returned by SELECT * does not matter.
	 */
	private List<Cond_pgto> construirCond_pgtoPorCursor(Cursor cursor) {
		List<Cond_pgto> Cond_pgtos  = new ArrayList<Cond_pgto>();
		if (cursor!= null) {
			try {
				if (cursor.moveToFirst()) {
					do {
						int indexCPG_CODIGO = cursor.getColumnIndex(COLUNA_CPG_CODIGO);
						int indexCPG_DESCRICAO = cursor.getColumnIndex(COLUNA_CPG_DESCRICAO);
						int indexCPG_ACRESCIMO = cursor.getColumnIndex(COLUNA_CPG_ACRESCIMO);
						int indexCPG_ALTACRESCIMO = cursor.getColumnIndex(COLUNA_CPG_ALTACRESCIMO);
						int indexCPG_PRIMEIROVENCTO = cursor.getColumnIndex(COLUNA_CPG_PRIMEIROVENCTO);
						int indexCPG_DESCONTO = cursor.getColumnIndex(COLUNA_CPG_DESCONTO);
						int indexCPG_ALTDESCONTO = cursor.getColumnIndex(COLUNA_CPG_ALTDESCONTO);
						int indexCPG_OPCAO = cursor.getColumnIndex(COLUNA_CPG_OPCAO);
						int indexCPG_HISTORICO = cursor.getColumnIndex(COLUNA_CPG_HISTORICO);
						int indexCPG_PEDEENTRADA = cursor.getColumnIndex(COLUNA_CPG_PEDEENTRADA);
						int indexCPG_QTPARCELAS = cursor.getColumnIndex(COLUNA_CPG_QTPARCELAS);
						int indexCPG_INTERVALO = cursor.getColumnIndex(COLUNA_CPG_INTERVALO);
						int indexCPG_MOSTRAR = cursor.getColumnIndex(COLUNA_CPG_MOSTRAR);
						int indexCPG_VALORMINIMO = cursor.getColumnIndex(COLUNA_CPG_VALORMINIMO);
						int indexDIG_ALTERACAO = cursor.getColumnIndex(COLUNA_DIG_ALTERACAO);

					    int cpg_codigo = cursor.getInt(indexCPG_CODIGO);
						String cpg_descricao = cursor.getString(indexCPG_DESCRICAO);
						Double cpg_acrescimo = cursor.getDouble(indexCPG_ACRESCIMO);
						String cpg_altacrescimo = cursor.getString(indexCPG_ALTACRESCIMO);
						int cpg_primeirovencto = cursor.getInt(indexCPG_PRIMEIROVENCTO);
						Double cpg_desconto = cursor.getDouble(indexCPG_DESCONTO);
						String cpg_altdesconto = cursor.getString(indexCPG_ALTDESCONTO);
						String cpg_opcao = cursor.getString(indexCPG_OPCAO);
						int cpg_historico = cursor.getInt(indexCPG_HISTORICO);
						String cpg_pedeentrada = cursor.getString(indexCPG_PEDEENTRADA);
						int cpg_qtparcelas = cursor.getInt(indexCPG_QTPARCELAS);
						int cpg_intervalo = cursor.getInt(indexCPG_INTERVALO);
						String cpg_mostrar = cursor.getString(indexCPG_MOSTRAR);
						Double cpg_valorminimo = cursor.getDouble(indexCPG_VALORMINIMO);
						int dig_alteracao = cursor.getInt(indexDIG_ALTERACAO);

						// The values must follow the parameter order of the Cond_pgto constructor,
						// the same order as the table columns.
						Cond_pgto cond_pgto = new Cond_pgto(cpg_codigo,cpg_descricao,cpg_acrescimo,cpg_altacrescimo,cpg_primeirovencto,cpg_desconto,cpg_altdesconto,cpg_opcao,cpg_historico,cpg_pedeentrada,cpg_qtparcelas,cpg_intervalo,cpg_mostrar,cpg_valorminimo,dig_alteracao);
						Cond_pgtos.add(cond_pgto);
					}
					while (cursor.moveToNext());
				}
			}
			finally {
				cursor.close();
			}
		}
		return Cond_pgtos;
	}

	/**
	 * Every field is included, cpg_codigo as well, so an update writes the key back with its same
	 * value and an insert fills all fifteen columns.
	 */
	private ContentValues gerarContentValeuesCond_pgto(Cond_pgto cond_pgto){
		ContentValues values = new ContentValues();
		values.put(COLUNA_CPG_CODIGO, cond_pgto.getCpg_codigo());
		values.put(COLUNA_CPG_DESCRICAO, cond_pgto.getCpg_descricao());
		values.put(COLUNA_CPG_ACRESCIMO, cond_pgto.getCpg_acrescimo());
		values.put(COLUNA_CPG_ALTACRESCIMO, cond_pgto.getCpg_altacrescimo());
		values.put(COLUNA_CPG_PRIMEIROVENCTO, cond_pgto.getCpg_primeirovencto());
		values.put(COLUNA_CPG_DESCONTO, cond_pgto.getCpg_desconto());
		values.put(COLUNA_CPG_ALTDESCONTO, cond_pgto.getCpg_altdesconto());
		values.put(COLUNA_CPG_OPCAO, cond_pgto.getCpg_opcao());
		values.put(COLUNA_CPG_HISTORICO, cond_pgto.getCpg_historico());
		values.put(COLUNA_CPG_PEDEENTRADA, cond_pgto.getCpg_pedeentrada());
		values.put(COLUNA_CPG_QTPARCELAS, cond_pgto.getCpg_qtparcelas());
		values.put(COLUNA_CPG_INTERVALO, cond_pgto.getCpg_intervalo());
		values.put(COLUNA_CPG_MOSTRAR, cond_pgto.getCpg_mostrar());
		values.put(COLUNA_CPG_VALORMINIMO, cond_pgto.getCpg_valorminimo());
		values.put(COLUNA_DIG_ALTERACAO, cond_pgto.getDig_alteracao());

		return values;	
	}

}
