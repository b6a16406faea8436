/*
 * Stores Pontoref records in a local SQLite table keyed by loc_codigo alone, each with a
 * description and a dig_alteracao number. One shared instance keeps the writable database from
 * PersistenceHelper until fecharConexao closes it and clears the instance. Writes go through
 * gerarContentValeuesPontoref, and reads go through construirPontorefPorCursor, which closes each
 * cursor. Filter, order and delete clauses are raw SQL text appended to the statement, so callers
 * pass non-null strings, with blank meaning none.
 */
package br.inf.nedel.digiadmvendas.dados;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class PontorefDAO {

	/**
	 * loc_codigo is the sole primary key, so each code maps to at most one row.
	 */
	public static final String SCRIPT_CRIACAO_TABELA = "CREATE TABLE Pontoref("
			+ "loc_codigo INTEGER, "
			+ " loc_descricao TEXT, "
			+ " dig_alteracao INTEGER, "
			+ " PRIMARY KEY( loc_codigo "
			+ "))";

	public static final String NOME_TABELA = "Pontoref";
	public static final String COLUNA_LOC_CODIGO = "loc_codigo";
	public static final String COLUNA_LOC_DESCRICAO = "loc_descricao";
	public static final String COLUNA_DIG_ALTERACAO = "dig_alteracao";

	public static final String CAMPOS_TABELA = " "+COLUNA_LOC_CODIGO+" , "
		+" "+COLUNA_LOC_DESCRICAO+" , "
		+" "+COLUNA_DIG_ALTERACAO;

	public static final String SCRIPT_DELECAO_TABELA = "DROP TABLE IF EXISTS Pontoref";

	private static PontorefDAO instance;
	private SQLiteDatabase dataBase = null;

	private PontorefDAO(Context context){  
	    PersistenceHelper persistenceHelper = PersistenceHelper.getInstance(context);
    	dataBase = persistenceHelper.getWritableDatabase();
	}

	/**
	 * Builds the DAO only when none exists. The context matters only on that first call.
	 */
	public static PontorefDAO getInstance(Context context){
		if (instance == null){
			instance = new PontorefDAO(context);
		}
		return instance;
	}

	/**
	 * Updates the row with this loc_codigo and inserts only when update reports zero changed rows.
	 * For code 7 with no existing row, the update changes nothing and the insert adds the row.
	 */
	public void salvar(Pontoref pontoref){
		ContentValues valores = gerarContentValeuesPontoref(pontoref);
		
		String[] valoresParaSubstituir = { String.valueOf(pontoref.getLoc_codigo() ) };
		
		long resultado = dataBase.update(NOME_TABELA, valores, COLUNA_LOC_CODIGO+" = ? ",  valoresParaSubstituir);
		
		if(resultado <= 0){
			dataBase.insert(NOME_TABELA, null, valores);
		}
	}
	
	/**
	 * Non-blank filtro and ordenacao become the WHERE and ORDER BY bodies. A null argument throws
	 * on trim.
	 */
	public List<Pontoref> recuperarTodos(String filtro, String ordenacao ){
		String queryReturnAll = "SELECT * FROM " + NOME_TABELA ;
		
		if(!filtro.trim().equals("")){
		queryReturnAll += " WHERE " + filtro ;
		}
		
		if(!ordenacao.trim().equals("")){
		queryReturnAll += " ORDER BY " + ordenacao;
		}
		
		Cursor cursor = dataBase.rawQuery(queryReturnAll, null);
		List<Pontoref> pontoref = construirPontorefPorCursor(cursor);
		
		return pontoref;
	}
	
	/**
	 * count(*) returns one row, so column 0 of the first row is the total, zero when nothing
	 * matches.
	 */
	public Integer contarRegistro(String filtro){
		String queryReturnAll = "SELECT count(*) FROM " + NOME_TABELA ;
		
		if(!filtro.trim().equals("")){
		queryReturnAll += " WHERE " + filtro ;
		}
		
		Cursor cursor = dataBase.rawQuery(queryReturnAll, null);
		try{
			cursor.moveToFirst();
			
			return cursor.getInt(0);
		}finally{
			cursor.close();
		}
	}
	
	/**
	 * Yields at most one element, the row with the highest dig_alteracao, or an empty list for an
	 * empty table.
	 */
	public List<Pontoref> recuperarMaximo(){
		String queryReturnAll = "SELECT * FROM " + NOME_TABELA 
				+ " ORDER BY " + COLUNA_DIG_ALTERACAO 
				+ " DESC LIMIT 1";
		
		Cursor cursor = dataBase.rawQuery(queryReturnAll, null);
		List<Pontoref> pontoref = construirPontorefPorCursor(cursor);
		
		return pontoref;
	}
	
	/**
	 * clausula is appended with no WHERE added, so it must carry its own keyword. A blank clause
	 * empties the table.
	 */
	public void deletarTodos(String clausula){
		String queryDeletar = "DELETE FROM " + NOME_TABELA ;
		
		if(!clausula.trim().equals("")){
		queryDeletar += " " + clausula ;
		}
		
		dataBase.execSQL(queryDeletar);
	}
	
	public void deletar(Pontoref pontoref){
		String[] valoresParaSubstituir = { String.valueOf(pontoref.getLoc_codigo()) };
		dataBase.delete(NOME_TABELA, COLUNA_LOC_CODIGO+" = ? ", valoresParaSubstituir);
	}
	
	/**
	 * Changes nothing when the code is absent. salvar is the variant that inserts.
	 */
	public void editar(Pontoref pontoref){
		ContentValues valores = gerarContentValeuesPontoref(pontoref);
		String[] valoresParaSubstituir = { String.valueOf(pontoref.getLoc_codigo()) };
		
		dataBase.update(NOME_TABELA, valores ,COLUNA_LOC_CODIGO+" = ? ",  valoresParaSubstituir);
	}
	
	/**
	 * Resetting instance lets a later getInstance reopen the database.
	 */
	public void fecharConexao(){
		if(dataBase != null && dataBase.isOpen()){
			dataBase.close();
		}
		instance = null;
	}

	/**
	 * Looks up the three column indexes by name on every row and closes the cursor in finally. A
	 * null cursor gives an empty list.
	 */
	private List<Pontoref> construirPontorefPorCursor(Cursor cursor) {
		List<Pontoref> Pontorefs = new ArrayList<Pontoref>();
		
		if(cursor != null){
			try{
				if(cursor.moveToFirst()){
					do{

						int indexLOC_CODIGO = cursor.getColumnIndex(COLUNA_LOC_CODIGO);
						int indexLOC_DESCRICAO = cursor.getColumnIndex(COLUNA_LOC_DESCRICAO);
						int indexDIG_ALTERACAO = cursor.getColumnIndex(COLUNA_DIG_ALTERACAO);
						
						int loc_codigo = cursor.getInt(indexLOC_CODIGO);
						String loc_descricao = cursor.getString(indexLOC_DESCRICAO);
						int dig_alteracao = cursor.getInt(indexDIG_ALTERACAO);
						
						Pontoref pontoref = new Pontoref(loc_codigo, 
								loc_descricao, dig_alteracao);
						Pontorefs.add(pontoref);
					}while(cursor.moveToNext());
				}
			}finally{
				cursor.close();
			}
		}
		
		return Pontorefs;
	}
	
	private ContentValues gerarContentValeuesPontoref(Pontoref pontoref){
		ContentValues values = new ContentValues();
		
		values.put(COLUNA_LOC_CODIGO, 	pontoref.getLoc_codigo() );
		values.put(COLUNA_LOC_DESCRICAO, 	pontoref.getLoc_descricao() );
		values.put(COLUNA_DIG_ALTERACAO, 	pontoref.getDig_alteracao() );
		
		return values;
	}
    
}
