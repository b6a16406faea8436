/*
 * Keeps a local SQLite table of group codes, each with a change counter, and maps its rows to
 * Grupos objects. One shared instance holds a writable database taken from PersistenceHelper;
 * getInstance creates it on first use and fecharConexao drops it. salvar and editar build their
 * values through the same private helper, and every read passes its cursor to one private mapper
 * that closes it.
 */
package br.inf.nedel.digiadmvendas.dados;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class GruposDAO {

	public static final String NOME_TABELA = "Grupos";
	public static final String COLUNA_GRU_CODIGO = "gru_codigo";
	public static final String COLUNA_DIG_ALTERACAO = "dig_alteracao";
	
	public static final String CAMPOS_TABELA = 	" " + COLUNA_GRU_CODIGO + 
												" ,  " + COLUNA_DIG_ALTERACAO;
	
	private SQLiteDatabase dataBase = null;
	private static GruposDAO instance;
	
	
	public static final String SCRIPT_CRIACAO_TABELA = 
		     "CREATE TABLE " + NOME_TABELA + "("
		     + COLUNA_GRU_CODIGO + " INTEGER, " 
		     + " " + COLUNA_DIG_ALTERACAO + " INTEGER, " 
		     + " PRIMARY KEY( " + COLUNA_GRU_CODIGO + " ))";

	public static final String SCRIPT_DELECAO_TABELA = "DROP TABLE IF EXISTS " + NOME_TABELA;
	
	
	private GruposDAO(Context context) {
		PersistenceHelper persistenceHelper = PersistenceHelper.getInstance(context);
		dataBase = persistenceHelper.getWritableDatabase();
	}

	
	/**
	 * Lazy singleton with no locking. Once the instance exists, the context passed on later calls
	 * is ignored.
	 */
	public static GruposDAO getInstance(Context context){
		if(instance == null){
			instance = new GruposDAO(context);
		}
		return instance;
	}

	public void salvar(Grupos grupos){
		
		ContentValues valores = gerarContentValeuesGrupos(grupos);
		
		String[] valoresParaSubstituir  = {String.valueOf(grupos.getGru_codigo())};
		// update returns the number of rows it changed, and zero means no row has this code yet,
		// so the same values are inserted. For example, saving code 7 into an empty table inserts
		// it, and saving it again updates it.
		if (dataBase.update(NOME_TABELA, valores,  COLUNA_GRU_CODIGO + " = ? ", valoresParaSubstituir ) <= 0) {
			dataBase.insert(NOME_TABELA, null, valores);
		}
	}

	/**
	 * filtro goes after WHERE and ordenacao after ORDER BY exactly as given. A blank string drops
	 * that clause, and a null one throws from trim.
	 */
	public List<Grupos> recuperarTodos(String filtro,String ordenacao){

		String queryReturnAll = "SELECT * FROM " + NOME_TABELA;

		if(!filtro.trim().equals("")){
			queryReturnAll += " WHERE " + filtro;
		}

		if(!ordenacao.trim().equals("")){
			queryReturnAll += " ORDER BY " + ordenacao;
		}

		Cursor cursor = dataBase.rawQuery(queryReturnAll, null);

		List<Grupos> grupos = construirGruposPorCursor(cursor);

		return grupos;

	}

	public Integer contarRegistro(String filtro){

		String queryReturnAll = "SELECT count(*) FROM " + NOME_TABELA;

		if(!filtro.trim().equals("")){
			queryReturnAll += " WHERE " + filtro;
		}

		Cursor cursor = dataBase.rawQuery(queryReturnAll, null);
		try {
			cursor.moveToFirst(); 

			// count(*) returns exactly one row even for an empty table, so reading column 0 yields
			// 0 rather than failing.
			return cursor.getInt(0);
		} finally {
			cursor.close();
		}

	}

	public List<Grupos> recuperarMaximo(){

		// Returns a list of at most one row, the one with the highest dig_alteracao, or an empty
		// list for an empty table.
		String queryReturnAll = "SELECT * FROM " + NOME_TABELA +" ORDER BY " + COLUNA_DIG_ALTERACAO + " DESC LIMIT 1";

		Cursor cursor = dataBase.rawQuery(queryReturnAll, null);

		List<Grupos> grupos = construirGruposPorCursor(cursor);

		return grupos;

	}

	
	public void deletarTodos(String clausula){
		
		String queryDeletar = "DELETE FROM " + NOME_TABELA;
		
		if(!clausula.trim().equals("")){
			// The clause is appended after a space with no WHERE added, so callers write the
			// keyword themselves, as in "WHERE gru_codigo = 5". A blank clause deletes every row.
			queryDeletar += " " + clausula;
		}
		
		dataBase.execSQL(queryDeletar);
	}
	
	public void deletar(Grupos grupos){
		
		String[] valoresParaSubstituir  = {String.valueOf(grupos.getGru_codigo())};
		dataBase.delete(NOME_TABELA, COLUNA_GRU_CODIGO + " = ? ", valoresParaSubstituir);
		
	}
	
	public void editar(Grupos grupos){
		
		ContentValues valores = gerarContentValeuesGrupos(grupos);
		String[] valoresParaSubstituir  = {String.valueOf(grupos.getGru_codigo())};
		dataBase.update(NOME_TABELA, valores,  COLUNA_GRU_CODIGO + " = ? ", valoresParaSubstituir );
		
	}


	public void fecharConexao() {
		if(dataBase != null && dataBase.isOpen()){
			dataBase.close();
		}
		// Clearing the singleton makes the next getInstance reopen the database instead of reusing
		// a closed handle.
		instance = null;
	}


	private List<Grupos> construirGruposPorCursor(Cursor cursor) {
		List<Grupos> Gruposs = new ArrayList<Grupos>();

		if (cursor != null) {
			try {
				// A null cursor or no rows leaves the list empty. The cursor is closed in finally
				// even if reading a row throws.
				if (cursor.moveToFirst()) {

					do {
						int indexGRU_CODIGO = cursor.getColumnIndex(COLUNA_GRU_CODIGO);
						int indexDIG_ALTERACAO = cursor.getColumnIndex(COLUNA_DIG_ALTERACAO);
						int gru_codigo = cursor.getInt(indexGRU_CODIGO);
						int dig_alteracao = cursor.getInt(indexDIG_ALTERACAO);
						 
						Grupos grupos = new Grupos( gru_codigo ,  dig_alteracao );
						Gruposs.add(grupos);

					} while (cursor.moveToNext());
				}
			} finally {
				cursor.close();
			}

		}
		return Gruposs;
	}
	

	private ContentValues gerarContentValeuesGrupos(Grupos grupos) {
		ContentValues values = new ContentValues();
		values.put(COLUNA_GRU_CODIGO, grupos.getGru_codigo());
		values.put(COLUNA_DIG_ALTERACAO, grupos.getDig_alteracao());
		return values;
	}
	
}
