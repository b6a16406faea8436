/*
 * Stores and reads Tabelaicms records in a local SQLite table keyed by tab_codigo. One shared
 * instance, made by getInstance, opens a writable database through PersistenceHelper and keeps it
 * until fecharConexao closes it and clears the instance. Writes build their column values with
 * gerarContentValeuesTabelaicms. Reads run raw SQL and hand the cursor to
 * construirTabelaicmsPorCursor, which turns each row into an object and closes the cursor.
 */
package br.inf.nedel.digiadmvendas.dados;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class TabelaicmsDAO {

	/**
	 * Shared instance; null before the first getInstance call and again after fecharConexao.
	 */
	private static TabelaicmsDAO instance;
    /**
     * Writable connection opened once in the constructor and used by every query and write in this
     * class.
     */
    private SQLiteDatabase dataBase = null;   
    
    public static final String NOME_TABELA = "Tabelaicms";
    
	//Geração script da tabela.
    public static final String SCRIPT_CRIACAO_TABELA = "CREATE TABLE Tabelaicms(tab_codigo INTEGER, "+
         " tab_descricao TEXT, "+
         " tab_tipo TEXT, "+
         " tab_tributo TEXT, "+
         " tab_perissqn double, "+
         " dig_alteracao INTEGER, "+
         " PRIMARY KEY( tab_codigo ))";
	
	//Script para deleção da tabela.
	public static final String SCRIPT_DELECAO_TABELA = "DROP TABLE IF EXISTS Tabelaicms";
	
    public static final String COLUNA_TAB_CODIGO = "tab_codigo";

    public static final String COLUNA_TAB_DESCRICAO = "tab_descricao";

    public static final String COLUNA_TAB_TIPO = "tab_tipo";

    public static final String COLUNA_TAB_TRIBUTO = "tab_tributo";

    public static final String COLUNA_TAB_PERISSQN = "tab_perissqn";

    /**
     * recuperarMaximo sorts by this column in descending order to pick a single row.
     */
    public static final String COLUNA_DIG_ALTERACAO = "dig_alteracao";

	
	/**
	 * Comma-separated list of all six columns, in the same order as the create script.
	 */
	public static final String CAMPOS_TABELA = " tab_codigo , "+
                                               " tab_descricao , "+
                                               " tab_tipo , "+
                                               " tab_tributo , "+
                                               " tab_perissqn , "+
                                               " dig_alteracao";

	/**
	 * Private, so instances come only from getInstance; the database is opened here.
	 */
	private TabelaicmsDAO(Context context) {
		PersistenceHelper persistenceHelper = PersistenceHelper.getInstance(context);
		dataBase = persistenceHelper.getWritableDatabase();
	}
	
	/**
	 * Creates the shared instance lazily; the context is used only on that first creation and
	 * ignored by later calls.
	 */
	public static TabelaicmsDAO getInstance(Context context){
		if(instance == null){
			instance = new TabelaicmsDAO( context );
		}
		return instance;
    }
	
	/**
	 * Upsert by primary key: update the row with the same tab_codigo, and insert only when update
	 * reports no affected rows. For example, saving code 7 when no row 7 exists makes update
	 * return 0, so a new row is inserted; saving it again updates that row in place.
	 */
	public void salvar( Tabelaicms tabelaicms ){
		ContentValues valores = gerarContentValeuesTabelaicms(tabelaicms );

		String whereClause = COLUNA_TAB_CODIGO + " = ? ";
		String[] whereArgs = {String.valueOf(tabelaicms.getTab_codigo())};

		long retorno = dataBase.update(NOME_TABELA, valores, whereClause, whereArgs);
		if( retorno <= 0 ){
			dataBase.insert(NOME_TABELA, null, valores);
		}
	}

	
	/**
	 * The WHERE and ORDER BY text is appended exactly as given. A blank string skips that part,
	 * and a null one throws at trim. For example, ("tab_tipo = 'X'", "tab_codigo") runs SELECT *
	 * FROM Tabelaicms WHERE tab_tipo = 'X' ORDER BY tab_codigo.
	 */
	public List<Tabelaicms> recuperarTodos( String clausula , String ordenacao){
		
		String queryReturnAll = "SELECT * FROM "+ NOME_TABELA;
		if(!clausula.trim().equals("")){
			queryReturnAll += " WHERE "+clausula;
		}
		if(!ordenacao.trim().equals("")){
			queryReturnAll += " ORDER BY "+ordenacao;
		}
		Cursor cursor = dataBase.rawQuery( queryReturnAll, null );
		List<Tabelaicms> tabelaicms = construirTabelaicmsPorCursor( cursor );
		return tabelaicms;
	}

	/**
	 * count(*) always yields exactly one row, so reading column 0 of the first row is enough. The
	 * result is 0 when nothing matches, and the cursor is closed in finally even if the read
	 * fails.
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
	 * Returns a list with at most one element: the row with the highest dig_alteracao, or an empty
	 * list when the table is empty.
	 */
	public List<Tabelaicms> recuperarMaximo(){
		String queryReturnAll = "SELECT * FROM "+ NOME_TABELA + " ORDER BY " + COLUNA_DIG_ALTERACAO + " DESC LIMIT 1";
		Cursor cursor = dataBase.rawQuery( queryReturnAll, null );
		List<Tabelaicms> tabelaicms = construirTabelaicmsPorCursor( cursor );
		return tabelaicms;
	}

	/**
	 * Unlike recuperarTodos, no WHERE keyword is added here; clausula follows a single space, so
	 * the caller writes e.g. "WHERE tab_codigo = 3". A blank clausula deletes every row.
	 */
	public void deletarTodos( String clausula){
		String queryDeletar = "DELETE FROM "+ NOME_TABELA;
		if(!clausula.trim().equals("")){
			queryDeletar += " "+clausula;
		}
		dataBase.execSQL(queryDeletar);
	}

	/**
	 * Only the object's tab_codigo is read; its other fields play no part in the delete.
	 */
	public void deletar(Tabelaicms tabelaicms){
		String whereClause = COLUNA_TAB_CODIGO + " = ? ";
		String[] whereArgs = {String.valueOf(tabelaicms.getTab_codigo())};
		dataBase.delete(NOME_TABELA, whereClause, whereArgs);
	}

	/**
	 * Update only: when no row has this tab_codigo, nothing changes and nothing is inserted,
	 * unlike salvar.
	 */
	public void editar(Tabelaicms tabelaicms){
		ContentValues valores = gerarContentValeuesTabelaicms( tabelaicms );

		String whereClause = COLUNA_TAB_CODIGO + " = ? ";
		String[] whereArgs = {String.valueOf(tabelaicms.getTab_codigo())};

		dataBase.update(NOME_TABELA, valores, whereClause,
				whereArgs);
	}
	
	/**
	 * Clearing instance after the close lets a later getInstance open a new connection instead of
	 * returning a DAO that holds a closed database.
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
	private List<Tabelaicms> construirTabelaicmsPorCursor(Cursor cursor) {
		List<Tabelaicms> Tabelaicmss = new ArrayList<Tabelaicms>();
		if(cursor!=null){
			
			try{
				// moveToFirst returns false for an empty result, so the loop is skipped and an
				// empty list is returned.
				if (cursor.moveToFirst()) {
					do {
						int indexTAB_CODIGO = cursor.getColumnIndex(COLUNA_TAB_CODIGO);
                        int indexTAB_DESCRICAO = cursor.getColumnIndex(COLUNA_TAB_DESCRICAO);
                        int indexTAB_TIPO = cursor.getColumnIndex(COLUNA_TAB_TIPO);
                        int indexTAB_TRIBUTO = cursor.getColumnIndex(COLUNA_TAB_TRIBUTO);
                        int indexTAB_PERISSQN = cursor.getColumnIndex(COLUNA_TAB_PERISSQN);
                        int indexDIG_ALTERACAO = cursor.getColumnIndex(COLUNA_DIG_ALTERACAO);
						
						int tab_codigo = cursor.getInt(indexTAB_CODIGO);
                        String tab_descricao = cursor.getString(indexTAB_DESCRICAO);
                        String tab_tipo = cursor.getString(indexTAB_TIPO);
                        String tab_tributo = cursor.getString(indexTAB_TRIBUTO);
                        // tab_perissqn is read as a nullable Double, so a NULL in that column is
                        // kept as null in the object.
                        Double tab_perissqn = cursor.isNull(indexTAB_PERISSQN) ? null : cursor.getDouble(indexTAB_PERISSQN);
                        int dig_alteracao = cursor.getInt(indexDIG_ALTERACAO);
						
						
						
						Tabelaicms tabelaicms = new Tabelaicms(tab_codigo, tab_descricao, tab_tipo, tab_tributo, tab_perissqn, dig_alteracao  );
						Tabelaicmss.add(tabelaicms);
					}while(cursor.moveToNext());
				}
			}finally{
				// The cursor is closed here on every path, so callers must not use it after this
				// method returns.
				cursor.close();
			}
		}
		return Tabelaicmss;
	}
	
	/**
	 * All six columns are put, including the key, so one ContentValues serves both the update and
	 * the insert in salvar.
	 */
	private ContentValues gerarContentValeuesTabelaicms(Tabelaicms tabelaicms ){
		ContentValues values = new ContentValues();
		values.put( COLUNA_TAB_CODIGO , tabelaicms.getTab_codigo() );
		values.put( COLUNA_TAB_DESCRICAO , tabelaicms.getTab_descricao() );
		values.put( COLUNA_TAB_TIPO , tabelaicms.getTab_tipo() );
		values.put( COLUNA_TAB_TRIBUTO , tabelaicms.getTab_tributo() );
		values.put( COLUNA_TAB_PERISSQN , tabelaicms.getTab_perissqn() );
		values.put( COLUNA_DIG_ALTERACAO , tabelaicms.getDig_alteracao() );
		return values;
	}
}
