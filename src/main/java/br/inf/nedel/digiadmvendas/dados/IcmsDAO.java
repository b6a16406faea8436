/*
 * Stores tax rows in a local SQLite table keyed on four columns together and maps them to Icms
 * objects. A single shared instance, created by getInstance and cleared by fecharConexao, holds a
 * writable database from PersistenceHelper. Writes go through one ContentValues builder and match
 * rows on the same four columns that form the primary key. Reads build SQL from caller text and
 * pass the cursor to a private mapper that closes it.
 */
package br.inf.nedel.digiadmvendas.dados;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class IcmsDAO {

	public static final String NOME_TABELA = "Icms";
	public static final String COLUNA_TAB_CODIGO = "tab_codigo";
	public static final String COLUNA_ICM_UFORIGEM = "icm_uforigem";
	public static final String COLUNA_ICM_UF = "icm_uf";
	public static final String COLUNA_ICM_ENQUADRAMENTO = "icm_enquadramento";
	public static final String COLUNA_ICM_CST = "icm_cst";
	public static final String COLUNA_ICM_BASECOMPRA = "icm_basecompra";
	public static final String COLUNA_ICM_ICMCOMPRA = "icm_icmcompra";
	public static final String COLUNA_ICM_BASEVENDA = "icm_basevenda";
	public static final String COLUNA_ICM_ICMVENDA = "icm_icmvenda";
	public static final String COLUNA_DIG_ALTERACAO = "dig_alteracao";

	/**
	 * Comma-separated list of all ten columns in table order.
	 */
	public static final String CAMPOS_TABELA = 	" " + COLUNA_TAB_CODIGO + 
												" ,  " + COLUNA_ICM_UFORIGEM + 
												" ,  " + COLUNA_ICM_UF + 
												" ,  " + COLUNA_ICM_ENQUADRAMENTO + 
												" ,  " + COLUNA_ICM_CST + 
												" ,  " + COLUNA_ICM_BASECOMPRA + 
												" ,  " + COLUNA_ICM_ICMCOMPRA + 
												" ,  " + COLUNA_ICM_BASEVENDA + 
												" ,  " + COLUNA_ICM_ICMVENDA + 
												" ,  " + COLUNA_DIG_ALTERACAO;

	private SQLiteDatabase dataBase = null;
	private static IcmsDAO instance;


	/**
	 * The composite primary key makes only the whole combination unique, so one tab_codigo can
	 * appear in many rows as long as the other three key values differ.
	 */
	public static final String SCRIPT_CRIACAO_TABELA = 
			"CREATE TABLE " + NOME_TABELA + "("
					+ COLUNA_TAB_CODIGO + " INTEGER, " 
					+ " " + COLUNA_ICM_UFORIGEM + " TEXT, " 
					+ " " + COLUNA_ICM_UF + " TEXT, " 
					+ " " + COLUNA_ICM_ENQUADRAMENTO + " INTEGER, " 
					+ " " + COLUNA_ICM_CST + " TEXT, " 
					+ " " + COLUNA_ICM_BASECOMPRA + " double, " 
					+ " " + COLUNA_ICM_ICMCOMPRA + " double, " 
					+ " " + COLUNA_ICM_BASEVENDA + " double, " 
					+ " " + COLUNA_ICM_ICMVENDA + " double, " 
					+ " " + COLUNA_DIG_ALTERACAO + " INTEGER, " 
					+ " PRIMARY KEY( " 	+ COLUNA_TAB_CODIGO + " , " 	+ COLUNA_ICM_UFORIGEM + " , " 	+ COLUNA_ICM_UF + " , " 	+ COLUNA_ICM_ENQUADRAMENTO +" ))";

	public static final String SCRIPT_DELECAO_TABELA = "DROP TABLE IF EXISTS " + NOME_TABELA;


	private IcmsDAO(Context context) {
		PersistenceHelper persistenceHelper = PersistenceHelper.getInstance(context);
		dataBase = persistenceHelper.getWritableDatabase();
	}


	/**
	 * Same lazy, unlocked singleton. The context matters only on the first call, or on the first
	 * call after fecharConexao.
	 */
	public static IcmsDAO getInstance(Context context){
		if(instance == null){
			instance = new IcmsDAO(context);
		}
		return instance;
	}

	public void salvar(Icms icms){

		ContentValues valores = gerarContentValeuesIcms(icms);

		// Key values are bound as strings. String.valueOf turns a null state field into the text
		// "null", so such a key matches only rows holding that text.
		String[] valoresParaSubstituir  = {String.valueOf(icms.getTab_codigo()), String.valueOf(icms.getIcm_uforigem()), String.valueOf(icms.getIcm_uf()), String.valueOf(icms.getIcm_enquadramento())};
		// If no row matches the four-part key, update returns 0 and the values are inserted
		// instead, so salvar both creates and replaces rows.
		if (dataBase.update(NOME_TABELA, valores,  COLUNA_TAB_CODIGO + " = ? "  + " AND " + COLUNA_ICM_UFORIGEM + " = ? "  + " AND " + COLUNA_ICM_UF + " = ? "  + " AND " + COLUNA_ICM_ENQUADRAMENTO + " = ? ", valoresParaSubstituir ) <= 0) {
			dataBase.insert(NOME_TABELA, null, valores);
		}
	}

	/**
	 * filtro goes after WHERE and ordenacao after ORDER BY exactly as given. A blank string drops
	 * that clause, and a null one throws from trim.
	 */
	public List<Icms> recuperarTodos(String filtro,String ordenacao){

		String queryReturnAll = "SELECT * FROM " + NOME_TABELA;

		if(!filtro.trim().equals("")){
			queryReturnAll += " WHERE " + filtro;
		}

		if(!ordenacao.trim().equals("")){
			queryReturnAll += " ORDER BY " + ordenacao;
		}

		Cursor cursor = dataBase.rawQuery(queryReturnAll, null);

		List<Icms> icms = construirIcmsPorCursor(cursor);

		return icms;

	}

	public Integer contarRegistro(String filtro){

		String queryReturnAll = "SELECT count(*) FROM " + NOME_TABELA;

		if(!filtro.trim().equals("")){
			queryReturnAll += " WHERE " + filtro;
		}

		Cursor cursor = dataBase.rawQuery(queryReturnAll, null);
		// count(*) always yields one row, so moveToFirst succeeds and an empty table gives 0.
		cursor.moveToFirst(); 

		int total = cursor.getInt(0);
		cursor.close();
		return total;

	}

	public List<Icms> recuperarMaximo(){

		// Yields at most one Icms, the row with the highest dig_alteracao, or an empty list when
		// the table has no rows.
		String queryReturnAll = "SELECT * FROM " + NOME_TABELA +" ORDER BY " + COLUNA_DIG_ALTERACAO + " DESC LIMIT 1";

		Cursor cursor = dataBase.rawQuery(queryReturnAll, null);

		List<Icms> icms = construirIcmsPorCursor(cursor);

		return icms;

	}


	public void deletarTodos(String clausula){

		String queryDeletar = "DELETE FROM " + NOME_TABELA;

		if(!clausula.trim().equals("")){
			// No WHERE is added here, so callers include it. For example, "WHERE tab_codigo = 3"
			// deletes only that code's rows, and a blank clause deletes every row.
			queryDeletar += " " + clausula;
		}

		dataBase.execSQL(queryDeletar);
	}

	public void deletar(Icms icms){

		// Removes at most one row, because the four bound values cover the whole primary key.
		String[] valoresParaSubstituir  = {String.valueOf(icms.getTab_codigo()), String.valueOf(icms.getIcm_uforigem()), String.valueOf(icms.getIcm_uf()), String.valueOf(icms.getIcm_enquadramento())};
		dataBase.delete(NOME_TABELA, COLUNA_TAB_CODIGO + " = ? "  + " AND " + COLUNA_ICM_UFORIGEM + " = ? "  + " AND " + COLUNA_ICM_UF + " = ? "  + " AND " + COLUNA_ICM_ENQUADRAMENTO + " = ? ", valoresParaSubstituir);

	}

	public void editar(Icms icms){

		ContentValues valores = gerarContentValeuesIcms(icms);
		String[] valoresParaSubstituir  = {String.valueOf(icms.getTab_codigo()), String.valueOf(icms.getIcm_uforigem()), String.valueOf(icms.getIcm_uf()), String.valueOf(icms.getIcm_enquadramento())};
		// Unlike salvar, a key with no matching row leaves the table unchanged and inserts
		// nothing.
		dataBase.update(NOME_TABELA, valores,  COLUNA_TAB_CODIGO + " = ? "  + " AND " + COLUNA_ICM_UFORIGEM + " = ? "  + " AND " + COLUNA_ICM_UF + " = ? "  + " AND " + COLUNA_ICM_ENQUADRAMENTO + " = ? ", valoresParaSubstituir );

	}


	public void fecharConexao() {
		if(dataBase != null && dataBase.isOpen()){
			dataBase.close();
		}
		// Dropping the reference makes the next getInstance build a new DAO with a freshly opened
		// database.
		instance = null;
	}


	private List<Icms> construirIcmsPorCursor(Cursor cursor) {
		List<Icms> Icmss = new ArrayList<Icms>();

		if (cursor != null) {
			try {
				// An empty result leaves the list empty. The cursor is closed in finally whether
				// or not reading a row throws.
				if (cursor.moveToFirst()) {

					do {
						int indexTAB_CODIGO = cursor.getColumnIndex(COLUNA_TAB_CODIGO);
						int indexICM_UFORIGEM = cursor.getColumnIndex(COLUNA_ICM_UFORIGEM);
						int indexICM_UF = cursor.getColumnIndex(COLUNA_ICM_UF);
						int indexICM_ENQUADRAMENTO = cursor.getColumnIndex(COLUNA_ICM_ENQUADRAMENTO);
						int indexICM_CST = cursor.getColumnIndex(COLUNA_ICM_CST);
						int indexICM_BASECOMPRA = cursor.getColumnIndex(COLUNA_ICM_BASECOMPRA);
						int indexICM_ICMCOMPRA = cursor.getColumnIndex(COLUNA_ICM_ICMCOMPRA);
						int indexICM_BASEVENDA = cursor.getColumnIndex(COLUNA_ICM_BASEVENDA);
						int indexICM_ICMVENDA = cursor.getColumnIndex(COLUNA_ICM_ICMVENDA);
						int indexDIG_ALTERACAO = cursor.getColumnIndex(COLUNA_DIG_ALTERACAO);
						int tab_codigo = cursor.getInt(indexTAB_CODIGO);
						String icm_uforigem = cursor.getString(indexICM_UFORIGEM);
						String icm_uf = cursor.getString(indexICM_UF);
						int icm_enquadramento = cursor.getInt(indexICM_ENQUADRAMENTO);
						String icm_cst = cursor.getString(indexICM_CST);
						Double icm_basecompra = cursor.getDouble(indexICM_BASECOMPRA);
						Double icm_icmcompra = cursor.getDouble(indexICM_ICMCOMPRA);
						Double icm_basevenda = cursor.getDouble(indexICM_BASEVENDA);
						Double icm_icmvenda = cursor.getDouble(indexICM_ICMVENDA);
						int dig_alteracao = cursor.getInt(indexDIG_ALTERACAO);

						Icms icms = new Icms( tab_codigo ,  icm_uforigem ,  icm_uf ,  icm_enquadramento ,  icm_cst ,  icm_basecompra ,  icm_icmcompra ,  icm_basevenda ,  icm_icmvenda ,  dig_alteracao );
						Icmss.add(icms);

					} while (cursor.moveToNext());
				}
			} finally {
				cursor.close();
			}

		}
		return Icmss;
	}


	/**
	 * Puts all ten columns, including the four key columns, whose values salvar and editar also
	 * bind as the match criteria.
	 */
	private ContentValues gerarContentValeuesIcms(Icms icms) {
		ContentValues values = new ContentValues();
		values.put(COLUNA_TAB_CODIGO, icms.getTab_codigo());
		values.put(COLUNA_ICM_UFORIGEM, icms.getIcm_uforigem());
		values.put(COLUNA_ICM_UF, icms.getIcm_uf());
		values.put(COLUNA_ICM_ENQUADRAMENTO, icms.getIcm_enquadramento());
		values.put(COLUNA_ICM_CST, icms.getIcm_cst());
		values.put(COLUNA_ICM_BASECOMPRA, icms.getIcm_basecompra());
		values.put(COLUNA_ICM_ICMCOMPRA, icms.getIcm_icmcompra());
		values.put(COLUNA_ICM_BASEVENDA, icms.getIcm_basevenda());
		values.put(COLUNA_ICM_ICMVENDA, icms.getIcm_icmvenda());
		values.put(COLUNA_DIG_ALTERACAO, icms.getDig_alteracao());
		return values;
	}

}
