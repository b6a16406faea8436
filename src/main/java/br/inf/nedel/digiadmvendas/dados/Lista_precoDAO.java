/*
 * Reads and writes rows of the Lista_preco SQLite table and maps each row to a Lista_preco object,
 * using one writable database that a single cached instance gets from PersistenceHelper. Writes
 * build their values through gerarContentValeuesLista_preco and reads map rows through
 * construirLista_precoPorCursor, so both follow the four column constants. Callers get the object
 * through getInstance. After fecharConexao closes the database and clears the cached instance, the
 * next getInstance opens a new one.
 */
package br.inf.nedel.digiadmvendas.dados;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class Lista_precoDAO {
	
	/**
	 * Cached single instance. It is null until the first getInstance call and becomes null again
	 * after fecharConexao.
	 */
	private static Lista_precoDAO instance;

	public static final String NOME_TABELA = "Lista_preco" ;
	/**
	 * The four column names, separated by commas, in the same order as the CREATE TABLE script.
	 */
	public static final String CAMPOS_TABELA = " lst_codigo "  
																								+", " + " lst_descricao "  
																								+", " + " dig_alteracao "  
																								+", " + " lst_comissao"; 

	public static final String COLUNA_LST_CODIGO = "lst_codigo" ;
	public static final String COLUNA_LST_DESCRICAO = "lst_descricao" ;
	public static final String COLUNA_DIG_ALTERACAO = "dig_alteracao" ;
	public static final String COLUNA_LST_COMISSAO = "lst_comissao" ;
	
	/**
	 * lst_codigo is the primary key, so the key-based update and delete calls below touch at most
	 * one row.
	 */
	public static final String SCRIPT_CRIACAO_TABELA = "CREATE TABLE Lista_preco("
																										+"lst_codigo INTEGER, "
																										+" lst_descricao TEXT, "
																										+" dig_alteracao INTEGER, "
																										+" lst_comissao double, "
																										+" PRIMARY KEY( lst_codigo ))";
	
	public static final String SCRIPT_DELECAO_TABELA = "DROP TABLE IF EXISTS Lista_preco";
	
	private SQLiteDatabase dataBase = null;

	
	private Lista_precoDAO(Context context) {
		PersistenceHelper persistenceHelper = PersistenceHelper.getInstance(context);	
		this.dataBase = persistenceHelper.getWritableDatabase();
	}
	
	/**
	 * The Context is used only when no instance is cached. Later calls return the existing object
	 * whatever Context they pass.
	 */
	public static Lista_precoDAO getInstance(Context context) {
		if(instance == null)
			instance =  new Lista_precoDAO(context);
		
		return instance;
	}
	
	/**
	 * Works as an update-then-insert: an existing row with the same lst_codigo is overwritten. For
	 * example, saving code 7 into a table without code 7 makes update return 0, so the same values
	 * are then inserted.
	 */
	public void salvar(Lista_preco lista_preco) {
		ContentValues valores = gerarContentValeuesLista_preco(lista_preco);
		
		String condicao = "" + COLUNA_LST_CODIGO + " = ? ";
		String[] valoresParaSubstituir = { String.valueOf(lista_preco.getLst_codigo()) };		

		int resultado = dataBase.update(NOME_TABELA, valores, condicao, valoresParaSubstituir);
		
		if (resultado <= 0) 
			dataBase.insert(NOME_TABELA, null, valores);
	}
	
	/**
	 * Both arguments are raw SQL fragments appended as they are after WHERE and ORDER BY. A blank
	 * string skips that part, and null makes trim throw.
	 */
	public List<Lista_preco> recuperarTodos(String clausulaWhere, String clausulaOrder) {
		String queryReturnAll = "SELECT * FROM " + NOME_TABELA;
		
		if (!clausulaWhere.trim().equals("")) 
			queryReturnAll += " WHERE " + clausulaWhere;
		
		if (!clausulaOrder.trim().equals("")) 
			queryReturnAll += " ORDER BY " + clausulaOrder;
		
		Cursor cursor = dataBase.rawQuery(queryReturnAll, null);
		List<Lista_preco> lista_preco = construirLista_precoPorCursor(cursor);
		
		return lista_preco;
	}
	
	/**
	 * count(*) always yields exactly one row, so moveToFirst lands on it and column 0 holds the
	 * count, which is 0 when nothing matches.
	 */
	public Integer contarRegistro(String clausulaWhere) {
		String queryReturnAll = "SELECT count(*) FROM " + NOME_TABELA;
		
		if (!clausulaWhere.trim().equals("")) 
			queryReturnAll += " WHERE " + clausulaWhere;
		
		Cursor cursor = dataBase.rawQuery(queryReturnAll, null);
		try {
			cursor.moveToFirst();
			
			return cursor.getInt(0);
		} finally {
			cursor.close();
		}
	}
	

	/**
	 * Returns at most one element: the row with the highest dig_alteracao, or an empty list when
	 * the table has no rows.
	 */
	public List<Lista_preco> recuperarMaximo() {
		String queryReturnAll = "SELECT * FROM Lista_preco ORDER BY dig_alteracao DESC LIMIT 1";
		
		Cursor cursor = dataBase.rawQuery(queryReturnAll, null);
		List<Lista_preco> lista_preco = construirLista_precoPorCursor(cursor);
		
		return lista_preco;
	}

	
	/**
	 * Unlike recuperarTodos, this does not add the WHERE keyword, so the caller's text must start
	 * with it, as in "WHERE lst_codigo = 3". A blank string deletes every row.
	 */
	public void deletarTodos(String clausulaWhere) {
		String queryDeletar = "DELETE FROM " + NOME_TABELA;
		
		if (!clausulaWhere.trim().equals("")) 
			queryDeletar += " " + clausulaWhere;		
		
		dataBase.execSQL(queryDeletar);
	}
	
	public void deletar(Lista_preco lista_preco) {
		String condicao =  "" + COLUNA_LST_CODIGO + " = ? ";
		
		String[] valoresParaSubstituir = {  String.valueOf(lista_preco.getLst_codigo())  };
		
		dataBase.delete(NOME_TABELA, condicao, valoresParaSubstituir);
	}
	
	/**
	 * Only updates. A lst_codigo that is not in the table changes nothing, and unlike salvar
	 * nothing is inserted.
	 */
	public void editar(Lista_preco lista_preco) {
		ContentValues valores = gerarContentValeuesLista_preco(lista_preco);
		
		String condicao = "" +  COLUNA_LST_CODIGO  + " = ? ";
		
		String[] valoresParaSubstituir = {  String.valueOf(lista_preco.getLst_codigo())  };
		
		dataBase.update(NOME_TABELA, valores, condicao, valoresParaSubstituir);
	}
	
	/**
	 * Also clears the cached instance, so the next getInstance builds a new DAO with a newly
	 * opened database.
	 */
	public void fecharConexao() {
		if (dataBase != null && dataBase.isOpen())
			this.dataBase.close();
		instance = null;
	}
	
	private List<Lista_preco> construirLista_precoPorCursor(Cursor cursor) {
		
		List<Lista_preco> Lista_precos = new ArrayList<Lista_preco>();
		
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					do {
						// Column indexes are looked up by name, so the mapping does not depend on
						// the column order that SELECT * returns.
						int indexLST_CODIGO = 	 cursor.getColumnIndex(COLUNA_LST_CODIGO);
						int indexLST_DESCRICAO = 	 cursor.getColumnIndex(COLUNA_LST_DESCRICAO);
						int indexDIG_ALTERACAO = 	 cursor.getColumnIndex(COLUNA_DIG_ALTERACAO);
						int indexLST_COMISSAO = 	 cursor.getColumnIndex(COLUNA_LST_COMISSAO);
						
						int lst_codigo = 	 cursor.getInt(indexLST_CODIGO);
						String lst_descricao = 	 cursor.getString(indexLST_DESCRICAO);
						int dig_alteracao = 	 cursor.getInt(indexDIG_ALTERACAO);
						Double lst_comissao = 	 cursor.getDouble(indexLST_COMISSAO);
						
						Lista_preco lista_preco = new Lista_preco( lst_codigo,  lst_descricao,  dig_alteracao,  lst_comissao);
						Lista_precos.add(lista_preco);
						
					} while (cursor.moveToNext());
				}
			}finally {
				// The cursor is closed here even if mapping throws, so callers never close it
				// themselves.
				cursor.close();
			}			
		}
		return Lista_precos;
	}
	
	/**
	 * Puts all four columns, including the key, so an update rewrites lst_codigo with its own
	 * value.
	 */
	private ContentValues gerarContentValeuesLista_preco(Lista_preco lista_preco) {
		ContentValues values = new ContentValues();
			values.put(COLUNA_LST_CODIGO, lista_preco.getLst_codigo()  );	
			values.put(COLUNA_LST_DESCRICAO, lista_preco.getLst_descricao()  );	
			values.put(COLUNA_DIG_ALTERACAO, lista_preco.getDig_alteracao()  );	
			values.put(COLUNA_LST_COMISSAO, lista_preco.getLst_comissao()  );	
		return values;
	}	
}
