/*
 * Reads and writes rows of the V_filtro_produtos_computador SQLite table as
 * V_filtro_produtos_computador objects through one shared DAO instance. The first getInstance call
 * opens a writable database through PersistenceHelper, and later calls reuse it until
 * fecharConexao closes it and clears the instance. Writes turn an object into ContentValues with
 * gerarContentValeuesV_filtro_produtos_computador. Reads run raw SQL and rebuild one object per
 * cursor row with construirV_filtro_produtos_computadorPorCursor. Rows are identified by the pair
 * fil_computador and fil_sequ, which salvar, editar and deletar all match on.
 */
package br.inf.nedel.digiadmvendas.dados;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class V_filtro_produtos_computadorDAO {
	
	public static final String NOME_TABELA = "V_filtro_produtos_computador";
	
	public static final String COLUNA_FIL_COMPUTADOR = "fil_computador";
	public static final String COLUNA_FIL_SEQU = "fil_sequ";
	public static final String COLUNA_FIL_FILIAL = "fil_filial";
	public static final String COLUNA_FIL_CAMPO = "fil_campo";
	public static final String COLUNA_FIL_OPERACAO = "fil_operacao";
	public static final String COLUNA_FIL_FILTRO = "fil_filtro";
	public static final String COLUNA_DIG_ALTERACAO = "dig_alteracao";
	
	/**
	 * Comma-separated list of all seven column names, in the same order as the create script.
	 */
	public static final String CAMPOS_TABELA = " " + COLUNA_FIL_COMPUTADOR + " , " + " " + COLUNA_FIL_SEQU + " , " + " " + COLUNA_FIL_FILIAL + " , " + " " + COLUNA_FIL_CAMPO + " , " + " " + COLUNA_FIL_OPERACAO + " , " + " " + COLUNA_FIL_FILTRO + " , " + " " + COLUNA_DIG_ALTERACAO;
	
	/**
	 * The composite primary key on fil_computador and fil_sequ is the same pair the update and
	 * delete methods put in their WHERE clauses, so at most one row matches each call.
	 */
	public static final String SCRIPT_CRIACAO_TABELA = "CREATE TABLE " + NOME_TABELA + "("
	+ COLUNA_FIL_COMPUTADOR + " TEXT,  "
	+ COLUNA_FIL_SEQU + " INTEGER,  "
	+ COLUNA_FIL_FILIAL + " INTEGER,  "
	+ COLUNA_FIL_CAMPO + " TEXT,  "
	+ COLUNA_FIL_OPERACAO + " TEXT,  "
	+ COLUNA_FIL_FILTRO + " TEXT,  "
	+ COLUNA_DIG_ALTERACAO + " INTEGER, " 
	+ " PRIMARY KEY( " + COLUNA_FIL_COMPUTADOR + " , " + COLUNA_FIL_SEQU + " )" + ")";
	public static final String SCRIPT_DELECAO_TABELA = "DROP TABLE IF EXISTS " + NOME_TABELA;
	/**
	 * Shared singleton; fecharConexao resets it to null so the next getInstance call builds a new
	 * one with a freshly opened database.
	 */
	private static V_filtro_produtos_computadorDAO instance;
	
	private SQLiteDatabase dataBase = null;
	
	private V_filtro_produtos_computadorDAO(Context context) {
		PersistenceHelper persistenceHelper = PersistenceHelper.getInstance(context);
		dataBase = persistenceHelper.getWritableDatabase();
	}
	
	/**
	 * The Context argument is used only when no instance exists yet; otherwise it is ignored and
	 * the existing instance is returned.
	 */
	public static V_filtro_produtos_computadorDAO getInstance(Context context) {
		if (instance == null) {
			instance = new V_filtro_produtos_computadorDAO(context);
		}
		return instance;
	}
	
	/**
	 * Insert-or-update: it tries an update on the key first and inserts only when no row changed.
	 * For example, with key ("PC1", 3) absent the update returns 0 and a new row is inserted; with
	 * it present the update returns 1 and no insert happens.
	 */
	public void salvar(V_filtro_produtos_computador v_filtro_produtos_computador) {
		ContentValues valores = gerarContentValeuesV_filtro_produtos_computador(v_filtro_produtos_computador);
		String whereClausula = COLUNA_FIL_COMPUTADOR + " = ? " + " AND " + COLUNA_FIL_SEQU + " = ? ";
		String[] valoresParaSubstituir = {String.valueOf(v_filtro_produtos_computador.getFil_computador()), String.valueOf(v_filtro_produtos_computador.getFil_sequ())};
		int atualizou = dataBase.update(NOME_TABELA, valores, whereClausula, valoresParaSubstituir);
		if (atualizou <= 0) {
			dataBase.insert(NOME_TABELA, null, valores);
		}
	}
	
	/**
	 * filtro is appended raw after WHERE and ordenacao after ORDER BY, and either is skipped when
	 * blank. Filtro "fil_filial = 1" with ordenacao "fil_sequ" gives "SELECT * FROM
	 * V_filtro_produtos_computador WHERE fil_filial = 1 ORDER BY fil_sequ". A null argument throws
	 * at trim().
	 */
	public List<V_filtro_produtos_computador> recuperarTodos(String filtro, String ordenacao) {
		String queryReturnAll = "SELECT * FROM " + NOME_TABELA;
		if (!filtro.trim().equals("")) {
			queryReturnAll = queryReturnAll + " WHERE " + filtro;
		}
		if (!ordenacao.trim().equals("")) {
			queryReturnAll = queryReturnAll + " ORDER BY " + ordenacao;
		}
		Cursor cursor = dataBase.rawQuery(queryReturnAll, null);
		List<V_filtro_produtos_computador> v_filtro_produtos_computador = construirV_filtro_produtos_computadorPorCursor(cursor);
		
		return v_filtro_produtos_computador;
	}
	
	/**
	 * count(*) always yields exactly one row, so the value is read straight from the first row;
	 * the cursor is closed in finally even if reading fails.
	 */
	public Integer contarRegistro(String filtro) {
		String queryReturnAll = "SELECT count(*) FROM " + NOME_TABELA;
		if (!filtro.trim().equals("")) {
			queryReturnAll = queryReturnAll + " WHERE " + filtro;
		}
		Cursor c = dataBase.rawQuery(queryReturnAll, null);
	    try {
	    	c.moveToFirst();
	    	return c.getInt(0);
	    } finally {
	    	c.close();
	    }
	}
	
	/**
	 * Returns a list with at most one element, the row with the highest dig_alteracao, or an empty
	 * list when the table has no rows.
	 */
	public List<V_filtro_produtos_computador> recuperarMaximo() {
		String queryReturnAll = "SELECT * FROM " + NOME_TABELA + " ORDER BY " + COLUNA_DIG_ALTERACAO + " DESC"+ " LIMIT 1";
		Cursor cursor = dataBase.rawQuery(queryReturnAll, null);
		List<V_filtro_produtos_computador> v_filtro_produtos_computador = construirV_filtro_produtos_computadorPorCursor(cursor);
		
		return v_filtro_produtos_computador;
	}
	
	/**
	 * clausula is appended after a single space with no WHERE keyword added, so the caller must
	 * supply it, as in "WHERE fil_filial = 2". A blank clausula deletes every row.
	 */
	public void deletarTodos(String clausula) {
		String queryDeletar = "DELETE FROM " + NOME_TABELA;
		if (!clausula.trim().equals("")) {
			queryDeletar = queryDeletar + " " + clausula;
		}
		dataBase.execSQL(queryDeletar);
	}
	
	public void deletar(V_filtro_produtos_computador v_filtro_produtos_computador) {
		String whereClausula = COLUNA_FIL_COMPUTADOR + " = ? " + " AND " + COLUNA_FIL_SEQU + " = ? ";
		String[] valoresParaSubstituir = {String.valueOf(v_filtro_produtos_computador.getFil_computador()), String.valueOf(v_filtro_produtos_computador.getFil_sequ())};
		dataBase.delete(NOME_TABELA, whereClausula, valoresParaSubstituir);
	}
	
	/**
	 * Update only: when no row has the key, nothing is written, unlike salvar.
	 */
	public void editar(V_filtro_produtos_computador v_filtro_produtos_computador) {
		ContentValues valores = gerarContentValeuesV_filtro_produtos_computador(v_filtro_produtos_computador);
		String whereClausula = COLUNA_FIL_COMPUTADOR + " = ? " + " AND " + COLUNA_FIL_SEQU + " = ? ";
		String[] valoresParaSubstituir = {String.valueOf(v_filtro_produtos_computador.getFil_computador()), String.valueOf(v_filtro_produtos_computador.getFil_sequ())};
		dataBase.update(NOME_TABELA, valores, whereClausula, valoresParaSubstituir);
	}
	
	public void fecharConexao() {
		if (dataBase != null && dataBase.isOpen()) {
			dataBase.close();
		}
		instance = null;
	}
	
	/**
	 * A null cursor yields an empty list. The cursor is closed in finally, so callers must not use
	 * it afterwards.
	 */
	private List<V_filtro_produtos_computador> construirV_filtro_produtos_computadorPorCursor(Cursor cursor) {
		List<V_filtro_produtos_computador> V_filtro_produtos_computadors = new ArrayList<V_filtro_produtos_computador>();
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					do {
						int indexFIL_COMPUTADOR = cursor.getColumnIndex(COLUNA_FIL_COMPUTADOR);
						int indexFIL_SEQU = cursor.getColumnIndex(COLUNA_FIL_SEQU);
						int indexFIL_FILIAL = cursor.getColumnIndex(COLUNA_FIL_FILIAL);
						int indexFIL_CAMPO = cursor.getColumnIndex(COLUNA_FIL_CAMPO);
						int indexFIL_OPERACAO = cursor.getColumnIndex(COLUNA_FIL_OPERACAO);
						int indexFIL_FILTRO = cursor.getColumnIndex(COLUNA_FIL_FILTRO);
						int indexDIG_ALTERACAO = cursor.getColumnIndex(COLUNA_DIG_ALTERACAO);
						
						String fil_computador = cursor.getString(indexFIL_COMPUTADOR);
						int fil_sequ = cursor.getInt(indexFIL_SEQU);
						int fil_filial = cursor.getInt(indexFIL_FILIAL);
						String fil_campo = cursor.getString(indexFIL_CAMPO);
						String fil_operacao = cursor.getString(indexFIL_OPERACAO);
						String fil_filtro = cursor.getString(indexFIL_FILTRO);
						int dig_alteracao = cursor.getInt(indexDIG_ALTERACAO);
						
						V_filtro_produtos_computador v_filtro_produtos_computador = new V_filtro_produtos_computador(fil_computador,  fil_sequ,  fil_filial,  fil_campo,  fil_operacao,  fil_filtro,  dig_alteracao);
						V_filtro_produtos_computadors.add(v_filtro_produtos_computador);
					} while (cursor.moveToNext());
				}
			} finally {
				cursor.close();
			}
		}
		return V_filtro_produtos_computadors;
	}
	
	/**
	 * The key columns are put as well, so an update rewrites them with the same values it matched
	 * on.
	 */
	private ContentValues gerarContentValeuesV_filtro_produtos_computador(V_filtro_produtos_computador v_filtro_produtos_computador) {
		ContentValues values = new ContentValues();
		values.put(COLUNA_FIL_COMPUTADOR, v_filtro_produtos_computador.getFil_computador());
		values.put(COLUNA_FIL_SEQU, v_filtro_produtos_computador.getFil_sequ());
		values.put(COLUNA_FIL_FILIAL, v_filtro_produtos_computador.getFil_filial());
		values.put(COLUNA_FIL_CAMPO, v_filtro_produtos_computador.getFil_campo());
		values.put(COLUNA_FIL_OPERACAO, v_filtro_produtos_computador.getFil_operacao());
		values.put(COLUNA_FIL_FILTRO, v_filtro_produtos_computador.getFil_filtro());
		values.put(COLUNA_DIG_ALTERACAO, v_filtro_produtos_computador.getDig_alteracao());
		return values;
	}
}
