/*
 * Keeps Ncm records in an SQLite table keyed by the text column ncm_codigo, through one cached
 * instance holding a writable database from PersistenceHelper. Objects go to ContentValues for
 * writes, and cursor rows come back as Ncm objects on reads. Where, order and delete clauses are
 * raw SQL strings appended to fixed query prefixes. fecharConexao closes the handle and clears the
 * instance, so the next getInstance call opens it again.
 */
package br.inf.nedel.digiadmvendas.dados;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class NcmDAO {
	
	public static final String NOME_TABELA = "Ncm";
	
	public static final String COLUNA_NCM_CODIGO = "ncm_codigo";
	public static final String COLUNA_NCM_ICMS = "ncm_icms";
	public static final String COLUNA_NCM_PISCOFINS = "ncm_piscofins";
	public static final String COLUNA_NCM_IPI = "ncm_ipi";
	public static final String COLUNA_DIG_ALTERACAO = "dig_alteracao";
		
	/**
	 * The key is text, so codes are matched as exact strings; "0101" and "101" are different rows.
	 */
	public static final String SCRIPT_CRIACAO_TABELA = "CREATE TABLE " + NOME_TABELA
				+ "(" + COLUNA_NCM_CODIGO + " TEXT, "
				+ " " + COLUNA_NCM_ICMS + " INTEGER, "
				+ " " + COLUNA_NCM_PISCOFINS + " INTEGER, "
				+ " " + COLUNA_NCM_IPI + " double, "
				+ " " + COLUNA_DIG_ALTERACAO + " INTEGER, "
				+ " PRIMARY KEY( " + COLUNA_NCM_CODIGO + " )"
				+ ")";
	
	public static final String SCRIPT_DELECAO_TABELA = "DROP TABLE IF EXISTS " + NOME_TABELA;

	public static final String CAMPOS_TABELA = " " + COLUNA_NCM_CODIGO
			+ " ,  "	 + COLUNA_NCM_ICMS
			+ " ,  "	 + COLUNA_NCM_PISCOFINS
			+ " ,  "	 + COLUNA_NCM_IPI
			+ " ,  "	 + COLUNA_DIG_ALTERACAO;

	private SQLiteDatabase dataBase = null;
	
	private static NcmDAO instance;

	private NcmDAO(final Context context) {
		PersistenceHelper ph = PersistenceHelper.getInstance(context);
		this.dataBase = ph.getWritableDatabase();
	}

	public static NcmDAO getInstance(final Context context) {
		if (instance == null) {
			instance = new NcmDAO(context);
		}
		return instance;
	}

	/**
	 * Upsert by code: it updates the matching row, and when update reports zero changed rows it
	 * inserts instead.
	 */
	public void salvar(final Ncm ncm) {
		ContentValues valores = this.gerarContentValeuesNcm(ncm);
		// String.valueOf turns a null code into the text "null", which is then used as the key to
		// match.
		String[] valoresParaSubstituir = {String.valueOf(ncm.getNcm_codigo())};

		if(dataBase.update(NOME_TABELA, valores, COLUNA_NCM_CODIGO + " = ? ", valoresParaSubstituir) <= 0){
			this.dataBase.insert(NOME_TABELA, null, valores);
		}
	}	

	/**
	 * Blank where or orderBy strings are skipped, and null ones throw on trim; any other text goes
	 * into the SQL unchanged.
	 */
	public List<Ncm> recuperarTodos(final String where, final String orderBy){

		String queryReturnAll = "SELECT " + "*" + " FROM " + NOME_TABELA;
		
		if(!where.trim().equals("")){
			queryReturnAll += " WHERE " + where;
		}
		
		if(!orderBy.trim().equals("")){
			queryReturnAll += " ORDER BY " + orderBy; 
		}
		
		Cursor cursor = this.dataBase.rawQuery(queryReturnAll, null);
		List<Ncm> ncm = this.construirNcmPorCursor(cursor);
		
        return ncm;
	}
	
	public Integer contarRegistro(final String where){

		String queryReturnAll = "SELECT count(*) FROM " + NOME_TABELA;
		
		if(!where.trim().equals("")){
			queryReturnAll += " WHERE " + where;		
		}
		
		Cursor cursor = this.dataBase.rawQuery(queryReturnAll, null);
		try{
			cursor.moveToFirst();
			
	        return cursor.getInt(0);
		}finally{
			cursor.close();
		}
	}
	
	/**
	 * Yields an empty list or a single Ncm, the row with the largest dig_alteracao.
	 */
	public List<Ncm> recuperarMaximo(){

		String queryReturnAll = "SELECT * FROM " + NOME_TABELA+ " ORDER BY dig_alteracao DESC LIMIT 1";
		
		Cursor cursor = this.dataBase.rawQuery(queryReturnAll, null);
		List<Ncm> ncm = this.construirNcmPorCursor(cursor);

		return ncm;
	}
	
	/**
	 * The caller supplies the WHERE keyword, e.g. "WHERE ncm_icms = 0"; a blank clause empties the
	 * table.
	 */
	public void deletarTodos(final  String clausula){
		String queryDeletar = "DELETE FROM " + NOME_TABELA;
		
		if(!clausula.trim().equals("")){
			queryDeletar += " " + clausula;
		}
		
		this.dataBase.execSQL(queryDeletar);
	}	
	
	public void deletar(final Ncm ncm) {
		String[] valoresParaSubstituir = {String.valueOf(ncm.getNcm_codigo())};
		this.dataBase.delete(NOME_TABELA, COLUNA_NCM_CODIGO + " = ? ", valoresParaSubstituir);
	}
	
	/**
	 * Does nothing when no row has this code; salvar inserts in that case.
	 */
	public void editar(final Ncm ncm) {
		ContentValues valores = this.gerarContentValeuesNcm(ncm);
		String[] valoresParaSubstituir = {String.valueOf(ncm.getNcm_codigo())};
		
		this.dataBase.update(NOME_TABELA, valores, COLUNA_NCM_CODIGO + " = ? ", valoresParaSubstituir);
	}	
	
	public void fecharConexao(){
		if(this.dataBase != null && this.dataBase.isOpen()){
			this.dataBase.close();
		}
		instance = null;
	}
	
	/**
	 * Reads every row into a new Ncm, closing the cursor even if reading fails; a null or empty
	 * cursor gives an empty list.
	 */
	private List<Ncm> construirNcmPorCursor(final Cursor cursor) {
		List<Ncm> Ncms = new ArrayList<Ncm>();

		if (cursor != null) {
			try{
				if (cursor.moveToFirst()) {
					do{
						int indexNCM_CODIGO = cursor.getColumnIndex(COLUNA_NCM_CODIGO);
						int indexNCM_ICMS = cursor.getColumnIndex(COLUNA_NCM_ICMS);
						int indexNCM_PISCOFINS = cursor.getColumnIndex(COLUNA_NCM_PISCOFINS);
						int indexNCM_IPI = cursor.getColumnIndex(COLUNA_NCM_IPI);
						int indexDIG_ALTERACAO = cursor.getColumnIndex(COLUNA_DIG_ALTERACAO);

						String ncm_codigo = cursor.getString(indexNCM_CODIGO);
						int ncm_icms = cursor.getInt(indexNCM_ICMS);
						int ncm_piscofins = cursor.getInt(indexNCM_PISCOFINS);
						Double ncm_ipi = cursor.getDouble(indexNCM_IPI);
						int dig_alteracao = cursor.getInt(indexDIG_ALTERACAO);
	
						Ncm ncm = new Ncm( ncm_codigo,  ncm_icms,  ncm_piscofins,  ncm_ipi,  dig_alteracao);
						Ncms.add(ncm);
					} while (cursor.moveToNext());
				}
			}finally{
				cursor.close();
			}
		} 
		return Ncms;
	}

	/**
	 * Also puts the key column, so an insert stores the object's own code.
	 */
	private ContentValues gerarContentValeuesNcm(final Ncm ncm){
		ContentValues values = new ContentValues();
		values.put(COLUNA_NCM_CODIGO , ncm.getNcm_codigo());
		values.put(COLUNA_NCM_ICMS , ncm.getNcm_icms());
		values.put(COLUNA_NCM_PISCOFINS , ncm.getNcm_piscofins());
		values.put(COLUNA_NCM_IPI , ncm.getNcm_ipi());
		values.put(COLUNA_DIG_ALTERACAO , ncm.getDig_alteracao());
		return values;
	}
}
