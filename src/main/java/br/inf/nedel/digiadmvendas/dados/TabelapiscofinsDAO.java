/*
 * Stores and reads Tabelapiscofins records in a local SQLite table keyed by pis_codigo. One shared
 * instance, made by getInstance, opens a writable database through PersistenceHelper and keeps it
 * until fecharConexao closes it and clears the instance. Writes build their column values with
 * gerarContentValeuesTabelapiscofins. Reads run raw SQL and hand the cursor to
 * construirTabelapiscofinsPorCursor, which builds one object per row and closes the cursor.
 */
package br.inf.nedel.digiadmvendas.dados;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class TabelapiscofinsDAO {

	/**
	 * Null until the first getInstance call and reset to null by fecharConexao.
	 */
	private static TabelapiscofinsDAO instance;
    private SQLiteDatabase dataBase = null;   
    
    public static final String NOME_TABELA = "Tabelapiscofins";
    
	//Geração script da tabela.
    public static final String SCRIPT_CRIACAO_TABELA = "CREATE TABLE Tabelapiscofins(pis_codigo INTEGER, "+
         " pis_descricao TEXT, "+
         " pis_tabela INTEGER, "+
         " dig_alteracao INTEGER, "+
         " PRIMARY KEY( pis_codigo ))";
	
	//Script para deleção da tabela.
	public static final String SCRIPT_DELECAO_TABELA = "DROP TABLE IF EXISTS Tabelapiscofins";
	
    public static final String COLUNA_PIS_CODIGO = "pis_codigo";

    public static final String COLUNA_PIS_DESCRICAO = "pis_descricao";

    public static final String COLUNA_PIS_TABELA = "pis_tabela";

    public static final String COLUNA_DIG_ALTERACAO = "dig_alteracao";

	
	public static final String CAMPOS_TABELA = " pis_codigo , "+
                                               " pis_descricao , "+
                                               " pis_tabela , "+
                                               " dig_alteracao";

	private TabelapiscofinsDAO(Context context) {
		PersistenceHelper persistenceHelper = PersistenceHelper.getInstance(context);
		dataBase = persistenceHelper.getWritableDatabase();
	}
	
	/**
	 * The context matters only when no instance exists yet; later calls return the same object
	 * whatever context they pass.
	 */
	public static TabelapiscofinsDAO getInstance(Context context){
		if(instance == null){
			instance = new TabelapiscofinsDAO( context );
		}
		return instance;
    }
	
	/**
	 * Tries an update by pis_codigo first and inserts only if no row was affected. For example,
	 * code 12 absent gives update 0 and then an insert; code 12 present is overwritten in place.
	 */
	public void salvar( Tabelapiscofins tabelapiscofins ){
		ContentValues valores = gerarContentValeuesTabelapiscofins(tabelapiscofins );

		String whereClause = COLUNA_PIS_CODIGO + " = ? ";
		String[] whereArgs = {String.valueOf(tabelapiscofins.getPis_codigo())};

		long retorno = dataBase.update(NOME_TABELA, valores, whereClause, whereArgs);
		if( retorno <= 0 ){
			dataBase.insert(NOME_TABELA, null, valores);
		}
	}

	
	/**
	 * Both strings go into the SQL exactly as given, after WHERE and ORDER BY; a blank string
	 * drops that part, and a null one throws at trim.
	 */
	public List<Tabelapiscofins> recuperarTodos( String clausula , String ordenacao){
		
		String queryReturnAll = "SELECT * FROM "+ NOME_TABELA;
		if(!clausula.trim().equals("")){
			queryReturnAll += " WHERE "+clausula;
		}
		if(!ordenacao.trim().equals("")){
			queryReturnAll += " ORDER BY "+ordenacao;
		}
		Cursor cursor = dataBase.rawQuery( queryReturnAll, null );
		List<Tabelapiscofins> tabelapiscofins = construirTabelapiscofinsPorCursor( cursor );
		return tabelapiscofins;
	}

	/**
	 * A count query always returns one row, so the first row's column 0 holds the answer, 0 when
	 * nothing matches; finally closes the cursor.
	 */
	public Integer contarRegistro( String clausula ){
		String queryReturnAll = "SELECT count(*) FROM "+ NOME_TABELA;
		if(!clausula.trim().equals("")){
			queryReturnAll += " WHERE "+clausula;
		}
		Cursor cursor = dataBase.rawQuery( queryReturnAll, null );
		try{
			cursor.moveToFirst();
			return cursor.getInt(0);
		}finally{
			cursor.close();
		}
	}
	
	/**
	 * Yields at most one object, the row with the largest dig_alteracao, or an empty list for an
	 * empty table.
	 */
	public List<Tabelapiscofins> recuperarMaximo(){
		String queryReturnAll = "SELECT * FROM "+ NOME_TABELA + " ORDER BY " + COLUNA_DIG_ALTERACAO + " DESC LIMIT 1";
		Cursor cursor = dataBase.rawQuery( queryReturnAll, null );
		List<Tabelapiscofins> tabelapiscofins = construirTabelapiscofinsPorCursor( cursor );
		return tabelapiscofins;
	}

	/**
	 * clausula is appended after a single space with no WHERE added, so the caller includes the
	 * keyword itself; a blank clausula empties the table.
	 */
	public void deletarTodos( String clausula){
		String queryDeletar = "DELETE FROM "+ NOME_TABELA;
		if(!clausula.trim().equals("")){
			queryDeletar += " "+clausula;
		}
		dataBase.execSQL(queryDeletar);
	}

	public void deletar(Tabelapiscofins tabelapiscofins){
		String whereClause = COLUNA_PIS_CODIGO + " = ? ";
		String[] whereArgs = {String.valueOf(tabelapiscofins.getPis_codigo())};
		dataBase.delete(NOME_TABELA, whereClause, whereArgs);
	}

	/**
	 * Changes only an existing row with this pis_codigo; a missing row is not created.
	 */
	public void editar(Tabelapiscofins tabelapiscofins){
		ContentValues valores = gerarContentValeuesTabelapiscofins( tabelapiscofins );

		String whereClause = COLUNA_PIS_CODIGO + " = ? ";
		String[] whereArgs = {String.valueOf(tabelapiscofins.getPis_codigo())};

		dataBase.update(NOME_TABELA, valores, whereClause,
				whereArgs);
	}
	
	/**
	 * Resetting instance makes the next getInstance build a DAO with a fresh connection.
	 */
	public void fecharConexao(){
		if(dataBase != null && dataBase.isOpen()){
			dataBase.close();
		}
		instance = null;
		
	}
	
	/**
	 * Gera uma lista de acordo com os dados salvos em determinadas rows do cursor
	 * @param cursor
	 * @return lista dos objetos
	 */
	private List<Tabelapiscofins> construirTabelapiscofinsPorCursor(Cursor cursor) {
		List<Tabelapiscofins> Tabelapiscofinss = new ArrayList<Tabelapiscofins>();
		if(cursor!=null){
			
			try{
				// An empty result makes moveToFirst return false, and the method returns an empty
				// list.
				if (cursor.moveToFirst()) {
					do {
						int indexPIS_CODIGO = cursor.getColumnIndex(COLUNA_PIS_CODIGO);
                        int indexPIS_DESCRICAO = cursor.getColumnIndex(COLUNA_PIS_DESCRICAO);
                        int indexPIS_TABELA = cursor.getColumnIndex(COLUNA_PIS_TABELA);
                        int indexDIG_ALTERACAO = cursor.getColumnIndex(COLUNA_DIG_ALTERACAO);
						
						int pis_codigo = cursor.getInt(indexPIS_CODIGO);
                        String pis_descricao = cursor.getString(indexPIS_DESCRICAO);
                        int pis_tabela = cursor.getInt(indexPIS_TABELA);
                        int dig_alteracao = cursor.getInt(indexDIG_ALTERACAO);
						
						
						
						Tabelapiscofins tabelapiscofins = new Tabelapiscofins(pis_codigo, pis_descricao, pis_tabela, dig_alteracao  );
						Tabelapiscofinss.add(tabelapiscofins);
					}while(cursor.moveToNext());
				}
			}finally{
				// Closed on every path, including when reading a row throws.
				cursor.close();
			}
		}
		return Tabelapiscofinss;
	}
	
	/**
	 * The key is included, so the same values work for both the insert and the update done by
	 * salvar.
	 */
	private ContentValues gerarContentValeuesTabelapiscofins(Tabelapiscofins tabelapiscofins ){
		ContentValues values = new ContentValues();
		values.put( COLUNA_PIS_CODIGO , tabelapiscofins.getPis_codigo() );
		values.put( COLUNA_PIS_DESCRICAO , tabelapiscofins.getPis_descricao() );
		values.put( COLUNA_PIS_TABELA , tabelapiscofins.getPis_tabela() );
		values.put( COLUNA_DIG_ALTERACAO , tabelapiscofins.getDig_alteracao() );
		return values;
	}
}
