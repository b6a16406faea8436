/*
 * Data access for the Subgrupo SQLite table, keyed by gru_codigo and sgr_codigo. One shared
 * instance keeps a writable database obtained from PersistenceHelper. Queries are built as SQL
 * strings and mapped to Subgrupo objects by construirSubgrupoPorCursor. Writes go through
 * gerarContentValeuesSubgrupo. fecharConexao closes the database and clears the instance, so
 * getInstance must be called again afterwards.
 */
package br.inf.nedel.digiadmvendas.dados;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class SubgrupoDAO {
	public static final String COLUNA_GRU_CODIGO = "gru_codigo" ;
	public static final String COLUNA_SGR_CODIGO = "sgr_codigo" ;
	public static final String COLUNA_SGR_DESCRICAO = "sgr_descricao" ;
	public static final String COLUNA_SGR_DESCONTOMAXIMO = "sgr_descontomaximo" ;
	public static final String COLUNA_DIG_ALTERACAO = "dig_alteracao" ;

	public static final String NOME_TABELA = "Subgrupo" ;
	public static final String CAMPOS_TABELA = " gru_codigo ,  sgr_codigo ,  sgr_descricao ,  sgr_descontomaximo ,  dig_alteracao" ;

	/**
	 * One row per gru_codigo and sgr_codigo pair; sgr_descricao is the only TEXT column.
	 */
	public static final String SCRIPT_CRIACAO_TABELA = 
			"CREATE TABLE Subgrupo(gru_codigo INTEGER,  sgr_codigo INTEGER,  sgr_descricao TEXT,  sgr_descontomaximo double,  dig_alteracao INTEGER,  PRIMARY KEY( gru_codigo , sgr_codigo ))" ;
	public static final String SCRIPT_DELECAO_TABELA=
			"DROP TABLE IF EXISTS Subgrupo" ;

	private SQLiteDatabase dataBase = null;
	private static SubgrupoDAO instance ;

	private SubgrupoDAO(Context context) {
		PersistenceHelper persistenceHelper = PersistenceHelper.getInstance(context);
		dataBase = persistenceHelper.getWritableDatabase();
	}


	/**
	 * Only the first call's Context is used to open the database; later calls return the same
	 * object.
	 */
	public static SubgrupoDAO getInstance(Context context) {
		if (instance == null) {
			instance = new SubgrupoDAO(context);
		}

		return instance;
	}

	/**
	 * Upsert by key: saving gru_codigo 3, sgr_codigo 7 when that pair is absent makes update
	 * return 0, so insert adds the row; when present the row is replaced in place.
	 */
	public void salvar(Subgrupo subgrupo){
		ContentValues valores = gerarContentValeuesSubgrupo(subgrupo);
		String[] valoresParaSubstituir = {
            String.valueOf(subgrupo.getGru_codigo())
            ,String.valueOf(subgrupo.getSgr_codigo())
        
		};
		long retorno = dataBase.update(NOME_TABELA, valores, "gru_codigo = ? "+ " AND "+ "sgr_codigo = ? "
			, valoresParaSubstituir); 

		if (retorno <= 0){
			dataBase.insert(NOME_TABELA, null, valores);
		}
	}

	/**
	 * Both arguments are raw SQL fragments and must not be null; filtro "gru_codigo = 3" with
	 * ordenacao "sgr_descricao" gives SELECT * FROM Subgrupo WHERE gru_codigo = 3 ORDER BY
	 * sgr_descricao.
	 */
	public List<Subgrupo> recuperarTodos(String filtro,String ordenacao) {		
		String queryReturnAll = "SELECT * FROM Subgrupo";
		if (!filtro.trim().equals("")) {
			queryReturnAll = queryReturnAll + " WHERE "+filtro;
		}
		if (!ordenacao.trim().equals("")) {
			queryReturnAll = queryReturnAll + " ORDER BY "+ordenacao;
	 
		}
		
		Cursor cursor = dataBase.rawQuery(queryReturnAll, null);
		List<Subgrupo> subgrupo = construirSubgrupoPorCursor(cursor);
		return subgrupo;
	}
	/**
	 * The aggregate returns exactly one row, so reading column 0 after moveToFirst gives the
	 * count, 0 for no match.
	 */
	public Integer contarRegistro(String filtro) {
		String queryReturnAll = "SELECT count(*) FROM Subgrupo";
		if (!filtro.trim().equals("")) {
			queryReturnAll = queryReturnAll + " WHERE "+filtro;
		}

		Cursor cursor = dataBase.rawQuery(queryReturnAll, null);
		try {
			cursor.moveToFirst();
			return cursor.getInt(0);
		} finally {
			cursor.close();
		}
	}
	
	/**
	 * Returns at most one element, the row with the highest dig_alteracao.
	 */
	public List<Subgrupo> recuperarMaximo(){
		String queryReturnAll = "SELECT * FROM Subgrupo ORDER BY dig_alteracao DESC LIMIT 1";
		
		Cursor cursor = dataBase.rawQuery(queryReturnAll, null);
		List<Subgrupo> subgrupo = construirSubgrupoPorCursor(cursor);
		return subgrupo;	
	}

	

	/**
	 * The caller must include the WHERE keyword in clausula, since it is appended as is; a blank
	 * string empties the table.
	 */
	public void deletarTodos(String clausula) {		
		String queryDeletar = "DELETE FROM Subgrupo";
		
		if (!clausula.trim().equals("")) {
			queryDeletar = queryDeletar + " "+clausula;
		}
		dataBase.execSQL(queryDeletar);
		
		
	}

	/**
	 * Matches on the key pair only; the description and discount fields are ignored.
	 */
	public void deletar (Subgrupo subgrupo){
		String[] valoresParaSubstituir = {
		
            String.valueOf(subgrupo.getGru_codigo())
            ,String.valueOf(subgrupo.getSgr_codigo())
        
		};
		dataBase.delete(NOME_TABELA, "gru_codigo = ? "+ " AND "+ "sgr_codigo = ? "
			,valoresParaSubstituir);
	}

	/**
	 * Changes nothing when the key pair has no row, because no insert follows.
	 */
	public void editar(Subgrupo subgrupo) {
		ContentValues valores = gerarContentValeuesSubgrupo(subgrupo);
		String[] valoresParaSubstituir = {
		
            String.valueOf(subgrupo.getGru_codigo())
            ,String.valueOf(subgrupo.getSgr_codigo())
        
		};
		dataBase.update(NOME_TABELA, valores, "gru_codigo = ? "+ " AND "+ "sgr_codigo = ? "
			, valoresParaSubstituir);
	}
	/**
	 * Closes the database only if it is still open, then clears the instance so the next
	 * getInstance builds a new one.
	 */
	public void fecharConexao() {
		if (dataBase != null && dataBase.isOpen()) {
			dataBase.close();
		}
		instance = null;
	}

	/**
	 * Indexes are looked up by column name for each row; sgr_descricao is read with getString, the
	 * others as numbers. The cursor is closed in finally even if building a row throws.
	 */
	private List<Subgrupo> construirSubgrupoPorCursor(Cursor cursor) {		
		List<Subgrupo> Subgrupos = new ArrayList<Subgrupo>();
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					do {
						int indexGRU_CODIGO = cursor
							.getColumnIndex(COLUNA_GRU_CODIGO);
						int indexSGR_CODIGO = cursor
							.getColumnIndex(COLUNA_SGR_CODIGO);
						int indexSGR_DESCRICAO = cursor
							.getColumnIndex(COLUNA_SGR_DESCRICAO);
						int indexSGR_DESCONTOMAXIMO = cursor
							.getColumnIndex(COLUNA_SGR_DESCONTOMAXIMO);
						int indexDIG_ALTERACAO = cursor
							.getColumnIndex(COLUNA_DIG_ALTERACAO);

						int gru_codigo = cursor.getInt(indexGRU_CODIGO);
						int sgr_codigo = cursor.getInt(indexSGR_CODIGO);
						String sgr_descricao = cursor.getString(indexSGR_DESCRICAO);
						Double sgr_descontomaximo = cursor.getDouble(indexSGR_DESCONTOMAXIMO);
						int dig_alteracao = cursor.getInt(indexDIG_ALTERACAO);


						Subgrupo subgrupo =
								new Subgrupo(gru_codigo , sgr_codigo , sgr_descricao , sgr_descontomaximo , dig_alteracao
						);
						Subgrupos.add(subgrupo);
					} while (cursor.moveToNext());
				}
			} finally {
				cursor.close();
			}
			
		}
		return Subgrupos;
	}

	/**
	 * All five columns are put, keys included, so the same ContentValues serve both insert and
	 * update.
	 */
	private ContentValues gerarContentValeuesSubgrupo(Subgrupo subgrupo) {
		ContentValues values = new ContentValues();
		values.put(COLUNA_GRU_CODIGO, subgrupo.getGru_codigo());
		values.put(COLUNA_SGR_CODIGO, subgrupo.getSgr_codigo());
		values.put(COLUNA_SGR_DESCRICAO, subgrupo.getSgr_descricao());
		values.put(COLUNA_SGR_DESCONTOMAXIMO, subgrupo.getSgr_descontomaximo());
		values.put(COLUNA_DIG_ALTERACAO, subgrupo.getDig_alteracao());
		return values;
	}

}
