/*
 * Stores and reads Unidades records in a local SQLite table keyed by und_codigo. One shared
 * instance, made by getInstance, opens a writable database through PersistenceHelper and keeps it
 * until fecharConexao closes it and clears the instance. Writes build their column values with
 * gerarContentValeuesUnidades. Reads run raw SQL and hand the cursor to
 * construirUnidadesPorCursor, which builds one object per row and closes the cursor.
 */
package br.inf.nedel.digiadmvendas.dados;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class UnidadesDAO {

	/**
	 * Null until the first getInstance call and reset to null by fecharConexao.
	 */
	private static UnidadesDAO instance;
    private SQLiteDatabase dataBase = null;   
    
    public static final String NOME_TABELA = "Unidades";
    
	//Geração script da tabela.
    public static final String SCRIPT_CRIACAO_TABELA = "CREATE TABLE Unidades(und_codigo INTEGER, "+
         " und_sigla TEXT, "+
         " und_descricao TEXT, "+
         " dig_alteracao INTEGER, "+
         " PRIMARY KEY( und_codigo ))";
	
	//Script para deleção da tabela.
	public static final String SCRIPT_DELECAO_TABELA = "DROP TABLE IF EXISTS Unidades";
	
    public static final String COLUNA_UND_CODIGO = "und_codigo";

    public static final String COLUNA_UND_SIGLA = "und_sigla";

    public static final String COLUNA_UND_DESCRICAO = "und_descricao";

    public static final String COLUNA_DIG_ALTERACAO = "dig_alteracao";

	
	public static final String CAMPOS_TABELA = " und_codigo , "+
                                               " und_sigla , "+
                                               " und_descricao , "+
                                               " dig_alteracao";

	private UnidadesDAO(Context context) {
		PersistenceHelper persistenceHelper = PersistenceHelper.getInstance(context);
		dataBase = persistenceHelper.getWritableDatabase();
	}
	
	/**
	 * Only the first call's context is used to open the database; later calls return the existing
	 * instance.
	 */
	public static UnidadesDAO getInstance(Context context){
		if(instance == null){
			instance = new UnidadesDAO( context );
		}
		return instance;
    }
	
	/**
	 * Update by und_codigo, then insert when the update touched no row. For example, saving code 4
	 * into an empty table updates 0 rows and inserts it; a second save updates that row.
	 */
	public void salvar( Unidades unidades ){
		ContentValues valores = gerarContentValeuesUnidades(unidades );

		String whereClause = COLUNA_UND_CODIGO + " = ? ";
		String[] whereArgs = {String.valueOf(unidades.getUnd_codigo())};

		long retorno = dataBase.update(NOME_TABELA, valores, whereClause, whereArgs);
		if( retorno <= 0 ){
			dataBase.insert(NOME_TABELA, null, valores);
		}
	}

	
	/**
	 * WHERE and ORDER BY text is appended exactly as given; blank strings omit the clause, and
	 * null strings throw at trim.
	 */
	public List<Unidades> recuperarTodos( String clausula , String ordenacao){
		
		String queryReturnAll = "SELECT * FROM "+ NOME_TABELA;
		if(!clausula.trim().equals("")){
			queryReturnAll += " WHERE "+clausula;
		}
		if(!ordenacao.trim().equals("")){
			queryReturnAll += " ORDER BY "+ordenacao;
		}
		Cursor cursor = dataBase.rawQuery( queryReturnAll, null );
		List<Unidades> unidades = construirUnidadesPorCursor( cursor );
		return unidades;
	}

	/**
	 * count(*) always returns one row, so column 0 of the first row is the result, 0 when nothing
	 * matches; the cursor is closed in finally.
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
	 * Returns at most one Unidades, the one with the highest dig_alteracao, or an empty list when
	 * there are no rows.
	 */
	public List<Unidades> recuperarMaximo(){
		String queryReturnAll = "SELECT * FROM "+ NOME_TABELA + " ORDER BY " + COLUNA_DIG_ALTERACAO + " DESC LIMIT 1";
		Cursor cursor = dataBase.rawQuery( queryReturnAll, null );
		List<Unidades> unidades = construirUnidadesPorCursor( cursor );
		return unidades;
	}

	/**
	 * No WHERE is inserted here: clausula follows a single space, so callers write e.g. "WHERE
	 * und_codigo = 2". A blank clausula removes every row.
	 */
	public void deletarTodos( String clausula){
		String queryDeletar = "DELETE FROM "+ NOME_TABELA;
		if(!clausula.trim().equals("")){
			queryDeletar += " "+clausula;
		}
		dataBase.execSQL(queryDeletar);
	}

	public void deletar(Unidades unidades){
		String whereClause = COLUNA_UND_CODIGO + " = ? ";
		String[] whereArgs = {String.valueOf(unidades.getUnd_codigo())};
		dataBase.delete(NOME_TABELA, whereClause, whereArgs);
	}

	/**
	 * Only updates; when no row has this und_codigo, nothing is written.
	 */
	public void editar(Unidades unidades){
		ContentValues valores = gerarContentValeuesUnidades( unidades );

		String whereClause = COLUNA_UND_CODIGO + " = ? ";
		String[] whereArgs = {String.valueOf(unidades.getUnd_codigo())};

		dataBase.update(NOME_TABELA, valores, whereClause,
				whereArgs);
	}
	
	/**
	 * After this call, getInstance builds a new DAO with a new connection instead of reusing the
	 * closed one.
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
	private List<Unidades> construirUnidadesPorCursor(Cursor cursor) {
		List<Unidades> Unidadess = new ArrayList<Unidades>();
		if(cursor!=null){
			
			try{
				// For an empty result moveToFirst is false, so an empty list is returned.
				if (cursor.moveToFirst()) {
					do {
						int indexUND_CODIGO = cursor.getColumnIndex(COLUNA_UND_CODIGO);
                        int indexUND_SIGLA = cursor.getColumnIndex(COLUNA_UND_SIGLA);
                        int indexUND_DESCRICAO = cursor.getColumnIndex(COLUNA_UND_DESCRICAO);
                        int indexDIG_ALTERACAO = cursor.getColumnIndex(COLUNA_DIG_ALTERACAO);
						
						int und_codigo = cursor.getInt(indexUND_CODIGO);
                        String und_sigla = cursor.getString(indexUND_SIGLA);
                        String und_descricao = cursor.getString(indexUND_DESCRICAO);
                        int dig_alteracao = cursor.getInt(indexDIG_ALTERACAO);
						
						
						
						Unidades unidades = new Unidades(und_codigo, und_sigla, und_descricao, dig_alteracao  );
						Unidadess.add(unidades);
					}while(cursor.moveToNext());
				}
			}finally{
				// The cursor is closed on every path, so it must not be used after this method
				// returns.
				cursor.close();
			}
		}
		return Unidadess;
	}
	
	/**
	 * The key column is included, so these values serve both the update and the fallback insert in
	 * salvar.
	 */
	private ContentValues gerarContentValeuesUnidades(Unidades unidades ){
		ContentValues values = new ContentValues();
		values.put( COLUNA_UND_CODIGO , unidades.getUnd_codigo() );
		values.put( COLUNA_UND_SIGLA , unidades.getUnd_sigla() );
		values.put( COLUNA_UND_DESCRICAO , unidades.getUnd_descricao() );
		values.put( COLUNA_DIG_ALTERACAO , unidades.getDig_alteracao() );
		return values;
	}
}
